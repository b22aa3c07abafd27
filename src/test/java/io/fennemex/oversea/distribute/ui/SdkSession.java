/*
 * Builds one game session per test: it starts the publishing server, sets up the game activity and
 * routes every SDK callback it registers into one Recorder. Helpers play the player's part. init
 * presses the tips dialog's positive button, loginGuest chains init with a login and waits for its
 * user, and finishSignIn runs the sign-in screen the SDK started and hands back its result. Every
 * wait goes through waitFor, which moves the main looper's clock on until a condition holds, and
 * awaitTake removes each matched event so it is seen once. close tears the activity down and is
 * called from each test's tearDown.
 */
package io.fennemex.oversea.distribute.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.fennemex.goh.R;
import com.fennemex.goh.UnityGameActivity;
import com.fennemex.goh.UnityStandIns;

import io.fennemex.oversea.TestLooper;
import io.fennemex.oversea.distribute.BindCallback;
import io.fennemex.oversea.distribute.ExitCallback;
import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.InitCallback;
import io.fennemex.oversea.distribute.LoginCallback;
import io.fennemex.oversea.distribute.LogoutCallback;
import io.fennemex.oversea.distribute.PayCallback;
import io.fennemex.oversea.distribute.ProductDetail;
import io.fennemex.oversea.distribute.ProductDetailsCallback;
import io.fennemex.oversea.distribute.PurchaseItem;
import io.fennemex.oversea.distribute.SubmitRoleCallback;
import io.fennemex.oversea.distribute.SubscribeCallback;
import io.fennemex.oversea.distribute.UnbindCallback;
import io.fennemex.standin.publish.PublishStandIn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * A game session for the publishing SDK's tests: the publishing server stand-in, the game's activity,
 * every SDK callback recorded, and init, guest login and sign-in screens played as the game and the
 * player do them.
 */
public class SdkSession {
    /**
     * Counts the sessions made in this JVM; tests append it to unit and order ids so the names
     * differ from one session to the next.
     */
    public static int run;

    public final PublishStandIn server;
    public final ActivityController<UnityGameActivity> controller;
    public final Activity activity;
    public final Recorder rec = new Recorder();

