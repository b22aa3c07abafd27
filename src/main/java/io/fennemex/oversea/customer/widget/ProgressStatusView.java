/*
 * Draws a four-step horizontal progress bar: four icons in a row joined by three lines, with a
 * label under each icon. The current status picks which icon and label are highlighted and which
 * connecting lines are solid or dashed. setStatus rebuilds the four icon bitmaps and invalidates.
 * onMeasure computes lineWidth, which all three draw helpers read, so drawing depends on a measure
 * pass having run. The status values 0 to 3 are the steps in order.
 */
package io.fennemex.oversea.customer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;

public class ProgressStatusView extends View {

    /**
     * Step values compared against status; initBitmapByStatus uses the same values 0 to 3 as
     * literals.
     */
    private static final int STATUS_WAIT_DISPATCH = 0;
    private static final int STATUS_WAIT_DEAL = 1;
    private static final int STATUS_DEALING = 2;
    private static final int STATUS_DEAL_SUCCESS = 3;

    private int status;
    private int bmSize;
    private int bmHorizontalMargin;
    private int lineSize;
    private int textMarginBm;
    private int textMarginText;
    private int minLineWidth;
    /**
     * Length of each connecting line, set in onMeasure from the final width.
     */
    private int lineWidth;

    private Bitmap bmWaitDispatch;
    private Bitmap bmWaitDeal;
    private Bitmap bmDealing;
    private Bitmap bmDealSuccess;

    private Paint bmPaint;
    private Paint linePaint;
    private TextPaint textPaint;
    private Path linePath;

    private Paint dashLinePaint;
    private Path dashLinePath;

    public ProgressStatusView(Context context) {
        this(context, null);
    }

    public ProgressStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // bmSize must be set before initBitmapByStatus, because drawableToBitmap sizes every
        // bitmap from it.
        status = 0;
        bmSize = Util.dip2px(getContext(), 12);
        bmHorizontalMargin = Util.dip2px(getContext(), 16);
        initBitmapByStatus();

        minLineWidth = Util.dip2px(getContext(), 24);

