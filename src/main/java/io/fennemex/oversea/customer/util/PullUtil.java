package io.fennemex.oversea.customer.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs polling tasks on timers, one per key: starting a key again replaces its task.
 */
public class PullUtil {
    private static PullUtil instance;
    private final Map<String, Timer> timers = new HashMap<>();

    private PullUtil() {
    }

    public static synchronized PullUtil getInstance() {
        if (instance == null) {
            instance = new PullUtil();
        }
        return instance;
    }

    /**
     * Runs the task every periodMs; at once when runNow, else first after one period.
     */
    public synchronized void start(String key, TimerTask task, int periodMs, boolean runNow) {
        // The old timer is cancelled first, so two tasks never run under one key.
        Timer old = timers.remove(key);
        if (old != null) old.cancel();
        // The timer thread is a daemon, named after the key.
        Timer timer = new Timer("pull-" + key, true);
        // A TimerTask can be scheduled only once, so pass a new one each time. periodMs must be
        // above 0, or schedule throws.
        timer.schedule(task, runNow ? 0 : periodMs, periodMs);
        timers.put(key, timer);
    }

    /** Stops every task. */
    public synchronized void quit() {
        for (Timer timer : timers.values()) {
            timer.cancel();
        }
        timers.clear();
    }
}
