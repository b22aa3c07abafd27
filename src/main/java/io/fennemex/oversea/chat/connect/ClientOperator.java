/*
 * Runs a chat client's request and push-event traffic over one socket connection, held in a
 * process-wide singleton. Each request method builds a parameter map, wraps it with
 * ChatMessageHelper.createRequestPacket and sends it through the MessageDispatcher. It then turns
 * the SocketCallback outcome into a feature callback: 99 when there is no client, 408 with
 * getTimeOutString on timeout, or the server status code and local message on failure. The
 * connection listener caches the link state, and on connect sends the user.connect.player
 * handshake, whose groups are saved before pending dispatcher callbacks are handled. Server pushes
 * reach appEventListener through the dispatcher and are fanned out to listeners registered by tag,
 * so init must run before any request or push.
 */
package io.fennemex.oversea.chat.connect;

import android.text.TextUtils;

import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.chat.callbacks.ChangeMsgSettingCallback;
import io.fennemex.oversea.chat.callbacks.CreateGroupCallback;
import io.fennemex.oversea.chat.callbacks.CreateP2PGroupCallback;
import io.fennemex.oversea.chat.callbacks.FetchChatGroupsCallback;
import io.fennemex.oversea.chat.callbacks.FetchGroupDetailCallback;
import io.fennemex.oversea.chat.callbacks.InviteToGroupCallback;
import io.fennemex.oversea.chat.callbacks.JoinLeaveGuildCallback;
import io.fennemex.oversea.chat.callbacks.KickFromGroupCallback;
import io.fennemex.oversea.chat.callbacks.ModifyGroupNameCallback;
import io.fennemex.oversea.chat.callbacks.QuitGroupCallback;
import io.fennemex.oversea.chat.callbacks.RollbackMsgCallback;
import io.fennemex.oversea.chat.callbacks.SaveCallback;
import io.fennemex.oversea.chat.callbacks.SendChatMsgCallback;
import io.fennemex.oversea.chat.callbacks.TipOffCallback;
import io.fennemex.oversea.chat.callbacks.TranslateTextCallback;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.connect.data.ChatPacket;
import io.fennemex.oversea.chat.connect.data.ChatUser;
import io.fennemex.oversea.chat.data.DataHelper;
import io.fennemex.oversea.chat.data.GroupHelper;
import io.fennemex.oversea.chat.data.MsgHelper;
import io.fennemex.oversea.chat.data.MsgManagerHelper;
import io.fennemex.oversea.chat.data.PrefHelper;
import io.fennemex.oversea.chat.data.TipOffHelper;
import io.fennemex.oversea.chat.data.TranslateHelper;
import io.fennemex.oversea.chat.data.UriHelper;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.customer.chat.ChatClient;
import io.fennemex.oversea.customer.chat.ConnectionStatusListener;
import io.fennemex.oversea.customer.chat.SocketCallback;
import io.fennemex.oversea.customer.util.GsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton entry point for the chat socket: get() creates it, init() wires the client and
 * dispatcher, and clearInstance() tears both down so the next get() starts over and needs init()
 * again.
 */
public class ClientOperator {

    /**
     * Created lazily by get() and reset to null by clearInstance(); every static accessor goes
     * through it.
     */
    private static ClientOperator instance;
    /**
     * Null until init() runs. Nearly every request method checks it first and reports code 99 with
     * "client is null" rather than sending; showMsgSet, markRead, updateInfo and markAtMsgRead
     * just return.
     */
    private ChatClient client;
    /**
     * Push listeners keyed by a caller-chosen tag. LinkedHashMap keeps registration order, so the
     * fan-out calls them in the order they were first registered. Putting an existing tag again
     * replaces its listener but keeps its original position.
     */
    private final LinkedHashMap<String, ServerPushEventListenerAdapter> partialAppEventListeners = new LinkedHashMap<>();
    /**
     * Maps socket state to one integer code: 0 while connecting, 1 once connected, -1 after a
     * failed attempt. Each event writes the code to cacheConnectionStatus and pushes the same
     * value to MainChatViewHelper, so the cache and the UI stay in step.
     */
    private final ConnectionStatusListener connectionStatusListener = new ConnectionStatusListener() {
        @Override
        public void onConnecting() {
            setCacheConnectionStatus(0);
            MainChatViewHelper.changeConnectStatus(0);
        }

        @Override
        public void onConnected() {
            setCacheConnectionStatus(1);
            MainChatViewHelper.changeConnectStatus(1);
            // A fresh connection is not usable for chat until the player handshake runs, so every
            // onConnected starts it. This includes reconnects, which therefore send
            // user.connect.player again.
            connectPlayer();
        }

        @Override
        public void onConnectFailed() {
            setCacheConnectionStatus(-1);
            MainChatViewHelper.changeConnectStatus(-1);
            // A failed connection resolves whatever requests the dispatcher still holds, through
            // the same dealTimeoutCallback path a successful handshake ends with. Callers are not
            // left waiting on a socket that never opened.
            dealMsgCallback();
        }
    };
    /**
     * Built by init() and set to null by clearInstance() after its pending callbacks are handled.
     * sendMessage uses it directly, so requests need init() to have run.
     */
    private MessageDispatcher messageDispatcher;
    /**
     * Starts at 0, the same code onConnecting writes, until the first listener event arrives.
     */
    private int cacheConnectionStatus;

