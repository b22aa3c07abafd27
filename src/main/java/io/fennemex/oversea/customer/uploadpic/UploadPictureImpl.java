/*
 * Runs one picture upload as a chain of callbacks. uploadPicture checks the guards and stores
 * activity, params and callback. The permission result then launches the picker or the camera
 * through ActivityResultFragment, the returned Uri goes to CropFragment, and the cropped file is
 * posted as a multipart request. After the guards, each branch ends in finish, which clears the
 * shared running flag and stops PromoteAdjUtil before reporting. The fields are set once per run
 * and read by every later step, so an instance serves a single flow.
 */
package io.fennemex.oversea.customer.uploadpic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import io.fennemex.oversea.adj.PromoteAdjUtil;
import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.data.BaseTO;
import io.fennemex.oversea.customer.request.ApiEntity;
import io.fennemex.oversea.customer.request.MultipartRequest;
import io.fennemex.oversea.customer.request.RequestManager;
import io.fennemex.oversea.customer.util.PhotoUriHelper;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.UriHelper;
import io.fennemex.oversea.customer.util.permission.PermissionUtil;
import io.fennemex.oversea.distribute.UploadPictureResult;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One picture upload to the support server: permission, then a gallery pick (actionType 0) or a
 * camera shot, then CropFragment, then a multipart player/picture/upload. Every path ends in one
 * callback with a CropErrorCode.
 */
public class UploadPictureImpl {
    /**
     * Separate request codes for the gallery and camera launches; each launch gets its own
     * listener, so the handlers never check the code.
     */
    private static final int REQ_PICK_GALLERY = 0x6d01;
    private static final int REQ_TAKE_PHOTO = 0x6d02;
    /**
     * One flow at a time over all instances: CsSdkHelper makes a new instance per call.
     */
    private static volatile boolean isRunning;

    private Activity activity;
    private UploadPictureParams params;
    private UploadPictureCallback callback;

    public void uploadPicture(Activity activity, UploadPictureParams params, UploadPictureCallback callback) {
        // Guards run in order (busy, not logged in, null params), and each answers the callback
        // directly without finish, so a refused call leaves the active flow's running flag and
        // PromoteAdjUtil untouched.
        if (isRunning) {
            callback.onUploadResult(CropErrorCode.PRE_UPLOAD_RUNNING, "previous upload is not finish", null);
            return;
        }
        if (TextUtils.isEmpty(CsSdkHelper.get().getToken())) {
            callback.onUploadResult(CropErrorCode.NOT_LOGIN, "not login", null);
            return;
        }
        if (params == null) {
            callback.onUploadResult(CropErrorCode.PARAM_IS_NULL, "uploadPictureParams cannot be null", null);
            return;
        }
        // Set only after every guard has passed; it stays true until finish, so each path below
        // must reach finish or later calls are refused with PRE_UPLOAD_RUNNING.
        isRunning = true;
        this.activity = activity;
        this.params = params;
        this.callback = callback;
        // Paired with the PromoteAdjUtil.stop call in finish.
        PromoteAdjUtil.start(activity);
        // Any actionType other than 0 takes the camera path.
        if (params.getActionType() == 0) {
            pickFromGallery();
        } else {
            takePhoto();
        }
    }

    private void pickFromGallery() {
        // From Android Q on, an empty permission array is passed; older versions ask for
        // WRITE_EXTERNAL_STORAGE.
        new PermissionUtil.Builder().with(activity).build().request(Resource.string.dgcs_rw_file_permission(),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new String[0] : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionUtil.RequestPermissionListener() {
                    @Override
                    public void callback(boolean isAllow, boolean withSetting) {
                        if (!isAllow) {
                            finish(CropErrorCode.NO_STORAGE_PERMISSION, "no permission to read storage", null);
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        ActivityResultFragment.with(activity.getFragmentManager()).start(intent, REQ_PICK_GALLERY,
                                new ActivityResultFragment.OnActivityResultListener() {
                                    @Override
                                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                        // Checked in this order: a result other than RESULT_OK
                                        // gives CANCEL even when data is set; RESULT_OK with no
                                        // Intent gives RESULT_DATA_IS_NULL; an Intent without a
                                        // Uri gives PICTURE_URI_IS_NULL.
                                        if (resultCode != Activity.RESULT_OK) {
                                            finish(CropErrorCode.CANCEL, "cancel", null);
                                        } else if (data == null) {
                                            finish(CropErrorCode.RESULT_DATA_IS_NULL, "data is null", null);
                                        } else if (data.getData() == null) {
                                            finish(CropErrorCode.PICTURE_URI_IS_NULL, "uri is null", null);
                                        } else {
                                            crop(data.getData());
                                        }
                                    }
                                });
                    }
                });
    }

