/*
 * Points its LitePal subclasses at DbHelper's current database handle, which is null after
 * closeDB.
 */
package io.fennemex.oversea.chat.data;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.MultiDbLitePalSupport;

public class ChatLitePalSupport extends MultiDbLitePalSupport {
    @Override
    protected SQLiteDatabase getDatabase() {
        return DbHelper.sqLiteDatabase;
    }
}
