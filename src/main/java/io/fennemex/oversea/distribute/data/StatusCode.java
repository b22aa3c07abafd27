package io.fennemex.oversea.distribute.data;

public interface StatusCode {
    //成功 200:成功 195:取消 196:网络错误 197:返回数据错误 198:接口暂未实现
    int SUCCESS = 200;
    int CANCEL = 195;
    int NETWORK_ERROR = 196;
    int RESPONSE_ERROR = 197;
    int NOT_IMPL = 198;
    /**
     * Codes 195 to 199 are client-side results, distinct from server codes such as 302 and 310.
     */
    int NOT_LOGIN = 199;

    //登录异常 302:登录无效 310:账号被封禁
    int LOGIN_INVALID = 302;
    int LOGIN_ACCOUNT_BANNED = 310;
    //登录异常，账号未绑定{@link LoginTO.ThirdBindInfo}
    int LOGIN_ACCOUNT_NOT_BIND = 342;
    //接收到警告：登陆历史账号失效
    int LOGIN_HISTORY_ACCOUNT_INVALID = 338;

    //禁止注册
    int REGISTER_FORBID = 346;
    //禁止登录
    int LOGIN_FORBID = 347;
    //禁止支付
    int PAY_FORBID = 348;

    //广告相关
    int AD_EXCEED_LIMIT = 454;
    int AD_NOT_LOADED = 455;
    int AD_SHOW_FAILED = 456;
}
