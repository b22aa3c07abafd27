/*
 * Hosts the panels shown below the input box, one per type key, and shows at most one at a time.
 * Panels are registered with addView(type, ...) and start hidden; setType stores the current type
 * and hides the whole layout for type 0. showTypeView then makes visible only the child whose key
 * equals that type. showEmoji and showMoreFunc size both the chosen child and this layout from a
 * keyboard height, and hide returns to type 0 with every child gone. The isShow* queries read only
 * the stored type, not actual visibility.
 */
package io.fennemex.oversea.customer.util.keyboardhelper;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/***
 * 功能布局
 *
 */
public class FuncLayout extends FrameLayout {

    public static final int TYPE_EMOJI = 1;//表情
    public static final int TYPE_MORE_FUNC = 2;//更多功能
    /**
     * Current panel type, where 0 (TYPE_DEFAULT) means no panel.
     */
    private int type;
    private static final int TYPE_DEFAULT = 0; // default
    /**
     * Maps each type key to its panel. A second addView with the same key replaces the entry, but
     * the earlier view stays attached as a child.
     */
    private SparseArray<View> typeViewMap;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FuncLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // setType does not touch typeViewMap, so calling it before the map exists works.
        setType(TYPE_DEFAULT);
        typeViewMap = new SparseArray<>();
    }

    /**
     * 设置type视图类型
     * @param type
     */
    public void setType(int type) {
        this.type = type;
        if (type == TYPE_DEFAULT) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加视图
     * @param type
     * @param view
     * @param layoutParams
     */
    public void addView(int type, View view, FrameLayout.LayoutParams layoutParams) {
        // The view is hidden right after it is added, so only showTypeView decides which panel
        // appears.
        typeViewMap.put(type, view);
        addView(view, layoutParams);
        view.setVisibility(View.GONE);
    }

    /**
     * 隐藏
     */
    public void hide() {
        setType(TYPE_DEFAULT);
        showTypeView();
    }

    /**
     * 切换到更多功能布局
     * @param keyboardHeight
     */
    public void showMoreFunc(int keyboardHeight) {
        setType(TYPE_MORE_FUNC);
        showTypeView();
        // Needs a panel registered under TYPE_MORE_FUNC, or view is null. The child gets
        // keyboardHeight minus this layout's bottom margin and the layout gets keyboardHeight,
        // e.g. 800 with a 20 margin gives a 780 child.
        View view = typeViewMap.get(type);
        int bottomMargin = getBottomMargin();
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.height = keyboardHeight - bottomMargin;
        view.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams flp = getLayoutParams();
        flp.height = keyboardHeight;
        setLayoutParams(flp);
    }

    /**
     * 切换到表情布局
     * @param keyboardHeight
     */
    public void showEmoji(int keyboardHeight) {
        setType(TYPE_EMOJI);
        showTypeView();
        // Same sizing as showMoreFunc, applied to the TYPE_EMOJI panel.
        View view = typeViewMap.get(type);
        int bottomMargin = getBottomMargin();
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.height = keyboardHeight - bottomMargin;
        view.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams flp = getLayoutParams();
        flp.height = keyboardHeight;
        setLayoutParams(flp);
    }

    /**
     * 获取type的高度(加上bottomMargin)
     * @return
     */
    public int getTypeHeight() {
        // Measured height plus bottom margin, e.g. 780 + 20 = 800.
        return getHeight() + getBottomMargin();
    }

    /**
     * 获取底部margin的高度
     * @return
     */
    public int getBottomMargin() {
        // The parent must give this view MarginLayoutParams, or the cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
        return marginLayoutParams.bottomMargin;
    }

    /**
     * 是否显示做功能视图
     * @return
     */
    public boolean isShowFunc() {
        return isShowMoreFunc() || isShowEmoji();
    }

    /**
     * 是否显示了更多功能
     * @return
     */
    public boolean isShowMoreFunc() {
        return type == TYPE_MORE_FUNC;
    }

    /**
     * 是否显示了表情
     * @return
     */
    public boolean isShowEmoji() {
        return type == TYPE_EMOJI;
    }

    /**
     * 展示视图
     */
    private void showTypeView() {
        // Only the panel whose key equals type becomes VISIBLE, so after hide (type 0) every
        // registered panel is GONE.
        for (int i = 0; i < typeViewMap.size(); i++) {
            int t = typeViewMap.keyAt(i);
            View view = typeViewMap.get(t);
            if (t == type) {
                view.setVisibility(View.VISIBLE);
            }  else {
                view.setVisibility(View.GONE);
            }
        }
    }
}
