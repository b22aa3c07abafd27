/*
 * Forwards every lifecycle step of this activity, plus new intents, activity results and
 * permission results, to the FennemexSdk singleton, with the activity itself as the first
 * argument. It also offers each key event to the customer-service and chat SDKs before the
 * activity handles it. On create, start, resume, new intent and the two result callbacks, the
 * platform's method runs first and the SDK second. On pause, stop and destroy, the SDK is told
 * first, while the activity has not yet left its current state.
 */
package com.fennemex.goh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import io.fennemex.oversea.chat.ChatSdk;
import io.fennemex.oversea.customer.CsSdk;
import io.fennemex.oversea.distribute.FennemexSdk;

/**
 * The activity Unity hands to the plug-in, doing what a game's Unity activity must do for these SDKs:
 * forward its lifecycle, activity results and Back to them.
 */
public class UnityGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FennemexSdk.getInstance().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FennemexSdk.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FennemexSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        FennemexSdk.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        FennemexSdk.getInstance().onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        FennemexSdk.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FennemexSdk.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FennemexSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FennemexSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The || chain stops at the first true: CsSdk sees every event, ChatSdk sees only those
        // CsSdk did not consume, and the activity's own dispatch gets only what neither took, so a
        // Back that CsSdk consumes never reaches ChatSdk.
        return CsSdk.dispatchKeyEvent(event) || ChatSdk.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }
}
