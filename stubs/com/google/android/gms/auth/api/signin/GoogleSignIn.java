/*
 * Stand-in for Google Play services sign-in (a sign-in service, not rebuilt): only the members the
 * publishing SDK calls. The device holds one Google test account (GoogleSignInStandIn.DEVICE_ACCOUNT_EMAIL);
 * signing in through SignInHubActivity, the stand-in sign-in screen, gives that account or a cancel.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.Scope;

/**
 * Entry point of sign-in; the last signed-in account is kept in the app's prefs until sign-out.
 */
public final class GoogleSignIn {
    private static final String PREFS = "com.google.android.gms.signin";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context.getApplicationContext(), options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return GoogleSignInAccount.readFrom(prefs(context));
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        if (account == null) {
            return false;
        }
        for (Scope scope : scopes) {
            if (!account.getGrantedScopes().contains(scope.getScopeUri())) {
                return false;
            }
        }
        return true;
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void saveSignedIn(Context context, GoogleSignInAccount account) {
        SharedPreferences.Editor editor = prefs(context).edit().clear();
        if (account != null) {
            account.writeTo(editor);
        }
        editor.apply();
    }
}
