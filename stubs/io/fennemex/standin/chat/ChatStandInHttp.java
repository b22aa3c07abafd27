/*
 * Stand-in, not the game's chat server: its HTTPS side, on the code's chat-api*.example and
 * chat-img*.example hosts through StandInHttps. API calls are POSTs whose one form field "data" is
 * FennemexCodecUtil.encrypt(3, "k=v&..."), file/upload as multipart with that field and the file;
 * the "sign" parameter must equal signParam(3, the common values in the client's order, then the
 * call's signed values, each cut at 100 characters). Replies are encrypt(3, {code,msg,localMsg,data}).
 * chat-img serves uploaded files (/f/<msgId>) and resource packs (/res/<name>, zipped from the
 * folder <name>/ under -Dstandin.chat.packs, offered at login only when that folder exists).
 */
package io.fennemex.standin.chat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import io.fennemex.oversea.security.FennemexCodecUtil;
import io.fennemex.standin.StandInForm;
import io.fennemex.standin.StandInForm.Failure;
import io.fennemex.standin.StandInHttps;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ChatStandInHttp implements HttpHandler {
    static final Gson GSON = new Gson();
    private static final String[] COMMON = {"gameId", "cid", "gameVcode", "sdkVcode", "ss", "pf",
            "device", "osName", "osVersion", "udid", "local", "emu", "gameLanguage"};
    private static final Map<String, String[]> SIGNED = new HashMap<>();
    private static final String IMG = "https://chat-img.example/";
    private static final int PAGE = 15;

    static {
        String[][] table = {
                {"user/login", "accountId", "gameServerId", "guildId", "roleId", "roleLevel", "vipLevel", "crossServerId"},
                {"msg/getOffline", "token", "sgMsgId"}, {"msg/getHistory", "token", "groupId", "lastMsgId"},
                {"user/logout", "token"}, {"file/upload", "token", "type", "msgkey", "groupId", "timeSeconds"},
                {"user/getGroupUsers", "token", "groupId"}, {"user/talkSet", "token", "setInfo"},
                {"user/getFriendApplyList", "token"}, {"user/getFriendAndBlockList", "token"},
                {"user/getFriendStatus", "token", "friendUid"}, {"user/getUserByRoleId", "token", "roleId"},
                {"user/getUserById", "token", "userId"}, {"user/applyFriend", "token", "applyUid"},
                {"user/receiveFriend", "token", "applyUid"}, {"user/rejectFriend", "token", "applyUid"},
                {"user/deleteFriend", "token", "friendUid"}, {"user/updateBlockInfo", "token", "blockUid", "isBlock"},
                {"user/getBlockStatus", "token", "uid"}, {"user/atMeRemindRead", "token", "groupId"},
                {"user/joinGuild", "token", "guildId"}, {"user/leaveGuild", "token", "guildId"},
                {"user/leaveGroup", "token", "groupId"}, {"user/kickFromGroup", "token", "groupId", "userIds"},
                {"user/addToGroup", "token", "groupId"}, {"user/userInfoChange", "token", "roleId"},
                {"user/startC2cChat", "token", "uid", "accountId"}, {"user/addGroup", "token"},
                {"user/viewGroupDetail", "token", "groupId"}, {"user/updateGroup", "token", "groupId"},
                {"chat/translateTxt", "token", "msgId"}, {"chat/accusation", "token", "msgId"},
                {"chat/rollback", "token", "groupId", "msgId"},
        };
        for (String[] row : table) {
            SIGNED.put(row[0], Arrays.copyOfRange(row, 1, row.length));
        }
    }

    private final ChatStandIn server;

    private ChatStandInHttp(ChatStandIn server) {
        this.server = server;
    }

    static void register(ChatStandIn server) {
        ChatStandInHttp handler = new ChatStandInHttp(server);
        List<String> hosts = new ArrayList<>(Arrays.asList("chat-api.example", "chat-img.example"));
        for (int i = 1; i <= 5; i++) {
            hosts.add("chat-api-proxy" + i + ".example");
            hosts.add("chat-img-proxy" + i + ".example");
        }
        StandInHttps.register(handler, hosts.toArray(new String[0]));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String host = exchange.getRequestHeaders().getFirst("Host");
        try {
            if (host.startsWith("chat-img")) {
                serveFile(exchange, path);
            } else if ("connectMonitor".equals(path)) {
                StandInForm.send(exchange, 200, null, "EVERYTHING_IS_OK".getBytes(StandardCharsets.UTF_8));
            } else {
                api(exchange, path);
            }
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String path) throws IOException {
        StandInForm form = StandInForm.read(exchange);
        byte[] file = null;
        for (StandInForm.Upload upload : form.uploads) {
            if ("file".equals(upload.field)) file = upload.bytes;
        }
        JsonObject reply = new JsonObject();
        try {
            String data = form.fields.get("data");
            if (data == null) throw new Failure(400, "no data");
            Map<String, String> p = StandInForm.decode(FennemexCodecUtil.decrypt(3, data));
            checkSign(path, p);
            JsonElement result;
            synchronized (server) {
                result = call(path, p, file);
            }
            reply.addProperty("code", 200);
            reply.addProperty("msg", "ok");
            reply.addProperty("localMsg", "");
            reply.add("data", result == null ? new JsonObject() : result);
        } catch (Failure f) {
            f.answer(reply);
        } catch (IllegalArgumentException e) {
            new Failure(400, "bad request").answer(reply);
        }
        byte[] out = FennemexCodecUtil.encrypt(3, reply.toString()).getBytes(StandardCharsets.UTF_8);
        StandInForm.send(exchange, 200, null, out);
    }

    private static void checkSign(String path, Map<String, String> p) {
        String[] keys = SIGNED.get(path);
        if (keys == null) throw new Failure(404, "no such call: " + path);
        if (!StandInForm.signed(3, COMMON, keys, p)) throw new Failure(403, "bad sign");
    }

    private JsonElement call(String path, Map<String, String> p, byte[] file) {
        if ("user/login".equals(path)) return login(p);
        String uid = server.tokens.get(p.get("token"));
        if (uid == null) throw new Failure(401, "token invalid");
        ChatStandIn.User me = server.users.get(uid);
        JsonObject data = new JsonObject();
        switch (path) {
            case "user/logout":
                server.tokens.remove(p.get("token"));
                return null;
            case "msg/getOffline": {
                Map<Integer, Long> read = new HashMap<>(me.read);
                for (String item : p.get("sgMsgId").split(";")) {
                    String[] f = item.split(",");
                    if (f.length >= 3) read.put(ChatStandIn.toInt(f[0], 0), Long.parseLong(f[2]));
                }
                JsonArray list = new JsonArray();
                for (ChatStandIn.Group group : server.groups.values()) {
                    if (!group.members.contains(me.uid)) continue;
                    Long after = read.get(group.id);
                    List<ChatStandIn.Msg> msgs = server.unread(me, group, after == null ? 0 : after);
                    if (!msgs.isEmpty()) list.add(server.toJson(group, me, msgs));
                }
                data.add("chatGroups", list);
                return data;
            }
            case "msg/getHistory": {
                ChatStandIn.Group group = memberGroup(me, p.get("groupId"));
                long before = p.containsKey("lastMsgId") ? Long.parseLong(p.get("lastMsgId")) : Long.MAX_VALUE;
                List<ChatStandIn.Msg> older = new ArrayList<>();
                for (ChatStandIn.Msg msg : group.msgs) {
                    if (msg.id < before && !me.blocks.contains(msg.sender.uid)) older.add(msg);
                }
                JsonArray list = new JsonArray();
                for (ChatStandIn.Msg msg : older.subList(Math.max(0, older.size() - PAGE), older.size())) {
                    list.add(server.toJson(msg));
                }
                data.add("chatMsgs", list);
                return data;
            }
            case "file/upload": {
                ChatStandIn.Group group = memberGroup(me, p.get("groupId"));
                if (file == null) throw new Failure(400, "no file");
                int type = ChatStandIn.toInt(p.get("type"), 0);
                if (type != 5 && type != 2) throw new Failure(400, "bad type");
                JsonObject content = new JsonObject();
                content.addProperty("size", file.length);
                content.addProperty("timeSeconds", p.get("timeSeconds"));
                content.addProperty("width", ChatStandIn.toInt(p.get("width"), 0));
                content.addProperty("height", ChatStandIn.toInt(p.get("height"), 0));
                long fileId = server.files.size() + 1;
                server.files.put(fileId, file);
                content.addProperty("downUrl", IMG + "f/" + fileId);
                ChatStandIn.Msg msg = server.send(me, group, type, content.toString(), p.get("nickName"));
                data.addProperty("msgId", msg.id);
                data.addProperty("content", msg.content);
                data.addProperty("sendTime", msg.sendTime);
                return data;
            }
            case "user/talkSet":
                me.talkSet = p.get("setInfo");
                return null;
            case "user/atMeRemindRead":
                return null;
            case "user/getGroupUsers":
                data.add("chatUsers", users(memberGroup(me, p.get("groupId"))));
                return data;
            case "user/viewGroupDetail": {
                ChatStandIn.Group group = memberGroup(me, p.get("groupId"));
                data.add("chatGroup", server.toJson(group, me, null));
                data.add("chatUsers", users(group));
                return data;
            }
            case "user/joinGuild": {
                String guildId = p.get("guildId");
                if (ChatStandIn.isEmpty(guildId)) throw new Failure(400, "no guild");
                ChatStandIn.Group group = server.joinGuild(me, guildId, p.get("guildName"), p.get("guildAvatar"),
                        p.get("guildAvatarFrame"));
                data.add("chatGroup", server.toJson(group, me, null));
                return data;
            }
            case "user/leaveGuild": {
                int groupId = server.leaveGuild(me, p.get("guildId"));
                if (groupId == 0) throw new Failure(412, "not in this guild");
                data.addProperty("groupId", groupId);
                return data;
            }
            case "user/leaveGroup": {
                ChatStandIn.Group group = memberGroup(me, p.get("groupId"));
                if (group.type != ChatStandIn.TYPE_USER_GROUP) throw new Failure(400, "not a player group");
                group.members.remove(me.uid);
                if (me.uid.equals(group.ownerUid) && !group.members.isEmpty()) {
                    group.ownerUid = group.members.iterator().next();
                }
                return null;
            }
            case "user/addGroup": {
                ChatStandIn.Group group = server.newGroup(ChatStandIn.TYPE_USER_GROUP);
                group.ownerUid = me.uid;
                server.join(me, group);
                List<String> added = new ArrayList<>();
                String exceed = addMembers(group, p.get("chatUsers"), added);
                StringBuilder name = new StringBuilder();
                for (String member : group.members) {
                    if (name.length() > 0) name.append(",");
                    name.append(server.users.get(member).roleName);
                }
                group.name = name.toString();
                data.addProperty("groupId", group.id);
                data.addProperty("groupName", group.name);
                data.addProperty("exceedLimitUids", exceed);
                data.addProperty("noticeMsgId", server.send(me, group, 10, notice("userJoinGroup", added), null).id);
                data.addProperty("avatar", group.avatar);
                return data;
            }
            case "user/addToGroup": {
                ChatStandIn.Group group = memberGroup(me, p.get("groupId"));
                if (group.type != ChatStandIn.TYPE_USER_GROUP) throw new Failure(400, "not a player group");
                List<String> added = new ArrayList<>();
                data.addProperty("exceedLimitUids", addMembers(group, p.get("chatUsers"), added));
                data.addProperty("noticeMsgId", server.send(me, group, 10, notice("userJoinGroup", added), null).id);
                data.addProperty("avatar", group.avatar);
                return data;
            }
            case "user/kickFromGroup": {
                ChatStandIn.Group group = memberGroup(me, p.get("groupId"));
                if (!me.uid.equals(group.ownerUid)) throw new Failure(403, "only the owner kicks");
                List<String> kicked = new ArrayList<>();
                for (String out : p.get("userIds").split(",")) {
                    if (!out.equals(me.uid) && group.members.remove(out)) kicked.add(out);
                }
                data.addProperty("noticeMsgId", server.send(me, group, 10, notice("userLeaveGroup", kicked), null).id);
                data.addProperty("avatar", group.avatar);
                return data;
            }
            case "user/updateGroup": {
                ChatStandIn.Group group = memberGroup(me, p.get("groupId"));
                if (group.type == ChatStandIn.TYPE_SINGLE) throw new Failure(400, "single chats have no name");
                if (!ChatStandIn.isEmpty(p.get("name"))) group.name = p.get("name");
                if (p.containsKey("avatar")) group.avatar = p.get("avatar");
                if (p.containsKey("avatarFrame")) group.avatarFrame = p.get("avatarFrame");
                Map<String, String> body = new HashMap<>();
                body.put("groupId", String.valueOf(group.id));
                body.put("groupName", group.name);
                for (String member : group.members) {
                    ChatStandIn.User u = server.users.get(member);
                    if (u != me && u.conn != null) u.conn.push("server.newGroupName", body);
                }
                return null;
            }
            case "user/userInfoChange":
                if (!me.roleId.equals(p.get("roleId"))) throw new Failure(400, "another role");
                server.updateProfile(me, p);
                return null;
            case "user/startC2cChat": {
                ChatStandIn.User other = server.users.get(p.get("uid"));
                if (other == null && p.get("gameServerId") != null && p.get("roleId") != null) {
                    other = server.findUser(p.get("gameServerId"), p.get("roleId"));
                    if (other == null) {
                        // a role that never opened chat: known from what the game says about it
                        other = server.login(p);
                    }
                }
                if (other == null || other == me) throw new Failure(400, "no such player");
                data.addProperty("groupId", server.singleGroup(me, other).id);
                data.addProperty("otherUserId", other.uid);
                return data;
            }
            case "user/getFriendApplyList": {
                JsonArray list = new JsonArray();
                for (String applicant : me.applies) {
                    list.add(server.toJsonPlayer(server.users.get(applicant), me));
                }
                data.add("applyList", list);
                return data;
            }
            case "user/getFriendAndBlockList": {
                JsonArray friends = new JsonArray();
                for (String friend : me.friends) friends.add(server.toJsonPlayer(server.users.get(friend), me));
                JsonArray blocks = new JsonArray();
                for (String block : me.blocks) blocks.add(server.toJsonPlayer(server.users.get(block), me));
                data.add("friendList", friends);
                data.add("blockList", blocks);
                return data;
            }
            case "user/getFriendStatus":
            case "user/getBlockStatus": {
                ChatStandIn.User other = user(p.containsKey("friendUid") ? p.get("friendUid") : p.get("uid"));
                data.addProperty("friendStatus", server.friendStatus(me, other));
                data.addProperty("isBlock", me.blocks.contains(other.uid));
                return data;
            }
            case "user/getUserByRoleId":
            case "user/getUserById": {
                ChatStandIn.User other = null;
                if (p.containsKey("userId")) {
                    other = server.users.get(p.get("userId"));
                } else {
                    // a role id is looked up on the player's own game server first
                    other = server.findUser(me.gameServerId, p.get("roleId"));
                    for (ChatStandIn.User u : server.users.values()) {
                        if (other == null && u.roleId.equals(p.get("roleId"))) other = u;
                    }
                }
                if (other == null) throw new Failure(404, "no such player");
                data.add("chatUser", server.toJsonPlayer(other, me));
                data.addProperty("friendStatus", server.friendStatus(me, other));
                return data;
            }
            case "user/applyFriend": {
                ChatStandIn.User other = user(p.get("applyUid"));
                if (other == me) throw new Failure(400, "cannot befriend oneself");
                server.applyFriend(me, other);
                return null;
            }
            case "user/receiveFriend": {
                ChatStandIn.User other = user(p.get("applyUid"));
                if (!me.applies.remove(other.uid)) throw new Failure(400, "no such application");
                me.friends.add(other.uid);
                other.friends.add(me.uid);
                other.applies.remove(me.uid);
                data.addProperty("groupId", server.singleGroup(me, other).id);
                return data;
            }
            case "user/rejectFriend":
                if (!me.applies.remove(user(p.get("applyUid")).uid)) throw new Failure(400, "no such application");
                return null;
            case "user/deleteFriend": {
                ChatStandIn.User other = user(p.get("friendUid"));
                me.friends.remove(other.uid);
                other.friends.remove(me.uid);
                return null;
            }
            case "user/updateBlockInfo": {
                ChatStandIn.User other = user(p.get("blockUid"));
                if (Boolean.parseBoolean(p.get("isBlock"))) {
                    me.blocks.add(other.uid);
                } else {
                    me.blocks.remove(other.uid);
                }
                return null;
            }
            case "chat/translateTxt":
                // no translation service here: the text comes back marked with the target language
                data.addProperty("result", "[" + p.get("gameLanguage") + "] " + ChatStandIn.nz(p.get("text")));
                return data;
            case "chat/accusation":
                findMsg(me, Long.parseLong(p.get("msgId"))).status = 3;
                return null;
            case "chat/rollback": {
                ChatStandIn.Group group = memberGroup(me, p.get("groupId"));
                ChatStandIn.Msg msg = findMsg(me, Long.parseLong(p.get("msgId")));
                if (msg.sender != me || msg.groupId != group.id) throw new Failure(403, "only the sender withdraws");
                group.msgs.remove(msg);
                JsonObject notice = new JsonObject();
                notice.addProperty("action", "rollbackMsg");
                notice.addProperty("msgId", msg.id);
                data.addProperty("noticeMsgId", server.send(me, group, 10, notice.toString(), null).id);
                return data;
            }
            default:
                throw new Failure(404, "no such call: " + path);
        }
    }

    private JsonElement login(Map<String, String> p) {
        for (String key : new String[]{"accountId", "gameServerId", "roleId"}) {
            if (ChatStandIn.isEmpty(p.get(key))) throw new Failure(400, key + " is missing");
        }
        ChatStandIn.User me = server.login(p);
        JsonObject data = new JsonObject();
        data.addProperty("userId", me.uid);
        data.addProperty("token", server.newToken(me));
        data.add("chatFunctionLimitList", new JsonArray());
        data.add("specialMsgList", new JsonArray());
        data.add("localConfigs", new JsonArray());
        data.addProperty("isForbidTalk", false);
        data.addProperty("showMsgSet", "");
        data.addProperty("talkSet", me.talkSet);
        File res = pack("dgchat_server_res_240.zip");
        if (res != null) {
            JsonObject resource = new JsonObject();
            resource.addProperty("fileUrl", IMG + "res/" + res.getName());
            resource.addProperty("vcode", String.valueOf(version(res)));
            resource.addProperty("fileSize", zip(res).length);
            data.add("clientResource", resource);
        }
        File emoji = pack("dgchat_server_emoji.zip");
        if (emoji != null) {
            data.addProperty("emojiZipDownloadUrl", IMG + "res/" + emoji.getName() + "?v=" + version(emoji));
        }
        return data;
    }

    private JsonArray users(ChatStandIn.Group group) {
        JsonArray list = new JsonArray();
        for (String uid : group.members) list.add(server.toJsonUser(server.users.get(uid)));
        return list;
    }

    private String addMembers(ChatStandIn.Group group, String chatUsers, List<String> added) {
        List<String> exceed = new ArrayList<>();
        for (JsonElement e : GSON.fromJson(chatUsers, JsonArray.class)) {
            ChatStandIn.User u = server.users.get(e.getAsJsonObject().get("uid").getAsString());
            if (u == null) continue;
            if (group.members.size() >= ChatStandIn.GROUP_LIMIT) {
                exceed.add(u.uid);
            } else {
                server.join(u, group);
                added.add(u.uid);
            }
        }
        return String.join(",", exceed);
    }

    private String notice(String action, List<String> uids) {
        JsonObject notice = new JsonObject();
        notice.addProperty("action", action);
        notice.addProperty("userIds", String.join(",", uids));
        JsonArray nickNames = new JsonArray();
        for (String uid : uids) {
            nickNames.add(server.users.get(uid).roleName);
        }
        notice.add("nickNames", nickNames);
        return notice.toString();
    }

    private ChatStandIn.Group memberGroup(ChatStandIn.User me, String groupId) {
        ChatStandIn.Group group = server.groups.get(ChatStandIn.toInt(groupId, 0));
        if (group == null || !group.members.contains(me.uid)) throw new Failure(412, "not a member of the group");
        return group;
    }

    private ChatStandIn.User user(String uid) {
        ChatStandIn.User user = uid == null ? null : server.users.get(uid);
        if (user == null) throw new Failure(404, "no such player");
        return user;
    }

    private ChatStandIn.Msg findMsg(ChatStandIn.User me, long msgId) {
        for (ChatStandIn.Group group : server.groups.values()) {
            if (!group.members.contains(me.uid)) continue;
            for (ChatStandIn.Msg msg : group.msgs) {
                if (msg.id == msgId) return msg;
            }
        }
        throw new Failure(404, "no such message");
    }

    // ---- files and packs ----

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] body = null;
        if (path.startsWith("f/")) {
            synchronized (server) {
                body = server.files.get((long) ChatStandIn.toInt(path.substring(2), 0));
            }
        } else if (path.startsWith("res/")) {
            File folder = pack(path.substring(4));
            body = folder == null ? null : zip(folder);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            StandInForm.send(exchange, 200, null, body);
        }
    }

    private static File pack(String name) {
        String root = System.getProperty("standin.chat.packs");
        File folder = root == null ? null : new File(root, name);
        return folder != null && folder.isDirectory() ? folder : null;
    }

    private static long version(File folder) {
        return Arrays.hashCode(zip(folder)) & 0xffffffffL;
    }

    private static byte[] zip(File folder) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addToZip(zip, folder, "");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) return;
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                addToZip(zip, child, prefix + child.getName() + "/");
            } else {
                ZipEntry entry = new ZipEntry(prefix + child.getName());
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(child.toPath()));
                zip.closeEntry();
            }
        }
    }
}
