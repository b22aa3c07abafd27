/*
 * Turns chat entities into RecyclerView view types and view types into holders. getItemType starts
 * from the message type and adds 1000 when the sender is the user and 500 in landscape. Rows
 * GameFuncCacheHelper marks as loading become 2000, or 3000 for the user's own messages.
 * createHolder switches on these sums to pick a left or right holder class and a portrait or
 * landscape layout. The file also holds the click-type codes that holders report and the
 * message-type constants.
 */
package io.fennemex.oversea.chat.ui.adapters.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.fennemex.oversea.chat.data.GameFuncCacheHelper;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;

public class HolderFactory {

    /**
     * Message types run from 1 to 10, so the sums fall into separate ranges: 1–10, 501–510,
     * 1001–1010, 1501–1510, plus 2000 and 3000 for loading rows.
     */
    private static final int HORIZONTAL_TYPE = 500;

    private static final int BASE_SELF_TYPE = 1000;

    private static final int LOADING_TYPE = 2000;

    /**
     * Example: the user's own voice message in landscape gives 2 + 1000 + 500 = 1502, which
     * createHolder maps to RightVoiceHolder with the landscape voice layout.
     */
    public static int getItemType(Context context, ChatEntity item) {
        int type = item.getMsgType();
        boolean isSelf = ChatUtil.isOwn(item.getSendRoleId());
        if (isSelf) {
            type += BASE_SELF_TYPE;
        }
        if (!ChatUtil.isPortrait(context)) {
            type += HORIZONTAL_TYPE;
        }

        // The loading check comes after the offsets but throws them away, so loading rows ignore
        // orientation and keep only the self offset.
        if (GameFuncCacheHelper.isLoading(item)) {
            return (isSelf ? BASE_SELF_TYPE : 0) + LOADING_TYPE;
        }
        return type;
    }

