/*
 * Keeps one process-wide Volley RequestQueue, created lazily, and routes both app requests and
 * Glide's GlideUrl loads through it. startRequest and registerGlideHttps both go through the
 * synchronized getter, so the queue is built only once, whichever runs first.
 */
package io.fennemex.oversea.customer.request;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import io.fennemex.oversea.customer.volley.integration.VolleyUrlLoader;
import io.fennemex.oversea.customer.volley.toolbox.Volley;

import java.io.InputStream;

public class RequestManager {
    private static RequestQueue sRequestQueue;

    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            // The application context is used so the static queue does not hold onto the caller's
            // context.
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext(),null,".http");
        }
        return sRequestQueue;
    }

    public static final void startRequest(Context context, Request<?> request) {
        // Requests are only enqueued here; delivery goes to each request's own listeners.
        getRequestQueue(context).add(request);
    }

    /**
     * 让Glide通过Volley请求队列加载GlideUrl
     */
    public static void registerGlideHttps(Context appContext) {
        // replace removes Glide's existing GlideUrl loaders, so every GlideUrl load goes through
        // the shared queue.
        Glide.get(appContext).getRegistry().replace(GlideUrl.class, InputStream.class,
                new VolleyUrlLoader.Factory(RequestManager.getRequestQueue(appContext)));
    }
}
