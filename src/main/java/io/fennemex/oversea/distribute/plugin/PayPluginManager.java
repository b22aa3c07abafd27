/*
 * Coordinates purchases, subscriptions and product-detail lookups across the loaded pay plugins.
 * The singleton acts as the IPay and ISubscribe that callers use, and as the callback that plugins
 * report back to. A purchase runs through pay and showPayChannel, which opens the picker only when
 * two or more channels exist. It then goes to doGetOrderRequest, which asks the server for an
 * order, and invokePayImpl, which hands that order to the matching plugin or to a web page. The
 * steps share mutable state: the isPaying flag with the current PayParams/PurchaseTO, an
 * order-id-keyed history used to rebuild PurchaseItems for later results, and event_* fields used
 * only for analytics. init must run first, because it fills the plugin list that every lookup
 * searches.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.PayCallback;
import io.fennemex.oversea.distribute.PayParams;
import io.fennemex.oversea.distribute.ProductDetail;
import io.fennemex.oversea.distribute.ProductDetailsCallback;
import io.fennemex.oversea.distribute.PurchaseItem;
import io.fennemex.oversea.distribute.SubscribeCallback;
import io.fennemex.oversea.distribute.data.BaseTO;
import io.fennemex.oversea.distribute.data.FennemexConfig;
import io.fennemex.oversea.distribute.data.PChannel;
import io.fennemex.oversea.distribute.data.PlatformProductListTO;
import io.fennemex.oversea.distribute.data.PlatformProductTO;
import io.fennemex.oversea.distribute.data.PurchaseTO;
import io.fennemex.oversea.distribute.request.ApiEntity;
import io.fennemex.oversea.distribute.request.GsonRequest;
import io.fennemex.oversea.distribute.request.RequestManager;
import io.fennemex.oversea.distribute.request.UriHelper;
import io.fennemex.oversea.distribute.ui.AbstractTipsFragment;
import io.fennemex.oversea.distribute.ui.CommonTipsFragment;
import io.fennemex.oversea.distribute.ui.CommonWebFragment;
import io.fennemex.oversea.distribute.ui.PCFragment;
import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.distribute.util.StringResUtil;
import io.fennemex.oversea.distribute.util.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements both sides of the plugin contract: callers invoke it through IPay/ISubscribe, and it
 * also receives PayCallback/SubscribeCallback results, which it forwards to the SDK's callbacks.
 */
public class PayPluginManager implements IPay, PayCallback, ISubscribe, SubscribeCallback {

    private static final String TAG = "PayPluginManager";

    /**
     * Plugins loaded by init for plugin type 2, matched everywhere by getPayChannelId(). After
     * init it is never null, because init replaces a failed load with an empty list.
     */
    private List<IPay> payImpl;
    /**
     * Channels supplied by the server. When this is null or empty, getAvailablePChannel builds a
     * single channel from the default plugin instead.
     */
    private List<PChannel> serverPayChannels;

    /**
     * Blocks a second payment or subscription while one is running; markPayStart sets it and
     * markPayEnd clears it. The volatile keyword makes writes from one thread visible to the
     * others.
     */
    private volatile boolean isPaying = false;
    /**
     * getPurchaseItem prefers this and currentPayingPurchaseTO when the order id in a result
     * matches the current order.
     */
    private PayParams currentPayingPayParams;
    private PurchaseTO currentPayingPurchaseTO;


    /**
     * Every server order created here, keyed by order id and kept in insertion order;
     * getPurchaseItem falls back to it when the current order does not match. This class only adds
     * entries.
     */
    private Map<String, Pair<PayParams, PurchaseTO>> payHistory = new LinkedHashMap<>();

    /**
     * Order ids registered through markTestOrder; purchases with these ids skip the analytics
     * events.
     */
    private Set<String> testOrders = new HashSet<>();

    /**
     * Analytics-only snapshot of the latest attempt. pay sets the params and clears the other two
     * fields, and invokePayImpl fills all three once an order and a channel exist. markPayEnd does
     * not reset them.
     */
    private PayParams event_payparams;
    private PurchaseTO event_purchaseTO;
    private PChannel event_pChannel;

    /**
     * Lazy holder: INSTANCE is built the first time getInstance touches Holder. JVM class
     * initialization guarantees it is built once, even when the first calls happen at the same
     * time.
     */
    private static class Holder {
        private static PayPluginManager INSTANCE = new PayPluginManager();
    }

