/*
 * Receives the new-message flag whenever a poll or read updates it.
 */
package io.fennemex.oversea.customer;

public interface NewMsgCallback {
    void newMsg(boolean hasNewMsg);
}