    /**
     * Types with no case here, such as video (3) or file (6), reach the final return null.
     */
    public static BaseHolder createHolder(LayoutInflater inflater, ViewGroup parent, int itemViewType) {
        switch (itemViewType) {
            case MsgType.MSG_TYPE_TEXT:
                return new LeftTextHolder(inflater.inflate(ChatResource.layout.dgchat_item_text_left, parent, false));
            case MsgType.MSG_TYPE_TEXT + HORIZONTAL_TYPE:
                return new LeftTextHolder(inflater.inflate(ChatResource.layout.dgchat_item_text_left_h, parent, false));
            case MsgType.MSG_TYPE_TEXT + BASE_SELF_TYPE:
                return new RightTextHolder(inflater.inflate(ChatResource.layout.dgchat_item_text_right, parent, false));
            case MsgType.MSG_TYPE_TEXT + BASE_SELF_TYPE + HORIZONTAL_TYPE:
                return new RightTextHolder(inflater.inflate(ChatResource.layout.dgchat_item_text_right_h, parent, false));
            case MsgType.MSG_TYPE_VOICE:
                return new LeftVoiceHolder(inflater.inflate(ChatResource.layout.dgchat_item_voice_left, parent, false));
            case MsgType.MSG_TYPE_VOICE + HORIZONTAL_TYPE:
                return new LeftVoiceHolder(inflater.inflate(ChatResource.layout.dgchat_item_voice_left_h, parent, false));
            case MsgType.MSG_TYPE_VOICE + BASE_SELF_TYPE:
                return new RightVoiceHolder(inflater.inflate(ChatResource.layout.dgchat_item_voice_right, parent, false));
            case MsgType.MSG_TYPE_VOICE + BASE_SELF_TYPE + HORIZONTAL_TYPE:
                return new RightVoiceHolder(inflater.inflate(ChatResource.layout.dgchat_item_voice_right_h, parent, false));
            // System and game-notify messages use one SystemHolder whoever sent them; the
            // self-offset cases are listed so the user's own system messages also resolve.
            case MsgType.MSG_TYPE_GAME_SYSTEM_NOTIFY:
            case MsgType.MSG_TYPE_SYSTEM:
            case MsgType.MSG_TYPE_GAME_SYSTEM_NOTIFY + BASE_SELF_TYPE:
            case MsgType.MSG_TYPE_SYSTEM + BASE_SELF_TYPE:
                return new SystemHolder(inflater.inflate(ChatResource.layout.dgchat_item_system, parent, false));
            case MsgType.MSG_TYPE_GAME_SYSTEM_NOTIFY + HORIZONTAL_TYPE:
            case MsgType.MSG_TYPE_SYSTEM + HORIZONTAL_TYPE:
            case MsgType.MSG_TYPE_GAME_SYSTEM_NOTIFY + BASE_SELF_TYPE + HORIZONTAL_TYPE:
            case MsgType.MSG_TYPE_SYSTEM + BASE_SELF_TYPE + HORIZONTAL_TYPE:
                return new SystemHolder(inflater.inflate(ChatResource.layout.dgchat_item_system_h, parent, false));
            // Emoji and picture messages share one picture holder and layout for each side and
            // orientation.
            case MsgType.MSG_TYPE_EMOJI:
            case MsgType.MSG_TYPE_PIC:
                return new LeftPicHolder(inflater.inflate(ChatResource.layout.dgchat_item_pic_left, parent, false));
            case MsgType.MSG_TYPE_EMOJI + HORIZONTAL_TYPE:
            case MsgType.MSG_TYPE_PIC + HORIZONTAL_TYPE:
                return new LeftPicHolder(inflater.inflate(ChatResource.layout.dgchat_item_pic_left_h, parent, false));
            case MsgType.MSG_TYPE_EMOJI + BASE_SELF_TYPE:
            case MsgType.MSG_TYPE_PIC + BASE_SELF_TYPE:
                return new RightPicHolder(inflater.inflate(ChatResource.layout.dgchat_item_pic_right, parent, false));
            case MsgType.MSG_TYPE_EMOJI + BASE_SELF_TYPE + HORIZONTAL_TYPE:
            case MsgType.MSG_TYPE_PIC + BASE_SELF_TYPE + HORIZONTAL_TYPE:
                return new RightPicHolder(inflater.inflate(ChatResource.layout.dgchat_item_pic_right_h, parent, false));
            case MsgType.MSG_TYPE_SHARE:
                return new LeftShareHolder(inflater.inflate(ChatResource.layout.dgchat_item_share_left, parent, false));
            case MsgType.MSG_TYPE_SHARE + HORIZONTAL_TYPE:
                return new LeftShareHolder(inflater.inflate(ChatResource.layout.dgchat_item_share_left_h, parent, false));
            case MsgType.MSG_TYPE_SHARE + BASE_SELF_TYPE:
                return new RightShareHolder(inflater.inflate(ChatResource.layout.dgchat_item_share_right, parent, false));
            case MsgType.MSG_TYPE_SHARE + BASE_SELF_TYPE + HORIZONTAL_TYPE:
                return new RightShareHolder(inflater.inflate(ChatResource.layout.dgchat_item_share_right_h, parent, false));
            case MsgType.MSG_TYPE_GAME_SYSTEM_MSG: {
                return new LeftGameSysMsgHolder(inflater.inflate(ChatResource.layout.dgchat_item_game_sys_msg_left, parent, false));
            }
            case MsgType.MSG_TYPE_GAME_SYSTEM_MSG + HORIZONTAL_TYPE: {
                return new LeftGameSysMsgHolder(inflater.inflate(ChatResource.layout.dgchat_item_game_sys_msg_left_h, parent, false));
            }
            case MsgType.MSG_TYPE_GAME_SYSTEM_MSG + BASE_SELF_TYPE: {
                return new RightGameSysMsgHolder(inflater.inflate(ChatResource.layout.dgchat_item_game_sys_msg_right, parent, false));
            }
            case MsgType.MSG_TYPE_GAME_SYSTEM_MSG + BASE_SELF_TYPE + HORIZONTAL_TYPE: {
                return new RightGameSysMsgHolder(inflater.inflate(ChatResource.layout.dgchat_item_game_sys_msg_right_h, parent, false));
            }
            // Only two loading cases are needed because getItemType never adds the landscape
            // offset to loading rows.
            case LOADING_TYPE:
                return new LeftLoadingHolder(inflater.inflate(ChatResource.layout.dgchat_item_loading_left, parent, false));
            case LOADING_TYPE + BASE_SELF_TYPE:
                return new RightLoadingHolder(inflater.inflate(ChatResource.layout.dgchat_item_loading_right, parent, false));
        }
        return null;
    }

    /**
     * Event codes that holders pass to holderClicked and holderLongClicked. Click codes are
     * positive and long-click codes negative, so both sets can share one int parameter.
     */
    public interface IHolderClickListener {

        int TYPE_TRANS = 1;

        int TYPE_PLAY_VOICE = 2;

        int TYPE_STOP_VOICE = 3;

        int TYPE_AVATAR = 4;

        int TYPE_SHOW_BIG_PIC = 5;

        int TYPE_RESEND = 6;

        int TYPE_RELOAD = 7;

        int TYPE_ITEM_CLICK = 8;

        int LONG_TYPE_ITEM = -1;

        int LONG_TYPE_AVATAR = -2;

        void holderClicked(View v, ChatEntity item, int pos, int type);

        void holderLongClicked(View v, ChatEntity item, int pos, int type);

    }

    /**
     * Values matched against ChatEntity.getMsgType. They must stay below 500 so the offsets in
     * getItemType do not produce the same type for different messages.
     */
    public static class MsgType {

        public static final int MSG_TYPE_TEXT = 1;

        public static final int MSG_TYPE_VOICE = 2;

        public static final int MSG_TYPE_VIDEO = 3;

        public static final int MSG_TYPE_EMOJI = 4;

        public static final int MSG_TYPE_PIC = 5;

        public static final int MSG_TYPE_FILE = 6;

        public static final int MSG_TYPE_SHARE = 7;

        public static final int MSG_TYPE_GAME_SYSTEM_MSG = 8;

        public static final int MSG_TYPE_GAME_SYSTEM_NOTIFY = 9;

        public static final int MSG_TYPE_SYSTEM = 10;

    }

}
