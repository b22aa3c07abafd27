package io.fennemex.oversea.distribute.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.fennemex.goh.R;

import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.FennemexSdkTest;
import io.fennemex.oversea.distribute.BindCallback;
import io.fennemex.oversea.distribute.ExitCallback;
import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.InitCallback;
import io.fennemex.oversea.distribute.LoginCallback;
import io.fennemex.oversea.distribute.LogoutCallback;
import io.fennemex.oversea.distribute.PayCallback;
import io.fennemex.oversea.distribute.PurchaseItem;
import io.fennemex.oversea.distribute.SubmitRoleCallback;
import io.fennemex.oversea.distribute.UnbindCallback;
import io.fennemex.oversea.distribute.data.FennemexConfig;
import io.fennemex.oversea.distribute.plugin.PluginFactory;
import io.fennemex.standin.publish.PublishStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * A game session for the screen and plug-in tests: the publishing server stand-in, the game's
 * activity, and init plus guest login through FennemexSdk as the game does them.
 */
public class SdkSession implements InitCallback, LoginCallback, LogoutCallback, BindCallback, UnbindCallback,
        ExitCallback, PayCallback, SubmitRoleCallback {
    public static int run;

    public final PublishStandIn server;
    public final ActivityController<FennemexSdkTest.GameActivity> controller;
    public final Activity activity;
    private volatile String initResult;
    private volatile FennemexUser user;
    /** The last login failure's code and message. */
    public volatile String loginFailure;
    /** The user after the last bind or unbind, or the failure's code and message. */
    public volatile Object bindResult;

    public SdkSession() {
        run++;
        server = PublishStandIn.start();
        FennemexConfig config = PluginFactory.getInstance().getConfig(RuntimeEnvironment.getApplication());
        server.registerApp(config.getAppId(), config.getAppKey());
        controller = Robolectric.buildActivity(FennemexSdkTest.GameActivity.class).setup();
        activity = controller.get();
        FennemexSdk sdk = FennemexSdk.getInstance();
        sdk.setInitCallback(this);
        sdk.setLoginCallback(this);
        sdk.setLogoutCallback(this);
        sdk.setBindCallback(this);
        sdk.setUnbindCallback(this);
        sdk.setExitCallback(this);
        sdk.setPayCallback(this);
        sdk.setSubmitRoleCallback(this);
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
        waitFor("the privacy dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.dg_tips_positive) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.dg_tips_positive).performClick();
        waitFor("init", () -> initResult != null);
        if (!"ok".equals(initResult)) fail("init " + initResult);
        user = null;
    }

    /** The user of the login started after init(). */
    public FennemexUser awaitLogin() {
        waitFor("login", () -> user != null || loginFailure != null);
        if (user == null) fail("login " + loginFailure);
        return user;
    }

    public void close() {
        controller.pause().stop().destroy();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(String what, Callable<Boolean> condition) {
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

    @Override public void onInitSuccess() { initResult = "ok"; }
    @Override public void onInitFailure(int code, String message) { initResult = code + " " + message; }
    @Override public void onLoginSuccess(FennemexUser u) { user = u; }
    @Override public void onLoginFailure(int code, String message) { loginFailure = code + " " + message; }
    @Override public void onLoginCancel() { fail("login cancelled"); }
    @Override public void onLogoutSuccess() { }
    @Override public void onLogoutFailure(int code, String message) { }
    @Override public void onLogoutCancel() { }
    @Override public void onBindSuccess(int type, FennemexUser u) { bindResult = u; }
    @Override public void onBindFailure(int type, int code, String message) { bindResult = code + " " + message; }
    @Override public void onBindCancel(int type) { bindResult = "cancel"; }
    @Override public void onUnbindSuccess(int type, FennemexUser u) { bindResult = u; }
    @Override public void onUnbindFailure(int type, int code, String message) { bindResult = code + " " + message; }
    @Override public void onUnbindCancel(int type) { bindResult = "cancel"; }
    @Override public void onExitSuccess() { }
    @Override public void onExitCancel() { }
    @Override public void onExitFailure(int code, String message) { }
    @Override public void onPayResult(int code, String msg, PurchaseItem item) { }
    @Override public void onSubmitSuccess() { }
    @Override public void onSubmitFailure(int code, String msg) { }
}
