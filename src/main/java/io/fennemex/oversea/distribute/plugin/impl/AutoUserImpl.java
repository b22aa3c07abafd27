/*
 * Implements IUser by forwarding each call to the default user implementation that
 * UserPluginManager returns during init. init must run first. The other calls use defaultImpl
 * without a null check, and init only logs an error when no default is found. login ignores the
 * requested platform and passes the default implementation's own platform. The class reports
 * platform -1 for itself and claims support for no method names.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import io.fennemex.oversea.distribute.RoleInfo;
import io.fennemex.oversea.distribute.plugin.IUser;
import io.fennemex.oversea.distribute.plugin.UserPluginManager;
import io.fennemex.oversea.distribute.util.LogUtil;

public class AutoUserImpl implements IUser {

    private static final String TAG = "AutoUserImpl";

    private IUser defaultImpl;

    @Override
    public void login(Activity context, int thirdPlatform, boolean newLogout) {
        LogUtil.d(TAG, "login: " + thirdPlatform + ", " + newLogout);
        // Passes defaultImpl.getPlatform() in place of the thirdPlatform argument, which is only
        // logged.
        defaultImpl.login(context, defaultImpl.getPlatform(), newLogout);
    }

    @Override
    public void logout(Activity context) {
        defaultImpl.logout(context);
    }

    @Override
    public void submitRoleInfo(Activity context, RoleInfo roleInfo, int event) {
        defaultImpl.submitRoleInfo(context, roleInfo, event);
    }

    @Override
    public void bind(Activity context, int thirdPlatform) {
        defaultImpl.bind(context, thirdPlatform);
    }

    @Override
    public void unbind(Activity context, int thirdPlatform) {
        defaultImpl.unbind(context, thirdPlatform);
    }

    @Override
    public int getPlatform() {
        return -1;
    }

    @Override
    public void init(Context context) {
        LogUtil.d(TAG, "init");
        defaultImpl = UserPluginManager.getInstance().getDefaultImpl(context);
        if (defaultImpl == null) {
            Log.e(TAG, "no default user impl");
        }
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
