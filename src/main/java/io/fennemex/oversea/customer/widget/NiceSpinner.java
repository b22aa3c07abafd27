/*
 * A TextView that works as a drop-down list. A click toggles a PopupWindow holding a ListView of
 * string items. Picking a row stores its index, shows that string as the text, closes the popup
 * and then passes the click to an optional listener. The list, adapter and popup are built in
 * onSizeChanged because the popup takes the view's current width, so adapter and popupWindow stay
 * null until the first layout. setData clears and refills the same list object that was handed to
 * the adapter. The dismiss listener records closeTime, which show uses to ignore a click that
 * arrives within 100 ms of a dismissal.
 */
package io.fennemex.oversea.customer.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.fennemex.oversea.customer.adapter.SpinnerAdapter;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.ResourceFileUtil;
import io.fennemex.oversea.customer.util.Util;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {

    /**
     * Created once in each constructor and only ever cleared and refilled, never replaced, so the
     * adapter built in initPopup keeps pointing at it.
     */
    private List<String> items;

    private Context context;

    private PopupWindow popupWindow;

    private int itemHeight;

    private ListView listView;

    private SpinnerAdapter adapter;

    private int contentHeight;

    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * -1 means nothing is selected yet. A row click or an in-range setSelection sets it.
     */
    private int selectPos = -1;

    /**
     * Toggle flag read by show; it is cleared both by show and by the dismiss listener, so an
     * outside touch that closes the popup also resets it.
     */
    private boolean isShow;

    private IShowPopCallback callback;

    /**
     * Millisecond time of the last dismissal; show returns early when it was under 100 ms ago.
     */
    private long closeTime;

    public NiceSpinner(Context context) {
        super(context);
        items = new ArrayList<>();
        init(context);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new ArrayList<>();
        init(context);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        items = new ArrayList<>();
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Every row counts as 38 dp when the popup height is computed; measured row heights are
        // not used.
        itemHeight = Util.dip2px(context, 38);
        initTextStyle();
        initListener();
    }

    private void initTextStyle() {
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        Drawable drawableRight = Resource.drawable.dgcs_icon_triangle();
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the arrow gets zero size.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        setCompoundDrawables(null, null, drawableRight, null);
    }

    /**
     * Runs on every size change, so the list, adapter and popup are rebuilt with the new width
     * each time.
     */
    private void initPopup(Context context) {
        listView = new ListView(context);
        int spacing = Util.dip2px(context, 8);
        listView.setPadding(0, spacing, 0, spacing);
        adapter = new SpinnerAdapter(context, items);
        listView.setDivider(ResourceFileUtil.dgcs_spinner_divider());
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setCacheColorHint(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setSelector(new ColorDrawable(0));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the index and gives it to the adapter, shows the chosen string, and
                // closes the popup before the outside listener runs.
                selectPos = position;
                adapter.setSelectPos(selectPos);
                setText(items.get(position));
                popupWindow.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        // The list is sized from items at this moment; setData recomputes the popup height.
        contentHeight = items.size() * itemHeight;
        // 最多显示4个
        contentHeight = Math.min(contentHeight, itemHeight * 4) + Util.dip2px(context, 16);
        // Height example with itemHeight 38 dp: 3 items give 114 + 16 = 130 dp, and 6 items are
        // capped at 4 rows, giving 152 + 16 = 168 dp. The 16 dp matches the list's 8 dp top and
        // bottom padding.
        popupWindow = new PopupWindow(listView, getWidth(), contentHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(Util.dip2px(context, 4));
        }
        popupWindow.setBackgroundDrawable(ResourceFileUtil.dgcs_submit_order_view_bg());
        // A touch outside the popup dismisses it, which runs the dismiss listener below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow = false;
                closeTime = System.currentTimeMillis();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // getWidth only returns the laid-out width from this point on, and initPopup uses it for
        // the popup width.
        initPopup(context);
    }

    private void initListener() {
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback fires on every click, whether show opened the popup, closed it or
                // ignored the click.
                show();
                if (callback != null) {
                    callback.showPop();
                }
            }
        });
    }

    public void setData(List<String> data) {
        items.clear();
        items.addAll(data);
        // Before the first size change there is no adapter. The new items still land in the list
        // and are picked up when initPopup runs.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // Same formula as initPopup; an empty list gives just the 16 dp padding.
            contentHeight = Math.min(items.size() * itemHeight, itemHeight * 4) + Util.dip2px(context, 16);
            popupWindow.setHeight(contentHeight);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setCallback(IShowPopCallback callback) {
        this.callback = callback;
    }

    private void show() {
        // A tap on the spinner that first dismisses the popup as an outside touch is ignored here,
        // so the popup does not reopen at once.
        if (System.currentTimeMillis() - closeTime < 100) {
            return;
        }

        if (isShow) {
            popupWindow.dismiss();
            isShow = false;
        } else {
            int[] pos = calculatePopWindowPos();
            popupWindow.showAtLocation(this, Gravity.START | Gravity.TOP, pos[0], pos[1]);
            isShow = true;
        }
    }

    private int[] calculatePopWindowPos() {
        final int [] windowPos = new int[2];
        final int [] anchorLoc = new int[2];
        getLocationInWindow(anchorLoc);
        final int anchorHeight = getHeight();
        int totalScreenHeight = Util.getScreenHeight(context);
        // Free space below the anchor, measured against 90% of the screen height. Example: screen
        // 2000 px, anchor top 1500, height 100 and contentHeight 300 give 1800 - 1500 - 100 = 200.
        // That is less than 300, so the popup opens above at y = 1500 - 300 - 1 = 1199.
        int remainSpace = (int) (totalScreenHeight * 0.9F) - anchorLoc[1] - anchorHeight;
        final boolean onTop = remainSpace < contentHeight;
        if (onTop) {
            windowPos[0] = anchorLoc[0];
            windowPos[1] = anchorLoc[1] - contentHeight - 1;
        } else {
            windowPos[0] = anchorLoc[0];
            // Otherwise the popup goes 1 px below the anchor's bottom edge; x is the anchor's left
            // edge in both cases.
            windowPos[1] = anchorLoc[1] + anchorHeight + 1;
        }
        return windowPos;
    }

    public interface IShowPopCallback {
        void showPop();
    }

    /**
     * Out-of-range positions are ignored. Unlike a row click, this does not pass the index to the
     * adapter or call the item click listener.
     */
    public void setSelection(int pos) {
        if (pos < 0 || pos >= items.size()) {
            return;
        }
        selectPos = pos;
        setText(items.get(pos));
    }

    public int getSelectPos() {
        return selectPos;
    }
}
