/*
 * Variant of the dialog that draws a bitmap at the screen centre with the message beneath it,
 * moves its buttons for that layout and shows the close cross. When parameters[0] is present it is
 * kept as the pack identifier. Closing from the gameplay view with one of the listed pack names
 * counts the cancellation in Storage, and the third one triggers the supply pack event when
 * Game.isCountryIndia is set. The dialog owns the bitmap and disposes it on deallocation.
 */
package com.taltavik.gamemanager.customGuiOBjects;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.DialogBoxButton;
import com.taltavik.newgameproject.shop.SidePacksManager;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Storage;

public class DialogueBoxWidImage extends DialogBoxView{
    public static final String KEY_CANCELLED_GOLD_CASH_SMALL_PACK = "key_cancelled_gold_cash_small_pack";
    /**
     * This field hides the parent's field of the same name, so super._deallocateClass still runs
     * its own guarded body.
     */
    boolean blockDeallocation = false;
    Bitmap bitmap;
    String referingID;

    public DialogueBoxWidImage(int ID, String title, String message, String[] options, String[] parameters, boolean[] greenButton, Bitmap bitmap) {
        super(ID, title, message, options, parameters, greenButton);
        this.bitmap = bitmap;
        if (parameters != null && parameters.length > 0)
            this.referingID = parameters[0];
        // Adjusts the positions set by the parent constructor; the buttons already exist because
        // super has run.
        for (DialogBoxButton button : buttons) {
            button.reposButtonforBitmapDailgoueBox();
        }
        cross.visible = true;
    }

    public static void _deallocateStatic() {

    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (bitmap != null) bitmap.dispose();
        bitmap = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public void executeCrossAction() {
        super.executeCrossAction();

        // The count only advances while the gameplay view is current; super has removed the dialog
        // from that view but has left currentView unchanged.
        if (referingID != null && GameManager.currentView != null && GameManager.currentView.ID == Constants.VIEW_GAMEPLAY) {
            if (referingID.equalsIgnoreCase("smallPack") || referingID.equalsIgnoreCase("GoldPack1") || referingID.equalsIgnoreCase("smallPackGold") || referingID.equalsIgnoreCase("smallPack") || referingID.equalsIgnoreCase("smallPack") || referingID.equalsIgnoreCase("CashPack1")) {
                int value;
                // The stored count defaults to "0" when absent, so the first cancellation saves 1;
                // a non-numeric stored value makes parseInt throw.
                value = Integer.parseInt(Storage.readData(KEY_CANCELLED_GOLD_CASH_SMALL_PACK, "0")) + 1;
                Storage.saveData(KEY_CANCELLED_GOLD_CASH_SMALL_PACK, value + "");
                // Uses == 3, so the event fires once, on the third counted cancellation, and not
                // on later ones.
                if (value == 3 && Game.isCountryIndia) {//Check for Country
                    SidePacksManager.triggerEventForActivation("SUPPLY_PACK");
                }
            }
        }

    }

    /**
     * Unlike the parent it draws no screen dim. The bitmap and the message are painted last, over
     * the panel and buttons, with the message 70% of the bitmap's height below the screen centre.
     */
    @Override
    public void paintGUI(PolygonSpriteBatch spriteBatch) {

        tintingColor.a = alpha / (float) 255;
        ninePatchBg.tint(tintingColor).draw(spriteBatch, GameManager.screenWidth / 2 - width / 2, GameManager.screenHeight / 2 - height / 2, width, height);
        titleBox.paint(spriteBatch, GameManager.screenWidth / 2, GameManager.screenHeight / 2 - height / 2 + TITLE_TOP_PADDING + titleBox.height / 2, 1, 255, 201, 14, (int) alpha);
        for (DialogBoxButton button : buttons) {
            button.paint(spriteBatch);
        }


        if (Debug.showCollisionsAndPath) {
            Bitmap.fillColor(spriteBatch, GameManager.screenWidth / 2 - width / 2, GameManager.screenHeight / 2 - height / 2, width, height, 195, 0, 195, 150);
            Bitmap.drawString(spriteBatch, "DialogBoxView", GameManager.screenWidth / 2 - width / 2, GameManager.screenHeight / 2 - height / 2);
        }
        if (cross != null)
            cross.paint(spriteBatch);

        if (closeTimer != null) {
            GuiViewAssetCacher.gameFont.drawString("Close in: " + (int) (closeTimer.getMaxTime() - closeTimer.getCurrentTimeInSeconds()) + " seconds", spriteBatch, GameManager.screenWidth * .5f - GuiViewAssetCacher.gameFont.stringWidth("Close in: " + (int) (closeTimer.getMaxTime() - closeTimer.getCurrentTimeInSeconds()) + " seconds") / 2, GameManager.screenHeight * .5f + height * 0.38f);
        }

        // Requires a non-null bitmap.
        Bitmap.drawBitmap(spriteBatch, bitmap, GameManager.screenWidth / 2 - bitmap.getWidth() / 2, GameManager.screenHeight / 2 - bitmap.getHeight() / 2);
        messageBox.paint(spriteBatch, GameManager.screenWidth / 2, GameManager.screenHeight / 2 + bitmap.getHeight() * 0.7f, 1, 255, 255, 255, (int) alpha);

    }

}
