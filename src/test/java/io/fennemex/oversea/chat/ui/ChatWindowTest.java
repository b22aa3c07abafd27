package io.fennemex.oversea.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.PrivateFields;
import io.fennemex.oversea.TestLooper;
import io.fennemex.oversea.chat.ChatSdk;
import io.fennemex.oversea.chat.ChatConfigTO;
import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.ChatStandInGame;
import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.chat.callbacks.CreateGroupCallback;
import io.fennemex.oversea.chat.callbacks.FetchGroupDetailCallback;
import io.fennemex.oversea.chat.callbacks.QuitGroupCallback;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatUser;
import io.fennemex.oversea.chat.data.DataHelper;
import io.fennemex.oversea.chat.data.GroupHelper;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.tos.FriendInfoTO;
import io.fennemex.oversea.chat.ui.adapters.BaseAdapter;
import io.fennemex.oversea.chat.ui.fragments.GroupMemberLayout;
import io.fennemex.oversea.chat.ui.widgets.ChatEditText;
import io.fennemex.oversea.chat.ui.widgets.MainChatView;
import io.fennemex.oversea.chat.ui.widgets.SecondFrameLayout;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** The chat window (ChatSdk.open) against the chat server stand-in; each test on its own game server. */
@RunWith(RobolectricTestRunner.class)
public class ChatWindowTest extends ChatStandInGame {

    /**
     * Filled by the new-message callback, and cleared by closedCountAfterTheSwitch just before
     * Bob's line is sent, so its last entry is the count reported after that line.
     */
    private final List<Integer> closedCounts = new CopyOnWriteArrayList<>();

    public ChatWindowTest() {
        super("w");
    }

    @Before
    public void setUp() {
        // Bob's line is sent before the player connects, so the guild's history already holds it
        // when the window first opens; the tests wait for it as the sign that the window has
        // loaded.
        server.say(bob, 22, "hi from bob");
        initAndConnect();
    }

    @After
    public void tearDown() {
        // The SDK is destroyed after every test, and idle() then runs the looper for a while so
        // work posted by the teardown runs before the next test starts.
        ChatSdk.destroy();
        idle();
    }

