/*
 * Describes one download for DownloadTask, which writes restartDownload and fileSize back while
 * running, and defines the codes passed to onDownloadError.
 */
package io.fennemex.oversea.distribute.download;

public class DownloadFile {

    public String downloadUrl;
    public boolean restartDownload;
    public String savePath;
    public long fileSize;

    public static final int ERROR_LACK_SPACE = 1;
    public static final int ERROR_DOWNLOAD_FAIL = 2;
    public static final int ERROR_REQUEST_FAIL = 3;
    public static final int ERROR_REQUEST_TIMEOUT = 4;


}
