/*
 * RelativeLayout whose width is always exactly the message width less 32 dp (16 + 16), computed
 * once in the constructor.
 */
package io.fennemex.oversea.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.Util;

public class FaqLeftMsgLayout extends RelativeLayout {
    private int width;

    public FaqLeftMsgLayout(Context context) {
        this(context, null);
    }

    public FaqLeftMsgLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaqLeftMsgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        width = CsUtil.getMsgWidth(getContext()) - Util.dip2px(context, 16 + 16);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's width spec is replaced; only the height spec is passed on.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
