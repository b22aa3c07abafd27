/*
 * Volley POST request that uploads string fields and files as one multipart/form-data body and
 * parses the JSON reply with Gson. Each getBody call decides encryption from the current URL and
 * restores the plain params kept from its first call. When encrypting, it swaps those params for
 * the single "data" entry before writing every part. getBodyContentType returns the
 * boundary-bearing type recorded by getBody, so it is null until getBody has run. Upload progress
 * reported by the HTTP stack is forwarded to an optional listener.
 */
package io.fennemex.oversea.distribute.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import io.fennemex.oversea.common.volley.toolbox.HurlStack;
import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.security.FennemexCodecUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 大数据量文件上传
 */
public class MultipartRequest<T> extends BaseGsonRequest<T>
        implements HurlStack.MultipartProgressListener {

    private final static String TAG = MultipartRequest.class.getSimpleName();
    /**
     * One minute in milliseconds: 1 × 60 × 1000 = 60000.
     */
    private final static int MULTIPART_TIMEOUT_MS = 1 * 60 * 1000;

    private Type mType;
    private Response.Listener<T> mResponseListener;
    private Map<String, List<File>> mFileParams;
    private UploadProgressListener mProgressListener;

    private String mContentType;

    private Map<String, String> mPlainParams;

    public MultipartRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener,
                            Map<String, String> params, Map<String, List<File>> fileParams, Type type) {
        super(Method.POST, url, params, errorListener);
        mResponseListener = listener;
        mType = type;
        mFileParams = fileParams;
        // The first attempt gets 60000 ms, and one retry is allowed. With a backoff multiplier of
        // 1.0, Volley's DefaultRetryPolicy raises the retry timeout to 60000 + 60000 × 1.0 =
        // 120000 ms.
        setRetryPolicy(new DefaultRetryPolicy(
                MULTIPART_TIMEOUT_MS,
                1,
                1.0f)
        );
    }

    public MultipartRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener,
                            Map<String, String> params, Map<String, List<File>> fileParams, Type type,
                            UploadProgressListener progressListener) {
        this(url, listener, errorListener, params, fileParams, type);
        mProgressListener = progressListener;
    }

    public interface UploadProgressListener {
        void uploadProgressChanged(float progress);
    }

    /**
     * A map created here is a LinkedHashMap, so keys keep their order, and each key's list keeps
     * files in the order they were added. A map passed to the constructor is used as is, and its
     * lists must accept add.
     */
    public void addFile(String param, File file) {
        if (mFileParams == null) {
            mFileParams = new LinkedHashMap<>();
        }
        List<File> fileList = mFileParams.get(param);
        if (fileList == null) {
            fileList = new ArrayList<>();
            mFileParams.put(param, fileList);
        }
        fileList.add(file);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String json;
        try {
            json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            json = new String(response.data);
        }
        // useEncrypt is only set inside getBody (it starts false), so decryption follows the
        // decision made when the body was written.
        if (useEncrypt) {
            json = FennemexCodecUtil.decrypt(1, json);
        }
        if (LogUtil.logEnabled()) {
            // Unlike GsonRequest, this log line goes only to the debug log, not through log(), so
            // LogUtil.logRequest does not receive it.
            Log.d("GsonRequest", getUrl() + ", response=" + json);
        }
        try {
            Gson gson = createGson();
            T result = gson.fromJson(json, mType);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Charset charset = Charset.forName(getParamsEncoding());
            MultipartEntity mpe = new MultipartEntity(HttpMultipartMode.STRICT, null, charset);
            // Recomputed from the current URL on every call, since Volley may call getBody again
            // on a retry.
            useEncrypt = shouldUseEncrypt(getUrl());
            // The first call saves the caller's params. Restoring them on later calls keeps a
            // retry from encrypting a map that already holds only "data".
            if (mPlainParams == null) {
                mPlainParams = mParams;
            }
            mParams = mPlainParams;
            if (useEncrypt) {
                // Replaces mParams with the encrypted map, built each time from the plain params
                // kept on the first call.
                mParams = makeEncryptParams();
            }
            // Each string entry becomes a text part encoded in the params charset.
            if (mParams != null && !mParams.isEmpty()) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    String value = entry.getValue();
                    if (value == null) {
                        // StringBody 不接受 null
                        value = "";
                    }
                    StringBody sb = new StringBody(value, charset);
                    mpe.addPart(entry.getKey(), sb);
                }
            }
            // Every file in a key's list becomes its own part under that key name. Null or empty
            // lists add nothing.
            if (mFileParams != null && !mFileParams.isEmpty()) {
                for (String name : mFileParams.keySet()) {
                    List<File> files = mFileParams.get(name);
                    if (files == null || files.isEmpty()) {
                        continue;
                    }
                    for (File file : files) {
                        FileBody fb = new FileBody(file);
                        mpe.addPart(name, fb);
                    }
                }
            }

            // The content type carries the boundary generated by this entity, so it must come from
            // the same instance that writes the body.
            mContentType = mpe.getContentType().getValue();
            mpe.writeTo(bos);

        } catch (UnsupportedEncodingException e) {
            // On a failure the error is only printed, and the bytes written so far are returned,
            // possibly an empty array.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        return mContentType;
    }

    @Override
    protected void deliverResponse(T response) {
        // Responses here go straight to the listener; no interceptor is consulted.
        if (mResponseListener != null) {
            mResponseListener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getParams() {
        // Returns the constructor params until getBody runs. After an encrypting getBody, it
        // returns the "data" map instead.
        return mParams;
    }

    @Override
    public void onProgressChanged(float progress) {
        if (mProgressListener != null) {
            mProgressListener.uploadProgressChanged(progress);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        final Map<String, String> headers = new HashMap<>();
        headers.put("PF", "1");
        return headers;
    }
}
