/*
 * Describes the parsed JSON body of a chat message as one flat object that covers every kind of
 * message: text with mentioned users, files and voice, images, custom messages and system notices.
 * Only the fields a given kind uses are filled and the rest stay null, which is why sizes and
 * dimensions are boxed types. The action string of a system notice is matched against the
 * constants here, and isUserJoin and isUserLeave treat group and guild events alike. DefineData is
 * Parcelable so it can travel through Android Parcels, and AtUser describes one mentioned user.
 */
package io.fennemex.oversea.chat.connect.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.fennemex.oversea.chat.MsgInfoTO;

import java.util.List;

public class ChatMsgContent {

    /**
     * Action values compared with the action field; the match is exact and case-sensitive.
     */
    public static final String letsTalk = "letsTalk";

    /**
     * 加入群
     */
    public static final String userJoinGroup = "userJoinGroup";

    /**
     * 离开群
     */
    public static final String userLeaveGroup = "userLeaveGroup";

    /**
     * 撤回消息
     */
    public static final String rollbackMsg = "rollbackMsg";

    /**
     * 加入公会
     */
    public static final String userJoinGuild = "userJoinGuild";

    /**
     * 离开公会
     */
    public static final String userLeaveGuild = "userLeaveGuild";

    public static final String userJoinGroupLimit = "userJoinGroupLimit";


    /**
     * Null-safe because equals is called on the constant, so isUserJoin(null) returns false. Only
     * the group and guild joins count; userJoinGroupLimit returns false.
     */
    public static boolean isUserJoin(String action) {
        return userJoinGroup.equals(action) || userJoinGuild.equals(action);
    }

    /**
     * Same rule as isUserJoin, applied to userLeaveGroup and userLeaveGuild; any other action,
     * including rollbackMsg, returns false.
     */
    public static boolean isUserLeave(String action) {
        return userLeaveGroup.equals(action) || userLeaveGuild.equals(action);
    }

    private String text;
    private String filterText;
    /**
     * Gson fills this from the JSON array; when the key is absent the field stays null, not an
     * empty list.
     */
    private List<AtUser> atUsers;
    private String emojiCode;
    private String name;
    private String downUrl;
    //本地缓存地址
    private String localUri;
    /**
     * Boxed so that a message without a size keeps null rather than 0; callers must check for null
     * before unboxing.
     */
    private Long size;//文件大小
    //主要用于语音时长
    private String timeSeconds;
    //图片宽高
    private Integer width;
    private Integer height;
    //自定义消息属性
    private Integer defineId;
    private String defineType;
    private DefineData data;

    //系统消息属性
    private String action;
    private String userIds;
    private List<String> nickNames;
    private String gameData;
    /**
     * The JSON key is "type". Renaming the field does not change the wire key, but changing this
     * annotation does.
     */
    @SerializedName("type")
    private String gameMsgType;//游戏消息类型
    private String avatar;
    private String nickName;
    private ChatGroup chatGroup;
    private Long msgId;//撤回消息id

    //自定义消息属性
    private MsgInfoTO msgInfo;

    private String language;//当前消息的语言

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFilterText() {
        return filterText;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    public List<AtUser> getAtUsers() {
        return atUsers;
    }

    public void setAtUsers(List<AtUser> atUsers) {
        this.atUsers = atUsers;
    }

    public String getEmojiCode() {
        return emojiCode;
    }

    public void setEmojiCode(String emojiCode) {
        this.emojiCode = emojiCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(String timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getDefineId() {
        return defineId;
    }

    public void setDefineId(Integer defineId) {
        this.defineId = defineId;
    }

    public String getDefineType() {
        return defineType;
    }

    public void setDefineType(String defineType) {
        this.defineType = defineType;
    }

    public DefineData getData() {
        return data;
    }

    public void setData(DefineData data) {
        this.data = data;
    }

    public String getGameMsgType() {
        return gameMsgType;
    }

    public void setGameMsgType(String gameMsgType) {
        this.gameMsgType = gameMsgType;
    }

    public String getGameData() {
        return gameData;
    }

    public void setGameData(String gameData) {
        this.gameData = gameData;
    }

    /**
     * Carries the payload of a custom message. writeToParcel and the Parcel constructor handle the
     * fields in the same order: defineId, commond, title, introduceData. A new field must go at
     * the same position in both, or every field after it is read from the wrong place.
     */
    public static class DefineData implements Parcelable {

        private int defineId;
        private String commond;
        private String title;
        private String introduceData;

        public int getDefineId() {
            return defineId;
        }

        public void setDefineId(int defineId) {
            this.defineId = defineId;
        }

        public String getCommond() {
            return commond;
        }

        public void setCommond(String commond) {
            this.commond = commond;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntroduceData() {
            return introduceData;
        }

        public void setIntroduceData(String introduceData) {
            this.introduceData = introduceData;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.defineId);
            dest.writeString(this.commond);
            dest.writeString(this.title);
            dest.writeString(this.introduceData);
        }

        public DefineData() {
        }

        protected DefineData(Parcel in) {
            this.defineId = in.readInt();
            this.commond = in.readString();
            this.title = in.readString();
            this.introduceData = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field to rebuild instances from a Parcel, so
         * it must keep this name and type.
         */
        public static final Creator<DefineData> CREATOR = new Creator<DefineData>() {
            @Override
            public DefineData createFromParcel(Parcel source) {
                return new DefineData(source);
            }

            @Override
            public DefineData[] newArray(int size) {
                return new DefineData[size];
            }
        };
    }

    /**
     * Identifies one mentioned user by user id, role id and nickname; the no-argument constructor
     * lets Gson create instances while it reads atUsers.
     */
    public static class AtUser {

        private String atUserId;
        private String atRoleId;
        private String atNickName;

        public AtUser() {

        }

        public AtUser(String atUserId, String atRoleId, String atNickName) {
            this.atUserId = atUserId;
            this.atRoleId = atRoleId;
            this.atNickName = atNickName;
        }


        public String getAtUserId() {
            return atUserId;
        }

        public void setAtUserId(String atUserId) {
            this.atUserId = atUserId;
        }

        public String getAtRoleId() {
            return atRoleId;
        }

        public void setAtRoleId(String atRoleId) {
            this.atRoleId = atRoleId;
        }

        public String getAtNickName() {
            return atNickName;
        }

        public void setAtNickName(String atNickName) {
            this.atNickName = atNickName;
        }
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public List<String> getNickNames() {
        return nickNames;
    }

    public void setNickNames(List<String> nickNames) {
        this.nickNames = nickNames;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public ChatGroup getChatGroup() {
        return chatGroup;
    }

    public void setChatGroup(ChatGroup chatGroup) {
        this.chatGroup = chatGroup;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public MsgInfoTO getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(MsgInfoTO msgInfo) {
        this.msgInfo = msgInfo;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
