/*
 * Login plugin contract covering login, logout, role submission, and binding or unbinding of
 * platform accounts.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;

import io.fennemex.oversea.distribute.RoleInfo;

public interface IUser extends IPlugin {
    int PLUGIN_TYPE = 1;
    int PLATFORM_AUTO = -1; // 自动选择登录方式，注意不是特定平台
    int PLATFORM_GUEST = 0;
    int PLATFORM_FACEBOOK = 1;
    int PLATFORM_GOOGLE = 2;
    int PLATFORM_IOS_GAMECENTER = 3;
    int PLATFORM_GOOGLE_GAME = 4;
    int PLATFORM_WECHAT = 5;
    /**
     * Vendor platforms count down from Integer.MAX_VALUE, so OPPO is 2147483646 and HUAWEI is
     * 2147483643, which keeps them apart from the small ids that start at 0.
     */
    int PLATFORM_OPPO = Integer.MAX_VALUE - 1;
    int PLATFORM_VIVO = Integer.MAX_VALUE - 2;
    int PLATFORM_XIAOMI = Integer.MAX_VALUE - 3;
    int PLATFORM_HUAWEI = Integer.MAX_VALUE - 4;
    int MAX_PLATFORM = Integer.MAX_VALUE;

    void login(Activity activity, int platformId, boolean autoLobby);

    void logout(Activity activity);

    /**
     * 获取player实际登录方式，如果是Guest则返回{@link #PLATFORM_GUEST}
     */
    int getPlatform();

    void submitRoleInfo(Activity activity, RoleInfo roleInfo, int eventId);

    void bind(Activity activity, int bindingPlatformId);

    void unbind(Activity activity, int unbindingPlatformId);
}
