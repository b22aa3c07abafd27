/*
 * Shows network images like Volley's NetworkImageView, but hands every non-null bitmap set on it
 * to an optional BitmapDecorator first, so the decorated copy is what gets drawn.
 */
package io.fennemex.oversea.common.volley.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import io.fennemex.oversea.common.volley.toolbox.bitmap.decorator.BitmapDecorator;

/**
 * Volley's NetworkImageView that passes each bitmap it shows through a {@link BitmapDecorator}.
 */
public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {

    /**
     * Read on each setImageBitmap call, so changing it affects only bitmaps set afterwards, not
     * the one already on screen.
     */
    private BitmapDecorator mBitmapDecorator;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Null shows bitmaps as they are. */
    public void setBitmapDecorator(BitmapDecorator decorator) {
        mBitmapDecorator = decorator;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap skips the decorator, so decorate never receives null; otherwise the bitmap
        // returned by the decorator replaces the original.
        super.setImageBitmap(bm != null && mBitmapDecorator != null ? mBitmapDecorator.decorate(bm) : bm);
    }
}
