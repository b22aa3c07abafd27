/*
 * Builds string URIs for image sources and recognises them by prefix: package names, asset paths,
 * local files and drawable resource ids. Each is* check returns false for null or empty input.
 * getResDrawableId reverses getResDrawableUri by parsing the text after "//".
 */
package io.fennemex.oversea.customer.volley.toolbox.bitmap;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class ImageUriHelper {

    private static final String URI_PREFIX_PKG_NAME = "package://";

    public static String getPackageNameUri(String pkgName) {
        return URI_PREFIX_PKG_NAME + pkgName;
    }

    public static boolean isPackageNameUri(String uri) {
        return !TextUtils.isEmpty(uri) && uri.startsWith(URI_PREFIX_PKG_NAME);
    }

    private static final String URI_PREFIX_ASSET = "asset://";

    public static String getAssetFileUri(String fileAssetsRelPath) {
        return URI_PREFIX_ASSET + fileAssetsRelPath;
    }


    public static boolean isAssetFileUri(String uri) {
        return !TextUtils.isEmpty(uri) && uri.startsWith(URI_PREFIX_ASSET);
    }

    public static String getFileUri(String filePath) {
        return Uri.fromFile(new File(filePath)).toString();
    }

    public static boolean isFileUri(String uri) {
        return !TextUtils.isEmpty(uri) && uri.startsWith("file://");
    }

    public static boolean isApkUri(String uri) {
        return isFileUri(uri) && uri.endsWith(".apk");
    }

    public static boolean isZipOrDpkUri(String uri) {
        return isFileUri(uri) && (uri.endsWith(".dpk") || uri.endsWith(".zip"));
    }

    private static final String URI_PREFIX_RES_DRAWABLE = "drawable://";

    public static String getResDrawableUri(int drawableRes) {
        return URI_PREFIX_RES_DRAWABLE + drawableRes;
    }

    public static boolean isResDrawableUri(String uri) {
        return !TextUtils.isEmpty(uri) && uri.startsWith(URI_PREFIX_RES_DRAWABLE);
    }

    public static int getResDrawableId(String uri) {
        int drawableRes = 0;
        String schemaPart = getSchemeSpecificPart(uri);
        try {
            drawableRes = Integer.parseInt(schemaPart);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return drawableRes;
    }

    public static String getSchemeSpecificPart(String uri) {
        return uri.substring(uri.indexOf("//") + 2);
    }

}
