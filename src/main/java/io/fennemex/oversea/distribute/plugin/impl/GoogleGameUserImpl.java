/*
 * Signs in with Google Play Games and then logs in or binds the player through UserPluginManager.
 * init must run before login or bind, because both use the signInClient it creates. login and bind
 * check that Play services are available, reuse the last signed-in account when it already has the
 * configured scopes, and otherwise try a silent sign-in. If that also fails, they start the
 * interactive sign-in with a login or bind request code. onActivityResult sends the result to
 * handleSignInResult or handleBindResult. Each successful path ends in getPlayerInfo, with an
 * isLogin flag passed along instead of shared state.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import io.fennemex.oversea.distribute.RoleInfo;
import io.fennemex.oversea.distribute.data.LoginTO;
import io.fennemex.oversea.distribute.plugin.IUser;
import io.fennemex.oversea.distribute.plugin.PluginFactory;
import io.fennemex.oversea.distribute.plugin.UserPluginManager;
import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.distribute.util.StringResUtil;

/**
 * Google登录 单点登录
 */
public class GoogleGameUserImpl implements IUser {
    private static final String TAG = "GoogleGameUserImpl";

    /**
     * Login and bind use separate request codes so onActivityResult can tell which flow the
     * sign-in screen belongs to.
     */
    private static final int GOOGLE_LOGIN_REQUEST_CODE = PluginFactory.getReqCode(1, 4, 1);
    private static final int GOOGLE_BIND_REQUEST_CODE = PluginFactory.getReqCode(1, 4, 2);
    /**
     * Set by the constructor; GoogleActivityLifecycleImpl checks it before forwarding activity
     * results.
     */
    static GoogleGameUserImpl INSTANCE = null;

    /**
     * Null until init runs; login, bind and silentSignIn dereference it.
     */
    private GoogleSignInClient signInClient;

    public GoogleGameUserImpl() {

        INSTANCE = this;
    }

    @Override
    public int getPlatform() {
        // Platform id 4; used as the ThirdBindInfo type and in every bind callback below.
        return 4;
    }

