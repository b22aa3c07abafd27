/*
 * Customer-service plugin contract covering role info, showing the service UI, and a new-message
 * listener whose data is left untyped.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;

import java.util.Map;

public interface ICustomerService extends IPlugin {
    void setRoleInfo(Map<String, String> infoMap);

    void show(Activity activity, Map<String, String> info);

    void setOnNewMessageCallback(OnNewMessageCallback callback);

    interface OnNewMessageCallback {
        void onNewMessage(boolean isNew, Object data);
    }
}
