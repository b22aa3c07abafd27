package io.fennemex.oversea.distribute.util;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator from a device by the build's names (reported to the server as "emu").
 */
public class FindEmulator {
    public static boolean isEmulator(Context context) {
        // A single match is enough. A real device whose build names match any of these is reported
        // as an emulator.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.startsWith("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
