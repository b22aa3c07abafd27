/*
 * A Properties whose entries live in a LinkedHashMap, so keys, values and entrySet follow
 * insertion order instead of hash order. Reads, writes and removals go to localMap; these
 * overrides never touch the table inherited from Properties, and getProperty still consults
 * defaults.
 */
package io.fennemex.oversea.customer.util;

import android.os.Build;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class LinkedProperties extends Properties {

    private LinkedHashMap<Object, Object> localMap = new LinkedHashMap<>();

    public synchronized Object put(Object key, Object value) {
        return localMap.put(key, value);
    }

    public synchronized Object get(Object key) {
        return localMap.get(key);
    }

    @Override
    public synchronized String getProperty(String key) {
        Object oval = localMap.get(key);
        // A key mapped to a non-String value is treated as missing, so the lookup falls back to
        // defaults when they are set.
        String sval = (oval instanceof String) ? (String) oval : null;
        return ((sval == null) && (defaults != null)) ? defaults.getProperty(key) : sval;
    }

    @Override
    public synchronized int size() {
        return localMap.size();
    }

    @Override
    public synchronized boolean isEmpty() {
        return localMap.isEmpty();
    }

    @Override
    public synchronized boolean containsKey(Object key) {
        return localMap.containsKey(key);
    }

    @Override
    public synchronized boolean containsValue(Object value) {
        return localMap.containsValue(value);
    }

    @Override
    public synchronized boolean contains(Object value) {
        return localMap.containsValue(value);
    }

    public synchronized Object remove(Object key) {
        return localMap.remove(key);
    }

    @Override
    public synchronized boolean remove(Object key, Object value) {
        boolean removed;
        if (Build.VERSION.SDK_INT >= 24) {
            removed = localMap.remove(key, value);
        } else {
           removed = true;
           // Before API 24 values are compared by reference, not equals, and a missing key with a
           // null value counts as a match, returning true without removing anything.
           if (value != (localMap.get(key))) {     //== 如果key和值都为null，返回为true
               removed = false;
           } else {
               localMap.remove(key);
           }
        }
        return removed;
    }

    public synchronized Enumeration<Object> keys() {
        return Collections.<Object>enumeration(localMap.keySet());
    }

    /**
     * values and entrySet are not synchronized and return the map's live views, so changes made
     * through them alter localMap.
     */
    @Override
    public Collection<Object> values() {
        return localMap.values();
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return localMap.entrySet();
    }

    @Override
    public synchronized String toString() {
        return localMap.toString();
    }
}
