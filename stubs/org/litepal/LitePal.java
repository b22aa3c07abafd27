/*
 * Stands in for LitePal (not served by the registry): a small replacement over
 * android.database.sqlite with only the members the chat and customer-service SDKs call.
 * Static queries run on the database of the model class they name (its getDatabase()), so
 * each SDK works on its own database while both are open.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import org.litepal.crud.MultiDbLitePalSupport;
import org.litepal.crud.Tables;
import org.litepal.tablemanager.Connector;

import java.util.Collection;

public class LitePal {
    private static Context context;
    private static LitePalDB litePalDB;

    protected LitePal() {
    }

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Makes db the one that Connector.getDatabase() opens next; databases already open stay open. */
    public static void use(LitePalDB db) {
        synchronized (Connector.class) {
            litePalDB = db;
            MultiDbLitePalSupport.clearDatabaseHelper();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static LitePalDB getLitePalDB() {
        return litePalDB;
    }

    /** conditions[0] is the where clause with ? placeholders, the rest are its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static int updateAll(Class<? extends MultiDbLitePalSupport> modelClass, ContentValues values,
            String... conditions) {
        return Tables.update(modelClass, values, conditions);
    }

    public static int deleteAll(Class<? extends MultiDbLitePalSupport> modelClass, String... conditions) {
        return Tables.delete(modelClass, conditions);
    }

    /** Saves every model in one transaction; false if any failed, and then none is kept. */
    public static <T extends MultiDbLitePalSupport> boolean saveAll(Collection<T> models) {
        return Tables.saveAll(models);
    }
}