    @Test
    public void openSendBrowseAndCloseWithBack() throws Exception {
        assertTrue(open(22));
        waitFor("the guild's messages", () -> shown().contains("hi from bob"));
        assertEquals("First Guild", MainChatViewHelper.getCurrGroup().getName());
        assertFalse(ChatSdk.isClosed());

        ChatEditText input = view(ChatResource.id.dgchat_main_chat_input);
        input.setText("hello guild");
        // The sent line shows on screen and the input is emptied at once, before the server has
        // it, so the server's copy is polled separately below.
        view(ChatResource.id.dgchat_main_chat_msg_send).performClick();
        assertTrue(shown().contains("hello guild"));
        assertEquals("", input.getText().toString());
        waitFor("the text at the server", () -> server.texts(bob, 22).contains("hello guild"));

        List<String> groups = new ArrayList<>();
        // initAndConnect waited for both the guild (22) and the kingdom (21), so the group list
        // should hold at least two groups.
        for (ChatGroup group : this.<ChatGroup>items(ChatResource.id.dgchat_menu_list)) {
            groups.add(group.getName());
        }
        assertTrue(groups.toString(), groups.contains("First Guild") && groups.size() >= 2);

        // friends: the "+" menu of the group list, then "My friends"
        view(ChatResource.id.dgchat_menu_icon).performClick();
        // The menu is a PopupWindow, so it is found as the latest one shown through Robolectric's
        // shadow of the application, not by id on the window.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(ChatResource.id.dgchat_pop_menu_my_friend).performClick();
        // Picking an item also dismisses the menu.
        assertFalse(menu.isShowing());
        assertTrue(MainChatViewHelper.isOpenFriendInfoLayout());
        back();
        waitFor("the friend page to close", () -> !MainChatViewHelper.isOpenFriendInfoLayout());

        // a player's info: the avatar of Bob's message
        RecyclerView list = view(ChatResource.id.dgchat_main_chat_list);
        // Child 0 is the oldest line on screen, Bob's history line, so its avatar opens Bob's
        // info.
        list.getChildAt(0).findViewById(ChatResource.id.dgchat_img_header).performClick();
        // The player info page is shown in the second-layout container of the window, which is
        // where its name view is searched.
        TextView name = secondLayouts().findViewById(ChatResource.id.dgchat_tv_name);
        assertEquals("Bob", name.getText().toString());
        back();
        waitFor("the info page to close", () -> secondLayouts().getVisibility() == View.GONE);

        // members: the guild's settings, then its member list
        view(ChatResource.id.dgchat_main_chat_setting).performClick();
        // Lets the settings page finish building before its member row is clicked.
        idle();
        view(ChatResource.id.dgchat_layout_member).performClick();
        waitFor("the member list", () -> this.<ChatUser>items(ChatResource.id.dgchat_member_list).size() == 2);

        // Back unwinds one page per press: first the member list, then the settings, then the
        // window itself; each back() asserts that the SDK consumed the key.
        back();
        waitFor("the member list to close", () -> secondLayouts().getGroupMemberLayout() == null);
        back();
        waitFor("the settings to close", () -> secondLayouts().getVisibility() == View.GONE);
        assertFalse(ChatSdk.isClosed());
        back();
        waitFor("the window to close", ChatSdk::isClosed);
        // Once the window is closed the SDK no longer consumes Back, so dispatchKeyEvent answers
        // false and the key is left to the game.
        assertFalse(ChatSdk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void aRequestIsAcceptedOnTheFriendPageAnotherRejectedAndTheFriendOfferedForAGroup() throws Exception {
        // Carl is a second player on the same game server; login answers his user id, which
        // applyFriend and isFriend take.
        String carl = server.login(gameServer, "acc-carl", "r-carl", "Carl", "g-" + gameServer, null);
        String me = ChatSdkHelper.get().getUserId();
        server.applyFriend(bob, me);
        server.applyFriend(carl, me);
        assertTrue(open(22));
        waitFor("the guild", () -> shown().contains("hi from bob"));
        menu(ChatResource.id.dgchat_pop_menu_my_friend);
        // Both rows must be laid out before either is clicked, since row() only scans the list's
        // attached children.
        waitFor("both requests", () -> row("Bob") != null && row("Carl") != null);

        row("Bob").findViewById(ChatResource.id.dgchat_tv_accpet).performClick();
        // the default provider's list, which SdkBridge.getChatFriends answers the game with
        waitFor("Bob a friend", () -> server.isFriend(me, bob) && ChatSdk.getFriendProvider().isFriend("r-bob"));
        // The close icon rejects Carl's request; his row then leaves the list and the server
        // records no friendship.
        row("Carl").findViewById(ChatResource.id.dgchat_img_close).performClick();
        waitFor("Carl's request gone", () -> row("Carl") == null);
        assertFalse(server.isFriend(me, carl));
        // Once Bob is accepted, his row hides its accept button.
        assertFalse(row("Bob").findViewById(ChatResource.id.dgchat_tv_accpet).isShown());
        // the friends' header folds its section at once, on the thread that reads the list
        List<FriendInfoTO> rows = items(ChatResource.id.dgchat_friend_info_list);
        // Child 0 is the header (type 1) of the friends' section; with Bob the only friend,
        // folding it removes exactly one row, so the same list shrinks by one.
        int shown = rows.size();
        assertEquals(1, rows.get(0).getType());
        ChatWindowTest.<RecyclerView>view(ChatResource.id.dgchat_friend_info_list).getChildAt(0).performClick();
        assertEquals(shown - 1, rows.size());

        back();
        waitFor("the friend page to close", () -> !MainChatViewHelper.isOpenFriendInfoLayout());
        menu(ChatResource.id.dgchat_pop_menu_create_group);
        // The create-group page offers only friends, so after Carl's refusal Bob is the single
        // entry.
        waitFor("the friend offered", () -> this.<ChatUser>items(ChatResource.id.dgchat_friend_list).size() == 1
                && "Bob".equals(this.<ChatUser>items(ChatResource.id.dgchat_friend_list).get(0).getNickName()));
    }

    @Test
    public void reopeningShowsTheSameWindowAndTheRequestedGroup() throws Exception {
        assertTrue(open(22));
        waitFor("the guild", () -> shown().contains("hi from bob"));
        // Kept so the window opened later can be compared by identity.
        MainChatView window = MainChatView.instance;
        ChatSdk.close();
        waitFor("the window to close", ChatSdk::isClosed);

        // The kingdom group is looked up first, so its id can be compared with the group on screen
        // after the reopen.
        ChatGroup kingdom = GroupHelper.getGroupBySysGroupTypeId(21);
        assertTrue(open(21));
        waitFor("the kingdom group", () -> MainChatViewHelper.getCurrGroup().getGroupId() == kingdom.getGroupId());
        assertFalse(ChatSdk.isClosed());
        // The second open reuses the window closed before rather than building a new one.
        assertTrue(window == MainChatView.instance);
    }

    @Test
    public void aTipOffAKickRefusedAndAPrivateChatRefusedEndInTheirToasts() throws Exception {
        assertTrue(open(22));
        waitFor("the guild's messages", () -> shown().contains("hi from bob"));
        RecyclerView list = view(ChatResource.id.dgchat_main_chat_list);
        // A long click on Bob's line opens the message popup whose tip-off item is clicked next.
        list.getChildAt(0).findViewById(ChatResource.id.dgchat_tv_text).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(ChatResource.id.dgchat_img_func_tip_off).performClick();
        waitFor("the tip-off's toast", () -> ChatResource.string.dgchat_main_chat_tip_off_success().equals(ShadowToast.getTextOfLatestToast()));

        // the member list of the player's own group, which the player leaves elsewhere before kicking Bob
        PlayerTO other = new PlayerTO();
        other.setUid(bob);
        AtomicReference<Integer> created = new AtomicReference<>();
        // The group is made through DataHelper rather than the create-group page; onFailure does
        // nothing, so a failure leaves created null and the wait below runs out.
        DataHelper.createGroup(Arrays.asList(other), new CreateGroupCallback() {
            @Override
            public void onSuccess(List<PlayerTO> invited, int groupId, long time, String name, String exceed, String avatar) {
                created.set(groupId);
            }

            @Override
            public void onFailure(List<PlayerTO> invited, int code, String msg) {
            }
        });
        waitFor("the group", () -> created.get() != null);
        AtomicReference<ChatGroup> group = new AtomicReference<>();
        // The group's detail is needed to open its member page directly with
        // GroupMemberLayout.open.
        DataHelper.getGroupDetail(created.get(), new FetchGroupDetailCallback() {
            @Override
            public void onSuccess(ChatGroup detail) {
                group.set(detail);
            }

            @Override
            public void onFailure(int groupId, int code, String msg) {
            }
        });
        waitFor("the group's members", () -> group.get() != null);
        GroupMemberLayout.open(MainChatView.instance.getContext(), group.get());
        // Two members: the player and Bob, the only one invited.
        waitFor("the member list", () -> this.<ChatUser>items(ChatResource.id.dgchat_member_list).size() == 2);
        AtomicReference<Boolean> left = new AtomicReference<>();
        // The player leaves through DataHelper, outside the page, so the member list still offers
        // the kick that the server then refuses.
        DataHelper.leaveGroup(created.get(), new QuitGroupCallback() {
            @Override
            public void onSuccess(int groupId) {
                left.set(true);
            }

            @Override
            public void onFailure(int groupId, int code, String msg) {
            }
        });
        waitFor("the leave", () -> left.get() != null);
        // The first edit click puts the member list into selection; idle() lets that redraw before
        // a row is picked.
        view(ChatResource.id.dgchat_img_edit).performClick();
        idle();
        RecyclerView members = view(ChatResource.id.dgchat_member_list);
        // Member order isn't fixed here, so Bob's row is found by uid: position 0 if it is his,
        // else 1.
        int bobsRow = bob.equals(this.<ChatUser>items(ChatResource.id.dgchat_member_list).get(0).getUid()) ? 0 : 1;
        members.findViewHolderForAdapterPosition(bobsRow).itemView.performClick();
        // The second edit click sends the kick for the selected row; the server's refusal text
        // reaches the player as a toast.
        view(ChatResource.id.dgchat_img_edit).performClick();
        waitFor("the kick's toast", () -> "not a member of the group".equals(ShadowToast.getTextOfLatestToast()));

        PlayerTO me = new PlayerTO();
        me.setGameServerId(gameServer);
        me.setAccountId("acc-me");
        me.setRoleId("r-me");
        me.setNickName("Me");
        // startChat answers true for a player the server doesn't know; the refusal only shows
        // afterwards, as the "no such player" toast.
        assertTrue(ChatSdk.startChat(me));
        waitFor("the refusal's toast", () -> "no such player".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theNotDisturbSwitchOfAGroupsSettingsStopsTheClosedWindowsCountOfItsLinesTillTurnedOff() {
        // a group made on the create-group page with two friends accepted on the friend page
        String carl = server.login(gameServer, "acc-carl", "r-carl", "Carl", "g-" + gameServer, null);
        // Both requests go to the player before the window opens, so the friend page shows them on
        // its first load.
        server.applyFriend(bob, ChatSdkHelper.get().getUserId());
        server.applyFriend(carl, ChatSdkHelper.get().getUserId());
        assertTrue(open(22));
        waitFor("the guild", () -> shown().contains("hi from bob"));
        menu(ChatResource.id.dgchat_pop_menu_my_friend);
        for (String name : Arrays.asList("Bob", "Carl")) {
            waitFor(name + "'s request", () -> row(name) != null);
            // Each row is clicked as soon as it shows, since the list can change as the first
            // acceptance lands.
            row(name).findViewById(ChatResource.id.dgchat_tv_accpet).performClick();
        }
        waitFor("two friends", () -> ChatSdk.getFriendProvider().isFriend("r-bob") && ChatSdk.getFriendProvider().isFriend("r-carl"));
        // Back closes the friend page without a wait, since the menu is reached again from the
        // group list.
        back();
        menu(ChatResource.id.dgchat_pop_menu_create_group);
        waitFor("both offered", () -> this.<ChatUser>items(ChatResource.id.dgchat_friend_list).size() == 2);
        RecyclerView friends = view(ChatResource.id.dgchat_friend_list);
        // Both friends are selected before the create button, giving a group of three.
        friends.findViewHolderForAdapterPosition(0).itemView.performClick();
        friends.findViewHolderForAdapterPosition(1).itemView.performClick();
        view(ChatResource.id.dgchat_v_create_group).performClick();
        // Waits until the window has switched to the new group, the one with group type 3.
        waitFor("the group on screen", () -> MainChatViewHelper.getCurrGroup().getGroupType() == 3);
        int groupId = MainChatViewHelper.getCurrGroup().getGroupId();
        // switched on, Bob's line adds nothing to the 2 unread lines, one in each single chat the friendships opened
        assertEquals(2, closedCountAfterTheSwitch(() -> server.sayInGroup(bob, groupId, "unheard")));
        // switched off again in the window reopened as it was, his line counts
        TestLooper.pastDoubleClick();
        // ChatSdk.open() with no group type reopens the window on the group it showed last, the
        // new group.
        assertTrue(ChatSdk.open());
        assertEquals(3, closedCountAfterTheSwitch(() -> server.sayInGroup(bob, groupId, "heard")));

        // the same on the guild's settings and on the kingdom's
        for (int sysGroupTypeId : new int[]{22, 21}) {
            assertTrue(open(sysGroupTypeId));
            assertEquals(2, closedCountAfterTheSwitch(() -> server.say(bob, sysGroupTypeId, "unheard")));
            assertTrue(open(sysGroupTypeId));
            assertEquals(3, closedCountAfterTheSwitch(() -> server.say(bob, sysGroupTypeId, "heard")));
        }
    }

    // ---- helpers ----

    /** Opens the window as the game does, after the 200 ms that ChatSdk counts as a double click. */
    private static boolean open(int sysGroupTypeId) {
        TestLooper.pastDoubleClick();
        return ChatSdk.open(sysGroupTypeId);
    }

    /**
     * init must answer "ok" before the config is set; the callback is installed before the wait so
     * counts sent during the initial load are seen.
     */
    private void initAndConnect() {
        assertEquals("ok", init(role()));
        // the new-message count as SdkBridge tells it the game: only while the window is closed
        ChatSdk.setChatConfig(new ChatConfigTO.Builder().setNewMsgCallback((hasMsg, count) -> {
            // Counts reported while the window is open are dropped, as the game would only show
            // them while it is closed.
            if (ChatSdk.isClosed()) closedCounts.add(count);
        }).build());
        // notInitAllComplete turning false, together with both system groups being known, is taken
        // as the end of the first load.
        waitFor("the groups and resources", () -> GroupHelper.getGroupBySysGroupTypeId(22) != null
                && GroupHelper.getGroupBySysGroupTypeId(21) != null && !ChatSdkHelper.get().notInitAllComplete());
    }

    /**
     * Turns the not-disturb switch in the settings of the group on screen, closes the window and
     * answers the new-message count the game is told once Bob's line has come.
     */
    private int closedCountAfterTheSwitch(Runnable bobsLine) {
        // Each call toggles the switch, so on a fresh group the first call turns it on and the
        // next turns it off.
        waitFor("the window", () -> !ChatSdk.isClosed());
        view(ChatResource.id.dgchat_main_chat_setting).performClick();
        // the settings page has read its group and shows the switch as saved
        waitFor("the settings", () -> PrivateFields.get(topSecondLayout(), "group") != null);
        idle();
        view(ChatResource.id.dgchat_cb_not_disturb).performClick();
        back();
        waitFor("the settings to close", () -> secondLayouts().getVisibility() == View.GONE);
        back();
        waitFor("the window to close", ChatSdk::isClosed);
        // Cleared after the window is closed, so only counts reported once Bob's line is sent
        // remain.
        closedCounts.clear();
        bobsLine.run();
        waitFor("the count", () -> !closedCounts.isEmpty());
        // The last count is the one after Bob's line, even if several arrive.
        return closedCounts.get(closedCounts.size() - 1);
    }

    private static String shown() {
        StringBuilder text = new StringBuilder();
        // Returns an empty string until the fragment and its helper exist, so waitFor keeps
        // polling instead of failing on a null.
        if (MainChatViewHelper.getMainChatFragment() == null || MainChatViewHelper.getMainChatFragment().getChatUiHelper() == null) {
            return "";
        }
        for (ChatEntity entity : MainChatViewHelper.getMainChatFragment().getChatUiHelper().getItems()) {
            text.append(entity.getContent()).append('\n');
        }
        return text.toString();
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> items(int listId) {
        RecyclerView list = view(listId);
        // Assumes the list's adapter is a BaseAdapter; T is whatever item type the caller names,
        // unchecked.
        return ((BaseAdapter<T, ?>) list.getAdapter()).getItems();
    }

    private static SecondFrameLayout secondLayouts() {
        return MainChatView.instance.getSecondLayoutContainer();
    }

    private static Object topSecondLayout() {
        // The second-layout container keeps its pages in a private list; the last entry is taken
        // as the page on top, so an empty list throws here.
        List<?> layouts = (List<?>) PrivateFields.get(secondLayouts(), "layouts");
        return layouts.get(layouts.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(int id) {
        // The cast is unchecked: a missing id gives null, and a wrong type fails with
        // ClassCastException where the caller assigns it.
        return (T) MainChatView.instance.findViewById(id);
    }

    private static void back() {
        // Asserts that the SDK consumed Back, so an unexpected close or no open page fails here.
        assertTrue(ChatSdk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    private static void idle() {
        TestLooper.idleFor(50);
    }

    private static void waitFor(String what, Callable<Boolean> done) {
        // Every wait in this class uses the same limits; a condition that never becomes true fails
        // with the given description.
        TestLooper.waitFor(what, 20000, 50, 10, done);
    }

    /** An item of the "+" menu of the group list. */
    private static void menu(int itemId) {
        view(ChatResource.id.dgchat_menu_icon).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Unlike the send test, this doesn't check that the menu closed.
        menu.getContentView().findViewById(itemId).performClick();
    }

    /** The player row of the friend page showing that name, or null. */
    private static View row(String name) {
        // Only rows laid out as children are scanned, so a name scrolled out of view also gives
        // null.
        RecyclerView list = view(ChatResource.id.dgchat_friend_info_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tvName = list.getChildAt(i).findViewById(ChatResource.id.dgchat_tv_name);
            if (tvName != null && name.contentEquals(tvName.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
