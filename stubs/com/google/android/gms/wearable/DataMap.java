// Stand-in for the data layer's DataMap (see Wearable): typed values under string keys.
package com.google.android.gms.wearable;

import java.util.Set;
import java.util.TreeMap;

/**
 * Keeps keys sorted in a TreeMap, so keySet and toString list them in key order, an order the real
 * DataMap does not promise.
 */
public class DataMap {
    private final TreeMap<String, Object> mMap = new TreeMap<>();

    public boolean containsKey(String key) {
        return mMap.containsKey(key);
    }

    public Set<String> keySet() {
        return mMap.keySet();
    }

    public Object get(String key) {
        return mMap.get(key);
    }

    public void putAll(DataMap other) {
        mMap.putAll(other.mMap);
    }

    public int size() {
        return mMap.size();
    }

    public boolean isEmpty() {
        return mMap.isEmpty();
    }

    public void putInt(String key, int value) {
        mMap.put(key, value);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return mMap.get(key) instanceof Integer i ? i : defaultValue;
    }

    public void putString(String key, String value) {
        mMap.put(key, value);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return mMap.get(key) instanceof String s ? s : defaultValue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataMap m && m.mMap.equals(mMap);
    }

    @Override
    public int hashCode() {
        return mMap.hashCode();
    }

    @Override
    public String toString() {
        return mMap.toString();
    }
}
