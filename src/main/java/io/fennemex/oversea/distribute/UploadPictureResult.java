package io.fennemex.oversea.distribute;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the upload answer's "fileUploadResultList": where the uploaded picture can be read.
 */
public class UploadPictureResult {
    /**
     * Filled by Gson from the reply; there is no setter.
     */
    @SerializedName("picUrl")
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
