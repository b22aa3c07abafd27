/*
 * Shows a sent game system message in one TextView next to a send status icon. A violating message
 * (status 2) gets the violation text and background and no status icon. Other messages get
 * right-side styling, text from GameSysMsgHelper.bindGameSysMsg, and a status icon whose taps are
 * forwarded with code 6, but only when the send state is 3.
 */
package io.fennemex.oversea.chat.ui.adapters.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.fennemex.oversea.chat.data.GameSysMsgHelper;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.util.ChatResFileUtil;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;

//游戏系统消息，用textview显示
class RightGameSysMsgHolder extends BaseHolder
{

    TextView tvText;
    ImageView imgSendStatus;

    public RightGameSysMsgHolder(View itemView)
    {
        super(itemView);
        tvText = findViewById(ChatResource.id.dgchat_tv_text);
        imgSendStatus = findViewById(ChatResource.id.dgchat_img_send_status);
        // Caps the bubble width with the same ChatUtil.getMaxWidth used by the other text holders.
        tvText.setMaxWidth(ChatUtil.getMaxWidth(getContext()));
    }


    @Override
    protected void bindData(final ChatEntity item, final int pos)
    {
        // Hidden before the violation check so the early return never leaves a stale icon; for
        // other messages, setSendStatus decides its visibility.
        imgSendStatus.setVisibility(View.GONE);
        //消息是否违规
        if (item.getStatus() == 2)
        {
            //显示违规消息
            tvText.setText(ChatResource.string.dgchat_main_chat_msg_violation());
            tvText.setBackground(ChatResFileUtil.dgchat_item_right_violate_bg());
            tvText.setTextColor(ChatResource.color.dgchat_main_item_violate());
            return;
        }
        // Restores the normal background and color in case this recycled holder last showed a
        // violation.
        tvText.setBackground(ChatResFileUtil.dgchat_item_right_bg());
        tvText.setTextColor(ChatResource.color.dgchat_main_item_right_text());
        GameSysMsgHelper.bindGameSysMsg(item, tvText);
        ChatUtil.setSendStatus(item, imgSendStatus);
        imgSendStatus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps are dropped unless the send state is 3, the value RightPicHolder treats as
                // a failed send.
                if (item.getSendState() != 3)
                {
                    return;
                }
                if (holderClickListener != null)
                {
                    holderClickListener.holderClicked(v, item, pos, 6);
                }
            }
        });

    }
}
