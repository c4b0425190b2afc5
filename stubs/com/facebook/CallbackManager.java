// Stand-in for the Facebook SDK (outside, not served): sign-in and sharing are not rebuilt; nobody is ever signed in.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** No Facebook screen is ever started, so no result is ever this SDK's: false. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
