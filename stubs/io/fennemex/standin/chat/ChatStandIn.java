/*
 * Stand-in, not the game's chat server: users, groups (system: kingdom 21, guild 22 and
 * cross-server 24 channels; single chats; player groups), friends and messages, all in memory.
 * The chat SDK reaches it over HTTPS on its chat-api / chat-img hosts (ChatStandInHttp, through
 * StandInHttps) and over the chat socket (ChatStandInSocket, on the port the code names). A message
 * sent to a group is stored, acknowledged with its id and pushed to the other members' sockets.
 * Tests and the start example can play another player's side with login / say / sayPrivately /
 * sayInGroup / applyFriend.
 */
package io.fennemex.standin.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.fennemex.oversea.chatsdk.proto.v1.ProtoChatGroup;
import io.fennemex.oversea.chatsdk.proto.v1.ProtoChatMsg;
import io.fennemex.oversea.chatsdk.proto.v1.ProtoChatUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ChatStandIn {
    static final int KINGDOM = 21;
    static final int GUILD = 22;
    static final int CROSS = 24;
    static final int TYPE_SYSTEM = 1;
    static final int TYPE_SINGLE = 2;
    static final int TYPE_USER_GROUP = 3;
    static final int GROUP_LIMIT = 50;

    private static ChatStandIn instance;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Long, byte[]> files = new HashMap<>();
    private int nextUser = 1;
    private int nextGroup = 100;
    private long nextMsg = 1000;

    private ChatStandIn() {
    }

    /** Starts the HTTPS endpoints and the socket once; later calls return the same server. */
    public static synchronized ChatStandIn start() {
        if (instance == null) {
            instance = new ChatStandIn();
            ChatStandInHttp.register(instance);
            ChatStandInSocket.listen(instance);
        }
        return instance;
    }

    static final class User {
        String uid;
        String accountId;
        String roleId;
        String roleName;
        String avatar = "";
        String avatarFrame = "";
        String gameServerId;
        String gameServerName = "";
        String guildId = "";
        String crossServerId = "";
        String talkSet = "";
        int roleLevel;
        int vipLevel;
        int gender;
        final Set<String> friends = new LinkedHashSet<>();
        final Set<String> blocks = new LinkedHashSet<>();
        final Set<String> applies = new LinkedHashSet<>();
        final Map<Integer, Long> read = new HashMap<>();
        ChatStandInSocket.Conn conn;
    }

    static final class Group {
        int id;
        int type;
        int sysTypeId;
        int sysLabel;
        int styleId;
        String key;
        String name = "";
        String avatar = "";
        String avatarFrame = "";
        String ownerUid = "";
        final Set<String> members = new LinkedHashSet<>();
        final List<Msg> msgs = new ArrayList<>();
    }

    static final class Msg {
        long id;
        int type;
        int groupId;
        int status;
        long sendTime;
        String content;
        String groupNickName;
        User sender;
    }

    // ---- playing another player's side ----

    /** Logs a player in as user/login does (without a socket) and returns its uid. */
    public synchronized String login(String gameServerId, String accountId, String roleId, String roleName,
                                     String guildId, String crossServerId) {
        Map<String, String> p = new HashMap<>();
        p.put("gameServerId", gameServerId);
        p.put("accountId", accountId);
        p.put("roleId", roleId);
        p.put("roleName", roleName);
        p.put("guildId", guildId);
        p.put("crossServerId", crossServerId);
        return login(p).uid;
    }

    /** The player says text in its system channel of that type (21, 22, 24); returns the message id. */
    public synchronized long say(String uid, int sysGroupTypeId, String text) {
        User user = users.get(uid);
        return say(user, systemGroupOf(user, sysGroupTypeId), text);
    }

    /** The player says text in its single chat with the other (the group user/startC2cChat makes). */
    public synchronized long sayPrivately(String uid, String otherUid, String text) {
        User user = users.get(uid);
        return say(user, singleGroup(user, users.get(otherUid)), text);
    }

    /** The player says text in the group of that id (a group a player made, say); returns the message id. */
    public synchronized long sayInGroup(String uid, int groupId, String text) {
        return say(users.get(uid), groups.get(groupId), text);
    }

    private long say(User user, Group group, String text) {
        JsonObject content = new JsonObject();
        content.addProperty("text", text);
        return send(user, group, 1, content.toString(), user.roleName).id;
    }

    public synchronized void applyFriend(String fromUid, String toUid) {
        applyFriend(users.get(fromUid), users.get(toUid));
    }

    /** Texts stored in the player's system channel of that type, oldest first. */
    public synchronized List<String> texts(String uid, int sysGroupTypeId) {
        List<String> texts = new ArrayList<>();
        Group group = systemGroupOf(users.get(uid), sysGroupTypeId);
        if (group != null) {
            for (Msg msg : group.msgs) {
                JsonObject content = ChatStandInHttp.GSON.fromJson(msg.content, JsonObject.class);
                if (content.has("text")) texts.add(content.get("text").getAsString());
            }
        }
        return texts;
    }

    public synchronized boolean isFriend(String uid, String otherUid) {
        return users.get(uid).friends.contains(otherUid);
    }

    // ---- the server's rules ----

    User findUser(String gameServerId, String roleId) {
        for (User user : users.values()) {
            if (user.gameServerId.equals(gameServerId) && user.roleId.equals(roleId)) {
                return user;
            }
        }
        return null;
    }

    User login(Map<String, String> p) {
        User user = findUser(p.get("gameServerId"), p.get("roleId"));
        if (user == null) {
            user = new User();
            user.uid = "u" + nextUser++;
            user.gameServerId = p.get("gameServerId");
            user.roleId = p.get("roleId");
            users.put(user.uid, user);
        }
        user.accountId = p.get("accountId");
        updateProfile(user, p);
        if (p.get("gameServerName") != null) user.gameServerName = p.get("gameServerName");
        join(user, systemGroup(KINGDOM, user.gameServerId, user.gameServerName));
        String guildId = p.get("guildId");
        if (!isEmpty(guildId) && !"0".equals(guildId) && !"null".equals(guildId)) {
            joinGuild(user, guildId, p.get("guildName"), p.get("guildAvatar"), p.get("guildAvatarFrame"));
        }
        String cross = p.get("crossServerId");
        if (!isEmpty(cross)) {
            user.crossServerId = cross;
            join(user, systemGroup(CROSS, cross, "Cross " + cross));
        }
        return user;
    }

    String newToken(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.uid);
        return token;
    }

    void updateProfile(User user, Map<String, String> p) {
        if (p.get("roleName") != null) user.roleName = p.get("roleName");
        if (p.get("avatar") != null) user.avatar = p.get("avatar");
        if (p.get("avatarFrame") != null) user.avatarFrame = p.get("avatarFrame");
        user.roleLevel = toInt(p.get("roleLevel"), user.roleLevel);
        user.vipLevel = toInt(p.get("vipLevel"), user.vipLevel);
        user.gender = toInt(p.get("gender"), user.gender);
    }

    Group systemGroup(int sysTypeId, String key, String name) {
        for (Group group : groups.values()) {
            if (group.type == TYPE_SYSTEM && group.sysTypeId == sysTypeId && group.key.equals(key)) {
                return group;
            }
        }
        Group group = newGroup(TYPE_SYSTEM);
        group.sysTypeId = sysTypeId;
        group.key = key;
        group.name = isEmpty(name) ? key : name;
        group.sysLabel = sysTypeId == GUILD ? 3 : 1;
        group.styleId = sysTypeId == GUILD ? 2 : 1;
        return group;
    }

    Group systemGroupOf(User user, int sysTypeId) {
        for (Group group : groups.values()) {
            if (group.type == TYPE_SYSTEM && group.sysTypeId == sysTypeId && group.members.contains(user.uid)) {
                return group;
            }
        }
        return null;
    }

    Group newGroup(int type) {
        Group group = new Group();
        group.id = nextGroup++;
        group.type = type;
        group.key = String.valueOf(group.id);
        groups.put(group.id, group);
        return group;
    }

    void join(User user, Group group) {
        if (group.members.add(user.uid)) {
            // what was said before joining is not unread for the new member
            user.read.put(group.id, group.msgs.isEmpty() ? 0 : group.msgs.get(group.msgs.size() - 1).id);
        }
    }

    /** Moves the player into the guild's channel (out of the previous guild's one) and returns it. */
    Group joinGuild(User user, String guildId, String name, String avatar, String frame) {
        if (!isEmpty(user.guildId) && !user.guildId.equals(guildId)) {
            int left = leaveGuild(user, user.guildId);
            // the player's client drops the channel it was moved out of
            if (left != 0 && user.conn != null) {
                user.conn.push("server.group.delete", Collections.singletonMap("groupId", String.valueOf(left)));
            }
        }
        user.guildId = guildId;
        Group group = systemGroup(GUILD, guildId, name);
        if (!isEmpty(name)) group.name = name;
        if (!isEmpty(avatar)) group.avatar = avatar;
        if (!isEmpty(frame)) group.avatarFrame = frame;
        join(user, group);
        return group;
    }

    /** Returns the guild channel's id, or 0 when the player is not in that guild's channel. */
    int leaveGuild(User user, String guildId) {
        for (Group group : groups.values()) {
            if (group.type == TYPE_SYSTEM && group.sysTypeId == GUILD && group.key.equals(guildId)
                    && group.members.remove(user.uid)) {
                if (guildId.equals(user.guildId)) user.guildId = "";
                return group.id;
            }
        }
        return 0;
    }

    Group singleGroup(User a, User b) {
        for (Group group : groups.values()) {
            if (group.type == TYPE_SINGLE && group.members.contains(a.uid) && group.members.contains(b.uid)) {
                return group;
            }
        }
        Group group = newGroup(TYPE_SINGLE);
        join(a, group);
        join(b, group);
        return group;
    }

    /** Stores the message and pushes it to the other members' sockets; their blocks are honoured. */
    Msg send(User sender, Group group, int type, String content, String groupNickName) {
        Msg msg = new Msg();
        msg.id = nextMsg++;
        msg.type = type;
        msg.groupId = group.id;
        msg.sendTime = System.currentTimeMillis();
        msg.content = content;
        msg.groupNickName = isEmpty(groupNickName) ? sender.roleName : groupNickName;
        msg.sender = sender;
        group.msgs.add(msg);
        sender.read.put(group.id, msg.id);
        ProtoChatMsg.ChatMsgs push = ProtoChatMsg.ChatMsgs.newBuilder().addChatMsg(toProto(msg)).build();
        for (String uid : group.members) {
            User member = users.get(uid);
            if (member != sender && member.conn != null && !member.blocks.contains(sender.uid)) {
                member.conn.push("server.newChatMsg", null, push, null);
            }
        }
        return msg;
    }

    void applyFriend(User from, User to) {
        if (from.friends.contains(to.uid)) {
            return;
        }
        to.applies.add(from.uid);
        if (to.conn != null) {
            to.conn.push("server.newFriendApply", null, null, toProtoUser(from));
        }
    }

    /** Groups the player is in and that the socket hands out: system channels and player groups. */
    List<Group> groupsOf(User user) {
        List<Group> list = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.type != TYPE_SINGLE && group.members.contains(user.uid)) {
                list.add(group);
            }
        }
        return list;
    }

    List<Msg> unread(User user, Group group, long after) {
        List<Msg> list = new ArrayList<>();
        for (Msg msg : group.msgs) {
            if (msg.id > after && msg.sender != user && !user.blocks.contains(msg.sender.uid)) {
                list.add(msg);
            }
        }
        return list;
    }

    // ---- wire forms ----

    ProtoChatMsg.ChatMsg toProto(Msg msg) {
        User s = msg.sender;
        return ProtoChatMsg.ChatMsg.newBuilder().setId(msg.id).setMsgTypeValue(msg.type).setSendUid(s.uid)
                .setGroupId(msg.groupId).setGroupName(groups.get(msg.groupId).name).setContent(msg.content)
                .setSendTime(msg.sendTime).setSendAccountId(nz(s.accountId)).setSendNickName(nz(s.roleName))
                .setSendGenderValue(s.gender).setSendAvatar(s.avatar).setSendAvatarFrame(s.avatarFrame)
                .setSendRoleId(s.roleId).setStatus(msg.status).setSendRoleLevel(s.roleLevel)
                .setSendVipLevel(s.vipLevel).setSendGroupNickName(nz(msg.groupNickName)).build();
    }

    ProtoChatGroup.ChatGroup toProto(Group group, User viewer, List<Msg> msgs) {
        ProtoChatGroup.ChatGroup.Builder b = ProtoChatGroup.ChatGroup.newBuilder().setId(group.id)
                .setName(nameFor(group, viewer)).setGroupTypeValue(group.type).setSysGroupTypeId(group.sysTypeId)
                .setSysGroupTypeLabel(group.sysLabel).setAvatar(group.avatar).setOwnerUid(group.ownerUid)
                .setUserNumber(group.members.size()).setAvatarFrame(group.avatarFrame)
                .setSysGroupStyleId(group.styleId).setSpecialSet(1);
        if (msgs != null && !msgs.isEmpty()) {
            ProtoChatMsg.ChatMsgs.Builder list = ProtoChatMsg.ChatMsgs.newBuilder();
            for (Msg msg : msgs) {
                list.addChatMsg(toProto(msg));
            }
            b.setMsgList(list).setUnreadMsgNumber(msgs.size());
        }
        return b.build();
    }

    ProtoChatUser.ChatUser toProtoUser(User u) {
        return ProtoChatUser.ChatUser.newBuilder().setUid(u.uid).setNickName(nz(u.roleName)).setGenderValue(u.gender)
                .setAvatar(u.avatar).setAvatarFrame(u.avatarFrame).setAccountId(nz(u.accountId))
                .setRoleId(u.roleId).setRoleLevel(u.roleLevel).setVipLevel(u.vipLevel).setOnline(u.conn != null)
                .setGameServerId(u.gameServerId).setGuildId(u.guildId).build();
    }

    JsonObject toJson(Msg msg) {
        User s = msg.sender;
        JsonObject o = new JsonObject();
        o.addProperty("id", msg.id);
        o.addProperty("msgType", msg.type);
        o.addProperty("sendUid", s.uid);
        o.addProperty("groupId", msg.groupId);
        o.addProperty("groupName", groups.get(msg.groupId).name);
        o.addProperty("content", msg.content);
        o.addProperty("sendTime", msg.sendTime);
        o.addProperty("sendAccountId", s.accountId);
        o.addProperty("sendNickName", s.roleName);
        o.addProperty("sendGender", s.gender);
        o.addProperty("sendAvatar", s.avatar);
        o.addProperty("sendAvatarFrame", s.avatarFrame);
        o.addProperty("sendRoleId", s.roleId);
        o.addProperty("status", msg.status);
        o.addProperty("sendRoleLevel", s.roleLevel);
        o.addProperty("sendVipLevel", s.vipLevel);
        o.addProperty("sendGroupNickName", msg.groupNickName);
        return o;
    }

    JsonObject toJson(Group group, User viewer, List<Msg> msgs) {
        JsonObject o = new JsonObject();
        o.addProperty("id", group.id);
        o.addProperty("groupType", group.type);
        o.addProperty("name", nameFor(group, viewer));
        o.addProperty("avatar", group.avatar);
        o.addProperty("avatarFrame", group.avatarFrame);
        o.addProperty("ownerUid", group.ownerUid);
        o.addProperty("userNumber", group.members.size());
        o.addProperty("sysGroupTypeId", group.sysTypeId);
        o.addProperty("sysGroupTypeLabel", group.sysLabel);
        o.addProperty("sysGroupStyleId", group.styleId);
        o.addProperty("specialSet", 1);
        if (msgs != null) {
            JsonArray list = new JsonArray();
            for (Msg msg : msgs) {
                list.add(toJson(msg));
            }
            o.add("msgList", list);
            o.addProperty("unreadMsgNumber", msgs.size());
        }
        return o;
    }

    JsonObject toJsonUser(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("nickName", u.roleName);
        o.addProperty("gender", u.gender);
        o.addProperty("avatar", u.avatar);
        o.addProperty("avatarFrame", u.avatarFrame);
        o.addProperty("accountId", u.accountId);
        o.addProperty("roleId", u.roleId);
        o.addProperty("roleLevel", u.roleLevel);
        o.addProperty("vipLevel", u.vipLevel);
        o.addProperty("gameServerId", u.gameServerId);
        o.addProperty("guildId", u.guildId);
        o.addProperty("online", u.conn != null);
        return o;
    }

    /** The PlayerTO form of the friend calls, with the friend status seen by viewer. */
    JsonObject toJsonPlayer(User u, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("nickName", u.roleName);
        o.addProperty("level", u.roleLevel);
        o.addProperty("vipLevel", u.vipLevel);
        o.addProperty("gender", u.gender);
        o.addProperty("onlineStatus", u.conn != null ? 1 : 0);
        o.addProperty("friendStatus", friendStatus(viewer, u));
        o.addProperty("avatar", u.avatar);
        o.addProperty("avatarFrame", u.avatarFrame);
        o.addProperty("accountId", u.accountId);
        o.addProperty("roleId", u.roleId);
        o.addProperty("gameServerId", u.gameServerId);
        o.addProperty("guildId", u.guildId);
        return o;
    }

    /** 1 friends, 0 viewer applied and waits, -1 strangers. */
    int friendStatus(User viewer, User other) {
        if (viewer.friends.contains(other.uid)) return 1;
        return other.applies.contains(viewer.uid) ? 0 : -1;
    }

    /** A single chat is called after the other player. */
    private String nameFor(Group group, User viewer) {
        if (group.type == TYPE_SINGLE && viewer != null) {
            for (String uid : group.members) {
                if (!uid.equals(viewer.uid)) return nz(users.get(uid).roleName);
            }
        }
        return group.name;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static int toInt(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
