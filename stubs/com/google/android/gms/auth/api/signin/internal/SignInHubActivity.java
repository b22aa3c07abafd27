/*
 * Stand-in for Google Play services sign-in (a sign-in service, not rebuilt): only the members the
 * publishing SDK calls. The device holds one Google test account (GoogleSignInStandIn.DEVICE_ACCOUNT_EMAIL);
 * signing in through SignInHubActivity, the stand-in sign-in screen, gives that account or a cancel.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInStandIn;

/**
 * The stand-in sign-in screen: it lists the device's Google account (android.R.id.text1). Choosing
 * it signs that account in with the scopes asked for and returns it; Back returns a cancel
 * (status 12501, no account).
 */
public class SignInHubActivity extends Activity {
    public static final String EXTRA_SCOPES = "scopes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        TextView account = new TextView(this);
        account.setId(android.R.id.text1);
        account.setText(GoogleSignInStandIn.DEVICE_ACCOUNT_EMAIL);
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                GoogleSignInStandIn.signInDeviceAccount(SignInHubActivity.this, getIntent().getStringArrayExtra(EXTRA_SCOPES), data);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(account);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("googleSignInStatus", 12501);
        data.putExtra("googleSignInStatusMessage", "cancelled");
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
