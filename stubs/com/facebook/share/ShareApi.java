// Stand-in for the Facebook SDK (outside, not served): sign-in and sharing are not rebuilt; nobody is ever signed in.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

/** Posting needs a signed-in user, and there never is one: onError. */
public class ShareApi {
    public static void share(ShareContent content, FacebookCallback<Sharer.Result> callback) {
        if (callback != null) callback.onError(new FacebookException("Not signed in to Facebook"));
    }
}
