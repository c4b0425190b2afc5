/*
 * On-screen button that offers a rewarded ad, labelled with a "wait" or a "play" badge depending
 * on whether any of three video placements had downloaded when it was built. pointerpress
 * hit-tests the button and asks Game to show the ad with the supplied listener; a 0.5 s timer that
 * update must tick every frame blocks repeat presses. Painting and input are both skipped on Fire
 * TV builds and while hide is set.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Timer;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.Bitmap;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.newgameproject.Constants;

public class WatchAdObject implements AnimationEventListener {
    private static final int WATCHAD = 500;
    /**
     * While true, nothing is painted and presses are ignored.
     */
    public boolean hide;
    boolean blockDeallocation = false;
    Bitmap watchAdAnimation;
    Bitmap noAdBitmap;
    Bitmap downloadedAdBitmap;
    GUIObject guiObject;
    /**
     * Computed once in the constructor; later ad downloads do not change which badge is drawn.
     */
    boolean noAd;
    public boolean hasBeenRewarded;
    AdEventListener adEventListener;
    /**
     * Active from a press until it fires; presses are ignored while it runs.
     */
    Timer intervalBetweenClicks;
    /**
     * Used for the badge offsets and size; the badge is drawn at 1.5 × 0.8 = 1.2.
     */
    private float scale = 0.8f;



    public WatchAdObject(AdEventListener adEventListener,float yPosition){
        watchAdAnimation = new Bitmap("Images/GUI/watchAd/doubleCash.png");
        downloadedAdBitmap =  new Bitmap("Images/GUI/watchAd/playAd.png");
        noAdBitmap = new Bitmap("Images/GUI/watchAd/WaitAd.png");
        // The button sits at 67.5% of the screen width, for example x = 1296 on a 1920-wide
        // screen.
        guiObject = GUIObject.getSimpleBitmapGUIObject(WATCHAD, GameManager.screenWidth*0.675f,yPosition, watchAdAnimation);
        guiObject.scale = 0.8f;

        // The wait badge is chosen only when none of the three video placements is downloaded.
        if( !AdManager.isDownloaded("video1") && !AdManager.isDownloaded("video2") && !AdManager.isDownloaded("video3")){
           noAd = true;
        }

        this.adEventListener = adEventListener;
        hasBeenRewarded = false;
        intervalBetweenClicks = new Timer(.5f);
    }

    @Override
    public void animationStateCompleteOfSkeleton(int trackIndex) {

    }

    @Override
    public void animationInterruptedOfSkeleton(int trackIndex, int loopIndex){}

    @Override
    public void animationEventOfSkeleton(int trackIndex, float eventTime,
                                         String propertyName) {

    }

    public void _deallocateClass() {
        if(blockDeallocation) return;
        blockDeallocation = true;
        adEventListener = null;

        if(watchAdAnimation != null){
            watchAdAnimation.dispose();
        }

        watchAdAnimation = null;

        if(noAdBitmap != null){
            noAdBitmap.dispose();
        }

        noAdBitmap = null;

        if(downloadedAdBitmap != null){
            downloadedAdBitmap.dispose();
        }

        downloadedAdBitmap = null;

        if(guiObject != null){
            guiObject._deallocateClass();
        }

        guiObject = null;

        if(intervalBetweenClicks != null){
            intervalBetweenClicks._deallocateClass();
        }
        intervalBetweenClicks = null;



        blockDeallocation = false;

    }

    public static void _deallocateStatic() {

    }

    public void update() {
        // When the 0.5 s timer fires, it is deactivated so that presses work again; without update
        // calls the button stays locked after a press.
        if(intervalBetweenClicks.update()){
            intervalBetweenClicks.deactivate();
        }
    }

    public void paintGUI(PolygonSpriteBatch gameGCPolygonSpriteBatch) {
        if(Game.isFireTvBuild) return;
        if(!hide) {
            guiObject.paint(gameGCPolygonSpriteBatch);
            if(noAd){
                // The badge x is the button x plus 0.75 of the scaled button width, minus half of
                // watchAdAnimation's width times 0.8. With both bitmaps 200 px wide this is 120 −
                // 80 = 40 px right of the button. y centres the badge on the button's scaled
                // height.
                Bitmap.drawBitmap(gameGCPolygonSpriteBatch,noAdBitmap,guiObject.getX()+guiObject.scale*guiObject.bitmaps[0].getWidth()*.75f-watchAdAnimation.getWidth()*0.5f*scale,guiObject.getY()-watchAdAnimation.getHeight()*0.5f*scale+ guiObject.scale*guiObject.bitmaps[0].getHeight()*0.5f,0f,0f,0f,1.5f*scale,1.5f*scale,255f);
            }else{
                Bitmap.drawBitmap(gameGCPolygonSpriteBatch,downloadedAdBitmap,guiObject.getX()+guiObject.scale*guiObject.bitmaps[0].getWidth()*.75f-watchAdAnimation.getWidth()*0.5f*scale,guiObject.getY()-watchAdAnimation.getHeight()*0.5f*scale+ guiObject.scale*guiObject.bitmaps[0].getHeight()*0.5f,0f,0f,0f,1.5f*scale,1.5f*scale,255f);
            }
        }
    }

    public void pointerpress(int x, int y) {
        if(Game.isFireTvBuild) return;
        if (!hide && !intervalBetweenClicks.isActive()) {
            // The click sound plays on any accepted press, even outside the button; the hit test
            // comes after it.
            SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
            if (guiObject.containsPoint(x, y)) {
                // The timer starts before the ad is requested, so taps within 0.5 s are dropped.
                intervalBetweenClicks.activate();
                Game.showAd("DoubleEarnedReward", adEventListener, "LvlClrScrn-DoubleEarnedReward");

            }
        }

    }

    /**
     * Disposes and nulls only these two bitmaps. _deallocateClass checks every field for null
     * first, so it can still run afterwards.
     */
    public void deallocate() {
        noAdBitmap.dispose();
        noAdBitmap = null;
        watchAdAnimation.dispose();
        watchAdAnimation = null;
    }

}
