/*
 * Keeps one running DownloadTask per URL, so a repeated request for a running URL only swaps that
 * task's listener instead of starting another. It is a lazily created singleton. Each task removes
 * its own entry through removeMap when it ends. cancelDownload stops the task and drops the entry
 * at once. It also builds save paths under a download directory on external storage.
 */
package io.fennemex.oversea.customer.download;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

public class FileDownloader {

    private static final String SDCARD_ROOT = Environment
            .getExternalStorageDirectory().getAbsolutePath();
    private static final String DOWNLOAD_DIR_NAME = "/downjoy/download/";

    private static FileDownloader sInstance;

    /**
     * Keyed by download URL; an entry lives from startDownload until the task ends or is
     * cancelled.
     */
    private HashMap<String, DownloadTask> mHashMap = new HashMap<String, DownloadTask>();

    public static FileDownloader getInstance() {
        // Created on first use.
        if (sInstance == null) {
            sInstance = new FileDownloader();
        }
        return sInstance;
    }

    private FileDownloader() {
    }

    /**
     * 开始下载
     */
    public void startDownload(DownloadFile downloadFile,
                              IDownloadListener listener) {
        DownloadTask task = mHashMap.get(downloadFile.downloadUrl);
        // The running task keeps its own DownloadFile; only the listener changes.
        if (task != null) {
            Log.i("FileDownloader", "download task is running "
                    + downloadFile.downloadUrl);
            task.setDownloadListener(listener);
        } else {
            task = new DownloadTask(downloadFile, listener);
            mHashMap.put(downloadFile.downloadUrl, task);
            task.start();
        }
    }

    /**
     * 取消下载
     */
    public void cancelDownload(String downloadUrl) {
        DownloadTask task = mHashMap.get(downloadUrl);
        if (task != null) {
            task.cancelDownload();
            mHashMap.remove(downloadUrl);
        }
    }

    public void removeMap(String key) {
        mHashMap.remove(key);
    }

    /**
     * 获取文件下载保存的地址
     *
     * @param fileUrl 文件的url
     * @return 文件下载保存的地址
     */
    public String getDownloadFilePath(String fileUrl) {
        File file = new File(SDCARD_ROOT, DOWNLOAD_DIR_NAME);
        if (!file.exists()) file.mkdirs();
        // The name runs from the last '/' (included) up to a '?' that follows it. Example:
        // ".../a/app.apk?v=2" gives "/app.apk", which File resolves inside the download directory.
        int index = fileUrl.lastIndexOf("/");
        int _index = fileUrl.indexOf("?");
        String fileName = "";
        if (_index != -1 && _index > index) {
            fileName = fileUrl.substring(index, _index);
        } else {
            fileName = fileUrl.substring(index);
        }
        file = new File(file, fileName);
        return file.getAbsolutePath();
    }

    /**
     * 获取文件下载保存的地址
     */
    public String getDownloadFilePathWithName(String fileName) {
        File file = new File(SDCARD_ROOT, DOWNLOAD_DIR_NAME);
        if (!file.exists()) file.mkdirs();
        // An empty name is replaced by the current time in milliseconds.
        if (TextUtils.isEmpty(fileName))
            fileName = String.valueOf(System.currentTimeMillis());

        file = new File(file, fileName);
        return file.getAbsolutePath();
    }
}
