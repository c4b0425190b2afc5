/*
 * A shop category button that hides every category, records the chosen category screen on the view
 * stack and asks the scrolling manager to show it. It scales its children to the animated "main"
 * bone each frame. When an exit animation ends, the first button to finish starts a short delay,
 * and update then pops the view stack into Game.changeView. Both isViewChange and delayCounter are
 * static, so all category buttons share them.
 */
package com.taltavik.newgameproject.menu.buttons;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.StackOfViewsEntered;
import com.taltavik.newgameproject.menu.buttonAction.ButtonAction;
import com.taltavik.newgameproject.shop.ViewShop;
import com.taltavik.platform.PlatformService;
import com.taltavik.newgameproject.Constants;

public class ShopCategoriesButton extends GUIButtonAnimated {
    /**
     * Makes sure only one category button schedules the view change; it is cleared again by
     * unhideThisButtonAndItems and _initStatic.
     */
    private static boolean isViewChange;
    private static int delayCounter;

    public static void _initStatic() {
        isViewChange = false;
    }
    public static void _deallocateStatic() {
    }

    public ShopCategoriesButton(SkeletonResources resources, EntityMapInfo entityMapInfoVar, int directions, int buttonID) {
        super(resources, entityMapInfoVar, directions, buttonID);
        // Each new button adds itself to ViewShop's list, which doAction and
        // ScrollingButtonManager go through.
        ViewShop.shopCategoriesButtonArrayList.addElement(this);
        this.defaultAnim = PlatformService.getHashCode("main_idle");
        this.actionAnim = PlatformService.getHashCode("main_clicked");
        this.exitAnimation = PlatformService.getHashCode("main_exit");
        delayCounter = -1;
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
    }


    @Override
    public void update() {
        super.update();

        if (childrenList == null) {
            return;
        }

        for (int i = 0; i < childrenList.size(); i++) {
            // Children follow the "main" bone's x scale, so they pulse with the button's
            // animation.
            childrenList.elementAt(i).setScale(this.decorationAnimation.animation.skeletonAnimation.skeleton.findBone("main").getScaleX());
        }

        // A post-decrement: after being set to 3 it fires on the fourth update, then goes negative
        // and stops firing. The starting value of -1 never fires.
        if(delayCounter--==0){
            Game.changeView(StackOfViewsEntered.pop());
        }

    }

    @Override
    public void doAction(ButtonAction[] buttonAction) {

        SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
        for (int i = 0; i < ViewShop.shopCategoriesButtonArrayList.size(); i++) {
            ViewShop.shopCategoriesButtonArrayList.elementAt(i).hide = true;
            ViewShop.shopCategoriesButtonArrayList.elementAt(i).hideThisButtonAndItems();
        }
        ViewShop.unhideDragButtons();
        // Removes any earlier category screens 517 to 519 before the new one is pushed.
        if (StackOfViewsEntered.list.contains(517)) {
            StackOfViewsEntered.list.removeElement((Integer) 517);
        }
        if (StackOfViewsEntered.list.contains(518)) {
            StackOfViewsEntered.list.removeElement((Integer) 518);
        }
        if (StackOfViewsEntered.list.contains(519)) {
            StackOfViewsEntered.list.removeElement((Integer) 519);
        }
        // referenceData must hold an integer screen constant, or parseInt throws.
        StackOfViewsEntered.push(GameManager.currentView.ID, Integer.parseInt(referenceData));
        ((GUIGameView) GameManager.currentView).scrollingButtonManager.changeScreen(Integer.parseInt(referenceData));
    }

    public void hideThisButtonAndItems() {
        this.hide = true;
        for (int i = 0; i < childrenList.size(); i++) {
            childrenList.elementAt(i).hide = true;
        }
    }

    public void unhideThisButtonAndItems() {
        isViewChange = false;
        this.hide = false;
        for (int i = 0; i < childrenList.size(); i++) {
            childrenList.elementAt(i).hide = false;
        }
    }

    boolean blockDeallocation = false;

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
    public void animationStateComplete(int completedAnim) {
        // A click runs its action only after the click animation ends; an exit hides the button
        // and, for the first button only, starts a three-frame delay.
        if (completedAnim == actionAnim) {
            setState(defaultAnim, -1);
            doAction(action);
        } else if (completedAnim == exitAnimation) {
            ViewShop.unhideDragButtons();
            hideThisButtonAndItems();
            if (isViewChange) {
                return;
            }
            isViewChange = true;
            delayCounter =3;
        } else {
            setState(defaultAnim, -1);
        }
    }

    public void setExit() {
        this.setState(exitAnimation, 1);
    }


}
