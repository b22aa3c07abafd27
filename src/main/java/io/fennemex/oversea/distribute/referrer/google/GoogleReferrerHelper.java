/*
 * Reads install referrer data from the Play install referrer service. start records the callback,
 * closes any earlier client and opens a new connection. When setup succeeds, getArgs copies the
 * details into a map and reports code 0; any other setup code is reported with a null map. The
 * connection is closed right after setup handling, so each start gives at most one callback.
 */
package io.fennemex.oversea.distribute.referrer.google;

import android.content.Context;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.HashMap;
import java.util.Map;

public class GoogleReferrerHelper {
	private static final String TAG = "ReferrerHelper";
	public static final String KEY_INSTALL_REFERRER = "install_referrer";
	public static final String KEY_REFERRER_CLICK_TIMESTAMP_SECONDS = "referrer_click_timestamp_seconds";
	public static final String KEY_INSTALL_BEGIN_TIMESTAMP_SECONDS = "install_begin_timestamp_seconds";
	public static final String KEY_INSTALL_VERSION = "install_version";
	public static final String KEY_REFERRER_CLICK_TIMESTAMP_SERVER_SECONDS = "referrer_click_timestamp_server_seconds";
	public static final String KEY_INSTALL_BEGIN_TIMESTAMP_SERVER_SECONDS = "install_begin_timestamp_server_seconds";
	public static final String KEY_GOOGLE_PLAY_INSTANT = "google_play_instant";

	private Context context;
	private InstallReferrerClient mReferrerClient;

	private GoogleReferrerCallback callback;

    public void start(Context context, GoogleReferrerCallback callback) {
        Log.d(TAG, "start");

        this.context = context;
        this.callback = callback;

        // Ending an earlier connection first keeps at most one client per helper.
        if (mReferrerClient != null) {
            end();
        }

        mReferrerClient = InstallReferrerClient.newBuilder(context).build();
        mReferrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                Log.d(TAG, String.format("onInstallReferrerSetupFinished, responseCode: %d", responseCode));
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        Log.d(TAG, "connection ok");
                        // getArgs must run before end() below, because it reads from the
                        // still-connected client.
                        getArgs();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        Log.d(TAG, "feature not supported: ");
                        callback.onReferrerDetail(responseCode, null);
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        Log.d(TAG, "service unavailable");
                        callback.onReferrerDetail(responseCode, null);
                        break;
                    // Every non-OK code, including the two logged ones above, is reported with its
                    // own code and a null map.
                    default:
                        callback.onReferrerDetail(responseCode, null);
                        break;
                }
                // Runs after every branch, so the connection is closed once setup finishes,
                // whatever the code.
                GoogleReferrerHelper.this.end();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.d(TAG, "onInstallReferrerServiceDisconnected");
            }
        });
    }

	/**
	 * Copies the seven ReferrerDetails values under the public key constants, with timestamps in
	 * seconds, and reports code 0. If reading throws, the error is printed and the callback is
	 * never invoked.
	 */
	private void getArgs() {
        try {
            ReferrerDetails response = mReferrerClient.getInstallReferrer();
            Map<String, Object> detail = new HashMap<>();
            detail.put(KEY_INSTALL_REFERRER, response.getInstallReferrer());
            detail.put(KEY_INSTALL_BEGIN_TIMESTAMP_SECONDS, response.getInstallBeginTimestampSeconds());
            detail.put(KEY_REFERRER_CLICK_TIMESTAMP_SECONDS, response.getReferrerClickTimestampSeconds());
            detail.put(KEY_INSTALL_VERSION, response.getInstallVersion());
            detail.put(KEY_GOOGLE_PLAY_INSTANT, response.getGooglePlayInstantParam());
            detail.put(KEY_REFERRER_CLICK_TIMESTAMP_SERVER_SECONDS, response.getReferrerClickTimestampServerSeconds());
            detail.put(KEY_INSTALL_BEGIN_TIMESTAMP_SERVER_SECONDS, response.getInstallBeginTimestampServerSeconds());
            callback.onReferrerDetail(0, detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void end() {
        if (mReferrerClient != null) {
            mReferrerClient.endConnection();
            // Nulling the field makes repeat calls no-ops and lets start build a fresh client.
            mReferrerClient = null;
        }
    }

    interface GoogleReferrerCallback {
        void onReferrerDetail(int resultCode, Map<String, Object> detail);
    }
}
