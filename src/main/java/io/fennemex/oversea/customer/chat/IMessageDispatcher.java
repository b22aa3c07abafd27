/*
 * Contract for routing received chat packets and for sending one with a callback that reports the
 * outcome.
 */
package io.fennemex.oversea.customer.chat;

import io.fennemex.oversea.customer.data.BaseChatPacket;

public interface IMessageDispatcher<T extends BaseChatPacket> {
    void dispatchMessage(T message);
    void sendMessage(T message, SocketCallback<T> callback);
}
