package io.fennemex.oversea.distribute.util;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES of a text under a key text, as hex, so the result can serve as a file name.
 */
public class ThreeDESUtil {
    public static String encrypt(String text, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            // The 16-byte MD5 digest fills bytes 0..15, and its first 8 bytes fill 16..23 again,
            // so the third DES key equals the first.
            byte[] keyBytes = Arrays.copyOf(digest, 24);
            System.arraycopy(digest, 0, keyBytes, 16, 8);
            // ECB takes no IV, so the same text and key always give the same hex. A null key or
            // text ends in the catch as null.
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
            return Util.bytesToHex(cipher.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
