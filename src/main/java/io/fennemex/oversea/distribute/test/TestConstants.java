/*
 * Holds the display labels for test actions in three groups: account, payment, ad and event calls,
 * Activity lifecycle callbacks, and customer-service calls. Most values put a Chinese label in
 * front of the English method name being tested. A few use a platform name with a Chinese label.
 */
package io.fennemex.oversea.distribute.test;

public interface TestConstants {
    String KEY_INIT = "初始化init";
    String KEY_LOGIN = "登录login";
    String KEY_BIND = "绑定bind";
    String KEY_UNBIND = "解绑unbind";
    String KEY_GUEST_LOGIN = "游客登录login";
    String KEY_NEW_ACCOUNT = "创建新账号loginNewAccount";
    String KEY_LOGOUT = "注销logout";
    String KEY_GOOGLE_LOGIN = "google登录";
    String KEY_GOOGLE_BIND = "google绑定";
    String KEY_GOOGLE_UNBIND = "google解绑";
    String KEY_FACEBOOK_LOGIN = "facebook登录";
    String KEY_FACEBOOK_BIND = "facebook绑定";
    String KEY_FACEBOOK_UNBIND = "facebook解绑";
    String KEY_PAY = "支付pay";
    String KEY_LOG_EVENT = "买量事件logEvent";
    String KEY_SHOW_AD = "显示广告showAd";
    String KEY_LOAD_AD = "加载广告loadAd";
    String KEY_SUBMIT_ROLE = "上报角色submitRoleInfo";
    String KEY_EXIT = "退出exit";

    String KEY_ONCREATE = "生命周期onCreate";
    String KEY_ONSTART = "生命周期onStart";
    String KEY_ONRESUME = "生命周期onResume";
    String KEY_ONPAUSE = "生命周期onPause";
    String KEY_ONSTOP = "生命周期onStop";
    String KEY_ONDESTROY = "生命周期onDestroy";
    String KEY_ONACTIVITYRESULT = "生命周期onActivityResult";
    String KEY_ONNEWINTENT = "生命周期onNewIntent";


    /**
     * Customer-service keys name the action in Chinese only, with no English method name after it.
     */
    String KEY_CS_INIT = "客服sdk初始化";
    String KEY_CS_SHOW_LOGIN = "客服sdk显示已登录";
    String KEY_CS_SHOW_NO_LOGIN = "客服sdk显示未登录";
    String KEY_CS_SET_CALLBACK = "客服sdk监听新消息";
    String KEY_CS_CHECK_NEW_MSG = "客服sdk检查新消息";
    String KEY_CS_SET_LANGUAGE = "客服sdk设置语言";

}
