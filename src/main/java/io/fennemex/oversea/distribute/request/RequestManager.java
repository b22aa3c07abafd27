/*
 * Keeps one lazily created Volley RequestQueue for the process and routes both app requests and
 * Glide's URL image loading through it.
 */
package io.fennemex.oversea.distribute.request;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.integration.volley.VolleyUrlLoader;
import io.fennemex.oversea.common.volley.toolbox.Volley;

import java.io.InputStream;

public class RequestManager {

    private static RequestQueue sRequestQueue;

    /**
     * synchronized so that concurrent first calls create only one queue. The application context
     * keeps the long-lived queue from holding an Activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), null, ".http");
        }
        return sRequestQueue;
    }

    public static final void startRequest(Context context, Request<?> request) {
        getRequestQueue(context).add(request);
    }

    public static void registerGlideHttps(Context context) {
        // After this, Glide fetches GlideUrl models as input streams through the same shared
        // queue.
        Glide.get(context).getRegistry()
                .replace(GlideUrl.class, InputStream.class, new VolleyUrlLoader.Factory(getRequestQueue(context)));
    }

}
