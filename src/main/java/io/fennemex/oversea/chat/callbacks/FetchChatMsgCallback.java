/*
 * Delivers a list of chat entities; it declares no failure method.
 */
package io.fennemex.oversea.chat.callbacks;

import io.fennemex.oversea.chat.tos.ChatEntity;

import java.util.List;

public interface FetchChatMsgCallback {

    void onSuccess(List<ChatEntity> list);
}
