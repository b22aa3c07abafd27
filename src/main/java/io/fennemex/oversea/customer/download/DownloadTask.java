/*
 * Downloads one URL with HTTP GET into savePath on its own thread, reporting progress, success or
 * an error code to the listener. It first compares any existing file with fileSize to decide
 * whether to resume, start over or report the file as already complete. It then sends the request,
 * derives the total size from Content-Length and checks free space. Next it streams the body in 4
 * KB chunks, appending only for a 206 reply. A 301 or 302 reply is handed to FileDownloader as a
 * new download. Every exit removes the task from FileDownloader's map and closes the stream and
 * connection.
 */
package io.fennemex.oversea.customer.download;

import android.os.Environment;
import android.text.TextUtils;

import io.fennemex.oversea.customer.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends Thread {

    private HttpURLConnection conn;
    private DownloadFile mDownloadFile;
    private IDownloadListener mListener;
    // 当前下载长度
    private long mCurrentLength;
    /**
     * External storage root, used only for the free-space check before writing.
     */
    private String mVolumnPath;
    private FileOutputStream fos;
    // 是否取消下载
    public boolean isCancel = false;

    public DownloadTask(DownloadFile downloadFile, IDownloadListener listener) {
        mDownloadFile = downloadFile;
        mListener = listener;
        mCurrentLength = 0;
        mVolumnPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
    }

    @Override
    public void run() {
        try {
            URL url = new URL(mDownloadFile.downloadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("GET");
            File file = new File(mDownloadFile.savePath);
            // Example with fileSize 1000: a 400-byte file resumes from 400, a 1200-byte file is
            // deleted and fetched again, and an empty file is deleted.
            if (file.exists()) {
                long _len = file.length();
                if (_len != 0) {
                    if (mDownloadFile.fileSize < 0) {
                        mDownloadFile.restartDownload = true;
                        mCurrentLength = file.length();
                    } else if (_len > mDownloadFile.fileSize) {
                        mCurrentLength = 0;
                        mDownloadFile.restartDownload = false;
                        file.delete();
                    } else {
                        mDownloadFile.restartDownload = true;
                        mCurrentLength = file.length();
                    }
                } else {
                    mCurrentLength = 0L;
                    mDownloadFile.restartDownload = false;
                    file.delete();
                }
            }
            // 文件已下载完成
            if (mDownloadFile.fileSize > 0 && mCurrentLength == mDownloadFile.fileSize) {
                if (mListener != null) {
                    mListener.onDonwloadSuccess(mDownloadFile.savePath);
                }
                return;
            }
            if (mDownloadFile.restartDownload && mCurrentLength != 0) {
                // Example: 400 bytes saved gives "bytes=400-".
                conn.setRequestProperty("Range", "bytes=" + mCurrentLength + "-");
            }
            conn.connect();
            int code = conn.getResponseCode();
            // Content length is -1 when the server does not send it; fileSize is then -1 too, and
            // the final length check is skipped.
            long bufferSize = parseLength(conn.getHeaderField("Content-Length"));
            if (bufferSize < 0) {
                mDownloadFile.fileSize = -1;
            } else if (mDownloadFile.restartDownload) {
                // When resuming, Content-Length counts only the remaining bytes, so 400 saved plus
                // 600 sent gives a total of 1000.
                mDownloadFile.fileSize = mCurrentLength + bufferSize;
            } else {
                mDownloadFile.fileSize = bufferSize;
            }
            // Checks only the bytes this response will add, or -1 when the length is unknown.
            if (!FileUtils.hasAvailableStorage(mVolumnPath, bufferSize)) {
                if (mListener != null) {
                    mListener.onDownloadError(DownloadFile.ERROR_LACK_SPACE);
                }
                return;
            }
            // A 200 while resuming returns the whole file, so the saved part is overwritten; only a
            // 206 is appended to what is already saved.
            if (code == 200
                    || (code == 206 && mDownloadFile.restartDownload)) {
                // The server ignored the Range header, so the count and total restart from the
                // full body length.
                if (code == 200 && mDownloadFile.restartDownload) {
                    mCurrentLength = 0;
                    mDownloadFile.fileSize = bufferSize;
                }
                fos = new FileOutputStream(mDownloadFile.savePath, code == 206);
                byte[] arrayOfByte = new byte[4096];
                InputStream inputStream = conn.getInputStream();
                while (true) {
                    // Cancelling ends the loop with no callback to the listener.
                    if (isCancel) {
                        break;
                    }
                    int len = inputStream.read(arrayOfByte);
                    if (len == -1) {
                        if (mListener != null) {
                            // Success is reported when the total is unknown or the bytes written
                            // match the computed total.
                            if (mDownloadFile.fileSize >= 0
                                    && mCurrentLength != mDownloadFile.fileSize) {
                                mListener.onDownloadError(DownloadFile.ERROR_DOWNLOAD_FAIL);
                            } else {
                                mListener.onDonwloadSuccess(mDownloadFile.savePath);
                            }
                        }
                        break;
                    } else {
                        fos.write(arrayOfByte, 0, len);
                        mCurrentLength += len;
                        if (mListener != null) {
                            // The total is -1 when the size is unknown.
                            mListener.onProgressUpdate(mCurrentLength,
                                    mDownloadFile.fileSize);
                        }
                    }
                }
            } else if (code == 301 || code == 302) {
                String location = conn.getHeaderField("Location");
                if (TextUtils.isEmpty(location)) {
                    if (mListener != null) {
                        mListener.onDownloadError(DownloadFile.ERROR_DOWNLOAD_FAIL);
                    }
                } else {
                    handleRedirect(location);
                }
            } else {
                // Any other status is reported as ERROR_REQUEST_FAIL, including a 206 when no
                // resume was asked for.
                if (mListener != null) {
                    mListener.onDownloadError(DownloadFile.ERROR_REQUEST_FAIL);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.onDownloadError(DownloadFile.ERROR_REQUEST_TIMEOUT);
            }
        } finally {
            // This runs on every exit, including the early returns, so a later startDownload for
            // this URL starts a fresh task.
            FileDownloader.getInstance().removeMap(mDownloadFile.downloadUrl);
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fos = null;
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Returns -1 for a missing or non-numeric header; " 2048 " gives 2048.
     */
    private static long parseLength(String value) {
        try {
            return value == null ? -1 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Starts a separate download of the redirect target, keyed by the new URL in FileDownloader.
     * It saves to a file named by the MD5 of that URL, in the same directory as the original
     * savePath. The listener is handed on, so its success callback reports this new path. It also
     * carries over the fileSize just computed from the redirect response.
     */
    private void handleRedirect(String location) {
        FileDownloader downloader = FileDownloader.getInstance();
        DownloadFile _downloadFile = new DownloadFile();
        _downloadFile.downloadUrl = location;
        File file = new File(mDownloadFile.savePath);
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        _downloadFile.savePath = new File(dir, Util.md5(location)).getAbsolutePath();
        _downloadFile.fileSize = mDownloadFile.fileSize;
        downloader.startDownload(_downloadFile, mListener);
    }

    /**
     * 取消下载
     */
    public void cancelDownload() {
        isCancel = true;
        // The disconnect runs on a new thread so the calling thread does not wait on it; it can
        // also end a blocked read.
        if (conn != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (conn != null){
                        conn.disconnect();
                    }
                }
            }).start();
        }
    }

    /**
     * 设置下载监听
     */
    public void setDownloadListener(IDownloadListener listener) {
        // FileDownloader calls this when the same URL is requested again; later callbacks go only
        // to the new listener.
        mListener = listener;
    }
}
