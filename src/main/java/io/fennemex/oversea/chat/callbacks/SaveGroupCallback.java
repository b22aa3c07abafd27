/*
 * Signals a finished save and hands back a chat group.
 */
package io.fennemex.oversea.chat.callbacks;

import io.fennemex.oversea.chat.connect.data.ChatGroup;

public interface SaveGroupCallback {

    void saveComplete(ChatGroup chatGroup);
}
