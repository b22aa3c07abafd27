/*
 * Carries a packet's result code, server message and locally supplied message. It is serialised by
 * Gson under the names code, msg and localMsg, and converted to and from ProtoStatus.Status.
 */
package io.fennemex.oversea.customer.chat;

import com.google.gson.annotations.SerializedName;

import io.fennemex.oversea.customer.data.Proto;
import io.fennemex.oversea.customersdk.proto.v1.ProtoStatus;

public class CsStatus implements Proto {
    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("localMsg")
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
    public ProtoStatus.Status toProto() {
        ProtoStatus.Status.Builder builder = ProtoStatus.Status.newBuilder();
        builder.setCode(getCode());
        // Protobuf setters reject null, so null strings are sent as "".
        builder.setMsg(getMsg() == null ? "" : getMsg());
        builder.setLocalMsg(getLocalMsg() == null ? "" : getLocalMsg());
        return builder.build();
    }

    @Override
    public void fromProto(Object message) {
        ProtoStatus.Status status = (ProtoStatus.Status) message;
        setCode(status.getCode());
        setMsg(status.getMsg());
        setLocalMsg(status.getLocalMsg());
    }
}
