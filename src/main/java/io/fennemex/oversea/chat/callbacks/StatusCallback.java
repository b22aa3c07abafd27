package io.fennemex.oversea.chat.callbacks;

public interface StatusCallback {

    void statusCallback(boolean success);
}