    /**
     * Receives server pushes from the dispatcher, wrapped in DatabaseAppEventListenerWrapper by
     * init(). Each of its eleven overrides forwards the same arguments to every registered
     * listener in map order. The two onNewChatMsg overloads and the two onOfflineMsg overloads are
     * forwarded separately, so a listener gets only the overload the dispatcher called.
     */
    private final ServerPushEventListenerAdapter appEventListener = new ServerPushEventListenerAdapter() {

        @Override
        public void onNewChatMsg(List<ChatMsg> chatMsgs) {
            for (ServerPushEventListenerAdapter listener : partialAppEventListeners.values()) {
                listener.onNewChatMsg(chatMsgs);
            }
        }

        @Override
        public void onNewChatMsg(List<ChatMsg> chatMsgs, List<ChatGroup> chatGroups) {
            for (ServerPushEventListenerAdapter listener : partialAppEventListeners.values()) {
                listener.onNewChatMsg(chatMsgs, chatGroups);
            }
        }

        @Override
        public void onServerClosed() {
            for (ServerPushEventListenerAdapter listener : partialAppEventListeners.values()) {
                listener.onServerClosed();
            }
        }

        @Override
        public void onGroupDelete(int groupId) {
            for (ServerPushEventListenerAdapter listener : partialAppEventListeners.values()) {
                listener.onGroupDelete(groupId);
            }
        }

        @Override
        public void onGroupNameChanged(int groupId, String groupName) {
            for (ServerPushEventListenerAdapter listener : partialAppEventListeners.values()) {
                listener.onGroupNameChanged(groupId, groupName);
            }
        }

        @Override
        public void onMsgViolation(int groupId, long msgId) {
            for (ServerPushEventListenerAdapter listener : partialAppEventListeners.values()) {
                listener.onMsgViolation(groupId, msgId);
            }
        }

        @Override
        public void onGroupViolation(int groupId) {
            for (ServerPushEventListenerAdapter listener : partialAppEventListeners.values()) {
                listener.onGroupViolation(groupId);
            }
        }

        @Override
        public void onForbidTalk(int groupId) {
            for (ServerPushEventListenerAdapter listener : partialAppEventListeners.values()) {
                listener.onForbidTalk(groupId);
            }
        }

        @Override
        public void onOfflineMsg(List<ChatGroup> hasMsgGroup) {
            for (ServerPushEventListenerAdapter listener : partialAppEventListeners.values()) {
                listener.onOfflineMsg(hasMsgGroup);
            }
        }

        @Override
        public void onOfflineMsg(List<ChatGroup> hasMsgGroup, List<ChatGroup> regionChatGroups) {
            for (ServerPushEventListenerAdapter listener : partialAppEventListeners.values()) {
                listener.onOfflineMsg(hasMsgGroup, regionChatGroups);
            }
        }

        @Override
        public void onNewFriendApply(ChatUser applyFriendChatUser) {
            for (ServerPushEventListenerAdapter listener : partialAppEventListeners.values()) {
                listener.onNewFriendApply(applyFriendChatUser);
            }
        }
    };

    /**
     * Double-checked creation: the unlocked null test skips the lock once an instance exists, and
     * the second test inside the lock stops two racing threads from each building one.
     */
    public static ClientOperator get() {
        if (instance == null) {
            synchronized (ClientOperator.class) {
                if (instance == null) {
                    instance = new ClientOperator();
                }
            }
        }
        return instance;
    }

    /**
     * Teardown order matters. The client is destroyed first so no new responses arrive, then the
     * dispatcher's pending callbacks are handled through dealTimeoutCallback, and only then are
     * the dispatcher and the singleton dropped. If nothing was ever created, this does nothing.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance.onDestroy();
            if (instance.messageDispatcher != null) {
                instance.messageDispatcher.dealTimeoutCallback();
                instance.messageDispatcher = null;
            }
            instance = null;
        }
    }

    /**
     * Private so that get() is the only way to obtain an instance.
     */
    private ClientOperator() {
    }

    /**
     * Builds a new ChatClient each time it is called, with the single configured socket host, and
     * wraps the fan-out listener in DatabaseAppEventListenerWrapper before giving it to the
     * dispatcher. The dispatcher exists before the client starts connecting, because the
     * handshake in onConnected sends through it.
     */
    public void init() {
        messageDispatcher = new MessageDispatcher(new DatabaseAppEventListenerWrapper(appEventListener));

        client = new ChatClient();
        client.init(new ChatHelper(),
                new ArrayList<>(Arrays.asList(UriHelper.CHAT_SOCKET_BASE_HOST)),
                connectionStatusListener);
    }

    /**
     * Goes through get(), so calling this creates the singleton if none exists. It returns null
     * until init() has run on that instance.
     */
    public static ChatClient getClient() {
        return ClientOperator.get().client;
    }

    /**
     * Stops only the socket client. The client reference, dispatcher and listeners stay in place,
     * and clearInstance() is what also handles pending callbacks and drops the singleton.
     */
    public void onDestroy() {
        if (client != null) {
            client.destroy();
        }
    }

    /**
     * Localized text passed with code 408 to every feature callback when a request times out.
     */
    public static String getTimeOutString() {
        return ChatResource.string.dgchat_connect_failed();
    }

