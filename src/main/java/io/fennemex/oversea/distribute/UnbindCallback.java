/*
 * Reports an unbind of a given type as success with a FennemexUser, as failure with a code and
 * message, or as cancellation.
 */
package io.fennemex.oversea.distribute;

public interface UnbindCallback {

    void onUnbindSuccess(int type, FennemexUser user);

    void onUnbindFailure(int type, int code, String msg);

    void onUnbindCancel(int type);
}
