/*
 * Success delivers a chat group together with a group id; failure gives an error code and message.
 */
package io.fennemex.oversea.chat.callbacks;

import io.fennemex.oversea.chat.connect.data.ChatGroup;

public interface JoinLeaveGuildCallback {

    void onSuccess(ChatGroup group, int groupId);

    void onFailure(int code, String msg);
}
