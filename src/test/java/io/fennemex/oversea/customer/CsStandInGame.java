package io.fennemex.oversea.customer;

import static io.fennemex.oversea.TestLooper.idle;
import static io.fennemex.oversea.TestLooper.pastDoubleClick;
import static io.fennemex.oversea.TestLooper.waitFor;

import android.app.Activity;

import io.fennemex.standin.customer.CsStandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The customer-service tests' game: the customer-service server stand-in, the game's activity and a
 * role of its own each test, and CsSdk.init as the game calls it; CsSdk is destroyed after each test.
 */
public abstract class CsStandInGame {
    /**
     * Static, so the count runs on across every test and every subclass in one JVM, and no two
     * tests get the same role id.
     */
    private static int run;

    private final String rolePrefix;
    protected CsStandIn server;
    protected Activity activity;
    protected String roleId;

    protected CsStandInGame(String rolePrefix) {
        this.rolePrefix = rolePrefix;
    }

    @Before
    public void startGame() {
        server = CsStandIn.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        newRole();
    }

    @After
    public void destroySdk() {
        // Runs after every test, including failed ones; idle() then runs whatever the destroy
        // posted before the next test's @Before.
        CsSdk.destroy();
        idle();
    }

    /** Plays the next role of this test class. */
    protected void newRole() {
        // Pre-increment, so the first role of a run is prefix + "1", for example "panel1", then
        // "panel2".
        roleId = rolePrefix + (++run);
    }

    /**
     * A new map on each call, built from the current roleId; for roleId "panel3" the account id is
     * "acc-panel3".
     */
    protected Map<String, String> role() {
        Map<String, String> role = new HashMap<>();
        role.put(CsSdk.KEY_ACCOUNT_ID, "acc-" + roleId);
        role.put(CsSdk.KEY_ROLE_ID, roleId);
        role.put(CsSdk.KEY_ROLE_NAME, "Hero " + roleId);
        role.put(CsSdk.KEY_ROLE_LEVEL, "12");
        role.put(CsSdk.KEY_VIP_LEVEL, "1");
        role.put(CsSdk.KEY_SERVER_ID, "s1");
        role.put(CsSdk.KEY_SERVER_NAME, "Server 1");
        return role;
    }

    /** Runs CsSdk.init and answers "ok" or the failure text. */
    protected String init(String appId, Map<String, String> role) {
        // Stays null until a listener method is called; waitFor polls it from the test thread.
        final AtomicReference<String> result = new AtomicReference<>();
        pastDoubleClick();
        CsSdk.init(activity, appId, "machine-1", "en", role, "1", new InitListener() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onFailure(String msg) {
                result.set(msg);
            }
        });
        // A failure that passes a null message leaves the result null, so the wait never ends.
        waitFor("init", () -> result.get() != null);
        return result.get();
    }
}
