/*
 * Abstract base for menu views: the constructor loads sounds, bitmaps and config, has the subclass
 * build its screens through initScreens, then loadView loads the main map screen, plays its
 * opening cinematics and makes it the current screen. Each frame, update first registers the map's
 * buttons with a ButtonSelector and then drives the selector, the current screen, the subclass
 * hook and any active tutorial. Key, pointer and mouse input go to the selector and the current
 * screen, but while tutorailGame is set the tutorial takes pointer input and blocks most keys. A
 * few screens are held in static fields so views can share them; they are released by
 * _deallocateStatic.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugEntitySelector;
import com.taltavik.gamemanager.DeallocateStatic;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.ListsToDisposeLists;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.StaticInitializer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.FireVFX;
import com.taltavik.newgameproject.GunSlotAndEquip;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.menu.buttonAction.ButtonAction;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAnimated;
import com.taltavik.newgameproject.menu.buttons.ScrollingButtonManager;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.GuiScreens;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.ViewMenu;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.shop.GunAndMeleeItems;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ShopManagerV2;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Storage;

public abstract class GUIGameView extends GameView {

    public GuiScreens currentScreen;
    public GuiScreens mainMapScreen;
    public ScrollingButtonManager scrollingButtonManager;
    public ButtonSelector buttonSelector;
    private GuiScreens screenStarterPack;
    /**
     * Holds -999 when no pointer is being tracked, so only one pointer at a time can press, drag
     * and release through this view.
     */
    public int pointerpressedID = -999;
    public ButtonAction[] exitActions;
    public DailyPackDisplay dailyPackDisplay;
    /**
     * Only the x coordinate is recorded, so drag detection looks at horizontal movement alone.
     */
    private int prevPositionPressed;
    /**
     * Static, so the drag state is shared by every GUI view. It is cleared on each new press and
     * on release.
     */
    public static boolean hasPointerDragged = false;
    /**
     * These names are removed from the selector once, on the first update, after the map's buttons
     * have been added.
     */
    public ArrayList<String> removeButtonsFromSelectorList = new ArrayList<>();
    public ArrayList<String> highPriorityButtonsNames = new ArrayList<>();
    public ArrayList<String> popUpButtonsNames = new ArrayList<>();
    public String forceSelectButtonStr;

    public String exitPriorityCinematic;

    /**
     * Re-entrancy guard: if a screen being released calls back into this view's _deallocateClass,
     * the nested call returns at once instead of releasing the same objects again.
     */
    boolean blockDeallocation = false;

    /**
     * Releases the static screens shared across views and nulls them, so the next constructor
     * creates fresh rankUp and screenAdjustControl instances.
     */
    public static void _deallocateStatic() {
        if (guiScreenStarterPack != null) {
            guiScreenStarterPack._deallocateClass();
        }
        if(currencyConvertor!=null){
            currencyConvertor._deallocateClass();
        }
        currencyConvertor = null;
        guiScreenStarterPack = null;
        if (rankUp != null) {
            rankUp._deallocateClass();
        }
        rankUp = null;

        if (screenAdjustControl != null) {
            screenAdjustControl._deallocateClass();
        }
        screenAdjustControl = null;
    }

    /**
     * Each owned object is released before its field is nulled, so a later call finds nulls and
     * skips it. The flag is cleared at the end so the view can be released again after being
     * reused.
     */
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        if (currentScreen != null) {
            currentScreen._deallocateClass();
        }
        currentScreen = null;

        if (mainMapScreen != null) {
            mainMapScreen._deallocateClass();
        }
        mainMapScreen = null;

        if (scrollingButtonManager != null) {
            scrollingButtonManager._deallocateClass();
        }
        scrollingButtonManager = null;

        exitActions = null;

        if (buttonSelector != null) {
            buttonSelector._deallocateClass();
        }
        buttonSelector = null;

        if (screenStarterPack != null) {
            screenStarterPack._deallocateClass();
        }
        screenStarterPack = null;

        if (dailyPackDisplay != null) {
            dailyPackDisplay._deallocateClass();
        }
        dailyPackDisplay = null;
        blockDeallocation = false;
    }

    /**
     * Clears the drag flag and drops the shared rankUp and screenAdjustControl references without
     * releasing them, so the next constructor builds new ones.
     */
    public static void _initStatic() {
        hasPointerDragged = false;
        rankUp = null;
        screenAdjustControl = null;
    }

    /**
     * Screen coordinates that onBackKey uses for its simulated tap.
     */
    public static final int BACK_BUTTON_POS_X = 74;
    public static final int BACK_BUTTON_POS_Y = 679;
    public boolean addedButtonsToKeySelector;

    /**
     * These static screens outlive any single view. rankUp and screenAdjustControl are reused if
     * present, while the constructor replaces currencyConvertor every time.
     */
    public static GuiScreenControllerSelect screenAdjustControl;
    public static ScreenRankUp rankUp;
    public static GuiScreenStarterPack guiScreenStarterPack;

    /**
     * While non-null, the tutorial takes over selection, pointer input and most key input in this
     * class.
     */
    public static GameTutorial tutorailGame;
    public static CurrencyConvertorScreen currencyConvertor;

    /**
     * Resources are loaded before initScreens and loadView because the screens and the map they
     * load use them. initScreens must set mainMapScreen, since loadView calls
     * mainMapScreen.loadMap and then makes it the current screen.
     */
    public GUIGameView(int ID) {
        ListsToDisposeLists.shouldStartForceDisposal = true;
        Bitmap.backToMenuResetPackingMode();
        this.ID = ID;
        ViewGameplay.loadConfigFiles();
        buttonSelector = new ButtonSelector();
        // Gun views and view 524 also load gameplay sounds, player inventory state and VFX pools,
        // because these menus show gameplay content.
        if (Constants.checkIfViewIDIsInViewGun(ID) || ID == 524) {
            SoundManager.loadSmallGuyDieSounds();
            SoundManager.loadBigFatDieSounds();
            SoundManager.loadLaserNodeSounds();

            SoundManager.loadPlayerSounds();
            SoundManager.loadPlayerGunSounds();

            BitmapCacher.loadGeneralBitmapsForGUI();
            PlayerInventory.onLevelLaunch();
            VFX.initVFXPool();
            AdditiveVFX.initAdditiveVFXPool();
            FireVFX.initFireVFXPool();
        }
        BitmapCacher.loadGeneralBitmapsForGUI();
        LevelInfo.resetCurrentSelectedLevelToNull();
        initScreens();

        LevelInfo.setGameMode(1001);
        CameraController.reset();
        // Only view 524 leaves the camera in non-GUI mode.
        CameraController.isForGUIView = ID != 524;
        loadView();
        SoundManager.loadGuiSounds();
        BitmapCacher.loadNoAdBitmap();
        // Fixed reference start point for the GUI map.
        PolygonMap.refStartPointForGUI = new Point(-2713.0F, -737.0F, 0.0F);
        DebugEntitySelector.getInstance().deactivate("");

        if (rankUp == null) {
            rankUp = new ScreenRankUp(2010, null, this);
        }

        if (screenAdjustControl == null) {
            screenAdjustControl = new GuiScreenControllerSelect(1001, null, this);
        }

        // A non-empty stored "rankRewardsPending" value means rewards are waiting, so the rank-up
        // screen replaces the main map as the current screen right after loadView.
        if (!Storage.readData("rankRewardsPending", "").equals("")) {
            setNonMapScreenOverMainMapScreen(rankUp);
        }


        // Music is reloaded and faded in only when nothing is loaded or a different track is
        // loaded, so moving between menu views keeps the menu track playing without a restart.
        if (MusicManager.music == null || (MusicManager.music != null && !MusicManager.music.getPath().equals("audio/music/menuMusic/menuMusic.ogg"))) {
            MusicManager.load(1);
            MusicManager.playWithFadeIn();
        }
        currencyConvertor=new CurrencyConvertorScreen(2009,null,this);

    }

    /**
     * Stores the selection taken from the player when a pop-up appears, so it can be restored when
     * the pop-up leaves the screen.
     */
    private SelectableButton btnSelectedBeforePopUp;
    /**
     * These are parallel lists: index i of each status list is the last seen inside-screen state
     * of button i. Change detection in update compares against it.
     */
    private ArrayList<SelectableButton> highPriorityButtons = new ArrayList<>();
    private ArrayList<Boolean> highPriorityButtonsInsideStatus = new ArrayList<>();
    private ArrayList<SelectableButton> popUpButtons = new ArrayList<>();
    private ArrayList<Boolean> popUpButtonsInsideStatus = new ArrayList<>();

    @Override
    public void update() {

        // Runs once, on the first update, because the map's button list is only complete after
        // loadView. A tutorial's forced selection wins over forceSelectButtonStr.
        if (buttonSelector != null && !addedButtonsToKeySelector) {
            buttonSelector.addButton(PolygonMap.getInstance().buttonList);
            if (tutorailGame != null) {
                buttonSelector.forceSetSelectableButton(tutorailGame);
            } else if (forceSelectButtonStr != null) {
                buttonSelector.forceSetSelectableButton(forceSelectButtonStr);
            }
            buttonSelector.removeBtn(removeButtonsFromSelectorList);

            // Pop-up and high-priority buttons are looked up by name, and names with no matching
            // button are skipped. Their starting visibility is recorded so that only later changes
            // trigger a selection change.
            if (tutorailGame == null) {
                for (int i = 0; i < popUpButtonsNames.size(); i++) {
                    SelectableButton btn = buttonSelector.getButtonByName(popUpButtonsNames.elementAt(i));
                    if (btn != null) {
                        popUpButtons.addElement(btn);
                        popUpButtonsInsideStatus.addElement(buttonSelector.isInsideScreen(btn));

                    }
                }

                for (int i = 0; i < highPriorityButtonsNames.size(); i++) {
                    SelectableButton btn = buttonSelector.getButtonByName(highPriorityButtonsNames.elementAt(i));
                    if (btn != null) {
                        highPriorityButtons.addElement(btn);
                        highPriorityButtonsInsideStatus.addElement(buttonSelector.isInsideScreen(btn));
                    }
                }
            }
            addedButtonsToKeySelector = true;
        }
        // Watches pop-up buttons each frame. When one comes on screen, the current selection is
        // saved and focus moves to the pop-up. When it goes off screen, the saved selection is
        // restored. For example, a pop-up sliding in moves focus to it, and sliding out returns
        // focus to the saved button.
        if (tutorailGame == null && buttonSelector != null && popUpButtons.size() > 0) {
            for (int i = 0; i < popUpButtons.size(); i++) {
                SelectableButton btn = popUpButtons.elementAt(i);
                Boolean btnInsideStatus = popUpButtonsInsideStatus.elementAt(i);

                if (buttonSelector.isInsideScreen(btn) && !btnInsideStatus) {
                    // The remove-then-insert pair updates the stored status at slot i while
                    // keeping it aligned with popUpButtons.
                    popUpButtonsInsideStatus.removeElementAt(i);
                    popUpButtonsInsideStatus.insertElementAt(i, true);
                    btnSelectedBeforePopUp = buttonSelector.getSelectedButton();
                    buttonSelector.forceSetSelectableButton(btn);

                } else if (!buttonSelector.isInsideScreen(btn) && btnInsideStatus) {
                    popUpButtonsInsideStatus.removeElementAt(i);
                    popUpButtonsInsideStatus.insertElementAt(i, false);
                    buttonSelector.forceSetSelectableButton(btnSelectedBeforePopUp);
                }
            }
        }
        // High-priority buttons take focus when they come on screen. Unlike pop-ups, nothing is
        // restored when they leave; only the stored status is updated.
        if (tutorailGame == null && buttonSelector != null && highPriorityButtons.size() > 0) {
            for (int i = 0; i < highPriorityButtons.size(); i++) {
                SelectableButton btn = highPriorityButtons.elementAt(i);
                Boolean btnInsideStatus = highPriorityButtonsInsideStatus.elementAt(i);

                if (buttonSelector.isInsideScreen(btn) && !btnInsideStatus) {
                    highPriorityButtonsInsideStatus.removeElementAt(i);
                    highPriorityButtonsInsideStatus.insertElementAt(i, true);
                    buttonSelector.forceSetSelectableButton(btn);

                } else if (!buttonSelector.isInsideScreen(btn) && btnInsideStatus) {
                    highPriorityButtonsInsideStatus.removeElementAt(i);
                    highPriorityButtonsInsideStatus.insertElementAt(i, false);
                }
            }
        }

        // The selector is updated before the screen, so a selection changed above applies in the
        // same frame.
        if (buttonSelector != null) {
            buttonSelector.update();
        }
        if (currentScreen != null) {
            currentScreen.update();
        }
        updateCurrentView();

        // The static flag is consumed at once so the success message is shown a single time per
        // request.
        if (MessageNotificationOnGUIPurchase.showMessage) {
            MessageNotificationOnGUIPurchase.showMessage = false;
            MessageNotificationOnGUIPurchase.showUpgradeBuildSuccessFulMessage();
        }
        if (tutorailGame != null) {
            tutorailGame.update();
        }
    }

    public abstract void updateCurrentView();

    @Override
    public void tutorialPaint(PolygonSpriteBatch polygonSpriteBatch) {
        // Draws the tutorial's pointer over its dialogue box.
        if (tutorailGame != null) {
            tutorailGame.drawPointerOnDailogueBox(polygonSpriteBatch);
        }
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, float realTime) {
        if (currentScreen != null) {
            currentScreen.paint(polygonSpriteBatch);
        } else {
            Debug.print("SCREEN IS NULL");
        }
        if (tutorailGame != null && PolygonMap.getInstance() != null) {
            tutorailGame.paint(polygonSpriteBatch, PolygonMap.getInstance().mapPositionInWorldCordinates);
        }
    }

    @Override
    public void paint3D(ModelBatch modelBatch) {
    }


    @Override
    public void paintGUI(PolygonSpriteBatch polygonSpriteBatch) {
        if (currentScreen != null) {
            // During a tutorial, the screen GUI layer is drawn only when the tutorial asks for
            // blur.
            if (tutorailGame == null || tutorailGame.shouldShowBlur) {
                currentScreen.paintGUI(polygonSpriteBatch);
            }
        } else {
            Debug.print("SCREEN IS NULL");
        }

        // The tutorial's GUI drawing is wrapped so an exception there is logged and does not stop
        // the button selector from being drawn.
        try {
            if (tutorailGame != null) {
                tutorailGame.paintOnGUI(polygonSpriteBatch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        paintButtonSelector(polygonSpriteBatch);
    }

    public void paintButtonSelector(PolygonSpriteBatch polygonSpriteBatch) {
        // The selector highlight is drawn only when no other GUI views are stacked on this one.
        if (guiViews.size() == 0 && buttonSelector != null) {
            buttonSelector.paint(polygonSpriteBatch);
        }
    }

    @Override
    public void keyPressed(int keyCode, int input) {
        if (buttonSelector != null) {
            // The early return keeps every key from the current screen while a tutorial runs.
            if (tutorailGame != null) {
                // during the tutorial only key 118 reaches the selector
                if (keyCode == 118) {
                    buttonSelector.keyPressed(keyCode);
                }
                return;
            }

            buttonSelector.keyPressed(keyCode);
        }

        if (currentScreen != null) {
            currentScreen.keyPressed(keyCode);
        }
    }

    @Override
    public void keyReleased(int key, int input) {
        if (buttonSelector != null) {
            if (tutorailGame != null) {
                // During a tutorial, releasing 117, 116 or 114 puts the selection back on the
                // tutorial, 118 reaches the selector, and other keys are dropped.
                if (key == 117 || key == 116 || key == 114) {
                    buttonSelector.forceSetSelectableButton(tutorailGame);
                } else if (key == 118) {
                    buttonSelector.keyReleased(key);
                }
                return;
            }
            buttonSelector.keyReleased(key);
        }
        if (currentScreen != null) {
            currentScreen.keyReleased(key);
        }
    }

    @Override
    public void keyRepeated(int key, int input) {
        if (currentScreen != null) {
            currentScreen.keyRepeated(key);
        }
    }

    @Override
    public void pointerPressed(int pointerID, int x, int y) {
        // The tutorial consumes all pointer input while active.
        if (tutorailGame != null) {
            tutorailGame.pointerPress(pointerID, x, y);
            return;
        }

        // A second pointer is ignored while another is still held.
        if (pointerpressedID != -999) {
            return;
        }

        pointerpressedID = pointerID;
        prevPositionPressed = x;
        hasPointerDragged = false;
        if (currentScreen != null) {
            currentScreen.pointerPressed(pointerID, x, y);
        }
    }

    @Override
    public void pointerReleased(int pointerID, int x, int y) {
        if (tutorailGame != null) {
            tutorailGame.pointerReleased(pointerID, x, y);
            return;
        }
        // Only the release of the tracked pointer is handled. Its tracking state is reset after
        // the screen has handled the release.
        if (pointerpressedID != pointerID) {
            return;
        }
        // Runs before guiButtonPressed is cleared below, because it reads which button was
        // released.
        forceSettingsPanelIn();
        if (currentScreen != null) {
            currentScreen.pointerReleased(pointerID, x, y);
        }
        hasPointerDragged = false;
        PolygonMap.guiButtonPressed = null;
        pointerpressedID = -999;
    }

    /**
     * When the main map is current and the released button is neither from a map whose path
     * contains "Setting" nor the upperPanel toggle itself (or no button was pressed), runs the
     * toggleButtons action on that toggle button.
     */
    private void forceSettingsPanelIn() {
        //force setting view
        if (PolygonMap.getInstance() != null && PolygonMap.entityNameTable != null &&
                (PolygonMap.guiButtonPressed == null || (PolygonMap.guiButtonPressed.entityMapInfo.mapPath != null && !PolygonMap.guiButtonPressed.entityMapInfo.mapPath.contains("Setting")
                        && !PolygonMap.guiButtonPressed.name.equals("upperPanel_GUI_ButtonToggle.012"))) && mainMapScreen.equals(currentScreen)) {
            ButtonAction.getAction("toggleButtons", "upperPanel_GUI_ButtonToggle.012", null).execute(PolygonMap.getInstance(), null);
        }
    }

    @Override
    public void pointerDragged(int pointerID, int x, int y) {
        if (tutorailGame != null) {
            return;
        }
        if (pointerpressedID != pointerID) {
            return;
        }
        // A move of more than 5 pixels marks a drag. For example, a press at x=100 counts as a
        // drag at x=106 (difference 6) but not at x=105 (difference 5).
        if (Math.abs(prevPositionPressed - x) > 5) {
            hasPointerDragged = true;
        }
        if (currentScreen != null) {
            currentScreen.pointerDragged(pointerID, x, y);
        }
    }

    /**
     * Runs the exit actions configured for this view's ID on back key, passing the triggering
     * button to each action.
     */
    public void onBackKey(GUIButtonAbstract button) {
        if (currentScreen != null) {
            ButtonAction[] actions = Utility.getActionsFromTheAttribute(Constants.GUI_VIEW_INITIAL_SETTINGS.getExitActionsOnBackKey(ID), button);
            for (int i = 0; i < actions.length; i++) {
                actions[i].execute(PolygonMap.getInstance(), button);
            }
        }
    }

    //back button
    @Override
    public void onBackKey() {
        // Ignored while other GUI views are stacked on top.
        if (guiViews.size() > 0) {
            return;
        }
        // Simulates a tap on the back-button position using the -999 id. pointerPressed accepts it
        // only when no real pointer is held, and pointerReleased then matches it against the
        // stored -999. If a real pointer is held, both calls return early.
        pointerPressed(-999, BACK_BUTTON_POS_X, BACK_BUTTON_POS_Y);
        pointerReleased(-999, BACK_BUTTON_POS_X, BACK_BUTTON_POS_Y);
    }

    @Override
    public void handleSwipe(int i, int i1) {
        if (currentScreen != null) {
            currentScreen.handleSwipe(i, i1);
        }
    }

    @Override
    public void pause() {
        if (currentScreen != null) {
            currentScreen.pause();
        }
    }

    @Override
    public void resume() {
        if (currentScreen != null) {
            currentScreen.resume();
        }
    }

    @Override
    public void deallocate() {
        BitmapCacher.deallocate();
        _deallocateClass();
        DeallocateStatic._deallocateAllStatics();

        if (currentScreen != null) {
            currentScreen.deallocate(true);
        }

        if (screenStarterPack != null) {
            screenStarterPack.deallocate(true);
            screenStarterPack = null;
        }
        SoundManager.stopAll();
        SoundManager.removeAll();
        if (ViewMenu.exitGame || this.getViewToSet() == 500 || this.getViewToSet() == 506) {
            MusicManager.stopMusic();
            MusicManager.deallocate();
        }
        GUIData.deallocate();
        GunAndMeleeItems.deallocateAllGunInstance();
        StaticInitializer.initOnLevelEnd();
        SoundManager.stopAll();
    }

    @Override
    public void userInputReceived(int i, String string) {
        if (currentScreen != null) {
            currentScreen.userInputReceived(string);
        }
    }

    @Override
    public void userSelectionReceived(int i, int i1, String[] values) {
        // Handles dialogue answers: i is the dialogue ID, i1 the chosen option, and values carries
        // button names and other data set when the dialogue was opened.
        if (i == 2012) {
            if (i1 == 1) {
                return;
            } else if (i1 == 111) {
                return;
            }
        } else if (i == 2013) {
            if (i1 == 1) {
                return;
            } else if (i1 == 111) {
                return;
            }
        } else if (i == 2010) {
            if (i1 == 0) {
                // Option 0 selects the lowest-power gadget as the current GUI item. Option 1 looks
                // up the button named in values[0] and calls its onYesFromUSer.
                String itemName = GunSlotAndEquip.getLowestPowerGadgets();
                GUIData.setCurrentItemSelected(itemName);
                if (itemName != null) {
                    InformationCenter.getItemType(itemName);
                }
            } else if (i1 == 1) {
                String buttonName = values[0];
                GUIButtonAnimated button = (GUIButtonAnimated) PolygonMap.entityNameTable.get(buttonName);
                button.onYesFromUSer();
            }
        } else if (i == 2005) {
            // A nonzero answer only resets the tutorial's entity. Answer 0 advances the tutorial
            // and runs the actions in values[1] on the button named in values[0].
            if (i1 != 0) {
                if (tutorailGame != null) {
                    tutorailGame.setEntityAgain();
                }
                return;
            }
            if (tutorailGame != null) {
                tutorailGame.setEntityAgainWithIncrmnt();
            }
            String buttonName = values[0];
            GUIButtonAbstract button = (GUIButtonAbstract) PolygonMap.entityNameTable.get(buttonName);

            ButtonAction[] actions = Utility.getActionsFromTheAttribute(values[1], button);
            for (int j = 0; j < actions.length; j++) {
                actions[j].execute(PolygonMap.getInstance(), button);
            }

        } else if (i == 2007) {
            // The button is notified before the answer is checked, so it hears about every answer.
            // Only answers other than 1 go on to the purchase.
            GUIButtonAbstract button = (GUIButtonAbstract) PolygonMap.entityNameTable.get(values[1]);
            if (button != null) {
                button.onDialogueBoxAnswered();
            }
            if (i1 == 1) {
                return;
            }
            ShopManagerV2.instantPurchase(values[0], 100, 1);
        } else if (i == 2008) {
            // The same as dialogue 2007, but the last argument to instantPurchase is 0 instead of
            // 1.
            GUIButtonAbstract button = (GUIButtonAbstract) PolygonMap.entityNameTable.get(values[1]);
            if (button != null) {
                button.onDialogueBoxAnswered();
            }
            if (i1 == 1) {
                return;
            }
            ShopManagerV2.instantPurchase(values[0], 100, 0);
        } else if (i == 3) {
            MessageNotificationOnGUIPurchase.showUpgradeBuildSuccessFulMessage();

        } else if (i == 2017) {
            // Passes the answer to the starter pack object of the shared starter-pack screen.
            guiScreenStarterPack.starterPackObject.onUserSelectionRecivec(i1, i);
        }
    }


    public abstract void initScreens();

    public void onLoadingComplete() {
    }

    /**
     * The map must be loaded before the scroll manager and cinematics are set up, since the
     * cinematics are looked up by name in the map's entity table.
     */
    public void initializePolygonMapScreen() {
        mainMapScreen.loadMap();
        setScrollingButtonManager();
        setInitialCinematics();
    }

    /**
     * Empty hook that subclasses override to create their scrolling button manager once the map is
     * loaded.
     */
    public void setScrollingButtonManager() {
    }


    public void setInitialCinematics() {
        playCinematics(Constants.GUI_VIEW_INITIAL_SETTINGS.getInitialCinematicsToPlay(ID), null);
    }

    /**
     * Looks up each name in the map's entity table and skips names that are missing. A failing
     * activation is caught and logged so the rest still play. When a button is given, its name is
     * passed to activate.
     */
    public void playCinematics(String[] cinematicNames, GUIButtonAbstract button) {
        if (cinematicNames == null) {
            return;
        }

        for (int j = 0; j < cinematicNames.length; j++) {
            Cinematic cine = (Cinematic) PolygonMap.entityNameTable.get(cinematicNames[j]);
            try {
                if (cine != null) {
                    if (button == null) {
                        cine.activate();
                    } else {
                        cine.activate(button.name);
                    }
                }
            } catch (Exception e) {
                Debug.print("Ignore may be in other map");
            }
        }
    }

    /**
     * Replaces the current screen without calling exit on the old one, links the new screen to
     * this view and enters it.
     */
    public void setNonMapScreenOverMainMapScreen(GuiScreens screen) {
        currentScreen = screen;
        currentScreen.parentView = this;
        this.currentScreen.enter();
    }

    /**
     * Exits the previous screen before entering the main map screen.
     */
    public void setMainGUIMapScreen() {
        if (currentScreen != null) {
            currentScreen.exit();
        }
        currentScreen = mainMapScreen;
        currentScreen.enter();
    }

    /**
     * Order matters: the map is loaded and set up first, then the completion hook runs, then the
     * main map becomes the current screen.
     */
    public void loadView() {
        initializePolygonMapScreen();
        onLoadingComplete();
        setMainGUIMapScreen();
    }

    @Override
    public void mouseMoved(int x, int y) {
        // Mouse movement goes to the selector first and then to the current screen.
        if (buttonSelector != null) {
            buttonSelector.mouseMoved(x, y);
        }
        if (currentScreen != null) {
            currentScreen.mouseMoved(x, y);
        }
    }

}