    /**
     * Single path for all outgoing packets, so response matching and timeouts are handled in one
     * place by the dispatcher.
     */
    private void sendMessage(ChatPacket chatPacket, SocketCallback<ChatPacket> socketCallback) {
        messageDispatcher.sendMessage(chatPacket, socketCallback);
    }

    public MessageDispatcher getMessageDispatcher() {
        return messageDispatcher;
    }

    /**
     * The connection listener writes -1, 0 or 1 here; the public setter can store any value.
     */
    public int getCacheConnectionStatus() {
        return cacheConnectionStatus;
    }

    /**
     * Handshake run on every successful connect. On success the returned groups are saved, the
     * last-message query is recorded in PrefHelper, and the dispatcher's pending callbacks are
     * handled. Timeout and server failure do nothing here, so none of that work runs for a failed
     * handshake.
     */
    private void connectPlayer() {
        connectPlayer(new FetchChatGroupsCallback() {
            @Override
            public void onSuccess(List<ChatGroup> chatGroups) {
                ClientOperator.this.saveGroups(chatGroups);
                // Recorded only after a successful handshake. The public connectPlayer reads
                // PrefHelper.isFirstQueryLastMsg to choose between queryLastMsg 1 and 0.
                PrefHelper.saveAlreadyQueryLastMsg();
                dealMsgCallback();
            }

            @Override
            public void onFailure(int httpCode, String errorMsg) {

            }
        });
    }

    /**
     * Guards against a null dispatcher, which is the state before init() and after
     * clearInstance(), so a late connection event cannot fail here.
     */
    private void dealMsgCallback() {
        if (messageDispatcher == null) {
            return;
        }
        messageDispatcher.dealTimeoutCallback();
    }

    /**
     * GroupHelper.save reports completion through its callback, and only then is the UI told that
     * the group list changed. getOfflineMsg(true) is called right after the save is started and
     * does not wait for saveComplete.
     */
    private void saveGroups(List<ChatGroup> chatGroups) {
        GroupHelper.save(chatGroups, new SaveCallback() {
            @Override
            public void saveComplete() {
                MainChatViewHelper.changeChatGroups();
            }
        });
        DataHelper.getOfflineMsg(true);
    }

    public void setCacheConnectionStatus(int cacheConnectionStatus) {
        this.cacheConnectionStatus = cacheConnectionStatus;
    }

    /**
     * A later call with the same tag replaces the earlier listener, so one tag never receives a
     * push twice.
     */
    public void registerAppEventListener(String tag, ServerPushEventListenerAdapter appEventListener) {
        partialAppEventListeners.put(tag, appEventListener);
    }

    /**
     * Removing a tag that was never registered has no effect.
     */
    public void unregisterAppEventListener(String tag) {
        partialAppEventListeners.remove(tag);
    }

    /**
     * Public form of the player handshake. It reports 99 when there is no client, 408 on timeout,
     * and otherwise the server's status code and local message. A null callback is allowed, and
     * every outcome is then dropped.
     */
    public void connectPlayer(FetchChatGroupsCallback fetchChatGroupsCallback) {
        if (client == null) {
            if (fetchChatGroupsCallback != null) {
                fetchChatGroupsCallback.onFailure(99, "client is null");
            }
            return;
        }

        Map<String, Object> param = new HashMap<>();
        // Sends 1 while PrefHelper says the last-message query has not been done yet, for example
        // on a first connect, and 0 afterwards.
        int queryLastMsg = PrefHelper.isFirstQueryLastMsg() ? 1 : 0;
        param.put("queryLastMsg", queryLastMsg);

        sendMessage(ChatMessageHelper.createRequestPacket("user", "user.connect.player", param), new SocketCallback<ChatPacket>() {
            @Override
            public void onTimeout() {
                if (fetchChatGroupsCallback != null) {
                    fetchChatGroupsCallback.onFailure(408, getTimeOutString());
                }
            }

            @Override
            public void onSuccess(ChatPacket response) {
                // Expects the response body to hold the group list already decoded under
                // "chatGroups". The unchecked cast only verifies that the value is a List; an
                // absent key passes null to onSuccess.
                List<ChatGroup> chatGroups = (List<ChatGroup>) response.getBody().get("chatGroups");
                if (fetchChatGroupsCallback != null) {
                    fetchChatGroupsCallback.onSuccess(chatGroups);
                }
            }

            @Override
            public void onFailure(ChatPacket response) {
                if (fetchChatGroupsCallback != null) {
                    fetchChatGroupsCallback.onFailure(response.getStatus().getCode(), response.getStatus().getLocalMsg());
                }
            }
        });
    }

