/*
 * Sends one report per ad event to the publishing server. Each public method only picks an action
 * code and hands off to report. report builds the request from the current user's token and the ad
 * unit ids and queues it on the shared request queue. The shown code keeps no state between calls.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.data.BaseTO;
import io.fennemex.oversea.distribute.request.ApiEntity;
import io.fennemex.oversea.distribute.request.GsonRequest;
import io.fennemex.oversea.distribute.request.RequestManager;
import io.fennemex.oversea.distribute.request.UriHelper;

/**
 * Reports each step of an ad's life to api/ad/data_report, one action type per step. The report
 * is fire-and-forget: its answer and errors are ignored.
 */
public class AdEventTracker {
    /**
     * The action codes run from 1 to 6 and go out as the report's actType. Changing a value
     * changes what the server records for that event.
     */
    private static final int ACT_REQUEST = 1;
    private static final int ACT_LOADED = 2;
    private static final int ACT_SHOW = 3;
    private static final int ACT_CLICK = 4;
    private static final int ACT_REWARD_COMPLETED = 5;
    private static final int ACT_REWARD_ABORT = 6;

    /**
     * fxAdUnitId names the SDK's ad unit. platform and platformAdUnitId name the ad network and
     * its own unit, sent as given.
     */
    public static void onAdRequest(Activity activity, String fxAdUnitId, int platform, String platformAdUnitId) {
        report(activity, ACT_REQUEST, fxAdUnitId, platform, platformAdUnitId);
    }

    public static void onAdLoaded(Activity activity, String fxAdUnitId, int platform, String platformAdUnitId) {
        report(activity, ACT_LOADED, fxAdUnitId, platform, platformAdUnitId);
    }

    public static void onAdShow(Activity activity, String fxAdUnitId, int platform, String platformAdUnitId) {
        report(activity, ACT_SHOW, fxAdUnitId, platform, platformAdUnitId);
    }

    public static void onAdClick(Activity activity, String fxAdUnitId, int platform, String platformAdUnitId) {
        report(activity, ACT_CLICK, fxAdUnitId, platform, platformAdUnitId);
    }

    /**
     * Rewarded video ends in one of two reports: completed (5) here or abort (6) below.
     */
    public static void onRewardVideoCompleted(Activity activity, String fxAdUnitId, int platform, String platformAdUnitId) {
        report(activity, ACT_REWARD_COMPLETED, fxAdUnitId, platform, platformAdUnitId);
    }

    public static void onRewardVideoAbort(Activity activity, String fxAdUnitId, int platform, String platformAdUnitId) {
        report(activity, ACT_REWARD_ABORT, fxAdUnitId, platform, platformAdUnitId);
    }

    private static void report(Activity activity, int actType, String fxAdUnitId, int platform, String platformAdUnitId) {
        // Without an activity there is no context to look up the user or queue the request, so the
        // event is dropped without a report.
        if (activity == null) {
            return;
        }
        // With no logged-in user, the report is still sent, carrying an empty token instead of
        // failing.
        FennemexUser user = UserPluginManager.getInstance().getUser(activity);
        ApiEntity api = UriHelper.getAdDataReportApi(activity, user == null ? "" : user.getToken(),
                actType, fxAdUnitId, platform, platformAdUnitId);
        // The listeners are present because the request needs them, but both do nothing. A failed
        // report is neither retried nor surfaced.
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
        // Queued on the activity's request queue. The call returns before the server answers.
        RequestManager.startRequest(activity, new GsonRequest<>(1, api.url, listener, errorListener, api.params, BaseTO.class));
    }
}
