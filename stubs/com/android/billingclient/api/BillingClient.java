/*
 * Stand-in for the Google Play Billing library (billing is a store service, not rebuilt): only the
 * members IabHelper3 calls, over PlayStoreStandIn, the store this device talks to. A purchase
 * answers unpaid (user cancelled) unless a test has called PlayStoreStandIn.setNextPurchasePaid.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * The app's connection to the store. Queries answer at once on the calling thread; a purchase
 * answers after the purchase screen, on the main thread, through the PurchasesUpdatedListener.
 */
public class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private final String packageName;
    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.packageName = context.getPackageName();
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This stub ignores the call, and its build() checks only the listener; the real Billing
         * Library's build() throws unless enablePendingPurchases was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(context, listener);
        }
    }

    /**
     * Connects at once and calls back with OK on the calling thread, and never calls
     * onBillingServiceDisconnected. The real client binds to the Play service and reports setup
     * later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        stateListener.onBillingSetupFinished(ok());
    }

    public void endConnection() {
        connected = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!connected) {
            responseListener.onSkuDetailsResponse(disconnected(), null);
            return;
        }
        responseListener.onSkuDetailsResponse(ok(), PlayStoreStandIn.skuDetails(params.type, params.skus));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        if (!connected) {
            responseListener.onQueryPurchasesResponse(disconnected(), null);
            return;
        }
        responseListener.onQueryPurchasesResponse(ok(), PlayStoreStandIn.ownedPurchases(packageName, skuType));
    }

    /**
     * Shows the purchase screen for the listing; the player's answer comes to the listener.
     */
    public BillingResult launchBillingFlow(Activity activity, final BillingFlowParams params) {
        if (!connected) {
            return disconnected();
        }
        if (params.skuDetails == null) {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "SKU details must be provided.");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int[] code = new int[1];
                List<Purchase> purchases = PlayStoreStandIn.purchase(packageName, params.skuDetails.getSku(), params.obfuscatedProfileId, code);
                listener.onPurchasesUpdated(new BillingResult(code[0], ""), purchases);
            }
        });
        return ok();
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        int code = connected ? PlayStoreStandIn.consume(packageName, params.purchaseToken) : BillingResponseCode.SERVICE_DISCONNECTED;
        responseListener.onConsumeResponse(new BillingResult(code, ""), params.purchaseToken);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = connected ? PlayStoreStandIn.acknowledge(packageName, params.purchaseToken) : BillingResponseCode.SERVICE_DISCONNECTED;
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(code, ""));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
    }
}
