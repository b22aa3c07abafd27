/*
 * Signs users in with, and links accounts to, their Google account through Google Play services
 * sign-in, then hands the outcome to UserPluginManager. init must run first, because it builds the
 * GoogleSignInClient that login and bind use. login and bind each check Play services, then open
 * the sign-in screen with their own request code. The result comes back through onActivityResult,
 * which routes it by that code to handleSignInResult or handleBindResult. A success becomes a
 * server login or bind request with the account id; a cancelled sign-in becomes a cancel callback,
 * and any other failure becomes a failure callback carrying the status text.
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
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import io.fennemex.oversea.distribute.RoleInfo;
import io.fennemex.oversea.distribute.data.LoginTO;
import io.fennemex.oversea.distribute.plugin.IUser;
import io.fennemex.oversea.distribute.plugin.PluginFactory;
import io.fennemex.oversea.distribute.plugin.UserPluginManager;
import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.distribute.util.StringResUtil;

public class GoogleUserImpl implements IUser {

    private static final String TAG = "GoogleUserImpl";
    /**
     * Both request codes come from the same PluginFactory scheme and differ only in the last
     * argument, which is how onActivityResult tells a login result from a bind result.
     */
    private static final int GOOGLE_LOGIN_REQUEST_CODE = PluginFactory.getReqCode(1, 2, 1);
    private static final int GOOGLE_BIND_REQUEST_CODE = PluginFactory.getReqCode(1, 2, 2);
    /**
     * Set by the constructor to the most recently built instance; each new construction replaces
     * it.
     */
    static GoogleUserImpl INSTANCE = null;
    /**
     * Created in init and null until then, so login and bind depend on init having run.
     */
    private GoogleSignInClient signInClient;



    public GoogleUserImpl(){
        INSTANCE = this;
    }

    @Override
    public void login(final Activity activity, int accountType, final boolean newAccount) {
        final boolean availability = checkApiAvailability(activity);
        // If Play services is not usable, login fails at once with code 0 and a localized message,
        // and no sign-in screen is opened.
        if (!availability) {
            UserPluginManager.getInstance().onLoginFailure(0, StringResUtil.get("gms_not_available"));
            return;
        }
        // Signing out first drops the cached Google account, so the sign-in screen lets the user
        // choose an account instead of reusing the previous one.
        signInClient.signOut();
        Intent intent = signInClient.getSignInIntent();
        activity.startActivityForResult(intent, GOOGLE_LOGIN_REQUEST_CODE);
    }

    /**
     * Maps the Play services status to yes or no, and only SUCCESS gives true. Any code not listed
     * below, such as a disabled service, also returns false and logs nothing.
     */
    private boolean checkApiAvailability(Activity activity) {
        boolean ok = false;
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        switch (resultCode) {
            case ConnectionResult.SUCCESS:
                ok = true;
                break;
            case ConnectionResult.SERVICE_MISSING:
                LogUtil.e(TAG, "gms不可用");
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                LogUtil.e(TAG, "gms版本太低");
                // For an outdated version the user gets both a system notification and an error
                // dialog offering the update; the dialog is shown with request code 0.
                GoogleApiAvailability.getInstance().showErrorNotification(activity, new ConnectionResult(resultCode));
                GoogleApiAvailability.getInstance().showErrorDialogFragment(activity, resultCode, 0);
                break;
            case ConnectionResult.SERVICE_INVALID:
                LogUtil.e(TAG, "gms不可用");
                break;
        }

        return ok;
    }

    @Override
    public void logout(Activity activity) {
        // Only reports success to the manager; no Google sign-out is done here.
        UserPluginManager.getInstance().onLogoutSuccess();
    }

    @Override
    public void bind(final Activity activity, int accountType) {
        final boolean availability = checkApiAvailability(activity);
        // Same availability gate as login, but the failure goes to the bind callback with this
        // plugin's platform id.
        if (!availability) {
            UserPluginManager.getInstance().onBindFailure(
                    getPlatform(), 0, StringResUtil.get("gms_not_available"));
            return;
        }
        signInClient.signOut();
        Intent intent = signInClient.getSignInIntent();
        activity.startActivityForResult(intent, GOOGLE_BIND_REQUEST_CODE);
    }

    @Override
    public void unbind(Activity activity, int accountType) {

    }

    @Override
    public void init(Context context) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        signInClient = GoogleSignIn.getClient(context, gso);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    public void submitRoleInfo(Activity activity, RoleInfo info, int type) {

    }

    @Override
    public int getPlatform() {
        return 2;
    }

    /**
     * Results with any other request code are ignored, so this can safely receive every activity
     * result.
     */
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data){
        if(requestCode == GOOGLE_LOGIN_REQUEST_CODE){
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(activity, result);
        } else if(requestCode == GOOGLE_BIND_REQUEST_CODE){
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleBindResult(activity, result);
        }
    }

    private void handleSignInResult(Activity activity, GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            // The type 2 used here and in the request below is the same value that getPlatform
            // returns.
            LoginTO.ThirdBindInfo thirdBindInfo = new LoginTO.ThirdBindInfo();
            thirdBindInfo.setType(2);
            thirdBindInfo.setOpenId(acct.getId());
            thirdBindInfo.setNickName(acct.getDisplayName());
            thirdBindInfo.setEmail(acct.getEmail());
            UserPluginManager.getInstance().doThirdLoginRequest(activity, 2, acct.getId(), thirdBindInfo);
        } else {
            final int code = result.getStatus().getStatusCode();
            // A user-cancelled sign-in is told apart from a real failure by its status code alone.
            if(code == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                UserPluginManager.getInstance().onLoginCancel();
            } else {
                // A failure passes code 0 and the string form of the Status object as the message.
                UserPluginManager.getInstance().onLoginFailure(0, result.getStatus() + "");
            }


        }
    }

    private void handleBindResult(Activity activity, GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            // Unlike login, bind sends id, email and display name as separate arguments rather
            // than as a ThirdBindInfo.
            UserPluginManager.getInstance().doThirdBindRequest(activity, 2, acct.getId(), acct.getEmail(), acct.getDisplayName());
        } else {
            final int code = result.getStatus().getStatusCode();
            if(code == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                UserPluginManager.getInstance().onBindCancel(2);
            } else {
                UserPluginManager.getInstance().onBindFailure(2, 0, result.getStatus() + "");
            }



        }
    }
}
