/*
 * Shows a download screen: a title backdrop centred on screen and, near the bottom, a localized
 * "Downloading:" caption followed by the current level's display name. It also offers static
 * helpers for a shared progress value and for checking the internet connection. The constructor
 * loads the images and the font, then works out bar positions and a step size from the frame and
 * fill bitmap widths. update only grows that step, and paintGUI redraws the backdrop and caption
 * each frame. deallocate releases part of the view's state through a re-entry-guarded
 * _deallocateClass, then clears static data and all bitmap packages.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.localization.LocalizationManager;
import com.taltavik.newgameproject.screens.TipMessage;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;

public class ViewDownloader extends GameView {

    //text
    String objective;

    private Bitmap backPanel;
    private Bitmap loadingBarFill;
    private Bitmap plane;
    private Bitmap loadingBarFillCorner;
    private Bitmap barFrame;
    private Point framePos;
    private Point loadingBarFillPos;

    /**
     * Set to the frame bitmap's width in pixels, so the bar's full length and the step size both
     * follow the frame artwork.
     */
    private int LOADING_BAR_PROGRESS_MAX;

    /**
     * Static, so every instance and every caller of the static accessors share one value; each new
     * instance resets it to 0 in the constructor.
     */
    public static float loadingBarProgress = 0;
    public static boolean loadingScreenIsActive;
    private float loadingBarStep;
    float tempLoadingBarProgress;
    public static long timeOnLoadingStart;
    private float fillScale;

    private TipMessage informativeTips;
    private TipMessage funnyTips;
    float lerpStep = 0.01f;
    private boolean isloadingthreadStarted;
    private GameFont tipsFont;
    private boolean gameLoaded;
    boolean blockDeallocation = false;

    private boolean sentError = false;
  /**
   * The flag is declared but not set by any method here.
   */
  boolean outOfMemoryOccured;

    public ViewDownloader() {
        super("ViewDownloader");
        ID = 999;
        try {
            backPanel = new Bitmap("Images/GUI/Title/TitleScreen.png");
            loadingBarFill = new Bitmap("Images/GUI/LoadingScreen/loadingframefill.png");

            plane = new Bitmap("Images/GUI/LoadingScreen/LBplane.png");


            loadingBarFillCorner = new Bitmap("Images/GUI/LoadingScreen/leftCorner_fill.png");

            barFrame = new Bitmap("Images/GUI/LoadingScreen/loadingbarframe.png");


            tipsFont = new GameFont("fonts/1/fonts");


        } catch (Exception e) {
            e.printStackTrace();
        }

        framePos = new Point(GameManager.screenWidth * 0.5f, GameManager.screenHeight * 0.9f);
        // The fill starts six fill-widths inside the frame's left edge, and sits at 80% of screen
        // height while the frame sits at 90%. For example, a 1280-wide screen, a 600-wide frame
        // and a 4-wide fill give x = 640 - 300 + 24 = 364.
        loadingBarFillPos = new Point(framePos.x - barFrame.getWidth() / 2.0f + loadingBarFill.getWidth() * 6, GameManager.screenHeight * 0.8f);


        LOADING_BAR_PROGRESS_MAX = barFrame.getWidth();
        loadingBarProgress = 0;
        // The step is 1/2000 of the bar length, so a 600-pixel frame gives a starting step of 0.3.
        loadingBarStep = 1f * LOADING_BAR_PROGRESS_MAX * (1f / 2000);
    }

    @Override
    public void update() {
        // The step grows by 10% on each call, so after n calls it is the starting step times
        // 1.1^n; after 10 calls it is about 2.59 times larger.
        loadingBarStep *= 1.1f;
    }

    @Override
    public void paintGUI(PolygonSpriteBatch ex) {
        // Subtracting half the bitmap's size from the screen centre places the backdrop's middle
        // on the screen's middle.
        Bitmap.drawBitmap(ex, backPanel, GameManager.screenWidth / 2.0f - backPanel.getWidth() / 2.0f, GameManager.screenHeight / 2.0f - backPanel.getHeight() / 2.0f, 1);

        drawStringAtCenterOfPoint(ex, LocalizationManager.getLocalizedText("Downloading:") +" "+ LevelInfo.getCurrentLevel().getDisplayName(), GameManager.screenWidth / 2, GameManager.screenHeight * 0.05f, tipsFont, 1);
    }

    private void drawStringAtCenterOfPoint(PolygonSpriteBatch ex, String str, float x, float y, GameFont font, float scale) {
        // Shifts the anchor left by half the scaled string width and down by half the scaled line
        // height, so (x, y) becomes the text's centre. A 200-wide string at scale 1 and x = 640
        // starts at 540.
        font.drawString(str, ex, x - font.stringWidth(str) / 2 * scale, y - font.stringHeight() / 2 * scale, 255, 255, 255, 255, scale);
    }

    @Override
    public void adDownloadCompleted(String placement) {

    }

    @Override
    public void adDownloadFailed(String placement) {

    }

    @Override
    public void handleSwipe(int swipeDirection, int speed) {

    }

    @Override
    public void keyPressed(int keyCode, int arg1) {

    }

    @Override
    public void keyReleased(int keyCode, int arg1) {

    }

    @Override
    public void keyRepeated(int keyCode, int arg1) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void paint(PolygonSpriteBatch ex, float alpha) {

    }

    @Override
    public void paint3D(ModelBatch arg0) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void pointerDragged(int arg0, int arg1, int arg2) {

    }

    @Override
    public void pointerPressed(int arg0, int arg1, int arg2) {

    }

    @Override
    public void pointerReleased(int arg0, int arg1, int arg2) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void userInputReceived(int viewID, String input) {

    }

    @Override
    public void userSelectionReceived(int viewID, int item, String[] tag) {

    }

    @Override
    public void deallocate() {
        // Instance fields are released first, then static state, then every bitmap package, not
        // only this view's own bitmaps.
        _deallocateClass();
        _deallocateStatic();
        Bitmap.removeAllPackages();
    }

    @Override
    public void _deallocateClass() {
        // Guards against re-entry: if super._deallocateClass leads back into this method, the
        // second call returns at once instead of releasing the same objects twice.
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        if (loadingBarFillPos != null) loadingBarFillPos._deallocateClass();
        loadingBarFillPos = null;
        if (framePos != null) framePos._deallocateClass();
        framePos = null;
        if (loadingBarFill != null) loadingBarFill.dispose();
        loadingBarFill = null;
        if (informativeTips != null) informativeTips._deallocateClass();
        informativeTips = null;
        objective = null;
        super._deallocateClass();
        // Cleared again so that a later deallocation pass is not skipped.
        blockDeallocation = false;
    }

    public static void setLoadingBarProgress(float currentProgressPercentage) {
        // The cast truncates toward zero, so 42.9 is stored as 42.0 and -0.5 as 0.0.
        loadingBarProgress = ((int) currentProgressPercentage);
    }

    public static float getLoadingBarProgress() {
        return loadingBarProgress;
    }

    public static boolean checkInternetConnection() {
        // Reports false whenever the platform says there is no connection, whether or not a
        // message box was shown.
        if (!GameGDX.instance.platformUtilities.isInternetConnected()) {
            // only warn while the downloader view is on screen
            if (GameManager.currentView != null && GameManager.currentView.ID == Constants.VIEW_DOWNLOADER) {
                PlatformService.showMessageBox("No Internet Connection", "Please check your internet connection and try again later. ");
            }
            return false;
        }
        return true;
    }
}
