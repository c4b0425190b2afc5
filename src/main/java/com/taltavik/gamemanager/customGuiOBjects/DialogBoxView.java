/*
 * Shows a modal dialog with a title, a wrapped message and a row of option buttons, centred on
 * screen, that grows and fades in over successive frames. The constructor sizes the box from the
 * message width, lays out the text boxes and buttons, then backs up the global ButtonSelector list
 * and replaces it with this dialog's buttons. Closing through executeCrossAction reports to
 * GameGDX, removes the view from GameManager.currentView and restores that backup. update drives
 * the scale and alpha animation and an optional countdown that dismisses the dialog, and paintGUI
 * reads the same alpha each frame. Shared art and the font come from GuiViewAssetCacher, which
 * must be loaded before any dialog is built.
 */
package com.taltavik.gamemanager.customGuiOBjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GuiSubGameView;
import com.taltavik.gamemanager.TextBox;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.menu.DialogBoxButton;
import com.taltavik.newgameproject.menu.SelectableButton;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;

public class DialogBoxView extends GuiSubGameView {

    public static final float BUTTON_TEXT_SCALE = 1.2f;
    /**
     * Animation scale, raised each frame in update and copied onto the cross's scale.
     */
    protected float scale = 0;
    /**
     * Fade level in 0..255 units: update adds 15 per frame until it reaches 255 (17 frames from
     * 0), and paintGUI divides it by 255 for the panel tint and passes it as the text alpha.
     */
    protected float alpha = 0;
    protected DialogBoxButton[] buttons;
    /**
     * Re-entrancy guard, set while _deallocateClass runs so that a nested call back into it
     * returns at once.
     */
    boolean blockDeallocation = false;
    Timer closeTimer;

    public String[] options;
    public String[] parameters;
    /**
     * Width bounds as fractions of the screen; on a 1280 px wide screen the box stays between 1024
     * and 1152 px.
     */
    final int DIALOG_MIN_WIDTH = (int) (GameManager.screenWidth * 0.8f),
            DIALOG_MAX_WIDTH = (int) (GameManager.screenWidth * 0.9f);
    /**
     * Pixel sizes for the vertical stack, top to bottom: title padding, title, message padding,
     * message, button padding, button row, bottom padding.
     */
    final int BUTTON_HEIGHT = 70, BUTTON_WIDTH = 180,
            BUTTON_SEPARATION_SPACE = 50,
            TITLE_TOP_PADDING = 40, MESSAGE_TOP_PADDING = 50, BUTTON_TOP_PADDING = 40, BUTTON_BOTTOM_PADDING = 40;

    Color tintingColor;
    /**
     * The message wraps to 85% of the dialog width, which keeps a margin inside the panel.
     */
    final float PERCENT_HORIZONTAL_MESSAGE_AREA_INSIDE_DIALOG = .85f;
    final int MESSAGE_VERTICAL_LINE_SPACING = 8;
    final float TITLE_SCALE = 1.5f, MESSAGE_SCALE = 1.2f;
    protected NinePatchDrawable ninePatchBg, ninePatchButton, ninePatchButtonGreen;
    int width, height;
    protected TextBox titleBox, messageBox;


    SelectableButton prevButtonSelected;

