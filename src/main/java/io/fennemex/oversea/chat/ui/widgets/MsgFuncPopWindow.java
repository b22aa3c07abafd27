/*
 * Offers actions for one message in a small pop-up above the pressed message and forwards the
 * chosen one to a single callback. The constructor looks up and styles four action rows and three
 * dividers once. show recomputes which rows and dividers are visible for the given message and
 * owner, measures the result and places it centred above the anchor. onClick dismisses and then
 * matches the clicked view by identity against the stored rows.
 */
package io.fennemex.oversea.chat.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.util.ChatResource;

/**
 * Pop-up over a long-pressed message: copy (text messages), tip-off and reply (others'
 * messages), withdraw (own messages). A divider shows between two shown functions.
 */
public class MsgFuncPopWindow implements View.OnClickListener {
    private final PopupWindow popupWindow;
    private final View popView;
    /**
     * Kept as fields so show can toggle them and onClick can compare the clicked view against
     * them.
     */
    private final TextView tvCopy, tvTipOff, tvWithdraw, tvReply;
    private final View copyDivider, tipOffDivider, withdrawDivider;
    /**
     * May stay null; taps then only close the pop-up.
     */
    private MsgFuncCallback msgFuncCallback;

    public interface MsgFuncCallback {
        void onCopyClicked();

        void onTipOffClicked();

        void onWithDrawClicked();

        void onReplyClicked();
    }

    /**
     * Implemented by the chat screen, which does the tip-off and withdraw of the item.
     */
    public interface QuestionMsgCallback {
        void onTipOffClicked(ChatEntity item);

        void onWithDrawClicked(ChatEntity item);
    }

    public MsgFuncPopWindow(Context context) {
        popView = LayoutInflater.from(context).inflate(ChatResource.layout.dgchat_pop_msg_func, null);
        popView.setBackground(ChatResource.drawable.dgchat_img_msg_func_pop_bg());
        // The size follows the content, which changes with the rows show hides, hence the measure
        // in show.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        tvCopy = item(ChatResource.id.dgchat_img_func_copy, ChatResource.string.dgchat_pop_msg_func_copy());
        tvTipOff = item(ChatResource.id.dgchat_img_func_tip_off, ChatResource.string.dgchat_pop_msg_func_tip_off());
        tvWithdraw = item(ChatResource.id.dgchat_pop_msg_func_withdraw, ChatResource.string.dgchat_pop_msg_func_withdraw());
        tvReply = item(ChatResource.id.dgchat_pop_msg_func_reply, ChatResource.string.dgchat_pop_msg_func_reply());
        copyDivider = divider(ChatResource.id.dgchat_img_func_copy_divider);
        tipOffDivider = divider(ChatResource.id.dgchat_img_func_tip_off_divider);
        withdrawDivider = divider(ChatResource.id.dgchat_pop_msg_func_withdraw_divider);
    }

    /**
     * Fetches a row from popView, sets its label and colour, makes this object its click handler
     * and returns it for the constructor to store.
     */
    private TextView item(int id, String text) {
        TextView tv = popView.findViewById(id);
        tv.setText(text);
        tv.setTextColor(ChatResource.color.dgchat_pop_msg_func_text());
        tv.setOnClickListener(this);
        return tv;
    }

    private View divider(int id) {
        View v = popView.findViewById(id);
        v.setBackgroundColor(ChatResource.color.dgchat_pop_msg_func_divider());
        return v;
    }

    public void setMsgFuncCallback(MsgFuncCallback msgFuncCallback) {
        this.msgFuncCallback = msgFuncCallback;
    }

    /**
     * Own messages show withdraw; others' show tip-off and reply; copy shows for either only when
     * the message type is 1.
     */
    public void show(View anchor, boolean own, ChatEntity item) {
        boolean copy = item.getMsgType() == 1;
        tvCopy.setVisibility(copy ? View.VISIBLE : View.GONE);
        tvTipOff.setVisibility(own ? View.GONE : View.VISIBLE);
        tvWithdraw.setVisibility(own ? View.VISIBLE : View.GONE);
        tvReply.setVisibility(own ? View.GONE : View.VISIBLE);
        copyDivider.setVisibility(copy ? View.VISIBLE : View.GONE);
        // Both dividers are reset on every call before tipOffDivider is turned back on for others'
        // messages, so nothing carries over from the previous message.
        tipOffDivider.setVisibility(View.GONE);
        withdrawDivider.setVisibility(View.GONE);
        if (!own) {
            tipOffDivider.setVisibility(View.VISIBLE);
        }

        // Measuring with unspecified specs gives the pop-up's natural size before it is shown; the
        // offsets below need it.
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres the pop-up on the anchor: an anchor 300 px wide and a pop-up 120 px wide give x
        // = 90.
        int x = (anchor.getWidth() - popView.getMeasuredWidth()) / 2;
        // showAsDropDown starts below the anchor, so y moves up by both heights: anchor 80 and
        // pop-up 50 give y = -130, putting the pop-up's bottom edge on the anchor's top.
        int y = -(anchor.getHeight() + popView.getMeasuredHeight());
        popupWindow.showAsDropDown(anchor, x, y);
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        if (msgFuncCallback == null) {
            return;
        }
        // Compares references, not ids, since the rows are the stored instances.
        if (v == tvCopy) {
            msgFuncCallback.onCopyClicked();
        } else if (v == tvTipOff) {
            msgFuncCallback.onTipOffClicked();
        } else if (v == tvWithdraw) {
            msgFuncCallback.onWithDrawClicked();
        } else if (v == tvReply) {
            msgFuncCallback.onReplyClicked();
        }
    }
}
