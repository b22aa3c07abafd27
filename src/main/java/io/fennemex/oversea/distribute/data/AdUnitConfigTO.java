/*
 * Gson model for a list of ad unit configurations. Each nested Config holds an ad platform id,
 * that platform's own unit id, a sort value, a fxAdUnitId and a uuid. InitAdUnitConfigTO reuses
 * Config as its list element, so renaming a key here changes both mappings.
 */
package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdUnitConfigTO {

    @SerializedName("adUnitConfigs")
    private List<Config> adUnitConfigs;

    public List<Config> getAdUnitConfigs() {
        return adUnitConfigs;
    }

    public void setAdUnitConfigs(List<Config> adUnitConfigs) {
        this.adUnitConfigs = adUnitConfigs;
    }

    /**
     * Plain holder. Nothing in it orders entries by sort or checks ids, so any ordering or
     * matching happens in the code that reads it.
     */
    public static class Config {
        @SerializedName("adUnitConfigId")
        private int adUnitConfigId;
        @SerializedName("adPlatformId")
        private int adPlatformId;
        @SerializedName("platformAdUnitId")
        private String platformAdUnitId;
        /**
         * Primitive int, so an absent key reads as 0 rather than null, the same as adUnitConfigId
         * and adPlatformId.
         */
        @SerializedName("sort")
        private int sort;
        @SerializedName("fxAdUnitId")
        private String fxAdUnitId;
        @SerializedName("uuid")
        private String uuid;

        public int getAdUnitConfigId() {
            return adUnitConfigId;
        }

        public void setAdUnitConfigId(int adUnitConfigId) {
            this.adUnitConfigId = adUnitConfigId;
        }

        public int getAdPlatformId() {
            return adPlatformId;
        }

        public void setAdPlatformId(int adPlatformId) {
            this.adPlatformId = adPlatformId;
        }

        public String getPlatformAdUnitId() {
            return platformAdUnitId;
        }

        public void setPlatformAdUnitId(String platformAdUnitId) {
            this.platformAdUnitId = platformAdUnitId;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getFxAdUnitId() {
            return fxAdUnitId;
        }

        public void setFxAdUnitId(String fxAdUnitId) {
            this.fxAdUnitId = fxAdUnitId;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
