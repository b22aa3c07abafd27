/*
 * Base for screens shown in a bottom sheet: subclasses set root in initView and give a title, and
 * show builds the view and then passes title, root and this helper as close callback to
 * CsMainView.showBottomSheet. onDestroy drops root and context, after which findViewById returns
 * null.
 */
package io.fennemex.oversea.customer.widget.helper;

import android.content.Context;
import android.view.View;

import io.fennemex.oversea.customer.widget.BottomSheetView;
import io.fennemex.oversea.customer.widget.CsMainView;

public abstract class UIHelper<K> implements BottomSheetView.BottomSheetCloseCallback {

    public static final int FIRST_PAGE = 1;

    protected Context context;
    protected View root;

    public UIHelper(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View>T findViewById(int viewId) {
        if (root == null) {
            return null;
        }
        return (T) root.findViewById(viewId);
    }

    protected abstract String getTitle();
    protected abstract void initView();

    public void show(K param) {
        // initView must assign root, because showBottomSheet hands root to the sheet right
        // afterwards.
        initView();
        showBottomSheet();
    }

    protected void showBottomSheet() {
        CsMainView.showBottomSheet(getTitle(), root, this);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    public void onDestroy() {
        root = null;
        context = null;
    }
}
