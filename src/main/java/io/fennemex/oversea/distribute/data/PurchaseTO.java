/*
 * Holds the order the server created for a purchase. It is read-only after Gson fills it, and any
 * field missing from the reply stays null or 0.
 */
package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped order of bill/purchase; jumpUrl is the pay page of a web channel.
 */
public class PurchaseTO {
    @SerializedName("orderId")
    private String orderId;

    @SerializedName("productId")
    private String productId;

    @SerializedName("productType")
    private int productType;

    /**
     * Kept as a string, so parse it before doing arithmetic.
     */
    @SerializedName("usdPrice")
    private String usdPrice;

    /**
     * Null when the reply carries no "jumpUrl". The class comment ties it to web channels.
     */
    @SerializedName("jumpUrl")
    private String jumpUrl;

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public String getUsdPrice() {
        return usdPrice;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
