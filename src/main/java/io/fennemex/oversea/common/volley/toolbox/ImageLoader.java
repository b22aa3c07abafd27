package io.fennemex.oversea.common.volley.toolbox;

import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import io.fennemex.oversea.common.volley.toolbox.bitmap.decorator.BitmapDecorator;

/**
 * Volley's ImageLoader with a cache that can be cleared and a get that decorates the loaded bitmap.
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

    public interface ImageCache extends com.android.volley.toolbox.ImageLoader.ImageCache {
        void clearCache();

        void removeBitmap(String url);
    }

    private final ImageCache mCache;

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
        // Kept with the wider type so clearCache and removeBitmap can be reached.
        mCache = imageCache;
    }

    public ImageCache getImageCache() {
        return mCache;
    }

    /**
     * Like {@link #get(String, ImageListener)}, but the listener gets the bitmap as the decorator
     * returns it; the cache keeps the undecorated one.
     */
    public ImageContainer get(String requestUrl, final ImageListener listener, final BitmapDecorator decorator) {
        // Without a decorator this is the plain Volley get.
        if (decorator == null) {
            return get(requestUrl, listener);
        }
        return get(requestUrl, new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                // A null bitmap, such as an immediate response while loading, is passed on
                // unchanged.
                Bitmap bitmap = response.getBitmap();
                // The decorator runs on every response, cache hits included. Only the listener's
                // container holds the decorated bitmap.
                listener.onResponse(bitmap == null ? response
                        : new ImageContainer(decorator.decorate(bitmap), response.getRequestUrl(), null, listener),
                        isImmediate);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        });
    }
}
