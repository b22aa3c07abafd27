/*
 * Holds Gson-parsed JSON with two URL strings and a list of key/value Config entries read from
 * privatePolicyLocalConfigs. The entries are kept as a list, not a map, so finding one by
 * configKey means scanning the list, and duplicate keys are kept as they arrive.
 */
package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrivacyPolicyTO {
    @SerializedName("privatePolicyUrl")
    private String privatePolicyUrl;

    @SerializedName("userAgreementUrl")
    private String userAgreementUrl;

    @SerializedName("privatePolicyLocalConfigs")
    private List<Config> privatePolicyLocalConfigs;

    public String getPrivatePolicyUrl() {
        return privatePolicyUrl;
    }

    public void setPrivatePolicyUrl(String privatePolicyUrl) {
        this.privatePolicyUrl = privatePolicyUrl;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }

    public List<Config> getPrivatePolicyLocalConfigs() {
        return privatePolicyLocalConfigs;
    }

    public void setPrivatePolicyLocalConfigs(List<Config> privatePolicyLocalConfigs) {
        this.privatePolicyLocalConfigs = privatePolicyLocalConfigs;
    }

    /**
     * Each entry pairs a configKey with a configValue as plain strings; either is null when the
     * JSON omits it.
     */
    public static class Config {
        @SerializedName("configKey")
        private String configKey;

        @SerializedName("configValue")
        private String configValue;

        public String getConfigKey() {
            return configKey;
        }

        public void setConfigKey(String configKey) {
            this.configKey = configKey;
        }

        public String getConfigValue() {
            return configValue;
        }

        public void setConfigValue(String configValue) {
            this.configValue = configValue;
        }
    }
}
