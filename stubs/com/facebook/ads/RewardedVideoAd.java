/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, not served; ad services are not
 * rebuilt): the members the publishing SDK calls. Ads are plain ones from
 * io.fennemex.standin.ads.PlainAd.
 */
package com.facebook.ads;

import android.content.Context;

import io.fennemex.standin.ads.PlainAd;

/** A rewarded video: completed once watched for PlainAd.WATCH_MILLIS, then closed by the user. */
public class RewardedVideoAd extends FullScreenAdBase {
    private RewardData rewardData;

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        // Reward data is only stored for getRewardData in this stub; the real library sends it on
        // for server-side reward validation.
        rewardData = config.rewardData;
        load(config.listener);
    }

    public RewardData getRewardData() {
        return rewardData;
    }

    public boolean show() {
        RewardedVideoAdListener l = (RewardedVideoAdListener) listener;
        // No click is reported, unlike the real library, which calls onAdClicked on the listener
        // when the user taps the ad.
        return showPlain("Rewarded video", true, new PlainAd.Events() {
            @Override
            public void onShown() {
                l.onLoggingImpression(RewardedVideoAd.this);
            }

            @Override
            public void onRewardEarned() {
                l.onRewardedVideoCompleted();
            }

            @Override
            public void onClosed() {
                l.onRewardedVideoClosed();
            }
        });
    }

    public static class RewardedVideoLoadAdConfig {
        final RewardedVideoAdListener listener;
        final RewardData rewardData;

        RewardedVideoLoadAdConfig(RewardedVideoAdListener listener, RewardData rewardData) {
            this.listener = listener;
            this.rewardData = rewardData;
        }
    }

    public static class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;
        private RewardData rewardData;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoAdLoadConfigBuilder withRewardData(RewardData rewardData) {
            this.rewardData = rewardData;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener, rewardData);
        }
    }
}
