/*
 * Models built on this base read and write through the handle CsDbHelper currently holds.
 */
package io.fennemex.oversea.customer.db;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.MultiDbLitePalSupport;

public class CsLitePalSupport extends MultiDbLitePalSupport {

    @Override
    protected SQLiteDatabase getDatabase() {
        return CsDbHelper.sqLiteDatabase;
    }

}
