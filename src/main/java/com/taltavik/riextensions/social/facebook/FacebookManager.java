/*
 * Wraps the Facebook SDK for login, logout, login checks and content sharing, and reports each
 * login or share outcome to one static FacebookListener tagged LOGIN_EVENT or SHARING_EVENT. _init
 * starts the SDK, adds the singleton to ExtensionManager.listeners, creates the shared
 * CallbackManager and registers the login callbacks on it. onActivityResult then feeds activity
 * results into that manager, which is how login and dialog-share outcomes reach their callbacks.
 * Until _init runs, callbackManager is null and those results are discarded. Login and dialog
 * sharing cast ExtensionManager.context to Activity.
 */
package com.taltavik.riextensions.social.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.LifeCycleEventListener;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.EBitmap;
import com.spaghetti.fast.intercept.RedirectTraffic;

import java.util.Arrays;

public class FacebookManager implements LifeCycleEventListener {

    /**
     * These fields are public but not final. Their values are copied into the final arrays when
     * the class loads, so reassigning them later does not change READ_PERMS_LIST or
     * PUBLISH_PERMS_LIST.
     */
    public static String PUBLIC_PROFILE = "public_profile";
    public static String USER_LIKES = "user_likes";
    public static String USER_POSTS = "user_posts";
    public static String PUBLISH_ACTIONS = "publish_actions";
    public static final String[] READ_PERMS_LIST = {PUBLIC_PROFILE, USER_LIKES, USER_POSTS};
    public static final String[] PUBLISH_PERMS_LIST = {PUBLISH_ACTIONS};
    private static FacebookManager instance;
    private static FacebookListener listener;
    /**
     * Shared by the login callbacks and by every ShareDialog created in shareUsingShareDialgoue.
     */
    static CallbackManager callbackManager;

    public static FacebookManager getInstance() {
        if (instance == null) instance = new FacebookManager();
        return instance;
    }

    /**
     * Enables automatic SDK initialization and advertiser ID collection only when
     * ExtensionManager.userConsent is true, and disables both otherwise. fullyInitialize is called
     * in either case.
     */
    public static void initialize() {
        if (ExtensionManager.userConsent) {
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        } else {
            FacebookSdk.setAutoInitEnabled(false);
            FacebookSdk.setAdvertiserIDCollectionEnabled(false);
        }
        FacebookSdk.fullyInitialize();
    }

    public static void _init() {
        FacebookSdk.sdkInitialize((Context) ExtensionManager.context);
        // The singleton is added as a LifeCycleEventListener so that activity results can reach
        // onActivityResult below.
        ExtensionManager.listeners.add(getInstance());
        //CallbackManager
        callbackManager = CallbackManager.Factory.create();
        //Login callbacks
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                d("login success " + loginResult.toString());
                if (listener != null)
                    listener.onSuccess(FacebookListener.LOGIN_EVENT);
            }

            @Override
            public void onCancel() {
                d("login cancel ");
                if (listener != null)
                    listener.onCancel(FacebookListener.LOGIN_EVENT);
            }

