/*
 * Stands in for LitePal (not served by the registry): a small replacement over
 * android.database.sqlite with only the members the chat and customer-service SDKs call.
 */
package org.litepal;

import java.util.ArrayList;
import java.util.List;

/** One database: its file name, schema version, model classes and storage ("external" or internal). */
public class LitePalDB {
    private final String dbName;
    private final int version;
    private final List<String> classNames = new ArrayList<>();
    private String storage;

    public LitePalDB(String dbName, int version) {
        this.dbName = dbName;
        this.version = version;
    }

    public void addClassName(String className) {
        classNames.add(className);
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getDbName() {
        return dbName;
    }

    public int getVersion() {
        return version;
    }

    public List<String> getClassNames() {
        return classNames;
    }

    public String getStorage() {
        return storage;
    }
}
