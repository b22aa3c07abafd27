/*
 * Both outcomes carry group and message ids; success adds a rollback time.
 */
package io.fennemex.oversea.chat.callbacks;

public interface RollbackMsgCallback {

    void onSuccess(int groupId, long msgId, long rollbackTime);

    void onFailure(int groupId, long msgId, int code, String msg);
}
