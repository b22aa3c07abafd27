package io.fennemex.oversea.security;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wire encoding and signature between the SDKs and their servers, by key index: 1 for the publishing
 * API and the device-id file, 3 for customer service and chat (HTTP and socket).
 * <p>
 * Text form of encrypt/encryptByte: Base64 (NO_WRAP) of a random 12-byte IV followed by the
 * AES-128-GCM cipher text and tag. signParam: lowercase hex HMAC-SHA256 over the values in the given
 * order, each as UTF-8 followed by one 0 byte (null counts as "").
 * <p>
 * A server decodes with this class and the same index: {@code decrypt(i, data)} gives the client's
 * plain text (it throws when the key or the text is wrong; decryptByte returns null instead) and it
 * answers with {@code encrypt(i, reply)}. To verify a request it rebuilds the signed values in the
 * client's order and compares {@code signParam(i, values)} with the "sign" parameter.
 */
public class FennemexCodecUtil {

    /** The key material, by key index: the one setting that the clients and the server stand-ins share. */
    private static final String[] SECRETS = {
            null,
            "cO8FWsScN3RjDBG6dX4_8uzpHxFYNrx6",
            null,
            "MME62ae-ubj53U_XXQXkhi-72eea9T_7",
    };

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Twelve bytes is the usual GCM nonce size. A fresh random IV per message makes equal plain
     * texts encrypt differently, and an IV used twice with one key would void GCM's guarantees.
     */
    private static final int IV_LENGTH = 12;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String encrypt(int keyIndex, String plain) {
        // Null gives null here, yet decrypt throws on null, so a null does not survive the round
        // trip.
        return plain == null ? null : encryptByte(keyIndex, plain.getBytes(UTF8));
    }

    public static String decrypt(int keyIndex, String encrypted) {
        byte[] plain = decryptByte(keyIndex, encrypted);
        if (plain == null) {
            throw new IllegalArgumentException("Cannot decrypt with key " + keyIndex);
        }
        return new String(plain, UTF8);
    }

    public static String encryptByte(int keyIndex, byte[] plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, keyIndex, iv).doFinal(plain);
            // The layout is IV, cipher text, then the 16-byte tag. A 5-byte plain text gives 12 +
            // 5 + 16 = 33 bytes, which is 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns null when the text is not Base64, was cut or changed, or was made with another key. */
    public static byte[] decryptByte(int keyIndex, String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(encrypted.trim(), Base64.NO_WRAP);
            // Input no longer than the IV holds no cipher text or tag. Longer input without a full
            // tag fails the tag check and is caught below.
            if (in.length <= IV_LENGTH) {
                return null;
            }
            return cipher(Cipher.DECRYPT_MODE, keyIndex, Arrays.copyOf(in, IV_LENGTH))
                    .doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return null;
        }
    }

    public static String signParam(int keyIndex, String... values) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret(keyIndex), "HmacSHA256"));
            for (String value : values) {
                if (value != null) {
                    mac.update(value.getBytes(UTF8));
                }
                // The 0 byte ends every value, so ("ab", "c") and ("a", "bc") sign differently.
                // Null and "" sign alike.
                mac.update((byte) 0);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, int keyIndex, byte[] iv) throws GeneralSecurityException {
        // The first 16 bytes of the secret's SHA-256 form the AES-128 key. The 128 below is the
        // tag length in bits.
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(secret(keyIndex)), 16);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }

    private static byte[] secret(int keyIndex) throws GeneralSecurityException {
        // Indexes 0 and 2, and any out of range, have no key. For them encrypt and signParam throw
        // IllegalStateException, while decryptByte returns null.
        if (keyIndex < 0 || keyIndex >= SECRETS.length || SECRETS[keyIndex] == null) {
            throw new GeneralSecurityException("No key " + keyIndex);
        }
        return SECRETS[keyIndex].getBytes(UTF8);
    }
}
