/*
 * Acts as the process-wide entry point of a customer-support SDK: a lazily created singleton that
 * init fills with game settings, then uses to log in to the support backend and, after login,
 * refresh cached resources, work-order modules, FAQ titles and message polling. Static fields hold
 * app id, machine id, language, activity, role id and resource vcode so other classes can read
 * them without the instance, while instance fields hold the login result and what follow-up
 * requests return. Control runs init, doInit, initUriHelper on a pool thread, doInitRequest on the
 * UI thread, then one check per login field. setGameLanguage re-runs login when the language
 * changes, and destroy tears down the view, polling and database and drops the singleton.
 */
package io.fennemex.oversea.customer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;

import io.fennemex.oversea.distribute.util.FennemexSupportedLanguage;
import io.fennemex.oversea.customer.chat.CsClientOperator;
import io.fennemex.oversea.customer.chat.CsConstants;
import io.fennemex.oversea.customer.data.BaseTO;
import io.fennemex.oversea.customer.data.CheckNewMsgTO;
import io.fennemex.oversea.customer.data.ClientResourceTO;
import io.fennemex.oversea.customer.data.LoginResultTO;
import io.fennemex.oversea.customer.data.SimpleFaqTO;
import io.fennemex.oversea.customer.data.StringConfig;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.data.WorkOrderTO;
import io.fennemex.oversea.customer.data.WorkOrderTypeTO;
import io.fennemex.oversea.customer.db.CsDbHelper;
import io.fennemex.oversea.customer.download.DownloadFile;
import io.fennemex.oversea.customer.download.FileDownloader;
import io.fennemex.oversea.customer.download.IDownloadListener;
import io.fennemex.oversea.customer.fragment.skin.BaseSkinAttr;
import io.fennemex.oversea.customer.fragment.skin.CsSdkSkinAttrFactory;
import io.fennemex.oversea.customer.request.GsonRequest;
import io.fennemex.oversea.customer.request.RequestManager;
import io.fennemex.oversea.customer.uploadpic.UploadPictureCallback;
import io.fennemex.oversea.customer.uploadpic.UploadPictureImpl;
import io.fennemex.oversea.customer.uploadpic.UploadPictureParams;
import io.fennemex.oversea.distribute.util.CrashHandler;
import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.DataHelper;
import io.fennemex.oversea.customer.util.LanguageUtil;
import io.fennemex.oversea.customer.util.LogUtil;
import io.fennemex.oversea.customer.util.PermissionTextProvider;
import io.fennemex.oversea.customer.util.PrefUtil;
import io.fennemex.oversea.customer.util.PullUtil;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.ResourceFileUtil;
import io.fennemex.oversea.customer.util.ThreadPoolUtil;
import io.fennemex.oversea.customer.util.UriHelper;
import io.fennemex.oversea.customer.util.permission.PermissionUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.customer.widget.CsMainView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * Callers reach the shared instance through get(); init must run on it before request methods can
 * use roleInfo, application or gameLanguage.
 */
public class CsSdkHelper {
    public static final long VERSION_CODE = 230;
    /**
     * Keys a game may put in the roleInfo map given to init; the map goes as-is to the login
     * request, and only KEY_ROLE_ID is read here, to derive roleId.
     */
    public static final String KEY_ACCOUNT_ID = "KEY_ACCOUNT_ID";
    public static final String KEY_ROLE_ID = "KEY_ROLE_ID";
    public static final String KEY_ROLE_NAME = "KEY_ROLE_NAME";
    public static final String KEY_SERVER_ID = "KEY_SERVER_ID";
    public static final String KEY_SERVER_NAME = "KEY_SERVER_NAME";
    public static final String KEY_VIP_LEVEL = "KEY_VIP_LEVEL";
    public static final String KEY_ROLE_LEVEL = "KEY_ROLE_LEVEL";
    /**
     * Created by get() and set to null by destroy, so a later get() yields a fresh instance with
     * every instance field reset.
     */
    private static CsSdkHelper sInstance;
    /**
     * Static so the static getters work without the instance; set by init, and destroy clears only
     * gameActivity among these.
     */
    private static String appId;
    private static String machineId;
    private static FennemexSupportedLanguage gameLanguage;
    private static Activity gameActivity;
    /**
     * Role id from roleInfo, or machineId when the map has no KEY_ROLE_ID entry.
     */
    private static String roleId;
    /**
     * Package-visible copy of the vcode handed to init; it is separate from the server vcode that
     * checkUpdateResource stores in preferences.
     */
    static String gameResVcode;
    /**
     * Starts as true until setShowOrientation changes it; this class only stores and returns it.
     */
    private boolean isShowOrientation = true;

