/*
 * Drives rewarded, interstitial and banner ads through the SDK against the session's publishing
 * server. Each test registers an ad unit with a platform, logs in as a guest, then loads, shows
 * and closes the ad. The test class is itself every ad callback: each callback appends a one-line
 * event such as "loaded 200 unit fxOrderId" to a shared list, and await takes events out of that
 * list by prefix. A show needs the fxOrderId read from the load event, and an ad is closed by
 * clicking the close view in its dialog. The tests then check the reported code and the order
 * status that the server recorded.
 */
package io.fennemex.oversea.distribute.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.fennemex.oversea.TestLooper;
import io.fennemex.oversea.distribute.AdCallback;
import io.fennemex.oversea.distribute.AdParams;
import io.fennemex.oversea.distribute.AdUiConfig;
import io.fennemex.oversea.distribute.BannerAdCallback;
import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.InterstitialAdCallback;
import io.fennemex.oversea.distribute.ui.SdkSession;
import io.fennemex.oversea.distribute.util.PrefUtil;
import io.fennemex.standin.ads.PlainAd;
import io.fennemex.standin.publish.PublishAdsPictures;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Ads through FennemexSdk: the ad unit from the server, the platform plug-in, the order and its status. */
@RunWith(RobolectricTestRunner.class)
public class AdPluginTest implements AdCallback, BannerAdCallback, InterstitialAdCallback {
    /**
     * Platform ids passed to addAdUnit as its second argument; the banner test expects an AdMob
     * AdView when it uses ADMOB.
     */
    private static final int ADMOB = 1;
    private static final int FACEBOOK = 2;

    private SdkSession session;
    /**
     * Synchronized because the callbacks append to it while awaitTake locks it to scan and remove;
     * events are removed as they are awaited, so each one is matched only once.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        session = new SdkSession();
        // Only the rewarded and banner callbacks are set here; the interstitial callback is set
        // inside the one test that uses it.
        FennemexSdk.getInstance().setAdCallback(this);
        FennemexSdk.getInstance().setBannerAdCallback(this);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aRewardedVideoWatchedToTheEndRewardsAndReportsItsStatus() {
        String unit = "reward" + SdkSession.run;
        session.server.adsPictures().addAdUnit(unit, FACEBOOK, "fb-reward-video", 1, 0);
        session.loginGuest();

        String fxOrderId = loadRewarded(unit);
        PublishAdsPictures.AdOrder order = show(unit, fxOrderId);
        // Moves the clock on by the ad's full watch time before closing. This is the only step
        // that differs from the early-close test, which expects code 0 and status 3 instead of 200
        // and 2.
        TestLooper.idleFor(PlainAd.WATCH_MILLIS);
        closeAd();

        assertEquals("shown 200 " + unit, await("shown "));
        SdkSession.waitFor("the status", () -> order.statuses.contains(2));
    }

    @Test
    public void aRewardedAdClosedEarlyGivesNoRewardAndStatus3() {
        String unit = "early" + SdkSession.run;
        session.server.adsPictures().addAdUnit(unit, ADMOB, "admob-rewarded", 1, 0);
        session.loginGuest();

        String fxOrderId = loadRewarded(unit);
        PublishAdsPictures.AdOrder order = show(unit, fxOrderId);
        closeAd();

        assertEquals("shown 0 " + unit, await("shown "));
        SdkSession.waitFor("the status", () -> order.statuses.contains(3));
    }

    @Test
    public void anOrderRefusedForTheUnitsFrequencyLimitHoldsBackTheNextShow() {
        String unit = "limited" + SdkSession.run;
        // Set up like the other rewarded units except for the last argument, which is 600 here and
        // 0 elsewhere; this is the unit on which the test expects its second order to be refused.
        session.server.adsPictures().addAdUnit(unit, FACEBOOK, "fb-limited", 1, 600);
        session.loginGuest();
        show(unit, loadRewarded(unit));
        closeAd();
        // Takes the first show's event, so later awaits match only the refused show and the held
        // show.
        await("shown ");

        String refused = loadRewarded(unit);
        FennemexSdk.getInstance().showAd(session.activity, params(unit, refused, "cp-refused"));
        // The test treats a positive long stored in the SDK's preferences under dg_ad_unit_limit_
        // plus the unit id as the sign that the refusal has been handled.
        SdkSession.waitFor("the refusal", () -> PrefUtil.getInstance(session.activity).getLong("dg_ad_unit_limit_" + unit, 0) > 0);
        closeAd();
        // Takes the refused show's event, whatever its code, so the next await sees the third
        // show.
        await("shown ");

        // With the limit stored, the third show must report 454 for the unit, and the server must
        // hold no order for the refused fxOrderId.
        FennemexSdk.getInstance().showAd(session.activity, params(unit, loadRewarded(unit), "cp-held"));
        assertTrue(await("shown ").startsWith("shown 454 " + unit));
        assertNull(session.server.adsPictures().order(refused));
    }

    @Test
    public void anInterstitialLoadsShowsAndReportsItsClose() {
        String unit = "inter" + SdkSession.run;
        session.server.adsPictures().addAdUnit(unit, FACEBOOK, "fb-interstitial", 1, 0);
        session.loginGuest();
        FennemexSdk.getInstance().setInterstitialAdCallback(this);

        FennemexSdk.getInstance().loadInterstitialAd(session.activity, unit, null);
        String loaded = await("interLoaded ");
        assertTrue(loaded, loaded.startsWith("interLoaded 200 " + unit));
        // The load event reads "interLoaded code unit fxOrderId", so index 3 of the split is the
        // fxOrderId; for "interLoaded 200 inter3 abc" that is "abc".
        FennemexSdk.getInstance().showInterstitialAd(session.activity, params(unit, loaded.split(" ")[3], "cp-i" + SdkSession.run));
        assertEquals("interShown " + unit, await("interShown "));
        closeAd();
        assertEquals("interClosed 200 " + unit, await("interClosed "));
    }

    @Test
    public void aBannerLoadsIntoTheContainerOfItsUiConfig() {
        String unit = "banner" + SdkSession.run;
        session.server.adsPictures().addAdUnit(unit, ADMOB, "admob-banner", 1, 0);
        session.loginGuest();
        FrameLayout container = new FrameLayout(session.activity);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT sizes, so the container spans the width
        // and is as tall as its content.
        session.activity.addContentView(container, new ViewGroup.LayoutParams(-1, -2));

        FennemexSdk.getInstance().loadBannerAd(session.activity, unit, new AdUiConfig(container, 320, 50));
        String loaded = await("bannerLoaded ");
        assertTrue(loaded, loaded.startsWith("bannerLoaded 200 " + unit));
        FennemexSdk.getInstance().showBannerAd(session.activity, params(unit, loaded.split(" ")[3], "cp-b" + SdkSession.run));

        // Checked right after showBannerAd with no wait, so the AdView must already be the
        // container's first child; the bannerShown event is awaited afterwards.
        assertTrue(container.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals("bannerShown " + unit, await("bannerShown "));
    }

    private String loadRewarded(String unit) {
        FennemexSdk.getInstance().loadAd(session.activity, unit);
        String loaded = await("loaded ");
        assertTrue(loaded, loaded.startsWith("loaded 200 " + unit));
        // Index 3 of "loaded 200 unit fxOrderId" is the fxOrderId that showAd needs.
        return loaded.split(" ")[3];
    }

    /** Shows the loaded ad; returns its order once the server has it. */
    private PublishAdsPictures.AdOrder show(String unit, String fxOrderId) {
        // The cpOrderId is built from the unit, so it differs between tests; the limited test
        // passes its own cp ids for its later shows.
        String cpOrderId = "cp-" + unit;
        FennemexSdk.getInstance().showAd(session.activity, params(unit, fxOrderId, cpOrderId));
        PublishAdsPictures adServer = session.server.adsPictures();
        // Polls the server until it has recorded an order for this fxOrderId, then checks that the
        // game's cpOrderId was carried into it.
        SdkSession.waitFor("the ad order", () -> adServer.order(fxOrderId) != null);
        assertEquals(cpOrderId, adServer.order(fxOrderId).cpOrderId);
        return adServer.order(fxOrderId);
    }

