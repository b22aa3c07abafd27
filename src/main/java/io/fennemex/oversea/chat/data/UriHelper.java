/*
 * Builds request descriptions (full URL plus parameter map) for the chat HTTP API and chooses
 * which of several mirrored hosts those URLs point at. init gathers device, package and locale
 * facts into static fields, and each builder starts from getCommonParams. Each builder adds its
 * own fields, and all but getInitApi add the session token, then passes the map through
 * appendSignParam. appendSignParam appends a "sign" value computed from the common values followed
 * by the values named in that path's SignKeys annotation, a table the static block fills by
 * reflection. checkHost probes each mirror and, when one answers, switches the shared base URLs
 * that later builders read.
 */
package io.fennemex.oversea.chat.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.distribute.util.FennemexSupportedLanguage;
import io.fennemex.oversea.distribute.util.FindEmulator;
import io.fennemex.oversea.customer.request.ApiEntity;
import io.fennemex.oversea.customer.request.BaseGsonRequest;
import io.fennemex.oversea.customer.request.SignKeys;
import io.fennemex.oversea.customer.util.DeviceUUIDUtil;
import io.fennemex.oversea.customer.util.GsonUtil;
import io.fennemex.oversea.customer.util.HostCheckTool;
import io.fennemex.oversea.customer.util.LogUtil;
import io.fennemex.oversea.customer.util.Util;
import io.fennemex.oversea.customer.volley.integration.VolleyStreamFetcher;
import io.fennemex.oversea.security.FennemexCodecUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class UriHelper {
    /**
     * Sent as the "pf" common parameter, so it is also one of the values the signature covers.
     */
    public static final String PF = "1";
    /**
     * Mirror hosts for the HTTP API. Their positions matter because setBaseHostByIndex uses the
     * same index into IMG_BASE_HOST, so both arrays must keep matching order and length (six each
     * here).
     */
    private static final String[] CHAT_HTTP_BASE_HOST = new String[]{
            "https://chat-api.example/",
            "https://chat-api-proxy1.example/",
            "https://chat-api-proxy2.example/",
            "https://chat-api-proxy3.example/",
            "https://chat-api-proxy4.example/",
            "https://chat-api-proxy5.example/",
    };
    /**
     * Holds one socket address, and setBaseHostByIndex resets to entry 0 whichever mirror is
     * chosen.
     */
    public static final String[] CHAT_SOCKET_BASE_HOST = new String[]{
            "chat-socket.example:7697"
    };
    private static final String[] IMG_BASE_HOST = new String[]{
            "https://chat-img.example/",
            "https://chat-img-proxy1.example/",
            "https://chat-img-proxy2.example/",
            "https://chat-img-proxy3.example/",
            "https://chat-img-proxy4.example/",
            "https://chat-img-proxy5.example/",
    };
    /**
     * Current base URLs, starting at each list's first entry. Builders read CHAT_HTTP_BASE_URL
     * when they are called, so a switch made by checkHost affects only requests built afterwards.
     */
    private static String CHAT_HTTP_BASE_URL = CHAT_HTTP_BASE_HOST[0];
    public static String CHAT_SOCKET_SERVER = CHAT_SOCKET_BASE_HOST[0];
    private static String IMG_BASE_URL = IMG_BASE_HOST[0];

    /**
     * Indexes outside the HTTP list are ignored and the current hosts stay. The bound is checked
     * against CHAT_HTTP_BASE_HOST only, which is why the image list must be at least as long. The
     * image fetcher gets both the primary image base and the chosen one, so index 3 passes
     * IMG_BASE_HOST[0] and IMG_BASE_HOST[3].
     */
    private static void setBaseHostByIndex(int index) {
        LogUtil.d("UriHelper", "setBaseHostByIndex: " + index);
        if (index >= 0 && index < CHAT_HTTP_BASE_HOST.length) {
            CHAT_HTTP_BASE_URL = CHAT_HTTP_BASE_HOST[index];
            CHAT_SOCKET_SERVER = CHAT_SOCKET_BASE_HOST[0];
            IMG_BASE_URL = IMG_BASE_HOST[index];
            VolleyStreamFetcher.setProxyImgBaseUrl(IMG_BASE_HOST[0], IMG_BASE_URL);
        }
    }

    /**
     * Builds one probe per HTTP mirror, in array order, against that mirror's connectMonitor path
     * with EVERYTHING_IS_OK as the expected answer, so a result's index lines up with positions in
     * the host arrays. The caller's listener may be null.
     */
    public static void checkHost(Context context, final HostCheckTool.CheckResultListener listener) {
        List<HostCheckTool.CheckCandidate> list = new ArrayList<>();
        for (String url : CHAT_HTTP_BASE_HOST) {
            list.add(new HostCheckTool.CheckCandidate(url + "connectMonitor", "EVERYTHING_IS_OK"));
        }

        new HostCheckTool(context, list, new HostCheckTool.CheckResultListener() {
            @Override
            public void onResult(HostCheckTool.CheckResult result) {
                // A null result means no mirror passed. The hosts are left as they were, and the
                // caller's listener still hears null.
                if (result == null) {
                    LogUtil.e("UriHelper", "No host is available");
                    if (listener != null) {
                        listener.onResult(null);
                    }
                    return;
                }
                // Switching before notifying means a listener that builds requests straight away
                // already gets the chosen mirror.
                setBaseHostByIndex(result.getIndex());
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        }).start();
    }

    /**
     * Uri.getHost keeps only the host name of each HTTP mirror, dropping the scheme and trailing
     * slash, and those names are what get registered with BaseGsonRequest. It runs from init.
     */
    private static void addEncryptHost() {
        List<String> list = new ArrayList<>();
        for (String url : CHAT_HTTP_BASE_HOST) {
            list.add(Uri.parse(url).getHost());
        }
        BaseGsonRequest.addEncryptHost(list);
    }

    /**
     * Device and app facts filled by init and read by getCommonParams. Until init runs they keep
     * these defaults: "0" for cid, 0 for gameVcode, empty strings, and null for emu.
     */
    private static String cid = "0";
    private static int gameVcode;
    private static String ss = "";
    private static String device = "";
    private static String osName = "";
    private static String osVersion = "";
    private static String udid = "";
    private static String language = "";
    private static String local = "";
    private static String pkgName = "";
    private static String emu;

    /**
     * Must run before any builder so the common parameters carry real values. If the package
     * cannot be resolved, gameVcode stays 0 after the stack trace prints. ss is the real screen
     * width x height, such as 1080x2400. The country falls back to "US" when the default locale
     * has none, as with a bare "en" locale. emu becomes "1" or "0" from FindEmulator.isEmulator.
     */
    public static void init(Context context) {
        addEncryptHost();
        cid = Util.getChannelId(context);
        pkgName = context.getPackageName();
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(pkgName, 0);
            gameVcode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Point realSize = Util.getRealScreenSize(context);
        ss = realSize.x + "x" + realSize.y;
        device = Build.MANUFACTURER + " " + Build.MODEL;
        osName = Build.MODEL;
        osVersion = Build.VERSION.RELEASE + "";
        udid = DeviceUUIDUtil.getDeviceUUID(context);
        Locale locale = Locale.getDefault();
        language = locale.getLanguage();
        local = locale.getCountry();
        if (TextUtils.isEmpty(local)) {
            local = "US";
        }
        System.out.println("jsh---local=" + locale + ", " + local);

        final boolean isEmu = FindEmulator.isEmulator(context);
        emu = isEmu ? "1" : "0";
    }

    /**
     * Returns a fresh insertion-ordered map on each call, so callers can add to it freely. This
     * key order is also the order getCommonSignValues uses, so reordering or adding a put changes
     * every signature. gameLanguage prefers the language set on ChatSdkHelper and falls back to
     * the device locale language that init stored.
     */
    private static Map<String, String> getCommonParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("gameId", ChatSdkHelper.getAppId());
        params.put("cid", cid);
        params.put("gameVcode", gameVcode + "");
        params.put("sdkVcode", "240");
        params.put("ss", ss);
        params.put("pf", PF);
        params.put("device", device);
        params.put("osName", osName);
        params.put("osVersion", osVersion);
        params.put("udid", udid);
        params.put("local", local);
        params.put("emu", emu);

        FennemexSupportedLanguage language = ChatSdkHelper.getGameLanguage();
        if (language != null) {
            params.put("gameLanguage", language.getName());
        } else {
            params.put("gameLanguage", UriHelper.language);
        }
        return params;
    }

    /**
     * Calls getCommonParams only for its key order; the values come from the passed map, and keys
     * that map lacks are skipped. A map built from getCommonParams yields all 13 values, gameId
     * first and gameLanguage last, while the empty map appendSignParam creates for a null argument
     * yields an empty list.
     */
    private static List<String> getCommonSignValues(Map<String, String> params) {
        List<String> list = new ArrayList<>();
        Map<String, String> common = getCommonParams();
        Set<String> keys = common.keySet();
        for (String key : keys) {
            if (params.containsKey(key)) {
                list.add(params.get(key));
            }
        }
        return list;
    }


    /**
     * Maps each path constant to its sign-key names; the static block fills it once and later code
     * only reads it.
     */
    private static Map<String, String[]> sSignKeys;

    // Maps each annotated API path to the parameter names that go into its signature.
    static {
        // The annotated path fields are compile-time constants, so the JVM has set them before
        // this block runs even though they are declared below it; a non-constant initializer would
        // leave them null here. Private fields need setAccessible before get(null). Empty values
        // are skipped, and two fields with the same path would keep only the one seen last in
        // getDeclaredFields order.
        Field[] fields = UriHelper.class.getDeclaredFields();
        sSignKeys = new HashMap<>();
        for (Field field : fields) {
            if (field.isAnnotationPresent(SignKeys.class)) {
                SignKeys annotation = field.getAnnotation(SignKeys.class);
                String value = null;
                try {
                    field.setAccessible(true);
                    Object obj = field.get(null);
                    value = obj.toString();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                sSignKeys.put(value, annotation.value());
            }
        }
    }

    /**
     * Returns null when the table is empty, when api is null or empty, or when no annotated
     * constant has that path. appendSignParam then signs only the common values.
     */
    private static String[] getSignKeys(String api) {
        if (sSignKeys == null || sSignKeys.isEmpty()) {
            return null;
        }
        if (TextUtils.isEmpty(api)) {
            return null;
        }
        return sSignKeys.get(api);
    }


    /**
     * The signed list is the common values in getCommonParams order, then each sign key of the
     * path in annotation order. A missing key counts as an empty string, and a value over 100
     * characters contributes only its first 100 while the full value is still sent. For example,
     * getHistoryChatMsg with msgId -1 omits lastMsgId, so the list ends with token, groupId, "".
     * The result is written as "sign" into the same map, replacing any earlier sign.
     */
    private static Map<String, String> appendSignParam(String api, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        List<String> values = getCommonSignValues(params);
        String[] flag = getSignKeys(api);
        if (flag != null && flag.length > 0) {
            for (String s : flag) {
                String value = params.get(s);
                if (value == null) {
                    value = "";
                } else if (value.length() > 100) {
                    value = value.substring(0, 100);
                }
                values.add(value);
            }
        }
        // The first argument 3 is passed to FennemexCodecUtil.signParam as is.
        final String sign = FennemexCodecUtil.signParam(3, values.toArray(new String[values.size()]));
        params.put("sign", sign);
        return params;
    }

    /**
     * Copies each role-info entry from ChatSdkHelper into params under a "rex-" prefix, so
     * KEY_ROLE_NAME becomes rex-KEY_ROLE_NAME; the account, server and role ids are excluded. When
     * there is no helper or no role info, params comes back unchanged, even if it is null.
     */
    private static Map<String, String> appendExtraRoleInfo(Map<String, String> params) {
        if (ChatSdkHelper.get() == null || ChatSdkHelper.get().getRoleInfo() == null) {
            return params;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        Map<String, String> roleInfo = ChatSdkHelper.get().getRoleInfo();
        List<String> excludedRoleKeys = Arrays.asList("KEY_ACCOUNT_ID", "KEY_SERVER_ID", "KEY_ROLE_ID");
        Iterator<Map.Entry<String, String>> iterator = roleInfo.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            String key = next.getKey();
            if (excludedRoleKeys.contains(key)) {
                continue;
            }
            String value = next.getValue();
            params.put("rex-" + key, value);
        }
        return params;
    }

    /**
     * Login request and the only builder that adds no token; info must not be null. Keys absent
     * from info put null values, which the signature treats as empty strings.
     */
    public static ApiEntity getInitApi(final Map<String, String> info) {
        Map<String, String> params = getCommonParams();
        params.put("accountId", info.get("KEY_ACCOUNT_ID"));
        params.put("gameServerId", info.get("KEY_SERVER_ID"));
        params.put("gameServerName", info.get("KEY_SERVER_NAME"));
        params.put("roleId", info.get("KEY_ROLE_ID"));
        params.put("roleLevel", info.get("KEY_ROLE_LEVEL"));
        params.put("vipLevel", info.get("KEY_VIP_LEVEL"));
        params.put("crossServerId", info.get("KEY_CROSS_SERVER_ID"));
        params.put("guildId", info.get("KEY_GUILD_ID"));
        params.put("guildName", info.get("KEY_GUILD_NAME"));
        params.put("guildAvatar", info.get("KEY_GUILD_AVATAR"));
        params.put("guildAvatarFrame", info.get("KEY_GUILD_AVATAR_FRAME"));
        params.put("roleName", info.get("KEY_ROLE_NAME"));
        params.put("avatar", info.get("KEY_AVATAR"));
        params.put("avatarFrame", info.get("KEY_AVATAR_FRAME"));
        params.put("gender", info.get("KEY_GENDER"));
        params = appendSignParam(INIT_URL, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + INIT_URL, params);
    }

    /**
     * The static block reads each SignKeys annotation in this class. Its names must match the keys
     * the builder actually puts, since a name with no matching key is signed as an empty string
     * with no error.
     */
    @SignKeys({"accountId", "gameServerId", "guildId", "roleId", "roleLevel", "vipLevel", "crossServerId"})
    private static final String INIT_URL = "user/login";

    /**
     * From here on, builders call ChatSdkHelper.get().getToken() with no null check, so
     * ChatSdkHelper.get() must already return an instance.
     */
    public static ApiEntity getOfflineMsg(String sgMsgId) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("sgMsgId", sgMsgId);
        params = appendSignParam(GET_OFFLINE, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + GET_OFFLINE, params);
    }

    @SignKeys({"token", "sgMsgId"})
    private static final String GET_OFFLINE = "msg/getOffline";

    /**
     * A msgId of -1 means no lastMsgId is sent, and that sign slot becomes an empty string.
     */
    public static ApiEntity getHistoryChatMsg(int groupId, long msgId) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("groupId", String.valueOf(groupId));
        if (msgId != -1) {
            params.put("lastMsgId", String.valueOf(msgId));
        }
        params = appendSignParam(GET_HISTORY, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + GET_HISTORY, params);
    }

    @SignKeys({"token", "groupId", "lastMsgId"})
    private static final String GET_HISTORY = "msg/getHistory";

    public static ApiEntity getLogout() {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params = appendSignParam(LOGOUT, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + LOGOUT, params);
    }

    @SignKeys("token")
    private static final String LOGOUT = "user/logout";

    /**
     * nickName, width, height and receiveUserId are not among this path's sign keys, so they are
     * sent but not covered by the signature. receiveUserId is left out entirely when null or
     * empty.
     */
    public static ApiEntity uploadFile(int msgType,
                                       String msgKey,
                                       int groupId,
                                       String timeSeconds,
                                       String nickName,
                                       int width,
                                       int height,
                                       String receiveUserId) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("type", String.valueOf(msgType));
        params.put("msgkey", msgKey);
        params.put("groupId", String.valueOf(groupId));
        params.put("timeSeconds", timeSeconds);
        params.put("nickName", nickName);
        params.put("width", String.valueOf(width));
        params.put("height", String.valueOf(height));
        if (!TextUtils.isEmpty(receiveUserId)) {
            params.put("receiveUserId", receiveUserId);
        }
        params = appendSignParam(FILE_UPLOAD, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + FILE_UPLOAD, params);
    }

    @SignKeys({"token", "type", "msgkey", "groupId", "timeSeconds"})
    private static final String FILE_UPLOAD = "file/upload";


    public static ApiEntity getGroupUser(int groupId) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("groupId", String.valueOf(groupId));
        params = appendSignParam(GET_GROUP_USERS, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + GET_GROUP_USERS, params);
    }

    @SignKeys({"token", "groupId"})
    private static final String GET_GROUP_USERS = "user/getGroupUsers";

    /**
     * setInfo is the JSON form of the map. If that JSON is longer than 100 characters, only its
     * first 100 go into the signature.
     */
    public static ApiEntity saveChatSetting(Map<String, Integer> settingMap) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("setInfo", GsonUtil.toJson(settingMap));
        params = appendSignParam(SAVE_CHAT_SETTING, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + SAVE_CHAT_SETTING, params);
    }

    @SignKeys({"token", "setInfo"})
    private static final String SAVE_CHAT_SETTING = "user/talkSet";

    public static ApiEntity getFriendApplyList() {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params = appendSignParam(GET_FRIEND_APPLY_LIST, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + GET_FRIEND_APPLY_LIST, params);
    }

    @SignKeys({"token"})
    private static final String GET_FRIEND_APPLY_LIST = "user/getFriendApplyList";

    public static ApiEntity getFriendAndBlockList() {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params = appendSignParam(GET_FRIEND_AND_BLOCK_LIST, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + GET_FRIEND_AND_BLOCK_LIST, params);
    }

    @SignKeys({"token"})
    private static final String GET_FRIEND_AND_BLOCK_LIST = "user/getFriendAndBlockList";

    public static ApiEntity getFriendStatus(String friendUid) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("friendUid", friendUid);
        params = appendSignParam(GET_FRIEND_STATUS, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + GET_FRIEND_STATUS, params);
    }

    @SignKeys({"token", "friendUid"})
    private static final String GET_FRIEND_STATUS = "user/getFriendStatus";

    public static ApiEntity getUserByRoleId(String roleId) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("roleId", roleId);
        params = appendSignParam(GET_USER_BY_ROLE_ID, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + GET_USER_BY_ROLE_ID, params);
    }

    @SignKeys({"token", "roleId"})
    private static final String GET_USER_BY_ROLE_ID = "user/getUserByRoleId";


    /**
     * A groupId of 0 leaves the field out; groupId is not a sign key for this path either way.
     */
    public static ApiEntity getUserByUserId(String userId, int groupId) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("userId", userId);
        if (groupId != 0) {
            params.put("groupId", String.valueOf(groupId));
        }
        params = appendSignParam(GET_USER_BY_ID, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + GET_USER_BY_ID, params);
    }

    @SignKeys({"token", "userId"})
    private static final String GET_USER_BY_ID = "user/getUserById";

    public static ApiEntity applyFriend(String applyUid) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("applyUid", applyUid);
        params = appendSignParam(APPLY_FRIEND, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + APPLY_FRIEND, params);
    }

    @SignKeys({"token", "applyUid"})
    private static final String APPLY_FRIEND = "user/applyFriend";

    /**
     * The target is sent under applyUid, the key this path's annotation signs.
     */
    public static ApiEntity receiveFriend(String uid) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("applyUid", uid);
        params = appendSignParam(RECEIVE_FRIEND, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + RECEIVE_FRIEND, params);
    }

    @SignKeys({"token", "applyUid"})
    private static final String RECEIVE_FRIEND = "user/receiveFriend";

    public static ApiEntity rejectFriend(String uid) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("applyUid", uid);
        params = appendSignParam(REJECT_FRIEND, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + REJECT_FRIEND, params);
    }

    @SignKeys({"token", "applyUid"})
    private static final String REJECT_FRIEND = "user/rejectFriend";

    public static ApiEntity deleteFriend(String friendUid) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("friendUid", friendUid);
        params = appendSignParam(DELETE_FRIEND, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + DELETE_FRIEND, params);
    }

    @SignKeys({"token", "friendUid"})
    private static final String DELETE_FRIEND = "user/deleteFriend";

    /**
     * isBlock is sent and signed as the text "true" or "false".
     */
    public static ApiEntity updateBlockInfo(String blockUid, boolean isBlock) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("blockUid", blockUid);
        params.put("isBlock", String.valueOf(isBlock));
        params = appendSignParam(UPDATE_BLOCK_INFO, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + UPDATE_BLOCK_INFO, params);
    }

    @SignKeys({"token", "blockUid", "isBlock"})
    private static final String UPDATE_BLOCK_INFO = "user/updateBlockInfo";

    public static ApiEntity getBlockStatus(String uid) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("uid", uid);
        params = appendSignParam(GET_BLOCK_STATUS, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + GET_BLOCK_STATUS, params);
    }

    @SignKeys({"token", "uid"})
    private static final String GET_BLOCK_STATUS = "user/getBlockStatus";

    public static ApiEntity markAtMeRead(int groupId) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("groupId", String.valueOf(groupId));
        params = appendSignParam(MARK_AT_ME_READ, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + MARK_AT_ME_READ, params);
    }

    @SignKeys({"token", "groupId"})
    private static final String MARK_AT_ME_READ = "user/atMeRemindRead";

    public static ApiEntity joinGuild(String guildId, String guildName, String guildAvatar, String guildAvatarFrame) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("guildId", guildId);
        params.put("guildName", guildName);
        params.put("guildAvatar", guildAvatar);
        params.put("guildAvatarFrame", guildAvatarFrame);
        params = appendSignParam(JOIN_GUILD, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + JOIN_GUILD, params);
    }

    @SignKeys({"token", "guildId"})
    private static final String JOIN_GUILD = "user/joinGuild";

    public static ApiEntity leaveGuild(String guildId) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("guildId", guildId);
        params = appendSignParam(LEAVE_GUILD, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + LEAVE_GUILD, params);
    }

    @SignKeys({"token", "guildId"})
    private static final String LEAVE_GUILD = "user/leaveGuild";

    public static ApiEntity leaveGroup(int groupId) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("groupId", String.valueOf(groupId));
        params = appendSignParam(LEAVE_GROUP, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + LEAVE_GROUP, params);
    }

    @SignKeys({"token", "groupId"})
    private static final String LEAVE_GROUP = "user/leaveGroup";

    /**
     * The single id and nickname go out under the plural keys userIds and nickNames; only userIds
     * is signed.
     */
    public static ApiEntity kickFromGroup(int groupId, String userId, String nickName) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("groupId", String.valueOf(groupId));
        params.put("userIds", userId);
        params.put("nickNames", nickName);
        params = appendSignParam(KICK_FROM_GROUP, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + KICK_FROM_GROUP, params);
    }

    @SignKeys({"token", "groupId", "userIds"})
    private static final String KICK_FROM_GROUP = "user/kickFromGroup";

    public static ApiEntity addToGroup(int groupId, String chatUsers) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("groupId", String.valueOf(groupId));
        params.put("chatUsers", chatUsers);
        params = appendSignParam(ADD_TO_GROUP, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + ADD_TO_GROUP, params);
    }

    @SignKeys({"token", "groupId"})
    private static final String ADD_TO_GROUP = "user/addToGroup";

    /**
     * roleId, roleName and roleLevel are always put, possibly as null. The other fields are added
     * whenever their key exists in info, even when the key maps to null.
     */
    public static ApiEntity userInfoChange(final Map<String, String> info) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("roleId", info.get("KEY_ROLE_ID"));
        params.put("roleName", info.get("KEY_ROLE_NAME"));
        params.put("roleLevel", info.get("KEY_ROLE_LEVEL"));
        if (info.containsKey("KEY_VIP_LEVEL")) {
            params.put("vipLevel", info.get("KEY_VIP_LEVEL"));
        }
        if (info.containsKey("KEY_AVATAR")) {
            params.put("avatar", info.get("KEY_AVATAR"));
        }
        if (info.containsKey("KEY_AVATAR_FRAME")) {
            params.put("avatarFrame", info.get("KEY_AVATAR_FRAME"));
        }
        if (info.containsKey("KEY_GENDER")) {
            params.put("gender", info.get("KEY_GENDER"));
        }
        params = appendSignParam(USER_INFO_CHANGE, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + USER_INFO_CHANGE, params);
    }

    @SignKeys({"token", "roleId"})
    private static final String USER_INFO_CHANGE = "user/userInfoChange";

    /**
     * Identifies the other player by uid when it is non-empty, otherwise by the full role
     * description. Since the path signs token, uid and accountId, one of the last two is always
     * missing: a uid request signs accountId as "", and a role request signs uid as "".
     */
    public static ApiEntity startC2CChat(PlayerTO player) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        if (!TextUtils.isEmpty(player.getUid())) {
            params.put("uid", player.getUid());
        } else {
            params.put("gameServerId", player.getGameServerId());
            params.put("accountId", String.valueOf(player.getAccountId()));
            params.put("roleId", String.valueOf(player.getRoleId()));
            params.put("roleName", player.getNickName());
            params.put("roleLevel", String.valueOf(player.getLevel()));
            params.put("vipLevel", String.valueOf(player.getVipLevel()));
            params.put("avatar", player.getAvatar());
            params.put("avatarFrame", player.getAvatarFrame());
            params.put("gender", String.valueOf(player.getGender()));
            params.put("guildId", String.valueOf(player.getGuildId()));
        }
        params = appendSignParam(START_C2C_CHAT, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + START_C2C_CHAT, params);
    }

    @SignKeys({"token", "uid", "accountId"})
    private static final String START_C2C_CHAT = "user/startC2cChat";


    public static ApiEntity addGroup(String chatUsers) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("chatUsers", chatUsers);
        params = appendSignParam(ADD_GROUP, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + ADD_GROUP, params);
    }

    @SignKeys({"token"})
    private static final String ADD_GROUP = "user/addGroup";

    public static ApiEntity getGroupDetail(int groupId) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("groupId", String.valueOf(groupId));
        params = appendSignParam(GET_GROUP_DETAIL, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + GET_GROUP_DETAIL, params);
    }

    @SignKeys({"token", "groupId"})
    private static final String GET_GROUP_DETAIL = "user/viewGroupDetail";

    /**
     * name is always sent, while avatar and avatarFrame are sent only when non-empty. Only the
     * token and groupId are signed.
     */
    public static ApiEntity updateGroup(int groupId, String name, String avatar, String frame) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("groupId", String.valueOf(groupId));
        params.put("name", name);
        if (!TextUtils.isEmpty(avatar)) {
            params.put("avatar", avatar);
        }
        if (!TextUtils.isEmpty(frame)) {
            params.put("avatarFrame", frame);
        }
        params = appendSignParam(UPDATE_GROUP, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + UPDATE_GROUP, params);
    }

    @SignKeys({"token", "groupId"})
    private static final String UPDATE_GROUP = "user/updateGroup";

    /**
     * msgId is signed but the text is not, so changing the text leaves the signature unaffected.
     */
    public static ApiEntity translateText(long msgId, String msg) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("msgId", String.valueOf(msgId));
        params.put("text", msg);
        params = appendSignParam(TRANSLATE_TEXT, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + TRANSLATE_TEXT, params);
    }

    @SignKeys({"token", "msgId"})
    private static final String TRANSLATE_TEXT = "chat/translateTxt";

    public static ApiEntity msgAccusation(long msgId) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("msgId", String.valueOf(msgId));
        params = appendSignParam(MSG_ACCUSATION, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + MSG_ACCUSATION, params);
    }

    @SignKeys({"token", "msgId"})
    private static final String MSG_ACCUSATION = "chat/accusation";

    /**
     * Both ids are sent and signed as decimal strings, after the token.
     */
    public static ApiEntity msgRollback(int groupId, long msgId) {
        Map<String, String> params = getCommonParams();
        params.put("token", ChatSdkHelper.get().getToken());
        params.put("groupId", String.valueOf(groupId));
        params.put("msgId", String.valueOf(msgId));
        params = appendSignParam(MSG_ROLLBACK, params);
        return new ApiEntity(CHAT_HTTP_BASE_URL + MSG_ROLLBACK, params);
    }

    @SignKeys({"token", "groupId", "msgId"})
    private static final String MSG_ROLLBACK = "chat/rollback";
}
