/*
 * Computes one UUID per process, preferring the value already saved in prefs, else deriving one
 * from the Android id or making a random one, then saving it so later runs load the same value.
 */
package io.fennemex.oversea.distribute.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A device UUID that stays the same across runs: made from the Android id (a random one where the
 * id is missing or the known shared value) and kept in prefs.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * Volatile together with the double check below, so only the first constructor does the work
     * and other threads see the finished value.
     */
    private static volatile UUID uuid;

    public DeviceUuidFactory(Context context) {
        if (uuid != null) {
            return;
        }
        synchronized (DeviceUuidFactory.class) {
            if (uuid != null) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id != null) {
                uuid = UUID.fromString(id);
                return;
            }
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
                    // nameUUIDFromBytes is deterministic, so the same Android id yields the same
                    // UUID even after the prefs are cleared.
                    uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                } else {
                    uuid = UUID.randomUUID();
                }
            } catch (java.io.UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            // apply writes in the background; uuid is already set, so this instance does not wait
            // for it.
            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
