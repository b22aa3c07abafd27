package io.fennemex.oversea.common.volley.toolbox.bitmap.decorator;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Rounds the corners of a bitmap; the radius is a part of half the shorter side, so 1 gives a circle
 * (or a capsule) and 0 square corners.
 */
public class PercentRoundCornerDecorator implements BitmapDecorator {

    /**
     * One instance shared by every user, so a percent set here changes the corners of all later
     * decorations.
     */
    private static final PercentRoundCornerDecorator INSTANCE = new PercentRoundCornerDecorator();

    /**
     * Volatile because it may be set on one thread and read on the thread that decodes bitmaps.
     */
    private volatile float mRoundPercent;

    public static PercentRoundCornerDecorator getInstance() {
        return INSTANCE;
    }

    public void setRoundPercent(float roundPercent) {
        mRoundPercent = roundPercent;
    }

    @Override
    public Bitmap decorate(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Example: a 200x100 bitmap at 0.5 gives 100 / 2 * 0.5 = 25 px corners.
        float radius = Math.min(w, h) / 2f * mRoundPercent;
        // ARGB_8888 keeps the cut corners transparent whatever the source config.
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rect is exactly the bitmap's size, so CLAMP never shows and each source pixel lands
        // at its own place.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        return out;
    }
}
