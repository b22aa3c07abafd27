/*
 * Lazily created, process-wide holder of two single-thread executors, one for init tasks and one
 * for heartbeat tasks. Each execute method first calls check, which recreates any pool that is
 * null, so a task submitted after destroy gets a fresh pool instead of being rejected. Because
 * each pool has one thread, tasks of the same kind run one at a time in submission order.
 */
package io.fennemex.oversea.customer.chat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatThreadManager {
    private ExecutorService initThreadPool;
    private ExecutorService heartbeatThreadPool;

    private static ChatThreadManager instance;

    private ChatThreadManager() {
    }

    public static ChatThreadManager get() {
        if (instance == null) {
            synchronized (ChatThreadManager.class) {
                if (instance == null) {
                    instance = new ChatThreadManager();
                }
            }
        }

        return instance;
    }

    void init() {
        check();
    }

    void executeInitTask(Runnable initTask) {
        check();
        initThreadPool.execute(initTask);
    }

    void executeHeartbeatTask(Runnable heartbeatTask) {
        check();
        heartbeatThreadPool.execute(heartbeatTask);
    }


    void destroy() {
        destroyInitThreadPool();
        destroyHeartbeatThreadPool();
    }

    private void check() {
        if (initThreadPool == null) {
            initThreadPool = Executors.newFixedThreadPool(1);
        }

        if (heartbeatThreadPool == null) {
            heartbeatThreadPool = Executors.newFixedThreadPool(1);
        }
    }

    private void destroyInitThreadPool() {
        destroyThreadPool(initThreadPool);
        initThreadPool = null;
    }

    /**
     * Stops only the heartbeat pool; the next executeHeartbeatTask creates a new one through
     * check.
     */
    void destroyHeartbeatThreadPool() {
        destroyThreadPool(heartbeatThreadPool);
        heartbeatThreadPool = null;
    }

    private void destroyThreadPool(ExecutorService threadPool) {

        if (threadPool != null) {

            try {
                // shutdownNow interrupts the running task and drops queued ones; any exception it
                // throws is ignored.
                threadPool.shutdownNow();
            }catch (Exception ignored) {
            }
        }
    }
}
