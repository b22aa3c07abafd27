/*
 * Runs customer-service packets through the socket pipeline's encoder and `ChatFrameDecoder` on
 * Netty `EmbeddedChannel`s, so no socket is opened. `encode` turns a `CsPacket` into one frame.
 * Each test feeds frames to a fresh decoder channel, whole, split in two, or after a corrupted
 * frame. It then reads back the packets that come out. The shared `ChatClient` is built before
 * each test and destroyed after it.
 */
package io.fennemex.oversea.customer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A customer-service Message (customersdk proto) through the socket pipeline's frame coder. */
@RunWith(RobolectricTestRunner.class)
public class CsFrameCodecTest {
    private ChatClient client;

    @Before
    public void setUp() {
        client = new ChatClient();
        // Both the encoder and the decoder are built around this client, so it must be initialised
        // before any test encodes.
        client.init(new CsChatHelper(), Collections.<String>emptyList(), null);
    }

    @After
    public void tearDown() {
        client.destroy();
    }

    private static TalkMsgTO talkMsg(long msgId, String content) {
        TalkMsgTO m = new TalkMsgTO();
        m.setMsgId(msgId);
        m.setTalkId(3);
        m.setType(1);
        m.setOrientation(1);
        m.setSenderNickname("agent");
        m.setContent(content);
        m.setStatus(1);
        m.setCreateTime(1700000000000L + msgId);
        return m;
    }

    private ByteBuf encode(CsPacket packet) {
        // A fresh channel per call, so every frame is encoded from a clean pipeline state and
        // calling `encode` twice on one packet gives two separate buffers.
        EmbeddedChannel channel = new EmbeddedChannel(new InitializerHandler(client));
        channel.writeOutbound(packet);
        return channel.readOutbound();
    }

    @Test
    public void messageWithHeadStatusAndTalkMsgsSurvivesTheFrameCoder() {
        CsPacket packet = new CsPacket();
        CsHead head = new CsHead();
        head.setMsgKey("key-1");
        head.setAction("server");
        head.setMethod("server.newTalkMsg");
        head.setTime(1700000000123L);
        head.setToken("token-1");
        packet.setHead(head);
        CsStatus status = new CsStatus();
        status.setCode(200);
        status.setMsg("ok");
        packet.setStatus(status);
        // The second talk message's content is non-ASCII, so the round trip also checks that
        // multibyte UTF-8 text keeps its length and bytes.
        packet.addDataToBody(CsConstants.talkMsgs, Arrays.asList(talkMsg(7, "hello"), talkMsg(8, "再见")));
        packet.addDataToBody("talkId", 3);

        ByteBuf frame = encode(packet);
        // `%x` prints each byte in hex with no padding, so the five leading bytes must be 0x10 to
        // 0x14 in that order for this string to match.
        assertEquals("1011121314", String.format("%x%x%x%x%x",
                frame.getByte(0), frame.getByte(1), frame.getByte(2), frame.getByte(3), frame.getByte(4)));
        // The first 20 bytes are treated as the header, and the six characters from offset 8 must
        // hold the rest of the frame's length in hex. For example, a 320-byte frame needs "00012c"
        // there, since 320 − 20 = 300 = 0x12c.
        assertEquals(frame.readableBytes() - 20, Integer.parseInt(frame.toString(8, 6,
                java.nio.charset.StandardCharsets.UTF_8), 16));

        EmbeddedChannel in = new EmbeddedChannel(new ChatFrameDecoder(client));
        in.writeInbound(frame);
        CsPacket got = in.readInbound();

        assertEquals("key-1", got.getHead().getMsgKey());
        assertEquals("server.newTalkMsg", got.getHead().getMethod());
        assertEquals(1700000000123L, got.getHead().getTime());
        assertEquals(200, got.getStatus().getCode());
        assertEquals("ok", got.getStatus().getMsg());
        // The int 3 put into the body comes back as the string "3".
        assertEquals("3", got.getBody().get("talkId"));
        @SuppressWarnings("unchecked")
        List<TalkMsgTO> msgs = (List<TalkMsgTO>) got.getBody().get(CsConstants.talkMsgs);
        assertEquals(2, msgs.size());
        assertEquals(7, msgs.get(0).getMsgId());
        assertEquals("hello", msgs.get(0).getContent());
        assertEquals("再见", msgs.get(1).getContent());
        // `talkMsg(8, …)` sets createTime to 1700000000000 + 8.
        assertEquals(1700000000008L, msgs.get(1).getCreateTime());
    }

    @Test
    public void decoderWaitsForTheWholeFrame() {
        CsPacket packet = new CsPacket();
        CsHead head = new CsHead();
        head.setMsgKey("key-2");
        packet.setHead(head);
        ByteBuf frame = encode(packet);
        int half = frame.readableBytes() / 2;

        EmbeddedChannel in = new EmbeddedChannel(new ChatFrameDecoder(client));
        // `readRetainedSlice` advances `frame`'s reader index by `half`, so the second write
        // delivers exactly the remaining bytes. The decoder must hold the first half and emit
        // nothing until then.
        in.writeInbound(frame.readRetainedSlice(half));
        assertNull(in.readInbound());
        in.writeInbound(frame);
        CsPacket got = in.readInbound();
        assertEquals("key-2", got.getHead().getMsgKey());
    }

    @Test
    public void aFrameThatFailsToParseIsSkippedAndTheNextOneStillComes() {
        CsPacket packet = new CsPacket();
        CsHead head = new CsHead();
        head.setMsgKey("key-3");
        packet.setHead(head);
        ByteBuf bad = encode(packet);
        // Byte 20 is the first byte after the header. Swapping it between 'A' and 'B' changes it
        // whatever its value was.
        bad.setByte(20, bad.getByte(20) == 'A' ? 'B' : 'A');

        EmbeddedChannel in = new EmbeddedChannel(new ChatFrameDecoder(client));
        // The corrupt frame and an intact one arrive in a single buffer. Exactly one packet comes
        // out, so the bad frame is dropped without losing the frame that follows it.
        in.writeInbound(Unpooled.wrappedBuffer(bad, encode(packet)));
        CsPacket got = in.readInbound();
        assertEquals("key-3", got.getHead().getMsgKey());
        assertNull(in.readInbound());
    }
}
