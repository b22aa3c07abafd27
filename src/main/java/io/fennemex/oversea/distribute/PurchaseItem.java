/*
 * Holds one purchase or subscription record as mutable fields, and SubscribeCallback delivers it
 * singly or as a list. The static from builds a partly filled record out of a PayParams and a
 * PurchaseTO. toString renders every field except status as a JSON-like string for logging or
 * display.
 */
package io.fennemex.oversea.distribute;

import io.fennemex.oversea.distribute.data.PurchaseTO;

public class PurchaseItem {

    /**
     * Filled from PayParams in from, while orderId comes from the PurchaseTO, so one record can
     * carry both identifiers.
     */
    private String cpOrderId;
    private String orderId;
    private String thirdPlatformOrderId;
    private String productId;
    private long purchaseTime;
    private int purchaseState;
    private boolean autoRenewing;
    private String purchaseToken;
    private String signature;
    /**
     * Not set by from and left out of toString; it changes only through setStatus.
     */
    private int status;
    private long expiresDateMs;
    private int productType;


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getThirdPlatformOrderId() {
        return thirdPlatformOrderId;
    }

    public void setThirdPlatformOrderId(String thirdPlatformOrderId) {
        this.thirdPlatformOrderId = thirdPlatformOrderId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getExpiresDateMs() {
        return expiresDateMs;
    }

    public void setExpiresDateMs(long expiresDateMs) {
        this.expiresDateMs = expiresDateMs;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    /**
     * Copies product id, product type and order id from purchaseTO, then cp order id and product
     * id from payParams. When both arguments are non-null, the payParams product id replaces the
     * one just copied, even if it is null, because it is set second. Either argument may be null.
     * With both null, the result keeps defaults: null strings, zero numbers and false.
     */
    public static PurchaseItem from(PayParams payParams, PurchaseTO purchaseTO) {
        PurchaseItem item = new PurchaseItem();
        if (purchaseTO != null) {
            item.setProductId(purchaseTO.getProductId());
            item.setProductType(purchaseTO.getProductType());
            item.setOrderId(purchaseTO.getOrderId());
        }
        if (payParams != null) {
            item.setCpOrderId(payParams.getCpOrderId());
            item.setProductId(payParams.getProductId());
        }

        return item;
    }

    @Override
    public String toString() {
        // Every value, numbers and booleans included, is wrapped in double quotes; for example,
        // purchaseTime 0 prints as "purchaseTime":"0". Strings are inserted without escaping, and
        // a null string appears as the text null inside quotes.
        return "{" +
                "\"cpOrderId\":\"" + cpOrderId + '\"' +
                ", \"orderId\":\"" + orderId + '\"' +
                ", \"thirdPlatformOrderId\":\"" + thirdPlatformOrderId + '\"' +
                ", \"productId\":\"" + productId + '\"' +
                ", \"purchaseTime\":\"" + purchaseTime + '\"' +
                ", \"purchaseState\":\"" + purchaseState + '\"' +
                ", \"autoRenewing\":\"" + autoRenewing + '\"' +
                ", \"purchaseToken\":\"" + purchaseToken + '\"' +
                ", \"signature\":\"" + signature + '\"' +
                ", \"expiresDateMs\":\"" + expiresDateMs + '\"' +
                ", \"productType\":\"" + productType + '\"' +
                '}';
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
