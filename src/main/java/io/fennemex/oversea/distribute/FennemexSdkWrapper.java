/*
 * Test-logging variant of FennemexSdk. Each override here calls the FennemexSdk method and then
 * records a labelled entry through TestLogPluginManager.put(key, value). Two overrides differ:
 * exit records before its call, and init records nothing. Values are empty for plain actions, the
 * raw argument for simple ones, and Gson JSON for parameter objects. Several overrides choose the
 * key from an int argument. Calls that are not overridden here reach FennemexSdk unchanged and
 * leave no entry.
 */
package io.fennemex.oversea.distribute;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import io.fennemex.oversea.distribute.plugin.ICustomerService;
import io.fennemex.oversea.distribute.plugin.TestLogPluginManager;
import io.fennemex.oversea.distribute.test.TestConstants;

import java.util.Map;

/**
 * 在调用sdk接口的同时记录测试日志
 */
class FennemexSdkWrapper extends FennemexSdk implements TestConstants {

    /**
     * Shared serializer for the JSON values logged for PayParams, RoleInfo and AdParams. Gson
     * leaves out null fields by default.
     */
    private Gson gson = new Gson();

    @Override
    public void init(Activity activity) {
        // Only delegates, so initialization leaves no test-log entry.
        super.init(activity);
    }

    @Override
    public void login(Activity activity, int loginType) {
        // The entry is recorded after super returns, so if super.login throws, nothing is logged
        // for the call.
        super.login(activity, loginType);
        switch (loginType) {
            case 0:
                // Login types 0, 1 and 2 match the mapping documented on IFennemexSdk.login. Any
                // other value is logged with its number.
                TestLogPluginManager.getInstance().put("\u6e38\u5ba2\u767b\u5f55login", "");
                break;
            case 1:
                TestLogPluginManager.getInstance().put("facebook\u767b\u5f55", "");
                break;
            case 2:
                TestLogPluginManager.getInstance().put("google\u767b\u5f55", "");
                break;
            default:
                TestLogPluginManager.getInstance().put("\u767b\u5f55login", loginType + "");
                break;
        }
    }

    @Override
    public void loginNewAccount(Activity activity, boolean forceCreateNew) {
        super.loginNewAccount(activity, forceCreateNew);
        // Records the flag as true or false. It then adds the same key that login uses for type 0,
        // so a new-account call also appears in the test log as a type-0 login.
        TestLogPluginManager.getInstance().put("\u521b\u5efa\u65b0\u8d26\u53f7loginNewAccount", forceCreateNew + "");
        TestLogPluginManager.getInstance().put("\u6e38\u5ba2\u767b\u5f55login", "");
    }

    @Override
    public void logout(Activity activity) {
        super.logout(activity);
        TestLogPluginManager.getInstance().put("\u6ce8\u9500logout", "");
    }

    @Override
    public void bind(Activity activity, int bindType) {
        super.bind(activity, bindType);
        // Bind types 1 and 2 match IFennemexSdk.bind. There is no guest case here.
        switch (bindType) {
            case 1:
                TestLogPluginManager.getInstance().put("facebook\u7ed1\u5b9a", "");
                break;
            case 2:
                TestLogPluginManager.getInstance().put("google\u7ed1\u5b9a", "");
                break;
            default:
                TestLogPluginManager.getInstance().put("\u7ed1\u5b9abind", bindType + "");
                break;
        }
    }

    @Override
    public void unbind(Activity activity, int unbindType) {
        super.unbind(activity, unbindType);
        // Uses the same 1 and 2 numbering as bind. Any other value, for example 0, is logged under
        // the generic key with the value 0.
        switch (unbindType) {
            case 1:
                TestLogPluginManager.getInstance().put("facebook\u89e3\u7ed1", "");
                break;
            case 2:
                TestLogPluginManager.getInstance().put("google\u89e3\u7ed1", "");
                break;
            default:
                TestLogPluginManager.getInstance().put("\u89e3\u7ed1unbind", unbindType + "");
                break;
        }
    }

    @Override
    public void pay(Activity activity, PayParams params) {
        super.pay(activity, params);
        // The value is payParams: followed by the JSON of params. A null params object serializes
        // to the text null.
        TestLogPluginManager.getInstance().put("\u652f\u4ed8pay", "payParams:" + gson.toJson(params));
    }

