package io.fennemex.oversea.customer.uploadpic;

/**
 * The customer-service name of the publishing SDK's upload callback; code is a CropErrorCode.
 */
public interface UploadPictureCallback extends io.fennemex.oversea.distribute.UploadPictureCallback {
}
