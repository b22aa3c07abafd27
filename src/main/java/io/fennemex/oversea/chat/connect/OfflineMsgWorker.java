/*
 * Queues batches of offline chat groups and processes them one batch at a time on a background
 * thread, then reports the results to a listener on the UI thread. A lazily created singleton owns
 * a cached thread pool. put submits a short task that enqueues the batch, and one long-running
 * task started in the constructor takes batches in queue order, filters and stores their messages
 * through the message and group helpers, and collects the groups that count as recent. clear
 * lowers the loop flag, drops queued batches and the listener, and resets the singleton, so the
 * next get builds a fresh worker with its own consumer.
 */
package io.fennemex.oversea.chat.connect;

import android.text.TextUtils;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.connect.data.ChatMsgContent;
import io.fennemex.oversea.chat.data.GroupHelper;
import io.fennemex.oversea.chat.data.MsgHelper;
import io.fennemex.oversea.chat.data.MsgManagerHelper;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

//处理离线消息的处理人
public class OfflineMsgWorker {
    private static OfflineMsgWorker worker;
    private ServerPushEventListenerAdapter listener;
    private ExecutorService executorService;
    private LinkedBlockingQueue<List<ChatGroup>> offlineMsgQueue;
    /**
     * Loop flag for the consumer task: set to true in the constructor and set to false only by
     * clear.
     */
    private boolean needDeal;

    private OfflineMsgWorker() {
        needDeal = true;
        // Threads are named "offline-1", "offline-2" and so on and are forced to be non-daemon; a
        // stack size of 0 leaves the size to the platform.
        executorService = Executors.newCachedThreadPool(new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger(1);
            private final String namePrefix = "offline-";

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(Thread.currentThread().getThreadGroup(), r,
                        namePrefix + threadNumber.getAndIncrement(),
                        0);
                if (t.isDaemon())
                    t.setDaemon(false);
                return t;
            }
        });
        offlineMsgQueue = new LinkedBlockingQueue<>();
        startDealOfflineMsg();
    }

    public void clear() {
        needDeal = false;
        offlineMsgQueue.clear();
        listener = null;
        worker = null;
    }

    public void setListener(ServerPushEventListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * Double-checked lazy creation under the class lock.
     */
    public static OfflineMsgWorker get() {
        if (worker == null) {
            synchronized (OfflineMsgWorker.class) {
                if (worker == null) {
                    worker = new OfflineMsgWorker();
                }
            }
        }
        return worker;
    }

    /**
     * Null or empty batches are ignored; the enqueue runs on a pool thread, so the caller never
     * blocks on the queue.
     */
    public void put(final List<ChatGroup> chatGroups) {
        if (chatGroups == null || chatGroups.size() == 0) return;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    offlineMsgQueue.put(chatGroups);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void startDealOfflineMsg() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // take blocks until a batch arrives; any exception from processing is printed and
                // the loop goes on to the next batch.
                while (needDeal) {
                    try {
                        List<ChatGroup> chatGroups = offlineMsgQueue.take();
                        final List<ChatGroup> newRecentGroups = dealOfflineMsg(chatGroups);
                        ChatUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // listener is read on the UI thread at delivery time, so a
                                // listener set or cleared after processing decides who is told.
                                if (listener != null) {
                                    listener.onOfflineMsg(chatGroups, newRecentGroups);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //如果自己已经离开群组，那么删除离线消息里的离开消息
    private void removeSelfLeaveGroupMsg(List<ChatMsg> chatMsgs) {
        if (chatMsgs == null || chatMsgs.isEmpty()) return;
        Iterator<ChatMsg> iterator = chatMsgs.iterator();
        while (iterator.hasNext()) {
            ChatMsg msg = iterator.next();
            if (msg == null) continue;
            if (msg.getMsgType() != 10) {
                continue;
            }
            ChatMsgContent msgContent = msg.getContentObj();
            if (msgContent == null || !ChatMsgContent.isUserLeave(msgContent.getAction())) {
                continue;
            }
            String userIds = msgContent.getUserIds();
            if (TextUtils.isEmpty(userIds)) continue;
            String[] mIds = userIds.split(",");
            String userId = ChatSdkHelper.get().getUserId();
            for (String mId : mIds) {
                if (TextUtils.equals(userId, mId)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Returns null without touching anything when no SDK helper exists, and the listener then
     * receives null recent groups.
     */
    private List<ChatGroup> dealOfflineMsg(List<ChatGroup> chatGroups) {
        ChatSdkHelper sdkHelper = ChatSdkHelper.get();
        if (sdkHelper == null) return null;
        final List<ChatMsg> noReadMsgs = new ArrayList<>();
        List<ChatGroup> recentGroups = new ArrayList<>();
        for (ChatGroup chatGroup : chatGroups) {
            List<ChatMsg> chatMsgs = chatGroup.getMsgList();
            if (chatMsgs == null || chatMsgs.isEmpty()) continue;
            // For group type 2 the first message's sender supplies the role id and the receiving
            // user id, and the group is registered with its do-not-disturb setting before its
            // messages are filtered.
            if (chatGroup.getGroupType() == 2) {
                ChatMsg chatMsg = chatMsgs.get(0);
                chatGroup.setRoleId(chatMsg.getSendRoleId());
                chatGroup.setReceiveUserId(chatMsg.getSendUid());
                GroupHelper.setGroupNotDisturb(chatGroup, chatMsg.getSendRoleId());
                GroupHelper.addGroup(chatGroup);
            }
            removeSelfLeaveGroupMsg(chatMsgs);
            MsgManagerHelper.dealMsgFromBlackPlayer(chatMsgs);
            // A group left with no messages after the self-leave and blacklist filters is skipped
            // entirely, including its unread count, storage and notifications.
            if (chatMsgs.isEmpty()) continue;
            ChatGroup group = MsgManagerHelper.dealMsgInGroup(chatGroup);

            MsgManagerHelper.dealOfflineMsgUnreadCount(chatGroup);

            MsgManagerHelper.dealMsg(chatMsgs, true);
            MsgManagerHelper.addOfflineMsg(chatGroup.getGroupId(), chatMsgs);
            if (group != null) {
                recentGroups.add(group);
            }

            // Collected across all groups so that the save below is a single call.
            noReadMsgs.addAll(chatMsgs);

            MsgManagerHelper.pushOfflineNewMsg(chatGroup, chatMsgs);
            MainChatViewHelper.addOfflineMsgList(chatGroup.getGroupId());
        }
        // Saving and the new-message notification happen once per batch, even when every group was
        // skipped.
        MsgHelper.saveMsg(noReadMsgs);
        // 新消息通知
        MainChatViewHelper.notifyNewMsg();
        return recentGroups;
    }

}
