/*
 * Single-switch settings page that shows and saves the do-not-disturb flag for one group. open()
 * registers it and calls loadData. loadData reads the group on a worker thread and, if the group
 * exists and the page is still open, sets the switch on the UI thread. Changes are saved through
 * GroupHelper and passed to the main chat view.
 */
package io.fennemex.oversea.chat.ui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.data.GroupHelper;
import io.fennemex.oversea.chat.ui.fragments.base.BaseSecondLayout;
import io.fennemex.oversea.chat.ui.widgets.ChatCheckBox;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;

/**
 * 群聊设置-消息免打扰
 * */

public class GroupSettingNotDisturbLayout extends BaseSecondLayout
        implements ChatCheckBox.OnCheckChangedListener{

    public static void open(Context context, int groupId){
        View view = LayoutInflater.from(context).inflate(ChatResource.layout.dgchat_layout_group_setting_not_disturb, null);
        GroupSettingNotDisturbLayout layout = new GroupSettingNotDisturbLayout(context, view);
        layout.setGroupId(groupId);
        MainChatViewHelper.addSecondView(layout);
        layout.loadData();
    }

    private int groupId;
    private ChatGroup group;
    private ChatCheckBox cbNotDisturb;

    public GroupSettingNotDisturbLayout(Context context, View containerView) {
        super(context, containerView);
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    protected String getTitle() {
        return ChatResource.string.dgchat_chat_setting();
    }

    @Override
    protected void initView() {
        super.initView();
        cbNotDisturb = (ChatCheckBox) findViewById(ChatResource.id.dgchat_cb_not_disturb);
    }

    @Override
    protected void initListener() {
        super.initListener();
        cbNotDisturb.setCheckChangedListener(this);
    }

    @Override
    public void onOpened() {

    }

    /**
     * Unlike the full settings page, this one shows no loading dialog. A missing group or a closed
     * page simply leaves the switch unset.
     */
    @Override
    protected void loadData() {
        ChatUtil.execute(new Runnable() {
            @Override
            public void run() {
                group = GroupHelper.getGroup(groupId);
                if(group == null){
                    return;
                }
                if(isFinish()){
                    return;
                }
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                });
            }
        });
    }

    private void setData() {
        cbNotDisturb.setChecked(this.group.isNotDisturb(), false);
    }


    @Override
    public void onCheckChanged(View v, boolean isChecked) {
        // group stays null until loadData's worker has set it, so a toggle made before then is not
        // saved or passed on.
        if(group == null){
            return;
        }
        // Updates this page's copy of the group, saves it, then tells the main view so its list
        // and its open chat reflect the new state.
        group.setNotDisturb(isChecked);
        GroupHelper.saveNotDisturb(group);
        MainChatViewHelper.notifyGroupChanged(group);
        MainChatViewHelper.changeGroupNotDisturb(group);
    }
}
