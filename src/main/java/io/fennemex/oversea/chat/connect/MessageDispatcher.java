/*
 * Sends chat packets over the current client's Netty channel and routes incoming packets back to
 * whoever is waiting for them. sendMessage stores the caller's callback under the packet head's
 * message key, and dispatchMessage or dealTimeoutCallback later removes it, so each stored
 * callback fires at most once. An incoming packet first drives connection handling (close or
 * reconnect) by status code or method. It then either completes the pending callback or, when none
 * is waiting, is treated as a server push and forwarded to the ServerPushEventListener. A send
 * that fails before the write is reported on the main thread after a one-second delay.
 */
package io.fennemex.oversea.chat.connect;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatHead;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.connect.data.ChatPacket;
import io.fennemex.oversea.chat.connect.data.ChatStatus;
import io.fennemex.oversea.chat.connect.data.ChatUser;
import io.fennemex.oversea.customer.chat.ChatClient;
import io.fennemex.oversea.customer.chat.IMessageDispatcher;
import io.fennemex.oversea.customer.chat.SocketCallback;
import io.fennemex.oversea.customer.util.LogUtil;
import io.netty.channel.Channel;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

//消息分发器
public class MessageDispatcher implements IMessageDispatcher<ChatPacket> {
    private static final String TAG = "MsgDispatcher";
    private ServerPushEventListener appEventListener;
    private Handler handler;
    /**
     * Pending callbacks keyed by message key, in a concurrent map because sends, replies and the
     * timeout sweep may run on different threads; a second send with the same key replaces the
     * earlier callback.
     */
    private Map<String, SocketCallback<ChatPacket>> callbacks;

    MessageDispatcher(ServerPushEventListener appEventListener) {
        this.appEventListener = appEventListener;
        this.handler = new Handler(Looper.getMainLooper());
        this.callbacks = new ConcurrentHashMap<>();
    }

    /**
     * Removes as well as returns, so a reply and a timeout sweep cannot both fire the same
     * callback; an empty or null key yields null.
     */
    private SocketCallback<ChatPacket> findCallback(String msgKey) {
        if (TextUtils.isEmpty(msgKey)) return null;
        return callbacks.remove(msgKey);
    }

    //处理超时消息回调
    public void dealTimeoutCallback(){
        if(callbacks==null||callbacks.size()==0)return;
        Set<String> msgKeys=callbacks.keySet();
        for(String msgKey:msgKeys){
            SocketCallback<ChatPacket> socketCallback=findCallback(msgKey);
            if(socketCallback!=null){
                socketCallback.onTimeout();
            }
        }
    }


    @Override
    public void sendMessage(final ChatPacket message, final SocketCallback<ChatPacket> callback) {
        if (message == null || message.getHead() == null) {
            LogUtil.d(TAG, "发送消息失败，消息为空" + "\tmessage=" + message);
            return;
        }
        ChatClient client = ClientOperator.getClient();
        Channel channel = null;
        if (client != null) {
            channel = client.getChannel();
        }
        // Reached both when there is no client and when the client has no channel; in both cases
        // the callback still receives the delayed failure.
        if (channel == null) {
            LogUtil.d(TAG, "发送消息失败，channel为空" + "\tmessage=" + message);
            if (callback != null) {
                delayError(client, callback);
            }
            return;
        }
        // A channel exists but the client reports no connection, so a reconnect is started and the
        // callback is failed; delayError copes with a null callback.
        if (!client.isConnectServer()) {
            delayError(client, callback);
            return;
        }
        try {
            // Registered before the write so that a fast reply can find its callback.
            if (callback != null) {
                callbacks.put(message.getHead().getMsgKey(), callback);
            }
            channel.writeAndFlush(message);
        } catch (Exception e) {
            System.out.println("发送消息失败，reason:" + e.getMessage() + "\tmessage=" + message);
        }
    }

