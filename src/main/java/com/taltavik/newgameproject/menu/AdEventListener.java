package com.taltavik.newgameproject.menu;

/**
 * Callbacks an ad provider uses to report ad outcomes back to the menu.
 */
public interface AdEventListener {

    // Called when there is no internet connection.
    void noInternetEvent();

    // When users watch an ad they should get rewarded, which is handled by this method.
    void rewardUserEvent();

    // Called when an ad is shown.
    void shownEvent();

    //This method should be called when no ad is downloaded at particular time of event
    void noAdDownloadedEvent();



}
