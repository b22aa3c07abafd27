/*
 * Exercises the customer-service SDK through CsSdk, DataHelper, CsMsgHelper and CsClientOperator
 * against the server that the base class CsStandInGame starts, using its server, activity, roleId,
 * role() and init. A test inits with an app id and a role map. It then either calls a DataHelper
 * request and waits for its listener, or opens a live talk with connectToAgent and sends over the
 * socket. Finally it checks what the server recorded or what landed in CsLitePal. Tests that init
 * twice call CsSdk.destroy and run the main looper in between.
 */
package io.fennemex.oversea.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static io.fennemex.oversea.TestLooper.idle;
import static io.fennemex.oversea.TestLooper.pastDoubleClick;
import static io.fennemex.oversea.TestLooper.waitFor;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import io.fennemex.oversea.PrivateFields;
import io.fennemex.oversea.customer.chat.CsClientOperator;
import io.fennemex.oversea.customer.chat.CsMsgCallback;
import io.fennemex.oversea.customer.chat.CsMsgHelper;
import io.fennemex.oversea.customer.chat.CsServerPushEvent;
import io.fennemex.oversea.customer.data.BaseTO;
import io.fennemex.oversea.customer.data.ConnectServerResultTO;
import io.fennemex.oversea.customer.data.FaqTO;
import io.fennemex.oversea.customer.data.GameOrderListTO;
import io.fennemex.oversea.customer.data.PageTO;
import io.fennemex.oversea.customer.data.SearchResultTO;
import io.fennemex.oversea.customer.data.SendFileMsgResultTO;
import io.fennemex.oversea.customer.data.ServerProgressTO;
import io.fennemex.oversea.customer.data.SimpleFaqTO;
import io.fennemex.oversea.customer.data.TalkMsgContentTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.data.TalkTO;
import io.fennemex.oversea.customer.data.WorkOrderDetailTO;
import io.fennemex.oversea.customer.data.WorkOrderParamTO;
import io.fennemex.oversea.customer.data.WorkOrderTO;
import io.fennemex.oversea.customer.db.CsDbHelper;
import io.fennemex.oversea.customer.util.DataHelper;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.ResourceFileUtil;
import io.fennemex.oversea.customer.widget.helper.SubmitOrderHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.CsLitePal;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The customer-service SDK's jobs through CsSdk, against the customer-service server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CsSdkTest extends CsStandInGame {

    public CsSdkTest() {
        super("role");
    }

    @Test
    public void initByRoleAndByGuestSucceedsAndAnEmptyAppIdFails() {
        // A role map gives a role-based init: the SDK takes the role id from the map and gets a
        // token.
        assertEquals("ok", init("1001", role()));
        assertTrue(CsSdkHelper.get().isInitSuccess());
        assertEquals(roleId, CsSdkHelper.getRoleId());
        assertNotNull(CsSdkHelper.get().getToken());
        // Destroy and idle come before each further init, so each init in this test starts after
        // the last one is torn down.
        CsSdk.destroy();
        idle();

        // An empty map is a guest init: the role id becomes "machine-1", the value that the direct
        // init near the end of this class passes right after the app id.
        assertEquals("ok", init("1001", new HashMap<String, String>()));
        assertEquals("machine-1", CsSdkHelper.getRoleId());
        CsSdk.destroy();
        idle();

        // An empty app id fails with this exact text and leaves init marked as not successful.
        assertEquals("参数错误", init("", role()));
        assertFalse(CsSdkHelper.get().isInitSuccess());
    }

    @Test
    public void aNewSkinPackFromTheServerIsFetchedAndItsStringsServed() throws Exception {
        // Builds in memory a zip holding one strings file with a single override, for the server
        // to offer as its skin pack.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("res/values/dgcs_strings.xml"));
            out.write(("<resources><string name=\"dgcs_request_timeout\">The server pack says: timed out</string>"
                    + "</resources>").getBytes(StandardCharsets.UTF_8));
        }
        // The finally clears the pack with nulls, so later tests get none.
        server.setResourcePack("7", zip.toByteArray());
        // ResourceFileUtil keeps the first context it saw; each test has its own application
        // (files folder), so it is made anew here as in a new process.
        PrivateFields.set(ResourceFileUtil.class, null, "instance", null);
        try {
            assertEquals("ok", init("1001", role()));
            // The string is read through Resource, so it changes only once the pack has been
            // downloaded and its strings are served.
            waitFor("the pack", () -> "The server pack says: timed out".equals(Resource.string.dgcs_request_timeout()));
        } finally {
            server.setResourcePack(null, null);
        }
    }

    @Test
    public void aTextInALiveTalkReachesTheAgentAndTheReplyIsStored() {
        // An agent is put online first, so connectToAgent gets a talk rather than a queue place.
        server.agentOnline("Alice");
        assertEquals("ok", init("1001", role()));
        int talkId = connectToAgent();

        TalkMsgContentTO text = new TalkMsgContentTO();
        text.setText("my sword is gone");
        // The message is built by CsMsgHelper as the panel builds it, with its own msgKey that the
        // acknowledgement must echo.
        final TalkMsgTO msg = CsMsgHelper.createSendTalkMsg(1, text);
        final AtomicReference<String> sent = new AtomicReference<>();
        CsClientOperator.get().sendMsg(msg, CsMsgHelper.getChatPacket(msg), new CsMsgCallback.ChatMsgCallback() {
            @Override
            public void onSuccess(String msgKey, long msgId) {
                sent.set(msgKey);
            }

            @Override
            public void onFailed(String msgKey, int code, String message) {
                // A failure is recorded as text rather than failing here, so the assertion on
                // msgKey reports it.
                sent.set("failed " + code);
            }
        });
        waitFor("the send acknowledged", () -> sent.get() != null);
        assertEquals(msg.getMsgKey(), sent.get());
        // The server's record of the talk confirms the text went through, not only that it was
        // acknowledged.
        assertTrue(server.playerContents(talkId).get(0).contains("my sword is gone"));

        // The reply's id is used to find its local row once the socket push has stored it.
        final long replyId = server.agentReply(talkId, "we will look into it");
        waitFor("the reply in the db", () ->
                !CsLitePal.where("msgId = ?", String.valueOf(replyId)).find(TalkMsgTO.class).isEmpty());
        TalkMsgTO stored = CsLitePal.where("msgId = ?", String.valueOf(replyId)).find(TalkMsgTO.class).get(0);
        assertEquals(talkId, stored.getTalkId());
        // Orientation 1 is what a stored agent reply carries here.
        assertEquals(1, stored.getOrientation());
        assertEquals("we will look into it", stored.getContentObj().getText());
    }

    @Test
    public void aPictureIsPostedInTheTalkThenThePlayerRatesAndClosesIt() throws Exception {
        server.agentOnline("Dan");
        assertEquals("ok", init("1001", role()));
        int talkId = connectToAgent();
        File picture = picture("chat1.png");

        final AtomicReference<BaseTO<SendFileMsgResultTO>> posted = new AtomicReference<>();
        // 40 and 30 match the bitmap that picture() draws; the picture goes into the open talk.
        DataHelper.sendFileMsg(picture, 2, CsMsgHelper.generateMsgKey(), 40, 30, null, posted::set, null);
        waitFor("the picture message", () -> posted.get() != null);
        String url = posted.get().getData().getContentObj().getDownUrl();
        // The upload answer carries the download URL the server assigns to files, and the talk on
        // the server records that same URL.
        assertTrue(url, url.startsWith("https://support-http.example/file/"));
        assertTrue(server.playerContents(talkId).get(0).contains(url));

        final AtomicReference<BaseTO> rated = new AtomicReference<>();
        // The rating is read back from the server's record of the talk.
        DataHelper.evaluateServer(talkId, 5, rated::set);
        waitFor("the rating", () -> rated.get() != null);
        assertEquals(5, server.talkScore(talkId));

        // Closing goes over the socket, so it is checked on the server side.
        CsClientOperator.get().closeTalk(talkId);
        waitFor("the talk closed", () -> server.talkClosed(talkId));
    }

    @Test
    public void afterSwitchingToChineseTheFaqTitlesLoadAndAnEntryIsFoundShownAndRated() {
        // The entry exists only in Chinese, so no titles load while the SDK runs in the language
        // given at init.
        final int faqId = server.addFaq("zh", "装备丢失怎么办", "请提交工单");
        assertEquals("ok", init("1001", role()));
        assertNull(CsSdkHelper.get().getAllFaqTitle());

        // Switching the language is what starts the title load.
        CsSdk.setGameLanguage("zh");
        waitFor("the FAQ titles", () -> CsSdkHelper.get().getAllFaqTitle() != null
                && !CsSdkHelper.get().getAllFaqTitle().isEmpty());
        assertEquals("装备丢失怎么办", CsSdkHelper.get().getAllFaqTitle().get(0).getName());
        // The titles must also reach the local database, found by faqId.
        waitFor("the titles in the db", () ->
                !CsLitePal.where("faqId = ?", String.valueOf(faqId)).find(SimpleFaqTO.class).isEmpty());

        final AtomicReference<BaseTO<SearchResultTO>> found = new AtomicReference<>();
        DataHelper.search(0, "装备", found::set, null);
        waitFor("the search", () -> found.get() != null);
        // The search hit carries the uuid that the rating call needs later.
        FaqTO hit = found.get().getData().getResultList().get(0);
        assertEquals(Integer.valueOf(faqId), hit.getFaqId());

        final AtomicReference<BaseTO<FaqTO.FaqResultTO>> detail = new AtomicReference<>();
        DataHelper.getFaqDetail(faqId, detail::set, null);
        waitFor("the detail", () -> detail.get() != null);
        assertEquals("请提交工单", detail.get().getData().getFaqDetail().getContent());

        final AtomicReference<BaseTO> rated = new AtomicReference<>();
        DataHelper.faqEvaluate(faqId, hit.getUuid(), 1, rated::set, null);
        waitFor("the rating", () -> rated.get() != null);
        // The rating is checked on the server's record for the entry.
        assertEquals(1, server.faqRatings(faqId)[0]);
    }

    @Test
    public void aTextWithoutAnOpenTalkIsRefused() {
        server.agentOnline("Bea");
        assertEquals("ok", init("1001", role()));
        int talkId = connectToAgent();
        // The agent closes the talk on the server before the player sends anything.
        server.agentClose(talkId);

        TalkMsgContentTO text = new TalkMsgContentTO();
        text.setText("still there?");
        TalkMsgTO msg = CsMsgHelper.createSendTalkMsg(1, text);
        final AtomicReference<String> sent = new AtomicReference<>();
        CsClientOperator.get().sendMsg(msg, CsMsgHelper.getChatPacket(msg), new CsMsgCallback.ChatMsgCallback() {
            @Override
            public void onSuccess(String msgKey, long msgId) {
                sent.set("ok");
            }

            @Override
            public void onFailed(String msgKey, int code, String message) {
                // The failure code is kept so the refusal can be compared.
                sent.set("failed " + code);
            }
        });
        waitFor("the answer", () -> sent.get() != null);
        // The server refuses a text for a closed talk with code 421.
        assertEquals("failed 421", sent.get());
        // Nothing is added to the closed talk.
        assertTrue(server.playerContents(talkId).isEmpty());
    }

    @Test
    public void aQueuedPlayerIsToldWhenTheAgentTakesTheTalk() {
        server.agentOnline("Eve");
        assertEquals("ok", init("1001", role()));
        // The first player keeps the only agent busy, and that SDK session is torn down before the
        // second init.
        int busyTalk = connectToAgent();
        CsSdk.destroy();
        idle();

        newRole();
        assertEquals("ok", init("1001", role()));
        final AtomicReference<BaseTO<ConnectServerResultTO>> queued = new AtomicReference<>();
        DataHelper.connectServer(queued::set, null);
        waitFor("connectManual", () -> queued.get() != null);
        // With the agent busy, the connect answer puts the player in the queue with wait number 1.
        assertTrue(queued.get().getData().isQueueUp());
        assertEquals(1, queued.get().getData().getWaitNumber());
        final List<TalkTO> newTalks = new ArrayList<>();
        // The socket is started by hand here because connectToAgent is not used for a queued
        // player, and only newTalk is listened for.
        CsClientOperator.get().init();
        CsClientOperator.get().addServerPushEvent(new PushEvents() {
            @Override
            public void newTalk(TalkTO talk) {
                newTalks.add(talk);
            }
        });
        // The agent is freed only after the socket is up, since the new talk arrives as a socket
        // push.
        waitFor("the socket", () -> server.connected(roleId));

        server.agentClose(busyTalk);
        // acceptNext gives the freed agent to the queued player and returns the new talk's id.
        int talkId = server.acceptNext();
        waitFor("server.newTalk", () -> !newTalks.isEmpty());
        assertEquals(talkId, newTalks.get(0).getTalkId());
        assertEquals("Eve", newTalks.get(0).getWaiterName());
    }

    @Test
    public void aWorkOrderWithAPictureIsListedAndDetailed() throws Exception {
        // Registers a work-order type with two fields, a text and a screenshot, and keeps its id.
        final int typeId = server.addWorkOrderType("Lost item", "What happened:2", "Screenshot:4");
        assertEquals("ok", init("1001", role()));
        waitFor("the work-order types", () -> CsSdkHelper.get().getModules() != null);
        final List<WorkOrderTO> fields = new ArrayList<>();
        // Modules from every type come back together, so only this type's fields are kept.
        for (WorkOrderTO f : CsSdkHelper.get().getModules()) {
            if (f.getWorkOrderTypeId() == typeId) fields.add(f);
        }
        // Sorted with the SDK's comparator so the fields line up by index with values: the text
        // first, then the picture list.
        Collections.sort(fields, new WorkOrderTO.WorkOrderComparator());
        File picture = picture("shot1.png");
        final List<SubmitOrderHelper.SubmitOrderType> values = new ArrayList<>();
        values.add(value("my shield vanished"));
        // The picture field's value is a list of local paths.
        values.add(value(new ArrayList<>(Collections.singletonList(picture.getAbsolutePath()))));

        final AtomicReference<Map<String, String>> pictures = new AtomicReference<>();
        // uploadPic answers with a map from each local path to its uploaded URL.
        CsMsgHelper.uploadPic(values, fields, callback(pictures, null));
        waitFor("the picture upload", () -> pictures.get() != null);
        String pictureUrl = pictures.get().get(picture.getAbsolutePath());
        assertTrue(pictureUrl, pictureUrl.startsWith("https://support-http.example/file/"));

        final AtomicReference<String> workOrderNo = new AtomicReference<>();
        // submitData takes that map and answers with the work order number in the callback's
        // string.
        CsMsgHelper.submitData(typeId, null, values, fields, pictures.get(), callback(null, workOrderNo));
        waitFor("the work order", () -> workOrderNo.get() != null);

        final AtomicReference<BaseTO<PageTO<ServerProgressTO>>> page = new AtomicReference<>();
        DataHelper.listWorkOrder(1, 15, page::set, null);
        waitFor("the list", () -> page.get() != null);
        // The listing's first row must be the order just submitted.
        ServerProgressTO listed = page.get().getData().getDataList().get(0);
        assertEquals(workOrderNo.get(), listed.getWorkOrderNo());
        assertEquals("my shield vanished", listed.getQuestionDesc());

        final AtomicReference<BaseTO<WorkOrderDetailTO>> detail = new AtomicReference<>();
        DataHelper.detailWorkOrder(listed.getId(), detail::set, null);
        waitFor("the detail", () -> detail.get() != null);
        List<WorkOrderParamTO> params = detail.get().getData().getDetail().getWorkOrderParamDataTOList();
        // The second parameter is the screenshot, holding the uploaded URL rather than the local
        // path.
        assertEquals("Screenshot", params.get(1).getDisplayName());
        assertEquals(pictureUrl, params.get(1).getParamValue());
    }

    @Test
    public void theGameOrderListComesFromTheServer() {
        server.addGameOrder(roleId, "GO-1", "4.99", "paid");
        // An order for another role is added, so the list shows the server filtering by role.
        server.addGameOrder("someone-else", "GO-2", "9.99", "paid");
        assertEquals("ok", init("1001", role()));
        final AtomicReference<BaseTO<GameOrderListTO>> orders = new AtomicReference<>();
        DataHelper.getGameOrderList(orders::set, null);
        waitFor("the orders", () -> orders.get() != null);
        // Only this role's order comes back.
        assertEquals(1, orders.get().getData().getOrderList().size());
        assertEquals("GO-1", orders.get().getData().getOrderList().get(0).getOrderId());
        assertEquals("4.99", orders.get().getData().getOrderList().get(0).getAmount());
    }

    @Test
    public void theNewMessageCheckReportsAnAgentMessageLeftWhileAway() {
        server.agentOnline("Cid");
        assertEquals("ok", init("1001", role()));
        int talkId = connectToAgent();
        CsSdk.destroy();
        idle();
        // The agent replies while no SDK session is running.
        server.agentReply(talkId, "your item is back");

        // This init bypasses the base class's helper, so it waits out the double-click guard
        // itself.
        pastDoubleClick();
        final AtomicReference<Boolean> newMsg = new AtomicReference<>();
        // Calling init directly lets setNewMsgCallback be registered inside onSuccess, before the
        // check that follows init reports.
        CsSdk.init(activity, "1001", "machine-1", "en", role(), "1", new InitListener() {
            @Override
            public void onSuccess() {
                CsSdk.setNewMsgCallback(newMsg::set);
            }

            @Override
            public void onFailure(String msg) {
                fail(msg);
            }
        });
        waitFor("the new-message check", () -> newMsg.get() != null);
        // true means the check found the reply left while the player was away.
        assertTrue(newMsg.get());
    }

    /** What the panel does when the player asks for an agent and one is free. */
    private int connectToAgent() {
        // The talk is opened by connectServer; local messages are uploaded and the talk saved as
        // the panel does, then the socket is started and awaited until CsMsgHelper reports a talk
        // and the server sees the role connected.
        final AtomicReference<BaseTO<ConnectServerResultTO>> result = new AtomicReference<>();
        DataHelper.connectServer(result::set, null);
        waitFor("connectManual", () -> result.get() != null);
        ConnectServerResultTO talk = result.get().getData();
        // This fails if no agent is free, so callers put one online first.
        assertFalse(talk.isQueueUp());
        CsDbHelper.uploadLocalMsg(talk.getTalkId());
        CsDbHelper.saveTalk(TalkTO.createSimpleTalk(talk.getTalkId(), talk.getWaiterAvatar(), talk.getWaiterNickName()));
        CsClientOperator.get().init();
        waitFor("the socket and the talk id", () -> CsMsgHelper.isTalking() && server.connected(roleId));
        // The connect answer releases, as timed out, whatever waits when it arrives.
        sleep(200);
        // idle runs what that release put on the main looper.
        idle();
        return talk.getTalkId();
    }

    /** Server pushes, ignored unless overridden. */
    private static class PushEvents implements CsServerPushEvent {
        @Override
        public void onNewMsg(List<TalkMsgTO> talkMsgs) {
        }

        @Override
        public void onTalkClosed(int talkId) {
        }

        @Override
        public void closeTalkRemind(int talkId) {
        }

        @Override
        public void rollbackMsg(int talkId, long msgId) {
        }

        @Override
        public void queueWaitNumber(int num) {
        }

        @Override
        public void newTalk(TalkTO talk) {
        }

        @Override
        public void waiterInput(int talkId) {
        }
    }

    /**
     * Writes a 40 by 30 PNG into the cache folder and returns the file.
     */
    private File picture(String name) throws Exception {
        File picture = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /**
     * Wraps a fixed value as a form field: it has no view, and getValue returns the value as
     * given.
     */
    private static SubmitOrderHelper.SubmitOrderType value(final Object value) {
        return new SubmitOrderHelper.SubmitOrderType<Object>() {
            @Override
            public View getView(LayoutInflater inflater, WorkOrderTO workOrderTO) {
                return null;
            }

            @Override
            public Object getValue() {
                return value;
            }

            @Override
            public void onDestroy() {
            }
        };
    }

    /**
     * Either reference may be null: uploadPic's callback fills the map and submitData's fills the
     * string; any failure fails the test.
     */
    private static SubmitOrderHelper.IUploadCallback callback(final AtomicReference<Map<String, String>> maps,
                                                              final AtomicReference<String> path) {
        return new SubmitOrderHelper.IUploadCallback() {
            @Override
            public void uploadSuccess(Map<String, String> m, String p) {
                if (maps != null) maps.set(m);
                if (path != null) path.set(p);
            }

            @Override
            public void uploadFailed(String message) {
                fail("upload failed: " + message);
            }
        };
    }

    /**
     * An interruption becomes an AssertionError, so the test fails rather than carrying on.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
