/*
 * Sends CsPacket requests over the client's Netty channel and routes every incoming packet. An
 * outgoing packet's callback is stored under its head's msgKey. When a packet with that key
 * arrives, dispatchMessage removes the callback and completes it according to the status code.
 * Packets without a waiting callback are treated as server pushes: their body is read and the
 * matching CsServerPushEvent method is called through a CsDataProcessWrapper on the main thread.
 * Status codes can also destroy the client or schedule a reconnect before any callback runs.
 */
package io.fennemex.oversea.customer.chat;

import android.os.Handler;
import android.os.Looper;

import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.data.TalkTO;
import io.fennemex.oversea.customer.util.LogUtil;
import io.netty.channel.Channel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CsMessageDispatcher implements IMessageDispatcher<CsPacket> {

    private CsDataProcessWrapper dataProcessWrapper;

    /**
     * 异步回调处理
     */
    private Map<String, SocketCallback<CsPacket>> callbacks = new ConcurrentHashMap<>();

    /**
     * This handler is bound to the main looper, so every posted failure, timeout and push
     * notification runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private static final String TAG = "CsMessageDispatcher";

    public CsMessageDispatcher(CsServerPushEvent serverPushEvent) {
        this.dataProcessWrapper = new CsDataProcessWrapper(serverPushEvent);
    }

    @Override
    public void sendMessage(CsPacket message, SocketCallback<CsPacket> callback) {
        // A null packet or head is only logged, and the callback is never invoked in that case.
        if (message != null && message.getHead() != null) {

            // Both missing-channel and not-connected cases are reported to the callback through
            // delayError instead of being attempted.
            Channel channel = CsClientOperator.getClient().getChannel();
            if (channel == null) {
                LogUtil.d(TAG, "发送消息失败，channel为空\tmessage=" + message);
                delayError(callback);
                return;
            }

            if (!CsClientOperator.getClient().isConnectServer()) {
                delayError(callback);
                return;
            }
            try {
                // The callback is registered before the write, so a fast reply can find it. If
                // writeAndFlush throws, the entry stays in the map until a packet with the same
                // key arrives or dealTimeoutCallback drains it.
                if (callback != null) {
                    callbacks.put(message.getHead().getMsgKey(), callback);
                }
                channel.writeAndFlush(message);
            } catch (Exception e) {
                System.out.println("发送消息失败，reason:" + e.getMessage() + "\tmessage=" + message);
            }
        } else {
            LogUtil.d(TAG, "发送消息失败，消息为空\tmessage=" + message);
        }
    }

    /**
     * This method first starts a reconnect if a talk is in progress. One second later it fails the
     * callback with CODE_NULL_CHANNEL, using CsClientOperator.getTimeout() as the local message.
     * Because such callbacks never enter the map, dealTimeoutCallback does not see them.
     */
    private void delayError(final SocketCallback<CsPacket> callback) {
        if (CsMsgHelper.isTalking()) {
            CsClientOperator.getClient().startConnectTask();
        }

        if (callback == null) {
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CsPacket response = new CsPacket();
                CsStatus status = new CsStatus();
                status.setCode(CsConstants.CODE_NULL_CHANNEL);
                status.setLocalMsg(CsClientOperator.getTimeout());
                response.setStatus(status);
                callback.onFailure(response);
            }
        }, CsConstants.TIME_1_SEC);
    }

    @Override
    public void dispatchMessage(CsPacket msg) {

        // findCallback removes the entry, so a response completes its callback at most once. A
        // later packet with the same key falls through to the push branch.
        CsHead head = msg.getHead();
        CsStatus status = msg.getStatus();
        final SocketCallback<CsPacket> callback = findCallback(head.getMsgKey());

        // A packet with no status gets code -1, which matches none of the status branches and,
        // when a callback exists, goes to onFailure.
        final int code;
        if (status != null) {
            code = status.getCode();
        } else {
            code = -1;
        }

        // head.getAction() holds the module and head.getMethod() holds the dotted action name,
        // e.g. module "server" with action "server.channel.closed".
        String module = head.getAction();
        String action = head.getMethod();

        // 状态码处理
        if (code == CsConstants.CODE_NOT_LOGIN) {
            // 未登录，直接销毁
            CsClientOperator.get().onDestroy();
        } else if (code == CsConstants.CODE_NO_TALKING || code == CsConstants.CODE_TALK_CLOSED) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    CsClientOperator.get().destroyOnNotReceive();
                }
            });
        } else if (code == CsConstants.CODE_SERVER_CLOSED) {
            CsClientOperator.getClient().delayConnectTask();
        } else {
            if ("server".equals(module) && "server.channel.closed".equals(action)) {
                CsClientOperator.getClient().delayConnectTask();
            }
        }

        // 回调处理
        if (callback != null) {
            // Status handling above has already run by this point. For example, a 421 reply both
            // tears the session down through destroyOnNotReceive and then fails the callback.
            if (code == CsConstants.CODE_TIMEOUT) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTimeout();
                    }
                });
            } else {
                // onSuccess runs on the thread calling dispatchMessage, while onTimeout and
                // onFailure are posted to the main thread.
                if (code == CsConstants.CODE_SEND_MSG_SUCCESS) {
                    callback.onSuccess(msg);
                } else {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(msg);
                        }
                    });
                }
            }

        } else {
            // server
            if ("server.channel.kickOut".equals(action)) {
                // 被服务器踢出，直接销毁
                CsClientOperator.get().onDestroy();
            } else if ("server.newTalk".equals(action)) {
                // CsPacket.fromProto stores the decoded TalkTO under the talk key. If the field
                // was empty, the value is null and is passed on as null.
                final TalkTO talk = (TalkTO) msg.getBody().get(CsConstants.talk);
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dataProcessWrapper.newTalk(talk);
                    }
                });
            } else if ("server.newTalkMsg".equals(action)) {
                // The waiter info is updated on the calling thread before the listener is notified
                // on the main thread.
                final List<TalkMsgTO> talkMsgs = (List<TalkMsgTO>) msg.getBody().get(CsConstants.talkMsgs);
                CsMsgHelper.setWaiterInfo(talkMsgs);
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dataProcessWrapper.onNewMsg(talkMsgs);
                    }
                });
            } else if ("server.closeTalkRemind".equals(action)) {
                // Body values arrive as strings because fromProto copies the protobuf string map.
                // A missing or non-numeric talkId makes parseInt throw before anything is posted.
                final int talkId = Integer.parseInt((String) msg.getBody().get(CsConstants.talkId));
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dataProcessWrapper.closeTalkRemind(talkId);
                    }
                });
            } else if ("server.talkClosed".equals(action)) {
                final int talkId = Integer.parseInt((String) msg.getBody().get(CsConstants.talkId));
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dataProcessWrapper.onTalkClosed(talkId);
                    }
                });
            } else if ("server.rollbackMsg".equals(action)) {
                final long msgId;

                final int talkId;
                // Only rollbackMsg tolerates a missing talkId, substituting EMPTY_TALK_ID (0).
                // msgId must still be present and numeric.
                String talkIdValue = (String) msg.getBody().get(CsConstants.talkId);
                if (talkIdValue != null) {
                    talkId = Integer.parseInt(talkIdValue);
                } else {
                    talkId = CsConstants.EMPTY_TALK_ID;
                }
                msgId = Long.parseLong((String) msg.getBody().get(CsConstants.msgId));
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dataProcessWrapper.rollbackMsg(talkId, msgId);
                    }
                });
            } else if ("server.queueWaitNumber".equals(action)) {

                final int number = Integer.parseInt((String) msg.getBody().get(CsConstants.number));
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dataProcessWrapper.queueWaitNumber(number);
                    }
                });
            } else if ("server.waiterInput".equals(action)) {

                final int talkId = Integer.parseInt((String) msg.getBody().get(CsConstants.talkId));
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dataProcessWrapper.waiterInput(talkId);
                    }
                });
            }
        }
    }

    private SocketCallback<CsPacket> findCallback(String msgKey) {
        return callbacks.remove(msgKey);
    }

    /**
     * This method drains every pending callback and calls onTimeout directly on the calling
     * thread, not through the main-thread handler. ConcurrentHashMap's key-set iteration tolerates
     * the removals made by findCallback during the loop.
     */
    public void dealTimeoutCallback() {
        if (callbacks != null && callbacks.size() != 0) {
            for (String msgKey : callbacks.keySet()) {
                findCallback(msgKey).onTimeout();
            }
        }
    }

    /**
     * 主线程执行
     */
    private void runOnMainThread(Runnable runnable) {
        handler.post(runnable);
    }
}
