/*
 * Keeps chat settings in the key-value store behind PrefUtil.get(), which init sets up with a
 * Context. The emoji URL, resource code and keyboard heights use fixed keys shared by all roles.
 * Notification switches, per-user do-not-disturb flags, the local new-friend list, read msgIds and
 * the first-query flag get the current roleId appended by getRoleKey, so each role keeps its own
 * values. Maps and lists are stored as objects and read back through Gson TypeToken types. Missing
 * values come back as defaults or as new empty collections.
 */
package io.fennemex.oversea.chat.data;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.PrefUtil;
import io.fennemex.oversea.customer.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrefHelper {
    public static void init(Context context) {
        PrefUtil.get().init(context);
    }

    private static final String KEY_EMOJI_DOWNLOAD_URL = "key_emoji_download_url";
    public static String getEmojiDownloadUrl() {
        return PrefUtil.get().getString(KEY_EMOJI_DOWNLOAD_URL, "");
    }

    public static void saveEmojiDownloadUrl(String downloadUrl) {
        PrefUtil.get().saveString(KEY_EMOJI_DOWNLOAD_URL, downloadUrl);
    }

    private static final String KEY_GAME_CHAT_RES_VCODE = "key_game_chat_res_vcode";
    public static String getResCode() {
        return PrefUtil.get().getString(KEY_GAME_CHAT_RES_VCODE, "");
    }

    public static void saveResCode(String resCode) {
        PrefUtil.get().saveString(KEY_GAME_CHAT_RES_VCODE, resCode);
    }

    private static final String KEY_PORTRAIT_KEYBOARD_HEIGHT = "key_portrait_keyboard_height";
    private static final String KEY_HORIZONTAL_KEYBOARD_HEIGHT = "key_horizontal_keyboard_height";

    /**
     * Portrait and landscape heights use separate keys. The fallback is 300 dp in portrait and 200
     * dp otherwise, converted to pixels by Util.dip2px.
     */
    public static int getKeyboardHeight(Context context) {
        String key;
        int defaultValue;
        if (ChatUtil.isPortrait(context)) {
            defaultValue = Util.dip2px(context, 300);
            key = KEY_PORTRAIT_KEYBOARD_HEIGHT;
        } else {
            defaultValue = Util.dip2px(context, 200);
            key = KEY_HORIZONTAL_KEYBOARD_HEIGHT;
        }
        return PrefUtil.get().getInt(key, defaultValue);
    }

    /**
     * The orientation at save time picks the key, so a landscape height never overwrites the
     * portrait one.
     */
    public static void saveKeyboardHeight(Context context, int keyboardHeight) {
        String key;
        if (ChatUtil.isPortrait(context)) {
            key = KEY_PORTRAIT_KEYBOARD_HEIGHT;
        } else {
            key = KEY_HORIZONTAL_KEYBOARD_HEIGHT;
        }
        PrefUtil.get().saveInt(key, keyboardHeight);
    }

    // 新消息通知
    private static final String KEY_SETTING_NEW_MSG_NOTICE = "key_setting_new_msg_notice_";
    /**
     * All four switches read true until a role saves another value.
     */
    public static boolean getNewMsgNotice() {
        return PrefUtil.get().getBoolean(getRoleKey(KEY_SETTING_NEW_MSG_NOTICE), true);
    }

    /**
     * Appends the current roleId to the base key; with roleId 42 the new-message key becomes
     * key_setting_new_msg_notice_42. String concatenation turns a null roleId into the text null.
     */
    private static String getRoleKey(String baseKey) {
        return baseKey + ChatSdkHelper.get().getRoleId();
    }

    // @消息通知
    private static final String KEY_SETTING_AT_MSG_NOTICE = "key_setting_at_msg_notice_";
    public static boolean getAtMsgNotice() {
        return PrefUtil.get().getBoolean(getRoleKey(KEY_SETTING_AT_MSG_NOTICE), true);
    }

    // 允许添加我
    private static final String KEY_SETTING_ALLOW_ADD_ME = "key_setting_allow_add_me_";
    public static boolean getAllowAddMe() {
        return PrefUtil.get().getBoolean(getRoleKey(KEY_SETTING_ALLOW_ADD_ME), true);
    }

    // 接收陌生人信息
    private static final String KEY_SETTING_ACCEPT_STRANGER_MSG = "key_setting_accept_stranger_msg_";
    public static boolean getAcceptStrangerMsg() {
        return PrefUtil.get().getBoolean(getRoleKey(KEY_SETTING_ACCEPT_STRANGER_MSG), true);
    }

    // 新消息通知
    public static void saveNewMsgNotice(boolean check) {
        PrefUtil.get().saveBoolean(getRoleKey(KEY_SETTING_NEW_MSG_NOTICE), check);
    }

    // @消息通知
    public static void saveAtMsgNotice(boolean check) {
        PrefUtil.get().saveBoolean(getRoleKey(KEY_SETTING_AT_MSG_NOTICE), check);
    }

    // 允许添加我
    public static void saveAllowAddMe(boolean check) {
        PrefUtil.get().saveBoolean(getRoleKey(KEY_SETTING_ALLOW_ADD_ME), check);
    }

    // 接收陌生人信息
    public static void saveAcceptStrangerMsg(boolean check) {
        PrefUtil.get().saveBoolean(getRoleKey(KEY_SETTING_ACCEPT_STRANGER_MSG), check);
    }

    private static final String KEY_USER_NOT_DISTURB = "key_user_not_disturb_";

    // 获取用户勿扰设置
    public static Map<String, Boolean> getUserNotDisturb() {
        // Maps userId to its flag, and returns a new empty map when nothing is stored.
        Map<String, Boolean> map = PrefUtil.get().getObject(getRoleKey(KEY_USER_NOT_DISTURB),
                new TypeToken<HashMap<String, Boolean>>() {
                }.getType());
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    // 保存用户勿扰设置
    public static void saveUserNotDisturb(String userId, boolean check) {
        // Reads the whole stored map, sets one userId entry and writes the map back, so the other
        // users' flags are kept.
        Map<String, Boolean> map = PrefUtil.get().getObject(getRoleKey(KEY_USER_NOT_DISTURB),
                new TypeToken<HashMap<String, Boolean>>() {
                }.getType());
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(userId, check);
        PrefUtil.get().saveObject(getRoleKey(KEY_USER_NOT_DISTURB), map);
    }

    private static final String KEY_LOCAL_NEW_FRIEND = "key_local_new_friend_";
    public static void saveLocalNewFriend(List<PlayerTO> playerTOList) {
        // A null list is stored as an empty list.
        if (playerTOList == null) {
            playerTOList = new ArrayList<>();
        }
        PrefUtil.get().saveObject(getRoleKey(KEY_LOCAL_NEW_FRIEND), playerTOList);
    }

    public static List<PlayerTO> getLocalNewFriend() {
        List<PlayerTO> playerTOList = PrefUtil.get().getObject(getRoleKey(KEY_LOCAL_NEW_FRIEND),
                new TypeToken<List<PlayerTO>>() {
                }.getType());
        if (playerTOList == null) {
            playerTOList = new ArrayList<>();
        }
        return playerTOList;
    }

    // 系统消息记录最后读取的消息Id
    private static final String KEY_SYSTEM_GROUP_READ_MSG_ID = "key_system_group_read_msg_id_";
    public static void saveReadMsgId(final int groupId, final long msgId) {
        // msgId 0 and -1 return early and never replace a saved value.
        if (msgId == 0 || msgId == -1) {
            return;
        }

        ChatUtil.execute(new Runnable() {
            @Override
            public void run() {
                ChatGroup chatGroup = GroupHelper.getGroup(groupId);
                if (chatGroup == null) {
                    return;
                }
                // Only groups with groupType 1 record a read msgId; unknown groups and other types
                // are skipped.
                if (chatGroup.getGroupType() != 1) {
                    return;
                }
                // The groupId follows the role key with no separator, so roleId 42 and group 7
                // give key_system_group_read_msg_id_427.
                PrefUtil.get().saveLong(getRoleKey(KEY_SYSTEM_GROUP_READ_MSG_ID) + groupId, msgId);
            }
        });

    }

    public static long getReadMsgId(int groupId) {
        // Returns 0 when nothing has been saved for this role and group.
        return PrefUtil.get().getLong(getRoleKey(KEY_SYSTEM_GROUP_READ_MSG_ID) + groupId, 0);
    }

    private static final String KEY_FIRST_QUERY_LAST_MSG = "key_first_query_last_msg";

    // 标记已查询过最后一条消息
    public static void saveAlreadyQueryLastMsg() {
        // Stores false, which isFirstQueryLastMsg then reads back. Until this runs for a role, the
        // flag defaults to true.
        PrefUtil.get().saveBoolean(getRoleKey(KEY_FIRST_QUERY_LAST_MSG), false);
    }

    // 是否首次查询最后一条消息
    public static boolean isFirstQueryLastMsg() {
        return PrefUtil.get().getBoolean(getRoleKey(KEY_FIRST_QUERY_LAST_MSG), true);
    }
}
