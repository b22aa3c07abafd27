/*
 * Static helpers that each work alone on the Context, View, Activity or value passed in; none
 * keeps state between calls. Size conversions read the display metrics of that Context, the time
 * helpers build a SimpleDateFormat in the default locale, and the channel id comes from the
 * publishing SDK's PluginFactory config.
 */
package io.fennemex.oversea.customer.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import io.fennemex.oversea.distribute.data.FennemexConfig;
import io.fennemex.oversea.distribute.plugin.PluginFactory;
import io.fennemex.oversea.distribute.util.MD5;

import java.io.File;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Sizes, screen, keyboard, time, digest and device helpers shared by the customer-service and
 * chat SDKs.
 */
public class Util {

    /**
     * Scales by density and adds 0.5 before the int cast, which rounds positive values to the
     * nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same rounding as dip2px, but with scaledDensity, so the result follows the user's font size
     * setting as well as the screen density.
     */
    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The whole display, system bars included. */
    public static Point getRealScreenSize(Context context) {
        // getRealSize fills the Point with the full display, where widthPixels and heightPixels
        // above may leave out the system bars.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }

    /**
     * True only when the window's own flags carry FLAG_FULLSCREEN; other ways of hiding the status
     * bar are not seen here.
     */
    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static void hideSoftInput(View view) {
        // A null view, or a missing input method service, makes this do nothing.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String getTime(long time, String format) {
        // A new formatter on each call keeps one SimpleDateFormat from being shared between
        // threads.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /** Time of a chat message: the hour alone today, the day too this year, else the full date. */
    public static String getChatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // The year is compared first, so the same day of year in another year still gets the full
        // date; in the same year, a message at 09:05 on 3 March shows "03-03 09:05", and one at
        // 09:05 today shows "09:05".
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return getTime(time, "yyyy-MM-dd HH:mm");
        }
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return getTime(time, "MM-dd HH:mm");
        }
        return getTime(time, "HH:mm");
    }

    public static String md5(String text) {
        // Lower-cases the text that MD5.toMD5 returns, so equal input always gives the same
        // lower-case string.
        return MD5.toMD5(text).toLowerCase();
    }

    public static boolean isFromNet(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /** A network address as it is; a plain local path as a file uri. */
    public static String getRealImagePath(String path) {
        if (TextUtils.isEmpty(path) || isFromNet(path) || path.contains("://")) {
            return path;
        }
        return Uri.fromFile(new File(path)).toString();
    }

    public static boolean isFastDoubleClick() {
        return CsUtil.isFastDoubleClick();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network the answer is false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Hardware address of the wifi interface, "" when there is none. */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only an interface named wlan0 is looked at; the first one found decides the
                // result.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // Each byte becomes two upper-case hex digits joined by colons; %02X treats a
                    // negative byte as unsigned, so -1 prints as FF.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        // Reached when no wlan0 interface exists or any exception was thrown while listing
        // interfaces.
        return "";
    }

    /** The publishing channel named in assets/fennemex_config.json, "0" without one. */
    public static String getChannelId(Context context) {
        FennemexConfig config = PluginFactory.getInstance().getConfig(context);
        // A null config and a config without a channel both give "0".
        return config == null || config.getChannel() == null ? "0" : config.getChannel();
    }
}
