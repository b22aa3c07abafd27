/*
 * Stand-in for Google Play services sign-in (a sign-in service, not rebuilt): only the members the
 * publishing SDK calls. The device holds one Google test account (GoogleSignInStandIn.DEVICE_ACCOUNT_EMAIL);
 * signing in through SignInHubActivity, the stand-in sign-in screen, gives that account or a cancel.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public GoogleSignInOptions getApiOptions() {
        return options;
    }

    /**
     * The sign-in screen; its result goes to Auth.GoogleSignInApi.getSignInResultFromIntent.
     */
    public Intent getSignInIntent() {
        Intent intent = new Intent(context, SignInHubActivity.class);
        intent.putExtra(SignInHubActivity.EXTRA_SCOPES, options.getScopes().toArray(new String[0]));
        return intent;
    }

    public Task<Void> signOut() {
        GoogleSignIn.saveSignedIn(context, null);
        return Task.forResult(null);
    }

    /**
     * Succeeds with the last signed-in account when it holds every scope asked for; otherwise the
     * player must sign in through the screen (status 4, SIGN_IN_REQUIRED).
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null && GoogleSignIn.hasPermissions(account, options.getScopeArray())) {
            return Task.forResult(account);
        }
        return Task.forException(new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_REQUIRED, "SIGN_IN_REQUIRED")));
    }
}
