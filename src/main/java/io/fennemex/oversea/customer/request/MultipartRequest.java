/*
 * Uploads text fields and files as a multipart POST, parses the Gson response as GsonRequest does,
 * and reports upload progress to an optional listener. Files are grouped by part name. The body is
 * built either as bytes by getBody or as an entity by getStreaming. Each builder checks the host
 * at call time, so encryption replaces the text fields with one "data" field while file parts are
 * sent unchanged. The Content-Type, which includes the boundary, is only known after one of these
 * builders has run.
 */
package io.fennemex.oversea.customer.request;

import android.util.Log;

import com.google.gson.JsonSyntaxException;

import io.fennemex.oversea.customer.util.LogUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import io.fennemex.oversea.customer.volley.toolbox.HurlStack;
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

public class MultipartRequest<T> extends BaseGsonRequest<T> implements HurlStack.MultipartProgressListener {
    private static final String TAG = MultipartRequest.class.getSimpleName();
    /**
     * Sixty seconds, used as the initial socket timeout.
     */
    private static final int MULTIPART_TIMEOUT_MS = 60 * 1000;
    /**
     * Null until getBody or getStreaming has run, so getBodyContentType returns a value only after
     * one of them.
     */
    private String mContentType;
    /**
     * Part name mapped to the files sent under that name; addFile creates a LinkedHashMap so part
     * order follows insertion.
     */
    private Map<String, List<File>> mFileParams;
    private Type mType;
    private Response.Listener<T> mResponseListener;
    private UploadProgressListener mProgressListener;

    /**
     * Same as the main constructor plus a progress listener; without one, onProgressChanged does
     * nothing.
     */
    public MultipartRequest(String url, Type type, Map<String, String> params,
                              Map<String, List<File>> files,
                              UploadProgressListener progressListener,
                              Response.Listener<T> listener,
                              Response.ErrorListener errorListener) {
        this(url, type, params, files, listener, errorListener);
        mProgressListener = progressListener;
    }

    public MultipartRequest(String url, Type type, Map<String, String> params,
                            Map<String, List<File>> files,
                            Response.Listener<T> listener,
                            Response.ErrorListener errorListener) {
        super(Method.POST, url, params, errorListener);
        mResponseListener = listener;
        mType = type;
        mFileParams = files;
        // One retry; with a backoff multiplier of 1.0, Volley doubles the timeout, so the retry
        // waits 120 s.
        setRetryPolicy(new DefaultRetryPolicy(MULTIPART_TIMEOUT_MS, 1, 1.0F));
    }

    /**
     * Creates the map and the per-name list lazily; repeated names add more parts that share the
     * name.
     */
    public void addFile(String name, File file) {
        if (mFileParams == null)
            mFileParams = new LinkedHashMap<>();
        List<File> files = mFileParams.get(name);
        if (files == null) {
            files = new ArrayList<>();
            mFileParams.put(name, files);
        }
        files.add(file);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String jsonString;
        try {
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            jsonString = new String(response.data);
        }
        // Decrypted only when a body builder has set useEncrypt, since the constructor leaves it
        // at its default false.
        if (useEncrypt) {
            jsonString = FennemexCodecUtil.decrypt(3, jsonString);
        }
        if (LogUtil.logEnabled())
            Log.d("GsonRequest", getUrl() + ", response=" + jsonString);
        try {
            T parsedObject = createGson().fromJson(jsonString, mType);
            return Response.success(parsedObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException jse) {
            //数据解析出错
            jse.printStackTrace();
            return Response.error(new ParseError(jse));
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            final String charset = getParamsEncoding();
            Charset ce = Charset.forName(charset);
            // STRICT mode, a generated boundary (null), and the params encoding for text parts.
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.STRICT, null, ce);
            //数据加密
            useEncrypt = shouldUseEncrypt(getUrl());
            if (useEncrypt)
                mParams = makeEncryptParams();
            if (mParams != null && !mParams.isEmpty()) {
                for (Map.Entry<String, String> pair : mParams.entrySet()) {
                    String value = pair.getValue();
                    // Null values become empty text parts.
                    if (value == null)
                        value = "";
                    entity.addPart(pair.getKey(), new StringBody(value, ce));
                }
            }
            if (mFileParams != null && !mFileParams.isEmpty()) {
                for (String key : mFileParams.keySet()) {
                    List<File> files = mFileParams.get(key);
                    // Names with no files are skipped; each file becomes its own part under the
                    // name.
                    if (files == null || files.isEmpty())
                        continue;
                    for (File file : files) {
                        entity.addPart(key, new FileBody(file));
                    }
                }
            }
            // Saved for getBodyContentType so the header carries the same boundary as the body.
            mContentType = entity.getContentType().getValue();
            // The whole body, file contents included, is written into memory.
            entity.writeTo(bos);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    @Override
    public MultipartEntity getStreaming() throws IOException {
        final String charset = getParamsEncoding();
        Charset ce = Charset.forName(charset);
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.STRICT, null, ce);
        try {
            //数据加密
            useEncrypt = shouldUseEncrypt(getUrl());
            // Unlike getBody, mParams is left untouched and the encrypted map stays local.
            Map<String, String> params = mParams;
            if (useEncrypt)
                params = makeEncryptParams();
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> pair : params.entrySet()) {
                    String value = pair.getValue();
                    if (value == null)
                        value = "";
                    entity.addPart(pair.getKey(), new StringBody(value, ce));
                }
            }
            if (mFileParams != null && !mFileParams.isEmpty()) {
                for (String key : mFileParams.keySet()) {
                    List<File> files = mFileParams.get(key);
                    if (files == null || files.isEmpty())
                        continue;
                    for (File file : files) {
                        entity.addPart(key, new FileBody(file));
                    }
                }
            }
            // The entity is returned unwritten; whoever streams it writes the parts.
            mContentType = entity.getContentType().getValue();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }

    @Override
    public String getBodyContentType() {
        return mContentType;
    }

    @Override
    protected void deliverResponse(T response) {
        if (mResponseListener != null)
            mResponseListener.onResponse(response);
    }

    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public void onProgressChanged(float totalProgress) {
        if (mProgressListener != null)
            mProgressListener.uploadProgressChanged(totalProgress);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Every upload sends exactly one fixed PF header.
        Map<String, String> headers = new HashMap<>();
        headers.put("PF", "1");
        return headers;
    }

    @Override
    public boolean isStreaming() {
        return true;
    }

    /**
     * Receives the value passed to onProgressChanged.
     */
    public interface UploadProgressListener {
        void uploadProgressChanged(float progressChange);
    }
}
