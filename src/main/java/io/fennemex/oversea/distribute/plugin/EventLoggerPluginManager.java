/*
 * Singleton that forwards each named event to every event-logging plugin that PluginFactory
 * supplies during init. Events with an empty name, or events sent when no implementation exists,
 * are logged as errors and dropped.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import io.fennemex.oversea.distribute.util.LogUtil;

import java.util.List;
import java.util.Map;

public class EventLoggerPluginManager implements IEventLogger {
    private static final String TAG = "EventLoggerPluginManager";
    private List<IEventLogger> impls;

    public static EventLoggerPluginManager getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void logEvent(Activity activity, String eventName, Map<String, String> eventValues) {
        if (TextUtils.isEmpty(eventName)) {
            LogUtil.e(TAG, "eventName is empty!");
            return;
        }

        if (notImpl()) {
            LogUtil.e(TAG, "no eventLog impl");
            return;
        }

        // Each implementation is called in its own try block, so one logger that throws does not
        // stop the rest.
        for (IEventLogger impl : impls) {
            try {
                impl.logEvent(activity, eventName, eventValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void init(Context context) {
        // Replaces any earlier list; logEvent does nothing until init has run.
        impls = PluginFactory.getInstance().initPlugin(context, IPlugin.PLUGIN_TYPE_EVENT_LOG, IEventLogger.class);
        if (notImpl()) {
            LogUtil.e(TAG, "no eventLog impl initialized");
            return;
        }

        for (IEventLogger impl : impls) {
            impl.init(context);
        }
    }

    private boolean notImpl() {
        return null == impls || impls.isEmpty();
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Reports no optional methods, whatever the name.
        return false;
    }

    private static class Holder {
        private static final EventLoggerPluginManager INSTANCE = new EventLoggerPluginManager();
    }
}
