/*
 * Frames CsPacket traffic, where each frame is a 20-byte head followed by a body whose length is
 * stored in that head; decode emits at most one parsed packet per call. Byte arrays are borrowed
 * from a Volley ByteArrayPool and returned after use. Encoding and parsing are delegated to
 * CsMsgHelper, and heartbeats are sent through the CsClientOperator singleton.
 */
package io.fennemex.oversea.customer.chat;

import com.android.volley.toolbox.ByteArrayPool;
import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.CorruptedFrameException;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

public class CsChatPacketHelper implements IChatPacketHelper<CsPacket> {

    private ByteArrayPool pool;

    public CsChatPacketHelper() {
        pool = new ByteArrayPool(Integer.MAX_VALUE);
    }

    @Override
    public void encode(ChannelHandlerContext ctx, CsPacket msg, ByteBuf out) {
        CsMsgHelper.encode(msg, out);
    }

    @Override
    public void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
        int readableBytes = in.readableBytes();
        // Less than a full head: consume nothing, so Netty calls again once more bytes arrive.
        if (readableBytes < 20) {
            return;
        }
        // 标记读指针
        in.markReaderIndex();
        byte[] headBytes = pool.getBuf(20);
        // the pooled buffer may be longer than the 20-byte head
        in.readBytes(headBytes, 0, 20);
        // body length, hex text at bytes 8..13 of the head
        byte[] lengthBytes = Arrays.copyOfRange(headBytes, 8, 14);
        int expectLength;
        try {
            String s = new String(lengthBytes, "UTF-8");
            // Head text 00001A gives 26, so the frame needs 46 readable bytes; text that is not
            // hex throws NumberFormatException out of decode.
            expectLength = Integer.valueOf(s, 16);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            expectLength = 0;
        }
        if (expectLength < 0) {
            pool.returnBuf(headBytes);
            throw new CorruptedFrameException("negative body length: " + expectLength);
        }
        int totalValidLength = expectLength + 20;
        // For example, 40 readable bytes against 46 needed: rewind past the head so the next call
        // reads it again.
        if (readableBytes < totalValidLength) {
            // Reset the read index and wait for the whole packet.
            in.resetReaderIndex();
            pool.returnBuf(headBytes);
            return;
        }
        // Head and body are joined in one array, because parseResponse takes the whole frame.
        byte[] bytes = pool.getBuf(totalValidLength);
        System.arraycopy(headBytes, 0, bytes, 0, 20);
        pool.returnBuf(headBytes);
        in.readBytes(bytes, 20, expectLength);
        CsPacket csPacket = CsMsgHelper.parseResponse(bytes);
        pool.returnBuf(bytes);
        // When parsing returns null, the frame is dropped, and its bytes are already consumed.
        if (csPacket == null) {
            return;
        }
        out.add(csPacket);
    }

    @Override
    public void sendHeartbeatPacket() {
        CsClientOperator.get().sendHeartbeat();
    }

    @Override
    public boolean isHeartbeatPacket(CsPacket packet) {
        return packet.isHeartbeatPacket();
    }
}
