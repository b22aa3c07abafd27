/*
 * Holds one chat user's profile as a LitePal table row, a Gson-mapped object and the protobuf
 * ProtoChatUser.ChatUser message. toProto and fromProto copy the twelve profile fields to and from
 * the message, and toPlayer and fromPlayer copy the same twelve to and from PlayerTO. The type,
 * selected and hasInGroup fields and the group nickname pair take part in none of these
 * conversions; they change only through their setters or the constructor. Rows are written through
 * ChatLitePalSupport, so they go to whichever database DbHelper has open.
 */
package io.fennemex.oversea.chat.connect.data;

import com.google.gson.annotations.SerializedName;

import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.chat.data.ChatLitePalSupport;
import io.fennemex.oversea.chatsdk.proto.v1.ProtoChatUser;
import io.fennemex.oversea.customer.data.Proto;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;

public class ChatUser extends ChatLitePalSupport implements Proto, Serializable {

    private static final long serialVersionUID = 6620495849662392074L;

    /**
     * Each JSON key equals its field name, so renaming a field also renames its Gson key unless
     * the annotation is changed too.
     */
    @SerializedName("uid")
    private String uid;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("gender")
    private int gender;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("avatarFrame")
    private String avatarFrame;
    @SerializedName("accountId")
    private String accountId;
    @SerializedName("roleId")
    private String roleId;
    @SerializedName("roleLevel")
    private Integer roleLevel;
    @SerializedName("vipLevel")
    private Integer vipLevel;
    @SerializedName("gameServerId")
    private String gameServerId;
    @SerializedName("guildId")
    private String guildId;
    /**
     * Starts false, so a user built without online data, as ChatUserUpdateHelper builds one, reads
     * as offline in toProto and toPlayer.
     */
    @SerializedName("online")
    private boolean online = false;

    /**
     * Fields marked ignore get no table column: type, selected and hasInGroup live only in memory
     * and come back as 0 or false on rows loaded from the database.
     */
    @Column(ignore = true)
    private int type;
    @Column(ignore = true)
    private boolean selected;
    @Column(ignore = true)
    private boolean hasInGroup;

    /**
     * Has no ignore flag, so it is stored per row; ChatUserUpdateHelper keeps one row per user and
     * group, keyed also by groupIdOfGroupNickName.
     */
    private String groupNickName;

    // group id that groupNickName belongs to
    private String groupIdOfGroupNickName;

    public ChatUser() {
    }

    /**
     * Sets only the in-memory type; every profile field stays null, 0 or false.
     */
    public ChatUser(int type) {
        this.type = type;
    }

    @Override
    public ProtoChatUser.ChatUser toProto() {
        ProtoChatUser.ChatUser.Builder builder = ProtoChatUser.ChatUser.newBuilder();
        builder.setUid(getStrVal(uid, ""));
        builder.setNickName(getStrVal(nickName, ""));
        builder.setGenderValue(gender);
        builder.setAvatar(getStrVal(avatar, ""));
        builder.setAvatarFrame(getStrVal(avatarFrame, ""));
        builder.setAccountId(getStrVal(accountId, ""));
        builder.setRoleId(getStrVal(roleId, ""));
        builder.setRoleLevel(roleLevel);
        builder.setVipLevel(vipLevel);
        builder.setOnline(online);
        builder.setGameServerId(getStrVal(gameServerId, ""));
        builder.setGuildId(getStrVal(guildId, ""));

        return builder.build();
    }

    @Override
    public void fromProto(Object object) {
        ProtoChatUser.ChatUser chatUser = (ProtoChatUser.ChatUser) object;
        uid = chatUser.getUid();
        nickName = chatUser.getNickName();
        gender = chatUser.getGenderValue();
        avatar = chatUser.getAvatar();
        avatarFrame = chatUser.getAvatarFrame();
        accountId = chatUser.getAccountId();
        roleId = chatUser.getRoleId();
        roleLevel = chatUser.getRoleLevel();
        vipLevel = chatUser.getVipLevel();
        online = chatUser.getOnline();
        gameServerId = chatUser.getGameServerId();
        guildId = chatUser.getGuildId();
    }

    // ====== getter setter ===
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarFrame() {
        return avatarFrame;
    }

    public void setAvatarFrame(String avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public Integer getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(Integer roleLevel) {
        this.roleLevel = roleLevel;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getGuildId() {
        return guildId;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Copies the twelve profile fields into a new PlayerTO; type, selection and group nickname are
     * not carried over.
     */
    public static PlayerTO toPlayer(ChatUser user) {
        PlayerTO playerTO = new PlayerTO();
        playerTO.setUid(user.getUid());
        playerTO.setRoleId(user.getRoleId());
        playerTO.setAccountId(user.getAccountId());
        playerTO.setNickName(user.getNickName());
        playerTO.setGender(user.getGender());
        playerTO.setAvatar(user.getAvatar());
        playerTO.setAvatarFrame(user.getAvatarFrame());
        playerTO.setLevel(user.getRoleLevel());
        playerTO.setVipLevel(user.getVipLevel());
        // Online gives status 1, offline gives 0.
        playerTO.setOnlineStatus(user.online ? 1 : 0);
        playerTO.setGameServerId(user.getGameServerId());
        playerTO.setGuildId(user.getGuildId());
        return playerTO;
    }


    /**
     * Builds a new user whose type stays 0 and whose group nickname fields stay null.
     */
    public static ChatUser fromPlayer(PlayerTO playerTO) {
        ChatUser user = new ChatUser();
        user.setUid(playerTO.getUid());
        user.setRoleId(playerTO.getRoleId());
        user.setAccountId(playerTO.getAccountId());
        user.setNickName(playerTO.getNickName());
        user.setGender(playerTO.getGender());
        user.setAvatar(playerTO.getAvatar());
        user.setAvatarFrame(playerTO.getAvatarFrame());
        user.setRoleLevel(playerTO.getLevel());
        user.setVipLevel(playerTO.getVipLevel());
        // Only status 1 counts as online; any other value, for example 2 or -1, gives false, so a
        // round trip through toPlayer keeps just 0 and 1 intact.
        user.setOnline(playerTO.getOnlineStatus() == 1);
        user.setGameServerId(playerTO.getGameServerId());
        user.setGuildId(playerTO.getGuildId());
        return user;
    }

    public void setHasInGroup(boolean hasInGroup) {
        this.hasInGroup = hasInGroup;
    }

    public boolean getHasInGroup() {
        return hasInGroup;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public String getGroupIdOfGroupNickName() {
        return groupIdOfGroupNickName;
    }

    public void setGroupIdOfGroupNickName(String groupIdOfGroupNickName) {
        this.groupIdOfGroupNickName = groupIdOfGroupNickName;
    }

    /**
     * Returns defaultValue only when str is null; an empty string passes through unchanged.
     */
    private String getStrVal(String str, String defaultValue) {
        return str == null ? defaultValue : str;
    }

    /**
     * Holds a list of users with a getter and setter and nothing else; the list is null until set.
     */
    public static class ChatUserResult {
        private List<ChatUser> chatUsers;

        public List<ChatUser> getChatUsers() {
            return chatUsers;
        }

        public void setChatUsers(List<ChatUser> chatUsers) {
            this.chatUsers = chatUsers;
        }
    }
}
