/*
 * Reports one boolean telling whether the SDK is open.
 */
package io.fennemex.oversea.chat.callbacks;

public interface SdkOpenCallback {

    void onSdkOpen(boolean open);
}
