/*
 * Reports install referrer data to the backend once per install. trackIfNecessary returns early
 * when a saved referrer string exists; otherwise track asks each provider from initPlugins, which
 * here is only GoogleReferrerProvider, for details. All providers feed one MergedCallbackWrapper,
 * which merges their maps and hands the merged map on after 3000 ms with no new data. The final
 * callback uploads the map as URL-encoded JSON through RequestManager and then saves it, so later
 * calls return early.
 */
package io.fennemex.oversea.distribute.referrer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.distribute.data.BaseTO;
import io.fennemex.oversea.distribute.referrer.IReferrerProvider.ReferrerDetailCallback;
import io.fennemex.oversea.distribute.referrer.google.GoogleReferrerProvider;
import io.fennemex.oversea.distribute.request.ApiEntity;
import io.fennemex.oversea.distribute.request.GsonRequest;
import io.fennemex.oversea.distribute.request.RequestManager;
import io.fennemex.oversea.distribute.request.UriHelper;
import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.distribute.util.PrefUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReferrerEventTracker {
    private static final String TAG = "ReferrerTracker";
    /**
     * Preference key whose non-empty value marks that a report was already made; it holds the
     * saved map's toString form.
     */
    private static final String KEY_REFERRER = "dg_referrer";

    public static void trackIfNecessary(final Context context) {
        String detailMap = PrefUtil.getInstance(context).getString(KEY_REFERRER, "");
        if (!TextUtils.isEmpty(detailMap)) {
            LogUtil.i(TAG, "already report referrer, ignore");
            return;
        }
        track(context, new IReferrerProvider.ReferrerDetailCallback() {
            @Override
            public void onGotReferrerDetail(Map<String, Object> detail) {
                // Empty results are neither sent nor saved, so a later call will try again.
                if (detail == null || detail.isEmpty()) {
                    return;
                }
                LogUtil.d(TAG, "report referrer " + detail);
                sendFirstLaunch(context, detail);
                // The timestamp is added only after sending, so it reaches the saved string but
                // not the upload; this map is the wrapper's merged map.
                detail.put("dmp_first_launch_time", System.currentTimeMillis());
                // Saved as soon as the request is queued; both response listeners are empty, so
                // the upload's outcome has no effect here.
                PrefUtil.getInstance(context).saveString(KEY_REFERRER, detail.toString());
            }
        });
    }
    
    private static void sendFirstLaunch(Context context, Map<String, Object> detail) {
        // Serialises the map to JSON and URL-encodes it, e.g. {"a":1} becomes %7B%22a%22%3A1%7D;
        // if encoding threw, the raw JSON would be passed on.
        String str = new JSONObject(detail).toString();
        try {
            str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiEntity entity = UriHelper.getReferrerUploadApi(context, str);
        // Method 1 is Volley's POST, and the url and params come from the ApiEntity built for the
        // encoded string.
        GsonRequest<BaseTO> request = new GsonRequest<>(1,
                entity.url,
                new Response.Listener<BaseTO>() {
            @Override
            public void onResponse(BaseTO response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, entity.params, BaseTO.class);
        RequestManager.startRequest(context, request);
    }

    public static void track(Context context, IReferrerProvider.ReferrerDetailCallback callback) {
        List<IReferrerProvider> providers = initPlugins(context);
        if (providers.isEmpty()) {
            LogUtil.w(TAG, "no ReferrerProvider configured");
            return;
        }
        // One shared wrapper lets every provider contribute to a single merged result.
        MergedCallbackWrapper wrapper = new MergedCallbackWrapper(callback);
        for (IReferrerProvider provider : providers) {
            provider.getReferrerDetail(context, wrapper);
        }
    }

    private static List<IReferrerProvider> initPlugins(Context context) {
        List<IReferrerProvider> providers = new ArrayList<>();
        providers.add(new GoogleReferrerProvider());
        return providers;
    }

    /**
     * Collects details from all providers and reports them once,
     * after no new detail has arrived for DELAY milliseconds.
     */
    private static class MergedCallbackWrapper implements IReferrerProvider.ReferrerDetailCallback {
        /**
         * Quiet period in milliseconds; e.g. details arriving at 0 ms and 1000 ms give one
         * callback at about 4000 ms.
         */
        private static final int DELAY = 3000;
        private ReferrerDetailCallback orig;
        private volatile Map<String, Object> pendingDetails;
        private Handler handler;
        private Runnable sender;

        public MergedCallbackWrapper(ReferrerDetailCallback orig) {
            this.orig = orig;
            this.handler = new Handler(Looper.getMainLooper());
            // Runs on the main thread and passes on the live pendingDetails map rather than a
            // copy.
            this.sender = new Runnable() {
                @Override
                public void run() {
                    if (pendingDetails == null || pendingDetails.isEmpty()) {
                        LogUtil.d(TAG, "no referrer detail");
                    } else {
                        LogUtil.d(TAG, "callback merged detail " + pendingDetails);
                        orig.onGotReferrerDetail(pendingDetails);
                    }
                }
            };
        }

        @Override
        public void onGotReferrerDetail(Map<String, Object> detail) {
            if (pendingDetails == null) {
                pendingDetails = new HashMap<>();
            }
            LogUtil.d(TAG, "got referrerDetail " + detail);
            if (detail == null || detail.isEmpty()) {
                return;
            }
            // Cancelling and re-posting restarts the wait on each non-empty detail, and putAll
            // lets later keys overwrite earlier ones. Null or empty details start no timer, so if
            // every provider sends none, orig is never called.
            handler.removeCallbacks(sender);
            pendingDetails.putAll(detail);
            handler.postDelayed(sender, DELAY);
        }
    }
}
