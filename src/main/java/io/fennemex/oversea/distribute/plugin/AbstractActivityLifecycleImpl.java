/*
 * Gives every lifecycle and plugin method of IActivityLifecycle an empty body, so a plugin
 * subclass overrides only what it handles.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * An activity lifecycle plugin that does nothing; subclasses override the calls they need.
 */
public abstract class AbstractActivityLifecycleImpl implements IActivityLifecycle {
    /**
     * ActivityLifecyclePluginManager calls this once on each loaded plugin, before forwarding any
     * lifecycle call.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Claims no optional methods. A subclass that supports some must override this.
     */
    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    /**
     * Every plugin receives every result it is forwarded, so an override should check requestCode
     * before acting.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    /**
     * Like onActivityResult, this reaches all plugins, so match requestCode to your own request.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
