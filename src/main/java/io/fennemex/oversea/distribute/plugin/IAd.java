package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;

import io.fennemex.oversea.distribute.AdParams;
import io.fennemex.oversea.distribute.AdUiConfig;
import io.fennemex.oversea.distribute.data.AdUnitConfigTO;

public interface IAd extends IPlugin {
    /**
     * Same value as IPlugin.PLUGIN_TYPE_AD.
     */
    int PLUGIN_TYPE = 6;

    /**
     * Platform ids matched against the config's platform id when choosing a plugin implementation.
     */
    int TEST = 0; // 预留测试
    int ADMOB = 1;
    int FACEBOOK = 2;
    int UNITY_ADS = 3;
    int VUNGLE = 4;
    int ADCOLONY = 5;

    int getPlatform();

    /**
     * 视频广告加载
     *
     * @param activity
     * @param config   服务器配置
     */
    void loadAd(Activity activity, AdUnitConfigTO.Config config);

    /**
     * 视频广告展示
     *
     * @param activity
     * @param adParams
     */
    void showAd(Activity activity, AdParams adParams);

    /**
     * 插屏广告加载
     *
     * @param activity
     * @param config   服务器配置
     */
    void loadInterstitialAd(Activity activity, AdUnitConfigTO.Config config, AdUiConfig adUiConfig);

    /**
     * 插屏广告展示
     *
     * @param activity
     * @param adParams
     */
    void showInterstitialAd(Activity activity, AdParams adParams);

    /**
     * banner广告加载
     *
     * @param activity
     * @param config
     * @param adUiConfig
     */
    void loadBannerAd(Activity activity, AdUnitConfigTO.Config config, AdUiConfig adUiConfig);

    /**
     * banner广告展示
     *
     * @param activity
     * @param adParams
     */
    void showBannerAd(Activity activity, AdParams adParams);
}