    public static PayPluginManager getInstance() {
        return Holder.INSTANCE;
    }

    private PayPluginManager() {
    }

    /**
     * Package-private, so only code in this package supplies the channel list. The list is stored
     * by reference.
     */
    void setServerPayChannels(List<PChannel> serverPayChannels) {
        this.serverPayChannels = serverPayChannels;
    }

    /**
     * Entry point for a purchase. The checks run in this order: repeated fast click, payment
     * already running, missing login, then user mismatch. The user-id comparison applies only when
     * the logged-in user has an id, and it must equal payParams.getUserId() exactly.
     */
    @Override
    public void pay(final Activity activity, final PayParams payParams, final PurchaseTO purchaseTO) {
        if (Util.isFastDoubleClick()) {
            Log.e(TAG, "fastDoubleClick");
            onPayResult(0, "fastClick", PurchaseItem.from(payParams, purchaseTO));
            return;
        }
        if (isPaying) {
            Log.e(TAG, "previous payment is still in progress");
            onPayResult(0, "previous payment is still in progress", PurchaseItem.from(payParams, purchaseTO));
            return;
        }
        // From here on, the early exits in this method report through onPayResult, whose
        // markPayEnd resets the flag.
        markPayStart(payParams, purchaseTO);

        // No order or channel exists yet, so a failure before invokePayImpl logs a purchase-intent
        // event without an order id.
        event_payparams = payParams;
        event_purchaseTO = null;
        event_pChannel = null;

        UserPluginManager userPluginManager = UserPluginManager.getInstance();
        FennemexUser fennemexUser = userPluginManager.getUser(activity);
        if (fennemexUser == null) {
            onPayResult(0, StringResUtil.get("need_login"), PurchaseItem.from(payParams, purchaseTO));
            return;
        }
        if (fennemexUser.getUserId() != null) {
            if (!TextUtils.equals(fennemexUser.getUserId(), payParams.getUserId())) {
                onPayResult(0, "illegal userId", PurchaseItem.from(payParams, purchaseTO));
                return;
            }
        }

        showPayChannel(activity, payParams);
    }

    /**
     * Chooses the channel. An empty list ends in onPayFailure, and exactly one channel goes
     * straight to the order request with no UI. Two or more open PCFragment, where a null
     * selection counts as a cancel (code 195).
     */
    private void showPayChannel(Activity activity, PayParams payParams) {
        ArrayList<PChannel> serverMethods = getAvailablePChannel();
        if (serverMethods == null || serverMethods.isEmpty()) {
            onPayFailure(0, "no pay impl");
            return;
        }

        if (serverMethods.size() == 1) {
            doGetOrderRequest(activity, payParams, serverMethods.get(0));
            return;
        }

        PCFragment.show(activity, serverMethods, new PCFragment.OnPChannelListener() {
            @Override
            public void onPChannelSelected(PChannel pChannel) {
                if (pChannel == null) {
                    onPayCancel();
                    return;
                }

                doGetOrderRequest(activity, payParams, pChannel);
            }
        });
    }

    /**
     * Picks the plugin used when the server gave no channels. With one loaded plugin, that plugin
     * is used. Otherwise it takes the plugin whose class name equals the impl package prefix plus
     * the name of a type-2 config marked isDefault == 1. It uses payImpl.get(0) when no config is
     * marked or no class matches.
     */
    private IPay getDefaultImpl() {
        if (notImpl()) {
            return null;
        }
        if (payImpl.size() == 1) {
            return payImpl.get(0);
        }

        List<FennemexConfig.PluginItemConfig> dPayPlugins = PluginFactory.getInstance().getPlugins(2);
        String defaultPayClassName = null;
        if (dPayPlugins != null && !dPayPlugins.isEmpty()) {
            // The loop never breaks, so when several configs are marked as default the last one
            // wins.
            for (FennemexConfig.PluginItemConfig pluginItemConfig : dPayPlugins) {
                if (pluginItemConfig.getIsDefault() == 1) {
                    defaultPayClassName = "io.fennemex.oversea.distribute.plugin.impl." + pluginItemConfig.getName();
                }
            }
        }
        if (TextUtils.isEmpty(defaultPayClassName)) {
            return payImpl.get(0);
        }

        for (IPay iPay : payImpl) {
            if (defaultPayClassName.equals(iPay.getClass().getName())) {
                return iPay;
            }
        }
        return payImpl.get(0);
    }

