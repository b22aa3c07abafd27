/*
 * Gson model holding one int read from the JSON key limitSeconds; an absent key leaves it at 0.
 */
package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

public class CreateAdOrderTO {
    @SerializedName("limitSeconds")
    private int limitSeconds;

    public int getLimitSeconds() {
        return limitSeconds;
    }

    public void setLimitSeconds(int limitSeconds) {
        this.limitSeconds = limitSeconds;
    }
}
