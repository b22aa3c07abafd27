/*
 * Small blocking helpers that read a whole text stream into a string and overwrite a file with
 * encoded text, swallowing errors instead of throwing.
 */
package io.fennemex.oversea.customer.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class IoUtil {

    public static String readTextStream(InputStream in, String encoding) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in, encoding));
            String line;
            // readLine strips line terminators and none are added back, so an input of a, newline,
            // b comes out as ab.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            // return whatever has been read so far
        } finally {
            try {
                if (reader != null) {
                    // Closing the reader also closes the caller's stream.
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
        return builder.toString();
    }

    public static void saveFile(File file, String content, String encoding) {
        OutputStream out = null;
        try {
            // false means truncate: any existing content is replaced, not appended to.
            out = new FileOutputStream(file, false);
            out.write(content.getBytes(encoding));
            out.flush();
        } catch (Exception e) {
            // Failures, including an unknown encoding, are only logged, and the file may already
            // have been truncated.
            LogUtil.e("IoUtil", "saveFile error:" + e.getMessage());
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }

}
