/*
 * Shows a profile panel for one other chat member, opened either with a known player or with a
 * one-to-one group whose other member must first be found. open() inflates the view, sets player
 * or group, the groupId and the fromSetting flag, pushes the layout as a second view and calls
 * loadData. loadData tries the friend provider's cache, falls back to the network, and passes each
 * result to setData, which draws avatar and name and, only when asked, reads the shield and
 * do-not-disturb states into the two checkboxes. The friend state lives in friendStatus and drives
 * the add/delete button's text, color and click action. Checkbox changes are pushed to the
 * provider or group store, and user-type changes are reported to an optional listener.
 */
package io.fennemex.oversea.chat.ui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.fennemex.oversea.chat.ChatSdkCallbacks;
import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.chat.callbacks.CreateP2PGroupCallback;
import io.fennemex.oversea.chat.callbacks.FetchCachePlayerCallback;
import io.fennemex.oversea.chat.callbacks.FetchGroupDetailCallback;
import io.fennemex.oversea.chat.callbacks.SaveGroupCallback;
import io.fennemex.oversea.chat.callbacks.StatusCallback;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatUser;
import io.fennemex.oversea.chat.data.DataHelper;
import io.fennemex.oversea.chat.data.GroupHelper;
import io.fennemex.oversea.chat.data.PrefHelper;
import io.fennemex.oversea.chat.ui.fragments.base.BaseSecondLayout;
import io.fennemex.oversea.chat.ui.widgets.ChatCheckBox;
import io.fennemex.oversea.chat.ui.widgets.HeaderImageView;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.GlideUtil;
import io.fennemex.oversea.chat.util.ToastUtil;
import io.fennemex.oversea.chat.util.helper.AuthManagerHelper;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.customer.data.BaseTO;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

/**
 * Both checkboxes report through onCheckChanged, and the clicks registered in initListener arrive
 * in onClick.
 */
public class UserInfoLayout extends BaseSecondLayout implements ChatCheckBox.OnCheckChangedListener {
    private PlayerTO player;
    private ChatGroup group;
    private boolean fromSetting;
    private HeaderImageView headerView;
    private TextView tvName;
    private ChatCheckBox cbShieldThisPerson;
    private ChatCheckBox cbNotDisturb;
    private TextView tvAddFriend;
    private View dividerAddFriend;
    /**
     * Friend state: -1 not a friend, so the button adds; 0 request sent, so clicks do nothing; 1
     * friend, so the button deletes. The button stays hidden until setFriendStatus first runs.
     */
    private int friendStatus = -1;

    /**
     * May be null; every use checks it before calling.
     */
    public OnUserTypeChangeListener userTypeChangeListener;
    /**
     * Stays 0 when opened through the two-argument open. It is only read when the default friend
     * provider fetches the player by uid.
     */
    private int groupId;
    public UserInfoLayout(Context context, View view) {
        super(context, view);
    }


    /**
     * Same as the three-argument form with groupId 0.
     */
    public static UserInfoLayout open(Context context, PlayerTO p) {
        return open(context, p, 0);
    }

    /**
     * The fields are set before loadData runs, because loadData reads player and groupId to choose
     * between the cache and network paths.
     */
    public static UserInfoLayout open(Context context, PlayerTO p, int groupId) {
        View view = LayoutInflater.from(context).inflate(ChatResource.layout.dgchat_layout_user_info, null);
        UserInfoLayout layout = new UserInfoLayout(context, view);
        layout.setPlayer(p);
        layout.setFromSetting(false);
        layout.setGroupId(groupId);
        MainChatViewHelper.addSecondView(layout);
        layout.loadData();
        return layout;
    }

    /**
     * Leaves player null so loadData resolves the member from the group. fromSetting true makes
     * the send-message button just close this layout instead of opening a new chat.
     */
    public static void open(Context context, ChatGroup group) {
        View view = LayoutInflater.from(context).inflate(ChatResource.layout.dgchat_layout_user_info, null);
        UserInfoLayout layout = new UserInfoLayout(context, view);
        layout.setGroup(group);
        layout.setFromSetting(true);
        MainChatViewHelper.addSecondView(layout);
        layout.loadData();
    }

