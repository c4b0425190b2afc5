/*
 * Callbacks for Facebook login and sharing results. The event argument distinguishes LOGIN_EVENT
 * from SHARING_EVENT.
 */
package com.taltavik.riextensions.social.facebook;

public interface FacebookListener {

    int LOGIN_EVENT = 0;
    int SHARING_EVENT = 1;

    void onSuccess(int event);
    void onCancel(int event);
    void onError(int event,String error);
}
