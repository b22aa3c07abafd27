/*
 * Hands each activity result to every Google plugin instance that has been constructed: the user,
 * pay and game-user plugins, in that order. Every instance gets all results, and each receiving
 * plugin decides which request codes it handles.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;
import android.content.Intent;

import io.fennemex.oversea.distribute.plugin.AbstractActivityLifecycleImpl;

public class GoogleActivityLifecycleImpl extends AbstractActivityLifecycleImpl {

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // INSTANCE stays null for a plugin that was never constructed, so that plugin is skipped.
        if (GoogleUserImpl.INSTANCE != null) {
            GoogleUserImpl.INSTANCE.onActivityResult(activity, requestCode, resultCode, data);
        }

        if (GooglePayImpl.INSTANCE != null) {
            GooglePayImpl.INSTANCE.onActivityResult(activity, requestCode, resultCode, data);
        }

        if(GoogleGameUserImpl.INSTANCE != null){
            GoogleGameUserImpl.INSTANCE.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
