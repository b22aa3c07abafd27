/*
 * Gson model of the SDK configuration: a channel, app id and key, a resource version code, a skin
 * mode, an unbind flag, and a PluginsConfig. PluginsConfig groups plugin lists by category. Each
 * category maps to a list of PluginItemConfig entries, and each entry names a plugin and has int
 * default and banned flags and a string-to-string parameter map. The classes only hold parsed
 * values; they neither validate nor choose among plugins.
 */
package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class FennemexConfig {

    @SerializedName("channel")
    private String channel;
    @SerializedName("appId")
    private String appId;
    @SerializedName("appKey")
    private String appKey;
    /**
     * Null when the JSON has no plugins key. Any category inside may also be null rather than
     * empty, so readers must check both levels.
     */
    @SerializedName("plugins")
    private PluginsConfig plugins;
    /**
     * Primitive int, so a missing key reads as 0; the same holds for skinMode and supportUnbind.
     */
    @SerializedName("resourceVcode")
    private int resourceVcode;
    @SerializedName("skinMode")
    private int skinMode;
    // 是否支持解绑第三方账号
    @SerializedName("supportUnbind")
    private int supportUnbind;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public PluginsConfig getPlugins() {
        return plugins;
    }

    public void setPlugins(PluginsConfig plugins) {
        this.plugins = plugins;
    }

    public int getResourceVcode() {
        return resourceVcode;
    }

    public void setResourceVcode(int resourceVcode) {
        this.resourceVcode = resourceVcode;
    }

    public int getSkinMode() {
        return skinMode;
    }

    public void setSkinMode(int skinMode) {
        this.skinMode = skinMode;
    }

    public int getSupportUnbind() {
        return supportUnbind;
    }

    public void setSupportUnbind(int supportUnbind) {
        this.supportUnbind = supportUnbind;
    }

    /**
     * Each field is the plugin list for one category; a category absent from the JSON stays null.
     */
    public static class PluginsConfig {

        @SerializedName("sdk")
        private List<PluginItemConfig> sdk;
        @SerializedName("user")
        private List<PluginItemConfig> user;
        @SerializedName("pay")
        private List<PluginItemConfig> pay;
        @SerializedName("social")
        private List<PluginItemConfig> social;
        @SerializedName("ad")
        private List<PluginItemConfig> ad;
        @SerializedName("activity")
        private List<PluginItemConfig> activity;
        @SerializedName("application")
        private List<PluginItemConfig> application;
        @SerializedName("logger")
        private List<PluginItemConfig> logger;
        /**
         * The Java name differs from the JSON key: the key test fills testLogger, which
         * getTestLogger and setTestLogger expose.
         */
        @SerializedName("test")
        private List<PluginItemConfig> testLogger;
        /**
         * The JSON key customer fills customerService.
         */
        @SerializedName("customer")
        private List<PluginItemConfig> customerService;
        @SerializedName("uploadPicture")
        private List<PluginItemConfig> uploadPicture;

        public List<PluginItemConfig> getSdk() {
            return sdk;
        }

        public void setSdk(List<PluginItemConfig> sdk) {
            this.sdk = sdk;
        }

        public List<PluginItemConfig> getUser() {
            return user;
        }

        public void setUser(List<PluginItemConfig> user) {
            this.user = user;
        }

        public List<PluginItemConfig> getPay() {
            return pay;
        }

        public void setPay(List<PluginItemConfig> pay) {
            this.pay = pay;
        }

        public List<PluginItemConfig> getSocial() {
            return social;
        }

        public void setSocial(List<PluginItemConfig> social) {
            this.social = social;
        }

        public List<PluginItemConfig> getAd() {
            return ad;
        }

        public void setAd(List<PluginItemConfig> ad) {
            this.ad = ad;
        }

        public List<PluginItemConfig> getActivity() {
            return activity;
        }

        public void setActivity(List<PluginItemConfig> activity) {
            this.activity = activity;
        }

        public List<PluginItemConfig> getApplication() {
            return application;
        }

        public void setApplication(List<PluginItemConfig> application) {
            this.application = application;
        }

        public List<PluginItemConfig> getLogger() {
            return logger;
        }

        public void setLogger(List<PluginItemConfig> logger) {
            this.logger = logger;
        }

        public List<PluginItemConfig> getTestLogger() {
            return testLogger;
        }

        public void setTestLogger(List<PluginItemConfig> testLogger) {
            this.testLogger = testLogger;
        }

        public List<PluginItemConfig> getCustomerService() {
            return customerService;
        }

        public void setCustomerService(List<PluginItemConfig> customerService) {
            this.customerService = customerService;
        }

        public List<PluginItemConfig> getUploadPicture() {
            return uploadPicture;
        }

        public void setUploadPicture(List<PluginItemConfig> uploadPicture) {
            this.uploadPicture = uploadPicture;
        }
    }

    /**
     * One plugin entry within a category list, identified by name, with its settings held as
     * strings in params.
     */
    public static class PluginItemConfig {
        @SerializedName("name")
        private String name;
        /**
         * default is a Java keyword, so the JSON key default is mapped onto isDefault and returned
         * as an int by getIsDefault.
         */
        @SerializedName("default")
        private int isDefault;
        /**
         * An int flag rather than a boolean; a missing key reads as 0.
         */
        @SerializedName("banned")
        private int banned;
        /**
         * Filled only when the JSON has a params object; otherwise getParams returns null.
         */
        @SerializedName("params")
        private Map<String, String> params;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public void setParams(Map<String, String> params) {
            this.params = params;
        }

        public int getBanned() {
            return banned;
        }

        public void setBanned(int banned) {
            this.banned = banned;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }
}
