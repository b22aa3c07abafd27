/*
 * Serves as the single entry point a game calls into. It collects the game's callbacks, forwards
 * application and activity lifecycle events, and routes login, payment, ad, customer service,
 * sharing and upload requests to per-feature plugin managers. Startup has two stages. First,
 * onAppAttachBaseContext builds the application listeners named in the config. Then init, once the
 * required callbacks are set, runs privacy consent, a server init request with one host-check
 * retry, a skin resource download and an optional forced update before reporting success.
 * Callbacks stay in fields until onDestroy clears them, and the getters hand them out through
 * CallbackProxy.
 */
package io.fennemex.oversea.distribute;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.google.gson.reflect.TypeToken;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.distribute.data.AppForceUpdateTO;
import io.fennemex.oversea.distribute.data.BaseTO;
import io.fennemex.oversea.distribute.data.ClientInternationalTO;
import io.fennemex.oversea.distribute.data.FennemexConfig;
import io.fennemex.oversea.distribute.data.InitTO;
import io.fennemex.oversea.distribute.data.PlatformType;
import io.fennemex.oversea.distribute.data.PrivacyPolicyTO;
import io.fennemex.oversea.distribute.data.SkinResourceTO;
import io.fennemex.oversea.distribute.download.DownloadFile;
import io.fennemex.oversea.distribute.download.FileDownloader;
import io.fennemex.oversea.distribute.download.IDownloadListener;
import io.fennemex.oversea.distribute.history.AccountStateObserver;
import io.fennemex.oversea.distribute.plugin.ActivityLifecyclePluginManager;
import io.fennemex.oversea.distribute.plugin.AdPluginManager;
import io.fennemex.oversea.distribute.plugin.CustomServicePluginManager;
import io.fennemex.oversea.distribute.plugin.EventLoggerPluginManager;
import io.fennemex.oversea.distribute.plugin.ICustomerService;
import io.fennemex.oversea.distribute.plugin.PayPluginManager;
import io.fennemex.oversea.distribute.plugin.PluginFactory;
import io.fennemex.oversea.distribute.plugin.SdkPluginManager;
import io.fennemex.oversea.distribute.plugin.SocialPluginManager;
import io.fennemex.oversea.distribute.plugin.TestLogPluginManager;
import io.fennemex.oversea.distribute.plugin.UploadPicturePluginManager;
import io.fennemex.oversea.distribute.plugin.UserPluginManager;
import io.fennemex.oversea.distribute.referrer.ReferrerEventTracker;
import io.fennemex.oversea.distribute.request.ApiEntity;
import io.fennemex.oversea.distribute.request.GsonRequest;
import io.fennemex.oversea.distribute.request.RequestManager;
import io.fennemex.oversea.distribute.request.UriHelper;
import io.fennemex.oversea.distribute.ui.AbstractTipsFragment;
import io.fennemex.oversea.distribute.ui.CommonTipsFragment;
import io.fennemex.oversea.distribute.ui.PrivacyDialogHelper;
import io.fennemex.oversea.distribute.ui.skin.ResourceFileUtil;
import io.fennemex.oversea.distribute.util.CrashHandler;
import io.fennemex.oversea.distribute.util.FennemexSupportedLanguage;
import io.fennemex.oversea.distribute.util.HostCheckTool;
import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.distribute.util.MD5;
import io.fennemex.oversea.distribute.util.PrefUtil;
import io.fennemex.oversea.distribute.util.Resource;
import io.fennemex.oversea.distribute.util.StringResUtil;
import io.fennemex.oversea.distribute.util.Util;
import io.fennemex.oversea.distribute.util.permission.PermissionUtil;
import io.fennemex.oversea.distribute.util.reflection.Reflection;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FennemexSdk implements IFennemexSdk {
    /**
     * The value 1600 also appears literally in the skin resource file names below, so those names
     * do not change when this constant does.
     */
    public static final int VERSION_CODE = 1600;
    public static final String VERSION_NAME = "1.6.0";

    /**
     * These are the game's callbacks. The eight checked in checkCallbacks must all be set before
     * init, while adCallback and subscribeCallback are optional; onDestroy clears all ten.
     */
    private InitCallback initCallback;
    private LoginCallback loginCallback;
    private LogoutCallback logoutCallback;
    private BindCallback bindCallback;
    private UnbindCallback unbindCallback;
    private ExitCallback exitCallback;
    private PayCallback payCallback;
    private SubmitRoleCallback submitRoleCallback;
    private SubscribeCallback subscribeCallback;
    private AdCallback adCallback;
    /**
     * Read through isEnableTipsDialog; it stays true until the game calls enableTipsDialog(false).
     */
    private boolean enableTipsDialog = true;

    /**
     * Filled only in onAppAttachBaseContext; the other application hooks iterate this list, so
     * they reach nothing if attach has not run.
     */
    private List<IApplicationListener> applicationListeners = new ArrayList<>();
    /**
     * Kept so initChannelSdk can apply it to the customer service manager after that manager is
     * initialized, even if the game set it earlier.
     */
    private ICustomerService.OnNewMessageCallback gameOnNewMessageCallback;

    private Application application;
    /**
     * Held weakly so the shared instance does not keep the game activity reachable, which means
     * getGameActivity can return null once the activity is collected.
     */
    private WeakReference<Activity> gameActivity;

    /**
     * Created only when an init response carries no forced update; it is null until then, which
     * submitRoleInfo and onDestroy both check.
     */
    private AccountStateObserver accountStateObserver;

    /**
     * Protected so callers go through getInstance while the subclass created in Holder can still
     * extend this class.
     */
    protected FennemexSdk() {
    }

    /**
     * Returns the one instance held by Holder, which the JVM creates on the first call.
     */
    public static FennemexSdk getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Must run from the Application's attachBaseContext. It stores the application, installs
     * MultiDex before any class is loaded by name, and reads the plugin config. It then
     * instantiates each listed application plugin and forwards this same event to every one of
     * them in config order.
     */
    @Override
    public void onAppAttachBaseContext(Application application, Context context) {
        this.application = application;

        // MultiDex has to be installed before Class.forName below, so plugin classes in secondary
        // dex files can be found on runtimes without native multidex.
        MultiDex.install(application);
        Reflection.unseal(context);

        // Clearing first keeps a repeated attach from registering the same plugins twice.
        applicationListeners.clear();

        LogUtil.checkDebug(context);

        FennemexConfig config = PluginFactory.getInstance().getConfig(context);
        // A missing or unreadable config only logs an error; no listeners are created, so the
        // later application hooks do nothing.
        if (config == null) {
            Log.e("FennemexSdk", "fennemex_config.json is invalid!");
        } else {
            if (config.getPlugins() != null) {
                if (config.getPlugins().getApplication() != null) {
                    // A name that fails to load returns null and is skipped, so the list holds
                    // only listeners that were actually built.
                    for (FennemexConfig.PluginItemConfig pi : config.getPlugins().getApplication()) {
                        IApplicationListener listener = newApplicationInstance(application, pi.getName());
                        if (listener != null) {
                            applicationListeners.add(listener);
                        }
                    }
                }
            }
        }

        for (IApplicationListener al : applicationListeners) {
            al.onAppAttachBaseContext(application, context);
        }
    }

    /**
     * Builds a listener from a short class name by prefixing the plugin impl package. For example,
     * "MyAppPlugin" becomes io.fennemex.oversea.distribute.plugin.impl.MyAppPlugin. The class
     * needs an accessible no-argument constructor and must implement IApplicationListener. An
     * empty name returns null, and any loading or construction failure is printed and also yields
     * null.
     */
    private IApplicationListener newApplicationInstance(Application application, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        final String className = "io.fennemex.oversea.distribute.plugin.impl." + name;

        try {
            Class<?> cls = Class.forName(className);
            return (IApplicationListener) cls.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // This broad catch also covers a ClassCastException when the loaded class does not
            // implement IApplicationListener.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the application again and forwards the event to the listeners built during attach.
     */
    @Override
    public void onAppCreate(Application application) {
        this.application = application;

        for (IApplicationListener al : applicationListeners) {
            al.onAppCreate(application);
        }
    }

    @Override
    public void onAppConfigurationChanged(Application application, Configuration config) {
        for (IApplicationListener al : applicationListeners) {
            al.onAppConfigurationChanged(application, config);
        }
    }

    @Override
    public void onAppTerminate(Application application) {
        for (IApplicationListener al : applicationListeners) {
            al.onAppTerminate(application);
        }
    }

    /**
     * The setters only store the callback; nothing checks it until init runs checkCallbacks.
     */
    @Override
    public void setLoginCallback(LoginCallback callback) {
        loginCallback = callback;
    }

    @Override
    public void setLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }

    @Override
    public void setBindCallback(BindCallback callback) {
        bindCallback = callback;
    }

    @Override
    public void setUnbindCallback(UnbindCallback callback) {
        unbindCallback = callback;
    }

    @Override
    public void setExitCallback(ExitCallback callback) {
        exitCallback = callback;
    }

    @Override
    public void setPayCallback(PayCallback callback) {
        payCallback = callback;
    }

    @Override
    public void setInitCallback(InitCallback callback) {
        initCallback = callback;
    }

    @Override
    public void setSubmitRoleCallback(SubmitRoleCallback callback) {
        submitRoleCallback = callback;
    }

    /**
     * The ad plugin manager receives the wrapped form from getAdCallback, not the raw callback,
     * and passing null clears it there as well.
     */
    @Override
    public void setAdCallback(AdCallback callback) {
        this.adCallback = callback;
        AdPluginManager.getInstance().setAdCallback(getAdCallback());
    }

    @Override
    public void setSubscribeCallback(SubscribeCallback callback) {
        subscribeCallback = callback;
    }

    /**
     * Writes a static field on UriHelper; onDestroy does not reset it.
     */
    public void setGameResVersionCode(String code) {
        UriHelper.gameResVcode = code;
    }

    /**
     * Call this only after all eight required callbacks are set. The steps that need no user input
     * run immediately, and the rest runs inside the privacy and permission continuations, which
     * may finish later from a dialog or a network response. If the user refuses the privacy
     * policy, nothing after checkPrivacy runs and the init callback gets code 195.
     */
    @Override
    public void init(final Activity activity) {
        checkCallbacks();
        // Replaces any earlier activity, so getGameActivity reflects the most recent init.
        gameActivity = new WeakReference<>(activity);
        // The test id file is written before the consent check runs.
        saveAdmobTestId(activity);
        Resource.init(activity.getApplicationContext());
        StringResUtil.init(activity);
        ResourceFileUtil.init(activity.getApplicationContext());
        RequestManager.registerGlideHttps(activity.getApplicationContext());

        checkPrivacy(activity, new Runnable() {
            @Override
            public void run() {
                checkPermissions(activity, new PermissionUtil.RequestPermissionListener() {
                    @Override
                    public void callback(boolean isGranted, boolean alwaysDenied) {
                        // The full UriHelper.init comes after checkPrivacy's partialInit. Crash
                        // handling and the init request start only after consent is given or after
                        // the privacy lookup failed.
                        UriHelper.init(activity);
                        CrashHandler.init(activity);
                        doInitRequest(activity, true);
                        // Channel plugins are initialized right after the init request is started,
                        // without waiting for its response.
                        initChannelSdk(activity);

                        ReferrerEventTracker.trackIfNecessary(activity);
                    }
                });
            }
        });
    }

    /**
     * Runs nextAction at once if consent was stored earlier. Otherwise it fetches the privacy
     * policy. A failed, unsuccessful or empty response skips the dialog and continues without
     * storing consent, so the lookup repeats on the next init. Only accepting the dialog stores
     * the flag.
     */
    private void checkPrivacy(final Activity activity, final Runnable nextAction) {
        if (PrefUtil.getInstance(activity).getInt("shown_privacy", 0) > 0) {
            nextAction.run();
            return;
        }

        // A partial init is enough to build the privacy API here; the full UriHelper.init runs
        // only after this step.
        UriHelper.partialInit(activity);
        ApiEntity api = UriHelper.getPrivacyPolicyApi(activity);
        Type type = new TypeToken<BaseTO<PrivacyPolicyTO>>() {
        }.getType();
        Response.Listener<BaseTO<PrivacyPolicyTO>> listener = new Response.Listener<BaseTO<PrivacyPolicyTO>>() {
            @Override
            public void onResponse(BaseTO<PrivacyPolicyTO> to) {
                // Every unusable response is treated like a network error, and init proceeds
                // without showing a dialog.
                if (to == null || !to.isSuccess() || to.getData() == null) {
                    nextAction.run();
                    return;
                }

                PrivacyPolicyTO policyTO = to.getData();
                List<PrivacyPolicyTO.Config> configs = policyTO.getPrivatePolicyLocalConfigs();
                final PrivacyDialogHelper.Config.Builder builder = new PrivacyDialogHelper.Config.Builder();
                builder.agreementUrl(policyTO.getUserAgreementUrl()).policyUrl(policyTO.getPrivatePolicyUrl());
                setConfigBuilder(configs, builder);

                PrivacyDialogHelper.Config dialogConfig = builder.build();

                Runnable acceptAction = new Runnable() {
                    @Override
                    public void run() {
                        // The flag is saved before nextAction runs, so consent is remembered even
                        // if later init steps fail.
                        PrefUtil.getInstance(activity).saveInt("shown_privacy", 1);
                        nextAction.run();
                    }
                };
                // Refusing does not call nextAction, so init stops here. The game learns of it
                // only through onInitFailure with code 195.
                Runnable refuseAction = new Runnable() {
                    @Override
                    public void run() {
                        getInitCallback().onInitFailure(195, "disagree privacy policy");
                    }
                };
                PrivacyDialogHelper.showPrivacyDialog(activity, dialogConfig, acceptAction, refuseAction);
            }

            // Server values win over local strings, and each local variable records whether its
            // key arrived with a non-empty value. For example, if configs holds only privacy_title
            // = "Notice", the title is "Notice" and the other six texts come from StringResUtil. A
            // key sent with an empty value is applied first and then replaced by the local string.
            // Unknown keys are ignored, and if a key repeats, the last value wins.
            private void setConfigBuilder(List<PrivacyPolicyTO.Config> configs, PrivacyDialogHelper.Config.Builder builder) {
                String title = null;
                String acceptText = null;
                String refuseText = null;
                String content = null;
                String remark = null;
                String agreement = null;
                String policy = null;

                if (configs != null && !configs.isEmpty()) {
                    for (PrivacyPolicyTO.Config config : configs) {
                        String key = config.getConfigKey();
                        String value = config.getConfigValue();
                        if ("privacy_title".equals(key)) {
                            builder.title(value);
                            title = value;
                        } else if ("privacy_agree".equals(key)) {
                            builder.confirmText(value);
                            acceptText = value;
                        } else if ("privacy_refuse".equals(key)) {
                            builder.cancelText(value);
                            refuseText = value;
                        } else if ("privacy_content_tips".equals(key)) {
                            builder.content(value);
                            content = value;
                        } else if ("privacy_link_tips".equals(key)) {
                            builder.remark(value);
                            remark = value;
                        } else if ("privacy_agreement".equals(key)) {
                            builder.agreement(value);
                            agreement = value;
                        } else if ("privacy_policy".equals(key)) {
                            builder.policy(value);
                            policy = value;
                        }
                    }
                }

                if(TextUtils.isEmpty(title)) {
                    builder.title(StringResUtil.get("privacy_title"));
                }
                if(TextUtils.isEmpty(acceptText)) {
                    builder.confirmText(StringResUtil.get("privacy_agree"));
                }
                if(TextUtils.isEmpty(refuseText)) {
                    builder.cancelText(StringResUtil.get("privacy_refuse"));
                }
                if(TextUtils.isEmpty(content)) {
                    builder.content(StringResUtil.get("privacy_content_tips"));
                }
                if(TextUtils.isEmpty(remark)) {
                    builder.remark(StringResUtil.get("privacy_link_tips"));
                }
                if(TextUtils.isEmpty(agreement)) {
                    builder.agreement(StringResUtil.get("privacy_agreement"));
                }
                if(TextUtils.isEmpty(policy)) {
                    builder.policy(StringResUtil.get("privacy_policy"));
                }
            }
        };
        // A network failure also lets init continue, still without storing consent.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.e("init", "get privacy error " + (error != null ? error.getMessage() : ""));
                nextAction.run();
            }
        };

        RequestManager.startRequest(activity, new GsonRequest<>(1, api.url, listener, errorListener, api.params, type));
    }

    /**
     * Writes the id from getAdmobTestId to admobTestId.txt in the app's external files directory,
     * replacing any earlier content. Nothing is written when the id is empty, and write or close
     * failures are only printed.
     */
    private void saveAdmobTestId(Context context) {
        String testId = getAdmobTestId(context);
        if (!TextUtils.isEmpty(testId)) {
            File file = new File(context.getExternalFilesDir(""), "admobTestId.txt");
            FileWriter writer = null;
            try {
                writer = new FileWriter(file);
                writer.write(testId);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the writer even when write throws.
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Requests nothing and reports granted at once, so init continues synchronously into the
     * listener.
     */
    private void checkPermissions(Activity activity, PermissionUtil.RequestPermissionListener listener) {
        if (listener != null) {
            listener.callback(true, false);
        }
    }

    /**
     * The ad and subscribe callbacks are not checked here; their getters return null when those
     * callbacks are unset.
     */
    private void checkCallbacks() {
        Util.checkNotNull(initCallback, "initCallback not set");
        Util.checkNotNull(loginCallback, "loginCallback not set");
        Util.checkNotNull(logoutCallback, "logoutCallback not set");
        Util.checkNotNull(bindCallback, "bindCallback not set");
        Util.checkNotNull(unbindCallback, "unbindCallback not set");
        Util.checkNotNull(exitCallback, "exitCallback not set");
        Util.checkNotNull(payCallback, "payCallback not set");
        Util.checkNotNull(submitRoleCallback, "submitRoleCallback not set");
    }

    /**
     * Sends the init request. On an error with checkHostOnError true, it runs a host check and
     * retries once with the flag false, so a second error reports network_error instead of
     * looping. For example: the first request fails, the host check returns a result, the retry
     * fails, and the game gets onInitFailure(0) with the network_error string. If the host check
     * returns null, the game gets no_host_available and no retry happens.
     */
    private void doInitRequest(final Activity activity, final boolean checkHostOnError) {
        ApiEntity api = UriHelper.getInitApi(activity);
        Type type = new TypeToken<BaseTO<InitTO>>() {
        }.getType();
        Response.Listener<BaseTO<InitTO>> listener = new Response.Listener<BaseTO<InitTO>>() {
            @Override
            public void onResponse(BaseTO<InitTO> to) {
                // Drops a late response when the activity is finishing or no init callback can be
                // obtained.
                if (activity.isFinishing() || getInitCallback() == null) {
                    LogUtil.e("init", "init response after activity destroyed");
                    return;
                }

                // A null response, an unsuccessful one and one without data each end init with
                // code 0.
                if (to == null) {
                    getInitCallback().onInitFailure(0, StringResUtil.get("response_error"));
                    return;
                }
                if (!to.isSuccess()) {
                    getInitCallback().onInitFailure(0, to.getMsg());
                    return;
                }
                InitTO data = to.getData();
                if (data == null) {
                    getInitCallback().onInitFailure(0, to.getMsg());
                    return;
                }

                // The server's string pairs replace the string table before the dialogs and
                // messages below read from it.
                ClientInternationalTO clientInternationalTO = new ClientInternationalTO();
                clientInternationalTO.setPairs(data.getClientInternational());
                StringResUtil.init(activity, clientInternationalTO);

                // These values are saved on every successful response, even when a forced update
                // then blocks init.
                PrefUtil.getInstance(activity).saveObject("dg_notice_list", data.getNoticeList());
                PrefUtil.getInstance(activity).saveInt("dg_startNewGameMode", data.getStartNewGameMode());
                PrefUtil.getInstance(activity).saveObject("dg_ad_unit_config", data.getAdUnitConfig());
                PrefUtil.getInstance(activity).saveString("dg_privacy_url", data.getPrivatePolicyUrl());
                PrefUtil.getInstance(activity).saveString("dg_user_agreement_url", data.getUserAgreement());
                PrefUtil.getInstance(activity).saveObject("dg_test_device", data.getTestDeviceIdList());

                // The skin download is started but not awaited, so init success does not depend on
                // it.
                checkSkinResourceUpdate(activity, data.getSkinResource());

                AppForceUpdateTO appForceUpdateTO = data.getAppForceUpdate();

                // With a forced update, onInitSuccess is never called and no account observer is
                // created, so init does not complete.
                if (appForceUpdateTO != null) {
                    showForceUpdateDialog(activity, appForceUpdateTO);
                } else {
                    accountStateObserver = new AccountStateObserver();
                    accountStateObserver.register();

                    getInitCallback().onInitSuccess();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (checkHostOnError) {
                    LogUtil.e("init", "errorResponse, checkHost...");
                    UriHelper.checkHost(activity, new HostCheckTool.CheckResultListener() {
                        @Override
                        public void onResult(HostCheckTool.CheckResult result) {
                            if (result == null) {
                                // The host check result may arrive off the main thread, so the
                                // failure report is posted to the main looper.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getInitCallback().onInitFailure(0, StringResUtil.get("no_host_available"));
                                    }
                                });
                                return;
                            }
                            doInitRequest(activity, false);
                        }
                    });
                } else {
                    getInitCallback().onInitFailure(0, StringResUtil.get("network_error"));
                }
            }
        };

        RequestManager.startRequest(activity, new GsonRequest<BaseTO<InitTO>>(1, api.url, listener, errorListener, api.params, type));
    }

    /**
     * Downloads a new skin archive only when the server gives a URL and a version code that
     * differs from the saved one; any difference triggers it, not only a higher code. The file
     * goes to a .temp path first and is renamed to the final name on success. The new code is
     * saved only after ResourceFileUtil.update returns without an IOException, so if update
     * throws, the old code stays and the next init downloads again. Download errors are only
     * logged.
     */
    private void checkSkinResourceUpdate(final Context context, SkinResourceTO skinResource) {
        if (skinResource == null) {
            return;
        }
        if (TextUtils.isEmpty(skinResource.getFileUrl())) {
            return;
        }
        long localVCode = ResourceFileUtil.getServerResVCode(context);
        final long newResVcode = skinResource.getVcode();
        if (newResVcode == localVCode) {
            return;
        }

        DownloadFile file = new DownloadFile();
        file.downloadUrl = skinResource.getFileUrl();
        file.fileSize = skinResource.getFileSize();
        File tempFile = new File(context.getFilesDir(), "dg_server_skin_res-1600.zip.temp");
        // Deleting any leftover temp file makes the download start from nothing.
        tempFile.delete();
        file.savePath = tempFile.getAbsolutePath();
        FileDownloader.getInstance().startDownload(file, new IDownloadListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                File tempFile = new File(filePath);
                // The rename result is only logged; update runs whether or not the rename
                // succeeded.
                boolean rename = tempFile.renameTo(new File(context.getFilesDir(), "dg_server_skin_res-1600.zip"));
                LogUtil.e("skinResUpdate", "download success " + newResVcode + ", rename " + rename);

                try {
                    ResourceFileUtil.update(context, true);
                    ResourceFileUtil.saveServerResVCode(context, newResVcode);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadError(int errorCode) {
                LogUtil.e("skinResUpdate", "download error " + errorCode);
            }

            @Override
            public void onProgressUpdate(long downloadSize, long totalToDownloadSize) {
            }
        });
    }

    /**
     * Shows a two-button dialog whose title is the force_update_title string followed by the new
     * version name. Button 1 opens the update URL with whatever app handles ACTION_VIEW. Any other
     * button finishes the activity and then ends the whole process.
     */
    private void showForceUpdateDialog(Activity activity, AppForceUpdateTO data) {
        String title = StringResUtil.get("force_update_title") + data.getVname();
        String content = data.getUpdateContent();
        String url = data.getFileUrl();
        CommonTipsFragment fragment = CommonTipsFragment.show(activity, title, content, StringResUtil.get("force_update_exit"), StringResUtil.get("force_update_right_now"), new AbstractTipsFragment.OnCompleteListener() {
            @Override
            public void onComplete(int buttonNo) {
                // 1: update right now, otherwise exit the game
                if (buttonNo == 1) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                } else {
                    activity.finish();
                    System.exit(0);
                }
            }
        });
        // show may return null, so the flag is set only when a fragment exists.
        if (fragment != null) {
            fragment.setDismissOnButtonClick(false);
        }
    }

    @Override
    public boolean hasExitDialog(Activity activity) {
        return SdkPluginManager.getInstance().hasExitDialog(activity);
    }

    @Override
    public void exit(Activity activity) {
        SdkPluginManager.getInstance().exit(activity);
    }

    /**
     * Initializes every plugin manager in this fixed order with the same activity. A new-message
     * callback stored earlier through setOnNewMessageCallback is applied again after the customer
     * service manager's init.
     */
    private void initChannelSdk(Activity activity) {
        TestLogPluginManager.getInstance().init(activity);
        SdkPluginManager.getInstance().init(activity);
        UserPluginManager.getInstance().init(activity);
        PayPluginManager.getInstance().init(activity);
        AdPluginManager.getInstance().init(activity);
        ActivityLifecyclePluginManager.getInstance().init(activity);
        EventLoggerPluginManager.getInstance().init(activity);
        CustomServicePluginManager.getInstance().init(activity);
        if (getGameOnNewMessageCallback() != null) {
            CustomServicePluginManager.getInstance().setOnNewMessageCallback(getGameOnNewMessageCallback());
        }
        UploadPicturePluginManager.getInstance().init(activity);
        SocialPluginManager.getInstance().init(activity);
    }

    @Override
    public List<PlatformType> getAvailableLoginType(Context context) {
        return UserPluginManager.getInstance().getAvailableLoginType(context);
    }

    @Override
    public List<PlatformType> getAvailableBindType(Context context) {
        return UserPluginManager.getInstance().getAvailableBindType(context);
    }

    @Override
    public void enableTipsDialog(boolean enable) {
        enableTipsDialog = enable;
    }

    @Override
    public boolean isEnableTipsDialog() {
        return enableTipsDialog;
    }

    @Override
    public void login(Activity activity, int loginType) {
        UserPluginManager.getInstance().login(activity, loginType, false);
    }

    @Override
    public void loginNewAccount(Activity activity, boolean clear) {
        UserPluginManager.getInstance().loginNewAccount(activity, clear);
    }

    @Override
    public void showUserCenter(Activity activity, Map<String, String> extInfo) {
        UserPluginManager.getInstance().showUserCenter(activity, extInfo);
    }

    /**
     * The activity argument is not used; availability comes from the user plugin manager alone.
     */
    @Override
    public boolean isUseCenterAvailable(Activity activity) {
        return UserPluginManager.getInstance().supportUserCenter();
    }

    @Override
    public void logout(Activity activity) {
        UserPluginManager.getInstance().logout(activity);
    }

    @Override
    public void pay(Activity activity, PayParams params) {
        PayPluginManager.getInstance().pay(activity, params, null);
    }

    @Override
    public void loadAd(Activity activity, String adId) {
        AdPluginManager.getInstance().loadAd(activity, adId);
    }

    @Override
    public void showAd(Activity activity, AdParams params) {
        AdPluginManager.getInstance().showAd(activity, params);
    }

    @Override
    public void logEvent(Activity activity, String eventName, Map<String, String> params) {
        EventLoggerPluginManager.getInstance().logEvent(activity, eventName, params);
    }

    @Override
    public void bind(Activity activity, int bindType) {
        UserPluginManager.getInstance().bind(activity, bindType);
    }

    @Override
    public void unbind(Activity activity, int unbindType) {
        UserPluginManager.getInstance().unbind(activity, unbindType);
    }

    /**
     * Forwards to the user plugin first, then to the account observer if one was created during a
     * successful init.
     */
    @Override
    public void submitRoleInfo(Activity activity, RoleInfo roleInfo, int gameMode) {
        UserPluginManager.getInstance().submitRoleInfo(activity, roleInfo, gameMode);
        if (accountStateObserver != null) {
            accountStateObserver.onSubmitRoleInfo(activity, roleInfo);
        }
    }

    @Override
    public void subscribe(Activity activity, PayParams params) {
        PayPluginManager.getInstance().subscribe(activity, params, null);
    }

    @Override
    public void querySubscribe(Activity activity) {
        PayPluginManager.getInstance().querySubscribe(activity);
    }

    @Override
    public void initCustomerService(Activity activity, String language, Map<String, String> extInfo) {
        CustomServicePluginManager.getInstance().setGameLanguage(activity, language);
        CustomServicePluginManager.getInstance().setRoleInfo(extInfo);
    }

    /**
     * roleInfo must be non-null and writable, because the show type is added to it as a string
     * before it is passed on. For example, showType 2 is stored as "2" under dgcs_show_type.
     */
    @Override
    public void showCustomerService(Activity activity, int showType, Map<String, String> roleInfo) {
        roleInfo.put("dgcs_show_type", String.valueOf(showType));
        CustomServicePluginManager.getInstance().setRoleInfo(roleInfo);
        CustomServicePluginManager.getInstance().show(activity, roleInfo);
    }

    /**
     * Updates the customer service language first, then saves a normalized language code and
     * reloads the localized strings from the server.
     */
    @Override
    public void setGameLanguage(Activity activity, String language) {
        CustomServicePluginManager.getInstance().setGameLanguage(activity, language);
        setGameLanguageInternal(activity, language);
    }

    /**
     * A known language name is turned into a locale tag: the language alone when the locale has no
     * country, otherwise language-country. For example, a locale with language "zh" and country
     * "TW" gives "zh-TW". Unknown names are saved and sent unchanged. The tag is saved before the
     * request, so it persists even if the request fails. A successful response replaces the string
     * table, and errors are only logged.
     */
    private void setGameLanguageInternal(final Activity activity, String language) {
        FennemexSupportedLanguage dl = FennemexSupportedLanguage.getByNameIfExits(language);
        if (dl != null) {
            Locale locale = dl.getLocale();
            String country = locale.getCountry();
            if (TextUtils.isEmpty(country)) {
                language = locale.getLanguage();
            } else {
                language = locale.getLanguage() + "-" + country;
            }
        }
        PrefUtil.getInstance(activity).saveString("dg_game_language", language);

        ApiEntity api = UriHelper.getGameLanguageApi(activity, language);
        Type type = new TypeToken<BaseTO<ClientInternationalTO>>() {
        }.getType();
        Response.Listener<BaseTO<ClientInternationalTO>> listener = new Response.Listener<BaseTO<ClientInternationalTO>>() {
            @Override
            public void onResponse(BaseTO<ClientInternationalTO> to) {
                if (to == null) return;
                if (!to.isSuccess()) return;
                ClientInternationalTO data = to.getData();
                StringResUtil.init(activity, data);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    LogUtil.e("FennemexSdk", "setGameLanguageInternal error " + error.getMessage());
                }
            }
        };

        RequestManager.startRequest(activity, new GsonRequest<>(1, api.url, listener, errorListener, api.params, type));
    }

    /**
     * Applies the callback now and also stores it so initChannelSdk can apply it again.
     */
    @Override
    public void setOnNewMessageCallback(ICustomerService.OnNewMessageCallback callback) {
        gameOnNewMessageCallback = callback;
        CustomServicePluginManager.getInstance().setOnNewMessageCallback(callback);
    }

    @Override
    public void checkNewMessage(Activity activity) {
        CustomServicePluginManager.getInstance().checkNewMessage(activity);
    }

    @Override
    public ICustomerService.OnNewMessageCallback getGameOnNewMessageCallback() {
        return gameOnNewMessageCallback;
    }

    /**
     * The required-callback getters pass the field to CallbackProxy.wrap even when it is null, for
     * example after onDestroy.
     */
    @Override
    public InitCallback getInitCallback() {
        return CallbackProxy.wrap(initCallback, InitCallback.class);
    }

    @Override
    public LoginCallback getLoginCallback() {
        return CallbackProxy.wrap(loginCallback, LoginCallback.class);
    }

    @Override
    public LogoutCallback getLogoutCallback() {
        return CallbackProxy.wrap(logoutCallback, LogoutCallback.class);
    }

    @Override
    public BindCallback getBindCallback() {
        return CallbackProxy.wrap(bindCallback, BindCallback.class);
    }

    @Override
    public UnbindCallback getUnbindCallback() {
        return CallbackProxy.wrap(unbindCallback, UnbindCallback.class);
    }

    @Override
    public ExitCallback getExitCallback() {
        return CallbackProxy.wrap(exitCallback, ExitCallback.class);
    }

    @Override
    public PayCallback getPayCallback() {
        return CallbackProxy.wrap(payCallback, PayCallback.class);
    }

    @Override
    public SubmitRoleCallback getSubmitRoleCallback() {
        return CallbackProxy.wrap(submitRoleCallback, SubmitRoleCallback.class);
    }

    /**
     * Unlike the required callbacks, an unset ad callback is returned as null without wrapping,
     * and the same holds for the subscribe callback below.
     */
    @Override
    public AdCallback getAdCallback() {
        return adCallback == null ? null : CallbackProxy.wrap(adCallback, AdCallback.class);
    }

    @Override
    public SubscribeCallback getSubscribeCallback() {
        return subscribeCallback == null ? null : CallbackProxy.wrap(subscribeCallback, SubscribeCallback.class);
    }

    @Override
    public Application getApplication() {
        return application;
    }

    /**
     * Returns null before init or once the activity has been collected.
     */
    @Override
    public Activity getGameActivity() {
        return gameActivity == null ? null : gameActivity.get();
    }

    @Override
    public void onCreate(Activity activity) {
        ActivityLifecyclePluginManager.getInstance().onCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {
        ActivityLifecyclePluginManager.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        ActivityLifecyclePluginManager.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        ActivityLifecyclePluginManager.getInstance().onStop(activity);
    }

    @Override
    public void onStart(Activity activity) {
        ActivityLifecyclePluginManager.getInstance().onStart(activity);
    }

    /**
     * Forwards the event, then clears every stored callback and detaches the ad callbacks from the
     * ad manager. The setters must be called again before another init, because checkCallbacks
     * reads these fields.
     */
    @Override
    public void onDestroy(Activity activity) {
        ActivityLifecyclePluginManager.getInstance().onDestroy(activity);
        initCallback = null;
        adCallback = null;
        loginCallback = null;
        bindCallback = null;
        logoutCallback = null;
        exitCallback = null;
        payCallback = null;
        unbindCallback = null;
        submitRoleCallback = null;
        subscribeCallback = null;

        AdPluginManager.getInstance().setAdCallback(null);
        AdPluginManager.getInstance().setInterstitialAdCallback(null);
        AdPluginManager.getInstance().setBannerAdCallback(null);
        if (accountStateObserver != null) {
            accountStateObserver.unregister();
        }
        // CallbackProxy.clear runs only after every callback field here is cleared.
        CallbackProxy.clear();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        ActivityLifecyclePluginManager.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ActivityLifecyclePluginManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        ActivityLifecyclePluginManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void setInterstitialAdCallback(InterstitialAdCallback callback) {
        AdPluginManager.getInstance().setInterstitialAdCallback(callback);
    }

    @Override
    public void loadInterstitialAd(Activity activity, String adId, AdUiConfig config) {
        AdPluginManager.getInstance().loadInterstitialAd(activity, adId, config);
    }

    @Override
    public void showInterstitialAd(Activity activity, AdParams params) {
        AdPluginManager.getInstance().showInterstitialAd(activity, params);
    }

    @Override
    public void setBannerAdCallback(BannerAdCallback callback) {
        AdPluginManager.getInstance().setBannerAdCallback(callback);
    }

    @Override
    public void loadBannerAd(Activity activity, String adId, AdUiConfig config) {
        AdPluginManager.getInstance().loadBannerAd(activity, adId, config);
    }

    @Override
    public void showBannerAd(Activity activity, AdParams params) {
        AdPluginManager.getInstance().showBannerAd(activity, params);
    }

    /**
     * The caller's callback is wrapped before it reaches the plugin manager; share does the same.
     */
    @Override
    public void uploadPicture(Activity activity, UploadPictureParams params, UploadPictureCallback callback) {
        UploadPictureCallback callbackProxy = CallbackProxy.wrap(callback, UploadPictureCallback.class);
        UploadPicturePluginManager.getInstance().uploadPicture(activity, params, callbackProxy);
    }

    /**
     * The result reaches the caller on the main thread, whatever thread UriHelper reports from.
     * Only the inner callback is wrapped; the caller's callback is called directly.
     */
    @Override
    public void getGoogleAdvertiseId(Context context, final AdvertiseIdCallback callback) {
        UriHelper.getGoogleAdvertiseId(context, CallbackProxy.wrap(new AdvertiseIdCallback() {
            @Override
            public void onGotAdvertiseId(final String advertiseId) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onGotAdvertiseId(advertiseId);
                    }
                });
            }
        }, AdvertiseIdCallback.class));
    }

    /**
     * Returns the upper-cased MD5 string of the device's ANDROID_ID, or an empty string when the
     * ID is unavailable, in which case saveAdmobTestId writes nothing.
     */
    @Override
    public String getAdmobTestId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return "";
        }
        String md5 = MD5.toMD5(androidId).toUpperCase();
        return md5;
    }

    @Override
    public void share(Activity activity, ShareParams params, ShareCallback callback) {
        ShareCallback callbackProxy = CallbackProxy.wrap(callback, ShareCallback.class);
        SocialPluginManager.getInstance().share(activity, params, callbackProxy);
    }

    /**
     * Runs the action inline when already on the main thread; otherwise it posts the action to the
     * main looper to run later.
     */
    private void runOnMainThread(Runnable action) {
        boolean isMain = Looper.myLooper() == Looper.getMainLooper();
        if (isMain) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    /**
     * Uses the same main-thread delivery as getGoogleAdvertiseId, passing the code, message and
     * details through unchanged.
     */
    @Override
    public void getProductDetails(Activity activity, List<String> productIds, ProductDetailsCallback callback) {
        PayPluginManager.getInstance().getProductDetails(activity, productIds, CallbackProxy.wrap(new ProductDetailsCallback() {
            @Override
            public void onGotProductDetails(final int code, final String msg, final Map<String, ProductDetail> productDetails) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onGotProductDetails(code, msg, productDetails);
                    }
                });
            }
        }, ProductDetailsCallback.class));
    }

    /**
     * Holder is loaded on the first getInstance call, so the instance, a FennemexSdkWrapper
     * subclass, is created lazily and once under the JVM's class initialization lock.
     */
    private static class Holder {
        private static FennemexSdk INSTANCE = new FennemexSdkWrapper();
    }
}
