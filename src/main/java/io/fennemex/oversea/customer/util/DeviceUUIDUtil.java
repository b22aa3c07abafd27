/*
 * Hands out one device identifier string per process. getDeviceUUID builds it once from
 * DeviceUuidFactory and caches it in a static field, checking the cache both before and inside a
 * class lock so that only the first caller does the work. Alongside it, getKey picks a device key
 * with fallbacks, and UUIDFileInfo keeps an encrypted record of uuid, timestamp and key in a file
 * under external storage.
 */
package io.fennemex.oversea.customer.util;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import io.fennemex.oversea.distribute.util.DeviceUuidFactory;
import io.fennemex.oversea.distribute.util.ThreeDESUtil;
import io.fennemex.oversea.security.FennemexCodecUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.UUID;

/**
 * 使用UUID来唯一标识设备。
 */
public class DeviceUUIDUtil {

    /**
     * Empty until the first getDeviceUUID call fills it; later calls return it without taking the
     * lock.
     */
    private static String sDeviceUUID;

    private DeviceUUIDUtil() {
    }

    /**
     * 获得设备的唯一标识。
     */
    public static String getDeviceUUID(Context context) {
        if (!TextUtils.isEmpty(sDeviceUUID)) return sDeviceUUID;

        synchronized (DeviceUUIDUtil.class) {
            // Second check inside the lock: a thread that waited here returns the value the first
            // thread stored instead of asking the factory again.
            if (!TextUtils.isEmpty(sDeviceUUID)) return sDeviceUUID;

            DeviceUuidFactory factory = new DeviceUuidFactory(context);
            UUID uuid = factory.getDeviceUuid();

            sDeviceUUID = uuid.toString();

            return sDeviceUUID;
        }
    }

    private static String getKey(Context context) {
        String key = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID 无效时退回 MAC 地址，MAC 也无效时退回当前时间
        if (TextUtils.isEmpty(key) || "9774d56d682e549c".equals(key)) {
            key = Util.getMacAddress(context);
            if ("02:00:00:00:00:00".equals(key)) {
                // This last fallback gives a different key each time it is reached, so the key is
                // repeatable only while ANDROID_ID or the MAC address is usable.
                key = String.valueOf(System.currentTimeMillis());
            }
        }
        return key;
    }

    // 定义UUID文件的结构。UUID存放到外部存储根目录下
    private static class UUIDFileInfo {
        private static final File SD_ROOT = Environment.getExternalStorageDirectory();

        private String uuid; // 使用默认初始化（初始值为null）
        private long createdTime;

        private String dir;
        private String fileName;
        private final String uuid_key;

        private File file;

        public UUIDFileInfo(String dir, String uuid_key) {
            this.dir = dir;
            this.uuid_key = uuid_key;

            // dir is resolved under the external storage root and created, with any parent
            // directories, when absent.
            File path = new File(SD_ROOT, dir);
            if (!path.exists() || !path.isDirectory()) {
                path.mkdirs();
            }

            // The file name is the last segment of dir, passed to ThreeDESUtil.encrypt as both the
            // data and the key.
            fileName = getFileName(path.getName());
            file = new File(path, fileName);

            // 文件存在就从中加载
            if (file.exists()) {
                initFromFile();
            }
        }

        private void initFromFile() {
            try {
                FileInputStream fis = new FileInputStream(file);
                String ret = IoUtil.readTextStream(fis, "UTF-8");
                if (TextUtils.isEmpty(ret)) return;

                String content = FennemexCodecUtil.decrypt(1, ret);
                if (TextUtils.isEmpty(content)) return;

                // 1.uuid.toString() 不能含有"_"
                // 2.uuid_key 不能含有"_"
                String[] array = content.split("_");
                if (array.length < 3) return;

                // The record counts only when the name-based UUID of the stored key matches the
                // stored uuid. For content U_123_K, uuid becomes U and createdTime becomes 123
                // only if UUID.nameUUIDFromBytes of K's UTF-8 bytes equals U. Otherwise uuid stays
                // null and createdTime stays 0.
                if (UUID.nameUUIDFromBytes(array[2].getBytes("UTF-8")).toString().equals(array[0])) {
                    uuid = array[0];
                    createdTime = Long.valueOf(array[1]);
                }
            } catch (Exception e) {
                LogUtil.e("DeviceUUIDUtil", "UUIDFileInfo.initFromFile error:" + e.getMessage());
            }
        }

        private void saveUUIDToFile() {
            if (TextUtils.isEmpty(uuid)) return;

            // The stored timestamp is the time of saving, not createdTime; the createdTime field
            // in memory is left unchanged.
            String content = uuid + "_" + System.currentTimeMillis() + "_" + uuid_key;
            String result = FennemexCodecUtil.encrypt(1, content);
            IoUtil.saveFile(file, result, "UTF-8");
        }

        public String getUuid() {
            return uuid;
        }

        /**
         * Setting a uuid writes the file at once. An empty value is not written, which leaves any
         * older file as it was.
         */
        public void setUuid(String uuid) {
            this.uuid = uuid;
            saveUUIDToFile();
        }

        public long getCreatedTime() {
            return createdTime;
        }

        private String getFileName(String key) {
            return ThreeDESUtil.encrypt(key, key);
        }
    }

}
