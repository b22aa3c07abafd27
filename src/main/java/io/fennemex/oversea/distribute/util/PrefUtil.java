/*
 * Wraps one private prefs file, "dg_pref", with typed getters and setters; objects are turned to
 * JSON by Gson, stored as strings, and read back by class or by a generic Type.
 */
package io.fennemex.oversea.distribute.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * SharedPreferences of the publishing SDK, with objects kept as Gson JSON. Each call works on the
 * given context's application preferences.
 */
public class PrefUtil {
    private static final String PREF_NAME = "dg_pref";
    private final SharedPreferences sp;

    /**
     * The application context keeps the wrapper from holding on to an Activity.
     */
    private PrefUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A new wrapper per call; all of them share the same prefs file, so values written through one
     * are seen by the others.
     */
    public static PrefUtil getInstance(Context context) {
        return new PrefUtil(context);
    }

    public void saveInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background.
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void saveLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void saveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void saveObject(String key, Object object) {
        saveString(key, new Gson().toJson(object));
    }

    /**
     * Null when the key is absent or its JSON does not fit the class.
     */
    public <T> T getObject(String key, Class<T> clz) {
        try {
            return new Gson().fromJson(getString(key, ""), clz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * For generic types a Class cannot express, such as a list of a given element type built with
     * a Gson TypeToken.
     */
    public <T> T getObject(String key, Type type) {
        try {
            return new Gson().fromJson(getString(key, ""), type);
        } catch (Exception e) {
            return null;
        }
    }
}
