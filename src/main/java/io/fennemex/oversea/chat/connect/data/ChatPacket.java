/*
 * Represents one packet of the chat connection as a head, an optional server status and a body
 * map, and converts it to and from the protobuf SdkMessage. toProto sorts the body entries by the
 * runtime type of each value into the message's typed slots and turns other values into string
 * entries. fromProto works the other way: it adds the string entries under their own keys and the
 * typed entries under the fixed keys chatMsg, chatMsgs, chatGroup, chatGroups, chatUsers and
 * chatUser. A number put into the body therefore comes back as a string, and typed objects come
 * back under the fixed keys whatever key they went in with.
 */
package io.fennemex.oversea.chat.connect.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.protobuf.Message;

import io.fennemex.oversea.chatsdk.proto.v1.ProtoChatGroup;
import io.fennemex.oversea.chatsdk.proto.v1.ProtoChatMsg;
import io.fennemex.oversea.chatsdk.proto.v1.ProtoChatUser;
import io.fennemex.oversea.chatsdk.proto.v1.ProtoSdkHead;
import io.fennemex.oversea.chatsdk.proto.v1.ProtoSdkMessage;
import io.fennemex.oversea.chatsdk.proto.v1.ProtoServerStatus;
import io.fennemex.oversea.customer.data.BaseChatPacket;
import io.fennemex.oversea.customer.data.Proto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 消息传输协议的实体
 */
public class ChatPacket extends BaseChatPacket implements Serializable {

    private static final long serialVersionUID = -6205976911505335962L;

    /**
     * 数据包头部
     */
    @SerializedName(value = "head")
    private ChatHead head;
    /**
     * 服务端返回的状态码
     */
    @SerializedName(value = "status")
    private ChatStatus status;
    /**
     * 数据包数据
     */
    @SerializedName(value = "body")
    private Map<String, Object> body = new HashMap<>();


    public ChatHead getHead() {
        return head;
    }

    public void setHead(ChatHead head) {
        this.head = head;
    }

    public ChatStatus getStatus() {
        return status;
    }

    public void setStatus(ChatStatus status) {
        this.status = status;
    }

    public Map<String, Object> getBody() {
        return body;
    }

    /**
     * Replaces the map itself, so later addDataToBody calls write into the caller's map. A null
     * map makes addDataToBody throw NullPointerException, while toProto treats null as an empty
     * body.
     */
    public void setBody(Map<String, Object> body) {
        this.body = body;
    }

    @Override
    public String toString() {
        // Serializes head, status and body with a default Gson, so body objects appear under their
        // serialized field names.
        return new Gson().toJson(this);
    }

    public void addDataToBody(String key, Object value) {
        // Overwrites any earlier value under the same key.
        this.body.put(key, value);
    }

    @Override
    public ProtoSdkMessage.SdkMessage toProto() {
        ProtoSdkMessage.SdkMessage.Builder builder = ProtoSdkMessage.SdkMessage.newBuilder();
        if (this.head != null) {
            builder.setHead(this.head.toProto());
        }
        if (this.status != null) {
            builder.setStatus(this.status.toProto());
        }
        if (this.body != null && !this.body.isEmpty()) {
            // Each key is routed by the runtime type of its value. Only one chatMsg, chatGroup,
            // chatUser, chatMsgs, chatGroups and chatUsers slot exists, so two entries of the same kind
            // overwrite each other and the map key is lost.
            for (String key : this.body.keySet()) {
                Object value = this.body.get(key);
                // A key mapped to null is skipped and is not sent at all.
                if (value == null) {
                    continue;
                } else if (value instanceof List) {
                    List list = (List) value;
                    if (list.isEmpty()) {
                        continue;
                    }
                    // 列表类型由第一个元素决定
                    Object obj = list.get(0);
                    // A list whose first element is none of ChatMsg, ChatGroup or ChatUser, such
                    // as a list of strings, matches no branch and is not sent.
                    if (obj instanceof ChatMsg) {
                        //chatMsgs
                        ProtoChatMsg.ChatMsgs.Builder msgsB = ProtoChatMsg.ChatMsgs.newBuilder();
                        // Every element is cast to the first element's type, so a list that mixes
                        // ChatMsg with another type fails here with ClassCastException.
                        for (ChatMsg chatMsg : (List<ChatMsg>) list) {
                            msgsB.addChatMsg(chatMsg.toProto());
                        }
                        builder.setBodyChatMsgs(msgsB.build());
                    } else if (obj instanceof ChatGroup) {
                        // chatGroups
                        ProtoChatGroup.ChatGroups.Builder groupsB = ProtoChatGroup.ChatGroups.newBuilder();
                        for (ChatGroup chatGroup : (List<ChatGroup>) list) {
                            groupsB.addChatGroup(chatGroup.toProto());
                        }
                        builder.setBodyChatGroups(groupsB.build());
                    } else if (obj instanceof ChatUser) {
                        //chatUsers
                        ProtoChatUser.ChatUsers.Builder usersB = ProtoChatUser.ChatUsers.newBuilder();
                        for (ChatUser chatUser : (List<ChatUser>) list) {
                            usersB.addChatUser(chatUser.toProto());
                        }
                        builder.setBodyChatUsers(usersB.build());
                    }
                } else if (value instanceof ChatMsg) {
                    //chatMsg
                    builder.setBodyChatMsg(((ChatMsg) value).toProto());
                } else if (value instanceof ChatGroup) {
                    //chatGroup
                    builder.setBodyChatGroup(((ChatGroup) value).toProto());
                } else if (value instanceof ChatUser) {
                    //chatUser
                    builder.setBodyChatUser(((ChatUser) value).toProto());
                } else {
                    // Any other value is sent as its string form under its own key. For example,
                    // an Integer 5 becomes "5", and fromProto later returns it as that String.
                    builder.putBody(key, value + "");
                }
            }
        }
        return builder.build();
    }

