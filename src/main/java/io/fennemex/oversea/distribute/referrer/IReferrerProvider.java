/*
 * Source of install referrer data that reports a detail map asynchronously through a callback.
 */
package io.fennemex.oversea.distribute.referrer;

import android.content.Context;

import java.util.Map;

public interface IReferrerProvider {
    void getReferrerDetail(Context context, ReferrerDetailCallback callback);

    interface ReferrerDetailCallback {
        void onGotReferrerDetail(Map<String, Object> detail);
    }
}