    private Map<String, String> roleInfo;
    private Application application;
    /**
     * Work-order modules, filled either from the network in getWorkOrderTypeModel or from the
     * database cache in checkWordOrderData.
     */
    private List<WorkOrderTO> modules;
    private LoginResultTO loginResult;
    /**
     * FAQ titles, loaded only when the game language is zh or tw.
     */
    private List<SimpleFaqTO> allFaqTitle;

    /**
     * Pending login request, kept so cancelLogin can cancel it; both login callbacks clear it.
     */
    private GsonRequest<BaseTO<LoginResultTO>> loginRequest;

    private CloseCallback closeCallback;
    private InitListener initListener;
    private NewMsgCallback newMsgCallback;

    /**
     * Set true when login returns data, whether or not isSusucess holds; reset to false at the
     * start of every init.
     */
    private boolean initSuccess;
    /**
     * Current talk id, mirrored into CsDbHelper by setTalkId; clearTalkId stores 0.
     */
    private int talkId;
    /**
     * Reset to 0 by init and replaced by setBangsHeight, which also forwards it to CsMainView.
     */
    private int bangsHeight;

    /**
     * Login token; logout calls the server only when it is non-empty.
     */
    private String token;
    /**
     * Latest new-message state from the poller; readMsg changes it locally and re-notifies without
     * a request.
     */
    private CheckNewMsgTO checkNewMsgTO;

    public static String getRoleId() {
        return roleId;
    }

    private CsSdkHelper() {
    }

    /**
     * Returns before any setup when CsUtil reports a fast double call. The locale is applied first
     * so resources set up by the following calls use the game language; initUriHelper comes last
     * because it starts the login.
     */
    private void doInit() {
        if (CsUtil.isFastDoubleClick()) return;
        updateLanguageResource();
        CrashHandler.init(application);
        RequestManager.registerGlideHttps(application);
        Resource.init(application);
        CsDbHelper.init(application);

        PermissionUtil.setExtraResourceProvider(new PermissionTextProvider());
        BaseSkinAttr.Factory.addSdkFactory(new CsSdkSkinAttrFactory());
        initUriHelper();
    }

