/*
 * Groups Config entries under one fxAdUnitId. configs has no @SerializedName, so Gson matches it
 * to the JSON key configs by its field name.
 */
package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InitAdUnitConfigTO {
    @SerializedName("fxAdUnitId")
    private String fxAdUnitId;
    private List<AdUnitConfigTO.Config> configs;

    public String getFxAdUnitId() {
        return fxAdUnitId;
    }

    public void setFxAdUnitId(String fxAdUnitId) {
        this.fxAdUnitId = fxAdUnitId;
    }

    public List<AdUnitConfigTO.Config> getConfigs() {
        return configs;
    }

    public void setConfigs(List<AdUnitConfigTO.Config> configs) {
        this.configs = configs;
    }
}
