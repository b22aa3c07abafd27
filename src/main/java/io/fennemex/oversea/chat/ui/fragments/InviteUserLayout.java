/*
 * Friend picker for adding people to an existing group, built on CreateGroupLayout with the same
 * layout resource. showList removes friends who are already members before showing the list.
 * createGroup sends the remaining selections as an invitation instead of creating a group. On
 * success the join messages are recorded, the listener is told, and the page closes.
 */
package io.fennemex.oversea.chat.ui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.chat.callbacks.InviteToGroupCallback;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatUser;
import io.fennemex.oversea.chat.data.DataHelper;
import io.fennemex.oversea.chat.data.GroupHelper;
import io.fennemex.oversea.chat.data.MsgManagerHelper;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class InviteUserLayout extends CreateGroupLayout{

    /**
     * The returned layout lets the caller attach an InviteUserListener. group must have a non-null
     * member list, because showList iterates it.
     */
    public static InviteUserLayout open(Context context, ChatGroup group){
        View view = LayoutInflater.from(context).inflate(ChatResource.layout.dgchat_layout_create_group, null);
        InviteUserLayout layout = new InviteUserLayout(context, view);
        layout.setGroup(group);
        MainChatViewHelper.addSecondView(layout);
        return layout;
    }

    private ChatGroup group;

    public void setGroup(ChatGroup group) {
        this.group = group;
    }

    public InviteUserLayout(Context context, View containerView) {
        super(context, containerView);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Starts with an empty selection. It removes each non-type-1 friend whose roleId matches any
     * member; type-1 entries are never removed. For example, friends A, B and C with members B and
     * D leave A and C. If nothing remains, the no-data state is shown; otherwise the views are
     * switched over on the UI thread.
     */
    @Override
    protected void showList() {
        selectedFriend = new LinkedHashMap<>();
        List<ChatUser> chatUsers = group.getChatUsers();
        if(allFriend == null){
            allFriend = new ArrayList<>();
        }
        // drop friends who are already members of the group
        ListIterator<ChatUser> it = allFriend.listIterator();
        while (it.hasNext()){
            ChatUser friend = it.next();
            for(ChatUser user: chatUsers){
                if(friend.getType() == 1){
                    continue;
                }
                if(friend.getRoleId().equals(user.getRoleId())){
                    it.remove();
                    break;
                }
            }
        }
        if(allFriend.size() == 0){
            showNoData();
            return;
        }
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvNoFriend.setVisibility(View.GONE);
                tvChoseCount.setVisibility(View.VISIBLE);
                friendList.setVisibility(View.VISIBLE);
                setChoseCount();
                doFilter();
            }
        });

    }

    /**
     * Only selected users not flagged as already in the group are sent. If none remain, it returns
     * without a request and without showing the loading dialog.
     */
    @Override
    protected void createGroup() {
        List<PlayerTO> res = new ArrayList<>();
        Set<String> keys = selectedFriend.keySet();
        for(String key: keys){
            ChatUser user = selectedFriend.get(key);
            if(user.getHasInGroup()){
                continue;
            }
            PlayerTO player = ChatUser.toPlayer(user);
            res.add(player);
        }
        if(res.size() == 0){
            return;
        }
        MainChatViewHelper.showLoadingDialog();
        DataHelper.inviteToGroup(group.getGroupId(), res, new InviteToGroupCallback() {
            @Override
            public void onSuccess(final int groupId, long timeStamp, List<PlayerTO> inviteUser, String groupName, final String avatar) {
                if(avatar != null){
                    GroupHelper.changeGroupAvatar(groupId, avatar);
                }
                MsgManagerHelper.dealUserJoinMsg(group, timeStamp, groupName, inviteUser);
                MsgManagerHelper.dealUserJoinLimitMsg(group, timeStamp, groupName, inviteUser);
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainChatViewHelper.dismissLoadingDialog();
                        // The listener is notified even if this page has already closed, so the
                        // settings page still re-fetches members. The avatar update and the close
                        // happen only while the page is open.
                        if(inviteUserListener != null){
                            inviteUserListener.onUserInvited();
                        }
                        if(isFinish()){
                            return;
                        }
                        if(avatar != null) {
                            MainChatViewHelper.changeGroupAvatar(groupId, avatar);
                        }
                        MainChatViewHelper.closeSecondLayout();
                    }
                });
            }

            @Override
            public void onFailure(int code, List<PlayerTO> inviteUsers, int errCode, String errMsg) {
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainChatViewHelper.dismissLoadingDialog();
                    }
                });
                if(isFinish()){
                    return;
                }
                showErrorMsg(errMsg);

            }
        });
    }

    /**
     * Members already in the group cannot be selected or deselected; taps on them are dropped
     * before reaching the base picker.
     */
    @Override
    public void onItemClicked(View itemView, ChatUser item, int position) {
        if(item.getHasInGroup()){
            return;
        }
        super.onItemClicked(itemView, item, position);
    }

    @Override
    protected int getShowCreateSize() {
        return 1;
    }

    /**
     * Set by GroupSettingLayout to itself; its onUserInvited re-fetches the group's members.
     */
    private InviteUserListener inviteUserListener;

    public void setInviteUserListener(InviteUserListener inviteUserListener) {
        this.inviteUserListener = inviteUserListener;
    }

    public interface InviteUserListener{
        void onUserInvited();
    }
}
