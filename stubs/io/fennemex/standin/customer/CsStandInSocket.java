/*
 * Stand-in, not the game's customer-service server: its socket side. Listens on 127.0.0.1 at the
 * port of the host the code names (chat-server.example:7703, mapped to this machine by the hosts
 * setting; -Dstandin.cs.socket.port overrides it). Frames as the client encodes them: bytes 0-4
 * 0x10..0x14, byte 5 protocol (0 = protobuf), 6 platform, 7 version, 8-13 the body length as six
 * hex digits, 14-19 zero, then the body: the text of FennemexCodecUtil.encryptByte(3, Message).
 * Answers player.connect / player.sendMsg / player.heartbeat echoing the request's msgKey, and
 * pushes server.* events to the player's connection.
 */
package io.fennemex.standin.customer;

import io.fennemex.oversea.customersdk.proto.v1.ProtoHead;
import io.fennemex.oversea.customersdk.proto.v1.ProtoMessage;
import io.fennemex.oversea.customersdk.proto.v1.ProtoStatus;
import io.fennemex.oversea.customersdk.proto.v1.ProtoTalk;
import io.fennemex.oversea.customersdk.proto.v1.ProtoTalkMsg;
import io.fennemex.standin.StandInFrameSocket;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class CsStandInSocket {
    private static final byte[] DELIMITER = {0x10, 0x11, 0x12, 0x13, 0x14};

    private CsStandInSocket() {
    }

    static void listen(final CsStandIn server) {
        StandInFrameSocket.listen(Integer.getInteger("standin.cs.socket.port", 7703), "customer-service",
                "standin-cs-socket", socket -> new Conn(server, socket));
    }

    static final class Conn extends StandInFrameSocket {
        private final CsStandIn server;
        private CsStandIn.Player player;

        Conn(CsStandIn server, Socket socket) throws IOException {
            super(DELIMITER, socket);
            this.server = server;
        }

        @Override
        protected void received(byte protocol, byte[] plain) throws IOException {
            answer(ProtoMessage.Message.parseFrom(plain));
        }

        @Override
        protected void closed() {
            synchronized (server) {
                if (player != null && player.conn == this) player.conn = null;
            }
        }

        private void answer(ProtoMessage.Message request) throws IOException {
            ProtoHead.Head head = request.getHead();
            ProtoMessage.Message.Builder reply = ProtoMessage.Message.newBuilder().setHead(head);
            CsStandIn.Player p;
            synchronized (server) {
                p = server.tokens.get(head.getToken());
            }
            if (p == null) {
                send(reply.setStatus(status(308, "not logged in")).build());
                return;
            }
            String method = head.getMethod();
            if ("player.connect".equals(method)) {
                List<CsStandIn.Msg> pending;
                synchronized (server) {
                    if (p.conn != null && p.conn != this) {
                        // joined again elsewhere: the older connection is told and dropped
                        CsStandInSocket.send(p, push("server.channel.kickOut").build());
                        p.conn.close();
                    }
                    p.conn = this;
                    player = p;
                    pending = new ArrayList<>(p.pending);
                    p.pending.clear();
                }
                if (!pending.isEmpty()) reply.setBodyTalkMsgs(msgs(pending));
                send(reply.setStatus(status(200, "")).build());
            } else if ("player.heartbeat".equals(method)) {
                send(reply.setStatus(status(200, "")).build());
            } else if ("player.sendMsg".equals(method)) {
                CsStandIn.Talk talk;
                CsStandIn.Msg m = null;
                synchronized (server) {
                    talk = server.talks.get(parseInt(request.getBodyMap().get("talkId")));
                    if (talk != null && talk.player == p && talk.status == CsStandIn.TALK_OPEN) {
                        m = server.addMsg(talk, parseInt(request.getBodyMap().get("type")), 2, p.roleName,
                                request.getBodyMap().get("content"));
                    }
                }
                if (m == null) {
                    send(reply.setStatus(status(talk == null ? 312 : 421, "no open talk")).build());
                } else {
                    send(reply.setStatus(status(200, "")).putBody("msgId", String.valueOf(m.id)).build());
                }
            } else {
                send(reply.setStatus(status(404, "unknown method " + method)).build());
            }
        }

        void send(ProtoMessage.Message message) throws IOException {
            writeFrame(message.toByteArray());
        }
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static ProtoStatus.Status status(int code, String msg) {
        return ProtoStatus.Status.newBuilder().setCode(code).setMsg(msg).setLocalMsg(msg).build();
    }

    private static ProtoMessage.Message.Builder push(String method) {
        return ProtoMessage.Message.newBuilder().setHead(ProtoHead.Head.newBuilder()
                .setMsgKey(UUID.randomUUID().toString()).setAction("server").setMethod(method)
                .setTime(System.currentTimeMillis()));
    }

    private static ProtoTalkMsg.TalkMsgs msgs(List<CsStandIn.Msg> list) {
        ProtoTalkMsg.TalkMsgs.Builder b = ProtoTalkMsg.TalkMsgs.newBuilder();
        for (CsStandIn.Msg m : list) {
            b.addTalkMsg(ProtoTalkMsg.TalkMsg.newBuilder().setId(m.id).setTalkId(m.talkId).setType(m.type)
                    .setOrientation(m.orientation).setSenderNickname(m.sender == null ? "" : m.sender)
                    .setContent(m.content == null ? "" : m.content).setStatus(1).setIsRead(m.isRead)
                    .setCreateTime(m.createTime));
        }
        return b.build();
    }

    /** Sends a push to the player's connection; false when the player has none. */
    private static boolean send(CsStandIn.Player player, ProtoMessage.Message message) {
        Conn conn = player.conn;
        if (conn == null) return false;
        try {
            conn.send(message);
            return true;
        } catch (IOException e) {
            conn.close();
            return false;
        }
    }

    static boolean pushMsgs(CsStandIn.Player player, List<CsStandIn.Msg> list) {
        return send(player, push("server.newTalkMsg").setBodyTalkMsgs(msgs(list)).build());
    }

    static void pushNewTalk(CsStandIn.Talk talk) {
        send(talk.player, push("server.newTalk").setBodyTalk(ProtoTalk.Talk.newBuilder().setId(talk.id)
                .setPlayerId(talk.player.playerId).setWaiterNickName(talk.agent).setWaiterAvatar("")
                .setStatus(talk.status).setCreateTime(talk.createTime)).build());
    }

    static void pushBody(CsStandIn.Player player, String method, String... keyValues) {
        ProtoMessage.Message.Builder b = push(method);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            b.putBody(keyValues[i], keyValues[i + 1]);
        }
        send(player, b.build());
    }
}
