/*
 * Volley HTTP stack that sends requests of the customer-service Request type with isStreaming true
 * itself and gives all others to the parent. For a streamed request it opens the connection,
 * merges headers, picks fixed-length or chunked mode from the entity length, writes the multipart
 * entity through the parent's output stream and builds Volley's HttpResponse from the connection.
 * Response bodies read through createInputStream are wrapped by FileDownloadProgressUtil.track
 * under the request's cache key.
 */
package io.fennemex.oversea.customer.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.toolbox.HttpResponse;

import io.fennemex.oversea.customer.volley.Request;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The publishing SDK's HurlStack (upload progress) that also streams the multipart entity of a
 * request whose isStreaming is true, and reports download progress to {@link FileDownloadProgressUtil}
 * under the request's cache key.
 */
public class HurlStack extends io.fennemex.oversea.common.volley.toolbox.HurlStack {

    @Override
    public HttpResponse executeRequest(com.android.volley.Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Plain Volley requests, and customer-service requests that are not streaming, take the
        // parent's path unchanged.
        if (!(request instanceof Request) || !((Request<?>) request).isStreaming()) {
            return super.executeRequest(request, additionalHeaders);
        }
        MultipartEntity entity = ((Request<?>) request).getStreaming();
        HttpURLConnection connection = createConnection(new URL(request.getUrl()));
        connection.setConnectTimeout(request.getTimeoutMs());
        connection.setReadTimeout(request.getTimeoutMs());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        // The extra headers go in first, so a request header of the same name overrides them.
        Map<String, String> headers = new HashMap<>(additionalHeaders);
        headers.putAll(request.getHeaders());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // Set after the loop so the entity's content type, with its multipart boundary, wins over
        // any Content-Type header given above.
        connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
        long length = entity.getContentLength();
        // A known length that fits in an int uses fixed-length mode; an unknown (negative) length
        // or one above Integer.MAX_VALUE, such as a 3 GB entity, falls back to chunked mode with
        // the default chunk size.
        if (length >= 0 && length <= Integer.MAX_VALUE) {
            connection.setFixedLengthStreamingMode((int) length);
        } else {
            // Reset to -1 so the int cast below passes "unknown" rather than a truncated size.
            length = -1;
            connection.setChunkedStreamingMode(0);
        }
        // The parent's output stream is used so its upload reporting covers the streamed body too;
        // closing it in finally happens even when writeTo fails.
        OutputStream out = createOutputStream(request, connection, (int) length);
        try {
            entity.writeTo(out);
        } finally {
            out.close();
        }
        // getResponseCode gives -1 when the reply is not valid HTTP, which is turned into an
        // IOException.
        int code = connection.getResponseCode();
        if (code == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        List<Header> responseHeaders = new ArrayList<>();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key; it is skipped so only
            // named headers reach Volley.
            if (field.getKey() != null) {
                for (String value : field.getValue()) {
                    responseHeaders.add(new Header(field.getKey(), value));
                }
            }
        }
        // getContentLength is -1 when the server sends no length.
        return new HttpResponse(code, responseHeaders, connection.getContentLength(),
                createInputStream(request, connection));
    }

    @Override
    protected InputStream createInputStream(com.android.volley.Request<?> request, HttpURLConnection connection) {
        // track returns the stream unwrapped when no callback is registered for the cache key or
        // the content length is not above 0.
        return FileDownloadProgressUtil.track(request.getCacheKey(), super.createInputStream(request, connection),
                connection.getContentLength());
    }
}
