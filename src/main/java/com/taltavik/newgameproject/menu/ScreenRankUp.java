/*
 * A GUI screen that shows a RankUpObject and passes pointer, key and mouse input to it. Each
 * enter() re-initialises the rank-up object, disables the parent view's button selector and
 * registers the object's collision spine with this screen's own ButtonSelector; exit() turns the
 * parent selector back on and restores its earlier selection. Key code 118 is turned into a
 * pointer press or release at the selected button's screen position. The selector is painted only
 * while the shared rank-up skeleton plays CLAIM_IDLE or CLAIM_PRESS.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.GuiScreens;

public class ScreenRankUp extends GuiScreens {

    /**
     * The blockDeallocation flag makes a nested call during this teardown return early. Owned
     * children are released before the base class is torn down.
     */
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;

        if (rankUpObject != null)
            rankUpObject._deallocateClass();
        rankUpObject = null;

        if (buttonSelector != null)
            buttonSelector._deallocateClass();
        buttonSelector = null;

        super._deallocateClass();

        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    /**
     * Both helpers are created once here and reused on every enter(); the constructor is
     * package-private, so only code in this package can build the screen.
     */
    ScreenRankUp(int id, String[] textures, GUIGameView parentView) {
        super(id, textures, parentView);
        rankUpObject = new RankUpObject(parentView);
        buttonSelector = new ButtonSelector();

    }

    @Override
    public void pointerPressed(int pointerId, int x, int y) {
        // pointerId is ignored, so any pointer, or a key turned into a pointer, reaches the
        // rank-up object the same way.
        rankUpObject.pointerPress(x, y);
    }

    @Override
    public boolean pointerReleased(int pointerId, int x, int y) {
        rankUpObject.pointerRelease(x, y);
        // Always returns false, whatever the rank-up object did with the release.
        return false;
    }

    @Override
    public void update() {
        if (buttonSelector != null)
            buttonSelector.update();
        super.update();
        // Runs once after each enter(), after the base update.
        if(forceButtonsToKeySelector) {
            // Selects the registered button by name after the base update has run.
            buttonSelector.forceSetSelectableButton("boundingbox");
            forceButtonsToKeySelector = false;
        }
        rankUpObject.update();
    }

    @Override
    public void paintGUI(PolygonSpriteBatch spriteBatch) {
        super.paintGUI(spriteBatch);
        rankUpObject.paintOnGUI(spriteBatch);
        // The claim animations are read from the static RankUpObject.rankUpSkeleton, not from this
        // screen's instance.
        if (buttonSelector != null)
            if (RankUpObject.rankUpSkeleton.currentAnimation == RankUpObject.CLAIM_IDLE || RankUpObject.rankUpSkeleton.currentAnimation == RankUpObject.CLAIM_PRESS)
                buttonSelector.paint(spriteBatch);

    }

    @Override
    public void deallocate(boolean clearContents) {
        // The rank-up object is released before the base class deallocates its contents.
        rankUpObject.deallocate();
        super.deallocate(clearContents);
    }

    @Override
    public void exit() {
        // Undoes enter(): the parent selector is re-enabled and given back the button it had
        // before this screen opened.
        if (parentView.buttonSelector != null) {
            parentView.buttonSelector.enable();
            parentView.buttonSelector.forceSetSelectableButton(prevSelectedButton);
        }
    }

    @Override
    public void onBackKey() {
        parentView.setMainGUIMapScreen();
    }

    @Override
    public void enter() {
        super.enter();
        // The parent view is reassigned before init() on every enter, so init sees the current
        // view.
        rankUpObject.parentView = parentView;
        rankUpObject.init();
        if (buttonSelector != null) {
            // Kept so exit() can restore it. Read before disable(), after which the getter gives null.
            prevSelectedButton = parentView.buttonSelector.getSelectedButton();
            parentView.buttonSelector.disable();
            buttonSelector.addButton(rankUpObject.collisionSpine,true);
            forceButtonsToKeySelector = true;
        }
    }

    @Override
    public void keyPressed(int keyCode) {
        if(buttonSelector!=null){
            buttonSelector.keyPressed(keyCode);
            // Key code 118 acts as a press at the centre of the currently selected button; nothing
            // happens if no button is selected.
            if(keyCode == 118){
                if(buttonSelector.getSelectedButton() != null){
                    pointerPressed(0,(int)buttonSelector.getSelectedButton().getScreenPosX(),(int)buttonSelector.getSelectedButton().getScreenPosY());
                }
            }
        }
    }

    @Override
    public void keyReleased(int keyCode) {
        if(buttonSelector!=null){
            buttonSelector.keyReleased(keyCode);
            if(keyCode == 118){
                if(buttonSelector.getSelectedButton() != null){
                    // Mirrors keyPressed so the rank-up object gets a release at the same position
                    // as the earlier press.
                    pointerReleased(0,(int)buttonSelector.getSelectedButton().getScreenPosX(),(int)buttonSelector.getSelectedButton().getScreenPosY());
                }
            }
        }
    }

    @Override
    public void pointerDragged(int pointerId, int x, int y) {
    }

    @Override
    public void animationEvent(int trackIndex, float loopCount, String event) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void mouseMoved(int x, int y) {
        // Mouse movement is only forwarded to this screen's selector, which may change its
        // selection.
        if(buttonSelector!=null)buttonSelector.mouseMoved(x,y);
    }


    public RankUpObject rankUpObject;
    private ButtonSelector buttonSelector;
    boolean blockDeallocation = false;
    private boolean forceButtonsToKeySelector;
    private SelectableButton prevSelectedButton;
}
