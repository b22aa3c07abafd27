/*
 * Sends a form or query request and parses the response body with Gson into the given Type, then
 * hands the result to the success listener. The constructor decides encryption once, by host. For
 * encrypted POSTs it folds the URL's query parameters into mParams and precomputes the single
 * "data" map. getUrl rewrites the URL by method: GET appends the params and, when encrypting,
 * replaces the whole query with one encrypted "data" parameter, while other methods only drop the
 * query. Encrypted responses are decrypted before parsing.
 */
package io.fennemex.oversea.customer.request;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import io.fennemex.oversea.customer.util.LogUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import io.fennemex.oversea.security.FennemexCodecUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 使用Gson将响应数据转换成对象类型
 */
public class GsonRequest<T> extends BaseGsonRequest<T> {
    /**
     * Computed once in the constructor; null when encryption is off or there are no params.
     */
    private Map<String, String> mEncryptParams;
    private Type mType;
    private Response.Listener<T> mResponseListener;

    public GsonRequest(int method, String url, Map<String, String> params, Type type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, params, errorListener);
        mType = type;
        mResponseListener = listener;
        useEncrypt = shouldUseEncrypt(url);
        if (useEncrypt) {
            //POST方式的URI query中的参数并入请求参数一起加密
            if (Method.POST == method) { //需要把URI参数算入加密
                // A query key overwrites a body param of the same name, and for a repeated key
                // getQueryParameter keeps only the first value.
                Uri uri = Uri.parse(url);
                if (!TextUtils.isEmpty(uri.getQuery())) {
                    // A POST with only query parameters still gets a map, so those parameters are
                    // encrypted too.
                    if (mParams == null)
                        mParams = new HashMap<>();
                    for (String key : uri.getQueryParameterNames()) {
                        mParams.put(key, uri.getQueryParameter(key));
                    }
                }
            }
            // Runs after the merge so the query values end up inside the encrypted payload; getUrl
            // later strips the query for non-GET requests.
            mEncryptParams = makeEncryptParams();
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String jsonString;
        try {
            // The charset comes from the Content-Type header; if it is unsupported, decoding falls
            // back to the platform default.
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            jsonString = new String(response.data);
        }
        // The whole body text is decrypted before JSON parsing, with the same mode argument used
        // for encryption.
        if (useEncrypt)
            jsonString = FennemexCodecUtil.decrypt(3, jsonString);
        if (LogUtil.logEnabled())
            Log.d("GsonRequest", getUrl() + ", response=" + jsonString);
        try {
            // Only JsonSyntaxException becomes a ParseError; an empty body makes fromJson return
            // null, which is delivered as a success.
            T parsedObject = createGson().fromJson(jsonString, mType);
            return Response.success(parsedObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException jse) {
            //数据解析出错
            jse.printStackTrace();
            return Response.error(new ParseError(jse));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mResponseListener != null)
            mResponseListener.onResponse(response);
    }

    @Override
    public String getUrl() {
        String url = super.getUrl();
        if (Method.GET == getMethod()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            if (mParams != null && !mParams.isEmpty()) {
                for (String key : mParams.keySet()) {
                    builder.appendQueryParameter(key, mParams.get(key));
                }
            }
            url = builder.toString();
            if (!useEncrypt)
                return url;
            // For an encrypted GET, the decoded query (x=1&a=2 in that example) is encrypted as a
            // whole and becomes the single "data" parameter.
            Uri uri = Uri.parse(url);
            String rawQuery = uri.getQuery();
            if (TextUtils.isEmpty(rawQuery))
                return url;
            Uri.Builder builder2 = uri.buildUpon();
            // clearQuery is only available from Honeycomb; older versions clear the query through
            // query(null).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder2 = builder2.clearQuery();
            } else {
                builder2 = builder2.query(null);
            }
            String encryptData = FennemexCodecUtil.encrypt(3, rawQuery);
            builder2.appendQueryParameter("data", encryptData);
            url = builder2.toString();
        } else {
            // Other methods carry their params in getParams, so the URL is returned unchanged when
            // not encrypting.
            if (!useEncrypt)
                return url;
            //非GET请求：URI query中的参数已并入加密参数，这里去掉query
            Uri uri = Uri.parse(url);
            String rawQuery = uri.getQuery();
            if (TextUtils.isEmpty(rawQuery))
                return url;
            Uri.Builder builder = uri.buildUpon();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder = builder.clearQuery();
            } else {
                builder = builder.query(null);
            }
            url = builder.toString();
        }
        return url;
    }

    @Override
    public String getCacheKey() {
        // Non-POST requests, and POSTs without params, are keyed by getUrl alone. Other POSTs
        // append every plain param, so different bodies sent to the same URL get separate cache
        // keys.
        if (Method.POST != getMethod()
                || mParams == null || mParams.isEmpty()) {
            return getUrl();
        }
        //POST请求：把参数也视为URL请求的一部分
        Uri.Builder builder = Uri.parse(getUrl()).buildUpon();
        for (String key : mParams.keySet()) {
            builder.appendQueryParameter(key, mParams.get(key));
        }
        return builder.toString();
    }

    @Override
    public Map<String, String> getParams() {
        // When encrypting, this is the single-entry "data" map; otherwise it is the raw params,
        // which may be null.
        return useEncrypt ? mEncryptParams : mParams;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Every request sends exactly one fixed PF header.
        headers.put("PF", "1");
        return headers;
    }
}
