package io.fennemex.oversea.distribute.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped envelope of every publishing API reply: a status code (200 = success), a message and
 * the payload.
 */
public class BaseTO<T> {
    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Only StatusCode.SUCCESS (200) counts; a reply with no code field parses as 0 and fails.
     */
    public boolean isSuccess() {
        return code == StatusCode.SUCCESS;
    }
}
