/*
 * Glide bitmap transformation that center-crops an image to the requested size and then redraws it
 * with selected corners rounded. A CornerType picks which of the four corners get the radius.
 * drawRoundRect turns it into the eight-value radii array of Path.addRoundRect, and drawPath fills
 * that rounded rectangle with the cropped image through a BitmapShader. The radius is converted by
 * Util.dip2px when the SDK's game activity is available. equals, hashCode and updateDiskCacheKey
 * together make Glide reuse cached results only for the same radius and corner type.
 */
package io.fennemex.oversea.chat.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.customer.util.Util;

import java.security.MessageDigest;

public class RoundTransform extends CenterCrop {

    /**
     * Written as the start of the disk cache key, followed by the radius and corner type.
     */
    private static final String ID = "ChatSdk.TopRoundTransform.1";
    /**
     * Encoded once with the charset inherited from Glide's Key interface, the same charset used
     * for the radius and corner suffix in the cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    private static final int VERSION = 1;

    public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        TOP_LEFT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_LEFT,
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT
    }

    /**
     * Holds the radius after conversion in the constructor. It takes part in equals and the disk
     * cache key, so instances built from the same value under the same conversion match.
     */
    private float mRadius;
    private CornerType mCornerType;

    /**
     * topRound and allRound() use 8. circle passes its size through as the radius, with all
     * corners rounded.
     */
    static RoundTransform topRound() {
        return new RoundTransform(8, CornerType.TOP);
    }

    static RoundTransform allRound() {
        return new RoundTransform(8, CornerType.ALL);
    }

    static RoundTransform allRound(int radius) {
        return new RoundTransform(radius, CornerType.ALL);
    }

    static RoundTransform circle(int size) {
        return new RoundTransform(size, CornerType.ALL);
    }

    private RoundTransform(float radius, CornerType cornerType) {

        // When the activity exists, Util.dip2px converts the given value using it; otherwise the
        // value is stored unchanged as pixels.
        if (ChatSdkHelper.getGameActivity() != null) {
            this.mRadius = Util.dip2px(ChatSdkHelper.getGameActivity(), radius);
        } else {
            this.mRadius = radius;
        }
        this.mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                               int outWidth, int outHeight) {
        // CenterCrop first scales and crops to outWidth by outHeight, so the rounding is applied
        // to the final output size.
        Bitmap transform = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, transform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int width = source.getWidth();
        int height = source.getHeight();

        // The output comes from Glide's bitmap pool at the cropped size in ARGB_4444, which has an
        // alpha channel for the clipped corners. It is created directly if the pool returns null.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // With CLAMP tiling the shader paints the source pixel at the same canvas position, so
        // filling the path copies the image only inside the rounded shape. Antialiasing smooths
        // the curved edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        Path path = new Path();
        drawRoundRect(canvas, paint, path, width, height);
        return bitmap;
    }

