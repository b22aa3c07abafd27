package io.fennemex.oversea.customer.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable whose picture can be swapped after it was handed out (an Html image that is loaded
 * later); it draws the drawable it holds, or nothing.
 */
public class DrawableWrapper extends Drawable {
    private Drawable drawable;

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Asks the view holding this drawable to redraw with the new picture.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Bounds are not passed on; the held drawable draws at its own bounds.
        if (drawable != null) drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter given while nothing is held are not kept for a later drawable.
        if (drawable != null) drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (drawable != null) drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable != null ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
    }
}
