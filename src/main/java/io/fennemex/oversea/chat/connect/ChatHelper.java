/*
 * Fulfils the IChatHelper contract for ChatPacket. Encode, decode and heartbeat work go to a
 * single ChatPacketHelper made in the constructor, while sending and dispatching go through
 * ClientOperator's message dispatcher. The activity comes from ChatSdkHelper.getGameActivity.
 */
package io.fennemex.oversea.chat.connect;

import android.app.Activity;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.connect.data.ChatPacket;
import io.fennemex.oversea.customer.chat.IChatHelper;
import io.fennemex.oversea.customer.chat.SocketCallback;
import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.util.List;

public class ChatHelper implements IChatHelper<ChatPacket> {
    /**
     * This is created once per instance and used for every codec and heartbeat call. It keeps its
     * own byte-array pool across decode calls.
     */
    private ChatPacketHelper chatPacketHelper;

    public ChatHelper() {
        chatPacketHelper = new ChatPacketHelper();
    }

    @Override
    public Activity getActivity() {
        return ChatSdkHelper.getGameActivity();
    }

    @Override
    public void encode(ChannelHandlerContext ctx, ChatPacket chatPacket, ByteBuf out) {
        chatPacketHelper.encode(ctx, chatPacket, out);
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
    public boolean isHeartbeatPacket(ChatPacket chatPacket) {
        return chatPacketHelper.isHeartbeatPacket(chatPacket);
    }

    @Override
    public void sendMessage(ChatPacket chatPacket, SocketCallback<ChatPacket> chatPacketSocketCallback) {
        // Until SDK initialisation has succeeded, the packet is dropped without notice and this
        // method never calls the callback.
        if (ChatSdkHelper.get().notInitSuccess()) {
            return;
        }
        ClientOperator.get().getMessageDispatcher().sendMessage(chatPacket, chatPacketSocketCallback);
    }

    @Override
    public void dispatchMessage(ChatPacket chatPacket) {
        // Incoming packets are discarded in the same way before initialisation succeeds.
        if (ChatSdkHelper.get().notInitSuccess()) {
            return;
        }
        ClientOperator.get().getMessageDispatcher().dispatchMessage(chatPacket);
    }
}
