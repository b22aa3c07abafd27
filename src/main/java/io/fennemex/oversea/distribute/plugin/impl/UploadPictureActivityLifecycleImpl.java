/*
 * Forwards activity results to the current UploadPictureImpl instance, if one exists, and leaves
 * the other lifecycle callbacks to the base class.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;
import android.content.Intent;

import io.fennemex.oversea.distribute.plugin.AbstractActivityLifecycleImpl;

public class UploadPictureActivityLifecycleImpl extends AbstractActivityLifecycleImpl {


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (UploadPictureImpl.INSTANCE != null) {
            UploadPictureImpl.INSTANCE.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

}
