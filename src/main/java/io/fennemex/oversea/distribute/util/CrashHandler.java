/*
 * Installs a process-wide uncaught-exception handler that records each crash both remotely and on
 * disk. On a crash it queues the stack trace on a single background thread, which uploads it to a
 * crash-report endpoint and writes it to a log file. It then waits one second and passes the crash
 * on to the previously installed handler, or kills the process if there was none. init installs
 * the handler on its first call; later calls return the same instance and ignore their context.
 */
package io.fennemex.oversea.distribute.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.volley.Request;
import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.data.BaseTO;
import io.fennemex.oversea.distribute.plugin.UserPluginManager;
import io.fennemex.oversea.distribute.request.ApiEntity;
import io.fennemex.oversea.distribute.request.GsonRequest;
import io.fennemex.oversea.distribute.request.RequestManager;
import io.fennemex.oversea.distribute.request.UriHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * volatile so that the double-checked locking in init publishes a fully constructed instance.
     */
    private static volatile CrashHandler sInstance;
    private Context mContext;
    /**
     * Used only on the single executor thread, so this formatter, which is not thread-safe, is
     * never shared between threads.
     */
    private SimpleDateFormat mSimpleDateFormat;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private ExecutorService mExecutorService;

    private CrashHandler(Context context) {
        mSimpleDateFormat = new SimpleDateFormat("yyyyMMdd_HH-mm-ss");
        // Must be read before this object is installed; with the two steps reversed
        // mDefaultHandler would point at this handler and the delegation in uncaughtException
        // would call itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        mExecutorService = Executors.newSingleThreadExecutor();
        Thread.setDefaultUncaughtExceptionHandler(this);
        mContext = context;
    }

    public static CrashHandler init(Context context) {
        if (sInstance == null) {
            synchronized (CrashHandler.class) {
                if (sInstance == null) {
                    // Keeps the application context so the long-lived singleton does not hold on
                    // to an Activity.
                    sInstance = new CrashHandler(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.e("crashHandler", "thread = " + thread.getName() + ", msg = " + ex.getLocalizedMessage());
        handleException(ex);
        try {
            // The upload and file write run asynchronously, so this one-second pause gives them
            // time before the hand-off; nothing waits for them to finish.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Chaining to the earlier handler keeps the platform's normal crash behaviour; exit is
        // only the fallback when no handler was set before init.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            exit();
        }
    }

    private void handleException(final Throwable ex) {
        if (ex == null) return;
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                final String errMessage = Log.getStackTraceString(ex);
                // The upload is queued before the file is written, and an IOException while
                // writing does not affect it.
                uploadCrashLog(errMessage);
                try {
                    String crashLogsDirPath = getCrashLogsDir();
                    if (crashLogsDirPath != null) {
                        // Files are named sdk- followed by the timestamp in yyyyMMdd_HH-mm-ss form
                        // and .log.
                        String crashLogFileName = "sdk-" + mSimpleDateFormat.format(new Date()) + ".log";
                        FileOutputStream fileOutputStream = new FileOutputStream(crashLogsDirPath + "/" + crashLogFileName);
                        // getBytes encodes with the platform default charset.
                        fileOutputStream.write(errMessage.getBytes());
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            private void uploadCrashLog(String errMessage) {
                FennemexUser user = UserPluginManager.getInstance().getUser(mContext);
                // With no signed-in user the report is sent with an empty user id.
                String userId = "";
                if (user != null) {
                    userId = user.getUserId();
                }
                // Caps the report at 65535 characters, so a longer trace loses its tail.
                if (errMessage.length() > 65535) {
                    errMessage = errMessage.substring(0, 65535);
                }
                ApiEntity apiEntity = UriHelper.getCrashReportApi(mContext, userId, errMessage);
                GsonRequest request = new GsonRequest(Request.Method.POST, apiEntity.url, null, null, apiEntity.params, BaseTO.class);
                RequestManager.startRequest(mContext, request);
            }

            /**
             * 获取log文件保存最终的目录
             */
            private String getCrashLogsDir() {
                String crashLogsPath = null;
                File crashLogsDir;
                // Returns null, and no file is written, unless external storage is mounted; the
                // shared hidden folder is tried first, and the app-specific external files folder
                // is used when that folder cannot be created or written.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    crashLogsDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.fennemex/crashLogs");
                    if (!crashLogsDir.exists()) {
                        crashLogsDir.mkdirs();
                    }
                    if (!crashLogsDir.exists() || !crashLogsDir.canWrite()) {
                        crashLogsDir = mContext.getExternalFilesDir("crashLogs");
                    }
                    if (crashLogsDir != null) {
                        crashLogsPath = crashLogsDir.getAbsolutePath();
                    }
                }
                return crashLogsPath;
            }
        });
    }

    private void exit() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
