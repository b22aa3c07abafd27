package io.fennemex.oversea.customer.download;

import java.io.File;

/**
 * File helpers of the downloader and media cleanup.
 */
public class FileUtils {

    /** Deletes a file, or a folder with all it holds; false when something stayed. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return false;
        // listFiles returns null for a plain file or on an I/O error; then only the delete below
        // is tried.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                // Failures of children are not checked; a folder left non-empty fails its own
                // delete, which returns false.
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Whether the volume holding path (or its nearest existing parent) has room for size bytes. */
    public static boolean hasAvailableStorage(String path, long size) {
        File dir = path == null ? null : new File(path);
        // A download folder may not exist yet, so space is read on its nearest existing parent; a
        // null path gives false.
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        return dir != null && dir.getUsableSpace() >= size;
    }
}
