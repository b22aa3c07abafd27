/*
 * Turns one generic logEvent call into a per-event hook. The event name picks the hook through a
 * chain of equals checks, and every default hook passes the same name and values on to
 * logCustomEvent. A subclass therefore has to implement only logCustomEvent to receive every
 * event. It overrides a specific hook when that event needs different handling.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;
import android.content.Context;

import io.fennemex.oversea.distribute.data.DgAppEventConstants;

import java.util.Map;

/**
 * An event logger that routes the SDK's standard events (DgAppEventConstants) to one method each;
 * any other name, and any standard event a subclass does not override, goes to logCustomEvent.
 */
public abstract class AbstractEventLogger implements IEventLogger {

    @Override
    public void init(Context context) {
    }

    /**
     * Claims no optional methods. Subclasses that support some must override this.
     */
    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }

    /**
     * The checks run in order and the first match wins. The constant sits on the left of equals,
     * so a null eventName matches nothing and goes to logCustomEvent. eventValues is passed
     * through untouched, null included.
     */
    @Override
    public void logEvent(Activity activity, String eventName, Map<String, String> eventValues) {
        // For example, a subclass that overrides only logLoginEvent gets EVENT_LOGIN there, and
        // that event then reaches logCustomEvent only if the override calls super.
        if (DgAppEventConstants.EVENT_LOGIN.equals(eventName)) {
            logLoginEvent(activity, eventName, eventValues);
        } else if (DgAppEventConstants.EVENT_REGISTER.equals(eventName)) {
            logRegisterEvent(activity, eventName, eventValues);
        } else if (DgAppEventConstants.EVENT_LEVEL_ACHIEVED.equals(eventName)) {
            logLevelAchievedEvent(activity, eventName, eventValues);
        } else if (DgAppEventConstants.EVENT_TUTORIAL_COMPLETE.equals(eventName)) {
            logTutorialCompleteEvent(activity, eventName, eventValues);
        } else if (DgAppEventConstants.EVENT_PURCHASE_START.equals(eventName)) {
            logPurchaseStartEvent(activity, eventName, eventValues);
        } else if (DgAppEventConstants.EVENT_PURCHASE_COMPLETE.equals(eventName)) {
            logPurchaseCompleteEvent(activity, eventName, eventValues);
        } else if (DgAppEventConstants.EVENT_AD_SHOW.equals(eventName)) {
            logAdShowEvent(activity, eventName, eventValues);
        } else if (DgAppEventConstants.EVENT_AD_CLICK.equals(eventName)) {
            logAdClickEvent(activity, eventName, eventValues);
        } else if (DgAppEventConstants.EVENT_BONUS_RECEIVED.equals(eventName)) {
            logBonusReceivedEvent(activity, eventName, eventValues);
        } else if (DgAppEventConstants.EVENT_SHARE.equals(eventName)) {
            logShareEvent(activity, eventName, eventValues);
        } else if (DgAppEventConstants.EVENT_INVITE.equals(eventName)) {
            logInviteEvent(activity, eventName, eventValues);
        } else {
            // Names outside the standard set arrive here unchanged, so custom names keep their own
            // spelling.
            logCustomEvent(activity, eventName, eventValues);
        }
    }

    /**
     * The one required method. It receives every event that no overriding hook intercepts, still
     * carrying its original name.
     */
    protected abstract void logCustomEvent(Activity activity, String eventName, Map<String, String> eventParamMap);

    /**
     * Each default hook below forwards unchanged. Overriding one removes that event from
     * logCustomEvent unless the override calls super.
     */
    protected void logLoginEvent(Activity activity, String eventName, Map<String, String> eventParamMap) {
        logCustomEvent(activity, eventName, eventParamMap);
    }

    protected void logRegisterEvent(Activity activity, String eventName, Map<String, String> eventParamMap) {
        logCustomEvent(activity, eventName, eventParamMap);
    }

    protected void logLevelAchievedEvent(Activity activity, String eventName, Map<String, String> eventParamMap) {
        logCustomEvent(activity, eventName, eventParamMap);
    }

    protected void logTutorialCompleteEvent(Activity activity, String eventName, Map<String, String> eventParamMap) {
        logCustomEvent(activity, eventName, eventParamMap);
    }

    protected void logPurchaseStartEvent(Activity activity, String eventName, Map<String, String> eventParamMap) {
        logCustomEvent(activity, eventName, eventParamMap);
    }

    /**
     * A subclass that needs purchase fields reads them from eventParamMap here. The keys are
     * whatever the caller put in.
     */
    protected void logPurchaseCompleteEvent(Activity activity, String eventName, Map<String, String> eventParamMap) {
        logCustomEvent(activity, eventName, eventParamMap);
    }

    protected void logAdShowEvent(Activity activity, String eventName, Map<String, String> eventParamMap) {
        logCustomEvent(activity, eventName, eventParamMap);
    }

    protected void logAdClickEvent(Activity activity, String eventName, Map<String, String> eventParamMap) {
        logCustomEvent(activity, eventName, eventParamMap);
    }

    protected void logBonusReceivedEvent(Activity activity, String eventName, Map<String, String> eventParamMap) {
        logCustomEvent(activity, eventName, eventParamMap);
    }

    protected void logShareEvent(Activity activity, String eventName, Map<String, String> eventParamMap) {
        logCustomEvent(activity, eventName, eventParamMap);
    }

    /**
     * The last standard hook. Any event name added to the chain above needs a matching hook here,
     * or it will fall through to the else branch.
     */
    protected void logInviteEvent(Activity activity, String eventName, Map<String, String> eventParamMap) {
        logCustomEvent(activity, eventName, eventParamMap);
    }
}
