/*
 * Static entry point for the customer center, passing calls to the CsSdkHelper.get() singleton.
 * init must come first. Most later calls check the helper's init-success flag and return quietly
 * if it is false. uploadPicture instead reports the failure to its callback, and open returns
 * false, because open also needs the helper's resources ready. Calls that pass the gate are mostly
 * posted through CsUtil.runOnUiThread, so their effect lands on the UI thread after the method
 * returns. The exceptions are setGameResVcode and dispatchKeyEvent, which run on the caller's
 * thread.
 */
package io.fennemex.oversea.customer;

import android.app.Activity;
import android.view.KeyEvent;

import io.fennemex.oversea.distribute.util.FennemexSupportedLanguage;
import io.fennemex.oversea.customer.uploadpic.UploadPictureCallback;
import io.fennemex.oversea.customer.uploadpic.UploadPictureParams;
import io.fennemex.oversea.customer.util.CsUtil;

import java.util.Map;

/**
 * 客户中心使用类
 */

public class CsSdk {

    public static final String KEY_ACCOUNT_ID = "KEY_ACCOUNT_ID";
    public static final String KEY_ROLE_ID    = "KEY_ROLE_ID";
    public static final String KEY_ROLE_LEVEL = "KEY_ROLE_LEVEL";
    public static final String KEY_ROLE_NAME  = "KEY_ROLE_NAME";
    public static final String KEY_SERVER_ID  = "KEY_SERVER_ID";
    public static final String KEY_SERVER_NAME  = "KEY_SERVER_NAME";
    public static final String KEY_VIP_LEVEL  = "KEY_VIP_LEVEL";

    public static final long VERSION_CODE = 230;

    /**
     * 初始化客户中心
     * @param activity 当前活动的activity
     * @param appId appId
     * @param appKey appKey
     * @param langName 指定客户中心初始化语言
     * @param ext
     * @param channel
     * @param listener 初始化的结果回调
     */
    public static void init(Activity activity, String appId, String appKey, String langName, Map<String, String> ext, String channel, InitListener listener) {
        // A null activity is reported through listener.onFailure and init stops, so the listener
        // must be non-null in that case.
        if (activity == null) {
            listener.onFailure("activity 不能为null");
            return;
        }

        // init itself is neither gated nor posted. The language name is resolved here on the
        // caller's thread before the helper starts initializing.
        FennemexSupportedLanguage lang = FennemexSupportedLanguage.getByName(langName);
        CsSdkHelper.get().init(activity, appId, appKey, lang, ext, channel, listener);
    }

    /**
     * 设置游戏资源版本号
     * @param vcode
     */
    public static void setGameResVcode(String vcode) {
        // Written straight into a static field on the calling thread, with no UI-thread hop. It is
        // dropped if init has not succeeded.
        if (!checkInitSuccess()) { return; }
        CsSdkHelper.gameResVcode = vcode;
    }

    /**
     * 设置底部虚拟按键或者刘海屏高度
     */
    public static void setBangsHeight(final int bangsHeight) {
        if (!checkInitSuccess()) { return; }
        // Posted, so the new height applies some time after this method returns.
        CsUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CsSdkHelper.get().setBangsHeight(bangsHeight);
            }
        });
    }

    /**
     * 设置界面旋转方向
     */
    public static void setShowOrientation(final boolean showOrientation) {
        if (!checkInitSuccess()) { return; }

        CsUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CsSdkHelper.get().setShowOrientation(showOrientation);
            }
        });
    }

    public static void setNewMsgCallback(final NewMsgCallback callback) {
        if (!checkInitSuccess()) { return; }

        CsUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CsSdkHelper.get().setNewMsgCallback(callback);
            }
        });
    }

    public static void setCloseCallback(final CloseCallback closeCallback) {
        if (!checkInitSuccess()) { return; }

        CsUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CsSdkHelper.get().setCloseCallback(closeCallback);
            }
        });
    }

    /**
     * 打开客户中心主面板
     */
    public static boolean open() {
        // Needs both init success and resource init. A true result only means the open was posted
        // to the UI thread, not that the panel is already showing.
        if (!checkInitComplete()) {
            return false;
        }
        CsUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CsSdkHelper.get().open();
            }
        });
        return true;
    }

    /**
     * 设置游戏内语言设置。
     * @param language
     */
    public static void setGameLanguage(String language) {
        // Passes willInit as false, so the interface is refreshed after the language change.
        setGameLanguage(language, false);
    }

    /**
     * 设置游戏内语言设置。
     * @param willInit 只初始化语言用，不刷新界面
     */
    public static void setGameLanguage(final String language, final boolean willInit) {
        if (!checkInitSuccess()) { return; }
        CsUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike in init, the name is resolved inside the runnable, on the UI thread.
                FennemexSupportedLanguage lang = FennemexSupportedLanguage.getByName(language);
                CsSdkHelper.get().setGameLanguage(lang, willInit);
            }
        });

    }

    /**
     * 处理按键事件
     * @param event 按键事件
     * @return 是否处理了该事件
     */
    public static boolean dispatchKeyEvent(KeyEvent event) {
        // Runs synchronously with no init-success check. It returns false when there is no helper,
        // and otherwise returns the helper's verdict, which the caller can use to stop further
        // dispatch.
        return CsSdkHelper.get() != null && CsSdkHelper.get().dispatchKeyEvent(event);
    }

    /**
     * 销毁客户中心
     */
    public static void destroy() {
        if (!checkInitSuccess()) { return; }
        CsUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The teardown is posted like the other calls, after the same init-success gate.
                CsSdkHelper.get().destroy();
            }
        });
    }

    /**
     * Reads the helper's flag on every call, so it reflects the current state rather than a cached
     * one.
     */
    private static boolean checkInitSuccess() {
        return CsSdkHelper.get().isInitSuccess();
    }

    /**
     * Stricter gate, used only by open.
     */
    private static boolean checkInitComplete() {
        return checkInitSuccess() && CsSdkHelper.get().isResourceInit();
    }

    /**
     * 上传图片到CS后台
     *
     * @param activity
     * @param uploadPictureParams
     */
    public static void uploadPicture(final Activity activity,
                                     final UploadPictureParams uploadPictureParams,
                                     final UploadPictureCallback callback) {
        // 判断客户中心SDK是否初始化成功
        if (!checkInitSuccess()) {
            // Unlike the setters, a call before init reports back to the caller with code 0, a
            // message and null. The callback must therefore be non-null.
            callback.onUploadResult(0, "sdk not init", null);
            return;
        }

        CsUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity, params and callback are passed on unchanged, and the upload result
                // comes from the helper.
                CsSdkHelper.get().uploadPicture(activity, uploadPictureParams, callback);
            }
        });
    }
}