    /**
     * Runs UriHelper.init on a pool thread, then posts doInitRequest to the game activity's UI
     * thread. If gameActivity or application is null at that moment, neither happens and the init
     * listener never hears back.
     */
    private void initUriHelper() {
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (gameActivity != null && application != null) {
                    UriHelper.init(application);
                    gameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doInitRequest();
                        }
                    });
                }
            }
        });
    }

    private void getWorkOrderTypeModel() {
        getWorkOrderTypeModel(null);
    }

    /**
     * Fetches work-order modes. On success it saves the login's wopmUpdateTime under the
     * work-order pref key, so a later login with the same time skips this fetch, and caches the
     * modules in the database per language. On error a non-null listener still gets one callback,
     * with an empty BaseTO.
     */
    public void getWorkOrderTypeModel(final Response.Listener<BaseTO<WorkOrderTypeTO>> listener) {
        DataHelper.getWorkOrderTypeMode(new Response.Listener<BaseTO<WorkOrderTypeTO>>() {
            @Override
            public void onResponse(BaseTO<WorkOrderTypeTO> response) {
                // Before login there is no loginResult, so the stored time is not updated.
                if (loginResult != null) {
                    PrefUtil.getInstance().saveLong(CsConstants.getWorkOrderTime(), loginResult.getWopmUpdateTime());
                }
                WorkOrderTypeTO workOrderTypeTO = response.getData();
                if (workOrderTypeTO != null) {
                    modules = workOrderTypeTO.getModes();
                    CsDbHelper.saveWorkOrderModules(gameLanguage.getName(), modules);
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onResponse(new BaseTO<WorkOrderTypeTO>());
                }
            }
        });
    }

    /**
     * Logs in with roleInfo. A null response or null data reports failure and leaves token and
     * loginResult as they were. Otherwise the token and result are kept and each follow-up check
     * runs in turn, each deciding from its login field whether a download or request is needed.
     */
    private void doInitRequest() {
        loginRequest = DataHelper.login(roleInfo, new Response.Listener<BaseTO<LoginResultTO>>() {
            @Override
            public void onResponse(BaseTO<LoginResultTO> response) {
                loginRequest = null;
                if (response == null || response.getData() == null) {
                    if (initListener != null) {
                        initListener.onFailure("初始化失败");
                    }
                    return;
                }

                LoginResultTO data = response.getData();
                token = data.getToken();
                loginResult = data;
                checkUpdateResource(data.getGameResource());
                checkEmojiResource(application, data.getEmojiZipDownloadUrl());
                checkStringResource(application, data.getLocalConfigs());
                checkWordOrderData(data.getWopmUpdateTime());
                getAllFaq(data.getCnFaqUpdateTime());
                checkNewMsg(data.getNeedCheckNewMsg());
                initSuccess = true;
                // onSuccess needs the server's success flag, while initSuccess above is set either
                // way.
                if (response.isSusucess() && initListener != null) {
                    initListener.onSuccess();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loginRequest = null;
                if (initListener != null) {
                    // The empty-string prefix turns a null message into the text "null" rather
                    // than passing null.
                    initListener.onFailure("" + error.getMessage());
                }
            }
        });
    }

    /**
     * Downloads the emoji zip unless the URL equals the one saved after the last successful
     * download and the unpacked folder exists; with the same URL but no folder it downloads again.
     * The temp file is deleted first so the download starts from an absent file. On success it is
     * renamed to the zip name, the URL is saved and ResourceFileUtil refreshes emoji; on error
     * nothing is saved, so the next login tries again.
     */
    private void checkEmojiResource(final Context context, final String emojiDownloadUrl) {
        if (TextUtils.isEmpty(emojiDownloadUrl)) return;
        String oldEmojiDownloadUrl = PrefUtil.getInstance().getString("key_emoji_download_url", "");
        if (TextUtils.equals(emojiDownloadUrl, oldEmojiDownloadUrl)) {
            File emojiFolder = new File(context.getFilesDir(), "dgcs_server_emoji");
            if (emojiFolder.exists() && emojiFolder.isDirectory()) return;
        }
        DownloadFile df = new DownloadFile();
        df.downloadUrl = emojiDownloadUrl;
        df.fileSize = 0;
        File temp = new File(context.getFilesDir(), "dgcs_emoji.zip.temp");
        temp.delete();
        String path = temp.getAbsolutePath();
        df.savePath = path;
        FileDownloader.getInstance().startDownload(df, new IDownloadListener() {
            @Override
            public void onProgressUpdate(long now, long total) {
            }

            @Override
            public void onDonwloadSuccess(String tempLocalFilePath) {
                // The rename result is only logged; the URL is saved and the refresh runs whatever
                // it returns.
                boolean r = new File(tempLocalFilePath).renameTo(new File(context.getFilesDir(), "dgcs_server_emoji.zip"));
                LogUtil.e("emoji", "download success " + emojiDownloadUrl + ", rename " + r);
                PrefUtil.getInstance().saveString("key_emoji_download_url", emojiDownloadUrl);
                ResourceFileUtil.getInstance().updateEmoji(true);
            }

            @Override
            public void onDownloadError(int error) {
                // 直接绕过此升级包
                LogUtil.e("emoji", "download error " + emojiDownloadUrl);
            }
        });

    }

    /**
     * Static, so it can run without the instance; a null or empty list does nothing.
     */
    public static void checkStringResource(Context context, List<StringConfig> localConfig) {
        if (localConfig == null || localConfig.isEmpty()) return;
        ResourceFileUtil.getInstance().updateServerStringResource(localConfig);
    }

    /**
     * Compares the stored work-order time with the login's. Example: stored 0 on a first run and
     * server 5 differ, so modes are fetched; equal values load the cached modules, and an empty
     * cache posts a fetch to the game activity's UI thread.
     */
    private void checkWordOrderData(long updateTime) {
        long oldVal = PrefUtil.getInstance().getLong(CsConstants.getWorkOrderTime(), 0L);
        if (oldVal != updateTime) {//需要更新工单数据
            getWorkOrderTypeModel();
        } else {//只需要更新创建工单时候的第一步数据
            // 如果工单数据没有更新，从数据库里面取缓存的第一步数据
            CsDbHelper.getWorkOrderModules(gameLanguage.getName(), new CsDbHelper.WorkOrderCallback() {
                @Override
                public void callback(List<WorkOrderTO> workOrderTOS) {
                    modules = workOrderTOS;
                    if (modules == null || modules.size() == 0) {
                        if (gameActivity != null) {//如果数据库都没有缓存数据 重新刷新一下
                            gameActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getWorkOrderTypeModel();
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * FAQ titles are kept only for zh and tw; other languages return with allFaqTitle untouched.
     * The update time is stored per language, so zh and tw each compare against their own saved
     * value.
     */
    private void getAllFaq(final long cnFaqUpdateTime) {
        String currentLan = getGameLanguage().getName();
        boolean isZhLan = FennemexSupportedLanguage.zh.getName().equals(currentLan) || FennemexSupportedLanguage.tw.getName().equals(currentLan);
        if (!isZhLan) {
            return;
        }
        String cnFaqUpdateTimeKey = "key_faq_title_update_time_" + getGameLanguage().getName();
        long oldVal = PrefUtil.getInstance().getLong(cnFaqUpdateTimeKey, 0);
        if (oldVal == cnFaqUpdateTime) {
            getAllFaqFromDb(cnFaqUpdateTime, false, null);
        } else {
            getAllFaqFromNet(cnFaqUpdateTime);
        }
    }

    /**
     * Three cases: fromNet false with an empty cache fetches from the network on the UI thread;
     * fromNet true with a list puts the network list before the cached titles and saves only the
     * new list; fromNet false with cached rows just keeps them. The fromNet guard stops an empty
     * cache after a network load from fetching again, so the two methods can't call each other
     * endlessly.
     */
    private void getAllFaqFromDb(final long cnFaqUpdateTime, final boolean fromNet, final List<SimpleFaqTO> fromNetList) {
        CsDbHelper.getAllFaq(new CsDbHelper.AllFaqCallback() {
            @Override
            public void callback(List<SimpleFaqTO> faqTos) {
                allFaqTitle = faqTos;
                if ((allFaqTitle == null || allFaqTitle.size() == 0) && !fromNet) {
                    // 之前没有faq缓存
                    if (gameActivity != null) {
                        gameActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getAllFaqFromNet(cnFaqUpdateTime);
                            }
                        });
                    }
                } else if (fromNet && fromNetList != null) {
                    if (allFaqTitle == null) {
                        allFaqTitle = new ArrayList<>();
                    }
                    allFaqTitle.addAll(0, fromNetList);
                    CsDbHelper.saveAllFaq(getGameLanguage().getName(), fromNetList);
                }
            }
        });
    }

    /**
     * Saves the update time before the database step, so later logins with the same time read only
     * from the database. A failed response or error saves nothing, so the next login fetches
     * again.
     */
    private void getAllFaqFromNet(final long cnFaqUpdateTime) {
        DataHelper.getAllFaqTitle(new Response.Listener<BaseTO<SimpleFaqTO.SimpleFaqListTO>>() {
            @Override
            public void onResponse(BaseTO<SimpleFaqTO.SimpleFaqListTO> response) {
                if (response.isSusucess() && response.getData() != null) {
                    String cnFaqUpdateTimeKey = "key_faq_title_update_time_" + getGameLanguage().getName();
                    PrefUtil.getInstance().saveLong(cnFaqUpdateTimeKey, cnFaqUpdateTime);
                    getAllFaqFromDb(cnFaqUpdateTime, true, response.getData().getResultList());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 不做处理
            }
        });
    }


    /**
     * Downloads the server resource pack when the server vcode differs from the saved one; a
     * missing URL or null vcode skips it. The vcode is saved only after a successful download, so
     * a failed one is retried on the next login.
     */
    private void checkUpdateResource(ClientResourceTO clientResourceTO) {
        if (clientResourceTO == null || TextUtils.isEmpty(clientResourceTO.getFileUrl())) {
            return;
        }

        String oldVcode = PrefUtil.getInstance().getString("key_game_cs_res_vcode", "");

        // This local shadows the static gameResVcode, which is left unchanged.
        final String gameResVcode = clientResourceTO.getVcode();
        if (null == gameResVcode || gameResVcode.equals(oldVcode)) {
            return;
        }
        DownloadFile df = new DownloadFile();
        df.downloadUrl = clientResourceTO.getFileUrl();
        df.fileSize = clientResourceTO.getFileSize();
        File temp = new File(application.getFilesDir(), "dgcs_server_res_230.zip.temp");
        temp.delete();
        String path = temp.getAbsolutePath();
        df.savePath = path;
        FileDownloader.getInstance().startDownload(df, new IDownloadListener() {
            @Override
            public void onProgressUpdate(long now, long total) {
            }

            @Override
            public void onDonwloadSuccess(String tempLocalFilePath) {
                boolean r = new File(tempLocalFilePath).renameTo(new File(application.getFilesDir(), "dgcs_server_res_230.zip"));
                LogUtil.e("GameResUpdate", "download success " + gameResVcode + ", rename " + r);
                PrefUtil.getInstance().saveString("key_game_cs_res_vcode", gameResVcode);
                ResourceFileUtil.getInstance().update(true);
            }

            @Override
            public void onDownloadError(int error) {
                // 直接绕过此升级包
            }
        });
    }

    private void checkNewMsg(String needCheck) {
        // Polling starts only when the flag is exactly "1"; any other value, null included, leaves
        // it off.
        if ("1".equals(needCheck)) {
            checkNewMsgForever();
        }
    }

    /**
     * Valid only with a non-empty appId, a non-empty machineId and a non-null language.
     */
    private static boolean checkParamsValidate(String appId, String machineId, FennemexSupportedLanguage gameLanguage) {
        boolean ret = false;
        if (TextUtils.isEmpty(appId)) {
            return ret;
        }

        if (TextUtils.isEmpty(machineId)) {
            return ret;
        }

        if (gameLanguage == null) {
            return ret;
        }
        ret = true;
        return ret;
    }

    private void updateLanguageResource() {
        // gameLanguage must already be set, as getLocale is called on it.
        LanguageUtil.updateResource(gameActivity, gameLanguage.getLocale());
        // 如果用applicationContext去获取资源下面代码就要执行
        LanguageUtil.updateResource(application, gameLanguage.getLocale());
    }

    /**
     * SDK入口
     *
     * @param activity
     * @param appId        应用ID
     * @param machineId    机器ID
     * @param gameLanguage 游戏当前使用的语言
     * @param roleInfo     游戏角色信息
     */
    public void init(Activity activity, String appId, String machineId,
                     FennemexSupportedLanguage gameLanguage, Map<String, String> roleInfo, String gameResVcode,
                     InitListener initListener) {
        // Cleared first so isInitSuccess reads false until this init's login returns data,
        // including when validation fails.
        initSuccess = false;
        // A null roleInfo becomes an empty map so containsKey and the login request below always
        // have a map.
        if (roleInfo == null) {
            roleInfo = new HashMap<>();
        }
        // On invalid input no static state changes and the listener gets a failure at once.
        if (!checkParamsValidate(appId, machineId, gameLanguage)) {
            initListener.onFailure("参数错误");
            return;
        }

        CsSdkHelper.appId = appId;
        CsSdkHelper.machineId = machineId;
        CsSdkHelper.gameLanguage = gameLanguage;
        CsSdkHelper.gameActivity = activity;

        // Example: a map without KEY_ROLE_ID and machineId "m1" gives roleId "m1".
        if (roleInfo.containsKey(CsSdkHelper.KEY_ROLE_ID)) {
            roleId = roleInfo.get(CsSdkHelper.KEY_ROLE_ID);
        } else {
            roleId = machineId;
        }
        CsSdkHelper.gameResVcode = gameResVcode;
        // application comes from the activity, so activity must be non-null.
        this.application = activity.getApplication();
        this.roleInfo = roleInfo;

        this.initListener = initListener;
        this.bangsHeight = 0;

        doInit();
    }

    /**
     * Creates the instance on first use, with a second null check under the class lock so two
     * threads racing here build only one.
     */
    public static CsSdkHelper get() {
        if (sInstance == null) {
            synchronized (CsSdkHelper.class) {
                if (sInstance == null) {
                    sInstance = new CsSdkHelper();
                }
            }
        }
        return sInstance;
    }

    public Application getApplication() {
        return application;
    }

    public static Activity getGameActivity() {
        return gameActivity;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getMachineId() {
        return machineId;
    }

    public static FennemexSupportedLanguage getGameLanguage() {
        return gameLanguage;
    }

    public Map<String, String> getRoleInfo() {
        return roleInfo;
    }

    public String getToken() {
        return token;
    }

    /**
     * Goes through get(), which creates a new instance if destroy cleared the old one.
     */
    public static int getTalkId() {
        return get() != null ? get().talkId : 0;
    }

    public static void clearTalkId() {
        setTalkId(0);
    }

    /**
     * Writes the id both to CsDbHelper and to the instance.
     */
    public static void setTalkId(int talkId) {
        if (get() != null) {
            CsDbHelper.setTalkId(talkId);
            get().talkId = talkId;
        }
    }

    public LoginResultTO getLoginResult() {
        return loginResult;
    }

    public List<WorkOrderTO> getModules() {
        return modules;
    }

    public List<SimpleFaqTO> getAllFaqTitle() {
        return allFaqTitle;
    }

    public void setShowOrientation(boolean show) {
        this.isShowOrientation = show;
    }

    public boolean isShowOrientation() {
        return isShowOrientation;
    }

    /**
     * Compares references. On a change the main view and client operator are torn down, locales
     * and string resources are refreshed, and login runs again unless needSetGameLanguage is true.
     * The new value is stored before these steps so each of them sees it.
     */
    public void setGameLanguage(FennemexSupportedLanguage gameLanguage, boolean needSetGameLanguage) {
        boolean changed = gameLanguage != CsSdkHelper.gameLanguage;
        CsSdkHelper.gameLanguage = gameLanguage;
        if (changed) {
            CsMainView.destroy();
            CsClientOperator.clearInstance();
            updateLanguageResource();
            ResourceFileUtil.updateLanguage();
            if (!needSetGameLanguage) {
                doInitRequest();
            }
        }
    }

    /**
     * Handles the back key only while the main view is open. With a bottom sheet shown,
     * ACTION_DOWN is consumed and ACTION_UP closes the sheet; without one, ACTION_DOWN is consumed
     * and ACTION_UP returns what close(true, true) returns. Other keys return false so the game
     * handles them.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (CsMainView.isClosed()) {
            return false;
        }
        boolean backDown = event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK;
        boolean backUp = event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK;
        if ((backDown || backUp) && CsMainView.isShownBottomSheet()) {
            if (backUp) {
                CsMainView.closeBottomSheet();
            }
            return true;
        }
        if (backDown || backUp) {
            if (backDown) {
                return true;
            } else if (get() != null) {
                return get().close(true, backUp);
            }
        }
        return false;
    }

    public void setNewMsgCallback(NewMsgCallback newMsgCallback) {
        this.newMsgCallback = newMsgCallback;
    }

    /**
     * Stored for getBangsHeight and pushed to CsMainView at once.
     */
    public void setBangsHeight(int bangsHeight) {
        this.bangsHeight = bangsHeight;
        CsMainView.changeBangsHeight(bangsHeight);
    }

    public int getBangsHeight() {
        return this.bangsHeight;
    }

    public boolean isResourceInit() {
        if (ResourceFileUtil.getInstance() != null) {
            return ResourceFileUtil.getInstance().isUpdateComplete();
        }
        return false;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void open() {
        CsMainView.open();
    }

    /**
     * Schedules realCheckNewMsg through PullUtil with a period of 10 * 60 * 1000 = 600000 ms, that
     * is every 10 minutes.
     */
    public void checkNewMsgForever() {
        String pullKey = "";
        PullUtil.getInstance().start(pullKey, new TimerTask() {
            @Override
            public void run() {
                realCheckNewMsg();
            }
        }, 10 * 60 * 1000, true);
    }

    /**
     * Success with data stores the state, reports its hasNewMsg and fetches left messages when
     * there are any. A failed response or error reports false and keeps the previous
     * checkNewMsgTO.
     */
    private void realCheckNewMsg() {
        DataHelper.checkNewMsg(new Response.Listener<BaseTO<CheckNewMsgTO>>() {
            @Override
            public void onResponse(BaseTO<CheckNewMsgTO> response) {
                if (response.isSusucess() && response.getData() != null) {
                    checkNewMsgTO = response.getData();
                    newMsgCallback(checkNewMsgTO.hasNewMsg());
                    if (checkNewMsgTO.hasLeaveMsg()) {
                        getOfflineMsgs();
                    }
                } else {
                    newMsgCallback(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                newMsgCallback(false);
            }
        });
    }

    public void getOfflineMsgs() {
        // Does nothing while no main view instance exists; fetched messages go to that view and
        // errors are ignored.
        if (CsMainView.instance == null) return;
        DataHelper.getLeaveMsg(new Response.Listener<BaseTO<TalkMsgTO.TalkMsgListTO>>() {
            @Override
            public void onResponse(BaseTO<TalkMsgTO.TalkMsgListTO> response) {
                if (response.isSusucess() && response.getData() != null) {
                    CsMainView.instance.addOfflineMsgs(response.getData());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Pushes the current checkNewMsgTO to CsMainView first, which is null before the first poll
     * result, then passes the flag to the game callback if one is set.
     */
    public void newMsgCallback(boolean hasNewMsg) {
        CsMainView.hasNewMsg(checkNewMsgTO);
        if (newMsgCallback != null) {
            newMsgCallback.newMsg(hasNewMsg);
        }
    }

    /**
     * Does nothing before the first poll result. from 1 clears the waiter and left-message flags,
     * from 2 the order flag; any other value changes nothing but still re-notifies.
     */
    public void readMsg(int from) {
        if (checkNewMsgTO == null) return;
        if (from == 1) {
            checkNewMsgTO.setWaiterHaveNewMsg(0);
            checkNewMsgTO.setLeaveMsg(0);
        }
        if (from == 2) {
            checkNewMsgTO.setOrderHaveNewMsg(0);
        }
        newMsgCallback(checkNewMsgTO.hasNewMsg());
    }

    /**
     * Lets the game hear back even before any poll result exists.
     */
    public void readWaiterMsgAnyWay() {
        if (checkNewMsgTO == null) {// 还没有新消息数据时，直接回调false
            newMsgCallback(false);
        } else {
            readMsg(1);
        }
    }

    public CheckNewMsgTO getCheckNewMsgTO() {
        return checkNewMsgTO;
    }

    public void setCloseCallback(CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    public boolean close(boolean isAnim, boolean fromBackKey) {
        return CsMainView.close(isAnim, fromBackKey);
    }

    public void closeCallback() {
        if (closeCallback != null) {
            closeCallback.onClosed();
        }
    }

    /**
     * The pending login is cancelled first so its response isn't delivered after logout; the
     * server call needs the token.
     */
    public void logout() {
        cancelLogin();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        DataHelper.logout(token);
    }

    private void cancelLogin() {
        if (loginRequest != null) {
            loginRequest.cancel();
            loginRequest = null;
        }
    }

    /**
     * logout runs first, while the token and pending request still exist. Static appId, machineId,
     * language and roleId stay set; only gameActivity and the instance are cleared, so a later
     * get() returns an instance with no application, token or roleInfo until init runs.
     */
    public void destroy() {
        logout();
        CsMainView.destroy();
        CsClientOperator.clearInstance();
        PullUtil.getInstance().quit();
        initListener = null;
        newMsgCallback = null;
        closeCallback = null;
        CsDbHelper.closeDB();
        gameActivity = null;
        sInstance = null;
    }

    public void uploadPicture(Activity activity, UploadPictureParams params, UploadPictureCallback callback) {
        // Each call uses a new UploadPictureImpl.
        new UploadPictureImpl().uploadPicture(activity, params, callback);
    }

    /**
     * Returns the vcode passed to init, not the one saved after a download.
     */
    public static String getGameResVcode() {
        return gameResVcode;
    }
}
