/*
 * Wraps the connection's output stream so each write is counted against the body length and
 * reported to the request as a fraction. Requests that do not implement the listener, or have no
 * known length, get the plain stream.
 */
package io.fennemex.oversea.common.volley.toolbox;

import com.android.volley.Request;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Volley's HurlStack that tells a request implementing {@link MultipartProgressListener} how much of
 * its body has been written.
 */
public class HurlStack extends com.android.volley.toolbox.HurlStack {

    public interface MultipartProgressListener {
        /** @param progress the part of the body written so far, 0..1 */
        void onProgressChanged(float progress);
    }

    @Override
    protected OutputStream createOutputStream(Request<?> request, HttpURLConnection connection, int length)
            throws IOException {
        OutputStream out = super.createOutputStream(request, connection, length);
        // Without a positive length there is no total to divide by, so no progress is reported.
        if (!(request instanceof MultipartProgressListener) || length <= 0) {
            return out;
        }
        final MultipartProgressListener listener = (MultipartProgressListener) request;
        final float total = length;
        // Example: after 500 of 2000 bytes progress is 500 / 2000 = 0.25. The array write is
        // overridden because FilterOutputStream would otherwise pass it on byte by byte; here it
        // goes through in one call and reports once.
        return new FilterOutputStream(out) {
            private long written;

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                listener.onProgressChanged(++written / total);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                written += len;
                listener.onProgressChanged(written / total);
            }
        };
    }
}
