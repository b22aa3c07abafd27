/*
 * Extends the login contract with an optional user-center screen; the KEY_ constants are strings
 * equal to their own names, for use as keys in string maps.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;

import java.util.Map;

public interface IUserCenter extends IUser {
    String KEY_SERVER_ID = "KEY_SERVER_ID";
    String KEY_SERVER_NAME = "KEY_SERVER_NAME";
    String KEY_ROLE_ID = "KEY_ROLE_ID";
    String KEY_ROLE_NAME = "KEY_ROLE_NAME";
    String KEY_ROLE_LEVEL = "KEY_ROLE_LEVEL";
    String KEY_VIP_LEVEL = "KEY_VIP_LEVEL";
    String KEY_ACCOUNT_ID = "KEY_ACCOUNT_ID";
    String KEY_MACHINE_ID = "KEY_MACHINE_ID";

    boolean supportUserCenter();

    void showUserCenter(Activity activity, Map<String, String> userInfoMap);
}
