package io.fennemex.oversea.distribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.billingclient.api.PlayStoreStandIn;
import com.facebook.FacebookActivity;
import com.facebook.appevents.AppEventsLogger;
import com.fennemex.goh.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import io.fennemex.oversea.distribute.data.FennemexConfig;
import io.fennemex.oversea.distribute.plugin.PluginFactory;
import io.fennemex.oversea.distribute.util.DeviceUUIDUtil;
import io.fennemex.oversea.distribute.util.StringResUtil;
import io.fennemex.standin.publish.PublishStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The publishing SDK's jobs through FennemexSdk, as the bridge calls them, against the publishing
 * server, sign-in and Play Billing stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class FennemexSdkTest {
    private static int run;

    private PublishStandIn server;
    private ActivityController<GameActivity> controller;
    private Activity activity;
    private final Recorder rec = new Recorder();

    @Before
    public void setUp() {
        run++;
        server = PublishStandIn.start();
        server.reset();
        FennemexConfig config = PluginFactory.getInstance().getConfig(RuntimeEnvironment.getApplication());
        server.registerApp(config.getAppId(), config.getAppKey());
        server.addPayChannel(1, "Google Play", 1);
        server.addGoods("gem60", "com.fennemex.gem60", 1, "0.99");
        server.addGoods("gem300", "com.fennemex.gem300", 1, "4.99");
        server.addGoods("vip", "com.fennemex.vip.monthly", 3, "9.99");
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        FennemexSdk sdk = FennemexSdk.getInstance();
        sdk.setInitCallback(rec);
        sdk.setLoginCallback(rec);
        sdk.setLogoutCallback(rec);
        sdk.setBindCallback(rec);
        sdk.setUnbindCallback(rec);
        sdk.setExitCallback(rec);
        sdk.setPayCallback(rec);
        sdk.setSubmitRoleCallback(rec);
        sdk.setSubscribeCallback(rec);
    }

    @After
    public void tearDown() {
        PlayStoreStandIn.setNextPurchasePaid(false);
        controller.pause().stop().destroy();
        idle();
        server.reset();
    }

    @Test
    public void initAsksForConsentAndARefusalEndsIn195() {
        FennemexSdk.getInstance().init(activity);
        clickTips(R.id.dg_tips_negative);
        assertEquals("initFailure 195", rec.await("init"));

        FennemexSdk.getInstance().init(activity);
        clickTips(R.id.dg_tips_positive);
        assertEquals("initSuccess", rec.await("init"));
    }

    @Test
    public void guestLoginGivesTheDevicesAccountAndANewAccountOnSwitch() {
        FennemexUser user = initAndLoginGuest();
        assertEquals(user.getUserId(), server.uidOfToken(user.getToken()));
        assertEquals(user.getUserId(), server.guestOf(DeviceUUIDUtil.getDeviceUUID(activity).replace("-", "")));

        FennemexSdk.getInstance().login(activity, 0);
        assertEquals(user.getUserId(), ((FennemexUser) rec.awaitValue("login")).getUserId());

        FennemexSdk.getInstance().loginNewAccount(activity, true);
        FennemexUser other = (FennemexUser) rec.awaitValue("login");
        assertFalse(user.getUserId().equals(other.getUserId()));
        assertEquals(other.getUserId(), server.guestOf(DeviceUUIDUtil.getDeviceUUID(activity).replace("-", "")));
    }

    @Test
    public void aBannedAccountSeesTheBanAndItsLoginFailsWith310() {
        FennemexUser user = initAndLoginGuest();
        server.ban(user.getUserId(), 4070880000L);
        FennemexSdk.getInstance().login(activity, 0);
        clickTips(R.id.dg_tips_positive);
        assertEquals("loginFailure 310 account banned", rec.await("login"));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsEndsInLogout() {
        initAndLoginGuest();
        server.reset();
        FennemexSdk.getInstance().submitRoleInfo(activity, new RoleInfo(), 1);
        assertEquals("logoutSuccess", rec.await("logout"));
        assertEquals("submitFailure 0 token invalid", rec.await("submit"));
    }

    @Test
    public void logoutEndsTheSessionOnTheServer() {
        FennemexUser user = initAndLoginGuest();
        FennemexSdk.getInstance().logout(activity);
        assertEquals("logoutSuccess", rec.await("logout"));
        waitFor("the token dropped", () -> server.uidOfToken(user.getToken()) == null);
    }

    @Test
    public void googleLoginSendsTheAccountToThirdLoginAndBackCancels() {
        initSdk();
        FennemexSdk.getInstance().login(activity, 2);
        finishSignIn(SignInHubActivity.class, false);
        assertEquals("loginCancel", rec.await("login"));

        FennemexSdk.getInstance().login(activity, 2);
        finishSignIn(SignInHubActivity.class, true);
        FennemexUser user = (FennemexUser) rec.awaitValue("login");
        String googleId = GoogleSignIn.getLastSignedInAccount(activity).getId();
        assertBound(user, 2, googleId);
    }

    @Test
    public void playGamesLoginSendsThePlayerToThirdLogin() {
        initSdk();
        FennemexSdk.getInstance().login(activity, 4);
        finishSignIn(SignInHubActivity.class, true);
        FennemexUser user = (FennemexUser) rec.awaitValue("login");
        assertBound(user, 4, "g" + GoogleSignIn.getLastSignedInAccount(activity).getId());
    }

    @Test
    public void facebookLoginSendsTheGraphUserToThirdLogin() {
        initSdk();
        FennemexSdk.getInstance().login(activity, 1);
        finishSignIn(FacebookActivity.class, true);
        FennemexUser user = (FennemexUser) rec.awaitValue("login");
        assertBound(user, 1, FacebookActivity.DEVICE_ACCOUNT_ID);
    }

    @Test
    public void unbindThenBindShowsInTheUsersBindings() {
        initSdk();
        FennemexSdk.getInstance().login(activity, 2);
        finishSignIn(SignInHubActivity.class, true);
        FennemexUser user = (FennemexUser) rec.awaitValue("login");

        FennemexSdk.getInstance().unbind(activity, 2);
        FennemexUser unbound = (FennemexUser) rec.awaitValue("unbind");
        assertTrue(unbound.getBindInfos().isEmpty());
        assertTrue(server.user(user.getUserId()).binds.isEmpty());

        FennemexSdk.getInstance().bind(activity, 2);
        finishSignIn(SignInHubActivity.class, true);
        FennemexUser bound = (FennemexUser) rec.awaitValue("bind");
        assertBound(bound, 2, GoogleSignIn.getLastSignedInAccount(activity).getId());
    }

    @Test
    public void submittedRoleReachesTheServer() {
        FennemexUser user = initAndLoginGuest();
        RoleInfo role = new RoleInfo();
        role.setServerID("s7");
        role.setServerName("Seven");
        role.setRoleID("r42");
        role.setRoleName("Knight");
        role.setRoleLevel("12");
        role.setVip("3");
        role.setRoleCreateTime(1700000000L);
        FennemexSdk.getInstance().submitRoleInfo(activity, role, 1);
        assertEquals("submitSuccess", rec.await("submit"));
        Map<String, String> report = server.user(user.getUserId()).roleReports.get(0);
        assertEquals("s7", report.get("serverId"));
        assertEquals("r42", report.get("roleId"));
        assertEquals("Knight", report.get("roleName"));
        assertEquals("12", report.get("roleLevel"));
        assertEquals("3", report.get("vipLevel"));
        assertEquals("1700000000", report.get("roleCreateTime"));
    }

    @Test
    public void anEventReachesTheLoggers() {
        initSdk();
        Map<String, String> params = new HashMap<>();
        params.put("dg_content", "chapter-1");
        FennemexSdk.getInstance().logEvent(activity, "dg_tutorial_complete", params);
        boolean found = false;
        for (String e : AppEventsLogger.getQueuedEvents()) {
            found |= e.startsWith("fb_mobile_tutorial_completion") && e.contains("chapter-1");
        }
        assertTrue(found);
    }

    @Test
    public void gameLanguageLoadsTheServersTexts() {
        server.putText("de-DE", "tips_confirm", "Bestaetigen");
        initSdk();
        FennemexSdk.getInstance().setGameLanguage(activity, "de");
        waitFor("the German text", () -> "Bestaetigen".equals(StringResUtil.get("tips_confirm")));
    }

    @Test
    public void aPaidPurchaseIsVerifiedAndConsumed() {
        FennemexUser user = initAndLoginGuest();
        waitForBillingSetup();
        PlayStoreStandIn.setNextPurchasePaid(true);
        String cpOrderId = "cp-paid-" + run;
        FennemexSdk.getInstance().pay(activity, payParams(user, cpOrderId, "gem60"));
        assertEquals("pay 200", rec.await("pay"));
        PurchaseItem item = (PurchaseItem) rec.value;
        PublishStandIn.Order order = server.orderByCpOrderId(cpOrderId);
        assertEquals(order.orderId, item.getOrderId());
        assertTrue(order.verified);
        waitFor("the consume reported", () -> order.consumeResult == 1);
        assertTrue(PlayStoreStandIn.findPurchase(order.purchaseToken).consumed);
    }

    @Test
    public void anUnpaidPurchaseEndsInCancel() {
        FennemexUser user = initAndLoginGuest();
        waitForBillingSetup();
        FennemexSdk.getInstance().pay(activity, payParams(user, "cp-unpaid-" + run, "gem60"));
        assertEquals("pay 195", rec.await("pay"));
        assertFalse(server.orderByCpOrderId("cp-unpaid-" + run).verified);
    }

    @Test
    public void payAfterLogoutFailsWithNeedLogin() {
        FennemexUser user = initAndLoginGuest();
        FennemexSdk.getInstance().logout(activity);
        rec.await("logout");
        FennemexSdk.getInstance().pay(activity, payParams(user, "cp-out-" + run, "gem60"));
        assertEquals("pay 0 " + StringResUtil.get("need_login"), rec.await("pay"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPaidSubscriptionIsVerifiedAndFoundByTheQuery() {
        FennemexUser user = initAndLoginGuest();
        waitForBillingSetup();
        PlayStoreStandIn.setNextPurchasePaid(true);
        FennemexSdk.getInstance().subscribe(activity, payParams(user, "cp-sub-" + run, "vip"));
        assertEquals("subscribe 200", rec.await("subscribe"));
        assertEquals("com.fennemex.vip.monthly", ((PurchaseItem) rec.value).getProductId());
        assertTrue(server.orderByCpOrderId("cp-sub-" + run).verified);

        rec.events.clear();
        FennemexSdk.getInstance().querySubscribe(activity);
        assertEquals("querySubscribe 200", rec.await("querySubscribe"));
        List<PurchaseItem> found = (List<PurchaseItem>) rec.value;
        assertEquals("com.fennemex.vip.monthly", found.get(0).getProductId());
        assertEquals(1, found.get(0).getStatus());
    }

    @Test
    public void aWebChannelChosenInThePickerOpensItsPayPage() {
        server.addPayChannel(2, "Web", 2);
        FennemexUser user = initAndLoginGuest();
        FennemexSdk.getInstance().pay(activity, payParams(user, "cp-web-" + run, "gem300"));
        waitFor("the channel picker", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.dg_method_list) != null;
        });
        android.widget.ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dg_method_list);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitFor("the pay page", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.dg_webview) != null;
        });
        assertEquals("2", server.orderByCpOrderId("cp-web-" + run).fields.get("pcId"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void productDetailsComeWithTheStorePrices() {
        initAndLoginGuest();
        waitForBillingSetup();
        FennemexSdk.getInstance().getProductDetails(activity, Arrays.asList("gem60", "gem300"), rec);
        assertEquals("details 200", rec.await("details"));
        Map<String, ProductDetail> details = (Map<String, ProductDetail>) rec.value;
        assertEquals(2, details.size());
        assertEquals("$0.99", field(details.get("gem60"), "price"));
        assertEquals("$4.99", field(details.get("gem300"), "price"));
        assertEquals("com.fennemex.gem300", field(details.get("gem300"), "platformProductId"));
    }

    // ---- helpers ----

    /** The game's activity, forwarding its lifecycle and activity results to the SDK as a game must. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FennemexSdk.getInstance().onCreate(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            FennemexSdk.getInstance().onResume(this);
        }

        @Override
        protected void onPause() {
            FennemexSdk.getInstance().onPause(this);
            super.onPause();
        }

        @Override
        protected void onDestroy() {
            FennemexSdk.getInstance().onDestroy(this);
            super.onDestroy();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            FennemexSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    private void initSdk() {
        FennemexSdk.getInstance().init(activity);
        clickTips(R.id.dg_tips_positive);
        assertEquals("initSuccess", rec.await("init"));
    }

    private FennemexUser initAndLoginGuest() {
        initSdk();
        FennemexSdk.getInstance().login(activity, 0);
        FennemexUser user = (FennemexUser) rec.awaitValue("login");
        assertNotNull(user.getToken());
        return user;
    }

    /** Lets GooglePayImpl's delayed billing setup run (it starts 1.5 s after init). */
    private void waitForBillingSetup() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        idle();
    }

    private PayParams payParams(FennemexUser user, String cpOrderId, String goodsId) {
        PayParams p = new PayParams();
        p.setUserId(user.getUserId());
        p.setCpOrderId(cpOrderId);
        p.setProductId(goodsId);
        p.setServerId("s1");
        p.setServerName("One");
        p.setRoleId("r1");
        p.setRoleName("Hero");
        p.setExtension("ext");
        return p;
    }

    private void clickTips(int buttonId) {
        waitFor("the tips dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(buttonId) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        idle();
    }

    /** Plays the sign-in screen the SDK started: choose the device's account, or press Back. */
    private void finishSignIn(Class<? extends Activity> screen, boolean chooseAccount) {
        ShadowActivity shadow = shadowOf(activity);
        waitFor("the sign-in screen", () -> shadow.peekNextStartedActivityForResult() != null);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), request.getComponent().getClassName());
        Activity signIn = Robolectric.buildActivity(screen, request).setup().get();
        if (chooseAccount) {
            signIn.findViewById(android.R.id.text1).performClick();
        } else {
            signIn.onBackPressed();
        }
        shadow.receiveResult(request, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        idle();
    }

    private void assertBound(FennemexUser user, int platform, String openId) {
        assertEquals(platform, user.getBindInfos().get(0).getPlatform());
        assertEquals(openId, user.getBindInfos().get(0).getOpenId());
        PublishStandIn.Bind bind = server.user(user.getUserId()).binds.get(0);
        assertEquals(platform, bind.type);
        assertEquals(openId, bind.openId);
    }

    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Every callback of the SDK, recorded as "name args" by kind; value is the last result object. */
    static class Recorder implements InitCallback, LoginCallback, LogoutCallback, BindCallback, UnbindCallback,
            ExitCallback, PayCallback, SubmitRoleCallback, ProductDetailsCallback, SubscribeCallback {
        final List<String[]> events = Collections.synchronizedList(new ArrayList<String[]>());
        Object value;
        final Map<String, Object> values = new HashMap<>();

        private void add(String kind, String event, Object v) {
            synchronized (this) {
                values.put(kind, v);
            }
            events.add(new String[]{kind, event});
        }

        String await(String kind) {
            String[] found = new String[1];
            waitFor(kind + " callback", () -> {
                synchronized (events) {
                    for (int i = 0; i < events.size(); i++) {
                        if (events.get(i)[0].equals(kind)) {
                            found[0] = events.remove(i)[1];
                            return true;
                        }
                    }
                }
                return false;
            });
            synchronized (this) {
                value = values.get(kind);
            }
            return found[0];
        }

        Object awaitValue(String kind) {
            String event = await(kind);
            if (value == null) fail(kind + " gave " + event);
            return value;
        }

        @Override public void onInitSuccess() { add("init", "initSuccess", null); }
        @Override public void onInitFailure(int code, String message) { add("init", "initFailure " + code, null); }
        @Override public void onLoginSuccess(FennemexUser user) { add("login", "loginSuccess", user); }
        @Override public void onLoginFailure(int code, String message) { add("login", "loginFailure " + code + " " + message, null); }
        @Override public void onLoginCancel() { add("login", "loginCancel", null); }
        @Override public void onLogoutSuccess() { add("logout", "logoutSuccess", null); }
        @Override public void onLogoutFailure(int code, String message) { add("logout", "logoutFailure " + code, null); }
        @Override public void onLogoutCancel() { add("logout", "logoutCancel", null); }
        @Override public void onBindSuccess(int type, FennemexUser user) { add("bind", "bindSuccess " + type, user); }
        @Override public void onBindFailure(int type, int code, String message) { add("bind", "bindFailure " + code + " " + message, null); }
        @Override public void onBindCancel(int type) { add("bind", "bindCancel", null); }
        @Override public void onUnbindSuccess(int type, FennemexUser user) { add("unbind", "unbindSuccess " + type, user); }
        @Override public void onUnbindFailure(int type, int code, String msg) { add("unbind", "unbindFailure " + code + " " + msg, null); }
        @Override public void onUnbindCancel(int type) { add("unbind", "unbindCancel", null); }
        @Override public void onExitSuccess() { add("exit", "exitSuccess", null); }
        @Override public void onExitCancel() { add("exit", "exitCancel", null); }
        @Override public void onExitFailure(int code, String message) { add("exit", "exitFailure", null); }
        @Override public void onPayResult(int code, String msg, PurchaseItem item) { add("pay", "pay " + code + (code == 200 || code == 195 ? "" : " " + msg), item); }
        @Override public void onSubmitSuccess() { add("submit", "submitSuccess", null); }
        @Override public void onSubmitFailure(int code, String msg) { add("submit", "submitFailure " + code + " " + msg, null); }
        @Override public void onSubscribeResult(int code, String msg, PurchaseItem item) { add("subscribe", "subscribe " + code + (code == 200 ? "" : " " + msg), item); }
        @Override public void onQuerySubscribeResult(int code, String msg, List<PurchaseItem> items) { add("querySubscribe", "querySubscribe " + code, items); }
        @Override public void onGotProductDetails(int code, String msg, Map<String, ProductDetail> data) { add("details", "details " + code, data); }
    }
}