    @Override
    public void exit(Activity activity) {
        // Unlike the other overrides, this one records before calling super, so the entry exists
        // even if super.exit throws.
        TestLogPluginManager.getInstance().put("\u9000\u51faexit", "");
        super.exit(activity);
    }

    @Override
    public void submitRoleInfo(Activity activity, RoleInfo roleInfo, int event) {
        super.submitRoleInfo(activity, roleInfo, event);
        // The value is the role JSON followed by the event, so event 2 gives {...}, type:2.
        TestLogPluginManager.getInstance().put("\u4e0a\u62a5\u89d2\u8272submitRoleInfo", gson.toJson(roleInfo) + ", type:" + event);
    }

    @Override
    public void showAd(Activity activity, AdParams adParams) {
        super.showAd(activity, adParams);
        // The JSON uses the @SerializedName keys of AdParams, e.g.
        // {"cpOrderId":"A1","adUnitId":"U1"} when only those two fields are set.
        TestLogPluginManager.getInstance().put("\u663e\u793a\u5e7f\u544ashowAd", gson.toJson(adParams));
    }

    @Override
    public void loadAd(Activity activity, String cpOrderId) {
        super.loadAd(activity, cpOrderId);
        // The value is the raw cpOrderId, which put receives as null if the game passed null.
        TestLogPluginManager.getInstance().put("\u52a0\u8f7d\u5e7f\u544aloadAd", cpOrderId);
    }

    @Override
    public void logEvent(Activity activity, String eventName, Map<String, String> params) {
        super.logEvent(activity, eventName, params);
        // The value joins the event name and the map's toString, e.g. level_up,{level=5}. A null
        // map gives level_up,null.
        TestLogPluginManager.getInstance().put("\u4e70\u91cf\u4e8b\u4ef6logEvent", eventName + "," + params);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Each lifecycle override records only the callback name, with an empty value.
        TestLogPluginManager.getInstance().put("\u751f\u547d\u5468\u671fonCreate", "");
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        TestLogPluginManager.getInstance().put("\u751f\u547d\u5468\u671fonResume", "");
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        TestLogPluginManager.getInstance().put("\u751f\u547d\u5468\u671fonPause", "");
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        TestLogPluginManager.getInstance().put("\u751f\u547d\u5468\u671fonDestroy", "");
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        TestLogPluginManager.getInstance().put("\u751f\u547d\u5468\u671fonStop", "");
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        TestLogPluginManager.getInstance().put("\u751f\u547d\u5468\u671fonStart", "");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        // intent.toString() is called after super has run, so this override needs a non-null
        // intent.
        TestLogPluginManager.getInstance().put("\u751f\u547d\u5468\u671fonNewIntent", intent.toString());
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // String concatenation prints a null data Intent as null rather than failing.
        TestLogPluginManager.getInstance().put("\u751f\u547d\u5468\u671fonActivityResult",
                "requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + data);
    }

    @Override
    public void initCustomerService(Activity activity, String language, Map<String, String> roleInfo) {
        super.initCustomerService(activity, language, roleInfo);
        // Records the language and the role map's toString, e.g. language=en,role={roleId=1}.
        TestLogPluginManager.getInstance().put("\u5ba2\u670dsdk\u521d\u59cb\u5316", "language=" + language+",role="+roleInfo);
    }

    @Override
    public void showCustomerService(Activity activity, int loginFlag, Map<String, String> roleInfo) {
        super.showCustomerService(activity, loginFlag, roleInfo);
        // A loginFlag of 1 selects the logged-in key. Every other value, including the 0 the
        // interface uses for not logged in, selects the other key.
        TestLogPluginManager.getInstance().put(loginFlag == 1 ? "\u5ba2\u670dsdk\u663e\u793a\u5df2\u767b\u5f55"
                : "\u5ba2\u670dsdk\u663e\u793a\u672a\u767b\u5f55", "role="+roleInfo);
    }

    @Override
    public void setOnNewMessageCallback(ICustomerService.OnNewMessageCallback callback) {
        super.setOnNewMessageCallback(callback);
        // Records only that a listener was set. The callback itself is not logged.
        TestLogPluginManager.getInstance().put("\u5ba2\u670dsdk\u76d1\u542c\u65b0\u6d88\u606f", "");
    }

    @Override
    public void checkNewMessage(Activity activity) {
        super.checkNewMessage(activity);
        TestLogPluginManager.getInstance().put("\u5ba2\u670dsdk\u68c0\u67e5\u65b0\u6d88\u606f", "");
    }
}
