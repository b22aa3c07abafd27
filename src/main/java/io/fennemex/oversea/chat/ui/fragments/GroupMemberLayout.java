/*
 * Shows a group's member list in a secondary layout, with a search box and, for the group owner,
 * an edit mode for removing members. open inflates the view, stores the group and the edit flag,
 * and adds the layout through MainChatViewHelper. loadData reads the members from the group into
 * chatUsers, dropping those of type 1, and loadFilterData pushes the subset that matches the
 * search text into the adapter. The edit icon switches the adapter into edit mode, where taps
 * toggle each member's selected flag, and a second tap sends the selected uids to
 * DataHelper.kickFromGroup. On success the group's member list is rebuilt without the kicked
 * users, the list reloads and any OnUserKickedListener is told.
 */
package io.fennemex.oversea.chat.ui.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.chat.callbacks.KickFromGroupCallback;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatUser;
import io.fennemex.oversea.chat.data.DataHelper;
import io.fennemex.oversea.chat.data.GroupHelper;
import io.fennemex.oversea.chat.data.MsgManagerHelper;
import io.fennemex.oversea.chat.ui.adapters.BaseAdapter;
import io.fennemex.oversea.chat.ui.adapters.MemberListAdapter;
import io.fennemex.oversea.chat.ui.fragments.base.BaseSecondLayout;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.RightDrawableWrapper;
import io.fennemex.oversea.chat.util.ToastUtil;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.customer.util.keyboardhelper.KeyboardHeightUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 群成员
 */
public class GroupMemberLayout extends BaseSecondLayout implements BaseAdapter.OnItemClickListener<ChatUser> {

    private RecyclerView memberList;
    private EditText edSearch;
    private TextView tvCount;
    private ImageView imgEdit;

    /**
     * Holds only the members that pass the current search filter, not the full chatUsers list;
     * kick selection and removeKickUser both read these items.
     */
    private MemberListAdapter adapter;

    /**
     * 群的当前详情
     */
    private ChatGroup group;
    /**
     * 群成员
     */
    private List<ChatUser> chatUsers;
    /**
     * The edit icon is shown only when this is true and the current user owns the group;
     * open(Context, ChatGroup) passes true.
     */
    private boolean canEdit;
    /**
     * Called on the UI thread after a successful kick, even if this layout has already closed,
     * unless onDestroy has cleared it.
     */
    private OnUserKickedListener userKickedListener;

    public static GroupMemberLayout open(Context context, ChatGroup group) {
        return open(context, group, true);
    }

