/*
 * A NestedScrollView that never intercepts the first touch-down, so children receive it, while
 * later events in the gesture can still be taken for scrolling.
 */
package io.fennemex.oversea.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class SubmitOrderScrollView  extends NestedScrollView{
    public SubmitOrderScrollView(Context context) {
        super(context);
    }

    public SubmitOrderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubmitOrderScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // The down event is still passed to the parent so it records the touch start, which
            // its later drag detection needs; the result is discarded so the child gets the touch.
            super.onInterceptTouchEvent(ev);
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
