/*
 * Implements Google Play in-app billing for the SDK's pay, subscribe and product-detail plugin
 * interfaces, on top of IabHelper3. init creates the helper, and once the SDK reports init success
 * it runs setup after 1.5 s and then queries the inventory. One-time purchases found in that
 * inventory are verified on the server one at a time and then consumed or acknowledged. Owned
 * subscriptions are sent in one batch query, and its result goes to PayPluginManager. If no user
 * is logged in at query time, the inventory is held in pendingInventory and its one-time purchases
 * are handled on the next login. pay, subscribe, querySubscribe and getProductDetails require
 * setupSuccess; without it they report a failure and retry setup.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.InitCallback;
import io.fennemex.oversea.distribute.LoginCallback;
import io.fennemex.oversea.distribute.PayParams;
import io.fennemex.oversea.distribute.ProductDetail;
import io.fennemex.oversea.distribute.ProductDetailsCallback;
import io.fennemex.oversea.distribute.PurchaseItem;
import io.fennemex.oversea.distribute.data.BaseTO;
import io.fennemex.oversea.distribute.data.PlatformProductTO;
import io.fennemex.oversea.distribute.data.PurchaseTO;
import io.fennemex.oversea.distribute.data.PurchaseVerifyListTO;
import io.fennemex.oversea.distribute.data.PurchaseVerifyTO;
import io.fennemex.oversea.distribute.plugin.IPay;
import io.fennemex.oversea.distribute.plugin.IProductDetailProvider;
import io.fennemex.oversea.distribute.plugin.ISubscribe;
import io.fennemex.oversea.distribute.plugin.InternalCallbacks;
import io.fennemex.oversea.distribute.plugin.PayPluginManager;
import io.fennemex.oversea.distribute.plugin.PluginFactory;
import io.fennemex.oversea.distribute.plugin.UserPluginManager;
import io.fennemex.oversea.distribute.plugin.impl.googlepay.IabHelper3;
import io.fennemex.oversea.distribute.plugin.impl.googlepay.IabResult;
import io.fennemex.oversea.distribute.plugin.impl.googlepay.Inventory;
import io.fennemex.oversea.distribute.plugin.impl.googlepay.OnConsumeFinishedListener;
import io.fennemex.oversea.distribute.plugin.impl.googlepay.OnConsumeMultiFinishedListener;
import io.fennemex.oversea.distribute.plugin.impl.googlepay.OnIabPurchaseFinishedListener;
import io.fennemex.oversea.distribute.plugin.impl.googlepay.OnIabSetupFinishedListener;
import io.fennemex.oversea.distribute.plugin.impl.googlepay.OnPurchaseVerifyResultListener;
import io.fennemex.oversea.distribute.plugin.impl.googlepay.Purchase;
import io.fennemex.oversea.distribute.plugin.impl.googlepay.PurchaseVerifier;
import io.fennemex.oversea.distribute.plugin.impl.googlepay.QueryInventoryFinishedListener;
import io.fennemex.oversea.distribute.plugin.impl.googlepay.SkuDetails;
import io.fennemex.oversea.distribute.request.ApiEntity;
import io.fennemex.oversea.distribute.request.GsonRequest;
import io.fennemex.oversea.distribute.request.RequestManager;
import io.fennemex.oversea.distribute.request.UriHelper;
import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.distribute.util.ThreadPoolUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;

/**
 * Google Play in-app billing: purchases, subscriptions, server verification and consumption.
 * Unconsumed purchases found after setup are verified and consumed once a user is logged in.
 */

public class GooglePayImpl implements IPay, PurchaseVerifier, ISubscribe, IProductDetailProvider {
    private static final String TAG = "GooglePayImpl";
    /**
     * Request code for the one-time purchase flow; it differs from RC_GOOGLE_SUBSCRIBE only in the
     * last argument passed to PluginFactory.getReqCode.
     */
    private static final int RC_GOOGLE_PAY = PluginFactory.getReqCode(2, 1, 1);

    private static final int RC_GOOGLE_SUBSCRIBE = PluginFactory.getReqCode(2, 1, 2);

    // The helper object
    private IabHelper3 mHelper;
    /**
     * Static handle to the most recently constructed instance, assigned in the constructor and
     * readable by other classes in this package.
     */
    static GooglePayImpl INSTANCE = null;
    /**
     * Becomes true only inside the successful startSetup callback and is never set back to false
     * in this class; pay, subscribe, querySubscribe and getProductDetails check it before touching
     * the helper.
     */
    private boolean setupSuccess;

    public GooglePayImpl() {
        // Each new instance replaces the previous one in INSTANCE.
        INSTANCE = this;
    }

    @Override
    public void pay(Activity activity, PayParams payParams, PurchaseTO purchaseTO) {
        // payParams is not read; the order id becomes the developer payload of the Google
        // purchase, which later identifies the order in server calls and pay callbacks.
        doGooglePay(activity, purchaseTO.getProductId(), purchaseTO.getOrderId(), purchaseTO.getProductType());
    }

    /**
     * Written on a thread-pool worker when the inventory query finds no logged-in user, and read
     * and cleared from the login callback; volatile makes that write visible to the thread that
     * runs the callback.
     */
    private volatile Inventory pendingInventory = null;

