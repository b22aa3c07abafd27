/*
 * Holds the wire-format values, connection states, response codes and body field keys shared by
 * the chat connection code. The frame builders in ChatMessageHelper copy DELIMITER_BYTES into the
 * first five bytes and size every frame as MSG_HEAD_LENGTH (20) plus the body. VERSION (220) is
 * written into each outgoing head as the client version. The static block builds DELIMITER from
 * the delimiter bytes once, when the class loads. FILE_SIZE_LIMIT works out to 1024 * 1024 * 10 =
 * 10,485,760 bytes, and the L suffix makes it a long.
 */
package io.fennemex.oversea.chat.connect;

import java.io.UnsupportedEncodingException;

public final class ChatConstants {
    //数据传输协议版本
    public static final byte proto_version_1 = 1;
    //数据传输协议，json
    public static final byte protocal_json = 1;
    //数据传输协议，protobuf
    public static final byte protocal_protobuf = 0;
    //消息头固定长度
    public static final int MSG_HEAD_LENGTH = 20;
    //版本号
    public static final int VERSION = 220;
    //platform为安卓
    public static final byte pf_byte_android = 1;
    //ios
    public static final byte pf_byte_ios = 2;
    //web
    public static final byte pf_byte_web = 3;

    /**
     * These are the five marker bytes at offsets 0 to 4 of every frame. Arrays.copyOf in
     * packetToBytes and genRequest places them and zero-fills the rest of the array up to the
     * frame length.
     */
    public static final byte[] DELIMITER_BYTES = new byte[]{0x10, 0x11, 0x12, 0x13, 0x14};
    /**
     * This charset name is passed to every String/getBytes conversion, both for the hex length
     * text and for the encrypted body text.
     */
    public static final String encoding = "UTF-8";
    /**
     * Negative values are the closed and failed ends, 0 means a connect is in progress and 1 means
     * connected. onServerClosed stores CONNECT_STATE_CLOSE.
     */
    public static final int CONNECT_STATE_CLOSE = -2;
    public static final int CONNECT_STATE_FAILURE = -1;
    public static final int CONNECT_STATE_CONNECTING = 0;
    public static final int CONNECT_STATE_SUCCESSFUL = 1;
    /**
     * 请求成功
     */
    public static final int CODE_SEND_MSG_SUCCESS = 200;
    /**
     * 请求超时, 此处为前端定义
     */
    public static final int CODE_SEND_MSG_TIMEOUT = -1;
    /**
     * 客户端未初始化完成
     */
    public static final int CODE_CLIENT_NOT_READY = 99;
    /**
     * 未使用长连接
     */
    public static final int CODE_NOT_USE_CONNECT = 454;
    /**
     * 服务器已关闭
     */
    public static final int CODE_SERVER_CLOSED = 307;
    /**
     * 服务器未登录
     */
    public static final int CODE_NOT_LOGIN = 308;
    /**
     * These are more response codes. SUCCESS has the same value as CODE_SEND_MSG_SUCCESS, 200.
     */
    public static final int CODE_FREQUENT_REQUEST = 301;
    public static final int CODE_TIMEOUT = 408;
    public static final int SUCCESS = 200;
    public static final int CODE_NOT_GROUP_MEMBER = 412;
    public static final int CODE_SERVER_ERROR = 500;
    public static final int CODE_FORBID_TALK = 310;
    /**
     * 通道不存在
     */
    public static final int CODE_NULL_CHANNEL = 311;
    public static final String GROUP_PREFIX = "GROUP_ID_";
    /**
     * It is not final because the static block below assigns it. If that conversion fails, it
     * stays null.
     */
    public static String DELIMITER;
    /**
     * Unlike the keys below it, this field is not final.
     */
    public static String noticeMsgId = "noticeMsgId";
    /**
     * Each key from here to the end of the class holds its own field name as its value.
     */
    public static final String accountId = "accountId";
    public static final String gameId = "gameId";
    public static final String roleId = "roleId";
    public static final String roleName = "roleName";
    public static final String vipLevel = "vipLevel";
    public static final String roleLevel = "roleLevel";
    public static final String gameServerId = "gameServerId";
    public static final String chatUser = "chatUser";
    public static final String text = "text";
    public static final String content = "content";
    public static final String uid = "uid";
    public static final String groupName = "groupName";
    public static final String groupId = "groupId";
    public static final String userIds = "userIds";
    public static final String exceedLimitUids = "exceedLimitUids";
    public static final String userId = "userId";
    public static final String guildId = "guildId";
    public static final String guildName = "guildName";
    public static final String chatMsgs = "chatMsgs";
    public static final String chatMsg = "chatMsg";
    public static final String chatUsers = "chatUsers";
    public static final String chatGroup = "chatGroup";
    public static final String chatGroups = "chatGroups";
    public static final String actType = "actType";
    public static final String msgStatus = "msgStatus";
    public static final String msgId = "msgId";
    public static final String lastMsgId = "lastMsgId";
    public static final String filterText = "filterText";
    public static final String gender = "gender";
    public static final String nickName = "nickName";
    public static final String nickNames = "nickNames";
    public static final String avatar = "avatar";
    public static final String gainHero = "gainHero";
    public static final String guildAvatar = "guildAvatar";
    public static final String avatarFrame = "avatarFrame";
    public static final String guildAvatarFrame = "guildAvatarFrame";
    //文件最大大小
    public static final long FILE_SIZE_LIMIT = 1024 * 1024 * 10L;
    public static final String result = "result";
    public static final String gameServerName = "gameServerName";

    static {
        try {
            // This runs once at class load, so DELIMITER is set before any other code in the
            // process reads it.
            DELIMITER = new String(DELIMITER_BYTES, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If the conversion fails, only a stack trace is printed and the class still loads.
            e.printStackTrace();
        }
    }
}
