/*
 * Stand-in for Google Play services sign-in (a sign-in service, not rebuilt): only the members the
 * publishing SDK calls. The device holds one Google test account (GoogleSignInStandIn.DEVICE_ACCOUNT_EMAIL);
 * signing in through SignInHubActivity, the stand-in sign-in screen, gives that account or a cancel.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

/**
 * Reads the sign-in screen's result: the account on success, else the status it gave (a missing
 * result counts as cancelled).
 */
public class GoogleSignInApi {
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return new GoogleSignInResult(null, new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "cancelled"));
        }
        GoogleSignInAccount account = GoogleSignInAccount.readFrom(data);
        if (account != null) {
            return new GoogleSignInResult(account, new Status(0, "SUCCESS"));
        }
        int code = data.getIntExtra("googleSignInStatus", GoogleSignInStatusCodes.SIGN_IN_CANCELLED);
        return new GoogleSignInResult(null, new Status(code, data.getStringExtra("googleSignInStatusMessage")));
    }
}
