/*
 * Describes a special message style for a game: an id, a display style code and a configInfo JSON
 * string holding colours, backgrounds and an icon. getConfigInfoObj parses that string into the
 * nested ConfigInfoTO on first use and caches it. The raw string and the cached object are then
 * two copies of the same data that nothing here keeps in step. InitTO receives a list of these
 * under specialMsgList.
 */
package io.fennemex.oversea.chat.tos;

import com.google.gson.annotations.SerializedName;

import io.fennemex.oversea.customer.util.GsonUtil;

public class GameDefineTO {

    @SerializedName("id")
    private int id;

    @SerializedName("displayStyle")
    private int displayStyle;

    @SerializedName("configInfo")
    private String configInfo;

    /**
     * Parsed cache of configInfo; null until getConfigInfoObj parses successfully or
     * setConfigInfoObj is called.
     */
    private ConfigInfoTO configInfoObj;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

    public String getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }

    /**
     * Parses only while the cache is null. A parse that throws prints the stack trace and leaves
     * the cache null, so the next call tries again. Once the cache is set, later setConfigInfo
     * calls have no effect here, since the cached object is returned without parsing again.
     */
    public ConfigInfoTO getConfigInfoObj() {
        if (configInfoObj == null) {
            try {
                configInfoObj = GsonUtil.fromJson(configInfo, ConfigInfoTO.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return configInfoObj;
    }

    /**
     * Replaces the cache directly; configInfo is not rewritten to match.
     */
    public void setConfigInfoObj(ConfigInfoTO configInfoObj) {
        this.configInfoObj = configInfoObj;
    }

    /**
     * Shape of the configInfo JSON; all five values stay plain strings, so colours and the icon
     * are read as text by whoever uses them.
     */
    public static class ConfigInfoTO {
        @SerializedName("titleBackground")
        private String titleBackground;

        @SerializedName("titleColor")
        private String titleColor;

        @SerializedName("contentBackground")
        private String contentBackground;

        @SerializedName("contentColor")
        private String contentColor;

        @SerializedName("icon")
        private String icon;

        public String getTitleBackground() {
            return titleBackground;
        }

        public void setTitleBackground(String titleBackground) {
            this.titleBackground = titleBackground;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        public String getContentBackground() {
            return contentBackground;
        }

        public void setContentBackground(String contentBackground) {
            this.contentBackground = contentBackground;
        }

        public String getContentColor() {
            return contentColor;
        }

        public void setContentColor(String contentColor) {
            this.contentColor = contentColor;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
