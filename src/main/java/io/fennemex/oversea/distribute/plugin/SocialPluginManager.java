/*
 * Creates type-5 plugins in init and sends each share request to the first one; if there are none,
 * share reports code 0 with "not impl" to the caller's callback.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;
import android.content.Context;

import io.fennemex.oversea.distribute.ShareCallback;
import io.fennemex.oversea.distribute.ShareParams;

import java.util.ArrayList;
import java.util.List;

public class SocialPluginManager implements ISocial {

    private static final String TAG = "SocialPluginManager";

    public static SocialPluginManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static SocialPluginManager INSTANCE = new SocialPluginManager();
    }

    private List<ISocial> impls;

    private SocialPluginManager() {

    }

    @Override
    public void init(Context context) {
        impls = PluginFactory.getInstance().initPlugin(context, 5, ISocial.class);
        // A null from initPlugin is replaced with an empty list so that the loop runs safely;
        // share still treats that case as not implemented.
        if (impls == null) {
            impls = new ArrayList<>();
        }
        for (ISocial item : impls) {
            item.init(context);
        }
    }

    @Override
    public void share(Activity activity, ShareParams shareParams, ShareCallback callback) {
        if (notImpl()) {
            callback.onShareResult(0, "not impl", 0, shareParams);
            return;
        }
        // Only the first plugin handles sharing; any others are initialized but are never asked to
        // share.
        impls.get(0).share(activity, shareParams, callback);
    }

    private boolean notImpl() {
        // Also true before init, while impls is still null.
        return impls == null || impls.isEmpty();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