    /**
     * Builds the channel list offered to the user. Example: server channels [web (mode 2, id 5),
     * card (mode 1, id 1), other (mode 1, id 9)] with one plugin of channel id 1 yield [web,
     * card]; id 9 is dropped with a warning.
     */
    private ArrayList<PChannel> getAvailablePChannel() {
        ArrayList<PChannel> ret = new ArrayList<>();
        // Works on a copy, so the stored server list is not changed.
        List<PChannel> pChannels = new ArrayList<>();
        if (serverPayChannels != null) {
            pChannels.addAll(serverPayChannels);
        }
        if (pChannels.isEmpty()) {
            IPay defaultPay = getDefaultImpl();
            if (defaultPay == null) {
                return ret;
            }
            // A synthetic mode-1 channel lets the fallback use the same order-request path as
            // server channels. Its id comes from the plugin, so invokePayImpl finds that plugin
            // again.
            PChannel pChannel = new PChannel();
            pChannel.setId(defaultPay.getPayChannelId());
            pChannel.setMode(1);
            pChannel.setName(defaultPay.getClass().getSimpleName());
            ret.add(pChannel);
            return ret;
        }
        for (PChannel pChannel : pChannels) {
            // mode 2 channels are web payments and need no local implementation
            if (pChannel.getMode() == 2) {
                ret.add(pChannel);
                continue;
            }
            // Matching is by numeric channel id. A warning is logged for each loaded plugin whose
            // id differs, even when another plugin matches the channel.
            for (IPay pay : payImpl) {
                if (pay.getPayChannelId() == pChannel.getId()) {
                    ret.add(pChannel);
                } else {
                    Log.w(TAG, "serverMethod " + pChannel.getName() + ", " + pChannel.getId() + " not supported");
                }
            }
        }
        return ret;
    }

    /**
     * Lets the plugin for this channel add fields to the order request. Returns null when no
     * plugin has the channel's id, as with a web channel that has no plugin.
     */
    private Map<String, String> getExtraRequestParams(PayParams payParams, PChannel pChannel) {
        if (notImpl()) {
            return null;
        }
        for (IPay pay : payImpl) {
            if (pay.getPayChannelId() == pChannel.getId()) {
                return pay.getExtraRequestParams(payParams);
            }
        }
        return null;
    }

    /**
     * Sends the purchase API request as a Volley method 1 (POST) call, carrying the user token,
     * params, channel id and plugin extras. Gson parses the reply as BaseTO<PurchaseTO>.
     */
    private void doGetOrderRequest(final Activity activity, final PayParams payParams, final PChannel pChannel) {
        UserPluginManager userPluginManager = UserPluginManager.getInstance();
        FennemexUser fennemexUser = userPluginManager.getUser(activity);
        ApiEntity api = UriHelper.getPurchaseApi(activity, fennemexUser.getToken(), payParams, pChannel.getId(), getExtraRequestParams(payParams, pChannel));
        // The anonymous TypeToken subclass keeps the full generic type BaseTO<PurchaseTO>
        // available to Gson at runtime.
        Type type = new TypeToken<BaseTO<PurchaseTO>>() {
        }.getType();
        Response.Listener<BaseTO<PurchaseTO>> listener = new Response.Listener<BaseTO<PurchaseTO>>() {
            @Override
            public void onResponse(final BaseTO<PurchaseTO> response) {
                if (response == null) {
                    onPayFailure(0, StringResUtil.get("response_error"));
                    return;
                }
                // Code 348 ends the payment with the server's message. When tips dialogs are
                // enabled, the failure is reported only after the user closes the dialog, so
                // isPaying stays set until then.
                if (response.getCode() == 348) {
                    if (FennemexSdk.getInstance().isEnableTipsDialog()) {
                        CommonTipsFragment.show(activity, response.getMsg(), new AbstractTipsFragment.OnCompleteListener() {
                            @Override
                            public void onComplete(int which) {
                                onPayFailure(0, response.getMsg());
                            }
                        });
                    } else {
                        onPayFailure(0, response.getMsg());
                    }
                    return;
                }
                // On success, the server's order replaces the current PurchaseTO and is stored in
                // the history before the plugin runs. Later results carrying this order id
                // therefore resolve to it in getPurchaseItem.
                if (response.isSuccess() && response.getData() != null) {
                    PurchaseTO purchaseTO = response.getData();
                    currentPayingPurchaseTO = purchaseTO;
                    addPayHistory(payParams, purchaseTO);
                    invokePayImpl(activity, payParams, purchaseTO, pChannel);
                    return;
                }
                // Any other response, including a success with no data, is reported as a failure
                // with the server's message.
                onPayFailure(0, response.getMsg());
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors report a localized message; details from the VolleyError are not
                // passed on.
                onPayFailure(0, StringResUtil.get("network_error"));
            }
        };
        RequestManager.startRequest(activity, new GsonRequest<>(1, api.url, listener, errorListener, api.params, type));
    }

