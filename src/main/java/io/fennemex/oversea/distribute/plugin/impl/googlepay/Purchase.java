/*
 * Parses one Play purchase JSON into read-only fields, plus three mutable fields that setters fill
 * in after verification. IabHelper3 builds one per purchase found in a purchase update or an
 * inventory query. toSubscribeItem copies it into the PurchaseItem handed to the game.
 */
package io.fennemex.oversea.distribute.plugin.impl.googlepay;

import io.fennemex.oversea.distribute.PurchaseItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Google Play purchase, read from Play's signed purchase JSON. The developer payload is the
 * publishing order id, which the purchase flow sends to Play as the obfuscated profile id. The
 * product type, verify status and expiry come later from the server's verification.
 */
public class Purchase {
    private final String mItemType;
    private final String mOrderId;
    private final String mPackageName;
    private final String mSku;
    private final long mPurchaseTime;
    private final int mPurchaseState;
    private final String mDeveloperPayload;
    private final String mToken;
    private final boolean mIsAutoRenewing;
    private final boolean mAcknowledged;
    private final String mOriginalJson;
    private final String mSignature;
    /**
     * The only mutable fields; they stay 0 until the setters run.
     */
    private int mProductType;
    private int mVerifyStatus;
    private long mExpiresDateMs;

    /**
     * The item type is not in the JSON; the caller supplies inapp or subs.
     */
    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        // Throws JSONException only when the text is not a JSON object. Missing fields read as "",
        // 0 or false instead of failing.
        JSONObject o = new JSONObject(mOriginalJson);
        mOrderId = o.optString("orderId");
        mPackageName = o.optString("packageName");
        mSku = o.optString("productId");
        mPurchaseTime = o.optLong("purchaseTime");
        mPurchaseState = o.optInt("purchaseState");
        // The fallback is read only when developerPayload is absent or null; a developerPayload
        // that is present but empty stays empty.
        mDeveloperPayload = o.optString("developerPayload", o.optString("obfuscatedProfileId"));
        // Play's purchase JSON names the token purchaseToken; the key token is tried first.
        mToken = o.optString("token", o.optString("purchaseToken"));
        mIsAutoRenewing = o.optBoolean("autoRenewing");
        // Read once here, so a later acknowledgement does not change it;
        // acknowledgeNonConsumablePurchasesAsync skips its call based on this value.
        mAcknowledged = o.optBoolean("acknowledged");
        mSignature = signature;
    }

    public String getItemType() {
        return mItemType;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getSku() {
        return mSku;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public boolean isAutoRenewing() {
        return mIsAutoRenewing;
    }

    public boolean isAcknowledged() {
        return mAcknowledged;
    }

    public int getProductType() {
        return mProductType;
    }

    public void setProductType(int productType) {
        mProductType = productType;
    }

    public void setVerifyStatus(int verifyStatus) {
        mVerifyStatus = verifyStatus;
    }

    public void setExpiresDateMs(long expiresDateMs) {
        mExpiresDateMs = expiresDateMs;
    }

    /**
     * The purchase as the game is told of it: the publishing order id, Play's order id and token,
     * and what the server's verification said.
     */
    public static PurchaseItem toSubscribeItem(Purchase purchase) {
        PurchaseItem item = new PurchaseItem();
        // The game's order id is the developer payload, and Play's own order id goes into the
        // third-platform field.
        item.setOrderId(purchase.getDeveloperPayload());
        item.setThirdPlatformOrderId(purchase.getOrderId());
        item.setProductId(purchase.getSku());
        item.setPurchaseTime(purchase.getPurchaseTime());
        item.setPurchaseState(purchase.getPurchaseState());
        item.setAutoRenewing(purchase.isAutoRenewing());
        item.setPurchaseToken(purchase.getToken());
        item.setSignature(purchase.getSignature());
        // Verify status and expiry have no getters, so the fields are read directly. Both are 0 if
        // no verification set them.
        item.setStatus(purchase.mVerifyStatus);
        item.setExpiresDateMs(purchase.mExpiresDateMs);
        item.setProductType(purchase.getProductType());
        return item;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
    }
}
