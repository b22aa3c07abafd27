/*
 * Google's ISdk implementation, with no exit flow of its own: init only logs, it reports no
 * optional methods and no exit dialog, and exit does nothing.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;
import android.content.Context;

import io.fennemex.oversea.distribute.plugin.ISdk;
import io.fennemex.oversea.distribute.util.LogUtil;

public class GoogleSdkImpl implements ISdk {
    private static final String TAG = "GoogleSdkImpl";

    @Override
    public void init(Context context) {
        LogUtil.d(TAG, "init");
    }

    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        return false;
    }

    @Override
    public void exit(Activity activity) {

    }
}
