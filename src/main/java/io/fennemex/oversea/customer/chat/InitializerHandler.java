/*
 * Builds the Netty pipeline for each new chat channel, giving every handler the same ChatClient.
 * Outbound packets pass through the frame encoder. Inbound bytes are decoded into packets, pass
 * the idle-state handler and the heartbeat handler, and reach the read handler last. The order
 * matters because Netty runs inbound handlers in insertion order and outbound handlers in reverse.
 */
package io.fennemex.oversea.customer.chat;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

/**
 * Called by Netty once per new channel, so each channel gets its own fresh set of handler
 * instances.
 */
public class InitializerHandler extends ChannelInitializer<Channel> {
    private ChatClient client;

    public InitializerHandler(ChatClient client) {
        this.client = client;
    }

    @Override
    protected void initChannel(Channel channel) throws Exception {
        ChannelPipeline pipeline = channel.pipeline();
        // Each handler is registered under its class name, so it can be looked up or replaced in
        // the pipeline by that name.
        pipeline.addLast(ChatFrameEncoder.class.getName(),new ChatFrameEncoder(client));
        pipeline.addLast(ChatFrameDecoder.class.getName(), new ChatFrameDecoder(client));
        // 读空闲60秒，写空闲30秒
        pipeline.addLast(new IdleStateHandler(60L,30L,0L, TimeUnit.SECONDS));
        // Added after IdleStateHandler so the idle events that handler fires pass through here on
        // their way down the pipeline.
        pipeline.addLast(HeartbeatHandler.class.getName(),new HeartbeatHandler(client));
        // Last inbound handler, so it only receives messages the earlier handlers pass on.
        pipeline.addLast(ReadHandler.class.getName(),new ReadHandler(client));
    }
}
