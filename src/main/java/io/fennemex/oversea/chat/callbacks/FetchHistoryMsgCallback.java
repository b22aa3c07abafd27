/*
 * Delivers messages tagged with a view type; failure carries a type, error code and message.
 */
package io.fennemex.oversea.chat.callbacks;

import io.fennemex.oversea.chat.connect.data.ChatMsg;

import java.util.List;

public interface FetchHistoryMsgCallback {

    void onSuccess(int viewType, List<ChatMsg> messageList);

    void onFailure(int type, int code, String msg);
}