    public void setPlayer(PlayerTO player) {
        this.player = player;
    }

    private void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroup(ChatGroup group) {
        this.group = group;
    }

    protected void setFromSetting(boolean fromSetting) {
        this.fromSetting = fromSetting;
    }

    public void setUserTypeChangeListener(OnUserTypeChangeListener userTypeChangeListener) {
        this.userTypeChangeListener = userTypeChangeListener;
    }

    @Override
    protected String getTitle() {
        return ChatResource.string.dgchat_chat_setting();
    }

    @Override
    protected void initView() {
        super.initView();
        headerView = (HeaderImageView) findViewById(ChatResource.id.dgchat_header_view);
        tvName = (TextView) findViewById(ChatResource.id.dgchat_tv_name);
        cbShieldThisPerson = (ChatCheckBox) findViewById(ChatResource.id.dgchat_cb_shield_this_person);
        cbNotDisturb = (ChatCheckBox) findViewById(ChatResource.id.dgchat_cb_msg_not_disturb);
        tvAddFriend = (TextView) findViewById(ChatResource.id.dgchat_tv_add_friend);
        dividerAddFriend = findViewById(ChatResource.id.dgchat_divider_add_friend);

        // Hidden until a friend status is known; setFriendStatus is the only place that shows them
        // again.
        tvAddFriend.setVisibility(View.GONE);
        dividerAddFriend.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A click on the whole info block opens the player's page in the game, handled in onClick.
        findViewById(ChatResource.id.dgchat_layout_user_info).setOnClickListener(this);
        findViewById(ChatResource.id.dgchat_tv_add_friend).setOnClickListener(this);
        findViewById(ChatResource.id.dgchat_tv_send_msg).setOnClickListener(this);
        tvAddFriend.setOnClickListener(this);
        cbShieldThisPerson.setCheckChangedListener(this);
        cbNotDisturb.setCheckChangedListener(this);
    }

