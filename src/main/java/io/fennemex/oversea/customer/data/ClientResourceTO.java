package io.fennemex.oversea.customer.data;

/**
 * A resource pack the server offers: where to fetch it, its version code and size in bytes.
 */
public class ClientResourceTO {
    private String fileUrl;
    /**
     * Kept as the string the server sends.
     */
    private String vcode;
    /**
     * Size in bytes, usable for a storage check before fetching.
     */
    private long fileSize;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getVcode() {
        return vcode;
    }

    public long getFileSize() {
        return fileSize;
    }
}