    @Override
    public void init(final Context context) {
        LogUtil.d(TAG, "init");
        // A second init call disposes the old helper before replacing it, so two helpers never
        // stay bound at once.
        if (null!=mHelper) {
            LogUtil.e(TAG, "previous IabHelper still alive, dispose first!");
            mHelper.dispose();
        }

        String base64EncodedPublicKey = "";
        mHelper = new IabHelper3(context, base64EncodedPublicKey);

        // Debug logging is switched on unconditionally for every helper this class creates.
        mHelper.enableDebugLogging(true);
        // With this verifier set, the helper calls verifyPurchase during a purchase, which routes
        // it to the subscription or one-time server check.
        mHelper.setPurchaseVerifier(this);
        // Every login success drains pendingInventory, so purchases that were skipped for lack of
        // a user get verified once a token exists.
        InternalCallbacks.register(LoginCallback.class, new LoginCallback() {
            @Override
            public void onLoginSuccess(FennemexUser user) {
                verifyPendingUnconsumedPurchase();
            }

            @Override
            public void onLoginFailure(int code, String msg) {

            }

            @Override
            public void onLoginCancel() {

            }
        });
        // Setup waits for SDK init because the verify and query calls later need the SDK
        // application and user plugin.
        InternalCallbacks.register(InitCallback.class, new InitCallback() {
            @Override
            public void onInitSuccess() {
                // 延迟1.5s再执行setup
                setupDelayed(1500);
            }

            @Override
            public void onInitFailure(int code, String msg) {

            }
        });
    }


