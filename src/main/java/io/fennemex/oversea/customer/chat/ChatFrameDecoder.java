/*
 * Netty inbound decoder that hands every decode call to the helper returned by the given
 * ChatClient, so the framing rules live in that helper and not in the pipeline.
 */
package io.fennemex.oversea.customer.chat;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public class ChatFrameDecoder extends ByteToMessageDecoder {

    private ChatClient client;

    public ChatFrameDecoder(ChatClient client) {
        this.client = client;
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        // With no client or helper, nothing is read or emitted, so ByteToMessageDecoder keeps the
        // bytes buffered for a later call.
        if (client == null) return;

        IChatHelper helper = client.getChatHelper();
        if (helper == null) return;

        helper.decode(ctx, in, out);
    }
}