    /**
     * Sends an already-built chat packet. The head's msgKey identifies the message in every
     * callback, because the server's msgId does not exist until success. The UI entity is
     * converted to a ChatMsg copy, which is what gets stored and updated; uiChatMsg itself is not
     * changed here.
     */
    public void sendChatMsg(ChatPacket chatMsgPacket, ChatEntity uiChatMsg, boolean willSave, SendChatMsgCallback sendChatMsgCallback) {
        String cacheMsgKey = chatMsgPacket.getHead().getMsgKey();
        ChatMsg copyEntity = ChatEntity.toChatMsg(uiChatMsg);
        if (willSave) {
            // Saved before the client check, so when willSave is true a local copy exists even if
            // the send then fails with code 99 or later fails on the server.
            MsgHelper.saveLocalMsg(copyEntity);
        }
        if (client == null) {
            if (sendChatMsgCallback != null) {
                sendChatMsgCallback.onFailure(cacheMsgKey, 99, "client is null");
            }
            return;
        }

        sendMessage(chatMsgPacket, new SocketCallback<ChatPacket>() {
            @Override
            public void onTimeout() {
                if (sendChatMsgCallback != null) {
                    sendChatMsgCallback.onFailure(cacheMsgKey, 408, getTimeOutString());
                }
            }

            @Override
            public void onSuccess(ChatPacket response) {
                // The body carries msgId, msgStatus and filterText as strings. msgId must be
                // present and numeric, because it is parsed with Long.parseLong below.
                String msgId = (String) response.getBody().get("msgId");
                String filterText = (String) response.getBody().get("filterText");
                Object msgStatusObj = response.getBody().get("msgStatus");
                int msgStatus = 0;
                // msgStatus is optional and defaults to 0. A value of "2" parses to 2 and triggers
                // the branch below; "0" or an absent key leaves the copy's status and type
                // untouched.
                if (msgStatusObj != null) {
                    String statusStr = (String) msgStatusObj;
                    msgStatus = Integer.parseInt(statusStr);
                }
                // For status 2 the stored copy takes that status and message type 1, while the
                // callback still receives the raw msgStatus.
                if (msgStatus == 2) {
                    copyEntity.setStatus(msgStatus);
                    copyEntity.setMsgType(1);
                }
                copyEntity.setMsgId(Long.parseLong(msgId));
                // The filtered text goes into the content object, and the next line re-serializes
                // that object. Without it the stored JSON content would lack filterText.
                copyEntity.getContentObj().setFilterText(filterText);
                copyEntity.setContent(GsonUtil.toJson(copyEntity.getContentObj()));
                // The send time becomes the local clock at the moment the response arrives, not
                // the moment the message was queued.
                copyEntity.setSendTime(System.currentTimeMillis());

                // Saved again after the server fields are merged, then the server msgId is
                // recorded through PrefHelper.saveReadMsgId for the message's group.
                MsgHelper.saveLocalMsg(copyEntity);
                PrefHelper.saveReadMsgId(copyEntity.getGroupId(), copyEntity.getMsgId());
                if (sendChatMsgCallback != null) {
                    sendChatMsgCallback.onSuccess(cacheMsgKey, msgId, filterText, msgStatus);
                }
                // Pushed to MsgManagerHelper after the sender's callback, so the callback sees the
                // result before other consumers are notified.
                MsgManagerHelper.pushNewMsg(copyEntity);
            }

            @Override
            public void onFailure(ChatPacket response) {
                if (sendChatMsgCallback != null) {
                    sendChatMsgCallback.onFailure(cacheMsgKey, response.getStatus().getCode(), response.getStatus().getLocalMsg());
                }
            }
        });
    }

