/*
 * Settings panel with four on/off switches for chat preferences stored in TalkSettingHelper. open
 * inflates the layout, pushes the panel onto the helper's view stack, and calls loadData to set
 * each switch from the stored value. Changing any switch writes that one value back and then
 * persists everything through DataHelper.saveChatSetting. The allow-add-me row and its divider are
 * hidden unless the SDK uses its default friend provider.
 */
package io.fennemex.oversea.chat.ui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.data.DataHelper;
import io.fennemex.oversea.chat.ui.fragments.base.BaseSecondLayout;
import io.fennemex.oversea.chat.ui.widgets.ChatCheckBox;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.chat.util.helper.TalkSettingHelper;

public class ChatSettingLayout extends BaseSecondLayout implements ChatCheckBox.OnCheckChangedListener {

    public static void open(Context context) {
        View contentView = LayoutInflater.from(context).inflate(ChatResource.layout.dgchat_layout_chat_setting, null);
        ChatSettingLayout settingLayout = new ChatSettingLayout(context, contentView);
        MainChatViewHelper.addSecondView(settingLayout);
        // loadData is called right after the panel is added, which fills the switches from stored
        // settings.
        settingLayout.loadData();
    }

    private ChatCheckBox cbNewMsg;
    private ChatCheckBox cbAtMsg;
    private ChatCheckBox cbAllowAddMe;
    private ChatCheckBox cbAcceptStrangerMsg;

    public ChatSettingLayout(Context context, View contentView) {
        super(context, contentView);
    }

    @Override
    protected String getTitle() {
        return ChatResource.string.dgchat_chat_setting();
    }

    @Override
    protected void initView() {
        super.initView();
        cbNewMsg = (ChatCheckBox) findViewById(ChatResource.id.dgchat_cb_new_msg);
        cbAtMsg = (ChatCheckBox) findViewById(ChatResource.id.dgchat_cb_at_msg);
        cbAllowAddMe = (ChatCheckBox) findViewById(ChatResource.id.dgchat_cb_allow_add_me);
        cbAcceptStrangerMsg = (ChatCheckBox) findViewById(ChatResource.id.dgchat_cb_accepet_stranger_msg);

        // Only the row and its divider are hidden. cbAllowAddMe is still looked up and still gets
        // a listener.
        if (!ChatSdkHelper.get().isDefaultFriendProvider()) {
            findViewById(ChatResource.id.dgchat_layout_allow_add_me).setVisibility(View.GONE);
            findViewById(ChatResource.id.dgchat_v_divider).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        cbNewMsg.setCheckChangedListener(this);
        cbAtMsg.setCheckChangedListener(this);
        cbAllowAddMe.setCheckChangedListener(this);
        cbAcceptStrangerMsg.setCheckChangedListener(this);
    }

    @Override
    protected void loadData() {
        cbNewMsg.setChecked(TalkSettingHelper.get().newMsgRemind(), false);
        cbAtMsg.setChecked(TalkSettingHelper.get().atMeRemind(), false);
        cbAllowAddMe.setChecked(TalkSettingHelper.get().allowAddMe(), false);
        cbAcceptStrangerMsg.setChecked(TalkSettingHelper.get().receiveStrangerMsg(), false);
    }

    @Override
    public void onOpened() {

    }

    @Override
    public void onCheckChanged(View v, boolean isChecked) {
        // Switches are matched by reference against the fields set in initView.
        if (v == cbNewMsg) {
            TalkSettingHelper.get().setNewMsgRemind(isChecked);
        } else if (v == cbAtMsg) {
            TalkSettingHelper.get().setAtMeRemind(isChecked);
        } else if (v == cbAllowAddMe) {
            TalkSettingHelper.get().setAllowAddMe(isChecked);
        } else if (v == cbAcceptStrangerMsg) {
            TalkSettingHelper.get().setReceiveStrangerMsg(isChecked);
        }
        // Settings are saved after every change. For example, turning cbAtMsg off calls
        // setAtMeRemind(false), then saveChatSetting.
        save();
    }

    private void save() {
        DataHelper.saveChatSetting();
    }
}
