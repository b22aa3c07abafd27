/*
 * Supplies PermissionUtil's dialogs with localized button and message strings from ChatResource,
 * for the permission prompt, the open-settings prompt and the install prompt. The cancel button of
 * the permission dialog and of the settings dialog both use the same cancel string.
 */
package io.fennemex.oversea.chat.util;

import io.fennemex.oversea.customer.util.permission.PermissionUtil;

public class PermissionResourceProvider implements PermissionUtil.ExtraResourceProvider {



    @Override
    public String getEnsureBtnText() {
        return ChatResource.string.dgchat_permission_ensure();
    }

    @Override
    public String getCancelBtnText() {
        return ChatResource.string.dgchat_permission_cancel();
    }

    @Override
    public String getSettingMsg() {
        return ChatResource.string.dgchat_permission_open_setting();
    }

    @Override
    public String getSettingEnsureText() {
        return ChatResource.string.dgchat_permission_setting();
    }

    @Override
    public String getSettingCancelText() {
        return ChatResource.string.dgchat_permission_cancel();
    }

    @Override
    public String getInstallAppMsg() {
        return ChatResource.string.dgchat_permission_allow_install();
    }
}
