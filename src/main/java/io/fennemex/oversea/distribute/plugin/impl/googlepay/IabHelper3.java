/*
 * Wraps Google Play's BillingClient behind IabHelper-style calls. startSetup connects;
 * launchPurchaseFlow queries the sku and opens Play's purchase screen; queryInventoryAsync lists
 * owned purchases and store listings; consumeAsync and acknowledgeNonConsumablePurchasesAsync
 * settle purchases. startSetup must succeed first, because the purchase, query, consume and
 * acknowledge calls check mSetupDone and throw IllegalStateException otherwise. The purchase flow
 * keeps one pending listener and item type in fields, which onPurchasesUpdated takes and clears
 * before handing each purchase to the verifier. The blocking queries turn BillingClient's
 * callbacks into waits on a latch, so queryInventoryAsync runs them on a worker thread.
 */
package io.fennemex.oversea.distribute.plugin.impl.googlepay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import io.fennemex.oversea.distribute.data.PurchaseVerifyTO;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * In-app billing helper in the shape of the classic IabHelper, over the Google Play Billing
 * library. A purchase comes back through the library's PurchasesUpdatedListener (this class),
 * is checked by the PurchaseVerifier (the publishing server) and only then reaches the purchase
 * flow's listener, so the public key passed in is not used here. Results of the async calls are
 * delivered on the main thread.
 */
public class IabHelper3 implements PurchasesUpdatedListener {
    private static final String TAG = "IabHelper3";

    /**
     * Codes 0 and 1 are Play Billing's OK and user-canceled. The helper's own codes sit below
     * -1000, so getResponseDesc can tell them apart and index them by their distance from -1000.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int IABHELPER_ERROR_BASE = -1000;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;

    /**
     * These are the same strings BillingClient uses for its in-app and subscription sku types, and
     * they are passed straight into its params.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BillingClient mBillingClient;
    private boolean mDebugLog;
    /**
     * True only after a setup reply with code 0; cleared on disconnect and on dispose.
     */
    private boolean mSetupDone;
    /**
     * Never cleared once set. After that, startSetup throws, and the setup, purchase-update,
     * inventory and consume callbacks check it and drop their results.
     */
    private boolean mDisposed;
    private PurchaseVerifier mPurchaseVerifier;

    /**
     * One slot for the flow in progress: a second launch before the first update replaces the
     * first listener.
     */
    private OnIabPurchaseFinishedListener mPurchaseListener;
    private String mPurchasingItemType;

    public IabHelper3(Context ctx, String base64PublicKey) {
        // Keeps the application context, so the helper holds no reference to the activity that
        // created it.
        mContext = ctx.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void setPurchaseVerifier(PurchaseVerifier verifier) {
        mPurchaseVerifier = verifier;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        if (mDisposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        if (mBillingClient == null) {
            // Built once and reused by later startSetup calls. This object is its purchase
            // listener, and pending purchases are enabled on it.
            mBillingClient = BillingClient.newBuilder(mContext).setListener(this).enablePendingPurchases().build();
        }
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // After dispose, the setup result is dropped and the listener is not called.
                if (mDisposed) return;
                int response = billingResult.getResponseCode();
                // Any code other than 0 leaves setup not done but still reaches the listener.
                // Example: code 3 gives "Error checking for billing support. (response: 3:Billing
                // Unavailable)".
                mSetupDone = response == BILLING_RESPONSE_RESULT_OK;
                logDebug("Setup finished, response " + response);
                if (listener != null) {
                    listener.onIabSetupFinished(new IabResult(response, mSetupDone ? "Setup successful." : "Error checking for billing support."));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Nothing reconnects here; the checked operations throw until startSetup is called
                // again.
                mSetupDone = false;
            }
        });
    }

    public void dispose() {
        // Flags are set before the client is ended, so callbacks arriving afterwards see mDisposed
        // and return.
        mSetupDone = false;
        mDisposed = true;
        mPurchaseListener = null;
        if (mBillingClient != null) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener, String extraData) {
        launchPurchaseFlow(act, sku, ITEM_TYPE_SUBS, requestCode, listener, extraData);
    }

