/*
 * Gameplay view of the street racer, holding static steering flags, the player car and a set of
 * overlay screens. Update, paint and input go to the current overlay when one is set, and
 * otherwise to the race itself (HUD, player car, map). setScreen only records a request;
 * setScreenBeforeUpdate applies it at the start of the next update by calling exit on the old
 * screen and enter on the new one, then logs a game_view_screen analytics event. A null screen
 * means plain gameplay. Game over and level clear first try to show an ad, with a one-time guard,
 * and otherwise go straight to their result screen.
 */
package com.taltavik.StreetRacer;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.Selector;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.screens.ScreenLoading;
import com.taltavik.platform.AnalyticsClient;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

public class ViewStreetRacerNew extends GameView {
    public static PlayerCar playerCar;
    private static ViewStreetRacerNew instance;
    /**
     * Steering flags are set by key and pointer presses, cleared on release, and all cleared by
     * resetPlayerKeys.
     */
    public static boolean leftPresse = false;
    public static boolean rightPressed = false;
    public static boolean upPressed = false;
    public static boolean downPressed = false;
    /**
     * One-time guards for the ad flows in setGameOver and setLevelClear; this class never clears
     * them, so they hold for the life of this instance.
     */
    public boolean isGameOverAdShown, isLevelAdShown = false;
    /**
     * currentScreen is the active overlay, and null means gameplay is running with the HUD.
     */
    public static Screen pauseScreen, levelClearScreen, countdownScreen, gameoverScreen, currentScreen;
    /**
     * The pending pair is needed because a request to return to gameplay stores null, which
     * newScreenToSet alone could not tell apart from no request.
     */
    public static boolean newScreenRequested;
    public static Screen newScreenToSet;
    /**
     * -999 means no pointer is currently holding that half of the screen.
     */
    int leftPressedPointerID = -999, rightPressedPointerID = -999;

    public ViewStreetRacerNew() {
        AnalyticsClient.setRateMeAttributes();
        ID = Constants.VIEW_GAMEPLAY;
        // instance must be set before setLoadingScreen, which passes it to the loading screen's
        // constructor.
        instance = this;
        setLoadingScreen();

        leftPresse = false;
        rightPressed = false;
    }

    public static void paintGamePlay(PolygonSpriteBatch bitmapPOX) {
        StreetRacerMap.getInstance().paint(bitmapPOX);
    }

    @Override
    public void update() {
        // Pending screen switches wait while the platform loading screen is running.
        if (!GameGDX.instance.runningLoadingScreen)
            setScreenBeforeUpdate();

        // An overlay takes over the whole update; overlays that want the race to keep moving call
        // updateGameplay themselves.
        if (currentScreen != null) {
            currentScreen.update();
        } else {
            HUDManager.update();
            updateGameplay();
        }
    }

    /**
     * Static so that overlay screens can advance the player car and map while they are shown.
     */
    public static void updateGameplay() {
        playerCar.update();
        StreetRacerMap.getInstance().update();
    }

    @Override
    public void paint(PolygonSpriteBatch bitmapPOX, float deltaTime) {
        if (currentScreen != null) {
            currentScreen.paintScreen(bitmapPOX);
        } else {
            paintGamePlay(bitmapPOX);
        }
    }

    @Override
    public void paintGUI(PolygonSpriteBatch bitmapPOX) {
        if(currentScreen != null) {
            currentScreen.paintScreenGUI(bitmapPOX);
        } else {
            HUDManager.paint(bitmapPOX);
        }
    }

    @Override
    public void paint3D(ModelBatch bitmapPOX) {

    }

    @Override
    public void keyPressed(int key, int modifier) {
        // Steering keys: 114 up, 115 down, 117 right, 116 left
        if (currentScreen == null) {
            // Movement keys only count when no overlay is active; vertical and horizontal are
            // separate chains, so a key sets at most one flag.
            if (key == Constants.Input.UPKEY) {
                upPressed = true;
            } else if (key == Constants.Input.DOWNKEY) {
                downPressed = true;
            }
            if (key == Constants.Input.RIGHTKEY) {
                rightPressed = true;
            } else if (key == Constants.Input.LEFTKEY) {
                leftPresse = true;
            }
        }

        // Shortcut keys: reload map, force level clear, force game over, restart view
        if (key == Constants.Input.L) {
            StreetRacerMap.getInstance().loadMap(LevelInfo.getLevelMapPath(LevelInfo.getCurrentLevel()));
        } else if (key == Constants.Input.J) {
            setScreen(levelClearScreen);
        } else if (key == Constants.Input.K) {
            setScreen(gameoverScreen);
        } else if (key == Constants.Input.W) {
            Game.changeView(Constants.VIEW_GAMEPLAY);
        }

    }

