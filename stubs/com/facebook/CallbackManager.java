/*
 * Stand-in for the Facebook SDK (login and share are sign-in/social services, not rebuilt): the
 * members the publishing SDK calls. Shared by the login and share stand-ins.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

/** Hands activity results to the callbacks registered under their request codes. */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
