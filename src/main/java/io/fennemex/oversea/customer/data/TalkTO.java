/*
 * Represents one support talk in three forms: a JSON object read with Gson, with the key "id"
 * filling talkId; a database row stored through CsLitePalSupport; and a ProtoTalk.Talk protobuf
 * message built by toProto and read back by fromProto. createSimpleTalk builds a partial talk that
 * carries only its id, waiter name and avatar.
 */
package io.fennemex.oversea.customer.data;

import com.google.gson.annotations.SerializedName;

import io.fennemex.oversea.customer.db.CsLitePalSupport;
import io.fennemex.oversea.customersdk.proto.v1.ProtoTalk;

public class TalkTO extends CsLitePalSupport implements Proto {
    @SerializedName("id")
    private int talkId;
    private int waiterId;
    private String waiterName;
    private String waiterAvatar;
    private String playerId;
    private int status;
    private long createTime;

    public TalkTO() {
    }

    /**
     * waiterId, playerId, status and createTime keep their defaults (0 or null). toProto on such
     * an object therefore sends 0 for those numbers and "" for playerId.
     */
    public static TalkTO createSimpleTalk(int talkId, String waiterAvatar, String waiterName) {
        TalkTO to = new TalkTO();
        to.setTalkId(talkId);
        to.setWaiterAvatar(waiterAvatar);
        to.setWaiterName(waiterName);
        return to;
    }

    public int getTalkId() {
        return talkId;
    }

    public void setTalkId(int talkId) {
        this.talkId = talkId;
    }

    public int getWaiterId() {
        return waiterId;
    }

    public void setWaiterId(int waiterId) {
        this.waiterId = waiterId;
    }

    public String getWaiterName() {
        return waiterName;
    }

    public void setWaiterName(String waiterName) {
        this.waiterName = waiterName;
    }

    public String getWaiterAvatar() {
        return waiterAvatar;
    }

    public void setWaiterAvatar(String waiterAvatar) {
        this.waiterAvatar = waiterAvatar;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public ProtoTalk.Talk toProto() {
        ProtoTalk.Talk.Builder builder = ProtoTalk.Talk.newBuilder();
        builder.setId(getTalkId());
        builder.setPlayerId(getPlayerId() == null ? "" : getPlayerId());
        builder.setStatus(getStatus());
        builder.setCreateTime(getCreateTime());
        builder.setWaiterId(getWaiterId());
        builder.setWaiterNickName(getWaiterName() == null ? "" : getWaiterName());
        builder.setWaiterAvatar(getWaiterAvatar() == null ? "" : getWaiterAvatar());
        return builder.build();
    }

    @Override
    public void fromProto(Object object) {
        // Any other object type throws ClassCastException. Unset protobuf strings read as "", so a
        // round trip turns a null playerId, waiterName or waiterAvatar into "".
        ProtoTalk.Talk obj = (ProtoTalk.Talk) object;
        setTalkId(obj.getId());
        setPlayerId(obj.getPlayerId());
        setStatus(obj.getStatus());
        setCreateTime(obj.getCreateTime());
        setWaiterId(obj.getWaiterId());
        setWaiterName(obj.getWaiterNickName());
        setWaiterAvatar(obj.getWaiterAvatar());
    }
}
