/*
 * Stand-in for Google Play services sign-in (a sign-in service, not rebuilt): only the members the
 * publishing SDK calls. The device holds one Google test account (GoogleSignInStandIn.DEVICE_ACCOUNT_EMAIL);
 * signing in through SignInHubActivity, the stand-in sign-in screen, gives that account or a cancel.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        return status;
    }
}
