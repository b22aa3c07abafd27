/*
 * Indeterminate spinner in which a looping ValueAnimator counts from 0 to 720 every 1.5 s. onDraw
 * turns that count into a white arc that grows during the first half, shrinks during the second,
 * and keeps rotating throughout. The animation starts in the constructor, restarts when the view
 * is attached and is cancelled when it is detached.
 */
package io.fennemex.oversea.customer.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import io.fennemex.oversea.customer.util.Util;

/**
 * 环形进度条菊花图
 *
 */

public class CircleProgressBar extends View {

	private int drawWidth = 0;

	private ValueAnimator valueAnimator = null;

	/**
	 * Clears no flags and adds anti-aliasing and bitmap filtering at canvas level, so the arc is
	 * smoothed even though the paint itself has anti-aliasing off.
	 */
	private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
			| Paint.FILTER_BITMAP_FLAG);

	private RectF rect = new RectF();

	private Paint paint = null;

	private int fraction = 0;

	public CircleProgressBar(Context context) {
		super(context);
		drawWidth = Util.dip2px(context, 3);
		paint = new Paint();
		paint.setAntiAlias(false);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(drawWidth);
		paint.setStyle(Paint.Style.STROKE);
		valueAnimator = ValueAnimator.ofInt(0, 720).setDuration(1500);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				fraction = (int) animation.getAnimatedValue();
				// postInvalidate can be called from any thread.
				postInvalidate();
			}
		});
		valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
		valueAnimator.start();
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		// Attributes are ignored, so an XML-inflated bar gets the same fixed look.
		this(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (valueAnimator != null) {
			valueAnimator.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (valueAnimator != null) {
			valueAnimator.cancel();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(drawFilter);
		// Insetting by the stroke width keeps the stroke from being clipped at the view edges.
		rect.set(drawWidth, drawWidth, getWidth() - drawWidth, getHeight() - drawWidth);
		// The -90 puts angle 0 at twelve o'clock. At fraction 180 the arc starts at 0 and sweeps
		// 180, and at 360 it starts at 90 and sweeps a full 360. At 540 it starts at 360 and
		// sweeps 180, and at 720 the sweep reaches 0.
		if (fraction <= 360) {
			canvas.drawArc(rect, fraction / 2 - 90, fraction, false, paint);
		} else {
			canvas.drawArc(rect, fraction - 360 - 90 + fraction / 2, 720 - fraction, false, paint);
		}
	}
}
