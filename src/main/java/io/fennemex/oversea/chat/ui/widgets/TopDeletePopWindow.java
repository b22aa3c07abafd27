/*
 * Builds a full-screen popup for one chat group that shows the group's name, a pin or unpin row
 * and, for some group types, a delete row. The constructor inflates the layout and sends every
 * clickable view to this one listener. setData fills the labels and icons for a group and stores
 * the callback. show then places the popup at the top-left of a parent view. Any tap closes the
 * popup, but only taps on the two action rows reach the callback.
 */
package io.fennemex.oversea.chat.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;

public class TopDeletePopWindow implements View.OnClickListener {
    private PopupWindow topDelPop;

    private View layoutTopDel;
    private TextView tvTitle;
    private TextView tvTop;
    private TextView tvDelete;

    private View popView;
    private TopDeleteCallback topDeleteCallback;

    public TopDeletePopWindow(Context ctx) {
        popView = LayoutInflater.from(ctx).inflate(ChatResource.layout.dgchat_pop_top_del, null);
        // The popup fills the whole window over a see-through background, so the root view works
        // as a scrim: a tap outside the card lands on popView's listener and closes the popup.
        topDelPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        topDelPop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
        // With clipping off, the full-screen popup can extend over the system bars instead of
        // being limited to the screen area.
        topDelPop.setClippingEnabled(false);
        topDelPop.setOutsideTouchable(true);
        topDelPop.setFocusable(true);
        topDelPop.setAnimationStyle(0);
        layoutTopDel = popView.findViewById(ChatResource.id.dgchat_pop_layout_top_del);
        tvTitle = (TextView) popView.findViewById(ChatResource.id.dgchat_pop_top_del_title);
        tvTop = (TextView) popView.findViewById(ChatResource.id.dgchat_pop_top_del_top);
        tvDelete = (TextView) popView.findViewById(ChatResource.id.dgchat_pop_top_del_delete);
        ChatUtil.setDrawableLeft(tvDelete, ChatResource.drawable.dgchat_icon_delete_small());
        tvTop.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        popView.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = layoutTopDel.getLayoutParams();
        // The card is 70% of the chat content width; for example, 1000 px of content gives a 700
        // px card.
        layoutParams.width = (int) (MainChatViewHelper.getContentWidth(ctx) * 0.7);
        layoutTopDel.setLayoutParams(layoutParams);
    }


    /**
     * Call this before show. Each call replaces the stored callback and relabels the top row, so
     * an already pinned group offers unpin instead.
     */
    public void setData(ChatGroup group, TopDeleteCallback topDeleteCallback) {
        this.topDeleteCallback = topDeleteCallback;
        tvTitle.setText(group.getName());
        if(group.isTop()) {
            tvTop.setText(ChatResource.string.dgchat_menu_cancel_top());
            ChatUtil.setDrawableLeft(tvTop,ChatResource.drawable.dgchat_icon_canclepin());
        } else {
            tvTop.setText(ChatResource.string.dgchat_menu_top());
            ChatUtil.setDrawableLeft(tvTop,ChatResource.drawable.dgchat_icon_pin());
        }
        int groupType = group.getGroupType();
        // only group types 2 and 3 can be deleted
        if (groupType == 2 || groupType == 3) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
    }

    public void show(View parent) {
        topDelPop.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, 0);
    }

    /**
     * Every click closes the popup, including one on the scrim. TYPE_TOP is sent for both pin and
     * unpin, so the receiver must check the group's current pinned state to know which one was
     * chosen.
     */
    @Override
    public void onClick(View view) {
        topDelPop.dismiss();
        if (view.getId() == ChatResource.id.dgchat_pop_top_del_top) {
            if (topDeleteCallback != null)
                topDeleteCallback.topDeleteClicked(TopDeleteCallback.TYPE_TOP);
        } else if (view.getId() == ChatResource.id.dgchat_pop_top_del_delete) {
            if (topDeleteCallback != null)
                topDeleteCallback.topDeleteClicked(TopDeleteCallback.TYPE_DELETE);
        }
    }

    public interface TopDeleteCallback {
        int TYPE_TOP = 1;
        int TYPE_DELETE = 2;


        void topDeleteClicked(int type);
    }
}
