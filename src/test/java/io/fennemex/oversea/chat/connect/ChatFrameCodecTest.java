/*
 * Sends a ChatPacket through netty EmbeddedChannels: the InitializerHandler on an outbound channel
 * encodes it into a ByteBuf frame, and a ChatFrameDecoder on an inbound channel turns those bytes
 * back into a ChatPacket. Both tests give the two handlers one ChatClient, inited with a new
 * ChatHelper, an empty list and null, and destroy it in finally.
 */
package io.fennemex.oversea.chat.connect;

import static org.junit.Assert.assertEquals;

import io.fennemex.oversea.chat.connect.data.ChatHead;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.connect.data.ChatPacket;
import io.fennemex.oversea.customer.chat.ChatClient;
import io.fennemex.oversea.customer.chat.ChatFrameDecoder;
import io.fennemex.oversea.customer.chat.InitializerHandler;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A chat SdkMessage (chatsdk proto) through the shared socket pipeline's frame coder. */
@RunWith(RobolectricTestRunner.class)
public class ChatFrameCodecTest {

    private static ChatMsg chatMsg(long msgId, int msgType, String content) {
        ChatMsg m = new ChatMsg();
        m.setMsgId(msgId);
        m.setMsgType(msgType);
        m.setGroupId(12);
        m.setContent(content);
        // The send time is offset by msgId, so the two messages differ in it.
        m.setSendTime(1700000000000L + msgId);
        m.setSendNickName("rider");
        m.setSendRoleLevel(30);
        return m;
    }

    @Test
    public void sdkMessageWithChatMsgsSurvivesTheFrameCoder() {
        ChatClient client = new ChatClient();
        client.init(new ChatHelper(), Collections.<String>emptyList(), null);
        try {
            ChatPacket packet = new ChatPacket();
            ChatHead head = new ChatHead();
            head.setMsgKey("key-9");
            head.setAction("server");
            head.setMethod("server.newChatMsg");
            head.setClientVersion(220);
            packet.setHead(head);
            // The second message's content is JSON, to show that quotes and braces survive inside
            // a content field.
            packet.addDataToBody("chatMsgs", Arrays.asList(chatMsg(41, 1, "hi all"), chatMsg(42, 5, "{\"url\":\"p.png\"}")));

            EmbeddedChannel out = new EmbeddedChannel(new InitializerHandler(client));
            out.writeOutbound(packet);
            // One packet written outbound gives one frame to read back.
            ByteBuf frame = out.readOutbound();
            EmbeddedChannel in = new EmbeddedChannel(new ChatFrameDecoder(client));
            in.writeInbound(frame);
            ChatPacket got = in.readInbound();

            assertEquals("key-9", got.getHead().getMsgKey());
            assertEquals("server.newChatMsg", got.getHead().getMethod());
            assertEquals(220, got.getHead().getClientVersion());
            @SuppressWarnings("unchecked")
            List<ChatMsg> msgs = (List<ChatMsg>) got.getBody().get("chatMsgs");
            assertEquals(2, msgs.size());
            assertEquals(42, msgs.get(1).getMsgId());
            assertEquals(5, msgs.get(1).getMsgType());
            assertEquals("{\"url\":\"p.png\"}", msgs.get(1).getContent());
            assertEquals(12, msgs.get(0).getGroupId());
            assertEquals(30, msgs.get(0).getSendRoleLevel());
        } finally {
            client.destroy();
        }
    }

    @Test
    public void aFrameThatFailsToParseIsSkippedAndTheNextOneStillComes() {
        ChatClient client = new ChatClient();
        client.init(new ChatHelper(), Collections.<String>emptyList(), null);
        try {
            ChatPacket packet = new ChatPacket();
            ChatHead head = new ChatHead();
            head.setMsgKey("key-10");
            packet.setHead(head);
            EmbeddedChannel out = new EmbeddedChannel(new InitializerHandler(client));
            out.writeOutbound(packet);
            // The same packet written twice gives two identical frames, one to damage and one to
            // keep.
            out.writeOutbound(packet);
            ByteBuf bad = out.readOutbound();
            ByteBuf good = out.readOutbound();
            // Sets the byte at offset 20 to 'A' or 'B', whichever differs from it, so the first
            // frame is damaged while its length stays the same.
            bad.setByte(20, bad.getByte(20) == 'A' ? 'B' : 'A');

            EmbeddedChannel in = new EmbeddedChannel(new ChatFrameDecoder(client));
            // Both frames arrive in one buffer, so the decoder must drop the bad one and still
            // read the good one behind it.
            in.writeInbound(Unpooled.wrappedBuffer(bad, good));
            ChatPacket got = in.readInbound();
            assertEquals("key-10", got.getHead().getMsgKey());
        } finally {
            client.destroy();
        }
    }
}
