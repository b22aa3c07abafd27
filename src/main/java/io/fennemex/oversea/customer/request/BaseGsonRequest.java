/*
 * Shared base for requests whose responses are parsed with Gson. It holds the caller's parameter
 * map and decides, by the URL's host, whether traffic goes through the codec. It also builds the
 * encrypted form of the parameters. Subclasses set useEncrypt from shouldUseEncrypt and call
 * makeEncryptParams, which joins all parameters into one form-encoded string and wraps its
 * encrypted text in a single "data" entry. Hosts must be registered through addEncryptHost before
 * that check runs, because the check reads the shared static set.
 */
package io.fennemex.oversea.customer.request;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.fennemex.oversea.customer.util.LogUtil;
import io.fennemex.oversea.customer.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.security.FennemexCodecUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class BaseGsonRequest<T> extends Request<T> {
    protected Map<String, String> mParams;
    protected boolean useEncrypt;
    /**
     * Hosts whose requests and responses go through FennemexCodecUtil; the set is static and shared
     * by every request, and hosts are only ever added.
     */
    private static Set<String> encryptHosts = new HashSet<>(); //需要数据加密的host集合

    /**
     * Hosts are matched by exact, case-sensitive string against Uri.getHost(), so an entry must
     * not include a scheme or a port.
     */
    public static void addEncryptHost(Collection<String> hosts) {
        encryptHosts.addAll(hosts);
    }

    public BaseGsonRequest(int method, String url, Map<String, String> params, Response.ErrorListener listener) {
        super(method, url, listener);
        mParams = params;
    }

    protected Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        return builder.create();
    }

    /**
     * A URL without a host gives a null host, which is not in the set, and any parse exception
     * also yields false, so encryption stays off in both cases.
     */
    protected boolean shouldUseEncrypt(String url) {
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            return encryptHosts.contains(host);
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Joins the entries as key=value&, each part URL-encoded in getParamsEncoding. For a map that
     * iterates a then b, {a=1, b=null} gives "a=1&b=&", trailing ampersand included. That text is
     * encrypted and returned as a new map whose only key is "data". Returns null for null or empty
     * params.
     */
    protected Map<String, String> makeEncryptParams() {
        if (mParams != null && !mParams.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            String encoding = getParamsEncoding();
            try {
                for (Map.Entry<String, String> param : mParams.entrySet()) {
                    sb.append(URLEncoder.encode(param.getKey(), encoding));
                    sb.append('=');
                    String value = param.getValue();
                    // Null values become empty strings so URLEncoder never receives null.
                    if (TextUtils.isEmpty(value))
                        value = "";
                    sb.append(URLEncoder.encode(value, encoding));
                    sb.append('&');
                }
            } catch (UnsupportedEncodingException uee) {
                // An unsupported encoding name is rethrown unchecked, so construction or body
                // building fails loudly.
                throw new RuntimeException("Encoding not supported: " + encoding, uee);
            }
            if (LogUtil.logEnabled())
                Log.d("GsonRequest", getUrl() + ", params:" + sb.toString());
            String encryptString = FennemexCodecUtil.encrypt(3, sb.toString());
            Map<String, String> newParams = new HashMap<>();
            newParams.put("data", encryptString);
            return newParams;
        }
        return null;
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    /**
     * Returns the raw map, which may be null; GsonRequest overrides this to return the encrypted
     * map instead.
     */
    @Override
    public Map<String, String> getParams() {
        return mParams;
    }
}
