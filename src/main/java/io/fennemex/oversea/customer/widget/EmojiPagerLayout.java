/*
 * A RecyclerView that intercepts a move only when it runs along a scrollable axis, passes
 * mTouchSlop and is larger than the move on the other axis, so other gestures stay with the child
 * views. Down events record the pointer and start point; move events compare against them.
 */
package io.fennemex.oversea.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class EmojiPagerLayout extends RecyclerView {
    private int mScrollPointerId;
    private int mInitialTouchX;
    private int mInitialTouchY;
    /**
     * Starts as the scaled touch slop; setScrollingTouchSlop changes it.
     */
    private int mTouchSlop;

    public EmojiPagerLayout(Context context) {
        super(context);
        init();
    }

    public EmojiPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiPagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Keeps the local slop in step with the parent's. An unknown constant is logged and leaves the
     * local value as it was, but is still passed to super.
     */
    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
        case TOUCH_SLOP_DEFAULT:
            mTouchSlop = vc.getScaledTouchSlop();
            mTouchSlop = vc.getScaledPagingTouchSlop();
            break;
        case TOUCH_SLOP_PAGING:
            mTouchSlop = vc.getScaledPagingTouchSlop();
            break;
        default:
            Log.w("RecyclerView", "setScrollingTouchSlop(): bad argument constant "
                    + slopConstant + "; using default value");
        }

        super.setScrollingTouchSlop(slopConstant);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
        final boolean canScrollVertically = getLayoutManager().canScrollVertically();

        final int action = ev.getActionMasked();
        final int actionIndex = ev.getActionIndex();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            mScrollPointerId = ev.getPointerId(0);
            // Adding 0.5 before the int cast rounds to the nearest pixel for positive coordinates.
            mInitialTouchX = (int) (ev.getX() + 0.5f);
            mInitialTouchY = (int) (ev.getY() + 0.5f);
            return super.onInterceptTouchEvent(ev);

        case MotionEvent.ACTION_POINTER_DOWN:
            // The newest pointer to go down becomes the tracked one and sets a new start point.
            mScrollPointerId = ev.getPointerId(actionIndex);
            mInitialTouchX = (int) (ev.getX(actionIndex) + 0.5f);
            mInitialTouchY = (int) (ev.getY(actionIndex) + 0.5f);
            return super.onInterceptTouchEvent(ev);

        case MotionEvent.ACTION_MOVE:
            final int index = ev.findPointerIndex(mScrollPointerId);
            // The tracked pointer may already be lifted; the move is then not intercepted.
            if (index < 0) {
                return false;
            }

            final int x = (int) (ev.getX(index) + 0.5f);
            final int y = (int) (ev.getY(index) + 0.5f);
            // Once dragging, the parent's own logic takes over.
            if (getScrollState() != SCROLL_STATE_DRAGGING) {
                final int dx = x - mInitialTouchX;
                final int dy = y - mInitialTouchY;
                boolean startScroll = false;
                // Example with a horizontal layout manager and slop 8: dx 12, dy 5 starts a
                // scroll; dx 12, dy 15 does not, so the child keeps the gesture.
                if (canScrollHorizontally && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startScroll = true;
                }
                if (canScrollVertically && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    startScroll = true;
                }
                // The parent must agree as well; because && short-circuits, super never sees a
                // move that fails the check.
                return startScroll && super.onInterceptTouchEvent(ev);
            }
            return super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
