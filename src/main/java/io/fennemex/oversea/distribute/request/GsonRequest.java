/*
 * Volley request that decodes a JSON reply into the given Type with Gson. For hosts chosen by
 * shouldUseEncrypt, it encrypts outgoing parameters and decrypts the reply. The constructor fixes
 * useEncrypt once and, when encrypting, prebuilds the encrypted body map. getUrl either appends
 * params to the query (GET) or strips the query (other methods), and getParams returns the map
 * that matches the mode. Parsed results pass through the interceptor from
 * ResponseInterceptorManager before reaching the listener.
 */
package io.fennemex.oversea.distribute.request;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.security.FennemexCodecUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求加密：
 * 1.当url的主机地址为加密服务器时，不论 method 为POST或是GET，均将参数以 x-www-form-urlencoded
 * 的方法编码为字符串并加密，最后以data作为key值将加密所得字符串放在POST请求的body中或是加在URL的query之后。
 * 2.请求返回的数据，若为上述地址返回的，均应解密得到原始字符串。
 */
public class GsonRequest<T> extends BaseGsonRequest<T> {

    private Type mType;
    private Response.Listener<T> mResponseListener;
    private Map<String, String> mEncryptParams;

    public GsonRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener,
                       Map<String, String> params, Type type) {
        super(method, url, params, errorListener);
        mType = type;
        mResponseListener = listener;
        useEncrypt = shouldUseEncrypt(url);
        if (useEncrypt) {
            // getQueryParameterNames 需要 API 11
            if (Build.VERSION.SDK_INT >= 11 && Method.POST == method) {
                Uri uri = Uri.parse(url);
                String query = uri.getQuery();
                if (!TextUtils.isEmpty(query)) {
                    if (mParams == null) {
                        mParams = new HashMap<>();
                    }
                    for (String key : uri.getQueryParameterNames()) {
                        mParams.put(key, uri.getQueryParameter(key));
                    }
                }
            }

            // Built once here, so later changes to mParams do not reach the encrypted body that
            // getParams returns.
            mEncryptParams = makeEncryptParams();
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String json;
        try {
            // If the charset named in the Content-Type header is unsupported, the platform default
            // charset decodes the body.
            json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            json = new String(response.data);
        }
        if (useEncrypt) {
            // Replies from encrypted hosts are decrypted before they are logged and parsed.
            json = FennemexCodecUtil.decrypt(1, json);
        }
        if (LogUtil.logEnabled()) {
            log(getUrl(), false, json);
        }
        try {
            Gson gson = createGson();
            T result = gson.fromJson(json, mType);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // Malformed JSON becomes a ParseError for the error listener instead of an exception
            // thrown out of parsing.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        ResponseInterceptor interceptor = ResponseInterceptorManager.getInterceptor(this);
        // When the interceptor returns true, delivery stops and the listener is never called.
        if (interceptor != null && interceptor.onIntercept(response)) {
            return;
        }
        if (mResponseListener != null) {
            mResponseListener.onResponse(response);
        }
    }

    @Override
    public String getUrl() {
        String url = super.getUrl();
        if (getMethod() == Method.GET) {
            // get请求将参数自动加在url之后，需加密时再将query整体加密
            Uri.Builder b = Uri.parse(url).buildUpon();
            if (mParams != null && !mParams.isEmpty()) {
                for (String key : mParams.keySet()) {
                    b.appendQueryParameter(key, mParams.get(key));
                }
            }
            String realUrl = b.toString();
            if (!useEncrypt) {
                return realUrl;
            }
            Uri uri = Uri.parse(realUrl);
            String query = uri.getQuery();
            if (TextUtils.isEmpty(query)) {
                return realUrl;
            }
            b = uri.buildUpon();

            // clearQuery needs API 11, so older versions reset the query through query(null)
            // instead.
            return (Build.VERSION.SDK_INT >= 11 ? b.clearQuery() : b.query(null))
                    .appendQueryParameter("data", FennemexCodecUtil.encrypt(1, query)).toString();
        }
        if (!useEncrypt) {
            return url;
        }
        // 非get请求加密时，url中的参数已整合进加密参数，去掉url的query
        Uri uri = Uri.parse(url);
        String query = uri.getQuery();
        if (TextUtils.isEmpty(query)) {
            return url;
        }
        Uri.Builder b = uri.buildUpon();
        return (Build.VERSION.SDK_INT >= 11 ? b.clearQuery() : b.query(null)).toString();
    }

    @Override
    public String getCacheKey() {
        // A POST body is not part of the URL, so params are appended to give each parameter set
        // its own cache key. For encrypted requests these are the plain params, because getUrl has
        // already removed the query.
        if (getMethod() == Method.POST) {
            if (mParams != null && !mParams.isEmpty()) {
                Uri.Builder b = Uri.parse(getUrl()).buildUpon();
                for (String key : mParams.keySet()) {
                    b.appendQueryParameter(key, mParams.get(key));
                }
                return b.toString();
            }
        }
        return getUrl();
    }

    @Override
    public Map<String, String> getParams() {
        // Volley encodes this map as the form body, so an encrypted request sends only the "data"
        // entry.
        return useEncrypt ? mEncryptParams : mParams;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A fresh map is returned on each call, containing only the PF header.
        final Map<String, String> headers = new HashMap<>();
        headers.put("PF", "1");
        return headers;
    }

    /**
     * Hook that sees each parsed result before the listener; returning true consumes it.
     */
    public interface ResponseInterceptor {
        /**
         * 返回true，终止后续传递
         */
        boolean onIntercept(Object obj);
    }
}
