/*
 * Builds the full URL and parameter map for each backend endpoint, with a signature over selected
 * values. init or partialInit first copies config, package, screen, device and locale values into
 * static fields. Every get...Api method then starts from a fresh copy of those values, adds its
 * own fields, and calls appendSignParam, which signs the app key, the common signed values and the
 * endpoint's @SignKeys fields in a fixed order. A static initializer reads those annotations into
 * sSignKeys, keyed by path string. checkHost can switch BASE_URL, which each builder reads when it
 * runs, so the switch affects only entities built afterwards.
 */
package io.fennemex.oversea.distribute.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import io.fennemex.oversea.distribute.AdParams;
import io.fennemex.oversea.distribute.AdvertiseIdCallback;
import io.fennemex.oversea.distribute.PayParams;
import io.fennemex.oversea.distribute.RoleInfo;
import io.fennemex.oversea.distribute.data.FennemexConfig;
import io.fennemex.oversea.distribute.plugin.PluginFactory;
import io.fennemex.oversea.distribute.ui.skin.ResourceFileUtil;
import io.fennemex.oversea.distribute.util.AdvertisingIdClient;
import io.fennemex.oversea.distribute.util.DeviceUUIDUtil;
import io.fennemex.oversea.distribute.util.FindEmulator;
import io.fennemex.oversea.distribute.util.HostCheckTool;
import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.distribute.util.MD5;
import io.fennemex.oversea.distribute.util.PrefUtil;
import io.fennemex.oversea.distribute.util.ThreadPoolUtil;
import io.fennemex.oversea.distribute.util.Util;
import io.fennemex.oversea.security.FennemexCodecUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * 生成请求参数相关url
 */
public class UriHelper {

    /**
     * Sent as the "pf" common value and also reused as the pcId of the subscription query.
     */
    public static final String PF = "1";
    /**
     * Candidate hosts in probe order; checkHost builds its candidate list in this same order, so a
     * result index maps straight back into this array.
     */
    private static final String[] BASE_HOST = {
            "https://api-main.example/",
            "https://api-direct.example/"
    };

    /**
     * Starts at the first host and is read by every builder at call time, so a later checkHost
     * switch leaves ApiEntity objects already built pointing at the old host.
     */
    public static String BASE_URL = BASE_HOST[0];

    /**
     * The static initializer maps this path string to these names, and appendSignParam adds their
     * values in this order after the common values; reordering or renaming them changes every sign
     * for the endpoint.
     */
    @SignKeys("pkgSizeMd5")
    private static final String INIT_URL = "api/common/init";

    /**
     * Shared by getLoginApi and getRecentLoginApi; getLoginApi puts no type or openId, so both
     * slots are signed as empty strings.
     */
    @SignKeys({"fxUid", "isCreateNew", "type", "openId"})
    private static final String LOGIN_URL = "api/user/login";

    @SignKeys({"type", "openId"})
    private static final String THIRD_LOGIN_URL = "api/user/thirdLogin";

    @SignKeys({"token","fxAdUnitId"})
    private static final String GET_AD_UNIT_CONFIG = "api/ad/getAdUnitConfig";

    @SignKeys({"token","orderId","status"})
    private static final String UPDATE_AD_STATUS = "api/ad/updateAdStatus";

    @SignKeys({"token", "orderId", "cpOrderId", "adUnitConfigId", "serverId", "roleId", "notifyUrl"})
    private static final String CREATE_AD_ORDER = "api/ad/createAdOrder";

    @SignKeys({"token", "cpOrderId", "goodsId", "pcId", "serverId", "roleId", "ext", "notifyUrl"})
    private static final String PURCHASE_URL = "api/bill/purchase";

    @SignKeys({"token", "orderId", "payAmount", "payCurrency", "channelInfo"})
    private static final String VERIFY_PURCHASE_URL = "api/bill/verifyPurchase";

    /**
     * No token is signed here; pcId is always PF when built by getQuerySubscribeApi.
     */
    @SignKeys({"pcId", "channelInfo"})
    private static final String QUERY_SUBSCRIBE_URL = "api/bill/querySubscribe";

    @SignKeys({"token", "orderId", "result"})
    private static final String UPDATE_CONSUME_URL = "api/bill/updateConsumeResult";

    @SignKeys({"token", "userName", "orderId", "result"})
    private static final String MARK_TEST_RESULT_URL = "api/bill/markTestResult";

    @SignKeys({"token", "type"})
    private static final String UNBIND_ACCOUNT_URL = "api/user/unbindAccount";

    @SignKeys({"token", "type", "openId", "email"})
    private static final String BIND_ACCOUNT_URL = "api/user/bindAccount";

    @SignKeys({"token", "serverId", "roleId"})
    private static final String SUBMIT_ROLE_URL = "api/data/roleReport";

    @SignKeys("token")
    private static final String LOGOUT_URL = "api/user/logout";

