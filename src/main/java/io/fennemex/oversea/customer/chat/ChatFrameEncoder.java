/*
 * Netty outbound encoder that turns BaseChatPacket messages into bytes by delegating to the helper
 * returned by the given ChatClient.
 */
package io.fennemex.oversea.customer.chat;

import io.fennemex.oversea.customer.data.BaseChatPacket;
import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class ChatFrameEncoder extends MessageToByteEncoder<BaseChatPacket> {

    private ChatClient client;

    ChatFrameEncoder(ChatClient client) {
        this.client = client;
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, BaseChatPacket msg, ByteBuf out) throws Exception {

        // With no client or helper, nothing is written into out for this message.
        if (client == null) return;

        IChatHelper helper = client.getChatHelper();
        if (helper == null) return;
        // Exceptions from the helper are printed and not rethrown, so the write is not failed from
        // this method.
        try {
            helper.encode(ctx, msg, out);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
