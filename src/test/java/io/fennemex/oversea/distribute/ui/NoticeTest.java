/*
 * Puts one notice on the server and marks the next login as the process's first. It then checks
 * that init followed by login shows the notice as a one-button tips dialog and holds the guest
 * login back until the player confirms. After the click, the guest account exists on the server
 * and its token maps to the same user.
 */
package io.fennemex.oversea.distribute.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fennemex.goh.R;

import io.fennemex.oversea.PrivateFields;
import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.plugin.UserPluginManager;
import io.fennemex.oversea.distribute.util.DeviceUUIDUtil;
import io.fennemex.oversea.distribute.util.StringResUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** A notice from init's noticeList stands before the first login until the player closes it. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private SdkSession session;

    @Before
    public void setUp() {
        session = new SdkSession();
        // Reset runs before and after the test, so the notice added here is the one init receives
        // and it is gone for later tests.
        session.server.reset();
        session.server.addNotice("Maintenance", "<b>Servers</b> rest at 02:00 UTC.");
        // A new process starts with it set; earlier tests of this JVM have logged in already.
        PrivateFields.set(UserPluginManager.class, UserPluginManager.getInstance(), "isFirstLogin", true);
    }

    @After
    public void tearDown() {
        session.server.reset();
        session.close();
    }

    @Test
    public void theNoticeShowsBeforeTheLoginGoesOn() {
        session.init();
        FennemexSdk.getInstance().login(session.activity, 0);
        SdkSession.waitFor("the notice", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && "Maintenance".equals(text(d, R.id.dg_tips_title));
        });
        Dialog notice = ShadowDialog.getLatestDialog();
        // The content is given with <b> tags but read back without them, so the screen renders it
        // as markup rather than showing the tags.
        assertEquals("Servers rest at 02:00 UTC.", text(notice, R.id.dg_tips_content));
        assertEquals(View.GONE, notice.findViewById(R.id.dg_tips_negative).getVisibility());
        assertEquals(StringResUtil.get("tips_confirm"), text(notice, R.id.dg_tips_positive));
        // The server keys guests by the device UUID with its dashes removed.
        String udid = DeviceUUIDUtil.getDeviceUUID(session.activity).replace("-", "");
        // No guest exists yet, because the login does not reach the server while the notice is up.
        assertNull(session.server.guestOf(udid));

        notice.findViewById(R.id.dg_tips_positive).performClick();
        FennemexUser user = session.awaitLogin();
        // The click dismisses the notice, and the login then completes for the device's guest; the
        // server resolves that guest's token to the same user id.
        assertFalse(notice.isShowing());
        assertEquals(user.getUserId(), session.server.guestOf(udid));
        assertEquals(user.getUserId(), session.server.uidOfToken(user.getToken()));
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view.getText().toString();
    }
}
