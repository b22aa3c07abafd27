/*
 * Stands in for LitePal (not served by the registry): a small replacement over
 * android.database.sqlite with only the members the chat and customer-service SDKs call.
 */
package org.litepal;

import org.litepal.crud.MultiDbLitePalSupport;
import org.litepal.crud.Tables;

import java.util.List;

/** where / order / limit, then find or findFirst on a model class. */
public class FluentQuery {
    private String[] conditions;
    private String orderBy;
    private String limit;

    FluentQuery() {
    }

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public FluentQuery limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public <T extends MultiDbLitePalSupport> List<T> find(Class<T> modelClass) {
        return Tables.query(modelClass, conditions, orderBy, limit);
    }

    /** The first row in the given order, or null when none matches. */
    public <T extends MultiDbLitePalSupport> T findFirst(Class<T> modelClass) {
        List<T> list = Tables.query(modelClass, conditions, orderBy, "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