    /**
     * Sends user.guild.join. The avatar and frame keys are added only when non-empty, so an empty
     * string and null both leave them out. On success the callback gets the body's chatGroup and a
     * fixed second argument of 0.
     */
    @Deprecated
    public void joinGuild(String guildId, String guildName, String guildAvatar, String guildAvatarFrame, JoinLeaveGuildCallback joinGuildCallback) {
        if (client == null) {
            if (joinGuildCallback != null) {
                joinGuildCallback.onFailure(99, "client is null");
            }
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("guildId", guildId);
        param.put("guildName", guildName);
        if (!TextUtils.isEmpty(guildAvatar)) {
            param.put("guildAvatar", guildAvatar);
        }
        if (!TextUtils.isEmpty(guildAvatarFrame)) {
            param.put("guildAvatarFrame", guildAvatarFrame);
        }

        sendMessage(ChatMessageHelper.createRequestPacket("user", "user.guild.join", param), new SocketCallback<ChatPacket>() {
            @Override
            public void onTimeout() {
                if (joinGuildCallback != null) {
                    joinGuildCallback.onFailure(408, getTimeOutString());
                }
            }

            @Override
            public void onSuccess(ChatPacket response) {
                if (joinGuildCallback != null) {
                    ChatGroup chatGroup = (ChatGroup) response.getBody().get("chatGroup");
                    joinGuildCallback.onSuccess(chatGroup, 0);
                }
            }

            @Override
            public void onFailure(ChatPacket response) {
                if (joinGuildCallback != null) {
                    joinGuildCallback.onFailure(response.getStatus().getCode(), response.getStatus().getLocalMsg());
                }
            }
        });
    }

    /**
     * Sends user.guild.leave. On success the callback gets a null group and the groupId string
     * from the body parsed as an int, so that value must be present and numeric.
     */
    @Deprecated
    public void quitGuild(String guildId, JoinLeaveGuildCallback joinLeaveGuildCallback) {
        if (client == null) {
            if (joinLeaveGuildCallback != null) {
                joinLeaveGuildCallback.onFailure(99, "client is null");
            }
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("guildId", guildId);
        sendMessage(ChatMessageHelper.createRequestPacket("user", "user.guild.leave", param), new SocketCallback<ChatPacket>() {
            @Override
            public void onTimeout() {
                if (joinLeaveGuildCallback != null) {
                    joinLeaveGuildCallback.onFailure(408, getTimeOutString());
                }
            }

            @Override
            public void onSuccess(ChatPacket response) {
                if (joinLeaveGuildCallback != null) {
                    String groupIdStr = (String) response.getBody().get("groupId");
                    joinLeaveGuildCallback.onSuccess(null, Integer.parseInt(groupIdStr));
                }
            }

            @Override
            public void onFailure(ChatPacket response) {
                if (joinLeaveGuildCallback != null) {
                    joinLeaveGuildCallback.onFailure(response.getStatus().getCode(), response.getStatus().getLocalMsg());
                }
            }
        });
    }

    /**
     * Asks the server to withdraw a message. groupId and msgId are echoed back in every callback,
     * and success always passes 0L as the third argument.
     */
    @Deprecated
    public void rollbackMsg(int groupId, long msgId, RollbackMsgCallback rollbackMsgCallback) {
        if (client == null) {
            if (rollbackMsgCallback != null) {
                rollbackMsgCallback.onFailure(groupId, msgId, 99, "client is null");
            }
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("groupId", groupId);
        param.put("msgId", msgId);
        sendMessage(ChatMessageHelper.createRequestPacket("chat", "chat.rollback", param), new SocketCallback<ChatPacket>() {
            @Override
            public void onTimeout() {
                if (rollbackMsgCallback != null) {
                    rollbackMsgCallback.onFailure(groupId, msgId, 408, getTimeOutString());
                }
            }

            @Override
            public void onSuccess(ChatPacket response) {
                if (rollbackMsgCallback != null) {
                    rollbackMsgCallback.onSuccess(groupId, msgId, 0L);
                }
            }

            @Override
            public void onFailure(ChatPacket response) {
                if (rollbackMsgCallback != null) {
                    rollbackMsgCallback.onFailure(groupId, msgId, response.getStatus().getCode(), response.getStatus().getLocalMsg());
                }
            }
        });
    }

    /**
     * Converts each friend with ChatUser.fromPlayer before sending, so friends must be non-null
     * once a client exists. On success groupId must be a numeric string; noticeMsgId goes through
     * getMsgId, so an absent value gives 0, and avatar stays null when the body lacks it.
     */
    @Deprecated
    public void createGroup(List<PlayerTO> friends, CreateGroupCallback createGroupCallback) {
        if (client == null) {
            if (createGroupCallback != null) {
                createGroupCallback.onFailure(friends, 99, "client is null");
            }
            return;
        }

        Map<String, Object> param = new HashMap<>();
        List<ChatUser> chatUsers = new ArrayList<>();
        for (PlayerTO playerTO : friends) {
            chatUsers.add(ChatUser.fromPlayer(playerTO));
        }
        param.put("chatUsers", chatUsers);
        sendMessage(ChatMessageHelper.createRequestPacket("user", "user.addGroup", param), new SocketCallback<ChatPacket>() {
            @Override
            public void onTimeout() {
                if (createGroupCallback != null) {
                    createGroupCallback.onFailure(friends, 408, getTimeOutString());
                }
            }

            @Override
            public void onSuccess(ChatPacket response) {
                if (createGroupCallback != null) {
                    String groupId = (String) response.getBody().get("groupId");
                    String groupName = (String) response.getBody().get("groupName");
                    String exceedLimitUids = (String) response.getBody().get("exceedLimitUids");
                    String noticeMsgId = (String) response.getBody().get(ChatConstants.noticeMsgId);
                    String avatar = null;
                    Object avatarObj = response.getBody().get("avatar");
                    if (avatarObj != null) {
                        avatar = (String) avatarObj;
                    }
                    createGroupCallback.onSuccess(friends, Integer.parseInt(groupId), getMsgId(noticeMsgId), groupName, exceedLimitUids, avatar);
                }
            }

            @Override
            public void onFailure(ChatPacket response) {
                if (createGroupCallback != null) {
                    createGroupCallback.onFailure(friends, response.getStatus().getCode(), response.getStatus().getLocalMsg());
                }
            }
        });
    }

    /**
     * Prefers the friend's uid when it is non-empty, and then sends only that key. Without a uid,
     * the full role profile is sent instead so the peer can still be identified. friend must be
     * non-null, because its fields are read before sending.
     */
    @Deprecated
    public void startChat(PlayerTO friend, CreateP2PGroupCallback createP2PGroupCallback) {
        if (client == null) {
            if (createP2PGroupCallback != null) {
                createP2PGroupCallback.onFailure(friend, 99, "client is null");
            }
            return;
        }

        Map<String, Object> param = new HashMap<>();
        if (!TextUtils.isEmpty(friend.getUid())) {
            param.put("uid", friend.getUid());
        } else {
            param.put("gameServerId", friend.getGameServerId());
            param.put("accountId", friend.getAccountId());
            param.put("roleId", friend.getRoleId());
            param.put("roleName", friend.getNickName());
            param.put("roleLevel", friend.getLevel());
            param.put("vipLevel", friend.getVipLevel());
            param.put("avatar", friend.getAvatar());
            param.put("avatarFrame", friend.getAvatarFrame());
            param.put("gender", friend.getGender());
        }
        sendMessage(ChatMessageHelper.createRequestPacket("user", "user.startC2cChat", param), new SocketCallback<ChatPacket>() {
            @Override
            public void onTimeout() {
                if (createP2PGroupCallback != null) {
                    createP2PGroupCallback.onFailure(friend, 408, getTimeOutString());
                }
            }

            @Override
            public void onSuccess(ChatPacket response) {
                if (createP2PGroupCallback != null) {
                    String groupId = (String) response.getBody().get("groupId");
                    createP2PGroupCallback.onSuccess(friend, Integer.parseInt(groupId));
                }
            }

            @Override
            public void onFailure(ChatPacket response) {
                if (createP2PGroupCallback != null) {
                    createP2PGroupCallback.onFailure(friend, response.getStatus().getCode(), response.getStatus().getLocalMsg());
                }
            }
        });
    }

    /**
     * groupId is sent as a string here, while most other requests put it in the map as an int. The
     * body's chatGroup is handed to the callback as is.
     */
    @Deprecated
    public void getGroupDetail(int groupId, FetchGroupDetailCallback fetchGroupDetailCallback) {
        if (client == null) {
            if (fetchGroupDetailCallback != null) {
                fetchGroupDetailCallback.onFailure(groupId, 99, "client is null");
            }
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("groupId", String.valueOf(groupId));
        sendMessage(ChatMessageHelper.createRequestPacket("user", "user.viewGroupDetail", param), new SocketCallback<ChatPacket>() {
            @Override
            public void onTimeout() {
                if (fetchGroupDetailCallback != null) {
                    fetchGroupDetailCallback.onFailure(groupId, 408, getTimeOutString());
                }
            }

            @Override
            public void onSuccess(ChatPacket response) {
                if (fetchGroupDetailCallback != null) {
                    fetchGroupDetailCallback.onSuccess((ChatGroup) response.getBody().get("chatGroup"));
                }
            }

            @Override
            public void onFailure(ChatPacket response) {
                if (fetchGroupDetailCallback != null) {
                    fetchGroupDetailCallback.onFailure(groupId, response.getStatus().getCode(), response.getStatus().getLocalMsg());
                }
            }
        });
    }


    /**
     * 邀请好友进入群聊
     *
     * @param groupId                 群id
     * @param inviteMemberFriends     邀请的好友列表
     * @param inviteToGroupCallback
     */
    @Deprecated
    public void inviteToGroup(int groupId, List<PlayerTO> inviteMemberFriends, InviteToGroupCallback inviteToGroupCallback) {
        if (client == null) {
            if (inviteToGroupCallback != null) {
                inviteToGroupCallback.onFailure(groupId, inviteMemberFriends, 99, "client is null");
            }
            return;
        }

        // The group id goes in as an int, and each invited player is converted with
        // ChatUser.fromPlayer. inviteMemberFriends must therefore be non-null, and an empty list
        // sends an empty chatUsers list.
        Map<String, Object> param = new HashMap<>();
        param.put("groupId", groupId);

        List<ChatUser> chatUsers = new ArrayList<>();
        for (PlayerTO playerTO : inviteMemberFriends) {
            chatUsers.add(ChatUser.fromPlayer(playerTO));
        }

        param.put("chatUsers", chatUsers);
        sendMessage(ChatMessageHelper.createRequestPacket("user", "user.addToGroup", param), new SocketCallback<ChatPacket>() {
            @Override
            public void onTimeout() {
                if (inviteToGroupCallback != null) {
                    inviteToGroupCallback.onFailure(groupId, inviteMemberFriends, 408, getTimeOutString());
                }
            }

            @Override
            public void onSuccess(ChatPacket response) {
                if (inviteToGroupCallback != null) {
                    // exceedLimitUids is passed through as the server's raw string; noticeMsgId
                    // becomes 0 when absent, through getMsgId.
                    String exceedLimitUids = (String) response.getBody().get("exceedLimitUids");
                    String noticeMsgId = (String) response.getBody().get(ChatConstants.noticeMsgId);
                    String avatar = null;
                    Object avatarObj = response.getBody().get("avatar");
                    if (avatarObj != null) {
                        avatar = (String) avatarObj;
                    }
                    inviteToGroupCallback.onSuccess(groupId, getMsgId(noticeMsgId), inviteMemberFriends, exceedLimitUids, avatar);
                }
            }

            @Override
            public void onFailure(ChatPacket response) {
                if (inviteToGroupCallback != null) {
                    inviteToGroupCallback.onFailure(groupId, inviteMemberFriends, response.getStatus().getCode(), response.getStatus().getLocalMsg());
                }
            }
        });
    }

    /**
     * Sends the message id together with the text to translate. On success the result is cached
     * through TranslateHelper before the callback runs, so the cache is filled even when the
     * callback is null.
     */
    @Deprecated
    public void translateText(long msgId, String text, TranslateTextCallback translateTextCallback) {
        if (client == null) {
            if (translateTextCallback != null) {
                translateTextCallback.onFailure(99, "client is null");
            }
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("msgId", msgId);
        param.put("text", text);
        sendMessage(ChatMessageHelper.createRequestPacket("chat", "chat.translateTxt", param), new SocketCallback<ChatPacket>() {
            @Override
            public void onTimeout() {
                if (translateTextCallback != null) {
                    translateTextCallback.onFailure(408, getTimeOutString());
                }
            }

            @Override
            public void onSuccess(ChatPacket response) {
                String result = (String) response.getBody().get("result");
                TranslateHelper.saveTranslateText(msgId, result);
                if (translateTextCallback != null) {
                    translateTextCallback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(ChatPacket response) {
                if (translateTextCallback != null) {
                    translateTextCallback.onFailure(response.getStatus().getCode(), response.getStatus().getLocalMsg());
                }
            }
        });
    }

    /**
     * Same client check as the other requests. Nothing is marked when there is no client, because
     * this method returns before the local report flag is written.
     */
    @Deprecated
    public void tipOff(long msgId, TipOffCallback tipOffCallback) {
        if (client == null) {
            if (tipOffCallback != null) {
                tipOffCallback.onFailure(99, "client is null");
            }
            return;
        }

        // mark as reported up front; reverted on timeout or failure
        TipOffHelper.saveAndUpdateMsgTipOff(msgId, 1);
        Map<String, Object> param = new HashMap<>();
        param.put("msgId", msgId);
        sendMessage(ChatMessageHelper.createRequestPacket("chat", "chat.accusation", param), new SocketCallback<ChatPacket>() {
            @Override
            public void onTimeout() {
                TipOffHelper.saveAndUpdateMsgTipOff(msgId, 0);
                if (tipOffCallback != null) {
                    tipOffCallback.onFailure(408, getTimeOutString());
                }
            }

            @Override
            public void onSuccess(ChatPacket response) {
                // Success leaves the flag of 1 that was written before sending, so the report
                // stays marked locally.
                if (tipOffCallback != null) {
                    tipOffCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(ChatPacket response) {
                TipOffHelper.saveAndUpdateMsgTipOff(msgId, 0);
                if (tipOffCallback != null) {
                    tipOffCallback.onFailure(response.getStatus().getCode(), response.getStatus().getLocalMsg());
                }
            }
        });
    }

    /**
     * Read receipt with all three outcomes ignored. Without a client it returns silently, and the
     * caller has no way to learn whether the server recorded the read position.
     */
    public void markRead(int groupId, long msgId) {
        if (client == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("groupId", groupId);
        param.put("msgId", msgId);
        sendMessage(ChatMessageHelper.createRequestPacket("chat", "chat.markRead.player", param), new SocketCallback<ChatPacket>() {
            @Override
            public void onTimeout() {

            }

            @Override
            public void onSuccess(ChatPacket response) {

            }

            @Override
            public void onFailure(ChatPacket response) {

            }
        });
    }

    /**
     * 修改群名称
     *
     * @param groupId
     */
    @Deprecated
    public void modifyGroupName(int groupId, String groupName, String avatar, String avatarFrame, ModifyGroupNameCallback changeMsgSettingCallback) {
        if (client == null) {
            if (changeMsgSettingCallback != null) {
                changeMsgSettingCallback.onFailure(99, "client is null", groupId, groupName);
            }
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("groupId", groupId);
        param.put("name", groupName);
        if (!TextUtils.isEmpty(avatar)) {
            param.put("avatar", avatar);
        }
        if (!TextUtils.isEmpty(avatarFrame)) {
            param.put("avatarFrame", avatarFrame);
        }
        sendMessage(ChatMessageHelper.createRequestPacket("user", "user.updateGroup", param), new SocketCallback<ChatPacket>() {
            @Override
            public void onTimeout() {
                if (changeMsgSettingCallback != null) {
                    changeMsgSettingCallback.onFailure(408, getTimeOutString(), groupId, groupName);
                }
            }

            @Override
            public void onSuccess(ChatPacket response) {
                if (changeMsgSettingCallback != null) {
                    changeMsgSettingCallback.onSuccess(groupId, groupName);
                }
            }

            @Override
            public void onFailure(ChatPacket response) {
                if (changeMsgSettingCallback != null) {
                    changeMsgSettingCallback.onFailure(response.getStatus().getCode(), response.getStatus().getLocalMsg(), groupId, groupName);
                }
            }
        });
    }

    /**
     * 退出群聊
     *
     * @param groupId 群id
     */
    @Deprecated
    public void quitGroup(int groupId, QuitGroupCallback quitGroupCallback) {
        if (client == null) {
            if (quitGroupCallback != null) {
                quitGroupCallback.onFailure(groupId, 99, "client is null");
            }
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("groupId", groupId);
        sendMessage(ChatMessageHelper.createRequestPacket("user", "user.group.leave", param), new SocketCallback<ChatPacket>() {
            @Override
            public void onTimeout() {
                if (quitGroupCallback != null) {
                    quitGroupCallback.onFailure(groupId, 408, getTimeOutString());
                }
            }

            @Override
            public void onSuccess(ChatPacket response) {
                if (quitGroupCallback != null) {
                    quitGroupCallback.onSuccess(groupId);
                }
            }

            @Override
            public void onFailure(ChatPacket response) {
                if (quitGroupCallback != null) {
                    quitGroupCallback.onFailure(groupId, response.getStatus().getCode(), response.getStatus().getLocalMsg());
                }
            }
        });
    }

    /**
     * Sends two parallel lists in different encodings. For example, userIds ["7","9"] become "7,9"
     * through TextUtils.join, while nickNames ["A","B"] become the JSON array ["A","B"] through
     * Gson. Both lists are echoed unchanged in every callback.
     */
    @Deprecated
    public void kickFromGroup(int groupId, List<String> userIds, List<String> nickNames, KickFromGroupCallback kickFromGroupCallback) {
        if (client == null) {
            if (kickFromGroupCallback != null) {
                kickFromGroupCallback.onFailure(groupId, userIds, nickNames, 99, "client is null");
            }
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("groupId", String.valueOf(groupId));
        param.put("userIds", TextUtils.join(",", userIds));
        param.put("nickNames", GsonUtil.toJson(nickNames));
        sendMessage(ChatMessageHelper.createRequestPacket("user", "user.kickFromGroup", param), new SocketCallback<ChatPacket>() {
            @Override
            public void onTimeout() {
                if (kickFromGroupCallback != null) {
                    kickFromGroupCallback.onFailure(groupId, userIds, nickNames, 408, getTimeOutString());
                }
            }

            @Override
            public void onSuccess(ChatPacket response) {
                if (kickFromGroupCallback != null) {
                    String noticeMsgId = (String) response.getBody().get(ChatConstants.noticeMsgId);
                    String avatar = null;
                    Object avatarObj = response.getBody().get("avatar");
                    if (avatarObj != null) {
                        avatar = (String) avatarObj;
                    }
                    kickFromGroupCallback.onSuccess(groupId, getMsgId(noticeMsgId), userIds, nickNames, avatar);
                }
            }

            @Override
            public void onFailure(ChatPacket response) {
                if (kickFromGroupCallback != null) {
                    kickFromGroupCallback.onFailure(groupId, userIds, nickNames, response.getStatus().getCode(), response.getStatus().getLocalMsg());
                }
            }
        });
    }

    /**
     * The booleans are sent as 1 or 0; showVipLevel true with showGainHero false gives vipLevel 1
     * and gainHero 0. Unlike most requests, a missing client returns without calling the callback
     * at all.
     */
    public void showMsgSet(int groupId, boolean showVipLevel, boolean showGainHero, ChangeMsgSettingCallback changeMsgSettingCallback) {
        if (client == null) {
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("groupId", groupId);
        param.put("vipLevel", showVipLevel ? 1 : 0);
        param.put("gainHero", showGainHero ? 1 : 0);
        sendMessage(ChatMessageHelper.createRequestPacket("user", "user.showMsgSet", param), new SocketCallback<ChatPacket>() {
            @Override
            public void onTimeout() {
                if (changeMsgSettingCallback != null) {
                    changeMsgSettingCallback.onFailure(408, getTimeOutString());
                }
            }

            @Override
            public void onSuccess(ChatPacket response) {
                if (changeMsgSettingCallback != null) {
                    changeMsgSettingCallback.onSuccess(groupId);
                }
            }

            @Override
            public void onFailure(ChatPacket response) {
                if (changeMsgSettingCallback != null) {
                    changeMsgSettingCallback.onFailure(response.getStatus().getCode(), response.getStatus().getLocalMsg());
                }
            }
        });
    }

    /**
     * Copies role fields from KEY_-prefixed entries into request keys. roleId, roleName and
     * roleLevel are always put, as null when the key is missing. vipLevel, avatar, avatarFrame and
     * gender are put only when their keys exist. Every outcome is ignored.
     */
    @Deprecated
    public void updateInfo(Map<String, String> params) {
        if (client == null) {
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("roleId", params.get("KEY_ROLE_ID"));
        param.put("roleName", params.get("KEY_ROLE_NAME"));
        param.put("roleLevel", params.get("KEY_ROLE_LEVEL"));
        if (params.containsKey("KEY_VIP_LEVEL")) {
            param.put("vipLevel", params.get("KEY_VIP_LEVEL"));
        }
        if (params.containsKey("KEY_AVATAR")) {
            param.put("avatar", params.get("KEY_AVATAR"));
        }
        if (params.containsKey("KEY_AVATAR_FRAME")) {
            param.put("avatarFrame", params.get("KEY_AVATAR_FRAME"));
        }
        if (params.containsKey("KEY_GENDER")) {
            param.put("gender", params.get("KEY_GENDER"));
        }

        sendMessage(ChatMessageHelper.createRequestPacket("user", "user.info.change", param), new SocketCallback<ChatPacket>() {
            @Override
            public void onTimeout() {

            }

            @Override
            public void onSuccess(ChatPacket response) {

            }

            @Override
            public void onFailure(ChatPacket response) {

            }
        });
    }

    /**
     * Turns an optional numeric string into a long: null gives 0 and "123" gives 123. A
     * non-numeric string makes Long.parseLong throw NumberFormatException.
     */
    private long getMsgId(String msgIdStr) {
        long msgId = 0;
        if (msgIdStr != null) {
            msgId = Long.parseLong(msgIdStr);
        }
        return msgId;
    }

    /**
     * Clears the group's at-me reminder on the server. No callback is taken, all outcomes are
     * ignored, and without a client nothing is sent.
     */
    @Deprecated
    public void markAtMsgRead(int groupId) {
        if (client == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("groupId", groupId);
        sendMessage(ChatMessageHelper.createRequestPacket("user", "user.atMeRemindRead", param), new SocketCallback<ChatPacket>() {
            @Override
            public void onTimeout() {

            }

            @Override
            public void onSuccess(ChatPacket response) {

            }

            @Override
            public void onFailure(ChatPacket response) {

            }
        });
    }
}