    @Override
    public int getPromoSpot() {
        // Gameplay (no overlay) and unlisted screens return -1; loading, pause, level clear and
        // game over map to 3, 4, 5 and 6.
        if (currentScreen == null)
            return -1;
        switch (currentScreen.ID) {
            case Constants.SCREEN_LOAD:
                return 3;

            case Constants.SCREEN_PAUSE:
                return 4;

            case Constants.SCREEN_LEVEL_CLEAR:
                return 5;

            case Constants.SCREEN_GAME_OVER:
                return 6;

            default:
                return -1;
        }
    }

    @Override
    public int getDynamicConfigSpot() {
        // Uses the same screen-to-number mapping as getPromoSpot.
        if (currentScreen == null)
            return -1;
        switch (currentScreen.ID) {
            case Constants.SCREEN_LOAD:
                return 3;

            case Constants.SCREEN_PAUSE:
                return 4;

            case Constants.SCREEN_LEVEL_CLEAR:
                return 5;

            case Constants.SCREEN_GAME_OVER:
                return 6;

            default:
                return -1;
        }
    }

    public static void setGameOver() {
        // Only the first call has any effect; later calls return immediately.
        if (instance.isGameOverAdShown) {
            return;
        }
        instance.isGameOverAdShown = true;

        // The "start" ad is tried before "middle", and only when ads are enabled. After "start" is
        // shown, "middle" and "end" are downloaded. When an ad is shown, the screen is not changed
        // here; Game.afterAdScreen is set to 52 instead.
        if (!Game.disableAds && AdManager.isDownloaded("start")) {
            Game.afterAdScreen = 52;
            AdManager.showAd("start");
            AdManager.downloadAd("middle");
            AdManager.downloadAd("end");
        } else if (!Game.disableAds && AdManager.isDownloaded("middle")) {
            Game.afterAdScreen = 52;
            AdManager.showAd("middle");
        } else {
            setGameOverScreen2();
        }
    }

    public static void setGameOverScreen2() {
        setScreen(gameoverScreen);
    }

    @Override
    public void keyReleased(int key, int modifier) {
        // Mirrors keyPressed: releases clear the matching flag, but only when no overlay is
        // active.
        if (currentScreen == null) {
            if (key == Constants.Input.UPKEY) {
                upPressed = false;
            } else if (key == Constants.Input.DOWNKEY) {
                downPressed = false;
            }
            if (key == Constants.Input.RIGHTKEY) {
                rightPressed = false;
            } else if (key == Constants.Input.LEFTKEY) {
                leftPresse = false;
            }
        }
    }

    @Override
    public void keyRepeated(int key, int modifier) {
    }

    /**
     * Pointer IDs are left unchanged here; only the four flags are reset.
     */
    public static void resetPlayerKeys() {
        upPressed = false;
        downPressed = false;
        rightPressed = false;
        leftPresse = false;
    }

    public static void setLevelClear() {
        // Same one-time ad flow as setGameOver, with its own guard and afterAdScreen set to 53.
        if (instance.isLevelAdShown) {
            return;
        }

        Debug.adDebug("LEVEL CLEAR SET");

        instance.isLevelAdShown = true;
        if (!Game.disableAds && AdManager.isDownloaded("start")) {
            Game.afterAdScreen = 53;
            Debug.adDebug("showing startAd");
            AdManager.showAd("start");
            AdManager.downloadAd("middle");
            AdManager.downloadAd("end");
        } else if (!Game.disableAds && AdManager.isDownloaded("middle")) {
            Game.afterAdScreen = 53;
            Debug.adDebug("showing middle ad");
            AdManager.showAd("middle");
        } else {
            Debug.adDebug("setLevelClearScreen2");
            setLevelClearScreen2();
        }

    }

    public static void setLevelClearScreen2() {
        setScreen(levelClearScreen);
    }

    @Override
    public void pointerPressed(int pointerId, int x, int y) {
        // Overlays consume touches. The pause button is checked before steering, so touching it
        // never steers.
        if (currentScreen != null) {
            currentScreen.pointerPressed(pointerId, x, y);
            return;
        }

        if (HUDManager.isPausePressed(x, y)) {
            setScreen(pauseScreen);
            return;
        }

        // Splits the screen at half its width, with the midpoint counting as right: on a 1280-wide
        // screen x=639 steers left and x=640 steers right. A new touch on a side replaces the
        // stored pointer ID.
        if (x < GameManager.screenWidth / 2.0f) {
            leftPressedPointerID = pointerId;
            leftPresse = true;
        } else {
            rightPressedPointerID = pointerId;
            rightPressed = true;
        }
    }

