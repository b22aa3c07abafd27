/*
 * Builds and maintains a collapsible contact screen with four sections: pending friend requests,
 * friends, chat groups and blacklist. Each section is held in a CacheData with its rows and an
 * expanded flag. loadData fetches all lists and rebuilds the four caches, and setData flattens
 * them in section order into the adapter's list of header and row items. Header clicks toggle a
 * section, row clicks open a profile or choose a group, and the accept and refuse buttons call the
 * server before editing the cached lists locally. Change notices come from a server push listener
 * or from the friend provider, depending on the active provider, and onDestroy removes the same
 * registration.
 */
package io.fennemex.oversea.chat.ui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.ChatSdkCallbacks;
import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.chat.callbacks.FetchAllPlayerCallback;
import io.fennemex.oversea.chat.connect.ClientOperator;
import io.fennemex.oversea.chat.connect.ServerPushEventListenerAdapter;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatUser;
import io.fennemex.oversea.chat.data.DataHelper;
import io.fennemex.oversea.chat.data.GroupHelper;
import io.fennemex.oversea.chat.data.MsgManagerHelper;
import io.fennemex.oversea.chat.tos.FriendInfoTO;
import io.fennemex.oversea.chat.ui.adapters.BaseAdapter;
import io.fennemex.oversea.chat.ui.adapters.FriendInfoAdapter;
import io.fennemex.oversea.chat.ui.fragments.base.BaseSecondLayout;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.ToastUtil;
import io.fennemex.oversea.chat.util.helper.AuthManagerHelper;
import io.fennemex.oversea.chat.util.helper.DefaultFriendProvider;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.chat.util.helper.TalkSettingHelper;
import io.fennemex.oversea.customer.data.BaseTO;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class FriendInfoLayout extends BaseSecondLayout implements BaseAdapter.OnItemClickListener<FriendInfoTO>, FriendInfoAdapter.OnItemChildClickListener, UserInfoLayout.OnUserTypeChangeListener, ChatSdkCallbacks.OnFriendListChangedListener {

    private static final String TAG = FriendInfoLayout.class.getName();

    /**
     * Inflates the layout without a parent and hands the new layout to MainChatViewHelper as a
     * second view; nothing here keeps its own reference to it.
     */
    public static void open(Context context) {
        View view = LayoutInflater.from(context).inflate(ChatResource.layout.dgchat_layout_friend_info, null);
        FriendInfoLayout layout = new FriendInfoLayout(context, view);
        MainChatViewHelper.addSecondView(layout);
    }

    /**
     * One cache per section; they stay null until the first successful load, so handlers that
     * dereference them rely on loadData having completed.
     */
    private CacheData newFriendData;
    private CacheData friendData;
    private CacheData groupData;
    private CacheData blackFriendData;

    private FriendInfoAdapter adapter;

    public FriendInfoLayout(Context context, View view) {
        super(context, view);
    }

    @Override
    protected String getTitle() {
        return ChatResource.string.dgchat_menu_title_my_friend();
    }

    /**
     * Sets up a vertical list with change animations removed through ChatUtil; initListener
     * attaches its click handlers to the adapter created here.
     */
    @Override
    protected void initView() {
        super.initView();
        RecyclerView listView = (RecyclerView) findViewById(ChatResource.id.dgchat_friend_info_list);
        ChatUtil.removeChangeAnim(listView);
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FriendInfoAdapter(context);
        listView.setAdapter(adapter);
    }

    /**
     * Only one change source is registered: server pushes when the default provider is in use,
     * otherwise the provider's own change callback. The push listener is keyed by TAG so onDestroy
     * can remove it.
     */
    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        if (ChatSdkHelper.get().isDefaultFriendProvider()) {
            ClientOperator.get().registerAppEventListener(TAG, getMsgEventListener());
        } else {
            ChatSdkHelper.get().getFriendProvider().addOnFriendListChangedListener(this);
        }
    }

    /**
     * Handles a pushed friend request by converting the user, appending it to the pending cache,
     * informing the provider and saving the updated pending list before redrawing; it does nothing
     * until a load has created friendData.
     */
    private ServerPushEventListenerAdapter getMsgEventListener() {
        return new ServerPushEventListenerAdapter() {
            @Override
            public void onNewFriendApply(ChatUser user) {
                PlayerTO friend = ChatUser.toPlayer(user);
                if (friendData == null) return;
                newFriendData.player.add(friend);
                ChatSdkHelper.get().getFriendProvider().addNewFriend(friend);
                DefaultFriendProvider.saveLocalNewFriend(newFriendData.player);
                setData();
            }
        };
    }

    @Override
    public void onFriendListChanged() {
        loadData();
    }

    /**
     * Shows the loading dialog, which setData or onFailed later dismisses on the UI thread;
     * results that arrive after the layout is finished are ignored.
     */
    @Override
    protected void loadData() {
        MainChatViewHelper.showLoadingDialog();
        DataHelper.getFriendInfoData(new FetchAllPlayerCallback() {

            @Override
            public void onSuccess(List<PlayerTO> friends, List<PlayerTO> newFriends, List<PlayerTO> blackFriends) {
                if (isFinish()) return;
                List<ChatGroup> groups = GroupHelper.getMyGroup();
                // Expanded state survives reloads. On first load, new friends and friends default
                // to expanded (null gives true), while groups and blacklist default to collapsed
                // (null gives false). Each section gets a fixed index from 0 to 3 that its header
                // carries back on click.
                newFriendData = CacheData.createCacheNewPlayer(0, newFriendData == null || newFriendData.isExtends, newFriends);
                friendData = CacheData.createCachePlayer(1, friendData == null || friendData.isExtends, friends);
                groupData = CacheData.createCacheGroup(2, groupData != null && groupData.isExtends, groups);
                blackFriendData = CacheData.createCachePlayer(3, blackFriendData != null && blackFriendData.isExtends, blackFriends);
                setData();
            }

            @Override
            public void onFailed(final int code, final String msg) {
                if (isFinish()) return;
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainChatViewHelper.dismissLoadingDialog();
                        ToastUtil.showChatToast(msg);
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the whole adapter list from the four caches in display order 0, 1, 2, 3. For
     * example, 2 pending requests expanded, 5 friends collapsed, 3 groups collapsed and an empty
     * blacklist give 1 header plus 2 rows, then one header each for friends, groups and blacklist:
     * 6 items.
     */
    private void setData() {
        adapter.getItems().clear();
        addPlayer(newFriendData);
        addPlayer(friendData);
        addGroup(groupData);
        addPlayer(blackFriendData);
        // The adapter is notified only on the UI thread.
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainChatViewHelper.dismissLoadingDialog();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The group header is always added, with its count taken from ChatUtil.getListSize; individual
     * groups follow only when the section is expanded and the list is non-null.
     */
    private void addGroup(CacheData cacheGroup) {
        List<FriendInfoTO> list = adapter.getItems();
        FriendInfoTO groupMenu = FriendInfoTO.createTitle(ChatResource.string.dgchat_menu_title_my_chat_group(), ChatUtil.getListSize(cacheGroup.groups), cacheGroup.isExtends, cacheGroup.index);
        list.add(groupMenu);
        if (cacheGroup.groups == null || !cacheGroup.isExtends) return;
        for (ChatGroup group : cacheGroup.groups) {
            FriendInfoTO to = FriendInfoTO.createGroup(group);
            list.add(to);
        }
    }

    /**
     * Chooses the header text by section index, and groups never reach this method because they go
     * through addGroup. Rows follow only when the section is expanded and the list is non-null,
     * each tagged with the section index.
     */
    private void addPlayer(CacheData data) {
        List<FriendInfoTO> list = adapter.getItems();
        if (data.index == 0) {
            // the new-friend title is only shown when there are pending requests
            if (data.player != null && data.player.size() != 0) {
                FriendInfoTO groupMenu = FriendInfoTO.createTitle(ChatResource.string.dgchat_menu_title_new_friend(), ChatUtil.getListSize(data.player), data.isExtends, data.index);
                list.add(groupMenu);
            }
        } else if (data.index == 1) {
            FriendInfoTO groupMenu = FriendInfoTO.createTitle(ChatResource.string.dgchat_menu_title_my_friend(), ChatUtil.getListSize(data.player), data.isExtends, data.index);
            list.add(groupMenu);
        } else if (data.index == 3) {
            FriendInfoTO groupMenu = FriendInfoTO.createTitle(ChatResource.string.dgchat_menu_title_black_list(), ChatUtil.getListSize(data.player), data.isExtends, data.index);
            list.add(groupMenu);
        }
        if (data.player == null || !data.isExtends) return;
        for (PlayerTO player : data.player) {
            FriendInfoTO to = FriendInfoTO.createPlayer(player, data.index);
            list.add(to);
        }
    }

    /**
     * Dispatches on the item type: 1 is handled as a header, 2 as a player, 3 as a group. Opening
     * a profile registers this layout so type changes made there come back through
     * onUserTypeChanged.
     */
    @Override
    public void onItemClicked(View view, FriendInfoTO data, int position) {
        if (data.getType() == 1) {
            onHeaderClicked(data);
        } else if (data.getType() == 2) {
            UserInfoLayout.open(context, data.getPlayer()).setUserTypeChangeListener(this);
        } else if (data.getType() == 3) {
            ChatGroup group = data.getGroup();
            // Choosing a group records it as recent, selects it in the main chat view and closes
            // this second layout.
            GroupHelper.saveRecent(group);
            MainChatViewHelper.choseGroup(group);
            MainChatViewHelper.closeSecondLayout();
        }
    }

    /**
     * Maps the header's stored index back to its cache, flips its expanded flag and rebuilds the
     * list on the UI thread; an index outside 0 to 3 only triggers the rebuild.
     */
    private void onHeaderClicked(FriendInfoTO data) {
        int menu = data.getIndex();
        if (menu == 0) {
            changeExtends(newFriendData);
        } else if (menu == 1) {
            changeExtends(friendData);
        } else if (menu == 2) {
            changeExtends(groupData);
        } else if (menu == 3) {
            changeExtends(blackFriendData);
        }
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setData();
            }
        });
    }

    private void changeExtends(CacheData cacheData) {
        cacheData.isExtends = !cacheData.isExtends;
    }

    /**
     * Child view ids 1 and 2 are treated as the accept and refuse buttons of a pending request
     * row.
     */
    @Override
    public void onItemChildClicked(View view, FriendInfoTO data, int position, int viewId) {
        if (viewId == 1) {
            acceptFriend(data.getPlayer(), position);
        } else if (viewId == 2) {
            refuseFriend(data.getPlayer(), position);
        }
    }

    /**
     * Updates the local caches without a reload. Leaving type 2 removes the player from the
     * blacklist, entering type 2 adds them once (roleId is used to skip duplicates), and going
     * from 1 to 0 drops them from friends. Branch order matters: a change from 2 to 0 only touches
     * the blacklist, and other transitions change nothing.
     */
    @Override
    public void onUserTypeChanged(int oldType, int newType, PlayerTO player) {
        if (oldType == 2) {
            removePlayer(blackFriendData.player, player);
            setData();
        } else if (newType == 2) {
            boolean isAdded = false;
            for (PlayerTO blackFriend : blackFriendData.player) {
                if (blackFriend.getRoleId() != null && blackFriend.getRoleId().equals(player.getRoleId())) {
                    isAdded = true;
                    break;
                }
            }
            if (!isAdded) blackFriendData.player.add(player);
            setData();
        } else if (oldType == 1 && newType == 0) {
            removePlayer(friendData.player, player);
            setData();
        }
    }

    private void acceptFriend(final PlayerTO friend, int position) {
        // The authorization check runs before any network call; on failure its message is shown
        // and no request is sent.
        AuthManagerHelper.AuthorErrorInfo error = AuthManagerHelper.isAuthorized(2);
        if (error != null) {
            ToastUtil.showChatToast(error.getError());
            return;
        }
        DataHelper.receiveFriend(friend.getUid(), new Response.Listener<BaseTO<PlayerTO.ReceiveResult>>() {

            @Override
            public void onResponse(BaseTO<PlayerTO.ReceiveResult> response) {
                if (isFinish()) return;
                // Only a successful response whose data has a non-zero group id counts as
                // accepted; anything else leaves the caches untouched and shows no message.
                if (!response.isSusucess() || response.getData() == null || response.getData().getGroupId() == 0)
                    return;
                ToastUtil.showChatToast(ChatResource.string.dgchat_add_success());
                //发送消息
                MsgManagerHelper.dispatchMessage(response, friend);
                // On acceptance the player moves from the pending cache to the friend cache, and
                // the provider and the saved pending list are updated to match before redrawing.
                removePlayer(newFriendData.player, friend);
                ChatSdkHelper.get().getFriendProvider().removeNewFriend(friend);
                DefaultFriendProvider.saveLocalNewFriend(newFriendData.player);
                friendData.player.add(friend);
                setData();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Removes at most the first entry whose uid or roleId equals the friend's. Each && pair binds
     * before the ||, so either field alone is enough, and a null field on the list item never
     * matches.
     */
    private void removePlayer(List<PlayerTO> players, PlayerTO friend) {
        for (ListIterator<PlayerTO> iterator = players.listIterator(); iterator.hasNext(); ) {
            PlayerTO item = iterator.next();
            if (item.getUid() != null && item.getUid().equals(friend.getUid()) || item.getRoleId() != null && item.getRoleId().equals(friend.getRoleId())) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Rejection only removes the player from the pending cache, the provider and the saved pending
     * list, leaving friends and blacklist as they are; an unsuccessful response changes nothing.
     */
    private void refuseFriend(final PlayerTO friend, int position) {
        DataHelper.rejectFriend(friend.getUid(), new Response.Listener<BaseTO<?>>() {

            @Override
            public void onResponse(BaseTO<?> response) {
                if (isFinish()) return;
                if (!response.isSusucess()) {
                    return;
                }
                removePlayer(newFriendData.player, friend);
                ChatSdkHelper.get().getFriendProvider().removeNewFriend(friend);
                DefaultFriendProvider.saveLocalNewFriend(newFriendData.player);
                setData();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Undoes whichever registration initListener made, chosen by the same provider check.
        super.onDestroy();
        if (ChatSdkHelper.get().isDefaultFriendProvider()) {
            ClientOperator.get().unregisterAppEventListener(TAG);
        } else {
            ChatSdkHelper.get().getFriendProvider().removeOnFriendListChangedListener(this);
        }
    }

    /**
     * Holds one section: its fixed index, whether it is expanded, and either players or groups.
     * player always starts as a new empty list that the factories fill by copying, while groups
     * keeps the list passed in.
     */
    private static class CacheData {

        boolean isExtends;
        int index;
        List<PlayerTO> player;
        List<ChatGroup> groups;

        private CacheData(int index, boolean isExtends) {
            this.index = index;
            this.isExtends = isExtends;
            this.player = new ArrayList<PlayerTO>();
        }

        /**
         * Builds the pending section. When allowAddMe is false or the input is null the section
         * stays empty; otherwise requests whose roleId the provider reports as blacklisted are
         * left out.
         */
        public static CacheData createCacheNewPlayer(int index, boolean isExtends, List<PlayerTO> friends) {
            CacheData data = new CacheData(index, isExtends);
            List<PlayerTO> temp = new ArrayList<>();
            if (friends != null && TalkSettingHelper.get().allowAddMe()) {
                for (PlayerTO friend : friends) {
                    if (!ChatSdkHelper.get().getFriendProvider().isInBlackList(friend.getRoleId())) {
                        temp.add(friend);
                    }
                }
            }
            data.player.addAll(temp);
            return data;
        }

        public static CacheData createCachePlayer(int index, boolean isExtends, List<PlayerTO> friends) {
            CacheData data = new CacheData(index, isExtends);
            if (friends != null) {
                data.player.addAll(friends);
            }
            return data;
        }

        public static CacheData createCacheGroup(int index, boolean isExtends, List<ChatGroup> groups) {
            CacheData data = new CacheData(index, isExtends);
            data.groups = groups;
            return data;
        }
    }
}
