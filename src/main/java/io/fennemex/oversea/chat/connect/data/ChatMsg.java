/*
 * Holds one chat message in three forms: a row mapped with LitePal column annotations, an object
 * mapped by Gson, and a protobuf ChatMsg. toProto and fromProto copy the same set of fields one by
 * one, so a field added to one of them must be added to the other as well. msgKey, accusation and
 * the cached contentObj have no proto counterpart and are left out of both. The content string
 * holds JSON that getContentObj parses on demand into a ChatMsgContent and caches.
 */
package io.fennemex.oversea.chat.connect.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.fennemex.oversea.chat.data.ChatLitePalSupport;
import io.fennemex.oversea.chatsdk.proto.v1.ProtoChatMsg;
import io.fennemex.oversea.customer.data.Proto;
import io.fennemex.oversea.customer.util.GsonUtil;

import java.io.Serializable;

import org.litepal.annotation.Column;

/**
 * 消息实体
 */
public class ChatMsg extends ChatLitePalSupport implements Proto, Serializable {
    private static final long serialVersionUID = -2455827489235262114L;

    /**
     * 未通过审核
     */
    public static final int STATUS_NOT_VERIFY = 0;

    /**
     * 审核通过
     */
    public static final int STATUS_NORMAL = 1;

    /**
     * 包含违规内容
     */
    public static final int STATUS_VIOLATE = 2;

    /**
     * 被撤回的消息
     */
    public static final int STATUS_ROLLBACK = 3;

    /**
     * 发送中的消息
     */
    public static final int STATUS_SENDING = 7;

    /**
     * 被限制发言的消息
     */
    public static final int STATUS_LIMIT = 6;

    /**
     * Gson maps this field to the JSON key "id", not "msgId", and the proto form also calls it id.
     */
    @SerializedName("id")
    private long msgId;
    /**
     * Kept as a raw number; toProto and fromProto pass it through setMsgTypeValue and
     * getMsgTypeValue, so the int goes over unchanged rather than through an enum constant.
     */
    @SerializedName(value = "msgType")
    private int msgType;
    /**
     * 发送人uid
     */
    @SerializedName(value = "sendUid")
    private String sendUid;
    /**
     * 群组id
     */
    @SerializedName(value = "groupId")
    private int groupId;
    /**
     * 群组名称
     */
    @SerializedName(value = "groupName")
    private String groupName;
    /**
     * 消息内容
     */
    @SerializedName(value = "content")
    private String content;
    /**
     * 发送时间戳
     */
    @SerializedName(value = "sendTime")
    private long sendTime;
    /**
     * 发送人的账号id
     */
    @SerializedName(value = "sendAccountId")
    private String sendAccountId;
    /**
     * 发送人的角色昵称
     */
    @SerializedName(value = "sendNickName")
    private String sendNickName;
    /**
     * 性别
     */
    @SerializedName(value = "sendGender")
    private int sendGender;
    /**
     * 头像地址
     */
    @SerializedName(value = "sendAvatar")
    private String sendAvatar;
    /**
     * 角色头像框
     */
    @SerializedName(value = "sendAvatarFrame")
    private String sendAvatarFrame;
    /**
     * 发送人的角色ID
     */
    @SerializedName(value = "sendRoleId")
    private String sendRoleId;

    /**
     * 消息状态，取值见 STATUS_* 常量
     */
    @SerializedName(value = "status")
    private int status;

    /**
     * 前端消息的唯一标识
     */
    @SerializedName(value = "msgKey")
    private String msgKey;

    @SerializedName(value = "sendRoleLevel")
    private int sendRoleLevel;

    @SerializedName(value = "sendVipLevel")
    private int sendVipLevel;
    @SerializedName("sendGroupNickName")
    private String sendGroupNickName;

    /**
     * Only Gson and the database see this field; neither toProto nor fromProto touches it, so
     * reading a proto packet leaves it at its previous value, which is 0 on a new instance.
     */
    @SerializedName("accusation")
    private int accusation;


    //缓存解析后的消息内容
    @Column(ignore = true)
    @SerializedName(value = "contentObj")
    @Expose(serialize = false, deserialize = false)
    private ChatMsgContent contentObj;