    @Override
    public void pointerDragged(int pointerId, int x, int y) {

    }

    @Override
    public void pointerReleased(int pointerId, int x, int y) {
        if (currentScreen != null) {
            currentScreen.pointerReleased(pointerId, x, y);
            return;
        }
        // Only the pointer that pressed a side can release it; releases from any other pointer are
        // ignored.
        if (pointerId == leftPressedPointerID) {
            leftPressedPointerID = -999;
            leftPresse = false;
        } else if (pointerId == rightPressedPointerID) {
            rightPressedPointerID = -999;
            rightPressed = false;
        }
    }

    @Override
    public void handleSwipe(int x, int y) {

    }

    @Override
    public void onBackKey() {
        // With no overlay active, back opens the pause screen.
        if (currentScreen != null) {
            currentScreen.onBackKey();
            return;
        }
        setScreen(pauseScreen);
    }

    @Override
    public void pause() {
        // Always requests the pause screen, which replaces any current overlay at the next applied
        // update.
        setScreen(pauseScreen);
    }

    @Override
    public void resume() {

    }

    @Override
    public void deallocate() {
        // Releases audio, confetti generators, overlay screens, the map, the bitmap caches and
        // packages, and the HUD.
        SoundManager.removeAll();
        MusicManager.deallocate();
        BurstingConfettiGenerator._deallocateStatic();
        FallingConfettiGenerator._deallocateStatic();
        countdownScreen.deallocate();
        levelClearScreen.deallocate();
        gameoverScreen.deallocate();
        StreetRacerMap.getInstance().deallocate();
        BitmapCacherRacingGame.deallocateStatic();
        BitmapCacher._deallocateStatic();
        Bitmap.removeAllPackages();
        HUDManager.deallocate();
        pauseScreen.deallocate();
        levelClearScreen.deallocate();
        countdownScreen.deallocate();
        gameoverScreen.deallocate();
    }

    @Override
    public void userInputReceived(int type, String input) {

    }

    @Override
    public void userSelectionReceived(int type, int selectionId, String[] btnsList) {
        if (currentScreen != null) {
            currentScreen.userSelectionReceived(type, selectionId, btnsList);
        }
    }

    public static void setScreen(Screen screen) {
        // A null request, meaning a return to gameplay, also hides the Selector right away;
        // everything else waits for setScreenBeforeUpdate.
        if (screen == null) {
            Selector.isShown = false;
        }
        newScreenRequested = true;
        newScreenToSet = screen;
    }

    private static void setScreenBeforeUpdate() {
        // Exit on the old screen runs before enter on the new one. The analytics name is the
        // screen's name, or "gameplayScreen" for null. The request is then cleared so it is
        // applied once.
        if (newScreenRequested) {
            if (currentScreen != null) {
                currentScreen.exit();
            }
            if (newScreenToSet != null) {
                newScreenToSet.enter();
                try {
                    DictionaryKeyValue dictionaryKeyValue = new DictionaryKeyValue();
                    dictionaryKeyValue.put("ScreenName", newScreenToSet.name);
                    AnalyticsManager.logEvent("game_view_screen", dictionaryKeyValue, false);
                } catch (Exception e) {
                    Debug.print("Error While Creating Analytics View gamePlay Event");
                }
            } else {
                //gamePlay
                try {
                    DictionaryKeyValue dictionaryKeyValue = new DictionaryKeyValue();
                    dictionaryKeyValue.put("ScreenName", "gameplayScreen");
                    AnalyticsManager.logEvent("game_view_screen", dictionaryKeyValue, false);
                } catch (Exception e) {
                    Debug.print("Error While Creating Analytics View gamePlay Event");
                }

            }
            currentScreen = newScreenToSet;
            newScreenToSet = null;
            newScreenRequested = false;
        }
    }

    /**
     * Unlike setScreen, this swaps screens immediately. It raises the flag on the shared
     * ScreenLoading class, then builds the street racer's own loading screen and calls initScreen
     * before enter.
     */
    public static synchronized void setLoadingScreen() {
        if (currentScreen != null) {
            currentScreen.exit();
        }

        ScreenLoading.loadingScreenIsActive = true;
        currentScreen = new com.taltavik.StreetRacer.Screens.ScreenLoading(Constants.SCREEN_LOAD, instance);
        currentScreen.initScreen();
        currentScreen.enter();
        try {
            DictionaryKeyValue dictionaryKeyValue = new DictionaryKeyValue();
            dictionaryKeyValue.put("ScreenName", currentScreen.name);
            AnalyticsManager.logEvent("game_view_screen", dictionaryKeyValue, false);
        } catch (Exception e) {
            Debug.print("Error While Creating Analytics View gamePlay Event");
        }
    }
}
