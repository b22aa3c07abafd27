/*
 * Forwards the generic event callbacks to the Facebook App Events logger, translating the incoming
 * dg_ parameter keys into standard fb_ event names and parameters. init must run first: it enables
 * automatic event logging and advertiser ID collection, creates the logger that every log method
 * uses, and reads from plugin config whether custom events may be uploaded. Each typed method
 * sends only the bare event name when its param map is null or empty. Otherwise, getParam fills in
 * missing values as empty strings.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import io.fennemex.oversea.distribute.data.FennemexConfig;
import io.fennemex.oversea.distribute.plugin.AbstractEventLogger;
import io.fennemex.oversea.distribute.plugin.PluginFactory;
import io.fennemex.oversea.distribute.util.LogUtil;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

/**
 * facebook event
 */
public class FacebookEventLoggerImpl extends AbstractEventLogger {

    private AppEventsLogger logger;
    /**
     * Defaults to false, so custom events are dropped unless the config and its params are found.
     * Any value other than "0", including a missing key, then enables them.
     */
    private boolean uploadCustomEvent = false;

    @Override
    public void init(Context context) {
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        logger = AppEventsLogger.newLogger(context);

        // The item config is looked up by the number 7 and this class name. With no config or no
        // params, the flag keeps its false default.
        FennemexConfig.PluginItemConfig config = PluginFactory.getInstance().getItemConfig(context, 7,
                "FacebookEventLoggerImpl");
        if (config != null) {
            Map<String, String> map = config.getParams();
            if (map != null) {
                this.uploadCustomEvent = !"0".equals(map.get("upload_custom_event"));
            }
        }

    }

    @Override
    protected void logCustomEvent(Activity activity, String customEventName, Map<String, String> eventParamMap) {
        if (!this.uploadCustomEvent) {
            LogUtil.e("facebook", "ignore custom event:" + customEventName);
            return;
        }

        if (logEmptyParamEvent(customEventName, eventParamMap)) {
            return;
        }

        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : eventParamMap.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }

