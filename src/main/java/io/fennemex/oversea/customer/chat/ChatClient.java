/*
 * Keeps one TCP connection to a chat server on a single-thread Netty event loop. init stores the
 * helper, copies the host list and starts a connection attempt on the ChatThreadManager init
 * thread. connectServer tries each "host:port" in turn for up to DEFAULT_RECONNECT_COUNT rounds
 * and keeps the first channel that connects. It reports connecting, then connected or failed, to
 * the listener, and delayConnectTask schedules a retry on the event loop. Two volatile flags tie
 * this together: connecting keeps a second attempt from starting, and closed stops the rounds and
 * any pending retry after closeAll, until startConnectTask is called again.
 */
package io.fennemex.oversea.customer.chat;

import io.fennemex.oversea.customer.util.LogUtil;
import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Netty socket client shared by the customer-service and chat SDKs: connects to the first
 * reachable "host:port" of its list, builds the pipeline with InitializerHandler and reports the
 * connection state to its ConnectionStatusListener.
 */
public class ChatClient {
    private static final String TAG = "ChatClient";

    /**
     * Null before init and after destroy; while it is null, startConnectTask does nothing.
     */
    private IChatHelper chatHelper;
    /**
     * A copy of the caller's list. Each entry needs a port after its last colon.
     */
    private final List<String> hosts = new ArrayList<>();
    private ConnectionStatusListener statusListener;
    /**
     * Made lazily by group(), and made again if it has been shut down.
     */
    private EventLoopGroup group;
    private volatile Channel channel;
    private volatile boolean connecting;
    private volatile boolean closed;

    public ChatClient() {
    }

    public void init(IChatHelper chatHelper, List<String> hosts, ConnectionStatusListener listener) {
        this.chatHelper = chatHelper;
        this.hosts.clear();
        if (hosts != null) this.hosts.addAll(hosts);
        this.statusListener = listener;
        // The init thread is set up before startConnectTask posts work to it.
        ChatThreadManager.get().init();
        startConnectTask();
    }

    public IChatHelper getChatHelper() {
        return chatHelper;
    }

    public Channel getChannel() {
        return channel;
    }

    public boolean isConnectServer() {
        return channel != null && channel.isActive();
    }

    /** Connects now on the init thread, unless a connection is up or being made. */
    public synchronized void startConnectTask() {
        // Cleared even when the call returns early, so calling this after closeAll allows
        // reconnecting again.
        closed = false;
        if (connecting || isConnectServer() || chatHelper == null) return;
        // Set under the lock before posting, so two quick calls start only one attempt;
        // connectServer clears it on each way out.
        connecting = true;
        ChatThreadManager.get().executeInitTask(new Runnable() {
            @Override
            public void run() {
                connectServer();
            }
        });
    }

    /** Reconnects after the reconnect interval, unless the client was closed meanwhile. */
    public void delayConnectTask() {
        if (closed) return;
        EventLoopGroup g = group();
        // Runs on the event loop after DEFAULT_RECONNECT_INTERVAL ms; closed is checked again when
        // it runs, since closeAll may come in between.
        g.schedule(new Runnable() {
            @Override
            public void run() {
                if (!closed) startConnectTask();
            }
        }, ChatConfig.DEFAULT_RECONNECT_INTERVAL, TimeUnit.MILLISECONDS);
    }

    private synchronized EventLoopGroup group() {
        // One thread. destroy shuts the group down, so a later connect builds a new group rather
        // than using a stopped one.
        if (group == null || group.isShuttingDown()) group = new NioEventLoopGroup(1);
        return group;
    }

    private void connectServer() {
        try {
            if (statusListener != null) statusListener.onConnecting();
            Bootstrap bootstrap = new Bootstrap()
                    .group(group())
                    .channel(NioSocketChannel.class)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, ChatConfig.DEFAULT_CONNECT_TIMEOUT)
                    .option(ChannelOption.TCP_NODELAY, true)
                    .handler(new InitializerHandler(this));
            // With two hosts A and B and a count of 3, this makes up to 6 tries in the order A, B,
            // A, B, A, B. closed is checked only between rounds, so the remaining hosts of the
            // current round are still tried.
            for (int i = 0; i < ChatConfig.DEFAULT_RECONNECT_COUNT && !closed; i++) {
                for (String host : hosts) {
                    // Splitting at the last colon lets the host part contain colons. An entry with
                    // no colon makes substring throw, and that is caught below as a failed host.
                    int colon = host.lastIndexOf(':');
                    try {
                        // sync() blocks the init thread until the connect succeeds or fails within
                        // CONNECT_TIMEOUT_MILLIS, and rethrows a failure, which moves on to the
                        // next host.
                        Channel ch = bootstrap.connect(host.substring(0, colon),
                                Integer.parseInt(host.substring(colon + 1))).sync().channel();
                        // The channel is stored before connecting is cleared, so isConnectServer
                        // is already true for any startConnectTask that passes the connecting
                        // check.
                        channel = ch;
                        connecting = false;
                        if (statusListener != null) statusListener.onConnected();
                        return;
                    } catch (Exception e) {
                        LogUtil.e(TAG, "connect " + host + " failed: " + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "connect failed: " + e.getMessage());
        }
        // Reached when no host connected, when closed ended the rounds, or after an unexpected
        // error; no retry is scheduled here.
        connecting = false;
        if (statusListener != null) statusListener.onConnectFailed();
    }

    /** Closes the connection and stops reconnecting until startConnectTask is called again. */
    public void closeAll() {
        // Set before the channel is closed, so scheduled retries and the round loop see it.
        closed = true;
        Channel ch = channel;
        // Nulled before closing, so isConnectServer turns false at once.
        channel = null;
        if (ch != null) ch.close();
    }

    public void destroy() {
        closeAll();
        // With the helper gone, startConnectTask does nothing until init is called again.
        chatHelper = null;
        statusListener = null;
        // Holds the same lock as group(), so a connect running at the same time cannot install a
        // new group while this one is being dropped; the shutdown uses no quiet period and a 1 s
        // timeout.
        synchronized (this) {
            if (group != null) group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
            group = null;
        }
    }
}
