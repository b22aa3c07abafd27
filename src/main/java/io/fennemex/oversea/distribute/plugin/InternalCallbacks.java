/*
 * Static registry that lets code subscribe to a callback interface by class and receive a copy of
 * every call relayed through invoke. Subscribers are stored per interface name. invoke calls the
 * given method on each subscriber of each interface that the callback object's class implements.
 */
package io.fennemex.oversea.distribute.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内部使用接口注册
 */
public class InternalCallbacks {
    /**
     * Keyed by fully qualified interface name.
     */
    private static Map<String, List<Object>> sInternalCallbacks = new HashMap<>();

    public static <T> void register(Class<T> interfaceClass, T callback) {
        String className = interfaceClass.getName();
        List<Object> subscribes = sInternalCallbacks.get(className);
        if (null == subscribes) {
            subscribes = new ArrayList<>();
        }
        // contains uses equals, so registering the same callback twice keeps one entry.
        if (!subscribes.contains(callback)) {
            subscribes.add(callback);
        }

        sInternalCallbacks.put(className, subscribes);
    }

    public static <T> void unregister(Class<T> interfaceClass, T callback) {
        String className = interfaceClass.getName();
        List<Object> subscribes = sInternalCallbacks.get(className);
        if (null == subscribes) {
            return;
        }
        if (subscribes.isEmpty()) {
            return;
        }

        subscribes.remove(callback);
    }

    public static void invoke(Object callback, Method method, Object[] args) {
        try {
            // getInterfaces lists only the interfaces declared directly on the runtime class, not
            // those of its superclasses. For example, a class that itself declares
            // BannerAdCallback reaches the subscribers registered under that interface.
            Class<?>[] interfaces = callback.getClass().getInterfaces();
            if (interfaces.length == 0) {
                return;
            }

            for (Class<?> c : interfaces) {
                String className = c.getName();
                List<Object> subscribes = sInternalCallbacks.get(className);
                if (null == subscribes) {
                    continue;
                }
                if (subscribes.isEmpty()) {
                    continue;
                }

                for (Object subscribe : subscribes) {
                    // Each subscriber runs in its own try block, so one failure does not stop the
                    // others, including a method that does not belong to the subscriber's type.
                    try {
                        method.invoke(subscribe, args);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
