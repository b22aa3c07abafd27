/*
 * Stand-in for Google Play services sign-in (a sign-in service, not rebuilt): only the members the
 * publishing SDK calls. The device holds one Google test account (GoogleSignInStandIn.DEVICE_ACCOUNT_EMAIL);
 * signing in through SignInHubActivity, the stand-in sign-in screen, gives that account or a cancel.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A signed-in Google account: its id, display name, e-mail (only when the sign-in asked for it)
 * and the scopes granted.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final String email;
    private final Set<String> grantedScopes;

    GoogleSignInAccount(String id, String displayName, String email, Set<String> grantedScopes) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
        this.grantedScopes = grantedScopes;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    Set<String> getGrantedScopes() {
        return grantedScopes;
    }

    void writeTo(Intent intent) {
        intent.putExtra("googleSignInAccount.id", id);
        intent.putExtra("googleSignInAccount.displayName", displayName);
        intent.putExtra("googleSignInAccount.email", email);
        intent.putExtra("googleSignInAccount.scopes", TextUtils.join(",", grantedScopes));
    }

    static GoogleSignInAccount readFrom(Intent intent) {
        String id = intent.getStringExtra("googleSignInAccount.id");
        if (id == null) {
            return null;
        }
        return new GoogleSignInAccount(id, intent.getStringExtra("googleSignInAccount.displayName"),
                intent.getStringExtra("googleSignInAccount.email"),
                split(intent.getStringExtra("googleSignInAccount.scopes")));
    }

    void writeTo(SharedPreferences.Editor editor) {
        editor.putString("id", id).putString("displayName", displayName).putString("email", email)
                .putString("scopes", TextUtils.join(",", grantedScopes));
    }

    static GoogleSignInAccount readFrom(SharedPreferences prefs) {
        String id = prefs.getString("id", null);
        if (id == null) {
            return null;
        }
        return new GoogleSignInAccount(id, prefs.getString("displayName", null), prefs.getString("email", null),
                split(prefs.getString("scopes", "")));
    }

    private static Set<String> split(String s) {
        return TextUtils.isEmpty(s) ? new LinkedHashSet<String>() : new LinkedHashSet<>(Arrays.asList(s.split(",")));
    }
}