    @Override
    public void init(Context context) {

        LogUtil.d(TAG, "init");

        // Games sign-in options plus email, so the account passed to getPlayerInfo can carry an
        // email address.
        signInClient = GoogleSignIn.getClient(context
                , new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestEmail().build());
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    public void login(Activity activity, int authSource, boolean isSilent) {

        // Without usable Play services the login fails at once with code 0 and the text from the
        // "gms_not_available" string resource.
        if (!checkApiAvailability(activity)) {
            UserPluginManager.getInstance().onLoginFailure(0, StringResUtil.get("gms_not_available"));
            return;
        }

        GoogleSignInAccount lastGoogleSignAccount = GoogleSignIn.getLastSignedInAccount(activity);
        // A cached account counts only if it has been granted every scope configured on the
        // client; in that case no sign-in UI is shown.
        if (lastGoogleSignAccount != null
                && GoogleSignIn.hasPermissions(lastGoogleSignAccount, signInClient.getApiOptions().getScopeArray())) {
            getPlayerInfo(activity, lastGoogleSignAccount, true);
        } else {
            silentSignIn(activity, true);
        }
    }

    @Override
    public void logout(Activity activity) {
        // Only reports success; the Google account stays signed in, so the next login can reuse it
        // through getLastSignedInAccount.
        UserPluginManager.getInstance().onLogoutSuccess();//注销成功
    }

    @Override
    public void submitRoleInfo(Activity activity, RoleInfo roleInfo, int roleType) {

    }

    @Override
    public void bind(Activity activity, int authSource) {

        if (!checkApiAvailability(activity)) {
            // Same check as login, but reported as a bind failure for platform 4.
            UserPluginManager.getInstance().onBindFailure(getPlatform(), 0, StringResUtil.get("gms_not_available"));
            return;
        }

        GoogleSignInAccount lastGoogleSignAccount = GoogleSignIn.getLastSignedInAccount(activity);
        if (lastGoogleSignAccount != null
                && GoogleSignIn.hasPermissions(lastGoogleSignAccount, signInClient.getApiOptions().getScopeArray())) {
            getPlayerInfo(activity, lastGoogleSignAccount, false);
        } else {
            silentSignIn(activity, false);
        }
    }

    private void silentSignIn(final Activity activity, final boolean isLogin) {
        signInClient.silentSignIn()
                .addOnCompleteListener(activity
                        , new OnCompleteListener<GoogleSignInAccount>() {
                            @Override
                            public void onComplete(Task<GoogleSignInAccount> task) {
                                // On success the account goes straight to the player lookup; on
                                // failure the interactive sign-in is started.
                                if (task.isSuccessful()) {
                                    // The signed in account is stored in the task's result.
                                    GoogleSignInAccount signInAccount = task.getResult();
                                    LogUtil.d(TAG, "silent bind success:" + (signInAccount == null ? "" : signInAccount.getId()));
                                    getPlayerInfo(activity, signInAccount, isLogin);
                                } else {
                                    // Player will need to sign-in explicitly using via UI

                                    LogUtil.e(TAG, "Player will need to sign-in explicitly using via UI.");
                                    Intent intent = signInClient.getSignInIntent();
                                    // The request code follows isLogin, so the result comes back
                                    // to handleSignInResult or handleBindResult.
                                    activity.startActivityForResult(intent, isLogin ? GOOGLE_LOGIN_REQUEST_CODE : GOOGLE_BIND_REQUEST_CODE);
                                }
                            }
                        });
    }

    /**
     * google play service accessible
     */
    private boolean checkApiAvailability(Activity activity) {

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // Any status other than SUCCESS makes this method return false.
        int GooglePlayServices = apiAvailability.isGooglePlayServicesAvailable(activity);
        if (GooglePlayServices == ConnectionResult.SERVICE_MISSING) {
            LogUtil.e(TAG, "gms不可用");
        } else if (GooglePlayServices == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            LogUtil.e(TAG, "gms版本太低");
            // When an update is required, both a notification and an error dialog are shown, and
            // the method still returns false.
            GoogleApiAvailability.getInstance().showErrorNotification(activity, new ConnectionResult(GooglePlayServices));
            GoogleApiAvailability.getInstance().showErrorDialogFragment(activity, GooglePlayServices, 0);

        } else if (GooglePlayServices == ConnectionResult.SERVICE_DISABLED) {
            // Missing and disabled services are only logged; other non-success statuses are
            // neither logged nor shown.
            LogUtil.e(TAG, "gms不可用");
        }

        //0
        return GooglePlayServices == ConnectionResult.SUCCESS;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, because GoogleActivityLifecycleImpl forwards every
        // result here.
        if (requestCode == GOOGLE_LOGIN_REQUEST_CODE) {
            //登录请求
            GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(activity, signInResult);
        } else if (requestCode == GOOGLE_BIND_REQUEST_CODE) {

            GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleBindResult(activity, signInResult);
        }
    }

    private void handleSignInResult(Activity activity, GoogleSignInResult result) {
        if (result.isSuccess()) {
            getPlayerInfo(activity, result.getSignInAccount(), true);
        } else {
            // A cancelled sign-in is reported as a login cancel; any other status is a login
            // failure with code 0 and the status text.
            int errorCode = result.getStatus().getStatusCode();
            //12501 cancel
            if (errorCode == 12501) {
                UserPluginManager.getInstance().onLoginCancel();
            } else {
                UserPluginManager.getInstance().onLoginFailure(0, "" + result.getStatus());
            }
        }
    }

    private void handleBindResult(Activity activity, GoogleSignInResult result) {
        if (result.isSuccess()) {
            getPlayerInfo(activity, result.getSignInAccount(), false);
        } else {
            int errorCode = result.getStatus().getStatusCode();
            // Bind results are logged and then reported as a cancel or a code-0 failure for
            // platform 4, in the same way as for login.
            LogUtil.e(TAG, "handleBindResult:" + errorCode + "," + result.getStatus());
            if (errorCode == 12501) {
                UserPluginManager.getInstance().onBindCancel(getPlatform());
            } else {
                UserPluginManager.getInstance().onBindFailure(getPlatform(), 0, "" + result.getStatus());
            }
        }
    }

    /**
     * 获取Google Player信息
     */
    private void getPlayerInfo(final Activity activity, final GoogleSignInAccount signInAccount, final boolean isLogin) {
        //here is your player info
        Games.getPlayersClient(activity, signInAccount).getCurrentPlayer()
                .addOnCompleteListener(activity, new OnCompleteListener<Player>() {
                    @Override
                    public void onComplete(Task<Player> task) {
                        // On success the Games player id serves as both open id and uid, the
                        // display name as nickname, and the email comes from the sign-in account.
                        if (task.isSuccessful()) {

                            Player player = task.getResult();
                            LogUtil.d(TAG, "getCurrentPlayer:" + player.getPlayerId() + ", " + player.getDisplayName());

                            if (isLogin) {
                                // Login sends a ThirdBindInfo of type 4; bind passes the same
                                // fields to doThirdBindRequest directly.
                                LoginTO.ThirdBindInfo thirdBindInfo = new LoginTO.ThirdBindInfo();
                                thirdBindInfo.setType(getPlatform());
                                thirdBindInfo.setOpenId(player.getPlayerId());
                                thirdBindInfo.setEmail(signInAccount.getEmail());
                                thirdBindInfo.setNickName(player.getDisplayName());
                                UserPluginManager.getInstance().doThirdLoginRequest(activity, getPlatform(), player.getPlayerId(), thirdBindInfo);
                            } else {
                                UserPluginManager.getInstance().doThirdBindRequest(activity, getPlatform(), player.getPlayerId(), signInAccount.getEmail(), player.getDisplayName());
                            }
                        } else {
                            // The failure and cancel listeners below report it, once.
                            LogUtil.e(TAG, "getCurrentPlayer failed:" + task.getException());
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Failures are reported with code 0 and the exception message, to the
                        // login or bind handler chosen by isLogin.
                        if (isLogin) {
                            UserPluginManager.getInstance().onLoginFailure(0, e.getMessage());
                        } else {
                            UserPluginManager.getInstance().onBindFailure(getPlatform(), 0, e.getMessage());
                        }
                    }
                })
                .addOnCanceledListener(new OnCanceledListener() {
                    @Override
                    public void onCanceled() {
                        // A cancelled player lookup is reported as a login or bind cancel.
                        if (isLogin) {
                            UserPluginManager.getInstance().onLoginCancel();
                        } else {
                            UserPluginManager.getInstance().onBindCancel(getPlatform());
                        }
                    }
                });
    }

    @Override
    public void unbind(Activity activity, int authSource) {

    }
}
