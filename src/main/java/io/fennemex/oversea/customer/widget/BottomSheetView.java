/*
 * Vertical panel that slides up to host a caller-supplied view under a title bar, and can be
 * resized by dragging its top strip. Its height is defaultHeight plus scrollY, clamped between a
 * third of the screen and defaultHeight, and onMeasure forces exactly that height. show moves the
 * child in, makes the panel and its parent visible and animates open. close animates out, resets
 * the drag offset, removes the child and hides both. The animations also switch
 * KeyboardHeightUtil's soft input mode and keyboard listener, and closeCallback hears both the
 * close button and the end of closing.
 */
package io.fennemex.oversea.customer.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.ResourceFileUtil;
import io.fennemex.oversea.customer.util.Util;
import io.fennemex.oversea.customer.util.keyboardhelper.KeyboardHeightUtil;
import io.fennemex.oversea.customer.widget.helper.AnimHelper;

public class BottomSheetView extends LinearLayout {

    private Context context;
    private TextView tvTitle;

    private int defaultHeight;
    private int maxHeight;
    private int minHeight;
    /**
     * Pixel height of the draggable strip, measured down from the top of the visible area.
     */
    private int touchHeight;

    private float downY;
    private float lastY;
    private float downLocalY;
    /**
     * Drag offset added to defaultHeight; a positive value makes the panel taller. Because
     * maxHeight equals defaultHeight, checkScrollY keeps it within [minHeight - defaultHeight, 0].
     */
    private int scrollY;
    private Rect locationRect;
    private BottomSheetCloseCallback closeCallback;
    private View content;

    public BottomSheetView(Context context) {
        this(context, null);
    }

    public BottomSheetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        locationRect = new Rect();
        setOrientation(LinearLayout.VERTICAL);
        setBackground(ResourceFileUtil.dgcs_bottom_sheet_bg());
        setVisibility(View.GONE);

        touchHeight = Util.dip2px(context, 36f);

        setHeightInfo();
        initTouchBar();
    }

    private void setHeightInfo() {
        int screenHeight = Util.getScreenHeight(context);
        // For a 2000 px screen, defaultHeight and maxHeight are both 1600 and minHeight is 666, so
        // the panel can shrink by at most 934 px.
        defaultHeight = screenHeight * 4 / 5;
        maxHeight = defaultHeight;
        minHeight = screenHeight / 3;

        // Re-clamps an existing drag against the new limits, for example after rotation.
        if (scrollY != 0) {
            checkScrollY();
        }
    }

    private void initTouchBar() {
        inflate(context, Resource.layout.dgcs_layout_bottom_sheet_touch_bar, this);

        findViewById(Resource.id.dgcs_bottom_sheet_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeCallback != null) {
                    // The returned boolean is ignored, and close() runs either way.
                    closeCallback.onBackPressed();
                }
                close();
            }
        });
        tvTitle = (TextView) findViewById(Resource.id.dgcs_bottom_sheet_title);
    }

    public void show(String title, View child, ViewGroup.LayoutParams lp) {
        tvTitle.setText(title);
        content = child;
        ViewParent vp = child.getParent();
        // A view can have only one parent and addView throws otherwise, so the child is detached
        // from any earlier parent first.
        if (vp != null) {
            ViewGroup vg = (ViewGroup) vp;
            vg.removeView(child);
        }
        addView(child, lp != null ? lp : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) getParent()).setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        executeOpenAnim();
    }

    private void executeOpenAnim() {
        // Hands AnimHelper the current height (defaultHeight + scrollY), with true marking the
        // opening direction.
        AnimHelper.translationY(this, getRealHeight(), true, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                KeyboardHeightUtil.interceptKeyboardChangeListener();
                KeyboardHeightUtil.restoreWinSoftInputMode(false);
            }
        });
    }

    public void close() {
        executeCloseAnim();
    }

    private void executeCloseAnim() {
        AnimHelper.translationY(this, getRealHeight(), false, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Resetting the translation and the drag offset makes the next show start from the
                // default height.
                setTranslationY(0);
                scrollY = 0;

                KeyboardHeightUtil.setWinSoftInputMode();
                KeyboardHeightUtil.recoverKeyboardChangeListener();

                if (closeCallback != null) {
                    closeCallback.onBottomSheetClosed();
                }

                // Removing the child here leaves the panel empty for the next show.
                removeView(content);
                ((ViewGroup) getParent()).setVisibility(View.GONE);
                setVisibility(View.GONE);
            }
        });
    }

    private int getRealHeight() {
        return defaultHeight + scrollY;
    }

    public BottomSheetCloseCallback getCloseCallback() {
        return closeCallback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The raw Y is read on every event, not only on the initial down.
        downY = event.getRawY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY;
                downLocalY = event.getY();
                // Consuming ACTION_DOWN only inside the top strip routes the following MOVE events
                // here; a down anywhere else falls through to super.
                if (canMove(downLocalY)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (canMove(downLocalY)) {
                    float moveY = event.getRawY();
                    // Moving the finger up gives a positive change that grows the panel: lastY 500
                    // and moveY 480 add 20 to scrollY before clamping.
                    int yChange = (int) (lastY - moveY);
                    scrollY = scrollY + yChange;
                    checkScrollY();
                    lastY = moveY;
                    // Asks for a new layout pass so that onMeasure applies the new height.
                    requestLayout();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean canMove(float downLocalY) {
        // The visible rect is in local coordinates, so top is above 0 only when part of the view
        // is clipped at the top.
        getLocalVisibleRect(locationRect);
        int top = locationRect.top;
        if (downLocalY >= top && downLocalY <= top + touchHeight) {
            return true;
        } else {
            return false;
        }
    }

    private void checkScrollY() {
        // With defaultHeight 1600 and minHeight 666, a scrollY of 50 becomes 0 and a scrollY of
        // -1000 becomes -934.
        if (defaultHeight + scrollY > maxHeight) {
            scrollY = maxHeight - defaultHeight;
        }

        if (defaultHeight + scrollY < minHeight) {
            scrollY = minHeight - defaultHeight;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setHeightInfo();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int realHeight = getRealHeight();
        // Overrides the parent's height constraint with an EXACTLY spec for the computed height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY));
    }

    public void setCloseCallback(BottomSheetCloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    public interface BottomSheetCloseCallback {
        void onBottomSheetClosed();
        boolean onBackPressed();
    }
}
