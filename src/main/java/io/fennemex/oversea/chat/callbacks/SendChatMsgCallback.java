/*
 * Success passes channel, id and time as strings plus a code; failure returns the content.
 */
package io.fennemex.oversea.chat.callbacks;

public interface SendChatMsgCallback {

    void onSuccess(String channel, String msgId, String sendTime, int code);

    void onFailure(String content, int code, String msg);
}
