/*
 * Holds one chat player's profile and relationship state as a mutable bean, and can be passed
 * between Android components as a Parcelable; nested holders wrap lists or statuses of players.
 * Identity for equals and hashCode rests only on roleId, so two instances with different nicknames
 * or levels but the same roleId count as one player in sets and maps. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them, and the framework rebuilds instances
 * through CREATOR.
 */
package io.fennemex.oversea.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class PlayerTO implements Parcelable {

    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    /**
     * onlineStatus defaults to 0, so a freshly built instance reads as OFFLINE until set.
     */
    public static final int ONLINE = 1;
    public static final int OFFLINE = 0;

    /**
     * A new instance has friendStatus 0, which equals STATUS_APPLYING rather than
     * STATUS_NOT_APPLY, so callers that mean "no application" must set -1 explicitly.
     */
    public static final int STATUS_ALREADY_APPLY = 1;
    public static final int STATUS_APPLYING = 0;
    public static final int STATUS_NOT_APPLY = -1;


    private String nickName; //玩家名
    private int level; //等级
    private int vipLevel;   //Vip等级
    private int gender; //性别
    private int onlineStatus;   //在线状态
    private int friendStatus;   //好友状态
    private String avatar;  //头像
    private String avatarFrame; // 头像框
    private String accountId;   //账号id
    /**
     * Sole key for equality and hashing; changing it on an instance already stored in a HashSet or
     * as a HashMap key leaves it filed under its old hash and unreachable by lookup.
     */
    private String roleId;  //角色id
    private String gameServerId; //服id
    private String guildId; //公会id
    private String uid;    //uuid

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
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

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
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

    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals treats two nulls as equal, so any two instances that both lack a roleId
        // compare equal, whatever their other fields hold.
        if (obj == this) {
            return true;
        } else if (obj instanceof PlayerTO) {
            PlayerTO p = (PlayerTO) obj;
            return TextUtils.equals(this.roleId, p.getRoleId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null and empty roleId both hash to 0; an empty and a null roleId are not equal under
        // TextUtils.equals but may share a hash, which the equals/hashCode contract allows.
        return TextUtils.isEmpty(roleId) ? 0 : roleId.hashCode();
    }

    /**
     * Carries only a group id; an unset instance reports 0.
     */
    public static class ReceiveResult {

        private int groupId;   //群ID

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }
    }

    /**
     * Both lists stay null until set, so a caller must check them before iterating.
     */
    public static class FriendAndBlockListResult {

        private List<PlayerTO> friendList; //好友列表

        private List<PlayerTO> blockList;

        public List<PlayerTO> getFriendList() {
            return friendList;
        }

        public void setFriendList(List<PlayerTO> friendList) {
            this.friendList = friendList;
        }

        public List<PlayerTO> getBlockList() {
            return blockList;
        }

        public void setBlockList(List<PlayerTO> blockList) {
            this.blockList = blockList;
        }
    }

    /**
     * The list is null until set, not empty.
     */
    public static class ApplyListResult {

        private List<PlayerTO> applyList; //申请列表

        public List<PlayerTO> getApplyList() {
            return applyList;
        }

        public void setApplyList(List<PlayerTO> applyList) {
            this.applyList = applyList;
        }
    }

    /**
     * This friendStatus is separate from the chatUser's own friendStatus field; setting one does
     * not update the other.
     */
    public static class UserResult {
        private PlayerTO chatUser;
        private int friendStatus;

        public PlayerTO getChatUser() {
            return chatUser;
        }

        public void setChatUser(PlayerTO chatUser) {
            this.chatUser = chatUser;
        }

        public int getFriendStatus() {
            return friendStatus;
        }

        public void setFriendStatus(int friendStatus) {
            this.friendStatus = friendStatus;
        }
    }

    /**
     * The flag is stored in the field named isBlock, written by setBlock and read by isBlock().
     */
    public static class StatusResult {
        private int friendStatus;
        private boolean isBlock;


        public int getFriendStatus() {
            return friendStatus;
        }

        public void setFriendStatus(int friendStatus) {
            this.friendStatus = friendStatus;
        }

        public boolean isBlock() {
            return isBlock;
        }

        public void setBlock(boolean block) {
            isBlock = block;
        }
    }

    /**
     * Leaves every string null and every int 0.
     */
    public PlayerTO() {
    }

    /**
     * Reads in the same order writeToParcel writes: nickName, level, gender, onlineStatus, five
     * strings, vipLevel, two strings, uid, then friendStatus last. Adding a field means putting it
     * at the same position in both methods, or every later value is read from the wrong slot.
     */
    protected PlayerTO(Parcel in) {
        nickName = in.readString();
        level = in.readInt();
        gender = in.readInt();
        onlineStatus = in.readInt();
        avatar = in.readString();
        avatarFrame = in.readString();
        accountId = in.readString();
        roleId = in.readString();
        vipLevel = in.readInt();
        gameServerId = in.readString();
        guildId = in.readString();
        uid = in.readString();
        friendStatus = in.readInt();
    }

    /**
     * Parcelable requires this public static field named CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator<PlayerTO> CREATOR = new Creator<PlayerTO>() {
        @Override
        public PlayerTO createFromParcel(Parcel in) {
            return new PlayerTO(in);
        }

        @Override
        public PlayerTO[] newArray(int size) {
            // The returned array holds only nulls; the framework fills it.
            return new PlayerTO[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change in this order must be mirrored in the Parcel constructor.
        dest.writeString(nickName);
        dest.writeInt(level);
        dest.writeInt(gender);
        dest.writeInt(onlineStatus);
        dest.writeString(avatar);
        dest.writeString(avatarFrame);
        dest.writeString(accountId);
        dest.writeString(roleId);
        dest.writeInt(vipLevel);
        dest.writeString(gameServerId);
        dest.writeString(guildId);
        dest.writeString(uid);
        dest.writeInt(friendStatus);
    }
}
