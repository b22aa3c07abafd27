/*
 * Group chat settings page, shown as a second-level layout in the main chat view. open() registers
 * it, shows a loading dialog and calls loadData. loadData reads the group on a worker thread, then
 * on the UI thread fills the name and the do-not-disturb switch and fetches the members from the
 * server. The members fill a five-column grid. The page also opens child pages (member list,
 * rename, invite) and registers itself as their listener, so their results come back here to
 * re-fetch members or update the name. onClick and onCheckChanged do nothing while group is still
 * null.
 */
package io.fennemex.oversea.chat.ui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.callbacks.QuitGroupCallback;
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
import io.fennemex.oversea.chat.util.ToastUtil;
import io.fennemex.oversea.chat.util.helper.AuthManagerHelper;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.customer.data.BaseTO;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊设置
 */

public class GroupSettingLayout extends BaseSecondLayout
        implements ChatCheckBox.OnCheckChangedListener, GroupMemberLayout.OnUserKickedListener,
                    ChangeNameLayout.OnChangeNameListener, BaseAdapter.OnItemClickListener<ChatUser>,
                    InviteUserLayout.InviteUserListener{

    /**
     * Every path through loadData ends by dismissing the loading dialog shown here: the worker
     * does it when the group is missing or the page has closed, and otherwise both getGroupUser
     * callbacks do it.
     */
    public static void open(Context context, int groupId) {
        View view = LayoutInflater.from(context).inflate(ChatResource.layout.dgchat_layout_group_setting, null);
        GroupSettingLayout layout = new GroupSettingLayout(context, view);
        layout.setGroupId(groupId);
        MainChatViewHelper.addSecondView(layout);
        MainChatViewHelper.showLoadingDialog();
        layout.loadData();
    }


    private TextView tvMemberCount, tvGroupName;

    private RecyclerView memberList;

    private MemberAdapter adapter;

    private ChatCheckBox cbNotDisturb;

    private int groupId;

    /**
     * Null until loadData's worker finds the group; it is written on a worker thread and read by
     * the UI handlers.
     */
    private ChatGroup group;

    /**
     * The member list from the last successful fetch, also stored on group so that child pages
     * opened with group see it.
     */
    private List<ChatUser> chatUsers;

    private GroupMemberLayout groupMemberLayout;

    public GroupSettingLayout(Context context, View containerView) {
        super(context, containerView);
    }

    @Override
    public void onOpened() {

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
        tvGroupName = (TextView) findViewById(ChatResource.id.dgchat_tv_group_name);
        cbNotDisturb = (ChatCheckBox) findViewById(ChatResource.id.dgchat_cb_not_disturb);
        initList();
    }

    /**
     * The grid layout manager and the item decoration both take a span of 5; change them together
     * or the spacing will not match the columns.
     */
    private void initList() {
        memberList.setNestedScrollingEnabled(true);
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
        findViewById(ChatResource.id.dgchat_layout_change_name).setOnClickListener(this);
        findViewById(ChatResource.id.dgchat_tv_quit_group).setOnClickListener(this);
        cbNotDisturb.setCheckChangedListener(this);
    }

    /**
     * setList(null) first, so the page shows a count of 0 and only the add entry until the member
     * fetch completes.
     */
    @Override
    protected void loadData() {
        setList(null);
        ChatUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread; if the group is missing the loading dialog opened in
                // open() is dismissed here.
                group = GroupHelper.getGroup(groupId);
                if(group == null){
                    dismissLoadingOnUiThread();
                    return;
                }
                // If the page was closed while the group was being read, no views are touched, but
                // the loading dialog is still dismissed.
                if(isFinish()){
                    dismissLoadingOnUiThread();
                    return;
                }
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setGroupData();
                        getGroupUser();
                    }
                });
            }
        });
    }

    private void dismissLoadingOnUiThread() {
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainChatViewHelper.dismissLoadingDialog();
            }
        });
    }

    private void getGroupUser() {
        getGroupUser(false);
    }

    /**
     * On a successful response the members are stored in chatUsers and on group and shown; when
     * isRefreshUserList is true the updated group is also pushed to the main view. On an
     * unsuccessful response or a network error the grid resets to the empty state (count 0, add
     * entry only).
     */
    private void getGroupUser(final boolean isRefreshUserList) {
        DataHelper.getGroupUser(groupId, new Response.Listener<BaseTO<ChatUser.ChatUserResult>>() {
            @Override
            public void onResponse(BaseTO<ChatUser.ChatUserResult> chatUserResultBaseTO) {
                MainChatViewHelper.dismissLoadingDialog();
                if(isFinish()){
                    return;
                }
                if(chatUserResultBaseTO.isSusucess() && chatUserResultBaseTO.getData() != null){
                    chatUsers = chatUserResultBaseTO.getData().getChatUsers();
                    group.setChatUsers(chatUsers);
                    setList(chatUsers);
                    if(isRefreshUserList){
                        changeUserList();
                    }
                }else{
                    setList(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MainChatViewHelper.dismissLoadingDialog();
                setList(null);
            }
        });
    }

    private void setGroupData() {
        tvGroupName.setText(group.getName());
        cbNotDisturb.setChecked(group.isNotDisturb(), false);
    }

    /**
     * The count label uses the full list size, but the grid shows at most 9 members in portrait
     * and 4 in landscape, plus the add entry. For example, 12 members in portrait shows "12" and
     * 10 cells (9 members + add); in landscape it shows 5 cells. A null or empty list shows only
     * the add entry.
     */
    private void setList(List<ChatUser> list) {
        if(list == null){
            list = new ArrayList<>();
        }
        tvMemberCount.setText(String.format(ChatResource.string.dgchat_group_total_member_count(), list.size()));
        List<ChatUser> temp = new ArrayList<>();
        if(ChatUtil.isPortrait(context)){
            temp.addAll(list.size()==0?new ArrayList<ChatUser>():list.subList(0, Math.min(list.size(), 9)));
        }else{
            temp.addAll(list.size()==0?new ArrayList<ChatUser>():list.subList(0, Math.min(list.size(), 4)));
        }
        // trailing "add member" entry
        temp.add(new ChatUser(1));
        // The adapter's own item list is replaced in place and then fully refreshed.
        adapter.getItems().clear();
        adapter.getItems().addAll(temp);
        adapter.notifyDataSetChanged();
    }


    /**
     * The base layout handles its own clicks first; the three rows below are ignored until the
     * group has loaded.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(group == null){
            return;
        }
        int i = view.getId();
        if (i == ChatResource.id.dgchat_tv_quit_group) {
            showQuitGroupTips();

        } else if (i == ChatResource.id.dgchat_layout_member) {
            // Registers this page as the kick listener, so a kick on the member page triggers
            // onUserKicked and a member re-fetch here.
            GroupMemberLayout.open(context, group).setUserKickedListener(this);

        } else if (i == ChatResource.id.dgchat_layout_change_name) {
            ChangeNameLayout.open(context, group).setChangeNameListener(this);
        }
    }

    /**
     * Leaves the group at once, with no confirmation. On success it notifies the main view, then
     * on the UI thread dismisses the dialog and closes this page. On failure it dismisses the
     * dialog and toasts the server message.
     */
    private void showQuitGroupTips() {
        MainChatViewHelper.showLoadingDialog();
        DataHelper.leaveGroup(groupId, new QuitGroupCallback() {
            @Override
            public void onSuccess(int groupId) {
                MainChatViewHelper.notifyQuitGroup(groupId);
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainChatViewHelper.dismissLoadingDialog();
                        MainChatViewHelper.closeSecondLayout();
                    }
                });
            }

            @Override
            public void onFailure(int code, int subCode, String message) {
                MainChatViewHelper.dismissLoadingDialog();
                ToastUtil.showChatToast(message);
            }
        });
    }

    /**
     * Re-fetches members after a kick. It passes no refresh flag, so the main view's user list is
     * not updated from here.
     */
    @Override
    public void onUserKicked() {
        getGroupUser();
    }

    @Override
    public void onUserInvited() {
        getGroupUser();
    }

    /**
     * The only caller path that passes true, so the re-fetched group is also sent to
     * MainChatViewHelper.refreshUserList.
     */
    public void onUserChanged() {
        getGroupUser(true);
    }

    private void changeUserList(){
        MainChatViewHelper.refreshUserList(group);
    }

    /**
     * The local group and label change only when the id matches this page's group. The main view
     * and GroupHelper are updated in every case, with the given id and name.
     */
    @Override
    public void onNameChanged(int groupId, String name) {
        if(groupId == group.getGroupId()) {
            group.setName(name);
            tvGroupName.setText(name);
        }
        MainChatViewHelper.changeGroupName(group);
        GroupHelper.changeGroupName(groupId, name);
    }

    @Override
    public void onCheckChanged(View v, boolean isChecked) {
        if(group == null){
            return;
        }
        // Sets the flag on the shared group object, saves it, and then tells the main view twice:
        // once about the changed group and once about the do-not-disturb state.
        if(v == cbNotDisturb){
            group.setNotDisturb(isChecked);
            GroupHelper.saveNotDisturb(group);
            MainChatViewHelper.notifyGroupChanged(group);
            MainChatViewHelper.changeGroupNotDisturb(group);
        }
    }

    /**
     * Tapping the add entry (type 1) opens the invite page only when members are loaded and
     * AuthManagerHelper.isAuthorized returns null; a non-null result carries the error to toast.
     * Tapping the current user's own cell does nothing, and any other member opens their profile.
     */
    @Override
    public void onItemClicked(View itemView, ChatUser item, int position) {
        if(item.getType() == 1){
            if(group == null || group.getChatUsers() == null || group.getChatUsers().size() == 0) {
                return;
            }
            AuthManagerHelper.AuthorErrorInfo info = AuthManagerHelper.isAuthorized(3);
            if(info != null){
                ToastUtil.showChatToast(info.getError());
                return;
            }
            InviteUserLayout.open(context, group).setInviteUserListener(this);
            return;
        }else if(item.getRoleId().equals(ChatSdkHelper.get().getRoleId())){
            return;
        }
        UserInfoLayout.open(context, ChatUser.toPlayer(item), groupId);
    }
}
