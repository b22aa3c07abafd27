/*
 * Connects a Unity game to three native SDKs: a publishing SDK (init, login, logout, pay, bind,
 * product details, role reports, events), a chat SDK (`ChatSdk`) and a customer-service SDK
 * (`CsSdk`). Unity calls the public methods, and most of them only start an asynchronous SDK call.
 * Results come back from SDK callbacks and are sent through `UnityPlayer.UnitySendMessage` to the
 * game object in `mGameObjectName`. Each SDK family has its own callback method name, and the
 * payload is a Gson-serialized `SdkMessage` whose message type tells the operations apart. All
 * state lives in one lazily created singleton. `initSdk` must run first: it stores the activity
 * that almost every other call checks, and it registers the publish callbacks. The game object and
 * callback names must be set before results arrive, or those results are dropped.
 */
package com.fennemex.goh;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.player.UnityPlayer;

import io.fennemex.oversea.chat.ChatConfigTO;
import io.fennemex.oversea.chat.ChatSdk;
import io.fennemex.oversea.chat.ChatSdkCallbacks;
import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.chat.util.helper.DefaultFriendProvider;
import io.fennemex.oversea.customer.CsSdk;
import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.InitListener;
import io.fennemex.oversea.customer.uploadpic.UploadPictureParams;
import io.fennemex.oversea.distribute.BindCallback;
import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.ExitCallback;
import io.fennemex.oversea.distribute.InitCallback;
import io.fennemex.oversea.distribute.LoginCallback;
import io.fennemex.oversea.distribute.LogoutCallback;
import io.fennemex.oversea.distribute.PayParams;
import io.fennemex.oversea.distribute.RoleInfo;
import io.fennemex.oversea.distribute.SubmitRoleCallback;
import io.fennemex.oversea.distribute.UnbindCallback;
import io.fennemex.oversea.distribute.data.FennemexConfig;
import io.fennemex.oversea.distribute.plugin.PluginFactory;
import io.fennemex.oversea.distribute.util.DeviceUUIDUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The private constructor makes `getInstance` the only way to reach the bridge, so every Unity
 * call and every SDK callback reads and writes the same fields.
 */
public class SdkBridge {

    /**
     * The same app id string is passed to both `ChatSdk.init` and `CsSdk.init`.
     */
    public final String SDK_APP_ID = "7";

    /**
     * These values are written into `SdkMessage.code`. `SUCCESS` is also compared directly with
     * codes returned by the pay, product-detail and picture-upload callbacks, so those SDKs must
     * report success as 200 to reach the success branches.
     */
    public final int SUCCESS = 200;
    public final int FAIL = 300;
    /**
     * `CANCEL` also replaces the SDK's code when a pay failure carries the error text "cancel".
     */
    public final int CANCEL = 400;

    /**
     * These message types go to the publish callback name. Every publish result shares that one
     * Unity method, so Unity tells the results apart by this type, not by the method.
     */
    public final int PUBLISH_SDK_INIT = 0x1000;
    public final int PUBLISH_SDK_LOGIN = 0x1001;
    public final int PUBLISH_SDK_LOGOUT = 0x1002;
    public final int PUBLISH_SDK_PAY = 0x1003;
    public final int PUBLISH_SDK_BIND = 0x1004;
    public final int PUBLISH_SDK_PRODUCT_DETAIL = 0x1005;

    /**
     * These message types go to `mChatSdkCallback`. They use the 0x2000 range so they do not clash
     * with the publish or customer types.
     */
    public final int CHAT_SDK_INIT = 0x2000;
    public final int CHAT_SDK_OPEN_PLAYER = 0x2001;
    public final int CHAT_SDK_OPEN_GUILD = 0x2002;
    public final int CHAT_SDK_EXECUTE_COMMAND = 0x2003;
    public final int CHAT_SDK_NEW_MSG = 0x2004;
    public final int CHAT_SDK_MSG_LIST = 0x2005;
    public final int CHAT_SDK_PUSH_MSG = 0x2006;
    public final int CHAT_SDK_FRIENDS = 0x2007;
    public final int CHAT_SDK_IS_CLOSED = 0x2008;

    /**
     * These message types go to `mCustomerSdkCallback`.
     */
    public final int CUSTOMER_SDK_INIT = 0x3000;
    public final int CUSTOMER_SDK_UPLOAD = 0x3001;

    /**
     * These are chat system group type ids. They are compared with `sysGroupTypeId` in
     * `getNickNameInGroup` and also form the list of push-message group types.
     */
    public final int GROUP_KINGDOM = 0x15; // 21
    public final int GROUP_GUILD = 0x16; // 22
    public final int GROUP_CROSS = 0x18; // 24

    /**
     * This value is passed to `setAvatarPrefix` in the chat config.
     */
    public final String AVATAR_PREFIX = "roe_";

    /**
     * Only `initSdk` sets this field. Nearly every method checks `isActivityAlive` on it first, so
     * before `initSdk` those calls do nothing, and `getAvailableBytes` returns 0.
     */
    private Activity mUnityMainActivity;
    /**
     * Set to true when a publish-SDK init starts, and cleared only by `onInitSuccess` or
     * `onInitFailure`. While it is true, `initSdk` and `immediateInitSdk` return without doing
     * anything.
     */
    private boolean mInitSdkProcess;
    /**
     * Becomes true only on `onInitSuccess`. After that, every further init request is ignored.
     */
    private boolean mSdkInit;
    /**
     * Filled by `onLoginSuccess` and copied into every `PayParams`. It stays null until a login
     * succeeds.
     */
    private String mSdkUserId;
    /**
     * The Unity game object that receives every message from all three SDK families.
     */
    private String mGameObjectName;
    /**
     * unity发布SDK回调函数名
     */
    private String mPublishSdkCallback;
    /**
     * When this is null, every chat result and chat event is silently dropped.
     */
    private String mChatSdkCallback;
    /**
     * When this is null, customer-service init and upload results are dropped.
     */
    private String mCustomerSdkCallback;
    /**
     * Created once by `generateInitCallBack`, so repeated `initChatSdk` calls pass the same
     * callback instance.
     */
    private ChatSdkCallbacks.InitCallback mChatInitCallback;
    /**
     * Built and configured only once. Each chat init success calls `build()` on this same builder
     * again.
     */
    private ChatConfigTO.Builder mChatConfigBuilder;
    /**
     * Created on the first `getChatMsg` call and reused for every later history request.
     */
    private ChatSdkCallbacks.FetchLatestMsgCallback mMsgCallback;
    /**
     * One Gson instance serializes every payload and also parses the product-id list.
     */
    private Gson mGson = new Gson();

