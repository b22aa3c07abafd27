/*
 * Callbacks that DownloadTask makes from its own background thread.
 */
package io.fennemex.oversea.distribute.download;

public interface IDownloadListener {
    void onProgressUpdate(long downloadSize, long fileSize);

    void onDownloadSuccess(String filePath);

    void onDownloadError(int errType);
}
