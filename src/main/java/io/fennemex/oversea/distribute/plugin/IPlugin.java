/*
 * Base contract that every plugin type extends: initialization with a Context, plus a query for
 * optional features by name.
 */
package io.fennemex.oversea.distribute.plugin;

import android.content.Context;

/**
 * Plugin interface, 插件之间交互接口
 */
public interface IPlugin {
    int PLUGIN_TYPE_TEST_LOG = -1;
    int PLUGIN_TYPE_CUSTOMER_SERVICE = -2;
    int PLUGIN_TYPE_SDK = 0;
    int PLUGIN_TYPE_USER = 1;
    int PLUGIN_TYPE_PAY = 2;
    int PLUGIN_TYPE_ACTIVITY = 3;
    int PLUGIN_TYPE_SOCIAL = 5;
    int PLUGIN_TYPE_AD = 6;
    int PLUGIN_TYPE_EVENT_LOG = 7;
    int PLUGIN_TYPE_UPLOAD_PICTURE = 8;

    /**
     * 0xD000 is 53248; sub-interfaces add their own offset, as IActivityLifecycle does with 3.
     */
    int BASE_REQ_CODE = 0xD000;

    /**
     * 插件初始化
     *
     * @param context
     */
    void init(Context context);

    /**
     * 是否支持某个指定功能
     *
     * @param method
     */
    boolean isSupportMethod(String method);
}
