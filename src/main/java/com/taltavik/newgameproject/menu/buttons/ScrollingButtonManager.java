/*
 * Builds a fixed pool of scrollable shop panels and refills them with item ids whenever the
 * displayed screen changes. The constructor calls init, which maps each view constant to its item
 * ids and sizes the pool to the longest list. It then creates the panels from one shared skeleton
 * and registers them with PolygonMap. setItemToDisplayType detaches all panels and lays them out
 * left to right for the chosen view, assigning one item per panel. changeScreen and changeView
 * either rebuild at once or play exit animations and leave the pending screen or view on
 * scrollingButtonParent.
 */
package com.taltavik.newgameproject.menu.buttons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.esotericsoftware.spine.SkeletonBinary;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.customDecorations.GUIButtonScrollable;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.ScrollingButtonParent;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.StoreConstants;
import com.taltavik.newgameproject.shop.ViewShop;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;

public class ScrollingButtonManager {

    /**
     * Static, so it is shared by every instance; the constructor sets it to the parent's x plus
     * SHIFT_OF_DISPLAY_POSITION, and _initStatic resets it to 0.
     */
    public static float displayPosition = 0;
    /**
     * controls the gap between two pallete
     */
    float gapBetweenTwoPalletes;
    public static final String PRE_FIX_NAME = "scrollingButton_";

    /**
     * controls where this pallete (Char etc )needs to appear on screen
     */
    public static final int SHIFT_OF_DISPLAY_POSITION = 200;

    /**
     * key is view constant, values are all item id go in this category
     */
    DictionaryKeyValue<Integer, String[]> screenNameVersusItemIdsArray;
    /**
     * Largest item count over all views handled by init; this many panels are created once and
     * reused, so every view's item list fits in the pool.
     */
    int numberOfPanelsToLoad;
    /**
     * One skeleton shared by every panel in the pool; _deallocateClass disposes it only after the
     * panels are deallocated.
     */
    SkeletonResources palleteSkeleton;
    /**
     * Pool of panels in creation order; panel i always shows item i of the current view.
     */
    ArrayList<GUIButtonScrollable> guiButtonScrollableLoadedList;
    /**
     * Set to the full item count of the last built view, including items skipped for a zero price.
     */
    int indexOfGUIButtonsUsed;
    public ScrollingButtonParent scrollingButtonParent;
    int currentViewDisplayedId;
    /**
     * Parsed scrollingButton.json, read by getActionString for each item's action entry.
     */
    JsonValue jsonValue;

    /**
     * init must run first, because the panel loop below depends on numberOfPanelsToLoad and the
     * pool list it creates.
     */
    public ScrollingButtonManager(int viewConstants[], String[] screenNameConstantsForAllViews) {
        this.init(viewConstants, screenNameConstantsForAllViews);
        jsonValue = new JsonReader().parse(Gdx.files.internal("jsonFiles/scrollingButton.json"));
        scrollingButtonParent = (ScrollingButtonParent) PolygonMap.entityNameTable.get("scrollObjectParent");
        // Making first item visible;
        displayPosition = scrollingButtonParent.position.x + SHIFT_OF_DISPLAY_POSITION;
        GUIButtonScrollable.leftEndOfSelectionArea = (int) (displayPosition - 100);
        GUIButtonScrollable.rightEndOfSelectionArea = (int) (displayPosition + 100);

        // Starting positions only; gapBetweenTwoPalletes is still its default 0 here, since only
        // setItemToDisplayType assigns it.
        for (int i = 0; i < numberOfPanelsToLoad; i++) {
            EntityMapInfo entityMapInfoVar = new EntityMapInfo();

            float x;
            if (i != 0) {
                // Each panel starts where the previous one's animation width ends.
                x = guiButtonScrollableLoadedList.elementAt(i - 1).position.x +
                        guiButtonScrollableLoadedList.elementAt(i - 1).decorationAnimation.animation.getWidth();

            } else {
                x = scrollingButtonParent.position.x;
            }

            // The names join the prefix, another underscore and the index, so panel 3 is
            // "scrollingButton__3"; the panel copies the parent's y, z, tint and attributes.
            entityMapInfoVar.populateData(PRE_FIX_NAME + '_' + i,
                    new float[]{x + gapBetweenTwoPalletes,
                            scrollingButtonParent.position.y, scrollingButtonParent.position.z}, new float[]{0, 0, 0},
                    new float[]{1, 1, 1}, new float[]{scrollingButtonParent.tintColor.r,
                            scrollingButtonParent.tintColor.g, scrollingButtonParent.tintColor.b,
                            scrollingButtonParent.tintColor.a},
                    scrollingButtonParent.entityMapInfo.attributes);
            GUIButtonScrollable entity = getGuiButtonScrollable(entityMapInfoVar, screenNameConstantsForAllViews, viewConstants);
            entity.position.z = scrollingButtonParent.position.z;

            // Registered by name so PolygonMap can find each panel later.
            PolygonMap.entityNameTable.put(entityMapInfoVar.name, entity);
            PolygonMap.getInstance().entities.addElement(entity);

            guiButtonScrollableLoadedList.addElement(entity);


        }
    }

