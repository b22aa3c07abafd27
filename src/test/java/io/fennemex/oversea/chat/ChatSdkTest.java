/*
 * Drives the chat SDK through ChatSdk, DataHelper, GroupHelper and the socket listener against the
 * chat server that ChatStandInGame starts, with each test on a newly named game server. Most tests
 * begin with initAndConnect, which runs init, installs a config whose callbacks fill newMsgCount
 * and pushed, and waits until the socket handshake has stored the system groups in the local
 * database. Each later step fires an asynchronous request, then waitFor runs the main looper until
 * a callback fires or a row appears in ChatLitePal. tearDown destroys the SDK and runs what that
 * left due on the main looper.
 */
package io.fennemex.oversea.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static io.fennemex.oversea.TestLooper.idle;
import static io.fennemex.oversea.TestLooper.waitFor;

import com.android.volley.Response;
import com.google.gson.Gson;

import io.fennemex.oversea.chat.callbacks.CreateGroupCallback;
import io.fennemex.oversea.chat.callbacks.FetchChatMsgCallback;
import io.fennemex.oversea.chat.callbacks.FetchGroupDetailCallback;
import io.fennemex.oversea.chat.callbacks.KickFromGroupCallback;
import io.fennemex.oversea.chat.callbacks.RollbackMsgCallback;
import io.fennemex.oversea.chat.callbacks.TipOffCallback;
import io.fennemex.oversea.chat.callbacks.TranslateTextCallback;
import io.fennemex.oversea.chat.connect.ClientOperator;
import io.fennemex.oversea.chat.connect.ServerPushEventListenerAdapter;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.connect.data.ChatUser;
import io.fennemex.oversea.chat.data.DataHelper;
import io.fennemex.oversea.chat.data.GroupHelper;
import io.fennemex.oversea.chat.data.MsgManagerHelper;
import io.fennemex.oversea.chat.data.PrefHelper;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.tos.FileUploadTO;
import io.fennemex.oversea.chat.util.helper.DefaultFriendProvider;
import io.fennemex.oversea.customer.data.BaseTO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.ChatLitePal;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The chat SDK's jobs through ChatSdk, against the chat server stand-in; each test on its own game server. */
@RunWith(RobolectricTestRunner.class)
public class ChatSdkTest extends ChatStandInGame {
    /**
     * Holds the count from the latest new-message callback, overwritten rather than summed; the
     * tests only ask that it rose above zero.
     */
    private final AtomicInteger newMsgCount = new AtomicInteger();
    /**
     * Holds each push callback's list serialized to JSON, in arrival order; a test searches the
     * whole list's toString for a text.
     */
    private final List<String> pushed = new ArrayList<>();

    public ChatSdkTest() {
        // With prefix "s" the base class names the game servers s1, s2 and so on from its static
        // run counter, so no test shares a server's groups or history with another.
        super("s");
    }

    @After
    public void tearDown() {
        // Runs after every test, pass or fail; idle then runs what became due on the main looper,
        // so it does not run inside the next test.
        ChatSdk.destroy();
        idle();
    }

    @Test
    public void initFailsWithoutRoleName() {
        Map<String, String> role = role();
        // Only the role name is taken out, so the failure can be pinned on that one key.
        role.remove(ChatSdk.KEY_ROLE_NAME);
        // The exact text that init hands to onFailure is compared, so any change to that message
        // in the SDK fails this test.
        assertEquals("参数错误：KEY_ROLE_NAME信息不能为空", init(role));
        // A failed init leaves the SDK closed.
        assertTrue(ChatSdk.isClosed());
    }

    @Test
    public void initDownloadsTheServerSkinPack() throws Exception {
        // Points the property standin.chat.packs at the test resource folder chat-packs; the
        // finally clears it so later tests run without it.
        System.setProperty("standin.chat.packs", new File(ChatSdkTest.class.getResource("/chat-packs").toURI()).getPath());
        try {
            initAndConnect();
            // The pack is expected under exactly this name in the activity's files folder.
            final File pack = new File(activity.getFilesDir(), "dgchat_server_res_240.zip");
            // Both must hold: the zip is on disk and a res code has been stored by PrefHelper.
            waitFor("the skin pack", () -> pack.exists() && PrefHelper.getResCode() != null);
            // ISO-8859-1 maps each byte to one char, so the zip's raw bytes can be searched for
            // the entry name, which zip headers keep uncompressed.
            assertTrue(new String(Files.readAllBytes(pack.toPath()), "ISO-8859-1").contains("dgchat_strings.xml"));
        } finally {
            System.clearProperty("standin.chat.packs");
        }
    }

