/*
 * Holds the header that goes with each chat SDK message and converts it to and from JSON through
 * the Gson names and to and from protobuf SdkHead. toProto and fromProto map the key, action,
 * method, time, token, client version and language. closed is only sent outward, and the three
 * byte fields are never part of either conversion.
 */
package io.fennemex.oversea.chat.connect.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.fennemex.oversea.chatsdk.proto.v1.ProtoSdkHead;
import io.fennemex.oversea.customer.data.Proto;

import java.io.Serializable;

public class ChatHead implements Proto, Serializable {

    private static final long serialVersionUID = 6301535371138063474L;

    @SerializedName("msgkey")
    private String msgKey;

    @SerializedName("action")
    private String action;

    @SerializedName("method")
    private String method;

    @SerializedName("time")
    private long time;

    @SerializedName("token")
    private String token;

    /**
     * fromProto always resets this to false, so only a header built locally can carry true.
     */
    @SerializedName("closed")
    private boolean closed = false;

    /**
     * Sent in JSON under the short key "cv".
     */
    @SerializedName("cv")
    private long clientVersion;

    @SerializedName("lang")
    private String language;

    @Expose(serialize = false, deserialize = false)
    @SerializedName("protocal")
    private byte protocal = 0;

    @Expose(serialize = false, deserialize = false)
    @SerializedName("pfByte")
    private byte pfByte = 0x01;

    @Expose(serialize = false, deserialize = false)
    @SerializedName("protoVersion")
    private byte protoVersion = 0x01;

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public byte getProtocal() {
        return protocal;
    }

    public void setProtocal(byte protocal) {
        this.protocal = protocal;
    }

    public byte getPfByte() {
        return pfByte;
    }

    public void setPfByte(byte pfByte) {
        this.pfByte = pfByte;
    }

    public byte getProtoVersion() {
        return protoVersion;
    }

    public void setProtoVersion(byte protoVersion) {
        this.protoVersion = protoVersion;
    }

    public long getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(long clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    @Override
    public ProtoSdkHead.SdkHead toProto() {
        // Protobuf builder setters reject null strings, so each String is replaced by "" when
        // null; time and clientVersion are primitives and need no check.
        ProtoSdkHead.SdkHead.Builder builder = ProtoSdkHead.SdkHead.newBuilder();
        builder.setMsgKey(getMsgKey() == null ? "" : getMsgKey());
        builder.setAction(getAction() == null ? "" : getAction());
        builder.setMethod(getMethod() == null ? "" : getMethod());
        builder.setTime(getTime());
        builder.setClosed(closed);
        builder.setClientVersion(clientVersion);
        builder.setLanguage(language == null ? "" : language);
        builder.setToken(token == null ? "" : token);
        return builder.build();
    }

    @Override
    public void fromProto(Object obj) {
        // Any argument that is not a ProtoSdkHead.SdkHead makes this cast throw
        // ClassCastException.
        ProtoSdkHead.SdkHead proto = (ProtoSdkHead.SdkHead) obj;
        setMsgKey(proto.getMsgKey());
        setAction(proto.getAction());
        setMethod(proto.getMethod());
        setTime(proto.getTime());
        // The incoming closed value is ignored: a header sent with closed true comes back with
        // closed false after toProto then fromProto.
        setClosed(false);
        setToken(proto.getToken());
        // The protobuf message's string getters give "" for unset fields, so after this call
        // language and token are "" rather than null.
        this.clientVersion = proto.getClientVersion();
        this.language = proto.getLanguage();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
