/*
 * Shows a confirmation dialog that previews a share payload under the player's name and avatar and
 * lets the user add a message before sending. setShareInfo may be called before or after the
 * dialog is created. Before onCreate it only stores the payload, and onCreate renders it once the
 * views are bound. Send passes the payload and the trimmed input text to the registered
 * SendShareMsgCallback and dismisses, while cancel only dismisses. The preview's icon and style
 * come from the game define found by the payload's define id.
 */
package io.fennemex.oversea.chat.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.connect.data.ChatMsgContent;
import io.fennemex.oversea.chat.tos.GameDefineTO;
import io.fennemex.oversea.chat.ui.widgets.HeaderImageView;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.GlideUtil;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.customer.widget.BaseDialog;

import java.util.Map;

/**
 * 发送分享消息对话框
 */
public class ShareMsgDialog extends BaseDialog implements View.OnClickListener {

    /**
     * 标题
     */
    private TextView tvShareTitle;
    /**
     * 内容
     */
    private TextView tvShareContent;
    /**
     * Container for the preview, passed to ChatUtil.setShareTitleContentStyle together with the
     * title and content views.
     */
    private View layoutShare;
    /**
     * 图标
     */
    private ImageView imgShareIcon;
    /**
     * 输入框
     */
    private EditText edInput;

    /**
     * Payload shown in the preview and handed back on send; it may be set before onCreate.
     */
    private ChatMsgContent.DefineData shareData;

    /**
     * Receives the send action; if none is registered, pressing send simply dismisses the dialog.
     */
    private SendShareMsgCallback callback;


    @Override
    protected Activity getActivity() {
        return ChatSdkHelper.getGameActivity();
    }

    public ShareMsgDialog(Context context) {
        super(context, ChatResource.style.dgchat_dialog);
        setContentView(ChatResource.layout.dgchat_layout_share_msg);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width is 70 percent of the chat content width, truncated to an int, e.g. 1000 gives 700;
        // the height wraps the content.
        layoutParams.width = (int) (MainChatViewHelper.getContentWidth(context) * 0.7);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HeaderImageView headerView = getWindow().findViewById(ChatResource.id.dgchat_header_view);
        TextView tvName = getWindow().findViewById(ChatResource.id.dgchat_tv_name);
        tvShareTitle = getWindow().findViewById(ChatResource.id.dgchat_tv_share_title);
        tvShareContent = getWindow().findViewById(ChatResource.id.dgchat_share_type_one_text);
        imgShareIcon = getWindow().findViewById(ChatResource.id.dgchat_share_type_one_icon);
        layoutShare = getWindow().findViewById(ChatResource.id.dgchat_layout_share_content);
        edInput = getWindow().findViewById(ChatResource.id.dgchat_ed_input);


        getWindow().findViewById(ChatResource.id.dgchat_tv_cancel).setOnClickListener(this);
        getWindow().findViewById(ChatResource.id.dgchat_tv_send).setOnClickListener(this);

        // Role name, avatar and frame are read from the SDK's role info map by fixed keys.
        Map<String, String> roleInfo = ChatSdkHelper.get().getRoleInfo();
        tvName.setText(roleInfo.get("KEY_ROLE_NAME"));
        GlideUtil.loadAvatar(getContext(), roleInfo.get("KEY_AVATAR"), headerView.getImgAvatar());
        GlideUtil.loadAvatarFrame(getContext(), roleInfo.get("KEY_AVATAR_FRAME"), headerView);

        edInput.setHintTextColor(ChatResource.color.dgchat_second_input_hint());
        edInput.setHint(ChatResource.string.dgchat_share_input_hint());
        // Applies a payload that was set before the views existed.
        if (shareData != null) {
            setShareInfo(shareData);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ChatResource.id.dgchat_tv_cancel) {
            dismiss();
        } else if (v.getId() == ChatResource.id.dgchat_tv_send) {
            if (callback != null) {
                // The input is trimmed, so whitespace-only text arrives as an empty string.
                String toString = edInput.getText().toString().trim();
                callback.sendShareMsg(shareData, toString);
            }

            dismiss();
        }
    }


    public void setSendShareMsgCallback(SendShareMsgCallback callback) {
        this.callback = callback;
    }

    public void setShareInfo(ChatMsgContent.DefineData shareData) {
        this.shareData = shareData;
        // tvShareTitle stays null until onCreate binds the views, so a call made before then only
        // stores the payload.
        if (tvShareTitle != null) {
            // Clears any text left over from a previous share when the dialog is reused.
            edInput.setText("");
            tvShareTitle.setText(shareData.getTitle());
            tvShareContent.setText(shareData.getIntroduceData());
            ChatUtil.ellipsizeEnd(tvShareTitle);
            ChatUtil.ellipsizeEnd(tvShareContent);
            GameDefineTO defineTO = ChatUtil.findShareDefineDataById(shareData.getDefineId());
            ChatUtil.setShareIcon(imgShareIcon, defineTO);
            ChatUtil.setShareTitleContentStyle(tvShareTitle, tvShareContent, layoutShare, defineTO);

        }
    }



    /**
     * Implemented by the caller to perform the actual send with the payload and the user's extra
     * message.
     */
    public interface SendShareMsgCallback{
        void sendShareMsg(ChatMsgContent.DefineData shareData, String content);
    }
}
