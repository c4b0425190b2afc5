/*
 * A dialog-box button that fades and scales its nine-patch background into view, then plays a
 * short fade-out when released. Each frame, paint calls update, then applies the dismiss
 * countdown, then draws the background and the text. A press followed by a release calls
 * setExitAnim, which starts the countdown. Ten frames later the button sends the user's choice to
 * GameGDX, removes the parent dialog from the current view and tells the dialog to re-select its
 * previous button.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.TextBox;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.customGuiOBjects.DialogBoxView;
import com.taltavik.gamemanager.customGuiOBjects.GuiViewAssetCacher;
import com.taltavik.platform.GameGDX;

public class DialogBoxButton implements SelectableButton {

    public GUIObject guiObject;

    /**
     * Set while teardown runs, so a nested call back into _deallocateClass returns at once instead
     * of releasing the same objects twice.
     */
    boolean blockDeallocation = false;

    private NinePatchDrawable ninePatch;
    private float ninePatchScaleX = 0f;
    private float ninePatchScaleY = 0f;
    private boolean dismiss = false;
    private int dismissCounter = 0;
    private float selectedBtnScaleMultiplier = 1.0f;
    Color tintingColor = new Color(Color.WHITE);
    /**
     * Starts at 0 by Java default. update raises it by 15 per frame, so it reaches 255 after 17
     * frames.
     */
    private int alpha;
    private TextBox buttonBox;

    private DialogBoxView parentView;
    int index;
    boolean isButtonPressed;
    public boolean showTutsFinger;

    public DialogBoxButton(int index, String text, GUIObject guiObject, NinePatchDrawable ninePatch, DialogBoxView parentView) {
        this.index = index;
        this.guiObject = guiObject;
        this.ninePatch = ninePatch;
        // The text box is sized to the button's width.
        buttonBox = new TextBox(GuiViewAssetCacher.gameFont, guiObject.width, text, 1, 1, 1.2f, 5, null, null);
        this.parentView = parentView;
    }

    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;

        if (guiObject != null) guiObject._deallocateClass();
        guiObject = null;

        tintingColor = null;

        if (buttonBox != null) buttonBox._deallocateClass();
        buttonBox = null;
        ninePatch = null;

        // Tearing down a button also tears down the whole parent dialog.
        if (parentView != null) parentView._deallocateClass();
        parentView = null;

        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    public void reposButtonforBitmapDailgoueBox() {
        // Moves the button by one button height along Y and leaves X unchanged.
        guiObject.setPosition(guiObject.getX(), guiObject.getY() + guiObject.height);
    }

    public void paint(PolygonSpriteBatch spriteBatch) {
        update();

        if (dismiss) {
            dismissCounter += 1;
            // While dismissing, update no longer adds alpha, so it only falls. From a full 255 it
            // reaches 105 when the counter hits 10.
            alpha -= 15;
        }
        // after the fade-out frames, fire the selection and close the dialog
        if (dismissCounter == 10) {
            dismissCounter = 0;
            performAction();
            if(GameManager.currentView != null) GameManager.currentView.removeFromList(parentView);
            parentView.forceSelectPrevBtn();
        }

        // Converts the 0 to 255 alpha into the 0 to 1 range the Color uses.
        tintingColor.a = (float) (alpha) / 255;
        //draw nine patch
        ninePatch.tint(tintingColor).draw(spriteBatch, guiObject.getX() - guiObject.width / 2, guiObject.getY() - guiObject.height / 2,
                                                                guiObject.width / 2, guiObject.height / 2, guiObject.width, guiObject.height,
                                                                ninePatchScaleX, ninePatchScaleY, 0);
        buttonBox.paint(spriteBatch, guiObject.getX(), guiObject.getY(), selectedBtnScaleMultiplier, 255, 255, 255, 255);

        if (Debug.showGrid) guiObject.paint(spriteBatch);
        if(GameManager.currentView!=null) GameManager.currentView.tutorialPaint(spriteBatch);
    }

    private void performAction() {
        // Reports the dialog's ID, this button's index within the dialog and the dialog's
        // parameters.
        GameGDX.instance.userSelectionReceived(parentView.ID, index, parentView.parameters);
    }

    public void setExitAnim() {
        dismiss = true;
        ninePatchScaleX = 1.2f;
        // Puts both scales past the limits checked in update, so update leaves them alone during
        // the exit.
        ninePatchScaleY = -1.2f;
    }

    private void update() {
        // Both scales start at 0 and grow by a fixed lerp step each frame, X toward 1 and Y toward
        // -1, until each passes its limit.
        if (ninePatchScaleX < 1)
            ninePatchScaleX += Utility.lerp(0, .95f, .09f);
        if (ninePatchScaleY > -1)
            ninePatchScaleY += Utility.lerp(0, -.95f, .09f);
        if (alpha < 255 && !dismiss) {
            alpha += 15;
        }
    }

    @Override
    public float getScreenPosX() {
        return guiObject.getX();
    }

    @Override
    public float getScreenPosY() {
        return guiObject.getY();
    }

    @Override
    public void press() {
        isButtonPressed = true;
    }

    @Override
    public void release() {
        // A release counts only after a press on this button, so a release alone does not dismiss
        // the dialog.
        if (isButtonPressed)
            setExitAnim();
        isButtonPressed = false;
    }

    @Override
    public void setScaleMultiplier(float scaleMult) {
        selectedBtnScaleMultiplier = scaleMult;
    }

    @Override
    public void buttonSelected(boolean b) {
        // The flag is ignored; any selection change resets the text scale to 1.
        selectedBtnScaleMultiplier = 1.0f;
    }

    @Override
    public float getSelectableButtonWidth() {
        return guiObject.getRight() - guiObject.getLeft();
    }

    @Override
    public float getSelectableButtonHeight() {
        return guiObject.getBottom() - guiObject.getTop();
    }

    @Override
    public boolean isOnPaintGUI() {
        return true;
    }

    @Override
    public float getPositionZ() {
        return 0;
    }


    @Override
    public boolean isBlackLayer() {
        return false;
    }

    @Override
    public boolean ignore() {
        return false;
    }
}