    @Test
    public void guildTextIsAcknowledgedAndStoredAndAnotherPlayersTextArrives() {
        initAndConnect();
        // Sends to group type 22, the player's guild in these tests, which initAndConnect has
        // already stored locally.
        ChatSdk.sendMsg(false, 22, false, "hello guild");
        // The server's copy shows the send left the device; the local row only counts once sent()
        // finds it with a positive msgId, that is, after the acknowledgement.
        waitFor("the server to store the text", () -> server.texts(bob, 22).contains("hello guild"));
        waitFor("the acknowledged id in the db", () -> !sent("hello guild").isEmpty());

        // Puts a text from the other player into group type 22; it reaches this player by socket
        // push.
        server.say(bob, 22, "hi from bob");
        // The same push is checked three ways: the new-message callback, the push callback
        // configured in initAndConnect, and a stored ChatMsg row.
        waitFor("the new-message callback", () -> newMsgCount.get() > 0);
        waitFor("the push to the game", () -> pushed.toString().contains("hi from bob"));
        waitFor("the pushed text in the db", () ->
                !ChatLitePal.where("content like ?", "%hi from bob%").find(ChatMsg.class).isEmpty());

        final AtomicReference<String> msgs = new AtomicReference<>();
        // The callback serializes whatever list getMsg returns, so the assertions can search plain
        // JSON.
        ChatSdk.getMsg(22, 10, list -> msgs.set(new Gson().toJson(list)));
        waitFor("getMsg", () -> msgs.get() != null);
        // Relies on Gson writing nickName directly before content, the order the fields take in
        // the serialized class.
        assertTrue(msgs.get(), msgs.get().contains("\"nickName\":\"Bob\",\"content\":\"hi from bob\""));
        // The player's own text sorts before the later reply, so getMsg returns the oldest first.
        assertTrue(msgs.get(), msgs.get().indexOf("hello guild") < msgs.get().indexOf("hi from bob"));
    }

    @Test
    public void theGuildChangesThenAnotherIsJoinedAndQuit() {
        initAndConnect();
        // The guild calls wait until the SDK reports every init step complete, not only the socket
        // groups.
        waitFor("resources", () -> !ChatSdkHelper.get().notInitAllComplete());
        // "g-" plus gameServer is the KEY_GUILD_ID that role() sets, so this renames the guild the
        // player is already in; true only means the call was accepted, and the rename itself shows
        // up later in the database.
        assertTrue(ChatSdk.changeGuildInfo("g-" + gameServer, "Renamed Guild", "avatar-2", "frame-2"));
        waitFor("the renamed guild group", () -> group("Renamed Guild") != null);
        assertEquals("avatar-2", group("Renamed Guild").getAvatar());
        assertEquals("frame-2", group("Renamed Guild").getAvatarFrame());

        assertTrue(ChatSdk.joinGuild("g2-" + gameServer, "Second Guild", "", ""));
        waitFor("the new guild group", () -> group("Second Guild") != null);
        // The id is kept because, once the group is quit, a lookup by name can no longer find it.
        int groupId = group("Second Guild").getGroupId();

        assertTrue(ChatSdk.quitGuild("g2-" + gameServer));
        // Waiting on the id shows that no row with that id is left.
        waitFor("the guild group to go", () -> GroupHelper.getGroup(groupId) == null);
        assertNull(group("Second Guild"));
    }

    @Test
    public void theRoleInfoChangeReachesTheServer() {
        initAndConnect();
        waitFor("resources", () -> !ChatSdkHelper.get().notInitAllComplete());
        Map<String, String> role = role();
        role.put(ChatSdk.KEY_ROLE_NAME, "Me Renamed");
        assertTrue(ChatSdk.updateRoleInfo(role));
        // Checked through a server search rather than local state, so the update must have reached
        // the server.
        waitFor("the new name on the server", () -> "Me Renamed".equals(searchMe().getNickName()));
    }