    /**
     * Records the full analytics snapshot, then dispatches the order. Mode 2 opens the order's
     * jump URL in a web page; otherwise the first plugin whose channel id matches runs pay. The
     * start event is logged only after dispatch.
     */
    private void invokePayImpl(final Activity activity, final PayParams payParams, final PurchaseTO purchaseTO, PChannel pChannel) {
        event_payparams = payParams;
        event_purchaseTO = purchaseTO;
        event_pChannel = pChannel;

        // Web channels need no plugin, so they are dispatched before the notImpl check.
        if (pChannel.getMode() == 2) {
            CommonWebFragment.show(activity, purchaseTO.getJumpUrl(), purchaseTO.getOrderId(), payParams.getProductId());
            logPurchaseStartEvent();
            return;
        }
        if (notImpl()) {
            onPayFailure(0, "no pay impl");
            return;
        }
        for (IPay pay : payImpl) {
            if (pay.getPayChannelId() == pChannel.getId()) {
                pay.pay(activity, payParams, purchaseTO);
                logPurchaseStartEvent();
                return;
            }
        }
    }

    /**
     * Loads type-2 plugins through PluginFactory and initializes each one with the same context.
     * When none load, the list becomes empty, so later calls see notImpl() instead of a null list.
     */
    @Override
    public void init(Context context) {
        payImpl = PluginFactory.getInstance().initPlugin(context, 2, IPay.class);
        if (notImpl()) {
            LogUtil.e(TAG, "no pay impl initialized");
            payImpl = new ArrayList<>();
            return;
        }
        for (IPay pay : payImpl) {
            pay.init(context);
        }
    }

    private boolean notImpl() {
        return payImpl == null || payImpl.isEmpty();
    }

    /**
     * These IPay members only satisfy the interface: the manager supports no method itself, has
     * channel id 0 and adds no request fields.
     */
    @Override
    public boolean isSupportMethod(String channel) {
        return false;
    }

    @Override
    public int getPayChannelId() {
        return 0;
    }

    @Override
    public Map<String, String> getExtraRequestParams(PayParams payParams) {
        return null;
    }

    /**
     * Ignores a null order. An order id seen before replaces its stored pair but keeps its
     * original position in the history.
     */
    private void addPayHistory(PayParams payParams, PurchaseTO purchaseTO) {
        if (purchaseTO != null) {
            payHistory.put(purchaseTO.getOrderId(), new Pair<PayParams, PurchaseTO>(payParams, purchaseTO));
        }
    }

    /**
     * purchaseTO is whatever the caller passed; doGetOrderRequest replaces it with the server's
     * order on success.
     */
    private void markPayStart(PayParams payParams, PurchaseTO purchaseTO) {
        isPaying = true;
        currentPayingPayParams = payParams;
        currentPayingPurchaseTO = purchaseTO;
    }

    /**
     * Clears only the in-progress state; payHistory and the event_* fields stay as they are.
     */
    private void markPayEnd() {
        isPaying = false;
        currentPayingPayParams = null;
        currentPayingPurchaseTO = null;
    }

