/*
 * Builds signed request descriptions for the customer-service HTTP API. Each public builder starts
 * from a fresh map of device and game parameters, adds its own arguments, appends a sign, and
 * wraps the full URL and the map in an ApiEntity. The sign is computed from the common values plus
 * the values of the keys listed in each path's SignKeys annotation. The static initializer reads
 * those annotations once, by reflection, into a table keyed by path. The device fields are static
 * state filled by init, so init must run before any builder; otherwise requests carry the
 * defaults: cid "0", empty strings, version 0 and a null emu.
 */
package io.fennemex.oversea.customer.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.distribute.util.FennemexSupportedLanguage;
import io.fennemex.oversea.customer.request.ApiEntity;
import io.fennemex.oversea.customer.request.BaseGsonRequest;
import io.fennemex.oversea.customer.request.SignKeys;
import io.fennemex.oversea.distribute.util.FindEmulator;
import io.fennemex.oversea.security.FennemexCodecUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class UriHelper {
    /**
     * Used only by the deprecated search builder.
     */
    @Deprecated
    @SignKeys("token")
    private static final String URL_SEARCH = "player/search ";
    @SignKeys({"token", "workOrderTypeId"})
    private static final String URL_ADD_WORK_ORDER = "player/saveWorkOrder";
    @SignKeys({"accountId", "gameServerId", "roleId", "roleLevel", "vipLevel"})
    private static final String URL_LOGIN = "player/login";
    @SignKeys("token")
    private static final String URL_LOGOUT = "player/logout";
    @SignKeys("token")
    private static final String URL_ENTER_UI = "player/enterUI";
    @SignKeys({"token", "faqId", "status","uuid"})
    private static final String URL_FAQ_EVALUATE = "player/faqEvaluate";
    @SignKeys({"token", "faqId"})
    private static final String URL_SEARCH_V2 = "player/searchV2";
    @SignKeys({"token", "talkId", "score"})
    private static final String URL_EVALUATE_SERVICE = "player/evaluateService";
    @SignKeys("token")
    private static final String URL_CONNECT_MANUAL = "player/connectManual";
    @SignKeys("token")
    private static final String URL_CHECK_NEW_MESSAGE = "player/checkNewMessage";
    @SignKeys({"token", "type", "msgkey"})
    private static final String URL_UPLOAD_LOCAL_FILE = "player/uploadLocalFile";
    @SignKeys({"token", "type", "msgkey", "talkId"})
    private static final String URL_SEND_FILE_MSG = "player/sendFileMsg";
    @SignKeys({"token", "talkId"})
    private static final String URL_REPORT_LOCAL_MSG = "player/reportLocalMsg";
    @SignKeys("token")
    private static final String URL_GAME_ORDER_LIST = "player/getGameOrderList";
    @SignKeys({"token", "msgId"})
    private static final String URL_MARK_MSG_READ = "player/markMsgRead";
    @SignKeys("token")
    private static final String URL_CANCEL_QUEUE = "player/cancelQueue";
    @SignKeys("token")
    private static final String URL_GET_ALL_FAQ_TITLE = "player/getAllFaqTitle";
    @SignKeys({"token", "faqId"})
    private static final String URL_GET_FAQ_DETAIL = "player/getFaqDetail";
    @SignKeys("token")
    private static final String URL_GET_LEAVE_MSG = "player/getLeaveMsg";
    @SignKeys({"token", "timestamp"})
    private static final String URL_TRANSLATE_TEXT = "player/translate";
    @SignKeys({"token", "talkId"})
    private static final String URL_CLOSE_TALK = "player/closeTalk";
    /**
     * Has no SignKeys annotation, so it is absent from sSignKeys and its sign covers only the
     * common values.
     */
    private static final String URL_WORK_ORDER_TYPE_MODE = "player/getWorkOrderTypeMode";
    @SignKeys({"token", "typeId"})
    private static final String URL_GET_WORK_ORDER_TYPE_MODE = "player/getDetailWorkOrderTypeMode";
    @SignKeys("token")
    private static final String URL_UPLOAD_PICTURE = "player/picture/upload";
    @SignKeys({"token", "pageNum", "pageSize"})
    private static final String URL_LIST_WORK_ORDER = "player/listWorkOrder";
    @SignKeys({"token", "id"})
    private static final String URL_DETAIL_WORK_ORDER = "player/detailWorkOrder";
    @SignKeys("token")
    private static final String URL_UPLOAD_WORK_ORDER_PIC = "player/uploadWorkOrderPic";
    /**
     * 通用服务器地址
     */
    public static final String BASE_URL = "https://support-http.example/";
    /**
     * socket连接地址
     */
    public static final String SOCKET_BASE_URL = "support-socket.example:7703";
    /**
     * Sent as the pf common parameter in every request.
     */
    public static final String PF = "1";
    /**
     * Maps each annotated path string (the field's value, not its name) to the parameter names
     * whose values are signed after the common ones; filled once by the static initializer.
     */
    private static Map<String, String[]> sSignKeys;
    /**
     * Stays "0" until init replaces it with the channel id.
     */
    private static String cid = "0";
    private static String device = "";//匹配服务器
    private static String osName = ""; //设备型号,匹配服务器
    private static String osVersion = ""; //系统版本号,匹配服务器
    private static int gameVcode = 0;//游戏版本号,匹配服务器
    private static String gameVname = "";//游戏版本名称,匹配服务器
    private static String pkgName = "";//游戏包名,匹配服务器
    private static String ss = "";//设备分辨率，如720x1280(客户端生成),匹配服务器
    public static String sinfo = "";//设备信息 提供给客户端上报，设备,型号,系统版本号,MAC 用&分割后加密 （客户端生成）
    private static String udid = "";// 设备唯一标识，客户端生成，匹配服务器
    private static String local = "";
    private static String language = "";
    /**
     * Set to "1" or "0" by init; before init it is null, and getCommonParams still puts that null
     * into the map.
     */
    private static String emu;

    static {
        // The order of getDeclaredFields is unspecified, which does not matter here because the
        // results go into a HashMap keyed by path.
        Field[] fields = UriHelper.class.getDeclaredFields();
        sSignKeys = new HashMap<>();
        for (Field field : fields) {
            if (field.isAnnotationPresent(SignKeys.class)) {
                SignKeys uriAnnotation = field.getAnnotation(SignKeys.class);
                String name = null;
                try {
                    // The path fields are private, so access must be enabled before reading them;
                    // get(null) works because every annotated field is static.
                    field.setAccessible(true);
                    name = field.get(null).toString();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // A failed read leaves name null and the field is skipped; two fields holding the
                // same path would let the later one overwrite the earlier.
                if (!TextUtils.isEmpty(name)) {
                    sSignKeys.put(name, uriAnnotation.value());
                }
            }
        }
    }

    /**
     * Passes BaseGsonRequest a one-element list holding only the host part of BASE_URL, not its
     * scheme or path.
     */
    private static void addEncryptHost() {
        List<String> hosts = new ArrayList<>();
        Uri uri = Uri.parse(BASE_URL);
        String host = uri.getHost();
        hosts.add(host);
        BaseGsonRequest.addEncryptHost(hosts);
    }

    /**
     * Fills every static device and game field read by getCommonParams; each call recomputes them
     * all, so calling it again refreshes them.
     */
    public static void init(Context context) {
        addEncryptHost();
        cid = Util.getChannelId(context);
        pkgName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
            gameVcode = info.versionCode;
            gameVname = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Point realScreenSize = Util.getRealScreenSize(context);
        // Example: a 1080 by 2340 screen gives "1080x2340".
        ss = realScreenSize.x + "x" + realScreenSize.y;

        // device joins manufacturer and model with a space, while osName holds the model alone.
        device = Build.MANUFACTURER + " " + Build.MODEL;
        osName = Build.MODEL;
        osVersion = "" + Build.VERSION.RELEASE;

        String ma = Util.getMacAddress(context);
        // The four values are joined with "&" before encoding; sinfo is public and is not part of
        // the common parameters.
        String sinfoStr = device + "&" + osName + "&" + osVersion + "&" + ma;
        sinfo = FennemexCodecUtil.encrypt(3, sinfoStr);

        // Hyphens are stripped, so a 36-character UUID string becomes 32 characters.
        udid = DeviceUUIDUtil.getDeviceUUID(context).replaceAll("-", "");

        Locale locale = Locale.getDefault();
        language = locale.getLanguage();
        local = locale.getCountry();
        // The country is empty for language-only locales; "US" is then sent as local.
        if (TextUtils.isEmpty(local)) {
            local = "US";
        }
        emu = FindEmulator.isEmulator(context) ? "1" : "0";

    }

    /**
     * 公共请求参数
     *
     * @return 请求参数
     */
    private static Map<String, String> getCommonParams() {
        // The LinkedHashMap keeps insertion order, and getCommonSignValues relies on it to order
        // the signed common values; reordering these puts changes every signature.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("gameId", CsSdkHelper.getAppId());
        map.put("cid", cid); //渠道编号
        map.put("gameVcode", String.valueOf(gameVcode)); //游戏版本号
        map.put("sdkVcode", String.valueOf(230L)); //sdk版本号
        map.put("ss", ss); //设备分辨率
        map.put("pf", PF); //平台
        map.put("device", device); //设备信息
        map.put("osName", osName); //设备型号
        map.put("osVersion", osVersion); //系统版本号
        map.put("machineId", CsSdkHelper.getMachineId());
        map.put("udid", udid); // 设备唯一标识码
        map.put("local", local);
        map.put("emu", emu);
        // A game language set through CsSdkHelper takes precedence over the device language
        // captured in init, and it is re-read on every call.
        FennemexSupportedLanguage gameLanguage = CsSdkHelper.getGameLanguage();
        if (gameLanguage != null) {
            map.put("gameLanguage", gameLanguage.getName());
        } else {
            map.put("gameLanguage", language);
        }
        // Example: gameVname "1.2" with resource code "45" is sent as "1.2(45)"; this key is
        // excluded from signing.
        if (!TextUtils.isEmpty(CsSdkHelper.getGameResVcode())) {
            map.put("gameVname", gameVname + "(" + CsSdkHelper.getGameResVcode() + ")");
        } else {
            map.put("gameVname", gameVname);
        }
        return map;
    }

    /**
     * Walks the common keys in insertion order, skipping gameVname, and takes each value from
     * params rather than from the fresh common map, so a builder that overwrote a common key signs
     * its own value. Keys absent from params are skipped rather than filled with "", and a key
     * present with a null value adds null to the list.
     */
    private static List<String> getCommonSignValues(Map<String, String> params) {
        List<String> values = new ArrayList<>();
        Map<String, String> commonParamMap = getCommonParams();
        Set<String> commonParamKeys = commonParamMap.keySet();
        for (String key : commonParamKeys) {
            if ("gameVname".equals(key)) {
                continue;
            }
            if (params.containsKey(key)) {
                values.add(params.get(key));
            }
        }
        return values;
    }

    /**
     * Returns null when the table is empty, when the path is empty, and for any path without a
     * SignKeys annotation; appendSignParam treats all three cases alike.
     */
    private static String[] getSignKeys(String url) {
        if (sSignKeys == null || sSignKeys.isEmpty()) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return sSignKeys.get(url);
    }

    /**
     * 添加签名参数
     *
     * @param urlPath 请求路径
     * @param params  请求参数
     * @return 拼接签名后的参数
     */
    private static Map<String, String> appendSignParam(String urlPath, Map<String, String> params) {
        // A null map is replaced so the method can still return a map carrying only sign;
        // otherwise the caller's map is modified in place and returned.
        if (params == null) {
            params = new HashMap<>();
        }
        // The sign input is the common values first, then this path's sign-key values in
        // annotation order; changing either order changes the sign.
        List<String> valueList = getCommonSignValues(params);
        String[] signKeys = getSignKeys(urlPath);
        if (signKeys != null && signKeys.length > 0) {
            for (String signKey : signKeys) {
                String value = params.get(signKey);
                // Absent or null values contribute "" so that the positions of later values are
                // kept; for example, a login without KEY_ACCOUNT_ID signs accountId, roleId,
                // roleLevel and vipLevel as "".
                if (value == null) {
                    value = "";
                } else {
                    // Only the first 100 characters are signed, while the full value stays in
                    // params; a 150-character token signs as its first 100.
                    if (value.length() > 100) {
                        value = value.substring(0, 100);
                    }
                }
                valueList.add(value);
            }
        }
        String sign = FennemexCodecUtil.signParam(3, valueList.toArray(new String[valueList.size()]));
        // sign is neither a common key nor a sign key, so adding it last never feeds back into the
        // signature.
        params.put("sign", sign);
        return params;
    }

    /**
     * 基础路径
     */
    private static String getUrl(String urlPart) {
        // BASE_URL ends with "/" and every path lacks a leading slash, so plain concatenation
        // yields BASE_URL followed by, for example, "player/login".
        return BASE_URL + urlPart;
    }

    /**
     * 登陆
     */
    public static ApiEntity login(Map<String, String> extra) {
        // extra must not be null; the account and role fields are added only when KEY_ACCOUNT_ID
        // is present, while the server id and name are always put, as null if extra lacks them.
        Map<String, String> map = getCommonParams();
        if (extra.containsKey("KEY_ACCOUNT_ID")){
            map.put("accountId", extra.get("KEY_ACCOUNT_ID"));
            map.put("roleId", extra.get("KEY_ROLE_ID"));
            map.put("roleName", extra.get("KEY_ROLE_NAME"));
            map.put("roleLevel", extra.get("KEY_ROLE_LEVEL"));
            map.put("vipLevel", extra.get("KEY_VIP_LEVEL"));
        }
        map.put("gameServerId", extra.get("KEY_SERVER_ID"));
        map.put("gameServerName", extra.get("KEY_SERVER_NAME"));
        map = appendSignParam(URL_LOGIN, map);
        // ApiEntity gets the absolute URL while the sign table is keyed by the bare path, so the
        // same constant must be used in both calls.
        return new ApiEntity<String>(getUrl(URL_LOGIN), map);
    }

    /**
     * 登出
     */
    public static ApiEntity logout(String token) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map = appendSignParam(URL_LOGOUT, map);
        return new ApiEntity<String>(getUrl(URL_LOGOUT), map);
    }

    /**
     * 进入csSDK
     */
    public static ApiEntity enterUI(String token) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map = appendSignParam(URL_ENTER_UI, map);
        return new ApiEntity<String>(getUrl(URL_ENTER_UI), map);
    }

    /**
     * 获取工单类型
     */
    public static ApiEntity getWorkOrderTypeMode() {
        // There is no token and no sign-key entry, so the sign comes from the common values alone.
        Map<String, String> map = getCommonParams();
        map = appendSignParam(URL_WORK_ORDER_TYPE_MODE, map);
        return new ApiEntity<String>(getUrl(URL_WORK_ORDER_TYPE_MODE), map);
    }

    /**
     * 添加工单
     */
    public static ApiEntity addWorkOrder(String token, Integer talkId, int workOrderTypeId,
                                         String workOrderParamDataListJson) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        // The null check runs first, so the unboxing in talkId != 0 cannot throw; talkId is
        // omitted when it is null or 0, and it is not a sign key for this path.
        if (talkId != null && talkId != 0) {
            map.put("talkId", String.valueOf(talkId));
        }
        map.put("workOrderTypeId", String.valueOf(workOrderTypeId));
        // The JSON payload is sent but not signed.
        map.put("workOrderParamDataListJson", workOrderParamDataListJson);
        map = appendSignParam(URL_ADD_WORK_ORDER, map);
        return new ApiEntity<String>(getUrl(URL_ADD_WORK_ORDER), map);
    }

    /**
     * 工单列表
     */
    public static ApiEntity listWorkOrder(String token, int pageNum, int pageSize) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map = appendSignParam(URL_LIST_WORK_ORDER, map);
        return new ApiEntity<String>(getUrl(URL_LIST_WORK_ORDER), map);
    }

    /**
     * 工单详情
     */
    public static ApiEntity detailWorkOrder(String token, int id) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map.put("id", String.valueOf(id));
        map = appendSignParam(URL_DETAIL_WORK_ORDER, map);
        return new ApiEntity<String>(getUrl(URL_DETAIL_WORK_ORDER), map);
    }

    /**
     * 常见问题点击-满意度调查
     */
    public static ApiEntity faqEvaluate(String token, int status, int faqId, String uuid) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map.put("status", String.valueOf(status));
        map.put("faqId", String.valueOf(faqId));
        // uuid is among this path's sign keys, so a null uuid is signed as "".
        map.put("uuid", uuid);
        map = appendSignParam(URL_FAQ_EVALUATE, map);
        return new ApiEntity<String>(getUrl(URL_FAQ_EVALUATE), map);
    }

    /**
     * 搜索
     */
    @Deprecated
    public static ApiEntity search(String token, String keyWords) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        // keyWords is sent but not signed; only the common values and token are.
        map.put("keyWords", keyWords);
        map = appendSignParam(URL_SEARCH, map);
        return new ApiEntity<String>(getUrl(URL_SEARCH), map);
    }

    /**
     * 搜索
     */
    public static ApiEntity searchV2(String token, int faqId, String keyWords) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map.put("faqId", String.valueOf(faqId));
        // keyWords is sent but not signed; faqId is.
        map.put("keyWords", keyWords);
        map = appendSignParam(URL_SEARCH_V2, map);
        return new ApiEntity<String>(getUrl(URL_SEARCH_V2), map);
    }

    /**
     * 满意度调查
     */
    public static ApiEntity evaluateService(String token, int talkId, int score) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map.put("talkId", String.valueOf(talkId));
        map.put("score", String.valueOf(score));
        map = appendSignParam(URL_EVALUATE_SERVICE, map);
        return new ApiEntity<String>(getUrl(URL_EVALUATE_SERVICE), map);
    }

    /**
     * 转人工
     */
    public static ApiEntity connectManual(String token) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map = appendSignParam(URL_CONNECT_MANUAL, map);
        return new ApiEntity<String>(getUrl(URL_CONNECT_MANUAL), map);
    }

    /**
     * 请求新消息
     */
    public static ApiEntity checkNewMessage(String token) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map = appendSignParam(URL_CHECK_NEW_MESSAGE, map);
        return new ApiEntity<String>(getUrl(URL_CHECK_NEW_MESSAGE), map);
    }

    /**
     * 上传文件到本地服务器
     */
    public static ApiEntity uploadLocalFile(String token, int type, String msgkey, int width, int height) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map.put("type", String.valueOf(type));
        map.put("msgkey", msgkey);
        // width and height are sent but are not part of the sign.
        map.put("width", String.valueOf(width));
        map.put("height", String.valueOf(height));
        map = appendSignParam(URL_UPLOAD_LOCAL_FILE, map);
        return new ApiEntity<String>(getUrl(URL_UPLOAD_LOCAL_FILE), map);
    }

    /**
     * 上传工单图片
     */
    public static ApiEntity uploadWorkOrderPic(String token) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map = appendSignParam(URL_UPLOAD_WORK_ORDER_PIC, map);
        return new ApiEntity<String>(getUrl(URL_UPLOAD_WORK_ORDER_PIC), map);
    }

    /**
     * 上传文件消息
     */
    public static ApiEntity sendFileMsg(String token, int type, String msgkey, int talkId, int width, int height) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map.put("type", String.valueOf(type));
        map.put("msgkey", msgkey);
        map.put("talkId", String.valueOf(talkId));
        map.put("width", String.valueOf(width));
        map.put("height", String.valueOf(height));
        map = appendSignParam(URL_SEND_FILE_MSG, map);
        return new ApiEntity<String>(getUrl(URL_SEND_FILE_MSG), map);
    }

    /**
     * 上传聊天记录到本地服务器
     */
    public static ApiEntity reportLocalMsg(String token, int talkId, String localData) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map.put("talkId", String.valueOf(talkId));
        // localData is sent but not signed; only token and talkId are.
        map.put("localData", localData);
        map = appendSignParam(URL_REPORT_LOCAL_MSG, map);
        return new ApiEntity<String>(getUrl(URL_REPORT_LOCAL_MSG), map);
    }

    /**
     * 获取游戏订单列表
     */
    public static ApiEntity getGameOrderList(String token) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map = appendSignParam(URL_GAME_ORDER_LIST, map);
        return new ApiEntity<String>(getUrl(URL_GAME_ORDER_LIST), map);
    }

    /**
     * 已读消息
     */
    public static ApiEntity markRead(String token, long msgId) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map.put("msgId", String.valueOf(msgId));
        map = appendSignParam(URL_MARK_MSG_READ, map);
        return new ApiEntity<String>(getUrl(URL_MARK_MSG_READ), map);
    }

    /**
     * 取消排队
     */
    public static ApiEntity cancelQueue(String token) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map = appendSignParam(URL_CANCEL_QUEUE, map);
        return new ApiEntity<String>(getUrl(URL_CANCEL_QUEUE), map);
    }

    /**
     * 查询所有常见问题
     */
    public static ApiEntity getAllFaqTitle(String token) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map = appendSignParam(URL_GET_ALL_FAQ_TITLE, map);
        return new ApiEntity<String>(getUrl(URL_GET_ALL_FAQ_TITLE), map);
    }

    /**
     * 查询常见问题
     */
    public static ApiEntity getFaqDetail(String token, int faqId) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map.put("faqId", String.valueOf(faqId));
        map = appendSignParam(URL_GET_FAQ_DETAIL, map);
        return new ApiEntity<String>(getUrl(URL_GET_FAQ_DETAIL), map);
    }

    /**
     * 获取未回复留言
     */
    public static ApiEntity getLeaveMsg(String token) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map = appendSignParam(URL_GET_LEAVE_MSG, map);
        return new ApiEntity<String>(getUrl(URL_GET_LEAVE_MSG), map);
    }

    /**
     * 在线翻译
     */
    public static ApiEntity translateText(String token, String text) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map.put("text", text);
        // The timestamp is a sign key, so each call signs a different value set even for identical
        // text; the text itself is not signed.
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map = appendSignParam(URL_TRANSLATE_TEXT, map);
        return new ApiEntity<String>(getUrl(URL_TRANSLATE_TEXT), map);
    }

    /**
     * 关闭聊天
     */
    public static ApiEntity closeTalk(String token, int talkId) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        map.put("talkId", String.valueOf(talkId));
        map = appendSignParam(URL_CLOSE_TALK, map);
        return new ApiEntity<String>(getUrl(URL_CLOSE_TALK), map);
    }

    /**
     * 详细工单类型
     */
    public static ApiEntity getWorkOrderTypeMode(String token, int workOrderTypeId) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        // The argument is sent under the name typeId, which matches this path's sign key.
        map.put("typeId", String.valueOf(workOrderTypeId));
        map = appendSignParam(URL_GET_WORK_ORDER_TYPE_MODE, map);
        return new ApiEntity<String>(getUrl(URL_GET_WORK_ORDER_TYPE_MODE), map);
    }

    /**
     * 上传图片接口
     */
    public static ApiEntity getUploadPictureApi(String token, String ext) {
        Map<String, String> map = getCommonParams();
        map.put("token", token);
        // ext is sent but not signed.
        map.put("ext", ext);
        map = appendSignParam(URL_UPLOAD_PICTURE, map);
        return new ApiEntity<String>(getUrl(URL_UPLOAD_PICTURE), map);
    }

    /**
     * Returns a host:port string without a scheme, unlike BASE_URL.
     */
    public static String getChatSocketServer() {
        return SOCKET_BASE_URL;
    }
}
