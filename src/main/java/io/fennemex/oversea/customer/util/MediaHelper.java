/*
 * Lets the user pick an image or an MP4 video through a system chooser, copies the picked content
 * into the app's external cache, measures it, and reports it through ISendMedia on the UI thread.
 * Each choose method first asks for storage permission through PermissionUtil and then starts a
 * chooser from the given fragment, so the fragment must forward its result to onActivityResult.
 * That method matches the request code, does the file work on ThreadPoolUtil and posts back with
 * runOnUiThread. For videos, a first frame is extracted and saved as a JPEG under an MD5-based
 * name in the internal files directory. Static state shared by all instances caches first frames
 * for video URLs and reports them through ILoadFirstFrame, and onDestroy clears that state
 * together with the instance callbacks.
 */
package io.fennemex.oversea.customer.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import io.fennemex.oversea.adj.PromoteAdjUtil;
import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.download.FileUtils;
import io.fennemex.oversea.customer.fragment.CsMainFragment;
import io.fennemex.oversea.customer.util.permission.PermissionUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MediaHelper {

    /**
     * Request codes that onActivityResult compares against, so they must stay distinct from each
     * other and from other requests the fragment starts. REQ_CHOOSE_SUBMIT_PIC is public so other
     * code can recognise its result, since onActivityResult here acts only on the picture and
     * video codes.
     */
    private static final int REQ_CHOOSE_PIC = 0x3E9;
    public static final int REQ_CHOOSE_SUBMIT_PIC = 0x3EA;
    private static final int REQ_CHOOSE_VIDEO = 0x3EB;

    /**
     * Internal path under getFilesDir where extracted video frames are saved. It is computed once
     * in the constructor and ends in a slash, so a file name can be appended directly.
     */
    private String videoFirstFrameDir;
    private Activity activity;
    private PermissionUtil permissionUtil;
    private ISendMedia sendMedia;

    /**
     * These are static, so every instance and the static loadFirstFrame share them. firstFrames
     * maps a video URL to its saved frame path, or to "" when extraction failed; loadingUrls holds
     * URLs whose extraction is in progress; loadFirstFrame is the listener told when one finishes.
     * All three are created lazily and reset by onDestroy.
     */
    private static Map<String, String> firstFrames;
    private static Set<String> loadingUrls;
    private static ILoadFirstFrame loadFirstFrame;

    /**
     * Returns null when CsSdkHelper has no game activity, so callers must check the result before
     * use.
     */
    public static MediaHelper create() {
        if (CsSdkHelper.getGameActivity() == null) {
            return null;
        } else {
            Activity activity = CsSdkHelper.getGameActivity();
            return new MediaHelper(activity);
        }
    }

    private MediaHelper(Activity activity) {
        this.activity = activity;
        permissionUtil = new PermissionUtil.Builder()
                .with(activity)
                .build();
        videoFirstFrameDir = getVideoFirstFrameDir(activity);
    }

    private static String getVideoFirstFrameDir(Context context) {
        return context.getFilesDir() + "/dgcs/video_first_frame/";
    }

    /**
     * Receives a picked and copied item on the UI thread: the original content Uri, the copy's
     * absolute path and its size in pixels. For a video, the first-frame path is "" and the size
     * is 0 by 0 when no frame could be extracted.
     */
    public interface ISendMedia {
        void sendPic(Uri uri, String localPath, int w, int h);
        void sendVideo(Uri uri, String localPath, String firstFramePath, int w, int h);
    }

    public interface ILoadFirstFrame {
        void loadFirstFrame(String firstFrame, String msgKey, int pos);
    }

    public void setSendMediaCallback(ISendMedia sendMedia) {
        this.sendMedia = sendMedia;
    }

    /**
     * Storage write permission is requested only below Android 10; from Android 10 an empty
     * permission list is passed. If the user refuses, nothing happens. Otherwise
     * PromoteAdjUtil.start runs before the chooser opens, and onActivityResult calls
     * PromoteAdjUtil.stop if this request comes back without a picture. A failure to start the
     * chooser is printed and swallowed.
     */
    public void choosePic(final CsMainFragment fragment) {
        permissionUtil.request(Resource.string.dgcs_rw_file_permission(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new String[0] : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionUtil.RequestPermissionListener() {
            @Override
            public void callback(boolean isAllow, boolean withSetting) {
                if (!isAllow) {
                    return;
                }
                PromoteAdjUtil.start(activity);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                try {
                    fragment.startActivityForResult(intent, REQ_CHOOSE_PIC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as choosePic, but under REQ_CHOOSE_SUBMIT_PIC, whose result onActivityResult here
     * does not act on.
     */
    public void chooseSubmitPic(final CsMainFragment fragment) {
        permissionUtil.request(Resource.string.dgcs_rw_file_permission(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new String[0] : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionUtil.RequestPermissionListener() {
            @Override
            public void callback(boolean isAllow, boolean withSetting) {
                if (!isAllow) {
                    return;
                }
                PromoteAdjUtil.start(activity);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                try {
                    fragment.startActivityForResult(intent, REQ_CHOOSE_SUBMIT_PIC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike the picture choosers, this does not start PromoteAdjUtil, and it limits the chooser
     * to the video/mp4 MIME type, matching the ".mp4" check in isSupportVideo.
     */
    public void chooseVideo(final CsMainFragment fragment) {
        permissionUtil.request(Resource.string.dgcs_rw_file_permission(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new String[0] : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionUtil.RequestPermissionListener() {
            @Override
            public void callback(boolean isAllow, boolean withSetting) {
                if (!isAllow) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/mp4");
                try {
                    fragment.startActivityForResult(intent, REQ_CHOOSE_VIDEO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * An accepted result is handled on a pool thread because resolving the path, copying and
     * decoding all touch storage; the callback is then posted to the UI thread. The activity field
     * is copied to a local first, so the worker keeps its reference even if onDestroy nulls the
     * field. sendMedia is still read at post time and may have been cleared by then.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 获取选中文件的url
            final Uri photoUri = data.getData();
            final Activity activity = this.activity;
            if (requestCode == REQ_CHOOSE_PIC) {
                ThreadPoolUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        // getFilePath returns null when the resolved path lacks an accepted
                        // extension, and copy2Internal passes that null through, so an unsupported
                        // pick is dropped silently.
                        final String filePath = getFilePath(activity, photoUri, false);
                        final String newPath = copy2Internal(activity, photoUri, filePath, false);
                        if (newPath == null) {
                            return;
                        }
                        // The size is read from the copy, with width and height swapped when EXIF
                        // reports a rotation of 90 or 270 degrees.
                        final int[] size = getBitmapSize(newPath);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (sendMedia != null) {
                                    sendMedia.sendPic(photoUri, newPath, size[0], size[1]);
                                }
                            }
                        });
                    }
                });
            } else if (requestCode == REQ_CHOOSE_VIDEO) {
                ThreadPoolUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        final String filePath = getFilePath(activity, photoUri, true);
                        final String newPath = copy2Internal(activity, photoUri, filePath, true);
                        if (newPath == null) {
                            return;
                        }
                        // An empty copy means nothing readable arrived, so the pick is dropped
                        // without a callback.
                        if (new File(newPath).length() == 0) {
                            return;
                        }
                        final int width, height;
                        final String firstFrameFilePath;
                        // If no frame can be read, the video is still sent, with "" as the frame
                        // path and a size of 0 by 0. Otherwise the size is the frame's pixel size,
                        // with no rotation handling.
                        final Bitmap firstFrame = getFistFrame(newPath);
                        if (firstFrame != null) {
                            firstFrameFilePath = saveBitmap(firstFrame, videoFirstFrameDir, getPicName(newPath));
                        } else {
                            firstFrameFilePath = "";
                        }
                        width = firstFrame != null ? firstFrame.getWidth() : 0;
                        height = firstFrame != null ? firstFrame.getHeight() : 0;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (sendMedia != null) {
                                    sendMedia.sendVideo(photoUri, newPath, firstFrameFilePath, width, height);
                                }
                            }
                        });
                    }
                });
            }
        } else {
            // Only a cancelled or empty picture pick stops PromoteAdjUtil, pairing with the start
            // call in choosePic.
            if (requestCode == REQ_CHOOSE_PIC) {
                if (activity != null) {
                    PromoteAdjUtil.stop(activity);
                }
            }
        }
    }

    /**
     * Deletes the entries of externalCache/video that copy2Internal writes for videos. The img
     * folder and the saved first frames are left alone.
     */
    public static void clearCache(Activity activity) {
        String extDir = activity.getExternalCacheDir().getAbsolutePath();
        File videoDir = new File(extDir, "video");
        if (!videoDir.exists()) {
            return;
        }
        File[] files = videoDir.listFiles();
        for (File file : files) {
            FileUtils.deleteFile(file);
        }
    }

    /**
     * Copies the content at uri into externalCache/video or externalCache/img, keeping the file
     * name taken from path. For example, "/x/DCIM/a.mp4" becomes ".../video/a.mp4". An existing
     * file with the same name is replaced by a fresh copy.
     */
    public static String copy2Internal(Context activity, Uri uri, String path, boolean b) {
        // A null path makes the whole call return null, which onActivityResult treats as an
        // unsupported pick. Paths from getFilePath always contain a dot because they passed an
        // extension check, and ext keeps that dot.
        if (path == null) {
            return null;
        }
        String dir = activity.getExternalCacheDir().getAbsolutePath();
        int extSplitIdx = path.lastIndexOf(".");
        String ext = path.substring(extSplitIdx);
        String name = path.substring(path.lastIndexOf("/") + 1, extSplitIdx);
        File cacheDir = new File(dir, b ? "video" : "img");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        File picFile = new File(cacheDir.getAbsoluteFile(), name + ext);
        if (picFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            picFile.delete();
        }
        // Bytes are streamed in 1 KB chunks through the content resolver, so the copy works for
        // content Uris that have no readable file path. Errors are only printed, and the path is
        // returned either way; for videos, onActivityResult then checks for a zero-length file.
        try {
            InputStream inputStream = activity.getContentResolver().openInputStream(uri);
            FileOutputStream fos = new FileOutputStream(picFile);
            byte[] buffer = new byte[1024];
            int len;
            while (-1 != (len = inputStream.read(buffer))) {
                fos.write(buffer, 0, len);
            }
            inputStream.close();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return picFile.getAbsolutePath();
    }

    /**
     * The real path is resolved through PhotoUriHelper and kept only if its extension fits the
     * requested kind. A null Uri or a failed check gives null.
     */
    private static String getFilePath(Activity mContext, Uri selectedPhotoUri, boolean isVideo) {
        if (selectedPhotoUri != null) {
            String result = PhotoUriHelper.getRealPathFromUri(mContext, selectedPhotoUri, isVideo);
            if (isVideo) {
                if (isSupportVideo(result)) {
                    return result;
                }
            } else {
                if (isImage(result)) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * endsWith compares exactly, so the check is case-sensitive: "clip.MP4" is rejected here, and
     * "a.JPG" is rejected by isImage.
     */
    public static boolean isSupportVideo(String url) {
        if (url == null) {
            return false;
        }
        return url.endsWith(".mp4");
    }

    public static boolean isImage(String url) {
        if (url == null) {
            return false;
        }
        String[] formats = {".png",".jpg", ".jpeg", ".gif", ".bmp"};
        int len = formats.length;
        for (int i = 0; i < len; ++i) {
            if (url.endsWith(formats[i])) return true;
        }
        return false;
    }

    /**
     * Paths starting with "http" go through the overload that takes headers, with an empty header
     * map; local paths use the plain path overload. Any exception, such as an unreadable source,
     * yields null. Since no time is given, the retriever picks the frame itself.
     */
    public static Bitmap getFistFrame(String videoPath) {
        long t1 = System.currentTimeMillis();
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            if (videoPath.startsWith("http")) {
                media.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                media.setDataSource(videoPath);
            }
            Bitmap result = media.getFrameAtTime();
            long t2 = System.currentTimeMillis();
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The name is the MD5 of the full video path or URL plus ".jpg", so the same source always
     * maps to the same frame file. This lets loadFirstFrame and getCacheFirstFrame find earlier
     * results on disk.
     */
    private static String getPicName(String videoPath) {
        String md5 = Util.md5(videoPath);
        return md5 + ".jpg";
    }

    /**
     * An existing file is returned unchanged without rewriting, so the first frame saved under a
     * name stays. The bitmap is written as JPEG at quality 80; write errors are printed and the
     * path is still returned.
     */
    private static String saveBitmap(Bitmap bitmap, String firstFrameDir, String picName) {
        File cacheFile = new File(firstFrameDir + picName);

        if (!cacheFile.getParentFile().exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheFile.getParentFile().mkdirs();
        }
        if (cacheFile.exists()) {
            return cacheFile.getAbsolutePath();
        }
        try {
            FileOutputStream out = new FileOutputStream(cacheFile);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cacheFile.getAbsolutePath();
    }

    public static void openVideo(final String path) {
        if (CsSdkHelper.getGameActivity() == null) {
            return;
        }
        final Context context = CsSdkHelper.getGameActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (path.startsWith("http")) {
            String extensionFromMimeType = MimeTypeMap.getFileExtensionFromUrl(path);
            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionFromMimeType);

            intent.setDataAndType(Uri.parse(path), mimeTypeFromExtension);
        } else {
            intent.setDataAndType(PermissionUtil.getUri(context, intent, new File(path)), "video/*");
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            CsToastUtil.showToast(context, Resource.string.dgcs_not_fount_player());
        }
    }

    /**
     * inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without allocating
     * pixels, so the returned bitmap is not used. For example, a photo stored at 4000 by 3000 with
     * an EXIF rotation of 90 returns [3000, 4000], the size as displayed.
     */
    private int[] getBitmapSize(String newPath) {
        int[] result = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(newPath, options);
        int degree = readPicDegree(newPath);
        if (degree == 90 || degree == 270) {
            result[1] = options.outWidth;
            result[0] = options.outHeight;
        } else {
            result[0] = options.outWidth;
            result[1] = options.outHeight;
        }
        return result;
    }

    /**
     * Same measurement as the path version, but read through a file descriptor from the content
     * resolver, for Uris without a file path. On any error the degree stays 0 and the sizes stay
     * as decoding left them.
     */
    private int[] getBitmapSize(Activity activity, Uri uri) {
        int[] result = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int degree = 0;
        try {
            ParcelFileDescriptor parcelFileDescriptor = activity.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            degree = readPicDegree(fileDescriptor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (degree == 90 || degree == 270) {
            result[1] = options.outWidth;
            result[0] = options.outHeight;
        } else {
            result[0] = options.outWidth;
            result[1] = options.outHeight;
        }

        return result;
    }


    /**
     * Maps the EXIF orientation tag to degrees. A missing tag, a flip or transpose value, or an
     * unreadable file gives 0.
     */
    public static int readPicDegree(String filepath) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(filepath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        }
        return 0;
    }

    /**
     * Same mapping as the path version, with EXIF read from an open descriptor.
     */
    public static int readPicDegree(FileDescriptor fileDescriptor) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(fileDescriptor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        }
        return 0;
    }

    /**
     * A request for a URL already in loadingUrls is ignored, so one URL is not extracted twice at
     * once. The worker reuses a frame file already on disk or else extracts and saves one. It
     * stores the result in firstFrames, with "" on failure, and removes the URL from loadingUrls.
     * Only then does it call the listener on the UI thread, passing msgKey and pos back unchanged.
     */
    public static void loadFirstFrame(final String url, final String msgKey, final int pos) {
        if (loadingUrls == null) {
            loadingUrls = new HashSet<>();
        }
        if (loadingUrls.contains(url)) {
            return;
        } else {
            loadingUrls.add(url);
        }
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (CsSdkHelper.getGameActivity() == null) {
                    return;
                }
                final Activity activity = CsSdkHelper.getGameActivity();
                String firstFrame = "";
                File file = new File(getVideoFirstFrameDir(activity) + getPicName(url));
                if (file.exists()) {
                    firstFrame = file.getAbsolutePath();
                } else {
                    Bitmap firstFrameBm = getFistFrame(url);
                    if (firstFrameBm != null) {
                        firstFrame = saveBitmap(firstFrameBm, getVideoFirstFrameDir(activity), getPicName(url));
                    }
                }
                // The statics are read into locals because onDestroy may null them while this
                // worker runs; a null map is recreated so the result is still kept.
                Map<String, String> frames = firstFrames;
                if (frames == null) {
                    frames = new HashMap<>();
                    firstFrames = frames;
                }
                frames.put(url, firstFrame);
                Set<String> loading = loadingUrls;
                if (loading != null) {
                    loading.remove(url);
                }

                final String finalFirstFrame = firstFrame;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadFirstFrame != null) {
                            loadFirstFrame.loadFirstFrame(finalFirstFrame, msgKey, pos);
                        }
                    }
                });
            }
        });
    }

    /**
     * Checks memory first, then the frame file on disk, and returns null when neither has the URL
     * or there is no game activity. A "" stored by a failed load is returned as is, so callers get
     * "" rather than null for that URL. A disk hit is added to the map only when the map did not
     * exist yet.
     */
    public static String getCacheFirstFrame(String url) {
        String firstFrame = null;
        if (firstFrames != null) {
            firstFrame = firstFrames.get(url);
        }
        if (firstFrame == null) {
            Activity activity = CsSdkHelper.getGameActivity();
            if (activity == null) {
                return null;
            }
            File file = new File(getVideoFirstFrameDir(activity) + getPicName(url));
            if (file.exists()) {
                firstFrame = file.getAbsolutePath();
                if (firstFrames == null) {
                    firstFrames = new HashMap<>();
                    firstFrames.put(url, firstFrame);
                }
            }
        }
        return firstFrame;
    }

    /**
     * Sets the static listener shared by all instances; any instance's onDestroy clears it.
     */
    public static void setLoadFirstFrame(ILoadFirstFrame loadFirstFrame) {
        MediaHelper.loadFirstFrame = loadFirstFrame;
    }

    /**
     * Besides its own references, this clears the static frame cache, loading set and listener, so
     * destroying one instance affects every other instance. Pending loadFirstFrame workers then
     * store their results in a new map and reach no listener.
     */
    public void onDestroy() {
        activity = null;
        loadFirstFrame = null;
        if (loadingUrls != null) {
            loadingUrls.clear();
            loadingUrls = null;
        }
        if (firstFrames != null) {
            firstFrames.clear();
            firstFrames = null;
        }
        if (permissionUtil != null) {
            permissionUtil.removeListener();
            permissionUtil = null;
        }
        sendMedia = null;
    }
}
