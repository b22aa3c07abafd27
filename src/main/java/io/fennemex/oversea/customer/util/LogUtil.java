package io.fennemex.oversea.customer.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class LogUtil {

    /**
     * Off by default; once set it is never cleared in this class.
     */
    private static boolean DEBUG;
    private static final String TAG = "dgCustomer";

    public static boolean logEnabled() {
        return DEBUG;
    }

    public static void d(String tag, String content) {
        if (DEBUG) {
            Log.d(TAG, tag + " " + content);
        }
    }

    public static void e(String tag, String content) {
        // Errors are always logged, whatever DEBUG is.
        Log.e(TAG, tag + " " + content);
    }

    public static void i(String tag, String content) {
        if (DEBUG) {
            Log.i(TAG, tag + " " + content);
        }
    }

    public static void v(String tag, String content) {
        if (DEBUG) {
            Log.v(TAG, tag + " " + content);
        }
    }

    public static void w(String tag, String content) {
        if (DEBUG) {
            Log.w(TAG, tag + " " + content);
        }
    }

    public static void checkDebug(Context context) {
        if (DEBUG) {
            return;
        }

        // Debug logging is turned on by the file .fennemex/debug on emulated external storage. It is
        // checked only while DEBUG is false, so deleting the file later has no effect until the
        // process restarts.
        if (!Environment.isExternalStorageEmulated()) {
            return;
        }
        File debugFlag = new File(Environment.getExternalStorageDirectory(), ".fennemex" + File.separator + "debug");
        DEBUG = debugFlag.exists();
    }

}
