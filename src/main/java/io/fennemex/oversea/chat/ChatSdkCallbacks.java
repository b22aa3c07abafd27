/*
 * Declares the callback interfaces the chat SDK uses to report results to the game and to ask the
 * game for names, text and actions. AsyncGameFuncProvider lets a game answer the text queries
 * asynchronously. Its static block looks up the four async methods by reflection once. Each final
 * synchronous GameFuncProvider method then goes through invokeSync, which appends a Callback,
 * calls the async method and blocks the caller until that callback fires or ten seconds pass.
 */
package io.fennemex.oversea.chat;

import io.fennemex.oversea.chat.util.helper.AuthManagerHelper;
import io.fennemex.oversea.customer.util.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class ChatSdkCallbacks {
    public interface InitCallback {
        void onSuccess();

        /**
         * Receives a readable reason, such as the message ChatSdk.init sends when its activity is
         * null.
         */
        void onFailure(String cause);
    }

    public interface CloseSdkCallback {
        void sdkClosed();
    }

    public interface NotifyNewMsgCallback {
        void hasNewMsg(boolean hasMsg, int chatLabelId);
    }

    public interface PushNewMsgCallback {
        void pushNewMsg(int chatLabelId, List<SimpleMsgTO> msg);
    }

    public interface FetchPlayerCallback {
        void onSuccess(List<PlayerTO> result);

        void onFailure(int statusCode, String cause);
    }

    public interface OnFriendListChangedListener {
        void onFriendListChanged();
    }

    public interface FetchLatestMsgCallback {
        void fetchLatestMsgResult(List<SimpleMsgTO> msgTOList);
    }

    public interface NotifyAtMsgCallback {
        void hasAtMsg(boolean hasAtMsg);
    }

    public interface ActionAuthCallback {
        AuthManagerHelper.AuthorErrorInfo isAuthorized(int func);
    }

    public interface GameFuncProvider {
        String getNickNameInGroup(int groupId, String groupName, int groupType, int sysGroupTypeId);

        String getGameSysMsg(String gameData);

        void openGuild();

        String getShareShowTitle(String data);

        String getShareShowContent(String data);

        void openPlayerPanel(String targetId);

        void executeCommand(String command);
    }

    /**
     * Subclasses implement the four async methods instead of their synchronous counterparts, which
     * are final here; openGuild, openPlayerPanel and executeCommand stay abstract and are
     * implemented directly.
     */
    public abstract static class AsyncGameFuncProvider implements GameFuncProvider {
        public interface Callback<T> {
            void onResult(T result);
        }

        public abstract void getNickNameInGroupAsync(int groupId, String groupName, int groupType, int sysGroupTypeId, Callback<String> callback);

        public abstract void getGameSysMsgAsync(String gameData, Callback<String> callback);

        public abstract void getShareShowTitleAsync(String data, Callback<String> callback);

        public abstract void getShareShowContentAsync(String data, Callback<String> callback);

        /**
         * Looked up once when the class loads. getDeclaredMethod finds the abstract declarations,
         * and Method.invoke later dispatches to the subclass override.
         */
        private static Method getNickNameInGroupAsync;
        private static Method getGameSysMsgAsync;
        private static Method getShareShowTitleAsync;
        private static Method getShareShowContentAsync;

        static {
            try {
                getNickNameInGroupAsync = AsyncGameFuncProvider.class.getDeclaredMethod("getNickNameInGroupAsync",
                        int.class, String.class, int.class, int.class, Callback.class);
                getGameSysMsgAsync = AsyncGameFuncProvider.class.getDeclaredMethod("getGameSysMsgAsync",
                        String.class, Callback.class);
                getShareShowTitleAsync = AsyncGameFuncProvider.class.getDeclaredMethod("getShareShowTitleAsync",
                        String.class, Callback.class);
                getShareShowContentAsync = AsyncGameFuncProvider.class.getDeclaredMethod("getShareShowContentAsync",
                        String.class, Callback.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 调用异步方法并等待回调结果，最多等待 10 秒
        private <T> T invokeSync(final Method method, Object... args) {
            LogUtil.d("invokeSync", method.getName() + " invoked in " + Thread.currentThread());
            // The latch and the one-slot list are final holders that the anonymous callback can
            // write to. The slot starts as null so that set(0) works and a missing result yields
            // null.
            final CountDownLatch latch = new CountDownLatch(1);
            final List<T> results = new ArrayList<>(1);
            results.add(0, null);
            try {
                int argsLength = args == null ? 0 : args.length;
                // 参数末尾追加回调
                Object[] parameters = new Object[argsLength + 1];
                if (args != null) {
                    System.arraycopy(args, 0, parameters,0, args.length);
                }
                // The callback is always the last parameter, matching each async signature.
                // Example: getNickNameInGroup(5, "g", 2, 7) gives four args, a five-slot array,
                // and the callback at index 4.
                parameters[argsLength] = new Callback<T>() {
                    @Override
                    public void onResult(T result) {
                        LogUtil.d("invokeSync", method.getName() + " callback in " + Thread.currentThread());
                        results.set(0, result);
                        latch.countDown();
                    }
                };
                // If the implementation calls back before returning, the latch is already zero and
                // await returns at once. The callback must come synchronously or from another
                // thread. One queued to the thread blocked below cannot run until the wait ends,
                // so the call would time out and return null.
                method.invoke(AsyncGameFuncProvider.this, parameters);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed invoke releases the latch, so the caller gets null at once instead of
                // waiting ten seconds.
                latch.countDown();
            }
            try {
                // On timeout the slot still holds null, which is returned; a callback arriving
                // later writes to a list that nothing reads.
                if (!latch.await(10, TimeUnit.SECONDS)) {
                    LogUtil.e("invokeSync", method.getName() + " invoke timeout! ");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return results.get(0);
        }

        @Override
        public final String getNickNameInGroup(int groupId, String groupName, int groupType, int sysGroupTypeId) {
            // The int arguments are boxed by the varargs call and unboxed again by Method.invoke
            // to match the int parameters.
            return invokeSync(getNickNameInGroupAsync, groupId, groupName, groupType, sysGroupTypeId);
        }

        @Override
        public final String getGameSysMsg(String gameData) {
            return invokeSync(getGameSysMsgAsync, gameData);
        }

        @Override
        public final String getShareShowTitle(String data) {
            return invokeSync(getShareShowTitleAsync, data);
        }

        @Override
        public final String getShareShowContent(String data) {
            return invokeSync(getShareShowContentAsync, data);
        }
    }
}
