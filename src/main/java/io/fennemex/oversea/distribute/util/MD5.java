/*
 * Computes MD5 digests of strings and files and renders them as uppercase hexadecimal, returning
 * an empty string on empty input, non-files or failures.
 */
package io.fennemex.oversea.distribute.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    private MD5() {

    }

    /**
     * Each byte becomes two characters, high nibble first: 0xAB gives "AB", and -1 masked to 255
     * gives "FF", so a 16-byte digest yields 32 characters.
     */
    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static String toMD5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes with no argument uses the platform default charset, so non-ASCII text
            // hashes according to that encoding.
            digest.update(str.getBytes());
            result = MD5.bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取文件的md5值
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return "";
        }
        MessageDigest digest;
        FileInputStream in;
        byte buffer[] = new byte[4096];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 4096-byte chunks so large files are hashed without loading them whole.
            while ((len = in.read(buffer, 0, 4096)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
            return bytesToHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
