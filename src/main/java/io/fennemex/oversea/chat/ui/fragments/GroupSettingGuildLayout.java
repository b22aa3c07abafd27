/*
 * Shows the settings screen of a guild group chat: a member preview grid, the member count, a
 * do-not-disturb switch and a button that opens the guild in the game. open shows a loading dialog
 * and calls loadData, which reads the group through GroupHelper inside a ChatUtil.execute task and
 * then, on the UI thread, sets the switch and requests the member list with getGroupUser. The
 * response stores the members on group and shows a short preview of them. Tapping the member area
 * opens GroupMemberLayout and registers this layout as its listener, so a kick there fetches the
 * members here again.
 */
package io.fennemex.oversea.chat.ui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatUser;
import io.fennemex.oversea.chat.data.DataHelper;
import io.fennemex.oversea.chat.data.GroupHelper;
import io.fennemex.oversea.chat.ui.adapters.BaseAdapter;
import io.fennemex.oversea.chat.ui.adapters.MemberAdapter;
import io.fennemex.oversea.chat.ui.fragments.base.BaseSecondLayout;
import io.fennemex.oversea.chat.ui.widgets.ChatCheckBox;
import io.fennemex.oversea.chat.ui.widgets.MemberItemDecoration;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.customer.data.BaseTO;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏公会群设置
 */
