/*
 * Shows a starter-pack offer over a dimmed GUI view, with a StarterPackObject (created with this
 * screen) doing the pack's input, update and drawing, and a local ButtonSelector for key and mouse
 * navigation. setReferencingItem binds the pack to show: it sets the object's referingItem, picks
 * its animation, and clears showPopup on that item and on every pack in SidePacksManager.allPacks.
 * enter disables the parent view's selector and registers the object's collisionSpine, while exit
 * re-enables the parent's selector and activates SidePacksManager.stopClick. Key code 118 on a
 * selected button is replayed as a pointer event at that button's position.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.GuiScreens;
import com.taltavik.newgameproject.shop.ActivePacksAndTimeInfo;
import com.taltavik.newgameproject.shop.SidePacksManager;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;

public class GuiScreenStarterPack extends GuiScreens {
    boolean blockDeallocation = false;
    /**
     * Public so the pack can be reached from outside this screen.
     */
    public StarterPackObject starterPackObject;
    private ButtonSelector buttonSelector;
    public GuiScreenStarterPack(int id, String[] menuTag, GUIGameView controllverscreen)
    {
        super(id, menuTag,controllverscreen);
        starterPackObject = new StarterPackObject(this);
        buttonSelector = new ButtonSelector();
    }

    @Override
    public void _deallocateClass() {
        // Re-entrancy guard: a nested call during teardown returns at once instead of releasing
        // the pack object and selector twice.
        if (blockDeallocation) return;
        blockDeallocation = true;

        if (starterPackObject != null) starterPackObject._deallocateClass();
        starterPackObject = null;

        if (buttonSelector != null) buttonSelector._deallocateClass();
        buttonSelector = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void deallocate(boolean calledfromViewDeAllocate) {
        super.deallocate(calledfromViewDeAllocate);
        if(starterPackObject != null) {
            starterPackObject.deallocate();
        }
    }

    @Override
    public void enter() {
        // The base enter is not called; entering only mutes the pack's sound and moves key focus
        // to the pack.
        if (buttonSelector != null) {
            if(starterPackObject != null) {
                starterPackObject.playSound = false;
                parentView.buttonSelector.disable();
                // The pack's collisionSpine becomes the navigable button, added with true as the
                // second argument.
                buttonSelector.addButton(starterPackObject.collisionSpine, true);
            }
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
        // The pointer index is passed on as well; starterPackObject must still exist, so this must
        // not run after _deallocateClass.
        starterPackObject.pointerPress(pointer, x,y);
    }
    @Override
    public boolean pointerReleased(int pointer, int x, int y) {
        // Releases are not handled, so the 118 replay in keyReleased has no effect on the pack.
        return false;
    }

    @Override
    public void update() {
        super.update();

        starterPackObject.update();

        if (buttonSelector != null) {
            buttonSelector.update();
        }

    }

    @Override
    public void paintGUI(PolygonSpriteBatch ex) {
        super.paintGUI(ex);
        // After the base paint, a black fill at alpha 210 of 255 covers the whole screen to dim
        // the view behind, then the pack draws on top.
        Bitmap.fillColor(ex, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, 210);
        starterPackObject.paint(ex);

        if (buttonSelector != null) buttonSelector.paint(ex);

    }

    @Override
    public void exit() {
        // stopClick is activated on the way out, before the parent view's selector is re-enabled.
        SidePacksManager.stopClick.activate();
        if (parentView.buttonSelector != null) {
            parentView.buttonSelector.enable();
        }
    }

    public void setReferencingItem(ActivePacksAndTimeInfo referingItem) {
        // The item must be set before the animation is chosen, because setAnimationAccordingToType
        // reads it.
        starterPackObject.referingItem = referingItem;
        starterPackObject.setAnimationAccordingToType();
        referingItem.showPopup = false;
        // Clearing showPopup on every pack, not just the referenced one, keeps any other pack from
        // opening its popup afterwards; allPacks is cast to DictionaryKeyValue to read values by
        // key.
        Iterator iterator = SidePacksManager.allPacks.getIterator();
        while (iterator.moveNext()) {
            ((ActivePacksAndTimeInfo) ((DictionaryKeyValue) SidePacksManager.allPacks).get(iterator.currentElement())).showPopup = false;
        }
    }
    @Override
    public void keyPressed(int keyCode) {
        if (buttonSelector != null) {
            buttonSelector.keyPressed(keyCode);
            if (keyCode == 118){
                if (buttonSelector.getSelectedButton() != null) {
                   this.pointerPressed(0, (int)buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
                }
            }
        }
    }
    @Override
    public void keyReleased(int keyCode) {
        if (buttonSelector != null) {
            buttonSelector.keyReleased(keyCode);
            if (keyCode == 118){
                if (buttonSelector.getSelectedButton() != null) {
                    this.pointerReleased(0, (int)buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
                }
            }
        }

    }
    @Override
    public void mouseMoved(int x, int y) {
        if(buttonSelector != null) {
            buttonSelector.mouseMoved(x, y);
        }
    }

}
