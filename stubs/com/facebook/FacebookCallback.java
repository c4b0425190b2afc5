// Stand-in for the Facebook SDK (outside, not served): sign-in and sharing are not rebuilt; nobody is ever signed in.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
