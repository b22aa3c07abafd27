/*
 * Serializes and parses JSON through one Gson instance shared by all callers. It is created lazily
 * on first use, with a check both before and inside a class lock.
 */
package io.fennemex.oversea.customer.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {

    private static Gson gson;

    public static String toJson(Object data) {
        return get().toJson(data);
    }

    public static <T> T fromJson(String json, Class<T> tClass) {
        return get().fromJson(json, tClass);
    }

    /**
     * Takes a Type, so generic targets built with TypeToken keep their type arguments.
     */
    public static <T> T fromJson(String json, Type tClass) {
        return get().fromJson(json, tClass);
    }

    private static Gson get() {
        if (gson == null) {
            synchronized (GsonUtil.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }
}
