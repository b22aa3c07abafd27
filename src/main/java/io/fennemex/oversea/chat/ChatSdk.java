/*
 * Static entry point the game calls to drive the chat SDK, with every method forwarding to the
 * object returned by ChatSdkHelper.get(), which holds all state. Every method except init first
 * asks the helper whether initialization has succeeded. Calls that change the UI are posted
 * through ChatUtil.runOnUiThread, while the queries and open(int) run on the calling thread. init
 * must therefore report onSuccess before other calls take effect; earlier calls are dropped.
 * Boolean results only say whether a request was accepted and queued, not what came of it.
 */
package io.fennemex.oversea.chat;

import android.app.Activity;
import android.view.KeyEvent;

import io.fennemex.oversea.chat.tos.GameDefineTO;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.distribute.util.FennemexSupportedLanguage;
import io.fennemex.oversea.customer.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有接口都需要在 init 回调成功后调用才能生效
 */
public class ChatSdk {
    /**
     * Each key constant's value is the same string as its own name.
     */
    public static final String KEY_ACCOUNT_ID = "KEY_ACCOUNT_ID";
    public static final String KEY_ROLE_ID = "KEY_ROLE_ID";
    public static final String KEY_ROLE_NAME = "KEY_ROLE_NAME";
    public static final String KEY_ROLE_LEVEL = "KEY_ROLE_LEVEL";
    public static final String KEY_SERVER_ID = "KEY_SERVER_ID";
    public static final String KEY_SERVER_NAME = "KEY_SERVER_NAME";
    public static final String KEY_GENDER = "KEY_GENDER";
    public static final String KEY_GUILD_ID = "KEY_GUILD_ID";
    public static final String KEY_GUILD_NAME = "KEY_GUILD_NAME";
    public static final String KEY_VIP_LEVEL = "KEY_VIP_LEVEL";
    public static final String KEY_AVATAR = "KEY_AVATAR";
    public static final String KEY_AVATAR_FRAME = "KEY_AVATAR_FRAME";
    public static final String KEY_GUILD_AVATAR = "KEY_GUILD_AVATAR";
    public static final String KEY_GUILD_AVATAR_FRAME = "KEY_GUILD_AVATAR_FRAME";
    public static final String KEY_CROSS_SERVER_ID = "KEY_CROSS_SERVER_ID";

    public static final String VERSION_CODE = "240";

    public static final int VALUE_AVATAR_TYPE_ROUND = 0;
    public static final int VALUE_AVATAR_TYPE_CIRCLE = 1;

