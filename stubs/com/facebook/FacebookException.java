/*
 * Stand-in for the Facebook SDK (login and share are sign-in/social services, not rebuilt): the
 * members the publishing SDK calls. Shared by the login and share stand-ins.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
