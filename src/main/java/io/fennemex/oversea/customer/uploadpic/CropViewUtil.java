package io.fennemex.oversea.customer.uploadpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap loading for the crop screen (the customer-service copy of distribute.ui.CropViewUtil,
 * reading through the given context): a picture larger than the asked size is sampled and scaled
 * down to it, turned upright by its EXIF orientation.
 */
class CropViewUtil {

    /**
     * A size of 0 or less follows the other side's ratio; with both, the picture keeps its size.
     */
    static Bitmap compressBitmapIfLarger(Context context, Uri uri, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size; no pixels are loaded.
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        int[] req = safeReqSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        int sample = 1;
        // Doubles while one more halving still covers both asked sides. Example: 4000x3000 asked
        // 1000x1000 gives sample 2 (4000/4=1000, but 3000/4=750<1000), decoding 2000x1500.
        while (options.outWidth / (sample * 2) >= req[0] && options.outHeight / (sample * 2) >= req[1]) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decode(context, uri, options);
        int degree = getPictureDegree(context, uri);
        // Returned as is only when it already fits and needs no turning.
        if (bitmap.getWidth() <= req[0] && bitmap.getHeight() <= req[1] && degree == 0) {
            return bitmap;
        }
        // min() keeps a smaller picture from being scaled up; it is then only turned.
        return scaleBitmap(bitmap, Math.min(req[0], bitmap.getWidth()), Math.min(req[1], bitmap.getHeight()), degree);
    }

    /**
     * Scales by the smaller ratio, so the result fits in reqWidth x reqHeight and keeps its shape.
     */
    static Bitmap scaleBitmap(Bitmap bitmap, int reqWidth, int reqHeight, int rotate) {
        return io.fennemex.oversea.distribute.ui.CropViewUtil.scaleBitmap(bitmap, reqWidth, reqHeight, rotate);
    }

    private static int[] safeReqSize(int width, int height, int reqWidth, int reqHeight) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("bitmap width and height must be greater than zero");
        }
        // Throws unless both decoded sides are positive.
        if (reqWidth <= 0 && reqHeight <= 0) {
            return new int[]{width, height};
        }
        if (reqWidth <= 0) {
            // 1f makes this float maths, so the product can't overflow int. Example: 4000x3000
            // with reqHeight 600 gives reqWidth 800.
            reqWidth = (int) (1f * reqHeight * width / height);
        } else if (reqHeight <= 0) {
            reqHeight = (int) (1f * reqWidth * height / width);
        }
        return new int[]{reqWidth, reqHeight};
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        // A new stream for each pass, since decoding consumes it.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int getPictureDegree(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Flipped or transposed orientations, and any read failure, count as 0 degrees.
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
