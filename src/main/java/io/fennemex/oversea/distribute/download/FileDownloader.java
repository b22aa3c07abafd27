/*
 * Keeps one running DownloadTask per URL in a map, so a repeated start for the same URL only swaps
 * the listener. Tasks remove their own entry from their thread when they finish, and
 * cancelDownload removes it at once.
 */
package io.fennemex.oversea.distribute.download;

import android.util.Log;

import java.util.HashMap;

public class FileDownloader {

    private HashMap<String, DownloadTask> mHashMap = new HashMap<>();
    private static FileDownloader sInstance;

    private FileDownloader() {
    }

    public static FileDownloader getInstance() {
        if (sInstance == null) {
            sInstance = new FileDownloader();
        }
        return sInstance;
    }

    /**
     * Keyed only by downloadUrl, so a second call with another savePath joins the running task and
     * its savePath is ignored.
     */
    public void startDownload(DownloadFile downloadFile, IDownloadListener listener) {
        DownloadTask downloadTask = mHashMap.get(downloadFile.downloadUrl);
        if (downloadTask != null) {
            Log.i("FileDownloader", "download task is running " + downloadFile.downloadUrl);
            downloadTask.setDownloadListener(listener);
        } else {
            downloadTask = new DownloadTask(downloadFile, listener);
            mHashMap.put(downloadFile.downloadUrl, downloadTask);
            downloadTask.start();
        }
    }

    public void cancelDownload(String downloadUrl) {
        DownloadTask downloadTask = mHashMap.get(downloadUrl);
        if (downloadTask != null) {
            downloadTask.cancelDownload();
            mHashMap.remove(downloadUrl);
        }
    }

    public void removeMap(String url) {
        mHashMap.remove(url);
    }



}
