/*
 * Draws a rounded submit button and animates it through submit, loading, success and failed
 * states. onSizeChanged derives the drawing height, icon size and button rectangle from the view
 * size, and rasterizes two icons. onDraw picks a drawing routine by status. submit() narrows the
 * rectangle to the height through an ObjectAnimator on "submitWidth", then switches to loading and
 * spins the icon by animating "degree"; submitSuccess shows the second icon, and submitFailed
 * widens back to the submit state. The running animator is kept in the view's tag, which clearAnim
 * cancels and clears and which submit checks, so only one animation is tracked at a time.
 */
package io.fennemex.oversea.customer.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;

public class SubmitOrderButton extends View {

	private static final int STATUS_SUBMIT = 0;
	private static final int STATUS_LOADING = 1;
	private static final int STATUS_SUCCESS = 2;
	private static final int STATUS_FAILED = 3;

	private Paint borderPaint;
	private Paint bgPaint;
	private Paint textPaint;
	private Paint imgPaint;
	private int borderWidth;//边框宽度
	private int borderRadius;//边框弧度
	private String submitText;//文字
	private Rect textRect;
	private RectF borderRect;//边框
	/**
	 * Current width of the rounded rectangle; during the shrink and widen animations it moves
	 * between the full width and the height.
	 */
	private float submitWidth;//提交状态按钮的宽度
	/**
	 * Rotation in degrees of the loading icon, driven from 0 to 360 by the loading animator.
	 */
	private float degree;

	private Context context;
	private int status;//当前状态
	private int imgWidth;//图片宽度
	private Bitmap loadingBitmap;
	private Bitmap successBitmap;
	/**
	 * Drawing height inside the top and bottom borders; it is also the circle diameter in the
	 * loading and success states.
	 */
	private int height;

	public SubmitOrderButton(Context context) {
		this(context, null);
	}

	public SubmitOrderButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SubmitOrderButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	private void init() {
		status = STATUS_SUBMIT;
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		imgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		int borderColor = Resource.color.dgcs_submit_order_border_color();
		int textColor = Resource.color.dgcs_submit_order_btn_color();
		int bgColor = Resource.color.dgcs_submit_order_bg_color();

		borderRadius = Util.dip2px(context, 4);
		borderWidth = Util.dip2px(context, 1);
		borderWidth = 0;
		borderPaint.setStrokeWidth(borderWidth);
		//边框
		borderPaint.setStyle(Paint.Style.FILL);
		borderPaint.setColor(borderColor);
		//填充
		bgPaint.setStyle(Paint.Style.FILL);
		bgPaint.setColor(bgColor);
		//文字
		textPaint.setColor(textColor);
		textPaint.setTextSize(Util.sp2px(context, 14));

		submitText = Resource.string.dgcs_submit();
		textRect = new Rect();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		submitWidth = getWidth() - borderWidth;
		height = getHeight() - 2 * borderWidth;
		// Icons take two thirds of the height, with integer division: a height of 48 gives 32, and
		// a height of 50 gives 33.
		imgWidth = height * 2 / 3;

		borderRect = new RectF(borderWidth, borderWidth, submitWidth, height);

		// The icons are rebuilt on every size change so they match the new imgWidth.
		loadingBitmap = drawableToBitmap(Resource.drawable.dgcs_icon_jiazai_white());
		successBitmap = drawableToBitmap(Resource.drawable.dgcs_img_jiazai_gou());
	}

