/*
 * Robolectric tests of the user center opened through FennemexSdk.showUserCenter. setUp clears two
 * fields of the CustomServicePluginManager singleton, registers a new-message callback and only
 * then logs in a guest. The tests drive the center's pages through grid items and adapters, idling
 * the looper after each click. The last test opens the customer-service panel, leaves it, then
 * checks that an agent's reply reaches both that early callback and one set in the test, and that
 * it marks the service icon. Results that arrive asynchronously are polled with
 * SdkSession.waitFor.
 */
package io.fennemex.oversea.distribute.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.fennemex.goh.R;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import io.fennemex.oversea.PrivateFields;
import io.fennemex.oversea.TestLooper;
import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.widget.CsMainView;
import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.history.AccountStoreFactory;
import io.fennemex.oversea.distribute.plugin.CustomServicePluginManager;
import io.fennemex.oversea.distribute.util.DeviceUUIDUtil;
import io.fennemex.oversea.distribute.util.StringResUtil;
import io.fennemex.standin.customer.CsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The user center through FennemexSdk.showUserCenter: its main, linked-accounts and switch pages. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private SdkSession session;
    private FennemexUser user;
    /**
     * Synchronized because reports can be added while waitFor reads the list from the test thread.
     */
    private final List<Boolean> reportsToTheCallbackSetBeforeInit = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        session = new SdkSession();
        // the game registers before init, as in a new process, where no customer-service plug-in is loaded yet
        CustomServicePluginManager manager = CustomServicePluginManager.getInstance();
        // Order matters: the fields are cleared, then the callback is set, and only then does the
        // guest log in. The last test relies on this callback still getting reports.
        PrivateFields.set(CustomServicePluginManager.class, manager, "impls", null);
        PrivateFields.set(CustomServicePluginManager.class, manager, "onNewMessageCallbackSet", null);
        FennemexSdk.getInstance().setOnNewMessageCallback((isNew, data) -> reportsToTheCallbackSetBeforeInit.add(isNew));
        user = session.loginGuest();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void itsPagesShowTheUidTheBindingsAndTheRecentAccounts() {
        bindGoogle();
        Dialog center = open();
        // contains, not equals, so the label may hold text around the id.
        assertTrue(text(center, R.id.dg_usercenter_uid).contains(user.getUserId()));

        clickItem(center, R.id.dg_usercenter_main_grid, 0);
        Adapter links = adapter(center, R.id.dg_usercenter_link_grid);
        String nickName = session.server.user(user.getUserId()).binds.get(0).nickName;
        View google = rowOfPlatform(links, "Google");
        assertEquals("(" + nickName + ")", text(google, R.id.dg_usercenter_nickname));
        assertEquals(View.VISIBLE, google.findViewById(R.id.dg_usercenter_bound).getVisibility());

        center.findViewById(R.id.dg_usercenter_back).performClick();
        // Lets the page change posted by Back run before the next grid click.
        TestLooper.idle();
        clickItem(center, R.id.dg_usercenter_main_grid, 1);
        Adapter recent = adapter(center, R.id.dg_usercenter_switch_list);
        // Exactly one recent account, the guest logged in by setUp.
        assertEquals(1, recent.getCount());
        assertEquals("UID" + user.getUserId(), text(recent.getView(0, null, null), R.id.dg_usercenter_nickname));
    }

    @Test
    public void deletingAGuestAccountAsksForTheConfirmationText() {
        Dialog center = open();
        clickItem(center, R.id.dg_usercenter_main_grid, 1);
        // Manage mode makes the row's arrow start deletion; idle runs the posted dialog show.
        center.findViewById(R.id.dg_usercenter_switch_account_manage).performClick();
        adapter(center, R.id.dg_usercenter_switch_list).getView(0, null, null)
                .findViewById(R.id.dg_usercenter_arrow).performClick();
        TestLooper.idle();

        Dialog ask = ShadowDialog.getLatestDialog();
        View confirm = ask.findViewById(R.id.dg_tips_positive);
        EditText input = ask.findViewById(R.id.dg_delete_account_input_confirm);
        // Read from string resources, so the check holds for any loaded language.
        String word = StringResUtil.get("tips_confirm");
        assertTrue(text(ask, R.id.dg_tips_content).contains(word));
        assertFalse(confirm.isEnabled());
        // A lower-cased word with an extra character keeps the button disabled, so only the exact
        // word enables it.
        input.setText(word.toLowerCase() + "x");
        assertFalse(confirm.isEnabled());
        input.setText(word);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        TestLooper.idle();
        // Confirming removes the guest from the local account store.
        assertNull(AccountStoreFactory.getAccountStore().get(user.getUserId()));
    }

    @Test
    public void theAgreementLinkOpensItsPage() {
        open().findViewById(R.id.dg_usercenter_agree).performClick();
        // The web page dialog shows asynchronously, so the latest dialog is polled until it holds
        // the web view.
        SdkSession.waitFor("the web page", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dg_webview) != null);
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.dg_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // Only the prefix is checked, since more of the URL may follow.
        assertTrue(url, url.startsWith("https://api-main.example/agreement"));
    }

    @Test
    public void theServiceIconOpensThePanelAndAnAgentsReplyWhileItIsClosedMarksIt() {
        CsStandIn cs = CsStandIn.start();
        cs.agentOnline("Ann");
        List<Boolean> reports = Collections.synchronizedList(new ArrayList<>());
        FennemexSdk.getInstance().setOnNewMessageCallback((isNew, data) -> reports.add(isNew));
        Map<String, String> game = new HashMap<>();
        game.put("KEY_SERVER_ID", "0");
        game.put("KEY_SERVER_NAME", "0");
        View icon = open(game).findViewById(R.id.dg_usercenter_service_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();

        // in the panel the player asks for an agent, then closes it with Back
        SdkSession.waitFor("the panel", () -> session.activity.findViewById(R.id.dgcs_main_chat_input) != null);
        EditText input = session.activity.findViewById(R.id.dgcs_main_chat_input);
        input.setText("where is my sword");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        SdkSession.waitFor("the agent button", () -> shownText(session.activity.getWindow().getDecorView(), Resource.string.dgcs_customer()) != null);
        shownText(session.activity.getWindow().getDecorView(), Resource.string.dgcs_customer()).performClick();
        SdkSession.waitFor("the talk", () -> CsSdkHelper.getTalkId() != 0 && cs.connected(DeviceUUIDUtil.getDeviceUUID(session.activity)));
        // Back goes in as a down and an up event, like a real key press.
        session.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        session.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        SdkSession.waitFor("the panel closed", CsMainView::isClosed);

        // The center is opened again and its icon read fresh. reports is cleared so only reports
        // after the reply count.
        icon = open(game).findViewById(R.id.dg_usercenter_service_icon);
        reports.clear();
        cs.agentReply(CsSdkHelper.getTalkId(), "found it");
        // Both callbacks must get true: the one set before init in setUp and the one set in this
        // test.
        SdkSession.waitFor("the new-message reports", () -> reports.contains(true) && reportsToTheCallbackSetBeforeInit.contains(true));
        assertTrue(icon.isSelected());
    }

    private Dialog open() {
        return open(new HashMap<>());
    }

    private Dialog open(Map<String, String> role) {
        FennemexSdk.getInstance().showUserCenter(session.activity, role);
        // Waits for a dialog that holds the uid view.
        return SdkSession.awaitDialog("the user center", R.id.dg_usercenter_uid);
    }

    /** The shown view under root whose text is text, or null. */
    private static View shownText(View root, String text) {
        // Depth-first: root first, then children in order, and the first match wins. contentEquals
        // compares characters, so styled text matches too. A hidden view's children are never
        // shown, so a hidden subtree gives null.
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shownText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Binds the device's Google account through its sign-in screen. */
    private void bindGoogle() {
        // Starts binding with platform 2; finishSignIn then completes the launched
        // SignInHubActivity with success.
        FennemexSdk.getInstance().bind(session.activity, 2);
        session.finishSignIn(SignInHubActivity.class, true);
        // The session records the bind callback's value under "bind"; it must be a user.
        assertTrue(session.rec.awaitValue("bind") instanceof FennemexUser);
    }

    private static void clickItem(Dialog dialog, int gridId, int position) {
        GridView grid = dialog.findViewById(gridId);
        // getView with a null convertView builds a fresh row, and clicking its content view fires
        // the listener the adapter set. Idling then runs the posted page switch.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.dg_grid_content).performClick();
        TestLooper.idle();
    }

    private static Adapter adapter(Dialog dialog, int listId) {
        SdkSession.waitFor("the page", () -> dialog.findViewById(listId) != null);
        Adapter adapter = ((AdapterView<?>) dialog.findViewById(listId)).getAdapter();
        // A list with headers or footers wraps its adapter; unwrapping keeps positions and counts
        // to the data rows only.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static View rowOfPlatform(Adapter rows, String name) {
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, null);
            // The first row whose platform name contains name is returned.
            if (text(row, R.id.dg_usercenter_platform_name).contains(name)) return row;
        }
        throw new AssertionError("no row for " + name);
    }

    private static String text(Dialog dialog, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is absent.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
