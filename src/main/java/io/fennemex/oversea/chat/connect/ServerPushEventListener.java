/*
 * Callbacks through which the connection layer tells the app about server events: connection
 * closed, new messages, group changes, violation marks, talk bans, friend requests and offline
 * messages.
 */
package io.fennemex.oversea.chat.connect;

import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.connect.data.ChatUser;

import java.util.List;

public interface ServerPushEventListener {
    void onServerClosed();

    void onNewChatMsg(List<ChatMsg> chatMsgs);

    void onGroupDelete(int groupId);

    void onGroupNameChanged(int groupId, String newGroupName);

    void onMsgViolation(int groupId, long msgId);

    void onGroupViolation(int groupId);

    void onForbidTalk(int actType);

    void onNewFriendApply(ChatUser chatUser);

    /**
     * MessageDispatcher passes the chatGroups list taken straight from the push body.
     */
    void onOfflineMsg(List<ChatGroup> chatGroups);
}
