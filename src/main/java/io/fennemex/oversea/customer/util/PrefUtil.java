package io.fennemex.oversea.customer.util;

import android.content.Context;
import android.content.SharedPreferences;

import io.fennemex.oversea.customer.CsSdkHelper;

/**
 * The customer-service SDK's own preferences (update times, resource versions, shown-once
 * markers), in the application of the game activity that CsSdkHelper holds; kept after a destroy,
 * for answers still on their way.
 */
public class PrefUtil {
    /**
     * The file name of these preferences; changing it leaves every saved value behind.
     */
    private static final String PREF_NAME = "dgcs_pref";
    private static PrefUtil instance;
    private Context context;

    private PrefUtil() {
    }

    public static synchronized PrefUtil getInstance() {
        if (instance == null) {
            instance = new PrefUtil();
        }
        return instance;
    }

    private SharedPreferences sp() {
        // The context is refreshed from the game activity on each call. With no activity held, the
        // last context seen is used.
        if (CsSdkHelper.getGameActivity() != null) {
            context = CsSdkHelper.getGameActivity().getApplicationContext();
        }
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void saveLong(String key, long value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        sp().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public void saveString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }
}
