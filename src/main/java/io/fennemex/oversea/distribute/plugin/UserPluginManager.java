/*
 * Routes account operations to the IUser plugins that PluginFactory loads for plugin kind 1, plus
 * an AutoUserImpl that init appends, so init must run before any method that walks userImpl. A
 * login first passes through showNoticeBeforeLogin, which shows cached notices once per init, then
 * goes to the first plugin with the requested platform and records that platform in lastLoginType.
 * Server login replies pass through doThirdLoginRequest and onLoginResponse, which build a
 * FennemexUser, keep it in user and persist it per channel. user and lastLoginType are the shared
 * state that logout, bind, unbind, role submission and the user center check. Bind and unbind
 * replies edit that user's bind-info list in place before the result reaches the SDK callbacks.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.distribute.BindCallback;
import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.LoginCallback;
import io.fennemex.oversea.distribute.LogoutCallback;
import io.fennemex.oversea.distribute.RoleInfo;
import io.fennemex.oversea.distribute.UnbindCallback;
import io.fennemex.oversea.distribute.data.AccountForbidTO;
import io.fennemex.oversea.distribute.data.BaseTO;
import io.fennemex.oversea.distribute.data.FennemexConfig;
import io.fennemex.oversea.distribute.data.LoginTO;
import io.fennemex.oversea.distribute.data.NoticeTO;
import io.fennemex.oversea.distribute.data.PlatformType;
import io.fennemex.oversea.distribute.history.LocalThirdBindInfoFennemexUser;
import io.fennemex.oversea.distribute.plugin.impl.AutoUserImpl;
import io.fennemex.oversea.distribute.plugin.impl.GuestUserImpl;
import io.fennemex.oversea.distribute.request.ApiEntity;
import io.fennemex.oversea.distribute.request.GsonRequest;
import io.fennemex.oversea.distribute.request.RequestManager;
import io.fennemex.oversea.distribute.request.UriHelper;
import io.fennemex.oversea.distribute.ui.AbstractTipsFragment;
import io.fennemex.oversea.distribute.ui.AccountForbidFragment;
import io.fennemex.oversea.distribute.ui.CommonTipsFragment;
import io.fennemex.oversea.distribute.ui.NoticeFragment;
import io.fennemex.oversea.distribute.ui.UserCenterFragment;
import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.distribute.util.PrefUtil;
import io.fennemex.oversea.distribute.util.StringResUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton that fans login, logout, bind, unbind and role submission out to the user plugins
 * loaded by init, and relays every plugin result to the callbacks registered on FennemexSdk. It is
 * itself registered as the callback for those plugins, so its on* methods run when a plugin
 * finishes.
 */
