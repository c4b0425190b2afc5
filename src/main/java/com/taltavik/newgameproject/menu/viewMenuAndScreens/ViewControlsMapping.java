/*
 * Settings view (ID 523) for remapping keyboard or controller input. On construction it snapshots
 * fullscreen state, music and sfx multipliers, and both input mappings, and pressing back restores
 * them all. Its single screen, GuiScreens 2001, loads this view's maps. On the first update it
 * fires a GUI event so the mapping buttons match the current mapping type. Quitting is two-step: a
 * confirm dialog sets the static exitGame flag, and the next update deallocates the current view
 * and exits while paint and paintGUI stop drawing.
 */
package com.taltavik.newgameproject.menu.viewMenuAndScreens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.inputmapping.AG2Action;

public class ViewControlsMapping extends GUIGameView {
    public static final int MAPPING_TYPE_KB = 1;
    public static final int MAPPING_TYPE_CONTROLLER = 2;
    /**
     * Chooses which mapping setDefaultControls resets and which refresh event is fired; the
     * constructor resets it to keyboard.
     */
    public static int currentMappingType = MAPPING_TYPE_KB;
    private static boolean prev_isFullScreen;
    private static float prev_musicMult;
    private static float prev_soundMult;
    /**
     * Snapshots are static so the static revertToSavedValues can restore them; saveValues fills
     * them.
     */
    private static DictionaryKeyValue<AG2Action, Integer> prev_controllerMapping;
    private static DictionaryKeyValue<AG2Action, Integer> prev_keyboardMapping;
    /**
     * Set by the quit dialog and read by update and both paint methods; cleared by the constructor
     * and _initStatic.
     */
    public static boolean exitGame;

    private boolean refreshedButtonsOnFirstUpdate;
    boolean blockDeallocation = false;

    public ViewControlsMapping() {
        super(523);
        SoundManager.loadGuiSounds();
        exitActions = Utility.getActionsFromTheAttribute(Constants.GUI_VIEW_INITIAL_SETTINGS.getExitActionsOnBackKey(ID), null);
        exitGame = false;
        GUIData.setCurrentItemSelected(null);
        GUIData.setCurrentAttributeSelected(-999);

        currentMappingType = MAPPING_TYPE_KB;
        // The snapshot is taken on entry, so backing out restores the settings that were in effect
        // when the view opened.
        saveValues();
    }

    public static void _deallocateStatic() {
        prev_controllerMapping = null;
        prev_keyboardMapping = null;
    }

    public static void _initStatic(){
        exitGame=false;
    }

    public static void saveValues() {
        prev_isFullScreen = PlatformService.isFullscreen();
        prev_musicMult = PlayerProfile.getMusicVolumeMultiplier();
        prev_soundMult = PlayerProfile.getSfxVolumeMultiplier();
        prev_controllerMapping = GameGDX.mapper.getControllerMapping().copy();
        prev_keyboardMapping = GameGDX.mapper.getKeyboardMapping().copy();
    }

    /**
     * Backing out also writes both restored mappings to storage. The prev mappings are set only by
     * saveValues and cleared by _deallocateStatic, so saveValues must run after any
     * _deallocateStatic before this is called.
     */
    public static void revertToSavedValues() {

        if (prev_isFullScreen) {
            PlatformService.setFullscreenMode();
        } else {
            PlatformService.setWindowedMode();
        }

        PlayerProfile.setMusicVolumeMultiplier(prev_musicMult);
        PlayerProfile.setSfxVolumeMultiplier(prev_soundMult);
        GameGDX.mapper.copyMappingToController(prev_controllerMapping);
        GameGDX.mapper.saveControllerMappingToStorage();

        GameGDX.mapper.copyMappingToKeyboard(prev_keyboardMapping);
        GameGDX.mapper.saveKeyboarMappingToStorage();
    }

    public static void refreshMappingButtons() {

        // Any type other than keyboard fires the controller event, while setDefaultControls acts
        // only on the two defined types.
        if (currentMappingType == MAPPING_TYPE_KB) {
            PolygonMap.getInstance().triggerGUIIExternalEvent(Constants.GUIEvents.UPDATE_MAPPING_TYPE_KB);
        } else {
            PolygonMap.getInstance().triggerGUIIExternalEvent(Constants.GUIEvents.UPDATE_MAPPING_TYPE_CONTROLLER);
        }

    }

    public static void setDefaultControls() {
        if (currentMappingType == ViewControlsMapping.MAPPING_TYPE_KB) {
            GameGDX.mapper.resetKeyboardMappingToDefault();
        } else if (currentMappingType == MAPPING_TYPE_CONTROLLER) {
            GameGDX.mapper.resetControllerMappingToDefault();
        }
        refreshMappingButtons();
    }


    @Override
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;

        super._deallocateClass();

        blockDeallocation = false;
    }

    @Override
    public void updateCurrentView() {
    }

    @Override
    public void pointerPressed(int pointer, int x, int y) {

        super.pointerPressed(pointer, x, y);
    }

    @Override
    public void pointerReleased(int pointer, int x, int y) {
        super.pointerReleased(pointer, x, y);
    }

    @Override
    public void initializePolygonMapScreen() {
        super.initializePolygonMapScreen();
        // Set after the base initialisation from the camera rectangle's origin; GuiScreens adds it
        // to pointer coordinates on drag.
        PolygonMap.refStartPointForGUI = new Point(CameraController.getCameraRectX(), CameraController.getCameraRectY());
    }

    @Override
    public void onLoadingComplete() {
        super.onLoadingComplete();

    }

    @Override
    public void initScreens() {
        mainMapScreen = new GuiScreens(2001, Constants.GUI_VIEW_INITIAL_SETTINGS.getStringOfMaps(ID), this);
    }

    @Override
    public void update() {
        // The buttons are refreshed once, at the first update, to show the current mapping type.
        if (!refreshedButtonsOnFirstUpdate) {
            refreshedButtonsOnFirstUpdate = true;
            refreshMappingButtons();
        }
        // Checked before the base update, so the view stops updating as soon as quitting is
        // requested.
        if (exitGame) {
            exitGame();
            return;
        }
        super.update();

    }

    private void exitGame() {
        try {
            GameManager.currentView.deallocate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PlatformService.exit();
    }

    @Override
    public void paint(PolygonSpriteBatch g, float gameTime) {
        if (exitGame) {
            return;
        }
        super.paint(g, gameTime);
    }

    @Override
    public void paintGUI(PolygonSpriteBatch g) {
        if (exitGame) {
            return;
        }
        super.paintGUI(g);
    }


    @Override
    public int getPromoSpot() {
        return -1;
    }

    @Override
    public void onReturnFormAd() {
        super.onReturnFormAd();
    }

    @Override
    public void onBackKey() {
        // Backing out discards every change made here: recording ends, then display, volume and
        // both mappings are restored before the base back-key handling.
        if (GameGDX.mapper.isRecording()) {
            GameGDX.mapper.stopRecording();
        }
        revertToSavedValues();
        super.onBackKey();
    }

    @Override
    public void userSelectionReceived(int dialogType, int index, String[] settingsValue) {
        // Only dialog 2011 is handled here; every other dialog goes to the base view.
        if (dialogType == 2011) {
            // option 0 confirms leaving the game
            if (index == 0) {
                ViewControlsMapping.exitGame = true;
            }
        } else {
            super.userSelectionReceived(dialogType, index, settingsValue);
        }
    }
}
