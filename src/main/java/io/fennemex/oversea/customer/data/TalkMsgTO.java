/*
 * Represents one chat message in three forms: a JSON object read with Gson, a database row stored
 * through CsLitePalSupport, and a ProtoTalkMsg.TalkMsg protobuf message that toProto builds and
 * fromProto reads back. The message body sits in content as a JSON string; getContentObj parses it
 * on first use into a TalkMsgContentTO and caches the result. Both that cache and the isShowTime
 * flag are marked to be kept out of the table. The nested TalkMsgListTO only wraps a list of these
 * messages.
 */
package io.fennemex.oversea.customer.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.fennemex.oversea.customer.db.CsLitePalSupport;
import io.fennemex.oversea.customer.util.GsonUtil;
import io.fennemex.oversea.customersdk.proto.v1.ProtoTalkMsg;

import java.util.List;

import org.litepal.annotation.Column;

public class TalkMsgTO extends CsLitePalSupport implements Proto {
    /**
     * The JSON key "id" fills msgId, and the protobuf id field carries it in both directions.
     */
    @SerializedName("id")
    private long msgId;
    private int talkId;
    private int type;
    private int orientation;
    private int automaticAnswer;
    private String senderNickname;
    private String content;
    private int status;
    private int isRead;
    private long createTime;
    private String msgKey;
    private String customerAvatar;
    /**
     * Ignored as a column, so this flag is never written to the table and lives only in memory.
     */
    @Column(ignore = true)
    private boolean isShowTime;//是否显示时间
    /**
     * Also kept out of the table: it caches the parsed content and is filled by getContentObj.
     */
    @Column(ignore = true)
    private TalkMsgContentTO contentObj;

    public TalkMsgTO() {
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getTalkId() {
        return talkId;
    }

    public void setTalkId(int talkId) {
        this.talkId = talkId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getAutomaticAnswer() {
        return automaticAnswer;
    }

    public void setAutomaticAnswer(int automaticAnswer) {
        this.automaticAnswer = automaticAnswer;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public void setSenderNickname(String senderNickname) {
        this.senderNickname = senderNickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    public String getCustomerAvatar() {
        return customerAvatar;
    }

    public void setCustomerAvatar(String customerAvatar) {
        this.customerAvatar = customerAvatar;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public TalkMsgContentTO getContentObj() {
        // Parses only when nothing is cached and content is non-empty. For null or empty content
        // it returns the cached value, which is null unless setContentObj was called. setContent
        // does not clear the cache, so new content is not parsed again once an object is cached.
        if (contentObj == null && !TextUtils.isEmpty(content)) {
            // A parse exception is swallowed and contentObj stays null, so the parse is retried on
            // each later call. For example, content {"text":"hi"} yields an object whose getText()
            // returns "hi".
            try {
                contentObj = GsonUtil.fromJson(content, TalkMsgContentTO.class);
            } catch (Exception ignore) {
            }
        }
        return contentObj;
    }

    public void setContentObj(TalkMsgContentTO contentObj) {
        this.contentObj = contentObj;
    }

    @Override
    public ProtoTalkMsg.TalkMsg toProto() {
        ProtoTalkMsg.TalkMsg.Builder builder = ProtoTalkMsg.TalkMsg.newBuilder();
        builder.setId(getMsgId());
        builder.setTalkId(getTalkId());
        builder.setType(getType());
        builder.setOrientation(getOrientation());
        builder.setAutomaticAnswer(getAutomaticAnswer());
        builder.setSenderNickname(getSenderNickname() == null ? "" : getSenderNickname());
        builder.setContent(getContent() == null ? "" : getContent());
        builder.setStatus(getStatus());
        builder.setIsRead(getIsRead());
        builder.setCreateTime(getCreateTime());
        return builder.build();
    }

    @Override
    public void fromProto(Object object) {
        // Any object that is not a ProtoTalkMsg.TalkMsg throws ClassCastException. Unset protobuf
        // strings read as "", so nickname and content come back as "" rather than null. contentObj
        // is not reset, so an earlier parse of the old content is still returned.
        ProtoTalkMsg.TalkMsg obj = (ProtoTalkMsg.TalkMsg) object;
        setMsgId(obj.getId());
        setTalkId(obj.getTalkId());
        setType(obj.getType());
        setOrientation(obj.getOrientation());
        setAutomaticAnswer(obj.getAutomaticAnswer());
        setSenderNickname(obj.getSenderNickname());
        setContent(obj.getContent());
        setStatus(obj.getStatus());
        setIsRead(obj.getIsRead());
        setCreateTime(obj.getCreateTime());
    }

    /**
     * True only when orientation is exactly 2; the default 0 and every other value give false.
     */
    public boolean selfSend() {
        return orientation == 2;
    }

    @Override
    public String toString() {
        // Prints only msgId, talkId and content.
        return "TalkMsgTO{" +
                "msgId=" + msgId +
                ", talkId=" + talkId +
                ", content='" + content + '\'' +
                '}';
    }

    /**
     * Holds a list of messages in talkMsgs, which is null until set and returned by reference.
     */
    public static class TalkMsgListTO {
        private List<TalkMsgTO> talkMsgs;

        public List<TalkMsgTO> getTalkMsgs() {
            return talkMsgs;
        }

        public void setTalkMsgs(List<TalkMsgTO> talkMsgs) {
            this.talkMsgs = talkMsgs;
        }
    }
}
