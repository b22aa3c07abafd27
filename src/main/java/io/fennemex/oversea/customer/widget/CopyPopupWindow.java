/*
 * Wraps a PopupWindow holding a single copy text view and shows it just above an anchor view. The
 * caller supplies the click action and decides when to dismiss it.
 */
package io.fennemex.oversea.customer.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.fennemex.oversea.customer.util.Resource;

public class CopyPopupWindow {

    private PopupWindow msgFuncPop;
    private int popViewHeight;//功能列高度
    private TextView tvCopy;

    public CopyPopupWindow(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Estimates the popup height as 12 sp plus twice 12 dp. With density and scaledDensity
        // both 2, this gives 24 + 48 = 72 px.
        float spHeight = 12 * dm.scaledDensity;
        float dipHeight = 12 * 2 * dm.density;
        popViewHeight = (int) (spHeight + dipHeight);

        View popview = LayoutInflater.from(context).inflate(Resource.layout.dgcs_pop_copy, null);
        msgFuncPop = new PopupWindow(popview, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // A transparent background set together with outside touchable lets a touch outside the
        // popup dismiss it.
        msgFuncPop.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        msgFuncPop.setOutsideTouchable(true);

        tvCopy = (TextView) popview.findViewById(Resource.id.dgcs_pop_copy_text);
    }


    public void setCopyClickListener(View.OnClickListener listener) {
        tvCopy.setOnClickListener(listener);
    }

    public void show(View v) {
        // Without an offset the popup would sit below the anchor. Shifting it up by the anchor's
        // height plus popViewHeight places it above: a 100 px anchor with a 72 px popup gives
        // -172.
        msgFuncPop.showAsDropDown(v,0, -v.getHeight()-popViewHeight);
    }

    public void dismiss() {
        msgFuncPop.dismiss();
    }

}
