package io.fennemex.oversea.common.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Builds Volley request queues whose disk cache lives in a named folder of the app's cache dir.
 */
public class Volley {

    /** Default disk cache size of Volley's DiskBasedCache: 5 MiB. */
    private static final int DEFAULT_DISK_USAGE_BYTES = 5 * 1024 * 1024;

    /**
     * @param stack    the HTTP stack, or null for {@link HurlStack}
     * @param cacheDir folder name under {@link Context#getCacheDir()}
     */
    public static RequestQueue newRequestQueue(Context context, BaseHttpStack stack, String cacheDir) {
        // The default 5 MiB matches Volley's own DiskBasedCache default.
        return newQueue(context, stack, cacheDir, DEFAULT_DISK_USAGE_BYTES);
    }

    /** A queue for images, with its own disk cache of at most maxDiskCacheBytes. */
    public static RequestQueue newImageRequestQueue(Context context, String cacheDir, int maxDiskCacheBytes) {
        // Passing null makes newQueue build a HurlStack.
        return newQueue(context, null, cacheDir, maxDiskCacheBytes);
    }

    private static RequestQueue newQueue(Context context, BaseHttpStack stack, String cacheDir, int maxBytes) {
        // The cache folder is resolved under the app's cache dir, so two queues given the same
        // name share one folder.
        File dir = new File(context.getCacheDir(), cacheDir);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(dir, maxBytes),
                new BasicNetwork(stack != null ? stack : new HurlStack()));
        // The queue is already started when returned; the caller owns it and stops it when done.
        queue.start();
        return queue;
    }
}
