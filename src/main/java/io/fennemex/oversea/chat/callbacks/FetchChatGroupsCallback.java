/*
 * Delivers a list of chat groups, or an error code and message.
 */
package io.fennemex.oversea.chat.callbacks;

import io.fennemex.oversea.chat.connect.data.ChatGroup;

import java.util.List;

public interface FetchChatGroupsCallback {

    void onSuccess(List<ChatGroup> list);

    void onFailure(int code, String msg);
}