    @Override
    protected void loadData() {
        // Group path. It returns early, so the plain setData(false) and loadFriendStatus below
        // never run with a null player; both run only after a member is found.
        if (player == null) {
            ChatSdkHelper.get().getFriendProvider().getPlayerByGroupId(group.getGroupId(), new FetchCachePlayerCallback() {
                @Override
                public void onResult(final PlayerTO result) {
                    ChatUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A cache miss goes to the group-detail request.
                            if (result == null) {
                                getGroupPlayerFromNet();
                            } else {
                                player = result;
                                setData(true);
                                loadFriendStatus();
                            }
                        }
                    });

                }
            });
            return;
        }

        // Player path. The cache lookup by role id can replace the passed-in player with a fuller
        // one.
        ChatSdkHelper.get().getFriendProvider().getPlayerByRoleId(player.getRoleId(), new FetchCachePlayerCallback() {
            @Override
            public void onResult(final PlayerTO result) {
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            getPlayerFromNet();
                        } else {
                            player = result;
                            setData(true);
                        }
                    }
                });

            }
        });

        // Draws the passed-in player with settings off and fetches friend status by its uid. The
        // later cache or network result repaints through setData(true), which is what fills the
        // two checkboxes.
        setData(false);
        loadFriendStatus();
    }

    /**
     * Fetches the group, picks the other member with dealData and caches them under the group id,
     * so the next open of this group hits the cache. If no member is found, or the request fails,
     * only the loading dialog is dismissed and nothing is drawn.
     */
    private void getGroupPlayerFromNet() {
        MainChatViewHelper.showLoadingDialog();
        DataHelper.getGroupDetail(group.getGroupId(), new FetchGroupDetailCallback() {
            @Override
            public void onSuccess(final ChatGroup group) {
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainChatViewHelper.dismissLoadingDialog();
                        player = dealData(group.getChatUsers());
                        if (player == null) {
                            return;
                        }
                        ChatSdkHelper.get().getFriendProvider().putCachePlayer(group.getGroupId(), player);
                        setData(true);
                        loadFriendStatus();
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, int subCode, String errorMsg) {
                MainChatViewHelper.dismissLoadingDialog();
            }
        });
    }

    /**
     * The default provider looks the player up by uid and groupId; any other provider searches by
     * role id. Friend status is not reloaded on this path.
     */
    private void getPlayerFromNet() {
        MainChatViewHelper.showLoadingDialog();
        ChatSdkCallbacks.FetchPlayerCallback callback = new ChatSdkCallbacks.FetchPlayerCallback() {
            @Override
            public void onSuccess(List<PlayerTO> result) {
                // If the layout has already finished, the result is dropped without touching the
                // dialog or the views.
                if (isFinish()) {
                    return;
                }
                MainChatViewHelper.dismissLoadingDialog();
                if (result == null || result.size() == 0) {
                    return;
                }
                // Only the first match is used. It is cached so later opens skip the network.
                player = result.get(0);
                ChatSdkHelper.get().getFriendProvider().putCachePlayer(player);
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setData(true);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isFinish()) {
                    return;
                }
                MainChatViewHelper.dismissLoadingDialog();
            }
        };

        if (ChatSdkHelper.get().isDefaultFriendProvider()) {
            ChatSdkHelper.get().getFriendProvider().getPlayer(player.getUid(), groupId, callback);
        } else {
            ChatSdkHelper.get().getFriendProvider().searchPlayer(player.getRoleId(), callback);
        }

    }

    /**
     * Returns the last member whose role id differs from the current user. For example, [me, A]
     * gives A and [A, me, B] gives B. An empty list, or one holding only the current user, gives
     * null.
     */
    private PlayerTO dealData(List<ChatUser> chatUsers) {
        PlayerTO p = null;
        if (chatUsers == null || chatUsers.size() == 0) {
            return p;
        }

        for (ChatUser chatUser : chatUsers) {
            if (!chatUser.getRoleId().equals(ChatSdkHelper.get().getRoleId())) {
                p = ChatUser.toPlayer(chatUser);
            }
        }

        return p;
    }

    private void setData(boolean showSetting) {
        GlideUtil.loadAvatar(context, player.getAvatar(), headerView.getImgAvatar());
        GlideUtil.loadAvatarFrame(context, player.getAvatarFrame(), headerView);
        tvName.setText(player.getNickName());

        // With showSetting false only the avatar and name are drawn, and the checkboxes keep their
        // state.
        if (!showSetting) return;

        // The callback may arrive off the UI thread, so the checkbox update is posted to it.
        ChatSdkHelper.get().getFriendProvider().getShieldStatus(player, new StatusCallback() {
            @Override
            public void statusCallback(final boolean shieldStatus) {
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cbShieldThisPerson.setChecked(shieldStatus, false);
                    }
                });
            }
        });

        // Do-not-disturb is read from GroupHelper rather than the friend provider, so it loads
        // whichever provider is in use.
        GroupHelper.getNotDisturbStatus(player, new StatusCallback() {
            @Override
            public void statusCallback(final boolean shieldStatus) {
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cbNotDisturb.setChecked(shieldStatus, false);
                    }
                });
            }
        });
    }

    /**
     * Runs only with the default friend provider; otherwise the button stays hidden. An
     * unsuccessful response, empty data or a network error all map to -1, which shows "add
     * friend".
     */
    public void loadFriendStatus() {
        if (ChatSdkHelper.get().isDefaultFriendProvider()) {
            DataHelper.getFriendStatus(player.getUid(), new Response.Listener<BaseTO<PlayerTO.StatusResult>>() {
                @Override
                public void onResponse(BaseTO<PlayerTO.StatusResult> response) {
                    if (response.isSusucess() && response.getData() != null) {
                        setFriendStatus(response.getData().getFriendStatus());
                    } else {
                        setFriendStatus(-1);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    setFriendStatus(-1);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ChatResource.id.dgchat_tv_send_msg) {
            // When opened from a group's settings, the chat already exists, so the panel just
            // closes.
            if (fromSetting) {
                MainChatViewHelper.closeSecondLayout();
                return;
            }
            startSingleChat();
        } else if (v == tvAddFriend) {
            // Status 0 (request already sent) matches neither branch, so the click does nothing.
            if (friendStatus == -1) {
                addFriend();
            } else if (friendStatus == 1) {
                deleteFriend();
            }
        } else if (v.getId() == ChatResource.id.dgchat_layout_user_info && player != null) {
            MainChatViewHelper.openGameAndOpenPlayerInfo(player.getRoleId(), ChatSdkHelper.get().getGameFuncProvider());
        }
    }

    private void addFriend() {
        // When isAuthorized returns error info, its message is toasted and no request is sent.
        AuthManagerHelper.AuthorErrorInfo authorErrorInfo = AuthManagerHelper.isAuthorized(2);
        if (authorErrorInfo != null) {
            ToastUtil.showChatToast(authorErrorInfo.getError());
            return;
        }

        MainChatViewHelper.showLoadingDialog();
        DataHelper.applyFriend(player.getUid(), new Response.Listener<BaseTO<?>>() {
            @Override
            public void onResponse(BaseTO<?> response) {
                MainChatViewHelper.dismissLoadingDialog();
                if (!response.isSusucess()) {
                    return;
                }
                // Success only marks the request as sent (0); the friendship is not confirmed
                // here.
                setFriendStatus(0);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MainChatViewHelper.dismissLoadingDialog();
            }
        });
    }

    private void deleteFriend() {
        MainChatViewHelper.showLoadingDialog();
        DataHelper.deleteFriend(player.getUid(), new Response.Listener<BaseTO<?>>() {

            @Override
            public void onResponse(BaseTO<?> response) {
                MainChatViewHelper.dismissLoadingDialog();
                if (!response.isSusucess()) {
                    return;
                }
                // After the server confirms, the button resets to "add friend", the provider drops
                // the friend, and listeners see FRIEND become STRANGER.
                setFriendStatus(-1);
                ChatSdkHelper.get().getFriendProvider().removeFriend(player);
                if (userTypeChangeListener != null) {
                    userTypeChangeListener.onUserTypeChanged(OnUserTypeChangeListener.TYPE_FRIEND, OnUserTypeChangeListener.TYPE_STRANGER, player);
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
     * Shows the button and divider every time, and stores the status that onClick reads. For
     * example, 0 sets the "already applied" text in the normal text color.
     */
    private void setFriendStatus(int friendStatus) {
        tvAddFriend.setVisibility(View.VISIBLE);
        dividerAddFriend.setVisibility(View.VISIBLE);

        this.friendStatus = friendStatus;
        tvAddFriend.setText(getBtnTextByStatus(friendStatus));
        tvAddFriend.setTextColor(getTextColorByStatus(friendStatus));
    }

    /**
     * Any status other than 0 or 1 falls back to the add-friend text, the same as -1. For example,
     * 2 shows "add friend", though onClick ignores that status.
     */
    private String getBtnTextByStatus(int status) {
        String text = ChatResource.string.dgchat_menu_popup_add_friend();
        if (status == -1) {
            text = ChatResource.string.dgchat_menu_popup_add_friend();
        } else if (status == 0) {
            text = ChatResource.string.dgchat_already_apply();
        } else if (status == 1) {
            text = ChatResource.string.dgchat_pop_msg_func_delete();
        }
        return text;
    }

    /**
     * Uses the same fallback as the text: unknown statuses get the -1 color.
     */
    private int getTextColorByStatus(int status) {
        int color = ChatResource.color.dgchat_second_btn_bg();
        if (status == -1) {
            color = ChatResource.color.dgchat_second_btn_bg();
        } else if (status == 0) {
            color = ChatResource.color.dgchat_second_normal_text();
        } else if (status == 1) {
            color = ChatResource.color.dgchat_second_nobg_btn();
        }
        return color;
    }

    @Override
    public void onCheckChanged(View view, boolean checked) {
        // Taps before the other member is known are ignored and nothing is saved.
        if (player == null) {
            return;
        }
        if (view == cbShieldThisPerson) {
            changeShieldThisPerson(checked);
        } else if (view == cbNotDisturb) {
            changeNotDisturb(checked);
        }
    }

    /**
     * If the reported status differs from the requested one, the checkbox is reset to the reported
     * value and the listener is not told. For example, a request of true answered with false
     * unchecks the box. On a match, checking reports UNIMPORTANT to BLACK and unchecking reports
     * the reverse.
     */
    private void changeShieldThisPerson(final boolean checked) {
        ChatSdkHelper.get().getFriendProvider().changeShieldThisPerson(player, checked, new StatusCallback() {

            @Override
            public void statusCallback(boolean shieldStatus) {
                if (checked != shieldStatus) {
                    cbShieldThisPerson.setChecked(shieldStatus, true);
                    return;
                }

                if (userTypeChangeListener != null) {
                    if (checked) {
                        userTypeChangeListener.onUserTypeChanged(OnUserTypeChangeListener.TYPE_UNIMPORTANT, OnUserTypeChangeListener.TYPE_BLACK, player);
                    } else {
                        userTypeChangeListener.onUserTypeChanged(OnUserTypeChangeListener.TYPE_BLACK, OnUserTypeChangeListener.TYPE_UNIMPORTANT, player);
                    }
                }
            }
        });
    }

    /**
     * The preference is written locally first, whatever the group store later reports. Only a
     * saved group that is recent is passed to MainChatViewHelper.changeGroupNotDisturb, on the UI
     * thread.
     */
    private void changeNotDisturb(final boolean checked) {
        PrefHelper.saveUserNotDisturb(player.getRoleId(), checked);
        GroupHelper.saveNotDisturb(player.getRoleId(), checked, new SaveGroupCallback() {
            @Override
            public void saveComplete(final ChatGroup group) {
                if (group != null && group.isRecent()) {
                    ChatUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainChatViewHelper.changeGroupNotDisturb(group);
                        }
                    });
                }
            }
        });
    }

    /**
     * Nothing extra runs here; open() already started the data load.
     */
    @Override
    public void onOpened() {
    }

    /**
     * On success, addSingleGroup runs through ChatUtil.execute and only the view changes are
     * posted to the UI thread. Selecting the group and closing all second layouts also closes this
     * panel. On failure the server's message is toasted.
     */
    private void startSingleChat() {
        DataHelper.startChat(player, new CreateP2PGroupCallback() {
            @Override
            public void onSuccess(final PlayerTO p, final int groupId) {
                ChatUtil.execute(new Runnable() {
                    public void run() {
                        final ChatGroup group = GroupHelper.addSingleGroup(groupId, p);
                        ChatUtil.runOnUiThread(new Runnable() {
                            public void run() {
                                MainChatViewHelper.choseGroup(group);
                                MainChatViewHelper.closeAllSecondLayout();
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(PlayerTO player, int errorCode, final String errorMsg) {
                ChatUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtil.showChatToast(errorMsg);
                    }
                });

            }
        });
    }

    /**
     * Types are plain ints reported as (from, to, player). This layout reports FRIEND to STRANGER
     * on delete, and UNIMPORTANT to BLACK or back on shield changes.
     */
    public interface OnUserTypeChangeListener {
        final int TYPE_UNIMPORTANT = -1;// 不是good friend，也不是屏蔽的人
        final int TYPE_STRANGER = 0;// 陌生人
        final int TYPE_FRIEND = 1;// good friend
        final int TYPE_BLACK = 2;// 屏蔽的人

        void onUserTypeChanged(int originalType, int nowType, PlayerTO player);
    }

}
