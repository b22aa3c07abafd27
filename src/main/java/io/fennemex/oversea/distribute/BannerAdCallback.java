/*
 * Banner ad callbacks: a load result, the moment the banner shows, and its closing with a code and
 * message, all keyed by both order ids.
 */
package io.fennemex.oversea.distribute;

public interface BannerAdCallback {
    /**
     * 广告加载回调
     */
    void onBannerAdLoadResult(int code, String message, String cpOrderId, String adOrderId);

    /**
     * 广告浮窗展示时回调
     */
    void onBannerAdShow(String cpOrderId, String adOrderId);

    /**
     * 广告浮窗关闭时回调
     */
    void onBannerAdClosed(int code, String message, String cpOrderId, String adOrderId);
}