    /**
     * The only entry point without an init check. A null activity fails at once through
     * initCallback. Otherwise the language name is resolved with
     * FennemexSupportedLanguage.getByName and the helper's init runs on that activity's UI thread,
     * so the outcome arrives later through initCallback, not from this method.
     */
    public static void init(final Activity activity, final String appId, final String gameLanguage,
                            final Map<String, String> roleInfo, final ChatSdkCallbacks.InitCallback initCallback) {
        if (activity == null){
            initCallback.onFailure("activity 不能为null");
            return;
        }

        // init 在 ui 线程执行
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FennemexSupportedLanguage byName = FennemexSupportedLanguage.getByName(gameLanguage);
                ChatSdkHelper.get().init(activity, appId, byName, roleInfo, initCallback);
            }
        });
    }

    /**
     * Like the other setters, this silently does nothing until init has succeeded, then applies
     * the config on the UI thread.
     */
    public static void setChatConfig(final ChatConfigTO chatConfig) {
        if (notInitSuccess()) return;
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatSdkHelper.get().setChatConfig(chatConfig);
            }
        });
    }

    public static void changeBangsHeight(final int bangsHeight) {
        if (notInitSuccess()) return;
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatSdkHelper.get().changeBangsHeight(bangsHeight);
            }
        });
    }

    /**
     * Shorthand for the two-argument form with willInit set to false.
     */
    public static void setGameLanguage(String gameLanguage) {
        setGameLanguage(gameLanguage, false);
    }

    /**
     * The name is converted to a FennemexSupportedLanguage inside the posted task, so the lookup
     * also happens on the UI thread; willInit is passed to the helper unchanged.
     */
    public static void setGameLanguage(final String newLanguage, final boolean willInit) {
        if (notInitSuccess()) return;
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FennemexSupportedLanguage byName = FennemexSupportedLanguage.getByName(newLanguage);
                ChatSdkHelper.get().setGameLanguage(byName, willInit);
            }
        });
    }

    /**
     * Returns true as soon as the open is queued. The fast-double-click filter runs later inside
     * the task, so a suppressed second tap still returns true.
     */
    public static boolean open() {
        if (notInitAllComplete()) return false;
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Util.isFastDoubleClick()) {
                    return;
                }
                ChatSdkHelper.get().open();
            }
        });
        return true;
    }

    /**
     * Unlike open(), this runs entirely on the calling thread with no UI-thread posting. The
     * double-click filter runs before the helper call, so a rejected tap returns false here.
     */
    public static boolean open(int reDirect) {
        if (notInitAllComplete()) return false;

        if (Util.isFastDoubleClick()) {
            return false;
        }
        ChatSdkHelper.get().open(reDirect);
        return true;
    }

    public static boolean openShare(final int defineId, final String command, final String title, final String content) {
        if (notInitAllComplete()) return false;
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatSdkHelper.get().openShare(defineId, command, title, content);
            }
        });
        return true;
    }

    public static boolean startChat(final PlayerTO player) {
        if (notInitAllComplete()) return false;
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatSdkHelper.get().startChat(player);
            }
        });
        return true;
    }

    /**
     * Same pattern as the other boolean actions: false before init completes, true once the
     * request is posted, and no report of the helper's own result.
     */
    public static boolean joinGuild(final String guildId, final String guildName, final String guildAvatar, final String guildAvatarFrame) {
        if (notInitAllComplete()) return false;
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatSdkHelper.get().joinGuild(guildId, guildName, guildAvatar, guildAvatarFrame);
            }
        });
        return true;
    }

    public static boolean quitGuild(final String guildId) {
        if (notInitAllComplete()) return false;
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatSdkHelper.get().quitGuild(guildId);
            }
        });
        return true;
    }

    public static boolean changeGuildInfo(final String guildId, final String name, final String avatar, final String avatarFrame) {
        if (notInitAllComplete()) return false;
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatSdkHelper.get().changeGuildInfo(guildId, name, avatar, avatarFrame);
            }
        });
        return true;
    }

    /**
     * Read directly on the calling thread; returns null before init succeeds, so callers must
     * check for null.
     */
    public static BaseFriendProvider getFriendProvider() {
        if (notInitSuccess()) return null;
        return ChatSdkHelper.get().getFriendProvider();
    }

    /**
     * Before init this returns a fresh empty HashMap, so callers can read it without a null check;
     * after init the helper's result is returned.
     */
    public static Map<String, String> getRoleInfo() {
        if (notInitSuccess()) return new HashMap<>();
        return ChatSdkHelper.get().getRoleInfo();
    }

    public static boolean updateLevel(final int level) {
        if (notInitAllComplete()) return false;
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatSdkHelper.get().updateLevel(level);
            }
        });
        return true;
    }

    public static boolean updateRoleInfo(final Map<String, String> roleInfo) {
        if (notInitAllComplete()) return false;
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatSdkHelper.get().updateRoleInfo(roleInfo);
            }
        });
        return true;
    }

    /**
     * Returns null, not an empty list, before init succeeds.
     */
    public static List<GameDefineTO> getSpecialMsgList() {
        if (notInitSuccess()) return null;
        return ChatSdkHelper.get().getSpecialMsgList();
    }

    /**
     * Fire-and-forget: there is no return value or callback, and nothing is sent before init
     * succeeds.
     */
    public static void sendMsg(final boolean isOpenSdk, final int sysGroupTypeId, final boolean isAtAll, final String text) {
        if (notInitSuccess()) return;
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatSdkHelper.get().sendMsg(isOpenSdk, sysGroupTypeId, isAtAll, text);
            }
        });
    }

    /**
     * A null callback ends the call early, because the fetched messages would have nowhere to go;
     * otherwise the helper delivers them through fetchLatestMsgResult.
     */
    public static void getMsg(final int sysGroupTypeId, final int size, final ChatSdkCallbacks.FetchLatestMsgCallback callback) {
        if (notInitSuccess()) return;
        if (callback == null) return;
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatSdkHelper.get().getMsg(sysGroupTypeId, size, callback);
            }
        });
    }

    /**
     * Runs synchronously because the caller needs the boolean at once; false before init leaves
     * the event unconsumed.
     */
    public static boolean dispatchKeyEvent(KeyEvent event) {
        if (notInitSuccess()) return false;
        return ChatSdkHelper.get().dispatchKeyEvent(event);
    }

    public static void close() {
        if (notInitSuccess()) return;
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatSdkHelper.get().close();
            }
        });
    }

    /**
     * Reports true before init succeeds, treating an uninitialized SDK as closed.
     */
    public static boolean isClosed() {
        if (notInitSuccess()) return true;
        return ChatSdkHelper.get().isClosed();
    }

    /**
     * Posted to the UI thread like close, and skipped entirely if init never succeeded.
     */
    public static void destroy() {
        if (notInitSuccess()) return;
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatSdkHelper.get().destroy();
            }
        });
    }

    public static void sendGameSysMsg(final int sysGroupTypeId, final int type, final String text, final String gameData) {
        if (notInitSuccess()) return;
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatSdkHelper.get().sendGameSysMsg(sysGroupTypeId, type, text, gameData);
            }
        });
    }

    /**
     * The two gates are both decided by the helper. notInitSuccess guards setup, queries and
     * messaging. notInitAllComplete guards the user-facing open, share, chat, guild and
     * role-update actions.
     */
    private static boolean notInitSuccess() {
        return ChatSdkHelper.get().notInitSuccess();
    }

    private static boolean notInitAllComplete() {
        return ChatSdkHelper.get().notInitAllComplete();
    }

}
