/*
 * Receives server push events, applies them to local chat state and passes them on to the app's
 * listener. Most callbacks first update groups, stored messages, the message manager or SDK flags
 * on the calling thread, then post the event to the wrapped listener with ChatUtil.runOnUiThread.
 * Violation marks for messages the message manager cannot yet change are kept per group in
 * violationMsgList and consulted when new messages arrive. Offline messages go to
 * OfflineMsgWorker, which the constructor gives the same listener. Friend applies reach the
 * listener only if settings allow them and the sender is not blacklisted.
 */
package io.fennemex.oversea.chat.connect;

import android.util.SparseArray;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.connect.data.ChatUser;
import io.fennemex.oversea.chat.data.GroupHelper;
import io.fennemex.oversea.chat.data.MsgHelper;
import io.fennemex.oversea.chat.data.MsgManagerHelper;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.helper.TalkSettingHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseAppEventListenerWrapper implements ServerPushEventListener {
    /**
     * This is the app-side listener that the UI-thread callbacks below call.
     */
    private ServerPushEventListenerAdapter listener;

    /**
     * It is keyed by group id, with each entry a list of message ids. dealNewMsgIsViolation reads
     * it when later messages arrive.
     */
    private SparseArray<List<Long>> violationMsgList;//被举报的消息，只保存未从消息管理器取得消息对象的消息

    public DatabaseAppEventListenerWrapper(ServerPushEventListenerAdapter listener) {
        this.listener = listener;
        violationMsgList = new SparseArray<>();
        // The worker gets the same listener because offline messages pass through it rather than
        // through this wrapper.
        OfflineMsgWorker.get().setListener(listener);
    }

    /**
     * 获取聊天消息
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onNewChatMsg(List<ChatMsg> list) {
        // Null or empty input is dropped before any helper or the UI listener runs.
        if (list == null || list.size() == 0) {
            return;
        }

        //此处进行处理分发

        //判断消息是否为被举报的消息
        MsgManagerHelper.dealNewMsgIsViolation(violationMsgList, list);

        //判断消息是否拉黑
        MsgManagerHelper.dealMsgFromBlackPlayer(list);

        //判断消息所属群是否有效，如有被添加至有效群列表
        List<ChatGroup> newRecentGroups = MsgManagerHelper.dealMsgInGroup(list);

        //存入新聊天信息时更新未读
        MsgManagerHelper.dealNewMsgUnreadCount(list);

        //再对消息进行其它操作
        MsgManagerHelper.dealMsg(list, true);

        //更新信息存入消息管理器
        MsgManagerHelper.dealNewMsgData(list);

        //过滤其它消息后保存消息
        MsgHelper.saveMsg(list);

        //再拿消息调用待加入消息列表方法
        MsgManagerHelper.pushNewMsg(list);

        // This is posted only after every processing and storage step above has run on the calling
        // thread. It passes the same list together with the groups that dealMsgInGroup returned.
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onNewChatMsg(list, newRecentGroups);
            }
        });
    }

    @Override
    public void onServerClosed() {
        // The cached status is set to CONNECT_STATE_CLOSE (-2) on the calling thread before the UI
        // notification is posted.
        ClientOperator.get().setCacheConnectionStatus(ChatConstants.CONNECT_STATE_CLOSE);
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onServerClosed();
            }
        });
    }

    @Override
    public void onGroupDelete(final int groupId) {
        // The group, its messages in the manager and its stored messages are removed in that
        // order. onGroupViolation runs the same three steps.
        GroupHelper.removeGroup(groupId);
        MsgManagerHelper.deleteMsgByGroup(groupId);
        MsgHelper.deleteMsgByGroup(groupId);
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onGroupDelete(groupId);
            }
        });
    }

    @Override
    public void onGroupNameChanged(final int groupId, final String groupName) {
        GroupHelper.changeGroupName(groupId, groupName);
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onGroupNameChanged(groupId, groupName);
            }
        });
    }

    @Override
    public void onMsgViolation(final int groupId, final long msgId) {
        MsgHelper.changeMsgViolation(groupId, msgId);
        // A false result means the message manager did not change the message, so the id is
        // remembered for when that message arrives.
        if (!MsgManagerHelper.changeMsgViolation(groupId, msgId)) {
            List<Long> list = violationMsgList.get(groupId);
            // The first mark for a group creates its list, and put stores the list each time. A
            // repeated mark for the same id is added again.
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(msgId);
            violationMsgList.put(groupId, list);
        }
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onMsgViolation(groupId, msgId);
            }
        });
    }

    @Override
    public void onGroupViolation(final int groupId) {
        GroupHelper.removeGroup(groupId);
        MsgManagerHelper.deleteMsgByGroup(groupId);
        MsgHelper.deleteMsgByGroup(groupId);
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onGroupViolation(groupId);
            }
        });
    }

    @Override
    public void onForbidTalk(final int actType) {
        // actType 1 turns the forbid-talk flag on, and any other value turns it off.
        ChatSdkHelper.get().setForbidTalk(actType == 1);
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onForbidTalk(actType);
            }
        });
    }

    @Override
    public void onOfflineMsg(List<ChatGroup> list) {
        // The list goes to OfflineMsgWorker rather than the UI listener, and this wrapper does
        // nothing else with it.
        OfflineMsgWorker.get().put(list);
    }

    @Override
    public void onNewFriendApply(final ChatUser chatUser) {
        // When the talk settings do not allow being added, the application is dropped with no
        // storage and no UI call.
        if (!TalkSettingHelper.get().allowAddMe()) return;

        // Applicants on the block list are dropped too. getRoleId is called here, so chatUser must
        // be non-null.
        if (ChatSdkHelper.get().getFriendProvider().isInBlackList(chatUser.getRoleId())) {
            return;
        }

        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onNewFriendApply(chatUser);
            }
        });
    }

}
