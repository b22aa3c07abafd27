/*
 * Reports a login result: the user on success, a code on failure, or cancel.
 */
package io.fennemex.oversea.distribute;

public interface LoginCallback {
    void onLoginSuccess(FennemexUser user);

    void onLoginFailure(int code, String message);

    void onLoginCancel();
}
