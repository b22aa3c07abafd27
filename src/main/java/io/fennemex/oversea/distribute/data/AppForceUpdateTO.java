package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped force-update notice of common/init: version name, what changed and where to get it.
 */
public class AppForceUpdateTO {
    /**
     * Fields absent from the reply stay null, so check fileUrl before offering a download.
     */
    @SerializedName("vname")
    private String vname;

    @SerializedName("updateContent")
    private String updateContent;

    @SerializedName("fileUrl")
    private String fileUrl;

    public String getVname() {
        return vname;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
