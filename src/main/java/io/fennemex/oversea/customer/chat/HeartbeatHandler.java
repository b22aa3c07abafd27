/*
 * Reacts to Netty idle events on the chat channel. When nothing has been read, it asks the
 * ChatClient to reconnect. When nothing has been written, it hands a reusable heartbeat task to
 * ChatThreadManager, and that task sends a heartbeat through the client's chat helper only while
 * the channel is still active. Other events are passed on unchanged.
 */
package io.fennemex.oversea.customer.chat;

import io.fennemex.oversea.customer.util.LogUtil;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class HeartbeatHandler extends ChannelInboundHandlerAdapter {

    private ChatClient chatClient;
    private HeartbeatTask heartbeatTask;

    HeartbeatHandler(ChatClient chatClient) {
        this.chatClient = chatClient;
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {

        // The event is forwarded to the next handler first, so later handlers see idle events as
        // well.
        super.userEventTriggered(ctx, evt);

        if (evt instanceof IdleStateEvent) {
            IdleState state = ((IdleStateEvent) evt).state();
            switch (state) {
                case READER_IDLE:
                    // 重连
                    if (chatClient != null) chatClient.startConnectTask();
                    break;
                case WRITER_IDLE:
                    LogUtil.d("heartbeat", "writer_idle");
                    // The task is created once and reused, so it keeps the context from the first
                    // writer-idle event.
                    if (heartbeatTask == null) {
                        heartbeatTask = new HeartbeatTask(ctx, chatClient);
                    }
                    ChatThreadManager.get().executeHeartbeatTask(heartbeatTask);
                    break;
                default:
                    break;
            }
        }
    }

    private static class HeartbeatTask implements Runnable {

        private ChannelHandlerContext ctx;
        private ChatClient client;

        HeartbeatTask(ChannelHandlerContext ctx,ChatClient client) {
            this.ctx = ctx;
            this.client = client;
        }

        @Override
        public void run() {
            // The task runs later on another thread, so channel activity and the helper are
            // checked at run time rather than when it was scheduled.
            if (ctx != null && ctx.channel().isActive()) {
                if(client == null) return;
               IChatHelper chatHelper = client.getChatHelper();
                if(chatHelper == null) return;
                chatHelper.sendHeartbeatPacket();
            }
        }
    }

}