    /**
     * greenButton may be null for all default buttons; otherwise it needs at least one entry per
     * option. The text boxes must exist before height is summed, and height must be set before
     * createButtons, because the button Y is derived from all three.
     */
    public DialogBoxView(int ID, String title, String message, String[] options, String[] parameters, boolean[] greenButton) {
        this.ID = ID;
        this.options = options;
        this.parameters = parameters;
        tintingColor = new Color(Color.WHITE);
        this.ninePatchBg = GuiViewAssetCacher.ninePatchBg;
        this.ninePatchButton = GuiViewAssetCacher.ninePatchButton;
        this.ninePatchButtonGreen = GuiViewAssetCacher.ninePatchButtonGreen;
        // The width follows the message's string width, clamped between the minimum and maximum
        // width, so a short message still gets the minimum box and a long one wraps.
        width = (int) Utility.clamp(DIALOG_MIN_WIDTH, DIALOG_MAX_WIDTH, GuiViewAssetCacher.gameFont.stringWidth(message));
        titleBox = new TextBox(GuiViewAssetCacher.gameFont, width, title, 1, 1, TITLE_SCALE, 5, null, null);
        messageBox = new TextBox(GuiViewAssetCacher.gameFont, (int) (width * PERCENT_HORIZONTAL_MESSAGE_AREA_INSIDE_DIALOG), message, 1, 1, MESSAGE_SCALE, MESSAGE_VERTICAL_LINE_SPACING, null, null);
        // Sums the stack; with a 40 px title and a 100 px message: 40+40+50+100+40+70+40 = 380 px.
        height = TITLE_TOP_PADDING + titleBox.height + MESSAGE_TOP_PADDING + messageBox.height + BUTTON_TOP_PADDING + BUTTON_HEIGHT + BUTTON_BOTTOM_PADDING;
        createButtons(options, greenButton);
        // The cross sits near the panel's top-right corner, inset by 65% of its width and 60% of
        // its height, and starts hidden.
        cross = GUIObject.getSimpleBitmapGUIObject(Constants.ID_BUTTON_CROSS, GameManager.screenWidth / 2 + width / 2 - GuiViewAssetCacher.cross.getWidth() * 0.65f, GameManager.screenHeight / 2 - height / 2 + GuiViewAssetCacher.cross.getHeight() * 0.6f, GuiViewAssetCacher.cross);
        cross.visible = false;

        // The backup must be taken before removeAllBtns; forceSelectPrevBtn restores it when the
        // dialog closes.
        ButtonSelector.backup(ButtonSelector.getButtonsList());
        ButtonSelector.removeAllBtns();
        ButtonSelector.addButton(buttons);
        if (cross.visible) {
            ButtonSelector.addButton(cross);
        }


    }

    public static void _deallocateStatic() {
    }

    /**
     * Drops the references to the cross, the text boxes, the timer and the assets, so paintGUI
     * can't run afterwards because it dereferences them.
     */
    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        if (cross != null) cross._deallocateClass();
        cross = null;

        options = null;
        parameters = null;
        buttons = null;

        ninePatchButton = null;
        ninePatchButtonGreen = null;
        ninePatchBg = null;
        if (titleBox != null) titleBox._deallocateClass();
        titleBox = null;
        if (messageBox != null) messageBox._deallocateClass();
        messageBox = null;
        tintingColor = null;

        if (closeTimer != null) closeTimer._deallocateClass();
        closeTimer = null;


