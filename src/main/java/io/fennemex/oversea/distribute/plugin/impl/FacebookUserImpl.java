/*
 * Signs users in with Facebook, then logs them in or binds the Facebook account through
 * UserPluginManager. login and bind set authType (0 for login, 1 for bind) and then run the same
 * Facebook login flow. initFacebook registers one login callback; when it gets a token, getEmail
 * asks the Graph "me" endpoint for id, name and email and hands them to the login or bind request
 * chosen by authType. Failures and cancels are routed by authType in the same way. Because
 * authType is shared and read in async callbacks, starting a second login or bind before the first
 * completes changes where the first one's result goes.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import io.fennemex.oversea.distribute.FennemexUser;
import io.fennemex.oversea.distribute.RoleInfo;
import io.fennemex.oversea.distribute.data.BaseTO;
import io.fennemex.oversea.distribute.data.LoginTO;
import io.fennemex.oversea.distribute.plugin.IUser;
import io.fennemex.oversea.distribute.plugin.UserPluginManager;
import io.fennemex.oversea.distribute.request.ApiEntity;
import io.fennemex.oversea.distribute.request.GsonRequest;
import io.fennemex.oversea.distribute.request.RequestManager;
import io.fennemex.oversea.distribute.request.UriHelper;
import io.fennemex.oversea.distribute.util.LogUtil;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUserImpl implements IUser {
    private static final String TAG = "FacebookUserImpl";
    private CallbackManager callbackManager;
    /**
     * -1 until the first login or bind. While it is -1, onFacebookCallbackFailure reports nothing
     * and onFacebookCallbackCancel takes its bind branch.
     */
    private int authType = -1;
    static FacebookUserImpl INSTANCE;

    public FacebookUserImpl() {
        INSTANCE = this;
    }

    @Override
    public int getPlatform() {
        // Platform id 1; the same value is used as the ThirdBindInfo type and in the third-party
        // login, bind and bind-failure calls below.
        return 1;
    }

    @Override
    public void init(Context context) {
        LogUtil.d(TAG, "init");
    }

    private void initFacebook(Context context) {
        // Returns early once registered, so the login callback is registered only once until
        // onDestroy clears callbackManager.
        if (callbackManager != null) return;

        callbackManager = CallbackManager.Factory.create();
        // LoginManager.getInstance is tried first; only if it throws is the SDK initialized with
        // the application context before the callback is registered.
        try {
            LoginManager.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
            FacebookSdk.sdkInitialize(context.getApplicationContext());
        }
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                if (LogUtil.logEnabled()) {
                    LogUtil.d(TAG, "callback success:" + loginResult.getRecentlyGrantedPermissions());
                }

                AccessToken accessToken = loginResult.getAccessToken();
                // A success without a token is reported as failure code 197.
                if (accessToken != null) {
                    onFacebookCallbackSuccess(context, accessToken);
                } else {
                    onFacebookCallbackFailure(197, "callback success but token is null !");
                }
            }

            @Override
            public void onCancel() {
                LogUtil.d(TAG, "callback cancel");

                onFacebookCallbackCancel();
            }

            @Override
            public void onError(FacebookException exception) {
                String errorMessage = "callback onError " + exception;
                LogUtil.d(TAG, errorMessage);

                // SDK login errors use code 196, with the exception text in the message.
                onFacebookCallbackFailure(196, errorMessage);
            }
        });
    }

    @Override
    public void login(Activity activity, int authSource, boolean isSilent) {
        // Set before the login starts so that the async callbacks send results to the login
        // handlers.
        authType = 0;
        doFacebookLogin(activity);
    }

    private void doFacebookLogin(Activity activity) {
        initFacebook(activity);
        // Clears any current Facebook session first, so every login or bind goes through the
        // Facebook login flow again.
        LoginManager.getInstance().logOut();
        // Uses the Facebook app when it is installed and falls back to a web login otherwise.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    @Override
    public void logout(final Activity activity) {
        // Logout success is reported right after the Facebook logout, with no server request.
        LoginManager.getInstance().logOut();
        UserPluginManager.getInstance().onLogoutSuccess();
    }

    @Override
    public void submitRoleInfo(Activity activity, RoleInfo roleInfo, int roleType) {

    }

    @Override
    public void bind(Activity activity, int authSource) {
        authType = 1;
        doFacebookLogin(activity);
    }

    @Override
    public void unbind(Activity activity, int authSource) {

    }

    @Override
    public boolean isSupportMethod(String method) {
        // Claims support for every method name.
        return true;
    }

    /**
     * Despite its name, fetches id, name and email for the token. Its callback ends either in a
     * failure report or in a login or bind request, and never in both.
     */
    private void getEmail(final Context context, AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        String fbUid = "";
                        String username = "";
                        String email = "";
                        LogUtil.d(TAG, response.toString());
                        // A null profile is reported as failure 197 and also sent as a crash
                        // report, with the Graph error code, sub-code and message when the
                        // response has an error.
                        if (object == null) {
                            String errorMessage = "facebook error " +
                                    (response.getError() == null ? "object == null" :
                                            response.getError().getErrorCode() + ", "
                                                    + response.getError().getSubErrorCode() + ", "
                                                    + response.getError().getErrorMessage());

                            onFacebookCallbackFailure(197, errorMessage);
                            uploadCrashLog(context, "facebook getEmail error " + errorMessage);
                            return;
                        }

                        // Fields are read in the order id, name, email, and an exception stops the
                        // reading. If email is missing, id and name are kept and email stays "";
                        // the request below is sent anyway, even if fbUid is still "".
                        try {
                            fbUid = object.getString("id");
                            username = object.getString("name");
                            email = object.getString("email");
                            LogUtil.d(TAG, "facebook name=" + username + ",email=" + email);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        // 提交第三方登录
                        if (authType == 0) { // LOGIN
                            // Any authType other than 0 takes the bind branch below.
                            LoginTO.ThirdBindInfo thirdBindInfo = new LoginTO.ThirdBindInfo();
                            thirdBindInfo.setType(1);
                            thirdBindInfo.setNickName(username);
                            thirdBindInfo.setEmail(email);
                            thirdBindInfo.setOpenId(fbUid);
                            UserPluginManager.getInstance().doThirdLoginRequest(context, 1, fbUid, thirdBindInfo);
                        } else { // BIND
                            UserPluginManager.getInstance().doThirdBindRequest(context, 1, fbUid, email, username);
                        }
                    }
                });

        // Gender and birthday are requested as well, but the callback reads only id, name and
        // email.
        Bundle bundle = new Bundle();
        bundle.putString(
                "fields",
                "id,name,email,gender, birthday");
        request.setParameters(bundle);
        // Runs asynchronously; the callback above delivers the result later.
        request.executeAsync();
    }

    private void uploadCrashLog(Context context, String errorMessage) {
        FennemexUser user = UserPluginManager.getInstance().getUser(context);
        // Messages longer than 65535 characters are cut; a 70000-character message keeps its first
        // 65535 characters.
        int maxErrorMessageSize = 65535;
        if (errorMessage.length() > maxErrorMessageSize) {
            // 最多65535个字符
            errorMessage = errorMessage.substring(0, maxErrorMessageSize);
        }

        // An empty user id is sent when no user is signed in.
        ApiEntity apiEntity = UriHelper.getCrashReportApi(context, user != null ? user.getUserId() : "", errorMessage);
        // The request is sent with null listeners, so its response or failure doesn't affect the
        // login flow.
        RequestManager.startRequest(context, new GsonRequest<>(1, apiEntity.url, null, null, apiEntity.params, BaseTO.class));
    }

    private void onFacebookCallbackSuccess(Context context, AccessToken accessToken) {
        getEmail(context, accessToken);
    }

    private void onFacebookCallbackFailure(int code, String message) {
        // With authType -1 neither branch runs, so the failure is not reported.
        if (authType == 0) {
            UserPluginManager.getInstance().onLoginFailure(code, message);
        } else if (authType == 1) {
            UserPluginManager.getInstance().onBindFailure(1, code, message);
        }
    }

    private void onFacebookCallbackCancel() {
        // Every value other than 0, including -1, is reported as a bind cancel for platform 1.
        if (authType == 0) {
            UserPluginManager.getInstance().onLoginCancel();
        } else {
            UserPluginManager.getInstance().onBindCancel(1);
        }
    }

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards every request code and leaves filtering to the CallbackManager; results are
        // ignored before the first login or bind and after onDestroy.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The SDK callback is unregistered here and callbackManager is cleared, so initFacebook
     * registers the callback again on the next login or bind.
     */
    void onDestroy(Activity activity) {
        if (callbackManager != null) {
            LoginManager.getInstance().unregisterCallback(callbackManager);
            callbackManager = null;
        }
    }
}
