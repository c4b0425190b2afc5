/*
 * Store-item button on a scrolling strip. Each frame, updateButton builds an item skeleton for
 * referenceData if there is none, eases its scale and copies the back pane's root scale and
 * rotation onto it. For ID 1007 it also shows the button only near the strip's centre and
 * re-centres the strip on the selected button. The static selectedGuiButtonScrollable is shared by
 * all instances; _initStatic and _deallocateStatic reset it. enter() prepares an instance for a
 * new item and adds it to PolygonMap's entities. Painting draws the back pane, then either the
 * item skeleton or the coming-soon bitmap.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.JsonValue;
import com.esotericsoftware.spine.Slot;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.GunSlotAndEquip;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.buttonAction.ButtonAction;
import com.taltavik.newgameproject.menu.buttonAction.ButttonActionPausePlayerTuts;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAnimated;
import com.taltavik.newgameproject.menu.buttons.ScrollingButtonManager;
import com.taltavik.newgameproject.menu.viewCharacterSelect.ViewGunAndGadgetSelect;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.ScrollingButtonParent;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.newgameproject.Constants;

public class GUIButtonScrollable extends GUIButtonAnimated {
    public float scale = 1, currentScale = 1;
    public static GUIButtonScrollable selectedGuiButtonScrollable;
    /**
     * Band of displayPosition ±100, computed when the class loads; _initStatic recomputes it, so
     * it follows displayPosition as set at that time. For example, displayPosition 640 gives
     * 540..740.
     */
    public static int leftEndOfSelectionArea = (int) (ScrollingButtonManager.displayPosition - 100), rightEndOfSelectionArea =(int)( ScrollingButtonManager.displayPosition + 100);
    public SkeletonAnimation itemSkeleton;
    public boolean isComingSoon, hideBackPane;
    public Bitmap comingSoonItemImage;
    public boolean isAdditive = true;
    ScrollingButtonParent scrollingButtonParent;
    int animationID;
    float curvedLeft;
    float curvedRight;
    /**
     * Re-entrancy guard: a call that reaches _deallocateClass again while it is still running
     * returns at once.
     */
    boolean blockDeallocation = false;

    public static void _initStatic(){
        selectedGuiButtonScrollable = null;
        leftEndOfSelectionArea = (int) (ScrollingButtonManager.displayPosition - 100);
        rightEndOfSelectionArea = (int) (ScrollingButtonManager.displayPosition + 100);
    }

    public static void _deallocateStatic(){
        if(selectedGuiButtonScrollable !=null){
            // The shared selection is deallocated before the reference is cleared.
            selectedGuiButtonScrollable._deallocateClass();;
        }
        selectedGuiButtonScrollable = null;
    }

    public GUIButtonScrollable(SkeletonResources skeletonData, EntityMapInfo em, int animationID, int animationID2) {
        super(skeletonData, em, animationID, animationID2);
        defaultAnim = PlatformService.getHashCode("idle");
        isGUIEntity = true;
    }

    @Override
    public void updateButton() {
        //selected/deselected

        if(ID==1007){
            hide = true;
            // Shown only if this is the selected button and its x offset from refStartPointForGUI
            // lies strictly between 20% and 40% of the screen width. With width 1280 that is 256 <
            // x < 512. In view 509 it is always shown.
            if (selectedGuiButtonScrollable != null && selectedGuiButtonScrollable.equals(this) && position.x - PolygonMap.refStartPointForGUI.x < GameManager.screenWidth * .4f && position.x - PolygonMap.refStartPointForGUI.x > GameManager.screenWidth * .2f) {
                hide = false;
            } else if (GameManager.currentView.ID == 509) {
                hide = false;
            }
        }

        // shouldUpdateObject is always true here, so the skeleton is built once per enter():
        // enter() nulls it, and coming-soon items and ID 1009 get none.
        if (shouldUpdateObject(PolygonMap.paintRect) && itemSkeleton == null && !InformationCenter.isComingSoon(referenceData) && ID != 1009) {
            itemSkeleton = new SkeletonAnimation(this, GUIData.loadStoreItemSkeleton(GUIData.getScale(referenceData), referenceData));
            itemSkeleton.setState(animationID, false, -1);
        }

        if(scrollingButtonParent==null){
            // The parent is cast and cached on the first update; a parent of another type throws
            // ClassCastException here.
            scrollingButtonParent = (ScrollingButtonParent) parent;
        }


        super.updateButton();
        if (itemSkeleton != null) {
            // currentScale is eased toward scale with factor 0.03 on each call, so a change to
            // scale takes effect over many frames.
            currentScale = Utility.lerp(currentScale, scale, 0.03f);
            if (!hide) {
                // Item root scale is the back pane's root scaleX times currentScale, so the item
                // follows the pane's animated size. While hidden, the skeleton is not posed or
                // advanced.
                itemSkeleton.skeletonAnimation.skeleton.getRootBone().setScale(decorationAnimation.animation.skeletonAnimation.skeleton.findBone("root").getScaleX() * currentScale);
                itemSkeleton.skeletonAnimation.skeleton.getRootBone().setRotation(rotation);
                itemSkeleton.updateFrame();
            }
        }
        if (GameManager.currentView.ID != 509) {
            ScrollAutoSelection();
        }


        // Only the entry whose referenceData is "max" re-skins itself with the first primary gun,
        // and it does so every frame.
        if(referenceData!=null && referenceData.equals("max")){
            setGunAttachmentsFromBitmap();
        }
    }

    private String getAttachmentName(){
        return null;
    }




    @Override
    public boolean shouldUpdateObject(Rect compareRect) {
        return true;
    }

    /**
     * Order: item skeleton, coming-soon bitmap, cached parent, then superclass. The flag is
     * cleared at the end so a later deallocation still runs.
     */
    @Override
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        if (itemSkeleton != null) itemSkeleton.deallocate();
        itemSkeleton = null;
        if(comingSoonItemImage!=null) {comingSoonItemImage.dispose(); comingSoonItemImage = null;}

        if(scrollingButtonParent!=null){
            scrollingButtonParent._deallocateClass();
        }
        scrollingButtonParent = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    /**
     * Runs only for ID 1007, only on the selected button (matched by UID) and only while no drag
     * is in progress. It waits until the parent's previous scroll has reached its target. Target
     * is -x - width/2 + displayPosition; for x 300, width 200 and displayPosition 640 that gives
     * 240.
     */
    private void ScrollAutoSelection() {
        if(ID != 1007) return;
        if (selectedGuiButtonScrollable != null && selectedGuiButtonScrollable.UID == UID && !GUIGameView.hasPointerDragged) {
            if(scrollingButtonParent.hasTargetReached())
                scrollingButtonParent.scrollToPosition(-position.x - Math.abs(left - right) / 2 + ScrollingButtonManager.displayPosition, true);
        }
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect compareRect) {
        // During the enter animation the button counts as inside whatever the rect is. Otherwise
        // this is a strict overlap test, so a button that only touches an edge is outside.
        return decorationAnimation.animation.currentState == enterAnim || (left < compareRect.right && right > compareRect.left && top < compareRect.bottom && bottom > compareRect.top);
    }

    @Override
    public void updateObjectBounds() {
        // Bounds are centred on position and sized from the back-pane animation times scale. Width
        // 200, scaleX 1.5 and x 400 give left 250 and right 550.
        this.left = this.position.x - decorationAnimation.animation.getWidth() * this.getScaleX() / 2;
        this.right = this.position.x + decorationAnimation.animation.getWidth() * this.getScaleX() / 2;
        this.top = (this.position.y - decorationAnimation.animation.getHeight() * this.getScaleY() / 2);
        this.bottom = (this.position.y + decorationAnimation.animation.getHeight() * this.getScaleY() / 2);
    }

    @Override
    public boolean checkIfPositionIsInsideButton(float x, float y) {
        // The base hit test always reports a miss for this button.
        return false;
    }

    @Override
    public void paintGUIEntity(PolygonSpriteBatch pbInstance, Point currentCameraPoint) {
        if(!hideBackPane)
        super.paintGUIEntity(pbInstance, currentCameraPoint);
        // Coming-soon items draw their bitmap centred on position, pivoting at its middle, scaled
        // by the "main" bone's scaleX times currentScale.
        if (!isComingSoon) {
            if (itemSkeleton != null)
            {
                // The batch blend functions are saved before the skeleton paint and restored after
                // it, so later draws keep the previous blending.
                int src = pbInstance.getBlendSrcFunc();
                int dst = pbInstance.getBlendDstFunc();
                SpineSkeleton.paint(pbInstance, itemSkeleton.skeletonAnimation.skeleton, currentCameraPoint, false);
                pbInstance.setBlendFunction(src, dst);
            }
        } else
            Bitmap.drawBitmap(pbInstance, comingSoonItemImage, position.x - currentCameraPoint.x - comingSoonItemImage.getWidth() / 2, position.y - currentCameraPoint.y - comingSoonItemImage.getHeight() / 2, comingSoonItemImage.getWidth() / 2, comingSoonItemImage.getHeight() / 2, 0, decorationAnimation.animation.skeletonAnimation.skeleton.findBone("main").getScaleX() * currentScale,decorationAnimation.animation.skeletonAnimation.skeleton.findBone("main").getScaleX() * currentScale);

        drawBounds(pbInstance, currentCameraPoint);
    }

    @Override
    public void onPressedEvent(int x, int y, int pointerId) {
        super.onPressedEvent(x, y, pointerId);
    }

    @Override
    public void onDraggedEvent(int x, int y, int pointerId) {
        if (isComingSoon) return;
        super.onDraggedEvent(x, y, pointerId);
    }

    @Override
    public void animationStateComplete(int animationIndex) {
        // Enter and action animations both return to idle. An action completion then runs the
        // actions, and an exit completion is passed to a ScrollingButtonParent parent.
        if (animationIndex == enterAnim)
            this.setState(defaultAnim, -1);
        else if (animationIndex == actionAnim) {
            this.setState(defaultAnim, -1);
            this.doAction(action);
        }
        else if(animationIndex == exitAnimation){
            if(parent instanceof ScrollingButtonParent){
                ((ScrollingButtonParent) parent).animationCompleteEventOfAllPallet(animationIndex);
            }
        }
    }

    @Override
    public void doAction(ButtonAction[] action) {
        // Selection data is published before the actions run, so they see the current item.
        setGUIData();
        super.doAction(action);
    }

    public void setGUIData() {
        GUIData.setCurrentItemSelected(referenceData);
        // Locked items set attribute 101. Unlocked but unpurchased items set 100, and purchased
        // ones set -999, both only when the back pane is shown. The change event fires in every
        // case.
        if (!InformationCenter.isItemUnlocked(referenceData))
            GUIData.setCurrentAttributeSelected(101);
        else if (!InformationCenter.isItemPurchased(referenceData)){
            if (!hideBackPane)
                GUIData.setCurrentAttributeSelected(100);
        }
        else {
            if (!hideBackPane)
                GUIData.setCurrentAttributeSelected(-999);
        }
        if(1007 == ID){
            if(ViewGameplay.playerQuery != null){
                ButttonActionPausePlayerTuts.pauseTuts();
                ViewGunAndGadgetSelect.onSwitchAccordingToWeapon();
            }
        }
        PolygonMap.getInstance().triggerGUIIExternalEvent(Constants.GUIEvents.GUI_DATA_ITEM_CHANGE);

    }

    @Override
    public void onReleasedEvent(int x, int y, int pointerId) {
        // Releases are ignored when the back pane is hidden or after a drag. ID 1007 centres the
        // strip on this button without the half-width offset; other IDs use the base release.
        if(hideBackPane) return;
        if(!GUIGameView.hasPointerDragged) {
            if(ID == 1007) {
                ((ScrollingButtonParent)parent).scrollToPosition(-position.x + ScrollingButtonManager.displayPosition, true);
            }else{
                super.onReleasedEvent(x, y, pointerId);
            }
        }
    }

    /**
     * The entry animation starts and the per-item state is reset. The null itemSkeleton makes
     * updateButton rebuild it for the new referenceData, and z is set to 100.
     */
    public void enter(String referenceData, int animId, JsonValue actions) {
        setState(PlatformService.getHashCode("entry"), 1);
        this.isGUIEntity = true;
        position.z = 100;
        this.referenceData = referenceData;
        hide = false;
        this.itemSkeleton = null;
        int itemType = InformationCenter.getItemType(referenceData);
        this.animationID = animId;
        PolygonMap.getInstance().entities.addElement(this);
        // Item types 1 and 7 are tilted 30 degrees; updateButton copies this rotation to the item
        // skeleton.
        if (itemType == 1 || itemType == 7)
            rotation = 30;
        else
            rotation = 0;

        // ID 1009 keeps whatever action list it already had.
        if(ID!=1009)
        action = setUpActionsList(actions);

        if (InformationCenter.isComingSoon(referenceData)) {
            isComingSoon = true;
        } else
            isComingSoon = false;
        decorationAnimation.justHidePaint = true;
        if (isComingSoon) {
            // Any previous coming-soon bitmap is disposed before one is loaded from a path ending
            // in referenceData.
            if (comingSoonItemImage != null) comingSoonItemImage.dispose();
            comingSoonItemImage = new Bitmap("Images/GUI/storeItemAssets/images/" + referenceData);
        }
    }
    /**
     * Each JSON child becomes one action: its name picks the action and its string value is the
     * argument. A null input gives null, and an empty object gives an empty array.
     */
    private ButtonAction[] setUpActionsList(JsonValue actions){
        if(actions == null) return null;
        ButtonAction[] buttonActions = new ButtonAction[actions.size];
        for(int i = 0; i < actions.size; i++){
            buttonActions[i] = ButtonAction.getAction(actions.get(i).name, actions.getString(i), this);
        }
        return buttonActions;
    }

    public void setGunAttachmentsFromBitmap() {
        // Does nothing unless primary slot 0 holds a gun; otherwise that gun's store image is
        // applied to the item skeleton.
        if(GunSlotAndEquip.getGunPrimaryInList(0)==null) return;
        Bitmap tempGunTexture = GUIData.getStoreItemImage(GunSlotAndEquip.getGunPrimaryInList(0).storeGunId);
        applyTextureToAttachment(tempGunTexture);
    }

    private void applyTextureToAttachment(Bitmap tempTexture) {
        // The slot is found by getAttachmentName, and attachment "gunPlacement" is set under the
        // same name before the texture is applied.
        Slot slotToRecieveChange = itemSkeleton.skeletonAnimation.skeleton.findSlot(getAttachmentName());
        itemSkeleton.skeletonAnimation.skeleton.setAttachment(getAttachmentName(),"gunPlacement");
        Utility.applyTextureToAttachment(slotToRecieveChange, tempTexture);
    }

    @Override
    public boolean ignore() {
        // In the gun-and-gadget select view, any entity whose name contains "scrollingButton__" is
        // ignored; otherwise the hide flag decides.
        if(GameManager.currentView instanceof ViewGunAndGadgetSelect  && name.contains("scrollingButton__")) return true;
        return hide;
    }
}