    /**
     * Handles only the one-time purchases of the inventory held back at query time. Subscriptions
     * were already sent to the batch query by verifyLastUnconsumedPurchase, which collects them
     * whether or not a user is logged in.
     */
    private void verifyPendingUnconsumedPurchase() {
        if (pendingInventory== null) {
            Log.d(TAG, "no pending unconsumed purchase");
            return;
        }
        // The inventory is taken and the field cleared before any work starts, so a second login
        // callback finds null and does not process the same purchases again.
        final Inventory inventory= pendingInventory;
        pendingInventory= null;
        final List<Purchase> allPurchases= inventory.getAllPurchases();
        if (allPurchases== null || allPurchases.isEmpty()) {
            Log.d(TAG, "no pending unconsumed purchase");
            return;
        }
        // The loop blocks on a latch for each purchase, so it runs on the thread pool instead of
        // the calling thread.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // verify & consume each one by one.
                for (Purchase eachPurchase: allPurchases) {
                    // Subscription entries are skipped here; only "inapp" purchases are verified
                    // and consumed by this loop.
                    if ("subs".equals(eachPurchase.getItemType())) {
                        continue;
                    }

                    // One latch per purchase makes the loop strictly sequential: the next purchase
                    // is not verified until the current one has been consumed, acknowledged or
                    // rejected.
                    final CountDownLatch latch = new CountDownLatch(1);
                    // A missing SkuDetails gives null here, and doServerVerifyPurchase then
                    // reports a failed verification, which only releases the latch.
                    final SkuDetails skuDetails= inventory.getSkuDetails(eachPurchase.getSku());
                    doServerVerifyPurchase(skuDetails, eachPurchase, new OnPurchaseVerifyResultListener() {
                        @Override
                        public void onPurchaseVerify(Purchase purchase, boolean verifyResult, PurchaseVerifyTO body) {
                            if (verifyResult && body!= null && body.isVerifyStatus()) {
                                // productType was overwritten from the server response inside
                                // doServerVerifyPurchase. Type 2 is acknowledged instead of
                                // consumed and reported straight away through onPayResult with
                                // code 200.
                                if (purchase.getProductType() == 2) {
                                    mHelper.acknowledgeNonConsumablePurchasesAsync(purchase);
                                    PurchaseItem item= Purchase.toSubscribeItem(purchase);
                                    PayPluginManager.getInstance().onPayResult(200, "", item);

                                    latch.countDown();
                                    return;
                                }
                                try {
                                    mHelper.consumeAsync(purchase, new OnConsumeFinishedListener() {
                                        @Override
                                        public void onConsumeFinished(Purchase pur, IabResult result) {
                                            LogUtil.d(TAG, "verifyLastUnconsumedPurchase: consume finished: " + pur.getSku() + ", " + result.isSuccess());
                                            // The latch is released before the consume result is
                                            // reported, so the loop moves on without waiting for
                                            // the report request.
                                            latch.countDown();
                                            updateConsumeResult(pur.getDeveloperPayload(), result.isSuccess()? 1: 0);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // If consumeAsync throws, the purchase stays unconsumed and no
                                    // consume result is sent; the latch is still released so the
                                    // loop cannot hang.
                                    latch.countDown();
                                }
                            } else {
                                // verify failed, do nothing.
                                latch.countDown();
                            }
                        }

                        @Override
                        public void onSubscribeVerify(int code, String msg, List<Purchase> purchaseList, List<PurchaseVerifyTO> result) {
                            // Not expected on this path; the latch is released anyway so the
                            // worker does not wait forever.
                            Log.e(TAG, "verifyLastUnconsumedPurchase onSubscribeVerify should not be invoked when verify inapps");
                            new Throwable().printStackTrace();
                            latch.countDown();
                            return;
                        }
                    });
                    try {
                        // An interrupt is only logged, and the loop goes on to the next purchase.
                        latch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Runs setup on the main thread after the given delay, or queries the inventory if setup already succeeded.
     */
    private void setupDelayed(long delay) {
        // The handler is bound to the main looper, so startSetup and the retry path always begin
        // on the main thread whatever thread called this.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "setupDelayed: "+setupSuccess);
                // After a successful setup, a later call re-queries the inventory instead of
                // setting up again, so querySubscribe-style retries still produce a result.
                if (setupSuccess) {
                    queryInventoryAsync(mGotInventoryListener);
                    return;
                }
                mHelper.startSetup(new OnIabSetupFinishedListener() {
                    public void onIabSetupFinished(IabResult result) {
                        LogUtil.d(TAG, "Setup finished.");

                        // On failure setupSuccess stays false and no one is notified; the next
                        // pay, subscribe, query or details call triggers another attempt with
                        // delay 0.
                        if (!result.isSuccess()) {
                            // Oh noes, there was a problem.
                            complain("Problem setting up in-app billing: " + result);
                            return;
                        }

                        // Have we been disposed of in the meantime? If so, quit.
                        if (mHelper == null) return;

                        // IAB is fully set up. Now, let's get an inventory of stuff we own.
                        LogUtil.d(TAG, "Setup successful. Querying inventory.");
                        // The flag is set before the inventory query, so calls arriving while the
                        // query runs already see setup as done.
                        setupSuccess= true;
                        queryInventoryAsync(mGotInventoryListener);
                    }
                });
            }
        }, delay);
    }
    /**
     * Exceptions from the helper are only logged, and no result is reported from this method, so
     * the caller's listener may never hear back.
     */
    private void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        try {
            mHelper.queryInventoryAsync(listener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shared by setup, by setupDelayed when setup already succeeded, and by querySubscribe, so
     * every inventory query ends in verifyLastUnconsumedPurchase.
     */
    QueryInventoryFinishedListener mGotInventoryListener = new QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            LogUtil.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                // A failed query is reported to the subscription-query callback with code 0 and no
                // items.
                complain("Failed to query inventory: " + result);
                PayPluginManager.getInstance().onQuerySubscribeResult(0, "failed to query inventory " + result, null);
                return;
            }

            LogUtil.d(TAG, "Query inventory was successful.");
            // The whole inventory is serialized with Gson for the debug log.
            LogUtil.d(TAG, "inventory=" + new Gson().toJson(inventory));

            verifyLastUnconsumedPurchase(inventory);
        }
    };

    /**
     * Runs every time the inventory is queried. It verifies and consumes owned one-time purchases
     * when a user is logged in, then always reports subscriptions through onQuerySubscribeResult.
     * An empty inventory is reported as code 200 with a null list.
     */
    private void verifyLastUnconsumedPurchase(final Inventory inventory) {
        final List<Purchase> allPurchases= inventory.getAllPurchases();
        if (allPurchases== null || allPurchases.isEmpty()) {
            PayPluginManager.getInstance().onQuerySubscribeResult(200, "", null);
            return;
        }
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // verify & consume each one by one.
                final List<Purchase> subscribes= new ArrayList<Purchase>();
                // Login is checked once, before the loop, so a login that happens during the loop
                // does not change how the rest of this inventory is treated.
                FennemexUser loggedUser= UserPluginManager.getInstance().getUser(FennemexSdk.getInstance().getApplication());
                boolean isLogin= (null!= loggedUser);
                if (isLogin) {
                    Log.d(TAG, "verifyLastUnconsumedPurchase, already login");
                } else {
                    Log.d(TAG, "verifyLastUnconsumedPurchase, not login, set pending inventory");
                    // The whole inventory is kept, but only its one-time purchases are handled
                    // later; subscriptions are still queried below because that request carries no
                    // user token.
                    pendingInventory= inventory;
                }
                for (Purchase eachPurchase: allPurchases) {
                    if ("subs".equals(eachPurchase.getItemType())) {
                        subscribes.add(eachPurchase);
                        continue;
                    }

                    // Subscriptions were already collected above, so a missing user skips only the
                    // one-time purchase here.
                    if (!isLogin) {
                        // pending in after login.
                        continue;
                    }

                    // Sequential processing works as in verifyPendingUnconsumedPurchase: each
                    // purchase waits on its own latch before the next starts.
                    final CountDownLatch latch = new CountDownLatch(1);
                    final SkuDetails skuDetails= inventory.getSkuDetails(eachPurchase.getSku());
                    doServerVerifyPurchase(skuDetails, eachPurchase, new OnPurchaseVerifyResultListener() {
                        @Override
                        public void onPurchaseVerify(Purchase purchase, boolean verifyResult, PurchaseVerifyTO body) {
                            if (verifyResult && body!= null && body.isVerifyStatus()) {
                                // A server-reported type 2 is acknowledged and reported as a paid
                                // item instead of being consumed.
                                if (purchase.getProductType() == 2) {
                                    mHelper.acknowledgeNonConsumablePurchasesAsync(purchase);
                                    PurchaseItem item= Purchase.toSubscribeItem(purchase);
                                    PayPluginManager.getInstance().onPayResult(200, "", item);
                                    latch.countDown();
                                    return;
                                }
                                try {
                                    mHelper.consumeAsync(purchase, new OnConsumeFinishedListener() {
                                        @Override
                                        public void onConsumeFinished(Purchase pur, IabResult result) {
                                            LogUtil.d(TAG, "verifyLastUnconsumedPurchase: consume finished: " + pur.getSku() + ", " + result.isSuccess());
                                            // The latch is released first, so the consume report
                                            // request does not hold up the next purchase.
                                            latch.countDown();
                                            updateConsumeResult(pur.getDeveloperPayload(), result.isSuccess()? 1: 0);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    latch.countDown();
                                }
                            } else {
                                // A failed or unverified purchase is left as it is in Google Play
                                // and will show up again in the next inventory query.
                                latch.countDown();
                            }
                        }

                        @Override
                        public void onSubscribeVerify(int code, String msg, List<Purchase> purchaseList, List<PurchaseVerifyTO> result) {
                            Log.e(TAG, "verifyLastUnconsumedPurchase onSubscribeVerify should not be invoked when verify inapps");
                            new Throwable().printStackTrace();
                            latch.countDown();
                            return;
                        }
                    });
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Runs only after every one-time purchase has finished. The first argument is not
                // read by doServerQuerySubscribe, and an empty list is answered with code 200 and
                // a null verify list.
                doServerQuerySubscribe(null, subscribes, new OnPurchaseVerifyResultListener() {
                    @Override
                    public void onPurchaseVerify(Purchase purchase, boolean verifyResult, PurchaseVerifyTO verifyTO) {
                        Log.e(TAG, "verifyLastUnconsumedPurchase onPurchaseVerify should not be invoked when verify subs");
                        new Throwable().printStackTrace();
                    }

                    @Override
                    public void onSubscribeVerify(int code, String msg, List<Purchase> purchaseList, List<PurchaseVerifyTO> verifyList) {
                        // A server or network failure is passed through with its code and message
                        // and no items.
                        if (code!= 200) {
                            PayPluginManager.getInstance().onQuerySubscribeResult(code, msg, null);
                            return;
                        }
                        if (verifyList== null || verifyList.isEmpty()) {
                            PayPluginManager.getInstance().onQuerySubscribeResult(200, "", null);
                            return;
                        }
                        // Keyed by SKU, so if two subscriptions share a SKU the later one in the
                        // list wins.
                        Map<String, Purchase> purchaseMap= new HashMap<String, Purchase>();
                        for (Purchase p: purchaseList) {
                            purchaseMap.put(p.getSku(), p);
                        }
                        List<PurchaseItem> result= new ArrayList<PurchaseItem>();
                        // Only server entries whose product id matches an owned SKU produce an
                        // item; for owned SKUs A and B and server entries B and C, the result
                        // holds just B.
                        for (PurchaseVerifyTO verifyTO: verifyList) {
                            Purchase matchPurchase= purchaseMap.get(verifyTO.getProductId());
                            if (matchPurchase!= null) {
                                PurchaseItem item= Purchase.toSubscribeItem(matchPurchase);
                                // Expiry, type and status come from the server entry, not from the
                                // Google purchase; the same server status fills both purchaseState
                                // and status.
                                item.setExpiresDateMs(verifyTO.getExpiresDateMs());
                                item.setPurchaseState(verifyTO.getStatus());
                                item.setProductType(verifyTO.getProductType());
                                item.setStatus(verifyTO.getStatus());
                                result.add(item);
                            }
                        }

                        PayPluginManager.getInstance().onQuerySubscribeResult(200, "", result);
                    }
                });
                LogUtil.d(TAG, "verifyLastUnconsumedPurchase finished");
            }
        });
    }

    /**
     * In-app Billing的购买结果回调接口
     */
    OnIabPurchaseFinishedListener mPurchaseFinishedListener = new OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // Handles the result of launchPurchaseFlow for one-time products, reporting cancel,
            // failure or success to PayPluginManager.
            LogUtil.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // Failures other than the cancel code are reported as pay failure code 0 with the
            // helper's message.
            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                // -1005: user cancelled
                if (result.getResponse() == -1005) {
                    PayPluginManager.getInstance().onPayCancel();
                } else {
                    PayPluginManager.getInstance().onPayFailure(0, result.getMessage());
                }
                return;
            }

            LogUtil.d(TAG, "Purchase successful.");

            // Only "inapp" results are handled; anything else is reported as a pay failure.
            if ("inapp".equals(purchase.getItemType())) {
                // Type 2 is reported as paid at once and left unconsumed; the next inventory query
                // verifies and acknowledges it.
                if (purchase.getProductType() == 2) {
                    // 这里不进行验证和消耗了。统一让queryinventory处理。
                    notifyPayResult(purchase.getDeveloperPayload(), purchase.getSku(), 1);
                    return;
                }
                // start consume after local callback.


                LogUtil.d(TAG, "start consume " + purchase.getSku());
                try {
                    // The pay result for consumable items is only reported from
                    // mConsumeFinishedListener, after consumption finishes.
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A consume call that throws leaves the purchase owned, and the failure
                    // message carries the order id taken from the developer payload.
                    PayPluginManager.getInstance().onPayFailure(0, purchase.getDeveloperPayload() + " consume failed ");
                }
            } else {
                LogUtil.e(TAG, "illegal itemType callback. inapp expected but got subs !!!");
                PayPluginManager.getInstance().onPayFailure(0, "illegal itemType callback. inapp expected." );
            }
        }
    };

