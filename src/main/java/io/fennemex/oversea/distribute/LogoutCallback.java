/*
 * Reports a logout result: success, failure with a code, or cancel.
 */
package io.fennemex.oversea.distribute;

public interface LogoutCallback {
    void onLogoutSuccess();

    void onLogoutFailure(int code, String message);

    void onLogoutCancel();
}
