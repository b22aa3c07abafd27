/*
 * Holds one chat group and converts it between three forms: JSON through the Gson field names, a
 * local database row through the LitePal base class, and the protobuf ProtoChatGroup.ChatGroup
 * message through toProto and fromProto. Fields marked @Column(ignore = true) are not stored in
 * the table, so they come only from JSON, protobuf or setters. A second set of fields
 * (do-not-disturb, pinning, last message time, role, receiver) has no protobuf mapping and is not
 * touched by either conversion. The nested static classes are plain getter/setter holders whose
 * only link to the group is a group id or a ChatGroup reference.
 */
package io.fennemex.oversea.chat.connect.data;

import com.google.gson.annotations.SerializedName;

import io.fennemex.oversea.chat.data.ChatLitePalSupport;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chatsdk.proto.v1.ProtoChatGroup;
import io.fennemex.oversea.chatsdk.proto.v1.ProtoChatMsg;
import io.fennemex.oversea.customer.data.Proto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.annotation.Column;

public class ChatGroup extends ChatLitePalSupport implements Proto, Serializable {

    private static final long serialVersionUID = -1334623086621099218L;

    /**
     * Three separate constant sets follow, each numbered from 1, so the same number appears in
     * more than one set and a value alone does not show which set it belongs to.
     */
    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_SINGLE_CHAT = 2;
    public static final int TYPE_USER_GROUP = 3;

    public static final int TYPE_SYS_STYLE_NOT_DISTURB = 1;
    public static final int TYPE_SYS_STYLE_GUILD = 2;

    public static final int TYPE_SYSTEM_NORMAL = 1;
    public static final int TYPE_SYSTEM_LOCAL = 2;
    public static final int TYPE_SYSTEM_GUILD = 3;

    /**
     * The group id travels under the JSON key "id", not "groupId".
     */
    @SerializedName("id")
    private int groupId;

    @SerializedName("groupType")
    private int groupType;

    @SerializedName("name")
    private String name;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("ownerUid")
    private String ownerUid;

    /**
     * Not persisted locally; after a database load this stays 0 unless it is set again from JSON,
     * protobuf or the setter.
     */
    @SerializedName("userNumber")
    @Column(ignore = true)
    private int userNumber;

    /**
     * Not persisted; fromProto only replaces this list when the incoming list has entries.
     */
    @SerializedName("msgList")
    @Column(ignore = true)
    private List<ChatMsg> msgList;

    @SerializedName("unreadMsgNumber")
    @Column(ignore = true)
    private int unreadMsgNumber;

    @SerializedName("avatarFrame")
    private String avatarFrame;

    @SerializedName("chatUsers")
    @Column(ignore = true)
    private List<ChatUser> chatUsers;

    @SerializedName("sysGroupTypeId")
    private int sysGroupTypeId;

    @SerializedName("sysGroupTypeLabel")
    private int sysGroupTypeLabel;

    @SerializedName("sysGroupStyleId")
    private int sysGroupStyleId;

    @SerializedName("chatInterval")
    private int chatInterval;

    /**
     * These fields have no SerializedName and no protobuf mapping, so toProto never sends them and
     * fromProto leaves them as they were.
     */
    private boolean isNotDisturb;
    private long lastMsgTime;
    /**
     * Only this field of the group is kept off the table; lastMsgTime beside it is stored.
     */
    @Column(ignore = true)
    private ChatMsg lastMsg;
    private boolean isRecent;
    private boolean isTop;
    private long topTime;
    private String roleId;

    /**
     * Stored as an int but read through isHasAtMsg as a boolean, where only the value 1 counts as
     * true.
     */
    @SerializedName("existAtMeMsg")
    @Column(ignore = true)
    private int hasAtMsg;

    private String receiveUserId;

    /**
     * Defaults to 1 for a new instance, but fromProto always overwrites it with whatever the
     * protobuf message holds.
     */
    @SerializedName("specialSet")
    private int specialSet = 1;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * A null name reads as "", but the raw field stays null, so equals treats a null name and an
     * empty name as different.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Unlike name and avatar, this getter can return null.
     */
    public String getOwnerUid() {
        return ownerUid;
    }

