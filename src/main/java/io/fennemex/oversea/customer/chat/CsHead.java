/*
 * Header of each customer-service socket message, convertible to and from the generated
 * ProtoHead.Head. The Gson names on the fields give its JSON keys, and toProto and fromProto
 * handle its protobuf form. Callers fill it through the setters, and toProto then builds an
 * immutable proto from those values.
 */
package io.fennemex.oversea.customer.chat;

import com.google.gson.annotations.SerializedName;

import io.fennemex.oversea.customer.data.Proto;
import io.fennemex.oversea.customersdk.proto.v1.ProtoHead;

/**
 * Request and response header of the customer-service socket, mapped to ProtoHead.Head; the
 * customer-service counterpart of the chat SDK's ChatHead, which maps to another proto type.
 */
public class CsHead implements Proto {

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
     * Sent under the short JSON key "cv".
     */
    @SerializedName("cv")
    private long clientVersion;

    @SerializedName("lang")
    private String language;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    @Override
    public ProtoHead.Head toProto() {
        ProtoHead.Head.Builder builder = ProtoHead.Head.newBuilder();
        // Protobuf builders throw on a null string, so each null string field is sent as "".
        builder.setMsgKey(msgKey == null ? "" : msgKey);
        builder.setAction(action == null ? "" : action);
        builder.setMethod(method == null ? "" : method);
        // Numeric fields pass through unchanged and are 0 when never set.
        builder.setTime(time);
        builder.setClientVersion(clientVersion);
        builder.setLanguage(language == null ? "" : language);
        builder.setToken(token == null ? "" : token);
        return builder.build();
    }

    @Override
    public void fromProto(Object obj) {
        // Any other type makes this cast throw ClassCastException.
        ProtoHead.Head proto = (ProtoHead.Head) obj;
        // Protobuf getters return "" for unset strings, so after a round trip a field that was
        // null reads as "".
        setMsgKey(proto.getMsgKey());
        setAction(proto.getAction());
        setMethod(proto.getMethod());
        setTime(proto.getTime());
        setToken(proto.getToken());
        setClientVersion(proto.getClientVersion());
        setLanguage(proto.getLanguage());
    }
}
