/*
 * Circular progress view that draws an outlined circle plus a filled pie wedge covering
 * progress/maxProgress of a full turn, both in cakeColor. onSizeChanged sets up the ring radius
 * and the wedge bounds, each inset by the stroke width, and setProgress triggers a redraw.
 */
package io.fennemex.oversea.customer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CakeProgressView extends View {

    private int progress;
    private int maxProgress = 100;
    private float radius;
    private RectF rect;

    private int cakeColor;
    private Paint paint;
    private float strokeWidth;

    public CakeProgressView(Context context) {
        this(context, null);
    }

    public CakeProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CakeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke is 4 dp, converted to pixels with the display density.
        strokeWidth = context.getResources().getDisplayMetrics().density * 4;
        paint.setStrokeWidth(strokeWidth);
        setCakeColor(0xffffffff);
        rect = new RectF();
    }

    public void setCakeColor(int cakeColor) {
        this.cakeColor = cakeColor;
        paint.setColor(cakeColor);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        // Does not invalidate, so the new maximum shows on the next draw, for example after
        // setProgress.
        this.maxProgress = maxProgress;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius uses the width only, and onDraw centres the circle at (w/2, w/2).
        radius = w / 2f - strokeWidth;
        rect.left = strokeWidth;
        rect.top = strokeWidth;
        rect.right = w - strokeWidth;
        rect.bottom = h - strokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.STROKE);
        int center = getWidth() / 2;
        canvas.drawCircle(center, center, radius, paint);

        paint.setStyle(Paint.Style.FILL);
        // Progress 25 of 100 gives 90 degrees. The wedge starts at angle 0 (three o'clock) and
        // runs clockwise, and useCenter true closes it to the centre.
        float sweepAngle = progress * 360f / maxProgress;
        canvas.drawArc(rect, 0, sweepAngle, true, paint);
    }
}
