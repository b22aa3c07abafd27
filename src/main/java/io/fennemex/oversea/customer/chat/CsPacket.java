/*
 * Models one chat packet as a head, an optional status and a string-keyed body, and converts it to
 * and from the protobuf Message. On the way out, plain body values are stringified into the
 * protobuf body map, while TalkTO, TalkMsgTO and lists of TalkMsgTO go into dedicated typed
 * fields. On the way in, the string map is copied back, and the typed fields are decoded through
 * reflection into Proto objects stored under the fixed keys talk, talkMsg and talkMsgs. As a
 * result, a TalkTO added under any key comes back under talk.
 */
package io.fennemex.oversea.customer.chat;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.protobuf.Message;

import io.fennemex.oversea.customer.data.BaseChatPacket;
import io.fennemex.oversea.customer.data.Proto;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.data.TalkTO;
import io.fennemex.oversea.customersdk.proto.v1.ProtoHead;
import io.fennemex.oversea.customersdk.proto.v1.ProtoMessage;
import io.fennemex.oversea.customersdk.proto.v1.ProtoStatus;
import io.fennemex.oversea.customersdk.proto.v1.ProtoTalkMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CsPacket extends BaseChatPacket {

    @SerializedName("head")
    private CsHead head;
    @SerializedName("status")
    private CsStatus status;
    @SerializedName("body")
    private Map<String, Object> body = new HashMap<>();

    public CsHead getHead() {
        return head;
    }

    public void setHead(CsHead head) {
        this.head = head;
    }

    public CsStatus getStatus() {
        return status;
    }

    public void setStatus(CsStatus status) {
        this.status = status;
    }

    public Map<String, Object> getBody() {
        return body;
    }

    public void setBody(Map<String, Object> body) {
        this.body = body;
    }

    @Override
    public String toString() {
        // Each call serialises the whole packet, body objects included, with a new Gson instance.
        // The dispatcher uses this text in its log lines.
        return new Gson().toJson(this);
    }

    public void addDataToBody(String key, Object data) {
        body.put(key, data);
    }

    @Override
    public ProtoMessage.Message toProto() {
        ProtoMessage.Message.Builder builder = ProtoMessage.Message.newBuilder();
        if (head != null) {
            builder.setHead(head.toProto());
        }

        if (status != null) {
            builder.setStatus(status.toProto());
        }

        if (body != null && !body.isEmpty()) {
            for (String key : body.keySet()) {
                Object value = body.get(key);
                if (value == null) continue;
                // Only the first element decides how a list is handled. If it is a TalkMsgTO,
                // every element is converted as one; otherwise the list is dropped entirely rather
                // than stringified.
                if (value instanceof List) {
                    List list = (List) value;
                    if (list.isEmpty()) continue;
                    Object o = list.get(0);
                    if (o instanceof TalkMsgTO) {
                        ProtoTalkMsg.TalkMsgs.Builder builder1 = ProtoTalkMsg.TalkMsgs.newBuilder();
                        List<TalkMsgTO> tos = (List<TalkMsgTO>) value;
                        for (TalkMsgTO to : tos) {
                            builder1.addTalkMsg(to.toProto());
                        }
                        // This sets a single protobuf field, so if several body keys hold message
                        // lists, the last one iterated from the HashMap overwrites the others. The
                        // same applies to the TalkTO and TalkMsgTO fields below.
                        builder.setBodyTalkMsgs(builder1.build());
                    }
                } else if (value instanceof TalkTO) {
                    builder.setBodyTalk(((TalkTO) value).toProto());
                } else if (value instanceof TalkMsgTO) {
                    builder.setBodyTalkMsg(((TalkMsgTO) value).toProto());
                } else {
                    // Other values become strings, e.g. Integer 42 becomes "42". The dispatcher
                    // parses these back with parseInt or parseLong.
                    builder.putBody(key, "" + value);
                }
            }
        }

        return builder.build();
    }

    @Override
    public void fromProto(Object proto) {
        // The whole decode sits inside one try block. A failure part way through leaves the fields
        // assigned so far in place and only prints the stack trace.
        try {
            ProtoMessage.Message message = (ProtoMessage.Message) proto;
            ProtoHead.Head head = message.getHead();
            this.head = new CsHead();
            this.head.fromProto(head);

            ProtoStatus.Status status = message.getStatus();
            // Protobuf getters return a default instance instead of null, so the empty-text check
            // is what skips a status with only default fields. In that case status stays null and
            // the dispatcher reads code -1.
            if (status != null && !TextUtils.isEmpty(status + "")) {
                this.status = new CsStatus();
                this.status.fromProto(status);
            }

            Map<String, String> body = message.getBodyMap();
            if (body != null && !TextUtils.isEmpty(body + "")) {
                for (String key : body.keySet()) {
                    addDataToBody(key, body.get(key));
                }
            }

            parseProto(message.getBodyTalk(), TalkTO.class, CsConstants.talk);
            parseProto(message.getBodyTalkMsg(), TalkMsgTO.class, CsConstants.talkMsg);

            ProtoTalkMsg.TalkMsgs talkMsgs = message.getBodyTalkMsgs();
            if (!isObjectNullOrEmpty(talkMsgs)) {
                parseProtoList(talkMsgs.getTalkMsgList(), TalkMsgTO.class, CsConstants.talkMsgs);
            }
        } catch (Exception e) {
            // 错误的消息
            e.printStackTrace();
        }
    }

    /**
     * Protobuf's text form of a message with only default fields is empty, so this treats such
     * messages as absent.
     */
    private boolean isObjectNullOrEmpty(Object object) {
        return object == null || TextUtils.isEmpty("" + object);
    }

    /**
     * The class needs an accessible no-argument constructor. If instantiation fails, the error is
     * printed and the key is left unset.
     */
    private void parseProto(Message message, Class<? extends Proto> clazz, String key) {
        if (isObjectNullOrEmpty(message)) return;
        try {
            Proto to = clazz.newInstance();
            to.fromProto(message);
            addDataToBody(key, to);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * An element that cannot be instantiated is skipped, and the remaining elements are still
     * stored as one list.
     */
    private void parseProtoList(List<? extends Message> msgs, Class<? extends Proto> clazz, String key) {
        if (msgs == null || msgs.isEmpty()) return;
        List<Object> to = new ArrayList<>();
        for (Message msg : msgs) {
            try {
                Proto t = clazz.newInstance();
                t.fromProto(msg);
                to.add(t);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

        addDataToBody(key, to);
    }

    /**
     * This matches on the head's method name "player.heartbeat". A packet with no head is never
     * treated as a heartbeat.
     */
    public boolean isHeartbeatPacket() {
        CsHead head = getHead();
        if (head != null) {
            return "player.heartbeat".equals(head.getMethod());
        }
        return false;
    }
}
