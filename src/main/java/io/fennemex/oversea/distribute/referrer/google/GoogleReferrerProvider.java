/*
 * Supplies Google referrer data in up to two results, each a map holding the detail as a
 * JSONObject under the single key google_ref. One comes from a new GoogleReferrerHelper; the
 * other, sent at once, is built from the static referrer string saved by InstallReferrerReceiver.
 */
package io.fennemex.oversea.distribute.referrer.google;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import io.fennemex.oversea.distribute.referrer.IReferrerProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GoogleReferrerProvider implements IReferrerProvider {
    @Override
    public void getReferrerDetail(Context context, ReferrerDetailCallback callback) {
        new GoogleReferrerHelper().start(context, new GoogleReferrerHelper.GoogleReferrerCallback() {
            @Override
            public void onReferrerDetail(int resultCode, Map<String, Object> detail) {
                callback.onGotReferrerDetail(createResultMap(detail));
            }
        });
        // Both results share the key google_ref, so whichever arrives later replaces the other
        // once the tracker merges them.
        if (!TextUtils.isEmpty(InstallReferrerReceiver.receivedReferrer)) {
            callback.onGotReferrerDetail(createResultMap(createDetailsMap(context, InstallReferrerReceiver.receivedReferrer)));
        }
    }

    private Map<String, Object> createDetailsMap(Context context, String uri) {
        Map<String, Object> map = new HashMap<>();
        map.put("install_referrer", uri);
        // These defaults remain if the package lookup throws.
        long created = 0;
        String version = "0";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // firstInstallTime is in milliseconds, e.g. 5500 becomes 5, and that one value fills
            // all four timestamp keys.
            created = info.firstInstallTime / 1000;
            version = String.valueOf(info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("referrer_click_timestamp_seconds", created);
        map.put("install_begin_timestamp_seconds", created);
        map.put("install_version", version);
        map.put("referrer_click_timestamp_server_seconds", created);
        map.put("install_begin_timestamp_server_seconds", created);
        map.put("google_play_instant", false);
        return map;
    }

    private Map<String, Object> createResultMap(Map<String, Object> detail) {
        // A null detail, which the helper sends on failure, stays null, so the merging callback
        // ignores it.
        if (detail == null) return null;
        JSONObject jsonObject = new JSONObject(detail);
        Map<String, Object> map = new HashMap<>();
        map.put("google_ref", jsonObject);
        return map;
    }
}
