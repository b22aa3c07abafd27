/*
 * Records calls to SDK functions for testing, both in memory and as lines appended to a daily log
 * file, and reports which required functions were never recorded. put writes each record to disk
 * through saveRecord, then appends it to the list kept under its name in history. checkLog
 * compares the names in history against a fixed list of required names. init clears history and
 * records the init call itself, so later checks always find init.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.plugin.ITestLogger;
import io.fennemex.oversea.distribute.test.TestConstants;
import io.fennemex.oversea.distribute.test.TestRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TestLogImpl implements ITestLogger, TestConstants {
    /**
     * Keys are record names in first-seen order, and each list holds that name's records in put
     * order.
     */
    private Map<String, List<TestRecord>> history = new LinkedHashMap<>();
    /**
     * Shared by all instances; formats the current date into the log file name.
     */
    private static SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMdd");

    @Override
    public void put(TestRecord record) {
        saveRecord(record);
        // A duplicate name does not replace earlier records; it extends that name's list.
        if (history.containsKey(record.name)) {
            history.get(record.name).add(record);
        } else {
            List<TestRecord> records = new ArrayList<>();
            records.add(record);
            history.put(record.name, records);

        }
    }

    @Override
    public List<TestRecord> get(String key) {
        // Returns null for a name that was never put.
        return history.get(key);
    }

    @Override
    public Map<String, List<TestRecord>> getAll() {
        // Returns the live map, so callers see later puts and can change its contents.
        return history;
    }

    @Override
    public String checkLog(Activity activity) {
        // An empty history returns a fixed message before any required name is checked.
        if (history.isEmpty()) {
            return "没有任何接口的调用记录";
        }
        String[] requiredFuncs = {"初始化init",
                "游客登录login",

                "google登录",

                "facebook登录",
                "创建新账号loginNewAccount",

                "google绑定",
                "facebook绑定",
                "google解绑",
                "facebook解绑",

                "上报角色submitRoleInfo",

                "支付pay",

                "注销logout",

                "退出exit",
                "生命周期onCreate", "生命周期onPause", "生命周期onResume", "生命周期onActivityResult", "生命周期onNewIntent",

                "加载广告loadAd",
                "显示广告showAd",

                "买量事件logEvent"};
        final List<String> missing = new ArrayList<>();
        // Missing names are collected in the order of requiredFuncs; a name counts as called once
        // any record with exactly that name exists.
        for (int i = 0, requiredFuncsLength = requiredFuncs.length; i < requiredFuncsLength; i++) {
            String requiredFunc = requiredFuncs[i];
            if (!history.containsKey(requiredFunc)) {
                missing.add(requiredFunc);
            }
        }
        if (missing.isEmpty()) {
            return "必接的接口都已调用";
        }

        // The missing names are appended in List.toString form; for example, with only init
        // recorded, every other required name appears inside the brackets.
        return "以下接口没有被调用:" + missing.toString();


    }

    @Override
    public void init(Context context) {
        history = new LinkedHashMap<>();
        put(new TestRecord("初始化init", ""));
    }

    /**
     * Appends one line such as "name:x,params:y" to sdk-<yyyyMMdd>.log in the test log directory,
     * so all records from one day share one file. Any exception is printed and swallowed, so a
     * failed write never reaches put's caller.
     */
    private static void saveRecord(TestRecord record) {
        try {
            Context context = FennemexSdk.getInstance().getApplication();
            String dir = getTestLogDir(context);
            if(dir != null) {
                String fileName = "sdk-" + mSimpleDateFormat.format(new Date()) + ".log";
                String recordLog = "name:" + record.name + ",params:" + record.params + "\n";
                FileOutputStream outputStream = new FileOutputStream(dir + "/" + fileName, true);
                outputStream.write(recordLog.getBytes());
                outputStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getTestLogDir(Context context) {
        File file = null;
        // On API 30 and above, only the app-specific external directory is tried.
        if (Build.VERSION.SDK_INT >= 30) {
            // Android 11 及以上使用应用专属的外部目录
            file = context.getExternalFilesDir("testLogs");
        } else {
            // Below API 30, the shared .fennemex/testLogs folder is used only when write
            // permission is granted and the folder exists and is writable after mkdirs; otherwise
            // the app-specific external directory is used.
            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.fennemex/testLogs";
                File rootFile = new File(root);
                if (!rootFile.exists()) {
                    rootFile.mkdirs();
                }
                if (rootFile.exists() && rootFile.canWrite()) {
                    file = rootFile;

                } else {
                    file = context.getExternalFilesDir("testLogs");
                }
            } else {
                file = context.getExternalFilesDir("testLogs");
            }
        }


        // 如果外置存储不可用，则使用内置存储
        if (file == null) {
            file = new File(context.getFilesDir(), "testLogs");
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        // Every branch ends with a non-null File, so an absolute path is always returned.
        return file.getAbsolutePath();
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Reports no method as supported.
        return false;
    }

}
