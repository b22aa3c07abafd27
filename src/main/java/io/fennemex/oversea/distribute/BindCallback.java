/*
 * Reports the outcome of a bind for the given bind type: success with the user, failure with a
 * code, or cancel.
 */
package io.fennemex.oversea.distribute;

public interface BindCallback {
    void onBindSuccess(int bindType, FennemexUser user);

    void onBindFailure(int bindType, int code, String message);

    void onBindCancel(int bindType);
}
