/*
 * Lets the user pick an image from another app and hands it to the chat as a local file with its
 * dimensions. chosePic opens a GET_CONTENT picker from the chat fragment under a private request
 * code, and that result must then be passed to onActivityResult. On a background thread,
 * onActivityResult resolves the path, checks the extension, copies the content into the app's
 * external cache and reads the bounds and EXIF rotation. It then calls the send callback on the UI
 * thread. PromoteAdjUtil.start before the picker is paired with stop when the result for that
 * request arrives.
 */
package io.fennemex.oversea.chat.util.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import io.fennemex.oversea.adj.PromoteAdjUtil;
import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.callbacks.SendMsgCallback;
import io.fennemex.oversea.chat.ui.fragments.MainChatFragment;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.customer.util.PhotoUriHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MediaHelper {
    /**
     * This is the only request code the class handles in onActivityResult.
     */
    private static final int REQ_CHOOSE_PIC = 0x1001;

    // 发图片
    public static void chosePic() {
        // Nothing happens unless both the game activity and the chat fragment exist, because the
        // picker is started from the fragment and its result is delivered there.
        Activity activity = ChatSdkHelper.getGameActivity();
        MainChatFragment mainChatFragment = MainChatViewHelper.getMainChatFragment();
        if (activity == null || mainChatFragment == null) {
            return ;
        }
        PromoteAdjUtil.start(activity);

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // When no app can handle the intent, startActivityForResult throws; the exception is
        // printed and the method ends.
        try {
            mainChatFragment.startActivityForResult(intent, REQ_CHOOSE_PIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, final SendMsgCallback sendMsgCallback) {
        // stop runs for any result of this request, including a cancel, which balances the start
        // in chosePic.
        if (requestCode == REQ_CHOOSE_PIC) {
            Activity activity = ChatSdkHelper.getGameActivity();
            if (activity != null) {
                PromoteAdjUtil.stop(activity);
            }
        }

        if (Activity.RESULT_OK == resultCode && REQ_CHOOSE_PIC == requestCode) {
            if (data == null) {
                return;
            }

            final Uri photoUri = data.getData();
            if (photoUri == null) {
                return;
            }

            // The path lookup, file copy and bounds decoding run off the UI thread via
            // ChatUtil.execute.
            ChatUtil.execute(new Runnable() {
                @Override
                public void run() {
                    final Activity activity = ChatSdkHelper.getGameActivity();
                    // copy2Internal uses the context for its cache directory, so the activity is
                    // checked before the copy.
                    if (activity == null) {
                        return;
                    }
                    String filePath = PhotoUriHelper.getRealPathFromUri(activity, photoUri, false);
                    // Only paths ending in one of the listed extensions pass, and a null path from
                    // the lookup also stops here.
                    if (!isImage(filePath)) {
                        return;
                    }
                    // The bytes are read through the URI; only the name and extension of the
                    // resolved path are reused for the copy.
                    filePath = copy2Internal(activity, photoUri, filePath, false);

                    final File photoFile = new File(filePath);
                    // A length of zero means the copy produced nothing; File.length also returns 0
                    // when the file does not exist.
                    if (photoFile.length() == 0) {
                        return;
                    }

                    final String finalFilePath = filePath;
                    // Width and height arrive already swapped for a 90 or 270 degree EXIF
                    // rotation.
                    final int[] size = getBitmapSize(finalFilePath);
                    ChatUtil.runOnUiThread(new Runnable() {
                        public void run() {
                            if (sendMsgCallback != null) {
                                sendMsgCallback.sendPic(photoUri, finalFilePath, size[0], size[1]);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Copies the URI's bytes into an img or video folder under the external cache and keeps the
     * file name and extension from lastPath. For /sdcard/DCIM/a.b.jpg, the suffix is .jpg and the
     * name is a.b, which gives cache/img/a.b.jpg. A lastPath without a dot makes substring(-1)
     * throw. Copy errors are only printed and the destination path is still returned, which is why
     * the caller checks the file length.
     */
    public static String copy2Internal(Context context, Uri sourceUri, String lastPath, boolean isVideo) {
        String storePath = context.getExternalCacheDir().getAbsolutePath();
        int idx, idx2;
        idx = lastPath.lastIndexOf(".");
        String suffix = lastPath.substring(idx);
        idx2 = lastPath.lastIndexOf("/");
        String fileName = lastPath.substring(idx2 + 1, idx);

        File dir = new File(storePath, isVideo ? "video" : "img");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File destFile = new File(dir.getAbsoluteFile(), fileName + suffix);
        // An existing file with the same name is replaced by a fresh copy.
        if (destFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            destFile.delete();
        }

        try {
            InputStream inputStream = context.getContentResolver().openInputStream(sourceUri);

            FileOutputStream fileOutputStream = new FileOutputStream(destFile);//存入本地文件
            // Streams the content in 1 KB chunks and writes only the len bytes that each read
            // returned.
            byte[] data = new byte[1024];
            int len = 0;
            while (-1 != (len = inputStream.read(data))) {
                fileOutputStream.write(data, 0, len);
            }
            inputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return destFile.getAbsolutePath();
    }

    /**
     * With inJustDecodeBounds set, only the image header is read, which fills outWidth and
     * outHeight without building a bitmap. A 4000x3000 photo tagged rotate-90 returns {3000,
     * 4000}.
     */
    private static int[] getBitmapSize(String finalFilePath) {
        int[] size = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(finalFilePath, options);
        int degree = readPicDegree(finalFilePath);
        if (degree == 90 || degree == 270) {
            size[1] = options.outWidth;
            size[0] = options.outHeight;
        } else {
            size[0] = options.outWidth;
            size[1] = options.outHeight;
        }

        return size;
    }

    /**
     * Maps the EXIF orientation tag to 0, 90, 180 or 270. A missing tag defaults to 1, the normal
     * orientation, and flipped or transposed values and unreadable files all give 0.
     */
    public static int readPicDegree(String clipImagePath) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(clipImagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int degree = 0;
        if(exifInterface != null) {
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

            return degree;
        }

        return degree;
    }


    /**
     * The suffix check is case-sensitive, so a path ending in .JPG is rejected.
     */
    public static boolean isImage(String filePath) {
        if (filePath == null) {
            return false;
        }

        String[] formats = {".png", ".jpg", ".jpeg", ".gif", ".bmp"};
        for (String format : formats) {
            if (filePath.endsWith(format)) {
                return true;
            }
        }

        return false;
    }

}
