package io.fennemex.oversea.distribute.plugin.impl.googlepay;

/**
 * The outcome of a billing operation: Play Billing's response code (0 = OK) or one of
 * IabHelper3's own negative codes, with a message.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // A blank message is replaced by the code's description; otherwise the description is
        // appended. Example: (-1005, "User canceled.") gives "User canceled. (response: -1005:User
        // cancelled)".
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper3.getResponseDesc(response);
        } else {
            mMessage = message + " (response: " + IabHelper3.getResponseDesc(response) + ")";
        }
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Only code 0 counts; every other code, Play's or the helper's, is a failure.
     */
    public boolean isSuccess() {
        return mResponse == IabHelper3.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String toString() {
        return "IabResult: " + getMessage();
    }
}
