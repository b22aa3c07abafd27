/*
 * Runs one picture-upload flow at a time: it checks that a user is logged in, asks for storage or
 * camera permission, opens the gallery picker or the camera, passes the chosen image to a crop
 * screen, then posts the cropped file as a multipart request. The activity, params, callback and
 * pending camera Uri are kept in instance fields across the activity round trip, and the isRunning
 * flag turns away a second uploadPicture while one is in progress. The host must forward its
 * activity results to onActivityResult for the flow to continue after the picker or camera
 * returns. Endings go through callbackFailure or callbackSuccess, which clear the flag, stop
 * PromoteAdjUtil and report code 200 for success, 201 for a cancel, 202 for a local error or 0 for
 * other failures.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;

import com.google.gson.reflect.TypeToken;

import io.fennemex.oversea.adj.PromoteAdjUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.UploadPictureCallback;
import io.fennemex.oversea.distribute.UploadPictureParams;
import io.fennemex.oversea.distribute.UploadPictureResult;
import io.fennemex.oversea.distribute.data.BaseTO;
import io.fennemex.oversea.distribute.data.UploadPictureResultListTO;
import io.fennemex.oversea.distribute.plugin.IPictureUpload;
import io.fennemex.oversea.distribute.plugin.PluginFactory;
import io.fennemex.oversea.distribute.plugin.UserPluginManager;
import io.fennemex.oversea.distribute.request.ApiEntity;
import io.fennemex.oversea.distribute.request.MultipartRequest;
import io.fennemex.oversea.distribute.request.RequestManager;
import io.fennemex.oversea.distribute.request.UriHelper;
import io.fennemex.oversea.distribute.ui.CropFragment;
import io.fennemex.oversea.distribute.util.PhotoUriHelper;
import io.fennemex.oversea.distribute.util.StringEscapeUtils;
import io.fennemex.oversea.distribute.util.StringResUtil;
import io.fennemex.oversea.distribute.util.permission.PermissionUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadPictureImpl implements IPictureUpload {

    /**
     * onActivityResult matches these two codes to tell a gallery result from a camera result and
     * ignores any other code.
     */
    private static final int REQUEST_CODE_PICK_GALLERY = PluginFactory.getReqCode(8, 1, 1);
    private static final int REQUEST_CODE_TAKE_PHOTO = PluginFactory.getReqCode(8, 1, 2);

    /**
     * Assigned by the instance initializer below, so it holds the most recently constructed
     * instance.
     */
    static UploadPictureImpl INSTANCE;

    {
        INSTANCE = this;
    }

    /**
     * Set only after the login and params checks pass, and cleared in callbackFailure and
     * callbackSuccess.
     */
    private volatile boolean isRunning = false; //是否正在运行（一次流程：获取权限、拍照或相册选择、裁剪、上传）

    private Activity activity;
    private UploadPictureParams uploadPictureParams;
    private UploadPictureCallback callback;
    /**
     * Target Uri handed to the camera app; it must survive until handleTakePhotoResult reads it,
     * which is why it is a field and not a local.
     */
    private Uri takePhotoUri = null;

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isSupportMethod(String method) {
        // Reports every method name as unsupported.
        return false;
    }

    @Override
    public void uploadPicture(Activity activity, UploadPictureParams params, UploadPictureCallback callback) {
        // A rejected call gets code 0 and leaves the running flow's stored activity, params and
        // callback untouched.
        if (isRunning) {
            callback.onUploadResult(0, "previous upload is not finish", null);
            return;
        }

        //检查登录状态
        FennemexUser user = UserPluginManager.getInstance().getUser(activity);
        if (user == null) {
            callback.onUploadResult(0, "not login", null);
            return;
        }

        if (params == null) {
            callback.onUploadResult(0, "uploadPictureParams cannot be null", null);
            return;
        }

        // Set only after all three checks, so a call rejected above never marks the instance busy.
        isRunning = true;

        this.activity = activity;
        this.uploadPictureParams = params;
        this.callback = callback;

        // Paired with PromoteAdjUtil.stop in callbackFailure and callbackSuccess, so start and
        // stop bracket the whole flow.
        PromoteAdjUtil.start(activity);

        // Action type 0 picks from the gallery; any other value takes a photo.
        if (params.getActionType() == 0) { //从相册选择
            pickFromGallery();
        } else { //拍照
            takePhoto();
        }
    }

    /**
     * Builds the list of permissions not yet granted; if that list is empty the listener is told
     * granted=true straight away, otherwise PermissionUtil shows its request dialog. A null or
     * empty array also counts as granted, which is how the gallery path on Android 10 and later
     * skips the storage prompt.
     */
    private void checkPermission(String[] permissions, String titleText, String settingMsg,
                                 PermissionUtil.RequestPermissionListener listener) {
        if (permissions == null || permissions.length == 0) {
            listener.callback(true, false);
            return;
        }
        String cancelText = StringResUtil.get("tips_cancel");
        String ensureText = StringResUtil.get("tips_confirm");
        String settingEnsureText = StringResUtil.get("permission_setting");
        PermissionUtil util = new PermissionUtil.Builder()
                .with(activity)
                .setRequestCancelable(false)
                .setShowRequest(false)
                .setCancelBtnText(cancelText)
                .setEnsureBtnText(ensureText)
                .setMsgColor(0xFFFFFFFF)
                .setTitleText(titleText)
                .setSettingMsg(settingMsg)
                .setSettingCancelText(cancelText)
                .setSettingEnsureText(settingEnsureText)
                .build();
        List<String> needrequestList = new ArrayList<>();
        // The loop runs from the last index down; order has no effect because only whether the
        // list ends up empty is used.
        int permissionCount = permissions.length - 1;
        for (int i = permissionCount; i >= 0; --i) {
            String permission = permissions[i];
            int ret = ActivityCompat.checkSelfPermission(activity, permission);
            if (ret != PackageManager.PERMISSION_GRANTED) {
                needrequestList.add(permission);
            }
        }

        if (needrequestList.isEmpty()) {
            if (listener != null) {
                listener.callback(true, false);
            }
            return;
        }

        // The whole permissions array is passed to request; the missing list only decides whether
        // a request happens. The regex turns literal backslash-n pairs in the string resource into
        // real line breaks.
        util.request(StringResUtil.get("permission_lack_tips").replaceAll("\\\\n", "\n"), permissions, listener);
    }

    private String getAppName() {
        PackageManager pm = activity.getPackageManager();
        ApplicationInfo info = activity.getApplicationInfo();
        return (String) pm.getApplicationLabel(info);
    }

    private void pickFromGallery() {
        String appName = getAppName();
        String titleText = String.format(StringResUtil.get("permission_require_storage_title"), appName);
        String settingMsg = StringEscapeUtils.unescapeJava(StringResUtil.get("permission_require_storage"));
        // From API 29 (Q) no permission is requested for the gallery; below it
        // WRITE_EXTERNAL_STORAGE is required.
        checkPermission(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? new String[0]
                        : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                titleText, settingMsg, new PermissionUtil.RequestPermissionListener() {
                    @Override
                    public void callback(boolean granted, boolean alwaysDenied) {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            try {
                                // Throws if no activity can handle the intent, which ends the flow
                                // with code 202 below.
                                activity.startActivityForResult(intent, REQUEST_CODE_PICK_GALLERY);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callbackFailure(202, e.getMessage());
                            }
                        } else {
                            callbackFailure(202, "no permission to read storage");
                        }
                    }
                });
    }

    private void takePhoto() {
        String appName = getAppName();
        String titleText = String.format(StringResUtil.get("permission_require_camera_title"), appName);
        String settingMsg = StringEscapeUtils.unescapeJava(StringResUtil.get("permission_require_camera"));
        checkPermission(
                new String[]{Manifest.permission.CAMERA},
                titleText, settingMsg, new PermissionUtil.RequestPermissionListener() {
                    @Override
                    public void callback(boolean granted, boolean alwaysDenied) {
                        if (granted) {
                            // The 14-digit timestamp pattern gives names to the second, so two
                            // photos taken within the same second share a file name.
                            String photoName = new SimpleDateFormat("yyyyMMddHHmmss")
                                    .format(new Date());
                            // getExternalFilesDir places the file in this app's own "tmpPhoto"
                            // folder on external storage.
                            File file = new File(activity.getExternalFilesDir("tmpPhoto"), photoName + ".png");
                            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Kept in the field because a capture with EXTRA_OUTPUT writes to this
                            // Uri and does not have to return it in the result intent.
                            takePhotoUri = PhotoUriHelper.getFileUriCompat(activity, file.getAbsolutePath());
                            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
                            try {
                                activity.startActivityForResult(photoIntent, REQUEST_CODE_TAKE_PHOTO);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callbackFailure(202, "cannot open camera");
                            }
                        } else {
                            callbackFailure(202, "no permission to open camera");
                        }
                    }
                });
    }

    /**
     * Clears the busy flag before notifying, so the callback can start a new upload from inside
     * onUploadResult.
     */
    private void callbackFailure(int errorCode, String errorMsg) {
        isRunning = false;
        if (activity != null) {
            PromoteAdjUtil.stop(activity);
        }
        if (callback != null) {
            callback.onUploadResult(errorCode, errorMsg, null);
        }
    }

    private void callbackSuccess(UploadPictureResult result) {
        isRunning = false;
        if (activity != null) {
            PromoteAdjUtil.stop(activity);
        }
        if (callback != null) {
            callback.onUploadResult(200, "", result);
        }
    }

    /**
     * The host activity must call this from its own onActivityResult; codes other than the two
     * request codes are ignored.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK_GALLERY) {
            handlePickGalleryResult(activity, resultCode, data);
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            handleTakePhotoResult(activity, resultCode, data);
        }
    }

    private void handleTakePhotoResult(Activity activity, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            // Cleared on cancel so a later camera result cannot pick up this Uri.
            takePhotoUri = null;
            callbackFailure(201, "cancel");
        } else {
            if (takePhotoUri != null) {
                crop(takePhotoUri);
            } else {
                callbackFailure(202, "photo uri not found");
            }
            // Cleared once crop has been opened or has failed; crop keeps its own reference to the
            // Uri.
            takePhotoUri = null;
        }
    }

    /**
     * A non-OK result ends with 201, and a missing intent or Uri ends with 202; only a present Uri
     * reaches crop.
     */
    private void handlePickGalleryResult(Activity activity, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            callbackFailure(201, "cancel");
            return;
        }
        if (data == null) {
            callbackFailure(202, "data is null");
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            callbackFailure(202, "uri is null");
        } else {
            crop(uri);
        }
    }

    /**
     * Opens CropFragment with the crop width, height and radius from the params; crop code 200
     * moves on to the upload, while 202 and 201 end the flow with the same code.
     */
    private void crop(Uri src) {
        if (uploadPictureParams == null) {
            callbackFailure(0, "uploadPictureParams cannot be null!");
            return;
        }
        CropFragment.open(activity, src,
                uploadPictureParams.getCropWidth(),
                uploadPictureParams.getCropHeight(),
                uploadPictureParams.getCropRadius(),
                new CropFragment.CropResultListener() {
                    @Override
                    public void onCropResult(int cropCode, Uri result) {
                        switch (cropCode) {
                            case 200:
                                uploadImage(result);
                                break;
                            case 202:
                                callbackFailure(202, "crop error");
                                break;
                            case 201:
                                callbackFailure(201, "cancel crop");
                                break;
                        }
                    }
                });
    }

    private void uploadImage(Uri imageUri) {
        // The user is read again at upload time, and its token, together with server id, role id
        // and ext from the params, builds the upload URL and form params.
        FennemexUser user = UserPluginManager.getInstance().getUser(activity);
        ApiEntity api = UriHelper.getUploadPictureApi(activity,
                user.getToken(),
                uploadPictureParams.getServerId(),
                uploadPictureParams.getRoleId(),
                uploadPictureParams.getExt());

        //文件域参数
        Map<String, List<File>> fileMap = new HashMap<>();
        // MultipartRequest takes File objects, so the cropped Uri is resolved to a file path and
        // sent as the single file under the form field "picFiles".
        String imagePath = PhotoUriHelper.getRealPathFromUri(activity, imageUri);
        File file = new File(imagePath);
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        fileMap.put("picFiles", fileList);

        //构造请求参数
        Type type = new TypeToken<BaseTO<UploadPictureResultListTO>>() {
        }.getType();
        // The TypeToken above captures the full generic type so the response body can be parsed
        // into BaseTO of UploadPictureResultListTO.
        Response.Listener<BaseTO<UploadPictureResultListTO>> sucListener = new Response.Listener<BaseTO<UploadPictureResultListTO>>() {
            @Override
            public void onResponse(BaseTO<UploadPictureResultListTO> resp) {
                if (resp == null) {
                    callbackFailure(0, "error response");
                    return;
                }
                // This is the code inside the response body, separate from the HTTP status; any
                // value but 200 is reported with callback code 0 along with the server's code and
                // message.
                if (resp.getCode() != 200) {
                    callbackFailure(0, "error response " + resp.getCode() + ", " + resp.getMsg());
                    return;
                }
                UploadPictureResultListTO data = resp.getData();
                // A missing data object, a null list and an empty list all end as "empty result".
                if (data == null || data.getFileUploadResultList() == null || data.getFileUploadResultList().isEmpty()) {
                    callbackFailure(0, "empty result");
                    return;
                }
                // Only the first entry of the result list is passed to the callback.
                callbackSuccess(data.getFileUploadResultList().get(0));
            }
        };
        Response.ErrorListener errListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error is reported as code 0 "network error"; the error object's
                // details are not passed on.
                callbackFailure(0, "network error");
            }
        };
        MultipartRequest<BaseTO<UploadPictureResultListTO>> req = new MultipartRequest<>(api.url,
                sucListener, errListener, api.params, fileMap, type);
        // RequestManager sends the request later, and the flow ends when one of the two listeners
        // above runs.
        RequestManager.startRequest(activity, req);
    }
}
