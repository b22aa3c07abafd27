package io.fennemex.oversea.customer.data;

/**
 * A file stored by the server: its name and download address.
 */
public class FileInfoTO {
    private String name;
    /**
     * Address the file is fetched from; name is what the player sees.
     */
    private String downUrl;

    public String getName() {
        return name;
    }

    public String getDownUrl() {
        return downUrl;
    }
}
