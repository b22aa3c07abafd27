/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, not served; ad services are not
 * rebuilt): the members the publishing SDK calls. Ads are plain ones from
 * io.fennemex.standin.ads.PlainAd.
 */
package com.facebook.ads;

import android.content.Context;

import io.fennemex.standin.ads.PlainAd;

public class AudienceNetworkAds {
    private static boolean initialized;

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Here initialization always succeeds at once, whatever context was given. The real SDK
         * can report a failed result to its listener.
         */
        public void initialize() {
            initialized = true;
            if (listener != null) {
                InitListener l = listener;
                PlainAd.post(() -> l.onInitialized(new InitResult() {
                    @Override
                    public boolean isSuccess() {
                        return true;
                    }

                    @Override
                    public String getMessage() {
                        return "initialized";
                    }
                }));
            }
        }
    }
}
