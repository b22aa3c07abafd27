/*
 * Keeps the type-0 plugins created in init and has each one handle init and exit; exit and
 * hasExitDialog only log when init has not produced any plugins.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.ExitCallback;
import io.fennemex.oversea.distribute.InitCallback;
import io.fennemex.oversea.distribute.util.LogUtil;

import java.util.List;

/**
 * Fans lifecycle calls out to every configured sdk plugin and forwards their callbacks to the
 * callbacks registered on FennemexSdk.
 */
public class SdkPluginManager implements ISdk, InitCallback, ExitCallback {

    private static final String TAG = "SdkPluginManager";

    public static SdkPluginManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static SdkPluginManager INSTANCE = new SdkPluginManager();
    }

    private SdkPluginManager() {

    }

    /**
     * Null until init runs; each init call replaces the list.
     */
    private List<ISdk> sdkImpl;

    @Override
    public void init(Context context) {
        // Returns null unless PluginFactory.getConfig has already loaded the config.
        sdkImpl = PluginFactory.getInstance().initPlugin(context, 0, ISdk.class);
        if (sdkImpl != null && !sdkImpl.isEmpty()) {
            for (ISdk item : sdkImpl) {
                item.init(context);
            }
        } else {
            LogUtil.e(TAG, "no sdk impl initialized");
        }
    }

    @Override
    public void exit(Activity activity) {
        if (sdkImpl == null || sdkImpl.isEmpty()) {
            LogUtil.e(TAG, "no sdk impl");
            return;
        }
        for (ISdk item : sdkImpl) {
            item.exit(activity);
        }
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        if (sdkImpl == null || sdkImpl.isEmpty()) {
            LogUtil.e(TAG, "no sdk impl");
            return false;
        }
        // Stops at the first plugin that reports a dialog, so later plugins are not asked.
        for (ISdk item : sdkImpl) {
            boolean hasDialog = item.hasExitDialog(activity);
            if (hasDialog) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onExitSuccess() {
        // Exit results are forwarded on the calling thread, unlike init results, which are posted
        // to the main thread.
        FennemexSdk.getInstance().getExitCallback().onExitSuccess();
    }

    @Override
    public void onExitFailure(int code, String msg) {
        FennemexSdk.getInstance().getExitCallback().onExitFailure(code, msg);
    }

    @Override
    public void onExitCancel() {
        FennemexSdk.getInstance().getExitCallback().onExitCancel();
    }

    @Override
    public void onInitSuccess() {
        // Posting to the main looper makes the registered InitCallback run on the main thread,
        // whatever thread reported the result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FennemexSdk.getInstance().getInitCallback().onInitSuccess();
            }
        });
    }

    @Override
    public void onInitFailure(int code, String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FennemexSdk.getInstance().getInitCallback().onInitFailure(code, msg);
            }
        });
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Always false, whatever method name is given.
        return false;
    }
}
