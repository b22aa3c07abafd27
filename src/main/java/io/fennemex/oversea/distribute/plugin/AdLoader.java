/*
 * Loads an ad for one unit by fetching its configuration and trying each configured platform
 * implementation in turn, moving to the next on every non-200 load result until one succeeds or
 * the list runs out, then passing the result to the callback taken from AdPluginManager. The
 * loadAd entry point, the recursive loadAdSequentially helper and onAdLoadResult share loadIndex,
 * adUnitConfigTO and the sequencing flag, so loadAd must run first. A loaded implementation is
 * kept under a generated order id until showAd takes it out. showAd checks login and a locally
 * stored frequency limit, shows the ad, and posts an order request; a 454 reply to that request
 * stores the next allowed time. updateAdStatus posts a status report and ignores the reply.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;
import android.content.Context;

import com.google.gson.reflect.TypeToken;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.distribute.AdCallback;
import io.fennemex.oversea.distribute.AdParams;
import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.data.AdUnitConfigTO;
import io.fennemex.oversea.distribute.data.BaseTO;
import io.fennemex.oversea.distribute.data.CreateAdOrderTO;
import io.fennemex.oversea.distribute.request.ApiEntity;
import io.fennemex.oversea.distribute.request.GsonRequest;
import io.fennemex.oversea.distribute.request.RequestManager;
import io.fennemex.oversea.distribute.request.UriHelper;
import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.distribute.util.PrefUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AdLoader implements AdCallback {
    private static final String TAG = "AdLoader";

    /**
     * Maps each generated order id to the platform implementation asked to load under it; an entry
     * leaves on a show or when that load fails inside the sequence.
     */
    private Map<String, IAd> loadedAd = new HashMap<>();

    private Activity activity;
    private String fxAdUnitId;

    private AdCallback adCallback;

    private AdUnitConfigTO adUnitConfigTO;

    /**
     * Position in the configured platform list currently being tried; loadAd resets it to 0.
     */
    private int loadIndex = 0;

    /**
     * True while a platform load started by the sequence is pending, so onAdLoadResult treats a
     * non-200 code as a cue to try the next platform instead of reporting it.
     */
    private boolean loadAdSequentially = false;

    public AdLoader(Activity activity, String fxAdUnitId) {
        this.activity = activity;
        this.fxAdUnitId = fxAdUnitId;
        this.adCallback = AdPluginManager.getInstance().getAdCallback();
    }

    public void loadAd() {
        // Returning here skips the config fetch entirely, and the 198 code goes through
        // onAdLoadResult like any other result.
        if (AdPluginManager.getInstance().notImpl()) {
            // 未实现
            onAdLoadResult(198, "not impl", fxAdUnitId, "");
            return;
        }

        AdPluginManager.getInstance().getAdUnitConfig(activity, fxAdUnitId, new AdPluginManager.OnGetAdUnitConfigListener() {
            @Override
            public void onGetAdUnitConfig(AdUnitConfigTO configTO) {
                if (configTO == null) {
                    // adUnitConfig not found
                    onAdLoadResult(0, "adUnitConfig not found", fxAdUnitId, "");
                    return;
                }

                // Kept on the instance because showAd and the retry path in onAdLoadResult read it
                // later; a later loadAd on the same loader replaces it.
                adUnitConfigTO = configTO;
                loadIndex = 0;

                // 按顺序加载
                loadAdSequentially(activity, fxAdUnitId, configTO, "");
            }
        });
    }

    /**
     * 依次尝试加载广告
     * @param fxAdUnitId    广告单元ID
     * @param configTO      广告配置
     * @param errMsg        前一次错误信息
     */
    private void loadAdSequentially(Activity context, String fxAdUnitId, AdUnitConfigTO configTO, String errMsg) {
        LogUtil.d(TAG, "loadAdSequentially, " + loadIndex + ", errMsg=" + errMsg);

        // With three configs, reaching loadIndex 3 falls to the else branch and reports failure
        // carrying only the last error message.
        if (configTO != null && loadIndex < configTO.getAdUnitConfigs().size()) {
            // 可以尝试加载
            AdUnitConfigTO.Config config = configTO.getAdUnitConfigs().get(loadIndex);
            IAd ad = AdPluginManager.getInstance().getImplByPlatform(config.getAdPlatformId());
            if (ad == null) {
                // not impl
                ++loadIndex;
                // A platform with no implementation is skipped through recursion, one frame per
                // skip, and its reason replaces the earlier message.
                loadAdSequentially(context, fxAdUnitId, configTO, "no impl for platform " + config.getAdPlatformId());
                return;
            }

            // A UUID with dashes removed gives a 32-character hex id. It is also set on the config
            // so the implementation can report it back as fxOrderId.
            String fxOrderId = UUID.randomUUID().toString().replace("-", "");
            config.setFxAdUnitId(fxAdUnitId);
            config.setUuid(fxOrderId);
            loadedAd.put(fxOrderId, ad);
            // The flag is set before loadAd so that any result reported during that call is
            // already handled as part of the sequence.
            loadAdSequentially = true;
            ad.loadAd(context, config);
        } else {
            // 加载失败
            loadAdSequentially = false;
            // The flag is cleared first so onAdLoadResult forwards this failure rather than
            // advancing again.
            onAdLoadResult(0, "load ad failed " + errMsg, fxAdUnitId, "");
        }
    }

    /**
     * 获取广告单元id限制请求加载广告的剩余秒数
     */
    private long getAdLimitSeconds(Context context, String fxAdUnitId) {
        long now = System.currentTimeMillis();
        // A missing key defaults to now, giving 0 and so no limit. A stored value 30,500 ms ahead
        // gives 30, since integer division truncates.
        long timestamp = PrefUtil.getInstance(context).getLong("dg_ad_unit_limit_" + fxAdUnitId, now);
        return (timestamp - now) / 1000;
    }

    /**
     * 保存广告限制请求时间
     * @param fxAdUnitId    广告单元ID
     * @param seconds       下次请求加载广告距离当前时间的秒数
     */
    private void saveAdLimitSeconds(Context context, String fxAdUnitId, int seconds) {
        long now = System.currentTimeMillis();
        // Stored as an absolute time in milliseconds, so the remaining wait shrinks as the clock
        // advances.
        PrefUtil.getInstance(context).saveLong("dg_ad_unit_limit_" + fxAdUnitId, now + seconds * 1000);
    }

    public void showAd(final Activity context, final AdParams params) {
        final FennemexUser user = UserPluginManager.getInstance().getUser(context);
        final String cpOrderId = params.getCpOrderId();
        final String fxAdUnitId = params.getAdUnitId();
        if (user == null) {
            // 无用户信息
            onAdShowCompleted(199, "not login", fxAdUnitId, cpOrderId);
            return;
        }

        // 检查是否超出频率限制
        long limitSeconds = getAdLimitSeconds(context, fxAdUnitId);
        if (limitSeconds > 0) {
            // 超出频率限制
            onAdShowCompleted(454, "exceed frequency limit, retry after " + limitSeconds + " seconds", fxAdUnitId, cpOrderId);
            return;
        }

        String fxOrderId = params.getFxOrderId();
        // remove makes each order id good for one show; a second show with the same id gets
        // "illegal fxOrderId".
        IAd ad = loadedAd.remove(fxOrderId);
        if (ad == null) {
            LogUtil.e(TAG, "showAd() with illegal fxOrderId");
            onAdShowCompleted(0, "illegal fxOrderId", fxAdUnitId, cpOrderId);
            return;
        }

        AdUnitConfigTO configTO = adUnitConfigTO;
        if (configTO == null) {
            LogUtil.e(TAG, "showAd(), configTO is null");
            onAdShowCompleted(0, "adUnitConfig is null", fxAdUnitId, cpOrderId);
            return;
        }

        int adUnitConfigId = -1;
        for (AdUnitConfigTO.Config config : configTO.getAdUnitConfigs()) {
            // The first config whose platform matches the implementation supplies the id, so
            // duplicate platforms resolve to the earliest entry.
            if (config.getAdPlatformId() == ad.getPlatform()) {
                adUnitConfigId = config.getAdUnitConfigId();
                break;
            }
        }
        if (adUnitConfigId == -1) {
            // 未找到对应平台的配置
            onAdShowCompleted(0, "no adUnitConfigId", fxAdUnitId, cpOrderId);
            return;
        }

        // start showAd
        ad.showAd(context, params);

        // create ad order
        ApiEntity createAdOrderApi = UriHelper.getCreateAdOrderApi(context, user.getToken(), adUnitConfigId, params);
        Type type = new TypeToken<BaseTO<CreateAdOrderTO>>() {}.getType();
        Response.Listener<BaseTO<CreateAdOrderTO>> listener = new Response.Listener<BaseTO<CreateAdOrderTO>>() {
            @Override
            public void onResponse(BaseTO<CreateAdOrderTO> response) {
                if (response == null) {
                    LogUtil.d(TAG, "showAd createAdOrder empty response " + fxAdUnitId + ", " + cpOrderId);
                    return;
                }

                LogUtil.d(TAG, "showAd createAdOrder " + response.getCode() + ", " + response.getMsg() + ", " + fxAdUnitId + ", " + cpOrderId);
                // Only a failed reply with code 454 stores a limit; null data leaves any earlier
                // stored time in place.
                if (!response.isSuccess() && response.getCode() == 454) {
                    // ad frequency limit, seconds to retry
                    CreateAdOrderTO data = response.getData();
                    if (data != null) {
                        saveAdLimitSeconds(context, fxAdUnitId, data.getLimitSeconds());
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.e(TAG, "showAd createAdOrder error " + error + ", " + fxAdUnitId + ", " + cpOrderId);
            }
        };
        // Method 1 is Volley's POST, with the API params sent as the body.
        GsonRequest<BaseTO<CreateAdOrderTO>> request = new GsonRequest<>(1, createAdOrderApi.url, listener, errorListener, createAdOrderApi.params, type);
        RequestManager.startRequest(context, request);
    }

    @Override
    public void onAdLoadResult(int code, String msg, String fxAdUnitId, String fxOrderId) {
        // During a sequence, a non-200 result drops the failed order id, advances loadIndex and
        // retries. The retry uses the SDK's game activity rather than the activity passed to
        // loadAd.
        if (loadAdSequentially && code != 200) {
            // 尝试下一个加载方
            LogUtil.e(TAG, "onAdLoadResult " + code + ", " + fxAdUnitId + ", index=" + loadIndex);
            loadedAd.remove(fxOrderId);
            ++loadIndex;
            loadAdSequentially(FennemexSdk.getInstance().getGameActivity(), fxAdUnitId, adUnitConfigTO, code + ", " + msg);
            return;
        }

        // A success, or any result outside a sequence, ends the sequence and goes to the outer
        // callback.
        loadAdSequentially = false;
        // 回调加载结果
        if (adCallback != null) {
            adCallback.onAdLoadResult(code, msg, fxAdUnitId, fxOrderId);
        }
    }

    @Override
    public void onAdShowCompleted(int code, String msg, String fxAdUnitId, String cpOrderId) {
        // 展示广告结果
        if (adCallback != null) {
            adCallback.onAdShowCompleted(code, msg, fxAdUnitId, cpOrderId);
        }
    }

    /**
     * 上报广告打开或关闭状态
     * @param fxAdUnitId    广告单元ID
     * @param opened        广告打开状态
     */
    public void updateAdStatus(final Context context, String fxAdUnitId, int opened) {
        final FennemexUser user = UserPluginManager.getInstance().getUser(context);
        // A missing user sends an empty token instead of skipping the report.
        final ApiEntity api = UriHelper.getUpdateAdStatusApi(context, user == null ? "" : user.getToken(), fxAdUnitId, opened);
        Response.Listener<BaseTO> listener = new Response.Listener<BaseTO>() {
            @Override
            public void onResponse(BaseTO response) {
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
        // Both listeners do nothing, so the report's outcome is not observed.
        GsonRequest<BaseTO> request = new GsonRequest<>(1, api.url, listener, errorListener, api.params, BaseTO.class);
        RequestManager.startRequest(context, request);
    }
}
