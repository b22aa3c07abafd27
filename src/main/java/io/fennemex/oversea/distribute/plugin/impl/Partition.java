package io.fennemex.oversea.distribute.plugin.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a list into consecutive parts of at most size items (the last may be shorter).
 */
public class Partition {
    /**
     * Each part is a copy, so it stays valid when the source list changes later. size must be at
     * least 1. Example: 5 items in parts of 2 give [a,b], [c,d], [e]; an empty list gives no
     * parts.
     */
    public static <T> List<List<T>> ofSize(List<T> list, int size) {
        List<List<T>> parts = new ArrayList<>();
        for (int i = 0; i < list.size(); i += size) {
            parts.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return parts;
    }
}
