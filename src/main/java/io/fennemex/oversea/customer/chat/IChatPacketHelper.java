/*
 * Contract for a Netty byte codec: encode writes a packet into out, and decode appends parsed
 * objects to out. It also covers sending and recognising heartbeat packets.
 */
package io.fennemex.oversea.customer.chat;

import io.fennemex.oversea.customer.data.BaseChatPacket;
import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.util.List;

public interface IChatPacketHelper<T extends BaseChatPacket> {

    void sendHeartbeatPacket();

    void encode(ChannelHandlerContext ctx, T msg, ByteBuf out);

    void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out);

    boolean isHeartbeatPacket(T packet);

}
