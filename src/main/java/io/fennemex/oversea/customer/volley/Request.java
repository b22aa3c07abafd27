package io.fennemex.oversea.customer.volley;

import com.android.volley.Response;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.IOException;

/**
 * Volley's Request that may send its body as a streamed multipart entity: when isStreaming is true,
 * the customer-service HurlStack writes getStreaming() to the connection instead of getBody().
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

    public Request(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    /**
     * This is off by default. A subclass that returns true must also override getStreaming.
     */
    public boolean isStreaming() {
        return false;
    }

    /**
     * This is read only when isStreaming is true.
     */
    public MultipartEntity getStreaming() throws IOException {
        return null;
    }
}
