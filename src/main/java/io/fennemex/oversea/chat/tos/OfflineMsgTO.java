package io.fennemex.oversea.chat.tos;

import io.fennemex.oversea.chat.connect.data.ChatGroup;

import java.util.List;

/**
 * Reply data of msg/getOffline: the groups that got messages while the player was away, each with
 * its msgList.
 */
public class OfflineMsgTO {
    private List<ChatGroup> chatGroups;

    /**
     * Set only when read from the reply; the class has no setter.
     */
    public List<ChatGroup> getChatGroups() {
        return chatGroups;
    }
}
