/*
 * Shows the daily reward popup on top of the GUI view. The constructor loads
 * GuiDailyRewardManager's assets, then creates the manager and a local ButtonSelector. enter
 * disables the parent view's selector and registers the manager's dailyRewards with the local one,
 * so key navigation stays inside the popup until exit re-enables the parent's. Pointer input goes
 * to the manager, and key code 118 on a selected button is replayed as a pointer press and release
 * at that button's screen position. exitScreen is the static way out and returns to the main map
 * screen only when SidePacksManager has no popup to show.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.GuiDailyRewardManager;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.GuiScreens;
import com.taltavik.newgameproject.shop.SidePacksManager;

public class GuiScreenDailyReward extends GuiScreens {
   boolean blockDeallocation = false;
    private ButtonSelector buttonSelector;
    GuiDailyRewardManager guiDailyRewardManager;
    public GuiScreenDailyReward(int id, String[] menuTag, GUIGameView GUIGameView)
    {
        super(id,menuTag,GUIGameView);
        GuiDailyRewardManager.loadAssest();
        guiDailyRewardManager = new GuiDailyRewardManager();
        buttonSelector = new ButtonSelector();
    }

    /**
     * Called without an instance; it works on GameManager.currentView, which is expected to be the
     * GUIGameView.
     */
    public static void exitScreen() {
        boolean isShowingPopup = false;
            // When SidePacksManager shows a popup, that popup takes over the screen and the switch
            // to the map is skipped.
            isShowingPopup = SidePacksManager.showPopUp((GUIGameView) GameManager.currentView);
        if (isShowingPopup == false && GameManager.currentView != null) {
            ((GUIGameView) GameManager.currentView).setMainGUIMapScreen();
        }
    }
    /**
     * The back key is ignored here, so the popup can only be left through its own buttons.
     */
    @Override
    public void onBackKey() {

    }


    @Override
    public void _deallocateClass() {
        // Re-entrancy guard: a nested _deallocateClass during teardown returns at once instead of
        // releasing the manager and selector twice.
        if (blockDeallocation) return;
        blockDeallocation = true;

        if (guiDailyRewardManager != null) guiDailyRewardManager._deallocateClass();
        guiDailyRewardManager = null;

        if (buttonSelector != null) buttonSelector._deallocateClass();
        buttonSelector = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    @Override
    public void deallocate(boolean calledfromViewDeAllocate) {
        if (guiDailyRewardManager != null) {
            guiDailyRewardManager.deallocate();
        }
        super.deallocate(calledfromViewDeAllocate);
    }

    @Override
    public void enter() {
        super.enter();
        if(guiDailyRewardManager != null) guiDailyRewardManager.enter();

        // The local selector's presence is the condition, but the block also uses the manager and
        // the parent view's selector.
        if (buttonSelector != null) {
            // Disabling the parent selector keeps key input from moving focus on the screen behind
            // the popup; exit turns it back on.
            parentView.buttonSelector.disable();
            buttonSelector.addButton(guiDailyRewardManager.dailyRewards);
        }
    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void animationEvent(int trackIndex, float time, String name) {

    }

    @Override
    public void pointerDragged(int pointer, int x, int y) {

    }

    @Override
    public void pointerPressed(int pointer, int x, int y) {
        if(guiDailyRewardManager != null) {
            guiDailyRewardManager.pointerpress(x,y);
        }
    }
    @Override
    public boolean pointerReleased(int pointer, int x, int y) {
       if(guiDailyRewardManager != null) {
           guiDailyRewardManager.pointerRelease(x,y);
       }
        return false;
    }

    @Override
    public void update() {
        super.update();
        // The selector updates before the manager, and in paintGUI it draws after it, so the
        // selection highlight is drawn over the reward panel.
        if (buttonSelector != null) {
            buttonSelector.update();
        }
        if(guiDailyRewardManager != null) guiDailyRewardManager.update();

    }

    @Override
    public void paintGUI(PolygonSpriteBatch ex) {
        super.paintGUI(ex);
        if(guiDailyRewardManager != null) guiDailyRewardManager.paint(ex);
        if (buttonSelector != null) buttonSelector.paint(ex);

    }

    @Override
    public void exit() {
        if (parentView.buttonSelector != null) {
            parentView.buttonSelector.enable();
        }
    }
    @Override
    public void keyPressed(int keyCode) {
        // The selector handles navigation keys first; 118 then acts as confirm on whatever is
        // selected.
        if (buttonSelector != null) {
            buttonSelector.keyPressed(keyCode);
            if (keyCode == 118) {
                if (buttonSelector.getSelectedButton() != null) {
                    this.pointerPressed(0, (int) buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
                    // After the simulated press, the manager's claimCollisionSpine is added to the
                    // selector with a false second argument, so the claim button can be reached by
                    // keys.
                    buttonSelector.addButton(guiDailyRewardManager.claimCollisionSpine, false);
                }
            }
        }
    }
    @Override
    public void keyReleased(int keyCode) {
        if (buttonSelector != null) {
            buttonSelector.keyReleased(keyCode);
            // The release mirrors the press at the same selected button, completing a tap.
            if (keyCode == 118){
                if (buttonSelector.getSelectedButton() != null) {
                    this.pointerReleased(0, (int) buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
                }
            }
        }
    }

}
