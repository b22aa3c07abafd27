/*
 * Image view that draws through its own matrix: updateMatrix fits the drawable into the view,
 * centres it and multiplies the fit by the current zoom. A ScaleGestureDetector feeds pinch steps
 * into setZoom, which clamps the zoom and redraws, and size changes or a new drawable rebuild the
 * matrix the same way. There is no panning: the scaled image always stays centred.
 */
package io.fennemex.oversea.customer.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that fits the view and zooms with a pinch, between 1 and 4 times.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;
    private float zoom = 1f;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each pinch step multiplies the current zoom, so steps compound: zoom 3.5 with
                // factor 1.5 gives 5.25, clamped to 4.
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setZoom(float scale) {
        // Clamps to the range 1 to MAX_ZOOM, so the image never shrinks below its fitted size.
        zoom = Math.max(1f, Math.min(MAX_ZOOM, scale));
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        // Returning true keeps the view receiving the rest of the gesture's events.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new view size changes the fit, so the matrix is rebuilt.
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    /**
     * Fits the image in the view, centred, then applies the zoom about the centre.
     */
    private void updateMatrix() {
        Drawable d = getDrawable();
        int w = getWidth(), h = getHeight();
        // Skips while the view is not laid out, no drawable is set, or the drawable has no
        // intrinsic size (such as a colour drawable); the previous matrix stays in place.
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // A 540x540 image in a 1080x1920 view fits at min(2, 3.56) = 2; at zoom 2 the scale is 4.
        float fit = Math.min((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight()) * zoom;
        Matrix m = new Matrix();
        m.setScale(fit, fit);
        // Centres the scaled image: at scale 2 above it is 1080 px square, moved by (0, 420); at
        // scale 4 it is 2160 px, moved by (-540, -120), which zooms about the centre.
        m.postTranslate((w - d.getIntrinsicWidth() * fit) / 2f, (h - d.getIntrinsicHeight() * fit) / 2f);
        setImageMatrix(m);
    }
}
