/*
 * Singleton front for customer-service plugins: init asks PluginFactory for every implementation
 * and initializes each one, but all later calls go only to the first. Calls made before init, or
 * when there is no implementation, return quietly. New-message events are fanned out: one internal
 * callback is registered with the first implementation and relays each event to every callback in
 * onNewMessageCallbackSet. setGameLanguage and checkNewMessage are optional features, reached by
 * reflection after the implementation confirms it supports them.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;
import android.content.Context;

import io.fennemex.oversea.distribute.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomServicePluginManager implements ICustomerService {
    private List<ICustomerService> impls;
    private Set<ICustomerService.OnNewMessageCallback> onNewMessageCallbackSet;
    /**
     * Iterates a HashSet, so listeners are notified in no fixed order.
     */
    private OnNewMessageCallback internalOnNewMessageCallback = new OnNewMessageCallback() {
        @Override
        public void onNewMessage(boolean isNew, Object data) {
            if (null == onNewMessageCallbackSet) {
                return;
            }
            for (OnNewMessageCallback callback : onNewMessageCallbackSet) {
                callback.onNewMessage(isNew, data);
            }
        }
    };

    private CustomServicePluginManager() {
    }

    public static CustomServicePluginManager getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void init(Context context) {
        impls = PluginFactory.getInstance().initPlugin(context, IPlugin.PLUGIN_TYPE_CUSTOMER_SERVICE, ICustomerService.class);
        if (notImpl()) {
            LogUtil.e("CsPlugin", "no customer service impl initialized");
            return;
        }

        for (ICustomerService impl : impls) {
            impl.init(context);
        }
    }

    @Override
    public void setRoleInfo(Map<String, String> infoMap) {
        if (notImpl()) {
            return;
        }

        impls.get(0).setRoleInfo(infoMap);
    }

    private boolean notImpl() {
        return null == impls || impls.isEmpty();
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Returns true for any method name whenever at least one implementation exists.
        return !notImpl();
    }

    @Override
    public void show(Activity activity, Map<String, String> info) {
        if (notImpl()) {
            return;
        }

        impls.get(0).show(activity, info);
    }

    @Override
    public void setOnNewMessageCallback(OnNewMessageCallback callback) {
        if (notImpl()) {
            return;
        }
        // The internal relay is handed to the implementation only when the set is missing or
        // empty. After every listener has been removed, the next registration creates a fresh set
        // and hands the relay over again.
        if (null == onNewMessageCallbackSet || onNewMessageCallbackSet.isEmpty()) {
            onNewMessageCallbackSet = new HashSet<>();
            // 仅仅第一次需要注册callback
            impls.get(0).setOnNewMessageCallback(internalOnNewMessageCallback);
        }

        // Adding the same callback twice keeps one entry.
        onNewMessageCallbackSet.add(callback);
    }

    public void removeOnNewMessageCallback(OnNewMessageCallback callback) {
        if (onNewMessageCallbackSet != null) {
            onNewMessageCallbackSet.remove(callback);
        }
    }

    public void setGameLanguage(Activity activity, String languageCode) {
        if (notImpl()) {
            return;
        }

        ICustomerService service = impls.get(0);
        if (service.isSupportMethod("setGameLanguage(Activity,String)")) {
            try {
                // getDeclaredMethod finds only a method declared on the implementation's own
                // class, not one inherited from a superclass. Lookup and invocation errors are
                // printed and otherwise ignored.
                Method method = service.getClass().getDeclaredMethod("setGameLanguage", Activity.class, String.class);
                method.invoke(service, activity, languageCode);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public void checkNewMessage(Activity activity) {
        if (notImpl()) {
            return;
        }

        ICustomerService service = impls.get(0);
        if (service.isSupportMethod("checkNewMessage(Activity)")) {
            try {
                // Same reflective pattern as setGameLanguage, checked first with the signature
                // string checkNewMessage(Activity).
                Method method = service.getClass().getDeclaredMethod("checkNewMessage", Activity.class);
                method.invoke(service, activity);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class.
     */
    private static class Holder {
        private static CustomServicePluginManager INSTANCE = new CustomServicePluginManager();
    }
}
