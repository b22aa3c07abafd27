/*
 * Supplies PermissionUtil with the button and message texts for its permission dialogs, each read
 * from Resource.string. The permission dialog and the settings dialog share the same cancel
 * string.
 */
package io.fennemex.oversea.customer.util;

import io.fennemex.oversea.customer.util.permission.PermissionUtil;

public class PermissionTextProvider implements PermissionUtil.ExtraResourceProvider {
    @Override
    public String getEnsureBtnText() {
        return Resource.string.dgcs_permission_ensure();
    }

    @Override
    public String getCancelBtnText() {
        return Resource.string.dgcs_permission_cancel();
    }

    @Override
    public String getSettingMsg() {
        return Resource.string.dgcs_permission_open_setting();
    }

    @Override
    public String getSettingEnsureText() {
        return Resource.string.dgcs_permission_setting();
    }

    @Override
    public String getSettingCancelText() {
        return Resource.string.dgcs_permission_cancel();
    }

    @Override
    public String getInstallAppMsg() {
        return Resource.string.dgcs_permission_allow_install();
    }
}
