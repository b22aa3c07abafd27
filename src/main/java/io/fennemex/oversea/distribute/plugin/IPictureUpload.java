/*
 * Plugin contract for uploading a picture described by UploadPictureParams, with the outcome
 * reported through the supplied callback.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;

import io.fennemex.oversea.distribute.UploadPictureCallback;
import io.fennemex.oversea.distribute.UploadPictureParams;

public interface IPictureUpload extends IPlugin {
    int PLUGIN_TYPE = 8;

    void uploadPicture(Activity activity, UploadPictureParams params, UploadPictureCallback callback);
}