    @Test
    public void aPrivateChatStarts() {
        initAndConnect();
        waitFor("resources", () -> !ChatSdkHelper.get().notInitAllComplete());
        // The partner is given by game server, account, role and nickname; no uid is set.
        PlayerTO player = new PlayerTO();
        player.setGameServerId(gameServer);
        player.setAccountId("acc-bob");
        player.setRoleId("r-bob");
        player.setNickName("Bob");
        assertTrue(ChatSdk.startChat(player));
        // groupType 2 with the other player as receiveUserId is the private chat row that
        // startChat stores.
        waitFor("the private chat", () -> !ChatLitePal.where("groupType = ? and receiveUserId = ?", "2", bob)
                .find(ChatGroup.class).isEmpty());
        // isClosed turning false shows that the chat window was opened on it.
        waitFor("the window on it", () -> !ChatSdk.isClosed());
    }

    @Test
    public void aFriendApplyIsAccepted() throws Exception {
        initAndConnect();
        final AtomicReference<ChatUser> applicant = new AtomicReference<>();
        // Registered under the key "test" to catch the apply push the server sends next.
        ClientOperator.get().registerAppEventListener("test", new ServerPushEventListenerAdapter() {
            @Override
            public void onNewFriendApply(ChatUser chatUser) {
                applicant.set(chatUser);
            }
        });
        // The server files an apply from the other player to the user id the SDK logged in with.
        server.applyFriend(bob, ChatSdkHelper.get().getUserId());
        waitFor("the apply push", () -> applicant.get() != null);
        assertEquals("Bob", applicant.get().getNickName());

        // the apply list as the friend screen loads it (DataHelper; the provider's own fetch may
        // still be running from setChatConfig, and two of those share one set of flags)
        final AtomicReference<List<PlayerTO>> applies = new AtomicReference<>();
        DataHelper.getFriendApplyList(response -> applies.set(response.getData().getApplyList()),
                error -> fail(error.toString()));
        waitFor("the apply list", () -> applies.get() != null);
        // The fresh game server has only one applicant, so the first entry must be that player.
        final PlayerTO friend = applies.get().get(0);
        assertEquals(bob, friend.getUid());

        final AtomicReference<BaseTO<PlayerTO.ReceiveResult>> accepted = new AtomicReference<>();
        // The listener also hands the response and the friend to MsgManagerHelper.dispatchMessage,
        // as the friend screen does after an accept.
        DataHelper.receiveFriend(friend.getUid(), new Response.Listener<BaseTO<PlayerTO.ReceiveResult>>() {
            @Override
            public void onResponse(BaseTO<PlayerTO.ReceiveResult> response) {
                accepted.set(response);
                MsgManagerHelper.dispatchMessage(response, friend);
            }
        }, (Response.ErrorListener) error -> fail(error.toString()));
        waitFor("the accept", () -> accepted.get() != null);
        // isSusucess is the response class's own spelling of its success check.
        assertTrue(accepted.get().isSusucess());
        // The server side and the local friend provider are checked separately; the provider is
        // matched by role id, not uid.
        assertTrue(server.isFriend(ChatSdkHelper.get().getUserId(), bob));
        waitFor("the friend in the provider", () -> ChatSdk.getFriendProvider().isFriend("r-bob"));
    }

    @Test
    public void aVoiceMessageIsUploadedAndReachesTheGroup() throws Exception {
        initAndConnect();
        ChatGroup guild = GroupHelper.getGroupBySysGroupTypeId(22);
        File voice = new File(activity.getCacheDir(), "voice.m4a");
        // Five arbitrary bytes make up the file; only upload and storage are checked, never
        // whether the bytes are audio.
        Files.write(voice.toPath(), new byte[]{1, 2, 3, 4, 5});
        ChatEntity entity = MsgManagerHelper.generateVoiceChatEntity(voice.getPath(), 3, guild);
        MsgManagerHelper.getChatPacket(entity, guild);
        final AtomicReference<BaseTO<FileUploadTO>> uploaded = new AtomicReference<>();
        DataHelper.uploadVoice(entity, guild, uploaded::set, error -> fail(error.toString()));
        waitFor("the upload", () -> uploaded.get() != null);
        assertTrue(uploaded.get().getLocalMsg(), uploaded.get().isSusucess());
        // The server's reply carries the same msgId the entity had before upload, which the
        // stored-row query then looks up.
        assertEquals(uploaded.get().getData().getMsgId(), entity.getMsgId());
        waitFor("the stored voice", () -> !ChatLitePal.where("msgId = ?",
                String.valueOf(entity.getMsgId())).find(ChatMsg.class).isEmpty());
    }