    @SignKeys({"token", "serverId", "roleId", "ext"})
    private static final String UPLOAD_PICTURE_URL= "api/picture/upload";

    /**
     * The log slot is signed through a handler in getCrashReportApi that replaces it with its MD5,
     * while the map still carries the raw log.
     */
    @SignKeys({"fxUid", "log", "timestamp"})
    private static final String CRASH_REPORT_URL = "api/data/crashLogReport";

    @SignKeys("gameLanguage")
    private static final String LOAD_LANGUAGE_CONFIG = "api/common/loadLanguageConfig";

    @SignKeys("timestamp")
    private static final String GET_ALL_AD_UNIT_CONFIG = "api/ad/getAllAdUnitConfig";

    @SignKeys({"actType","fxAdUnitId","adPlatformId",""})
    private static final String AD_DATA_REPORT = "api/ad/data_report";

    @SignKeys({"token","goodsIdList"})
    private static final String GET_PLATFORM_PRODUCT_IDS = "api/bill/getProductIds";

    /**
     * No SignKeys annotation, so getSignKeys returns null and the sign covers only the app key and
     * the common values; the same holds for REFERRER_UPLOAD.
     */
    private static final String GET_PRIVACY_POLICY = "api/common/getPrivacyPolicy";

    private static final String REFERRER_UPLOAD = "api/refTest";

    /**
     * Called once per annotated key with the raw map value, which may be null, before the
     * null-to-empty and 100-character rules; only the signed copy changes, never the map entry.
     */
    public interface CustomSignHandler {
        String transform(String key, String originValue);
    }

    /**
     * Holds only static state and static builders, so no instances are made.
     */
    private UriHelper() {
    }

    /**
     * An index outside the array, such as -1 or 2 with two hosts, is ignored and BASE_URL keeps
     * its current value.
     */
    private static void setBaseHostByIndex(int index) {
        LogUtil.d("UriHelper", "setBaseHostByIndex: " + index);
        if (index >=0 && index < BASE_HOST.length) {
            BASE_URL = BASE_HOST[index];
        }
    }

    /**
     * Probes each base host at its "connectMonitor" path and expects the response to match the
     * given pattern; which candidate wins is decided by HostCheckTool, and the listener is
     * optional.
     */
    public static void checkHost(Context context, HostCheckTool.CheckResultListener listener) {
        List<HostCheckTool.CheckCandidate> candidateList = new ArrayList<>();
        for (String host : BASE_HOST) {
            String url = host + "connectMonitor";//接口
            String pattern = "EVERYTHING_IS_OK";
            candidateList.add(new HostCheckTool.CheckCandidate(url, pattern));
        }
        HostCheckTool hostCheckTool = new HostCheckTool(context, candidateList, new HostCheckTool.CheckResultListener() {
            @Override
            public void onResult(HostCheckTool.CheckResult result) {
                // A null result means no candidate matched; BASE_URL is left unchanged and the
                // caller is still notified with null so it can carry on.
                if (result == null) {
                    LogUtil.e("UriHelper", "No host is available");
                    if (listener != null) {
                        listener.onResult(null);
                    }
                    return;
                }
                // The index is a position in candidateList, which was built in BASE_HOST order, so
                // it selects the matching host.
                setBaseHostByIndex(result.getIndex());
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
        hostCheckTool.start();
    }

    //广告标识符
    private static volatile String advId;

    /**
     * With an advId already cached, the callback runs at once on the caller's thread; otherwise
     * the lookup runs on a pool thread and the callback runs there. This method never stores the
     * ID itself; init's callback does that.
     */
    public static void getGoogleAdvertiseId(final Context context, final AdvertiseIdCallback callback) {
        if (!TextUtils.isEmpty(advId)) {
            callback.onGotAdvertiseId(advId);
        } else {
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        String adId = adInfo.getId();
                        // An empty ID and a failed lookup both yield the same "-1" value, so
                        // callers see one marker for "no ID".
                        if(TextUtils.isEmpty(adId)) {
                            adId = "-1";
                        }
                        callback.onGotAdvertiseId(adId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception in the lookup still reaches the callback, so a caller
                        // waiting on it is always answered.
                        callback.onGotAdvertiseId("-1");
                    }
                }
            });
        }
    }

    // 项目标识
    private static String appKey;
    // 应用标识
    private static String appId;
    // 渠道
    private static String cid;
    // 游戏资源版本号
    private static String resourceVcode;
    // app版本号
    private static String appVcode;
    // sdk版本号
    private static String sdkVcode;
    // 屏幕大小 宽x高
    private static String ss;
    // 设备名，如：小米 note
    private static String device;
    // 系统名称
    private static String osName;
    // 系统版本
    private static String osVersion;
    // mac address
    private static String mac;
    // imei
    private static String imei;
    // udid
    private static String udid;
    // package name
    private static String pkgName;
    // package signature
    private static String pkgSign;
    // language
    private static String language;
    // local
    private static String local;
    // 是否模拟器 模拟器：1 非模拟器：0
    private static String emu;

