/*
 * Wraps the JSON key adUnitConfig as a list of InitAdUnitConfigTO, the same key and element type
 * that InitTO carries.
 */
package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllAdUnitConfigTO {
    @SerializedName("adUnitConfig")
    private List<InitAdUnitConfigTO> adUnitConfig;

    public List<InitAdUnitConfigTO> getAdUnitConfig() {
        return adUnitConfig;
    }

    public void setAdUnitConfig(List<InitAdUnitConfigTO> adUnitConfig) {
        this.adUnitConfig = adUnitConfig;
    }
}
