/*
 * Wraps a game callback in a dynamic proxy that hands each call to InternalCallbacks.invoke and
 * then forwards it to the current delegate. wrap caches one proxy per key in a static map. The key
 * is the delegate's concrete class, or the requested interface when the delegate is null. Wrapping
 * again with the same key returns the same proxy after its delegate is swapped through reflection,
 * so every holder of that proxy then reaches the newest delegate. clear drops the cache so that
 * later wraps build new proxies.
 */
package io.fennemex.oversea.distribute;

import io.fennemex.oversea.distribute.plugin.InternalCallbacks;
import io.fennemex.oversea.distribute.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 记录回调并通知内部回调后，再转发给游戏设置的回调
 */
class CallbackProxy implements InvocationHandler {
    private static final String TAG = "CallbackProxy";

    /**
     * Mutable: updateProxyDelegate replaces it when a cached proxy is reused, and a null value
     * makes invoke skip forwarding.
     */
    private Object delegate;
    /**
     * Created lazily by wrap and set back to null by clear. The WeakHashMap keys are Class
     * objects, so an entry can be dropped once its class becomes unreachable.
     */
    private static Map<Class<?>, Object> proxyCache;

    private CallbackProxy(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            String methodName = method.getName();
            // Logs the name with the argument list, e.g. onLoginFailure[3, timeout], or the name
            // followed by () for a call with no arguments such as onExitSuccess.
            LogUtil.d(TAG, methodName + (args == null ? "()" : Arrays.asList(args).toString()));

            // Internal listeners see every call, even when no delegate is set, because this runs
            // before the null check.
            InternalCallbacks.invoke(proxy, method, args);

            if (delegate == null) {
                LogUtil.e(TAG, "null delegate invoked");
                return null;
            }

            // An exception thrown by the delegate arrives as InvocationTargetException, which the
            // catch below prints, so it never reaches the proxy's caller.
            return method.invoke(delegate, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T wrap(T delegate, Class<T> interfaceClass) {
        if (proxyCache == null) {
            proxyCache = Collections.synchronizedMap(new WeakHashMap<>());
        }

        Class<?>[] interfaceClasses;
        // With a non-null delegate, the cache key becomes the delegate's concrete class and the
        // proxy implements the interfaces of that class and of its superclasses plus the
        // requested interface, so one cached proxy fits every callback type the class is wrapped as.
        if (delegate != null) {
            Class<?> requestedClass = interfaceClass;
            interfaceClass = (Class<T>) delegate.getClass();
            Set<Class<?>> allInterfaces = new LinkedHashSet<>();
            for (Class<?> c = interfaceClass; c != null; c = c.getSuperclass()) {
                allInterfaces.addAll(Arrays.asList(c.getInterfaces()));
            }
            allInterfaces.add(requestedClass);
            interfaceClasses = allInterfaces.toArray(new Class[0]);
        } else {
            interfaceClasses = new Class[] {interfaceClass};
        }

        // Cache hit example: wrap(a, LoginCallback.class) followed by wrap(b,
        // LoginCallback.class), with a and b of the same class, returns the same proxy, which now
        // forwards to b.
        Object proxyCallback = proxyCache.get(interfaceClass);
        if (proxyCallback == null) {
            proxyCallback = Proxy.newProxyInstance(interfaceClass.getClassLoader(),
                    interfaceClasses, new CallbackProxy(delegate));
            proxyCache.put(interfaceClass, proxyCallback);
        } else {
            updateProxyDelegate(proxyCallback, delegate);
        }
        return (T) proxyCallback;
    }

    /**
     * Proxies already handed out keep their current delegate. The next wrap builds a new map and
     * new proxies instead of updating the old ones.
     */
    static void clear() {
        if (proxyCache != null) {
            proxyCache.clear();
        }
        proxyCache = null;
    }

    /**
     * Reads the InvocationHandler field of java.lang.reflect.Proxy by reflection and points the
     * CallbackProxy stored there at newDelegate. Any Throwable is printed and swallowed, which
     * leaves the proxy's old delegate in place.
     */
    private static void updateProxyDelegate(Object proxy, Object newDelegate) {
        try {
            Field h = Proxy.class.getDeclaredField("h");
            if (h == null) {
                Field[] declaredFields = Proxy.class.getDeclaredFields();
                for (Field declaredField : declaredFields) {
                    if (declaredField.getType() == InvocationHandler.class) {
                        h = declaredField;
                        break;
                    }
                }
            }
            if (h != null) {
                h.setAccessible(true);
                CallbackProxy handler = (CallbackProxy) h.get(proxy);
                if (handler != null) {
                    LogUtil.i(TAG, "updateProxyDelegate " + handler.delegate + " --> " + newDelegate);
                    handler.delegate = newDelegate;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
