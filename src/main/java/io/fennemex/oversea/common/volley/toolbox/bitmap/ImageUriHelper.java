/*
 * Builds and recognizes image source strings: package, asset and drawable sources get a fixed
 * scheme header prefixed, while file paths go through Uri.fromFile. Each is-check returns false
 * for null or empty input and otherwise tests the prefix, plus the extension for the apk and
 * zip/dpk checks. getSchemeSpecificPart drops everything up to and including the first "//", and
 * getResDrawableId builds on it to recover the number put in by getResDrawableUri.
 */
package io.fennemex.oversea.common.volley.toolbox.bitmap;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class ImageUriHelper {

    private static final String SCHEME_HEADER_FILE = "file://";
    private static final String SCHEME_HEADER_ASSET = "asset://";
    private static final String SCHEME_HEADER_PACKAGE = "package://";
    private static final String SCHEME_HEADER_DRABABLE = "drawable://";

    /**
     * @param packageName 包名
     * @return 返回本应用中对应包名的uri
     */
    public static String getPackageNameUri(String packageName) {
        return SCHEME_HEADER_PACKAGE + packageName;
    }

    /**
     * @param uri
     * @return 判断是否是包名类型uri
     */
    public static boolean isPackageNameUri(String uri) {
        return !TextUtils.isEmpty(uri) && uri.startsWith(SCHEME_HEADER_PACKAGE);
    }

    /**
     * @param assetFilePath 路径
     * @return 返回本应用中对应路径的uri
     */
    public static String getAssetFileUri(String assetFilePath) {
        return SCHEME_HEADER_ASSET + assetFilePath;
    }

    /**
     * @param uri
     * @return 判断是否是本地assets路径文件的uri
     */
    public static boolean isAssetFileUri(String uri) {
        return !TextUtils.isEmpty(uri) && uri.startsWith(SCHEME_HEADER_ASSET);
    }

    /**
     * @param filePath 路径
     * @return 返回本地文件路径的uri
     */
    public static String getFileUri(String filePath) {
        return Uri.fromFile(new File(filePath)).toString();
    }

    /**
     * @param uri
     * @return 判断是否是本地文件uri
     */
    public static boolean isFileUri(String uri) {
        return !TextUtils.isEmpty(uri) && uri.startsWith(SCHEME_HEADER_FILE);
    }

    /**
     * @param uri
     * @return 判断是否是apk文件uri
     */
    public static boolean isApkUri(String uri) {
        return isFileUri(uri) && uri.endsWith(".apk");
    }

    /**
     * @param uri
     * @return 判断是否是压缩文件uri
     */
    public static boolean isZipOrDpkUri(String uri) {
        return isFileUri(uri) && (uri.endsWith(".dpk") || uri.endsWith(".zip"));
    }

    /**
     * @param resId 资源id
     * @return 返回对应的资源uri
     */
    public static String getResDrawableUri(int resId) {
        return SCHEME_HEADER_DRABABLE + resId;
    }

    /**
     * @param uri
     * @return 判断是否是本地图片的uri
     */
    public static boolean isResDrawableUri(String uri) {
        return !TextUtils.isEmpty(uri) && uri.startsWith(SCHEME_HEADER_DRABABLE);
    }

    /**
     * @param uri
     * @return 返回uri对应的资源id
     */
    public static int getResDrawableId(String uri) {
        int resId = 0;
        try {
            resId = Integer.parseInt(getSchemeSpecificPart(uri));
        } catch(NumberFormatException e) {
            // On a non-numeric part the trace is printed and 0 is returned.
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * 截取去除协议头的uri部分
     * @param uri
     * @return 返回截取后的部分字符串
     */
    public static String getSchemeSpecificPart(String uri) {
        return uri.substring(uri.indexOf("//") + 2);
    }
}
