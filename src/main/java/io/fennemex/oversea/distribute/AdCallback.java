/*
 * Callbacks for ad loading and for the end of an ad showing, each with a result code, a message
 * and both order ids.
 */
package io.fennemex.oversea.distribute;

public interface AdCallback {
    /**
     * 广告加载回调
     */
    void onAdLoadResult(int code, String message, String cpOrderId, String adOrderId);

    /**
     * 广告展示回调
     * 广告展示失败或者广告关闭时回调此接口
     */
    void onAdShowCompleted(int code, String message, String cpOrderId, String adOrderId);
}
