/*
 * Replaces the request factory of Glide's Volley fetcher so that every image request is built by
 * REQUEST_FACTORY. That factory rewrites the URL to the proxy host, wraps Glide's callback to
 * report start, completion and failure, and returns a GlideRequest whose cache key stays the
 * original URL. Because HurlStack tracks download bytes under the request's cache key, progress
 * for a proxied load still reaches the callback registered for the original URL.
 */
package io.fennemex.oversea.customer.volley.integration;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.integration.volley.VolleyRequestFactory;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import io.fennemex.oversea.customer.volley.toolbox.FileDownloadProgressUtil;
import io.fennemex.oversea.customer.volley.toolbox.FileProgressCallback;

import java.io.InputStream;
import java.util.Map;

/**
 * Glide's Volley fetcher that loads images of the main image host from the proxy host chosen by
 * {@link #setProxyImgBaseUrl}, keeps the original URL as the cache key, and reports start, end and
 * errors to the URL's {@link FileProgressCallback}.
 */
public class VolleyStreamFetcher extends com.bumptech.glide.integration.volley.VolleyStreamFetcher {

    /**
     * Both are volatile so a change made on one thread is seen by fetchers on Glide's threads.
     */
    private static volatile String sImgBaseUrl;
    private static volatile String sProxyImgBaseUrl;

    /** URLs starting with imgBaseUrl are loaded from proxyImgBaseUrl instead. */
    public static void setProxyImgBaseUrl(String imgBaseUrl, String proxyImgBaseUrl) {
        sImgBaseUrl = imgBaseUrl;
        sProxyImgBaseUrl = proxyImgBaseUrl;
    }

    /**
     * One factory is shared by all fetchers; it keeps nothing per request except what each create
     * call captures.
     */
    private static final VolleyRequestFactory REQUEST_FACTORY = new VolleyRequestFactory() {
        @Override
        public Request<byte[]> create(final String url, final DataFetcher.DataCallback<? super InputStream> callback,
                                      Request.Priority priority, Map<String, String> headers) {
            // onStart fires when the request is built, before any network work.
            FileProgressCallback progress = FileDownloadProgressUtil.getProgressCallback(url);
            if (progress != null) {
                progress.onStart();
            }
            String base = sImgBaseUrl;
            String proxy = sProxyImgBaseUrl;
            String target = base != null && proxy != null && url.startsWith(base)
                    ? proxy + url.substring(base.length()) : url;
            DataFetcher.DataCallback<InputStream> reporting = new DataFetcher.DataCallback<InputStream>() {
                @Override
                public void onDataReady(InputStream data) {
                    // The callback is looked up again here, so one removed while loading gets no
                    // call, and one added after the start still hears the end.
                    FileProgressCallback progress = FileDownloadProgressUtil.getProgressCallback(url);
                    if (progress != null) {
                        progress.onComplete();
                    }
                    callback.onDataReady(data);
                }

                @Override
                public void onLoadFailed(Exception e) {
                    FileProgressCallback progress = FileDownloadProgressUtil.getProgressCallback(url);
                    if (progress != null) {
                        progress.onError();
                    }
                    callback.onLoadFailed(e);
                }
            };
            // Overriding getCacheKey keeps Volley's cache entry and the progress lookup under the
            // original URL, whichever host the bytes come from.
            return new GlideRequest(target, reporting, priority, headers) {
                @Override
                public String getCacheKey() {
                    return url;
                }
            };
        }
    };

    public VolleyStreamFetcher(RequestQueue requestQueue, GlideUrl url) {
        super(requestQueue, url, REQUEST_FACTORY);
    }
}
