package com.fennemex.goh;

import io.fennemex.oversea.chat.SimpleMsgTO;

import java.util.List;

/** The chat messages pushed to the game for one group type, written as JSON by Gson. */
public class SdkChatMessage {

    /**
     * Sent to the game as the JSON key next to the list, so renaming it breaks the game's reading.
     */
    private int groupType;
    private List<SimpleMsgTO> messages;

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setMessages(List<SimpleMsgTO> messages) {
        this.messages = messages;
    }
}