	/**
	 * Relies on imgWidth already being set by onSizeChanged; Bitmap.createBitmap throws
	 * IllegalArgumentException when imgWidth is 0, for example when the height is below 2 pixels.
	 */
	public Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(imgWidth, imgWidth,
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, imgWidth, imgWidth);
		drawable.draw(canvas);
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		switch (status) {
			case STATUS_SUBMIT:
			// The failed state draws the same rectangle as submit, so the widening animation is
			// visible while status is FAILED, and submit() still refuses to start.
			case STATUS_FAILED:
				drawSubmit(canvas);
				break;
			case STATUS_LOADING:
				drawLoading(canvas);
				break;
			case STATUS_SUCCESS:
				drawSuccess(canvas);
				break;
		}
	}

	/**
	 * 绘制提交
	 *
	 * @param canvas
	 */
	private void drawSubmit(Canvas canvas) {
		//绘制外层背景
		canvas.drawRoundRect(borderRect, borderRadius, borderRadius, bgPaint);//背景
		canvas.drawRoundRect(borderRect, borderRadius, borderRadius, borderPaint);//边框
		//绘制内容文字
		canvas.save();
		canvas.clipRect(borderRect);
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		textPaint.getTextBounds(submitText, 0, submitText.length(), textRect);
		// Centers the measured text bounds across the full view width, whatever the current
		// rectangle width is.
		float x = (getWidth() - textRect.width()) / 2f;
		// Sets the baseline to the average of the height and half the font's full height; for
		// example, a height of 48 with metrics spanning 20 gives (48 + 10) / 2 = 29.
		float y = (height + (fontMetrics.bottom - fontMetrics.top) / 2f) / 2f;
		canvas.drawText(submitText, x, y, textPaint);
		canvas.restore();
	}

	/**
	 * 绘制正在加载
	 *
	 * @param canvas
	 */
	private void drawLoading(Canvas canvas) {
		float centerX = getWidth() / 2f;
		float centerY = height / 2f;

		float radius = height / 2f;
		//绘制外层背景
		canvas.drawCircle(centerX, centerY, radius - borderWidth, borderPaint);//边框
		//绘制加载图片
		canvas.save();
		canvas.rotate(degree, centerX, centerY);
		// The bitmap is drawn centered inside the rotated canvas, so it spins in place around the
		// view center.
		canvas.drawBitmap(loadingBitmap, centerX - imgWidth / 2f, centerY - imgWidth / 2f, imgPaint);
		canvas.restore();
	}

	/**
	 * 绘制成功提示
	 *
	 * @param canvas
	 */
	private void drawSuccess(Canvas canvas) {
		float centerX = getWidth() / 2f;
		float centerY = height / 2f;

		float radius = height / 2f;
		//绘制外层背景
		canvas.drawCircle(centerX, centerY, radius - borderWidth, borderPaint);//边框
		//绘制成功图片
		canvas.drawBitmap(successBitmap, centerX - imgWidth / 2f, centerY - imgWidth / 2f, imgPaint);
	}

	//提交->加载
	private void executeSubmit2LoadingAnim() {
		// ObjectAnimator finds setSubmitWidth by the property name, so each frame re-centers
		// borderRect and redraws.
		ObjectAnimator animator = ObjectAnimator.ofFloat(this, "submitWidth",
				getWidth() - 2 * borderWidth, height).setDuration(250);
		animator.addListener(new AnimatorListenerAdapter() {
			// Animator.cancel() also fires onAnimationEnd, so this flag stops the loading state
			// from starting when clearAnim cancels the shrink, for example on detach or on
			// submitSuccess.
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (cancelled) {
					return;
				}
				status = STATUS_LOADING;
				invalidate();//刷新
				executeLoadingAnim();//执行加载
			}
		});
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
		// Storing the animator in the tag makes submit() ignore repeated taps while status is
		// still SUBMIT, and lets clearAnim find it.
		setTag(animator);
	}

	//加载
	private void executeLoadingAnim() {
		degree = 0;
		ObjectAnimator animator = ObjectAnimator.ofFloat(this, "degree", 0f, 360f).setDuration(2000);
		// Repeats forever, so the spinner stops only through clearAnim, which submitSuccess,
		// submitFailed and detaching call.
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
		// Replaces the finished shrink animator in the tag with the spinner.
		setTag(animator);
	}

	//加载->提交
	private void executeLoading2SubmitAnim() {
		// Stops the spinner first so that it no longer overwrites the tag or triggers redraws.
		clearAnim();
		//执行关闭动画
		status = STATUS_FAILED;
		invalidate();
		ObjectAnimator animator = ObjectAnimator.ofFloat(this, "submitWidth",
				height, getWidth() - 2 * borderWidth).setDuration(250);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// This also runs on cancel, so a cancelled widen still ends in SUBMIT with the tag
				// cleared, which lets submit() work again.
				super.onAnimationEnd(animation);
				clearAnim();
				status = STATUS_SUBMIT;
				invalidate();//刷新
			}
		});
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
		setTag(animator);
	}

	/**
	 * Keeps the rectangle horizontally centered: with a view width of 300 and a width of 100, the
	 * offset is 100, giving left 100 and right 200. It needs borderRect, which is created in
	 * onSizeChanged.
	 */
	public void setSubmitWidth(float width) {
		float offset = (getWidth() - width) / 2f;
		submitWidth = width;
		borderRect.left = offset;
		borderRect.right = submitWidth + offset;
		invalidate();
	}

	public void setDegree(float degree) {
		this.degree = degree;
		invalidate();
	}

	public void submit() {
		// Only the plain submit state may start a submission; loading, success and the widening
		// failed state are ignored.
		if (status != STATUS_SUBMIT) {
			return;
		}
		Object tag = getTag();
		if (tag == null) {
			executeSubmit2LoadingAnim();
		}
	}

	public void submitSuccess() {
		// Cancelling here, while the shrink is still running, sets its cancelled flag, so the
		// loading state never overrides success.
		clearAnim();
		status = STATUS_SUCCESS;
		invalidate();
	}

	public void submitFailed() {
		executeLoading2SubmitAnim();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the infinite spinner so that it does not keep calling invalidate on a detached
		// view.
		clearAnim();
	}

	private void clearAnim() {
		Object tag = getTag();
		if (tag instanceof ObjectAnimator) {
			ObjectAnimator animator = (ObjectAnimator) tag;
			if (animator.isRunning()) {
				animator.cancel();
			}
			setTag(null);
		}
	}
}
