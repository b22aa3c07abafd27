/*
 * Keeps decoded bitmaps in memory keyed by URL for the image loader, evicting the least recently
 * used entries once their total byte size passes a limit.
 */
package io.fennemex.oversea.distribute.util;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;

import io.fennemex.oversea.common.volley.toolbox.ImageLoader;

public class MemoryCache implements ImageLoader.ImageCache {

    /**
     * 5 MiB, or 5,242,880 bytes, because sizeOf counts bytes rather than entries.
     */
    private static final int DEFAULT_CACHE_SIZE = 5 * 1024 * 1024;

    private LruCache<String, Bitmap> mMemoryCache;

    public MemoryCache() {
        this(DEFAULT_CACHE_SIZE);
    }

    public MemoryCache(int size) {
        mMemoryCache = new LruCache<String, Bitmap>(size) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                // A 100 by 100 ARGB_8888 bitmap counts as 40,000 bytes, so about 131 such bitmaps
                // fit in the default size.
                return getBitmapSize(value);
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mMemoryCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        // Empty URLs and null bitmaps are ignored, since LruCache rejects null keys and values.
        if (TextUtils.isEmpty(url) || bitmap == null) {
            return;
        }
        mMemoryCache.put(url, bitmap);
    }

    private boolean hasHoneycombMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    /**
     * Get the size in bytes of a bitmap
     * @param bitmap
     * @return size in bytes
     */
    private int getBitmapSize(Bitmap bitmap) {
        if (hasHoneycombMR1()) {
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public void clearCache() {
        mMemoryCache.evictAll();
    }

    @Override
    public void removeBitmap(String url) {
        mMemoryCache.remove(url);
    }
}
