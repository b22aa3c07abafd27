package io.fennemex.oversea.customer.util.keyboardhelper;

/**
 * Told when the send button of the input bar is pressed.
 */
public interface SendTextCallback {
    /**
     * Called once per press, with no text passed along.
     */
    void sendMsgClicked();
}
