/*
 * Process-wide key-value store over one private SharedPreferences file, reached through the
 * singleton get(). init(Context) must run before any other call, because every read and write goes
 * through sp. Writes use apply(), so they return before the data reaches disk. Objects are stored
 * as Gson JSON strings and parsed back on read. destroy() drops both the preferences and the
 * singleton, so the next get() returns a new instance that must be initialised again.
 */
package io.fennemex.oversea.chat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrefUtil {

    /**
     * The file name is CHAT followed by the fully qualified class name, which keeps it apart from
     * the app's other preference files.
     */
    private final static String PREF_NAME = "CHAT" + PrefUtil.class.getName();

    private SharedPreferences sp;
    private static PrefUtil instance;
    private PrefUtil() {

    }

    public void init(Context context) {
        // Repeated init calls keep the first SharedPreferences. If opening the file fails, sp
        // stays null and the error is only logged.
        if (sp != null)
            return;
        try {
            sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.i("PrefUtil","error="+e.getMessage());
        }
    }

    public static PrefUtil get(){
        if(null == instance){
            // Creation happens inside the class lock and is checked again after entering it, so
            // concurrent first callers build one instance.
            synchronized (PrefUtil.class){
                if(null == instance){
                    instance = new PrefUtil();
                }
            }
        }
        return instance;
    }

    public void saveLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void saveInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void saveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void saveObject(String key, Object object) {
        String origin = new Gson().toJson(object);
        saveString(key, origin);
    }

    public <T> T getObject(String key, Class<T> clz) {
        String object = getString(key, "");
        Gson gson = new Gson();
        // Malformed JSON or a type mismatch returns null instead of throwing. A missing key is
        // parsed from the empty-string default.
        try {
            return gson.fromJson(object, clz);
        } catch (Exception e) {
            return null;
        }
    }

    public <T> T getObject(String key, Type type) {
        String object = getString(key, "");
        Gson gson = new Gson();
        try {
            return gson.fromJson(object, type);
        } catch (Exception e) {
            return null;
        }
    }

    public List<String> getAllKeys() {
       Map<String,?> map = sp.getAll();
       // Returns a new list of the keys, so changing the list does not change the stored
       // preferences.
       if(map != null){
           return new ArrayList<>(map.keySet());
       }
       return null;
    }

    public void destroy(){
        sp = null;
        instance = null;
    }
}
