package io.fennemex.oversea.distribute;

/**
 * Payment result. Item describes the purchased goods.
 */
public interface PayCallback {
    /**
     * 支付结果回调
     * @param code 结果码
     * @param msg 错误信息
     * @param item 商品信息
     */
    void onPayResult(int code, String msg, PurchaseItem item);
}
