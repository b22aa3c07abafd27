/*
 * Callbacks DownloadTask calls from its own thread; totalLength is -1 when the size is unknown.
 */
package io.fennemex.oversea.customer.download;

public interface IDownloadListener {

    void onProgressUpdate(long currentLength, long totalLength);
    void onDonwloadSuccess(String filepath);
    void onDownloadError(int error);
}
