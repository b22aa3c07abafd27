/*
 * Lets the user pick a member of a group to mention in chat. open stores the group ID and pushes
 * the panel onto the helper's view stack, then returns the panel so the caller can attach a
 * chooser listener. loadData fetches the group's members, removes the current user, and may put an
 * "everyone" entry first. A tap passes the chosen entry to the listener and closes the panel.
 * onDestroy drops the listener.
 */
package io.fennemex.oversea.chat.ui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.connect.data.ChatUser;
import io.fennemex.oversea.chat.data.DataHelper;
import io.fennemex.oversea.chat.ui.adapters.AtUserAdapter;
import io.fennemex.oversea.chat.ui.adapters.BaseAdapter;
import io.fennemex.oversea.chat.ui.fragments.base.BaseSecondLayout;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.helper.AuthManagerHelper;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.customer.data.BaseTO;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class AtUserLayout extends BaseSecondLayout implements BaseAdapter.OnItemClickListener<ChatUser> {
    public static AtUserLayout open(Context context, int groupId) {
        View contentView = LayoutInflater.from(context).inflate(ChatResource.layout.dgchat_layout_at_user, null);
        AtUserLayout layout = new AtUserLayout(context, contentView);
        // loadData requests members for this ID, so it has to be set before the panel starts
        // loading.
        layout.setGroupId(groupId);
        MainChatViewHelper.addSecondView(layout);
        return layout;
    }

    private int groupId;
    private AtUserAdapter adapter;

    private OnAtUserItemChoseListener atUserItemChoseListener;

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setAtUserItemChoseListener(OnAtUserItemChoseListener atUserItemChoseListener) {
        this.atUserItemChoseListener = atUserItemChoseListener;
    }

    public AtUserLayout(Context context, View contentView) {
        super(context, contentView);
    }

    @Override
    protected String getTitle() {
        return ChatResource.string.dgchat_share_to_friends_list_title_choose_friend();
    }

    @Override
    protected void initView() {
        super.initView();
        RecyclerView atUserList = (RecyclerView) findViewById(ChatResource.id.dgchat_at_user_list);
        atUserList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AtUserAdapter(context);
        adapter.setOnItemClickListener(this);
        atUserList.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        MainChatViewHelper.showLoadingDialog();
        DataHelper.getGroupUser(groupId, new Response.Listener<BaseTO<ChatUser.ChatUserResult>>() {
            @Override
            public void onResponse(BaseTO<ChatUser.ChatUserResult> response) {
                // The loading dialog is dismissed before the isFinish check, so it does not stay
                // on screen when the panel closed mid-request.
                MainChatViewHelper.dismissLoadingDialog();
                if (isFinish()) {
                    return;
                }
                // Only a successful response with data replaces the list. A failed or empty
                // response leaves the previous items in place.
                if (response.isSusucess() && response.getData() != null) {
                    List<ChatUser> items = adapter.getItems();
                    items.clear();
                    List<ChatUser> users = dealChatUser(response.getData().getChatUsers());
                    items.addAll(users);
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MainChatViewHelper.dismissLoadingDialog();
            }
        });
    }

    /**
     *  过滤自己，按权限添加@all
     */
    private List<ChatUser> dealChatUser(List<ChatUser> chatUsers) {
        // A null member list becomes an empty one, so the "everyone" entry can still be added.
        if (chatUsers == null) {
            chatUsers = new ArrayList<>();
        }
        ListIterator<ChatUser> iterator = chatUsers.listIterator();
        // Removing through the ListIterator avoids a ConcurrentModificationException while walking
        // the list. The list passed in is changed in place.
        while (iterator.hasNext()) {
            ChatUser user = iterator.next();
            if (user.getRoleId().equals(ChatSdkHelper.get().getRoleId())) {
                iterator.remove();
            }
        }
        // The entry is added only when isAuthorized(4) returns null. It uses "AT_ALL" as both uid
        // and role ID and goes at index 0. For example, [me, A, B] becomes [AT_ALL, A, B].
        if (AuthManagerHelper.isAuthorized(4) == null) {
            ChatUser chatUser = new ChatUser();
            chatUser.setUid("AT_ALL");
            chatUser.setRoleId("AT_ALL");
            chatUser.setNickName(ChatResource.string.dgchat_at_all_user());
            chatUsers.add(0, chatUser);
        }
        return chatUsers;
    }

    @Override
    public void onItemClicked(View v, ChatUser item, int position) {
        // The listener is optional. The panel closes after any tap, whether or not someone is
        // listening.
        if (atUserItemChoseListener != null) {
            atUserItemChoseListener.onUserChose(item);
        }
        MainChatViewHelper.closeSecondLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener drops this panel's reference to the caller once it is gone.
        atUserItemChoseListener = null;
    }

    public interface OnAtUserItemChoseListener {
        void onUserChose(ChatUser user);
    }
}
