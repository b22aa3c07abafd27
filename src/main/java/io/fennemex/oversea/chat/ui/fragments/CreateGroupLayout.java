/*
 * Shows the current player's friends as a selectable list so that a group chat can be created from
 * the chosen ones. The friend provider fills allFriend; showList then sets up the selectedFriend
 * map and doFilter copies matching friends into the adapter, filtered by the search box. Row
 * clicks toggle entries in selectedFriend and update the count label and the create button. The
 * create button sends the selection to DataHelper.createGroup; on success a local ChatGroup is
 * registered, join messages are posted, this layout closes and the new group is handed to the main
 * chat view.
 */
package io.fennemex.oversea.chat.ui.fragments;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.ChatSdkCallbacks;
import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.chat.callbacks.CreateGroupCallback;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Second-level chat page that also acts as the click listener for its own member-list rows.
 */
public class CreateGroupLayout extends BaseSecondLayout implements BaseAdapter.OnItemClickListener<ChatUser> {

    protected EditText edSearch;
    protected TextView tvNoFriend;
    protected TextView tvChoseCount;
    protected RecyclerView friendList;
    protected View vCreateGroup;

    protected MemberListAdapter adapter;

    protected List<ChatUser> allFriend;
    /**
     * Selected friends keyed by role id. A LinkedHashMap keeps click order, so the players sent to
     * createGroup follow that order. It stays null until the first data callback runs on the UI
     * thread.
     */
    protected Map<String, ChatUser> selectedFriend;

    protected RightDrawableWrapper deleteWrapper;

    /**
     * Inflates the layout with no parent and pushes the new page onto the main chat view's stack
     * of second-level views.
     */
    public static void open(Context context) {
        View view = LayoutInflater.from(context).inflate(ChatResource.layout.dgchat_layout_create_group, null);
        MainChatViewHelper.addSecondView(new CreateGroupLayout(context, view));
    }

    public CreateGroupLayout(Context context, View view) {
        super(context, view);
    }

    @Override
    protected String getTitle() {
        return ChatResource.string.dgchat_create_group_title();
    }

    @Override
    protected void initView() {
        super.initView();
        edSearch = (EditText) findViewById(ChatResource.id.dgchat_ed_search);
        tvNoFriend = (TextView) findViewById(ChatResource.id.dgchat_tv_no_data);
        tvChoseCount = (TextView) findViewById(ChatResource.id.dgchat_tv_chose_count);
        friendList = (RecyclerView) findViewById(ChatResource.id.dgchat_friend_list);
        vCreateGroup = findViewById(ChatResource.id.dgchat_v_create_group);
        ChatUtil.setDrawableTop(tvNoFriend, ChatResource.drawable.dgchat_img_nodata2());
        tvNoFriend.setVisibility(View.GONE);
        tvChoseCount.setVisibility(View.GONE);
        // INVISIBLE keeps the list's space in the layout while friends are loading; showList or
        // showNoData later sets the final visibility.
        friendList.setVisibility(View.INVISIBLE);

        initEdit();
        initList();

        // The create button stays hidden until setChoseCount finds at least getShowCreateSize()
        // friends selected.
        vCreateGroup.setVisibility(View.GONE);
    }

