/*
 * Shows a received game-system message in one text view. The view gets the left bubble background
 * and text colour at construction, and GameSysMsgHelper fills it on each bind.
 */
package io.fennemex.oversea.chat.ui.adapters.chat;

import android.view.View;
import android.widget.TextView;

import io.fennemex.oversea.chat.data.GameSysMsgHelper;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.util.ChatResFileUtil;
import io.fennemex.oversea.chat.util.ChatResource;

class LeftGameSysMsgHolder extends BaseHolder {

    TextView tvText;

    public LeftGameSysMsgHolder(View itemView) {
        super(itemView);
        tvText = findViewById(ChatResource.id.dgchat_tv_text);
        tvText.setBackground(ChatResFileUtil.dgchat_item_left_bg());
        tvText.setTextColor(ChatResource.color.dgchat_main_item_left_text());
    }

    @Override
    protected void bindData(ChatEntity data, int position) {
        GameSysMsgHelper.bindGameSysMsg(data, tvText);
    }
}