    /**
     * Assumes the ad is showing as the latest dialog. It presses the view tagged plain_ad_close
     * and idles the looper, so the close and its callbacks run before the caller continues.
     */
    private static void closeAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        ad.getWindow().getDecorView().findViewWithTag("plain_ad_close").performClick();
        TestLooper.idle();
    }

    /**
     * Every show uses the same server and role fields; only the unit and the two order ids change.
     */
    private static AdParams params(String unit, String fxOrderId, String cpOrderId) {
        AdParams p = new AdParams();
        p.setAdUnitId(unit);
        p.setFxOrderId(fxOrderId);
        p.setCpOrderId(cpOrderId);
        p.setServerId("s1");
        p.setServerName("One");
        p.setRoleId("r1");
        p.setRoleName("Hero");
        return p;
    }

    /**
     * Returns the whole event line. Matching uses startsWith, so "loaded " does not match
     * "bannerLoaded ..." or "interLoaded ..." events.
     */
    private String await(String prefix) {
        return SdkSession.awaitTake(prefix, events, e -> e.startsWith(prefix));
    }

    @Override public void onAdLoadResult(int code, String message, String adUnitId, String fxOrderId) { events.add("loaded " + code + " " + adUnitId + " " + fxOrderId); }
    /**
     * The show event leaves out the message and the cpOrderId, so the tests compare only the code
     * and the unit.
     */
    @Override public void onAdShowCompleted(int code, String message, String adUnitId, String cpOrderId) { events.add("shown " + code + " " + adUnitId); }
    @Override public void onBannerAdLoadResult(int code, String message, String adUnitId, String fxOrderId) { events.add("bannerLoaded " + code + " " + adUnitId + " " + fxOrderId); }
    @Override public void onBannerAdShow(String adUnitId, String cpOrderId) { events.add("bannerShown " + adUnitId); }
    @Override public void onBannerAdClosed(int code, String message, String adUnitId, String cpOrderId) { events.add("bannerClosed " + code + " " + adUnitId); }
    @Override public void onInterAdLoadResult(int code, String message, String adUnitId, String fxOrderId) { events.add("interLoaded " + code + " " + adUnitId + " " + fxOrderId); }
    @Override public void onInterAdShow(String adUnitId, String cpOrderId) { events.add("interShown " + adUnitId); }
    @Override public void onInterAdClosed(int code, String message, String adUnitId, String cpOrderId) { events.add("interClosed " + code + " " + adUnitId); }
}
