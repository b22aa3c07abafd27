package io.fennemex.oversea.distribute;

/**
 * 插屏广告回调
 */
public interface InterstitialAdCallback {

    /**
     * 广告加载回调
     */
    void onInterAdLoadResult(int code, String message, String cpOrderId, String adOrderId);

    /**
     * 插屏广告展示时回调
     */
    void onInterAdShow(String cpOrderId, String adOrderId);

    /**
     * 插屏广告关闭时回调
     */
    void onInterAdClosed(int code, String message, String cpOrderId, String adOrderId);

}
