package io.fennemex.oversea.customer.volley.toolbox;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Download progress callbacks by URL: the image fetcher reports start, completion and errors, the
 * HurlStack the bytes read.
 */
public class FileDownloadProgressUtil {

    /**
     * There is one callback per url, and adding again replaces the old one. A concurrent map is
     * used because the callbacks are read off the UI thread.
     */
    private static final Map<String, FileProgressCallback> CALLBACKS = new ConcurrentHashMap<>();

    public static void addProgressCallback(String url, FileProgressCallback callback) {
        CALLBACKS.put(url, callback);
    }

    public static void removeProgressCallback(String url) {
        CALLBACKS.remove(url);
    }

    public static FileProgressCallback getProgressCallback(String url) {
        // A null url finds no callback; ConcurrentHashMap throws on a null key.
        return url == null ? null : CALLBACKS.get(url);
    }

    /** Reports the bytes read from in against total to the callback of url, if there is one. */
    static InputStream track(String url, InputStream in, final int total) {
        final FileProgressCallback callback = getProgressCallback(url);
        // An unknown length (-1 or 0), a missing stream or no callback means the stream is
        // returned untracked.
        if (callback == null || in == null || total <= 0) {
            return in;
        }
        return new FilterInputStream(in) {
            private int read;

            @Override
            public int read() throws IOException {
                int b = super.read();
                if (b >= 0) {
                    // Only real bytes count, not the end of the stream.
                    callback.onProgress(++read, total);
                }
                return b;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int n = super.read(b, off, len);
                // A read of 0 or -1 reports nothing, so curr only grows.
                if (n > 0) {
                    read += n;
                    callback.onProgress(read, total);
                }
                return n;
            }
        };
    }
}
