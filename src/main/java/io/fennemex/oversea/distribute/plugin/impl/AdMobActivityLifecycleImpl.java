/*
 * Forwards an activity's resume, pause and destroy to the AdMobImpl instance after the base class
 * handles each one, so AdMobImpl can drop its loaders on destroy.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;

import io.fennemex.oversea.distribute.plugin.AbstractActivityLifecycleImpl;

public class AdMobActivityLifecycleImpl extends AbstractActivityLifecycleImpl {
    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // INSTANCE stays null until an AdMobImpl is constructed, so events before that reach only
        // the base class.
        if (AdMobImpl.INSTANCE != null) {
            AdMobImpl.INSTANCE.onActivityResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        if (AdMobImpl.INSTANCE != null) {
            AdMobImpl.INSTANCE.onActivityPause(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        if (AdMobImpl.INSTANCE != null) {
            AdMobImpl.INSTANCE.onActivityDestroy(activity);
        }
    }
}
