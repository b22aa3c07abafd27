package com.fennemex.goh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import io.fennemex.standin.publish.PublishStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/** The game's calls of the README's example, through SdkBridge as Unity makes them. */
@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {

    @Test
    public void theExampleCallsAnswerTheGameWithTheServersUser() throws Exception {
        UnityExample.run(Files.readAllLines(Paths.get("example-calls.txt")));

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
}
