/*
 * Reports whether SDK initialization succeeded, or failed with a code and message.
 */
package io.fennemex.oversea.distribute;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailure(int code, String message);
}
