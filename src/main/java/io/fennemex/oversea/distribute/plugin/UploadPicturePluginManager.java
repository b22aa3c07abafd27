/*
 * Uploads pictures through the first implementation in its list. init always appends the built-in
 * UploadPictureImpl after the configured type-8 plugins, so after init the list is never empty. A
 * configured plugin therefore takes index 0 whenever one exists; otherwise the built-in one
 * handles uploads.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;
import android.content.Context;

import io.fennemex.oversea.distribute.UploadPictureCallback;
import io.fennemex.oversea.distribute.UploadPictureParams;
import io.fennemex.oversea.distribute.plugin.impl.UploadPictureImpl;
import io.fennemex.oversea.distribute.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is designed for invoking third-party uploading picture
 */
public class UploadPicturePluginManager implements IPictureUpload {
    private static final String TAG = "UploadPicturePlugin";
    /**
     * Package-private and null until init.
     */
    List<IPictureUpload> impls;
    private static class Holder {
        private final static UploadPicturePluginManager INSTANCE = new UploadPicturePluginManager();
    }

    private UploadPicturePluginManager() {

    }

    public static UploadPicturePluginManager getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void uploadPicture(Activity activity, UploadPictureParams uploadPictureParams, UploadPictureCallback callback) {
        if(notImpl()) {
            // Reached only before init, since init always adds the built-in implementation.
            callback.onUploadResult(0, "not impl", null);
            return;
        }
        impls.get(0).uploadPicture(activity, uploadPictureParams, callback);
    }

    @Override
    public void init(Context context) {
            // Each init call builds a new list and appends another built-in instance.
            impls = PluginFactory.getInstance().initPlugin(context, 8, IPictureUpload.class);
            if (notImpl()) {
                LogUtil.e(TAG, "no extra uploadPicture impl initialized");
                impls = new ArrayList<>();
            }
            // Appended last so that configured plugins come first at index 0.
            impls.add(new UploadPictureImpl());
        for (IPictureUpload item : impls) {
            item.init(context);
        }
    }

    private boolean notImpl() {
        return impls == null || impls.isEmpty();
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Always false, whatever method name is given.
        return false;
    }
}
