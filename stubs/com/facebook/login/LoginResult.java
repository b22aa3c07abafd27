/*
 * Stand-in for the Facebook SDK login and app events (a sign-in service, not rebuilt): only the
 * members the publishing SDK calls. The device holds one Facebook test account
 * (FacebookActivity.DEVICE_ACCOUNT_*); signing in through FacebookActivity, the stand-in login
 * screen, issues a token for it or gives a cancel, and the Graph "me" request answers for the
 * token it is sent.
 */
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public class LoginResult {
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    /**
     * This stub gives all of the token's permissions, while the SDK gives only those newly
     * granted.
     */
    public Set<String> getRecentlyGrantedPermissions() {
        return accessToken.getPermissions();
    }
}
