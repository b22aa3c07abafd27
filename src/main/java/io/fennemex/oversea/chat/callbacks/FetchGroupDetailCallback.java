/*
 * Delivers one group; failure carries a request type besides code and message.
 */
package io.fennemex.oversea.chat.callbacks;

import io.fennemex.oversea.chat.connect.data.ChatGroup;

public interface FetchGroupDetailCallback {

    void onSuccess(ChatGroup group);

    void onFailure(int requestType, int code, String msg);
}