public class UserPluginManager
        implements IUserCenter, LoginCallback, LogoutCallback, BindCallback, UnbindCallback {
    private static final String TAG = "UserPluginManager";
    /**
     * Null until init runs. It holds the factory plugins in factory order followed by
     * AutoUserImpl, and every lookup by platform takes the first match.
     */
    private List<IUser> userImpl;
    /**
     * Set by onLoginSuccess and cleared by onLogoutSuccess; a null value makes logout, bind, role
     * submission and the user center refuse, and unbind cancel.
     */
    private FennemexUser user;
    /**
     * -2 means no login has been started. It is set when a plugin's login is invoked, not when it
     * succeeds, and logout and logLoginEvent read it to find the platform in use.
     */
    private int lastLoginType = -2;
    /**
     * init resets this to true, and the first showNoticeBeforeLogin clears it, so the notice step
     * runs at most once per init.
     */
    private boolean isFirstLogin = true;
    /**
     * Built lazily by initAllPlatformTypes; it maps a platform id to the name used in PlatformType
     * entries and in the login event.
     */
    private SparseArray<String> allPlatforms = null;

    /**
     * The configured channel is appended to form the preference key, for example a channel named
     * abc gives LAST_USER_abc.
     */
    public static final String PREF_KEY_USER = "LAST_USER_";
    private static final String PREF_KEY_USER_SHOWN_PRIVACY = "user_shown_privacy_";

    private UserPluginManager() {

    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, when getInstance first
     * touches Holder.
     */
    private static class Holder {
        private static UserPluginManager INSTANCE = new UserPluginManager();
    }

    public static UserPluginManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The map is rebuilt only when it is null or empty. Any platform id missing from this fixed
     * table maps to null.
     */
    private void initAllPlatformTypes() {
        if (allPlatforms == null || allPlatforms.size() == 0) {
            allPlatforms = new SparseArray<>();
            allPlatforms.put(-1, "Auto");
            allPlatforms.put(0, "Guest");
            allPlatforms.put(1, "Facebook");
            allPlatforms.put(2, "Google");
            allPlatforms.put(3, "iOS");
            allPlatforms.put(4, "GoogleGame");
            allPlatforms.put(5, "wechat");

            allPlatforms.put(2147483646, "OPPO");
            allPlatforms.put(2147483645, "VIVO");
            allPlatforms.put(2147483644, "XiaoMi");
            allPlatforms.put(2147483643, "Huawei");
        }
    }

    /**
     * Returns one entry per loaded plugin in list order, AutoUserImpl included. A plugin whose id
     * is not in the table gets a null name. userImpl must already be set by init.
     */
    public List<PlatformType> getAvailableLoginType(Context context) {
        initAllPlatformTypes();

        List<PlatformType> loginTypes = new ArrayList<>();
        for (IUser impl : userImpl) {
            loginTypes.add(new PlatformType(impl.getPlatform(), allPlatforms.get(impl.getPlatform())));
        }
        return loginTypes;
    }

    /**
     * Same as getAvailableLoginType, but keeps only plugins that answer true to
     * isSupportMethod("bind").
     */
    public List<PlatformType> getAvailableBindType(Context context) {
        initAllPlatformTypes();

        List<PlatformType> bindTypes = new ArrayList<>();
        for (IUser impl : userImpl) {
            if (impl.isSupportMethod("bind")) {
                bindTypes.add(new PlatformType(impl.getPlatform(), allPlatforms.get(impl.getPlatform())));
            }
        }
        return bindTypes;
    }

    /**
     * The target class starts as GuestUserImpl and is replaced by any kind-1 config entry marked
     * isDefault 1. The first plugin whose class matches the target is returned; failing that, a
     * loaded GuestUserImpl; failing that, the first plugin not ending in AutoUserImpl; otherwise
     * null. For example, a configured default that was never loaded falls back to the guest
     * plugin.
     */
    public IUser getDefaultImpl(Context context) {
        String implClassName = "io.fennemex.oversea.distribute.plugin.impl.GuestUserImpl";
        IUser guestUserImpl = null;
        IUser optionalUserImpl = null;

        List<FennemexConfig.PluginItemConfig> configList = PluginFactory.getInstance().getPlugins(1);
        if (configList != null && !configList.isEmpty()) {
            for (FennemexConfig.PluginItemConfig itemConfig : configList) {
                // The loop does not stop, so when several entries are marked default the last one
                // wins.
                if (itemConfig.getIsDefault() == 1) {
                    implClassName = "io.fennemex.oversea.distribute.plugin.impl." + itemConfig.getName();
                }
            }
        }

        for (IUser impl : userImpl) {
            String className = impl.getClass().getName();

            if ("io.fennemex.oversea.distribute.plugin.impl.GuestUserImpl".equals(className)) {
                guestUserImpl = impl;
            }

            if ((implClassName).equals(className)) {
                LogUtil.d(TAG, "getDefaultImpl: default:" + className);
                return impl;
            }

            // Remembers only the first plugin that is not AutoUserImpl, as the last resort.
            if (optionalUserImpl == null && !className.endsWith("AutoUserImpl")) {
                optionalUserImpl = impl;
            }
        }

        if (guestUserImpl != null) {
            LogUtil.d(TAG, "getDefaultImpl: guest:" + guestUserImpl);
            return guestUserImpl;
        }

        LogUtil.d(TAG, "getDefaultImpl: optional:" + optionalUserImpl);
        return optionalUserImpl;
    }

    /**
     * The platform is recorded only when a plugin is found and after its login call returns. When
     * no plugin matches, lastLoginType keeps its old value and login fails with code 0.
     */
    private void invokeLoginImpl(Activity activity, int platform, boolean newAccount) {
        for (IUser impl : userImpl) {
            if (impl.getPlatform() == platform) {
                impl.login(activity, platform, newAccount);
                lastLoginType = platform;
                return;
            }
        }

        onLoginFailure(0, "not impl");
    }

    /**
     * Always goes through the guest path: the first platform-0 plugin must be a GuestUserImpl,
     * because the cast requires it. lastLoginType becomes 0 once the request is made.
     */
    public void loginNewAccount(final Activity activity, final boolean forceCreateNewAccount) {
        showNoticeBeforeLogin(activity, new Runnable() {
            @Override
            public void run() {
                for (IUser impl : userImpl) {
                    if (impl.getPlatform() == 0) {
                        ((GuestUserImpl) impl).doLoginRequest(activity, "", forceCreateNewAccount);
                        lastLoginType = 0;
                        return;
                    }
                }

                onLoginFailure(0, "not impl");
            }
        });
    }

    /**
     * Runs loginAction right away after the first call since init. On that first call, the notice
     * list cached under dg_notice_list is shown if it is non-empty, and loginAction runs only once
     * the fragment completes, whatever action closed it.
     */
    private void showNoticeBeforeLogin(final Activity activity, final Runnable loginAction) {
        if (!isFirstLogin) {
            loginAction.run();
            return;
        }

        // Cleared before the fragment is shown, so a second login call made while the notices are
        // open goes straight to the plugin.
        isFirstLogin = false;

        // The anonymous subclass keeps the generic List<NoticeTO> type at runtime so the
        // preference store can rebuild the list.
        Type t = new TypeToken<List<NoticeTO>>() {
        }.getType();
        List<NoticeTO> noticeList = (List<NoticeTO>) PrefUtil.getInstance(activity).getObject("dg_notice_list", t);
        noticeList = filterReadNotice(activity, noticeList);
        if (noticeList != null && !noticeList.isEmpty()) {
            NoticeFragment.show(activity, noticeList, new AbstractTipsFragment.OnCompleteListener() {
                @Override
                public void onComplete(int action) {
                    loginAction.run();
                }
            });
        } else {
            loginAction.run();
        }
    }

    /**
     * Every platform login passes through the notice step before the plugin is chosen.
     */
    @Override
    public void login(final Activity activity, final int platform, final boolean newAccount) {
        showNoticeBeforeLogin(activity, new Runnable() {
            @Override
            public void run() {
                invokeLoginImpl(activity, platform, newAccount);
            }
        });
    }

    /**
     * Both a login attempt and a current user are needed. The logout goes to the first plugin
     * registered for lastLoginType, and its result returns through the onLogout* methods.
     */
    @Override
    public void logout(Activity activity) {
        if (lastLoginType == -2 || user == null) {
            onLogoutFailure(0, StringResUtil.get("need_login"));
            return;
        }

        for (IUser impl : userImpl) {
            if (impl.getPlatform() == lastLoginType) {
                impl.logout(activity);
                return;
            }
        }

        onLogoutFailure(0, "no impl");
    }

    /**
     * Starts three independent actions: the server submission, a call to every plugin's
     * submitRoleInfo, and an analytics event for types 2 and 3. The SDK submit callback reports
     * only the server outcome, and plugins are called without waiting for it.
     */
    @Override
    public void submitRoleInfo(Activity activity, RoleInfo roleInfo, int type) {
        if (user == null) {
            FennemexSdk.getInstance().getSubmitRoleCallback().onSubmitFailure(0,
                    StringResUtil.get("need_login"));
            return;
        }

        ApiEntity apiEntity = UriHelper.getSubmitRoleInfoApi(activity, user.getToken(), roleInfo, type);
        Response.Listener<BaseTO> listener = new Response.Listener<BaseTO>() {
            @Override
            public void onResponse(BaseTO response) {
                if (response == null) {
                    FennemexSdk.getInstance().getSubmitRoleCallback().onSubmitFailure(0,
                            StringResUtil.get("response_error"));
                    return;
                }

                if (response.isSuccess()) {
                    FennemexSdk.getInstance().getSubmitRoleCallback().onSubmitSuccess();
                } else {
                    FennemexSdk.getInstance().getSubmitRoleCallback().onSubmitFailure(0, response.getMsg());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                FennemexSdk.getInstance().getSubmitRoleCallback().onSubmitFailure(0,
                        StringResUtil.get("network_error"));
            }
        };

        // Request method 1 is Volley's POST.
        GsonRequest<BaseTO> request = new GsonRequest<>(1, apiEntity.url, listener,
                errorListener, apiEntity.params, BaseTO.class);
        RequestManager.startRequest(activity, request);

        for (IUser impl : userImpl) {
            impl.submitRoleInfo(activity, roleInfo, type);
        }

        // Type 2 logs dg_create_role with the role id, type 3 logs dg_level_achieved with the role
        // level, and any other type logs no event.
        if (type == 2) {
            Map<String, String> params = new HashMap<>();
            params.put("dg_content", roleInfo.getRoleID());
            EventLoggerPluginManager.getInstance().logEvent(activity, "dg_create_role", params);
        } else if (type == 3) {
            Map<String, String> params = new HashMap<>();
            params.put("dg_content", roleInfo.getRoleLevel());
            EventLoggerPluginManager.getInstance().logEvent(activity, "dg_level_achieved", params);
        }
    }

    /**
     * The checks run in order: a null activity and a missing login each report failure. Platforms
     * -1 and 0, or a platform with no plugin, report cancel instead. A matching plugin receives
     * the bind and reports its own result.
     */
    @Override
    public void bind(Activity activity, int platform) {
        if (activity == null) {
            onBindFailure(platform, 0, "activity is null !");
            return;
        }

        if (user == null) {
            onBindFailure(platform, 0, StringResUtil.get("need_login"));
            return;
        }

        boolean invalidParams = (platform == -1 || platform == 0);
        if (invalidParams) {
            onBindCancel(platform);
            return;
        }

        boolean findImpl = false;
        for (IUser impl : userImpl) {
            if (impl.getPlatform() == platform) {
                impl.bind(activity, platform);
                findImpl = true;
                break;
            }
        }

        if (!findImpl) {
            onBindCancel(platform);
        }
    }

    /**
     * Unlike bind, a missing login reports cancel here, not failure. A config whose supportUnbind
     * is 0 blocks the call before any plugin is asked.
     */
    @Override
    public void unbind(Activity activity, int platform) {
        if (activity == null) {
            onUnbindFailure(platform, 0, "activity is null !");
            return;
        }

        if (user == null) {
            onUnbindCancel(platform);
            return;
        }

        boolean invalidParams = (platform == -1 || platform == 0);
        if (invalidParams) {
            onUnbindCancel(platform);
            return;
        }

        if (PluginFactory.getInstance().getConfig(activity).getSupportUnbind() == 0) {
            LogUtil.d(TAG, "unbind is not supported");
            onUnbindFailure(platform, 0, "unbind is not supported");
            return;
        }


        // The plugin's unbind and the server unbind request both start, and the SDK callback hears
        // from whichever source reports through onUnbind*.
        boolean findImpl = false;
        for (IUser impl : userImpl) {
            if (impl.getPlatform() == platform) {
                impl.unbind(activity, platform);
                findImpl = true;
                doUnbindRequest(activity, platform);
                break;
            }
        }
        if (!findImpl) {
            onUnbindCancel(platform);
        }
    }

    /**
     * If any plugin has platform 0, the SDK's own UserCenterFragment is shown, whatever platform
     * was used to log in. Otherwise the user center of a plugin matching lastLoginType that
     * supports one is shown; when several match, the last one in the list wins, and when none
     * match nothing happens.
     */
    @Override
    public void showUserCenter(Activity activity, Map<String, String> ext) {
        if (user == null) {
            Log.e(TAG, "need to login first");
            return;
        }

        IUserCenter userCenter = null;
        boolean needGuestCenter = false;
        for (IUser impl : userImpl) {
            if (impl.getPlatform() == 0) {
                needGuestCenter = true;
            }

            if (impl.getPlatform() == lastLoginType &&
                    (impl instanceof IUserCenter) &&
                    ((IUserCenter) impl).supportUserCenter()) {
                userCenter = ((IUserCenter) impl);
            }
        }

        if (needGuestCenter) {
            UserCenterFragment.show(activity, ext);
        } else if (userCenter != null) {
            userCenter.showUserCenter(activity, ext);
        }
    }

    /**
     * True when a platform-0 plugin exists or any plugin reports user-center support; the loop
     * stops early only at a guest plugin.
     */
    @Override
    public boolean supportUserCenter() {
        boolean support = false;
        for (IUser impl : userImpl) {
            if (impl.getPlatform() == 0) {
                support = true;
                break;
            }

            if ((impl instanceof IUserCenter) && ((IUserCenter) impl).supportUserCenter()) {
                support = true;
            }
        }

        return support;
    }

    /**
     * Each call replaces the plugin list and calls every plugin's init, with AutoUserImpl appended
     * last. user and lastLoginType keep their values across calls.
     */
    @Override
    public void init(Context context) {
        isFirstLogin = true;

        userImpl = PluginFactory.getInstance().initPlugin(context, 1, IUser.class);
        // A null result from the factory becomes an empty list, so only AutoUserImpl is loaded.
        if (userImpl == null) {
            userImpl = new ArrayList<>();
        }

        userImpl.add(new AutoUserImpl());

        for (IUser impl : userImpl) {
            impl.init(context);
        }
    }

    /**
     * True as soon as any loaded plugin supports the method.
     */
    @Override
    public boolean isSupportMethod(String method) {
        for (IUser impl : userImpl) {
            if (impl.isSupportMethod(method)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sends no extra parameters and attaches no local bind info.
     */
    @Deprecated
    public void doThirdLoginRequest(Context context, final int platform, String token) {
        doThirdLoginRequest(context, platform, token, null, null);
    }

    /**
     * Sends no extra parameters.
     */
    public void doThirdLoginRequest(Context context, final int platform, String token, LoginTO.ThirdBindInfo bindInfo) {
        doThirdLoginRequest(context, platform, token, null, bindInfo);
    }

    /**
     * bindInfo is attached to the parsed response locally, so onLoginResponse can build a
     * LocalThirdBindInfoFennemexUser from it. It is never sent to the server.
     */
    public void doThirdLoginRequest(Context context, final int platform, String token, Map<String, String> ext, final LoginTO.ThirdBindInfo bindInfo) {
        // Only platform, token and ext reach the request. The reply is parsed as BaseTO<LoginTO>,
        // which needs the runtime type from the TypeToken below.
        ApiEntity apiEntity = UriHelper.getThirdLoginApi(context, platform, token, ext);
        Type t = new TypeToken<BaseTO<LoginTO>>() {
        }.getType();

        Response.Listener<BaseTO<LoginTO>> listener = new Response.Listener<BaseTO<LoginTO>>() {
            @Override
            public void onResponse(BaseTO<LoginTO> response) {
                // Bind info is attached only when the reply parsed with data. A null reply still
                // reaches onLoginResponse, which reports response_error.
                if (response != null && response.getData() != null) {
                    response.getData().setLocalThirdBindInfo(bindInfo);
                }
                onLoginResponse(response);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, whatever its cause, becomes a login failure with code 0 and
                // the network_error text.
                onLoginFailure(0, StringResUtil.get("network_error"));
            }
        };

        GsonRequest<BaseTO<LoginTO>> request = new GsonRequest<>(1,
                apiEntity.url, listener, errorListener, apiEntity.params, t);

        RequestManager.startRequest(context, request);
    }

    /**
     * Without data, login fails at once with the server message, or "account banned" when that
     * message is empty. With data, the ban dialog opens on the game activity, and the login
     * failure, with the server code and message, is reported only after the dialog completes.
     */
    private void showAccountForbid(final BaseTO<LoginTO> response) {
        if (response.getData() == null) {
            String failureMsg = TextUtils.isEmpty(response.getMsg()) ? "account banned" : response.getMsg();
            onLoginFailure(0, failureMsg);
            return;
        }

        AccountForbidTO forbidTO = new AccountForbidTO();
        forbidTO.setContent(response.getMsg());
        forbidTO.setCustomerServiceEmail(response.getData().getCustomerServiceEmail());

        long unblockTime = response.getData().getUnblockTime();
        // Only the exact value 4070880000 counts as a permanent ban (type 1); any other value, 0
        // included, is a timed ban (type 2) that carries that time.
        boolean isForever = (unblockTime == 4070880000L);
        if (isForever) {
            forbidTO.setForbidType(1);
        } else {
            forbidTO.setForbidType(2);
            forbidTO.setUnblockTime(unblockTime);
        }

        AccountForbidFragment.show(FennemexSdk.getInstance().getGameActivity(),
                forbidTO,
                new AbstractTipsFragment.OnCompleteListener() {
                    @Override
                    public void onComplete(int action) {
                        onLoginFailure(response.getCode(), response.getMsg());
                    }
                });
    }

    /**
     * Returns without calling any callback when the game activity is gone or finishing. Code 310
     * leads to the ban dialog, codes 346 and 347 lead to an optional tips dialog and then a
     * failure, and a success with data builds and stores the user; every other case reports a
     * failure with the server code and message.
     */
    public void onLoginResponse(final BaseTO<LoginTO> response) {
        Activity gameActivity = FennemexSdk.getInstance().getGameActivity();
        if (gameActivity == null || gameActivity.isFinishing()) {
            LogUtil.e(TAG, "gameActivity finished");
            return;
        }

        if (response == null) {
            onLoginFailure(0, StringResUtil.get("response_error"));
            return;
        }

        // account banned
        if (response.getCode() == 310) {
            showAccountForbid(response);
            return;
        }

        if (response.getCode() == 347 || response.getCode() == 346) {
            if (FennemexSdk.getInstance().isEnableTipsDialog()) {
                CommonTipsFragment.show(FennemexSdk.getInstance().getGameActivity(), response.getMsg(),
                        new AbstractTipsFragment.OnCompleteListener() {
                            @Override
                            public void onComplete(int action) {
                                onLoginFailure(response.getCode(), response.getMsg());
                            }
                        });
            } else {
                onLoginFailure(response.getCode(), response.getMsg());
            }
            return;
        }

        if (response.isSuccess() && response.getData() != null) {
            LoginTO loginTO = response.getData();
            // The server's pay channels go to PayPluginManager before the user is stored or
            // reported.
            PayPluginManager.getInstance().setServerPayChannels(loginTO.getPayChannelList());
            LoginTO.ThirdBindInfo bindInfo = loginTO.getLocalThirdBindInfo();

            FennemexUser fennemexUser;
            // A reply that carries locally attached bind info yields the subclass that keeps it.
            if (bindInfo != null) {
                fennemexUser = new LocalThirdBindInfoFennemexUser();
                ((LocalThirdBindInfoFennemexUser) fennemexUser).setLocalThirdBindInfo(bindInfo);
            } else {
                fennemexUser = new FennemexUser();
            }

            fennemexUser.setUserId(loginTO.getFxUid());
            fennemexUser.setToken(loginTO.getToken());

            // When the server sends no bind list, setBindInfos is not called.
            if (loginTO.getThirdBindInfoList() != null) {
                List<FennemexUser.PlatformBindInfo> bindInfos = new ArrayList<>();

                for (LoginTO.ThirdBindInfo info : loginTO.getThirdBindInfoList()) {
                    int platform = info.getType();
                    // Ids of 0 or below are skipped, which drops the table's Auto (-1) and Guest
                    // (0) entries.
                    if (platform <= 0) {
                        continue;
                    }

                    FennemexUser.PlatformBindInfo platformBindInfo = new FennemexUser.PlatformBindInfo();
                    platformBindInfo.setPlatform(platform);
                    platformBindInfo.setOpenId(info.getOpenId());
                    platformBindInfo.setNickName(info.getNickName());
                    platformBindInfo.setEmail(info.getEmail());

                    bindInfos.add(platformBindInfo);
                }

                fennemexUser.setBindInfos(bindInfos);
            }

            // The success callback fires before the events are logged. The register event is
            // logged only for new accounts, and the login event on every success.
            onLoginSuccess(fennemexUser);

            if (loginTO.isRegist()) {
                logRegisterEvent();
            }
            logLoginEvent();
        } else {
            onLoginFailure(response.getCode(), response.getMsg());
        }
    }

    /**
     * user is set before the preference write and the callback. Any exception from the write or
     * the callback is printed and swallowed, so user stays set even when saving fails.
     */
    @Override
    public void onLoginSuccess(FennemexUser fennemexUser) {
        try {
            Application application = FennemexSdk.getInstance().getApplication();
            user = fennemexUser;
            String channel = PluginFactory.getInstance().getConfig(application).getChannel();
            PrefUtil.getInstance(application).saveObject(PREF_KEY_USER + channel, fennemexUser);
            FennemexSdk.getInstance().getLoginCallback().onLoginSuccess(fennemexUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception thrown while fetching or calling the SDK login callback is printed, not
     * rethrown.
     */
    @Override
    public void onLoginFailure(int errCode, String errMsg) {
        try {
            FennemexSdk.getInstance().getLoginCallback().onLoginFailure(errCode, errMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The method is logged as Guest whatever platform was used.
     */
    private void logRegisterEvent() {
        Map<String, String> params = new HashMap<>();
        params.put("dg_register_method", "Guest");
        EventLoggerPluginManager.getInstance().logEvent(FennemexSdk.getInstance().getGameActivity(), "dg_register", params);
    }

    /**
     * Logs nothing when no login was started or when lastLoginType has no name in the table.
     */
    private void logLoginEvent() {
        if (lastLoginType == -2) {
            return;
        }

        initAllPlatformTypes();
        String platformName = allPlatforms.get(lastLoginType);
        if (TextUtils.isEmpty(platformName)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("dg_register_method", platformName);
        EventLoggerPluginManager.getInstance().logEvent(FennemexSdk.getInstance().getGameActivity(), "dg_login", params);
    }

    @Override
    public void onLoginCancel() {
        try {
            FennemexSdk.getInstance().getLoginCallback().onLoginCancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: doLogoutRequest reads user's token, so it must run before user is
     * cleared. lastLoginType is not reset here.
     */
    @Override
    public void onLogoutSuccess() {
        doLogoutRequest(FennemexSdk.getInstance().getGameActivity());
        user = null;
        FennemexSdk.getInstance().getLogoutCallback().onLogoutSuccess();
    }

    @Override
    public void onLogoutFailure(int errCode, String errMsg) {
        FennemexSdk.getInstance().getLogoutCallback().onLogoutFailure(errCode, errMsg);
    }

    @Override
    public void onLogoutCancel() {
        FennemexSdk.getInstance().getLogoutCallback().onLogoutCancel();
    }

    /**
     * The bind and unbind relays have no try/catch, unlike the login relays, so an exception from
     * the SDK callback reaches the caller.
     */
    @Override
    public void onBindSuccess(int platform, FennemexUser fennemexUser) {
        FennemexSdk.getInstance().getBindCallback().onBindSuccess(platform, fennemexUser);
    }

    @Override
    public void onBindFailure(int platform, int errCode, String errMsg) {
        FennemexSdk.getInstance().getBindCallback().onBindFailure(platform, errCode, errMsg);
    }

    @Override
    public void onBindCancel(int platform) {
        FennemexSdk.getInstance().getBindCallback().onBindCancel(platform);
    }

    @Override
    public void onUnbindSuccess(int platform, FennemexUser fennemexUser) {
        FennemexSdk.getInstance().getUnbindCallback().onUnbindSuccess(platform, fennemexUser);
    }

    @Override
    public void onUnbindFailure(int platform, int errCode, String errMsg) {
        FennemexSdk.getInstance().getUnbindCallback().onUnbindFailure(platform, errCode, errMsg);
    }

    @Override
    public void onUnbindCancel(int platform) {
        FennemexSdk.getInstance().getUnbindCallback().onUnbindCancel(platform);
    }

    /**
     * Reports platform 0.
     */
    @Override
    public int getPlatform() {
        return 0;
    }

    /**
     * Returns only the in-memory user; nothing is read back from preferences.
     */
    public FennemexUser getUser(Context context) {
        return user;
    }

    /**
     * user must be non-null when this starts, which unbind checks first. On success, only the
     * first bind entry whose platform equals unbindType is removed from the user's list in place,
     * and the same user object is reported.
     */
    private void doUnbindRequest(Context context, final int unbindType) {
        ApiEntity apiEntity = UriHelper.getUnbindAccountApi(context, user.getToken(), unbindType);
        Response.Listener<BaseTO> listener = new Response.Listener<BaseTO>() {
            @Override
            public void onResponse(BaseTO response) {
                if (response == null) {
                    onUnbindFailure(unbindType, 0, StringResUtil.get("response_error"));
                    return;
                }

                if (response.isSuccess()) {
                    List<FennemexUser.PlatformBindInfo> bindInfos = user.getBindInfos();
                    if (bindInfos != null && !bindInfos.isEmpty()) {
                        for (Iterator<FennemexUser.PlatformBindInfo> it = bindInfos.iterator(); it.hasNext(); ) {
                            FennemexUser.PlatformBindInfo bindInfo = it.next();
                            if (bindInfo.getPlatform() == unbindType) {
                                it.remove();
                                break;
                            }
                        }
                    }
                    onUnbindSuccess(unbindType, user);
                } else {
                    onUnbindFailure(unbindType, 0, response.getMsg());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onUnbindFailure(unbindType, 0, StringResUtil.get("network_error"));
            }
        };

        GsonRequest<BaseTO> request = new GsonRequest<>(1, apiEntity.url, listener,
                errorListener, apiEntity.params, BaseTO.class);
        RequestManager.startRequest(context, request);
    }

    /**
     * The user comes from the singleton at call time, and its token authorizes the request. The
     * listener keeps that same user object and adds to its bind list.
     */
    public void doThirdBindRequest(Context context, final int platform, final String openId, String accessToken, String extData) {
        final FennemexUser fennemexUser = UserPluginManager.getInstance().getUser(context);
        if (fennemexUser == null) {
            onBindFailure(platform, 0, StringResUtil.get("need_login"));
            return;
        }

        ApiEntity apiEntity = UriHelper.getBindAccountApi(context, fennemexUser.getToken(),
                platform, openId, accessToken, extData);

        Response.Listener<BaseTO<LoginTO.ThirdBindInfo>> listener = new Response.Listener<BaseTO<LoginTO.ThirdBindInfo>>() {
            @Override
            public void onResponse(BaseTO<LoginTO.ThirdBindInfo> response) {
                if (response == null) {
                    onBindFailure(platform, 0, StringResUtil.get("response_error"));
                    return;
                }

                if (response.isSuccess()) {
                    // The new binding is appended without removing any existing entry for the same
                    // platform. A successful response with no data leaves the email and nickname
                    // unset.
                    List<FennemexUser.PlatformBindInfo> bindInfos = fennemexUser.getBindInfos();
                    // A null list is replaced and set back on the user so the new entry is kept.
                    if (bindInfos == null) {
                        bindInfos = new ArrayList<>();
                    }

                    FennemexUser.PlatformBindInfo bindInfo = new FennemexUser.PlatformBindInfo();
                    LoginTO.ThirdBindInfo thirdBindInfo = response.getData();

                    bindInfo.setPlatform(platform);
                    if (thirdBindInfo != null) {
                        bindInfo.setEmail(thirdBindInfo.getEmail());
                        bindInfo.setNickName(thirdBindInfo.getNickName());
                    }
                    bindInfo.setOpenId(openId);
                    bindInfos.add(bindInfo);
                    fennemexUser.setBindInfos(bindInfos);
                    onBindSuccess(platform, fennemexUser);
                } else {
                    onBindFailure(platform, 0, response.getMsg());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onBindFailure(platform, 0, StringResUtil.get("network_error"));
            }
        };

        // Keeps the generic reply type at runtime for Gson parsing.
        Type t = new TypeToken<BaseTO<LoginTO.ThirdBindInfo>>() {
        }.getType();
        GsonRequest<BaseTO<LoginTO.ThirdBindInfo>> request = new GsonRequest<>(1, apiEntity.url,
                listener, errorListener, apiEntity.params, t);
        RequestManager.startRequest(context, request);
    }

    /**
     * Fire and forget: with null listeners, the reply and any error are ignored. Nothing is sent
     * when no user is logged in.
     */
    private void doLogoutRequest(Activity activity) {
        if (user == null) {
            return;
        }

        ApiEntity apiEntity = UriHelper.getLogoutApi(activity, user.getToken());
        GsonRequest<BaseTO> request = new GsonRequest<>(1, apiEntity.url, null,
                null, apiEntity.params, BaseTO.class);
        RequestManager.startRequest(activity, request);
    }

    /**
     * Returns the list unchanged, null included; the caller treats null and empty the same way.
     */
    private List<NoticeTO> filterReadNotice(Activity activity, List<NoticeTO> noticeList) {
        return noticeList;
    }
}
