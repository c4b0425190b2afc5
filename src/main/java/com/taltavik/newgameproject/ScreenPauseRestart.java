/*
 * Popup sub-view for recharging stamina, shown over the current view. The constructor loads the
 * panel, button and optional ad bitmaps and builds three toggle buttons: recharge, add and close.
 * A press on recharge uses an energy drink and closes the popup once the player has enough stamina
 * for the current level or side mission. A press on add requests an ad with a stamina reward, and
 * close removes the view. show() and remove() add it to or take it from the current view's GUI
 * list. Static helpers build text bars from stamina values.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GuiSubGameView;
import com.taltavik.newgameproject.menu.AreaInfo;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.shop.StoreConstants;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

public class ScreenPauseRestart extends GuiSubGameView {
    Bitmap backGroundBitmap;
    boolean blockDeallocation = false;
    Bitmap adImage;
    /// Fonts
    GameFont font;
    Bitmap closeButtonOff;
    Bitmap closeButtonOn;
    GUIObject closeButton, rechargeButton, addButton;
    Bitmap rechargeButtonOff, recharButtonOn;
    Bitmap panelBitmap;
    /**
     * Not read in this class; the buttons pass their own 1.5f.
     */
    private float scale = 1.5f;

    public ScreenPauseRestart() {
        panelBitmap = new Bitmap("Images/GUI/gameOverPopUp/rechargePanel");
        font = Game.font2;
        closeButtonOff = new Bitmap("Images/GUI/gameOverPopUp/close");
        closeButtonOn = new Bitmap("Images/GUI/gameOverPopUp/closePressed");
        rechargeButtonOff = new Bitmap("Images/GUI/gameOverPopUp/energyButton");
        recharButtonOn = new Bitmap("Images/GUI/gameOverPopUp/energyButton_Pressed");

        // The ad image is loaded only for unpaid builds, so adImage stays null otherwise and both
        // cleanup methods check it.
        if (!Game.isPaid) adImage = new Bitmap("Images/GUI/gameOverPopUp/ad");

        // All three buttons share ID 2223. Close sits right of and above screen centre by 0.7 of
        // the panel's width and height; recharge and add sit at 40% and 60% of screen width, 60%
        // down.
        closeButton = GUIObject.getToggleBitmapGUIObject(2223,
                (int) (GameManager.screenWidth / 2 + panelBitmap.getWidth() * 0.7f),
                (int) (GameManager.screenHeight / 2 - panelBitmap.getHeight() * 0.7f),
                new Bitmap[]{closeButtonOff, closeButtonOn});

        rechargeButton = GUIObject.getToggleBitmapGUIObject(2223,
                (int) (GameManager.screenWidth * 0.4f),
                (int) (GameManager.screenHeight * 0.6f),
                new Bitmap[]{rechargeButtonOff, recharButtonOn}, 1.5f);
        // The add button reuses the recharge bitmaps.
        addButton = GUIObject.getToggleBitmapGUIObject(2223,
                (int) (GameManager.screenWidth * 0.6f),
                (int) (GameManager.screenHeight * 0.6f),
                new Bitmap[]{rechargeButtonOff, recharButtonOn}, 1.5f);
    }

    /**
     * Builds "^ " followed by ten '*' and turns the first stamina-many stars into '#'. The offset
     * of 2 skips the prefix, so stamina 3 gives "^ ###*******". Stamina above 10 lengthens the
     * string, because StringBuilder.replace at the end appends, and stamina at or below 0 leaves
     * every star.
     */
    public static String getStaminaBarString() {
        int health = PlayerProfile.getCurrentStamina();
        int offset = 2;
        StringBuilder healthSB = new StringBuilder("^ ");
        for (int i = offset; i < offset + 10; i++) healthSB.append("*");
        for (int i = offset; i < offset + health; i++) healthSB.replace(i, i + 1, "#");
        return healthSB.toString();
    }

    /**
     * Same bar as getStaminaBarString, filled from the current level's required stamina instead of
     * the player's.
     */
    public static String getReqStaminaBarString() {

        int health = LevelInfo.getCurrentLevel().getStaminaRequired();  //Stamina Required
        int offset = 2;
        StringBuilder healthSB = new StringBuilder("^ ");
        for (int i = offset; i < offset + 10; i++) healthSB.append("*");
        for (int i = offset; i < offset + health; i++) healthSB.replace(i, i + 1, "#");
        return healthSB.toString();
    }

    public static String getWatchAdStaminaString() {
        StringBuilder healthSB = new StringBuilder();
        // The loop runs for i = 0, 1 and 2, giving "###".
        for (int i = 0; i <= 2; i++) healthSB.append("#");
        return healthSB.toString();
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        if (closeButtonOff != null) {
            closeButtonOff.dispose();
        }
        closeButtonOff = null;
        if (closeButtonOn != null) {
            closeButtonOn.dispose();
        }
        closeButtonOn = null;
        if (rechargeButtonOff != null) {
            rechargeButtonOff.dispose();
        }
        rechargeButtonOff = null;
        if (recharButtonOn != null) {
            recharButtonOn.dispose();
        }
        recharButtonOn = null;
        if (adImage != null) {
            adImage.dispose();
        }
        adImage = null;
        if (backGroundBitmap != null) {
            backGroundBitmap.dispose();
        }
        backGroundBitmap = null;
        if (panelBitmap != null) {
            panelBitmap.dispose();
        }
        panelBitmap = null;
        if (closeButton != null) {
            closeButton._deallocateClass();
        }
        closeButton = null;
        if (rechargeButton != null) {
            rechargeButton._deallocateClass();
        }
        rechargeButton = null;
        if (addButton != null) {
            addButton._deallocateClass();
        }
        addButton = null;
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    public void show() {
        // Guards against adding the same popup twice to the current view.
        if (!isShowing())
            GameManager.currentView.addToList(this);
    }

    public boolean isShowing() {
        // Matches on ID rather than object identity, so any sub-view with the same ID counts as
        // showing.
        ArrayList<GuiSubGameView> guiList = GameManager.currentView.getGuiList();

        for (int i = 0; i < guiList.size(); i++) {
            if (guiList.elementAt(i).ID == ID) {
                return true;
            }
        }
        return false;
    }

    public void remove() {
        GameManager.currentView.removeFromList(this);
    }

    @Override
    public void update() {
    }

    @Override
    public void updateSubViews() {

    }

    @Override
    public void userInputReceived(int requestId, String text) {

    }

    @Override
    public void userSelectionReceived(int requestId, int selectedIndex, String[] choices) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void keyPressed(int keyCode, int unicodeChar) {

    }

    @Override
    public boolean keyPressedGuiView(int keyCode) {
        return false;
    }

    @Override
    public void pointerPressed(int id, int x, int y) {

    }

    /**
     * Buttons are tested in the order recharge, add, close, and the first one hit takes the press
     * and returns true.
     */
    @Override
    public boolean pointerPressedGuiView(int id, int x, int y) {
        if (rechargeButton.containsPoint(x, y)) {
            rechargeButton.toggle();
            // The energy drink is used before the stamina check. The popup closes only if the
            // player now meets the cost: the level's requirement in mode 1001, or the selected
            // side mission's cost. Otherwise, or with no game mode, it stays open.
            PlayerProfile.useEnergyDrink(null);
            if (LevelInfo.currentGameMode != null) {
                if (1001 == LevelInfo.currentGameMode.id) {
                    if (PlayerProfile.hasStamina(LevelInfo.getCurrentLevel().getStaminaRequired())) {
                        remove();
                    }
                } else if (LevelInfo.currentGameMode.isSideMission) {
                    if (PlayerProfile.hasStamina(AreaInfo.selectedMisson.referencingMission.staminaCost)) {
                        remove();
                    }
                }
            }
            return true;
        } else if (addButton.containsPoint(x, y)) {
            addButton.toggle();
            Game.showAd(StoreConstants.RewardsOnAdReturn.stamina, "pauseStamina");
            return true;
        } else if (closeButton.containsPoint(x, y)) {
            remove();
            return true;
        }
        return false;
    }

    @Override
    public void pointerDragged(int id, int x, int y) {

    }

    @Override
    public void pointerReleased(int id, int x, int y) {

    }

    @Override
    public boolean pointerReleasedGuiView(int id, int x, int y) {
        // Release toggles add and recharge back to their unpressed image; close needs no release,
        // because its press already removes the view.
        if (addButton.containsPoint(x, y)) {
            addButton.toggle();
            return true;
        } else if (rechargeButton.containsPoint(x, y)) {
            rechargeButton.toggle();
            return true;
        }
        return false;
    }

    @Override
    public void keyReleased(int keyCode, int unicodeChar) {

    }

    @Override
    public boolean keyReleasedGuiView(int keyCode) {
        return false;
    }

    @Override
    public void keyRepeated(int keyCode, int unicodeChar) {

    }

    @Override
    public void mouseMovedGuiView(int x, int y) {

    }

    @Override
    public void handleSwipe(int direction, int magnitude) {

    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, float alpha) {

    }

    @Override
    public void paintGUISubViews(PolygonSpriteBatch spriteBatch) {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch spriteBatch) {
        // Draws only the cached transparent screen, stretched to the full screen size.
        Bitmap.drawBitmap(spriteBatch, BitmapCacher.transparentScreen, 0, 0, 0f, 0f, 0f,
                GameManager.screenWidth, GameManager.screenHeight);
    }
    @Override
    public void deallocate() {
        panelBitmap.dispose();
        font = null;
        closeButtonOff.dispose();
        closeButtonOn.dispose();
        rechargeButtonOff.dispose();
        recharButtonOn.dispose();
        panelBitmap = null;
        closeButtonOff = null;
        closeButtonOn = null;
        rechargeButtonOff = null;
        recharButtonOn = null;
        if (adImage != null) {
            adImage.dispose();
            adImage = null;
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void paint3D(ModelBatch modelBatch) {

    }

}
