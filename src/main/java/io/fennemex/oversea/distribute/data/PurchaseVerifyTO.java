/*
 * Holds one purchase-verification result as Gson reads it from JSON: product id and type, status,
 * an expiry value, a verify flag and a test-order flag. Every field except goodsId is bound
 * through an @SerializedName key.
 */
package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

public class PurchaseVerifyTO {
    @SerializedName("productId")
    private String productId;

    @SerializedName("productType")
    private int productType;

    @SerializedName("status")
    private int status;

    @SerializedName("expiresDateMs")
    private long expiresDateMs;

    /**
     * Without an annotation Gson binds this under its own field name goodsId; otherwise it stays
     * null unless setGoodsId is called.
     */
    private String goodsId;

    @SerializedName("verifyStatus")
    private boolean verifyStatus;

    /**
     * The setter drops the is prefix (setTestOrder), but Gson still maps the JSON key isTestOrder
     * straight to this field.
     */
    @SerializedName("isTestOrder")
    private boolean isTestOrder;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getExpiresDateMs() {
        return expiresDateMs;
    }

    public void setExpiresDateMs(long expiresDateMs) {
        this.expiresDateMs = expiresDateMs;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public boolean isVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(boolean verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public boolean isTestOrder() {
        return isTestOrder;
    }

    public void setTestOrder(boolean testOrder) {
        isTestOrder = testOrder;
    }
}
