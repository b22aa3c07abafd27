package io.fennemex.oversea.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wire codec as the request classes and the socket frames use it, and as a server checks it. */
@RunWith(RobolectricTestRunner.class)
public class FennemexCodecUtilTest {

    @Test
    public void signedEncryptedRequestAndEncryptedReplyRoundTrip() {
        // Client: sign the values, then send the form "k=v&...&" as the single encrypted "data" field.
        String sign = FennemexCodecUtil.signParam(3, "game 1", "tok/+=", "");
        // The signature covers the raw values while the form carries them URL-encoded ("game 1" as
        // "game+1"), every pair ending in "&".
        String data = FennemexCodecUtil.encrypt(3, "gameId=game+1&token=tok%2F%2B%3D&empty=&sign=" + sign + "&");
        // Server: decode the field as it arrives in a query, check the signature, answer encrypted.
        Uri request = Uri.parse("https://cs-api.example/player/login?data=" + Uri.encode(data));
        // The "?" lets Uri read the form as a query, decoding "game+1" back to "game 1" before the
        // signature check.
        Uri form = Uri.parse("?" + FennemexCodecUtil.decrypt(3, request.getQueryParameter("data")));
        assertEquals(form.getQueryParameter("sign"), FennemexCodecUtil.signParam(3,
                form.getQueryParameter("gameId"), form.getQueryParameter("token"), form.getQueryParameter("empty")));
        String reply = FennemexCodecUtil.encrypt(3, "{\"code\":200,\"msg\":\"é\"}");
        assertEquals("{\"code\":200,\"msg\":\"é\"}", FennemexCodecUtil.decrypt(3, reply));
        // Socket frames carry proto bytes the same way.
        byte[] proto = {0, 1, -2, 127, -128};
        assertArrayEquals(proto, FennemexCodecUtil.decryptByte(3, FennemexCodecUtil.encryptByte(3, proto)));
    }

    @Test
    public void wrongKeyBrokenTextOrChangedValueFails() {
        String data = FennemexCodecUtil.encrypt(3, "token=abc&");
        // With the wrong key decryptByte gives null, while decrypt throws
        // IllegalArgumentException.
        assertNull(FennemexCodecUtil.decryptByte(1, data));
        try {
            FennemexCodecUtil.decrypt(1, data);
            fail("decrypted with the wrong key");
        } catch (IllegalArgumentException expected) {
        }
        char[] broken = data.toCharArray();
        // Changes one character, A to B and anything else to A.
        broken[20] = broken[20] == 'A' ? 'B' : 'A';
        assertNull(FennemexCodecUtil.decryptByte(3, new String(broken)));
        assertNull(FennemexCodecUtil.decryptByte(3, data.substring(0, 16)));
        assertNull(FennemexCodecUtil.decryptByte(3, "not base64 !"));

        String sign = FennemexCodecUtil.signParam(3, "gameId", "abc");
        assertNotEquals(sign, FennemexCodecUtil.signParam(3, "gameId", "abd"));
        // "gameIda","bc" joins to the same text as "gameId","abc", so the signature must keep the
        // values apart.
        assertNotEquals(sign, FennemexCodecUtil.signParam(3, "gameIda", "bc"));
        assertNotEquals(sign, FennemexCodecUtil.signParam(1, "gameId", "abc"));
    }
}
