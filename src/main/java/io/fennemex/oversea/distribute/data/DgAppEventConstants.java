/*
 * String keys for analytics: event names and parameter names, all prefixed dg_, plus fixed
 * parameter values without that prefix. As interface fields they are implicitly public static
 * final. A class implementing the interface can use them unqualified.
 */
package io.fennemex.oversea.distribute.data;

public interface DgAppEventConstants {
    // 事件类型
    String EVENT_LOGIN = "dg_login";
    String EVENT_REGISTER = "dg_register";
    String EVENT_CREATE_ROLE = "dg_create_role";
    String EVENT_TUTORIAL_COMPLETE = "dg_tutorial_complete";
    String EVENT_LEVEL_ACHIEVED = "dg_level_achieved";
    String EVENT_PURCHASE_START = "dg_purchase_start";
    String EVENT_PURCHASE_COMPLETE = "dg_purchase_complete";
    String EVENT_AD_SHOW = "dg_ad_show";
    String EVENT_AD_CLICK = "dg_ad_click";
    String EVENT_BONUS_RECEIVED = "dg_bonus_received";
    String EVENT_SHARE = "dg_share";
    String EVENT_INVITE = "dg_invite";

    // 事件属性
    String PARAM_CONTENT_ID = "dg_content_id";
    String PARAM_CONTENT_NAME = "dg_content_name";
    String PARAM_CONTENT = "dg_content";
    String PARAM_CONTENT_NUM = "dg_content_num";
    String PARAM_CONTENT_TYPE = "dg_content_type";
    String PARAM_IS_SUCCESS = "dg_is_success";
    String PARAM_CURRENCY_AMOUNT = "dg_currency_amount";
    String PARAM_CURRENCY = "dg_currency";
    String PARAM_PAYMENT_CHANNEL = "dg_payment_channel";
    String PARAM_ORDER_ID = "dg_order_id";
    String PARAM_REGISTER_METHOD = "dg_register_method";

    // 事件属性value
    String VALUE_YES = "1";
    String VALUE_NO = "0";
    String VALUE_TYPE_PRODUCT = "product";
    String VALUE_TYPE_INTERSTITIAL_AD = "interstitial";
    String VALUE_TYPE_REWARD_VIDEO = "rewarded_video";
    String VALUE_TYPE_BANNER_AD = "banner";
}
