/*
 * Lazily builds one process-wide image loader and uses it to bind, prefetch and clear cached
 * images. The loader sits on its own Volley request queue and an in-memory cache sized from the
 * device's memory class. getImageLoader creates the loader and queue on first use, and the other
 * methods get the loader through it. bindNetImage sets a NetworkImageView's placeholder, error
 * image and corner rounding before it hands over the URL.
 */
package io.fennemex.oversea.distribute.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import io.fennemex.oversea.common.volley.toolbox.ImageLoader;
import io.fennemex.oversea.common.volley.toolbox.NetworkImageView;
import io.fennemex.oversea.common.volley.toolbox.Volley;
import io.fennemex.oversea.common.volley.toolbox.bitmap.decorator.BitmapDecorator;
import io.fennemex.oversea.common.volley.toolbox.bitmap.decorator.PercentRoundCornerDecorator;

import java.util.ArrayList;

public class BitmapBinder {

    /**
     * Guards only the creation branch; the fast path at the top of getImageLoader reads the field
     * without taking the lock.
     */
    private static final Object mLock = new Object();

    private static ImageLoader sImageLoader;
    private static RequestQueue sImageRequestQueue;

    public static final ImageLoader getImageLoader(Context context) {
        if (sImageLoader != null) return sImageLoader;
        synchronized (mLock) {
            if (sImageLoader == null) {
                // Uses the application context so the static queue does not hold on to an
                // Activity; the size argument is 10 MiB (10,485,760 bytes).
                sImageRequestQueue = Volley.newImageRequestQueue(context.getApplicationContext(), ".image", 1024 * 1024 * 10);
                // The memory class is in megabytes, so a device reporting 192 gets 1024 * 1024 *
                // 192 / 8 = 25,165,824 bytes (24 MiB) of cache.
                int memClass = ((ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
                // use 1/8 of available memory for this memory cache
                int cacheSize = 1024 * 1024 * memClass / 8;

                sImageLoader = new ImageLoader(sImageRequestQueue, new MemoryCache(cacheSize));
                sImageLoader.setBatchedResponseDelay(50);
            }
        }
        return sImageLoader;
    }

    public static void getNetImage(Context context, String url, ImageLoader.ImageListener imageListener) {
        getImageLoader(context);
    }

    public static void cacheNetImageList(Context context, ArrayList<String> urlList) {
        ImageLoader loader = getImageLoader(context);
        for (String url : urlList) {
            // Each URL is requested with listeners that ignore both success and failure and a
            // decorator that returns the bitmap unchanged, so the only lasting effect is whatever
            // caching the loader does; an empty list issues no requests.
            loader.get(url, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                }
            }, new BitmapDecorator() {
                @Override
                public Bitmap decorate(Bitmap origin) {
                    return origin;
                }
            });
        }
    }

    public static void bindNetImage(Context context, NetworkImageView imageView, String url, int defaultImageResId,
                                    float percent) {
        // Clamps percent into 0..1 but lets -1 through untouched: 1.5 becomes 1, -0.3 becomes 0
        // and gets no decorator, and -1 stays -1 and is passed to the decorator.
        percent =
                percent == -1 ? percent : Math.min(1, Math.max(0, percent));
        // The same resource is shown while loading and again after a failed load.
        imageView.setDefaultImageResId(defaultImageResId);
        imageView.setErrorImageResId(defaultImageResId);
        // Setting null when percent is zero removes any decorator left on the view by an earlier
        // bind.
        if (percent == 0) {
            imageView.setBitmapDecorator(null);
        } else {
            PercentRoundCornerDecorator decorator = PercentRoundCornerDecorator.getInstance();
            decorator.setRoundPercent(percent);
            imageView.setBitmapDecorator(decorator);
        }
        // A null or empty URL shows the default resource directly and never reaches the loader.
        if (TextUtils.isEmpty(url))
            imageView.setImageResource(defaultImageResId);
        else
            imageView.setImageUrl(url, getImageLoader(context));
    }

    public static void clearCache(Context context) {
        // Calling getImageLoader first creates the queue if needed, so both the loader's memory
        // cache and the queue's cache are emptied.
        getImageLoader(context).getImageCache().clearCache();
        if (sImageRequestQueue != null) {
            sImageRequestQueue.getCache().clear();
        }
    }
}
