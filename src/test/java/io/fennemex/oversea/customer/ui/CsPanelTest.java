package io.fennemex.oversea.customer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static io.fennemex.oversea.TestLooper.idle;
import static io.fennemex.oversea.TestLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennemex.goh.R;

import io.fennemex.oversea.customer.CsSdk;
import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.CsStandInGame;
import io.fennemex.oversea.customer.uploadpic.UploadPictureParams;
import io.fennemex.oversea.customer.util.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The customer-service panel as the player uses it, against the customer-service server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CsPanelTest extends CsStandInGame {

    public CsPanelTest() {
        // Role ids become "panel" followed by the shared counter from the base class, so every
        // test plays a role the server has not seen.
        super("panel");
    }

    @Test
    public void thePanelSendsATextAndShowsTheAgentsReply() {
        server.agentOnline("Ann");
        openPanel();
        View list = view(R.id.dgcs_main_fragment_list);
        View input = view(R.id.dgcs_main_chat_input);
        // Requires the views to be laid out with a real size, not merely present in the tree.
        assertTrue(list.isShown() && list.getWidth() > 0 && list.getHeight() > 0);
        assertTrue(input.isShown() && input.getWidth() > 0);

        type("where is my sword");
        // The player's own message shows as a right-hand item.
        waitFor("the right-hand item", () -> text(R.id.dgcs_item_right_text_content, "where is my sword") != null);

        // no FAQ matches: the answer row offers an agent
        waitFor("the no-result row", () -> text(R.id.dgcs_item_text_button_btn, Resource.string.dgcs_customer()) != null);
        text(R.id.dgcs_item_text_button_btn, Resource.string.dgcs_customer()).performClick();
        // Both conditions are needed: a talk id from the SDK, and the server seeing this role
        // connected before the agent can reply into the talk.
        waitFor("the talk", () -> CsSdkHelper.getTalkId() != 0 && server.connected(roleId));

        // The reply goes to the talk id the SDK holds, so it reaches this panel's conversation.
        server.agentReply(CsSdkHelper.getTalkId(), "we will look into it");
        waitFor("the left-hand item", () -> text(R.id.dgcs_item_left_text_content, "we will look into it") != null);
    }

    @Test
    public void withNoAgentTheWorkOrderFormSubmitsAndTheProgressListShowsIt() {
        server.addWorkOrderType("Lost item", "What happened:2");
        openPanel();
        type("my shield vanished");
        waitFor("the no-result row", () -> text(R.id.dgcs_item_text_button_btn, Resource.string.dgcs_customer()) != null);
        text(R.id.dgcs_item_text_button_btn, Resource.string.dgcs_customer()).performClick();
        // No agent was put online in this test, so asking for one leads to the offline-message
        // row.
        waitFor("the no-agent row", () -> text(R.id.dgcs_item_text_button_btn, Resource.string.dgcs_offline_message()) != null);
        text(R.id.dgcs_item_text_button_btn, Resource.string.dgcs_offline_message()).performClick();

        waitFor("the form", () -> find(R.id.dgcs_big_input_ed_input) != null);
        ((EditText) find(R.id.dgcs_big_input_ed_input)).setText("it was there yesterday");
        view(R.id.dgcs_submit_order).performClick();
        // Submitting the form adds a work-order row and a received reply to the chat.
        waitFor("the work-order row", () -> !texts(R.id.dgcs_item_work_order_info_num).isEmpty());
        waitFor("the received row", () -> text(R.id.dgcs_item_left_text_content, "Your ticket has been received.") != null);
        String row = texts(R.id.dgcs_item_work_order_info_num).get(0);

        view(R.id.dgcs_main_img_server_progress).performClick();
        waitFor("the progress list", () -> !texts(R.id.dgcs_server_progress_work_order_num).isEmpty());
        String listed = texts(R.id.dgcs_server_progress_work_order_num).get(0);
        // The listed number, minus its first character, must end the row's text, so the two may
        // differ in prefix. The message shows both values if they do not match.
        assertTrue(row + " / " + listed, row.endsWith(listed.substring(1)));
    }

    @Test
    public void theNoticeAndTheQuickRepliesShowAndAQuickReplyShowsItsFaqAnswer() {
        int faqId = server.addFaq("en", "Lost gems", "Gems come back within a day");
        server.setNotice("Maintenance", "The servers rest at two", 0);
        server.addPhrase("Where are my gems?", faqId);
        openPanel();
        waitFor("the notice", () -> text(R.id.dgcs_item_notice_content, "The servers rest at two") != null);
        waitFor("the quick-reply bar", () -> text(R.id.dgcs_item_horizontal_quick_item, "Where are my gems?") != null);
        ((View) text(R.id.dgcs_item_horizontal_quick_item, "Where are my gems?").getParent()).performClick();
        waitFor("the FAQ answer", () -> text(R.id.dgcs_item_faq_content, "Gems come back within a day") != null);
    }

    @Test
    public void aChoiceFieldIsAskedForThenItsPickedOptionReachesTheServer() {
        int typeId = server.addWorkOrderType("Server move", "Server:3:Asia,Europe");
        server.setNotice("Server moves", "Tell us where to", typeId);
        openPanel();
        waitFor("the notice's button", () -> text(R.id.dgcs_item_notice_btn, Resource.string.dgcs_item_notice_feedback()) != null
                && find(R.id.dgcs_item_notice_btn).getWidth() > 0);
        view(R.id.dgcs_item_notice_btn).performClick();
        waitFor("the form", () -> find(R.id.dgcs_down_list_spinner) != null && find(R.id.dgcs_down_list_spinner).getWidth() > 0);

        view(R.id.dgcs_submit_order).performClick();
        // Lets the toast post before the latest one is read.
        idle();
        assertEquals(Resource.string.dgcs_submit_order_params_not_complete_tips(), ShadowToast.getTextOfLatestToast());

        view(R.id.dgcs_down_list_spinner).performClick();
        // The spinner opens its options in a popup window whose content is a ListView.
        ListView options = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // Position 1 is the second option, "Europe".
        options.performItemClick(null, 1, 1);
        assertEquals("Europe", ((TextView) view(R.id.dgcs_down_list_spinner)).getText().toString());
        view(R.id.dgcs_submit_order).performClick();
        // The server records the picked option under the field name "Server".
        waitFor("the work order at the server", () -> "Europe".equals(server.workOrderValue(roleId, "Server")));
    }

    @Test
    public void aFieldOfAnUnknownKindIsLeftOutOfTheFormAndTheOrder() {
        // The "Note" field must not block submission: only the spinner is filled, and the order
        // still reaches the server.
        int typeId = server.addWorkOrderType("Server move", "Note:9", "Server:3:Asia,Europe");
        server.setNotice("Server moves", "Tell us where to", typeId);
        openPanel();
        waitFor("the notice's button", () -> find(R.id.dgcs_item_notice_btn) != null && find(R.id.dgcs_item_notice_btn).getWidth() > 0);
        view(R.id.dgcs_item_notice_btn).performClick();
        waitFor("the form", () -> find(R.id.dgcs_down_list_spinner) != null && find(R.id.dgcs_down_list_spinner).getWidth() > 0);
        view(R.id.dgcs_down_list_spinner).performClick();
        ((ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        view(R.id.dgcs_submit_order).performClick();
        waitFor("the work order at the server", () -> "Europe".equals(server.workOrderValue(roleId, "Server")));
    }

    @Test
    public void theOrderHistoryListsTheServersOrders() {
        server.addGameOrder(roleId, "GO-7", "4.99", "paid");
        openPanel();
        view(R.id.dgcs_main_img_func).performClick();
        idle();
        // The order entry is inside the menu opened by the func button, so the menu must settle
        // first.
        view(R.id.dgcs_multi_func_tv_order).performClick();
        waitFor("the order list", () -> text(R.id.dgcs_history_order_tv_num, "GO-7") != null);
        assertNotNull(text(R.id.dgcs_history_order_tv_price, "4.99"));
    }

    @Test
    public void uploadPictureCropsTheChosenPictureAndAnswersItsUrl() throws Exception {
        // Only init is needed; uploads run without the panel open.
        init();
        File picture = new File(activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 300 × 200 PNG, larger than the 64 × 64 crop asked for below.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UploadPictureParams params = new UploadPictureParams();
        params.setActionType(0);
        params.setCropWidth(64);
        params.setCropHeight(64);
        params.setExt("avatar");
        final AtomicReference<String> answer = new AtomicReference<>();
        CsSdk.uploadPicture(activity, params, (code, msg, result) ->
                answer.set(code + " " + (result == null ? msg : result.getPicUrl())));
        idle();

        // the player allows storage access, then picks the picture in the gallery
        pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // then keeps the crop
        ShadowDialog.getLatestDialog().findViewById(R.id.dg_crop_ok).performClick();
        waitFor("the upload", () -> answer.get() != null);
        assertTrue(answer.get(), answer.get().startsWith("200 https://support-http.example/file/"));
    }

    @Test
    public void anUploadWhileOneRunsIsRefusedAndACancelledPickEndsTheFlow() {
        init();
        UploadPictureParams params = new UploadPictureParams();
        params.setCropWidth(64);
        params.setCropHeight(64);
        final List<String> answers = new ArrayList<>();
        CsSdk.uploadPicture(activity, params, (code, msg, result) -> answers.add(code + " " + msg));
        idle();
        CsSdk.uploadPicture(activity, params, (code, msg, result) -> answers.add(code + " " + msg));
        idle();
        // The first upload has not answered yet, so the first answer is the refusal of the second
        // call.
        assertEquals("12 previous upload is not finish", answers.get(0));

        pick(Activity.RESULT_CANCELED, null);
        // Cancelling the pick ends the first upload with code 0.
        assertEquals("0 cancel", answers.get(1));
        // Accepted after the cancel, so a cancelled pick clears the running-upload state.
        CsSdk.uploadPicture(activity, params, (code, msg, result) -> answers.add(code + " " + msg));
        idle();
        pick(Activity.RESULT_CANCELED, null);
        assertEquals("0 cancel", answers.get(2));
    }

    /** The gallery opens with no storage permission asked for (Android 10 and later), and the player answers it. */
    private void pick(int resultCode, Intent data) {
        // Takes the next activity started for a result, so each call handles one gallery opening
        // in turn.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(activity).receiveResult(gallery.intent, resultCode, data);
        idle();
    }

    private void openPanel() {
        init();
        // `CsSdk.open` is called repeatedly until it returns true.
        waitFor("the resources", () -> CsSdk.open());
        waitFor("the panel", () -> find(R.id.dgcs_main_fragment_list) != null && find(R.id.dgcs_main_fragment_list).getWidth() > 0);
    }

    private void init() {
        assertEquals("ok", init("1001", role()));
    }

    /** What the player does: types into the input and presses the keyboard's send key. */
    private void type(String text) {
        EditText input = (EditText) view(R.id.dgcs_main_chat_input);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
    }

    private View view(int id) {
        View v = find(id);
        // The failure names the id's resource entry, not its number.
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), v);
        return v;
    }

    private View find(int id) {
        // Returns only the first match in the tree; `text` and `texts` are for ids that repeat,
        // such as chat rows.
        return activity.getWindow().getDecorView().findViewById(id);
    }

    /** The shown text view of that id with that text (any text when null), or null. */
    private TextView text(int id, String text) {
        // All views with the id are gathered because list rows share ids. Hidden ones are skipped,
        // and `contentEquals` compares the CharSequence without converting it.
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        for (View v : found) {
            if (v.isShown() && (text == null || text.contentEquals(((TextView) v).getText()))) return (TextView) v;
        }
        return null;
    }

    private List<String> texts(int id) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        List<String> texts = new ArrayList<>();
        for (View v : found) {
            // Only shown views count, kept in the tree's depth-first order.
            if (v.isShown()) texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    private static void collect(View v, int id, List<View> out) {
        // Pre-order walk: a parent is added before its children.
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }
}
