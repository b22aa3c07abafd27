/*
 * Holds the list of activity lifecycle plugins for a single process-wide manager and relays each
 * lifecycle call to them in list order. init has to run first. It loads the plugins through
 * PluginFactory and calls init on each one, and until then every forwarding method returns at
 * once. Each forwarding method repeats the same null-or-empty guard, so a build with no such
 * plugin configured runs without errors.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.fennemex.oversea.distribute.util.LogUtil;

import java.util.List;

/**
 * Forwards the game activity's lifecycle calls to every activity lifecycle plugin; before init,
 * or with none configured, the calls are dropped.
 */
public class ActivityLifecyclePluginManager {
    private static final String TAG = "ActivityLifecyclePluginManager";
    /**
     * Null until init runs. A later init call replaces the list with whatever PluginFactory
     * returns then.
     */
    private List<IActivityLifecycle> impls;

    /**
     * The holder class is loaded only on first use, so the instance is created lazily, and the
     * JVM's class initialization makes that creation happen once.
     */
    public static ActivityLifecyclePluginManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The same context goes to PluginFactory and then to each plugin's init, so every plugin is
     * initialized before any lifecycle call reaches it.
     */
    public void init(Context context) {
        impls = PluginFactory.getInstance().initPlugin(context, IPlugin.PLUGIN_TYPE_ACTIVITY, IActivityLifecycle.class);
        // With no plugins, this logs an error once and returns. Later calls are then dropped by
        // the notImpl guard, not by an exception.
        if (notImpl()) {
            LogUtil.e(TAG, "no activityLifecycle impl initialized");
            return;
        }
        for (IActivityLifecycle impl : impls) {
            impl.init(context);
        }
    }

    /**
     * Covers both "init never ran" (null) and "nothing configured" (empty).
     */
    private boolean notImpl() {
        return null == impls || impls.isEmpty();
    }

    /**
     * Plugins are called one after another in the order PluginFactory returned them. An exception
     * in one stops the rest for that call.
     */
    public void onCreate(Activity activity) {
        if (notImpl()) return;
        for (IActivityLifecycle impl : impls) {
            impl.onCreate(activity);
        }
    }

    public void onStart(Activity activity) {
        if (notImpl()) return;
        for (IActivityLifecycle impl : impls) {
            impl.onStart(activity);
        }
    }

    public void onResume(Activity activity) {
        if (notImpl()) return;
        for (IActivityLifecycle impl : impls) {
            impl.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (notImpl()) return;
        for (IActivityLifecycle impl : impls) {
            impl.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        if (notImpl()) return;
        for (IActivityLifecycle impl : impls) {
            impl.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        if (notImpl()) return;
        for (IActivityLifecycle impl : impls) {
            impl.onDestroy(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (notImpl()) return;
        for (IActivityLifecycle impl : impls) {
            impl.onNewIntent(activity, intent);
        }
    }

    /**
     * Every plugin gets every result, so each must filter on its own requestCode.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (notImpl()) return;
        for (IActivityLifecycle impl : impls) {
            impl.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * The arrays are shared as-is with each plugin in turn.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (notImpl()) return;
        for (IActivityLifecycle impl : impls) {
            impl.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    private static class Holder {
        private static final ActivityLifecyclePluginManager INSTANCE = new ActivityLifecyclePluginManager();
    }
}
