/*
 * Receives connection state changes; CsClientOperator implements it and passes itself to
 * ChatClient.init.
 */
package io.fennemex.oversea.customer.chat;

public interface ConnectionStatusListener {
    /**
     * 已连接
     */
    void onConnected();

    /**
     * 正在连接
     */
    void onConnecting();

    /**
     * 连接失败
     */
    void onConnectFailed();
}
