/*
 * Stand-in for the Facebook SDK (login and share are sign-in/social services, not rebuilt): the
 * members the publishing SDK calls. Shared by the login and share stand-ins.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
