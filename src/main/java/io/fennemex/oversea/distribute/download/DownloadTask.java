/*
 * Downloads one URL to savePath on its own thread, resuming a partial file with an HTTP Range
 * request when possible. run() first keeps, deletes or resumes the local file, then connects,
 * checks free space and streams 4 KB chunks, reporting to IDownloadListener. A 301 or 302 starts a
 * new download of the Location URL through FileDownloader. Every exit removes the URL from
 * FileDownloader's map and closes the stream and connection.
 */
package io.fennemex.oversea.distribute.download;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import io.fennemex.oversea.distribute.util.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends Thread {

    private DownloadFile mDownloadFile;
    private IDownloadListener mListener;
    private FileOutputStream fos; //文件流
    private String mVolumnPath;
    /**
     * Covers bytes already in the file plus bytes written in this run, and is compared with
     * fileSize to decide success.
     */
    private long mCurrentLength = 0; //下载的内容总数

    public boolean isCancel = false;
    private HttpURLConnection conn;

    public DownloadTask(DownloadFile downloadFile, IDownloadListener listener) {
        mDownloadFile = downloadFile;
        mListener = listener;
        mCurrentLength = 0;
        // Free space is always measured on the external storage root, wherever savePath points.
        mVolumnPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    @Override
    public void run() {
        try {
            URL url = new URL(mDownloadFile.downloadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("GET");

            File saveFile = new File(mDownloadFile.savePath);
            if (saveFile.exists()) {
                long localFileSize = saveFile.length();

                // An empty file, or one larger than a known size, cannot be resumed and is
                // deleted; a negative fileSize means unknown and skips the size test. Example:
                // fileSize 1000 with a 1200-byte file deletes it, while a 400-byte file resumes
                // from byte 400.
                if (localFileSize == 0 || (mDownloadFile.fileSize >= 0 && localFileSize > mDownloadFile.fileSize)) {
                    mCurrentLength = 0;
                    mDownloadFile.restartDownload = false;
                    saveFile.delete();
                } else {
                    mDownloadFile.restartDownload = true;
                    mCurrentLength = saveFile.length();
                }
            }

            // With fileSize 1000 and a 1000-byte file, success is reported without connecting; a
            // fileSize of 0 never takes this shortcut.
            if (mDownloadFile.fileSize > 0 && mCurrentLength == mDownloadFile.fileSize) {
                if (null != mListener) {
                    mListener.onDownloadSuccess(mDownloadFile.savePath);
                }
                return;
            }

            if (mDownloadFile.restartDownload && mCurrentLength != 0) {
                conn.setRequestProperty("Range", "bytes=" + mCurrentLength + "-");
            }

            conn.connect();

            int code = conn.getResponseCode();
            long requestGetSize = conn.getContentLengthLong();

            // A 200 means the server ignored Range and sends the whole file, so counting restarts
            // at 0 and the file is opened without append.
            if (code == 200 && mDownloadFile.restartDownload) {
                mDownloadFile.restartDownload = false;
                mCurrentLength = 0;
            }

            // Stores the full size: a resumed 206 carries only the remainder, so 400 existing plus
            // 600 received gives 1000, while -1 marks it unknown and later skips the exact-size
            // check.
            if (requestGetSize < 0) {
                mDownloadFile.fileSize = -1;
            } else if (mDownloadFile.restartDownload) {
                mDownloadFile.fileSize = mCurrentLength + requestGetSize;
            } else {
                mDownloadFile.fileSize = requestGetSize;
            }

            // Space is compared with the bytes still to come; a StatFs failure reads as 0 free
            // bytes, which still passes when the length is -1.
            if (!hasAvailableStorage(mVolumnPath, requestGetSize)) {
                if (null != mListener) {
                    mListener.onDownloadError(DownloadFile.ERROR_LACK_SPACE);
                }
                return;
            }

            // A 206 is accepted only for a resume and appends after the existing prefix; a 200
            // rewrites the file from the start.
            if (code == 200 || (code == 206 && mDownloadFile.restartDownload)) {
                fos = new FileOutputStream(mDownloadFile.savePath, code == 206);
                byte[] buffer = new byte[4096];
                int length = -1;
                InputStream is = conn.getInputStream();

                // a cancelled download ends without notifying the listener
                while (!isCancel) {
                    length = is.read(buffer);
                    if (length == -1) {
                        if (null != mListener) {
                            // Success requires the written total to equal the expected size
                            // exactly, when the server sent one.
                            if (mDownloadFile.fileSize < 0 || mCurrentLength == mDownloadFile.fileSize) {
                                mListener.onDownloadSuccess(mDownloadFile.savePath);
                            } else {
                                mListener.onDownloadError(DownloadFile.ERROR_DOWNLOAD_FAIL);
                            }
                        }
                        break;
                    }
                    fos.write(buffer, 0, length);
                    mCurrentLength += length;
                    if (null != mListener) {
                        mListener.onProgressUpdate(mCurrentLength, mDownloadFile.fileSize);
                    }
                }
            } else if ((code == 301 || code == 302)) {
                String redirectDownloadUrl = conn
                        .getHeaderField("Location");
                if (TextUtils.isEmpty(redirectDownloadUrl)) {
                    if (null != mListener) {
                        mListener.onDownloadError(DownloadFile.ERROR_DOWNLOAD_FAIL);
                    }
                } else {
                    handleRedirect(redirectDownloadUrl);
                }
            } else {
                if (null != mListener) {
                    mListener.onDownloadError(DownloadFile.ERROR_REQUEST_FAIL);
                }
            }

        } catch (IOException e) {
            // Every I/O failure, not only a timeout, is reported as ERROR_REQUEST_TIMEOUT.
            e.printStackTrace();
            if (null != mListener) {
                mListener.onDownloadError(DownloadFile.ERROR_REQUEST_TIMEOUT);
            }
        } finally {
            // Runs on every exit, including the early already-complete and no-space returns, so
            // the same URL can be started again.
            FileDownloader.getInstance().removeMap(mDownloadFile.downloadUrl);
            if (null != fos) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fos = null;
            }
            if (null != conn) {
                conn.disconnect();
            }
        }
    }

    /**
     * Starts a separate task for the Location URL, saved in the same directory under the MD5 of
     * that URL, passing on the listener and fileSize; this task then ends normally, and a partial
     * file under the old path is not reused.
     */
    private void handleRedirect(String redirectDownloadUrl){
        FileDownloader instance = FileDownloader.getInstance();
        DownloadFile downloadFile = new DownloadFile();
        downloadFile.downloadUrl = redirectDownloadUrl;
        File mSaveFile = new File(mDownloadFile.savePath);
        File saveDir = mSaveFile.getParentFile();
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        File saveFile = new File(saveDir, MD5.toMD5(redirectDownloadUrl));
        downloadFile.savePath = saveFile.getAbsolutePath();
        downloadFile.fileSize = mDownloadFile.fileSize;
        instance.startDownload(downloadFile, mListener);
    }

    /**
     * Sets the flag the read loop checks once per chunk, then disconnects on a new thread so the
     * caller does not wait on it.
     */
    public void cancelDownload() {
        isCancel = true;
        if (conn != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }).start();
        }
    }

    public void setDownloadListener(IDownloadListener listener) {
        mListener = listener;
    }

    /**
     * Available blocks times block size; below API 18 the int values are widened to long before
     * multiplying, and any RuntimeException yields 0.
     */
    private static long getAvailableStorage(String volumePath) {
        try {
            StatFs stats = new StatFs(volumePath);
            long space;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                space = (long) stats.getAvailableBlocks() * stats.getBlockSize();
            } else {
                space = stats.getAvailableBlocksLong() * stats.getBlockSizeLong();
            }
            return space;
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    private static boolean hasAvailableStorage(String volumePath, long size) {
        return getAvailableStorage(volumePath) > (size);
    }

}
