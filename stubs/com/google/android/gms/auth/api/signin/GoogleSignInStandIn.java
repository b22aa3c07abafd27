/*
 * Stand-in for Google Play services sign-in (a sign-in service, not rebuilt): only the members the
 * publishing SDK calls. The device holds one Google test account (GoogleSignInStandIn.DEVICE_ACCOUNT_EMAIL);
 * signing in through SignInHubActivity, the stand-in sign-in screen, gives that account or a cancel.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The Google account this device holds, and signing it in (not part of the library's API; the
 * stand-in sign-in screen uses it). The account id is made from the address, as the service gives
 * every account one fixed id.
 */
public final class GoogleSignInStandIn {
    public static final String DEVICE_ACCOUNT_EMAIL = "player.one@gmail.example";
    public static final String DEVICE_ACCOUNT_NAME = "Player One";

    private GoogleSignInStandIn() {
    }

    public static void signInDeviceAccount(Context context, String[] scopes, Intent result) {
        Set<String> granted = new LinkedHashSet<>(Arrays.asList(scopes == null ? new String[0] : scopes));
        String id = String.valueOf(100000000000000000L + (DEVICE_ACCOUNT_EMAIL.hashCode() & 0x7fffffffL));
        String email = granted.contains("email") ? DEVICE_ACCOUNT_EMAIL : null;
        GoogleSignInAccount account = new GoogleSignInAccount(id, DEVICE_ACCOUNT_NAME, email, granted);
        GoogleSignIn.saveSignedIn(context, account);
        account.writeTo(result);
    }
}
