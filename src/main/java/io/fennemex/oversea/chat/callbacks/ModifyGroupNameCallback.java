/*
 * Echoes the group id and name on both success and failure.
 */
package io.fennemex.oversea.chat.callbacks;

public interface ModifyGroupNameCallback {

    void onSuccess(int groupId, String groupName);

    void onFailure(int groupId, String groupName, int code, String msg);
}
