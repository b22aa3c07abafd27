/*
 * Stand-in for Google Play services sign-in (a sign-in service, not rebuilt): only the members the
 * publishing SDK calls. The device holds one Google test account (GoogleSignInStandIn.DEVICE_ACCOUNT_EMAIL);
 * signing in through SignInHubActivity, the stand-in sign-in screen, gives that account or a cancel.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

/**
 * Play services are there wherever this stand-in is, so every check answers SUCCESS and there is
 * no error to show.
 */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public void showErrorNotification(Context context, ConnectionResult result) {
    }

    public boolean showErrorDialogFragment(Activity activity, int errorCode, int requestCode) {
        // Returns true but shows no dialog, unlike the library.
        return errorCode != ConnectionResult.SUCCESS;
    }
}
