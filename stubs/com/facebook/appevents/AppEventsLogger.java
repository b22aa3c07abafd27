/*
 * Stand-in for the Facebook SDK login and app events (a sign-in service, not rebuilt): only the
 * members the publishing SDK calls. The device holds one Facebook test account
 * (FacebookActivity.DEVICE_ACCOUNT_*); signing in through FacebookActivity, the stand-in login
 * screen, issues a token for it or gives a cancel, and the Graph "me" request answers for the
 * token it is sent.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

/**
 * Queues app events as the SDK does before sending them on; with no Facebook to send to, they stay
 * in the queue, which getQueuedEvents shows (not part of the library's API).
 */
public class AppEventsLogger {
    private static final List<String> QUEUE = Collections.synchronizedList(new ArrayList<String>());

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        QUEUE.add(eventName + (parameters == null ? "" : " " + parameters));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Bundle b = parameters == null ? new Bundle() : new Bundle(parameters);
        b.putDouble("_valueToSum", valueToSum);
        logEvent(eventName, b);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Bundle b = parameters == null ? new Bundle() : new Bundle(parameters);
        b.putString("fb_currency", currency.getCurrencyCode());
        // The amount goes in here as a string parameter. The SDK logs it as the event's numeric
        // value to sum.
        b.putString("_valueToSum", purchaseAmount.toPlainString());
        logEvent("fb_mobile_purchase", b);
    }

    public static List<String> getQueuedEvents() {
        return new ArrayList<>(QUEUE);
    }
}