public class GroupSettingGuildLayout extends BaseSecondLayout
        implements BaseAdapter.OnItemClickListener<ChatUser>,
        ChatCheckBox.OnCheckChangedListener, GroupMemberLayout.OnUserKickedListener {
    private RecyclerView memberList;
    private TextView tvMemberCount;
    private ChatCheckBox cbNotDisturb;

    /**
     * 群聊的ID
     */
    private int groupId;
    /**
     * 群聊详情信息
     */
    private ChatGroup group;
    /**
     * 群成员
     */
    private List<ChatUser> chatUsers;

    /**
     * Holds only the preview subset built in setList, not every member.
     */
    private MemberAdapter adapter;

    /**
     * The loading dialog is dismissed in getGroupUser's callbacks, or in loadData if the layout
     * closes first, so it stays up while the group details are loading.
     */
    public static void open(Context context, int groupId) {
        View view = LayoutInflater.from(context).inflate(
                ChatResource.layout.dgchat_layout_group_setting_guild, null);
        GroupSettingGuildLayout layout = new GroupSettingGuildLayout(context, view);
        layout.setGroupId(groupId);
        MainChatViewHelper.addSecondView(layout);
        MainChatViewHelper.showLoadingDialog();
        layout.loadData();
    }

    public GroupSettingGuildLayout(Context context, View rootView) {
        super(context, rootView);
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
        tvMemberCount = (TextView) findViewById(ChatResource.id.dgchat_setting_tv_count);
        memberList = (RecyclerView) findViewById(ChatResource.id.dgchat_member_list);
        cbNotDisturb = (ChatCheckBox) findViewById(ChatResource.id.dgchat_cb_not_disturb);
        initList();
    }

    private void initList() {
        memberList.setNestedScrollingEnabled(true);
        // Five columns, matching the item decoration and the preview limits of 5 and 10 in
        // setList.
        memberList.setLayoutManager(new GridLayoutManager(context, 5));
        memberList.addItemDecoration(new MemberItemDecoration(context, 5));
        adapter = new MemberAdapter(context);
        adapter.setOnItemClickListener(this);
        memberList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(ChatResource.id.dgchat_layout_member).setOnClickListener(this);
        findViewById(ChatResource.id.dgchat_open_guild).setOnClickListener(this);
        cbNotDisturb.setCheckChangedListener(this);
    }


    @Override
    protected void loadData() {
        // 群聊详情
        ChatUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The lookup runs inside the task passed to ChatUtil.execute; views are touched
                // only inside the runOnUiThread blocks.
                group = GroupHelper.getGroup(groupId);
                // A missing group or a closed layout stops here, and the loading dialog is still
                // dismissed on the UI thread. group then stays null, so onCheckChanged ignores
                // later toggles.
                if (group == null || isFinish()) {
                    ChatUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainChatViewHelper.dismissLoadingDialog();
                        }
                    });
                    return;
                }
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cbNotDisturb.setChecked(group.isNotDisturb(), false);
                        // The member request starts only after group is set, since its response
                        // writes the member list into group.
                        getGroupUser();
                    }
                });
            }
        });

    }

    private void getGroupUser() {
        DataHelper.getGroupUser(groupId, new Response.Listener<BaseTO<ChatUser.ChatUserResult>>() {
            @Override
            public void onResponse(BaseTO<ChatUser.ChatUserResult> response) {
                // The dialog is dismissed before the isFinish check, so it is also removed when
                // the layout has already closed.
                MainChatViewHelper.dismissLoadingDialog();
                if (isFinish()) {
                    return;
                }
                if (response.isSusucess() && response.getData() != null) {
                    chatUsers = response.getData().getChatUsers();
                    // Storing the fresh list on group lets GroupMemberLayout, opened from here,
                    // read the same members.
                    group.setChatUsers(chatUsers);
                    setList(chatUsers);
                } else {
                    // A failed or empty response shows a count of 0 and an empty grid.
                    setList(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MainChatViewHelper.dismissLoadingDialog();
                setList(null);
            }
        });
    }

    /**
     * Shows the full member count but only a preview: up to 10 members, two rows of the
     * five-column grid, in portrait and up to 5, one row, in landscape. For example, 23 members in
     * portrait show 23 in the count and the first 10 in the grid. The subList is copied into
     * newMembers before the adapter list is cleared.
     */
    private void setList(List<ChatUser> chatUsers) {
        if (chatUsers == null) {
            chatUsers = new ArrayList<>();
        }
        tvMemberCount.setText(String.format(
                ChatResource.string.dgchat_group_total_member_count(), chatUsers.size()));
        List<ChatUser> newMembers = new ArrayList<>();
        if (ChatUtil.isPortrait(context)) {
            newMembers.addAll(chatUsers.size() == 0 ? new ArrayList<ChatUser>() : chatUsers.subList(
                    0, Math.min(chatUsers.size(), 10)));
        } else {
            newMembers.addAll(chatUsers.size() == 0 ? new ArrayList<ChatUser>() : chatUsers.subList(
                    0, Math.min(chatUsers.size(), 5)));
        }
        adapter.getItems().clear();
        adapter.getItems().addAll(newMembers);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == ChatResource.id.dgchat_layout_member) {
            // canEdit is false, so the member screen opens without its edit icon, yet this layout
            // still registers for kick notifications.
            GroupMemberLayout.open(context, group, false)
                    .setUserKickedListener(this);
        } else if (vId == ChatResource.id.dgchat_open_guild) {
            MainChatViewHelper.openGame(new Runnable() {
                @Override
                public void run() {
                    // Nothing opens when the SDK has no game function provider.
                    if (ChatSdkHelper.get().getGameFuncProvider() != null) {
                        ChatSdkHelper.get().getGameFuncProvider().openGuild();
                    }
                }
            });
        }
    }

    @Override
    public void onItemClicked(View view, ChatUser item, int position) {
        // Your own entry, matched by role id, opens nothing.
        if (item.getRoleId().equals(ChatSdkHelper.get().getRoleId())) {
            return;
        }
        UserInfoLayout.open(context, ChatUser.toPlayer(item), groupId);
    }

    @Override
    public void onOpened() {

    }

    @Override
    public void onCheckChanged(View view, boolean checked) {
        // Toggles made before the group has loaded are ignored, and nothing is saved.
        if (group == null) {
            return;
        }
        group.setNotDisturb(checked);
        // After saving the flag, the main chat view is told so that other displays of this group
        // show the new setting.
        GroupHelper.saveNotDisturb(group);
        MainChatViewHelper.notifyGroupChanged(group);
        MainChatViewHelper.changeGroupNotDisturb(group);
    }

    @Override
    public void onUserKicked() {
        // Fetches the members from the server again instead of reusing the trimmed list, which
        // refreshes both the count and the preview.
        getGroupUser();
    }
}
