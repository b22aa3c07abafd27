/*
 * Echoes the group id on both success and failure, with an error on failure.
 */
package io.fennemex.oversea.chat.callbacks;

public interface QuitGroupCallback {

    void onSuccess(int groupId);

    void onFailure(int groupId, int code, String msg);
}
