/*
 * Changes the game view after an ad by posting the work to the libGDX main thread, keeping at most
 * one such request queued at a time. When run, it shows the game-over or level-clear screen on the
 * street racer view, according to `Game.afterAdScreen`. Otherwise it changes view or notifies the
 * current view. When the anti-crash flag is set, errors are reported instead of thrown.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.taltavik.StreetRacer.ViewStreetRacerNew;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;
import com.taltavik.riextensions.utilities.Debug;

public class ChangeViewOnThread {
    private static Runnable runnable;

    public static synchronized void onReturnFromAdSetViewOrScreen(final int viewId) {// post to main thread
        Debug.print("changinggggggggg");
        // If the earlier runnable is still in the platform's pending queue, this request is
        // dropped, including its `viewId`.
        if (!runnableIsAlreadyAdded()) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    ChangeViewOnThread.setView(viewId);// Now set gameView
                    // Cleared after it runs, so the next call posts a new runnable.
                    runnable = null;
                }
            };
            Gdx.app.postRunnable(runnable);
        }
    }

    private static boolean runnableIsAlreadyAdded() {
        Array<Runnable> postRunnables = GameGDX.instance.platformUtilities.getPostRunnables();
        // A missing queue counts as nothing pending.
        if (postRunnables == null) return false;
        for (Runnable runnables : postRunnables) {
            if (runnables.equals(runnable)) return true;
        }
        return false;
    }

    public static synchronized void setView(int viewId) {
        // With the flag set, any `Throwable` from the view change is reported under this tag and
        // then swallowed.
        if (GameManager.antiCrashFlags[GameManager.CRASH_FLAG_CHANGE_VIEW]) {
            try {
                setView2(viewId);
                return;
            } catch (Throwable e) {
                PlatformService.reportError("CHANGE_VIEW_SET_VIEW", e);
                return;
            }
        }
        setView2(viewId);
    }

    private static void setView2(int viewId) {
        if (GameManager.currentView instanceof ViewStreetRacerNew) {
            // Values other than game-over and level-clear only fall through to the reset.
            switch (Game.afterAdScreen) {
                case Constants.AFTER_AD_GAMEOVER_SCREEN:
					com.taltavik.debug.Debug.adDebug("setView2: setGameOverScreen2");
                    ViewStreetRacerNew.setGameOverScreen2();
                    break;
                case Constants.AFTER_AD_CLEAR_SCREEN:
					com.taltavik.debug.Debug.adDebug("setView2: setLevelClearScreen2");
                    ViewStreetRacerNew.setLevelClearScreen2();
                    break;
            }
            // The reset means a repeated run on this view shows nothing more.
            Game.afterAdScreen = Constants.AFTER_AD_NONE_SCREEN;
        } else if (Game.afterAdScreen == Constants.AFTER_AD_END_GAME) {
            Game.afterAdScreen = Constants.AFTER_AD_NONE_SCREEN;
        } else if (GameManager.currentView == null) {
            Game.changeView2(viewId);
        } else {
            GameManager.currentView.onReturnFormAd();
        }
    }

    public static void _initStatics() {}
}
