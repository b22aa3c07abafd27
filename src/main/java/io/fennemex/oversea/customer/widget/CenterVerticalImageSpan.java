/*
 * ImageSpan that centres its drawable vertically on the text line. getSize reports font metrics
 * derived from the drawable height, and draw places the drawable midway between the line's top and
 * bottom. It can also keep a source string returned by getSource, which CsEditText sets to the
 * emoji name.
 */
package io.fennemex.oversea.customer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterVerticalImageSpan extends ImageSpan {

    private String source;

    public CenterVerticalImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public CenterVerticalImageSpan(Context context, Bitmap bitmap, String source) {
        super(context, bitmap);
        this.source = source;
    }

    public CenterVerticalImageSpan(Drawable drawable, String source) {
        super(drawable, source);
        this.source = source;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        // Font top -30 and bottom 8 give fontHeight 38 and centerY 19. A 40 px drawable gives a
        // half-height of 20, so ascent is -(20+9) = -29 and descent is 20-9 = 11, using integer
        // division.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = fontHeight / 2;
            int drHalfHeight = drHeight / 2;

            fm.ascent = -(drHalfHeight + (centerY / 2));
            fm.top = fm.ascent;
            fm.bottom = drHalfHeight - (centerY / 2);
            fm.descent = drHalfHeight - (centerY / 2);
        }

        // The reported width is the drawable's right bound, which equals its width when the left
        // bound is 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        int firstLineHeight = bottom - top;
        // Uses bounds.bottom as the height, which matches only when the top bound is 0.
        int drHeight = b.getBounds().bottom;

        // For a line from top 0 to bottom 50 and a 40 px drawable, itemTop is 5, leaving 5 px
        // above and below.
        int itemTop = (firstLineHeight - drHeight) / 2 + top;
        canvas.translate(x, itemTop);
        b.draw(canvas);
        canvas.restore();
    }
}
