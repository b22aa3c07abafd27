/*
 * Glide model loader that turns each GlideUrl into a load through the customer-service
 * VolleyStreamFetcher. The Factory holds the RequestQueue given to it and hands it to every loader
 * it builds, and each loader hands it on to a new fetcher per load.
 */
package io.fennemex.oversea.customer.volley.integration;

import com.android.volley.RequestQueue;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * Glide's Volley loader whose loads go through {@link VolleyStreamFetcher} (image proxy host,
 * download progress).
 */
public class VolleyUrlLoader extends com.bumptech.glide.integration.volley.VolleyUrlLoader {

    /**
     * Kept here so each load can build its own fetcher on the same queue.
     */
    private final RequestQueue mRequestQueue;

    public VolleyUrlLoader(RequestQueue requestQueue) {
        super(requestQueue);
        mRequestQueue = requestQueue;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
        // The GlideUrl is the load's cache key; width, height and options play no part in the
        // request.
        return new LoadData<>(url, new VolleyStreamFetcher(mRequestQueue, url));
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final RequestQueue mRequestQueue;

        public Factory(RequestQueue requestQueue) {
            mRequestQueue = requestQueue;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new VolleyUrlLoader(mRequestQueue);
        }

        /**
         * Nothing to release: the queue was handed in and stays with its owner.
         */
        @Override
        public void teardown() {
        }
    }
}
