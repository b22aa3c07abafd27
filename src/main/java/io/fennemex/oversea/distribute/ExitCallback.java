/*
 * Reports whether an exit request succeeded, was cancelled, or failed with a code.
 */
package io.fennemex.oversea.distribute;

public interface ExitCallback {
    void onExitSuccess();

    void onExitCancel();

    void onExitFailure(int code, String message);
}
