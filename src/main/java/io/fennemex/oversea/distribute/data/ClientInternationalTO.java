/*
 * Maps a key/value text table to and from JSON with Gson field names. It serves both parsing
 * server or file data and storing it back to prefs.
 */
package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped text table: key/value pairs from the server (common/init, loadLanguageConfig) or
 * from fennemex_def_str.ini, also kept in prefs.
 */
public class ClientInternationalTO {
    /**
     * Stays null if the JSON has no "pairs" field, since Gson leaves absent fields at their
     * default. Keep the list order as read.
     */
    @SerializedName("pairs")
    private List<Pair> pairs;

    public List<Pair> getPairs() {
        return pairs;
    }

    public void setPairs(List<Pair> pairs) {
        this.pairs = pairs;
    }

    /**
     * One entry of the table. Nothing here stops two pairs from sharing a key, so a lookup decides
     * which one wins.
     */
    public static class Pair {
        @SerializedName("key")
        private String key;

        @SerializedName("value")
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
