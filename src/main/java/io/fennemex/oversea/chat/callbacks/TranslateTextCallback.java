package io.fennemex.oversea.chat.callbacks;

public interface TranslateTextCallback {

    void onSuccess(String targetStr);

    void onFailure(int code, String msg);
}
