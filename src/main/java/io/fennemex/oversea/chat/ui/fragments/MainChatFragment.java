/*
 * Shows the message list of one chat group, sends text, emoji, picture, voice and share messages
 * into it, and applies server push events to it. setCurrGroup stores a new group and calls
 * initData, which resets per-group state and starts a refresh through chatUiHelper; onRefresh then
 * reaches loadData, which fills the list and marks it read. Each send path builds an entity
 * through MsgManagerHelper, inserts it into the list before any network call, records the send
 * time in countDownHelper, and redraws the row from the send callback. The push listener is
 * registered under TAG in onViewCreated and removed in onDestroyView; currGroup, isFirst and
 * closeMsgCount are shared across all these paths.
 */
package io.fennemex.oversea.chat.ui.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.callbacks.FetchChatMsgCallback;
import io.fennemex.oversea.chat.callbacks.RollbackMsgCallback;
import io.fennemex.oversea.chat.callbacks.SendChatMsgCallback;
import io.fennemex.oversea.chat.callbacks.SendMsgCallback;
import io.fennemex.oversea.chat.callbacks.TipOffCallback;
import io.fennemex.oversea.chat.callbacks.TranslateTextCallback;
import io.fennemex.oversea.chat.connect.ClientOperator;
import io.fennemex.oversea.chat.connect.ServerPushEventListenerAdapter;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.connect.data.ChatMsgContent;
import io.fennemex.oversea.chat.connect.data.ChatPacket;
import io.fennemex.oversea.chat.data.DataHelper;
import io.fennemex.oversea.chat.data.MsgHelper;
import io.fennemex.oversea.chat.data.MsgManagerHelper;
import io.fennemex.oversea.chat.data.PrefHelper;
import io.fennemex.oversea.chat.data.TranslateHelper;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.tos.FileUploadTO;
import io.fennemex.oversea.chat.ui.adapters.chat.HolderFactory;
import io.fennemex.oversea.chat.ui.fragments.base.BaseStackFragment;
import io.fennemex.oversea.chat.ui.widgets.MsgFuncPopWindow;
import io.fennemex.oversea.chat.ui.widgets.PreviewImageDialog;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.ToastUtil;
import io.fennemex.oversea.chat.util.helper.ChatUiHelper;
import io.fennemex.oversea.chat.util.helper.CountDownHelper;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.chat.util.helper.NetStateHelper;
import io.fennemex.oversea.chat.util.helper.TalkSettingHelper;
import io.fennemex.oversea.chat.util.helper.VoicePlayHelper;
import io.fennemex.oversea.customer.data.BaseTO;
import io.fennemex.oversea.customer.data.EmojiInfo;
import io.fennemex.oversea.customer.fragment.base.IDialogFragmentContainer;
import io.fennemex.oversea.customer.request.MultipartRequest;
import io.fennemex.oversea.customer.util.LogUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the refresh, send, row-click, share-dialog, popup and count-down callbacks, so
 * ChatUiHelper, the dialogs and CountDownHelper all report back to this one object.
 */
