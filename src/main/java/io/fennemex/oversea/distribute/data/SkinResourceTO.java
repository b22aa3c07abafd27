package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped skin pack offer of common/init: download URL, version and size of the zip.
 */
public class SkinResourceTO {
    @SerializedName("fileUrl")
    private String fileUrl;

    /**
     * Version of the skin zip; a reply without it parses as 0, as does a missing fileSize.
     */
    @SerializedName("vcode")
    private long vcode;

    @SerializedName("fileSize")
    private long fileSize;

    public String getFileUrl() {
        return fileUrl;
    }

    public long getVcode() {
        return vcode;
    }

    public long getFileSize() {
        return fileSize;
    }
}
