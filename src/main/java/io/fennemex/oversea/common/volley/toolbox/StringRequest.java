package io.fennemex.oversea.common.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * A canned request for retrieving the response body at a given URL as a
 * String.
 */
public class StringRequest extends Request<String> {
    /**
     * Cleared to null by cancel() so a cancelled request never calls back; guarded by mLock
     * because cancel and delivery may run on different threads.
     */
    private Response.Listener<String> mListener;
    private final Object mLock = new Object();

    /**
     * Creates a new request with the given method.
     *
     * @param method the request method to use
     * @param url URL to fetch the string at
     * @param listener Listener to receive the String response
     * @param errorListener Error listener, or null to ignore errors
     */
    public StringRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /**
     * Creates a new GET request.
     *
     * @param url URL to fetch the string at
     * @param listener Listener to receive the String response
     * @param errorListener Error listener, or null to ignore errors
     */
    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Method 0 is passed straight to the three-argument constructor; the javadoc above calls
        // this the GET request.
        this(0, url, listener, errorListener);
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (mLock) {
            mListener = null;
        }
    }

    @Override
    protected void deliverResponse(String response) {
        // Copies the listener under the lock and calls it outside, so a concurrent cancel() cannot
        // null it between the check and the call, and user code never runs while holding mLock.
        Response.Listener<String> listener;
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
            // Decodes with the charset named in the response headers; if that charset is
            // unsupported, the catch falls back to the platform default charset.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // Cache entry comes from the response headers, so the parsed string is cached with the
        // same freshness rules the server sent.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
