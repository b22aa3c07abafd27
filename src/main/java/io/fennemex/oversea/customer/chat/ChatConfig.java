/*
 * Shared constants for the chat connection: status codes 0 to 2, a connect timeout and reconnect
 * interval in milliseconds, a background heartbeat interval in seconds, and a reconnect count.
 */
package io.fennemex.oversea.customer.chat;

public class ChatConfig {


    public final static int CONNECTION_STATUS_CONNECTING = 0;
    public final static int CONNECTION_STATUS_CONNECTED = 1;
    public final static int CONNECTION_STATUS_FAILED = 2;
    public final static int DEFAULT_CONNECT_TIMEOUT = 10*1000;//连接超时时间
    public final static int DEFAULT_HEARTBEAT_INTERVAL_BACKGROUND = 30;//后台心跳间隔 秒
    public final static int DEFAULT_RECONNECT_COUNT = 3;
    public final static int DEFAULT_RECONNECT_INTERVAL = 30*1000;//毫秒
}
