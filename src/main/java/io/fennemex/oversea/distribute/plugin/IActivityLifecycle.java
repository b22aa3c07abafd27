/*
 * Plugin contract that receives the host Activity's lifecycle, result, configuration, intent and
 * permission callbacks, with the Activity passed to each.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity生命周期插件
 */
public interface IActivityLifecycle extends IPlugin {
    /**
     * Same value as IPlugin.PLUGIN_TYPE_ACTIVITY.
     */
    int PLUGIN_TYPE = 3;
    /**
     * 0xD000 + 3 gives 0xD003, which is 53251.
     */
    int BASE_REQ_CODE = IPlugin.BASE_REQ_CODE + 3;

    void onCreate(Activity activity);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onNewIntent(Activity activity, Intent intent);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