    // Callback for when a consumption is finished
    OnConsumeFinishedListener mConsumeFinishedListener = new OnConsumeFinishedListener() {
        // The success or failure of consumption decides the reported pay result, and the same
        // outcome is sent to the server as 1 or 0.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            LogUtil.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            // if we were disposed of in the meantime, quit.
            if (mHelper == null)
                return;

            // The developer payload is the order id that doGooglePay passed to launchPurchaseFlow.
            String devPayload= purchase.getDeveloperPayload();
            if (result.isSuccess()) {
                // successfully consumed, notify the pay result and report it to the server
                LogUtil.d(TAG, "Consumption successful. Provisioning.");
                notifyPayResult(devPayload, purchase.getSku(), 1);
                updateConsumeResult(devPayload, 1);
            } else {
                complain("Error while consuming: " + result);
                notifyPayResult(devPayload, purchase.getSku(), 0);
                updateConsumeResult(devPayload, 0);
            }

            LogUtil.d(TAG, "End consumption flow.");
        }
    };

    /** Callback that notifies when a multi-item consumption is finished */
    @Deprecated
    OnConsumeMultiFinishedListener mConsumeMultiFinishedListener = new OnConsumeMultiFinishedListener() {
        // Pairs purchases and results by index, so results must have at least as many entries as
        // purchases. Each pair is reported to the server as 1 for success or 0 for failure.
        public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
            LogUtil.d(TAG, "multi consumption finished.");
            // if we were disposed of in the meantime, quit.
            if (mHelper == null) {
                return;
            }

            Purchase purchase;
            IabResult result;
            for (int i= 0; i< purchases.size(); i++) {
                purchase= purchases.get(i);
                result= results.get(i);
                updateConsumeResult(purchase.getDeveloperPayload(), result.isSuccess()? 1: 0);
            }
        }
    };

    /**
     * Types 1 and 2 start the "inapp" purchase flow with the order id as developer payload. Types
     * 3 and 4 are rejected as not one-time products, and any other value reaches no case and
     * reports nothing.
     */
    private void doGooglePay(Activity activity, String productId, String orderId, int productType) {
        // 如果尚未setupSuccess则不进行付款流程
        if (!setupSuccess) {
            PayPluginManager.getInstance().onPayFailure(0, "google pay setup failed");
            // The retry is scheduled but the current payment has already failed; the caller has to
            // start it again once setup succeeds.
            setupDelayed(0); // try to setup again
            return;
        }

        switch (productType) {
            case 1:
            case 2:
                try {
                    mHelper.launchPurchaseFlow(activity, productId, "inapp", RC_GOOGLE_PAY, mPurchaseFinishedListener, orderId);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception from launching the flow becomes a pay failure with the
                    // exception message.
                    PayPluginManager.getInstance().onPayFailure(0, e.getMessage());
                }
                break;
            case 3:
            case 4:
                try {
                    PayPluginManager.getInstance().onPayFailure(0, "wrong productType. inapp expected");
                } catch (Exception e) {
                    e.printStackTrace();
                    PayPluginManager.getInstance().onPayFailure(0, e.getMessage());
                }
                break;
        }
    }

    // logs the error only
    private void complain(String message) {
        // Only logs the message; callers report results to PayPluginManager themselves.
        LogUtil.e(TAG, message);
    }

    /**
     * Queries the sku details of the purchase, then verifies it on the server.
     */
    @Override
    public void verifyPurchase(final String purchasingItemType, String purchaseData, String signature, final OnPurchaseVerifyResultListener listener) {
        Purchase purchase= null;
        try {
            // Unparseable purchase data fails verification with a null purchase, and the listener
            // is called only when it is non-null.
            purchase = new Purchase(purchasingItemType, purchaseData, signature);
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener!= null) {
                listener.onPurchaseVerify(null, false, null);
            }
            return ;
        }
        final Purchase finalPurchase = purchase;
        List<String> additionalSkuList= new ArrayList<String>();
        additionalSkuList.add(finalPurchase.getSku());
        mHelper.queryInventoryAsync(true, additionalSkuList, new QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                // A null result, null inventory, failed query or unknown SKU all end in a failed
                // verification for this purchase.
                if (result!= null && inventory!= null && (!result.isFailure())) {
                    SkuDetails skuDetails= inventory.getSkuDetails(finalPurchase.getSku());
                    if (skuDetails== null) {
                        listener.onPurchaseVerify(finalPurchase, false, null);
                    } else {
                        // Only the exact item type "subs" goes to the subscription check; every
                        // other type uses the one-time check.
                        if ("subs".equals(purchasingItemType)) {
                            doServerVerifySubscribe(skuDetails, finalPurchase, listener);
                        } else {
                            doServerVerifyPurchase(skuDetails, finalPurchase, listener);
                        }
                    }
                } else {
                    listener.onPurchaseVerify(finalPurchase, false, null);
                }

            }
        });
    }

    /**
     * Every outcome is delivered through onSubscribeVerify with a one-element purchase list. A
     * missing user gives code 0 "not login" before any request is built.
     */
    private void doServerVerifySubscribe(SkuDetails skuDetails, final Purchase purchase, final OnPurchaseVerifyResultListener listener) {
        LogUtil.d(TAG, "doServerVerifySubscribe "+purchase);

        Application application = FennemexSdk.getInstance().getApplication();
        final FennemexUser user = UserPluginManager.getInstance().getUser(application);
        final List<Purchase> purchaseList = new ArrayList<Purchase>();
        purchaseList.add(purchase);
        if (user==null) {
            LogUtil.e(TAG, "wtf! user not login before purchase?");
            listener.onSubscribeVerify(0, "not login", purchaseList, null);
            return;
        }

        String originalJson = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        String channelInfo = "";
        // Builds {"purchaseData":"<URL-encoded original JSON>","signature":"<signature>"} by
        // string concatenation. If encoding throws, channelInfo stays empty and the check below
        // reports code 0.
        try {
            // 注意，此处按google返回的原始数据，不做加密
            channelInfo = "{" +
                    "\"purchaseData\":" + "\"" + URLEncoder.encode(originalJson, "UTF-8") + "\"," +
                    "\"signature\":" + "\"" + signature+"\"" +
                    "}";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "doServerVerifySubscribe channelInfo:" + channelInfo);
        if (TextUtils.isEmpty(channelInfo)) {
            listener.onSubscribeVerify(0, "channelInfo is empty", purchaseList, null);
            return;
        }

        String money= skuDetails.getPriceAmountMicros();
        // Converts the micro-unit price string into a float amount; for example "4990000" becomes
        // 4990000 / 1000000 = 4.99.
        float psise = Float.parseFloat(money) / 1000000;
        String currencyCode= skuDetails.getPriceCurrencyCode();
        ApiEntity api = UriHelper.getVerifyPurchaseApi(application, user.getToken(), purchase.getDeveloperPayload(), channelInfo, psise, currencyCode);

        Type type = new TypeToken<BaseTO<PurchaseVerifyTO>>() {}.getType();

        Response.Listener<BaseTO<PurchaseVerifyTO>> successListener = new Response.Listener<BaseTO<PurchaseVerifyTO>>() {

            @Override
            public void onResponse(BaseTO<PurchaseVerifyTO> baseTO) {
                // A null body is reported as code 0 "response is null" with no verify list.
                if (baseTO== null) {
                    listener.onSubscribeVerify(0, "response is null", purchaseList, null);
                    return;
                }
                // The list holds the single server entry, or stays empty when the response has no
                // data.
                List<PurchaseVerifyTO> verifyList= new ArrayList<PurchaseVerifyTO>();
                if (baseTO.getData()!= null) {
                    verifyList.add(baseTO.getData());
                }
                if (baseTO.getData()!= null) {
                    purchase.setProductType(baseTO.getData().getProductType());
                    // Stores 1 when the server marks the subscription verified and 3 otherwise.
                    purchase.setVerifyStatus(baseTO.getData().isVerifyStatus()? 1: 3);
                    purchase.setExpiresDateMs(baseTO.getData().getExpiresDateMs());
                    if (baseTO.getData().isTestOrder()) {
                        // Test orders are flagged in PayPluginManager by order id, taken from the
                        // developer payload.
                        PayPluginManager.getInstance().markTestOrder(purchase.getDeveloperPayload());
                    }
                }
                // The server's own code and message are passed on unchanged, so a non-200 code can
                // still arrive with data attached.
                listener.onSubscribeVerify(baseTO.getCode(), baseTO.getMsg(), purchaseList, verifyList);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.e(TAG, "verify purchase failed. network error:" + (error != null ? error.getMessage() : ""));
                // Network errors become code 0 "response error" with no verify list.
                listener.onSubscribeVerify(0, "response error", purchaseList, null);
            }
        };
        // method 1: POST
        RequestManager.startRequest(application, new GsonRequest<BaseTO<PurchaseVerifyTO>>(1, api.url, successListener, errorListener, api.params, type));
    }

    /**
     * Sends all owned subscriptions in one request and needs no logged-in user. An empty or null
     * list is answered at once with code 200 "no subscribe" and no verify list.
     */
    private void doServerQuerySubscribe(SkuDetails skuDetails, List<Purchase> subscribes, final OnPurchaseVerifyResultListener listener) {
        if (subscribes== null || subscribes.isEmpty()) {
            listener.onSubscribeVerify(200, "no subscribe", subscribes, null);
            return;
        }
        Application application = FennemexSdk.getInstance().getApplication();

        // Joins the original purchase JSON strings into a JSON array; two purchases A and B give
        // "[A,B]", which is then URL-encoded into purchaseData.
        StringBuilder orderInfo = new StringBuilder();
        orderInfo.append("[");
        for (int i= 0; i< subscribes.size(); i++) {
            Purchase eachItem= subscribes.get(i);
            orderInfo.append(eachItem.getOriginalJson());
            if (i< subscribes.size()- 1) {
                orderInfo.append(",");
            }
        }
        orderInfo.append("]");
        String channelInfo = "";
        final List<Purchase> finalSubscribes = subscribes;
        try {
            // 注意，此处按google返回的原始数据，不做加密
            channelInfo = "{" +
                    "\"purchaseData\":" + "\"" + URLEncoder.encode(orderInfo.toString(), "UTF-8") + "\"" +
                    "}";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "doServerQuerySubscribe channelInfo:" + channelInfo);
        if (TextUtils.isEmpty(channelInfo)) {
            listener.onSubscribeVerify(0, "channelInfo is empty", finalSubscribes, null);
            return;
        }

        Type type = new TypeToken<BaseTO<PurchaseVerifyListTO>>() {}.getType();
        // Unlike the single verify calls, this request carries no user token, price or currency.
        ApiEntity api = UriHelper.getQuerySubscribeApi(application, channelInfo);

        Response.Listener<BaseTO<PurchaseVerifyListTO>> successListener = new Response.Listener<BaseTO<PurchaseVerifyListTO>>() {

            @Override
            public void onResponse(BaseTO<PurchaseVerifyListTO> baseTO) {
                if (baseTO== null) {
                    listener.onSubscribeVerify(0, "response is null", finalSubscribes, null);
                    return;
                }
                List<PurchaseVerifyTO> verifyList= null;
                // The verify list is the data's result list, or null when the response has no
                // data.
                verifyList= (baseTO.getData()!= null? baseTO.getData().getResultList(): null);
                listener.onSubscribeVerify(baseTO.getCode(), baseTO.getMsg(), finalSubscribes, verifyList);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.e(TAG, "verify subscribe failed. network error:" + (error != null ? error.getMessage() : ""));
                // Network failures are reported as code 0 with the subscriptions that were sent.
                listener.onSubscribeVerify(0, "response error", finalSubscribes, null);
            }
        };
        // method 1: POST
        RequestManager.startRequest(application, new GsonRequest<BaseTO<PurchaseVerifyListTO>>(1, api.url, successListener, errorListener, api.params, type));
    }

    /**
     * 请求服务器，实现完整的验证。
     *
     * @param listener successfully consume need this successful verify result.
     */
    private void doServerVerifyPurchase(SkuDetails skuDetails, final Purchase purchase, final OnPurchaseVerifyResultListener listener) {
        Application application = FennemexSdk.getInstance().getApplication();
        FennemexUser user = UserPluginManager.getInstance().getUser(application);
        if (user==null) {
            LogUtil.e(TAG, "wtf! user not login before purchase?");
            listener.onPurchaseVerify(purchase, false, null);
            return;
        }
        if (skuDetails== null) {
            Log.e(TAG, "doServerVerifyPurchase: skuDetails is null.");
            listener.onPurchaseVerify(purchase, false, null);
            return;
        }

        String originalJson = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        // Same payload shape as the subscription check: URL-encoded original JSON plus the raw
        // signature.
        String channelInfo = "";
        try {
            // 注意，此处按google返回的原始数据，不做加密
            channelInfo = "{" +
                    "\"purchaseData\":" + "\"" + URLEncoder.encode(originalJson, "UTF-8") + "\"," +
                    "\"signature\":" + "\"" + signature+"\"" +
                    "}";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "doServerVerifyPurchase channelInfo:" + channelInfo);
        if (TextUtils.isEmpty(channelInfo)) {
            listener.onPurchaseVerify(purchase, false, null);
            return;
        }

        String money= skuDetails.getPriceAmountMicros();
        // Same micro-unit conversion as the subscription check: "990000" gives 0.99.
        float psise = Float.parseFloat(money) / 1000000;
        String currencyCode= skuDetails.getPriceCurrencyCode();
        ApiEntity api = UriHelper.getVerifyPurchaseApi(application, user.getToken(), purchase.getDeveloperPayload(), channelInfo, psise, currencyCode);

        Type type = new TypeToken<BaseTO<PurchaseVerifyTO>>() {}.getType();

        Response.Listener<BaseTO<PurchaseVerifyTO>> successListener = new Response.Listener<BaseTO<PurchaseVerifyTO>>() {

            @Override
            public void onResponse(BaseTO<PurchaseVerifyTO> baseTO) {
                if (baseTO== null) {
                    listener.onPurchaseVerify(purchase, false, null);
                } else {
                    if (baseTO.getData()!= null) {
                        purchase.setProductType(baseTO.getData().getProductType());
                        // Unlike the subscription check, the server's status value is stored
                        // directly as the verify status.
                        purchase.setVerifyStatus(baseTO.getData().getStatus());
                        purchase.setExpiresDateMs(baseTO.getData().getExpiresDateMs());
                        if (baseTO.getData().isTestOrder()) {
                            PayPluginManager.getInstance().markTestOrder(purchase.getDeveloperPayload());
                        }
                    }
                    // Verification passes only if the response is a success, has data, and that
                    // data is marked verified; the data is passed along even when verification
                    // fails.
                    listener.onPurchaseVerify(purchase, baseTO.isSuccess() && baseTO.getData()!= null && baseTO.getData().isVerifyStatus(), baseTO.getData());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.e(TAG, "verify purchase failed. network error:" + (error != null ? error.getMessage() : ""));
                // Network errors fail verification with no body.
                listener.onPurchaseVerify(purchase, false, null);
            }
        };
        // method 1: POST
        RequestManager.startRequest(application, new GsonRequest<BaseTO<PurchaseVerifyTO>>(1, api.url, successListener, errorListener, api.params, type));
    }

    /**
     * Reports a consume outcome (1 success, 0 failure) for the given order id. It sends nothing
     * when no user is logged in, and ignores both response and error.
     */
    private void updateConsumeResult(String orderId, int resultCode) {
        Application application = FennemexSdk.getInstance().getApplication();
        FennemexUser user = UserPluginManager.getInstance().getUser(application);
        if (user==null) {
            return;
        }
        ApiEntity api= UriHelper.getUpdateConsumeResultApi(application, user.getToken(), orderId, resultCode);

        Response.Listener<BaseTO> successListener = new Response.Listener<BaseTO>() {

            @Override
            public void onResponse(BaseTO baseTO) {
                // do nothing, just trust consume status offered by google.
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // do nothing.
            }
        };
        // method 1: POST
        RequestManager.startRequest(application, new GsonRequest<BaseTO>(1, api.url, successListener, errorListener, api.params, BaseTO.class));
    }

    /**
     * Result code 1 reports success with order and SKU; any other value reports failure code 0
     * with the order id in the message.
     */
    private void notifyPayResult(final String order, final String skuid, int resultCode) {
        if (resultCode== 1) {
            PayPluginManager.getInstance().onPaySuccess(order, skuid);
        } else {
            PayPluginManager.getInstance().onPayFailure(0, order + " consume failed ");
        }
    }


    /**
     * Handles the result of launchSubscriptionPurchaseFlow. Success is reported with code 200 and
     * the item built from the Google purchase, without a server check here.
     */
    OnIabPurchaseFinishedListener mSubscribeFinishedListener= new OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            LogUtil.d(TAG, "subscribe Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                // -1005: user cancelled
                if (result.getResponse() == -1005) {
                    // The cancel code is reported as code 0 with message "cancel", the same code
                    // used for other failures.
                    PayPluginManager.getInstance().onSubscribeResult(0, "cancel", null);
                } else {
                    PayPluginManager.getInstance().onSubscribeResult(0, result.getMessage(), null);
                }
                return;
            }

            LogUtil.d(TAG, "subscribe Purchase successful.");

            // An "inapp" result on the subscription path is rejected with code 0.
            if ("inapp".equals(purchase.getItemType())) {
                LogUtil.e(TAG, "illegal itemType callback. subs expected but got inapp !!!");
                PayPluginManager.getInstance().onSubscribeResult(0, "illegal itemType callback. subs expected.", null);
                return;
            }
            // 这里不进行验证和消耗了。统一让queryinventory处理。
            PurchaseItem item= Purchase.toSubscribeItem(purchase);
            PayPluginManager.getInstance().onSubscribeResult(200, "", item);
        }
    };


    @Override
    public void subscribe(Activity activity, PayParams payParams, PurchaseTO purchaseTO) {
        // 如果尚未setupSuccess则不进行订阅流程
        if (!setupSuccess) {
            PayPluginManager.getInstance().onSubscribeResult(0, "google pay setup failed", null);
            // The retry is only scheduled; this subscribe attempt has already failed.
            setupDelayed(0); // try to setup again
            return;
        }

        final int productType= purchaseTO.getProductType();
        String productId= purchaseTO.getProductId();
        String devPayload= purchaseTO.getOrderId();
        switch (productType) {
            case 1:
            case 2:
                try {
                    PayPluginManager.getInstance().onSubscribeResult(0, "wrong productType. subscribe expected", null);
                } catch (Exception e) {
                    e.printStackTrace();
                    PayPluginManager.getInstance().onSubscribeResult(0, e.getMessage(), null);
                }
                break;
            case 3:
            case 4:
                try {
                    mHelper.launchSubscriptionPurchaseFlow(activity, productId, RC_GOOGLE_SUBSCRIBE, mSubscribeFinishedListener, devPayload);
                } catch (Exception e) {
                    e.printStackTrace();
                    PayPluginManager.getInstance().onSubscribeResult(0, e.getMessage(), null);
                }
                break;
        }
    }

    @Override
    public void querySubscribe(Activity activity) {
        if (!setupSuccess) {
            PayPluginManager.getInstance().onQuerySubscribeResult(0,"google pay not setup", null);
            setupDelayed(0); // try to setup again
            return;
        }

        queryInventoryAsync(mGotInventoryListener);
    }


    @Override
    public void getProductDetails(Activity activity, final List<PlatformProductTO> productIds, final ProductDetailsCallback callback) {
        if (!setupSuccess) {
            setupDelayed(0);
            LogUtil.d(TAG, "getProductDetails IabHelper not setup");
            // Code 195 means setup has not succeeded; setupDelayed(0) has already been scheduled,
            // so a later call may succeed.
            callback.onGotProductDetails(195, "google pay setup failed", null);
            return;
        }
        try {
            // querySkuDetails returns its list directly instead of through a listener, so the
            // queries run off the calling thread.
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    List<String> inappIdList= new ArrayList<String>();
                    List<String> subscribeIdList= new ArrayList<String>();
                    Map<String, PlatformProductTO> platformIdMap= new HashMap<String, PlatformProductTO>();
                    for (PlatformProductTO to: productIds) {
                        // Types 1 and 2 are queried as "inapp" and types 3 and 4 as "subs"; any
                        // other type is queried in neither group.
                        switch (to.getProductType()) {
                            case 1:
                            case 2:
                                inappIdList.add(to.getPlatformProductId());
                                break;
                            case 3:
                            case 4:
                                subscribeIdList.add(to.getPlatformProductId());
                                break;
                        }
                        // Every entry is mapped, whatever its type, so convertToProductDetailMap
                        // can resolve any SKU that comes back.
                        platformIdMap.put(to.getPlatformProductId(), to);
                    }
                    List<SkuDetails> resultInapp= new ArrayList<SkuDetails>();
                    // split request and join them.
                    List<List<String>> partitions= Partition.ofSize(inappIdList, 20);
                    for (List<String> list: partitions) {
                        try {
                            List<SkuDetails> eachResult= mHelper.querySkuDetails("inapp", list);
                            if (eachResult!= null && eachResult.size()> 0) {
                                resultInapp.addAll(eachResult);
                            }
                        } catch (RemoteException e) {
                            // A failed group is only logged, and its SKUs are missing from the
                            // result while the other groups still count.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    List<SkuDetails> resultSub= new ArrayList<SkuDetails>();
                    // split request and join them.
                    partitions= Partition.ofSize(subscribeIdList, 20       );
                    for (List<String> list: partitions) {
                        try {
                            List<SkuDetails> eachResult= mHelper.querySkuDetails("subs", list);
                            if (eachResult!= null && eachResult.size()> 0) {
                                resultSub.addAll(eachResult);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Map<String, ProductDetail> detailsMap= new HashMap<String, ProductDetail>();
                    // Subscription details are added last, so if one SDK product id appears in
                    // both lists the subscription entry wins.
                    detailsMap.putAll(convertToProductDetailMap(platformIdMap, resultInapp));
                    detailsMap.putAll(convertToProductDetailMap(platformIdMap, resultSub));
                    // Reports 200 even if every query failed, in which case the map is empty.
                    callback.onGotProductDetails(200, "success", detailsMap);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds ProductDetail entries keyed by the SDK product id. SKUs that were not in the request
     * map are skipped.
     */
    private Map<String, ProductDetail> convertToProductDetailMap(Map<String, PlatformProductTO> platformIdMap, List<SkuDetails> skuDetailsList) {
        Map<String, ProductDetail> result= new HashMap<String, ProductDetail>();
        for (SkuDetails details: skuDetailsList) {
            String platformId= details.getSku();
            PlatformProductTO to= platformIdMap.get(platformId);
            if (to== null) {
                continue;
            }
            ProductDetail pd= new ProductDetail();
            pd.setProductType(to.getProductType());
            String productId= to.getProductId();;
            pd.setProductId(productId);
            // Platform id 1 matches the value returned by getPayChannelId.
            pd.setPlatformId(1);
            pd.setPlatformProductId(platformId);

            pd.setTitle(details.getTitle());
            pd.setDescription(details.getDescription());
            pd.setCurrencyCode(details.getPriceCurrencyCode());
            pd.setPrice(details.getPrice());
            // Stores the price in micro-units as a long, for example "4990000" stays 4990000.
            pd.setPriceAmountMicro(Long.parseLong(details.getPriceAmountMicros()));
            pd.setSubscriptionPeriod(details.getSubscriptionPeriod());
            pd.setFreeTrialPeriod(details.getFreeTrialPeriod());
            // Two platform SKUs that map to the same SDK product id collide, and the later one
            // overwrites the earlier.
            result.put(productId, pd);
        }
        return result;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Reports no method as supported, whatever name is asked.
        return false;
    }

    @Override
    public Map<String, String> getExtraRequestParams(PayParams payParams) {
        // No extra request parameters are added for this channel.
        return null;
    }

    @Override
    public int getPayChannelId() {
        // Channel id 1, the same value stored as platformId in each ProductDetail.
        return 1;
    }

    /**
     * Does nothing with activity results in this class.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

}
