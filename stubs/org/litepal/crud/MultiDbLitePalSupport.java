/*
 * Stands in for LitePal (not served by the registry): a small replacement over
 * android.database.sqlite with only the members the chat and customer-service SDKs call.
 */
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

/**
 * Base of the stored models. Each subclass names its own database through getDatabase(), so
 * models of different SDKs live in different databases at once. A saved model carries its row id.
 */
public class MultiDbLitePalSupport {
    long baseObjId;

    protected SQLiteDatabase getDatabase() {
        return Connector.getDatabase();
    }

    /** Drops the shared connection, so that the next LitePal.use opens its own database. */
    public static void clearDatabaseHelper() {
        Connector.clear();
    }

    /** Forgets the row the model was saved to, so that its next save inserts a new row. */
    public void clearSavedState() {
        baseObjId = 0;
    }

    /** Inserts the model, or rewrites its row when it was saved before. */
    public boolean save() {
        return Tables.save(this);
    }

    /** Deletes the model's row; a model never saved deletes nothing. Returns the rows deleted. */
    public int delete() {
        if (baseObjId <= 0) return 0;
        int rows = Tables.delete(getClass(), "id = ?", String.valueOf(baseObjId));
        baseObjId = 0;
        return rows;
    }

    /** Writes the fields that hold a value (not null, 0 or false) into every matching row. */
    public int updateAll(String... conditions) {
        return Tables.update(getClass(), Tables.values(this, true), conditions);
    }

    /** Updates the matching rows as updateAll does, or saves the model when none matches. */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions != null && conditions.length > 0
                && !Tables.query(getClass(), conditions, null, "1").isEmpty()) {
            updateAll(conditions);
            return true;
        }
        return save();
    }
}
