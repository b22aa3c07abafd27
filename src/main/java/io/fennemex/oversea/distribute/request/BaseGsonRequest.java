/*
 * Shared base for Volley requests whose JSON replies are parsed with Gson and whose form
 * parameters may be encrypted. Subclasses decide encryption by passing a URL to shouldUseEncrypt
 * and storing the answer in useEncrypt. They then call makeEncryptParams to collapse mParams into
 * a single encrypted "data" entry. The two protected fields are the state shared with subclasses.
 * log sends request parameters or response bodies to both the debug log and the request log.
 */
package io.fennemex.oversea.distribute.request;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.security.FennemexCodecUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseGsonRequest<T> extends Request<T> {

    protected Map<String, String> mParams;
    protected boolean useEncrypt;

    public BaseGsonRequest(int method, String url, Map<String, String> params, Response.ErrorListener listener) {
        super(method, url, listener);
        mParams = params;
    }

    protected Gson createGson() {
        GsonBuilder gb = new GsonBuilder();
        // Null-valued fields are written as JSON null instead of being dropped when serializing.
        gb.serializeNulls();
        return gb.create();
    }

    protected boolean shouldUseEncrypt(String url) {
        try {
            // Encryption applies only when the target host equals the fixed address or the host of
            // UriHelper.BASE_URL. Any exception while parsing falls through to false.
            List<String> addrs = Arrays.asList("203.0.113.53",
                    Uri.parse(UriHelper.BASE_URL).getHost());
            return addrs.contains(Uri.parse(url).getHost());
        } catch (Exception e) {
            // do nothing
        }
        return false;
    }

    protected Map<String, String> makeEncryptParams() {
        // With nothing to send, the result is null and no encrypted "data" entry is produced.
        if (mParams == null || mParams.isEmpty()) {
            return null;
        }
        // Builds an x-www-form-urlencoded string in map iteration order, with every pair ending in
        // '&', including the last. For example, {a=1, b=null} becomes "a=1&b=&".
        StringBuilder sb = new StringBuilder();
        String encoding = getParamsEncoding();
        try {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                sb.append(URLEncoder.encode(entry.getKey(), encoding)).append('=');
                String value = entry.getValue();
                // TextUtils.isEmpty is true for null, so null values are sent as empty strings.
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                sb.append(URLEncoder.encode(value, encoding)).append('&');
            }
        } catch (UnsupportedEncodingException uee) {
            // The exception is rethrown unchecked, so for GsonRequest it escapes the constructor
            // that calls this method.
            throw new RuntimeException("Encoding not supported: " + encoding, uee);
        }
        if (LogUtil.logEnabled()) {
            // The plain parameter string is logged before it is encrypted, and only when logging
            // is enabled.
            log(getUrl(), true, sb.toString());
        }
        // The whole encoded string is encrypted and sent as the only parameter, under the key
        // "data".
        String data = FennemexCodecUtil.encrypt(1, sb.toString());
        Map<String, String> params = new HashMap<>();
        params.put("data", data);
        return params;
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    protected final void log(String url, boolean isParams, String data) {
        StringBuilder sb = new StringBuilder();
        sb.append(url).append(", ");
        sb.append(isParams ? "params:" : "response:").append(data);
        LogUtil.d("GsonRequest", sb.toString());
        LogUtil.logRequest(sb.toString());
    }
}
