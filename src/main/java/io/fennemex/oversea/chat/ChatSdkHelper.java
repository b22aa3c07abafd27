/*
 * A lazily created singleton that is the chat SDK's entry point. init checks the activity, app id,
 * language and role map, stores them, and sets up logging, crash handling, resources, permissions
 * and skins. It then initialises URI handling on a worker thread and posts a login back to the UI
 * thread. A valid login response fills initData, sets initSuccess and sets up the database,
 * downloaded resources, the client connection and talk settings; a failed first login runs a host
 * check and retries once. Display options come from a ChatConfigTO that is built with defaults
 * when none was set. Changing the language or calling destroy tears down the view, connection and
 * offline worker, and destroy also clears the singleton.
 */
package io.fennemex.oversea.chat;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.KeyEvent;

import io.fennemex.oversea.chat.callbacks.CreateP2PGroupCallback;
import io.fennemex.oversea.chat.connect.ClientOperator;
import io.fennemex.oversea.chat.connect.OfflineMsgWorker;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.data.DataHelper;
import io.fennemex.oversea.chat.data.DbHelper;
import io.fennemex.oversea.chat.data.GameFuncCacheHelper;
import io.fennemex.oversea.chat.data.GroupHelper;
import io.fennemex.oversea.chat.data.MsgHelper;
import io.fennemex.oversea.chat.data.MsgManagerHelper;
import io.fennemex.oversea.chat.data.TranslateHelper;
import io.fennemex.oversea.chat.data.UriHelper;
import io.fennemex.oversea.chat.tos.FuncLimitTO;
import io.fennemex.oversea.chat.tos.GameDefineTO;
import io.fennemex.oversea.chat.tos.InitTO;
import io.fennemex.oversea.chat.ui.fragments.ShareGroupDialog;
import io.fennemex.oversea.chat.ui.skin.ChatSdkSkinAttrFactory;
import io.fennemex.oversea.chat.ui.widgets.MainChatView;
import io.fennemex.oversea.chat.util.ChatResFileUtil;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.PermissionResourceProvider;
import io.fennemex.oversea.chat.util.ToastUtil;
import io.fennemex.oversea.chat.util.helper.DefaultFriendProvider;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.chat.util.helper.TalkSettingHelper;
import io.fennemex.oversea.distribute.util.FennemexSupportedLanguage;
import io.fennemex.oversea.customer.data.BaseTO;
import io.fennemex.oversea.customer.fragment.skin.BaseSkinAttr;
import io.fennemex.oversea.customer.request.GsonRequest;
import io.fennemex.oversea.customer.request.RequestManager;
import io.fennemex.oversea.distribute.util.CrashHandler;
import io.fennemex.oversea.customer.util.HostCheckTool;
import io.fennemex.oversea.customer.util.LanguageUtil;
import io.fennemex.oversea.customer.util.LogUtil;
import io.fennemex.oversea.customer.util.Util;
import io.fennemex.oversea.customer.util.permission.PermissionUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatSdkHelper {

    /**
     * 当次上线版本号
     */
    public static final String VERSION_CODE = "240";

    /**
     * True only after a login response passes dealInvalidateResp. It is reset to false at the
     * start of init and on a language change, so notInitSuccess reports true while a login is
     * pending.
     */
    private boolean initSuccess;
    private static ChatSdkHelper instance;
    private Application application;
    private Activity activity;
    /**
     * Both start as the game activity's requested orientation, read once by initBase during init.
     */
    public int originalOrientation;
    public int currOrientation;
    private String appId;
    private FennemexSupportedLanguage gameLanguage;
    /**
     * The map passed to init is held by reference, not copied. checkInitParams requires its six
     * KEY_ entries to be non-empty, and updateRoleInfo later merges new entries into it with
     * putAll.
     */
    private Map<String, String> roleInfo;
    /**
     * Set only from a successful login response. The getters below return null, false or "" while
     * it is still null.
     */
    private InitTO initData;
    private ChatConfigTO chatConfig;
    private ChatSdkCallbacks.InitCallback initCallback;
    /**
     * The in-flight login request. A new login cancels it, destroy cancels it, and both listeners
     * set it back to null when they run.
     */
    private GsonRequest<BaseTO<InitTO>> initRequest;
    /**
     * Created on the first openShare call, reused by later calls, and dropped by destroy.
     */
    private ShareGroupDialog shareDialog;

    private ChatSdkHelper() {
    }

    /**
     * Builds the instance on first use. After destroy sets instance to null, the next call returns
     * a fresh helper that has not been initialised.
     */
    public static ChatSdkHelper get() {
        if (instance == null) {
            synchronized (ChatSdkHelper.class) {
                if (instance == null) {
                    instance = new ChatSdkHelper();
                }
            }
        }

        return instance;
    }

    public void init(Activity activity, String appId, FennemexSupportedLanguage gameLanguage,
            Map<String, String> roleInfo, ChatSdkCallbacks.InitCallback initCallback) {
        // Reset before validation, so a rejected call still leaves notInitSuccess true until a
        // later login succeeds.
        initSuccess = false;

        String msg = checkInitParams(activity, appId, gameLanguage, roleInfo);
        if (!TextUtils.isEmpty(msg)) {
            // A validation failure is reported synchronously and nothing is stored, so fields from
            // any earlier init stay in place.
            initCallback.onFailure("参数错误：" + msg);
            return;
        }

        this.application = activity.getApplication();
        this.activity = activity;
        this.appId = appId;
        this.gameLanguage = gameLanguage;
        this.roleInfo = roleInfo;
        this.initCallback = initCallback;

        // Runs only after every field above is set, because initBase and updateLanguageResource
        // read activity and gameLanguage.
        internalInit();
    }

    public void open() {
        MainChatView.open(activity);
    }

    /**
     * The group lookup runs on the database thread and the view is opened on the UI thread. When
     * no group has this system type id, the default chat view opens instead.
     */
    public void open(final int sysGroupTypeId) {
        DbHelper.execute(new DbHelper.DBRunnable() {
            @Override
            public void realRun() {
                final ChatGroup group = GroupHelper.getGroupBySysGroupTypeId(sysGroupTypeId);
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (group == null) {
                            MainChatView.open(activity);
                        } else {
                            MainChatView.open(activity, group);
                        }
                    }
                });
            }
        });
    }

    /**
     * 建立P2P聊天
     *
     * @param p2pChatTO p2p聊天的信息
     */
    public void startChat(final PlayerTO p2pChatTO) {
        // Server failures are only shown as a toast with the server's message. On success the P2P
        // group is stored locally and then shown.
        DataHelper.startChat(p2pChatTO, new CreateP2PGroupCallback() {

            @Override
            public void onFailure(final PlayerTO playerTO, int code, final String msg) {
                // 创建失败的时候 提示服务器的消息
                ToastUtil.showChatToast(msg);
            }

            @Override
            public void onSuccess(final PlayerTO playerTO, final int groupId) {

                // 在子线程中做本地数据
                ChatUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        // addSingleGroup runs off the UI thread, and the group it returns is
                        // passed to the UI-thread runnables below.
                        final ChatGroup group = GroupHelper.addSingleGroup(groupId, playerTO);
                        // If the main chat view does not exist yet, startChat opens it directly on
                        // the group. Otherwise the existing view is opened, switched to the group,
                        // and any secondary layouts are closed.
                        if (!MainChatViewHelper.isCreated()) {

                            ChatUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MainChatView.startChat(activity, group);
                                }
                            });
                            return;
                        }

                        ChatUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                open();
                                MainChatViewHelper.choseGroup(group);
                                MainChatViewHelper.closeAllSecondLayout();
                            }
                        });
                    }
                });
            }
        });
    }

    public void openShare(int shareType, String shareOpenUrl, String shareGroupLogo, String shareText) {
        if (shareDialog == null) {
            shareDialog = new ShareGroupDialog(ChatUtil.getSkinContext(activity));
        } else {
            // A reused dialog is refreshed with loadData before the new share info is applied. A
            // first-time dialog is built with a skin context wrapping the game activity.
            shareDialog.loadData();
        }
        shareDialog.setShareInfo(shareType, shareOpenUrl, shareGroupLogo, shareText);
        shareDialog.show();
    }

    /**
     * 校验初始化参数
     * @return null 参数合法，否则为错误信息
     */
    private String checkInitParams(Activity activity, String appId, FennemexSupportedLanguage gameLanguage, Map<String, String> roleInfo) {
        // Checks run in this order and the first failing one is the only message returned. For
        // example, a null activity is reported even if appId is also empty.
        if (activity == null) {
            return "activity不能为null";
        }
        if (TextUtils.isEmpty(appId)) {
            return "appId不能为空";
        }
        if (gameLanguage == null) {
            return "gameLanguage不能为null";
        }
        if (roleInfo == null || roleInfo.isEmpty()) {
            return "roleInfo不能为空";
        }
        // Each of these six keys must map to a non-empty string; other keys such as KEY_GUILD_ID
        // may be present but are not required. A map that lacks KEY_ROLE_LEVEL returns that key
        // name followed by the not-empty message.
        String[] keys = {
                "KEY_ACCOUNT_ID",
                "KEY_SERVER_ID",
                "KEY_SERVER_NAME",
                "KEY_ROLE_ID",
                "KEY_ROLE_NAME",
                "KEY_ROLE_LEVEL"
        };
        for (String key : keys) {
            if (TextUtils.isEmpty(roleInfo.get(key))) {
                return key + "信息不能为空";
            }
        }
        return null;
    }

    private void internalInit() {
        // A repeat init inside the double-click window skips all setup and login. The callback
        // field was already replaced, so a login still pending from the earlier call reports to
        // the new callback.
        if (Util.isFastDoubleClick()) {
            return;
        }

        LogUtil.checkDebug(application);
        initBase();
        updateLanguageResource();
        CrashHandler.init(application);
        RequestManager.registerGlideHttps(application);
        ChatResource.init(application);
        PermissionUtil.setExtraResourceProvider(new PermissionResourceProvider());
        BaseSkinAttr.Factory.addSdkFactory(new ChatSdkSkinAttrFactory());
        // Kept last because initUriHelper is the step that starts the login.
        initUriHelper();
    }

    private void initUriHelper() {
        ChatUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Without an application there is nothing to initialise, so no login is attempted.
                if (application == null) {
                    return;
                }

                UriHelper.init(application);
                // The login is posted only after UriHelper.init has finished. Passing true lets
                // the first failure trigger a host check and one retry.
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //防止还没有选域名就登录了
                        login(true);
                    }
                });
            }
        });
    }

    private void initBase() {
        // The chained assignment gives both fields the same starting value.
        currOrientation = originalOrientation = activity.getRequestedOrientation();
    }

    /**
     * 刷新语言资源
     */
    private void updateLanguageResource() {
        // Both the activity and the application get the locale, so strings loaded through either
        // context use the game language.
        LanguageUtil.updateResource(activity, gameLanguage.getLocale());
        LanguageUtil.updateResource(application, gameLanguage.getLocale());
    }

    private void login(boolean hostCheckOnError) {
        // Cancelling the previous request means only the newest login's listeners deliver a
        // result, since Volley does not call listeners of cancelled requests.
        if (initRequest != null) {
            initRequest.cancel();
        }
        initRequest = DataHelper.login(getLoginResponseListener(),
                getErrorListener(hostCheckOnError));
    }

    private Response.ErrorListener getErrorListener(final boolean hostCheckOnError) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // A null instance means destroy has run, so late network results are dropped.
                if (instance == null) {
                    return;
                }

                dealError(error);
            }

            private void dealError(VolleyError error) {
                initRequest = null;
                // On the first attempt the error is not reported. Instead a host check runs and
                // login(false) is retried whatever the check result is. Only a failure of that
                // retry reaches initCallback, where "" + turns a null message into the text
                // "null".
                if (hostCheckOnError) {
                    UriHelper.checkHost(application, new HostCheckTool.CheckResultListener() {
                        @Override
                        public void onResult(HostCheckTool.CheckResult result) {
                            login(false);
                        }
                    });
                } else {
                    if (initCallback != null) {
                        initCallback.onFailure("" + error.getMessage());
                    }
                }
            }
        };
    }

    private Response.Listener<BaseTO<InitTO>> getLoginResponseListener() {
        return new Response.Listener<BaseTO<InitTO>>() {
            @Override
            public void onResponse(final BaseTO<InitTO> response) {
                if (instance == null) {
                    return;
                }

                // Cleared before validation, so a later login call has nothing to cancel.
                initRequest = null;
                if (dealInvalidateResp(response)) {
                    return;
                }

                // 登录成功 继续后续的工作
                initData = response.getData();
                // initSuccess becomes true and onSuccess fires before dealResp sets up the
                // database and resources. Callers that need the resources too should use
                // notInitAllComplete.
                initSuccess = true;
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
                dealResp();
            }

            /**
             * 处理无效的响应
             * @return true: 响应无效
             */
            private boolean dealInvalidateResp(BaseTO<?> response) {
                // A null response reports "no response". A response that is unsuccessful or has no
                // data reports the server's localized message, and in both cases the success path
                // is skipped.
                if (response == null) {
                    if (initCallback != null) {
                        initCallback.onFailure("no response");
                    }
                    return true;
                }

                if (!response.isSusucess() || response.getData() == null) {
                    if (initCallback != null) {
                        initCallback.onFailure(response.getLocalMsg());
                    }
                    return true;
                }

                return false;
            }
        };
    }

    private void dealResp() {
        // The database is opened first, then resources are checked against the URLs and configs in
        // initData. The client connection and talk settings are started last.
        DbHelper.init(application);
        DataHelper.checkClientResource(application, initData.getClientResource());
        DataHelper.checkEmojiResource(application, initData.getEmojiZipDownloadUrl());
        DataHelper.checkStringResource(application, initData.getLocalConfigs());

        ClientOperator.get().init();
        TalkSettingHelper.get().init(initData.getTalkSet());
    }

    public void joinGuild(String userId, String userName, String guildId, String guildName) {
        DataHelper.joinGuild(userId, userName, guildId, guildName);
    }

    public void quitGuild(String guildId) {
        DataHelper.quitGuild(guildId);
    }

    /**
     * Only a non-empty guildId equal to roleInfo's KEY_GUILD_ID is forwarded. For example, guildId
     * "7" does nothing while the stored KEY_GUILD_ID is "8".
     */
    public void changeGuildInfo(String guildId, String guildName, String guildLogo, String guildLeaderUserId) {
        if (TextUtils.isEmpty(guildId)) {
            return;
        }

        if (!guildId.equals(roleInfo.get("KEY_GUILD_ID"))) {
            return;
        }

        DataHelper.changeGuildInfo(guildName, guildLogo, guildLeaderUserId);
    }

    public void updateLevel(int level) {
        // Holds the smallest minLevel among limit type 1 entries, with -1 meaning no such entry
        // exists. For example, entries with minLevel 10 and 5 give 5: level 3 returns early, while
        // level 5 stores "5". With no type 1 entries, any level of -1 or above is stored.
        int limitLevel = -1;
        List<FuncLimitTO> funcLimitTOList = getFuncLimitList();
        if (funcLimitTOList != null) {
            for (FuncLimitTO funcLimitTO : funcLimitTOList) {
                // 类型 1 为等级限制
                if (funcLimitTO.getLimitType() == 1) {
                    if (limitLevel == -1) {
                        limitLevel = funcLimitTO.getMinLevel();
                    } else {
                        limitLevel = Math.min(limitLevel, funcLimitTO.getMinLevel());
                    }
                }
            }
        }

        if (level < limitLevel) {
            // 未达到限制
            return;
        }

        // getRoleInfo returns the stored map itself, so this put already changes this.roleInfo
        // before updateRoleInfo merges the same map into it.
        Map<String, String> roleInfo = getRoleInfo();
        roleInfo.put("KEY_ROLE_LEVEL", "" + level);
        updateRoleInfo(roleInfo);
    }

    /**
     * Uses the same checks as init, including the stored activity, appId and language, so the call
     * does nothing before init has stored them. putAll overwrites matching keys and keeps any
     * others, while only the argument map is sent to DataHelper.updateUserInfo.
     */
    public void updateRoleInfo(Map<String, String> roleInfo) {
        // 校验参数
        if (!TextUtils.isEmpty(checkInitParams(activity, appId, gameLanguage, roleInfo))) {
            // 校验未通过
            return;
        }

        if (this.roleInfo == null) {
            this.roleInfo = new HashMap<>();
        }
        this.roleInfo.putAll(roleInfo);

        DataHelper.updateUserInfo(roleInfo);
    }

    public Application getApplication() {
        return application;
    }

    public static Activity getGameActivity() {
        return get().activity;
    }

    public static FennemexSupportedLanguage getGameLanguage() {
        return get().gameLanguage;
    }

    public Map<String, String> getRoleInfo() {
        return roleInfo;
    }

    public static String getAppId() {
        return get().appId;
    }

    public boolean notInitSuccess() {
        return !initSuccess;
    }

    public boolean notInitAllComplete() {
        // Stays true until the login has succeeded and ChatResFileUtil reports its resource update
        // complete. isResourceInit returns false when ChatResFileUtil has no instance.
        return !initSuccess || !isResourceInit();
    }

    public boolean isResourceInit() {
        if (ChatResFileUtil.getInstance() != null) {
            return ChatResFileUtil.getInstance().isUpdateComplete();
        }
        return false;
    }

    public String getUserId() {
        if (initData == null) {
            return null;
        } else {
            return initData.getUserId();
        }
    }

    /**
     * Before init this returns "", while getUserId and getToken return null until login succeeds.
     */
    public String getRoleId() {
        if (roleInfo == null) {
            return "";
        } else {
            return roleInfo.get("KEY_ROLE_ID");
        }
    }

    public String getToken() {
        if (initData == null) {
            return null;
        } else {
            return initData.getToken();
        }
    }

    public void setForbidTalk(boolean forbidTalk) {
        if (initData != null) {
            initData.setForbidTalk(forbidTalk);
        }
    }

    public boolean isForbidTalk() {
        return initData == null ? false : initData.isForbidTalk();
    }

    public List<FuncLimitTO> getFuncLimitList() {
        return initData == null ? null : initData.getFuncLimitList();
    }

    public List<GameDefineTO> getSpecialMsgList() {
        return initData == null ? null : initData.getSpecialMsgList();
    }

    private ChatConfigTO getChatConfig() {
        // Built lazily with Builder defaults, so the getters below never see a null config.
        if (chatConfig == null) {
            chatConfig = new ChatConfigTO.Builder().build();
        }
        return chatConfig;
    }

    public void changeBangsHeight(int bangsHeight) {
        // Ignored while no config exists, that is, before setChatConfig or any getter has built
        // the default one.
        if (chatConfig == null) {
            return;
        }
        getChatConfig().bangsHeight = bangsHeight;
        MainChatViewHelper.changeBangsHeight();
    }

    public void setChatConfig(ChatConfigTO chatConfig) {
        this.chatConfig = chatConfig;
        // Without a caller-supplied friend provider, the default provider is initialised here.
        // getFriendProvider later installs that provider into the config.
        if (chatConfig.friendProvider == null) {
            DefaultFriendProvider.get().init();
        }
    }

    public int getBangsHeight() {
        return getChatConfig().bangsHeight;
    }

    public boolean isSupportInputAt() {
        return getChatConfig().supportInputAt;
    }

    public boolean isShowOrientation() {
        return getChatConfig().showOrientation;
    }

    public boolean isShowMenuAdd() {
        return getChatConfig().showMenuAdd;
    }

    public boolean isShowMainSetting() {
        return getChatConfig().showMainSetting;
    }

    public boolean isShowExtendFuncInSystem() {
        return getChatConfig().showExtendFuncInSystem;
    }

    public boolean isShowExtendFuncInGroup() {
        return getChatConfig().showExtendFuncInGroup;
    }

    public boolean isShowExtendFuncInSingle() {
        return getChatConfig().showExtendFuncInSingle;
    }

    public boolean isClickAvatarOpenGamePlayerPanel() {
        return getChatConfig().clickAvatarOpenGamePlayerPanel;
    }

    public int getEmojiPicWidth() {
        return getChatConfig().emojiPicWidth;
    }

    public int getEmojiPicHeight() {
        return getChatConfig().emojiPicHeight;
    }

    public int getAvatarType() {
        return getChatConfig().avatarType;
    }

    public List<Integer> getTopGroupId() {
        return getChatConfig().topGroupId;
    }

    public List<Integer> getPushMsgSysGroupTypeIds() {
        return getChatConfig().pushMsgSysGroupTypeIds;
    }

    public ChatSdkCallbacks.GameFuncProvider getGameFuncProvider() {
        return getChatConfig().gameFuncProvider;
    }

    public BaseFriendProvider getFriendProvider() {
        // Installs the DefaultFriendProvider singleton on first use, so isDefaultFriendProvider is
        // true unless the caller supplied a provider.
        if (getChatConfig().friendProvider == null) {
            getChatConfig().friendProvider = DefaultFriendProvider.get();
        }
        return getChatConfig().friendProvider;
    }

    public boolean isDefaultFriendProvider() {
        return getFriendProvider() instanceof DefaultFriendProvider;
    }

    public ChatSdkCallbacks.NotifyNewMsgCallback getNewMsgCallback() {
        return getChatConfig().newMsgCallback;
    }

    public ChatSdkCallbacks.PushNewMsgCallback getPushNewMsgCallback() {
        return getChatConfig().pushNewMsgCallback;
    }

    public ChatSdkCallbacks.NotifyAtMsgCallback getAtMsgCallback() {
        return getChatConfig().atMsgCallback;
    }

    public ChatSdkCallbacks.CloseSdkCallback getCloseSdkCallback() {
        return getChatConfig().closeSdkCallback;
    }

    public ChatSdkCallbacks.ActionAuthCallback getActionAuthCallback() {
        return getChatConfig().actionAuthCallback;
    }

    public boolean isShowVipIcon() {
        return getChatConfig().showVipIcon;
    }

    public boolean isShowGenderIcon() {
        return getChatConfig().showGenderIcon;
    }

    public void setGameLanguage(FennemexSupportedLanguage gameLanguage, boolean autoInitForSetLanguage) {
        // Compared with ==. The new value is stored even when it is unchanged, but only a
        // different value resets initSuccess and rebuilds state.
        boolean isLanguageNotChange = gameLanguage == this.gameLanguage;
        this.gameLanguage = gameLanguage;
        if (isLanguageNotChange) {
            return;
        }
        initSuccess = false;
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Resources are switched to the new locale before the view, connection, offline
                // worker and translation and game-function caches are cleared.
                updateLanguageResource();
                ChatResFileUtil.updateLanguage();

                MainChatView.destroy();
                ClientOperator.clearInstance();
                OfflineMsgWorker.get().clear();

                TranslateHelper.LocalTranslateCache.clear();
                GameFuncCacheHelper.onGameLanguageChanged();

                // With autoInitForSetLanguage true, no login is started here and initSuccess stays
                // false. With false, login(true) runs again and the host-check retry applies.
                if (autoInitForSetLanguage) {
                    return;
                }
                login(true);
            }
        });
    }

    public void sendMsg(boolean isSystemChat, int msgType, boolean isP2P, String msgInfo) {
        MsgManagerHelper.sendMsg(isSystemChat, msgType, isP2P, msgInfo);
    }

    public void getMsg(int chatId, int type, ChatSdkCallbacks.FetchLatestMsgCallback callback) {
        MsgHelper.getLatestMsg(chatId, type, callback);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both flags are true only for a BACK key-down event. Any other event returns false
        // without touching the view; otherwise closeSdk's result tells the caller whether the
        // event was handled.
        boolean dispatchKeyEventOnViewFocus = event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK;
        boolean dispatchKeyEventOnActivity = event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK;
        if (dispatchKeyEventOnViewFocus || dispatchKeyEventOnActivity) {
            return MainChatView.closeSdk(dispatchKeyEventOnViewFocus, dispatchKeyEventOnActivity);
        }
        return false;
    }

    public void close() {
        // Passing false for both flags marks this as a programmatic close rather than a back-key
        // close.
        MainChatView.closeSdk(false, false);
    }

    public boolean isClosed() {
        return MainChatViewHelper.isClosed();
    }

    public void destroy() {
        // The pending login is cancelled first so no response arrives after teardown begins.
        // Setting instance to null last makes the listeners ignore anything that still comes in,
        // and the next get() builds a new helper.
        if (initRequest != null) {
            if (!initRequest.isCanceled()) {
                initRequest.cancel();
            }
            initRequest = null;
        }

        DataHelper.logout();
        MainChatView.destroy();
        ClientOperator.clearInstance();
        OfflineMsgWorker.get().clear();
        DbHelper.closeDB();
        if (chatConfig != null) {
            chatConfig.destroy();
        }
        shareDialog = null;
        instance = null;
    }

    public void sendGameSysMsg(int chatId, int type, String gameMsg, String from) {
        MsgManagerHelper.sendGameSysMsg(chatId, type, gameMsg, from);
    }

    public ChatConfigTO.GuildEntry getGuildEntry() {
        ChatConfigTO chatConfigTO = getChatConfig();
        // Returns null whenever showGuildEntry is false, even if a guildEntry was set.
        return chatConfigTO.showGuildEntry ? chatConfigTO.guildEntry : null;
    }
}
