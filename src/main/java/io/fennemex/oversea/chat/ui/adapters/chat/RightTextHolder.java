/*
 * Shows a sent text message next to a send status icon. A violating message (status 2) shows the
 * violation text and background with the icon hidden. Other messages get right-side styling, text
 * from ChatUtil.setTextMsg, and an icon set by ChatUtil.setSendStatus whose taps send code 6, but
 * only when the send state is 3.
 */
package io.fennemex.oversea.chat.ui.adapters.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.util.ChatResFileUtil;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;

class RightTextHolder extends BaseHolder {
    TextView tvText;
    ImageView imgSendStatus;


    /**
     * The width cap from ChatUtil.getMaxWidth is applied once, since it does not depend on the
     * item.
     */
    public RightTextHolder(View itemView) {
        super(itemView);
        tvText = findViewById(ChatResource.id.dgchat_tv_text);
        imgSendStatus = findViewById(ChatResource.id.dgchat_img_send_status);
        tvText.setMaxWidth(ChatUtil.getMaxWidth(getContext()));
    }

    /**
     * The text view itself serves as the item layout.
     */
    @Override
    protected View getItemLayout() {
        return tvText;
    }


    @Override
    protected void bindData(final ChatEntity item, final int pos) {
        // Hidden first so the violation return never leaves a stale icon visible.
        imgSendStatus.setVisibility(View.GONE);
        //消息是否违规
        if (item.getStatus() == 2) {
            //显示违规消息
            tvText.setText(ChatResource.string.dgchat_main_chat_msg_violation());
            tvText.setBackground(ChatResFileUtil.dgchat_item_right_violate_bg());
            tvText.setTextColor(ChatResource.color.dgchat_main_item_violate());
            return;
        }
        // Undoes any violation styling from a previous bind of this holder.
        tvText.setBackground(ChatResFileUtil.dgchat_item_right_bg());
        tvText.setTextColor(ChatResource.color.dgchat_main_item_right_text());
        //设置文本消息内容
        ChatUtil.setTextMsg(tvText, item);
        //处理发送状态
        ChatUtil.setSendStatus(item, imgSendStatus);
        // The listener is replaced on each bind, and the check reads the send state at tap time.
        imgSendStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getSendState() != 3) {
                    return;
                }
                if (holderClickListener != null) {
                    holderClickListener.holderClicked(v, item, pos, 6);
                }
            }
        });
    }

}
