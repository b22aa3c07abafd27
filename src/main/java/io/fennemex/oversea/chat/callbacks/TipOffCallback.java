package io.fennemex.oversea.chat.callbacks;

public interface TipOffCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
