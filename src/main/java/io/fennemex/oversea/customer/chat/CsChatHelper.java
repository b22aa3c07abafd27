/*
 * IChatHelper for CsPacket that splits its work three ways: framing and heartbeat checks go to a
 * CsChatPacketHelper it owns, and sending and dispatching go to the message dispatcher of the
 * CsClientOperator singleton. The activity comes from CsSdkHelper. A new instance is built on each
 * CsClientOperator.init call.
 */
package io.fennemex.oversea.customer.chat;

import android.app.Activity;

import io.fennemex.oversea.customer.CsSdkHelper;
import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.util.List;

public class CsChatHelper implements IChatHelper<CsPacket> {
    private CsChatPacketHelper chatPacketHelper = new CsChatPacketHelper();

    CsChatHelper() {
    }

    @Override
    public Activity getActivity() {
        return CsSdkHelper.getGameActivity();
    }

    @Override
    public void encode(ChannelHandlerContext ctx, CsPacket msg, ByteBuf out) {
        chatPacketHelper.encode(ctx, msg, out);
    }

    @Override
    public void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
        chatPacketHelper.decode(ctx, in, out);
    }

    @Override
    public void sendHeartbeatPacket() {
        chatPacketHelper.sendHeartbeatPacket();
    }

    @Override
    public boolean isHeartbeatPacket(CsPacket packet) {
        return chatPacketHelper.isHeartbeatPacket(packet);
    }

    @Override
    public void sendMessage(CsPacket packet, SocketCallback<CsPacket> socketCallback) {
        // getMessageDispatcher stays null until CsClientOperator.init has run, so this and
        // dispatchMessage need init first.
        CsClientOperator.get().getMessageDispatcher().sendMessage(packet, socketCallback);
    }

    @Override
    public void dispatchMessage(CsPacket packet) {
        CsClientOperator.get().getMessageDispatcher().dispatchMessage(packet);
    }
}
