package io.fennemex.oversea.distribute.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Between picture files and Uris: a file path for a gallery or camera Uri, and a Uri that other
 * apps may open for a file of ours (through FennemexFileProvider, authority
 * "<package>.fileprovider").
 */
public class PhotoUriHelper {

    /**
     * Null only for a null Uri. Otherwise the last fallback is the Uri's own path, which need not
     * be a readable file.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Our own FileProvider Uri (e.g. a cropped picture): the file under one of its roots that
        // maps back to the same Uri.
        if ((context.getPackageName() + ".fileprovider").equals(uri.getAuthority()) && uri.getPath().indexOf('/', 1) > 0) {
            String rest = uri.getPath().substring(uri.getPath().indexOf('/', 1));
            // The external directories may be null when external storage is unavailable; the null
            // check below skips them.
            for (File root : new File[]{context.getExternalFilesDir(null), context.getFilesDir(), context.getCacheDir(), context.getExternalCacheDir()}) {
                File file = new File(root, rest);
                if (root != null && uri.equals(getFileUriCompat(context, file.getPath()))) {
                    return file.getPath();
                }
            }
        }
        Cursor cursor = null;
        try {
            // Providers without a DATA column may throw or give no row; both end in the path
            // fallback.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    public static Uri getFileUriCompat(Context context, String path) {
        File file = new File(path);
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            // getUriForFile throws for a file outside the provider's configured paths, and the
            // plain file Uri is returned instead.
            return Uri.fromFile(file);
        }
    }
}
