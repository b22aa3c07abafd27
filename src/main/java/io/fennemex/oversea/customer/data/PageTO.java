package io.fennemex.oversea.customer.data;

import java.util.List;

/**
 * One page of a paged list; hasMore tells whether a further page exists.
 */
public class PageTO<T> {
    /**
     * Null when the reply holds no list.
     */
    private List<T> dataList;
    private boolean hasMore;

    public List<T> getDataList() {
        return dataList;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
