/*
 * Provides a device identifier that is computed once and then held in a static field for the life
 * of the process. getDeviceUUID builds the value through DeviceUuidFactory on first use and
 * returns the cached string afterwards. Helper methods derive a device key from the Android ID,
 * the Wi-Fi MAC address or the current time, in that order of preference. UUIDFileInfo keeps a
 * UUID in an encrypted file under external storage, loading it on construction and saving it on
 * every setUuid.
 */
package io.fennemex.oversea.distribute.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import io.fennemex.oversea.security.FennemexCodecUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DeviceUUIDUtil {

    private static String sDeviceUUID;

    private DeviceUUIDUtil() {
    }

    public static String getDeviceUUID(Context context) {
        // An empty cached value counts as unset, so the factory is consulted until a non-empty
        // string is produced.
        if (!TextUtils.isEmpty(sDeviceUUID)) return sDeviceUUID;
        DeviceUuidFactory factory = new DeviceUuidFactory(context);
        sDeviceUUID = factory.getDeviceUuid().toString();
        return sDeviceUUID;
    }

    private static String getKey(Context context) {
        String key;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Falls back in order: the Android ID unless it is empty or equals the one excluded value;
        // then the MAC address unless it equals the placeholder getMacAddress returns when it
        // finds none; then the current time in milliseconds, which differs on every call.
        if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
            key = androidId;
        } else {
            String macAddress = getMacAddress(context);
            if (!"02:00:00:00:00:00".equals(macAddress)) {
                key = macAddress;
            } else {
                key = String.valueOf(System.currentTimeMillis());
            }
        }
        return key;
    }

    private static String getMacAddress(Context context) {
        // From Android M on, the address is read from the wlan0 network interface instead of from
        // WifiManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getMacAddressM(context);
        } else {
            WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            if (wifiMan != null) {
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                if (wifiInfo != null) {
                    return wifiInfo.getMacAddress();
                }
            }
        }
        // The same placeholder that getMacAddressM returns on a miss, and the value getKey checks
        // for.
        return "02:00:00:00:00:00";
    }

    private static String getMacAddressM(Context context) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 counts; if there is none the loop ends and the
                // placeholder is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "02:00:00:00:00:00";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // OR-ing with 0x100 forces three hex digits so substring(1, 3) keeps two with
                    // a leading zero: byte 0x0A gives 0x10A, then "10a", then "0a"; the trailing
                    // colon is removed after the loop.
                    res1.append(Integer.toHexString((int) (b & 0xFF) | 0x100).substring(1, 3) + ":");
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "02:00:00:00:00:00";
    }

    private static class UUIDFileInfo {

        /**
         * Resolved once when the class loads; every dir passed to the constructor is relative to
         * it.
         */
        private static final File SD_ROOT = Environment.getExternalStorageDirectory();
        private String fileName;
        private String dir;
        private String uuid;
        private long createdTime;
        private File file;
        /**
         * Appended to each saved record; initFromFile accepts a record only if this key still
         * hashes to the stored UUID.
         */
        private final String uuid_key;

        public UUIDFileInfo(String dir, String uuid_key) {
            this.dir = dir;
            this.uuid_key = uuid_key;
            File dirFile = new File(SD_ROOT, dir);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                dirFile.mkdirs();
            }
            // The name comes from the folder's last path segment, so the same dir always maps to
            // the same file.
            fileName = getFileName(dirFile.getName());
            file = new File(dirFile, fileName);
            if (file.exists()) {
                initFromFile();
            }
        }

        private void initFromFile() {
            try {
                String content = IoUtil.readTextStream(new FileInputStream(file), "UTF-8");
                if (TextUtils.isEmpty(content)) return;
                String content2 = FennemexCodecUtil.decrypt(1, content);
                if (TextUtils.isEmpty(content2)) return;
                // The decrypted record has the form uuid_createdMillis_key and is accepted only
                // when the name-based UUID of the key's UTF-8 bytes equals the first part;
                // otherwise uuid stays null. Because the split is on underscores, a key that
                // contains one is cut short.
                String[] split = content2.split("_");
                if (split.length < 3) return;
                String checkUuid = UUID.nameUUIDFromBytes(split[2].getBytes("UTF-8")).toString();
                if (checkUuid.equals(split[0])) {
                    uuid = split[0];
                    // A time that is not a number throws after uuid has been set, so uuid is kept
                    // and createdTime stays 0.
                    createdTime = Long.valueOf(split[1]);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void saveUUIDToFile() {
            // Nothing is written for an empty UUID; each save stores the current time, but
            // createdTime in this object keeps the value read at load.
            if (TextUtils.isEmpty(uuid)) return;
            String content = uuid + "_" + System.currentTimeMillis() + "_" + uuid_key;
            content = FennemexCodecUtil.encrypt(1, content);
            IoUtil.saveFile(file, content, "UTF-8");
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            // Persists at once on every set.
            this.uuid = uuid;
            saveUUIDToFile();
        }

        public long getCreatedTime() {
            return createdTime;
        }

        private String getFileName(String name) {
            return ThreeDESUtil.encrypt(name, name);
        }
    }
}