    /**
     * Opens Google Play's purchase screen for the sku; extraData (the publishing order id) goes
     * with the purchase as its obfuscated profile id and comes back as the developer payload. The
     * request code is not used: Play Billing answers through PurchasesUpdatedListener.
     */
    public void launchPurchaseFlow(final Activity act, final String sku, final String itemType, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, final String extraData) {
        // Throws IllegalStateException before a successful setup, and the listener is not called
        // then.
        checkSetupDone("launchPurchaseFlow");
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(singleton(sku)).setType(itemType).build();
        mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<com.android.billingclient.api.SkuDetails> list) {
                // A non-OK reply passes Play's code through (for example 2, Service Unavailable).
                // An OK reply with no listing for the sku becomes -1008.
                if (billingResult.getResponseCode() != BILLING_RESPONSE_RESULT_OK || list == null || list.isEmpty()) {
                    deliverPurchase(listener, new IabResult(billingResult.getResponseCode() == BILLING_RESPONSE_RESULT_OK
                            ? IABHELPER_UNKNOWN_ERROR : billingResult.getResponseCode(), "Unknown sku " + sku), null);
                    return;
                }
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(list.get(0))
                        .setObfuscatedProfileId(extraData)
                        .build();
                // Stored before launchBillingFlow so that onPurchasesUpdated can find the listener
                // and item type for this flow.
                mPurchaseListener = listener;
                mPurchasingItemType = itemType;
                BillingResult launch = mBillingClient.launchBillingFlow(act, flowParams);
                if (launch.getResponseCode() != BILLING_RESPONSE_RESULT_OK) {
                    // Clearing the slot on a failed launch keeps a later stray update from
                    // reaching this listener, which gets -1004 with Play's debug message.
                    mPurchaseListener = null;
                    deliverPurchase(listener, new IabResult(IABHELPER_SEND_INTENT_FAILED, launch.getDebugMessage()), null);
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<com.android.billingclient.api.Purchase> purchases) {
        // Taking and clearing the slot first means each flow's listener serves one update only;
        // later updates find no listener.
        final OnIabPurchaseFinishedListener listener = mPurchaseListener;
        final String itemType = mPurchasingItemType;
        mPurchaseListener = null;
        if (listener == null || mDisposed) {
            // The purchase in such an update is not delivered here.
            logDebug("Purchase update with no purchase flow; the next inventory query picks it up.");
            return;
        }
        int response = billingResult.getResponseCode();
        // Play's cancel code 1 is reported as the helper's -1005.
        if (response == BILLING_RESPONSE_RESULT_USER_CANCELED) {
            deliverPurchase(listener, new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
            return;
        }
        // Other failures keep Play's code, for example 7 (Item Already Owned), and come with no
        // purchase.
        if (response != BILLING_RESPONSE_RESULT_OK || purchases == null || purchases.isEmpty()) {
            deliverPurchase(listener, new IabResult(response, "Problem purchashing item."), null);
            return;
        }
        for (com.android.billingclient.api.Purchase p : purchases) {
            final Purchase purchase;
            try {
                purchase = new Purchase(itemType, p.getOriginalJson(), p.getSignature());
            } catch (JSONException e) {
                // A purchase whose JSON fails to parse reports -1002, and the loop moves on to the
                // next one.
                deliverPurchase(listener, new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                continue;
            }
            // Each parsed purchase goes to the verifier with its raw JSON and signature. With
            // several purchases in one update, the listener is called once per purchase, in the
            // order the verifier answers.
            mPurchaseVerifier.verifyPurchase(itemType, p.getOriginalJson(), p.getSignature(), new OnPurchaseVerifyResultListener() {
                @Override
                public void onPurchaseVerify(Purchase verified, boolean success, PurchaseVerifyTO purchaseVerify) {
                    // Prefers the verifier's Purchase, which may carry server fields, and falls
                    // back to the one parsed here.
                    Purchase result = verified != null ? verified : purchase;
                    deliverPurchase(listener, success ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Success")
                            : new IabResult(IABHELPER_VERIFICATION_FAILED, "Verification failed for sku " + result.getSku()), result);
                }

                @Override
                public void onSubscribeVerify(int code, String msg, List<Purchase> validSubscribes, List<PurchaseVerifyTO> verifyList) {
                    // Passes only for server code 200 with a first entry whose verify status is
                    // true. Example: code 200 with an empty list fails with -1003 and the server's
                    // message.
                    boolean success = code == 200 && verifyList != null && !verifyList.isEmpty() && verifyList.get(0).isVerifyStatus();
                    deliverPurchase(listener, success ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Success")
                            : new IabResult(IABHELPER_VERIFICATION_FAILED, msg), purchase);
                }
            });
        }
    }

    private void deliverPurchase(final OnIabPurchaseFinishedListener listener, final IabResult result, final Purchase purchase) {
        // A null listener gets nothing; otherwise the call is posted to the main thread.
        if (listener == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(result, purchase);
            }
        });
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        // Owned purchases only, with no listings.
        queryInventoryAsync(false, null, listener);
    }

    /**
     * Queries the owned purchases of both types off the main thread and, with querySkuDetails, the
     * listings of the owned skus and of moreSkus.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        checkSetupDone("queryInventory");
        // Uses a plain thread because queryInventory blocks: up to two latch waits per item type,
        // each of up to 30 seconds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                Inventory inv = null;
                try {
                    inv = queryInventory(querySkuDetails, moreSkus);
                } catch (IabException ex) {
                    // The exception's result replaces the success result, and the listener gets a
                    // null inventory.
                    result = ex.getResult();
                }
                final IabResult finalResult = result;
                final Inventory finalInv = inv;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Results that arrive after dispose are dropped.
                        if (!mDisposed && listener != null) {
                            listener.onQueryInventoryFinished(finalResult, finalInv);
                        }
                    }
                });
            }
        }).start();
    }

    private Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        Inventory inv = new Inventory();
        try {
            // In-app items come first, then subscriptions; a failure in either ends the whole
            // query.
            for (String itemType : new String[]{ITEM_TYPE_INAPP, ITEM_TYPE_SUBS}) {
                List<String> skus = new ArrayList<>();
                for (com.android.billingclient.api.Purchase p : queryPurchases(itemType)) {
                    Purchase purchase = new Purchase(itemType, p.getOriginalJson(), p.getSignature());
                    inv.addPurchase(purchase);
                    // Owned skus are collected so their listings can be fetched below.
                    skus.add(purchase.getSku());
                }
                if (querySkuDetails) {
                    if (moreSkus != null) {
                        // moreSkus is added to the list for both types, so the same ids are
                        // requested both as in-app items and as subscriptions.
                        skus.addAll(moreSkus);
                    }
                    for (SkuDetails d : querySkuDetails(itemType, skus)) {
                        inv.addSkuDetails(d);
                    }
                }
            }
        } catch (JSONException e) {
            // JSON errors map to -1002, and failed or timed-out billing replies map to -1001.
            throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
        } catch (RemoteException e) {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
        }
        return inv;
    }

    private List<com.android.billingclient.api.Purchase> queryPurchases(String itemType) throws RemoteException {
        final List<com.android.billingclient.api.Purchase> result = new ArrayList<>();
        // One-element arrays let the callback write results that the waiting thread reads after
        // the latch. The starting -1008 is replaced by the callback's code.
        final int[] response = {IABHELPER_UNKNOWN_ERROR};
        final CountDownLatch latch = new CountDownLatch(1);
        mBillingClient.queryPurchasesAsync(itemType, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<com.android.billingclient.api.Purchase> list) {
                response[0] = billingResult.getResponseCode();
                // Play may hand back a null list; that is treated as no purchases.
                if (list != null) result.addAll(list);
                latch.countDown();
            }
        });
        await(latch);
        if (response[0] != BILLING_RESPONSE_RESULT_OK) {
            // Example message: "queryPurchases subs: 2:Service Unavailable".
            throw new RemoteException("queryPurchases " + itemType + ": " + getResponseDesc(response[0]));
        }
        return result;
    }

    /**
     * The store listings of the skus, blocking; must not run on the main thread.
     */
    public List<SkuDetails> querySkuDetails(String itemType, List<String> skus) throws RemoteException, JSONException {
        checkSetupDone("querySkuDetails");
        List<SkuDetails> result = new ArrayList<>();
        // An empty or null sku list returns an empty result without calling Play.
        if (skus == null || skus.isEmpty()) {
            return result;
        }
        final List<com.android.billingclient.api.SkuDetails> found = new ArrayList<>();
        final int[] response = {IABHELPER_UNKNOWN_ERROR};
        final CountDownLatch latch = new CountDownLatch(1);
        mBillingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skus).setType(itemType).build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<com.android.billingclient.api.SkuDetails> list) {
                        response[0] = billingResult.getResponseCode();
                        if (list != null) found.addAll(list);
                        latch.countDown();
                    }
                });
        await(latch);
        if (response[0] != BILLING_RESPONSE_RESULT_OK) {
            throw new RemoteException("querySkuDetails " + itemType + ": " + getResponseDesc(response[0]));
        }
        for (com.android.billingclient.api.SkuDetails d : found) {
            // Each library listing is rebuilt from its original JSON into this package's
            // SkuDetails, tagged with the item type.
            result.add(new SkuDetails(itemType, d.getOriginalJson()));
        }
        return result;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        checkSetupDone("consume");
        // Only in-app items can be consumed; a subscription throws IllegalArgumentException
        // instead of reaching the listener.
        if (!ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
            throw new IllegalArgumentException("Items of type '" + purchase.getItemType() + "' can't be consumed.");
        }
        // A missing or empty token is reported to the listener as -1007 rather than sent to Play.
        if (purchase.getToken() == null || purchase.getToken().isEmpty()) {
            deliverConsume(listener, purchase, new IabResult(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku()));
            return;
        }
        mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getToken()).build(),
                new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                        int response = billingResult.getResponseCode();
                        // Play's code is passed through unchanged, with 0 meaning the sku was
                        // consumed.
                        deliverConsume(listener, purchase, new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                                ? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku()));
                    }
                });
    }

    private void deliverConsume(final OnConsumeFinishedListener listener, final Purchase purchase, final IabResult result) {
        if (listener == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike purchase results, consume results are dropped after dispose.
                if (!mDisposed) listener.onConsumeFinished(purchase, result);
            }
        });
    }

    /**
     * Acknowledges a purchase that is kept, not consumed (non-consumables and subscriptions);
     * Play refunds purchases left unacknowledged.
     */
    public void acknowledgeNonConsumablePurchasesAsync(final Purchase purchase) {
        checkSetupDone("acknowledge");
        // The flag comes from the purchase JSON at parse time, so an already acknowledged purchase
        // makes no call.
        if (purchase.isAcknowledged()) {
            return;
        }
        mBillingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getToken()).build(),
                new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        // The outcome is only logged; the caller is not told whether
                        // acknowledgement succeeded.
                        logDebug("acknowledge " + purchase.getSku() + ": " + billingResult.getResponseCode());
                    }
                });
    }

    private static void await(CountDownLatch latch) throws RemoteException {
        try {
            // Waits at most 30 seconds. A timeout or interrupt is turned into RemoteException,
            // which queryInventory reports as -1001.
            if (!latch.await(30, TimeUnit.SECONDS)) {
                throw new RemoteException("billing service did not answer");
            }
        } catch (InterruptedException e) {
            throw new RemoteException("interrupted");
        }
    }

    private void checkSetupDone(String operation) {
        // Guards the operations that need a connected client.
        if (!mSetupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * A mutable one-item list for SkuDetailsParams.setSkusList.
     */
    private static List<String> singleton(String s) {
        List<String> list = new ArrayList<>();
        list.add(s);
        return list;
    }

    private void logDebug(String msg) {
        if (mDebugLog) Log.d(TAG, msg);
    }

    /**
     * Maps a code to "code:text". Play codes 0 to 8 index the first table directly, e.g. 5 gives
     * "5:Developer Error". Helper codes at or below -1000 index the second table by -1000 minus
     * the code, e.g. -1003 gives index 3, "-1003:Purchase signature verification failed".
     */
    public static String getResponseDesc(int code) {
        String[] iabMsgs = ("0:OK/1:User Canceled/2:Service Unavailable/3:Billing Unavailable/4:Item unavailable/"
                + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
        String[] iabhelperMsgs = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
                + "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
                + "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error").split("/");
        if (code <= IABHELPER_ERROR_BASE) {
            int index = IABHELPER_ERROR_BASE - code;
            if (index >= 0 && index < iabhelperMsgs.length) return iabhelperMsgs[index];
            // Example: -1009 gives index 9, past the end of the table, so the result is
            // "-1009:Unknown IAB Helper Error".
            return code + ":Unknown IAB Helper Error";
        } else if (code < 0 || code >= iabMsgs.length) {
            // Covers negative codes above -1000 and codes past 8, e.g. 12 gives "12:Unknown".
            return code + ":Unknown";
        }
        return iabMsgs[code];
    }
}
