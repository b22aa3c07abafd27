/*
 * Describes one download: where to fetch it, where to save it, its expected size and whether to
 * resume. It also holds the error codes passed to IDownloadListener.onDownloadError.
 */
package io.fennemex.oversea.customer.download;

public class DownloadFile {
    /**
     * 指定SD卡空间不足
     */
    public static final int ERROR_LACK_SPACE = 1;

    /**
     * 下载失败
     */
    public static final int ERROR_DOWNLOAD_FAIL = 2;

    /**
     * http请求失败
     */
    public static final int ERROR_REQUEST_FAIL = 3;

    /**
     * 下载超时
     */
    public static final int ERROR_REQUEST_TIMEOUT = 4;

    /**
     * 下载文件的url地址
     */
    public String downloadUrl;

    /**
     * 文件保存的地址
     */
    public String savePath;

    /**
     * 文件的大小
     */
    public long fileSize;

    /**
     * 是否断点续传
     */
    public boolean restartDownload;
}
