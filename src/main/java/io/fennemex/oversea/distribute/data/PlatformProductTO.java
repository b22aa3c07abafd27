package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped product of bill/getProductIds: the game's product id and the store's id and type.
 */
public class PlatformProductTO {
    /**
     * The game's productId, paired with platformProductId, the id the store knows the same product
     * by.
     */
    @SerializedName("productId")
    private String productId;

    @SerializedName("platformProductId")
    private String platformProductId;

    @SerializedName("productType")
    private int productType;

    public String getProductId() {
        return productId;
    }

    public String getPlatformProductId() {
        return platformProductId;
    }

    public int getProductType() {
        return productType;
    }
}
