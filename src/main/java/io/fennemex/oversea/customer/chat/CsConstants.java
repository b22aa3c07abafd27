/*
 * Holds the shared constants of the chat layer: packet body keys, upload and paging limits,
 * protocol marker bytes, stored-timestamp keys, server status codes and millisecond time spans.
 * Nearly all are fixed at compile time. DELIMITER is filled once by the static initializer from
 * DELIMITER_BYTES, and getWorkOrderTime builds a per-role key from the SDK's current role info.
 */
package io.fennemex.oversea.customer.chat;

import io.fennemex.oversea.customer.CsSdkHelper;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class CsConstants {
    /**
     * These are the keys into CsPacket's body map. CsPacket.fromProto stores decoded objects under
     * talk, talkMsg and talkMsgs, and the dispatcher reads talkId, msgId and number back as
     * strings. They are not final, so reassigning one changes the key for every reader and writer
     * at once.
     */
    public static String languageCode = "languageCode";
    public static String talk = "talk";
    public static String talkMsg = "talkMsg";
    public static String talkMsgs = "talkMsgs";

    public static String talkId = "talkId";
    public static String msgId = "msgId";
    public static String number = "number";

    public static String result = "result";

    public static String text = "text";

    /**
     * This charset name is used by the static initializer to turn DELIMITER_BYTES into the
     * DELIMITER string.
     */
    public static final String encoding = "UTF-8";

    public static final int UPLOAD_FILE_TYPE_IMAGE = 2;

    public static final int UPLOAD_FILE_TYPE_VIDEO = 3;

    public static final int MAX_UPLOAD_PIC_COUNT = 5;

    public static final int MAX_UPLOAD_ELSE_COUNT = 20;

    public static final int MAX_UPLOAD_VIDEO_COUNT = 1;

    public static final int COMPRESS_QUALITY = 50;

    public static final int MAX_INPUT_COUNT = 1000;

    public static final int MSG_HEAD_LENGTH = 20;

    public static final byte pf_byte_android = 0x1;

    public static final byte protocal_protobuf = 0x0;
    public static final byte protocal_json = 0x1;
    public static final byte proto_version_1 = 0x1;
    public static final byte[] DELIMITER_BYTES = {0x10, 0x11, 0x12, 0x13, 0x14};

    /**
     * These keys are used to store timestamps. getWorkOrderTime prefixes the work-order key with
     * the role id, so that each role keeps its own value.
     */
    public static final String KEY_WORK_ORDER_UPDATE_TIME = "key_work_order_update_time";
    public static final String KEY_WELCOME_SHOW_TIME = "key_welcome_show_time";
    public static final String KEY_UNKNOWN_REPLY_SHOW_TIME = "key_unknown_reply_show_time";
    public static final String KEY_FAQ_RECOMMEND_SHOW_TIME = "key_faq_recommend_show_time";
    public static final String KEY_NOTICE_SHOW_TIME = "key_notice_show_time";
    public static final String KEY_FAQ_TITLE_UPDATE_TIME = "key_faq_title_update_time_";
    public static final String KEY_EMOJI_DOWNLOAD_URL = "key_emoji_download_url";

    /**
     * DELIMITER is not final; it is assigned only by the static block below.
     */
    public static String DELIMITER;

    static {
        // Every Java platform must support UTF-8, so the catch is not expected to run. If it did,
        // DELIMITER would stay null.
        try {
            DELIMITER = new String(DELIMITER_BYTES, encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static final int MSG_CLOSE_SERVER_TIME = 1001; // 本地关闭客服的真正时间，给定最小时间
    public static final int CLOSE_SERVER_TIME = 10; // 本地关闭客服的显示时间，给定最小时间

    /**
     * The dispatcher compares these against CsStatus.getCode(). When a callback is pending, only
     * 200 reaches onSuccess and 408 goes to onTimeout. Every other code, including the -1 used
     * when a packet has no status, goes to onFailure.
     */
    public static final int CODE_SYSTEM_ERROR = 500; // 系统内部未知错误
    public static final int CODE_TIMEOUT = 408; // 请求超时
    public static final int CODE_FREQUENT_REQUEST = 301; // 请求过于频繁
    public static final int CODE_NOT_LOGIN = 308; // 未登录异常
    public static final int CODE_SERVER_CLOSED = 307; // 服务（网关）不可达
    public static final int CODE_NOT_USE_CONNECT = 454; // 长连服务不可用
    public static final int CODE_ALREADY_CONNECT_SERVER = 423; // 已经连接上客服
    public static final int CODE_OVER_MAX_QUEUE_UP = 310; // 超过最大排队人数
    public static final int CODE_NULL_CHANNEL = 321; // channel为空
    public static final int CODE_ALREADY_QUEUE_UP = 422; // 已经排队了
    public static final int CODE_TALK_CLOSED = 421; // 会话已经关闭
    public static final int CODE_SEND_MSG_SUCCESS = 200; // 发送消息成功
    public static final int CODE_SEARCH_INVALIDATE = 414; // 搜多词过短
    public static final int CODE_NO_CUSTOMER_SERVER = 311; // 没有人工客服在线
    public static final int CODE_NO_TALKING = 312; // 没进行中的会话

    /**
     * The 60- and 15-minute spans are long and the 10- and 5-minute spans are int. 1000 * 60 is
     * evaluated as an int (60000) and then widened by the trailing 60L, giving 3,600,000 ms. 1000
     * * 60 * 10 = 600,000 also fits comfortably in an int.
     */
    public static final long TIME_60_MIN = 1000 * 60 * 60L;
    public static final long TIME_15_MIN = 1000 * 60 * 15L;
    public static final int TIME_10_MIN = 1000 * 60 * 10;
    public static final int TIME_5_MIN = 1000 * 60 * 5;

    public static final int READ_MSG_TYPE_WAITER = 1; // 客服标记已读
    public static final int READ_MSG_TYPE_ORDER = 2; // 发送工单标记已读

    /**
     * The dispatcher substitutes this value when a rollbackMsg push carries no talkId.
     */
    public static final int EMPTY_TALK_ID = 0;

    public static final int EMPTY_FAQ_ID = 0;

    public static final int PAGE_SIZE = 15;

    public static final int ALWAYS_ASK_PAGE_SIZE = 4;

    public static final int GOOD_EVALUATE = 1;
    public static final int BAD_EVALUATE = 2;

    public static final int MAX_WAIT_NUM = 20;

    public static final int WAITING_TIME = 5;// in m

    /**
     * This is the delay CsMessageDispatcher.delayError waits before failing a callback whose
     * packet could not be sent.
     */
    public static final long TIME_1_SEC = 1000L; // 一秒

    public static final String HAS_MSG = "1";

    /**
     * The role id is prepended with no separator, so role info holding KEY_ROLE_ID = 42 yields
     * "42key_work_order_update_time". Without role info, or without that entry, the plain key is
     * returned.
     */
    public static String getWorkOrderTime() {
        Map roleInfo = CsSdkHelper.get().getRoleInfo();
        if (roleInfo != null && roleInfo.containsKey("KEY_ROLE_ID")) {
            return roleInfo.get("KEY_ROLE_ID") + KEY_WORK_ORDER_UPDATE_TIME;
        } else {
            return KEY_WORK_ORDER_UPDATE_TIME;
        }
    }
}
