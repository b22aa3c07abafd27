/*
 * Parses one Play listing JSON string into fields once, in the constructor, and hands them out
 * through getters. The caller-supplied item type sits beside the JSON's own "type" field, and
 * toString prints the raw JSON text.
 */
package io.fennemex.oversea.distribute.plugin.impl.googlepay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's store listing, read from the JSON Google Play gives for it.
 */
public class SkuDetails {
    /**
     * Supplied by the caller, not read from the JSON, unlike mType.
     */
    private final String mItemType;
    private final String mSku;
    private final String mType;
    private final String mPrice;
    private final String mPriceAmountMicros;
    private final String mPriceCurrencyCode;
    private final String mTitle;
    private final String mDescription;
    private final String mSubscriptionPeriod;
    private final String mFreeTrialPeriod;
    private final String mJson;

    /**
     * Throws JSONException when the text is not a JSON object; absent keys do not throw, as
     * optString gives "" for them.
     */
    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        mItemType = itemType;
        mJson = jsonSkuDetails;
        JSONObject o = new JSONObject(mJson);
        mSku = o.optString("productId");
        mType = o.optString("type");
        mPrice = o.optString("price");
        // Kept as text: optLong gives 0 for a missing or unreadable key, so that case reads "0",
        // while 990000 becomes "990000".
        mPriceAmountMicros = String.valueOf(o.optLong("price_amount_micros"));
        mPriceCurrencyCode = o.optString("price_currency_code");
        mTitle = o.optString("title");
        mDescription = o.optString("description");
        mSubscriptionPeriod = o.optString("subscriptionPeriod");
        mFreeTrialPeriod = o.optString("freeTrialPeriod");
    }

    public String getItemType() {
        return mItemType;
    }

    public String getSku() {
        return mSku;
    }

    public String getType() {
        return mType;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getPriceAmountMicros() {
        return mPriceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return mPriceCurrencyCode;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getSubscriptionPeriod() {
        return mSubscriptionPeriod;
    }

    public String getFreeTrialPeriod() {
        return mFreeTrialPeriod;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + mJson;
    }
}
