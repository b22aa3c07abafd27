package io.fennemex.oversea.distribute;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import io.fennemex.oversea.distribute.data.PlatformType;
import io.fennemex.oversea.distribute.plugin.ICustomerService;

import java.util.List;
import java.util.Map;

/**
 * Public SDK entry point for the game. Most calls take the game Activity.
 */
public interface IFennemexSdk {
    void init(Activity activity);
    void setGameLanguage(Activity activity, String lang);
    void enableTipsDialog(boolean enabled);
    boolean isEnableTipsDialog();
    Activity getGameActivity();
    // 初始化回调
    void setInitCallback(InitCallback callback);
    InitCallback getInitCallback();
    // 登录回调
    void setLoginCallback(LoginCallback callback);
    LoginCallback getLoginCallback();

    void setSubmitRoleCallback(SubmitRoleCallback callback);
    SubmitRoleCallback getSubmitRoleCallback();
    /**
     * Returns the login types this device can offer. Values for login follow the list below.
     */
    List<PlatformType> getAvailableLoginType(Context context);
    /*
        游客登录 0
        facebook 1
        google 2
         */
    void login(Activity activity, int loginType);
    void logout(Activity activity);
    void loginNewAccount(Activity activity, boolean forceCreateNew);
    void submitRoleInfo(Activity activity, RoleInfo roleInfo, int event);
    // 绑定回调
    void setBindCallback(BindCallback callback);
    BindCallback getBindCallback();
    // 解绑回调
    void setUnbindCallback(UnbindCallback callback);
    UnbindCallback getUnbindCallback();
    // 获取可用的绑定类型
    List<PlatformType> getAvailableBindType(Context context);
    /*
        facebook 1
        google 2
         */
    void bind(Activity activity, int bindType);
    void unbind(Activity activity, int bindType);
    // 获取商品列表
    void getProductDetails(Activity activity, List<String> goodsIds, ProductDetailsCallback callback);
    // 支付回调
    void setPayCallback(PayCallback callback);
    PayCallback getPayCallback();
    // 注销登录回调
    void setLogoutCallback(LogoutCallback callback);
    LogoutCallback getLogoutCallback();
    // 充值
    void pay(Activity activity, PayParams payParams);
    // 分享
    void share(Activity activity, ShareParams params, ShareCallback callback);
    // 上传图片
    void uploadPicture(Activity activity, UploadPictureParams params, UploadPictureCallback callback);
    // 退出回调
    void setExitCallback(ExitCallback callback);
    ExitCallback getExitCallback();
    /**
     * 是否有退出框
     * @param activity
     * @return
     */
    boolean hasExitDialog(Activity activity);
    void exit(Activity activity);
    void onNewIntent(Activity activity, Intent intent);
    void onStart(Activity activity);
    void onStop(Activity activity);
    void onCreate(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onDestroy(Activity activity);
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    // 上报事件
    void logEvent(Activity activity, String eventName, Map<String, String> params);
    /**
     * 获取广告平台的测试id
     * @param context
     * @return
     */
    String getAdmobTestId(Context context);

    // 用户中心
    boolean isUseCenterAvailable(Activity activity);
    void showUserCenter(Activity activity, Map<String, String> extraData);

    /**
     * 设置广告回调
     * @param callback 广告回调
     */
    void setAdCallback(AdCallback callback);

    AdCallback getAdCallback();

    /**
     *广告加载
     * @param activity
     * @param cpOrderId cp创建订单时传入的广告orderId
     */
    void loadAd(Activity activity, String cpOrderId);

    /**
     *游戏需要展示广告时调用
     * @param activity
     * @param adParams
     */
    void showAd(Activity activity, AdParams adParams);

    void getGoogleAdvertiseId(Context context, AdvertiseIdCallback callback);

    /**
     *展示浮窗广告
     * @param activity
     * @param adParams
     */
    void showBannerAd(Activity activity, AdParams adParams);
    /**
     * 预加载浮窗广告，加载结果通过BannerAdCallback告知游戏
     * @param activity
     * @param cpOrderId cp创建订单时传入的要展示的广告orderId
     * @param adUiConfig 浮窗在游戏中的显示相关配置
     */
    void loadBannerAd(Activity activity, String cpOrderId, AdUiConfig adUiConfig);
    /**
     * 设置浮窗广告回调
     * @param callback
     */
    void setBannerAdCallback(BannerAdCallback callback);

    /**
     加载插屏广告
     * @param activity
     * @param cpOrderId cp创建订单时传入的要展示的广告orderId
     * @param adUiConfig 插屏广告显示相关配置
     */
    void loadInterstitialAd(Activity activity, String cpOrderId, AdUiConfig adUiConfig);

    /**
     展示插屏广告
     * @param activity
     * @param adParams 广告参数
     */
    void showInterstitialAd(Activity activity, AdParams adParams);

    /**
     *设置插屏广告回调
     * @param callBack 插屏广告回调
     */
    void setInterstitialAdCallback(InterstitialAdCallback callBack);


    /**
     * 客服接口  SDK初始化
     * @param activity 游戏Activity
     * @param language 语言，如中文zh,英文en
     * @param roleInfo 传入角色id，角色名，服务器id，服务器名字等信息
     */
    void initCustomerService(Activity activity, String language, Map<String, String> roleInfo);

    /**
     * 客服接口  显示用户客服界面
     * @param activity 游戏Activity
     * @param loginFlag 已经登录过传1，未登录过传0
     * @param roleInfo 传入角色id，角色名，服务器id，服务器名字等信息
     */
    void showCustomerService(Activity activity, int loginFlag, Map<String, String> roleInfo);

    /**
     * 客服接口  监听新消息
     * @param listener
     */
    void setOnNewMessageCallback(ICustomerService.OnNewMessageCallback listener);

    /**
     * 客服接口 检查新消息数量
     * @param activity 游戏Activity
     */
    void checkNewMessage(Activity activity);

    ICustomerService.OnNewMessageCallback getGameOnNewMessageCallback();

    /***************************************************订阅******************************************************************/
    /**
     * 订阅商品
     * @param activity
     * @param payParams
     */
    void subscribe(Activity activity, PayParams payParams);
    // 订阅回调
    void setSubscribeCallback(SubscribeCallback callback);

    SubscribeCallback getSubscribeCallback();

    /**
     * 查询用户所有的订阅内容
     * @param activity
     */
    void querySubscribe(Activity activity);


/****************************************************Application****************************************************************/
    /**
     * Application生命周期
     */
    void onAppAttachBaseContext(Application application, Context base);

    void onAppCreate(Application application);

    void onAppConfigurationChanged(Application application, Configuration newConfig);

    void onAppTerminate(Application application);

    Application getApplication();
}
