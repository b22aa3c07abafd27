/*
 * Draws a row of star bitmaps and lets a tap pick a whole-number rating, which is reported to an
 * optional listener. init fixes star size and gap at 21 dp and renders both drawables into bitmaps
 * of that size once. onMeasure sizes the view from those values, and onDraw paints stars 1 to
 * rating as selected. onTouchEvent maps the tap's x position to a star count. Once a nonzero
 * rating is set, taps are no longer handled here.
 */
package io.fennemex.oversea.customer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;

/**
 * 星星评分
 *
 */
public class StarView extends View {
  private int starNum;
  private int rating;
  private Bitmap star;
  private Bitmap starSelected;
  private int starSize; // 星星的大小(px)
  private int itemSpacing; // 间距(px)
  private Paint bmPaint;
  
  private boolean canChange; // 是否可以更改评价
  private OnRatingSelectListener ratingSelectListener;
  
  public interface OnRatingSelectListener {
    void onRatingSelected(int rating);
  }

  public StarView(Context context) {
    this(context, null);
  }

  public StarView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    starSize = Util.dip2px(getContext(), 21);
    itemSpacing = Util.dip2px(getContext(), 21);
    bmPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    star = drawableToBitmap(Resource.drawable.dgcs_icon_wujiaoxing());
    starSelected = drawableToBitmap(Resource.drawable.dgcs_icon_wujiaoxing_xuanzhong());
    starNum = 5;
    rating = 0;
    canChange = true;
  }

  private Bitmap drawableToBitmap(Drawable drawable) {
    // starSize must already be set, since both the bitmap and the drawable bounds use it; init
    // assigns it before this call.
    Bitmap bitmap = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, starSize, starSize);
    drawable.draw(canvas);
    return bitmap;
  }

  public void setStarNum(int starNum) {
    this.starNum = starNum;
    requestLayout();
  }


  public void setRating(int rating) {
    this.rating = rating;
    invalidate();
    // Only a zero rating leaves the view editable, so after the first tap that selects a star,
    // further touches fall through to super.onTouchEvent.
    canChange = rating == 0;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Width counts starNum stars plus four gaps, which fits the default five stars: 5 × 21 dp + 4
    // × 21 dp = 189 dp. Height is one star plus the vertical padding.
    super.onMeasure(MeasureSpec.makeMeasureSpec(starSize * starNum + 4 * itemSpacing, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(starSize + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if(!canChange) return super.onTouchEvent(event);
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
        int x = (int) event.getX();
        // Rounds up by star slot. With a 42 px step, x = 50 gives 1 + 1 = 2, x = 42 gives exactly
        // 1, and x = 0 gives 0. A tap in the gap after a star still counts as that star.
        int ratingTemp = x / (starSize + itemSpacing) + (x % (starSize + itemSpacing) > 0 ? 1 : 0);
        setRating(ratingTemp);
        if(ratingSelectListener != null) ratingSelectListener.onRatingSelected(ratingTemp);
        break;
    }
    // Returning true for every action keeps the gesture coming, so ACTION_UP reaches this method.
    return true;

  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    for (int i = 1; i <= starNum; i++){
      // Stars start at x = 0 with no left padding; only the top padding offsets them.
      int leftTemp = (i - 1) * (starSize + itemSpacing);
      if (rating >= i)
        canvas.drawBitmap(starSelected, leftTemp, getPaddingTop(), bmPaint);
      else
        canvas.drawBitmap(star, leftTemp, getPaddingTop(), bmPaint);
    }
  }

  public void setRatingSelectListener(OnRatingSelectListener ratingSelectListener) {
    this.ratingSelectListener = ratingSelectListener;
  }
}
