/*
 * A RelativeLayout for a message shown on the right. It always measures its width as the fixed
 * value from CsUtil.getMsgWidth, whatever the parent asks, while the height follows the parent's
 * spec. It pads its left side by 32 dp, and after inflation sets a 16 dp left margin and top and
 * bottom margins from dimension resources.
 */
package io.fennemex.oversea.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;

public class RightMsgLayout extends RelativeLayout {

    private int width;

    public RightMsgLayout(Context context) {
        this(context, null);
    }

    public RightMsgLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightMsgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        width = CsUtil.getMsgWidth(getContext());
        setPadding(Util.dip2px(context, 32), 0, 0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY makes the children see this fixed width even when the parent passed match_parent
        // or wrap_content.
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = heightMeasureSpec;
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int marginLeft = Util.dip2px(getContext(), 16);
        // Edits the existing params in place; the cast throws ClassCastException if the parent's
        // params are not MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.leftMargin = marginLeft;
        // getDimension returns pixels as a float, and the cast drops the fraction.
        layoutParams.topMargin = (int) getContext().getResources().getDimension(Resource.dimen.dgcs_item_msg_spacing_top);
        layoutParams.bottomMargin = (int) getContext().getResources().getDimension(Resource.dimen.dgcs_item_msg_spacing_bottom);
    }
}
