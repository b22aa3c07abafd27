/*
 * Delivers one chat message; it declares only a success method.
 */
package io.fennemex.oversea.chat.callbacks;

import io.fennemex.oversea.chat.connect.data.ChatMsg;

public interface FetchSingleChatMsgCallback {

    void onSuccess(ChatMsg msg);
}