    public SdkSession() {
        // Incremented first, so the first session has run 1.
        run++;
        server = UnityStandIns.startPublishing();
        // setup() takes the activity through create, start and resume, so the SDK can show dialogs
        // on it at once.
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        FennemexSdk sdk = FennemexSdk.getInstance();
        // All nine callbacks point at rec, so every kind of answer lands in the same recorder; the
        // tests that need ad callbacks set those themselves.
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

    /** Init (accepting the privacy terms) and the device's guest login. */
    public FennemexUser loginGuest() {
        init();
        FennemexSdk.getInstance().login(activity, 0);
        return awaitLogin();
    }

    /** Init, accepting the privacy terms. */
    public void init() {
        FennemexSdk.getInstance().init(activity);
        clickTips(R.id.dg_tips_positive);
        // The init event must be exactly "initSuccess"; a failure would read "initFailure code".
        assertEquals("initSuccess", rec.await("init"));
    }

    /** The user of the next login. */
    public FennemexUser awaitLogin() {
        // Fails the test through awaitValue when the login event carries no user, as failure and
        // cancel events do.
        return (FennemexUser) rec.awaitValue("login");
    }

    /** Presses that button of the tips dialog once it shows. */
    public void clickTips(int buttonId) {
        awaitDialog("the tips dialog", buttonId).findViewById(buttonId).performClick();
        // Idles the looper so the click's handlers run before the caller goes on.
        TestLooper.idle();
    }

    /** Plays the sign-in screen the SDK started: choose the device's account, or press Back. */
    public void finishSignIn(Class<? extends Activity> screen, boolean chooseAccount) {
        Intent request = awaitStartedForResult("the sign-in screen");
        // Checks that the SDK started the expected screen class before building it.
        assertEquals(screen.getName(), request.getComponent().getClassName());
        // The sign-in activity is built from the SDK's own request intent, so it sees the extras
        // the SDK sent.
        Activity signIn = Robolectric.buildActivity(screen, request).setup().get();
        if (chooseAccount) {
            // Clicking text1 picks the account; Back gives whatever result the screen sets when it
            // is left without one.
            signIn.findViewById(android.R.id.text1).performClick();
        } else {
            signIn.onBackPressed();
        }
        // Passes the sign-in screen's result code and intent to the game activity as the answer to
        // the same request.
        shadowOf(activity).receiveResult(request, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        TestLooper.idle();
    }

    /** The request of the screen the SDK starts for a result, once it is started. */
    public Intent awaitStartedForResult(String what) {
        ShadowActivity shadow = shadowOf(activity);
        // Peeking lets the wait run without taking the request; the get then takes it, so the next
        // call waits for a newer start.
        waitFor(what, () -> shadow.peekNextStartedActivityForResult() != null);
        return shadow.getNextStartedActivityForResult().intent;
    }

    public void close() {
        // Runs the activity through pause, stop and destroy, then idles so work queued by those
        // steps runs before the next session.
        controller.pause().stop().destroy();
        TestLooper.idle();
    }

    /** The latest dialog once it shows and holds a view of that id. */
    public static Dialog awaitDialog(String what, int viewId) {
        waitFor(what, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Requiring the view id skips a dialog that is latest but is not the one wanted.
            return d != null && d.isShowing() && d.findViewById(viewId) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Waits up to 15 s, moving the main looper's clock on 10 ms at a time. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        TestLooper.waitFor(what, 15000, 10, 10, condition);
    }

    /** Waits for the first of events that matches, and takes it out of the list. */
    @SuppressWarnings("unchecked")
    public static <T> T awaitTake(String what, List<T> events, Predicate<T> match) {
        // A one-element array, because the lambda can only assign through an effectively final
        // holder.
        Object[] found = new Object[1];
        waitFor(what, () -> {
            // Holding the list's lock makes the scan and the remove one step, with no callback
            // adding in between.
            synchronized (events) {
                for (int i = 0; i < events.size(); i++) {
                    if (match.test(events.get(i))) {
                        // Removing the match means a second await with the same match waits for a
                        // new event instead of returning this one.
                        found[0] = events.remove(i);
                        return true;
                    }
                }
            }
            return false;
        });
        return (T) found[0];
    }

    /** Every callback of the SDK, recorded as "name args" by kind; value is the last result object. */
    public static class Recorder implements InitCallback, LoginCallback, LogoutCallback, BindCallback, UnbindCallback,
            ExitCallback, PayCallback, SubmitRoleCallback, ProductDetailsCallback, SubscribeCallback {
        /**
         * Each entry is {kind, event text}; kind is the key that await matches on.
         */
        public final List<String[]> events = Collections.synchronizedList(new ArrayList<String[]>());
        /**
         * Set by await to the value stored for the awaited kind.
         */
        public Object value;
        /**
         * Holds only the latest value per kind, so if two events of one kind are queued, await
         * reports the later value for the first event too.
         */
        private final Map<String, Object> values = new HashMap<>();

        private void add(String kind, String event, Object v) {
            synchronized (this) {
                // The value is stored before the event is added, so a waiter that sees the event
                // finds its value already in the map.
                values.put(kind, v);
            }
            events.add(new String[]{kind, event});
        }

        public String await(String kind) {
            String[] found = awaitTake(kind + " callback", events, e -> e[0].equals(kind));
            synchronized (this) {
                // value is read under the same lock that add uses for its put.
                value = values.get(kind);
            }
            return found[1];
        }

        public Object awaitValue(String kind) {
            String event = await(kind);
            // A null value means the event was a failure or a cancel, such as "loginFailure 310
            // msg"; the test fails with that text.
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
        /**
         * The message is appended only for codes other than 200 and 195: code 200 gives "pay 200",
         * while code 500 gives "pay 500 msg".
         */
        @Override public void onPayResult(int code, String msg, PurchaseItem item) { add("pay", "pay " + code + (code == 200 || code == 195 ? "" : " " + msg), item); }
        @Override public void onSubmitSuccess() { add("submit", "submitSuccess", null); }
        @Override public void onSubmitFailure(int code, String msg) { add("submit", "submitFailure " + code + " " + msg, null); }
        /**
         * Here only code 200 drops the message.
         */
        @Override public void onSubscribeResult(int code, String msg, PurchaseItem item) { add("subscribe", "subscribe " + code + (code == 200 ? "" : " " + msg), item); }
        @Override public void onQuerySubscribeResult(int code, String msg, List<PurchaseItem> items) { add("querySubscribe", "querySubscribe " + code, items); }
        @Override public void onGotProductDetails(int code, String msg, Map<String, ProductDetail> data) { add("details", "details " + code, data); }
    }
}
