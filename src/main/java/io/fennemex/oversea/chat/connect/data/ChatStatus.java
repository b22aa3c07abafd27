/*
 * Wraps the server's response status, a numeric code with a message and a local message, and
 * copies it to and from the protobuf ServerStatus.
 */
package io.fennemex.oversea.chat.connect.data;

import com.google.gson.annotations.SerializedName;

import io.fennemex.oversea.chatsdk.proto.v1.ProtoServerStatus;
import io.fennemex.oversea.customer.data.Proto;

import java.io.Serializable;

/**
 * 服务端响应状态码的对象封装
 */
public class ChatStatus implements Proto, Serializable {

    private static final long serialVersionUID = -6373669841732747934L;

    @SerializedName(value = "code")
    private int code;
    @SerializedName(value = "msg")
    private String msg;
    @SerializedName(value = "localMsg")
    private String localMsg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLocalMsg() {
        return localMsg;
    }

    public void setLocalMsg(String localMsg) {
        this.localMsg = localMsg;
    }

    @Override
    public ProtoServerStatus.ServerStatus toProto() {
        // A null message is sent as "" because protobuf string setters throw on null.
        ProtoServerStatus.ServerStatus.Builder builder = ProtoServerStatus.ServerStatus.newBuilder();
        builder.setCode(code);
        builder.setMsg(this.msg == null ? "" : this.msg);
        builder.setLocalMsg(this.localMsg == null ? "" : this.localMsg);
        return builder.build();
    }

    @Override
    public void fromProto(Object obj) {
        // Casts without a check, so any other argument throws ClassCastException. The strings read
        // back are non-null because unset proto strings return "".
        ProtoServerStatus.ServerStatus model = (ProtoServerStatus.ServerStatus) obj;
        this.setCode(model.getCode());
        this.setMsg(model.getMsg());
        this.setLocalMsg(model.getLocalMsg());
    }
}
