package io.fennemex.oversea.distribute.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Small helpers of the publishing SDK: argument checks, screen sizes, device ids and click
 * debouncing.
 */
public class Util {
    private static long lastClickTime;

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Each byte gives two lowercase digits, so {0x0a, (byte) 0xff} gives "0aff". An empty array
     * gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * The whole display, system bars included.
     */
    public static Point getRealScreenSize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Adding 0.5 before the cast rounds non-negative values to the nearest pixel: 10 dp at density
     * 2.75 is 27.5 + 0.5, giving 28.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The hardware address of wlan0, or "" when the system does not give it.
     */
    public static String getMacAddress(Context context) {
        try {
            // Only the first interface named wlan0 counts. With none, the loop ends and the result
            // is "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte gives an upper-case pair followed by ':', such as "0A:1B:". The
                    // last ':' is dropped below, and an empty address gives "".
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The device id, or "" without the phone permission or a phone.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True for a second call within 200 ms of the last one that was let through.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A zero or negative gap (the same millisecond, or the clock set back) is let through. A
        // blocked call keeps lastClickTime, so taps 150 ms and then 250 ms after a let-through tap
        // give true, then false.
        if (0 < timeD && timeD < 200) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * The part of an e-mail address before the '@', for showing as a name.
     */
    public static String trimEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return email;
        }
        int at = email.indexOf('@');
        return at > 0 ? email.substring(0, at) : email;
    }
}
