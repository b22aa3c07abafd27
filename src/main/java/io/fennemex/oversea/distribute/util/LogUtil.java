/*
 * Writes log messages to logcat under one fixed tag and, when enabled, appends request data to a
 * dated file. Two switches come from marker files: debug output turns on when a "debug" file
 * exists, and request saving turns on when a "savelog" file exists. checkDebug must run first,
 * since both switches stay off until it does. Error and warning lines always print, while debug,
 * info and verbose lines print only in debug mode.
 */
package io.fennemex.oversea.distribute.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 存储并打印数据的源文件
 *
 */
public class LogUtil {
    private static final String TAG = "dgSdk";

    /**
     * Package-private, so other classes in this package can set it; checkDebug sets it from marker
     * files and leaves it alone once true.
     */
    static boolean DEBUG;

    /**
     * Maximum characters passed to one logcat call; longer messages are split.
     */
    private static final int LENGTH = 500;

    public static boolean logEnabled() {
        return DEBUG;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            log(Log.DEBUG, TAG, tag + " " + msg);
        }
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, TAG, tag + " " + msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            log(Log.INFO, TAG, tag + " " + msg);
        }
    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            log(Log.VERBOSE, TAG, tag + " " + msg);
        }
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, TAG, tag + " " + msg);
    }

    private static void log(int priority, String tag, String msg) {
        // Prints 500-character pieces in order, so a 1200-character message goes out as 500, 500
        // and 200 characters.
        while (msg.length() > LENGTH) {
            String temp = msg.substring(0, LENGTH);
            Log.println(priority, tag, temp);
            msg = msg.substring(LENGTH);
        }
        Log.println(priority, tag, msg);
    }

    /**
     * 判断当前环境是否debug环境，sdcard/.fennemex/debug
     *
     * @param context
     */
    public static void checkDebug(Context context) {
        // Runs before the DEBUG shortcut so the request-saving check still happens when debug mode
        // is already on.
        checkSaveRequestEnabled(context);
        if (DEBUG) {
            return;
        }
        // Without emulated external storage the marker files are not looked for, and DEBUG keeps
        // its current value.
        if (!Environment.isExternalStorageEmulated()) {
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory(), ".fennemex" + File.separator + "debug");
        DEBUG = file.exists();
        if (!DEBUG) {
            // Falls back to the app's own external files directory when the shared-storage marker
            // is absent.
            file = new File(context.getExternalFilesDir(".fennemex"), "debug");
            DEBUG = file.exists();
        }
    }


    /**
     * Three states: 0 means not checked yet, 1 enabled and -1 disabled; the check runs only while
     * it is 0.
     */
    private static int SAVE_REQUEST_ENABLED;  // 保存request日志的标志
    private static FileLogger fileLogger;

    public static boolean saveRequestEnabled() {
        return SAVE_REQUEST_ENABLED == 1;
    }

    private static void checkSaveRequestEnabled(Context context) {
        if (SAVE_REQUEST_ENABLED != 0) {
            return;
        }
        boolean exists = new File(context.getExternalFilesDir(".fennemex"), "savelog").exists(); // 存在则保存
        if (exists) {
            SAVE_REQUEST_ENABLED = 1;
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            String name = format.format(new Date()) + ".log";
            // The file is named yyyyMMdd.log under a request folder, and the name is fixed when
            // this check runs, so later appends keep going to that file even after the day
            // changes.
            fileLogger = new FileLogger(new File(context.getExternalFilesDir(".fennemex"), "request" + File.separator + name));
        } else {
            SAVE_REQUEST_ENABLED = -1;
            fileLogger = null;
        }
    }

    /***
     * 打印请求的接口参数
     *
     */
    public static void logRequest(String data) {
        if (!saveRequestEnabled()) {
            return;
        }
        // Empty data is skipped so no blank lines are written.
        if (fileLogger == null || TextUtils.isEmpty(data)) {
            return;
        }
        fileLogger.append(data + "\n");
    }

    private static class FileLogger {
        private Executor executor;
        private File file;

        public FileLogger(File file) {
            this.file = file;
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // One worker thread writes the appends one at a time in submission order, which keeps
            // file writes off the caller's thread.
            this.executor = Executors.newSingleThreadExecutor();
        }

        public void append(final String content) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    IoUtil.saveFile(file, content, "UTF-8", true);
                }
            });
        }
    }
}