    /**
     * Holds the application context rather than the passed one, so this static field keeps no
     * Activity alive.
     */
    private static Context sContext;

    /**
     * A reduced init that skips the advertising ID lookup and device identifiers: advId, mac, imei
     * and udid are set to empty strings and emu is fixed to "0". Calling init later overwrites
     * every field.
     */
    public static void partialInit(Context context) {
        sContext = context.getApplicationContext();
        advId = "";
        // The config supplies the app key, app id, channel and default resource version sent with
        // every request.
        FennemexConfig config = PluginFactory.getInstance().getConfig(context);
        appKey = config.getAppKey();
        appId = config.getAppId();
        cid = config.getChannel();
        resourceVcode = String.valueOf(config.getResourceVcode());
        pkgName = context.getPackageName();
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = null;
            try {
                // Hashes the first signing certificate with MD5 into hex. If any step throws,
                // appVcode and pkgSign keep their earlier values (null on a first call) and the
                // rest of setup still runs.
                pi = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
                appVcode = String.valueOf(pi.versionCode);
                Signature[] signatureList = pi.signatures;
                Signature signature = signatureList[0];
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(signature.toByteArray());
                pkgSign = Util.bytesToHex(md5.digest());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //ss
        Point point = Util.getRealScreenSize(context);
        // Width and height of the full screen joined with an "x", e.g. 1080 and 2340 give
        // "1080x2340".
        ss = point.x + "x" + point.y;
        //device
        device = Build.MANUFACTURER + " " + Build.MODEL;
        //osName
        osName = Build.MODEL;
        //osVersion
        osVersion = Build.VERSION.RELEASE;
        //mac
        mac = "";
        imei = "";
        //udid
        udid = "";
        //language local
        Locale locale = Locale.getDefault();
        // Keeps only the part before a "-" or "_" and lowercases it, e.g. "en_US" gives "en" and
        // "zh-CN" gives "zh"; an empty language is left empty.
        language = locale.getLanguage();
        if (!TextUtils.isEmpty(language)) {
            if (language.contains("-")) {
                language = language.split("-")[0];
            } else if (language.contains("_")) {
                language = language.split("_")[0];
            }
            language = language.toLowerCase();
        }
        // Country is uppercased, e.g. "us" gives "US"; an empty country stays empty.
        local = locale.getCountry();
        if (!TextUtils.isEmpty(local)) {
            local = local.toUpperCase();
        }
        //emu
        emu = "0";
    }

    /**
     * Full setup used for real requests. The advertising ID arrives asynchronously, so advId is
     * first reset to "" and requests built before the callback fires carry an empty advId.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
        advId = "";
        getGoogleAdvertiseId(context, new AdvertiseIdCallback() {// 获取广告标识符 注：此方法是异步方法
            @Override
            public void onGotAdvertiseId(String adId) {
                // Turns the "-1" marker back into an empty string; the volatile field makes the
                // pool thread's write visible to request builders on other threads.
                if ("-1".equals(adId)) {
                    advId = "";
                } else {
                    advId = adId;
                }
            }
        });
        // From here the steps repeat partialInit, except that mac, imei, udid and emu are read
        // from the device.
        FennemexConfig config = PluginFactory.getInstance().getConfig(context);
        appKey = config.getAppKey();
        appId = config.getAppId();
        cid = config.getChannel();
        resourceVcode = String.valueOf(config.getResourceVcode());
        pkgName = context.getPackageName();
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = null;
            try {
                pi = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
                appVcode = String.valueOf(pi.versionCode);
                Signature[] signatureList = pi.signatures;
                Signature signature = signatureList[0];
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(signature.toByteArray());
                pkgSign = Util.bytesToHex(md5.digest());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //ss
        Point point = Util.getRealScreenSize(context);
        ss = point.x + "x" + point.y;
        //device
        device = Build.MANUFACTURER + " " + Build.MODEL;
        //osName
        osName = Build.MODEL;
        //osVersion
        osVersion = Build.VERSION.RELEASE;
        //mac
        mac = Util.getMacAddress(context);
        //imei
        imei = Util.getImei(context);
        //udid
        udid = DeviceUUIDUtil.getDeviceUUID(context);
        // Any dashes are removed, e.g. "ab-cd-ef" becomes "abcdef"; an empty or null udid is left
        // as is.
        if (!TextUtils.isEmpty(udid)) {
            udid = udid.replaceAll("-", "");
        }
        //language local
        Locale locale = Locale.getDefault();// 获取当前的语言环境
        language = locale.getLanguage();
        if (!TextUtils.isEmpty(language)) {
            if (language.contains("-")) {
                language = language.split("-")[0];
            } else if (language.contains("_")) {// 针对 en_US 这种格式的参数
                language = language.split("_")[0];
            }
            language = language.toLowerCase();
        }
        local = locale.getCountry();
        if (!TextUtils.isEmpty(local)) {
            local = local.toUpperCase();
        }
        // Sends "1" when an emulator is detected and "0" otherwise.
        emu = FindEmulator.isEmulator(context) ? "1" : "0";
        // 是否模拟器 模拟器：1 非模拟器：0
    }

    /**
     * The LinkedHashMap keeps insertion order, and getCommonSignValues walks the map in that
     * order, so the order of these puts is the order of the signed values. Null fields are stored
     * as null.
     */
    private static Map<String, String> getCommonSignParams(){
        Map<String, String> map = new LinkedHashMap<>();
        map.put("appId", appId);
        map.put("cid", cid);
        map.put("appVcode", appVcode);
        // A non-empty gameResVcode replaces the configured version, e.g. "" falls back to the
        // config value while "205" is sent as "205".
        if(gameResVcode == null || TextUtils.isEmpty(gameResVcode)){
            map.put("resourceVcode", resourceVcode);
        }else{
            map.put("resourceVcode", gameResVcode);
        }

        // Sent as a literal string and therefore part of every signature.
        map.put("sdkVcode", "1600");
        map.put("ss", ss);
        map.put("pf", PF);
        map.put("imei", imei);
        map.put("mac", mac);
        map.put("device", device);
        map.put("udid", udid);
        map.put("pkgName", pkgName);
        map.put("pkgSign", pkgSign);
        map.put("language", language);
        map.put("local", local);
        map.put("emu", emu);
        map.put("advId", advId);
        return map;
    }

    /**
     * Adds osName, osVersion and gameResVcode on top of the signed set; they are sent but never
     * signed. Each call returns a new map, so builders can change it freely.
     */
    private static Map<String, String> getCommonParams() {
        Map<String, String> map = getCommonSignParams();
        map.put("osName", osName);
        map.put("osVersion", osVersion);
        map.put("gameResVcode", gameResVcode);
        return map;
    }

    /**
     * Produces 18 entries: the app key first, then the 17 common signed values in map order. Null
     * values stay null here; only endpoint values get the null-to-empty rule.
     */
    private static List<String> getCommonSignValues() {
        List<String> list = new ArrayList<>();
        Map<String, String> map = getCommonSignParams();
        String appKey = UriHelper.appKey;
        list.add(appKey);
        Set<String> keySet = map.keySet();
        for (String key : keySet) {
            String value = map.get(key);
            list.add(value);
        }
        return list;
    }

    /**
     * Signs the request and stores the result in the same map under "sign", overwriting any caller
     * value with that key; a null map is replaced by a new HashMap. For INIT_URL the signed list
     * holds the 18 common entries plus pkgSizeMd5, 19 in all.
     */
    private static Map<String, String> appendSignParam(Context context, String url, Map<String, String> paramMap, CustomSignHandler signHandler) {//makeSign
        if (paramMap == null) paramMap = new HashMap<>();
        List<String> values = getCommonSignValues();
        String[] keys = getSignKeys(url);
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                String value = paramMap.get(key);
                if (signHandler != null) {
                    value = signHandler.transform(key, value);
                }
                // A missing or null value still takes a slot as "", so positions stay fixed, e.g.
                // getRecentLoginApi with no openId signs "" in that place.
                if (value == null) {
                    value = "";
                } else {
                    int length = value.length();
                    // Only the signed copy is cut to 100 characters; a 150-character ext is sent
                    // whole but signed by its first 100 characters.
                    if (length > 100) {
                        value = value.substring(0, 100);
                    }
                }
                values.add(value);
            }
        }
        String[] signedArgs = values.toArray(new String[values.size()]);
        // the first entry is the app key and stays out of the log
        LogUtil.d("sign:", Arrays.toString(Arrays.copyOfRange(signedArgs, 1, signedArgs.length)));
        // The first argument, 1, is passed through unchanged; its meaning lives in
        // FennemexCodecUtil.
        String sign = FennemexCodecUtil.signParam(1, signedArgs);
        // The returned map is the caller's own map, now holding the sign.
        Map<String, String> result = paramMap;
        result.put("sign", sign);
        return result;
    }

    /**
     * Signs with no value transformation.
     */
    private static Map<String, String> appendSignParam(Context context, String url, Map<String, String> paramMap) {//makeSign
        return appendSignParam(context, url, paramMap, null);
    }

    /**
     * Path string to ordered sign key names, filled once by the static initializer and only read
     * afterwards.
     */
    private static Map<String, String[]> sSignKeys;

    /**
     * Returns null for an empty url or an unannotated path, which appendSignParam treats as no
     * endpoint values to sign.
     */
    private static String[] getSignKeys(String url) {
        if(sSignKeys == null || sSignKeys.isEmpty()) return null;
        if(TextUtils.isEmpty(url)) return null;
        return sSignKeys.get(url);
    }

    static {
        // Reads each annotated static field's value as the map key. Two constants with the same
        // path would share one key, and the later field in getDeclaredFields order would win. A
        // field whose value can't be read is skipped.
        final Field[] allFields = UriHelper.class.getDeclaredFields();
        sSignKeys = new HashMap<>();
        for (Field field : allFields) {
            if (field.isAnnotationPresent(SignKeys.class)) {
                SignKeys annotation = field.getAnnotation(SignKeys.class);
                String[] signKeys = annotation.value();
                String key = null;
                try {
                    field.setAccessible(true);
                    key = field.get(null).toString();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(key)) {
                    sSignKeys.put(key, signKeys);
                }
            }
        }
    }
    // 初始化接口
    public static ApiEntity getInitApi(Context context) {

        // Starts from the common values and adds three fields; only pkgSizeMd5 is signed for this
        // endpoint.
        Map<String, String> paramMap = getCommonParams();
        {// pkgSizeMd5
            String pkgPath = context.getPackageCodePath();
            File file = new File(pkgPath);
            // The size in bytes of the installed package file is hashed as its decimal text, e.g.
            // 52428800 hashes the string "52428800"; File.length returns 0 if the path is missing.
            long pkgSize = file.length();
            String pkgSizeMd5 = MD5.toMD5(String.valueOf(pkgSize));
            paramMap.put("pkgSizeMd5", pkgSizeMd5);
        }
        {// 皮肤版本号
            long skinVcode = ResourceFileUtil.getServerResVCode(context);
            paramMap.put("skinVcode", String.valueOf(skinVcode));
        }
        {// 游戏指定的SDK语言
            // The stored game language is sent only when non-empty; it is not in INIT_URL's sign
            // keys.
            String gameLanguage = PrefUtil.getInstance(context).getString("dg_game_language", "");
            if(!TextUtils.isEmpty(gameLanguage)) {
                paramMap.put("gameLanguage", gameLanguage);
            }
        }
        paramMap = appendSignParam(context, INIT_URL, paramMap);

        // The URL is built after signing, from whatever BASE_URL holds now.
        String baseUrl = BASE_URL + INIT_URL;

        ApiEntity entity = new ApiEntity(baseUrl, paramMap);
        return entity;
    }

    // 正常登录调用此接口
    public static ApiEntity getLoginApi(Context context, String accessToken, int isCreateNew) {
        //fxUid
        //isCreateNew 是否创建新账号
        //sign 签名
        Map<String, String> paramMap = getCommonParams();
        // The token argument is sent under "fxUid", the first signed key for LOGIN_URL.
        paramMap.put("fxUid", accessToken);
        paramMap.put("isCreateNew", String.valueOf(isCreateNew));
        paramMap = appendSignParam(context, LOGIN_URL, paramMap);

        String baseUrl = BASE_URL + LOGIN_URL;

        ApiEntity entity = new ApiEntity(baseUrl, paramMap);
        return entity;
    }

    /**
     * Signs type and openId; extra config entries are sent with an "ex-" prefix, e.g. "region"
     * becomes "ex-region", and are not signed.
     */
    public static ApiEntity getThirdLoginApi(Context context, int type, String openId, Map<String, String> config) {
        Map<String, String> params = getCommonParams();
        params.put("type", String.valueOf(type));
        params.put("openId", openId);
        if (config != null && !config.isEmpty()) {
            Set<Map.Entry<String, String>> entrySet = config.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String k = entry.getKey();
                String v = entry.getValue();
                params.put("ex-" + k, v);
            }
        }
        params = appendSignParam(context, THIRD_LOGIN_URL, params);

        String baseUrl = BASE_URL + THIRD_LOGIN_URL;
        return new ApiEntity(baseUrl, params);
    }

    // 掉线由重连调用此接口
    public static ApiEntity getRecentLoginApi(Context context, String accessToken, int type, String openId) {
        //fxUid
        //isCreateNew 是否创建新账号
        //type
        //openId
        //sign 签名
        Map<String, String> paramMap = getCommonParams();
        // Always sends isCreateNew as "0"; openId is put only when non-empty, otherwise an empty
        // string is signed in its place.
        paramMap.put("fxUid", accessToken);
        paramMap.put("isCreateNew", "0");
        paramMap.put("type", String.valueOf(type));

        if (!TextUtils.isEmpty(openId)) {
            paramMap.put("openId", openId);
        }
        paramMap = appendSignParam(context, LOGIN_URL, paramMap);

        String baseUrl = BASE_URL + LOGIN_URL;

        ApiEntity entity = new ApiEntity(baseUrl, paramMap);
        return entity;
    }


    /**
     * nickName is sent but is not among BIND_ACCOUNT_URL's sign keys.
     */
    public static ApiEntity getBindAccountApi(Context context, String token, int type, String openId, String email, String nickName) {
        //type
        //openId
        //sign 签名
        Map<String, String> paramMap = getCommonParams();
        paramMap.put("token", token);
        paramMap.put("type", String.valueOf(type));
        paramMap.put("openId", openId);
        paramMap.put("email", email);
        paramMap.put("nickName", nickName);
        paramMap = appendSignParam(context, BIND_ACCOUNT_URL, paramMap);

        String baseUrl = BASE_URL + BIND_ACCOUNT_URL;

        ApiEntity entity = new ApiEntity(baseUrl, paramMap);
        return entity;
    }

    //发起支付接口
    public static ApiEntity getPurchaseApi(Context context, String token, PayParams payParams, int pcId, Map<String, String> configInfo) {
        // serverName and roleName are sent unsigned; configInfo entries get the "ex-" prefix and
        // are also unsigned.
        Map<String, String> params = getCommonParams();
        params.put("token", token);
        params.put("cpOrderId", payParams.getCpOrderId());
        params.put("goodsId", payParams.getProductId());
        params.put("pcId", String.valueOf(pcId));
        params.put("serverId", payParams.getServerId());
        params.put("serverName", payParams.getServerName());
        params.put("roleId", payParams.getRoleId());
        params.put("roleName", payParams.getRoleName());
        params.put("ext", payParams.getExtension());
        params.put("notifyUrl", payParams.getNotifyUrl());
        if (configInfo != null && !configInfo.isEmpty()) {
            Set<Map.Entry<String, String>> entrySet = configInfo.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String k = entry.getKey();
                String v = entry.getValue();
                params.put("ex-" + k, v);
            }
        }
        params = appendSignParam(context, PURCHASE_URL, params);

        String baseUrl = BASE_URL + PURCHASE_URL;

        return new ApiEntity(baseUrl, params);
    }

    //发道具接口前验证支付接口
    public static ApiEntity getVerifyPurchaseApi(Context context, String token, String orderId,
                                               String channelInfo, float payAmount, String payCurrency) {
        //token 用户token
        //orderId 订单号
        //sign 签名
        Map<String, String> params = getCommonParams();
        params.put("token", token);
        params.put("orderId", orderId);
        params.put("channelInfo", channelInfo);
        // The amount is sent and signed in Float.toString form, e.g. 0.99f gives "0.99" and 100f
        // gives "100.0".
        params.put("payAmount", String.valueOf(payAmount));
        params.put("payCurrency", payCurrency);
        params = appendSignParam(context, VERIFY_PURCHASE_URL, params);

        String baseUrl = BASE_URL + VERIFY_PURCHASE_URL;

        return new ApiEntity(baseUrl, params);
    }

    public static ApiEntity getQuerySubscribeApi(Context context, String channelInfo) {
        Map<String, String> params = getCommonParams();
        // pcId is fixed to PF here rather than taken from a parameter.
        params.put("pcId", PF);
        params.put("channelInfo", channelInfo);
        params = appendSignParam(context, QUERY_SUBSCRIBE_URL, params);
        String baseUrl = BASE_URL + QUERY_SUBSCRIBE_URL;
        return new ApiEntity(baseUrl, params);
    }

    //更新消耗品接口
    public static ApiEntity getUpdateConsumeResultApi(Context context, String token, String orderId, int result) {
        //token 用户token
        //orderId 订单号
        //sign 签名
        Map<String, String> params = getCommonParams();
        params.put("token", token);
        params.put("orderId", orderId);
        // The int result is sent and signed as its decimal text.
        params.put("result", String.valueOf(result));
        params = appendSignParam(context, UPDATE_CONSUME_URL, params);

        String baseUrl = BASE_URL + UPDATE_CONSUME_URL;

        return new ApiEntity(baseUrl, params);
    }


    public static ApiEntity getUnbindAccountApi(Context context, String token, int type) {
        //type
        //sign 签名
        Map<String, String> paramMap = getCommonParams();
        paramMap.put("token", token);
        paramMap.put("type", String.valueOf(type));
        paramMap = appendSignParam(context, UNBIND_ACCOUNT_URL, paramMap);

        String baseUrl = BASE_URL + UNBIND_ACCOUNT_URL;

        ApiEntity entity = new ApiEntity(baseUrl, paramMap);
        return entity;
    }

    public static ApiEntity getMarkTestResultApi(Context context, String token, String userName,
                                              String orderId, int result) {
        //token 用户token
        //userName 登录名
        //orderId 订单号
        //result 结果
        //sign 签名
        Map<String, String> params = getCommonParams();
        // Every value put here is among MARK_TEST_RESULT_URL's sign keys.
        params.put("token", token);
        params.put("userName", userName);
        params.put("orderId", orderId);
        params.put("result", String.valueOf(result));
        params = appendSignParam(context, MARK_TEST_RESULT_URL, params);

        String baseUrl = BASE_URL + MARK_TEST_RESULT_URL;

        return new ApiEntity(baseUrl, params);
    }

    // 角色上报接口
    public static ApiEntity getSubmitRoleInfoApi(Context context, String token, RoleInfo roleInfo, int roleCreateTime) {
        //token
        //serverId
        //roleId
        //roleName
        //roleLevel
        //vipLevel
        //roleCreateTime 创建时间
        //roleUpgradeTime 升级时间
        //sign 签名
        Map<String, String> params = getCommonParams();
        // Of these fields only token, serverId and roleId are signed; names, levels and times are
        // sent unsigned.
        params.put("token", token);
        params.put("serverId", roleInfo.getServerID());
        params.put("serverName", roleInfo.getServerName());
        params.put("roleId", roleInfo.getRoleID());
        params.put("roleName", roleInfo.getRoleName());
        params.put("roleLevel", roleInfo.getRoleLevel());
        params.put("vipLevel", roleInfo.getVip());
        // Both times come from roleInfo and are turned into text with String.valueOf.
        params.put("roleCreateTime", String.valueOf(roleInfo.getRoleCreateTime()));
        params.put("roleUpgradeTime", String.valueOf(roleInfo.getRoleLevelUpTime()));
        params = appendSignParam(context, SUBMIT_ROLE_URL, params);

        String baseUrl = BASE_URL + SUBMIT_ROLE_URL;

        return new ApiEntity(baseUrl, params);
    }

    public static ApiEntity getLogoutApi(Context context, String token) {
        //token 用户token
        //sign 签名
        Map<String, String> params = getCommonParams();
        // Only the token is signed beyond the common values.
        params.put("token", token);
        params = appendSignParam(context, LOGOUT_URL, params);

        String baseUrl = BASE_URL + LOGOUT_URL;

        return new ApiEntity(baseUrl, params);
    }

    public static ApiEntity getCrashReportApi(Context context, String fxUid, String log) {
        Map<String, String> params = getCommonParams();
        params.put("fxUid", fxUid);
        params.put("log", log);
        // Seconds since the epoch via integer division, e.g. 1700000000123 ms gives "1700000000".
        params.put("timestamp", String.valueOf(System.currentTimeMillis()/1000));
        // The log slot is signed as its lowercase MD5, so the signed value depends on the whole
        // log rather than on its first 100 characters; fxUid and timestamp pass through unchanged.
        params = appendSignParam(context, CRASH_REPORT_URL, params, new CustomSignHandler() {
            @Override
            public String transform(String key, String originValue) {
                if ("log".equals(key)) {
                    String result = MD5.toMD5(originValue);
                    return result.toLowerCase();
                } else {
                    return originValue;
                }
            }
        });

        String baseUrl = BASE_URL + CRASH_REPORT_URL;

        return new ApiEntity(baseUrl, params);
    }

    public static ApiEntity getUploadPictureApi(Context context, String token, String serverId, String roleId, String ext) {
        //token
        //serverId
        //roleId
        //ext 上传的消息字符串
        //sign 签名
        Map<String, String> params = getCommonParams();
        // All four values are signed; ext is cut to 100 characters in the signed copy only.
        params.put("token", token);
        params.put("serverId", serverId);
        params.put("roleId", roleId);
        params.put("ext", ext);
        params = appendSignParam(context, UPLOAD_PICTURE_URL, params);

        String baseUrl = BASE_URL + UPLOAD_PICTURE_URL;

        return new ApiEntity(baseUrl, params);
    }

    /**
     * 获取广告单元配置
     * @param token
     * @param fxAdUnitId
     * @return
     */
    public static ApiEntity getAdUnitConfig(Context context,String token,String fxAdUnitId) {
        Map<String, String> params = getCommonParams();
        // Both values are signed for this endpoint.
        params.put("token", token);
        params.put("fxAdUnitId",fxAdUnitId);
        params = appendSignParam(context, GET_AD_UNIT_CONFIG, params);

        String baseUrl = BASE_URL + GET_AD_UNIT_CONFIG;

        return new ApiEntity(baseUrl, params);
    }

    /**
     * 更新广告状态
     * @param token
     * @param orderId
     * @param status
     * @return
     */
    public static ApiEntity getUpdateAdStatusApi(Context context,String token,String orderId,int status){
        Map<String, String> params = getCommonParams();
        params.put("token", token);
        params.put("orderId",orderId);
        // The int status is signed as its decimal text.
        params.put("status",String.valueOf(status));
        params = appendSignParam(context, UPDATE_AD_STATUS, params);

        String baseUrl = BASE_URL + UPDATE_AD_STATUS;

        return new ApiEntity(baseUrl, params);
    }

    public static ApiEntity getCreateAdOrderApi(Context context,String token,int adUnitConfigId,AdParams adParams){
        Map<String, String> params = getCommonParams();
        params.put("token", token);
        // The order id comes from getFxOrderId; serverName, roleName and ext are sent, but only
        // ext is signed among these three.
        params.put("orderId",adParams.getFxOrderId());
        params.put("cpOrderId",adParams.getCpOrderId());
        params.put("adUnitConfigId",String.valueOf(adUnitConfigId));
        params.put("serverId",adParams.getServerId());
        params.put("roleId",adParams.getRoleId());
        params.put("notifyUrl",adParams.getNotifyUrl());
        params.put("serverName",adParams.getServerName());
        params.put("roleName",adParams.getRoleName());
        params.put("ext",adParams.getExt());
        params = appendSignParam(context, CREATE_AD_ORDER , params);

        String baseUrl = BASE_URL + CREATE_AD_ORDER;

        return new ApiEntity(baseUrl, params);
    }

    /**
     * 获取所有广告单元配置
     * @return
     */
    public static ApiEntity getAllAdUnitConfigApi(Context context,long timestamp) {
        Map<String, String> params = getCommonParams();
        // The caller's timestamp is signed as given, without the seconds conversion used for crash
        // reports.
        params.put("timestamp",String.valueOf(timestamp));
        params = appendSignParam(context, GET_ALL_AD_UNIT_CONFIG, params);

        String baseUrl = BASE_URL + GET_ALL_AD_UNIT_CONFIG;

        return new ApiEntity(baseUrl, params);
    }

    /**
     * 广告数据上报
     * @param token
     * @param actType
     * @param fxAdUnitId
     * @param adPlatformId
     * @param platformAdUnitId
     * @return
     */
    public static ApiEntity getAdDataReportApi(Context context,String token,int actType,String fxAdUnitId,int adPlatformId,String platformAdUnitId){
        Map<String, String> params = getCommonParams();
        // token and platformAdUnitId are put only when non-empty, and neither is among this
        // endpoint's sign keys.
        if(!TextUtils.isEmpty(token)){
            params.put("token", token);
        }
        params.put("actType",String.valueOf(actType));
        params.put("fxAdUnitId",fxAdUnitId);
        params.put("adPlatformId",String.valueOf(adPlatformId));
        if(!TextUtils.isEmpty(platformAdUnitId)) {
            params.put("platformAdUnitId", platformAdUnitId);
        }
        params = appendSignParam(context, AD_DATA_REPORT, params);

        String baseUrl = BASE_URL + AD_DATA_REPORT;

        return new ApiEntity(baseUrl, params);
    }

    public static ApiEntity getPlatformProductIdsApi(Context context, String token, List<String> goodsIdList) {
        Map<String, String> params = getCommonParams();
        params.put("token", token);
        String goodsIdListText;
        // The list is sent as JSON array text, e.g. ["a","b"] becomes ["a","b"] as a string; a
        // null or empty list gives "[]". The signed copy is cut to 100 characters for long lists.
        if(goodsIdList != null && !goodsIdList.isEmpty()){
            JSONArray array = new JSONArray(goodsIdList);
            goodsIdListText = array.toString();
        }else{
            goodsIdListText = "[]";
        }
        params.put("goodsIdList",goodsIdListText);
        params = appendSignParam(context, GET_PLATFORM_PRODUCT_IDS, params);
        String baseUrl = BASE_URL + GET_PLATFORM_PRODUCT_IDS;
        return new ApiEntity(baseUrl, params);
    }

    public static ApiEntity getGameLanguageApi(Context context, String gameLanguage) {
        Map<String, String> params = getCommonParams();
        // gameLanguage is the only signed endpoint value.
        params.put("gameLanguage", gameLanguage);
        params = appendSignParam(context, LOAD_LANGUAGE_CONFIG, params);
        String baseUrl = BASE_URL + LOAD_LANGUAGE_CONFIG;
        return new ApiEntity(baseUrl, params);
    }

    public static ApiEntity getPrivacyPolicyApi(Context context) {
        Map<String, String> params = getCommonParams();
        // Signed with common values only, since this path has no sign keys.
        params = appendSignParam(context, GET_PRIVACY_POLICY, params);
        String baseUrl = BASE_URL + GET_PRIVACY_POLICY;
        return new ApiEntity(baseUrl, params);
    }

    public static ApiEntity getReferrerUploadApi(Context context, String referrer) {
        Map<String, String> params = getCommonParams();
        // The referrer is sent but not signed, as this path has no sign keys.
        params.put("referrer", referrer);
        params = appendSignParam(context, REFERRER_UPLOAD, params);
        String baseUrl = BASE_URL + REFERRER_UPLOAD;
        return new ApiEntity(baseUrl, params);
    }

    /**
     * Read on every build: a non-empty value overrides the configured resourceVcode in the signed
     * set, and it is always sent as "gameResVcode"; a null value is put into the map as null.
     */
    public static String gameResVcode = "";
}
