/*
 * Glide bitmap transformation that center-crops an image to the target size, then draws it through
 * a rounded-rectangle path that rounds only the corners chosen by a CornerType. transform calls
 * CenterCrop's transform first. roundCrop then paints the cropped bitmap through a BitmapShader
 * into an ARGB_4444 bitmap, and drawRoundRect turns the corner type into the eight radii that
 * drawPath hands to Path.addRoundRect. The static factories take a radius in dip, which the
 * constructor turns into pixels. equals, hashCode and updateDiskCacheKey all depend on the radius
 * and the corner type, and Glide uses them to tell cached results apart.
 */
package io.fennemex.oversea.customer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import io.fennemex.oversea.customer.CsSdkHelper;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundTransform extends CenterCrop {

    /**
     * Part of the cache key ID, so changing it changes the disk cache key of every output.
     */
    private static final int VERSION = 1;
    private static final String ID = "CsSdk.TopRoundTransform." + VERSION;
    /**
     * CHARSET is inherited from Glide's Key interface. Every instance writes these same bytes
     * first, so only the radius and corner bytes tell instances apart.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    /**
     * Every factory takes a radius in dip, with 8 used when none is given.
     */
    static RoundTransform topRound() {
        return new RoundTransform(8, CornerType.TOP);
    }

    static RoundTransform allRound() {
        return new RoundTransform(8, CornerType.ALL);
    }

    static RoundTransform allRound(int dip) {
        return new RoundTransform(dip, CornerType.ALL);
    }

    /**
     * Rounds all four corners with the given radius, like allRound(int).
     */
    static RoundTransform circle(int dip) {
        return new RoundTransform(dip, CornerType.ALL);
    }

    /**
     * Corner radius in pixels after the constructor's conversion.
     */
    private float mRadius;
    private CornerType mCornerType;

    private RoundTransform(float radius, CornerType cornerType) {
        // Converts dip to pixels using the game activity's display; with no activity, the value is
        // kept unchanged as pixels.
        if(CsSdkHelper.getGameActivity() != null) {
            mRadius = Util.dip2px(CsSdkHelper.getGameActivity(), radius);
        }else{
            mRadius = radius;
        }
        mCornerType = cornerType;
    }

    /**
     * Selects which corners get mRadius; the other corners stay square.
     */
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
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT,
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first so the rounded corners land on the edges of the output size.
        Bitmap transform = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, transform);
    }

    /**
     * 圆角裁剪
     *
     * @param pool   Bitmap池
     * @param source 需要裁剪的图片
     * @return 圆角图片
     */
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        // A null source yields null.
        if (source == null) return null;

        int width = source.getWidth();
        int height = source.getHeight();

        // Reuses a pooled bitmap of the same size when there is one; ARGB_4444 keeps an alpha
        // channel for the corner areas the path leaves undrawn.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP only affects pixels outside the source bounds, and the path never reaches those
        // because it matches the bitmap size.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        // drawPath appends one rounded rectangle to this empty path.
        Path path = new Path();

        drawRoundRect(canvas, paint, path, width, height);

        return result;
    }

    private void drawRoundRect(Canvas canvas, Paint paint, Path path, int width, int height) {
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, in that
        // order, as Path.addRoundRect reads them. For example, TOP sets indices 0 to 3 to mRadius
        // and leaves 4 to 7 at 0.
        switch (mCornerType) {
            case ALL: {
                float[] radii = new float[8];
                radii[0] = mRadius;
                radii[1] = mRadius;
                radii[2] = mRadius;
                radii[3] = mRadius;
                radii[4] = mRadius;
                radii[5] = mRadius;
                radii[6] = mRadius;
                radii[7] = mRadius;
                drawPath(radii, canvas, paint, path, width, height);
                break;
            }

            case TOP_LEFT: {
                float[] radii = new float[8];
                radii[0] = mRadius;
                radii[1] = mRadius;
                radii[2] = 0;
                radii[3] = 0;
                radii[4] = 0;
                radii[5] = 0;
                radii[6] = 0;
                radii[7] = 0;
                drawPath(radii, canvas, paint, path, width, height);
                break;
            }

            case TOP_RIGHT: {
                float[] radii = new float[8];
                radii[0] = 0;
                radii[1] = 0;
                radii[2] = mRadius;
                radii[3] = mRadius;
                radii[4] = 0;
                radii[5] = 0;
                radii[6] = 0;
                radii[7] = 0;
                drawPath(radii, canvas, paint, path, width, height);
                break;
            }

            case BOTTOM_RIGHT: {
                float[] radii = new float[8];
                radii[0] = 0;
                radii[1] = 0;
                radii[2] = 0;
                radii[3] = 0;
                radii[4] = mRadius;
                radii[5] = mRadius;
                radii[6] = 0;
                radii[7] = 0;
                drawPath(radii, canvas, paint, path, width, height);
                break;
            }

            case BOTTOM_LEFT: {
                float[] radii = new float[8];
                radii[0] = 0;
                radii[1] = 0;
                radii[2] = 0;
                radii[3] = 0;
                radii[4] = 0;
                radii[5] = 0;
                radii[6] = mRadius;
                radii[7] = mRadius;
                drawPath(radii, canvas, paint, path, width, height);
                break;
            }

            case TOP: {
                float[] radii = new float[8];
                radii[0] = mRadius;
                radii[1] = mRadius;
                radii[2] = mRadius;
                radii[3] = mRadius;
                radii[4] = 0;
                radii[5] = 0;
                radii[6] = 0;
                radii[7] = 0;
                drawPath(radii, canvas, paint, path, width, height);
                break;
            }

            case BOTTOM: {
                float[] radii = new float[8];
                radii[0] = 0;
                radii[1] = 0;
                radii[2] = 0;
                radii[3] = 0;
                radii[4] = mRadius;
                radii[5] = mRadius;
                radii[6] = mRadius;
                radii[7] = mRadius;
                drawPath(radii, canvas, paint, path, width, height);
                break;
            }

            case LEFT: {
                float[] radii = new float[8];
                radii[0] = mRadius;
                radii[1] = mRadius;
                radii[2] = 0;
                radii[3] = 0;
                radii[4] = 0;
                radii[5] = 0;
                radii[6] = mRadius;
                radii[7] = mRadius;
                drawPath(radii, canvas, paint, path, width, height);
                break;
            }

            case RIGHT: {
                float[] radii = new float[8];
                radii[0] = 0;
                radii[1] = 0;
                radii[2] = mRadius;
                radii[3] = mRadius;
                radii[4] = mRadius;
                radii[5] = mRadius;
                radii[6] = 0;
                radii[7] = 0;
                drawPath(radii, canvas, paint, path, width, height);
                break;
            }

            // Diagonal pair: indices 0,1 give the top-left corner and 4,5 give the bottom-right.
            case TOP_LEFT_BOTTOM_RIGHT: {
                float[] radii = new float[8];
                radii[0] = mRadius;
                radii[1] = mRadius;
                radii[2] = 0;
                radii[3] = 0;
                radii[4] = mRadius;
                radii[5] = mRadius;
                radii[6] = 0;
                radii[7] = 0;
                drawPath(radii, canvas, paint, path, width, height);
                break;
            }

            case TOP_RIGHT_BOTTOM_LEFT: {
                float[] radii = new float[8];
                radii[0] = 0;
                radii[1] = 0;
                radii[2] = mRadius;
                radii[3] = mRadius;
                radii[4] = 0;
                radii[5] = 0;
                radii[6] = mRadius;
                radii[7] = mRadius;
                drawPath(radii, canvas, paint, path, width, height);
                break;
            }

            // Three corners are rounded; only bottom-left, at indices 6 and 7, stays square.
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT: {
                float[] radii = new float[8];
                radii[0] = mRadius;
                radii[1] = mRadius;
                radii[2] = mRadius;
                radii[3] = mRadius;
                radii[4] = mRadius;
                radii[5] = mRadius;
                radii[6] = 0;
                radii[7] = 0;
                drawPath(radii, canvas, paint, path, width, height);
                break;
            }

            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT: {
                float[] radii = new float[8];
                radii[0] = 0;
                radii[1] = 0;
                radii[2] = mRadius;
                radii[3] = mRadius;
                radii[4] = mRadius;
                radii[5] = mRadius;
                radii[6] = mRadius;
                radii[7] = mRadius;
                drawPath(radii, canvas, paint, path, width, height);
                break;
            }

            // Every CornerType constant has a case above, so only a constant added without a case
            // reaches here.
            default: {
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
            }

        }
    }

    private void drawPath(float[] radii, Canvas canvas, Paint paint, Path path, int width, int height) {
        // The rectangle spans the whole bitmap, so only the areas cut off at the rounded corners
        // are left undrawn.
        path.addRoundRect(new RectF(0f, 0f, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * Two RoundTransforms count as equal only when radius and corner type match, and hashCode and
     * the disk cache key include both, so Glide keeps results made with other settings apart.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundTransform)) return false;
        RoundTransform other = (RoundTransform) o;
        return Float.compare(other.mRadius, mRadius) == 0 && other.mCornerType == mCornerType;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes: four for the float radius and four for the enum ordinal, the same fields
        // equals compares. Reordering CornerType constants changes the ordinals and so changes the
        // keys.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(mRadius).putInt(mCornerType.ordinal()).array());
    }

    @Override
    public int hashCode() {
        // Mixes the radius bits and the corner ordinal into a fixed seed, so transforms that are
        // equal give equal hashes, as equals requires.
        return 31 * (31 * 659286194 + Float.floatToIntBits(mRadius)) + mCornerType.ordinal();
    }
}
