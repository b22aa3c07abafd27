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

import io.fennemex.oversea.TestLooper;
import io.fennemex.oversea.chat.ChatSdk;
import io.fennemex.oversea.chat.ChatConfigTO;
import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.ChatStandInGame;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatUser;
import io.fennemex.oversea.chat.data.GroupHelper;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.ui.adapters.BaseAdapter;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The chat window (ChatSdk.open) against the chat server stand-in; each test on its own game server. */
@RunWith(RobolectricTestRunner.class)
public class ChatWindowTest extends ChatStandInGame {

    public ChatWindowTest() {
        super("w");
    }

    @Before
    public void setUp() {
        server.say(bob, 22, "hi from bob");
        initAndConnect();
    }

    @After
    public void tearDown() {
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
        view(ChatResource.id.dgchat_main_chat_msg_send).performClick();
        assertTrue(shown().contains("hello guild"));
        assertEquals("", input.getText().toString());
        waitFor("the text at the server", () -> server.texts(bob, 22).contains("hello guild"));

        List<String> groups = new ArrayList<>();
        for (ChatGroup group : this.<ChatGroup>items(ChatResource.id.dgchat_menu_list)) {
            groups.add(group.getName());
        }
        assertTrue(groups.toString(), groups.contains("First Guild") && groups.size() >= 2);

        // friends: the "+" menu of the group list, then "My friends"
        view(ChatResource.id.dgchat_menu_icon).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(ChatResource.id.dgchat_pop_menu_my_friend).performClick();
        assertFalse(menu.isShowing());
        assertTrue(MainChatViewHelper.isOpenFriendInfoLayout());
        back();
        waitFor("the friend page to close", () -> !MainChatViewHelper.isOpenFriendInfoLayout());

        // a player's info: the avatar of Bob's message
        RecyclerView list = view(ChatResource.id.dgchat_main_chat_list);
        list.getChildAt(0).findViewById(ChatResource.id.dgchat_img_header).performClick();
        TextView name = secondLayouts().findViewById(ChatResource.id.dgchat_tv_name);
        assertEquals("Bob", name.getText().toString());
        back();
        waitFor("the info page to close", () -> secondLayouts().getVisibility() == View.GONE);

        // members: the guild's settings, then its member list
        view(ChatResource.id.dgchat_main_chat_setting).performClick();
        idle();
        view(ChatResource.id.dgchat_layout_member).performClick();
        waitFor("the member list", () -> this.<ChatUser>items(ChatResource.id.dgchat_member_list).size() == 2);

        back();
        waitFor("the member list to close", () -> secondLayouts().getGroupMemberLayout() == null);
        back();
        waitFor("the settings to close", () -> secondLayouts().getVisibility() == View.GONE);
        assertFalse(ChatSdk.isClosed());
        back();
        waitFor("the window to close", ChatSdk::isClosed);
        assertFalse(ChatSdk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void reopeningShowsTheSameWindowAndTheRequestedGroup() throws Exception {
        assertTrue(open(22));
        waitFor("the guild", () -> shown().contains("hi from bob"));
        MainChatView window = MainChatView.instance;
        ChatSdk.close();
        waitFor("the window to close", ChatSdk::isClosed);

        ChatGroup kingdom = GroupHelper.getGroupBySysGroupTypeId(21);
        assertTrue(open(21));
        waitFor("the kingdom group", () -> MainChatViewHelper.getCurrGroup().getGroupId() == kingdom.getGroupId());
        assertFalse(ChatSdk.isClosed());
        assertTrue(window == MainChatView.instance);
    }

    // ---- helpers ----

    /** Opens the window as the game does, after the 200 ms that ChatSdk counts as a double click. */
    private static boolean open(int sysGroupTypeId) throws InterruptedException {
        Thread.sleep(250);
        return ChatSdk.open(sysGroupTypeId);
    }

    private void initAndConnect() {
        assertEquals("ok", init(role()));
        ChatSdk.setChatConfig(new ChatConfigTO.Builder().build());
        waitFor("the groups and resources", () -> GroupHelper.getGroupBySysGroupTypeId(22) != null
                && GroupHelper.getGroupBySysGroupTypeId(21) != null && !ChatSdkHelper.get().notInitAllComplete());
    }

    private static String shown() {
        StringBuilder text = new StringBuilder();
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
        return ((BaseAdapter<T, ?>) list.getAdapter()).getItems();
    }

    private static SecondFrameLayout secondLayouts() {
        return MainChatView.instance.getSecondLayoutContainer();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(int id) {
        return (T) MainChatView.instance.findViewById(id);
    }

    private static void back() {
        assertTrue(ChatSdk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    private static void idle() {
        TestLooper.idleFor(50);
    }

    private static void waitFor(String what, Callable<Boolean> done) {
        TestLooper.waitFor(what, 20000, 50, 10, done);
    }
}
