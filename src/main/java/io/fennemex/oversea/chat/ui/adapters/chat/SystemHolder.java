/*
 * Renders one system notice row in a chat list. Type 9 messages show their own text. Other
 * messages get localized text chosen by their action: a withdrawn message, a member joining, a
 * member leaving, or a member hitting the group limit. Any other action gets an empty line.
 */
package io.fennemex.oversea.chat.ui.adapters.chat;

import android.view.View;
import android.widget.TextView;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.connect.data.ChatMsgContent;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.util.ChatResource;

public class SystemHolder extends BaseHolder {
    TextView tvSystemMsg;

    public SystemHolder(View itemView) {
        super(itemView);
        tvSystemMsg = findViewById(ChatResource.id.dgchat_tv_system_msg);
    }

    @Override
    protected void bindData(ChatEntity item, int position) {
        ChatMsgContent contentObj = item.getContentObj();
        // Without content there is nothing to format, so the row is blanked and all of the action
        // checks below are skipped.
        if (contentObj == null) {
            tvSystemMsg.setText("");
            return;
        }

        if (item.getMsgType() == 9) {
            tvSystemMsg.setText(contentObj.getText());
            return;
        }

        String sendNickName = item.getSendNickName();
        if ("rollbackMsg".equals(contentObj.getAction())) {
            String sendUid = item.getSendUid();
            String userId = ChatSdkHelper.get().getUserId();
            // The sender's name appears only when someone else withdrew the message. The null
            // check on sendUid makes a missing sender fall through to the named form.
            if (sendUid != null && sendUid.equals(userId)) {
                tvSystemMsg.setText(ChatResource.string.dgchat_main_chat_msg_system_rollback_self());
            } else {
                tvSystemMsg.setText(String.format(ChatResource.string.dgchat_main_chat_msg_system_rollback(), sendNickName));
            }
            tvSystemMsg.setVisibility(View.VISIBLE);
        } else if (ChatMsgContent.isUserJoin(contentObj.getAction())) {
            // Join, leave and limit notices each put the sender's nickname into a localized
            // template with String.format.
            tvSystemMsg.setText(String.format(ChatResource.string.dgchat_main_chat_msg_system_join_group(), sendNickName));
        } else if (ChatMsgContent.isUserLeave(contentObj.getAction())) {
            tvSystemMsg.setText(String.format(ChatResource.string.dgchat_main_chat_msg_system_quit_group(), sendNickName));
        } else if ("userJoinGroupLimit".equals(contentObj.getAction())) {
            tvSystemMsg.setText(String.format(ChatResource.string.dgchat_main_chat_user_group_reach_limit(), sendNickName));
        } else {
            tvSystemMsg.setText("");
        }
    }

    @Override
    protected boolean hasBaseInfo() {
        return false;
    }
}
