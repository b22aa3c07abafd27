/*
 * Volley request that decodes the response body into a String and hands it to a listener when
 * delivered. The charset comes from the response headers, and the cache entry parsed from the same
 * headers travels with the result. cancel clears the listener under a lock, so a response
 * delivered after cancellation is dropped.
 */
package io.fennemex.oversea.customer.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * 简单字符串请求
 *
 */
public class StringRequest extends Request<String> {

    /**
     * Guards mListener so that cancel and deliverResponse, which may run on different threads, see
     * a consistent reference.
     */
    private final Object mLock = new Object();

    /** 回调的响应 */
    private Response.Listener<String> mListener;

    /**
     * 创建一个请求， {@link Method#GET} 方法
     *
     * @param url URL
     * @param listener 响应回调
     * @param errorListener 错误回调
     */
    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    /**
     * 创建一个指定方法的请求
     *
     * @param method 请求方法
     * @param url URL
     * @param listener 响应回调
     * @param errorListener 错误回调
     */
    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (mLock) {
            // Dropping the reference means any later deliverResponse finds null and passes nothing
            // on.
            mListener = null;
        }
    }

    @Override
    protected void deliverResponse(String response) {
        Response.Listener<String> listener;
        // Copies the reference under the lock and calls it outside, so the listener's callback
        // never runs while the lock is held.
        synchronized (mLock) {
            listener = mListener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset when the header names a charset this
            // runtime does not support.
            parsed = new String(response.data);
        }
        // Passing the parsed cache entry lets Volley cache this response as its headers allow.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
