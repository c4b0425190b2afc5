/*
 * Abstract screen in the view system. Subclasses implement painting, per-frame update, input,
 * pause and resume, and ad and user-input callbacks, while the base keeps a list of GUI sub-views
 * and a pending view change. Both constructors record the new view in
 * Game.currentViewBeingConstructed, and the named one also logs an analytics event. updateView
 * runs each frame in a fixed order: sounds, item completion, debug clearing, the subclass update,
 * music, and finally any view switch requested through setViewToSet. Because the switch waits
 * until after update, a view can ask for a change mid-update without being replaced while its own
 * code is still running.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.dynamicConfig.DynamicIAPClient;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.menu.SelectableButton;
import com.taltavik.newgameproject.shop.ItemBuilder;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Sound;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

public abstract class GameView {

    protected ArrayList<GuiSubGameView> guiViews = new ArrayList<GuiSubGameView>();
    public int ID;

    boolean blockDeallocation = false;

    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        // Empties the list but keeps the object, so addToList still works afterwards.
        if (guiViews != null) {
            guiViews.removeAllElements();
        }
        blockDeallocation = false;

    }

    public GameView() {
        // Published before subclass constructors run, so code they call can reach the view under
        // construction.
        Game.currentViewBeingConstructed = this;
    }

    public static void _deallocateStatic() {

    }

    public abstract void onBackKey();

    public void changeSelectedbutton(int offset) {
    }

    public abstract void paint(PolygonSpriteBatch g, float frameSum);

    public abstract void paintGUI(PolygonSpriteBatch g);

    public abstract void paint3D(ModelBatch g);

    public void tutorialPaint(PolygonSpriteBatch g) {
    }

    public abstract void update();


    public abstract void keyPressed(int keycode, int virtualKey);

    public abstract void keyReleased(int keycode, int virtualKey);

    public abstract void pointerPressed(int x, int y, int id);

    public abstract void pointerDragged(int x, int y, int id);

    public abstract void pointerReleased(int x, int y, int id);

    public void controllerDisconnected() {

    }

    public abstract void pause();

    public abstract void resume();

    public abstract void deallocate();

    public void adDownloadCompleted(String s) {
    }

    public void adDownloadFailed(String s) {
    }

    public void onReturnFormAd() {

    }

    public abstract void handleSwipe(int x, int y);

    public abstract void userInputReceived(int key, String value);

    public abstract void userSelectionReceived(int keyId, int pos, String[] selectedItem);

    public void popLimitedTimeOfferScreen() {
    }

    public abstract void keyRepeated(int keycode, int virtualKey);

    public void addToList(GuiSubGameView object) {
        guiViews.addElement(object);
    }

    public void removeFromList(GuiSubGameView object) {
        if (GameManager.currentView != null) {
            if (GameManager.currentView.ID == Constants.VIEW_GAMEPLAY && ViewGameplay.currentScreen != null && ViewGameplay.currentScreen.ID == Constants.SCREEN_PAUSE) {

            } else if (GameManager.currentView.ID == Constants.VIEW_GAMEPLAY) {
                if (ViewGameplay.currentScreen != null) {

                }
            }
        }
        // The sub-view is removed whatever the current view or screen.
        guiViews.removeElement(object);
    }

    public ArrayList<GuiSubGameView> getGuiList() {
        return guiViews;
    }

    public int getDynamicConfigSpot() {
        return -1;
    }
    /**
     * -999 means no pending change; any other value is passed to Game.changeViewFromUpdate as the
     * view to switch to.
     */
    private int viewToSet = -999;

    public int getViewToSet() {
        return viewToSet;
    }

    public void setViewToSet(int viewToSet) {
        this.viewToSet = viewToSet;
    }

    public void mouseMoved(int x, int y) {
    }

    public final void updateView() {
        Sound.update();
        ItemBuilder.checkForCompletionOfItem();
        if (Debug.enabled) DebugScreenDisplay.clearSkeletonAttributes();
        update();
        MusicManager.update();
        // Reset after switching so the request takes effect only once.
        if (viewToSet != -999) {
            Game.changeViewFromUpdate(viewToSet);
            viewToSet = -999;
        }
    }

    public SelectableButton forceSelect() {
        return null;
    }

    public String viewName = "";

    public int getPromoSpot() {
        return -1;
    }

    public GameView(String viewName) {
        this.viewName = viewName;
        Game.currentViewBeingConstructed = this;
        //Analytics for Game View
        try {
            DictionaryKeyValue data = new DictionaryKeyValue();
            data.put("ViewName", viewName);
            AnalyticsManager.logEvent("GameView", data, false);

        } catch (Exception e) {
            Debug.print("Error While Creating Analytics View gamePlay Event");
        }
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    public void setSelector() {
        // The IAP icon joins the button selector only when both the client instance and its icon
        // exist.
        if (DynamicIAPClient.instance != null && DynamicIAPClient.instance.icon != null) {
            ButtonSelector.addButton(DynamicIAPClient.instance.icon);
        }

    }

    public float getSelectorAngle() {
        return -1;
    }

}