    /**
     * Builds the wire form. String fields go through getStrVal because generated protobuf setters
     * throw NullPointerException on null, so a null nickname is sent as "". msgKey and accusation
     * are not sent.
     */
    @Override
    public ProtoChatMsg.ChatMsg toProto() {
        ProtoChatMsg.ChatMsg.Builder b = ProtoChatMsg.ChatMsg.newBuilder();
        b.setId(this.msgId);
        b.setMsgTypeValue(this.msgType);
        b.setSendUid(getStrVal(this.sendUid, ""));
        b.setGroupId(this.groupId);
        b.setGroupName(getStrVal(this.groupName, ""));
        b.setContent(getStrVal(this.content, ""));
        b.setSendTime(this.sendTime);
        b.setSendAccountId(getStrVal(this.sendAccountId, ""));
        b.setSendNickName(getStrVal(this.sendNickName, ""));
        b.setSendGenderValue(this.sendGender);
        b.setSendAvatar(getStrVal(this.sendAvatar, ""));
        b.setSendAvatarFrame(getStrVal(this.sendAvatarFrame, ""));
        b.setSendRoleId(getStrVal(this.sendRoleId, ""));
        b.setStatus(this.status);
        b.setSendRoleLevel(this.sendRoleLevel);
        b.setSendVipLevel(this.sendVipLevel);
        b.setSendGroupNickName(getStrVal(this.sendGroupNickName, ""));
        return b.build();
    }

    @Override
    public void fromProto(Object obj) {
        // Any argument other than a ProtoChatMsg.ChatMsg throws ClassCastException here. Proto
        // getters return "" for unset strings, so after this call every copied string field is
        // non-null even if it was absent on the wire.
        ProtoChatMsg.ChatMsg chatMsg = (ProtoChatMsg.ChatMsg) obj;
        this.msgId = chatMsg.getId();
        this.msgType = chatMsg.getMsgTypeValue();
        this.sendUid = chatMsg.getSendUid();
        this.groupId = chatMsg.getGroupId();
        this.groupName = chatMsg.getGroupName();
        this.content = chatMsg.getContent();
        this.sendTime = chatMsg.getSendTime();
        this.sendAccountId = chatMsg.getSendAccountId();
        this.sendNickName = chatMsg.getSendNickName();
        this.sendGender = chatMsg.getSendGenderValue();
        this.sendAvatar = chatMsg.getSendAvatar();
        this.sendAvatarFrame = chatMsg.getSendAvatarFrame();
        this.sendRoleId = chatMsg.getSendRoleId();
        this.status = chatMsg.getStatus();
        this.sendRoleLevel = chatMsg.getSendRoleLevel();
        this.sendVipLevel = chatMsg.getSendVipLevel();
        this.sendGroupNickName = chatMsg.getSendGroupNickName();
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getSendUid() {
        return sendUid;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendAccountId() {
        return sendAccountId;
    }

    public void setSendAccountId(String sendAccountId) {
        this.sendAccountId = sendAccountId;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public int getSendGender() {
        return sendGender;
    }

    public void setSendGender(int sendGender) {
        this.sendGender = sendGender;
    }

    public String getSendAvatar() {
        return sendAvatar;
    }

    public void setSendAvatar(String sendAvatar) {
        this.sendAvatar = sendAvatar;
    }

    public String getSendAvatarFrame() {
        return sendAvatarFrame;
    }

    public void setSendAvatarFrame(String sendAvatarFrame) {
        this.sendAvatarFrame = sendAvatarFrame;
    }

    public String getSendRoleId() {
        return sendRoleId;
    }

    public void setSendRoleId(String sendRoleId) {
        this.sendRoleId = sendRoleId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    public int getSendRoleLevel() {
        return sendRoleLevel;
    }

    public void setSendRoleLevel(int sendRoleLevel) {
        this.sendRoleLevel = sendRoleLevel;
    }

    public int getSendVipLevel() {
        return sendVipLevel;
    }

    public void setSendVipLevel(int sendVipLevel) {
        this.sendVipLevel = sendVipLevel;
    }

    public String getSendGroupNickName() {
        return sendGroupNickName;
    }

    public void setSendGroupNickName(String sendGroupNickName) {
        this.sendGroupNickName = sendGroupNickName;
    }

    public int getAccusation() {
        return accusation;
    }

    public void setAccusation(int accusation) {
        this.accusation = accusation;
    }

    /**
     * Parses content on the first call and caches the result in contentObj. A parse failure is
     * swallowed and leaves contentObj null, so the method returns null and tries again on the next
     * call. When content is null it returns whatever setContentObj stored. Once cached, the object
     * is returned as is, even if setContent later changes the string.
     */
    public ChatMsgContent getContentObj() {
        if (contentObj == null && content != null) {
            try {
                contentObj = GsonUtil.fromJson(content, ChatMsgContent.class);
            } catch (Exception e) {
            }
        }
        return contentObj;
    }

    /**
     * Replaces the cache directly; passing null makes the next getContentObj parse content again.
     */
    public void setContentObj(ChatMsgContent contentObj) {
        this.contentObj = contentObj;
    }

    /**
     * Substitutes defaultVal only for null; any other value, including an empty string, is
     * returned unchanged. Example: getStrVal(null, "x") gives "x", while getStrVal("a", "x") gives
     * "a".
     */
    private String getStrVal(String val, String defaultVal) {
        return val == null ? defaultVal : val;
    }
}