        logger.logEvent(customEventName, bundle);
    }

    @Override
    protected void logLevelAchievedEvent(Activity activity, String eventName, Map<String, String> eventParamMap) {
        if (logEmptyParamEvent(eventName, eventParamMap)) {
            return;
        }

        String content = getParam(eventParamMap, eventName, "dg_content");
        Bundle bundle = new Bundle();
        // The dg_content value is sent as the achieved level.
        bundle.putString("fb_level", content);
        logger.logEvent("fb_mobile_level_achieved", bundle);
    }

    @Override
    protected void logRegisterEvent(Activity activity, String eventName, Map<String, String> eventParamMap) {
        if (logEmptyParamEvent(eventName, eventParamMap)) {
            return;
        }

        String method = getParam(eventParamMap, eventName, "dg_register_method");
        Bundle bundle = new Bundle();
        bundle.putString("fb_registration_method", method);
        // The currency is fixed to USD whatever the params contain.
        bundle.putString("fb_currency", "USD");
        logger.logEvent("fb_mobile_complete_registration", bundle);
    }

    @Override
    protected void logTutorialCompleteEvent(Activity activity, String eventName, Map<String, String> eventParamMap) {
        if (logEmptyParamEvent(eventName, eventParamMap)) {
            return;
        }

        String content = getParam(eventParamMap, eventName, "dg_content");
        Bundle bundle = new Bundle();
        bundle.putString("fb_success", "1");
        bundle.putString("fb_content_id", content);
        // Built by string concatenation as a JSON object; for example, content 7 gives
        // {"tutorial_id":"7"}.
        bundle.putString("fb_content",
                "{\"tutorial_id\":\"" + content + "\"}");
        logger.logEvent("fb_mobile_tutorial_completion", bundle);

    }

    @Override
    protected void logPurchaseStartEvent(Activity activity, String eventName, Map<String, String> eventParamMap) {
        if (logEmptyParamEvent(eventName, eventParamMap)) {
            return;
        }

        String contentType = getParam(eventParamMap, eventName, "dg_content_type");
        String orderId = getParam(eventParamMap, eventName, "dg_order_id");
        String contentId = getParam(eventParamMap, eventName, "dg_content_id");
        // A missing or non-numeric count leaves -1, which becomes 1; for example, an empty value
        // fails to parse and gives 1. An explicit "-1" also ends as 1, while "0" and other
        // negatives pass through unchanged.
        int contentNum = -1;
        String contentNumStr = getParam(eventParamMap, eventName, "dg_content_num");
        try {
            contentNum = Integer.parseInt(contentNumStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentNum = contentNum == -1 ? 1 : contentNum;

        String currency = getParam(eventParamMap, eventName, "dg_currency");
        String currencyAmountStr = getParam(eventParamMap, eventName, "dg_currency_amount");
        // Starting at -1 lets a failed parse and a negative input both clamp to 0; for example,
        // "abc" and "-5" each log an amount of 0.
        double currencyAmount = -1;
        try {
            currencyAmount = Double.parseDouble(currencyAmountStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        currencyAmount = currencyAmount < 0 ? 0 : currencyAmount;

        Bundle params = new Bundle();
        params.putString("fb_content_type", contentType);
        params.putString("fb_content_id", contentId);
        params.putString("fb_order_id", orderId);
        params.putInt("fb_num_items", contentNum);
        params.putString("fb_currency", currency);
        params.putString("fb_payment_info_available", "0");

        // The amount is passed as the event's value to sum, separately from the params bundle.
        logger.logEvent("fb_mobile_initiated_checkout",
                currencyAmount, params);
    }

    @Override
    protected void logPurchaseCompleteEvent(Activity activity, String eventName, Map<String, String> eventParamMap) {
        if (logEmptyParamEvent(eventName, eventParamMap)) {
            return;
        }

        String contentType = getParam(eventParamMap, eventName, "dg_content_type");
        String orderId = getParam(eventParamMap, eventName, "dg_order_id");
        String contentId = getParam(eventParamMap, eventName, "dg_content_id");
        // The same count and amount defaults as the checkout event apply, but the result is sent
        // through logPurchase rather than as a named event.
        int contentNum = -1;
        String contentNumStr = getParam(eventParamMap, eventName, "dg_content_num");
        try {
            contentNum = Integer.parseInt(contentNumStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentNum = contentNum == -1 ? 1 : contentNum;

        String currency = getParam(eventParamMap, eventName, "dg_currency");
        String currencyAmountStr = getParam(eventParamMap, eventName, "dg_currency_amount");
        double currencyAmount = -1;
        try {
            currencyAmount = Double.parseDouble(currencyAmountStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        currencyAmount = currencyAmount < 0 ? 0 : currencyAmount;

        Bundle params = new Bundle();
        params.putString("fb_content_type", contentType);
        params.putString("fb_content_id", contentId);
        params.putString("fb_order_id", orderId);
        params.putInt("fb_num_items", contentNum);
        params.putString("fb_currency", currency);
        // A BigDecimal built from a double keeps its exact binary value, so 0.1 becomes
        // 0.1000000000000000055511151231257827...
        BigDecimal amount = new BigDecimal(currencyAmount);
        Currency purchaseCurrency = null;
        try {
            // Currency.getInstance throws for any code that is not a known ISO 4217 currency.
            purchaseCurrency = Currency.getInstance(currency);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // fall back to USD when the currency code is missing or unknown
        if (purchaseCurrency == null) {
            purchaseCurrency = Currency.getInstance("USD");
        }
        logger.logPurchase(amount, purchaseCurrency, params);
    }

    @Override
    protected void logAdClickEvent(Activity activity, String eventName, Map<String, String> eventParamMap) {
        if (logEmptyParamEvent(eventName, eventParamMap)) {
            return;
        }

        String adType = getParam(eventParamMap, eventName, "dg_content_type");
        // The dg_order_id value goes out as fb_order_id, and dg_content_type goes out as ad_type,
        // under the custom event name AdClick.
        String adUnitId = getParam(eventParamMap, eventName, "dg_order_id");
        Bundle params = new Bundle();
        params.putString("ad_type", adType);
        params.putString("fb_order_id", adUnitId);
        logger.logEvent("AdClick", params);
    }

    @Override
    protected void logAdShowEvent(Activity activity, String eventName, Map<String, String> eventParamMap) {
        if (logEmptyParamEvent(eventName, eventParamMap)) {
            return;
        }

        String adType = getParam(eventParamMap, eventName, "dg_content_type");
        String adUnitId = getParam(eventParamMap, eventName, "dg_order_id");
        Bundle params = new Bundle();
        params.putString("ad_type", adType);
        params.putString("fb_order_id", adUnitId);
        // Uses the same mapping as logAdClickEvent, under the event name AdImpression.
        logger.logEvent("AdImpression", params);
    }

    /**
     * Returns the value for the key. When that value is null or empty, it logs an error naming the
     * event and key and returns an empty string, so callers never receive null.
     */
    private String getParam(Map<String, String> eventParamMap, String eventName, String key) {
        String param = eventParamMap.get(key);

        if (TextUtils.isEmpty(param)) {
            Log.e("FacebookEventLoggerImpl", eventName + " without param " + key);
            param = "";
        }

        return param;
    }

    /**
     * For a null or empty map, logs only the event name and returns true so the caller stops. That
     * bare event keeps the caller's own name rather than the fb_ name the typed method would use.
     * Otherwise returns false without logging.
     */
    private boolean logEmptyParamEvent(String eventName, Map<String, String> eventParamMap) {
        if (eventParamMap == null || eventParamMap.isEmpty()) {
            logger.logEvent(eventName);
            return true;
        }

        return false;
    }
}