public class MainChatFragment extends BaseStackFragment implements SwipeRefreshLayout.OnRefreshListener,
        SendMsgCallback, HolderFactory.IHolderClickListener, ShareMsgDialog.SendShareMsgCallback, MsgFuncPopWindow.QuestionMsgCallback, CountDownHelper.ForbiddenTimeCallback {

    /**
     * Used for logging and as the key for both registerAppEventListener and
     * unregisterAppEventListener, so those two calls must keep passing the same value.
     */
    private static final String TAG = MainChatFragment.class.getName();

    private ChatUiHelper chatUiHelper;

    /**
     * Group currently on screen; it stays null until setCurrGroup receives a non-null group, and
     * most handlers drop events whose group id differs from it.
     */
    private ChatGroup currGroup;

    /**
     * True from initData until the first successful load ends. It decides whether an empty result
     * shows a "no more data" toast, whether the latest-message preview is updated, and what is
     * passed to setItems.
     */
    private boolean isFirst;
    private NetStateHelper netStateHelper;

    /**
     * Counts messages pushed while MainChatViewHelper reports the chat closed and the group is not
     * muted. It is added to the unread count in showUnreadCount and reset to 0 by closeSdk,
     * reopenSdk and initData.
     */
    private int closeMsgCount;

    private PreviewImageDialog previewDialog;
    private ShareMsgDialog shareMsgDialog;

    /**
     * Receives the group's chat interval and each send time, and reports the remaining wait
     * through restForbiddenTime.
     */
    private CountDownHelper countDownHelper;

    public MainChatFragment(IDialogFragmentContainer container) {
        super(container);
    }

    /**
     * Starts the closed-message count again from 0 and stops any voice playback.
     */
    public void closeSdk() {
        closeMsgCount = 0;
        VoicePlayHelper.clear();
    }

    /**
     * The new-message flag is recomputed through ChatUtil.execute, while the at-message flag and
     * the list height are handled directly on the calling thread.
     */
    public void reopenSdk() {
        closeMsgCount = 0;
        ChatUtil.execute(new Runnable() {
            @Override
            public void run() {
                TalkSettingHelper.get().hasNewMsg();
            }
        });

        TalkSettingHelper.get().hasAtMsg();
        chatUiHelper.initListHeight();
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ChatResource.layout.dgchat_fragment_main_chat, container, false);
    }

    /**
     * initView must run before initData, because initData uses chatUiHelper and countDownHelper.
     * The push listener is registered last, after those helpers exist.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        ClientOperator.get().registerAppEventListener(TAG, getMsgEventListener());
    }

    /**
     * ChatUiHelper gets this fragment as its refresh, row-click and send listener. A cached
     * connection status of 1 is treated as connected, and any other value is shown at once.
     */
    private void initView() {
        chatUiHelper = new ChatUiHelper(getContext(), rootView);
        chatUiHelper.setOnRefreshListener(this);
        chatUiHelper.setHolderClickListener(this);
        chatUiHelper.setSendMsgCallback(this);

        int cacheConnectionStatus = ClientOperator.get().getCacheConnectionStatus();
        if (cacheConnectionStatus != 1) {
            changeConnectStatus(cacheConnectionStatus);
        }

        countDownHelper = new CountDownHelper();
        countDownHelper.setForbiddenTimeCallback(this);
    }

    /**
     * Resets playback, the closed count and isFirst for every call. With no group it only blanks
     * the title and returns, leaving the list and the count-down untouched. Otherwise it closes
     * any open share dialog, clears the list, configures the input area for the group, and starts
     * a refresh.
     */
    private void initData() {
        VoicePlayHelper.clear();
        closeMsgCount = 0;
        isFirst = true;
        if (currGroup == null) {
            chatUiHelper.setTitle("");
            return;
        }

        if (shareMsgDialog != null) {
            shareMsgDialog.dismiss();
        }

        chatUiHelper.setTitle(currGroup.getName());
        chatUiHelper.notifyClear();
        chatUiHelper.setShowMoreFunc(currGroup.getGroupType());
        chatUiHelper.resetInputState();

        autoRefresh();

        int groupId = currGroup.getGroupId();
        // Scopes the send cooldown to this group's id and its chat interval.
        countDownHelper.setCurrGroupId(groupId, currGroup.getChatInterval());

        // 如果有艾特我的数据，点进去的时候标记成已读
        markAtMsgRead();

        chatUiHelper.setBottomLayoutVisibility(currGroup.getSpecialSet());

        // 聊天页面初始化的时候判断有没有断线，如果有断线，马上重连
        int cacheConnectionStatus = ClientOperator.get().getCacheConnectionStatus();
        // Reconnects only when the cached status is not 1. The reconnect is skipped if
        // netStateHelper has not been created yet, since changeConnectStatus creates it inside a
        // posted runnable.
        if (cacheConnectionStatus != 1) {
            changeConnectStatus(cacheConnectionStatus);
            if (netStateHelper != null) {
                netStateHelper.reconnect();
            }
        }
    }

    /**
     * The read marker is saved only when MsgManagerHelper reports an at-mention for the group, but
     * the at tag on the group view is removed in every case.
     */
    private void markAtMsgRead() {
        int groupId = currGroup.getGroupId();
        if (MsgManagerHelper.hasAtMsg(groupId)) {
            DataHelper.markAtMeRead(groupId);
        }
        MainChatViewHelper.removeAtMsgTag(currGroup);
    }

    public ChatUiHelper getChatUiHelper() {
        return chatUiHelper;
    }

    public ChatGroup getCurrGroup() {
        return currGroup;
    }

    /**
     * Ignores null and ignores a group with the same id as the current one, so selecting the open
     * group again neither clears nor reloads the list. A changed name on a same-id group object
     * arrives through changeGroupName instead.
     */
    public void setCurrGroup(ChatGroup currGroup) {
        if (currGroup != null && (this.currGroup == null || currGroup.getGroupId() != this.currGroup.getGroupId())) {
            this.currGroup = currGroup;
            initData();
        }
    }

    private void autoRefresh() {
        chatUiHelper.autoRefresh();
    }

    /**
     * Pull-down refresh and the refresh started by initData both end up here.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    // 下拉刷新或者首次进入都会加载消息
    public void loadData() {
        if (currGroup == null) {
            return;
        }
        // On the first load an empty result is silent; on a later load it means no older messages,
        // so a toast is shown. isFirst is cleared only after setItems and changeFirstLoadLatestMsg
        // have read it. Example: the first load returns 20 messages and calls setItems(list,
        // true), then updates the preview. A later pull returns 0, shows the toast, and calls
        // setItems(empty, false).
        DataHelper.loadMsg(currGroup.getGroupId(), chatUiHelper.getItems(), new FetchChatMsgCallback() {
            @Override
            public void onSuccess(List<ChatEntity> msgList) {
                if (!isFirst && (msgList == null || msgList.size() == 0)) {
                    ToastUtil.showTopToast(mContext, ChatResource.string.dgchat_main_chat_no_more_data());
                }

                chatUiHelper.setItems(msgList, isFirst);
                markRead();
                changeFirstLoadLatestMsg();
                VoicePlayHelper.changePlayPos(msgList);
                isFirst = false;
            }
        });
    }

    /**
     * Runs only during the first load, and does nothing if the list is empty. It pushes the item
     * at the end of the list to the group overview as its latest message.
     */
    private void changeFirstLoadLatestMsg() {
        if (!isFirst) {
            return;
        }

        List<ChatEntity> items = chatUiHelper.getItems();
        if (items.size() == 0) {
            return;
        }
        MainChatViewHelper.changeLatestMsg(items.get(items.size() - 1));
    }

    /**
     * A non-zero unread count is cleared locally and on the badge. If no loaded item yields a last
     * message id (0), nothing more is done. Otherwise that id is saved locally, and the server is
     * told only when there were unread messages and the group type is not 1. Example: unread 3,
     * last id 905, type 2 gives count 0, a refreshed badge, 905 saved, and markRead(group, 905)
     * sent.
     */
    private void markRead() {
        int groupId = currGroup.getGroupId();
        long lastMsgId = MsgManagerHelper.getLastMsgId(chatUiHelper.getItems());
        boolean hasUnread = MsgManagerHelper.getUnreadMsgCount(groupId) != 0;
        if (hasUnread) {
            MsgManagerHelper.putUnreadCount(groupId, 0);
            MainChatViewHelper.changeUnreadCount(groupId);
        }

        if (lastMsgId == 0) {
            return;
        }

        PrefHelper.saveReadMsgId(groupId, lastMsgId);
        if (hasUnread && currGroup.getGroupType() != 1) {
            ClientOperator.get().markRead(groupId, lastMsgId);
        }
    }

    /**
     * Uses the last message of the pushed batch and does nothing for an empty list. A group of
     * type 1 only saves the read id locally; every other type reports it to the server instead.
     */
    private void markReadNewMsg(List<ChatEntity> msgList) {
        if (msgList.size() > 0) {
            ChatEntity msg = msgList.get(msgList.size() - 1);
            if (currGroup.getGroupType() != 1) {
                ClientOperator.get().markRead(msg.getGroupId(), msg.getMsgId());
            } else {
                PrefHelper.saveReadMsgId(msg.getGroupId(), msg.getMsgId());
            }
        }
    }

    /**
     * Lets the caller make the next load behave as a first load (no empty toast, preview updated).
     */
    public void setFirst(boolean first) {
        isFirst = first;
    }

    /**
     * A null entity from the generator stops the send with no row added. Otherwise the row appears
     * before the network call, and the send time feeds the cooldown.
     */
    @Override
    public void sendText(String text, List<ChatMsgContent.AtUser> atUsers) {
        ChatEntity msg = MsgManagerHelper.generateTextChatEntity(text, atUsers, currGroup);
        if (msg == null) {
            return;
        }
        ChatPacket chatPacket = MsgManagerHelper.getChatPacket(msg, currGroup);
        chatUiHelper.notifyItemInsert(msg);
        countDownHelper.setLastMsgTime(msg);
        sendText(msg, chatPacket);
    }

    /**
     * The reconnect animation starts before the send, so it is visible while the packet goes out.
     */
    private void sendText(final ChatEntity chatMsg, ChatPacket chatPacket) {
        // 提前执行重连动画
        mockReconnectAnim();
        DataHelper.sendText(chatMsg, chatPacket, sendChatMsgCallback);
    }

    /**
     * Creates netStateHelper lazily on the root view; the same field is also filled by
     * changeConnectStatus.
     */
    private void mockReconnectAnim() {
        if (netStateHelper == null) {
            netStateHelper = new NetStateHelper(rootView);
        }
        netStateHelper.mockReconnectAnim(true);
    }

    @Override
    public void sendEmoji(EmojiInfo emojiInfo) {
        ChatEntity msg = MsgManagerHelper.generateEmojiChatEntity(emojiInfo, currGroup);
        if (msg == null) {
            return;
        }

        ChatPacket chatPacket = MsgManagerHelper.getChatPacket(msg, currGroup);
        chatUiHelper.notifyItemInsert(msg);
        countDownHelper.setLastMsgTime(msg);
        sendEmoji(msg, chatPacket);
    }

    public void sendEmoji(final ChatEntity chatEntity, ChatPacket chatPacket) {
        mockReconnectAnim();
        DataHelper.sendEmoji(chatEntity, chatPacket, sendChatMsgCallback);
    }

    /**
     * Same shape as sendText, but the picture goes through an upload instead of a packet send.
     */
    @Override
    public void sendPic(Uri path, String compressPath, int width, int height) {
        final ChatEntity chatMsg = MsgManagerHelper.generatePicChatEntity(path, compressPath, width, height, currGroup);
        if (chatMsg == null) {
            return;
        }

        MsgManagerHelper.getChatPacket(chatMsg, currGroup);
        chatUiHelper.notifyItemInsert(chatMsg);
        countDownHelper.setLastMsgTime(chatMsg);
        uploadPic(chatMsg);
    }

    /**
     * Progress, success and error each only redraw the row found by the entity's msg key.
     */
    private void uploadPic(final ChatEntity chatMsg) {
        mockReconnectAnim();
        DataHelper.uploadPic(chatMsg, currGroup, new MultipartRequest.UploadProgressListener() {
                    @Override
                    public void uploadProgressChanged(float uploadProgress) {
                        chatUiHelper.notifyItemChanged(chatMsg.getMsgKey());
                    }
                },
                new Response.Listener<BaseTO<FileUploadTO>>() {
                    @Override
                    public void onResponse(BaseTO<FileUploadTO> response) {
                        chatUiHelper.notifyItemChanged(chatMsg.getMsgKey());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        chatUiHelper.notifyItemChanged(chatMsg.getMsgKey());
                    }
                });
    }

    @Override
    public void sendVoice(String voicePath, long duration) {
        final ChatEntity chatMsg = MsgManagerHelper.generateVoiceChatEntity(voicePath, duration, currGroup);
        if (chatMsg == null) {
            return;
        }

        MsgManagerHelper.getChatPacket(chatMsg, currGroup);
        chatUiHelper.notifyItemInsert(chatMsg);
        countDownHelper.setLastMsgTime(chatMsg);
        uploadVoice(chatMsg);
    }

    /**
     * Same as uploadPic, but with no progress listener, so the row is redrawn only on success or
     * error.
     */
    private void uploadVoice(final ChatEntity chatMsg) {
        mockReconnectAnim();
        DataHelper.uploadVoice(chatMsg, currGroup, new Response.Listener<BaseTO<FileUploadTO>>() {
                    @Override
                    public void onResponse(BaseTO<FileUploadTO> response) {
                        chatUiHelper.notifyItemChanged(chatMsg.getMsgKey());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        chatUiHelper.notifyItemChanged(chatMsg.getMsgKey());
                    }
                });
    }

    /**
     * input is optional text sent as a separate message once the share succeeds.
     */
    @Override
    public void sendShareMsg(ChatMsgContent.DefineData shareInfo, String input) {
        ChatEntity msg = MsgManagerHelper.generateShareChatEntity(shareInfo, currGroup);
        if (msg == null) {
            return;
        }
        ChatPacket chatPacket = MsgManagerHelper.getChatPacket(msg, currGroup);
        chatUiHelper.notifyItemInsert(msg);
        countDownHelper.setLastMsgTime(msg);
        sendShareMsg(msg, chatPacket, input);
    }

    /**
     * The follow-up text is sent only after a successful share, as a new text message with no at
     * users, posted to the UI thread. A failed share drops it, and a resend passes null so no text
     * follows.
     */
    private void sendShareMsg(final ChatEntity chatMsg, ChatPacket chatPacket, final String text) {
        mockReconnectAnim();
        DataHelper.sendShareMsg(chatMsg, chatPacket, new SendChatMsgCallback() {
            @Override
            public void onSuccess(String msgKey, String msgId, String sendRoleId, int sendTime) {
                chatUiHelper.notifyItemChanged(msgKey);
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendText(text, null);
                    }
                });

            }

            @Override
            public void onFailure(String msgKey, int code, String message) {
                chatUiHelper.notifyItemChanged(msgKey);
            }
        });
    }

    /**
     * Shared by the text and emoji sends. Both branches use the first argument as the row key.
     * Failure code 311 is only logged.
     */
    private SendChatMsgCallback sendChatMsgCallback = new SendChatMsgCallback() {
        @Override
        public void onSuccess(String msgKey, String msgId, String sendRoleId, int sendTime) {
            chatUiHelper.notifyItemChanged(msgKey);
        }

        @Override
        public void onFailure(String msgId, int code, String message) {
            chatUiHelper.notifyItemChanged(msgId);
            if (code == 311) {
                LogUtil.w(TAG, "show reconnect hardcode");
            }
        }
    };

    // ------------------------------ 聊天标签事件反馈 ------------------------------
    @Override
    public void onTipOffClicked(final ChatEntity item) {
        if (item.getAccusation() == 1) {
            ToastUtil.showChatToast(ChatResource.string.dgchat_main_chat_tip_off_success());
            return;
        }

        DataHelper.msgAccusation(item.getGroupId(), item.getMsgId(), new TipOffCallback() {
            @Override
            public void onSuccess() {
                item.setAccusation(1);
                chatUiHelper.notifyItemChanged(item.getMsgId());
                ToastUtil.showChatToast(ChatResource.string.dgchat_main_chat_tip_off_success());
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showChatToast(message);
            }
        });
    }

    /**
     * The row and the local message stores are updated before the server is asked, so the message
     * disappears at once. A msg id of 0 means the server never assigned one, so the work stops
     * there. Either server result inserts a rollback notice; failure passes 0 as the rollback id.
     */
    @Override
    public void onWithDrawClicked(ChatEntity clickedEntity) {
        int findPos = chatUiHelper.findPosByMsgKey(clickedEntity.getMsgKey());
        if (findPos == -1) {
            return;
        }

        final ChatEntity entity = chatUiHelper.getItems().remove(findPos);
        chatUiHelper.notifyItemRemoved(findPos);

        ChatMsg msg = ChatEntity.toChatMsg(entity);
        MsgHelper.withDrawMsg(msg.getMsgKey());
        MsgManagerHelper.removeMsg(msg);

        // 还没有服务器消息id的消息不需要通知服务器撤回
        if (entity.getMsgId() == 0) {
            return;
        }

        DataHelper.msgRollback(entity.getGroupId(), entity.getMsgId(), new RollbackMsgCallback() {
            @Override
            public void onSuccess(int code, long msgKey, long rollbackMsgId) {
                addSystemMsg(MsgManagerHelper.generateRollbackMsg(entity, rollbackMsgId));
            }

            @Override
            public void onFailure(int code, long msgId, int errorCode, String message) {
                addSystemMsg(MsgManagerHelper.generateRollbackMsg(entity, 0));
            }
        });
    }

    // ------------------------------ 二次封装 ------------------------------
    public void changeConnectStatus(final int connectState) {
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (netStateHelper == null) {
                    netStateHelper = new NetStateHelper(rootView);
                }
                netStateHelper.changeConnectStatus(connectState);
            }
        });
    }

    /**
     * For the current group, offline messages are picked up by a full reset and reload through
     * initData.
     */
    public void addOfflineMsgList(int groupId) {
        if (notCurrGroup(groupId)) {
            return;
        }
        initData();
    }

    /**
     * The rows are inserted directly, and only the latest-message preview is posted to the UI
     * thread. An empty list inserts nothing and leaves the preview alone.
     */
    public void addSystemMsg(final List<ChatEntity> msgList) {
        chatUiHelper.notifyItemInsert(msgList);
        if (msgList.size() > 0) {
            ChatUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainChatViewHelper.changeLatestMsg(msgList.get(msgList.size() - 1));
                }
            });
        }
    }

    /**
     * Null is ignored, and the insert is posted to the UI thread.
     */
    public void addMsg(final ChatEntity chatMsg) {
        if (chatMsg == null) {
            return;
        }

        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatUiHelper.notifyItemInsert(chatMsg);
            }
        });
    }

    /**
     * Requires both groups to be non-null with matching ids. Only the name is copied into
     * currGroup.
     */
    public void changeGroupName(ChatGroup group) {
        if (group == null || currGroup == null || currGroup.getGroupId() != group.getGroupId()) {
            return;
        }

        currGroup.setName(group.getName());
        chatUiHelper.setTitle(currGroup.getName());
    }

    /**
     * group must not be null, because its id is read before any check.
     */
    public void changeGroupNotDisturb(ChatGroup group) {
        if (notCurrGroup(group.getGroupId())) {
            return;
        }
        currGroup.setNotDisturb(group.isNotDisturb());
    }

    // 切换的时候，会更新界面，不属于当前界面的时候，就不处理当前界面的内容
    private boolean notCurrGroup(int groupId) {
        return currGroup == null || currGroup.getGroupId() != groupId;
    }

    /**
     * Adds the messages counted while closed to the given count. Example: count 2 with
     * closeMsgCount 3 gives hasNewMsg(5).
     */
    public void showUnreadCount(int count) {
        chatUiHelper.showUnreadCount(count);
        TalkSettingHelper.get().hasNewMsg(count + closeMsgCount);
    }

    // ------------------------------ holder 点击事件 ------------------------------
    @Override
    public void holderClicked(View v, ChatEntity item, int pos, int action) {
        chatUiHelper.reset();
        switch (action) {
            case 1:
                startTrans(item, pos);
                break;

            case 2:
                // Only one voice plays at a time: the previously playing row, if any (-1 means
                // none), is unmarked and redrawn before this one starts.
                int playPos = VoicePlayHelper.getPlayPos();
                if (playPos != -1) {
                    chatUiHelper.getItems().get(playPos).setPlay(false);
                    chatUiHelper.notifyItemChanged(playPos);
                }

                item.setPlay(true);
                chatUiHelper.notifyItemChanged(pos);
                // Whether the sender is the local user is passed along with the item and its
                // position.
                VoicePlayHelper.play(item, pos, ChatUtil.isOwn(item.getSendRoleId()));
                break;

            case 3:
                item.setPlay(false);
                chatUiHelper.notifyItemChanged(pos);
                VoicePlayHelper.stop();
                break;

            case 4:
                // 打开游戏优先于普通的聊天模块内打开弹窗，所以功能状态判断在前，聊天模块在后
                if (ChatSdkHelper.get().isClickAvatarOpenGamePlayerPanel()) {
                    MainChatViewHelper.openGameAndOpenPlayerInfo(item.getSendRoleId(), ChatSdkHelper.get().getGameFuncProvider());
                } else if (currGroup != null && currGroup.getGroupType() == 3) {
                    UserInfoLayout.open(mContext, ChatUtil.toPlayer(item), item.getGroupId());
                } else {
                    UserInfoLayout.open(mContext, ChatUtil.toPlayer(item));
                }
                break;

            case 5:
                showPreviewDialog(item);
                break;

            case 6:
                resendMsg(item, pos);
                break;

            case 7:
                chatUiHelper.notifyItemChanged(pos);
                break;

            case 8:
                onItemClicked(item, pos);
                break;
        }
    }

    /**
     * Translate state 1 means in progress, 2 done with text, and 3 failed. The callbacks redraw
     * the row by msg id, while the scroll check compares the captured pos with the current last
     * index. The list scrolls to the end only when the translated row is last, so the longer row
     * stays visible.
     */
    private void startTrans(final ChatEntity item, final int pos) {
        item.setTranslateState(1);
        chatUiHelper.notifyItemChanged(pos);
        TranslateHelper.startTranslate(rootView, item, new TranslateTextCallback() {
            @Override
            public void onSuccess(String text) {
                item.setTranslateState(2);
                item.setTranslateText(text);
                chatUiHelper.notifyItemChanged(item.getMsgId());

                if (pos == chatUiHelper.getItems().size() - 1) {
                    chatUiHelper.postScrollToEnd();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                item.setTranslateState(3);
                chatUiHelper.notifyItemChanged(item.getMsgId());
            }
        });
    }

    /**
     * A local uri is preferred over the download url. Type 4 never previews, and a null content or
     * no path returns without opening anything. One dialog is reused, and only its path changes.
     */
    private void showPreviewDialog(ChatEntity item) {
        ChatMsgContent contentObj = item.getContentObj();
        String path = null;

        if (contentObj != null) {
            path = contentObj.getLocalUri();
            if (path == null) {
                path = contentObj.getDownUrl();
            }

            if (item.getMsgType() == 4) {
                return;
            }
        }

        if (path == null) {
            return;
        }

        if (previewDialog == null) {
            previewDialog = new PreviewImageDialog(getActivity(), path);
        } else {
            previewDialog.setFilePath(path);
        }

        previewDialog.show();
    }

    /**
     * Reuses one dialog. The share info and the callback are set again on every show.
     */
    public void showShareDialog(ChatMsgContent.DefineData defineData) {
        if (shareMsgDialog == null) {
            shareMsgDialog = new ShareMsgDialog(mContext);
        }

        shareMsgDialog.setShareInfo(defineData);
        shareMsgDialog.setSendShareMsgCallback(this);
        shareMsgDialog.show();
    }

    /**
     * Handles resend for types 1 text, 5 picture, 2 voice, 4 emoji and 7 share. Each sets send
     * state 1 and passes true to setLastMsgTime before sending again; other types only get a
     * redraw. Files over 10485760 bytes return early with a toast, so the state and the row stay
     * unchanged.
     */
    private void resendMsg(final ChatEntity item, int pos) {
        switch (item.getMsgType()) {
            case 1:
                item.setSendState(1);
                ChatPacket resendChatPacket = MsgManagerHelper.getResendChatPacket(item, currGroup);
                countDownHelper.setLastMsgTime(item, true);
                sendText(item, resendChatPacket);
                break;

            case 5:
                // 上传之前，判断图片的大小，如果超过10M，就提示
                File picFile = new File(item.getContentObj().getDownUrl());
                if (picFile.length() > 10485760L) {
                    ToastUtil.showChatToast(ChatResource.string.dgchat_main_chat_upload_pic_size_limit());
                    return;
                }
                item.setSendState(1);
                countDownHelper.setLastMsgTime(item, true);
                uploadPic(item);
                break;

            case 2:
                File voiceFile = new File(item.getContentObj().getDownUrl());
                if (voiceFile.length() > 10485760L) {
                    ToastUtil.showChatToast(ChatResource.string.dgchat_main_chat_upload_voice_size_limit());
                    return;
                }
                item.setSendState(1);
                countDownHelper.setLastMsgTime(item, true);
                uploadVoice(item);
                break;

            case 4:
                item.setSendState(1);
                resendChatPacket = MsgManagerHelper.getResendChatPacket(item, currGroup);
                countDownHelper.setLastMsgTime(item, true);
                sendEmoji(item, resendChatPacket);
                break;

            case 7:
                item.setSendState(1);
                resendChatPacket = MsgManagerHelper.getResendChatPacket(item, currGroup);
                countDownHelper.setLastMsgTime(item, true);
                sendShareMsg(item, resendChatPacket, null);
                break;
        }
        chatUiHelper.notifyItemChanged(pos);
    }

    /**
     * 点击当前聊天
     */
    private void onItemClicked(ChatEntity item, int pos) {

        if (item.getMsgType() == 7) {
            MainChatViewHelper.openGameAndExecuteCommand(item, ChatSdkHelper.get().getGameFuncProvider());
        }
    }

    @Override
    public void holderLongClicked(View v, ChatEntity item, int pos, int action) {
        switch (action) {
            case -1:
                chatUiHelper.itemLongClicked(v, item, this);
                break;

            case -2:
                chatUiHelper.addAtUser(item);
                break;
        }
    }

    @Override
    public void restForbiddenTime(long timeLeft) {
        chatUiHelper.restForbiddenTime(timeLeft);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        chatUiHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dropping both dialogs makes the next show build new ones for the new configuration. Voice
     * playback is stopped as well.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VoicePlayHelper.clear();
        previewDialog = null;
        shareMsgDialog = null;
        chatUiHelper.onConfigurationChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (chatUiHelper != null) {
            chatUiHelper.onDestroy();
        }
        if (netStateHelper != null) {
            netStateHelper.onDestroy();
        }
        if (countDownHelper != null) {
            countDownHelper.onDestroy();
        }
        ClientOperator.get().unregisterAppEventListener(TAG);
    }

    private ServerPushEventListenerAdapter getMsgEventListener() {
        return new ServerPushEventListenerAdapter() {
            @Override
            public void onNewChatMsg(List<ChatMsg> msgList, List<ChatGroup> groupList) {
                List<ChatEntity> globalMsgList = new ArrayList<>();
                for (ChatMsg msg : msgList) {
                    if (currGroup == null || msg.getGroupId() != currGroup.getGroupId()) {
                        continue;
                    }

                    // 处理撤回消息
                    if (msg.getContentObj() != null && "rollbackMsg".equals(msg.getContentObj().getAction())) {
                        chatUiHelper.notifyItemRemoved(msg.getContentObj().getMsgId().longValue());
                    }

                    globalMsgList.add(MsgManagerHelper.generateChatEntity(msg));
                }

                if (globalMsgList.size() == 0) {
                    return;
                }

                chatUiHelper.notifyItemInsert(globalMsgList);

                // 聊天界面关闭且未设置免打扰时，累计新消息数
                if (MainChatViewHelper.isClosed() && !currGroup.isNotDisturb()) {
                    // Example: 4 matching messages arrive while the chat is closed and the group
                    // is not muted, so closeMsgCount grows by 4.
                    closeMsgCount += globalMsgList.size();
                }

                markReadNewMsg(globalMsgList);
            }

            @Override
            public void onServerClosed() {
                // -2 is the state passed to NetStateHelper when the server closes the connection.
                changeConnectStatus(-2);
            }

            @Override
            public void onGroupNameChanged(int groupId, String groupName) {
                // Keeps currGroup's name in step with the title.
                if (notCurrGroup(groupId)) {
                    return;
                }
                currGroup.setName(groupName);
                chatUiHelper.setTitle(groupName);
            }

            @Override
            public void onMsgViolation(int groupId, long msgId) {
                if (notCurrGroup(groupId)) {
                    return;
                }

                // 从最后一条消息开始向前检索
                List<ChatEntity> items = chatUiHelper.getItems();
                for (int i = items.size() - 1; i >= 0; i--) {
                    ChatEntity item = items.get(i);
                    if (item.getMsgId() != msgId) {
                        continue;
                    }

                    item.setMsgType(1);
                    item.setStatus(2);
                    chatUiHelper.notifyItemChanged(i);

                    // 是最后一条消息，直接更新最后一条消息
                    if (i == items.size() - 1) {
                        MainChatViewHelper.changeLatestMsg(item);
                    }
                    break;
                }
            }
        };
    }
}
