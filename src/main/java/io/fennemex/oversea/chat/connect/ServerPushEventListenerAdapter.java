/*
 * Empty implementations of every ServerPushEventListener method, so that a subclass overrides only
 * the events it needs, plus two wider overloads that are not part of the interface.
 */
package io.fennemex.oversea.chat.connect;

import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.connect.data.ChatUser;

import java.util.List;

public class ServerPushEventListenerAdapter implements ServerPushEventListener {
    @Override
    public void onServerClosed() {

    }

    @Override
    public void onNewChatMsg(List<ChatMsg> chatMsgs) {

    }

    /**
     * Overload outside the interface, so callers need the adapter type to reach it.
     */
    public void onNewChatMsg(List<ChatMsg> chatMsgs, List<ChatGroup> recentGroups) {

    }

    @Override
    public void onGroupDelete(int groupId) {

    }

    @Override
    public void onGroupNameChanged(int groupId, String newGroupName) {

    }

    @Override
    public void onMsgViolation(int groupId, long msgId) {

    }

    @Override
    public void onGroupViolation(int groupId) {

    }

    @Override
    public void onForbidTalk(int actType) {

    }

    @Override
    public void onNewFriendApply(ChatUser chatUser) {

    }

    @Override
    public void onOfflineMsg(List<ChatGroup> chatGroups) {

    }

    /**
     * OfflineMsgWorker calls this overload on the UI thread after processing a batch, passing the
     * original groups and the groups it collected as recent, which may be null.
     */
    public void onOfflineMsg(List<ChatGroup> chatGroups, List<ChatGroup> newRecentGroups) {

    }
}