            @Override
            public void onError(FacebookException exception) {
                d("login error " + exception);
                if (listener != null)
                    listener.onError(FacebookListener.LOGIN_EVENT, exception.toString());
            }
        });
    }

    public static void login() {
        // Requests only the publish_actions permission; READ_PERMS_LIST is never requested. The
        // outcome arrives through onActivityResult, then callbackManager, then the callback
        // registered in _init.
        LoginManager.getInstance().logInWithPublishPermissions((Activity) ExtensionManager.context, Arrays.asList(PUBLISH_PERMS_LIST));
    }

    public static void logout() {
        LoginManager.getInstance().logOut();
    }

    public static void setFacebookListener(FacebookListener facebookListener) {
        d("FacebookListener set to " + facebookListener);
        listener = facebookListener;

    }

    public static Profile getUserProfile() {
        return Profile.getCurrentProfile();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume(Object activity) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause(Object activity) {

    }

    @Override
    public void onExit(Object activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Object values) {
        // Before _init the manager is null, so results are logged and dropped and no login or
        // share callback fires.
        if (callbackManager == null) {
            d("Callbackmanager is null!!!");
            return;
        }
        callbackManager.onActivityResult(requestCode, responseCode, (Intent) values);
    }

    @Override
    public void onBackKey(Object activity) {

    }

    public static void d(String string) {
        Debug.print("FacebookManager > " + string);
    }

    /**
     * Shares the link with no title or description; the three-argument overload skips null fields.
     */
    public static void shareLinkOnFacebook(String url) {
        shareLinkOnFacebook(url, null, null);
    }


    public static void shareLinkOnFacebook(String url, String contentTitle, String contentDescription) {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        // The URL becomes whatever RedirectTraffic.checkConnectionUri returns, and that returned
        // value, not the caller's, is what gets shared.
        url = RedirectTraffic.checkConnectionUri(url);
        builder.setContentUrl(Uri.parse(url));
        if (contentTitle != null) builder.setContentTitle(contentTitle);
        if (contentDescription != null) builder.setContentDescription(contentDescription);
        shareUsingShareDialgoue(builder.build());
        DictionaryKeyValue shareDetails = new DictionaryKeyValue();
        shareDetails.put("url", url);
        if (contentTitle != null) shareDetails.put("title", contentTitle);
        if (contentDescription != null) shareDetails.put("description", contentDescription);
    }

    /**
     * Adds one photo per EBitmap in array order and shows them in a dialog. Unlike
     * shareMultimediaOnFacebook, it does not check the array for null.
     */
    public static void shareBitmapsOnFacebook(EBitmap[] facebookImages) {
        SharePhotoContent.Builder builder = new SharePhotoContent.Builder();
        int imageCount = facebookImages.length;

        for (int i = 0; i < imageCount; i++) {
            EBitmap currentImage = facebookImages[i];
            builder.addPhoto(new SharePhoto.Builder()
                    .setBitmap(currentImage.getBitmap()).build());

        }
        shareUsingShareDialgoue(builder.build());
    }

    /**
     * Every call creates a new dialog and registers a new callback on callbackManager, which
     * reports SHARING_EVENT outcomes. A success also logs RIE_SHARE_facebook_on_success. If
     * ShareDialog.canShow rejects the content class, nothing is shown and no listener method is
     * called.
     */
    private static void shareUsingShareDialgoue(ShareContent shareContent) {

        ShareDialog shareDialog = new ShareDialog((Activity) ExtensionManager.context);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                d("Sharing success");
                AnalyticsManager.logInternalEvent("RIE_SHARE_facebook_on_success", null, false);

                if (listener != null) listener.onSuccess(FacebookListener.SHARING_EVENT);
            }

            @Override
            public void onCancel() {
                d("Sharing cancel");
                if (listener != null) listener.onCancel(FacebookListener.SHARING_EVENT);
            }

            @Override
            public void onError(FacebookException exception) {
                d("Sharing error " + exception);
                if (listener != null)
                    listener.onError(FacebookListener.SHARING_EVENT, exception.toString());
            }
        });

        if (ShareDialog.canShow(shareContent.getClass())) {
            shareDialog.show(shareContent);

        }
    }

    /**
     * A null array yields media content with no items. The content is sent through shareOnFacebook
     * without a dialog.
     */
    public static void shareMultimediaOnFacebook(EBitmap[] facebookImages) {
        ShareMediaContent.Builder builder = new ShareMediaContent.Builder();

        if (facebookImages != null) {
            int imageCount = facebookImages.length;

            for (int i = 0; i < imageCount; i++) {
                EBitmap currentImage = facebookImages[i];

                builder.addMedium(new SharePhoto.Builder()
                        .setBitmap(currentImage.getBitmap()).build());

            }
        }

        shareOnFacebook(builder.build());
    }

    /**
     * Shares through ShareApi with its own callback instead of a dialog, so results do not depend
     * on callbackManager or onActivityResult. Outcomes map to the same SHARING_EVENT calls and
     * analytics event as dialog sharing.
     */
    public static void shareOnFacebook(ShareContent shareContent) {
        ShareApi.share(shareContent, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                d("Sharing success");
                AnalyticsManager.logInternalEvent("RIE_SHARE_facebook_on_success", null, false);
                if (listener != null) listener.onSuccess(FacebookListener.SHARING_EVENT);
            }

            @Override
            public void onCancel() {
                d("Sharing cancel");
                if (listener != null) listener.onCancel(FacebookListener.SHARING_EVENT);
            }

            @Override
            public void onError(FacebookException exception) {
                d("Sharing error " + exception);

                if (listener != null)
                    listener.onError(FacebookListener.SHARING_EVENT, exception.toString());
            }
        });
    }

    /**
     * Treats any current Profile as logged in and a null profile as logged out.
     */
    public static boolean isLoggedIn() {
        Profile profile = getUserProfile();
        if (profile == null) {
            return false;
        } else {
            return true;
        }
    }
}
