/*
 * Wraps a permission-result listener and forwards each granted and always-denied result to it
 * unchanged, doing nothing when the listener is null.
 */
package io.fennemex.oversea.distribute;

import io.fennemex.oversea.distribute.util.permission.PermissionUtil;

class PermissionCallbackWrapper implements PermissionUtil.RequestPermissionListener {

    final FennemexSdk sdk;
    final PermissionUtil.RequestPermissionListener listener;

    PermissionCallbackWrapper(FennemexSdk sdk, PermissionUtil.RequestPermissionListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void callback(boolean isGranted, boolean alwaysDenied) {
        if (listener != null) {
            listener.callback(isGranted, alwaysDenied);
        }
    }
}