    /**
     * Returns null without adding any view when group is null. It only stores the group and flag;
     * the member list is filled later by loadData.
     */
    public static GroupMemberLayout open(Context context, ChatGroup group, boolean canEdit) {
        if (group == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(
                ChatResource.layout.dgchat_layout_group_member, null);
        GroupMemberLayout layout = new GroupMemberLayout(context, view);
        layout.setGroup(group);
        layout.setCanEdit(canEdit);
        MainChatViewHelper.addSecondView(layout);
        return layout;
    }

    public GroupMemberLayout(Context context, View rootView) {
        super(context, rootView);
    }

    public void setGroup(ChatGroup group) {
        this.group = group;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setUserKickedListener(OnUserKickedListener userKickedListener) {
        this.userKickedListener = userKickedListener;
    }

    @Override
    protected String getTitle() {
        return ChatResource.string.dgchat_group_member();
    }

    @Override
    protected void initView() {
        super.initView();
        edSearch = (EditText) findViewById(ChatResource.id.dgchat_ed_search);
        tvCount = (TextView) findViewById(ChatResource.id.dgchat_member_tv_count);
        memberList = (RecyclerView) findViewById(ChatResource.id.dgchat_member_list);
        imgEdit = (ImageView) findViewById(ChatResource.id.dgchat_img_edit);
        // Stays hidden until loadData confirms that the current user owns the group.
        imgEdit.setVisibility(View.INVISIBLE);
        initEdit();
        initList();
    }

    private void initEdit() {
        edSearch.setHintTextColor(ChatResource.color.dgchat_second_input_hint());
        edSearch.setHint(ChatResource.string.dgchat_add_friend_input_hint());
        RightDrawableWrapper.createDeleteWrapper(edSearch);

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every keystroke, so the search action below only repeats the
                // same filtering.
                loadFilterData();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME search action and a hardware key-down with key code 66;
                // returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                        && 66 == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    loadFilterData();
                    return true;
                }
                return false;
            }
        });
    }

    private void initList() {
        ChatUtil.removeChangeAnim(memberList);
        memberList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MemberListAdapter(context);
        memberList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Replaces chatUsers with the group's current list and clears every member's selected flag, so
     * a reload after a kick starts with nothing selected. Members of type 1 are removed through
     * the iterator, which avoids the ConcurrentModificationException that list.remove would raise
     * inside the loop; the removal acts on the list object that group.getChatUsers() returned.
     */
    private void initChatUser() {
        chatUsers = group.getChatUsers();
        if (chatUsers == null) {
            return;
        }
        ListIterator<ChatUser> iterator = chatUsers.listIterator();
        while (iterator.hasNext()) {
            ChatUser user = iterator.next();
            user.setSelected(false);
            if (user.getType() == 1) {
                iterator.remove();
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        imgEdit.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        initChatUser();
        // The count covers only the members left after type 1 entries are dropped, and is 0 when
        // the group has no list.
        tvCount.setText(String.format(ChatResource.string.dgchat_group_member_count(),
                chatUsers == null ? 0 : chatUsers.size()));
        // 群主本人
        if (group.getOwnerUid() != null && group.getOwnerUid().equals(ChatSdkHelper.get().getUserId())
                && canEdit) {
            // The owner check compares the group's owner uid with the signed-in user id; for other
            // users, or when canEdit is false, the icon stays hidden.
            imgEdit.setVisibility(View.VISIBLE);
        } else {
            imgEdit.setVisibility(View.INVISIBLE);
        }
        // Reapplies the current search text, so a reload keeps the filter the user typed.
        loadFilterData();
    }

    /**
     * Clears and refills the adapter's own list in place, then redraws all rows; while chatUsers
     * is still null, the list is left empty.
     */
    private void loadFilterData() {
        adapter.getItems().clear();
        adapter.getItems().addAll(filterChatUser(chatUsers));
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns a new list each time, so the adapter never holds chatUsers itself. Text that is only
     * whitespace counts as empty and returns every member; otherwise a member matches when its
     * nickname or role id contains the trimmed text, case-sensitively. For example, typing " 12 "
     * searches for "12" and keeps a member whose role id is "81203".
     */
    private List<ChatUser> filterChatUser(List<ChatUser> all) {
        List<ChatUser> chatUsers = new ArrayList<>();
        if (all == null) {
            return chatUsers;
        }
        String key = edSearch.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            chatUsers.addAll(all);
            return chatUsers;
        }
        for (ChatUser user : all) {
            if (user.getNickName().contains(key) || user.getRoleId().contains(key)) {
                chatUsers.add(user);
            }
        }
        return chatUsers;
    }

    @Override
    public void onClick(View v) {
        // While editing, the close button leaves edit mode; it closes the layout only when not
        // editing.
        if (v.getId() == ChatResource.id.dgchat_img_close) {
            if (adapter.isEditMode()) {
                toggleEditMode();
            } else {
                MainChatViewHelper.closeSecondLayout();
            }
        } else if (v == imgEdit) {
            // In edit mode the icon shows the delete drawable, so the same button that entered
            // edit mode now confirms the kick.
            if (!adapter.isEditMode()) {
                toggleEditMode();
            } else {
                kickOutUsers();
            }
        }
    }

    /**
     * Flips the adapter mode and picks the icon: the delete drawable while editing, otherwise the
     * portrait or landscape edit icon for the current orientation. All rows redraw so the
     * selection controls appear or disappear.
     */
    private void toggleEditMode() {
        adapter.setEditMode(!adapter.isEditMode());
        Drawable drawable = ChatUtil.isPortrait(context)? ChatResource.drawable.dgchat_icon_edit()
                : ChatResource.drawable.dgchat_icon_edit_h();
        imgEdit.setImageDrawable(adapter.isEditMode() ?
                ChatResource.drawable.dgchat_icon_delete() : drawable);
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects selected members only among the visible, filtered items. When none are selected it
     * returns before the loading dialog or any request starts.
     */
    private void kickOutUsers() {
        List<ChatUser> members = adapter.getItems();
        if (members == null) {
            return;
        }
        List<String> kickUids = new ArrayList<>();
        List<String> nickNames = new ArrayList<>();
        for (ChatUser user : members) {
            if (user.isSelected()) {
                kickUids.add(user.getUid());
                nickNames.add(user.getNickName());
            }
        }
        if (kickUids.size() == 0) {
            return;
        }
        MainChatViewHelper.showLoadingDialog();
        DataHelper.kickFromGroup(group.getGroupId(), kickUids, nickNames, new KickFromGroupCallback() {
            @Override
            public void onSuccess(int groupId, long timestamp, List<String> kickUids,
                    List<String> nickNames, String avatar) {
                if (avatar != null) {
                    GroupHelper.changeGroupAvatar(groupId, avatar);
                }
                MsgManagerHelper.dealKickUserMsg(groupId, timestamp, kickUids, nickNames);
                // The data updates come before the runOnUiThread block, so the group's member list
                // is already trimmed when loadData runs again.
                removeKickUser();
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (avatar != null) {
                            MainChatViewHelper.changeGroupAvatar(groupId, avatar);
                        }
                        if (userKickedListener != null) {
                            userKickedListener.onUserKicked();
                        }
                        // If the layout has closed, the remaining UI work is skipped; the avatar
                        // change and the listener call above still run.
                        if (isFinish()) {
                            return;
                        }
                        MainChatViewHelper.dismissLoadingDialog();
                        // loadData clears every selected flag and reapplies the filter;
                        // toggleEditMode then leaves edit mode, which was on when the kick
                        // started.
                        loadData();
                        toggleEditMode();
                    }
                });
            }

            @Override
            public void onFailure(int groupId, List<String> kickUids, List<String> nickNames,
                    int errorCode, String errorMsg) {
                // Edit mode and the selections stay as they were, so the user can send the kick
                // again.
                MainChatViewHelper.dismissLoadingDialog();
                ToastUtil.showChatToast(errorMsg);
            }
        });
    }

    /**
     * Builds the new member list from all members, leaving out only the selected members shown in
     * the filtered adapter items, so members hidden by the search text stay in the group's list.
     */
    private void removeKickUser() {
        List<ChatUser> chatUsers = new ArrayList<>();
        for (ChatUser user : this.chatUsers) {
            if (!user.isSelected() || !adapter.getItems().contains(user)) {
                chatUsers.add(user);
            }
        }
        group.setChatUsers(chatUsers);
    }

    @Override
    public void onItemClicked(View view, ChatUser item, int position) {
        // In edit mode a tap toggles selection and redraws just that row; otherwise it opens the
        // member's profile.
        if (adapter.isEditMode()) {
            item.setSelected(!item.isSelected());
            adapter.notifyItemChanged(position);
        } else {
            PlayerTO playerTO = ChatUser.toPlayer(item);
            // Tapping your own entry, matched by role id, does nothing.
            if (playerTO.getRoleId() != null
                    && playerTO.getRoleId().equals(ChatSdkHelper.get().getRoleId())) {
                return;
            }
            UserInfoLayout.open(context, playerTO, group.getGroupId());
        }
    }

    @Override
    public boolean onBackIntercept() {
        // Back leaves edit mode first and consumes the event; only outside edit mode does it fall
        // through to the base handling.
        if (adapter.isEditMode()) {
            toggleEditMode();
            return true;
        }
        return super.onBackIntercept();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardHeightUtil.hideKeyboard(edSearch);
        // With the listener cleared, a kick that succeeds after destroy no longer calls back into
        // the caller.
        userKickedListener = null;
    }

    /**
     * GroupSettingGuildLayout implements this to fetch its member preview again after a kick.
     */
    public interface OnUserKickedListener {
        void onUserKicked();
    }
}
