/*
 * Stands in for LitePal (not served by the registry): a small replacement over
 * android.database.sqlite with only the members the chat and customer-service SDKs call.
 */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.LitePalDB;
import org.litepal.crud.Tables;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * Opens the database chosen by LitePal.use. When the file's version differs from the LitePalDB's,
 * each model class gets its table, and each table the columns its class has gained.
 */
public class Connector {
    private static SQLiteDatabase database;

    public static synchronized SQLiteDatabase getDatabase() {
        if (database != null && database.isOpen()) return database;
        LitePalDB db = LitePal.getLitePalDB();
        Context context = LitePal.getContext();
        if (db == null || context == null) {
            throw new IllegalStateException("LitePal.initialize and LitePal.use must come first");
        }
        File file = "external".equals(db.getStorage())
                ? new File(context.getExternalFilesDir(""), "databases/" + db.getDbName() + ".db")
                : context.getDatabasePath(db.getDbName() + ".db");
        file.getParentFile().mkdirs();
        SQLiteDatabase opened = SQLiteDatabase.openOrCreateDatabase(file, null);
        if (opened.getVersion() != db.getVersion()) {
            opened.beginTransaction();
            try {
                for (String className : db.getClassNames()) {
                    createOrUpgrade(opened, Class.forName(className));
                }
                opened.setVersion(db.getVersion());
                opened.setTransactionSuccessful();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            } finally {
                opened.endTransaction();
            }
        }
        database = opened;
        return database;
    }

    /** Forgets the current connection without closing it: its holder may still use it. */
    public static synchronized void clear() {
        database = null;
    }

    private static void createOrUpgrade(SQLiteDatabase db, Class<?> modelClass) {
        String table = Tables.tableName(modelClass);
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) existing.add(cursor.getString(1).toLowerCase());
        } finally {
            cursor.close();
        }
        if (existing.isEmpty()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : Tables.columns(modelClass)) {
                sql.append(", ").append(Tables.columnName(f)).append(' ').append(Tables.sqlType(f.getType()));
            }
            db.execSQL(sql.append(')').toString());
            return;
        }
        // This stub only adds tables and columns on a version change; LitePal's upgrade also drops
        // the columns of removed fields.
        for (Field f : Tables.columns(modelClass)) {
            if (!existing.contains(Tables.columnName(f))) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + Tables.columnName(f) + ' ' + Tables.sqlType(f.getType()));
            }
        }
    }
}
