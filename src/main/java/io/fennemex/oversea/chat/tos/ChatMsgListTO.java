package io.fennemex.oversea.chat.tos;

import io.fennemex.oversea.chat.connect.data.ChatMsg;

import java.util.List;

/**
 * Reply data of msg/getHistory: one page of a group's messages.
 */
public class ChatMsgListTO {
    /**
     * Filled only from the reply: the class has no setter or constructor.
     */
    private List<ChatMsg> chatMsgs;

    public List<ChatMsg> getChatMsgs() {
        return chatMsgs;
    }
}