    private void takePhoto() {
        new PermissionUtil.Builder().with(activity).build().request(Resource.string.dgcs_camera_permission(),
                new String[]{Manifest.permission.CAMERA}, new PermissionUtil.RequestPermissionListener() {
                    @Override
                    public void callback(boolean isAllow, boolean withSetting) {
                        if (!isAllow) {
                            finish(CropErrorCode.NO_CAMERA_PERMISSION, "no permission to open camera", null);
                            return;
                        }
                        // Names the file by local time to the second, in a tmpPhoto folder under
                        // the app's external files directory.
                        String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                        File file = new File(activity.getExternalFilesDir("tmpPhoto"), name + ".png");
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // This is the Uri the camera writes into; without one, the flow ends with
                        // PHOTO_URI_IS_NULL before the camera opens.
                        final Uri photoUri = PermissionUtil.getUri(activity, intent, file);
                        if (photoUri == null) {
                            finish(CropErrorCode.PHOTO_URI_IS_NULL, "photo uri is null", null);
                            return;
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        ActivityResultFragment.with(activity.getFragmentManager()).start(intent, REQ_TAKE_PHOTO,
                                new ActivityResultFragment.OnActivityResultListener() {
                                    @Override
                                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                        // The camera writes to photoUri, so the returned Intent is
                                        // never read and only the result code decides.
                                        if (resultCode != Activity.RESULT_OK) {
                                            finish(CropErrorCode.CANCEL, "cancel", null);
                                        } else {
                                            crop(photoUri);
                                        }
                                    }
                                });
                    }
                });
    }

    private void crop(Uri src) {
        CropFragment.open(activity, src, params.getCropWidth(), params.getCropHeight(), params.getCropRadius(),
                new CropFragment.CropResultListener() {
                    @Override
                    public void onCropResult(int code, Uri uri) {
                        // 200 means cropped with a result Uri and 201 means the user backed out;
                        // any other code counts as a crop failure.
                        if (code == 200) {
                            upload(uri);
                        } else if (code == 201) {
                            finish(CropErrorCode.CANCEL, "cancel crop", null);
                        } else {
                            finish(CropErrorCode.CROP_FAILED, "crop error", null);
                        }
                    }
                });
    }

    private void upload(Uri imageUri) {
        ApiEntity api = UriHelper.getUploadPictureApi(CsSdkHelper.get().getToken(), params.getExt());
        Map<String, List<File>> files = new HashMap<>();
        List<File> list = new ArrayList<>();
        // The cropped Uri is resolved to a file path and sent as a one-file list under the form
        // field "file".
        list.add(new File(PhotoUriHelper.getRealPathFromUri(activity, imageUri, false)));
        files.put("file", list);
        // The anonymous subclass keeps the generic type BaseTO<UploadPictureResult> at runtime, so
        // the response can be parsed into it.
        Type type = new TypeToken<BaseTO<UploadPictureResult>>() {
        }.getType();
        MultipartRequest<BaseTO<UploadPictureResult>> request = new MultipartRequest<>(api.url, type, api.params, files,
                new Response.Listener<BaseTO<UploadPictureResult>>() {
                    @Override
                    public void onResponse(BaseTO<UploadPictureResult> resp) {
                        // Response checks in order: no body, a failure flagged by the server (its
                        // code and message go into the text), missing data or picUrl, and
                        // otherwise SUCCESS with the result object.
                        if (resp == null) {
                            finish(CropErrorCode.EMPTY_RESPONSE, "empty response", null);
                        } else if (!resp.isSusucess()) {
                            finish(CropErrorCode.ERROR_RESPONSE, "error response " + resp.getCode() + ", " + resp.getMsg(), null);
                        } else if (resp.getData() == null || TextUtils.isEmpty(resp.getData().getPicUrl())) {
                            finish(CropErrorCode.EMPTY_RESULT, "empty result", null);
                        } else {
                            finish(CropErrorCode.SUCCESS, "", resp.getData());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, whatever its cause, maps to NETWORK_ERROR and passes
                        // no detail on.
                        finish(CropErrorCode.NETWORK_ERROR, "network error", null);
                    }
                });
        RequestManager.startRequest(activity, request);
    }

    private void finish(int code, String msg, UploadPictureResult result) {
        // The flag is cleared before the callback, so the caller may start a new upload from
        // inside onUploadResult.
        isRunning = false;
        PromoteAdjUtil.stop(activity);
        callback.onUploadResult(code, msg, result);
    }
}
