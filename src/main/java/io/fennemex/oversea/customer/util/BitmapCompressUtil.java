package io.fennemex.oversea.customer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Compresses a picture to a JPEG copy in the cache folder before it is uploaded.
 */
public class BitmapCompressUtil {

    /**
     * Where the compressed copy of a source file is kept: under the source's own file name, which
     * the server answers with so that callers can match uploads to their local paths.
     */
    public static String getCompressFileName(Context context, String sourcePath) {
        File dir = new File(context.getCacheDir(), "dgcs_compress");
        // Only the file name is kept, so same-named sources in different folders share one copy
        // and overwrite it. A null path gives the name "null".
        return new File(dir, new File(String.valueOf(sourcePath)).getName()).getAbsolutePath();
    }

    /**
     * Writes the picture as JPEG at the given quality, lowering it step by step while the result
     * is larger than maxBytes (down to quality 10); returns the copy's path, null when the source
     * can't be read or written.
     */
    public static String compressByQuality(Context context, String sourcePath, int quality, long maxBytes) {
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);
        if (bitmap == null) return null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // A maxBytes of 0 or less turns the loop off. Steps are 10, so a start of 85 runs 75,
            // 65, … 15, 5 and can end below 10.
            while (maxBytes > 0 && out.size() > maxBytes && quality > 10) {
                quality -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            File target = new File(getCompressFileName(context, sourcePath));
            // The mkdirs result is ignored; a failed write lands in the catch and returns null.
            target.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(target)) {
                out.writeTo(fos);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            // Recycled on every path; the bitmap never leaves this method.
            bitmap.recycle();
        }
    }
}
