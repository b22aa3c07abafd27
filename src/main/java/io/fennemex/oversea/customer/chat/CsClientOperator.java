/*
 * Process-wide coordinator of the chat session. init builds a ChatClient with a CsChatHelper and
 * one server address and creates the CsMessageDispatcher, which then carries every outgoing
 * packet. It listens for connection state and answers onConnected by sending the player connect
 * packet, whose result goes to CsMainView. Server push events are passed on to every listener
 * registered through addServerPushEvent, in registration order.
 */
package io.fennemex.oversea.customer.chat;

import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.data.BaseTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.data.TalkTO;
import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.DataHelper;
import io.fennemex.oversea.customer.util.Resource;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.customer.widget.CsMainView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CsClientOperator implements ConnectionStatusListener, CsServerPushEvent {

    private static CsClientOperator instance;
    private ChatClient client;
    private CsMessageDispatcher messageDispatcher;
    /**
     * Listeners are called in insertion order; a listener added twice gets each event twice, and
     * remove takes out one copy.
     */
    private List<CsServerPushEvent> serverPushEvents = new ArrayList<>();

    private CsClientOperator() {
    }

    public static CsClientOperator get() {
        if (instance == null) {
            synchronized (CsClientOperator.class) {
                if (instance == null) {
                    instance = new CsClientOperator();
                }
            }
        }

        return instance;
    }

    /**
     * Clears the stored talk id and destroys the client but keeps the dispatcher and listeners, so
     * init can be called again afterwards.
     */
    public void onDestroy() {
        CsSdkHelper.clearTalkId();
        if (client != null) {
            client.destroy();
            client = null;
        }
    }

    /**
     * Passes the stored talk id to every listener's onTalkClosed; the client and dispatcher are
     * not touched here.
     */
    public void destroyOnNotReceive() {

        onTalkClosed(CsSdkHelper.getTalkId());
    }

    /**
     * Unlike onDestroy, this also runs dealTimeoutCallback, discards the dispatcher and drops the
     * singleton, so the next get() returns an instance that needs init before any send.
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
     * Each call builds a new ChatClient without destroying the previous one, so onDestroy should
     * come first; the dispatcher is created only when it is null.
     */
    public void init() {
        client = new ChatClient();
        List<String> ips = Collections.singletonList("chat-server.example:7703");
        client.init(new CsChatHelper(), ips, this);

        if (messageDispatcher == null) {
            messageDispatcher = new CsMessageDispatcher(this);
        }
    }

    public CsMessageDispatcher getMessageDispatcher() {
        return messageDispatcher;
    }

    public static ChatClient getClient() {
        return get().client;
    }

    @Override
    public void onConnected() {
        connect();
    }

    @Override
    public void onConnecting() {

    }

    @Override
    public void onConnectFailed() {
        CsMainView.connectFailed();
    }

    @Override
    public void onNewMsg(List<TalkMsgTO> msgTOList) {
        // Each push method here forwards its arguments unchanged to every listener; with no
        // listeners the event is dropped.
        for (CsServerPushEvent serverPushEvent : serverPushEvents) {
            serverPushEvent.onNewMsg(msgTOList);
        }
    }

    @Override
    public void onTalkClosed(int talkId) {
        for (CsServerPushEvent serverPushEvent : serverPushEvents) {
            serverPushEvent.onTalkClosed(talkId);
        }
    }

    @Override
    public void closeTalkRemind(int talkId) {
        for (CsServerPushEvent serverPushEvent : serverPushEvents) {
            serverPushEvent.closeTalkRemind(talkId);
        }
    }

    @Override
    public void rollbackMsg(int talkId, long msgId) {
        for (CsServerPushEvent serverPushEvent : serverPushEvents) {
            serverPushEvent.rollbackMsg(talkId, msgId);
        }
    }

    @Override
    public void queueWaitNumber(int number) {
        for (CsServerPushEvent serverPushEvent : serverPushEvents) {
            serverPushEvent.queueWaitNumber(number);
        }
    }

    @Override
    public void newTalk(final TalkTO talkTO) {
        for (CsServerPushEvent serverPushEvent : serverPushEvents) {
            serverPushEvent.newTalk(talkTO);
        }
    }

    @Override
    public void waiterInput(int talkId) {
        for (CsServerPushEvent serverPushEvent : serverPushEvents) {
            serverPushEvent.waiterInput(talkId);
        }
    }

    public void addServerPushEvent(CsServerPushEvent serverPushEvent) {
        serverPushEvents.add(serverPushEvent);
    }

    public void removeServerPushEvent(CsServerPushEvent serverPushEvent) {
        serverPushEvents.remove(serverPushEvent);
    }

    public static String getTimeout() {
        return Resource.string.dgcs_request_timeout();
    }

    /**
     * Throws NullPointerException if init has not yet created the dispatcher.
     */
    private void sendMessage(CsPacket msg, SocketCallback<CsPacket> socketCallback) {
        messageDispatcher.sendMessage(msg, socketCallback);
    }

    /**
     * 心跳
     */
    public void sendHeartbeat() {
        // Heartbeats have a null body and a null callback, so no reply or timeout comes back to
        // this class.
        sendMessage(CsMsgHelper.createPacket(CsActions.Player.action, CsActions.Player.heartbeat, null), null);
    }

    private synchronized void connect() {
        CsPacket csPacket = CsMsgHelper.createPacket(CsActions.Player.action, CsActions.Player.connect, null);
        sendMessage(csPacket, new SocketCallback<CsPacket>() {
            @Override
            public void onTimeout() {
                CsMainView.connectFailed();
            }

            @Override
            public void onSuccess(final CsPacket response) {

                // This runs on the callback thread before the UI post, so setWaiterInfo has
                // finished by the time connectSuccess sees the response.
                if (response.getBody().containsKey(CsConstants.talkMsgs)) {
                    //设置客服头像等信息
                    List<TalkMsgTO> talkMsgTOS = (List<TalkMsgTO>) response.getBody().get(CsConstants.talkMsgs);
                    if (talkMsgTOS != null && talkMsgTOS.size() > 0) {
                        CsMsgHelper.setWaiterInfo(talkMsgTOS);
                    }
                }

                // connectSuccess is posted to the UI thread, and dealTimeoutCallback runs after it
                // on that same thread.
                CsUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CsMainView.connectSuccess(response);
                        if (messageDispatcher != null) {
                            messageDispatcher.dealTimeoutCallback();
                        }
                    }
                });
            }

            @Override
            public void onFailure(CsPacket error) {
                CsMainView.connectFailed();
                if (messageDispatcher != null) {
                    messageDispatcher.dealTimeoutCallback();
                }
            }
        });
    }

    /**
     * talkMsgTO only supplies the key that results are reported under, and msg is the packet that
     * is sent. Success reaches the callback on the UI thread with 0, while timeout (HTTP 408 plus
     * localized text) and failure (the server status code and message) are reported on the thread
     * the dispatcher calls back on.
     */
    public void sendMsg(final TalkMsgTO talkMsgTO, CsPacket msg, final CsMsgCallback.ChatMsgCallback callback) {
        final String msgKey = talkMsgTO.getMsgKey();
        sendMessage(msg, new SocketCallback<CsPacket>() {
            @Override
            public void onTimeout() {
                callback.onFailed(msgKey, HttpURLConnection.HTTP_CLIENT_TIMEOUT, getTimeout());
            }

            @Override
            public void onSuccess(final CsPacket response) {
                CsUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(msgKey, 0L);
                    }
                });
            }

            @Override
            public void onFailure(CsPacket error) {
                callback.onFailed(msgKey, error.getStatus().getCode(), error.getStatus().getLocalMsg());
            }
        });
    }

    /**
     * Both listeners are empty, so the result and any error of the read mark are ignored.
     */
    public void markRead(long msgId) {
        DataHelper.markRead(msgId, new Response.Listener<BaseTO>() {
            @Override
            public void onResponse(BaseTO response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Calls DataHelper.cancelQueue and then tears down the client through onDestroy, without
     * waiting for any result.
     */
    public void cancelQueue() {
        DataHelper.cancelQueue();
        onDestroy();
    }

    public void closeTalk(int talkId) {
        // A talk id of 0 is skipped with no request; any other value is passed on.
        if (talkId == 0) {
            return;
        }

        DataHelper.closeTalk(talkId);
    }

}
