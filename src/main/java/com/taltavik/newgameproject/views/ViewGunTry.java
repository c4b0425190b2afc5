/*
 * Runs a trial of the gun picked in the shop. startGunTryMap records the current view ID and the
 * selected item in statics and switches views. onLoadingComplete then builds that gun, gives it to
 * the primary player and creates the pause button. Input goes to the base view and then to
 * ControllerManager. Back, platform pause and taps on the pause button open a pause dialog, and
 * its second option pops the view stack and returns to the recorded view. Music and sounds pause
 * with the dialog and resume when a sub-view is removed.
 */
package com.taltavik.newgameproject.views;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GuiSubGameView;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.StackOfViewsEntered;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.newgameproject.shop.GunAndMeleeItems;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

public class ViewGunTry extends GUIGameView {

    /**
     * Created in onLoadingComplete and used unguarded in paintGUI and pointerReleased, so those
     * calls rely on loading having finished.
     */
    public static GUIObject pauseButton;
    /**
     * Captured by startGunTryMap and written back to GUIData in deallocate.
     */
    public static String currentItem;
    private static int prevViewID;
    boolean blockDeallocation = false;

    public ViewGunTry() {
        super(Constants.VIEW_GUN_TRY);
        // Binds controller input to the primary player. onLoadingComplete binds it again after
        // ControllerManager.init.
        ControllerManager.setListener(ViewGameplay.playerQuery.getPrimaryPlayer(), ViewGameplay.playerQuery.getPrimaryPlayer().playerNumber);
    }

    public static void _deallocateStatic() {
        if (pauseButton != null)
            pauseButton._deallocateClass();
        pauseButton = null;
    }

    public static void startGunTryMap() {
        // This must run before changeView so that it stores the caller's ID, not this view's.
        prevViewID = GameManager.currentView.ID;
        currentItem = GUIData.getCurrentItemSelected();
        Game.changeView(Constants.VIEW_GUN_TRY);
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void initScreens() {
        BitmapCacher.loadScales("Configs/GameObjects/Scales.csv");
        mainMapScreen = new GunTryScreen(2012, Constants.GUI_VIEW_INITIAL_SETTINGS.getStringOfMaps(ID), this);
    }

    @Override
    public void onBackKey() {
        pauseShowOptions();
    }

    @Override
    public void pause() {
        pauseShowOptions();
    }

    @Override
    public void onLoadingComplete() {
        super.onLoadingComplete();

        HUDManager.init();
        //Loading Weapon
        Gun selectedGun = GunAndMeleeItems.getGunInstance(currentItem);
        GunAndMeleeItems.initializePool(selectedGun.storeGunId);
        if (selectedGun.loadingType == Gun.LOADING_TYPE_BITMAP) {
            PlayerInventory.loadPurchasedGunBitmap(selectedGun.ID, selectedGun.attachment1, selectedGun.attachment2);
        }
        // setListener comes after init, so the binding applies to the controller as it stands
        // after initialisation.
        ControllerManager.init(false);
        ControllerManager.setListener(ViewGameplay.playerQuery.getPrimaryPlayer(), ViewGameplay.playerQuery.getPrimaryPlayer().playerNumber);

        // The gun is picked up first and then switched to, which equips it.
        PlayerInventory.pickUpGun(selectedGun, ViewGameplay.playerQuery.getPrimaryPlayer());
        PlayerInventory.switchGun(selectedGun, ViewGameplay.playerQuery.getPrimaryPlayer());

        Bitmap pauseBmp = new Bitmap("Images/GUI/GamePlayView/HUD/pause.png");
        // The pause button is centred horizontally, with its y set to half the bitmap's height.
        pauseButton = GUIObject.getSimpleBitmapGUIObject(111, GameManager.screenWidth / 2, pauseBmp.getHeight() / 2, pauseBmp);
    }


    @Override
    public void updateCurrentView() {
        ControllerManager.update();
    }

    @Override
    public void paintGUI(PolygonSpriteBatch spriteBatch) {
        super.paintGUI(spriteBatch);
        ControllerManager.paint(spriteBatch);
        pauseButton.paint(spriteBatch);
    }


    @Override
    public void keyPressed(int keyCode, int x) {
        super.keyPressed(keyCode, x);
        ControllerManager.keyPressed(keyCode, x);
    }

    @Override
    public void keyReleased(int keyCode, int x) {
        super.keyReleased(keyCode, x);
        ControllerManager.keyReleased(keyCode, x);
    }

    @Override
    public void pointerPressed(int pointerID, int x, int y) {
        super.pointerPressed(pointerID, x, y);
        ControllerManager.pointerPressed(pointerID, x, y);
    }

    @Override
    public void pointerReleased(int pointerID, int x, int y) {
        super.pointerReleased(pointerID, x, y);
        ControllerManager.pointerReleased(pointerID, x, y);
        // The pause tap is checked on release, after the controller has received the event.
        if (pauseButton.containsPoint(x, y)) {
            pauseShowOptions();
        }
    }

    private void pauseShowOptions() {
        // Skipped while any sub-view is in guiViews, so audio is paused and a dialog requested
        // only when none is open.
        if(guiViews.size()>0)
            return;

        MusicManager.pauseMusic();
        SoundManager.pauseAllSounds();
        // Request ID 2022 links this dialog to userSelectionReceived, where index 1 is Exit.
        PlatformService.showOptionsDialog(2022, "PAUSED", "PAUSED GAME", new String[]{"Resume", " Exit"}, new String[]{});
    }

    @Override
    public void removeFromList(GuiSubGameView view) {
        super.removeFromList(view);
        // Whenever a sub-view closes, the audio paused by pauseShowOptions is resumed.
        MusicManager.resumeMusic();
        SoundManager.resumeAllSounds();
    }

    @Override
    public void pointerDragged(int pointerID, int x, int y) {
        super.pointerDragged(pointerID, x, y);
        ControllerManager.pointerDragged(pointerID, x, y);
    }

    @Override
    public void deallocate() {
        super.deallocate();
        // Writes the item back after the base view is released, so GUIData holds the same
        // selection as before the trial.
        GUIData.setCurrentItemSelected(currentItem);
    }

    @Override
    public void userSelectionReceived(int requestID, int selectedButtonIndex, String[] optionsArray) {
        if (requestID == 2022) {
            // Index 0 (Resume) needs no action here; audio resumes through removeFromList.
            if (selectedButtonIndex == 1) {
                // The view stack is popped before returning to the recorded view.
                StackOfViewsEntered.pop();
                goToRifleSelect();
            }
        }
    }

    public void goToRifleSelect() {
        Game.changeView(prevViewID);
    }
}