    /**
     * Starts a reconnect when a client exists and, one second later on the main looper, gives the
     * callback a locally built packet whose status carries code 311 and the text from
     * ClientOperator.getTimeOutString(); that packet has no head or body.
     */
    private void delayError(ChatClient client, final SocketCallback<ChatPacket> callback) {
        if (client != null) {
            client.startConnectTask();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatPacket packet = new ChatPacket();
                ChatStatus status = new ChatStatus();
                status.setCode(311);
                status.setLocalMsg(ClientOperator.getTimeOutString());
                packet.setStatus(status);
                if (callback != null) {
                    callback.onFailure(packet);
                }
            }
        }, 1000);
    }


    @Override
    public void dispatchMessage(ChatPacket message) {
        ChatHead head = message.getHead();
        ChatStatus status = message.getStatus();
        // Taken out of the map up front, so the callback is consumed even when this packet also
        // triggers connection handling below.
        SocketCallback<ChatPacket> callback = findCallback(head.getMsgKey());
        // -1 marks a packet without a status; a pending callback then gets onTimeout.
        int code = -1;
        if (status != null) {
            code = status.getCode();
        }
        String action = head.getAction();
        String method = head.getMethod();
        ChatClient client = ClientOperator.getClient();
        // These connection branches are exclusive and run before callback delivery; the
        // not-logged-in code closes everything and tells the app the server has closed.
        if (code == ChatConstants.CODE_NOT_LOGIN) {
            if (client != null) {
                client.closeAll();
            }
            appEventListener.onServerClosed();
        } else if (code == ChatConstants.CODE_SERVER_CLOSED) {
            if (client != null) {
                client.delayConnectTask();
            }
        } else if ("server".equals(action)&&"server.channel.closed".equals(method)) {
            if (client != null) {
                client.delayConnectTask();//根据情况延时尝试重连
            }
        } else if (code == ChatConstants.CODE_NOT_USE_CONNECT) {
            if (client != null) {
                client.startConnectTask();
            }
            // status is non-null here because code was read from it; its local text is blanked
            // before any callback sees the packet.
            message.getStatus().setLocalMsg("");
        }
        // For example, a reply with status 200 goes to onSuccess, one with 500 goes to onFailure,
        // and one with no status goes to onTimeout.
        if (callback != null) {
             if(code==-1){
                 callback.onTimeout();
             }else if(code==200){
                 callback.onSuccess(message);
             }else{
                 callback.onFailure(message);
             }
        } else {
            // Unsolicited pushes, matched by method name; methods not listed below are dropped.
            if (appEventListener == null) return;
            if ("server.channel.kickOut".equals(method)) {
                if (client != null) {
                    client.closeAll();
                }
                appEventListener.onServerClosed();
            } else if ("server.newChatMsg".equals(method)) {
                List<ChatMsg> chatMsgs = (List<ChatMsg>) message.getBody().get("chatMsgs");
                appEventListener.onNewChatMsg(chatMsgs);
            } else if ("server.group.delete".equals(method)) {
                // Body values arrive as strings, so a groupId of "12" becomes 12; a non-numeric
                // value throws NumberFormatException out of this method.
                int groupId = Integer.parseInt((String) message.getBody().get("groupId"));
                appEventListener.onGroupDelete(groupId);
            } else if ("server.newGroupName".equals(method)) {
                int groupId = Integer.parseInt((String) message.getBody().get("groupId"));
                String groupName = (String) message.getBody().get("groupName");
                appEventListener.onGroupNameChanged(groupId, groupName);
            } else if ("server.markMsgViolation".equals(method)) {
                int groupId = Integer.parseInt((String) message.getBody().get("groupId"));
                long msgId = Long.parseLong((String) message.getBody().get("msgId"));
                appEventListener.onMsgViolation(groupId, msgId);
            } else if ("server.markGroupViolation".equals(method)) {
                int groupId = Integer.parseInt((String) message.getBody().get("groupId"));
                appEventListener.onGroupViolation(groupId);
            } else if ("server.forbidTalkOperate".equals(method)) {
                int actType = Integer.parseInt((String) message.getBody().get("actType"));
                appEventListener.onForbidTalk(actType);
            } else if ("server.offlineMsg".equals(method)) {
                List<ChatGroup> chatGroups = (List<ChatGroup>) message.getBody().get("chatGroups");
                appEventListener.onOfflineMsg(chatGroups);
            } else if ("server.newFriendApply".equals(method)) {
                // A friend request is forwarded only when the body holds a ChatUser object.
                Object object = message.getBody().get("chatUser");
                if (object instanceof ChatUser) {
                    ChatUser chatUser = (ChatUser) object;
                    appEventListener.onNewFriendApply(chatUser);
                }
            }
        }
    }
}
