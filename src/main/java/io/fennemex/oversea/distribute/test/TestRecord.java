/*
 * Carries one test call's name and its parameters as a single string, with the Gson field names
 * fixed by @SerializedName.
 */
package io.fennemex.oversea.distribute.test;

import com.google.gson.annotations.SerializedName;

public class TestRecord {
    @SerializedName("name")
    public String name;
    @SerializedName("params")
    public String params;

    public TestRecord(String name, String params) {
        this.name = name;
        this.params = params;
    }
}
