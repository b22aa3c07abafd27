/*
 * Stand-in for the Facebook SDK login and app events (a sign-in service, not rebuilt): only the
 * members the publishing SDK calls. The device holds one Facebook test account
 * (FacebookActivity.DEVICE_ACCOUNT_*); signing in through FacebookActivity, the stand-in login
 * screen, issues a token for it or gives a cancel, and the Graph "me" request answers for the
 * token it is sent.
 */
package com.facebook;

public class FacebookRequestError {
    private final int errorCode;
    private final int subErrorCode;
    private final String errorMessage;

    FacebookRequestError(int errorCode, int subErrorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getSubErrorCode() {
        return subErrorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
