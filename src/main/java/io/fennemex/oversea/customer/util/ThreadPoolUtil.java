/*
 * Keeps work off the Android main thread. execute hands a task to a shared cached thread pool,
 * created on first use, when called on the main thread, and runs the task directly on the calling
 * thread otherwise.
 */
package io.fennemex.oversea.customer.util;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {
    private static ExecutorService executorService;

    private static ExecutorService get() {
        if (executorService == null) {
            synchronized (ThreadPoolUtil.class) {
                // Checked again inside the lock so that two threads racing here create only one
                // pool.
                if (executorService == null) {
                    executorService = Executors.newCachedThreadPool();
                }
            }
        }
        return executorService;
    }

    public static void execute(Runnable runnable) {
        if (isMainThread()) {
            get().execute(runnable);
        } else {
            // The caller is already off the main thread, so the task runs synchronously and
            // execute returns only after it finishes.
            runnable.run();
        }
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
