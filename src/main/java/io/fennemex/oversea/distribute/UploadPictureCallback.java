/*
 * Declares the one callback that receives a picture upload's code, message and result object.
 */
package io.fennemex.oversea.distribute;

public interface UploadPictureCallback {
    void onUploadResult(int code, String msg, UploadPictureResult result);
}
