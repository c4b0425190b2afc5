// Stand-in for the Facebook SDK (outside, not served): sign-in and sharing are not rebuilt; nobody is ever signed in.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
