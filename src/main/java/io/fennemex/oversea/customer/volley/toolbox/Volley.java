package io.fennemex.oversea.customer.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;

/**
 * Request queues for customer service and chat: as the publishing SDK's, with the
 * customer-service {@link HurlStack} (streamed uploads, download progress) when no stack is given.
 */
public class Volley {

    public static RequestQueue newRequestQueue(Context context, BaseHttpStack stack, String cacheDir) {
        // A given stack is used as it is; a null one gets the customer-service HurlStack.
        return io.fennemex.oversea.common.volley.toolbox.Volley.newRequestQueue(context,
                stack != null ? stack : new HurlStack(), cacheDir);
    }
}
