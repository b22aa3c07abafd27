/*
 * Reports a changed setting value on success, or an error code and text.
 */
package io.fennemex.oversea.chat.callbacks;

public interface ChangeMsgSettingCallback {

    void onSuccess(int setting);

    void onFailure(int code, String error);
}
