/*
 * Final inbound handler of the chat pipeline. It hands each decoded packet to the client's chat
 * helper, except heartbeats. When the connection closes or an exception is caught, it logs the
 * event and asks the client to schedule a delayed reconnect.
 */
package io.fennemex.oversea.customer.chat;

import io.fennemex.oversea.customer.data.BaseChatPacket;
import io.fennemex.oversea.customer.util.LogUtil;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

public class ReadHandler extends SimpleChannelInboundHandler<BaseChatPacket> {
    private static final String TAG = "ReadHandler";
    private ChatClient client;

    ReadHandler(ChatClient client) {
        this.client = client;
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, BaseChatPacket baseMessage) throws Exception {
        if (baseMessage == null) {
            return;
        }

        if (client == null) {
            return;
        }
        IChatHelper chatHelper = client.getChatHelper();
        if (chatHelper != null && !chatHelper.isHeartbeatPacket(baseMessage)) { // 心跳消息不分发
            chatHelper.dispatchMessage(baseMessage); //分发服务器接受到的消息
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // Forwards the inactive event first, so any later handlers still see it before the
        // reconnect is scheduled.
        super.channelInactive(ctx);
        // 远程服务断开连接
        LogUtil.e(TAG, "channelInactive");

        resetConnect(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // The default implementation passes the exception on along the pipeline, so it is not
        // swallowed here.
        super.exceptionCaught(ctx, cause);
        // 连接异常
        LogUtil.e(TAG, "exceptionCaught: " + cause.getMessage());
        resetConnect(ctx);
    }

    /**
     * Shared by the disconnect and exception paths. It only delegates to the client's delayed
     * connect task and does nothing when there is no client.
     */
    private void resetConnect(ChannelHandlerContext ctx) {
        if (client != null) {
            client.delayConnectTask();
        }

    }

}
