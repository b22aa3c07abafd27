/*
 * Bans the guest user on the server, logs in again and checks the forbid screen. Its remark shows
 * either the remaining ban time or the forever text, it has no negative button, and pressing the
 * positive button ends the login with a 310 failure.
 */
package io.fennemex.oversea.distribute.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fennemex.goh.R;

import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.util.StringResUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A banned account's login: the account-forbid screen, then the login fails with 310. */
@RunWith(RobolectricTestRunner.class)
public class AccountForbidTest {
    private SdkSession session;
    private FennemexUser user;

    @Before
    public void setUp() {
        session = new SdkSession();
        user = session.loginGuest();
    }

    @After
    public void tearDown() {
        // Sets the ban end back to 0, so the ban set during the test does not stay on this user
        // afterwards.
        session.server.ban(user.getUserId(), 0);
        session.close();
    }

    @Test
    public void aSuspendedAccountSeesHowLongAndItsLoginFails() {
        // 24*3600 + 3600 + 60 = 90060 seconds. The 30 extra seconds allow for time passing before
        // the screen works out the rest, so it still formats as 1 day, 1 hour and 1 minute.
        long oneDayOneHourOneMinute = 24 * 3600 + 3600 + 60;
        session.server.ban(user.getUserId(), System.currentTimeMillis() / 1000 + oneDayOneHourOneMinute + 30);
        Dialog tips = login();
        assertEquals(StringResUtil.get("tips_account_unblock_time") + String.format(
                StringResUtil.get("tips_account_unblock_time_format"), 1, 1, 1), text(tips, R.id.dg_tips_remark));
        String failure = close(tips);
        assertTrue(failure, failure.startsWith("loginFailure 310 "));

        // With this end time, the remark is expected to switch to the forever text instead of a
        // formatted duration.
        session.server.ban(user.getUserId(), 4070880000L);
        tips = login();
        assertEquals(StringResUtil.get("tips_account_unblock_time") + StringResUtil.get("tips_account_forbid_forever"),
                text(tips, R.id.dg_tips_remark));
        assertTrue(text(tips, R.id.dg_tips_remark2).endsWith("@fennemex.example"));
        close(tips);
    }

    private Dialog login() {
        FennemexSdk.getInstance().login(session.activity, 0);
        SdkSession.waitFor("the forbid screen", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Matching the title makes sure the dialog found is the forbid screen and not just
            // whatever dialog is latest.
            return d != null && d.isShowing() && StringResUtil.get("tips_account_forbid_title").equals(text(d, R.id.dg_tips_title));
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Closes the forbid screen; returns the login's answer. */
    private String close(Dialog tips) {
        assertEquals(View.GONE, tips.findViewById(R.id.dg_tips_negative).getVisibility());
        tips.findViewById(R.id.dg_tips_positive).performClick();
        // Returns the recorded login event, which for a banned account reads "loginFailure 310
        // ...".
        return session.rec.await("login");
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        // Returns null when the dialog has no such view, so the wait condition can test dialogs
        // that lack the title.
        return view == null ? null : view.getText().toString();
    }
}
