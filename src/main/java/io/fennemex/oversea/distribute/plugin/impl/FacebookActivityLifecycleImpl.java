/*
 * Forwards activity lifecycle events to the Facebook user and social plugins. Activity results go
 * to each plugin whose singleton INSTANCE is non-null. Destroy goes only to the user plugin.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;
import android.content.Intent;

import io.fennemex.oversea.distribute.plugin.AbstractActivityLifecycleImpl;

public class FacebookActivityLifecycleImpl extends AbstractActivityLifecycleImpl {

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        if (FacebookUserImpl.INSTANCE != null) {
            FacebookUserImpl.INSTANCE.onActivityResult(context, requestCode, resultCode, data);
        }
        if (FacebookSocialImpl.INSTANCE != null) {
            FacebookSocialImpl.INSTANCE.onActivityResult(context, requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy(Activity context) {
        if (FacebookUserImpl.INSTANCE != null) {
            FacebookUserImpl.INSTANCE.onDestroy(context);
        }
    }
}