        textMarginBm = Util.dip2px(getContext(), 6);
        bmPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineSize = Util.dip2px(getContext(), 1);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Resource.color.dgcs_server_progress_tips_text());
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineSize);
        linePath = new Path();

        dashLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashLinePaint.setColor(Resource.color.dgcs_server_progress_tips_text());
        dashLinePaint.setStyle(Paint.Style.STROKE);
        dashLinePaint.setStrokeWidth(lineSize);
        // Dash pattern of 15 px on and 5 px off, in raw pixels rather than dp.
        PathEffect pathEffect = new DashPathEffect(new float[]{15f, 5f}, 0);
        dashLinePaint.setPathEffect(pathEffect);
        dashLinePath = new Path();

        // Takes a default TextView's paint for its text settings, then overrides the colour and
        // size.
        textPaint = new TextView(getContext()).getPaint();
        textPaint.setColor(Resource.color.dgcs_server_progress_tips_text());
        textPaint.setTextSize(Util.sp2px(getContext(), 11));
        textMarginText = Util.dip2px(getContext(), 4);
    }

    private void initBitmapByStatus() {
        // Only the icon that matches status uses its selected variant; a status outside 0 to 3
        // highlights none.
        if (status == 0) {
            bmWaitDispatch = drawableToBitmap(Resource.drawable.dgcs_icon_jindu1_selected());
        } else {
            bmWaitDispatch = drawableToBitmap(Resource.drawable.dgcs_icon_jindu1());
        }

        if (status == 1) {
            bmWaitDeal = drawableToBitmap(Resource.drawable.dgcs_icon_jindu2_selected());
        } else {
            bmWaitDeal = drawableToBitmap(Resource.drawable.dgcs_icon_jindu2());
        }

        if (status == 2) {
            bmDealing = drawableToBitmap(Resource.drawable.dgcs_icon_jindu3_selected());
        } else {
            bmDealing = drawableToBitmap(Resource.drawable.dgcs_icon_jindu3());
        }

        if (status == 3) {
            bmDealSuccess = drawableToBitmap(Resource.drawable.dgcs_icon_jindu4_selected());
        } else {
            bmDealSuccess = drawableToBitmap(Resource.drawable.dgcs_icon_jindu4());
        }
    }

    /**
     * Draws the drawable scaled into a bmSize square bitmap. ARGB_4444 uses half the memory of
     * ARGB_8888 but stores less colour depth.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(bmSize, bmSize, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bmSize, bmSize);
        drawable.draw(canvas);
        return bitmap;
    }

    public void setStatus(int status) {
        this.status = status;
        initBitmapByStatus();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default width is four icons, three minimum-length lines and the margin on both sides:
        // 4×12 + 3×24 + 2×16 = 152 dp.
        int width = bmSize * 4 + minLineWidth * 3 + 2 * bmHorizontalMargin;
        width = getSize(width, widthMeasureSpec);
        // The lines share what is left after icons and margins. At the default width this equals
        // the 24 dp minimum, and an exact 200 dp width gives (200 - 48 - 32) / 3 = 40 dp.
        lineWidth = (width - bmSize * 4 - 2 * bmHorizontalMargin) / 3;
        // Height is the icon, the gap below it, and the tallest wrapped label.
        int height = bmSize + textMarginBm + getMaxTextHeight(width);
        height = getSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Wraps each label at the same width drawText gives it and returns the tallest. At 152 dp
     * wide, w1 = (152 - 48 - 24) / 2 = 40 dp for the two outer labels and w2 = 24 + 12 - 6 = 30 dp
     * for the two middle ones.
     */
    private int getMaxTextHeight(int width) {
        int w1 = (width - lineWidth * 2 - bmSize * 2) / 2;
        int w2 = lineWidth + bmSize - textMarginText * 3 / 2;
        int h = 0;
        h = Math.max(h, getStaticLayout(Resource.string.dgcs_server_progress_wait_dispatch(), w1).getHeight());
        h = Math.max(h, getStaticLayout(Resource.string.dgcs_server_progress_wait_deal(), w2).getHeight());
        h = Math.max(h, getStaticLayout(Resource.string.dgcs_server_progress_dealing(), w2).getHeight());
        h = Math.max(h, getStaticLayout(Resource.string.dgcs_server_progress_deal_success(), w1).getHeight());
        return h;
    }

    /**
     * Only an EXACTLY spec replaces the default; AT_MOST and UNSPECIFIED keep it, so wrap_content
     * gets the computed size even when that exceeds the limit.
     */
    private int getSize(int defaultSize, int metricsSpec) {
        int newSize = defaultSize;
        int mode = MeasureSpec.getMode(metricsSpec);
        int size = MeasureSpec.getSize(metricsSpec);
        if (mode == MeasureSpec.EXACTLY) {
            newSize = size;
        }
        return newSize;
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw paints the background first, so the icons, lines and labels are drawn on top
        // of it.
        super.draw(canvas);
        drawBm(canvas);
        drawLine(canvas);
        drawText(canvas);
    }

    private void drawBm(Canvas canvas) {
        // Icon i starts at bmHorizontalMargin + i × (bmSize + lineWidth), and every icon is drawn
        // at y = 0.
        int l = bmHorizontalMargin;
        canvas.drawBitmap(bmWaitDispatch, l, 0, bmPaint);
        l = bmHorizontalMargin + bmSize + lineWidth;
        canvas.drawBitmap(bmWaitDeal, l, 0, bmPaint);
        l = bmHorizontalMargin + bmSize * 2 + lineWidth * 2;
        canvas.drawBitmap(bmDealing, l, 0, bmPaint);
        l = bmHorizontalMargin + bmSize * 3 + lineWidth * 3;
        canvas.drawBitmap(bmDealSuccess, l, 0, bmPaint);
    }

    private void drawLine(Canvas canvas) {
        int l = bmHorizontalMargin;
        // The lines run through the vertical centre of the icons.
        int height = bmSize / 2;
        linePath.reset();
        dashLinePath.reset();
        addLine(l + bmSize, height, STATUS_WAIT_DISPATCH);
        addLine(l + bmSize * 2 + lineWidth, height, STATUS_WAIT_DEAL);
        addLine(l + bmSize * 3 + lineWidth * 2, height, STATUS_DEALING);

        canvas.drawPath(linePath, linePaint);
        canvas.drawPath(dashLinePath, dashLinePaint);
    }

    private void addLine(int startX, int y, int threshold) {
        // A line is dashed while status has not passed the step it follows, and solid once it has.
        // With status 2, the lines after steps 0 and 1 are solid and the line after step 2 is
        // dashed.
        if (status <= threshold) {
            dashLinePath.moveTo(startX, y);
            dashLinePath.lineTo(startX + lineWidth, y);
        } else {
            linePath.moveTo(startX, y);
            linePath.lineTo(startX + lineWidth, y);
        }
    }

    private void drawText(Canvas canvas) {
        // The labels fill four columns across the width: w1 left-aligned, w2 centred, w2 centred,
        // w1 right-aligned. The gaps between them are 3/4, 3/2 and 3/4 of textMarginText. Since
        // 2×w2 = 2×lineWidth + 2×bmSize - 3×textMarginText, the columns plus gaps add up to the
        // full width, apart from integer rounding.
        int x = 0;
        int y = bmSize + textMarginBm;
        int w2 = lineWidth + bmSize - textMarginText * 3 / 2;
        int w1 = (getWidth() - lineWidth * 2 - bmSize * 2) / 2;

        if (status == STATUS_WAIT_DISPATCH) {
            // textPaint is shared by all four labels, so its colour is set again before each one,
            // and only the current step's label gets the selected colour.
            textPaint.setColor(Resource.color.dgcs_server_progress_status_selected_text());
        } else {
            textPaint.setColor(Resource.color.dgcs_server_progress_tips_text());
        }
        StaticLayout staticLayout = getStaticLayout(Resource.string.dgcs_server_progress_wait_dispatch(),
                Layout.Alignment.ALIGN_NORMAL, w1);
        // StaticLayout draws from the canvas origin, so the canvas is moved to the column and
        // restored afterwards.
        canvas.save();
        canvas.translate(x, y);
        staticLayout.draw(canvas);
        canvas.restore();

        if (status == STATUS_WAIT_DEAL) {
            textPaint.setColor(Resource.color.dgcs_server_progress_status_selected_text());
        } else {
            textPaint.setColor(Resource.color.dgcs_server_progress_tips_text());
        }
        x = w1 + textMarginText * 3 / 4;
        staticLayout = getStaticLayout(Resource.string.dgcs_server_progress_wait_deal(),
                Layout.Alignment.ALIGN_CENTER, w2);
        canvas.save();
        canvas.translate(x, y);
        staticLayout.draw(canvas);
        canvas.restore();

        if (status == STATUS_DEALING) {
            textPaint.setColor(Resource.color.dgcs_server_progress_status_selected_text());
        } else {
            textPaint.setColor(Resource.color.dgcs_server_progress_tips_text());
        }
        x = w1 + w2 + textMarginText * 9 / 4;
        staticLayout = getStaticLayout(Resource.string.dgcs_server_progress_dealing(),
                Layout.Alignment.ALIGN_CENTER, w2);
        canvas.save();
        canvas.translate(x, y);
        staticLayout.draw(canvas);
        canvas.restore();

        if (status == STATUS_DEAL_SUCCESS) {
            textPaint.setColor(Resource.color.dgcs_server_progress_status_selected_text());
        } else {
            textPaint.setColor(Resource.color.dgcs_server_progress_tips_text());
        }
        x = w1 + w2 + w2 + textMarginText * 3;
        staticLayout = getStaticLayout(Resource.string.dgcs_server_progress_deal_success(),
                Layout.Alignment.ALIGN_OPPOSITE, w1);
        canvas.save();
        canvas.translate(x, y);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Left-aligned overload used only for measuring; alignment does not change where lines break,
     * so the heights match what drawText lays out.
     */
    private StaticLayout getStaticLayout(String res, int width) {
        return new StaticLayout(res, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0, false);
    }

    private StaticLayout getStaticLayout(String res, Layout.Alignment alignment, int width) {
        return new StaticLayout(res, textPaint, width, alignment, 1.0F, 0, false);
    }
}
