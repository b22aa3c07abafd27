/*
 * Exercises FennemexSdk's public calls against the PublishStandIn server, the sign-in activities
 * and PlayStoreStandIn: init with its consent dialog, guest and third-party login, bind and
 * unbind, role submits, events, language texts, purchases, subscriptions and product details.
 * SdkSession supplies the activity, the server and a Recorder; results are read back with
 * rec.await(name) as strings such as "pay 200" or "loginFailure 310 account banned", plus
 * rec.value or rec.awaitValue where the callback carries an object. setUp resets the server and
 * adds the shop's goods and a "vip" subscription. tearDown clears the PlayStoreStandIn paid flag
 * and resets the server, so one test's purchase state doesn't carry into the next.
 */
package io.fennemex.oversea.distribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static io.fennemex.oversea.distribute.ui.SdkSession.awaitDialog;
import static io.fennemex.oversea.distribute.ui.SdkSession.run;
import static io.fennemex.oversea.distribute.ui.SdkSession.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.billingclient.api.PlayStoreStandIn;
import com.facebook.FacebookActivity;
import com.facebook.appevents.AppEventsLogger;
import com.fennemex.goh.R;
import com.fennemex.goh.UnityStandIns;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import io.fennemex.oversea.PrivateFields;
import io.fennemex.oversea.TestLooper;
import io.fennemex.oversea.distribute.ui.CommonWebFragment;
import io.fennemex.oversea.distribute.ui.SdkSession;
import io.fennemex.oversea.distribute.util.DeviceUUIDUtil;
import io.fennemex.oversea.distribute.util.StringResUtil;
import io.fennemex.standin.publish.PublishStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The publishing SDK's jobs through FennemexSdk, as the bridge calls them, against the publishing
 * server, sign-in and Play Billing stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class FennemexSdkTest {
    private SdkSession session;
    private PublishStandIn server;
    private Activity activity;
    /**
     * The session's recorder of SDK callbacks, which each test reads by callback name.
     */
    private SdkSession.Recorder rec;

    @Before
    public void setUp() {
        session = new SdkSession();
        server = session.server;
        activity = session.activity;
        rec = session.rec;
        // Reset before goods are added, so the shop starts with exactly these goods.
        server.reset();
        // Adds the shop's goods, among them the gem60 and gem300 that the pay and detail tests
        // use.
        UnityStandIns.addShop(server);
        server.addGoods("vip", "com.fennemex.vip.monthly", 3, "9.99");
    }

    @After
    public void tearDown() {
        // The unpaid test relies on the flag being false, so a paid test must not leave it set.
        PlayStoreStandIn.setNextPurchasePaid(false);
        session.close();
        server.reset();
    }

    @Test
    public void initAsksForConsentAndARefusalEndsIn195() {
        FennemexSdk.getInstance().init(activity);
        // Refusing consent fails init with 195; init may then be called again, and accepting
        // succeeds.
        session.clickTips(R.id.dg_tips_negative);
        assertEquals("initFailure 195", rec.await("init"));

        FennemexSdk.getInstance().init(activity);
        session.clickTips(R.id.dg_tips_positive);
        assertEquals("initSuccess", rec.await("init"));
    }

    @Test
    public void theConsentDialogsLinksOpenTheAgreementAndThePolicy() {
        FennemexSdk.getInstance().init(activity);
        TextView remark = awaitDialog("the consent dialog", R.id.dg_tips_remark).findViewById(R.id.dg_tips_remark);
        Spanned text = (Spanned) remark.getText();
        // Each pair holds the link text as the dialog shows it and the URL path its page is
        // expected to load.
        String[][] pages = {{StringResUtil.get("privacy_agreement"), "agreement"}, {StringResUtil.get("privacy_policy"), "privacy"}};
        for (String[] page : pages) {
            int at = text.toString().indexOf(page[0]);
            // Exactly one clickable span must cover the link text, found at its first occurrence
            // in the remark.
            ClickableSpan[] link = text.getSpans(at, at + page[0].length(), ClickableSpan.class);
            assertEquals(page[0], 1, link.length);
            // The dialog shown before the click is kept so the wait can tell that a new page
            // dialog has opened.
            Dialog before = ShadowDialog.getLatestDialog();
            link[0].onClick(remark);
            waitFor("the " + page[1] + " page", () -> ShadowDialog.getLatestDialog() != before
                    && ShadowDialog.getLatestDialog().findViewById(R.id.dg_webview) != null);
            String url = shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.dg_webview)).getLastLoadedUrl();
            assertTrue(url, url.startsWith("https://api-main.example/" + page[1]));
        }
    }

    @Test
    public void aPagesIgnoredCertificateErrorIsIgnoredOnlyOnItsHost() {
        session.init();
        CommonWebFragment.show(activity, "https://api-main.example/agreement");
        WebView web = awaitDialog("the page", R.id.dg_webview).findViewById(R.id.dg_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        List<String> answers = new ArrayList<>();
        // The first untrusted certificate on pay.example shows a warning; its neutral button
        // proceeds, which records "first proceed".
        client.onReceivedSslError(web, sslHandler(answers, "first"), sslError("https://pay.example/a"));
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        warning.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Lets the click's work run before the next errors arrive.
        TestLooper.idle();
        // A later error on the same host proceeds without asking, while another host gets no
        // answer yet and a new warning instead.
        client.onReceivedSslError(web, sslHandler(answers, "same host"), sslError("https://pay.example/b"));
        client.onReceivedSslError(web, sslHandler(answers, "other host"), sslError("https://other.example/"));
        assertEquals(Arrays.asList("first proceed", "same host proceed"), answers);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != warning && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void guestLoginGivesTheDevicesAccountAndANewAccountOnSwitch() {
        FennemexUser user = initAndLoginGuest();
        // The token the SDK was given resolves to the same user on the server.
        assertEquals(user.getUserId(), server.uidOfToken(user.getToken()));
        // The server keys the guest by the device UUID with its dashes removed.
        assertEquals(user.getUserId(), server.guestOf(DeviceUUIDUtil.getDeviceUUID(activity).replace("-", "")));

        // Login type 0 on the same device gives back the same guest.
        FennemexSdk.getInstance().login(activity, 0);
        assertEquals(user.getUserId(), ((FennemexUser) rec.awaitValue("login")).getUserId());

        // loginNewAccount replaces the device's guest with a new account, which the server now
        // maps to the device.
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
        // The ban is shown in the tips dialog first; the login fails with 310 only after its
        // positive button is clicked.
        session.clickTips(R.id.dg_tips_positive);
        assertEquals("loginFailure 310 account banned", rec.await("login"));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsEndsInLogout() {
        initAndLoginGuest();
        // Resetting the server forgets the token, so the next call with it is refused.
        server.reset();
        FennemexSdk.getInstance().submitRoleInfo(activity, new RoleInfo(), 1);
        // The refused submit makes the SDK log out as well as fail the submit with code 0.
        assertEquals("logoutSuccess", rec.await("logout"));
        assertEquals("submitFailure 0 token invalid", rec.await("submit"));
    }

    @Test
    public void logoutEndsTheSessionOnTheServer() {
        FennemexUser user = initAndLoginGuest();
        FennemexSdk.getInstance().logout(activity);
        assertEquals("logoutSuccess", rec.await("logout"));
        // The token is dropped on the server after the logout callback, so it is polled.
        waitFor("the token dropped", () -> server.uidOfToken(user.getToken()) == null);
    }

    @Test
    public void googleLoginSendsTheAccountToThirdLoginAndBackCancels() {
        session.init();
        // Type 2 goes through SignInHubActivity; finishing it unsuccessfully reports loginCancel.
        FennemexSdk.getInstance().login(activity, 2);
        session.finishSignIn(SignInHubActivity.class, false);
        assertEquals("loginCancel", rec.await("login"));

        FennemexSdk.getInstance().login(activity, 2);
        session.finishSignIn(SignInHubActivity.class, true);
        FennemexUser user = (FennemexUser) rec.awaitValue("login");
        String googleId = GoogleSignIn.getLastSignedInAccount(activity).getId();
        // The user is bound under type 2 with the Google account id, both in the SDK's user and on
        // the server.
        assertBound(user, 2, googleId);
    }

    @Test
    public void playGamesLoginSendsThePlayerToThirdLogin() {
        session.init();
        FennemexSdk.getInstance().login(activity, 4);
        session.finishSignIn(SignInHubActivity.class, true);
        FennemexUser user = (FennemexUser) rec.awaitValue("login");
        // Type 4 also uses SignInHubActivity, but its open id is the Google account id with a "g"
        // in front.
        assertBound(user, 4, "g" + GoogleSignIn.getLastSignedInAccount(activity).getId());
    }

    @Test
    public void facebookLoginSendsTheGraphUserToThirdLogin() {
        session.init();
        FennemexSdk.getInstance().login(activity, 1);
        session.finishSignIn(FacebookActivity.class, true);
        FennemexUser user = (FennemexUser) rec.awaitValue("login");
        // Type 1 signs in through FacebookActivity and binds its DEVICE_ACCOUNT_ID.
        assertBound(user, 1, FacebookActivity.DEVICE_ACCOUNT_ID);
    }

    @Test
    public void unbindThenBindShowsInTheUsersBindings() {
        session.init();
        FennemexSdk.getInstance().login(activity, 2);
        session.finishSignIn(SignInHubActivity.class, true);
        FennemexUser user = (FennemexUser) rec.awaitValue("login");

        FennemexSdk.getInstance().unbind(activity, 2);
        FennemexUser unbound = (FennemexUser) rec.awaitValue("unbind");
        // Unbinding the only bind leaves no bind either in the returned user or on the server.
        assertTrue(unbound.getBindInfos().isEmpty());
        assertTrue(server.user(user.getUserId()).binds.isEmpty());

        FennemexSdk.getInstance().bind(activity, 2);
        // Binding runs the same sign-in as the login did, and the same Google id is bound again.
        session.finishSignIn(SignInHubActivity.class, true);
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
        // The create time is sent as a decimal string.
        role.setRoleCreateTime(1700000000L);
        FennemexSdk.getInstance().submitRoleInfo(activity, role, 1);
        assertEquals("submitSuccess", rec.await("submit"));
        // The first role report the server received for this user.
        Map<String, String> report = server.user(user.getUserId()).roleReports.get(0);
        assertEquals("s7", report.get("serverId"));
        assertEquals("r42", report.get("roleId"));
        assertEquals("Knight", report.get("roleName"));
        assertEquals("12", report.get("roleLevel"));
        // The role's vip is reported under vipLevel.
        assertEquals("3", report.get("vipLevel"));
        assertEquals("1700000000", report.get("roleCreateTime"));
    }

    @Test
    public void anEventReachesTheLoggers() {
        session.init();
        Map<String, String> params = new HashMap<>();
        params.put("dg_content", "chapter-1");
        FennemexSdk.getInstance().logEvent(activity, "dg_tutorial_complete", params);
        boolean found = false;
        // Every queued event string is checked; the SDK's dg_tutorial_complete must reach the
        // logger as fb_mobile_tutorial_completion with its content parameter.
        for (String e : AppEventsLogger.getQueuedEvents()) {
            found |= e.startsWith("fb_mobile_tutorial_completion") && e.contains("chapter-1");
        }
        assertTrue(found);
    }

    @Test
    public void gameLanguageLoadsTheServersTexts() {
        // The game's language "de" has to fetch the server's "de-DE" texts for this key to change.
        server.putText("de-DE", "tips_confirm", "Bestaetigen");
        session.init();
        FennemexSdk.getInstance().setGameLanguage(activity, "de");
        // The texts load after setGameLanguage returns, so StringResUtil is polled.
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
        // The recorder's value after the pay callback is the purchase, whose order id is the one
        // the server gave the order.
        PurchaseItem item = (PurchaseItem) rec.value;
        PublishStandIn.Order order = server.orderByCpOrderId(cpOrderId);
        assertEquals(order.orderId, item.getOrderId());
        assertTrue(order.verified);
        // The consume result is reported to the server after the pay callback, so it is polled; 1
        // is the value expected once consumed.
        waitFor("the consume reported", () -> order.consumeResult == 1);
        assertTrue(PlayStoreStandIn.findPurchase(order.purchaseToken).consumed);
    }

    @Test
    public void anUnpaidPurchaseEndsInCancel() {
        FennemexUser user = initAndLoginGuest();
        waitForBillingSetup();
        // With the paid flag left false, the store's purchase comes back unpaid and pay reports
        // 195; the order still exists but is never verified.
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
        // After logout, pay fails with code 0 and the SDK's need_login text.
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
        // The subscription's product id is the store's id, not the goods id "vip".
        assertEquals("com.fennemex.vip.monthly", ((PurchaseItem) rec.value).getProductId());
        assertTrue(server.orderByCpOrderId("cp-sub-" + run).verified);

        // Clears the recorded events before the query, so await reads only what the query records.
        rec.events.clear();
        FennemexSdk.getInstance().querySubscribe(activity);
        assertEquals("querySubscribe 200", rec.await("querySubscribe"));
        List<PurchaseItem> found = (List<PurchaseItem>) rec.value;
        assertEquals("com.fennemex.vip.monthly", found.get(0).getProductId());
        // The query finds the subscription just bought, with status 1.
        assertEquals(1, found.get(0).getStatus());
    }

    @Test
    public void aWebChannelChosenInThePickerOpensItsPayPage() {
        // Adds a web pay channel with id 2, so the pay call shows a channel picker instead of
        // going straight to the store.
        server.addPayChannel(2, "Web", 2);
        FennemexUser user = initAndLoginGuest();
        FennemexSdk.getInstance().pay(activity, payParams(user, "cp-web-" + run, "gem300"));
        android.widget.ListView list = awaitDialog("the channel picker", R.id.dg_method_list).findViewById(R.id.dg_method_list);
        // Two entries in the picker; position 1 is the one chosen here.
        assertEquals(2, list.getAdapter().getCount());
        // performItemClick needs a row view, so one is built from the list's adapter for position
        // 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        awaitDialog("the pay page", R.id.dg_webview);
        // The order records the chosen channel as pcId "2".
        assertEquals("2", server.orderByCpOrderId("cp-web-" + run).fields.get("pcId"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void productDetailsComeWithTheStorePrices() {
        initAndLoginGuest();
        waitForBillingSetup();
        FennemexSdk.getInstance().getProductDetails(activity, Arrays.asList("gem60", "gem300"), rec);
        assertEquals("details 200", rec.await("details"));
        // The details are keyed by goods id and carry the store's prices and product ids, read
        // from private fields.
        Map<String, ProductDetail> details = (Map<String, ProductDetail>) rec.value;
        assertEquals(2, details.size());
        assertEquals("$0.99", PrivateFields.get(details.get("gem60"), "price"));
        assertEquals("$4.99", PrivateFields.get(details.get("gem300"), "price"));
        assertEquals("com.fennemex.gem300", PrivateFields.get(details.get("gem300"), "platformProductId"));
    }

    // ---- helpers ----

    private static SslErrorHandler sslHandler(final List<String> answers, final String name) {
        // Records which answer the page gave each error, in call order, under the given name.
        return new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add(name + " proceed");
            }

            @Override
            public void cancel() {
                answers.add(name + " cancel");
            }
        };
    }

    private static SslError sslError(String url) {
        // Only the URL differs between calls; the certificate's fields are fixed.
        return new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("host", "untrusted", "", ""), url);
    }

    private FennemexUser initAndLoginGuest() {
        // Every guest login must carry a token, which several tests look up on the server.
        FennemexUser user = session.loginGuest();
        assertNotNull(user.getToken());
        return user;
    }

    /** Lets GooglePayImpl's delayed billing setup run (it starts 1.5 s after init). */
    private void waitForBillingSetup() {
        // Runs the looper past 1.5 s, then idle() runs whatever the setup posted.
        TestLooper.idleFor(1600);
        TestLooper.idle();
    }

    private PayParams payParams(FennemexUser user, String cpOrderId, String goodsId) {
        // userId comes from the logged-in user; the server, role and extension fields are fixed
        // values the tests don't check.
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

    private void assertBound(FennemexUser user, int platform, String openId) {
        // Only the first bind is checked, both on the SDK's user and on the server's record.
        assertEquals(platform, user.getBindInfos().get(0).getPlatform());
        assertEquals(openId, user.getBindInfos().get(0).getOpenId());
        PublishStandIn.Bind bind = server.user(user.getUserId()).binds.get(0);
        assertEquals(platform, bind.type);
        assertEquals(openId, bind.openId);
    }
}
