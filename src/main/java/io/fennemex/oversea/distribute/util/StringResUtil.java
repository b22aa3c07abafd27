/*
 * Builds an in-memory key-to-text table for UI strings by merging defaults read from a bundled
 * properties asset with pairs cached in preferences or supplied by a caller. Either init overload
 * reads the defaults, appends the overriding pairs after them, and hands the combined list to
 * initMap, which rebuilds the static map so that later pairs win for duplicate keys. Callers then
 * look strings up with get, passing the KEY_ constants. get returns empty strings until one of the
 * init methods has filled the map, so an init call must come first.
 */
package io.fennemex.oversea.distribute.util;

import android.content.Context;
import android.text.TextUtils;

import io.fennemex.oversea.distribute.data.ClientInternationalTO;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class StringResUtil {
    /**
     * 弹框文案
     */
    public static final String KEY_PRIVACY_AGREE = "privacy_agree";
    public static final String KEY_PRIVACY_REFUSE = "privacy_refuse";
    public static final String KEY_PRIVACY_AGREEMENT = "privacy_agreement";
    public static final String KEY_PRIVACY_POLICY = "privacy_policy";
    public static final String KEY_PRIVACY_TITLE = "privacy_title";
    public static final String KEY_PRIVACY_CONTENT_TIPS = "privacy_content_tips";
    public static final String KEY_PRIVACY_LINK_TIPS = "privacy_link_tips";
    public static final String KEY_USERCENTER_LINK_PRIVACY_TIPS = "usercenter_link_privacy_tips";

    public static final String KEY_NO_HOST_AVAILABLE = "no_host_available";
    public static final String KEY_GMS_NOT_AVAILABLE = "gms_not_available";
    public static final String KEY_NEED_LOGIN = "need_login";
    public static final String KEY_NETWORK_ERROR = "network_error";
    public static final String KEY_ERROR_RESPONSE = "response_error";
    public static final String KEY_HISTORY_ACCOUNT_INVALID = "history_account_invalid";
    public static final String KEY_PAY_EXIT_TIPS = "pay_exit_tips";

    /**
     * 封禁文案
     */
    public static final String KEY_TIPS_ACCOUNT_FORBID_TITLE = "tips_account_forbid_title";
    public static final String KEY_TIPS_ACCOUNT_FORBID_FOREVER = "tips_account_forbid_forever";
    public static final String KEY_TIPS_ACCOUNT_UNBLOCK_TIME = "tips_account_unblock_time";
    public static final String KEY_TIPS_ACCOUNT_UNBLOCK_TIME_FORMAT = "tips_account_unblock_time_format";
    public static final String KEY_TIPS_ACCOUNT_UNBLOCK_FEEDBACK = "tips_account_unblock_feedback";
    public static final String KEY_TIPS_PREV = "tips_prev";
    public static final String KEY_TIPS_NEXT = "tips_next";
    public static final String KEY_TIPS_CONFIRM = "tips_confirm";
    public static final String KEY_TIPS_CANCEL = "tips_cancel";

    /**
     * 权限相关文案
     */
    public static final String KEY_PERMISSION_LACK_TIPS = "permission_lack_tips";
    /**
     * Holds the same key string as KEY_TIPS_CANCEL, so both constants resolve to one text;
     * KEY_PERMISSION_ENSURE likewise shares its key with KEY_TIPS_CONFIRM.
     */
    public static final String KEY_PERMISSION_CANCEL = "tips_cancel";
    public static final String KEY_PERMISSION_ENSURE = "tips_confirm";
    public static final String KEY_PERMISSION_REQUIRE_STORAGE_TITLE = "permission_require_storage_title";
    public static final String KEY_PERMISSION_REQUIRE_STORAGE = "permission_require_storage";
    public static final String KEY_PERMISSION_REQUIRE_CAMERA_TITLE = "permission_require_camera_title";
    public static final String KEY_PERMISSION_REQUIRE_CAMERA = "permission_require_camera";

    public static final String KEY_PERMISSION_SETTING = "permission_setting";
    public static final String KEY_PERMISSION_OPEN_SETTING = "permission_open_setting"; // 去设置

    public static final String KEY_PERMISSION_ALLOW_INSTALL = "permission_allow_install"; // 允许应用安装

    /**
     * 登陆相关
     */
    public static final String KEY_METHOD_TITLE = "method_title";
    public static final String KEY_METHOD_CANCEL = "method_cancel";

    public static final String KEY_DIALOG_TITLE = "dialog_title";

    public static final String KEY_USERCENTER_TIPS = "usercenter_tips";
    public static final String KEY_USERCENTER_TIPS_SWITCH = "usercenter_tips_switch";
    public static final String KEY_USERCENTER_SWITCH = "usercenter_switch";
    public static final String KEY_USERCENTER_TIPS_SWITCH_BOUND = "usercenter_tips_switch_bound";
    public static final String KEY_USERCENTER_TIPS_BOUND = "usercenter_tips_bound";
    public static final String KEY_USERCENTER_SWITCH_TIPS = "usercenter_switch_tips";
    public static final String KEY_USERCENTER_SWITCH_OTHER = "usercenter_switch_other";
    public static final String KEY_USERCENTER_SWITCH_OTHER_NO_RECENT = "usercenter_switch_other_no_recent";
    public static final String KEY_USERCENTER_SWITCH_TITLE = "usercenter_switch_title";
    public static final String KEY_USERCENTER_NEW_GAME_BIND = "usercenter_new_game_bind";
    public static final String KEY_USERCENTER_NEW_GAME_NOT_BIND = "usercenter_new_game_not_bind";
    public static final String KEY_USERCENTER_NEW_GAME = "usercenter_new_game";
    public static final String KEY_USERCENTER_LINK = "usercenter_link";
    public static final String KEY_USERCENTER_ACCOUNT_BOUND = "usercenter_account_bound";
    public static final String KEY_USERCENTER_ACCOUNT_MANAGE = "usercenter_account_manage";
    public static final String KEY_USERCENTER_HELP = "usercenter_help";

    public static final String KEY_USERCENTER_LINK_UNBIND_TIPS = "usercenter_link_unbind_tips";
    public static final String KEY_USERCENTER_NEW_GAME_TITLE = "usercenter_new_game_title";
    public static final String KEY_USERCENTER_NEW_GAME_FORCE_CREATE = "usercenter_new_game_force_create";

    public static final String KEY_FORCE_UPDATE_TITLE = "force_update_title";
    public static final String KEY_FORCE_UPDATE_RIGHT_NOW = "force_update_right_now";
    public static final String KEY_FORCE_UPDATE_EXIT = "force_update_exit";

    public static final String KEY_USERCENTER_ACCOUNT_MANAGE_DONE = "usercenter_account_manage_done";
    public static final String KEY_USERCENTER_DELETE_INPUT_HINT = "usercenter_delete_input_hint";
    public static final String KEY_USERCENTER_DELETE_GUEST_TIPS = "usercenter_delete_guest_tips";
    public static final String KEY_USERCENTER_DELETE_BOUND_TIPS = "usercenter_delete_bound_tips";
    /**
     * 证书校验错误提醒
     */
    public static final String KEY_SSL_CERT_ERROR_TIPS = "ssl_cert_error_tips";
    public static final String KEY_SSL_CERT_ERROR_IGNORE = "ssl_cert_error_ignore";
    public static final String KEY_SSL_CERT_ERROR_CONTINUE = "ssl_cert_error_continue";


    /**
     * Asset file parsed with java.util.Properties to supply the fallback text for every key it
     * contains.
     */
    private static final String ASSETS_NAME = "fennemex_def_str.ini";

    /**
     * Preferences key under which the last non-null ClientInternationalTO passed to the
     * two-argument init is stored and later read back.
     */
    private static final String PREF_KEY_INTERNATIONAL = "dg_INTERNATIONAL";

    /**
     * Replaced wholesale by each initMap call that sees a non-empty pair list; stays null until
     * then, which get treats the same as an empty map.
     */
    private static Map<String, String> sMap;

    /**
     * 初始化国际化语言资源：默认资源加上本地缓存
     *
     * @param context context
     */
    public static void init(Context context) {
        ClientInternationalTO defaultTO = getDefaultInternationalTO(context);
        // The cached object is whatever the two-argument init last saved, or null when nothing has
        // been saved yet.
        ClientInternationalTO prefTO = PrefUtil.getInstance(context).getObject(PREF_KEY_INTERNATIONAL, ClientInternationalTO.class);
        if (prefTO != null && prefTO.getPairs() != null) {
            // Cached pairs go after the defaults so that initMap, which puts entries in list
            // order, lets them overwrite defaults; for example a default tips_confirm=OK followed
            // by a cached tips_confirm=Confirm leaves Confirm in the map.
            // getDefaultInternationalTO never returns a null pair list, so addAll always has a
            // list to append to.
            defaultTO.getPairs().addAll(prefTO.getPairs());
        }
        initMap(defaultTO);
    }

    /**
     * 初始化国际化语言资源
     *
     * @param ito 服务端语言配置数据
     */
    public static void init(Context context, ClientInternationalTO ito) {
        ClientInternationalTO defaultTO = getDefaultInternationalTO(context);
        ClientInternationalTO prefTO;
        // A null argument falls back to the cached copy, exactly as the one-argument init does.
        if (ito == null) {
            // 服务端请求或接口参数无效时，使用缓存数据
            prefTO = PrefUtil.getInstance(context).getObject(PREF_KEY_INTERNATIONAL, ClientInternationalTO.class);
        } else {
            // 服务端数据有效时，缓存本地
            prefTO = ito;
            // Any non-null argument is persisted before merging, even one whose pair list is null,
            // so the next one-argument init reads it back.
            PrefUtil.getInstance(context).saveObject(PREF_KEY_INTERNATIONAL, prefTO);
        }
        if (prefTO != null && prefTO.getPairs() != null) {
            defaultTO.getPairs().addAll(prefTO.getPairs());
        }
        initMap(defaultTO);
    }

    /**
     * 读取默认国际化语言资源
     *
     * @param context 上下文
     */
    private static ClientInternationalTO getDefaultInternationalTO(Context context) {
        // Stays null if opening or parsing the asset throws; the checks after the try turn that
        // into an empty object.
        ClientInternationalTO defaultTO = null;
        try {
            InputStream inputStream = context.getAssets().open(ASSETS_NAME);

            Properties properties = new Properties();
            // Properties treats each key=value line as an entry; if the same key appears twice in
            // the file, the later line wins before any pairs are built.
            properties.load(new BufferedReader(new InputStreamReader(inputStream)));
            inputStream.close();

            defaultTO = new ClientInternationalTO();
            List<ClientInternationalTO.Pair> defaultPairs = new ArrayList<>();
            // Properties iterates in hash order, so the default pairs have no fixed order; that
            // does not matter because their keys are already unique.
            for (Map.Entry entry : properties.entrySet()) {
                ClientInternationalTO.Pair pair = new ClientInternationalTO.Pair();
                pair.setKey((String) entry.getKey());
                pair.setValue((String) entry.getValue());
                defaultPairs.add(pair);
            }
            defaultTO.setPairs(defaultPairs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (defaultTO == null) {
            defaultTO = new ClientInternationalTO();
        }
        // Ensures a non-null, mutable pair list, which both init methods rely on when appending.
        if (defaultTO.getPairs() == null) {
            defaultTO.setPairs(new ArrayList<ClientInternationalTO.Pair>());
        }
        return defaultTO;
    }

    /**
     * 初始化语言资源Map
     *
     * @param ito 语言资源对象
     */
    private static void initMap(ClientInternationalTO ito) {
        if (ito == null) return;
        List<ClientInternationalTO.Pair> pairs = ito.getPairs();
        // An empty list returns early without touching sMap, so a previously built map survives;
        // on a first call it stays null.
        if (pairs == null || pairs.isEmpty()) return;
        // A new map each time means keys absent from the new list disappear rather than lingering
        // from an earlier init.
        sMap = new HashMap<>();
        for (ClientInternationalTO.Pair pair : pairs) {
            String key = pair.getKey();
            String value = pair.getValue();
            // Pairs with an empty key or empty value are skipped, so a blank cached text cannot
            // hide a default: with default tips_cancel=Cancel and a later tips_cancel with an
            // empty value, Cancel remains.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                sMap.put(key, value);
            }
        }
    }

    /**
     * 获取国际化字符串
     *
     * @param key 字符键
     * @return value
     */
    public static String get(String key) {
        // An empty string covers an uninitialised map or a blank key; a non-blank key that is not
        // in the map yields null from the HashMap lookup instead.
        if (sMap == null || sMap.isEmpty()) return "";
        if (TextUtils.isEmpty(key)) return "";
        return sMap.get(key);
    }
}
