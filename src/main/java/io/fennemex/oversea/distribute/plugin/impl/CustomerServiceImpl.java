/*
 * Bridges the publishing SDK's customer-service plugin calls to CsSdk. init reads the app id from
 * the plugin config once. setRoleInfo, which show also calls, builds a role map from the game's
 * role info and calls CsSdk.init only when the role or machine id differs from the last attempt.
 * The init listener registers the message forwarder and, if show could not open the panel earlier,
 * opens it then. The calls share the last role and machine id, the language, the open-on-init flag
 * and the game's message callback.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import io.fennemex.oversea.customer.CsSdk;
import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.InitListener;
import io.fennemex.oversea.customer.NewMsgCallback;
import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.data.FennemexConfig;
import io.fennemex.oversea.distribute.plugin.ICustomerService;
import io.fennemex.oversea.distribute.plugin.IPlugin;
import io.fennemex.oversea.distribute.plugin.IUserCenter;
import io.fennemex.oversea.distribute.plugin.PluginFactory;
import io.fennemex.oversea.distribute.request.UriHelper;
import io.fennemex.oversea.distribute.util.DeviceUUIDUtil;
import io.fennemex.oversea.distribute.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Customer-service plugin over the customer-service SDK (CsSdk). The role map logs the player in
 * (again only when the role changes), show opens the panel, and the SDK's new-message reports go
 * to the callback.
 */
public class CustomerServiceImpl implements ICustomerService {
    private static final String TAG = "CustomerServiceImpl";
    /**
     * The only role fields forwarded to CsSdk; any other keys in the game's map are dropped.
     */
    private static final String[] ROLE_KEYS = {IUserCenter.KEY_SERVER_ID, IUserCenter.KEY_SERVER_NAME,
            IUserCenter.KEY_ACCOUNT_ID, IUserCenter.KEY_ROLE_ID, IUserCenter.KEY_ROLE_NAME,
            IUserCenter.KEY_ROLE_LEVEL, IUserCenter.KEY_VIP_LEVEL};

    private String appId = "";
    private String language;
    private String machineId;
    private Map<String, String> roleInfo;
    private OnNewMessageCallback onNewMessageCallback;
    /**
     * Set by show when CsSdk.open reports false. A later successful init opens the panel once and
     * clears it; a failed init clears it without opening.
     */
    private boolean openOnInit;

    /**
     * Forwards CsSdk's flag with a null second argument. It reads onNewMessageCallback on each
     * report, so a callback set after registration still receives reports.
     */
    private final NewMsgCallback newMsgCallback = new NewMsgCallback() {
        @Override
        public void newMsg(boolean hasNewMsg) {
            if (onNewMessageCallback != null) {
                onNewMessageCallback.onNewMessage(hasNewMsg, null);
            }
        }
    };

    @Override
    public void init(Context context) {
        FennemexConfig.PluginItemConfig config = PluginFactory.getInstance().getItemConfig(context,
                IPlugin.PLUGIN_TYPE_CUSTOMER_SERVICE, "CustomerServiceImpl");
        if (config != null && config.getParams() != null) {
            // When the config or its params are missing, appId keeps its empty default and
            // CsSdk.init gets that.
            appId = config.getParams().get("cs_app_id");
        }
    }

    @Override
    public boolean isSupportMethod(String method) {
        return "show".equals(method) || "setGameLanguage(Activity,String)".equals(method)
                || "checkNewMessage(Activity)".equals(method);
    }

    /**
     * Only the role's non-empty values are sent; without a machine id the device's id stands for it.
     */
    @Override
    public void setRoleInfo(Map<String, String> infoMap) {
        Activity activity = FennemexSdk.getInstance().getGameActivity();
        if (infoMap == null || activity == null) {
            return;
        }
        Map<String, String> role = new HashMap<>();
        for (String key : ROLE_KEYS) {
            if (!TextUtils.isEmpty(infoMap.get(key))) {
                role.put(key, infoMap.get(key));
            }
        }
        String machine = infoMap.get(IUserCenter.KEY_MACHINE_ID);
        if (TextUtils.isEmpty(machine)) {
            machine = DeviceUUIDUtil.getDeviceUUID(activity);
        }
        // roleInfo is null before the first init, so the first call always goes on. Example: a
        // call with the same server, role and level as last time returns here, while a level
        // change from 10 to 11 gives an unequal map and re-inits.
        if (role.equals(roleInfo) && machine.equals(machineId)) {
            return;
        }
        // Stored before the async init so that an identical call made while init is pending
        // returns early above.
        roleInfo = role;
        machineId = machine;
        // CsSdk.init's slots: appKey takes the machine id, langName the language, channel the
        // game's resource version.
        CsSdk.init(activity, appId, machineId, language, role, UriHelper.gameResVcode, new InitListener() {
            @Override
            public void onSuccess() {
                CsSdk.setNewMsgCallback(newMsgCallback);
                if (openOnInit) {
                    openOnInit = false;
                    CsSdk.open();
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.e(TAG, "customer service init failed: " + msg);
                // Clearing roleInfo makes the next setRoleInfo compare unequal even with the same
                // values, so it retries init.
                roleInfo = null;
                openOnInit = false;
            }
        });
    }

    @Override
    public void show(Activity activity, Map<String, String> info) {
        setRoleInfo(info);
        // A true result clears any pending open; false defers the open to the next successful
        // init.
        openOnInit = !CsSdk.open();
    }

    @Override
    public void setOnNewMessageCallback(OnNewMessageCallback callback) {
        onNewMessageCallback = callback;
        CsSdk.setNewMsgCallback(newMsgCallback);
    }

    public void setGameLanguage(Activity activity, String languageCode) {
        // Kept for the next CsSdk.init; it is null until first set.
        language = languageCode;
        CsSdk.setGameLanguage(languageCode);
    }

    public void checkNewMessage(Activity activity) {
        // Before CsSdk reports a successful init, this does nothing.
        if (CsSdkHelper.get().isInitSuccess()) {
            CsSdkHelper.get().checkNewMsgForever();
        }
    }
}
