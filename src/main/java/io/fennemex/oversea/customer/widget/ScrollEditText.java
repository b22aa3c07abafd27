/*
 * Makes a focused multi-line EditText keep vertical drags while its text can still scroll, and
 * hand them back to the parent at either end. onMeasure decides whether the content overflows and
 * stores the overflow in offsetHeight. onTouchEvent then asks the parent not to intercept. When
 * the scroll reaches 0 or offsetHeight, onScrollChanged releases the parent and raises bottomFlag.
 * dispatchTouchEvent then turns the rest of that gesture into ACTION_CANCEL until the next
 * ACTION_DOWN clears the flag.
 */
package io.fennemex.oversea.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ScrollEditText extends EditText {

    /* 标识是否能滑动 */
    private boolean canVerticalScroll;

    /* 偏移高度 */
    private int offsetHeight;

    /**
     * Set when a focused scroll reaches the top or bottom. While it is set, the parent may
     * intercept again and this view only sees cancelled events.
     */
    private boolean bottomFlag = false;


    public ScrollEditText(Context context) {
        super(context);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 在onMeasure中判断时候满足当前scrollEditText产生滚动，不满足屏蔽scrollEditText的touch事件
        canVerticalScroll = canVerticalScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isFocused()) {
            // Each new gesture starts unblocked, so the user can drag back away from the edge that
            // stopped the previous one.
            if(ev.getAction() == MotionEvent.ACTION_DOWN){
                bottomFlag = false;
            }
            if(bottomFlag){
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean superOnTouchEvent = super.onTouchEvent(event);
        if (isFocused()) {
            if (canVerticalScroll) {//当前可以滚动
                if (!bottomFlag) {
                    getParent().requestDisallowInterceptTouchEvent(true);//自己处理滚动事件
                }
            } else {//不可以滚动
                getParent().requestDisallowInterceptTouchEvent(false);//父控件处理滚动事件
            }
        }
        return superOnTouchEvent;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (isFocused()) {//view处于被选中状态
            if (t == offsetHeight || t == 0) {//滚动到底部和顶部取消事件
                getParent().requestDisallowInterceptTouchEvent(false);
                bottomFlag = true;
            }
        }
    }

    /**
     * 判断内容是否可以滚动
     * return true：可以滚动，false：不可以滚动；
     */
    private boolean canVerticalScroll() {
        //滚动的距离
        int scrollY = getScrollY();
        //控件内容的总高度
        int scrollRange = getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = getHeight() -
                getCompoundPaddingTop() -
                getCompoundPaddingBottom();
        //内容总高度减去显示高度即多余的高度
        offsetHeight = scrollRange - scrollExtent;
        if (offsetHeight == 0) return false;
        // Example: content 300 px high and 200 px visible gives offsetHeight 100, so scrollY 0
        // returns true because 0 < 99. Content shorter than the view makes offsetHeight negative,
        // e.g. -50, so scrollY 0 returns false.
        return scrollY > 0 || scrollY < offsetHeight - 1;
    }


}