    private void initEdit() {
        edSearch.setHintTextColor(ChatResource.color.dgchat_second_input_hint());
        edSearch.setHint(ChatResource.string.dgchat_add_friend_input_hint());
        deleteWrapper = RightDrawableWrapper.createDeleteWrapper(edSearch);

        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard's search action and a hardware Enter key-down. The
                // event may be null for IME actions, hence the null check. Returning true consumes
                // the key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    doFilter();
                    return true;
                }
                return false;
            }
        });

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every text change, so the search action above only repeats the
                // same filter.
                doFilter();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initList() {
        ChatUtil.removeChangeAnim(friendList);
        friendList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MemberListAdapter(context);
        adapter.setEditMode(true);
        adapter.setOnItemClickListener(this);
        friendList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        vCreateGroup.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The callback may arrive off the UI thread. allFriend is built here, but all view work
        // goes through showList or showNoData, which post to the UI thread.
        ChatSdkHelper.get().getFriendProvider().getFriendList(new ChatSdkCallbacks.FetchPlayerCallback() {
            @Override
            public void onSuccess(List<PlayerTO> playerTOList) {

                allFriend = new ArrayList<>();
                for (PlayerTO playerTO : playerTOList) {

                    // The provider's list can include the current player; that entry is skipped so
                    // the player cannot add themselves.
                    if (playerTO.getRoleId().equals(ChatSdkHelper.get().getRoleId())) {
                        continue;
                    }

                    ChatUser chatUser = ChatUser.fromPlayer(playerTO);
                    allFriend.add(chatUser);
                }

                if (allFriend.size() == 0) {
                    showNoData();
                } else {
                    showList();
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                // A failed fetch looks the same to the user as an empty friend list.
                showNoData();
            }
        });
    }

    protected void showList() {
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvNoFriend.setVisibility(View.GONE);
                tvChoseCount.setVisibility(View.VISIBLE);
                friendList.setVisibility(View.VISIBLE);

                // A fresh map is made on each successful load, so any previous selections are
                // dropped. It is created before doFilter, whose guard needs it to be non-null.
                selectedFriend = new LinkedHashMap<>();
                setChoseCount();
                doFilter();
            }
        });
    }

    protected void setChoseCount() {
        final int count = selectedFriend.size();
        tvChoseCount.setText(
                String.format(ChatResource.string.dgchat_create_group_selected_count(), count));
        // With the default threshold of 2, one selected friend keeps the button GONE and two make
        // it VISIBLE.
        if (count >= getShowCreateSize())
            vCreateGroup.setVisibility(View.VISIBLE);
        else
            vCreateGroup.setVisibility(View.GONE);

    }

    protected void showNoData() {
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvNoFriend.setVisibility(View.VISIBLE);
                tvChoseCount.setVisibility(View.GONE);
                friendList.setVisibility(View.GONE);

                // The map is still created here, so createGroup and onItemClicked never see null
                // after a failed or empty load.
                selectedFriend = new LinkedHashMap<>();
            }
        });
    }

    /**
     * Rebuilds the adapter's backing list in place from allFriend. Each row's selected flag is
     * reset from selectedFriend, because filtering can drop and restore rows.
     */
    protected void doFilter() {
        // friend list not loaded (yet)
        if (allFriend == null || selectedFriend == null) {
            return;
        }
        final String searchKey = edSearch.getText().toString().trim();

        // The adapter's own list is cleared and refilled, not replaced, so notifyDataSetChanged
        // reflects the new contents.
        List<ChatUser> items = adapter.getItems();
        items.clear();
        if (TextUtils.isEmpty(searchKey)) {

            for (ChatUser chatUser : allFriend) {
                chatUser.setSelected(selectedFriend.containsKey(chatUser.getRoleId()));
                items.add(chatUser);
            }
            adapter.notifyDataSetChanged();
            return;
        }

        for (ChatUser chatUser : allFriend) {
            // Matching is a case-sensitive substring test on role id or nickname. For example, key
            // "ab" matches nickname "Tabby" but not "ABC".
            if (chatUser.getRoleId().contains(searchKey) || chatUser.getNickName().contains(searchKey)) {
                chatUser.setSelected(selectedFriend.containsKey(chatUser.getRoleId()));
                items.add(chatUser);
            }
        }

        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ChatResource.id.dgchat_v_create_group)
            createGroup();
    }

    protected void createGroup() {
        // An empty selection is ignored before the loading dialog appears, so no dialog is left
        // open.
        if (selectedFriend.size() == 0)
            return;

        MainChatViewHelper.showLoadingDialog();

        List<PlayerTO> friendList = new ArrayList<>();
        for (String roleId : selectedFriend.keySet()) {
            ChatUser chatUser = selectedFriend.get(roleId);
            PlayerTO playerTO = ChatUser.toPlayer(chatUser);
            friendList.add(playerTO);
        }

        // The selection is converted back to PlayerTO objects for the request. On success the
        // group is built inside a Runnable passed to ChatUtil.execute, not here in the callback.
        DataHelper.createGroup(friendList, new CreateGroupCallback() {

            @Override
            public void onSuccess(final List<PlayerTO> playerTOList, final int groupId, final long timestamp, final String groupName, final String exceedLimitUids, final String creatorHead) {

                // 创新群数据
                ChatUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        onGroupCreated(groupId, timestamp, exceedLimitUids, playerTOList, groupName, creatorHead);
                    }
                });
            }

            @Override
            public void onFailure(List<PlayerTO> playerTOList, int code, final String msg) {
                // showErrorMsg also dismisses the loading dialog, so the page stays open for
                // another attempt.
                showErrorMsg(msg);
            }
        });
    }

    protected void showErrorMsg(final String msg) {
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainChatViewHelper.dismissLoadingDialog();
                ToastUtil.showChatToast(msg);
            }
        });
    }

    private void onGroupCreated(int groupId, long timestamp, String exceedLimitUids, List<PlayerTO> usersAdded,
                                String groupName, String creatorHead) {
        // The creator's head is stored as "" when null, and the current user is recorded as the
        // owner.
        final ChatGroup group = new ChatGroup();
        group.setGroupId(groupId);
        group.setName(groupName);
        group.setGroupType(3);
        group.setAvatar(creatorHead == null ? "" : creatorHead);
        group.setOwnerUid(ChatSdkHelper.get().getUserId());
        group.setRecent(true);

        GroupHelper.addGroup(group);
        // The group is registered with GroupHelper first, then both the normal join messages and
        // the join-limit messages are produced from the same timestamp, exceedLimitUids and added
        // players.
        MsgManagerHelper.dealUserJoinMsg(group, timestamp, exceedLimitUids, usersAdded);

        MsgManagerHelper.dealUserJoinLimitMsg(group, timestamp, exceedLimitUids, usersAdded);
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainChatViewHelper.dismissLoadingDialog();
                // The page is closed only if it has not already finished; the new group is passed
                // to the main view in either case.
                if (!isFinish())
                    MainChatViewHelper.closeSecondLayout();
                MainChatViewHelper.addGroup(group);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard tied to the search field. The delete wrapper is released and nulled,
        // so a repeated destroy skips it.
        KeyboardHeightUtil.hideKeyboard(edSearch);
        if (null != deleteWrapper) {
            deleteWrapper.onDestroy();
            deleteWrapper = null;
        }
    }

    @Override
    public void onItemClicked(View view, ChatUser chatUser, int position) {
        // Flips the row's flag, redraws only that row, then mirrors the new state in
        // selectedFriend. Because the map is keyed by role id, re-selecting a friend never adds a
        // duplicate.
        chatUser.setSelected(!chatUser.isSelected());
        adapter.notifyItemChanged(position);
        if (chatUser.isSelected())
            selectedFriend.put(chatUser.getRoleId(), chatUser);
        else
            selectedFriend.remove(chatUser.getRoleId());

        setChoseCount();
    }

    /**
     * Minimum selection count that shows the create button; subclasses can override it.
     */
    protected int getShowCreateSize() {
        return 2;
    }
}
