/*
 * Plugin contract for recording a named event with string key-value parameters.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;

import java.util.Map;

public interface IEventLogger extends IPlugin {
    void logEvent(Activity activity, String eventName, Map<String, String> eventValues);
}