    /**
     * Rebuilds the purchase that a result refers to. The current objects are used when both exist
     * and the current order id equals orderId; otherwise the history is searched. An empty orderId
     * takes the oldest entry, and any other id takes its own entry. Example: current order A with
     * a result for C that is not in history gives PurchaseItem.from(null, current A order).
     * purchaseToken is not used.
     */
    private PurchaseItem getPurchaseItem(String orderId, String purchaseToken) {
        PurchaseItem purchaseItem;

        PayParams payParams = currentPayingPayParams;
        PurchaseTO purchaseTO = currentPayingPurchaseTO;

        Pair<PayParams, PurchaseTO> pay;

        // Before any order exists (purchaseTO null), the current params are kept whatever orderId
        // is, which covers failures before the order request returns.
        if (payParams != null && purchaseTO != null) {
            String purchaseToOrderId = purchaseTO.getOrderId();
            if (!TextUtils.equals(purchaseToOrderId, orderId)) {
                payParams = null;
            }
        }
        if (payParams == null) {
            // fall back to the pay history: first entry when no order id, otherwise the matching order
            pay = null;
            for (Map.Entry<String, Pair<PayParams, PurchaseTO>> itemPair : payHistory.entrySet()) {
                if (TextUtils.isEmpty(orderId)) {
                    pay = itemPair.getValue();
                    break;
                }
                if (orderId.equals(itemPair.getKey())) {
                    pay = itemPair.getValue();
                    break;
                }
            }

            if (pay != null) {
                payParams = pay.first;
                purchaseTO = pay.second;
            }
        }

        purchaseItem = PurchaseItem.from(payParams, purchaseTO);

        return purchaseItem;
    }

    /**
     * Code 200 marks success, and it also selects the purchase-complete analytics event.
     */
    public void onPaySuccess(String orderId, String purchaseToken) {
        onPayResult(200, "", getPurchaseItem(orderId, purchaseToken));
    }

    /**
     * Passes an empty order id. The current order is therefore used only if its id is also empty;
     * otherwise the oldest history entry is used. Before any order exists, the item carries only
     * the current params.
     */
    public void onPayFailure(int code, String msg) {
        onPayResult(code, msg, getPurchaseItem("", ""));
    }

    /**
     * Code 195 marks a user cancel; the item is resolved the same way as in onPayFailure.
     */
    public void onPayCancel() {
        onPayResult(195, "cancel", getPurchaseItem("", ""));
    }

