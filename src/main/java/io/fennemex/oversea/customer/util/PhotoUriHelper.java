package io.fennemex.oversea.customer.util;

import android.content.Context;
import android.net.Uri;

/**
 * The customer-service and chat side of the publishing SDK's PhotoUriHelper: the path of a
 * picked picture or video, and a shareable Uri of a file of ours.
 */
public class PhotoUriHelper {

    /** isVideo names what was picked; both kinds resolve through the media store's data column. */
    public static String getRealPathFromUri(Context context, Uri uri, boolean isVideo) {
        // isVideo is not passed on; the publishing helper resolves pictures and videos by the uri
        // alone.
        return io.fennemex.oversea.distribute.util.PhotoUriHelper.getRealPathFromUri(context, uri);
    }

    /**
     * A Uri of the given path, made by the publishing SDK's helper.
     */
    public static Uri getFileUriCompat(Context context, String path) {
        return io.fennemex.oversea.distribute.util.PhotoUriHelper.getFileUriCompat(context, path);
    }
}
