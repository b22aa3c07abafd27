/*
 * Maps chat messages to view types, and view types to holder classes, for the talk list.
 * getItemType reads the message's type and adds 1000 for self-sent text, picture, video and
 * game-order messages, so they get a separate type. createHolder then inflates the layout that
 * matches that type. The nested interfaces hold the integer codes the holders share: message
 * types, send statuses, directions and the click codes passed through IHolderClickListener.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.util.Resource;

public class HolderFactory {

    public interface MsgType {
        int TYPE_TEXT = 1;
        int TYPE_PIC = 2;
        int TYPE_VIDEO = 3;
        int TYPE_GAME_ORDER = 4;
        int TYPE_FAQ = 5;
        int TYPE_WORK_ORDER = 6;
        int TYPE_WORK_ORDER_INFO = 7;

        /**
         * Codes from 101 up are never changed by getItemType, which only offsets types 1 to 4 and
         * only for self-sent messages.
         */
        int TYPE_ALWAYS_ASK = 101;//常见问题提示文本和更多按钮
        int TYPE_NOTICE = 102;
        int TYPE_FAQ_RECOMMEND = 103;//推荐列表
        int TYPE_CONNECT_CUSTOMER_SERVER = 104;//连接客服（人工客服）提示文本和按钮
        int TYPE_CONNECT_CUSTOMER_SERVER_FAILED = 105;//连接/重新连接客服失败
        int TYPE_CONNECT_CUSTOMER_SERVER_QUEUE_UP_TIPS = 106;//连接客服失败，排队
        int TYPE_CONNECT_CUSTOMER_SERVER_QUEUE_UP_TIME = 107;//连接客服失败，排队
        int TYPE_NO_CUSTOMER_SERVER = 108;//连接/重新连接客服失败
        int TYPE_CONNECT_CUSTOMER_SERVER_SUCCESS = 109;//连接/重新连接客服成功
        int TYPE_TALK_OVER_TIPS = 110;//会话结束，人工客服已下线
        int TYPE_TALK_OVER_COMMEND = 111;//会话结束，提问
        int TYPE_SEARCH_NO_RESULT = 112;
        int TYPE_SPECIAL_TEXT = 113;//特殊文本
        int TYPE_OFFLINE_MSG_DIVIDER = 114;//离线消息分割线
        int TYPE_OFFLINE_MSG_TIPS = 115;//离线消息提示语
        int TYPE_CLOSE_SERVER_TIPS = 116;//工作时间外工作时间内时间无客服提示语
        /**
         * faq回答
         */
        int TYPE_FAQ_TEXT = 117;

    }

    /**
     * 消息状态
     */
    public interface MsgStatus {
        /**
         * Send states read by LeftImageHolder.dealStatus: SENDING shows the progress overlay,
         * FAILED shows the failure icon, and anything else clears both.
         */
        int NORMAL = 1;
        int WITH_DRAW = 2;
        int SENDING = 21;
        int FAILED = 22;
    }

    /**
     * 消息方向
     */
    public interface MsgOrientation {
        int TO_PLAYER = 1;
        int TO_SERVER = 2;
    }

    /**
     * Callback from a holder to its owner. obj carries an extra payload, such as the tapped FaqTO
     * for CLICK_TYPE_FAQ_ITEM, and is null for the other calls in these holders.
     */
    public interface IHolderClickListener {
        @Deprecated
        int CLICK_TYPE_RECONNECT_CUSTOMER = 2;
        int CLICK_TYPE_FAQ_ITEM = 4;
        int CLICK_TYPE_TEXT_BUTTON = 3;
        int CLICK_TYPE_ZAN_FAQ = 5;
        int CLICK_TYPE_CAI_FAQ = 6;
        int CLICK_TYPE_TALK_COMMEND = 7;
        int CLICK_TYPE_NOTICE_FEEDBACK = 8;
        int CLICK_TYPE_RESEND_MSG = 9;
        int CLICK_TYPE_TRANSLATE = 10;

        int CLICK_TYPE_FAQ_MORE = 1;

        int LONG_CLICK_POP = 20;

        void onHolderClicked(View view, int clickType, TalkMsgTO msg, int position, Object obj);
    }

    private static final int BASE_CUSTOMER_TYPE = 100;
    private static final int BASE_SELF_TYPE = 1000;

    /**
     * Example: a self-sent picture of type 2 returns 1002, which createHolder maps to
     * RightImageHolder; the same picture received returns 2 and gets LeftImageHolder. Self-sent
     * messages of any other type keep their own code.
     */
    static int getItemType(TalkMsgTO talkMsg) {
        int type = talkMsg.getType();
        if (talkMsg.selfSend()) {
            if (type == MsgType.TYPE_TEXT || type == MsgType.TYPE_PIC || type == MsgType.TYPE_VIDEO || type == MsgType.TYPE_GAME_ORDER) {
                type += BASE_SELF_TYPE;
            }
        }
        return type;
    }

    /**
     * Any code without a case falls to the default LeftTextHolder, including 1, a received game
     * order 4, 104, 106, 110 and 113. Each layout is inflated with attachToRoot false because
     * RecyclerView attaches the row itself.
     */
    public static BaseHolder createHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        switch (viewType) {
            case MsgType.TYPE_PIC:
                return new LeftImageHolder(inflater.inflate(Resource.layout.dgcs_item_left_pic, parent, false));
            case MsgType.TYPE_VIDEO:
                return new LeftVideoHolder(inflater.inflate(Resource.layout.dgcs_item_left_video, parent, false));
            case BASE_SELF_TYPE + MsgType.TYPE_GAME_ORDER:
                return new RightOrderHolder(inflater.inflate(Resource.layout.dgcs_item_right_order, parent, false));
            case MsgType.TYPE_WORK_ORDER_INFO:
                return new WorkOrderInfoHolder(inflater.inflate(Resource.layout.dgcs_item_work_order_info, parent, false));
            case MsgType.TYPE_ALWAYS_ASK:
                return new AlwaysAskHolder(inflater.inflate(Resource.layout.dgcs_item_always_ask, parent, false));
            case MsgType.TYPE_NOTICE:
                return new NoticeHolder(inflater.inflate(Resource.layout.dgcs_item_notice, parent, false));
            case MsgType.TYPE_FAQ_RECOMMEND:
                return new FaqRecommendHolder(inflater.inflate(Resource.layout.dgcs_item_faq_recommend, parent, false));
            case MsgType.TYPE_FAQ:
                return new FaqHolder(inflater.inflate(Resource.layout.dgcs_item_faq, parent, false));
            // FAQ answer text reuses the self-sent text layout, so it gets the same holder as type
            // 1001.
            case MsgType.TYPE_FAQ_TEXT:
                return new RightTextHolder(inflater.inflate(Resource.layout.dgcs_item_right_text, parent, false));
            // These seven types all share one text-and-button layout and holder class.
            case MsgType.TYPE_WORK_ORDER:
            case MsgType.TYPE_CONNECT_CUSTOMER_SERVER_FAILED://连接/重新连接客服失败
            case MsgType.TYPE_CONNECT_CUSTOMER_SERVER_QUEUE_UP_TIME://排队
            case MsgType.TYPE_NO_CUSTOMER_SERVER://连接/重新连接客服失败
            case MsgType.TYPE_SEARCH_NO_RESULT:
            case MsgType.TYPE_OFFLINE_MSG_TIPS://离线消息提示语
            case MsgType.TYPE_CLOSE_SERVER_TIPS:
                return new TextButtonHolder(inflater.inflate(Resource.layout.dgcs_item_text_button, parent, false));
            case MsgType.TYPE_TALK_OVER_COMMEND://会话结束
                return new TalkCommendHolder(inflater.inflate(Resource.layout.dgcs_item_talk_commend, parent, false));
            case MsgType.TYPE_CONNECT_CUSTOMER_SERVER_SUCCESS://连接客服成功
                return new CustomerInfoHolder(inflater.inflate(Resource.layout.dgcs_item_customer_info, parent, false));
            case MsgType.TYPE_TEXT + BASE_SELF_TYPE:
                return new RightTextHolder(inflater.inflate(Resource.layout.dgcs_item_right_text, parent, false));
            case MsgType.TYPE_PIC + BASE_SELF_TYPE:
                return new RightImageHolder(inflater.inflate(Resource.layout.dgcs_item_right_pic, parent, false));
            case MsgType.TYPE_VIDEO + BASE_SELF_TYPE:
                return new RightVideoHolder(inflater.inflate(Resource.layout.dgcs_item_right_video, parent, false));
            case MsgType.TYPE_OFFLINE_MSG_DIVIDER:
                return new OfflineMsgDividerHolder(inflater.inflate(Resource.layout.dgcs_item_offline_msg_divider, parent, false));
            default:
                return new LeftTextHolder(inflater.inflate(Resource.layout.dgcs_item_left_text, parent, false));
        }
    }
}
