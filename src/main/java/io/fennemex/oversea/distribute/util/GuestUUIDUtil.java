/*
 * Keeps one guest UUID in a private SharedPreferences file. A random one is created on the first
 * request, and restore can seed it from outside while none is stored yet.
 */
package io.fennemex.oversea.distribute.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * guest uuid工具
 */
public class GuestUUIDUtil {

    private final static String SP_NAME = "guest";
    private final static String KEY_GUEST = "guest_uuid";

    private GuestUUIDUtil() {
    }

    /**
     * 如果还没有生成guest uuid则使用外部提供的guest uuid进行恢复；否则不处理
     */
    public static void restore(Context context, String guestUuid) {
        if (TextUtils.isEmpty(guestUuid)) return;
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_GUEST, "");
        // An empty stored value counts as absent, so restore never overwrites an existing id.
        if (TextUtils.isEmpty(uuid)) {
            SharedPreferences.Editor edit = sp.edit();
            edit.putString(KEY_GUEST, guestUuid);
            edit.apply();
        }
    }

    public static String getGuestUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_GUEST, "");
        if (!TextUtils.isEmpty(uuid)) return uuid;
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads in this process already see the new id.
        uuid = UUID.randomUUID().toString();
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_GUEST, uuid);
        edit.apply();
        return uuid;
    }
}
