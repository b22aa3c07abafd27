/*
 * Stand-in for the Facebook SDK login and app events (a sign-in service, not rebuilt): only the
 * members the publishing SDK calls. The device holds one Facebook test account
 * (FacebookActivity.DEVICE_ACCOUNT_*); signing in through FacebookActivity, the stand-in login
 * screen, issues a token for it or gives a cancel, and the Graph "me" request answers for the
 * token it is sent.
 */
package com.facebook;

import android.content.Intent;

/**
 * Between the stand-in login screen and LoginManager (not part of the library's API).
 */
public final class FacebookStandIn {
    public static final String EXTRA_PERMISSIONS = FacebookActivity.EXTRA_PERMISSIONS;

    private FacebookStandIn() {
    }

    public static AccessToken tokenOf(Intent data) {
        return AccessToken.find(data.getStringExtra(FacebookActivity.EXTRA_TOKEN));
    }
}