    public void setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
    }

    public int getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(int userNumber) {
        this.userNumber = userNumber;
    }

    public List<ChatMsg> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<ChatMsg> msgList) {
        this.msgList = msgList;
    }

    public int getUnreadMsgNumber() {
        return unreadMsgNumber;
    }

    public void setUnreadMsgNumber(int unreadMsgNumber) {
        this.unreadMsgNumber = unreadMsgNumber;
    }

    public String getAvatarFrame() {
        return avatarFrame == null ? "" : avatarFrame;
    }

    public void setAvatarFrame(String avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    public List<ChatUser> getChatUsers() {
        return chatUsers;
    }

    public void setChatUsers(List<ChatUser> chatUsers) {
        this.chatUsers = chatUsers;
    }

    public int getSysGroupTypeId() {
        return sysGroupTypeId;
    }

    public void setSysGroupTypeId(int sysGroupTypeId) {
        this.sysGroupTypeId = sysGroupTypeId;
    }

    public int getSysGroupTypeLabel() {
        return sysGroupTypeLabel;
    }

    public void setSysGroupTypeLabel(int sysGroupTypeLabel) {
        this.sysGroupTypeLabel = sysGroupTypeLabel;
    }

    public int getSysGroupStyleId() {
        return sysGroupStyleId;
    }

    public void setSysGroupStyleId(int sysGroupStyleId) {
        this.sysGroupStyleId = sysGroupStyleId;
    }

    public int getChatInterval() {
        return chatInterval;
    }

    public void setChatInterval(int chatInterval) {
        this.chatInterval = chatInterval;
    }

    public boolean isNotDisturb() {
        return isNotDisturb;
    }

    public void setNotDisturb(boolean notDisturb) {
        isNotDisturb = notDisturb;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public ChatMsg getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(ChatMsg lastMsg) {
        this.lastMsg = lastMsg;
    }

    public boolean isRecent() {
        return isRecent;
    }

    public void setRecent(boolean recent) {
        isRecent = recent;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * Only exactly 1 gives true: 0, 2 or -1 all give false, and the setter accepts any int.
     */
    public boolean isHasAtMsg() {
        return hasAtMsg == 1;
    }

    public void setHasAtMsg(int hasAtMsg) {
        this.hasAtMsg = hasAtMsg;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    @Override
    public ProtoChatGroup.ChatGroup toProto() {
        // Protobuf Java builder setters throw NullPointerException on null strings, so each String
        // field passes through getStrVal with "" as fallback.
        ProtoChatGroup.ChatGroup.Builder builder = ProtoChatGroup.ChatGroup.newBuilder();
        builder.setId(groupId);
        builder.setName(getStrVal(name, ""));
        builder.setGroupTypeValue(groupType);
        builder.setSysGroupTypeId(sysGroupTypeId);
        builder.setSysGroupTypeLabel(sysGroupTypeLabel);
        builder.setAvatar(getStrVal(avatar, ""));
        builder.setOwnerUid(getStrVal(ownerUid, ""));
        builder.setUserNumber(userNumber);
        // The message list is set only when there is at least one message; a null or empty list
        // leaves the protobuf field unset, and each entry is converted by its own toProto.
        if (msgList != null && msgList.size() > 0) {
            ProtoChatMsg.ChatMsgs.Builder msgsBuilder = ProtoChatMsg.ChatMsgs.newBuilder();
            for (ChatMsg chatMsg : msgList) {
                msgsBuilder.addChatMsg(chatMsg.toProto());
            }
            builder.setMsgList(msgsBuilder.build());
        }
        builder.setUnreadMsgNumber(unreadMsgNumber);
        builder.setAvatarFrame(getStrVal(avatarFrame, ""));
        builder.setSysGroupStyleId(sysGroupStyleId);
        builder.setChatInterval(chatInterval);
        // The int is passed through unchanged, so a value other than 0 or 1 is sent as is.
        builder.setExistAtMeMsg(hasAtMsg);
        builder.setSpecialSet(specialSet);
        return builder.build();
    }

    @Override
    public void fromProto(Object obj) {
        // Any argument that is not a ProtoChatGroup.ChatGroup makes this cast throw
        // ClassCastException.
        ProtoChatGroup.ChatGroup proto = (ProtoChatGroup.ChatGroup) obj;
        this.groupId = proto.getId();
        this.name = proto.getName();
        this.groupType = proto.getGroupTypeValue();
        this.sysGroupTypeId = proto.getSysGroupTypeId();
        this.avatar = proto.getAvatar();
        this.ownerUid = proto.getOwnerUid();
        this.userNumber = proto.getUserNumber();
        this.sysGroupTypeLabel = proto.getSysGroupTypeLabel();
        // If the incoming list is empty, the old msgList is kept: a group holding 3 cached
        // messages that reads a message with no messages still holds those 3.
        ProtoChatMsg.ChatMsgs chatMsgs = proto.getMsgList();
        if (chatMsgs != null && chatMsgs.getChatMsgList() != null && chatMsgs.getChatMsgList().size() > 0) {
            List<ProtoChatMsg.ChatMsg> msgList1 = chatMsgs.getChatMsgList();
            if (msgList1 != null && !msgList1.isEmpty()) {
                List<ChatMsg> lst = new ArrayList<>();
                for (ProtoChatMsg.ChatMsg chatMsg : msgList1) {
                    ChatMsg data = new ChatMsg();
                    data.fromProto(chatMsg);
                    lst.add(data);
                }
                this.msgList = lst;
            }
        }
        this.unreadMsgNumber = proto.getUnreadMsgNumber();
        this.avatarFrame = proto.getAvatarFrame();
        this.chatInterval = proto.getChatInterval();
        this.sysGroupStyleId = proto.getSysGroupStyleId();
        this.hasAtMsg = proto.getExistAtMeMsg();
        this.specialSet = proto.getSpecialSet();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ChatGroup that = (ChatGroup) o;
        return groupId == that.groupId &&
                isNotDisturb == that.isNotDisturb &&
                lastMsgTime == that.lastMsgTime &&
                isTop == that.isTop &&
                hasAtMsg == that.hasAtMsg &&
                unreadMsgNumber == that.unreadMsgNumber &&
                ChatUtil.objEquals(name, that.name) &&
                ChatUtil.objEquals(avatar, that.avatar) &&
                ChatUtil.objEquals(avatarFrame, that.avatarFrame) &&
                ChatUtil.objEquals(ownerUid, that.ownerUid);
    }

    @Override
    public int hashCode() {
        return ChatUtil.hash(groupId, name, avatar, avatarFrame, ownerUid, isNotDisturb, lastMsgTime, isTop, hasAtMsg, unreadMsgNumber);
    }

    public int getSpecialSet() {
        return specialSet;
    }

    public void setSpecialSet(int specialSet) {
        this.specialSet = specialSet;
    }

    /**
     * Returns the fallback only for null; an empty string is returned unchanged.
     */
    private String getStrVal(String strVal, String value) {
        return strVal == null ? value : strVal;
    }

    /**
     * The group id, name and avatar of a newly created group; exceedLimitUids is one String and is
     * not parsed here.
     */
    public static class CreateGroupResult {
        private int groupId;
        private String groupName;
        private String exceedLimitUids;
        private long noticeMsgId;
        private String avatar;

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getExceedLimitUids() {
            return exceedLimitUids;
        }

        public void setExceedLimitUids(String exceedLimitUids) {
            this.exceedLimitUids = exceedLimitUids;
        }

        public long getNoticeMsgId() {
            return noticeMsgId;
        }

        public void setNoticeMsgId(long noticeMsgId) {
            this.noticeMsgId = noticeMsgId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * Pairs a group id with the other user's id.
     */
    public static class StartChatResult {
        private int groupId;
        private String otherUserId;

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public String getOtherUserId() {
            return otherUserId;
        }

        public void setOtherUserId(String otherUserId) {
            this.otherUserId = otherUserId;
        }
    }

    /**
     * Same notice id, avatar and exceedLimitUids fields as the creation result, but without a
     * group id or name.
     */
    public static class AddToGroupResult {
        private String exceedLimitUids;
        private long noticeMsgId;
        private String avatar;

        public String getExceedLimitUids() {
            return exceedLimitUids;
        }

        public void setExceedLimitUids(String exceedLimitUids) {
            this.exceedLimitUids = exceedLimitUids;
        }

        public long getNoticeMsgId() {
            return noticeMsgId;
        }

        public void setNoticeMsgId(long noticeMsgId) {
            this.noticeMsgId = noticeMsgId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    public static class KickFromGroupResult {
        private long noticeMsgId;
        private String avatar;

        public long getNoticeMsgId() {
            return noticeMsgId;
        }

        public void setNoticeMsgId(long noticeMsgId) {
            this.noticeMsgId = noticeMsgId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * Carries the user list beside the group rather than inside ChatGroup.chatUsers; nothing here
     * copies one into the other.
     */
    public static class GetGroupDetailResult {
        private ChatGroup chatGroup;
        private List<ChatUser> chatUsers;

        public ChatGroup getChatGroup() {
            return chatGroup;
        }

        public void setChatGroup(ChatGroup chatGroup) {
            this.chatGroup = chatGroup;
        }

        public List<ChatUser> getChatUsers() {
            return chatUsers;
        }

        public void setChatUsers(List<ChatUser> chatUsers) {
            this.chatUsers = chatUsers;
        }
    }

    /**
     * Holds only the id of the group that was left.
     */
    public static class LeaveGuildResult {
        private int groupId;

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }
    }

    /**
     * Wraps a full ChatGroup, which may be null if never set.
     */
    public static class JoinGuildResult {
        private ChatGroup chatGroup;

        public ChatGroup getChatGroup() {
            return chatGroup;
        }

        public void setChatGroup(ChatGroup chatGroup) {
            this.chatGroup = chatGroup;
        }
    }

}
