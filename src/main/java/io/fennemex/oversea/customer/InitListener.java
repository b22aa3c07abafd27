/*
 * Reports init's outcome: success after login, or failure with a message.
 */
package io.fennemex.oversea.customer;

public interface InitListener {
    void onSuccess();
    void onFailure(String msg);
}
