/*
 * Integer result codes for the crop and upload flow: success is 200, cancel is 0, permission
 * failures are negative, and camera, gallery and crop failures lie in the 100s.
 */
package io.fennemex.oversea.customer.uploadpic;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation at compile time; the constants remain usable as plain
 * ints.
 */
@Retention(RetentionPolicy.SOURCE)
@interface CropErrorCode {
    int SUCCESS = 200;
    int CANCEL = 0;
    int PRE_UPLOAD_RUNNING = 12;
    int PARAM_IS_NULL = 11;
    int NOT_LOGIN = 10;
    int NO_CAMERA_PERMISSION = -2;
    int NO_STORAGE_PERMISSION = -1;
    int EMPTY_RESPONSE = 1;
    int ERROR_RESPONSE = 2;
    int NETWORK_ERROR = 3;
    int EMPTY_RESULT = 4;
    int PHOTO_URI_IS_NULL = 101;
    int CAMERA_OPEN_FAILED = 100;
    int RESULT_DATA_IS_NULL = 102;
    int PICTURE_URI_IS_NULL = 103;
    int CROP_FAILED = 104;
    int GALLERY_OPEN_FAILED = 105;
}