    /**
     * The nested `Holder` class is first initialized on the first call here. That creates the
     * instance lazily, and JVM class initialization guarantees it is created only once.
     */
    public static SdkBridge getInstance() {
        return Holder.INSTANCE;
    }

    private SdkBridge() {
    }

    /**
     * Returns false for a null activity or one whose `isDestroyed()` is true. A finishing activity
     * that is not yet destroyed still counts as alive.
     */
    private boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        return !activity.isDestroyed();
    }

    /**
     * Starts publish-SDK init at most once at a time. The call is ignored while an init is
     * running, after a successful init, or when the activity is null or destroyed. The result is
     * not returned; it arrives through the `InitCallback` registered in `setSdkCallBack`.
     */
    public void initSdk(Activity activity, String gameVersionCode) {
        Log.i("my", "--------------initSdk------------->" + gameVersionCode);
        if (mInitSdkProcess) { // 正在初始化
            return;
        }
        // The activity is stored only on this path. A call with a dead activity keeps whatever
        // activity was stored earlier.
        if (isActivityAlive(activity) && !mSdkInit) {
            mInitSdkProcess = true;
            mUnityMainActivity = activity;

            // Callbacks are registered before `init` so that the init outcome reaches the handlers
            // that clear `mInitSdkProcess`. Those handlers are the only place that flag is reset.
            setSdkCallBack();

            // The resource version code is handed over before `init` starts.
            FennemexSdk.getInstance().setGameResVersionCode(gameVersionCode);

            FennemexSdk.getInstance().init(mUnityMainActivity);
        }
    }

    /**
     * 直接初始化SDK
     */
    public void immediateInitSdk() {
        // Retries init with the stored activity, without re-registering callbacks or setting the
        // version code. It works only after `initSdk` has stored a live activity and no init is
        // running or done, for example after `onInitFailure` has reset both flags.
        if (!mInitSdkProcess && !mSdkInit && isActivityAlive(mUnityMainActivity)) {
            mInitSdkProcess = true;
            FennemexSdk.getInstance().init(mUnityMainActivity);
        }
    }


    /**
     * 设置发布SDK回调要执行的游戏物体名
     */
    public void setGameObjectName(String gameObjectName) {
        mGameObjectName = gameObjectName;
    }

    /**
     * 设置发布SDK回调要执行的回调函数名
     */
    public void setPublishSdkCallbackName(String callbackName) {
        mPublishSdkCallback = callbackName;
    }

    /**
     * 调用SDK登录
     */
    public void login() {
        if (isActivityAlive(mUnityMainActivity)) {
            // The `-1` argument is passed through unchanged. The login outcome comes through the
            // `LoginCallback` set in `setSdkCallBack`, not as a return value.
            FennemexSdk.getInstance().login(mUnityMainActivity, -1);
        }
    }

    public void openUserCenter() {
        if (isActivityAlive(mUnityMainActivity)) {
            // The user center is opened on the activity's UI thread instead of the calling thread.
            // Server id and name are both fixed at "0".
            mUnityMainActivity.runOnUiThread(() -> {
                Map<String, String> map = new HashMap<>();
                map.put("KEY_SERVER_ID", "0");
                map.put("KEY_SERVER_NAME", "0");
                FennemexSdk.getInstance().showUserCenter(mUnityMainActivity, map);
            });
        }
    }

    public void getDeviceId() {
        // Unlike the other results, the device id is sent as a raw string, not wrapped in a JSON
        // `SdkMessage`. It is sent only when the publish callback name is set, and nothing is
        // returned to the caller.
        if (isActivityAlive(mUnityMainActivity)) {
            String id = DeviceUUIDUtil.getDeviceUUID(mUnityMainActivity);
            if (mPublishSdkCallback != null) {
                UnityPlayer.UnitySendMessage(mGameObjectName, mPublishSdkCallback, id);
            }
        }
    }

    /**
     * 获取可用存储空间，单位为Byte
     */
    public long getAvailableBytes() {
        // Returns free space in bytes for the app's files directory, or 0 when the activity is not
        // alive or no directory can be chosen.
        if (isActivityAlive(mUnityMainActivity)) {
            long availableBytes;
            String dir;
            // When external storage is mounted, the app-specific external files directory is used.
            // Internal storage is used only when external storage is not mounted.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {// 优先使用外部存储
                File extFileDir = mUnityMainActivity.getExternalFilesDir("");
                if (extFileDir != null) {
                    dir = extFileDir.getAbsolutePath();
                } else {
                    // If storage is mounted but `getExternalFilesDir` returns null, there is no
                    // fallback to internal storage. The `StatFs` step is skipped and the method
                    // returns 0.
                    dir = null;
                }
            } else {// 外部存储不可用时，使用内部存储
                File cacheDir = mUnityMainActivity.getFilesDir();
                dir = cacheDir.getAbsolutePath();
            }
            if (dir != null) {
                // `StatFs.getAvailableBytes` counts the blocks free to the app on the filesystem
                // holding `dir`, multiplied by the block size.
                StatFs stat = new StatFs(dir);
                availableBytes = stat.getAvailableBytes();
                return availableBytes;
            }
        }
        return 0;
    }

    public void logEvent(String eventName) {
        if (isActivityAlive(mUnityMainActivity)) {
            // The event is logged by name only, with null as the parameter argument.
            FennemexSdk.getInstance().logEvent(mUnityMainActivity, eventName, null);
        }
    }

    /**
     * 调用SDK支付
     *
     * @param cpOrderId  开发者订单号
     * @param productId  商品ID
     * @param extension  自定义内容
     * @param roleId     角色ID
     * @param roleName   角色名称
     * @param serverId   游戏区服ID
     * @param serverName 游戏区服名称
     * @param notifyUrl  服务器回调地址，为空时不设置
     */
    public void pay(String cpOrderId, String productId, String extension,
                     String roleId, String roleName, String serverId,
                     String serverName, String notifyUrl) {
        // Builds the order from the arguments plus `mSdkUserId` from the last successful login.
        // Before any login, the user id is null. The pay outcome arrives through the pay callback
        // registered in `setSdkCallBack`.
        if (isActivityAlive(mUnityMainActivity)) {
            PayParams params = new PayParams();
            params.setUserId(mSdkUserId);
            params.setCpOrderId(cpOrderId);
            params.setProductId(productId);
            params.setExtension(extension);
            params.setRoleId(roleId);
            params.setRoleName(roleName);
            params.setServerId(serverId);
            params.setServerName(serverName);
            // A null or empty notify URL leaves the field unset instead of sending an empty value.
            if (!TextUtils.isEmpty(notifyUrl)) {
                params.setNotifyUrl(notifyUrl);
            }
            FennemexSdk.getInstance().pay(mUnityMainActivity, params);
        }
    }

    /**
     * 获取商品详情异步请求方法
     *
     * @param productIds 渠道商品id,json数组
     */
    public void getProductDetails(String productIds) {
        if (isActivityAlive(mUnityMainActivity)) {
            // The anonymous `TypeToken` subclass captures the generic type `List<String>`. For
            // example, the input `["a","b"]` parses into a two-element list of strings.
            Type type = new TypeToken<List<String>>(){}.getType();
            List<String> productIdList = mGson.fromJson(productIds, type);

            // The SDK's code is forwarded unchanged. On `SUCCESS` the details list is serialized
            // into `extraData`; otherwise only the error message is set.
            FennemexSdk.getInstance().getProductDetails(mUnityMainActivity, productIdList, (code, errorMsg, detailsList) -> {
                if (mPublishSdkCallback != null) {
                    SdkMessage msg = SdkMessage.obtain();
                    msg.setMessageType(PUBLISH_SDK_PRODUCT_DETAIL);
                    msg.setCode(code);
                    if (SUCCESS == code) {
                        msg.setExtraData(mGson.toJson(detailsList));
                    } else {
                        msg.setErrorMessage(errorMsg);
                    }
                    UnityPlayer.UnitySendMessage(mGameObjectName, mPublishSdkCallback, mGson.toJson(msg));
                    msg.recycle();
                }
            });
        }
    }

    /**
     * 提交角色信息
     */
    public void submitRoleInfo(String serverId, String serverName, String roleId, String roleName,
                               String roleCreateTime, String roleLevelUpTime,
                               String roleLevel, String vip, int type) {
        // Fills a `RoleInfo` from the arguments and reports it with the given `type`. The outcome
        // goes to the `SubmitRoleCallback`, whose methods are empty, so Unity gets no reply.
        if (isActivityAlive(mUnityMainActivity)) {
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setServerID(serverId); // 游戏服务器ID
            roleInfo.setServerName(serverName); // 游戏服务器名称
            roleInfo.setRoleID(roleId); // 角色ID
            roleInfo.setRoleName(roleName); // 角色名称
            // 13位的毫秒时间戳转换为秒
            if (!TextUtils.isEmpty(roleCreateTime) && TextUtils.isDigitsOnly(roleCreateTime)) {
                // Only a non-empty, all-digit string is parsed. A 13-digit value is treated as
                // milliseconds, so "1234567890123" becomes 1234567890. Any other length is kept as
                // seconds, so "1234567890" stays 1234567890. An empty or non-numeric value leaves
                // the create time unset.
                long time = Long.parseLong(roleCreateTime);
                roleInfo.setRoleCreateTime(roleCreateTime.length() == 13 ? time / 1000 : time);
            }

            if (!TextUtils.isEmpty(roleLevelUpTime) && TextUtils.isDigitsOnly(roleLevelUpTime)) {
                long time = Long.parseLong(roleLevelUpTime);
                // The level-up time follows the same rules as the create time: 13 digits are
                // divided by 1000, other digit strings are kept, and anything else is skipped.
                roleInfo.setRoleLevelUpTime(roleLevelUpTime.length() == 13 ? time / 1000 : time);
            }

            roleInfo.setRoleLevel(roleLevel);
            roleInfo.setVip(vip); // 角色VIP等级

            // `type` is passed through without checks.
            FennemexSdk.getInstance().submitRoleInfo(mUnityMainActivity, roleInfo, type);
        }
    }

    /**
     * Registers every publish-SDK callback. Each handler that reports to Unity follows the same
     * steps: obtain an `SdkMessage`, set its type and code, serialize it with Gson, send it to the
     * publish callback name, then recycle it. Nothing is sent when that name is null.
     */
    private void setSdkCallBack() {
        FennemexSdk.getInstance().setInitCallback(new InitCallback() {
            @Override
            public void onInitSuccess() {
                Log.i("my", "--------onInitSuccess---------");
                // Both init outcomes clear the in-progress flag, so a later init request is
                // accepted again unless init succeeded.
                mInitSdkProcess = false;
                mSdkInit = true;

                if (mPublishSdkCallback != null) {
                    SdkMessage msg = SdkMessage.obtain();
                    msg.setMessageType(PUBLISH_SDK_INIT);
                    msg.setCode(SUCCESS);
                    UnityPlayer.UnitySendMessage(mGameObjectName, mPublishSdkCallback, mGson.toJson(msg));
                    msg.recycle();
                }
            }

            @Override
            public void onInitFailure(int errorCode, String errorMsg) {
                Log.i("my", "--------onInitFailure---------");
                mInitSdkProcess = false;
                // Leaving `mSdkInit` false lets `initSdk` or `immediateInitSdk` try again.
                mSdkInit = false;
                if (mPublishSdkCallback != null) {
                    SdkMessage msg = SdkMessage.obtain();
                    msg.setMessageType(PUBLISH_SDK_INIT);
                    msg.setCode(errorCode);
                    msg.setErrorMessage(errorMsg);
                    UnityPlayer.UnitySendMessage(mGameObjectName, mPublishSdkCallback, mGson.toJson(msg));
                    msg.recycle();
                }
            }
        });
        FennemexSdk.getInstance().setLoginCallback(new LoginCallback() {
            @Override
            public void onLoginSuccess(FennemexUser fennemexUser) {
                Log.i("my", "--------onLoginSuccess-------------->" + mGson.toJson(fennemexUser));
                // The user id is stored even when no Unity callback name is set, so later `pay`
                // calls still carry it.
                mSdkUserId = fennemexUser.getUserId();
                if (mPublishSdkCallback != null) {
                    SdkMessage msg = SdkMessage.obtain();
                    msg.setMessageType(PUBLISH_SDK_LOGIN);
                    msg.setCode(SUCCESS);
                    // The whole user object is sent as a JSON string inside the JSON message, so
                    // Unity must parse `extraData` a second time.
                    msg.setExtraData(mGson.toJson(fennemexUser));
                    UnityPlayer.UnitySendMessage(mGameObjectName, mPublishSdkCallback, mGson.toJson(msg));
                    msg.recycle();
                }
            }

            @Override
            public void onLoginFailure(int errorCode, String errorMsg) {
                Log.i("my", "--------onLoginFailure-------------->" + errorCode + "<---->" + errorMsg);
                if (mPublishSdkCallback != null) {
                    SdkMessage msg = SdkMessage.obtain();
                    msg.setMessageType(PUBLISH_SDK_LOGIN);
                    // The SDK's own error code is forwarded, so Unity can receive codes other than
                    // the three constants.
                    msg.setCode(errorCode);
                    msg.setErrorMessage(errorMsg);
                    UnityPlayer.UnitySendMessage(mGameObjectName, mPublishSdkCallback, mGson.toJson(msg));
                    msg.recycle();
                }
            }

            @Override
            public void onLoginCancel() {
                Log.i("my", "--------onLoginCancel-------------->");
                if (mPublishSdkCallback != null) {
                    SdkMessage msg = SdkMessage.obtain();
                    msg.setMessageType(PUBLISH_SDK_LOGIN);
                    msg.setCode(CANCEL);
                    UnityPlayer.UnitySendMessage(mGameObjectName, mPublishSdkCallback, mGson.toJson(msg));
                    msg.recycle();
                }
            }
        });
        // A success code sends the purchase item as JSON. Any other code counts as failure: if the
        // error text is exactly "cancel", the code is replaced by `CANCEL`. For example, code 300
        // with "cancel" becomes 400 with error message "cancel", while code 300 with any other
        // text stays 300. The error text is set in both failure cases.
        FennemexSdk.getInstance().setPayCallback((code, errMsg, purchaseItem) -> {
            if (mPublishSdkCallback != null) {
                SdkMessage msg = SdkMessage.obtain();
                msg.setMessageType(PUBLISH_SDK_PAY);
                if (SUCCESS == code) {
                    msg.setCode(SUCCESS);
                    msg.setExtraData(mGson.toJson(purchaseItem));
                } else {
                    if (TextUtils.equals("cancel", errMsg)) {
                        msg.setCode(CANCEL);
                    } else {
                        msg.setCode(code);
                    }
                    msg.setErrorMessage(errMsg);
                }
                Log.i("my", "----------PayCallback-------------" + mGson.toJson(msg));
                UnityPlayer.UnitySendMessage(mGameObjectName, mPublishSdkCallback, mGson.toJson(msg));
                msg.recycle();
            }
        });
        FennemexSdk.getInstance().setLogoutCallback(new LogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                Log.i("my", "---SDK-----onLogoutSuccess-------------->");
                if (mPublishSdkCallback != null) {
                    SdkMessage msg = SdkMessage.obtain();
                    msg.setMessageType(PUBLISH_SDK_LOGOUT);
                    msg.setCode(SUCCESS);
                    UnityPlayer.UnitySendMessage(mGameObjectName, mPublishSdkCallback, mGson.toJson(msg));
                    msg.recycle();
                }
            }

            @Override
            public void onLogoutFailure(int code, String message) {
                Log.i("my", "---SDK-----onLogoutFailure-------------->");
                if (mPublishSdkCallback != null) {
                    SdkMessage msg = SdkMessage.obtain();
                    msg.setMessageType(PUBLISH_SDK_LOGOUT);
                    // The logout failure handler passes the SDK code through unchanged. Success
                    // and cancel use the fixed constants.
                    msg.setCode(code);
                    msg.setErrorMessage(message);
                    UnityPlayer.UnitySendMessage(mGameObjectName, mPublishSdkCallback, mGson.toJson(msg));
                    msg.recycle();
                }
            }

            @Override
            public void onLogoutCancel() {
                Log.i("my", "---SDK-----onLogoutCancel-------------->");
                if (mPublishSdkCallback != null) {
                    SdkMessage msg = SdkMessage.obtain();
                    msg.setMessageType(PUBLISH_SDK_LOGOUT);
                    msg.setCode(CANCEL);
                    UnityPlayer.UnitySendMessage(mGameObjectName, mPublishSdkCallback, mGson.toJson(msg));
                    msg.recycle();
                }
            }
        });
        FennemexSdk.getInstance().setBindCallback(new BindCallback() {
            @Override
            public void onBindSuccess(int bindType, FennemexUser fennemexUser) {
                // Of all the bind outcomes, only a successful bind includes user data. The bind
                // type is not sent here.
                if (mPublishSdkCallback != null) {
                    SdkMessage msg = SdkMessage.obtain();
                    msg.setMessageType(PUBLISH_SDK_BIND);
                    msg.setCode(SUCCESS);
                    msg.setExtraData(mGson.toJson(fennemexUser));
                    UnityPlayer.UnitySendMessage(mGameObjectName, mPublishSdkCallback, mGson.toJson(msg));
                    msg.recycle();
                }
            }

            @Override
            public void onBindFailure(int bindType, int errorCode, String errorMsg) {
                if (mPublishSdkCallback != null) {
                    SdkMessage msg = SdkMessage.obtain();
                    msg.setMessageType(PUBLISH_SDK_BIND);
                    // Every bind failure is reported as `FAIL` (300). The SDK's `errorCode` and
                    // `bindType` are not passed on; only the error text is.
                    msg.setCode(FAIL);
                    msg.setErrorMessage(errorMsg);
                    UnityPlayer.UnitySendMessage(mGameObjectName, mPublishSdkCallback, mGson.toJson(msg));
                    msg.recycle();
                }
            }

            @Override
            public void onBindCancel(int bindType) {
                if (mPublishSdkCallback != null) {
                    SdkMessage msg = SdkMessage.obtain();
                    msg.setMessageType(PUBLISH_SDK_BIND);
                    msg.setCode(CANCEL);
                    // On cancel the bind type is sent as a decimal string, for example bind type 2
                    // becomes "2".
                    msg.setExtraData(String.valueOf(bindType));
                    UnityPlayer.UnitySendMessage(mGameObjectName, mPublishSdkCallback, mGson.toJson(msg));
                    msg.recycle();
                }
            }
        });

        // The unbind handlers have empty bodies, so unbind outcomes never reach Unity.
        FennemexSdk.getInstance().setUnbindCallback(new UnbindCallback() {
            @Override
            public void onUnbindSuccess(int type, FennemexUser fennemexUser) {

            }

            @Override
            public void onUnbindFailure(int type, int code, String msg) {

            }

            @Override
            public void onUnbindCancel(int type) {

            }
        });

        // The exit handlers also have empty bodies, so no exit result is sent to Unity.
        FennemexSdk.getInstance().setExitCallback(new ExitCallback() {
            @Override
            public void onExitCancel() {

            }

            @Override
            public void onExitSuccess() {

            }

            @Override
            public void onExitFailure(int code, String message) {

            }
        });

        // The role-submit outcomes are received here but never forwarded.
        FennemexSdk.getInstance().setSubmitRoleCallback(new SubmitRoleCallback() {
            @Override
            public void onSubmitFailure(int code, String msg) {

            }

            @Override
            public void onSubmitSuccess() {

            }
        });
    }

    /**
     * 初始化IMChatSDK
     */
    public void initChatSdk(String asId, String accountId, String serverId, String serverName, String roleId,
                            String roleName, String roleLevel, String guildId, String guildName,
                            String avatar, String avatarFrame, String crossServerId) {
        // Builds the chat role map from the arguments and starts chat init. If the activity is not
        // alive, nothing happens and Unity gets no init message.
        if (isActivityAlive(mUnityMainActivity)) {
            Map<String, String> roleInfo = new HashMap<>();
            roleInfo.put("KEY_ACCOUNT_ID", accountId);
            roleInfo.put("KEY_SERVER_ID", serverId);
            roleInfo.put("KEY_SERVER_NAME", serverName);
            roleInfo.put("KEY_ROLE_ID", roleId);
            roleInfo.put("KEY_ROLE_NAME", roleName);
            roleInfo.put("KEY_ROLE_LEVEL", roleLevel);
            roleInfo.put("KEY_AVATAR", avatar);
            roleInfo.put("KEY_AVATAR_FRAME", avatarFrame);
            Log.i("my", "-----initChatSdk----serverId-->" + serverId + "<----crossServerId-->" + crossServerId);
            // The cross-server id is added only when it is non-empty.
            if(!TextUtils.isEmpty(crossServerId)) {
                roleInfo.put("KEY_CROSS_SERVER_ID", crossServerId);
            }
            // Guild id and name are added only when the guild id is not exactly "0". A null guild
            // id also counts as "not 0", so both keys are added with the given values.
            if (!TextUtils.equals(guildId, "0")) { // 不为0才设置
                roleInfo.put("KEY_GUILD_ID", guildId);
                roleInfo.put("KEY_GUILD_NAME", guildName);
            }
            // The init result goes through the cached callback from `generateInitCallBack` to
            // `mChatSdkCallback`.
            ChatSdk.init(mUnityMainActivity, SDK_APP_ID, asId, roleInfo, generateInitCallBack());
        }
    }

    /**
     * 设置聊天SDK回调要执行的回调函数名
     */
    public void setChatSdkCallbackName(String callbackName) {
        mChatSdkCallback = callbackName;
    }

    /**
     * 生成初始化SDK监听回调
     */
    private ChatSdkCallbacks.InitCallback generateInitCallBack() {
        // The callback is created on first use and reused, so every chat init reports through the
        // same handlers.
        if (mChatInitCallback == null) {
            mChatInitCallback = new ChatSdkCallbacks.InitCallback() {
                @Override
                public void onSuccess() {
                    // The chat config is applied only after a successful init, and again on every
                    // later success.
                    Log.i("my", "-----initChatSdk----Success-------->");
                    // 在初始化成功后设置聊天配置
                    ChatSdk.setChatConfig(generateChatConfig());

                    if (mChatSdkCallback != null) {
                        SdkMessage msg = SdkMessage.obtain();
                        msg.setMessageType(CHAT_SDK_INIT);
                        msg.setCode(SUCCESS);
                        UnityPlayer.UnitySendMessage(mGameObjectName, mChatSdkCallback, mGson.toJson(msg));
                        msg.recycle();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    Log.i("my", "-----initChatSdk----onFailure-------->");
                    if (mChatSdkCallback != null) {
                        SdkMessage sdkMsg = SdkMessage.obtain();
                        sdkMsg.setMessageType(CHAT_SDK_INIT);
                        // Every chat init failure is reported as `FAIL` (300) together with the
                        // SDK's message text.
                        sdkMsg.setCode(FAIL);
                        sdkMsg.setErrorMessage(msg);
                        UnityPlayer.UnitySendMessage(mGameObjectName, mChatSdkCallback, mGson.toJson(sdkMsg));
                        sdkMsg.recycle();
                    }
                }
            };
        }

        return mChatInitCallback;
    }

    /**
     * 生成ChatSDK配置
     */
    private ChatConfigTO generateChatConfig() {
        // The builder is configured only on the first call. Later calls skip setup and just build
        // again from the same settings.
        if (mChatConfigBuilder == null) {
            mChatConfigBuilder = new ChatConfigTO.Builder();

            // 是否只允许竖屏
            mChatConfigBuilder.setShowOrientation(false);

            // 配置'附加功能'菜单中的图标样式，true-显示；false-不显示
            mChatConfigBuilder.setShowExtendFunc(true, true, true);

            // 配置头像类型
            int avatarType = 1;
            mChatConfigBuilder.setAvatarType(avatarType);
            // 配置头像样式前缀
            mChatConfigBuilder.setAvatarPrefix(AVATAR_PREFIX);

            // 游戏方自定义功能的处理
            mChatConfigBuilder.setGameFuncProvider(new ChatSdkCallbacks.GameFuncProvider() {
                @Override
                public String getNickNameInGroup(int groupId, String groupName, int groupType, int sysGroupTypeId) {
                    // The kingdom channel prefixes the role name with the guild name. This needs
                    // both a guild name in role info and a non-empty groupName; otherwise null is
                    // returned, and so is any other sysGroupTypeId.
                    if (GROUP_KINGDOM == sysGroupTypeId) { // 国战频道：[公会名]角色名
                        // For example, guild name "Wolves" and role name "Hero" in the kingdom
                        // channel produce "[Wolves]Hero".
                        Map<String, String> roleInfo = ChatSdk.getRoleInfo();
                        String guildName = roleInfo.get("KEY_GUILD_NAME");
                        String roleName = roleInfo.get("KEY_ROLE_NAME");
                        if (!TextUtils.isEmpty(guildName) && !TextUtils.isEmpty(groupName)) {
                            return String.format("[%s]%s", guildName, roleName);
                        }
                    } else if (GROUP_CROSS == sysGroupTypeId) { // 跨服频道：[区服名]角色名
                        // In the cross-server channel, only a non-empty server name is needed. For
                        // example, server "S1" and role "Hero" produce "[S1]Hero". The guild
                        // channel (22) has no branch here and always returns null.
                        Map<String, String> roleInfo = ChatSdk.getRoleInfo();
                        String serverName = roleInfo.get("KEY_SERVER_NAME");
                        String roleName = roleInfo.get("KEY_ROLE_NAME");
                        if (!TextUtils.isEmpty(serverName)) {
                            return String.format("[%s]%s", serverName, roleName);
                        }
                    }
                    return null;
                }

                @Override
                public void openPlayerPanel(String playData) {
                    // The player data string is forwarded unchanged as `extraData`. No code is set
                    // on this message.
                    if (mChatSdkCallback != null) {
                        SdkMessage msg = SdkMessage.obtain();
                        msg.setMessageType(CHAT_SDK_OPEN_PLAYER);
                        msg.setExtraData(playData);
                        UnityPlayer.UnitySendMessage(mGameObjectName, mChatSdkCallback, mGson.toJson(msg));
                        msg.recycle();
                    }
                }

                @Override
                public void openGuild() {
                    // Only the message type is sent; there is no data.
                    if (mChatSdkCallback != null) {
                        SdkMessage msg = SdkMessage.obtain();
                        msg.setMessageType(CHAT_SDK_OPEN_GUILD);
                        UnityPlayer.UnitySendMessage(mGameObjectName, mChatSdkCallback, mGson.toJson(msg));
                        msg.recycle();
                    }
                }

                @Override
                public void executeCommand(String command) {
                    // The command text is passed through unchanged for Unity to carry out.
                    if (mChatSdkCallback != null) {
                        SdkMessage msg = SdkMessage.obtain();
                        msg.setMessageType(CHAT_SDK_EXECUTE_COMMAND);
                        msg.setExtraData(command);
                        UnityPlayer.UnitySendMessage(mGameObjectName, mChatSdkCallback, mGson.toJson(msg));
                        msg.recycle();
                    }
                }

                @Override
                public String getGameSysMsg(String msg) {
                    // This hook and the two share hooks below return their input unchanged.
                    return msg; // 获取游戏中系统公告的内容
                }

                @Override
                public String getShareShowContent(String msg) {
                    return msg; // 获取分享展示时，展示的内容
                }

                @Override
                public String getShareShowTitle(String msg) {
                    return msg; // 获取分享展示时，展示的标题
                }
            });

            // 新消息的回调
            mChatConfigBuilder.setNewMsgCallback((haveNew, count) -> {
                // The `haveNew` flag is not forwarded; only the count is sent. For example, a
                // count of 3 becomes `extraData` "3".
                if (!ChatSdk.isClosed()) { // 聊天窗口未关闭时不回调
                    return;
                }
                if (mChatSdkCallback != null) {
                    SdkMessage msg = SdkMessage.obtain();
                    msg.setMessageType(CHAT_SDK_NEW_MSG);
                    msg.setExtraData(String.valueOf(count));
                    UnityPlayer.UnitySendMessage(mGameObjectName, mChatSdkCallback, mGson.toJson(msg));
                    msg.recycle();
                }
            });

            // 设置接收后台消息推送的消息类型
            // KINGDOM(21)-国战频道，GUILD(22)-公会频道，CROSS(24)-跨服频道
            List<Integer> pushType = Arrays.asList(GROUP_KINGDOM, GROUP_GUILD, GROUP_CROSS);
            // `Arrays.asList` returns a fixed-size list holding 21, 22 and 24.
            mChatConfigBuilder.setPushMsgSysGroupTypeIds(pushType);

            // 后台推送消息返回
            mChatConfigBuilder.setPushNewMsgCallback((type, chatMsgList) -> {
                // The group type and message list are wrapped in an `SdkChatMessage` and
                // serialized into `extraData`. That creates a nested JSON string, which Unity must
                // parse twice.
                if (mChatSdkCallback != null) {
                    SdkMessage msg = SdkMessage.obtain();
                    msg.setMessageType(CHAT_SDK_PUSH_MSG);
                    SdkChatMessage sdkChatMsg = new SdkChatMessage();
                    sdkChatMsg.setGroupType(type);
                    sdkChatMsg.setMessages(chatMsgList);
                    msg.setExtraData(mGson.toJson(sdkChatMsg));
                    UnityPlayer.UnitySendMessage(mGameObjectName, mChatSdkCallback, mGson.toJson(msg));
                    msg.recycle();
                }
            });
        }

        // A new config is built from the shared builder on every call.
        return mChatConfigBuilder.build();
    }

    /**
     * 获取历史消息
     *
     * @param msgID  历史消息ID起点
     * @param offset 获取条数
     */
    public void getChatMsg(int msgID, int offset) {
        // Requests chat history without checking the activity. The reply arrives through the
        // cached callback as `CHAT_SDK_MSG_LIST`, with the message list as JSON in `extraData`.
        if (mMsgCallback == null) {
            mMsgCallback = msgList -> {
                if (mChatSdkCallback != null) {
                    SdkMessage msg = SdkMessage.obtain();
                    msg.setMessageType(CHAT_SDK_MSG_LIST);
                    msg.setExtraData(mGson.toJson(msgList));
                    UnityPlayer.UnitySendMessage(mGameObjectName, mChatSdkCallback, mGson.toJson(msg));
                    Log.i("my", "----------ChatSdk.getMsg----result----->" + mGson.toJson(msg));
                    msg.recycle();
                }
            };
        }
        Log.i("my", "--------------ChatSdk.getMsg------------->" + msgID + "<---size-->" + offset );
        // `msgID` and `offset` are passed through unchanged as the starting id and the count.
        ChatSdk.getMsg(msgID, offset, mMsgCallback);
    }

    /**
     * 打开聊天窗口
     */
    public void openChatWindow(int chatSelect) {
        // A positive `chatSelect` opens that selection. Zero or a negative value opens the default
        // window.
        if (chatSelect > 0) {
            ChatSdk.open(chatSelect);
        } else {
            ChatSdk.open();
        }
    }

    /**
     * 关闭聊天窗口
     */
    public void closeChatWindow() {
        ChatSdk.close();
    }

    /**
     * 加入公会
     */
    public void joinGuild(String guildId, String guildName) {
        // First joins through the SDK, passing two empty strings for the remaining arguments. Then
        // only non-empty id and name values overwrite the cached role map, so an empty name keeps
        // the old guild name. If the role map is null, only the join happens.
        ChatSdk.joinGuild(guildId, guildName, "", "");
        Map<String, String> roleInfo = ChatSdk.getRoleInfo();
        if (roleInfo != null) {
            if (!TextUtils.isEmpty(guildId)) {
                roleInfo.put("KEY_GUILD_ID", guildId);
            }
            if (!TextUtils.isEmpty(guildName)) {
                roleInfo.put("KEY_GUILD_NAME", guildName);
            }
            ChatSdk.updateRoleInfo(roleInfo);
        }
    }

    /**
     * 退出公会，清除公会数据信息：公会id、公会名称
     */
    public void quitGuild(String guildId) {
        // Both guild keys are removed whatever `guildId` is passed, so the cached role map no
        // longer has any guild.
        ChatSdk.quitGuild(guildId);
        Map<String, String> roleInfo = ChatSdk.getRoleInfo();
        if (roleInfo != null) {
            roleInfo.remove("KEY_GUILD_ID");
            roleInfo.remove("KEY_GUILD_NAME");
            ChatSdk.updateRoleInfo(roleInfo);
        }
    }

    /**
     * 修改公会信息
     */
    public void changeGuildInfo(String guildId, String guildName) {
        // The role map is updated only when the SDK reports that the change succeeded. Empty
        // values leave the old entries in place.
        if (ChatSdk.changeGuildInfo(guildId, guildName, "", "")) {
            Map<String, String> roleInfo = ChatSdk.getRoleInfo();
            if (roleInfo != null) {
                if (!TextUtils.isEmpty(guildId)) {
                    roleInfo.put("KEY_GUILD_ID", guildId);
                }
                if (!TextUtils.isEmpty(guildName)) {
                    roleInfo.put("KEY_GUILD_NAME", guildName);
                }
                ChatSdk.updateRoleInfo(roleInfo);
            }
        }
    }

    /**
     * 分享消息
     *
     * @param type      分享频道类型
     * @param shareTxt  分享内容
     * @param shareRes  图片资源名称
     * @param shareLink 分享扩展参数
     */
    public void shareMessage(int type, String shareTxt, String shareRes, String shareLink) {
        // All four arguments are passed to the share view unchanged.
        ChatSdk.openShare(type, shareTxt, shareRes, shareLink);
    }

    /**
     * 获取好友列表
     */
    public void getChatFriends() {
        // 使用SDK默认提供的好友数据源
        List<PlayerTO> friendList = DefaultFriendProvider.get().getFriendList();
        // The friend list is read synchronously from the SDK's default provider and sent even when
        // it is empty. It is sent only when the chat callback name is set.
        if (mChatSdkCallback != null) {
            SdkMessage msg = SdkMessage.obtain();
            msg.setMessageType(CHAT_SDK_FRIENDS);
            msg.setExtraData(mGson.toJson(friendList));
            UnityPlayer.UnitySendMessage(mGameObjectName, mChatSdkCallback, mGson.toJson(msg));
            msg.recycle();
        }
    }

    /**
     * 点击好友列表的玩家，跳转至相应开始聊天的页面
     */
    public void startChat(String serverId, String accountId, String roleId, String name) {
        // Builds a player object from the four arguments and opens a chat with that player.
        PlayerTO playerTO = new PlayerTO();
        playerTO.setGameServerId(serverId); // 游戏区服id
        playerTO.setAccountId(accountId); // 游戏用户id
        playerTO.setRoleId(roleId); // 角色id
        playerTO.setNickName(name); // 角色名称
        ChatSdk.startChat(playerTO);
    }

    /**
     * 更新角色信息
     *
     * @param nickName    昵称
     * @param level       等级
     * @param avatar      头像
     * @param avatarFrame 头像框
     * @param vipLevel    VIP等级
     */
    public void updateRoleInfo(String nickName, String level, String avatar, String avatarFrame, String vipLevel) {
        // Changes the chat role map in place and then pushes it back. Null or empty arguments keep
        // the existing values.
        Map<String, String> roleInfo = ChatSdk.getRoleInfo();
        if (!TextUtils.isEmpty(nickName)) {
            roleInfo.put("KEY_ROLE_NAME", nickName);
        }
        if (!TextUtils.isEmpty(level)) {
            roleInfo.put("KEY_ROLE_LEVEL", level);
        }
        if (!TextUtils.isEmpty(avatar)) {
            roleInfo.put("KEY_AVATAR", avatar);
        }
        if (!TextUtils.isEmpty(avatarFrame)) {
            roleInfo.put("KEY_AVATAR_FRAME", avatarFrame);
        }
        // A VIP level is also written into the customer-service helper's role map, so both SDKs
        // see the same level.
        if (!TextUtils.isEmpty(vipLevel)) { // 同时更新客服SDK的VIP等级
            roleInfo.put("KEY_VIP_LEVEL", vipLevel);
            CsSdkHelper.get().getRoleInfo().put("KEY_VIP_LEVEL", vipLevel);
        }
        ChatSdk.updateRoleInfo(roleInfo);
    }

    /**
     * 设置游戏语言代码
     */
    public void setGameLanguage(String language) {
        // The publishing SDK gets the language only while the activity is alive. The
        // customer-service and chat SDKs always get it.
        if (isActivityAlive(mUnityMainActivity)) {
            FennemexSdk.getInstance().setGameLanguage(mUnityMainActivity, language); // 切换语言代码
        }
        CsSdk.setGameLanguage(language);
        ChatSdk.setGameLanguage(language);
    }

    /**
     * 获取聊天页面状态
     */
    public void isChatWindowClosed() {
        if (mChatSdkCallback != null) {
            SdkMessage msg = SdkMessage.obtain();
            msg.setMessageType(CHAT_SDK_IS_CLOSED);
            // The closed state is sent as the string "true" or "false".
            msg.setExtraData(String.valueOf(ChatSdk.isClosed()));
            UnityPlayer.UnitySendMessage(mGameObjectName, mChatSdkCallback, mGson.toJson(msg));
            msg.recycle();
        }
    }

    /**
     * 释放聊天SDK
     */
    public void chatSdkDestroy() {
        // The cached chat init callback and config builder in this class are kept, so a later
        // `initChatSdk` reuses them.
        ChatSdk.destroy(); // 释放本SDK
    }

    /**
     * 初始化CsSdk（无角色）
     */
    public void initCsSdkByGuest(String asId, String accountId, String language) {
        // The guest map holds only server id and name, both fixed at "0". The account id is passed
        // separately to init.
        Map<String, String> roleInfo = new HashMap<>();
        roleInfo.put("KEY_SERVER_ID", "0");
        roleInfo.put("KEY_SERVER_NAME", "0");

        initCsSdk(asId, accountId, language, roleInfo);
    }

    /**
     * 初始化CsSdk，传入角色信息
     */
    public void initCsSdkByRoleInfo(String asId, String accountId, String serverId, String serverName, String userId,
                                    String rid, String roleName, String roleLevel, String vipLevel,
                                    String language) {
        // `userId` is stored under `KEY_ACCOUNT_ID`, while `accountId` goes to init as its own
        // argument.
        Map<String, String> roleInfo = new HashMap<>();
        roleInfo.put("KEY_SERVER_ID", serverId);
        roleInfo.put("KEY_SERVER_NAME", serverName);
        roleInfo.put("KEY_ACCOUNT_ID", userId);
        roleInfo.put("KEY_ROLE_ID", rid);
        roleInfo.put("KEY_ROLE_NAME", roleName);
        roleInfo.put("KEY_ROLE_LEVEL", roleLevel);
        roleInfo.put("KEY_VIP_LEVEL", vipLevel);

        initCsSdk(asId, accountId, language, roleInfo);
    }

    private void initCsSdk(String asId, String accountId, String language, Map<String, String> roleInfo) {
        if (isActivityAlive(mUnityMainActivity)) {
            // Init runs only while the activity is alive; otherwise Unity gets no customer-service
            // init message.
            CsSdk.init(mUnityMainActivity, SDK_APP_ID, asId, accountId, roleInfo, language, new InitListener() {
                @Override
                public void onSuccess() {
                    Log.i("my", "----CSSdk init--success---");
                    // Portrait-only display is turned off after init, whether it succeeds or
                    // fails.
                    CsSdk.setShowOrientation(false);
                    if (mCustomerSdkCallback != null) {
                        SdkMessage msg = SdkMessage.obtain();
                        msg.setMessageType(CUSTOMER_SDK_INIT);
                        msg.setCode(SUCCESS);
                        UnityPlayer.UnitySendMessage(mGameObjectName, mCustomerSdkCallback, mGson.toJson(msg));
                        msg.recycle();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    Log.i("my", "----CSSdk init--fail---");
                    CsSdk.setShowOrientation(false);
                    if (mCustomerSdkCallback != null) {
                        SdkMessage sdkMsg = SdkMessage.obtain();
                        sdkMsg.setMessageType(CUSTOMER_SDK_INIT);
                        // Every customer-service init failure is reported as `FAIL` (300) together
                        // with the SDK's text.
                        sdkMsg.setCode(FAIL);
                        sdkMsg.setErrorMessage(msg);
                        UnityPlayer.UnitySendMessage(mGameObjectName, mCustomerSdkCallback, mGson.toJson(sdkMsg));
                        sdkMsg.recycle();
                    }
                }
            });
        }
    }

    /**
     * 释放CsSdk
     */
    public void csSdkDestroy() {
        Log.i("my", "----csSdkDestroy-----");
        CsSdk.destroy();
    }

    /**
     * 设置客服SDK回调要执行的回调函数名
     */
    public void setCsSdkCallbackName(String callbackName) {
        mCustomerSdkCallback = callbackName;
    }

    /**
     * 打开客服窗口
     */
    public void openCsMainActivity() {
        if (isActivityAlive(mUnityMainActivity)) {
            CsSdk.open();
        }
    }

    /**
     * 上传图片
     *
     * @param serverId 游戏服id
     * @param roleId   角色id
     * @param ext      扩展参数
     */
    public void uploadPicture(String serverId, String roleId, String ext, int actionType, int cropWidth, int cropHeight, int cropRadius) {
        if (isActivityAlive(mUnityMainActivity)) {
            // The crop and action values are passed through without range checks.
            UploadPictureParams params = new UploadPictureParams();
            params.setServerId(serverId);
            params.setRoleId(roleId);
            params.setExt(ext);
            params.setActionType(actionType);
            params.setCropWidth(cropWidth);
            params.setCropHeight(cropHeight);
            params.setCropRadius(cropRadius);

            CsSdk.uploadPicture(mUnityMainActivity, params, (code, errorMsg, result) -> {
                SdkMessage msg = SdkMessage.obtain();
                // Success needs both a `SUCCESS` code and a non-null result. For example, code 200
                // with a null result goes to the failure branch and reports code 200 with the
                // error text. A null picture URL becomes the string "null".
                if (SUCCESS == code && null != result) {
                    msg.setMessageType(CUSTOMER_SDK_UPLOAD);
                    msg.setCode(SUCCESS);
                    msg.setExtraData(String.valueOf(result.getPicUrl()));
                    if (mCustomerSdkCallback != null) {
                        UnityPlayer.UnitySendMessage(mGameObjectName, mCustomerSdkCallback, mGson.toJson(msg));
                        msg.recycle();
                    }
                } else {
                    msg.setMessageType(CUSTOMER_SDK_UPLOAD);
                    msg.setCode(code);
                    msg.setErrorMessage(errorMsg);
                    if (mCustomerSdkCallback != null) {
                        UnityPlayer.UnitySendMessage(mGameObjectName, mCustomerSdkCallback, mGson.toJson(msg));
                        msg.recycle();
                    }
                }
            });
        }
    }

    private void setDgSdkDebug(boolean debug) {
        try {
            // Sets the static `DEBUG` field of the SDK's log class through reflection, so `set`
            // needs no instance. The three listed exceptions are printed and ignored. An
            // `IllegalArgumentException`, thrown if the field is not boolean, is not caught.
            Class cls = Class.forName("io.fennemex.oversea.distribute.util.LogUtil");
            Field field = cls.getDeclaredField("DEBUG");
            field.setAccessible(true);
            field.set(null, debug);
        } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断存储中是否存在补丁，有则修改渠道为0
     */
    private void changeChannel() {
        // Picks a directory the same way as `getAvailableBytes`, but without the activity check,
        // so it needs a non-null stored activity. When mounted external storage has no files
        // directory, it returns without doing anything.
        String dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {// 优先使用外部存储
            File extFileDir = mUnityMainActivity.getExternalFilesDir("");
            if (extFileDir != null) {
                dir = extFileDir.getAbsolutePath();
            }
        } else {// 外部存储不可用时，使用内部存储
            File cacheDir = mUnityMainActivity.getFilesDir();
            dir = cacheDir.getAbsolutePath();
        }

        if (dir == null) {
            return;
        }
        String luaDirPath = dir + File.separator + "Lua";
        // The file checked is `Launcher.lua.k` inside the `Lua` subfolder of the chosen directory.
        File launcherPatchFile = new File(luaDirPath, "Launcher.lua.k");
        if (launcherPatchFile.exists()) { // 存在补丁文件
            FennemexConfig fennemexConfig = PluginFactory.getInstance().getConfig(mUnityMainActivity);
            if (fennemexConfig != null) {
                // The channel is changed on the config object that `PluginFactory` returns for the
                // activity. This happens only when that config is non-null.
                fennemexConfig.setChannel("0"); // 设置渠道为0
            }
        }
    }

    /**
     * Holds the single instance. It is created when `getInstance` first touches this class.
     */
    private static class Holder {
        private static final SdkBridge INSTANCE = new SdkBridge();
    }
}
