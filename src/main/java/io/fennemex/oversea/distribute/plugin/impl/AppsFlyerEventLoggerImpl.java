/*
 * Sends the SDK's analytics events to AppsFlyer. init reads the AppsFlyer app key from the plugin
 * config, initialises the library, sets a customer user id and starts tracking. Each typed log
 * method renames dg_* parameters to AppsFlyer keys and logs them under a fixed AppsFlyer event
 * name. A null or empty parameter map instead logs the original event name with no values, using
 * the application context. Custom events pass their map through unchanged. The nested adapter
 * wraps the three library calls it uses.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;

import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.data.FennemexConfig;
import io.fennemex.oversea.distribute.plugin.AbstractEventLogger;
import io.fennemex.oversea.distribute.plugin.PluginFactory;
import io.fennemex.oversea.distribute.util.DeviceUUIDUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AppsFlyerEventLoggerImpl extends AbstractEventLogger {

    @Override
    protected void logCustomEvent(Activity activity, String eventName, Map<String, String> paramsMap) {
        Map<String, Object> values = null;
        if (paramsMap != null && !paramsMap.isEmpty()) {
            values = new HashMap<>();
            Set<String> keySet = paramsMap.keySet();
            for (String key : keySet) {
                values.put(key, paramsMap.get(key));
            }
        }
        AppsFlyerAdapter.logEvent(activity, eventName, values);
    }

    @Override
    public void init(Context context) {
        // A listener whose attribution callbacks all do nothing, passed to the library only
        // because init takes one.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };
        // If the plugin config is missing, init runs with an empty app key.
        String appsflyerAppKey = "";
        // Looks up this logger's entry in the plugin config by the code 7 and the class name. The
        // app key is read from its "appsflyer_app_key" parameter.
        FennemexConfig.PluginItemConfig appsflyerConfig = PluginFactory.getInstance().getItemConfig(context, 7, "AppsFlyerEventLoggerImpl");
        if (appsflyerConfig != null) {
            Map<String, String> pluginParams = appsflyerConfig.getParams();
            if (pluginParams != null) {
                appsflyerAppKey = (String) pluginParams.get("appsflyer_app_key");
            }
        }

        // The library is initialised first, then the user id is set, then tracking starts with the
        // application from FennemexSdk.
        AppsFlyerLib.getInstance().init(appsflyerAppKey, conversionListener, context.getApplicationContext());
        setCustomId(context);
        AppsFlyerAdapter.startTracking(FennemexSdk.getInstance().getApplication());
    }

    /**
     * Keeps any non-empty AppUserId already in AppsFlyerProperties. Otherwise it uses the device
     * UUID with its hyphens removed, so "ab-cd" becomes "abcd". An empty or null device id is
     * passed on unchanged.
     */
    private void setCustomId(Context context) {
        String appUserId = AppsFlyerProperties.getInstance().getString("AppUserId");
        if (TextUtils.isEmpty(appUserId)) {
            String deviceId = DeviceUUIDUtil.getDeviceUUID(context);
            if (!TextUtils.isEmpty(deviceId)) {
                appUserId = deviceId.replaceAll("-", "");
            } else {
                appUserId = deviceId;
            }
        }
        AppsFlyerLib.getInstance().setCustomerUserId(appUserId);
    }

    @Override
    protected void logLevelAchievedEvent(Activity activity, String eventName, Map<String, String> paramsMap) {
        // When the map is null or empty, this logs the event under its own name without values and
        // returns early. The same guard opens most of the typed methods below.
        if (logEmptyParamEvent(eventName, paramsMap)) return;

        String dgContent = getParam(paramsMap, eventName, "dg_content");

        HashMap<String, Object> values = new HashMap<>();
        values.put("af_level", dgContent);
        AppsFlyerAdapter.logEvent(activity, "af_level_achieved", values);
    }

    @Override
    protected void logRegisterEvent(Activity activity, String eventName, Map<String, String> paramsMap) {
        if (logEmptyParamEvent(eventName, paramsMap)) return;

        String dgRegisterMethod = getParam(paramsMap, eventName, "dg_register_method");

        HashMap<String, Object> values = new HashMap<>();
        values.put("af_registration_method", dgRegisterMethod);
        AppsFlyerAdapter.logEvent(activity, "af_complete_registration", values);
    }

    @Override
    protected void logTutorialCompleteEvent(Activity activity, String eventName, Map<String, String> paramsMap) {
        if (logEmptyParamEvent(eventName, paramsMap)) return;

        String dgContent = getParam(paramsMap, eventName, "dg_content");
        String dgContentId = getParam(paramsMap, eventName, "dg_content_id");

        HashMap<String, Object> values = new HashMap<>();
        values.put("af_content", dgContent);
        values.put("af_content_id", dgContentId);
        values.put("af_success", "1");
        AppsFlyerAdapter.logEvent(activity, "af_tutorial_completion", values);
    }

    @Override
    protected void logPurchaseCompleteEvent(Activity activity, String eventName, Map<String, String> paramsMap) {
        if (logEmptyParamEvent(eventName, paramsMap)) return;

        String dgContentType = getParam(paramsMap, eventName, "dg_content_type");
        String dgOrderId = getParam(paramsMap, eventName, "dg_order_id");
        String dgContentId = getParam(paramsMap, eventName, "dg_content_id");
        String dgContentNum = getParam(paramsMap, eventName, "dg_content_num");
        try {
            int ignore = Integer.parseInt(dgContentNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String dgCurrency = getParam(paramsMap, eventName, "dg_currency");
        String dgCurrencyAmount = getParam(paramsMap, eventName, "dg_currency_amount");
        // Start at -1 so that a missing or unparsable amount can be told apart.
        // Double.parseDouble("") throws, is caught and leaves -1.
        double dgCurrencyAmountDouble = -1;
        try {
            dgCurrencyAmountDouble = Double.parseDouble(dgCurrencyAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clamps negatives, both the -1 default and an input such as "-5", to 0. An input of
        // "4.99" is kept as 4.99.
        if (dgCurrencyAmountDouble < 0) {
            dgCurrencyAmountDouble = 0;
        }

        HashMap<String, Object> values = new HashMap<>();
        values.put("af_content_type", dgContentType);
        values.put("af_content_id", dgContentId);
        // The one parsed amount fills both af_revenue and af_price. The quantity is sent as the
        // raw dg_content_num string.
        values.put("af_revenue", dgCurrencyAmountDouble);
        values.put("af_currency", dgCurrency);
        // The order id fills both af_content and af_order_id.
        values.put("af_content", dgOrderId);

        values.put("af_price", dgCurrencyAmountDouble);
        values.put("af_quantity", dgContentNum);
        values.put("af_order_id", dgOrderId);

        AppsFlyerAdapter.logEvent(activity, "af_purchase", values);
    }

    @Override
    protected void logShareEvent(Activity activity, String eventName, Map<String, String> paramsMap) {
        if (logEmptyParamEvent(eventName, paramsMap)) return;

        String dgContent = getParam(paramsMap, eventName, "dg_content");

        HashMap<String, Object> values = new HashMap<>();
        values.put("af_description", dgContent);
        AppsFlyerAdapter.logEvent(activity, "af_share", values);
    }

    @Override
    protected void logInviteEvent(Activity activity, String eventName, Map<String, String> paramsMap) {
        if (logEmptyParamEvent(eventName, paramsMap)) return;

        String dgContent = getParam(paramsMap, eventName, "dg_content");

        HashMap<String, Object> values = new HashMap<>();
        values.put("af_description", dgContent);
        AppsFlyerAdapter.logEvent(activity, "af_invite", values);
    }

    @Override
    protected void logLoginEvent(Activity activity, String eventName, Map<String, String> paramsMap) {
        // The session is reported before the empty-parameter check, so it is logged even when the
        // event has no parameters.
        AppsFlyerAdapter.reportTrackSession(activity);

        if (logEmptyParamEvent(eventName, paramsMap)) return;

        // The login description is taken from dg_register_method, not from dg_content.
        String dgContent = getParam(paramsMap, eventName, "dg_register_method");

        HashMap<String, Object> values = new HashMap<>();
        values.put("af_description", dgContent);
        AppsFlyerAdapter.logEvent(activity, "af_login", values);
    }

    @Override
    protected void logBonusReceivedEvent(Activity activity, String eventName, Map<String, String> paramsMap) {
        if (logEmptyParamEvent(eventName, paramsMap)) return;

        String dgContent = getParam(paramsMap, eventName, "dg_content");

        HashMap<String, Object> values = new HashMap<>();
        values.put("bonus_type", dgContent);
        AppsFlyerAdapter.logEvent(activity, "bonus_claimed", values);
    }

    @Override
    protected void logAdClickEvent(Activity activity, String eventName, Map<String, String> paramsMap) {
        if (logEmptyParamEvent(eventName, paramsMap)) return;

        String dgContentType = getParam(paramsMap, eventName, "dg_content_type");
        String dgOrderId = getParam(paramsMap, eventName, "dg_order_id");

        HashMap<String, Object> values = new HashMap<>();
        values.put("af_adrev_ad_type", dgContentType);
        // The currency is always the fixed value "USD" for ad click and ad view events.
        values.put("af_currency", "USD");
        values.put("af_content_id", dgOrderId);
        AppsFlyerAdapter.logEvent(activity, "af_ad_click", values);
    }

    @Override
    protected void logAdShowEvent(Activity activity, String eventName, Map<String, String> paramsMap) {
        if (logEmptyParamEvent(eventName, paramsMap)) return;

        String dgContentType = getParam(paramsMap, eventName, "dg_content_type");
        String dgOrderId = getParam(paramsMap, eventName, "dg_order_id");

        HashMap<String, Object> values = new HashMap<>();
        values.put("af_adrev_ad_type", dgContentType);
        values.put("af_currency", "USD");
        values.put("af_content_id", dgOrderId);
        AppsFlyerAdapter.logEvent(activity, "af_ad_view", values);
    }

    /**
     * Returns "" and logs an error when the key is missing or empty. It needs a non-null map,
     * which the earlier logEmptyParamEvent check ensures.
     */
    private String getParam(Map<String, String> paramsMap, String eventName, String paramKey) {
        String value = paramsMap.get(paramKey);
        if (TextUtils.isEmpty(value)) {
            Log.e("AppsFlyerEventLogger", eventName + " without param " + paramKey);
            value = "";
        }
        return value;
    }

    /**
     * Returns true when it has already logged the event, which tells the caller to stop.
     */
    private boolean logEmptyParamEvent(String eventName, Map<String, String> paramsMap) {
        if (paramsMap == null || paramsMap.isEmpty()) {
            AppsFlyerAdapter.logEvent(FennemexSdk.getInstance().getApplication(), eventName, null);
            return true;
        }
        return false;
    }

    private static class AppsFlyerAdapter {

        public static void logEvent(Context context, String eventName, Map<String, Object> values) {
            AppsFlyerLib.getInstance().logEvent(context, eventName, values);
        }

        public static void startTracking(Context application) {
            AppsFlyerLib.getInstance().start(application);
        }

        public static void reportTrackSession(Activity activity) {
            AppsFlyerLib.getInstance().logSession(activity);
        }
    }
}
