/*
 * Runs the shop view: it strips three view IDs from the back-navigation stack, builds the main
 * screen and a scrolling button manager, and routes back presses. A static list of category
 * buttons is shared by every instance; _initStatic and initScreens create it, _deallocateStatic
 * frees and nulls it, and unhideCategories and onBackKey need it non-null. Back presses either
 * tell each category button to exit, or pop StackOfViewsEntered and switch either a screen inside
 * the shop or the whole game view. Each deallocation method is guarded by a flag against nested
 * re-entry.
 */
package com.taltavik.newgameproject.shop;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.decorations.DecorationAnimation;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.StackOfViewsEntered;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.menu.buttons.ScrollingButtonManager;
import com.taltavik.newgameproject.menu.buttons.ShopCategoriesButton;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.GuiScreens;
import com.taltavik.platform.ArrayList;

public class ViewShop extends GUIGameView {


    /**
     * Set only while _deallocateClass runs, so a nested call back into it returns at once instead
     * of freeing the buttons twice.
     */
    boolean blockDeallocation = false;
    /**
     * Static and shared across instances; null between _deallocateStatic and the next _initStatic
     * or initScreens.
     */
    public static ArrayList<ShopCategoriesButton> shopCategoriesButtonArrayList;
    public static boolean leftPressed;
    public static boolean rightPressed;
    public static int dragX;

    public GUIObject rightButton;
    public GUIObject leftButton;

    public ViewShop(int ID) {
        super(ID);
        // onBackKey pops this stack, so removing these three IDs here keeps a later back press
        // from landing on them.
        if(StackOfViewsEntered.list.contains(Constants.VIEW_RC_PURCHASE)) {  StackOfViewsEntered.list.removeElement(Constants.VIEW_RC_PURCHASE);  }
        if(StackOfViewsEntered.list.contains(Constants.VIEW_PC_PURCHASE)) { StackOfViewsEntered.list.removeElement(Constants.VIEW_PC_PURCHASE); }
        if(StackOfViewsEntered.list.contains(Constants.VIEW_SPECIAL_CATEGORIES)) { StackOfViewsEntered.list.removeElement(Constants.VIEW_SPECIAL_CATEGORIES); }
    }
    @Override
    public void updateCurrentView() {

    }


    /**
     * Calls _deallocateClass on each non-null button, empties the list, then nulls the reference;
     * with an already-null list only the last step runs.
     */
    public static void _deallocateStatic()
    {
        if(shopCategoriesButtonArrayList!=null) {
            for (int i = 0; i < shopCategoriesButtonArrayList.size(); i++) {
                if (shopCategoriesButtonArrayList.elementAt(i) != null) {
                    shopCategoriesButtonArrayList.elementAt(i)._deallocateClass();
                }
            }
            shopCategoriesButtonArrayList.removeAllElements();
        }
        shopCategoriesButtonArrayList = null;
    }
    public static void _initStatic()
    {
        shopCategoriesButtonArrayList = new ArrayList<ShopCategoriesButton>();
    }

    /**
     * Both entities are looked up by name, and a missing entry fails inside the try, so the error
     * is printed and swallowed and the caller carries on.
     */
    public static void hideDragButtons()
    {
        try
        {
            ((Entity) PolygonMap.entityNameTable.get("GUI_Button.001")).hide = true;
            ((Entity) PolygonMap.entityNameTable.get("GUI_Button.002")).hide = true;
        }
        catch (Exception e){e.printStackTrace();}
    }

    public static void unhideDragButtons()
    {
        try
        {
            ((Entity) PolygonMap.entityNameTable.get("GUI_Button.001")).hide = false;
            ((Entity) PolygonMap.entityNameTable.get("GUI_Button.002")).hide = false;
        }
        catch (Exception e){e.printStackTrace();}
    }

