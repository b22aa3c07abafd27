package io.fennemex.oversea.distribute;

import java.util.Map;

/**
 * The map is keyed by goods id, as requested in getProductDetails.
 */
public interface ProductDetailsCallback {
    /**
     * 商品详情回调
     * @param code 返回码
     * @param msg 错误信息
     * @param data 商品信息
     */
    void onGotProductDetails(int code, String msg, Map<String, ProductDetail> data);
}
