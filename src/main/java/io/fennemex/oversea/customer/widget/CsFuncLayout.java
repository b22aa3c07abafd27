/*
 * Subclass of FuncLayout that passes each of its three constructors straight through and adds no
 * behaviour. The two- and three-argument forms allow it to be declared in XML layouts.
 */
package io.fennemex.oversea.customer.widget;

import android.content.Context;
import android.util.AttributeSet;

import io.fennemex.oversea.customer.util.keyboardhelper.FuncLayout;

/**
 * 用于加载弹出键盘类型的布局，使其和键盘高度一致
 */

public class CsFuncLayout extends FuncLayout {
    public CsFuncLayout(Context context) {
        super(context);
    }

    public CsFuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CsFuncLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
