package com.fennemex.goh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import io.fennemex.oversea.PrivateFields;
import io.fennemex.oversea.TestLooper;
import io.fennemex.oversea.chat.ChatSdk;
import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.ui.widgets.MainChatView;
import io.fennemex.standin.chat.ChatStandIn;
import io.fennemex.standin.publish.PublishStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The game's calls of the README's example, through SdkBridge as Unity makes them. */
@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {
    /**
     * Static, so it keeps counting across tests in one run and each startChat gets its own server
     * id: b1, b2, and so on.
     */
    private static int run;

    @After
    public void tearDown() {
        ChatSdk.destroy();
        // Runs any main-thread work queued by destroy, so it cannot reach the next test.
        TestLooper.idle();
    }

    @Test
    public void theExampleCallsAnswerTheGameWithTheServersUser() throws Exception {
        // The calls file is read relative to the working directory.
        UnityExample.run(Files.readAllLines(Paths.get("example-calls.txt")));

        // Keyed by messageType, so a later message of the same type replaces an earlier one and
        // each type is checked by its last message.
        Map<Integer, JsonObject> byType = new LinkedHashMap<>();
        for (String[] sent : UnityPlayer.sentMessages()) {
            JsonObject msg = JsonParser.parseString(sent[2]).getAsJsonObject();
            byType.put(msg.get("messageType").getAsInt(), msg);
        }
        for (int type : new int[]{0x1000, 0x1001, 0x1005, 0x2000, 0x3000}) {
            assertTrue("no message " + Integer.toHexString(type), byType.containsKey(type));
            assertEquals("message " + Integer.toHexString(type), 200, byType.get(type).get("code").getAsInt());
        }
        JsonObject user = JsonParser.parseString(byType.get(0x1001).get("extraData").getAsString()).getAsJsonObject();
        assertEquals(user.get("userId").getAsString(),
                PublishStandIn.start().uidOfToken(user.get("token").getAsString()));
    }

    @Test
    public void theGuildChatFollowsJoinAndQuit() throws Exception {
        String server = startChat();
        String bob = ChatStandIn.start().login(server, "acc-bob", "r-bob", "Bob", "g9", null);
        int from = UnityPlayer.sentMessages().size();
        SdkBridge.getInstance().joinGuild("g9", "Guild9");
        UnityExample.settle();
        // Sent with the same 22 that getChatMsg asks for below.
        ChatStandIn.start().say(bob, 22, "hi from g9");
        UnityExample.settle();
        SdkBridge.getInstance().getChatMsg(22, 10);
        UnityExample.settle();
        // The line must arrive both as a pushed 0x2006 message and in the 0x2005 answer to
        // getChatMsg.
        assertTrue(sent(0x2006, from).toString().contains("hi from g9"));
        assertTrue(sent(0x2005, from).toString().contains("hi from g9"));

        from = UnityPlayer.sentMessages().size();
        SdkBridge.getInstance().quitGuild("g9");
        UnityExample.settle();
        ChatStandIn.start().say(bob, 22, "after the quit");
        UnityExample.settle();
        SdkBridge.getInstance().getChatMsg(22, 10);
        UnityExample.settle();
        // After the quit, no 0x2006 arrives, and the history answer's extraData is an empty JSON
        // array.
        assertTrue(sent(0x2006, from).isEmpty());
        assertEquals("[]", sent(0x2005, from).get(0).get("extraData").getAsString());
    }

    @Test
    public void aPrivateLineShowsInTheChatAndIsCountedWhileTheWindowIsClosed() throws Exception {
        String server = startChat();
        String bob = ChatStandIn.start().login(server, "acc-bob", "r-bob", "Bob", "g1", null);
        SdkBridge.getInstance().startChat(server, "acc-bob", "r-bob", "Bob");
        UnityExample.settle();
        ChatStandIn.start().sayPrivately(bob, ChatSdkHelper.get().getUserId(), "psst");
        // Polls until a shown TextView under MainChatView.instance contains the line.
        TestLooper.waitFor("the line in the private chat", () -> shows(MainChatView.instance, "psst"));

        SdkBridge.getInstance().closeChatWindow();
        UnityExample.settle();
        int from = UnityPlayer.sentMessages().size();
        ChatStandIn.start().sayPrivately(bob, ChatSdkHelper.get().getUserId(), "are you there?");
        UnityExample.settle();
        // With the window closed, the same kind of line arrives as 0x2004 with extraData "1".
        assertEquals("1", sent(0x2004, from).get(0).get("extraData").getAsString());
    }

    /** The game's chat init on a game server of the test's own; returns that server's id. */
    private static String startChat() throws Exception {
        Activity game = UnityExample.run(Arrays.asList("setGameObjectName SdkObject", "setChatSdkCallbackName OnChat"));
        // SdkBridge is one a process and keeps the activity initSdk gave it; here it is this test's
        PrivateFields.set(SdkBridge.class, SdkBridge.getInstance(), "mUnityMainActivity", game);
        // Prefixed with "b" and the counter, so each call gets a server id not used before in this
        // run.
        String server = "b" + (++run);
        int from = UnityPlayer.sentMessages().size();
        SdkBridge.getInstance().initChatSdk("as1", "acc1", server, "Server " + server, "role1", "Hero", "10", "g1",
                "Guild1", "avatar1", "frame1", "");
        UnityExample.settle();
        // The init must have been answered with code 200 before the test goes on.
        assertEquals(200, sent(0x2000, from).get(0).get("code").getAsInt());
        return server;
    }

    /** The messages of that type sent to the game from the index from on. */
    private static List<JsonObject> sent(int type, int from) {
        List<JsonObject> messages = new ArrayList<>();
        List<String[]> sent = UnityPlayer.sentMessages();
        // Messages are only appended, so an index taken earlier still marks where a step's
        // messages begin.
        for (String[] message : sent.subList(from, sent.size())) {
            JsonObject msg = JsonParser.parseString(message[2]).getAsJsonObject();
            if (msg.get("messageType").getAsInt() == type) {
                messages.add(msg);
            }
        }
        return messages;
    }

    /**
     * Searches depth-first. A TextView counts only when isShown is true, which needs it and every
     * ancestor to be visible and attached, and any view that is neither a TextView nor a ViewGroup
     * gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return view.isShown() && ((TextView) view).getText().toString().contains(text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