    /**
     * For each category button: unhide it and its items, start the ENTER animation state, then
     * advance three frames straight away instead of waiting for regular updates.
     */
    public static void unhideCategories()
    {
        hideDragButtons();
        for (int i = 0; i < shopCategoriesButtonArrayList.size(); i++)
        {
            shopCategoriesButtonArrayList.elementAt(i).unhideThisButtonAndItems();
            shopCategoriesButtonArrayList.elementAt(i).decorationAnimation.animation.setState(Constants.GUI_PALLETTE_ANIM.ENTER, true, 1);
            shopCategoriesButtonArrayList.elementAt(i).decorationAnimation.animation.updateFrame();
            shopCategoriesButtonArrayList.elementAt(i).decorationAnimation.animation.updateFrame();
            shopCategoriesButtonArrayList.elementAt(i).decorationAnimation.animation.updateFrame();
        }
    }



    /**
     * Children are freed and nulled before the superclass runs; the flag is reset at the end, so
     * it blocks only nested calls, not a later separate call.
     */
    public void _deallocateClass()
    {
        if(blockDeallocation){return;}
        blockDeallocation = true;
        if(leftButton!=null)
        {
            leftButton._deallocateClass();
        }
        leftButton = null;
        if(rightButton!=null)
        {
            rightButton._deallocateClass();
        }
        rightButton = null;

        super._deallocateClass();

        blockDeallocation = false;
    }




        /**
         * Both branches use the same four IDs and differ only in the second and third labels,
         * chosen by whether "removeAds" is purchased; the manager is then bound to this view's ID.
         */
        public void setScrollingButtonManager()
        {
            if(InformationCenter.isItemPurchased("removeAds"))
                scrollingButtonManager = new ScrollingButtonManager(new int[]{515, 517, 518, 519 }, new String[]{"", "3", "2", "specialItemScreen" });
            else
                scrollingButtonManager = new ScrollingButtonManager(new int[]{515, 517, 518, 519 }, new String[]{"", "seq_Cash", "seq_Gold", "specialItemScreen" });

            scrollingButtonManager.setItemToDisplayType(this.ID, null, this);
        }

        public void initScreens()
        {
            // Starts a fresh, empty static list for this screen's category buttons.
            shopCategoriesButtonArrayList = new ArrayList<ShopCategoriesButton>();

            mainMapScreen = new GuiScreens( 2008, Constants.GUI_VIEW_INITIAL_SETTINGS.getStringOfMaps(this.ID), this);
            // Makes the first scrolling button the one selected at start.
            forceSelectButtonStr = "scrollingButton__0";

            // Keeps the two entities that hideDragButtons toggles out of the selector list.
            removeButtonsFromSelectorList.addElement("GUI_Button.002");
            removeButtonsFromSelectorList.addElement("GUI_Button.001");

        }
        /**
         * These pointer and paint overrides only pass straight through to the superclass.
         */
        public void pointerReleased(int x, int y, int pointer)
        {
            super.pointerReleased(x, y, pointer);
        }

        public void pointerPressed(int x, int y, int pointer)
        {
            super.pointerPressed(x, y, pointer);
        }

        public void pointerDragged(int x, int y, int pointer)
        {
            super.pointerDragged(x, y, pointer);
        }

        public void paintGUI(PolygonSpriteBatch pbg)
        {
            super.paintGUI(pbg);
        }

        /**
         * Three cases: at the shop root every category button exits; otherwise the top of the
         * stack is popped; with an empty stack it falls back to a fixed view.
         */
        public void onBackKey(GUIButtonAbstract pressedButton) {
            if (ID == Constants.VIEW_SHOP)
            {
                for (int i = 0; i < shopCategoriesButtonArrayList.size(); i++)
                {
                    shopCategoriesButtonArrayList.elementAt(i).setExit();
                }
            }
            else if(StackOfViewsEntered.list.size() > 0 && StackOfViewsEntered.list !=null) {
                // Both branches pop, so each back press uses up one stack entry; IDs that belong
                // to the shop change screen through scrollingButtonManager, and any other ID
                // switches the whole game view.
                if( Constants.checkIfViewIDIsInViewSHOP(StackOfViewsEntered.getLastElement()))
                    scrollingButtonManager.changeScreen(StackOfViewsEntered.pop());
                else
                    Game.changeView(StackOfViewsEntered.pop());
            }
            else{
                Game.changeView(508);
            }
        }

        public void deallocate()
        {
            super.deallocate();
            // Clears the global selected item after the superclass cleanup, so no shop selection
            // outlives the view.
            GUIData.setCurrentItemSelected(null);
        }
    }
