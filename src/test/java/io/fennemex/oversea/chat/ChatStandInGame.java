package io.fennemex.oversea.chat;

import static io.fennemex.oversea.TestLooper.pastDoubleClick;
import static io.fennemex.oversea.TestLooper.waitFor;

import android.app.Activity;

import io.fennemex.standin.chat.ChatStandIn;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The chat tests' game, on a game server of its own each test: the chat server stand-in, the game's
 * activity, Bob (another player there, in the player's guild), the player's role and ChatSdk.init as
 * the game calls it.
 */
public abstract class ChatStandInGame {
    /**
     * Static, so every test, whichever subclass, gets a game server name no earlier test used.
     */
    private static int run;

    private final String serverPrefix;
    protected ChatStandIn server;
    protected Activity activity;
    protected String gameServer;
    protected String bob;

    protected ChatStandInGame(String serverPrefix) {
        this.serverPrefix = serverPrefix;
    }

    @Before
    public void startGame() {
        server = ChatStandIn.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        gameServer = serverPrefix + (++run);
        // Bob logs in first, in the player's guild, so the guild group already has him when the
        // player joins.
        bob = server.login(gameServer, "acc-bob", "r-bob", "Bob", "g-" + gameServer, null);
    }

    protected Map<String, String> role() {
        Map<String, String> role = new HashMap<>();
        role.put(ChatSdk.KEY_ACCOUNT_ID, "acc-me");
        role.put(ChatSdk.KEY_SERVER_ID, gameServer);
        role.put(ChatSdk.KEY_SERVER_NAME, "Server " + gameServer);
        role.put(ChatSdk.KEY_ROLE_ID, "r-me");
        role.put(ChatSdk.KEY_ROLE_NAME, "Me");
        // Every role value is a string, the level too.
        role.put(ChatSdk.KEY_ROLE_LEVEL, "12");
        role.put(ChatSdk.KEY_GUILD_ID, "g-" + gameServer);
        role.put(ChatSdk.KEY_GUILD_NAME, "First Guild");
        return role;
    }

    /** Runs ChatSdk.init and answers "ok" or the failure text. */
    protected String init(Map<String, String> role) {
        final AtomicReference<String> result = new AtomicReference<>();
        // An init or open by the previous test may fall inside the 200 ms guard, which would drop
        // this init.
        pastDoubleClick();
        ChatSdk.init(activity, "1001", "en", role, new ChatSdkCallbacks.InitCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onFailure(String msg) {
                result.set(msg);
            }
        });
        // The callback comes later, so the main looper is run until it has.
        waitFor("init", () -> result.get() != null);
        return result.get();
    }
}
