/*
 * Stand-in for the Facebook SDK login and app events (a sign-in service, not rebuilt): only the
 * members the publishing SDK calls. The device holds one Facebook test account
 * (FacebookActivity.DEVICE_ACCOUNT_*); signing in through FacebookActivity, the stand-in login
 * screen, issues a token for it or gives a cancel, and the Graph "me" request answers for the
 * token it is sent.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The stand-in login screen: it shows the device's Facebook account (android.R.id.text1).
 * Continuing as it issues a token with the permissions asked for; Back cancels.
 */
public class FacebookActivity extends Activity {
    public static final String DEVICE_ACCOUNT_ID = "100090000000001";
    public static final String DEVICE_ACCOUNT_NAME = "Player Fb";
    public static final String DEVICE_ACCOUNT_EMAIL = "player.fb@facebook.example";
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_TOKEN = "access_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        TextView account = new TextView(this);
        account.setId(android.R.id.text1);
        account.setText(DEVICE_ACCOUNT_NAME);
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] asked = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
                // Every permission asked for is granted and none can be declined. A null list
                // gives a token with no permissions.
                Set<String> permissions = new LinkedHashSet<>(Arrays.asList(asked == null ? new String[0] : asked));
                AccessToken token = AccessToken.issue(DEVICE_ACCOUNT_ID, permissions);
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, token.getToken()));
                finish();
            }
        });
        root.addView(account);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
