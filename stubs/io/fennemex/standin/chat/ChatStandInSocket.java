/*
 * Stand-in, not the game's chat server: its socket side. Listens on 127.0.0.1 at the port of the
 * host the code names (chat-socket.example:7697, mapped to this machine by the hosts setting;
 * -Dstandin.chat.socket.port overrides it). Frames as the client encodes them: bytes 0-4
 * 10 11 12 13 14, byte 5 protocol (0 = protobuf), 6 and 7 version 1, 8-13 the body length as six
 * hex digits, 14-19 zero, then the body: the text of FennemexCodecUtil.encryptByte(3, SdkMessage).
 * Replies echo the request's msgKey with status 200; pushes carry a server.* method.
 */
package io.fennemex.standin.chat;

import com.google.gson.JsonObject;

import io.fennemex.oversea.chatsdk.proto.v1.ProtoChatGroup;
import io.fennemex.oversea.chatsdk.proto.v1.ProtoChatMsg;
import io.fennemex.oversea.chatsdk.proto.v1.ProtoChatUser;
import io.fennemex.oversea.chatsdk.proto.v1.ProtoSdkHead;
import io.fennemex.oversea.chatsdk.proto.v1.ProtoSdkMessage;
import io.fennemex.oversea.chatsdk.proto.v1.ProtoServerStatus;
import io.fennemex.standin.StandInFrameSocket;

