/*
 * Hands background tasks to one process-wide cached thread pool, made with the class; callers
 * reach it through getInstance and submit work with execute.
 */
package io.fennemex.oversea.distribute.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for the publishing SDK's background work.
 */
public class ThreadPoolUtil {
    private static final ThreadPoolUtil INSTANCE = new ThreadPoolUtil();
    /**
     * A cached pool reuses idle threads and starts new ones when none is free, so submitted tasks
     * do not queue behind each other.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    public static ThreadPoolUtil getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }
}