    @Test
    public void aTextIsTranslatedReportedAndWithdrawn() {
        initAndConnect();
        // Tip-off and withdrawal take the guild's local group id, not its system type 22.
        final int guild = GroupHelper.getGroupBySysGroupTypeId(22).getGroupId();
        ChatSdk.sendMsg(false, 22, false, "withdraw me");
        waitFor("the acknowledged text", () -> !sent("withdraw me").isEmpty());
        // The server-given id is read only after sent() sees the acknowledged row.
        final long msgId = sent("withdraw me").get(0).getMsgId();

        final AtomicReference<String> translated = new AtomicReference<>();
        DataHelper.translateText(msgId, "withdraw me", new TranslateTextCallback() {
            @Override
            public void onSuccess(String text) {
                translated.set(text);
            }

            @Override
            public void onFailure(int code, String msg) {
                fail(msg);
            }
        });
        waitFor("the translation", () -> translated.get() != null);
        // The server answers with the language given at init in brackets, followed by the original
        // text.
        assertEquals("[en] withdraw me", translated.get());

        final AtomicReference<Boolean> reported = new AtomicReference<>();
        DataHelper.msgAccusation(guild, msgId, new TipOffCallback() {
            @Override
            public void onSuccess() {
                reported.set(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                fail(msg);
            }
        });
        // Both the callback and the local row's accusation flag, set to 1, must show the tip-off.
        waitFor("the tip-off", () -> reported.get() != null && sent("withdraw me").get(0).getAccusation() == 1);

        final AtomicReference<Long> notice = new AtomicReference<>();
        DataHelper.msgRollback(guild, msgId, new RollbackMsgCallback() {
            @Override
            public void onSuccess(int groupId, long id, long noticeMsgId) {
                notice.set(noticeMsgId);
            }

            @Override
            public void onFailure(int groupId, long id, int code, String msg) {
                fail(msg);
            }
        });
        waitFor("the withdrawal", () -> notice.get() != null);
        // The withdrawal notice is a new message, so its id comes after the withdrawn one's.
        assertTrue(notice.get() > msgId);
        // The server no longer holds the text for the other player.
        assertFalse(server.texts(bob, 22).contains("withdraw me"));
    }

    @Test
    public void aPlayerGroupIsCreatedAndAMemberKicked() {
        initAndConnect();
        PlayerTO player = new PlayerTO();
        player.setUid(bob);
        player.setNickName("Bob");
        player.setRoleId("r-bob");
        final AtomicReference<Integer> created = new AtomicReference<>();
        // Creates a group with the other player invited; the creating player is not in the list.
        DataHelper.createGroup(Arrays.asList(player), new CreateGroupCallback() {
            @Override
            public void onSuccess(List<PlayerTO> invited, int groupId, long noticeMsgId, String name, String exceed, String avatar) {
                created.set(groupId);
            }

            @Override
            public void onFailure(List<PlayerTO> invited, int code, String msg) {
                fail(msg);
            }
        });
        waitFor("the new group", () -> created.get() != null);
        // Two members: the creator and the one invitee.
        assertEquals(2, detail(created.get()).getChatUsers().size());

        final AtomicReference<Boolean> kicked = new AtomicReference<>();
        DataHelper.kickFromGroup(created.get(), Arrays.asList(bob), Arrays.asList("Bob"), new KickFromGroupCallback() {
            @Override
            public void onSuccess(int groupId, long noticeMsgId, List<String> uids, List<String> names, String avatar) {
                kicked.set(true);
            }

            @Override
            public void onFailure(int groupId, List<String> uids, List<String> names, int code, String msg) {
                fail(msg);
            }
        });
        waitFor("the kick", () -> kicked.get() != null);
        // Only the creator is left after the kick.
        assertEquals(1, detail(created.get()).getChatUsers().size());
        // the group's history: the notices of Bob's join and of his kick
        assertEquals(2, load(created.get(), new ArrayList<ChatEntity>()).size());
    }

    @Test
    public void historyPagesBack() {
        // These twenty texts are sent before init, so they are history in group type 21 rather
        // than pushes.
        for (int i = 1; i <= 20; i++) {
            server.say(bob, 21, "old " + i);
        }
        initAndConnect();
        int groupId = GroupHelper.getGroupBySysGroupTypeId(21).getGroupId();

        // An empty shown list asks for the newest page: out of old 1 to old 20, that is old 6 to
        // old 20, fifteen lines, oldest first.
        List<ChatEntity> shown = load(groupId, new ArrayList<ChatEntity>());
        assertEquals(15, shown.size());
        assertTrue(shown.get(0).getContent().contains("old 6"));
        // Passing the shown page asks for what precedes its oldest line, leaving old 1 to old 5.
        List<ChatEntity> older = load(groupId, shown);
        assertEquals(5, older.size());
        assertTrue(older.get(0).getContent().contains("old 1"));
        assertTrue(older.get(4).getContent().contains("old 5"));
        // a page before the oldest line comes back empty
        assertTrue(load(groupId, older).isEmpty());
    }

    // ---- helpers ----

    /** Init, config as the game sets it, and the socket handshake that stores the groups. */
    private void initAndConnect() {
        assertEquals("ok", init(role()));
        // Pushes are requested for group types 21, 22 and 24; the two callbacks feed the fields
        // the tests read.
        ChatSdk.setChatConfig(new ChatConfigTO.Builder()
                .setPushMsgSysGroupTypeIds(Arrays.asList(21, 22, 24))
                .setNewMsgCallback((haveNew, count) -> newMsgCount.set(count))
                .setPushNewMsgCallback((type, list) -> pushed.add(new Gson().toJson(list)))
                .build());
        // Init returning ok is not enough, because the system groups only appear once the socket
        // handshake has stored them.
        waitFor("the groups from the socket", () -> GroupHelper.getGroupBySysGroupTypeId(22) != null);
        assertNotNull(GroupHelper.getGroupBySysGroupTypeId(21));
        // notInitSuccess being false confirms that init itself succeeded.
        assertFalse(ChatSdkHelper.get().notInitSuccess());
    }

    private List<ChatMsg> sent(String text) {
        // Only rows with a positive msgId, meaning acknowledged by the server, match; the text
        // goes into LIKE, so a % or _ in it would act as a wildcard.
        return ChatLitePal.where("msgId > 0 and content like ?", "%" + text + "%").find(ChatMsg.class);
    }

    private PlayerTO searchMe() {
        final AtomicReference<List<PlayerTO>> found = new AtomicReference<>();
        // "r-me" is the role id that role() gives this player, so the search finds the player
        // itself.
        DefaultFriendProvider.get().searchPlayer("r-me", new ListCallback(found));
        waitFor("the search", () -> found.get() != null);
        // An empty result throws here rather than returning null.
        return found.get().get(0);
    }

    private ChatGroup detail(int groupId) {
        final AtomicReference<ChatGroup> group = new AtomicReference<>();
        DataHelper.getGroupDetail(groupId, new FetchGroupDetailCallback() {
            @Override
            public void onSuccess(ChatGroup chatGroup) {
                group.set(chatGroup);
            }

            @Override
            public void onFailure(int id, int code, String msg) {
                fail(msg);
            }
        });
        waitFor("the group detail", () -> group.get() != null);
        return group.get();
    }

    private ChatGroup group(String name) {
        // Only rows with a positive groupId are searched; the first name match is returned, or
        // null if there is none.
        for (ChatGroup group : ChatLitePal.where("groupId > 0").find(ChatGroup.class)) {
            if (name.equals(group.getName())) return group;
        }
        return null;
    }

    /**
     * An empty shown list loads the newest page; a non-empty one loads the page before its oldest
     * entry.
     */
    private List<ChatEntity> load(int groupId, List<ChatEntity> shown) {
        final AtomicReference<List<ChatEntity>> page = new AtomicReference<>();
        DataHelper.loadMsg(groupId, shown, new FetchChatMsgCallback() {
            @Override
            public void onSuccess(List<ChatEntity> msgList) {
                page.set(msgList);
            }
        });
        waitFor("a page", () -> page.get() != null);
        return page.get();
    }

    /**
     * Puts a successful search result into the reference; a failure fails the test with its code
     * and message.
     */
    private static final class ListCallback implements ChatSdkCallbacks.FetchPlayerCallback {
        private final AtomicReference<List<PlayerTO>> result;

        ListCallback(AtomicReference<List<PlayerTO>> result) {
            this.result = result;
        }

        @Override
        public void onSuccess(List<PlayerTO> list) {
            result.set(list);
        }

        @Override
        public void onFailure(int code, String msg) {
            fail(code + " " + msg);
        }
    }
}