import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class ChatStandInSocket {
    private static final byte[] DELIMITER = {10, 11, 12, 13, 14};

    private ChatStandInSocket() {
    }

    static void listen(final ChatStandIn server) {
        StandInFrameSocket.listen(Integer.getInteger("standin.chat.socket.port", 7697), "chat", "standin-chat-socket",
                socket -> new Conn(server, socket));
    }

    static final class Conn extends StandInFrameSocket {
        private final ChatStandIn server;
        private ChatStandIn.User user;

        Conn(ChatStandIn server, Socket socket) throws IOException {
            super(DELIMITER, socket);
            this.server = server;
        }

        @Override
        protected void received(byte protocol, byte[] plain) throws IOException {
            if (protocol != 0) return;
            ProtoSdkMessage.SdkMessage request = ProtoSdkMessage.SdkMessage.parseFrom(plain);
            synchronized (server) {
                handle(request.getHead(), request.getBodyMap());
            }
        }

        @Override
        protected void closed() {
            synchronized (server) {
                if (user != null && user.conn == this) user.conn = null;
            }
        }

        private void handle(ProtoSdkHead.SdkHead head, Map<String, String> body) {
            String uid = server.tokens.get(head.getToken());
            if (uid == null) {
                reply(head, 401, "token invalid", null, null, null);
                return;
            }
            user = server.users.get(uid);
            String method = head.getMethod();
            if ("user.connect.player".equals(method)) {
                if (user.conn != null && user.conn != this) {
                    user.conn.push("server.channel.kickOut", null, null, null);
                }
                user.conn = this;
                boolean withLast = "1".equals(body.get("queryLastMsg"));
                ProtoChatGroup.ChatGroups.Builder groups = ProtoChatGroup.ChatGroups.newBuilder();
                for (ChatStandIn.Group group : server.groupsOf(user)) {
                    List<ChatStandIn.Msg> msgs = group.msgs;
                    groups.addChatGroup(server.toProto(group, user,
                            withLast ? msgs.subList(Math.max(0, msgs.size() - 15), msgs.size()) : null));
                }
                reply(head, 200, "ok", null, groups.build(), null);
            } else if ("user.heartbeat.player".equals(method)) {
                reply(head, 200, "ok", null, null, null);
            } else if ("chat.sendMsg.player".equals(method)) {
                sendMsg(head, body);
            } else if ("chat.markRead.player".equals(method)) {
                ChatStandIn.Group group = server.groups.get(ChatStandIn.toInt(body.get("groupId"), 0));
                long msgId = Long.parseLong(body.get("msgId"));
                if (group != null) {
                    Long read = user.read.get(group.id);
                    user.read.put(group.id, Math.max(msgId, read == null ? 0 : read));
                }
                reply(head, 200, "ok", null, null, null);
            } else {
                reply(head, 404, "unknown method " + method, null, null, null);
            }
        }

        private void sendMsg(ProtoSdkHead.SdkHead head, Map<String, String> body) {
            ChatStandIn.Group group = server.groups.get(ChatStandIn.toInt(body.get("groupId"), 0));
            if (group == null || !group.members.contains(user.uid)) {
                reply(head, 412, "not a member of the group", null, null, null);
                return;
            }
            String content = body.get("content");
            String text = null;
            try {
                JsonObject json = ChatStandInHttp.GSON.fromJson(content, JsonObject.class);
                if (json.has("text")) {
                    text = json.get("text").getAsString();
                    json.addProperty("filterText", text);
                    content = json.toString();
                }
            } catch (RuntimeException e) {
                reply(head, 400, "content is not json", null, null, null);
                return;
            }
            ChatStandIn.Msg msg = server.send(user, group, ChatStandIn.toInt(body.get("msgType"), 1), content,
                    body.get("nickName"));
            ProtoSdkMessage.SdkMessage.Builder b = message(head, 200, "ok");
            b.putBody("msgId", String.valueOf(msg.id));
            b.putBody("msgStatus", String.valueOf(msg.status));
            if (text != null) b.putBody("filterText", text);
            write(b.build());
        }

        private void reply(ProtoSdkHead.SdkHead head, int code, String msg, ProtoChatMsg.ChatMsgs msgs,
                           ProtoChatGroup.ChatGroups groups, ProtoChatUser.ChatUser chatUser) {
            ProtoSdkMessage.SdkMessage.Builder b = message(head, code, msg);
            if (msgs != null) b.setBodyChatMsgs(msgs);
            if (groups != null) b.setBodyChatGroups(groups);
            if (chatUser != null) b.setBodyChatUser(chatUser);
            write(b.build());
        }

        private ProtoSdkMessage.SdkMessage.Builder message(ProtoSdkHead.SdkHead head, int code, String msg) {
            return ProtoSdkMessage.SdkMessage.newBuilder()
                    .setHead(ProtoSdkHead.SdkHead.newBuilder().setMsgKey(head.getMsgKey()).setAction(head.getAction())
                            .setMethod(head.getMethod()).setTime(System.currentTimeMillis()))
                    .setStatus(ProtoServerStatus.ServerStatus.newBuilder().setCode(code).setMsg(msg)
                            .setLocalMsg(code == 200 ? "" : msg));
        }

        /** A push: a fresh msgKey the client has no callback for, so it goes to its listeners. */
        void push(String method, ProtoChatGroup.ChatGroups groups, ProtoChatMsg.ChatMsgs msgs, ProtoChatUser.ChatUser chatUser) {
            ProtoSdkHead.SdkHead head = ProtoSdkHead.SdkHead.newBuilder().setMsgKey(UUID.randomUUID().toString())
                    .setAction("server").setMethod(method).build();
            ProtoSdkMessage.SdkMessage.Builder b = ProtoSdkMessage.SdkMessage.newBuilder().setHead(head);
            if (groups != null) b.setBodyChatGroups(groups);
            if (msgs != null) b.setBodyChatMsgs(msgs);
            if (chatUser != null) b.setBodyChatUser(chatUser);
            write(b.build());
        }

        void push(String method, Map<String, String> body) {
            ProtoSdkHead.SdkHead head = ProtoSdkHead.SdkHead.newBuilder().setMsgKey(UUID.randomUUID().toString())
                    .setAction("server").setMethod(method).build();
            write(ProtoSdkMessage.SdkMessage.newBuilder().setHead(head).putAllBody(body).build());
        }

        private void write(ProtoSdkMessage.SdkMessage message) {
            try {
                writeFrame(message.toByteArray());
            } catch (IOException e) {
                close();
            }
        }
    }
}
