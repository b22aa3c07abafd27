package io.fennemex.oversea.chat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The chat input bar; while intercepting (the group's send interval is running) it keeps every
 * touch from its children, so nothing can be typed or sent.
 */
public class ChatBottomLayout extends LinearLayout {
    private boolean intercept;

    public ChatBottomLayout(Context context) {
        super(context);
    }

    public ChatBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect from the next touch event; a gesture already in progress is not cut off.
     */
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking events here keeps them from the children. onTouchEvent then consumes them, so
        // they reach no view behind the bar.
        return intercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return intercept || super.onTouchEvent(event);
    }
}