    @Override
    public void fromProto(Object obj) {
        // The whole method runs in one try block, so an exception partway through, such as a
        // ClassCastException for a non-SdkMessage argument, is printed and leaves whatever was
        // already filled in. Entries are added to the current body without clearing it, so two
        // calls merge both packets.
        try {
            ProtoSdkMessage.SdkMessage sdkMsg = (ProtoSdkMessage.SdkMessage) obj;
            //head
            ProtoSdkHead.SdkHead sdkHead = sdkMsg.getHead();
            // The head is replaced on every call, even when the message carries only a default
            // head.
            this.head = new ChatHead();
            this.head.fromProto(sdkHead);
            //status
            ProtoServerStatus.ServerStatus status = sdkMsg.getStatus();
            // An unset status, or one whose fields all hold defaults, prints as empty text, so
            // this.status stays null instead of becoming a ChatStatus with code 0.
            if (status != null && !TextUtils.isEmpty(status + "")) {
                this.status = new ChatStatus();
                this.status.fromProto(status);
            }
            //ori-body-map
            Map<String, String> mapBody = sdkMsg.getBodyMap();
            if (mapBody != null && !TextUtils.isEmpty(mapBody + "")) {
                Set<String> keys = mapBody.keySet();
                for (String key : keys) {
                    addDataToBody(key, mapBody.get(key));
                }
            }
            //bodyChatMsg
            ProtoChatMsg.ChatMsg chatMsg = sdkMsg.getBodyChatMsg();
            // parseProto skips a default message, so the chatMsg key is added only when the packet
            // carries one.
            parseProto(chatMsg, ChatMsg.class, "chatMsg");
            //bodyChatMsgs
            ProtoChatMsg.ChatMsgs chatMsgs = sdkMsg.getBodyChatMsgs();
            if (!isObjectNullOrEmpty(chatMsgs)) {
                parseProtoList(chatMsgs.getChatMsgList(), ChatMsg.class, "chatMsgs");
            }
            //bodyChatGroup
            ProtoChatGroup.ChatGroup chatGroup = sdkMsg.getBodyChatGroup();
            parseProto(chatGroup, ChatGroup.class, "chatGroup");
            //bodyChatGroups
            ProtoChatGroup.ChatGroups chatGroups = sdkMsg.getBodyChatGroups();
            if (!isObjectNullOrEmpty(chatGroups)) {
                parseProtoList(chatGroups.getChatGroupList(), ChatGroup.class, "chatGroups");
            }
            //bodyChatUsers
            ProtoChatUser.ChatUsers chatUsers = sdkMsg.getBodyChatUsers();
            // chatGroup is parsed above, before this block, so the user list can be attached to
            // it. If the chatGroup step ran after this block, the group would not get its users.
            if (!isObjectNullOrEmpty(chatUsers)) {
                parseProtoList(chatUsers.getChatUserList(), ChatUser.class, "chatUsers");
                // 把成员列表挂到群组上
                if (getBody().get("chatGroup") != null) {
                    ((ChatGroup) getBody().get("chatGroup")).setChatUsers((List<ChatUser>) getBody().get("chatUsers"));
                }
            }
            //bodyChatUser
            ProtoChatUser.ChatUser chatUser = sdkMsg.getBodyChatUser();
            parseProto(chatUser, ChatUser.class, "chatUser");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Treats a message whose text form is empty as absent, which for a protobuf message means
     * every field holds its default. Example: a ChatMsgs with no entries prints as "" and returns
     * true.
     */
    private boolean isObjectNullOrEmpty(Object obj) {
        if (obj == null || TextUtils.isEmpty(obj + "")) {
            return true;
        }
        return false;
    }

    private void parseProto(Message message, Class<? extends Proto> impl, String key) {
        if (isObjectNullOrEmpty(message)) {
            return;
        }
        try {
            // impl needs an accessible no-argument constructor. If reflection fails, the stack
            // trace is printed and nothing is added under key.
            Proto proto = impl.newInstance();
            proto.fromProto(message);
            addDataToBody(key, proto);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    private void parseProtoList(List<? extends Message> frmList, Class<? extends Proto> impl, String key) {
        if (frmList == null || frmList.isEmpty()) {
            return;
        }
        // An element whose instance cannot be created is skipped, so the result may be shorter
        // than frmList. The list is still added even if it ends up empty.
        List<Object> toList = new ArrayList<>();
        for (Message frm : frmList) {
            try {
                Proto proto = impl.newInstance();
                proto.fromProto(frm);
                toList.add(proto);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        addDataToBody(key, toList);
    }
}
