/*
 * Supplies one shared interceptor to every GsonRequest. The interceptor treats a BaseTO reply with
 * code 302 as a logged-out session and notifies the SDK's registered logout callback, if any.
 */
package io.fennemex.oversea.distribute.request;

import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.LogoutCallback;
import io.fennemex.oversea.distribute.data.BaseTO;

public class ResponseInterceptorManager {

    private ResponseInterceptorManager() {
    }

    private static GsonRequest.ResponseInterceptor interceptor = new GsonRequest.ResponseInterceptor() {
        @Override
        public boolean onIntercept(Object obj) {
            if (obj instanceof BaseTO) {
                BaseTO response = (BaseTO) obj;
                if (response.getCode() == 302) {
                    LogoutCallback logoutCallback =
                            FennemexSdk.getInstance().getLogoutCallback();
                    if (logoutCallback != null) {
                        logoutCallback.onLogoutSuccess();
                    }
                }
            }
            // Always false, so the reply still reaches the request's own listener after the logout
            // callback runs.
            return false;
        }
    };

    public static GsonRequest.ResponseInterceptor getInterceptor(GsonRequest request) {
        // The request argument is ignored; every caller gets the same instance.
        return interceptor;
    }
}