    /**
     * Returns -999 for coming-soon items, the shop animation for item type 0, and otherwise the
     * hash of "animation".
     */
    public static int getDefaultAnim(String inItemId) {
        if (InformationCenter.isComingSoon(inItemId)) {
            return -999;
        }
        if (InformationCenter.getItemType(inItemId) == 0) {
            return Constants.Player.SHOP_ANIM;
        }
        return PlatformService.getHashCode("animation");
    }

    boolean blockDeallocation = false;

    /**
     * The flag stops a second, nested call while this one runs and is cleared at the end, so a
     * later call still works.
     */
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        if (scrollingButtonParent != null) {
            scrollingButtonParent._deallocateClass();
        }
        scrollingButtonParent = null;
        screenNameVersusItemIdsArray = null;
        if (guiButtonScrollableLoadedList != null) {
            for (int i = 0; i < guiButtonScrollableLoadedList.size(); i++) {
                if (guiButtonScrollableLoadedList.elementAt(i) != null) {
                    guiButtonScrollableLoadedList.elementAt(i)._deallocateClass();
                }
            }
            guiButtonScrollableLoadedList.removeAllElements();
        }

        guiButtonScrollableLoadedList = null;
        // Disposed after the panels, since each panel was built from this skeleton.
        if (palleteSkeleton != null) {
            palleteSkeleton.dispose();
        }
        palleteSkeleton = null;
        jsonValue = null;
        blockDeallocation = false;

    }

    public void setInitialItemSelected(int currentView) {

    }


    /**
     * Lays the children out left to right from the parent's map position: first child at the
     * parent's x, each next one at the previous x plus the gap plus the previous width. Example:
     * parent x 100, width 300, gap 25 gives 100, 425, 750.
     */
    public void repostion() {
        for (int i = 0; i < scrollingButtonParent.childrenList.size(); i++) {
            scrollingButtonParent.position.x = scrollingButtonParent.entityMapInfo.position[0];
            scrollingButtonParent.position.y = scrollingButtonParent.entityMapInfo.position[1];
            if (i == 0) {
                scrollingButtonParent.childrenList.elementAt(i).position.x = scrollingButtonParent.position.x;
            } else {
                scrollingButtonParent.childrenList.elementAt(i).position.x =
                        scrollingButtonParent.childrenList.elementAt(i - 1).position.x +
                                gapBetweenTwoPalletes + ((GUIButtonScrollable) scrollingButtonParent.childrenList.elementAt(i - 1))
                                .decorationAnimation.animation.getWidth();
            }
        }
    }

    /**
     * @param entityMapInfoVar EntityMapInfo for the entity to create one.
     */
    private GUIButtonScrollable getGuiButtonScrollable(EntityMapInfo entityMapInfoVar, String[] screenNameConstantsForAllViews, int[] viewValues) {

        // The choice depends only on the first view constant, so every panel in the pool gets the
        // same class and button ID.
        if (viewValues[0] == 515) {
            return new IAPGUIButtonScrollable(palleteSkeleton, entityMapInfoVar, 2,
                    1009);
        } else {
            return new GUIButtonScrollable(palleteSkeleton, entityMapInfoVar, 2,
                    1007);
        }
    }

    /**
     * @param viewConstants            the views whose buttons needs to be display
     * @param screenNameConstantsArray the screen names, each view has multiple screen names
     *                                 eg, guns, character, malee,
     */
    public void init(int[] viewConstants, String[] screenNameConstantsArray) {
        this.screenNameVersusItemIdsArray = new DictionaryKeyValue<>();
        this.loadPalletSkeleton();
        guiButtonScrollableLoadedList = new ArrayList<>();
        for (int i = 0; i < viewConstants.length; i++) {
            if (!screenNameConstantsArray[i].equals("")) {
                String[] items = StoreConstants.typeAndItemIdsInIt.get(screenNameConstantsArray[i] + "");
                screenNameVersusItemIdsArray.put(viewConstants[i], items);
                int lengthOfNewItemArray;
                if (screenNameVersusItemIdsArray.get(viewConstants[i]) == null) {
                    lengthOfNewItemArray = 0;
                } else {
                    lengthOfNewItemArray = screenNameVersusItemIdsArray.get(viewConstants[i]).length;
                }
                if (numberOfPanelsToLoad < lengthOfNewItemArray) {
                    numberOfPanelsToLoad = lengthOfNewItemArray;
                }
            }
        }


    }

    /**
     * Loads the atlas first, because the skeleton binary resolves its attachments from it.
     */
    public void loadPalletSkeleton() {
        palleteSkeleton = new SkeletonResources();
        // textureAtlas is stored in a single resource
        palleteSkeleton.textureAtlas = Bitmap.loadTextuerAtlas("Images/GUI/Menu/GUIPallate/skeleton" + ".atlas");
        // skeleton and animation are stored in single resource
        SkeletonBinary skeletonBinary = new SkeletonBinary(palleteSkeleton.textureAtlas);
        // Spine applies the scale while reading, so it must be set before readSkeletonData.
        skeletonBinary.setScale(0.972f);
        palleteSkeleton.skeletonData = skeletonBinary.readSkeletonData(Gdx.files.internal(
                "Images/GUI/Menu/GUIPallate/skeleton" + ".skel"));

    }


    /**
     * directly calls the exit animation for all the child palletes. and does nothing else;
     */
    public void exitScreen() {
        setExitAnimation();
    }

    private void setExitAnimation() {
        for (int i = 0; i < scrollingButtonParent.childrenList.size(); i++) {
            ((GUIButtonScrollable) scrollingButtonParent.childrenList.elementAt(i))
                    .setState(((GUIButtonScrollable) scrollingButtonParent.childrenList.elementAt(i))
                            .exitAnimation, 1);
        }
    }

    /**
     * screen change function which first calls the exit animations for all the palletes and then once it gets the signal , calls the generate screen function.
     *
     * @param screenConstant the screen constant when the request for a change is being made.
     */
    public void changeScreen(int screenConstant) {
        // The current view's ID changes at once, even when the rebuild itself waits for the exit
        // animations.
        GameManager.currentView.ID = screenConstant;
        scrollingButtonParent.resetScreenAndViewVariables();
        // With no children there is nothing to animate out, so the new screen is built at once
        // with no item highlighted.
        if (scrollingButtonParent.childrenList == null || scrollingButtonParent.childrenList.size() == 0) {
            this.setItemToDisplayType(screenConstant, null, (GUIGameView) GameManager.currentView);
        } else {
            exitScreen();
            // Otherwise the exit animations run and the requested screen is only recorded on the
            // parent.
            scrollingButtonParent.screenChange = screenConstant;
        }
    }

    /**
     * Same pattern as changeScreen, but it records or performs a Game.changeView.
     */
    public void changeView(int viewConstant) {
        scrollingButtonParent.resetScreenAndViewVariables();
        if (scrollingButtonParent.childrenList == null || scrollingButtonParent.childrenList.size() == 0) {
            Game.changeView(viewConstant);
        } else {
            exitScreen();
            scrollingButtonParent.viewChange = viewConstant;
        }
    }

    /**
     * sets the item in the data type , and populates the fields of the child buttons with the item type detail.
     *
     * @param constant the view constant whose items are displayed
     */
    public void setItemToDisplayType(int constant, String itemIDToHighLight,GUIGameView guiGameView) {
        if (constant == 515) {
            // For 515 the panels leave the button list and the shop category buttons are shown
            // instead.
            for (int i = 0; i < guiButtonScrollableLoadedList.size(); i++) {
                if (PolygonMap.getInstance().buttonList.contains(guiButtonScrollableLoadedList.elementAt(i))) {
                    PolygonMap.getInstance().buttonList.removeElement(guiButtonScrollableLoadedList.elementAt(i));
                    if (guiGameView.buttonSelector != null) {
                        ButtonSelector.removeBtn(guiButtonScrollableLoadedList.elementAt(i));
                    }
                }
            }

            ViewShop.unhideCategories();
            gapBetweenTwoPalletes = 100;
        } else if (constant == 517 || constant == 518 || constant == 519) {
            // The category buttons are hidden and the drag buttons shown in their place.
            for (int i = 0; i < ViewShop.shopCategoriesButtonArrayList.size(); i++) {
                ViewShop.shopCategoriesButtonArrayList.elementAt(i).hideThisButtonAndItems();
            }
            ViewShop.unhideDragButtons();
            if (Game.isPaid)
                gapBetweenTwoPalletes = 25;
            else
                gapBetweenTwoPalletes = 100;

        } else if (constant == 519) {
            gapBetweenTwoPalletes = 100;
        } else {
            gapBetweenTwoPalletes = 250;
        }

        currentViewDisplayedId = constant;
        scrollingButtonParent.hasExitEventOccured = false;
        // Resets the parent to its map position and sets the scroll target to match, so the list
        // starts unscrolled.
        scrollingButtonParent.position.y = scrollingButtonParent.entityMapInfo.position[1];
        scrollingButtonParent.position.x = scrollingButtonParent.entityMapInfo.position[0];
        scrollingButtonParent.targetPositionX = scrollingButtonParent.position.x;
        // Every pooled panel is detached before the needed ones are added back.
        for (int i = 0; i < guiButtonScrollableLoadedList.size(); i++) {
            PolygonMap.getInstance().entities.removeElement(guiButtonScrollableLoadedList.elementAt(i));
        }
        scrollingButtonParent.removeAllChildren();
        String[] items = screenNameVersusItemIdsArray.get(constant);
        // Remove previously added scrollable buttons from the button list.
        for (int i = 0; i < PolygonMap.getInstance().buttonList.size(); i++) {

            // Stepping i back after a removal keeps the element that shifts into slot i from being
            // skipped.
            GUIButtonAbstract abstractButton = PolygonMap.getInstance().buttonList.elementAt(i);
            if (abstractButton.ID == 1007||abstractButton.ID == 1009) {
                PolygonMap.getInstance().buttonList.removeElementAt(i);
                i--;
                if (guiGameView.buttonSelector != null) {
                    ButtonSelector.removeBtn(abstractButton);
                }
            }
        }


        GUIButtonScrollable guiButtonScrollableThatNeedsToBeChecked = null;
        GUIButtonScrollable previousEntity = null;
        // For 515 no panels are filled, so the view shows only the category buttons.
        if (constant != 515) {

            if (null == itemIDToHighLight) {
                itemIDToHighLight = items[0];
            }
            GUIData.setCurrentItemSelected(itemIDToHighLight);
            GUIData.setCurrentAttributeSelected(-999);
            PolygonMap.getInstance().triggerGUIIExternalEvent(Constants.GUIEvents.GUI_DATA_ITEM_CHANGE);

            // Relies on the pool having at least items.length panels, which init ensures.
            for (int i = 0; i < items.length; i++) {
                GUIButtonScrollable entity;
                entity = guiButtonScrollableLoadedList.elementAt(i);
                // Zero-priced items are skipped on IAP panels; since previousEntity does not
                // advance, the next shown panel takes the free slot.
                if (entity instanceof IAPGUIButtonScrollable) {
                    if (InformationCenter.getPrice(items[i], 100, 0) == 0)
                        continue;
                }
                if (previousEntity == null) {
                    entity.position.x = scrollingButtonParent.position.x;
                } else {
                    entity.position.x = previousEntity.position.x
                            + gapBetweenTwoPalletes + previousEntity
                            .decorationAnimation.animation.getWidth();

                }
                previousEntity = entity;
                String itemReferenceValue = items[i];
                // enter receives the item id, the default animation from getDefaultAnim and the
                // action entry from getActionString.
                entity.enter(itemReferenceValue, getDefaultAnim(items[i]), getActionString(items[i]));
                PolygonMap.getInstance().buttonList.addElement(entity);
                if(guiGameView.buttonSelector!=null) {
                    guiGameView.buttonSelector.addButton(entity);
                }
                entity.position.z = scrollingButtonParent.position.z;
                scrollingButtonParent.addChild(entity);
                // The matching panel becomes the static selected panel and pushes its data to
                // GUIData.
                if (itemIDToHighLight.equals(entity.referenceData)) {
                    GUIButtonScrollable.selectedGuiButtonScrollable = entity;
                    guiButtonScrollableThatNeedsToBeChecked = entity;
                    entity.setGUIData();
                }

            }
            indexOfGUIButtonsUsed = items.length;
            // A release event at the panel's own position acts as a tap on the selected item;
            // panels with ID 1009 are not tapped.
            if (guiButtonScrollableThatNeedsToBeChecked != null&&guiButtonScrollableThatNeedsToBeChecked.ID!=1009) {
                guiButtonScrollableThatNeedsToBeChecked.
                        onReleasedEvent(0, (int) guiButtonScrollableThatNeedsToBeChecked.position.x, (int) guiButtonScrollableThatNeedsToBeChecked.position.y);
            }

        }
        // For 517 and 518 InformationCenter may remove panels through removeAPallete; the
        // re-layout then closes the gaps, and any exception is only printed.
        if (constant == 518 || constant == 517) {
            InformationCenter.checkIfItemIsToBEREmoved(this);
            try {
                repostion();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every child whose item id matches, ignoring case, and steps i back so the shifted
     * child is still checked; repostion then closes the gap.
     */
    public void removeAPallete(String id) {
        // CAN BE MORE THAN 1
        for (int i = 0; i < scrollingButtonParent.childrenList.size(); i++) {
            GUIButtonScrollable button = ((GUIButtonScrollable) scrollingButtonParent.childrenList.elementAt(i));

            if (button.referenceData.equalsIgnoreCase(id)) {
                scrollingButtonParent.removeChild(button);
                button.hide = true;
                i--;
            }
        }
        repostion();
    }

    /**
     * Shows only the selected item, scaled to 1.5 with no back pane, and stops scrolling; getBack
     * undoes this.
     */
    public void hideAllAndKeepSelected() {
        ArrayList<Entity> children = scrollingButtonParent.childrenList;

        for (int i = 0; i < children.size(); i++) {
            GUIButtonScrollable element = (GUIButtonScrollable) children.elementAt(i);
            element.hideBackPane = true;

            if (element.referenceData.equals(GUIData.getCurrentItemSelected()) == false) {
                element.hide = true;
            } else {
                element.scale = 1.5f;
            }
        }
        scrollingButtonParent.stopScrolling = true;
    }

    /**
     * Restores every panel's visibility, back pane and scale, resumes scrolling and runs the
     * selected panel's action again.
     */
    public void getBack() {
        ArrayList<Entity> children = scrollingButtonParent.childrenList;
        scrollingButtonParent.stopScrolling = false;
        for (int i = 0; i < children.size(); i++) {
            GUIButtonScrollable element = (GUIButtonScrollable) children.elementAt(i);
            element.hide = false;
            element.hideBackPane = false;
            element.scale = 1f;
            if (element.referenceData != null && element.referenceData.equals(GUIData.getCurrentItemSelected())) {
                element.doAction(element.action);
            }
        }
    }

    /**
     * returns the action event to attach the gun with the hand bone for this particular item.
     */
    public JsonValue getActionString(String item) {
        // Item types 7 and 1 use the "guns" entry, 8 "melee" and 0 "character"; type 9 uses the
        // part of the id before the first "X", so "abcXdef" looks up "abc". Other types get null.
        if (InformationCenter.getItemType(item) == 7 || InformationCenter.getItemType(item) == 1) {
            return jsonValue.get("guns");
        } else if (InformationCenter.getItemType(item) == 8) {
            return jsonValue.get("melee");
        } else if (InformationCenter.getItemType(item) == 0) {
            return jsonValue.get("character");
        } else if (InformationCenter.getItemType(item) == 9) {
            return jsonValue.get(Utility.split(item, "X")[0]);
        } else {
            return null;
        }


    }

    /**
     * Does nothing before a parent and children exist; otherwise it re-applies the selected
     * panel's data and fires the item-change event.
     */
    public void refreshScreen() {
        if (scrollingButtonParent == null ) {
            return;
        }
        if(scrollingButtonParent.childrenList==null){
            return ;
        }
        for (int i = 0; i < scrollingButtonParent.childrenList.size(); i++) {
            GUIButtonScrollable entity = (GUIButtonScrollable) scrollingButtonParent.childrenList.elementAt(i);

            if (entity.referenceData != null && entity.referenceData.equals(GUIData.getCurrentItemSelected())) {
                GUIData.setCurrentItemSelected(entity.referenceData);
                entity.setGUIData();
            }
        }
        PolygonMap.getInstance().triggerGUIIExternalEvent(Constants.GUIEvents.GUI_DATA_ITEM_CHANGE);

    }

    /**
     * Frees only each pooled panel's item skeleton; the panels and the shared skeleton stay until
     * _deallocateClass.
     */
    public void deallocate() {
        for (int i = 0; i < guiButtonScrollableLoadedList.size(); i++) {
            if (guiButtonScrollableLoadedList.elementAt(i).itemSkeleton != null) {
                guiButtonScrollableLoadedList.elementAt(i).itemSkeleton.deallocate();
            }
        }
    }

    public static void _initStatic() {
        displayPosition = 0;
    }

    public static void _deallocateStatic() {

    }
}