    /**
     * The caller builds pItem before this runs, so it still sees the current state. The SDK
     * callback runs inline on the main thread or is posted there. Analytics and markPayEnd follow,
     * so from a worker thread the flag is cleared before the callback runs.
     */
    @Override
    public void onPayResult(final int code, final String msg, final PurchaseItem pItem) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FennemexSdk.getInstance().getPayCallback().onPayResult(code, msg, pItem);
            }
        });
        logPurchaseCompleteEvent(code == 200);
        markPayEnd();
    }

    /**
     * Logs dg_purchase_start only once an order exists. The amount is the order's USD price as a
     * string, with a quantity of 1.
     */
    private void logPurchaseStartEvent() {
        if (event_payparams != null && event_purchaseTO != null) {
            if (isTestPayOrder()) {
                LogUtil.w(TAG, "testOrder, ignore purchaseStart event");
                return;
            }
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("dg_content_type", "product");
            eventParams.put("dg_content_id", event_payparams.getProductId());
            eventParams.put("dg_order_id", event_purchaseTO.getOrderId());
            eventParams.put("dg_content_num", "1");
            eventParams.put("dg_currency", "USD");
            eventParams.put("dg_currency_amount", "" + event_purchaseTO.getUsdPrice());

            EventLoggerPluginManager.getInstance().logEvent(FennemexSdk.getInstance().getGameActivity(), "dg_purchase_start", eventParams);
        }
    }

    /**
     * Channel id 0 counts as a test channel, and so does any order id registered through
     * markTestOrder. Both analytics events skip these orders.
     */
    private boolean isTestPayOrder() {
        if (event_pChannel != null && event_pChannel.getId() == 0) {
            return true;
        }
        if (event_purchaseTO != null) {
            return testOrders.contains(event_purchaseTO.getOrderId());
        }
        return false;
    }

    public void markTestOrder(String orderId) {
        testOrders.add(orderId);
    }

    /**
     * Non-success results log dg_purchase_intent, with the order id when one exists. Success logs
     * dg_purchase_complete with price fields, but only if an order was created. Nothing is logged
     * until pay has set event_payparams.
     */
    private void logPurchaseCompleteEvent(boolean isReallyFinished) {
        if (event_payparams == null) {
            return;
        }
        if (isTestPayOrder()) {
            LogUtil.w(TAG, "testOrder, ignore purchaseComplete event");
            return;
        }
        if (!isReallyFinished) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("dg_content_type", "product");
            eventParams.put("dg_content_id", event_payparams.getProductId());
            if (event_purchaseTO != null) {
                eventParams.put("dg_order_id", event_purchaseTO.getOrderId());
            }

            EventLoggerPluginManager.getInstance().logEvent(FennemexSdk.getInstance().getGameActivity(), "dg_purchase_intent", eventParams);
            return;
        }

        if (event_purchaseTO == null) {
            return;
        }

        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("dg_content_type", "product");
        eventParams.put("dg_content_id", event_payparams.getProductId());
        eventParams.put("dg_order_id", event_purchaseTO.getOrderId());
        eventParams.put("dg_content_num", "1");
        eventParams.put("dg_currency", "USD");
        eventParams.put("dg_currency_amount", "" + event_purchaseTO.getUsdPrice());

        EventLoggerPluginManager.getInstance().logEvent(FennemexSdk.getInstance().getGameActivity(), "dg_purchase_complete", eventParams);
    }

    /**
     * Skips the callback when the SDK has none, but clears the in-progress state either way. A
     * null item is resolved inside the runnable. When it is posted from a worker thread,
     * markPayEnd has already run, so getPurchaseItem finds no current order and uses the history.
     */
    @Override
    public void onSubscribeResult(final int code, final String msg, PurchaseItem subItem) {
        final SubscribeCallback callback = FennemexSdk.getInstance().getSubscribeCallback();
        if (callback != null) {
            final PurchaseItem subItemCopy = subItem;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    PurchaseItem purchaseItem = subItemCopy;
                    if (purchaseItem == null) {
                        purchaseItem = getPurchaseItem("", "");
                    }
                    callback.onSubscribeResult(code, msg, purchaseItem);
                }
            });
        }
        markPayEnd();
    }

    /**
     * Forwards the query result on the main thread. It also calls markPayEnd, which clears any
     * payment marked as running.
     */
    @Override
    public void onQuerySubscribeResult(final int code, final String msg, final List<PurchaseItem> subItems) {
        final SubscribeCallback callback = FennemexSdk.getInstance().getSubscribeCallback();
        if (callback != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onQuerySubscribeResult(code, msg, subItems);
                }
            });
        }
        markPayEnd();
    }

    /**
     * Compares this thread's Looper with the main Looper. On the main thread the runnable runs
     * synchronously; otherwise it is posted and runs after the caller returns.
     */
    private void runOnMainThread(Runnable runnable) {
        final boolean inMainThread = Looper.myLooper() == Looper.getMainLooper();
        if (inMainThread) {
            runnable.run();
        } else {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(runnable);
        }
    }

    /**
     * Subscription counterpart of pay, with the same order of checks, except that an
     * already-running payment returns without any callback. Only the plugin with channel id 1 can
     * subscribe, and only if it also implements ISubscribe.
     */
    @Override
    public void subscribe(final Activity activity, final PayParams payParams, final PurchaseTO purchaseTO) {
        if (Util.isFastDoubleClick()) {
            Log.e(TAG, "fastDoubleClick");
            onSubscribeResult(0, "fast click", null);
            return;
        }
        if (isPaying) {
            Log.e(TAG, "previous payment is still in progress");
            return;
        }

        markPayStart(payParams, purchaseTO);

        UserPluginManager userPluginManager = UserPluginManager.getInstance();
        FennemexUser fennemexUser = userPluginManager.getUser(activity);
        if (fennemexUser == null) {
            onSubscribeResult(0, StringResUtil.get("need_login"), null);
            return;
        }
        if (fennemexUser.getUserId() != null) {
            if (!TextUtils.equals(fennemexUser.getUserId(), payParams.getUserId())) {
                onSubscribeResult(0, "illegal userId", null);
                return;
            }
        }

        if (notImpl()) {
            onSubscribeResult(0, "not impl", null);
            return;
        }
        // channel id 1 is the google pay implementation
        IPay pay = null;
        // Takes the first plugin reporting channel id 1. The instanceof check below also rejects
        // null when no such plugin exists.
        for (IPay iPay : payImpl) {
            if (iPay.getPayChannelId() == 1) {
                pay = iPay;
                break;
            }
        }
        if (!(pay instanceof ISubscribe)) {
            onSubscribeResult(0, "google pay not impl", null);
            return;
        }

        // A synthetic mode-1 channel with id 1, so the order request targets that plugin.
        PChannel pChannel = new PChannel();
        pChannel.setId(1);
        pChannel.setMode(1);
        pChannel.setName("google");

        doGetOrderRequestForSubscribe(activity, payParams, pChannel);
    }

    /**
     * Same request and response handling as doGetOrderRequest, but every failure goes to
     * onSubscribeResult with a null item, and success hands off to invokeSubscribeImpl. The
     * event_* analytics fields are not updated here.
     */
    private void doGetOrderRequestForSubscribe(final Activity activity, final PayParams payParams, final PChannel pChannel) {
        UserPluginManager userPluginManager = UserPluginManager.getInstance();
        FennemexUser fennemexUser = userPluginManager.getUser(activity);
        ApiEntity api = UriHelper.getPurchaseApi(activity, fennemexUser.getToken(), payParams, pChannel.getId(), getExtraRequestParams(payParams, pChannel));
        Type type = new TypeToken<BaseTO<PurchaseTO>>() {
        }.getType();
        Response.Listener<BaseTO<PurchaseTO>> listener = new Response.Listener<BaseTO<PurchaseTO>>() {
            @Override
            public void onResponse(final BaseTO<PurchaseTO> response) {
                if (response == null) {
                    onSubscribeResult(0, StringResUtil.get("response_error"), null);
                    return;
                }
                if (response.getCode() == 348) {
                    if (FennemexSdk.getInstance().isEnableTipsDialog()) {
                        CommonTipsFragment.show(activity, response.getMsg(), new AbstractTipsFragment.OnCompleteListener() {
                            @Override
                            public void onComplete(int which) {
                                onSubscribeResult(0, response.getMsg(), null);
                            }
                        });
                    } else {
                        onSubscribeResult(0, response.getMsg(), null);
                    }
                    return;
                }
                if (response.isSuccess() && response.getData() != null) {
                    PurchaseTO purchaseTO = response.getData();
                    currentPayingPurchaseTO = purchaseTO;
                    addPayHistory(payParams, purchaseTO);
                    invokeSubscribeImpl(activity, payParams, purchaseTO, pChannel);
                    return;
                }
                onSubscribeResult(0, response.getMsg(), null);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onSubscribeResult(0, StringResUtil.get("network_error"), null);
            }
        };
        RequestManager.startRequest(activity, new GsonRequest<>(1, api.url, listener, errorListener, api.params, type));
    }

    /**
     * Looks up the channel-1 plugin again once the order exists. The loop stops at the first
     * channel-1 plugin even when it is not an ISubscribe, and that case is reported as not
     * implemented.
     */
    private void invokeSubscribeImpl(final Activity activity, final PayParams payParams, final PurchaseTO purchaseTO, PChannel pChannel) {
        if (notImpl()) {
            onSubscribeResult(0, "not impl", null);
            return;
        }
        ISubscribe subscribe = null;
        for (IPay pay : payImpl) {
            if (pay.getPayChannelId() == 1) {
                if (pay instanceof ISubscribe) {
                    subscribe = (ISubscribe) pay;
                }
                break;
            }
        }
        if (subscribe == null) {
            onSubscribeResult(0, "google pay not impl", null);
            return;
        }
        subscribe.subscribe(activity, payParams, purchaseTO);
    }

    /**
     * Queries subscriptions through the same channel-1 plugin. No login check or isPaying guard
     * applies here.
     */
    @Override
    public void querySubscribe(Activity activity) {
        if (notImpl()) {
            onQuerySubscribeResult(0, "not impl", null);
            return;
        }
        ISubscribe subscribe = null;
        for (IPay pay : payImpl) {
            if (pay.getPayChannelId() == 1) {
                if (pay instanceof ISubscribe) {
                    subscribe = (ISubscribe) pay;
                }
                break;
            }
        }
        if (subscribe == null) {
            onQuerySubscribeResult(0, "google pay not impl", null);
            return;
        }
        subscribe.querySubscribe(activity);
    }

    /**
     * Works in two stages: the server maps the requested ids to platform products, then the first
     * plugin implementing IProductDetailProvider fetches the details. Codes are local to this
     * flow: 199 not logged in, 198 no provider, 197 bad or empty response, 196 network failure.
     * Only a server code of 200 passes.
     */
    public void getProductDetails(final Activity activity, final List<String> productIds, final ProductDetailsCallback callback) {
        UserPluginManager userPluginManager = UserPluginManager.getInstance();
        final FennemexUser fennemexUser = userPluginManager.getUser(activity);
        if (fennemexUser == null) {
            callback.onGotProductDetails(199, "not login", null);
            return;
        }
        if (notImpl()) {
            callback.onGotProductDetails(198, "not impl", null);
            return;
        }
        IProductDetailProvider provider = null;
        for (IPay pay : payImpl) {
            if (pay instanceof IProductDetailProvider) {
                provider = (IProductDetailProvider) pay;
                break;
            }
        }
        if (provider == null) {
            callback.onGotProductDetails(198, "not impl", null);
            return;
        }

        final IProductDetailProvider finalProvider = provider;

        ApiEntity api = UriHelper.getPlatformProductIdsApi(activity, fennemexUser.getToken(), productIds);
        Type type = new TypeToken<BaseTO<PlatformProductListTO>>() {
        }.getType();
        Response.Listener<BaseTO<PlatformProductListTO>> listener = new Response.Listener<BaseTO<PlatformProductListTO>>() {
            @Override
            public void onResponse(BaseTO<PlatformProductListTO> response) {
                if (response == null) {
                    callback.onGotProductDetails(197, "empty response", null);
                    return;
                }
                if (response.getCode() != 200) {
                    callback.onGotProductDetails(197, "error response:" + response.getCode(), null);
                    return;
                }
                PlatformProductListTO data = response.getData();
                if (data == null) {
                    // An empty map rather than null tells the caller that the lookup ran but
                    // matched nothing.
                    callback.onGotProductDetails(197, "no product id found", new HashMap<String, ProductDetail>());
                    return;
                }
                List<PlatformProductTO> platformProductTOS = data.getProductList();
                if (platformProductTOS == null || platformProductTOS.isEmpty()) {
                    callback.onGotProductDetails(197, "no product id found", new HashMap<String, ProductDetail>());
                    return;
                }
                invokeGetProductDetailsImpl(activity, productIds, platformProductTOS, callback, finalProvider);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onGotProductDetails(196, "network error", null);
            }
        };
        RequestManager.startRequest(activity, new GsonRequest<>(1, api.url, listener, errorListener, api.params, type));
    }

    /**
     * Reshapes the provider's results around the caller's ids, or around the server's platform ids
     * when the caller passed none. Missing ids stay in the map with null values. Example: query
     * [a, b] where the provider returns only a gives {a: detail, b: null} with the provider's
     * code; if neither is found, the code becomes 197.
     */
    private void invokeGetProductDetailsImpl(Activity activity, final List<String> origQueryIds, final List<PlatformProductTO> productIds,
                                             final ProductDetailsCallback callback, IProductDetailProvider provider) {
        provider.getProductDetails(activity, productIds, new ProductDetailsCallback() {
            @Override
            public void onGotProductDetails(int code, String msg, Map<String, ProductDetail> results) {
                if (code != 200) {
                    callback.onGotProductDetails(code, msg, null);
                    return;
                }
                // A 200 with no result map is still treated as a failure.
                if (results == null) {
                    callback.onGotProductDetails(197, msg, null);
                    return;
                }
                boolean hasResult = false;
                Map<String, ProductDetail> map = new HashMap<>();
                if (origQueryIds == null || origQueryIds.isEmpty()) {
                    for (PlatformProductTO p : productIds) {
                        ProductDetail detail = results.get(p.getProductId());
                        map.put(p.getProductId(), detail);
                        if (!hasResult && detail != null) {
                            hasResult = true;
                        }
                    }
                } else {
                    for (String id : origQueryIds) {
                        ProductDetail detail = results.get(id);
                        map.put(id, detail);
                        if (!hasResult && detail != null) {
                            hasResult = true;
                        }
                    }
                }
                if (hasResult) {
                    callback.onGotProductDetails(code, msg, map);
                } else {
                    callback.onGotProductDetails(197, "get product detail failed", map);
                }
            }
        });
    }

}
