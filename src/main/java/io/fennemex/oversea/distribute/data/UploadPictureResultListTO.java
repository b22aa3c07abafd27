/*
 * Wraps the JSON fileUploadResultList array for Gson, parsing each item as an UploadPictureResult
 * from the parent package; the list is null when the key is absent and keeps the JSON order.
 */
package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

import io.fennemex.oversea.distribute.UploadPictureResult;

import java.util.List;

public class UploadPictureResultListTO {
    @SerializedName("fileUploadResultList")
    private List<UploadPictureResult> fileUploadResultList;

    public List<UploadPictureResult> getFileUploadResultList() {
        return fileUploadResultList;
    }

    public void setFileUploadResultList(List<UploadPictureResult> fileUploadResultList) {
        this.fileUploadResultList = fileUploadResultList;
    }
}
