package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Ad test device ids per network, read from testdevices.json in the external files dir.
 */
public class AdTestDeviceConfig {
    /**
     * A network missing from the file leaves its list null, not empty.
     */
    @SerializedName("admob")
    private List<String> admob;

    @SerializedName("facebook")
    private List<String> facebook;

    public List<String> getAdmob() {
        return admob;
    }

    public List<String> getFacebook() {
        return facebook;
    }
}
