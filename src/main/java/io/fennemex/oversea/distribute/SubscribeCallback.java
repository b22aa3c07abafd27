package io.fennemex.oversea.distribute;

import java.util.List;

public interface SubscribeCallback {

    /**
     * 订阅查询结果返回
     *
     * @param code      结果码
     * @param msg       错误描述
     * @param purchases 返回的订阅结果
     */
    void onQuerySubscribeResult(int code, String msg, List<PurchaseItem> purchases);

    /**
     * 订阅结果返回
     */
    void onSubscribeResult(int code, String msg, PurchaseItem purchase);
}
