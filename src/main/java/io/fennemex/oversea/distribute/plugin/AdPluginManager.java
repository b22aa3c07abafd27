/*
 * Coordinates ad loading and display across the ad plugins for three kinds of ad: rewarded video,
 * banner and interstitial. Each kind has a map from ad unit id to a loader; load calls create or
 * reuse a loader, and events arriving at this singleton's own callback methods are forwarded to
 * the loader registered for that unit. Caller callbacks are wrapped so that a failed load or a
 * finished show drops the loader, and load results that arrive while no user is logged in are
 * queued and replayed on the next login success. Per-unit configuration is resolved from a memory
 * cache, then shared preferences, then a throttled server request. init fills the plugin list and
 * registers the login hook, so it has to run before the other calls.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.distribute.AdCallback;
import io.fennemex.oversea.distribute.AdParams;
import io.fennemex.oversea.distribute.AdUiConfig;
import io.fennemex.oversea.distribute.BannerAdCallback;
import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.InterstitialAdCallback;
import io.fennemex.oversea.distribute.LoginCallback;
import io.fennemex.oversea.distribute.data.AdTestDeviceConfig;
import io.fennemex.oversea.distribute.data.AdUnitConfigTO;
import io.fennemex.oversea.distribute.data.AllAdUnitConfigTO;
import io.fennemex.oversea.distribute.data.BaseTO;
import io.fennemex.oversea.distribute.data.InitAdUnitConfigTO;
import io.fennemex.oversea.distribute.request.ApiEntity;
import io.fennemex.oversea.distribute.request.GsonRequest;
import io.fennemex.oversea.distribute.request.RequestManager;
import io.fennemex.oversea.distribute.request.UriHelper;
import io.fennemex.oversea.distribute.util.IoUtil;
import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.distribute.util.PrefUtil;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdPluginManager implements AdCallback, InterstitialAdCallback,BannerAdCallback {
    private static final String TAG = "AdPluginManager";
    /**
     * Plugins returned by PluginFactory in init; stays null until init runs, and notImpl treats
     * null and empty alike.
     */
    private List<IAd> adImpls;
    /**
     * An entry here means a rewarded load is in flight or a loaded ad has not yet been shown,
     * which is why loadAd refuses a second load for the same unit.
     */
    private Map<String,AdLoader> adLoaderMap = new HashMap<>();
    /**
     * Unlike rewarded loaders, interstitial and banner loaders are reused by later load calls for
     * the same unit.
     */
    private Map<String,InterstitialAdLoader> interAdLoaderMap = new HashMap<>();
    private Map<String,BannerAdLoader> bannerAdLoaderMap = new HashMap<>();
    /**
     * Replaced wholesale by initCachedAdUnitConfigMap, never merged, so it only ever holds the
     * units of the last list read.
     */
    private Map<String,AdUnitConfigTO> cachedAdUnitConfigMap = new HashMap<>();
    /**
     * The interval only applies after a first fetch, because getAdUnitConfig also checks that
     * lastGetAllAdConfigTime is above 0.
     */
    private static final long GET_CONFIG_FROM_SERVER_INTERVAL = 600000L; //10分钟
    /**
     * Records when a request was started, not when its response came; 0 means no fetch has been
     * made yet.
     */
    private long lastGetAllAdConfigTime = 0L;

    /**
     * These hold the wrappers built by the setters, not the caller's objects; null when no
     * callback is set.
     */
    private AdCallback adCallback;
    private InterstitialAdCallback interstitialAdCallback;
    private BannerAdCallback bannerAdCallback;

    /**
     * Last user seen on login success, compared against the next login to detect an account
     * switch.
     */
    private FennemexUser preUser = null;
    /**
     * One queue per ad kind; copy-on-write lists let results be added from other threads while
     * executePendingResult removes from them.
     */
    private List<Runnable> pendingAdLoadResult = new CopyOnWriteArrayList<>();
    private List<Runnable> pendingBannerAdLoadResult = new CopyOnWriteArrayList<>();
    private List<Runnable> pendingInterAdLoadResult = new CopyOnWriteArrayList<>();
    /**
     * Only reachable through Holder, so getInstance is the sole way to obtain the manager.
     */
    private AdPluginManager(){ }

    // 0: 激励视频, 1: banner, 2: 插屏
    private void addPendingResult(int adType, Runnable runnable){
        // Any adType other than 0, 1 or 2 falls through the switch and the runnable is dropped;
        // these codes differ from logAdEvent, where banner is 2 and interstitial 3.
        LogUtil.d(TAG,"addPendingResult "+adType);
        switch (adType){
            case 0: pendingAdLoadResult.add(runnable); break;
            case 2: pendingInterAdLoadResult.add(runnable); break;
            case 1: pendingBannerAdLoadResult.add(runnable); break;
        }

    }

    private void executePendingResult(List<Runnable> list){
        // Removes from the head, so results run in the order they were queued; size is rechecked
        // each pass, so entries added during the drain also run here, and after a null entry the
        // remaining ones stay queued.
        while (list.size()>0){
            Runnable runnable = list.remove(0);
            if (runnable != null){
                runnable.run();
            }else{
                //stop at a null entry
                break;
            }
        }
    }

    /**
     * Queues drain in a fixed order, so within one drain every queued rewarded result runs before
     * any banner result, and banner before interstitial.
     */
    private void executePendingResult(){
        Log.d(TAG,"executePendingResult");
        executePendingResult(pendingAdLoadResult);
        executePendingResult(pendingBannerAdLoadResult);
        executePendingResult(pendingInterAdLoadResult);
    }

    public void init(Context context){
        // If the factory returns no plugins, the method returns before registering the login hook,
        // so pending results are never replayed and no plugin is initialised.
        adImpls = PluginFactory.getInstance().initPlugin(context, 6, IAd.class);
        if(notImpl()){
            LogUtil.e(TAG, "no ad impl initialized");
            return;
        }

        // On an account switch, loaders and queued results of the old user are discarded before
        // the queues are replayed, so the new user only receives results queued after the clear.
        InternalCallbacks.register(LoginCallback.class, new LoginCallback() {
            @Override
            public void onLoginSuccess(FennemexUser user) {
                // The first login after start (preUser still null) never clears anything; a later
                // login with the same user id keeps all loaders.
                if(preUser!=null && !preUser.getUserId().equals(user.getUserId())){
                    //如果是换账号了，把广告数据清空
                    adLoaderMap.clear();
                    bannerAdLoaderMap.clear();
                    interAdLoaderMap.clear();
                    pendingAdLoadResult.clear();
                    pendingBannerAdLoadResult.clear();
                    pendingInterAdLoadResult.clear();
                }
                preUser = user;

                // Runs on every login success, including a repeat login by the same user, after
                // preUser is updated.
                executePendingResult();
            }

            @Override
            public void onLoginCancel() {

            }

            @Override
            public void onLoginFailure(int errCode, String errMsg) {

            }
        });
        // Plugins are initialised only after the hook is in place, each with the same context.
        for (IAd ad : adImpls){
            ad.init(context);
        }
    }

    /**
     * True before init has run as well as when the factory returned no plugins.
     */
    boolean notImpl(){
        return adImpls == null || adImpls.isEmpty();
    }

    /**
     * Receives null whenever no config is found, a server fetch is throttled, or the request fails
     * or returns no data.
     */
    public interface OnGetAdUnitConfigListener{
        void onGetAdUnitConfig(AdUnitConfigTO adUnitConfigTO);
    }

    /**
     * The instance is created when Holder is first loaded, which happens on the first getInstance
     * call.
     */
    public static AdPluginManager getInstance(){
        return Holder.INSTANCE;
    }

    private static class Holder{
        private final static AdPluginManager INSTANCE = new AdPluginManager();
    }

    /**
     * The listener may fire synchronously (cache hit, preference hit, throttled) or later from the
     * Volley response, so callers must not assume either.
     */
    public void getAdUnitConfig(Activity activity, String fxAdUnitId, OnGetAdUnitConfigListener listener){
        //从缓存中取值
        AdUnitConfigTO to = cachedAdUnitConfigMap.get(fxAdUnitId);
        if(to!=null){
            listener.onGetAdUnitConfig(to);
            return;
        }
        //从本地sp中读取值
        Type type = new TypeToken<List<InitAdUnitConfigTO>>(){}.getType();
        // Reading preferences rebuilds the whole cache from the stored list, even when the
        // requested unit turns out to be absent from it.
        List<InitAdUnitConfigTO> list = (List<InitAdUnitConfigTO>) PrefUtil.getInstance(activity).getObject("dg_ad_unit_config", type);
        if(list!=null){
            initCachedAdUnitConfigMap(list);
            to = cachedAdUnitConfigMap.get(fxAdUnitId);
            if(to!=null){
                listener.onGetAdUnitConfig(to);
                return;
            }
        }
        //如果本地中都没有，则从远程获取。防止过多请求，设置10分钟限制
        if(lastGetAllAdConfigTime>0 && System.currentTimeMillis() - lastGetAllAdConfigTime < GET_CONFIG_FROM_SERVER_INTERVAL){
            listener.onGetAdUnitConfig(null);
            return;
        }
        //本地查询不到配置数据, 从远程服务获取。 如果远程获取数据为空，则回调null
        type = new TypeToken<BaseTO<AllAdUnitConfigTO>>(){}.getType();
        Response.Listener<BaseTO<AllAdUnitConfigTO>> onResponse = new Response.Listener<BaseTO<AllAdUnitConfigTO>>() {
            @Override
            public void onResponse(BaseTO<AllAdUnitConfigTO> data) {
                // Each empty outcome reports null without touching preferences, so the previously
                // stored list survives.
                if(data == null){
                    listener.onGetAdUnitConfig(null);
                    return;
                }
                AllAdUnitConfigTO configTO = data.getData();
                if(configTO == null){
                    listener.onGetAdUnitConfig(null);
                    return;
                }
                List<InitAdUnitConfigTO> list = configTO.getAdUnitConfig();
                if(list == null || list.isEmpty()){
                    listener.onGetAdUnitConfig(null);
                    return;
                }
                // Stored under the same key read above, so later cold lookups find it in
                // preferences; the listener still gets null if the fresh list lacks this unit.
                PrefUtil.getInstance(activity).saveObject("dg_ad_unit_config", list);
                initCachedAdUnitConfigMap(list);
                AdUnitConfigTO to = cachedAdUnitConfigMap.get(fxAdUnitId);
                listener.onGetAdUnitConfig(to);
            }
        };

        Response.ErrorListener onErrorResponse = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onGetAdUnitConfig(null);
            }
        };
        long time = System.currentTimeMillis();
        ApiEntity entity = UriHelper.getAllAdUnitConfigApi(activity, time);
        // 1: POST
        GsonRequest<BaseTO<AllAdUnitConfigTO>> request = new GsonRequest<>(1, entity.url, onResponse, onErrorResponse, entity.params, type);
        RequestManager.startRequest(activity, request);
        // Set right after the request starts, so lookups for any missing unit during the next ten
        // minutes get null even if this request fails.
        lastGetAllAdConfigTime = System.currentTimeMillis();
    }

    private void initCachedAdUnitConfigMap(List<InitAdUnitConfigTO> list){
        // A fresh map replaces the old one, so units absent from the new list disappear from the
        // cache.
        cachedAdUnitConfigMap = new HashMap<>();
        for(InitAdUnitConfigTO to : list){
            String fxAdUnitId = to.getFxAdUnitId();
            List<AdUnitConfigTO.Config> configs = to.getConfigs();
            // Sorts the config list from the input object in place, highest sort value first: with
            // sort 1 for o1 and 5 for o2, signum(5 - 1) is 1, so o1 goes after o2.
            Collections.sort(configs, new Comparator<AdUnitConfigTO.Config>() {
                @Override
                public int compare(AdUnitConfigTO.Config o1, AdUnitConfigTO.Config o2) {
                    return (int) Math.signum(o2.getSort() - o1.getSort());
                }
            });
            // Only the sorted config list is carried into the cached object.
            AdUnitConfigTO to1 = new AdUnitConfigTO();
            to1.setAdUnitConfigs(configs);
            cachedAdUnitConfigMap.put(fxAdUnitId, to1);
        }

    }

    /**
     * The entry stays until a load result with a code other than 200 or a show completion removes
     * it through the wrapped callback.
     */
    public void loadAd(final Activity activity, String adUnitId) {
        if(adLoaderMap.containsKey(adUnitId)){
            Log.e(TAG, "previous ad "+adUnitId+" is still loading");
            return;
        }
        AdLoader loader = new AdLoader(activity, adUnitId);
        adLoaderMap.put(adUnitId, loader);
        loader.loadAd();
    }

    public void showAd(Activity activity, AdParams params) {
        String cpOrderId = params.getCpOrderId();
        String adUnitId = params.getAdUnitId();
        AdLoader loader = adLoaderMap.get(adUnitId);

        // Reported as code 455 through the wrapped callback, which also calls removeAdLoader
        // (nothing to remove) before notifying the caller.
        if(loader == null){
            Log.e(TAG, "cannot find adLoader for unitId:"+adUnitId);
            if(adCallback!=null){
                adCallback.onAdShowCompleted(455,"",adUnitId,cpOrderId);
            }
            return;
        }
        loader.showAd(activity, params);
    }

    /**
     * Returns the first plugin with that platform, or null; adImpls must already be set by init.
     */
    IAd getImplByPlatform(int platform){
        for(IAd item : adImpls){
            if(item.getPlatform() == platform){
                return item;
            }
        }

        return null;
    }


    /**
     * Events for a unit with no registered loader are dropped without notice.
     */
    @Override
    public void onAdLoadResult(int errCode, String errMsg,String fxAdUnitId, String fxOrderId) {
        //根据ad unit id找到对应的ad loader
        LogUtil.d(TAG, "onAdLoadResult "+errCode+", "+errMsg+", "+fxAdUnitId+", "+fxOrderId);
        AdLoader loader = adLoaderMap.get(fxAdUnitId);
        if(loader!=null){
            loader.onAdLoadResult(errCode, errMsg,fxAdUnitId, fxOrderId);
        }
    }

    @Override
    public void onAdShowCompleted(int errCode, String errMsg, String fxAdUnitId, String fxOrderId) {
        LogUtil.d(TAG, "onAdShowCompleted "+errCode+", "+errMsg+", "+fxAdUnitId+", "+fxOrderId);
        AdLoader loader = adLoaderMap.get(fxAdUnitId);
        if(loader!=null){
            loader.onAdShowCompleted(errCode, errMsg, fxAdUnitId, fxOrderId);
        }
    }


    /**
     * Returns null when the file is absent or empty, or when reading or parsing throws, since
     * every exception is caught here.
     */
    public AdTestDeviceConfig getTestDevice(Context context){
        try{
            File testDeviceFile = getTestDeviceFile(context);
            if(!testDeviceFile.exists()){
                return null;
            }
            FileInputStream inputStream = new FileInputStream(testDeviceFile);
            String json = IoUtil.readTextStream(inputStream, "UTF-8");
            if(!TextUtils.isEmpty(json)){
                return new Gson().fromJson(json, AdTestDeviceConfig.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private File getTestDeviceFile(Context context){
        // The file lives in the app-specific external files directory, shared by getTestDevice and
        // setTestDevice.
        return new File(context.getExternalFilesDir(null), "testdevices.json");
    }

    public void setTestDevice(Context context, AdTestDeviceConfig config){
        try {
            File testDeviceFile = getTestDeviceFile(context);
            // Parent directories are created first; any failure while writing is printed and
            // swallowed, leaving the caller unaware.
            if(!testDeviceFile.getParentFile().exists()){
                testDeviceFile.getParentFile().mkdirs();
            }
            IoUtil.saveFile(testDeviceFile, new Gson().toJson(config), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateAdStatus(Context context,String sdkOrderId, int status,String adUnitId) {
        LogUtil.d(TAG, "updateAdStatus "+sdkOrderId+", "+status);
        if(status == 1){
            //展示状态不处理
            return;
        }

        // Other statuses reach the loader only while a rewarded loader for the unit is registered.
        AdLoader loader = adLoaderMap.get(adUnitId);
        if(loader!=null){
            loader.updateAdStatus(context, sdkOrderId, status);
        }
    }



    public void setAdCallback(final AdCallback callback) {
        if(callback ==null){
            this.adCallback = null;
            return;
        }
        // The wrapper, not the caller's callback, is what loaders and showAd see through
        // getAdCallback.
        this.adCallback = new AdCallback() {
            @Override
            public void onAdLoadResult(int errCode, String errMsg, String fxAdUnitId, String fxOrderId) {
                //load失败之后让对象可以重新创建
                if(errCode!= 200){
                    removeAdLoader(fxAdUnitId);
                }
                // The result is delivered now only while a user is logged in; otherwise it is
                // queued under type 0 and replayed by the login hook, after the loader has already
                // been removed on failure.
                if(UserPluginManager.getInstance().getUser(FennemexSdk.getInstance().getApplication())!=null){
                    callback.onAdLoadResult(errCode, errMsg, fxAdUnitId, fxOrderId);
                }else{
                    addPendingResult(0, new Runnable() {
                        @Override
                        public void run() {
                            callback.onAdLoadResult(errCode, errMsg, fxAdUnitId, fxOrderId);
                        }
                    });
                }

            }

            @Override
            public void onAdShowCompleted(int errCode, String errMsg, String fxAdUnitId, String fxOrderId) {
                // The loader is removed before the caller is told, so a loadAd for the same unit
                // from inside onAdShowCompleted creates a new loader.
                removeAdLoader(fxAdUnitId);
                callback.onAdShowCompleted(errCode, errMsg, fxAdUnitId, fxOrderId);

            }
        };

    }

    public AdCallback getAdCallback(){
        return this.adCallback;
    }

    private void removeAdLoader(String fxAdUnitId){
        LogUtil.d(TAG, "removeAdLoader "+fxAdUnitId);
        adLoaderMap.remove(fxAdUnitId);
    }

    public void setInterstitialAdCallback(final InterstitialAdCallback callback) {
        if(callback==null){
            this.interstitialAdCallback = null;
            return;
        }

        // Follows the rewarded wrapper except that close notifies the caller before removing the
        // loader.
        this.interstitialAdCallback = (new InterstitialAdCallback() {
            @Override
            public void onInterAdLoadResult(int errCode, String errMsg, String fxAdUnitId, String fxOrderId) {
                //load失败之后让对象可以重新创建
                if(errCode!= 200){
                    removeInterAdLoader(fxAdUnitId);
                }
                if(UserPluginManager.getInstance().getUser(FennemexSdk.getInstance().getApplication())!=null){
                    callback.onInterAdLoadResult(errCode, errMsg, fxAdUnitId, fxOrderId);
                }else{
                    addPendingResult(2, new Runnable() {
                        @Override
                        public void run() {
                            callback.onInterAdLoadResult(errCode, errMsg, fxAdUnitId, fxOrderId);
                        }
                    });
                }
            }

            @Override
            public void onInterAdShow(String errMsg, String fxAdUnitId) {
                callback.onInterAdShow(errMsg, fxAdUnitId);
            }

            @Override
            public void onInterAdClosed(int errCode, String errMsg, String fxAdUnitId, String fxOrderId) {
                // Because removal follows the caller, a loadInterstitialAd made inside
                // onInterAdClosed reuses the old loader, which is then removed from the map.
                callback.onInterAdClosed(errCode, errMsg, fxAdUnitId, fxOrderId);
                removeInterAdLoader(fxAdUnitId);
            }
        });

    }

    public InterstitialAdCallback getInterstitialAdCallback(){
        return this.interstitialAdCallback;
    }

    /**
     * When a loader is reused, the adUiConfig passed on this call is not applied; only the one
     * from the first load is kept.
     */
    public void loadInterstitialAd(Activity activity, String adUnitId, AdUiConfig adUiConfig) {
        InterstitialAdLoader loader = interAdLoaderMap.get(adUnitId);
        if(loader!=null){
            Log.d(TAG, "load "+adUnitId+" with previous loader");
        }else{
            loader = new InterstitialAdLoader(activity, adUnitId, adUiConfig);
            interAdLoaderMap.put(adUnitId, loader);
        }

        loader.loadAd();
    }

    public void showInterstitialAd(Activity activity, AdParams adParams) {
        String cpOrderId = adParams.getCpOrderId();
        String adUnitId = adParams.getAdUnitId();
        InterstitialAdLoader loader = interAdLoaderMap.get(adUnitId);

        if(loader == null){
            String msg = "cannot find adLoader for unitId:"+adUnitId;
            Log.e(TAG, msg);
            if(interstitialAdCallback!=null){
                // Reported as code 456 through the close callback, which also attempts removal of
                // the missing loader.
                interstitialAdCallback.onInterAdClosed(456, msg, adUnitId, cpOrderId);
            }
            return;
        }
        loader.showAd(activity, adParams);
    }

    private void removeInterAdLoader(String adUnitId) {
        LogUtil.d(TAG, "removeInterAdLoader "+adUnitId);
        interAdLoaderMap.remove(adUnitId);
    }

    @Override
    public void onInterAdLoadResult(int errCode, String errMsg, String fxAdUnitId, String fxOrderId) {
        LogUtil.d(TAG, "onInterAdLoadResult "+errCode+", "+errMsg+", "+fxAdUnitId+", "+fxOrderId);
        // Routing uses the unit id; loaders not in the map miss the event.
        InterstitialAdLoader loader = interAdLoaderMap.get(fxAdUnitId);
        if(loader!=null){
            loader.onInterAdLoadResult(errCode, errMsg, fxAdUnitId, fxOrderId);
        }

    }

    @Override
    public void onInterAdShow(String errMsg, String fxAdUnitId) {
        LogUtil.d(TAG, "onInterAdShow "+errMsg+", "+fxAdUnitId);
        InterstitialAdLoader loader = interAdLoaderMap.get(errMsg);
        if(loader!=null){
            loader.onInterAdShow(errMsg, fxAdUnitId);
        }
    }

    @Override
    public void onInterAdClosed(int errCode, String errMsg, String fxAdUnitId, String fxOrderId) {
        LogUtil.d(TAG, "onInterAdClosed "+errCode+", "+errMsg+", "+fxAdUnitId+", "+fxOrderId);
        InterstitialAdLoader loader = interAdLoaderMap.get(fxAdUnitId);
        if(loader!=null){
            loader.onInterAdClosed(errCode, errMsg, fxAdUnitId, fxOrderId);
        }
    }

    @Override
    public void onBannerAdLoadResult(int errCode, String errMsg, String fxAdUnitId, String fxOrderId) {
        //根据ad unit id找到对应的ad loader
        LogUtil.d(TAG, "onBannerAdLoadResult "+errCode+", "+errMsg+", "+fxAdUnitId+", "+fxOrderId);
        BannerAdLoader loader = bannerAdLoaderMap.get(fxAdUnitId);
        if(loader!=null){
            loader.onBannerAdLoadResult(errCode, errMsg,fxAdUnitId, fxOrderId);
        }
    }

    @Override
    public void onBannerAdShow(String errMsg, String fxAdUnitId) {
        LogUtil.d(TAG, "onBannerAdShow "+errMsg+", "+fxAdUnitId);
        BannerAdLoader loader = bannerAdLoaderMap.get(errMsg);
        if(loader!=null){
            loader.onBannerAdShow(errMsg, fxAdUnitId);
        }
    }

    @Override
    public void onBannerAdClosed(int errCode, String errMsg, String fxAdUnitId, String fxOrderId) {
        LogUtil.d(TAG, "onBannerAdClosed "+errCode+", "+errMsg+", "+fxAdUnitId+", "+fxOrderId);
        BannerAdLoader loader = bannerAdLoaderMap.get(fxAdUnitId);
        if(loader!=null){
            loader.onBannerAdClosed(errCode, errMsg, fxAdUnitId, fxOrderId);
        }
    }

    private void removeBannerAdLoader(String fxAdUnitId){
        LogUtil.d(TAG, "removeBannerAdLoader "+fxAdUnitId);
        bannerAdLoaderMap.remove(fxAdUnitId);
    }

    public void setBannerAdCallback(final BannerAdCallback callback) {
        if(callback ==null){
            this.bannerAdCallback = null;
            return;
        }
        // Same pattern as the interstitial wrapper; queued banner results use type 1.
        this.bannerAdCallback = new BannerAdCallback() {
            @Override
            public void onBannerAdLoadResult(int errCode, String errMsg, String fxAdUnitId, String fxOrderId) {
                //load失败之后让对象可以重新创建
                if(errCode!= 200){
                    removeBannerAdLoader(fxAdUnitId);
                }
                if(UserPluginManager.getInstance().getUser(FennemexSdk.getInstance().getApplication())!=null){
                    callback.onBannerAdLoadResult(errCode, errMsg, fxAdUnitId, fxOrderId);
                }else{
                    addPendingResult(1, new Runnable() {
                        @Override
                        public void run() {
                            callback.onBannerAdLoadResult(errCode, errMsg, fxAdUnitId, fxOrderId);
                        }
                    });
                }
            }

            @Override
            public void onBannerAdShow(String errMsg, String fxAdUnitId) {
                callback.onBannerAdShow(errMsg, fxAdUnitId);
            }

            @Override
            public void onBannerAdClosed(int errCode, String errMsg, String fxAdUnitId, String fxOrderId) {
                // Caller first, then removal, matching the interstitial order.
                callback.onBannerAdClosed(errCode, errMsg, fxAdUnitId, fxOrderId);
                removeBannerAdLoader(fxAdUnitId);
            }
        };
    }

    public BannerAdCallback getBannerAdCallback(){
        return this.bannerAdCallback;
    }

    public void loadBannerAd(Activity activity, String adUnitId, AdUiConfig adUiConfig) {
        // An existing banner loader is reused and its original adUiConfig kept.
        BannerAdLoader loader = bannerAdLoaderMap.get(adUnitId);
        if(loader!= null){
            Log.d(TAG, "load banner"+adUnitId +" with previous loader");
        }else{
            loader = new BannerAdLoader(activity, adUnitId, adUiConfig);
            bannerAdLoaderMap.put(adUnitId, loader);
        }

        loader.loadAd();
    }

    public void showBannerAd(Activity activity, AdParams adParams) {
        String cpOrderId = adParams.getCpOrderId();
        String adUnitId = adParams.getAdUnitId();
        BannerAdLoader loader = bannerAdLoaderMap.get(adUnitId);

        if(loader == null){
            String msg = "cannot find bannerAdLoader for unitId:" + adUnitId;
            Log.e(TAG, msg);
            if(bannerAdCallback !=null){
                // A missing banner loader is reported as code 456 through the close callback
                // rather than a load or show event.
                bannerAdCallback.onBannerAdClosed(456, msg, adUnitId, cpOrderId);
            }
            return;
        }
        loader.showAd(activity, adParams);
    }


    /**
     * 上报广告事件
     * @param adType    广告类型(2: banner, 3: 插屏, 其他: 激励视频)
     * @param adAction  广告事件名
     * @param fxAdUnitId    业务方广告单元标识
     * @param sdkOrderId    sdk订单号
     */
    public void logAdEvent(int adType,String adAction, String fxAdUnitId, String sdkOrderId){
        // Any adType other than 2 or 3 falls back to rewarded video; for example adType 1 is
        // logged as rewarded_video.
        String contentType = "rewarded_video";
        switch (adType){
            case 2:
                contentType = "banner";
            break;
            case 3:
                contentType = "interstitial";
            break;
        }
        Map<String,String> params = new HashMap<>();
        params.put("dg_content_type",contentType);
        params.put("dg_order_id",sdkOrderId);
        // The event is logged against the SDK's current game activity, not the activity that
        // loaded the ad.
        EventLoggerPluginManager.getInstance().logEvent(FennemexSdk.getInstance().getGameActivity(), adAction, params);

    }

}
