/*
 * RelativeLayout whose width is always exactly the message width, and which sets its own left, top
 * and bottom margins once inflation finishes.
 */
package io.fennemex.oversea.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;

public class LeftMsgLayout extends RelativeLayout {
    private int width;

    public LeftMsgLayout(Context context) {
        this(context, null);
    }

    public LeftMsgLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftMsgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Computed once here; each measure pass reuses it.
        width = CsUtil.getMsgWidth(getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's width spec is replaced by an exact one; the height spec is passed through.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The cast needs MarginLayoutParams. The margins are written to the existing params
        // object: 16 dp on the left, top and bottom from dimension resources, with the float sizes
        // truncated by the int cast.
        ViewGroup.MarginLayoutParams p = (MarginLayoutParams) getLayoutParams();
        p.leftMargin = Util.dip2px(getContext(), 16);
        p.topMargin = (int) getContext().getResources().getDimension(Resource.dimen.dgcs_item_msg_spacing_top);
        p.bottomMargin = (int) getContext().getResources().getDimension(Resource.dimen.dgcs_item_msg_spacing_bottom);
    }
}
