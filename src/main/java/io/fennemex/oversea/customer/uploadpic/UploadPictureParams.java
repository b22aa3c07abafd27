package io.fennemex.oversea.customer.uploadpic;

/**
 * The customer-service name of the publishing SDK's picture upload request.
 */
public class UploadPictureParams extends io.fennemex.oversea.distribute.UploadPictureParams {
}