        blockDeallocation = false;
    }

    public void deallocate() {
    }

    /**
     * Builds one button per option in a horizontally centred row at the bottom of the panel;
     * greenButton[i] picks the green nine-patch for option i.
     */
    private void createButtons(String[] options, boolean[] greenButton) {
        buttons = new DialogBoxButton[options.length];
        int tempX, tempY;

        for (int i = 0; i < options.length; i++) {
            NinePatchDrawable ninePatchDrawable;

            //        Determine Button Color
            if (greenButton == null)
                ninePatchDrawable = ninePatchButton;

            else {           // greenButton isn't NULL
                if (greenButton[i]) {
                    ninePatchDrawable = ninePatchButtonGreen;     //  Set Button Green for true values
                } else {
                    ninePatchDrawable = ninePatchButton;
                }
            }

            // Centre of button i is the row's left edge, plus i steps of width and gap, plus half
            // a width. For 2 buttons on a 1280 screen the row is 2*180+50 = 410 wide, its left
            // edge is 640-205 = 435, and the centres are 525 and 755.
            tempX = GameManager.screenWidth / 2 - (buttons.length * BUTTON_WIDTH + (buttons.length - 1) * BUTTON_SEPARATION_SPACE) / 2 + i * (BUTTON_WIDTH + BUTTON_SEPARATION_SPACE) + BUTTON_WIDTH / 2;          // BUTTON_WIDTH/2   centers the button
            // Walks down the same stack used for height to the button row and takes its middle.
            tempY = GameManager.screenHeight / 2 - height / 2 + TITLE_TOP_PADDING + titleBox.height + MESSAGE_TOP_PADDING + messageBox.height + BUTTON_TOP_PADDING + BUTTON_HEIGHT / 2;       // BUTTON_HEIGHT/2  centers the button

            // Index i serves both as the string object's ID and as the button's index.
            buttons[i] = new DialogBoxButton(i, options[i], GUIObject.getStringGUIObject(i, options[i], tempX, tempY, BUTTON_WIDTH, BUTTON_HEIGHT), ninePatchDrawable, this);

        }
    }


    /**
     * Starts a countdown after which update calls dismiss; while it runs, paintGUI shows the
     * remaining whole seconds.
     */
    public void activateClosingTimer(float durationInSeconds) {
        closeTimer = new Timer(durationInSeconds);
        closeTimer.activate();
    }

    /**
     * The lerp arguments never change, so it adds the same step each frame and scale grows
     * linearly; the last step can carry it past 1.
     */
    public void update() {
        if (scale < 1) {
            scale += Utility.lerp(0, 0.95f, 0.09f);
        }
        if (cross != null)
            cross.scale = scale;

        if (alpha < 255) {
            alpha += 15;
        }
        // When the timer reports true it is deactivated first so it can't fire again, then the
        // dialog closes through the same path as the cross.
        if (closeTimer != null && closeTimer.update()) {
            closeTimer.deactivate();
            dismiss();
        }
    }

    public void updateSubViews() {

    }



    /**
     * Draw order sets the layering: screen dim, tinted panel, title, message, buttons, debug
     * overlay, cross, then the countdown text on top.
     */
    public void paintGUI(PolygonSpriteBatch spriteBatch) {
        // The dim rectangle reaches 150 px above and below the screen so that it covers the whole
        // view.
        Bitmap.fillColor(spriteBatch, 0, -150, GameManager.screenWidth, GameManager.screenHeight + 300, 0, 0, 0, 130);


        tintingColor.a = alpha / (float) 255;

        ninePatchBg.tint(tintingColor).draw(spriteBatch, GameManager.screenWidth / 2 - width / 2, GameManager.screenHeight / 2 - height / 2, width, height);

        // Title and message are centred horizontally at the middle of their slots in the height
        // stack; the title uses RGB 255,201,14.
        titleBox.paint(spriteBatch, GameManager.screenWidth / 2, GameManager.screenHeight / 2f - height / 2f + TITLE_TOP_PADDING + titleBox.height / 2f, 1, 255, 201, 14, (int) alpha);
        messageBox.paint(spriteBatch, GameManager.screenWidth / 2, GameManager.screenHeight / 2f - height / 2f + TITLE_TOP_PADDING + titleBox.height + MESSAGE_TOP_PADDING + messageBox.height / 2f, 1, 255, 255, 255, (int) alpha);


        for (DialogBoxButton button : buttons) {
            button.paint(spriteBatch);
        }


        if (Debug.showCollisionsAndPath) {
            Bitmap.fillColor(spriteBatch, GameManager.screenWidth / 2 - width / 2, GameManager.screenHeight / 2 - height / 2, width, height, 195, 0, 195, 150);
            Bitmap.drawString(spriteBatch, "DialogBoxView", GameManager.screenWidth / 2 - width / 2, GameManager.screenHeight / 2 - height / 2);
        }
        if (cross != null) {
            cross.paint(spriteBatch);
        }

        if (closeTimer != null) {
            // Remaining time is the maximum minus the elapsed time, truncated to whole seconds;
            // the string is measured so it is centred at 38% of the height below the screen
            // centre.
            GuiViewAssetCacher.gameFont.drawString("Close in: " + (int) (closeTimer.getMaxTime() - closeTimer.getCurrentTimeInSeconds()) + " seconds", spriteBatch, GameManager.screenWidth * .5f - GuiViewAssetCacher.gameFont.stringWidth("Close in: " + (int) (closeTimer.getMaxTime() - closeTimer.getCurrentTimeInSeconds()) + " seconds") / 2, GameManager.screenHeight * .5f + height * 0.38f);
        }

    }

    /**
     * Closes the dialog like the cross, but only when a current view exists, since
     * executeCrossAction dereferences it.
     */
    public void onBackKey() {
        if (GameManager.currentView != null) {
            executeCrossAction();
        }
    }

    public void dismiss() {
        executeCrossAction();
    }

    /**
     * Adds the dialog to the current view's GUI list unless one with the same ID is already there.
     */
    public void show() {
        if (!isShowing()) {
            GameManager.currentView.addToList(this);
        }
    }

    /**
     * Matches by ID, not by identity, so another view with the same ID counts as showing. With no
     * current view it returns true, which keeps show from dereferencing null.
     */
    public boolean isShowing() {
        if (GameManager.currentView == null)
            return true;

        ArrayList<GuiSubGameView> al;
        al = GameManager.currentView.getGuiList();

        int size = al.size();
        for (int i = 0; i < size; i++) {
            if (al.elementAt(i).ID == ID) {
                return true;
            }
        }
        return false;
    }

    public void paint(PolygonSpriteBatch spriteBatch, float gsTime) {

    }

    public void handleSwipe(int offsetX, int offsetY) {

    }

    public void paintGUISubViews(PolygonSpriteBatch spriteBatch) {
        for (int i = 0; i < guiViews.size(); i++) {
            guiViews.elementAt(i).paintGUI(spriteBatch);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    @Override
    public void keyRepeated(int keyCode, int gameAction) {

    }

    @Override
    public void keyPressed(int keyCode, int gameAction) {


    }

    @Override
    public void keyReleased(int keyCode, int gameAction) {


    }

    public void paint3D(ModelBatch modelBatch) {

    }

    public void pointerPressed(int x, int y, int pointer) {

    }


    public boolean keyPressedGuiView(int keyCode) {
        return false;
    }

    public boolean keyReleasedGuiView(int keyCode) {
        return false;
    }

    /**
     * A press on a button plays sound 157, starts that button's exit animation and consumes the
     * event; a press elsewhere is passed on.
     */
    public boolean pointerPressedGuiView(int pointer, int x, int y) {

        for (DialogBoxButton button : buttons) {
            if (button.guiObject.containsPoint(x, y)) {
                SoundManager.play(157,false);
                button.setExitAnim();
                return true;
            }
        }
        return false;
    }

    public void mouseMovedGuiView(int x, int y) {

    }


    public void pointerDragged(int x, int y, int pointer) {

    }

    public void pointerReleased(int x, int y, int pointer) {

    }

    public void userSelectionReceived(int ID, int selectionIndex, String[] parameters) {

    }


    public void userInputReceived(int id, String inputText) {

    }

    /**
     * Reports selection index -111 with the dialog's parameters, removes the dialog from the
     * current view and restores the saved button list; GameManager.currentView must be non-null.
     */
    public void executeCrossAction() {         //  Executed when the cross is pressed or the dialog is dismissed
        GameGDX.instance.userSelectionReceived(this.ID, -111, parameters);
        GameManager.currentView.removeFromList(this);
        forceSelectPrevBtn();
    }

    public void forceSelectPrevBtn()
    {
        if(GameManager.currentView != null)
        {
            ButtonSelector.restore();
        }

    }

    /**
     * A release on the cross closes the dialog. A release over any button is also consumed so it
     * doesn't reach the views beneath; its press already started that button's animation.
     */
    public boolean pointerReleasedGuiView(int pointer, int x, int y) {
        if (cross != null) {
            if (cross.containsPoint(x, y)) {
                executeCrossAction();
                return true;
            }
        }
        for (DialogBoxButton button : buttons) {
            if (button.guiObject.containsPoint(x, y)) {
                return true;
            }
        }
        return false;
    }

    public GUIObject cross;

    /**
     * Replaces the hidden cross with a visible one at the same corner. It relies on width and
     * height, so it must be called after construction.
     */
    public void createCloseButton() {
        cross = GUIObject.getSimpleBitmapGUIObject(Constants.ID_BUTTON_CROSS, GameManager.screenWidth / 2 + width / 2 - GuiViewAssetCacher.cross.getWidth() * 0.65f, GameManager.screenHeight / 2 - height / 2 + GuiViewAssetCacher.cross.getHeight() * 0.6f, GuiViewAssetCacher.cross);
        cross.visible = true;
    }
}
