// Stand-in for the Facebook SDK (outside, not served): sign-in and sharing are not rebuilt; nobody is ever signed in.
package com.facebook;

public final class Profile {
    /** Nobody is signed in: null. */
    public static Profile getCurrentProfile() {
        return null;
    }
}
