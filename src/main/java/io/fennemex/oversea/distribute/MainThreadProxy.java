/*
 * Wraps an object in a dynamic proxy so that its methods run on the Android main thread. Calls
 * made on the main thread go straight to the delegate. From other threads, void methods are posted
 * to the main looper and the proxy returns at once, while methods with a return value run on the
 * calling thread. wrap reuses one proxy per delegate through a static weak cache. If a proxy
 * cannot be built, wrap returns the delegate itself.
 */
package io.fennemex.oversea.distribute;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.fennemex.oversea.distribute.util.LogUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 使sdk回调方法保证在ui线程执行
 */
public class MainThreadProxy implements InvocationHandler {
    private static final String TAG = "MainThreadProxy";

    /**
     * Fixed at construction. Every proxy call is forwarded to it by reflection.
     */
    private Object delegate;
    /**
     * Created on the first post from another thread, and volatile so that a handler set by one
     * thread is seen by the others. Two threads may each create one, and both post to the same
     * main looper.
     */
    private volatile Handler mainHandler;
    /**
     * Keys delegates weakly. Each value is a WeakReference to the proxy because the proxy's
     * handler holds the delegate strongly; a strong value would keep its own key alive, and the
     * entry would never be cleared.
     */
    private static Map<Object, Object> proxyCache;

    private MainThreadProxy(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            String methodName = method.getName();
            Class<?> returnType = method.getReturnType();
            if (isMainThread()) {
                // Returns the delegate's result unchanged. An exception from the delegate comes
                // wrapped in InvocationTargetException, the outer catch prints it, and the caller
                // gets null.
                return method.invoke(delegate, args);
            } else {
                Log.e(TAG, methodName + " invoked in non-ui-thread!!!");
                // 有返回值的方法只能直接调用
                if (void.class != returnType) {
                    return method.invoke(delegate, args);
                }
                // The args array is captured for the deferred call. The caller gets null before
                // the delegate runs, and an exception thrown there is only printed.
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            method.invoke(delegate, args);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                });
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs action inline on the main thread. Otherwise it posts action to the main looper's queue,
     * where it runs after the messages already queued.
     */
    private void runOnMainThread(Runnable action) {
        if (isMainThread()) {
            action.run();
        } else {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(action);
        }
    }

    @SuppressWarnings("unchecked")
    public static<T> T wrap(T delegate) {
        if (proxyCache == null) {
            proxyCache = Collections.synchronizedMap(new WeakHashMap<Object, Object>());
        }

        try {
            // The lookup uses the delegate's equals and hashCode, so delegates that are equal
            // share one proxy. A cleared WeakReference counts as a miss, and a new proxy is built.
            Object cached = proxyCache.get(delegate);
            Object proxyCallback = cached == null ? null : ((WeakReference<?>) cached).get();
            if (proxyCallback == null) {
                Class<?>[] interfaceClasses = getInterfaces(delegate);
                LogUtil.d(TAG, Arrays.toString(interfaceClasses));

                // Uses the delegate's class loader. A null delegate fails in getInterfaces; the
                // catch below handles it, and wrap then returns null.
                proxyCallback = Proxy.newProxyInstance(delegate.getClass().getClassLoader(),
                        interfaceClasses, new MainThreadProxy(delegate));
                proxyCache.put(delegate, new WeakReference<Object>(proxyCallback));
            }
            return (T) proxyCallback;
        } catch (Exception e) {
            LogUtil.e(TAG, "cannot create proxy for " + delegate);
            e.printStackTrace();
        }
        // Fallback: the unwrapped delegate is returned, so its methods then run on whichever
        // thread calls them.
        return delegate;
    }

    /**
     * Collects interfaces across the whole superclass chain, so a proxy covers callbacks that are
     * implemented in a parent class. Each interface is kept once, in the order first found.
     */
    private static Class<?>[] getInterfaces(Object delegate) {
        List<Class<?>> interfaces = new LinkedList<>();
        Class<?> delegateClass = delegate.getClass();

        // Walks up the superclass chain, so a class implementing LoginCallback whose parent
        // implements PayCallback yields [LoginCallback, PayCallback]. getInterfaces gives only the
        // interfaces each class declares directly. Their superinterfaces are still covered because
        // the proxy implements each subinterface.
        while (delegateClass != null) {
            Class<?>[]classInterfaces = delegateClass.getInterfaces();
            if (classInterfaces.length > 0) {
                for (Class<?> classInterface : classInterfaces) {
                    if (!interfaces.contains(classInterface)) {
                        interfaces.add(classInterface);
                    }
                }
            }
            delegateClass = delegateClass.getSuperclass();
        }
        return interfaces.toArray(new Class[0]);
    }
}
