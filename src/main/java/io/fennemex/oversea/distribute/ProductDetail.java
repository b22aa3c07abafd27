/*
 * Holds one product's store details. Callers build it with the default constructor and fill it one
 * field at a time; the class has setters but no getters. Until a setter is called, strings stay
 * null and numbers stay 0.
 */
package io.fennemex.oversea.distribute;

/**
 * A product as the store shows it, keyed by the game's product id: the store's id, title,
 * localized price and, for subscriptions, the billing and free trial periods (ISO 8601).
 */
public class ProductDetail {
    private int productType;
    /**
     * The game's own product id. platformProductId holds the store's id for the same product, so
     * both ids are needed to relate a game product to its store entry.
     */
    private String productId;
    private int platformId;
    private String platformProductId;
    private String title;
    private String description;
    private String currencyCode;
    /**
     * The display string as the store gives it. priceAmountMicro holds the amount as a long. The
     * two are set separately, and nothing here keeps them in step.
     */
    private String price;
    private long priceAmountMicro;
    /**
     * Like freeTrialPeriod, this stays null unless it is set. Per the class comment, both apply
     * only to subscriptions.
     */
    private String subscriptionPeriod;
    private String freeTrialPeriod;

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void setPlatformProductId(String platformProductId) {
        this.platformProductId = platformProductId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceAmountMicro(long priceAmountMicro) {
        this.priceAmountMicro = priceAmountMicro;
    }

    public void setSubscriptionPeriod(String subscriptionPeriod) {
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public void setFreeTrialPeriod(String freeTrialPeriod) {
        this.freeTrialPeriod = freeTrialPeriod;
    }
}