    private void drawRoundRect(Canvas canvas, Paint paint, Path path, int width, int height) {
        // The radii array holds x and y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left, so indices 0-1, 2-3, 4-5 and 6-7 map to those corners.
        // Example: TOP sets indices 0-3 to mRadius and 4-7 to 0, which rounds only the upper two
        // corners.
        switch (mCornerType) {
            case ALL: {
                float[] radius = new float[8];
                radius[0] = radius[1] = mRadius;
                radius[2] = radius[3] = mRadius;
                radius[4] = radius[5] = mRadius;
                radius[6] = radius[7] = mRadius;
                drawPath(radius, canvas, paint, path, width, height);
                break;
            }
            case TOP_LEFT: {
                float[] radius = new float[8];
                radius[0] = radius[1] = mRadius;
                radius[2] = radius[3] = 0.0f;
                radius[4] = radius[5] = 0.0f;
                radius[6] = radius[7] = 0.0f;
                drawPath(radius, canvas, paint, path, width, height);
                break;
            }
            case TOP_RIGHT: {
                float[] radius = new float[8];
                radius[0] = radius[1] = 0.0f;
                radius[2] = radius[3] = mRadius;
                radius[4] = radius[5] = 0.0f;
                radius[6] = radius[7] = 0.0f;
                drawPath(radius, canvas, paint, path, width, height);
                break;
            }
            case BOTTOM_RIGHT: {
                float[] radius = new float[8];
                radius[0] = radius[1] = 0.0f;
                radius[2] = radius[3] = 0.0f;
                radius[4] = radius[5] = mRadius;
                radius[6] = radius[7] = 0.0f;
                drawPath(radius, canvas, paint, path, width, height);
                break;
            }
            case BOTTOM_LEFT: {
                float[] radius = new float[8];
                radius[0] = radius[1] = 0.0f;
                radius[2] = radius[3] = 0.0f;
                radius[4] = radius[5] = 0.0f;
                radius[6] = radius[7] = mRadius;
                drawPath(radius, canvas, paint, path, width, height);
                break;
            }
            case TOP: {
                float[] radius = new float[8];
                radius[0] = radius[1] = mRadius;
                radius[2] = radius[3] = mRadius;
                radius[4] = radius[5] = 0.0f;
                radius[6] = radius[7] = 0.0f;
                drawPath(radius, canvas, paint, path, width, height);
                break;
            }
            case BOTTOM: {
                float[] radius = new float[8];
                radius[0] = radius[1] = 0.0f;
                radius[2] = radius[3] = 0.0f;
                radius[4] = radius[5] = mRadius;
                radius[6] = radius[7] = mRadius;
                drawPath(radius, canvas, paint, path, width, height);
                break;
            }
            case LEFT: {
                float[] radius = new float[8];
                radius[0] = radius[1] = mRadius;
                radius[2] = radius[3] = 0.0f;
                radius[4] = radius[5] = 0.0f;
                radius[6] = radius[7] = mRadius;
                drawPath(radius, canvas, paint, path, width, height);
                break;
            }
            case RIGHT: {
                float[] radius = new float[8];
                radius[0] = radius[1] = 0.0f;
                radius[2] = radius[3] = mRadius;
                radius[4] = radius[5] = mRadius;
                radius[6] = radius[7] = 0.0f;
                drawPath(radius, canvas, paint, path, width, height);
                break;
            }
            case TOP_LEFT_BOTTOM_RIGHT: {
                float[] radius = new float[8];
                radius[0] = radius[1] = mRadius;
                radius[2] = radius[3] = 0.0f;
                radius[4] = radius[5] = mRadius;
                radius[6] = radius[7] = 0.0f;
                drawPath(radius, canvas, paint, path, width, height);
                break;
            }
            case TOP_RIGHT_BOTTOM_LEFT: {
                float[] radius = new float[8];
                radius[0] = radius[1] = 0.0f;
                radius[2] = radius[3] = mRadius;
                radius[4] = radius[5] = 0.0f;
                radius[6] = radius[7] = mRadius;
                drawPath(radius, canvas, paint, path, width, height);
                break;
            }
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT: {
                float[] radius = new float[8];
                radius[0] = radius[1] = mRadius;
                radius[2] = radius[3] = mRadius;
                radius[4] = radius[5] = mRadius;
                radius[6] = radius[7] = 0.0f;
                drawPath(radius, canvas, paint, path, width, height);
                break;
            }
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT: {
                float[] radius = new float[8];
                radius[0] = radius[1] = 0.0f;
                radius[2] = radius[3] = mRadius;
                radius[4] = radius[5] = mRadius;
                radius[6] = radius[7] = mRadius;
                drawPath(radius, canvas, paint, path, width, height);
                break;
            }
            default: {
                // Any CornerType without a case above throws here while the transform runs.
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
            }
        }
    }

    private void drawPath(float[] radius, Canvas canvas, Paint paint, Path path, int width, int height) {
        // Each call receives a new Path from roundCrop, so only this one rounded rectangle is
        // filled.
        path.addRoundRect(new RectF(0, 0, width, height), radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * RoundTransforms are equal only when radius and corner type match; all hash the same.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundTransform) {
            RoundTransform other = (RoundTransform) o;
            // Radii are compared with Float.compare, so they must match exactly to be equal.
            return Float.compare(other.mRadius, mRadius) == 0 && other.mCornerType == mCornerType;
        } else {
            return false;
        }
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is the ID bytes followed by the radius and corner name; a radius of 8.0 with all
        // corners appends 8.0_ALL. Changing ID or this format makes earlier cached transformed
        // images unreachable.
        messageDigest.update(ID_BYTES);
        messageDigest.update((mRadius + "_" + mCornerType.name()).getBytes(CHARSET));
    }

    @Override
    public int hashCode() {
        // Equal transforms return the same value, as equals requires; instances that differ in
        // radius or type are told apart only by equals.
        return 1635230922;
    }


}
