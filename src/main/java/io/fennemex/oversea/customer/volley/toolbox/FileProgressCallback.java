package io.fennemex.oversea.customer.volley.toolbox;

/**
 * Download progress of one URL, as {@link FileDownloadProgressUtil} reports it; called off the UI
 * thread.
 */
public interface FileProgressCallback {
    /**
     * This is called before the request is made, even when the load then fails.
     */
    void onStart();

    /** @param curr bytes read so far, @param total bytes in all (above 0) */
    void onProgress(int curr, int total);

    void onComplete();

    void onError();
}
