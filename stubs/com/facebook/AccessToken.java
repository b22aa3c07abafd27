/*
 * Stand-in for the Facebook SDK login and app events (a sign-in service, not rebuilt): only the
 * members the publishing SDK calls. The device holds one Facebook test account
 * (FacebookActivity.DEVICE_ACCOUNT_*); signing in through FacebookActivity, the stand-in login
 * screen, issues a token for it or gives a cancel, and the Graph "me" request answers for the
 * token it is sent.
 */
package com.facebook;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A login's access token: the token string, the user it was issued to and the permissions
 * granted. Tokens issued on this device are remembered so Graph requests can check them.
 */
public final class AccessToken {
    private static final Map<String, AccessToken> ISSUED = Collections.synchronizedMap(new HashMap<String, AccessToken>());

    private final String token;
    private final String userId;
    private final Set<String> permissions;

    AccessToken(String token, String userId, Set<String> permissions) {
        this.token = token;
        this.userId = userId;
        this.permissions = permissions;
    }

    static AccessToken issue(String userId, Set<String> permissions) {
        AccessToken accessToken = new AccessToken(java.util.UUID.randomUUID().toString().replace("-", ""), userId, permissions);
        // Tokens never expire and stay in ISSUED for the life of the process. The SDK's tokens
        // carry an expiry.
        ISSUED.put(accessToken.token, accessToken);
        return accessToken;
    }

    static AccessToken find(String token) {
        return token == null ? null : ISSUED.get(token);
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
