/*
 * Receives the outcome of one sent socket message. The outcome is success or failure, each
 * carrying a packet, or a timeout that carries none.
 */
package io.fennemex.oversea.customer.chat;

import io.fennemex.oversea.customer.data.BaseChatPacket;

/**
 * socket发送消息后的回调
 */
public interface SocketCallback<T extends BaseChatPacket> {
    void onSuccess(T response);

    void onFailure(T response);

    void onTimeout();
}
