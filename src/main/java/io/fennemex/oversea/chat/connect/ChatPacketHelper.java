/*
 * Splits the inbound byte stream into ChatPacket frames and turns outbound packets into frame
 * bytes, and it also sends and recognises heartbeats. decode reads the 20-byte head, parses the
 * six-digit hex length at bytes 8 to 13, and waits until head plus body are readable. It then
 * rebuilds the frame in a pooled array and hands it to ChatMessageHelper.parseResponse. encode
 * delegates the whole framing to ChatMessageHelper.packetToBytes. Heartbeats are user/heartbeat
 * requests sent through ClientOperator's dispatcher and recognised only by their head method.
 */
package io.fennemex.oversea.chat.connect;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.connect.data.ChatHead;
import io.fennemex.oversea.chat.connect.data.ChatPacket;
import io.fennemex.oversea.customer.chat.IChatPacketHelper;
import com.android.volley.toolbox.ByteArrayPool;
import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ChatPacketHelper implements IChatPacketHelper<ChatPacket> {
    /**
     * The pool's size limit is Integer.MAX_VALUE, so arrays handed back with returnBuf are kept
     * for reuse instead of being dropped for size.
     */
    private ByteArrayPool pool = new ByteArrayPool(Integer.MAX_VALUE);

    @Override
    public void encode(ChannelHandlerContext ctx, ChatPacket chatPacket, ByteBuf out) {
        // The returned array already holds the complete frame, head and encrypted body.
        byte[] packetBytes = ChatMessageHelper.packetToBytes(chatPacket);
        out.writeBytes(packetBytes);
    }

    @Override
    public void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
        int readableLen = in.readableBytes();
        // Returning without reading or adding output leaves the buffer as it was, so a later call
        // can retry once 20 bytes are readable.
        if (readableLen < 20) {
            return;
        }
        // The mark lets both the incomplete-body path and the parse-failure path rewind to the
        // start of this frame.
        in.markReaderIndex();

        //读取前20个字节
        byte[] headBuf = pool.getBuf(20);
        in.readBytes(headBuf);//前20个字节
        byte[] lenByte = Arrays.copyOfRange(headBuf, 8, 14);
        int length = 0;
        try {
            // This is the same field parseResponse reads. For example, "000064" gives 100, so the
            // full frame is 120 bytes.
            length = Integer.valueOf(new String(lenByte, ChatConstants.encoding), 16);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            // Text that is not hex becomes -1, so the check below discards the buffered data.
            length = -1;
        }

        // Without a valid length the frame boundary is unknown, so everything readable is skipped
        // and decoding starts again with the next bytes to arrive.
        if (length < 0) {
            //长度字段无效，丢弃当前数据
            pool.returnBuf(headBuf);
            in.skipBytes(in.readableBytes());
            return;
        }

        //数据总大小是固定长度20 + 消息体长度
        int totalLen = length + 20;
        //在进行decode方法时候，不保证len是完整的包体

        if (readableLen < totalLen) {
            // 如果可读长度 < 总长度, 说明消息体未获取完整，重置ByteBuf的readerIndex，返回
            in.resetReaderIndex();
            pool.returnBuf(headBuf);
            return;
        }

        // The whole frame is rebuilt in one array because parseResponse expects head and body
        // together.
        byte[] packetBuf = pool.getBuf(totalLen);
        System.arraycopy(headBuf, 0, packetBuf, 0, 20);

        pool.returnBuf(headBuf);
        // This reads exactly the body. The head was already consumed from the buffer and copied in
        // above.
        in.readBytes(packetBuf, 20, length);
        //生成ChatPacket
        ChatPacket chatPacket = ChatMessageHelper.parseResponse(packetBuf);
        // parseResponse copies what it needs out of the array with copyOfRange, so the buffer can
        // go back to the pool here.
        pool.returnBuf(packetBuf);
        if (chatPacket == null) {
            // A frame that fails to parse is skipped as a whole, so the next call starts at the
            // following frame.
            in.resetReaderIndex();
            in.skipBytes(totalLen);
        } else {
            // On success the reader index already sits past this frame, so the next call starts at
            // the following frame.
            out.add(chatPacket);
        }
    }

    @Override
    public void sendHeartbeatPacket() {
        // The heartbeat is skipped without notice while the SDK, the operator or its dispatcher is
        // missing.
        if (ChatSdkHelper.get() == null) {
            return;
        }
        if (ClientOperator.get() == null || ClientOperator.get().getMessageDispatcher() == null) {
            return;
        }

        // An empty body map means the packet carries only the head, which holds the token when the
        // SDK instance exists.
        ChatPacket packet = ChatMessageHelper.createRequestPacket(
                ChatActions.User.action, ChatActions.User.heartbeat, new HashMap<String, Object>());
        // The callback is null, so no reply handling is registered for heartbeats.
        ClientOperator.get().getMessageDispatcher().sendMessage(packet, null);

    }

    @Override
    public boolean isHeartbeatPacket(ChatPacket chatPacket) {
        // The empty default makes a null packet or head compare unequal to the heartbeat method,
        // giving false.
        String method = "";
        if (chatPacket != null) {
            ChatHead head = chatPacket.getHead();
            if (head != null) {
                method = head.getMethod();
            }
        }
        return ChatActions.User.heartbeat.equals(method);
    }
}
