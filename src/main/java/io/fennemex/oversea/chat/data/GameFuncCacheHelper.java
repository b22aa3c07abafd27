/*
 * Resolves display content for chat messages whose text must come from the game. It keeps one
 * cache per message type and fills it either at once or on a background thread. Callers first ask
 * isLoading, which runs the matching cache's load. When load returns false, a task has been
 * started, or is already running, on the shared executor. Once that task stores a result, each
 * listener registered for the message id is posted to the UI thread and dropped, and get then
 * returns the stored value; it returns null for unknown types or unfinished loads.
 */
package io.fennemex.oversea.chat.data;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import io.fennemex.oversea.chat.ChatSdkCallbacks;
import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.connect.data.ChatMsgContent;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.customer.util.LogUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class GameFuncCacheHelper {

    // caches keyed by message type
    private static final SparseArray<GameFuncCache<?>> gameFuncCaches;
    /**
     * Listeners waiting per message id; each registration is one-shot, since notifyCacheUpdate
     * removes listeners as it calls them.
     */
    private static final Map<Long, Set<CacheUpdateListener>> cacheUpdateListeners;

    static {
        gameFuncCaches = new SparseArray<>();
        // Type 8 messages resolve through the system-message cache and type 7 through the
        // share-content cache; any other type has no cache, so isLoading reports false and get
        // returns null.
        gameFuncCaches.put(8, new GameSysMsgCache());
        gameFuncCaches.put(7, new ShareContentCache());
        cacheUpdateListeners = new ConcurrentHashMap<>();
    }

    private static GameFuncCache<?> cacheOf(ChatMsg msg) {
        return gameFuncCaches.get(msg.getMsgType());
    }

    /**
     * Returns true while content is still pending: it is the inverse of load, so a message whose
     * value was resolved synchronously, or that could not be resolved at all, reports false.
     */
    public static boolean isLoading(ChatMsg msg) {
        GameFuncCache<?> cache = cacheOf(msg);
        if (cache == null) {
            return false;
        }
        return !cache.load(msg);
    }

    /**
     * The check-then-put is not atomic, so registration is expected from one thread; two racing
     * callers could each create a set and one listener would be lost.
     */
    public static void registerCacheUpdateListener(long msgId, CacheUpdateListener listener) {
        Set<CacheUpdateListener> listeners = cacheUpdateListeners.get(msgId);
        if (listeners == null) {
            listeners = Collections.newSetFromMap(new ConcurrentHashMap<CacheUpdateListener, Boolean>());
            cacheUpdateListeners.put(msgId, listeners);
        }
        listeners.add(listener);
    }

    /**
     * Called from the executor thread that stored the result; each callback is posted to the UI
     * thread and the listener is removed at once, so a later update for the same id reaches only
     * listeners registered again, while the emptied set stays in the map.
     */
    private static void notifyCacheUpdate(final long msgId) {
        Set<CacheUpdateListener> listeners = cacheUpdateListeners.get(msgId);
        if (listeners == null) {
            return;
        }
        final Iterator<CacheUpdateListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            final CacheUpdateListener listener = iterator.next();
            ChatUtil.runOnUiThread(new Runnable() {
                public void run() {
                    listener.onCacheReady(msgId);
                }
            });
            iterator.remove();
        }
    }

    /**
     * Unchecked cast: the caller must ask for the type the message's cache holds, a String for
     * type 8 and a Pair of title and content for type 7, or a ClassCastException surfaces at the
     * caller's assignment.
     */
    public static <T> T get(ChatMsg msg) {
        GameFuncCache<?> cache = cacheOf(msg);
        if (cache == null) {
            return null;
        }
        return (T) cache.get(msg);
    }

    /**
     * Clears cached values and pending-task markers in every cache, so the next load call for a
     * message computes its value again.
     */
    public static void onGameLanguageChanged() {
        for (int i = 0; i < gameFuncCaches.size(); ++i) {
            gameFuncCaches.valueAt(i).clear();
        }
    }

    public interface CacheUpdateListener {
        void onCacheReady(long msgId);
    }

    interface GameFuncCache<T> {
        boolean load(ChatMsg msg);
        T get(ChatMsg msg);
        void clear();
    }

    /**
     * Created lazily with double-checked locking; volatile makes the fully built executor visible
     * to other threads.
     */
    private volatile static ExecutorService sExecutor = null;

    private static ExecutorService getExecutor() {
        if (sExecutor == null) {
            synchronized (GameFuncCacheHelper.class) {
                if (sExecutor == null) {
                    // No core threads, unbounded maximum and a SynchronousQueue: each submit hands
                    // off to an idle thread or creates a new one, and idle threads exit after 15
                    // seconds, so the pool holds no threads when nothing is loading.
                    sExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                            15L, TimeUnit.SECONDS,
                            new SynchronousQueue<Runnable>(), new ThreadFactory() {
                        private final AtomicInteger threadNumber = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable r) {
                            Thread t = new Thread(r, "funCache-" + this.threadNumber.getAndIncrement());
                            // New threads inherit daemon status from their creator, so this forces
                            // non-daemon threads even when the submitting thread is a daemon.
                            if (t.isDaemon()) t.setDaemon(false);
                            return t;
                        }
                    });
                }
            }
        }
        return sExecutor;
    }


    /**
     * Holds the displayed title and introduction of share messages, keyed by message id; futureMap
     * marks ids whose lookup is in flight so repeated load calls don't submit duplicate tasks.
     */
    private static class ShareContentCache implements GameFuncCache<Pair<String, String>> {
        private final Map<Long, Pair<String, String>> cachedShareContent;
        private final Map<Long, Future<?>> futureMap;

        private ShareContentCache() {
            this.cachedShareContent = new ConcurrentHashMap<>();
            this.futureMap = new ConcurrentHashMap<>();
        }

        @Override
        public boolean load(final ChatMsg item) {
            Pair<String, String> shareContent = cachedShareContent.get(item.getMsgId());
            if (shareContent != null) {
                return true;
            }
            // A message without define data counts as done, leaving get to return null for it.
            ChatMsgContent.DefineData content = item.getContentObj().getData();
            if (content == null) {
                return true;
            }
            String title = content.getTitle();
            String itemContent = content.getIntroduceData();
            if (title == null) {
                title = "";
            }
            if (itemContent == null) {
                itemContent = "";
            }
            // Text wrapped in braces, for example "{abc}", is handed to the provider for its
            // display form; when neither field is wrapped, both are cached unchanged right away.
            boolean needTitleTranslate = title.startsWith("{") && title.endsWith("}");
            boolean needContentTranslate = itemContent.startsWith("{") && itemContent.endsWith("}");
            if (!needTitleTranslate && !needContentTranslate) {
                cachedShareContent.put(item.getMsgId(), Pair.create(title, itemContent));
                return true;
            }
            final ChatSdkCallbacks.GameFuncProvider gameFuncProvider = ChatSdkHelper.get().getGameFuncProvider();
            if (gameFuncProvider == null) {
                // Without a provider nothing is cached, so get stays null and every later load
                // repeats these checks.
                return true;
            }
            if (futureMap.containsKey(item.getMsgId())) {
                return false;
            }
            final String finalTitle = title;
            final String finalContent = itemContent;
            futureMap.put(item.getMsgId(), getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    final String shareTitle = gameFuncProvider.getShareShowTitle(finalTitle);
                    final String shareItemContent = gameFuncProvider.getShareShowContent(finalContent);
                    // The marker is removed before the null check, so a failed lookup is retried
                    // by the next load call and its listeners stay registered.
                    futureMap.remove(item.getMsgId());
                    if (shareTitle == null || shareItemContent == null) {
                        return;
                    }
                    cachedShareContent.put(item.getMsgId(), Pair.create(shareTitle, shareItemContent));
                    notifyCacheUpdate(item.getMsgId());
                }
            }));
            return false;
        }

        @Override
        public Pair<String, String> get(ChatMsg msg) {
            return cachedShareContent.get(msg.getMsgId());
        }

        @Override
        public void clear() {
            cachedShareContent.clear();
            futureMap.clear();
        }
    }

    /**
     * Holds the rendered system-message text per message id, reusing the message's own text when
     * it is already in the game language and otherwise asking the provider to build it from the
     * message's game data.
     */
    private static class GameSysMsgCache implements GameFuncCache<String> {
        private final Map<Long, String> cachedGameSysMsg;
        private final Map<Long, Future<?>> futureMap;

        private GameSysMsgCache() {
            this.cachedGameSysMsg = new ConcurrentHashMap<>();
            this.futureMap = new ConcurrentHashMap<>();
        }

        @Override
        public boolean load(final ChatMsg item) {
            String gameSysMsg = cachedGameSysMsg.get(item.getMsgId());
            if (gameSysMsg != null) {
                return true;
            }
            final ChatMsgContent chatMsgContent = item.getContentObj();
            if (chatMsgContent == null) {
                return true;
            }

            String language = chatMsgContent.getLanguage();

            // Both conditions must hold: the text is non-empty and the current game language name
            // equals the content language; a null content language never matches.
            if (!TextUtils.isEmpty(chatMsgContent.getText()) && ChatSdkHelper.getGameLanguage().getName().equals(language)) {
                cachedGameSysMsg.put(item.getMsgId(), chatMsgContent.getText());
                return true;
            }

            final ChatSdkCallbacks.GameFuncProvider gameFuncProvider = ChatSdkHelper.get().getGameFuncProvider();
            if (gameFuncProvider == null) {
                // Caching an empty string makes later loads return true at once, so callers render
                // nothing instead of waiting.
                cachedGameSysMsg.put(item.getMsgId(), ""); // 内容为空
                return true;
            }

            if (futureMap.containsKey(item.getMsgId())) {
                LogUtil.d("funcCache", "getGameSysMsg has already been running" + item.getMsgId());
                return false;
            }

            futureMap.put(item.getMsgId(), getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    // The provider call runs off the UI thread; a null result leaves no cache
                    // entry, so the next load submits the lookup again.
                    String gameSysMsg = gameFuncProvider.getGameSysMsg(chatMsgContent.getGameData());
                    futureMap.remove(item.getMsgId());
                    if (gameSysMsg == null) {
                        return;
                    }
                    cachedGameSysMsg.put(item.getMsgId(), gameSysMsg);
                    notifyCacheUpdate(item.getMsgId());
                }
            }));
            return false;
        }

        @Override
        public String get(ChatMsg msg) {
            return cachedGameSysMsg.get(msg.getMsgId());
        }

        @Override
        public void clear() {
            cachedGameSysMsg.clear();
            futureMap.clear();
        }
    }
}
