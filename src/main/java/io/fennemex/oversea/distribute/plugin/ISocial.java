/*
 * Social plugin contract for sharing content, with the result sent to a ShareCallback; PLUGIN_TYPE
 * matches IPlugin.PLUGIN_TYPE_SOCIAL.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;

import io.fennemex.oversea.distribute.ShareCallback;
import io.fennemex.oversea.distribute.ShareParams;

public interface ISocial extends IPlugin {
    int PLUGIN_TYPE = 5;
    int PLATFORM_FACEBOOK = 1;

    void share(Activity activity, ShareParams shareParams, ShareCallback shareCallback);
}
