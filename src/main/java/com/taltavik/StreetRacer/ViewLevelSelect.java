/*
 * Shows the level map as a Spine skeleton and puts one animated button on each of its "levelN"
 * bones, with each button's look chosen from the unlock progress and star count. Each frame,
 * update scrolls the map by moving the "map" bone by the velocity dy, lets dy fall toward zero,
 * and moves the buttons back onto their bones. Touch input sets dy and counts the drag distance,
 * so a release counts as a tap only when the finger barely moved. Taps on level buttons come back
 * through onGUIObjectClicked. The key path uses ButtonSelector. A static overlay Screen, when set,
 * takes over updating and pointer release.
 */
package com.taltavik.StreetRacer;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.DeallocateStatic;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GUIObjectAnimated;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.GameData;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.menu.SelectableButton;
import com.taltavik.platform.AnalyticsClient;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GUIObjectEventListener;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.IAPManager;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.RemoteConfigRepository;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.riextensions.admanager.AdManager;

/**
 * The view passes itself as the animation listener for every skeleton and as the click listener
 * for every level button.
 */
public class ViewLevelSelect extends GameView implements AnimationEventListener, GUIObjectEventListener {
    public static final int EXIT_DIALOGUE = 123;
    /**
     * IDLE, CLICKED, CURRENT and IDLELOCK are hashed animation names. They are used directly with
     * setAnimation and turned back into strings with PlatformService.getString when the button
     * animation lists are built.
     */
    public static final int IDLE = PlatformService.getHashCode("idle");
    private static final int CONNNECT_TO_INTERNET = 1234;
    /**
     * Static overlay shared by all instances; while non-null, map scrolling and button updates
     * stop and release events go to it instead. Change it only through setScreen so exit and enter
     * run.
     */
    public static Screen currentScreen;
    /**
     * Reset to 50 in the constructor; it sizes both levelBones and levelButtons, so the map
     * skeleton needs a bone for each level.
     */
    public static int TOTAL_LEVEL_COUNT = 50;
    /**
     * Animation stuff
     */
    public static final int CLICKED = PlatformService.getHashCode("clicked");
    public static final int CURRENT = PlatformService.getHashCode("idle_currentLevel");
    public static final int IDLELOCK = PlatformService.getHashCode("idle_lock");
    float backGroundScale = 0.68f;
    SpineSkeleton menuAnimation , levelButton;
    /**
     * levelBones[i] is the bone named "level" + (i + 1). scrollBone is moved to scroll the whole
     * map, and comingSoonBone's height limits upward scrolling.
     */
    Bone settingBone, scrollBone, comingSoonBone, levelBones[];
    GUIObjectAnimated levelButtons[];
    CollisionSpine collision;
    public SelectableButton lastButtonSaved;
    /**
     * Sum of the absolute dy values from the current drag; a release after more than 10 of it is a
     * scroll, not a tap.
     */
    public int totalDragged;
    /**
     * -999 means no pointer is being tracked; the first pressed pointer takes it and its release
     * resets it.
     */
    public int dragPointerID = -999;
    public int startY;
    /**
     * Scroll velocity subtracted from the map bone's Y each frame; drags set it and scrollLevels
     * decays it by scrollLerp.
     */
    public float dy = 0;
    public float scrollLerp = 0.1f;

    public boolean isPointerPRessed;
    GUIObject removeAdsButton, purchaseFullGameButton, subscriptionButton;
    private int noOfLevels;
    private boolean isTapToContinueAnimation;

    private GameFont levelNumberFont;
    private boolean exitingNow;

    public Screen matchMakingScreen;

    /**
     * The order is fixed: noOfLevels must be set before setBones sizes levelBones, menuAnimation
     * must exist before its bones are looked up, and setLevelButtons reads levelBones world
     * positions. setSelector runs last because it registers the finished level buttons.
     */
    public ViewLevelSelect() {
        super("ViewLevelSelect");
        ID = Constants.VIEW_LEVEL_SELECT;

        TOTAL_LEVEL_COUNT=  50 ;
        GameData.clearTempList();
        SoundManager.loadGuiSounds();
        LevelInfo.setLevelStarInfo();
        BitmapCacher.loadLevelSelectView();
        BitmapCacher.loadGUIFonts();

        this.noOfLevels = TOTAL_LEVEL_COUNT;
        setAnimationAndCollision();
        setBones();
        setLevelButtons();
        PlatformService.printMemoryStats();
        levelNumberFont=Game.font1;
        Bitmap creditsBmp = new Bitmap("Images/GUI/viewLevelSelect/CREDITS.png");

        AdManager.downloadAd("start");

        MusicManager.loadAndplay(1);
        // Analytics failures are printed and swallowed so the view still builds.
        try {
            AnalyticsClient.setRateMeAttributes();
        }catch (Exception e){e.printStackTrace();}

        try {
            AnalyticsClient.setGameParamets();
            AnalyticsClient.setAdsInterval();
        }catch (Exception e){e.printStackTrace();}

        // The remove-ads button is shown only off TV, when the remote flag is on and no IAP is
        // done; otherwise the full-game button is shown if the game is not bought. So at most one
        // of the two exists. Both sit at screenHeight - 2.5 * image height: an 80 px image gives
        // screenHeight - 200.
        if (!Game.isTv && RemoteConfigRepository.removeAdVariant && !IAPManager.isIAPDone()) {
            Bitmap buttonBack = new Bitmap("Images/GUIStreetRacer/viewCarSelect/buttons/removeAds.png");

            removeAdsButton = GUIObject.getSimpleBitmapGUIObject(1, buttonBack.getWidth() * 0.65f, GameManager.screenHeight - buttonBack.getHeight() * 2.5f, buttonBack);
            removeAdsButton.setScale(1.2f);

        } else if (!Game.isFullGamePurchased) {
            Bitmap buttonBack = new Bitmap("Images/GUIStreetRacer/viewCarSelect/buttons/buyFullGame.png");

            purchaseFullGameButton = GUIObject.getSimpleBitmapGUIObject(2, buttonBack.getWidth() * 0.65f, GameManager.screenHeight - buttonBack.getHeight() * 2.5f, buttonBack);
            purchaseFullGameButton.setScale(1.2f);

        }
        // With subscriptions on, the subscription button takes the slot at screenHeight - its
        // height. With them off, that slot goes to whichever purchase button exists.
        if (RemoteConfigRepository.showSubscription) {
            if (!Game.isPaid) {
                Bitmap subBtnBack = new Bitmap("Images/GUIStreetRacer/subscriptionScreen/subscription.png");
                subscriptionButton = GUIObject.getSimpleBitmapGUIObject(2, subBtnBack.getWidth() * 0.65f, GameManager.screenHeight - subBtnBack.getHeight(), subBtnBack);
                subscriptionButton.setScale(1.2f);
            }
        } else {
            if (purchaseFullGameButton != null)
                purchaseFullGameButton.setPosition(purchaseFullGameButton.getX(), GameManager.screenHeight - purchaseFullGameButton.height);
            else if (removeAdsButton != null) removeAdsButton.setPosition(removeAdsButton.getX(), GameManager.screenHeight - removeAdsButton.height);
        }
        // Clears buttons left by the previous view before this view registers its own.
        ButtonSelector.removeAllBtns();
        setSelector();
    }

    @Override
    public SelectableButton forceSelect() {
        if(purchaseFullGameButton != null)
            return purchaseFullGameButton;
        if(removeAdsButton != null)
            return removeAdsButton;
        if(subscriptionButton != null)
            return subscriptionButton;
        return null;
    }

    @Override
    public void setSelector() {
        super.setSelector();
        for (int i = 0; i < levelButtons.length; i++) {
            ButtonSelector.addButton(levelButtons[i]);
            if(levelButtons[i].levelID == LevelInfo.getLastLevelUnlockedId()) {
                ButtonSelector.forceSetSelectableButton(levelButtons[i]);
            }
        }
        removeButtons();
        if(purchaseFullGameButton != null)
            ButtonSelector.addButton(purchaseFullGameButton);
        if(removeAdsButton!= null)
            ButtonSelector.addButton(removeAdsButton);
        if(subscriptionButton != null)
            ButtonSelector.addButton(subscriptionButton);

    }

    /**
     * False on every non-Android platform whatever the connection state.
     */
    public static boolean isConnectedToTheInternet() {
        return PlatformService.isAndroid() &&  Game.isInternetConnected();
    }

    /**
     * Exits the old overlay before entering the new one; passing null closes the overlay and gives
     * control back to the map.
     */
    public static void setScreen(Screen screen) {
        if (ViewLevelSelect.currentScreen != null)
            ViewLevelSelect.currentScreen.exit();
        if (screen != null)
            screen.enter();
        currentScreen = screen;
    }

    /**
     * Builds one button per level with ID and levelID = i + 1. Only the last unlocked level lists
     * CURRENT instead of IDLELOCK as its second animation. Earlier levels idle, and later ones
     * show the lock.
     */
    private void setLevelButtons() {
        levelButtons = new GUIObjectAnimated[noOfLevels];
        for (int i = 0; i < noOfLevels; i++) {
            int level = i + 1;
            if (level == LevelInfo.getLastLevelUnlockedId()) {
                levelButtons[i] = GUIObjectAnimated.getSimpleAnimatedGUIObjectForPaletteSkeleton(level, new SpineSkeleton(this, BitmapCacher.levelButtonAnimationResource),
                    GameManager.screenWidth / 2.0f, GameManager.screenHeight / 2.0f, new String[]{PlatformService.getString(IDLE), PlatformService.getString(CURRENT), PlatformService.getString(CLICKED), PlatformService.getString(CURRENT)}, this);
            } else {
                levelButtons[i] = GUIObjectAnimated.getSimpleAnimatedGUIObjectForPaletteSkeleton(level, new SpineSkeleton(this, BitmapCacher.levelButtonAnimationResource),
                    GameManager.screenWidth / 2.0f, GameManager.screenHeight / 2.0f, new String[]{PlatformService.getString(IDLE), PlatformService.getString(IDLELOCK), PlatformService.getString(CLICKED), PlatformService.getString(CURRENT)}, this);
            }
            levelButtons[i].levelID = level;

            if (level == LevelInfo.getLastLevelUnlockedId()) {

                levelButtons[i].spineSkeleton.setAnimation(CURRENT, true);
                // The current level's button starts with its root bone at 0.1 scale.
                levelButtons[i].spineSkeleton.skeleton.getRootBone().setScaleX(0.1f);
                levelButtons[i].spineSkeleton.skeleton.getRootBone().setScaleY(0.1f);
                // Moves the map only when the current level's bone lies below 0.3 * screenHeight.
                // With height 1000 and bone Y 200, 1300 - 200 = 1100 > 1000, so the skeleton is
                // placed at Y 1100.
                if ((GameManager.screenHeight * 1.3f) - levelBones[i].getWorldY() > GameManager.screenHeight) {
                    menuAnimation.skeleton.setPosition(GameManager.screenWidth * 0.5f, (GameManager.screenHeight * 1.3f) - levelBones[i].getWorldY());
                }
            } else if (level < LevelInfo.getLastLevelUnlockedId()) {
                levelButtons[i].spineSkeleton.setAnimation(IDLE, true);
            } else {
                levelButtons[i].spineSkeleton.setAnimation(IDLELOCK, true);

            }

            // A star count of 1 to 3 hides that many blank slots and attaches "Star" to
            // Star1..StarN; any other count keeps the skeleton's default attachments.
            switch (LevelInfo.getLevelStar(level)) {
                case 1:
                    levelButtons[i].spineSkeleton.skeleton.setAttachment("blankStar", null);
                    levelButtons[i].spineSkeleton.skeleton.setAttachment("Star1", "Star");
                    break;
                case 2:
                    levelButtons[i].spineSkeleton.skeleton.setAttachment("blankStar", null);
                    levelButtons[i].spineSkeleton.skeleton.setAttachment("blankStar2", null);
                    levelButtons[i].spineSkeleton.skeleton.setAttachment("Star1", "Star");
                    levelButtons[i].spineSkeleton.skeleton.setAttachment("Star2", "Star");
                    break;
                case 3:
                    levelButtons[i].spineSkeleton.skeleton.setAttachment("blankStar", null);
                    levelButtons[i].spineSkeleton.skeleton.setAttachment("blankStar2", null);
                    levelButtons[i].spineSkeleton.skeleton.setAttachment("blankStar3", null);
                    levelButtons[i].spineSkeleton.skeleton.setAttachment("Star1", "Star");
                    levelButtons[i].spineSkeleton.skeleton.setAttachment("Star2", "Star");
                    levelButtons[i].spineSkeleton.skeleton.setAttachment("Star3", "Star");
                    break;
            }

            // Button positions follow their bones; update repeats this every frame as the map
            // scrolls.
            levelButtons[i].setPosition(levelBones[i].getWorldX(), levelBones[i].getWorldY());
            levelButtons[i].update();
        }
    }

    /**
     * The menu skeleton is anchored at 0.9 * screenHeight, corrected by the viewport side
     * difference, the same edge scrollLevels uses as the lower scroll limit. updateFrame runs here
     * before setBones and setLevelButtons read bone positions.
     */
    private void setAnimationAndCollision() {
        /** Animation Stuff **/
        menuAnimation = new SpineSkeleton(this, BitmapCacher.levelSelectViewResource);
        menuAnimation.skeleton.setPosition(GameManager.screenWidth * 0.5f, GameManager.screenHeight * 0.9f - GameGDX.differenceHeightViewportsPerSide);
        levelButton = new SpineSkeleton(this, BitmapCacher.levelButtonAnimationResource);
        levelButton.setAnimation(IDLE, true);

        collision = new CollisionSpine(menuAnimation.skeleton);
        /**  Animation Stuff **/
        menuAnimation.updateFrame();
        levelButton.updateFrame();
    }


    /**
     * Looks bones up by name, so the names "map", "level1".."levelN" and "commingSoon" must match
     * the skeleton data exactly.
     */
    private void setBones() {
        /**Bones stuff*/
        scrollBone = menuAnimation.skeleton.findBone("map");
        levelBones = new Bone[noOfLevels];
        for (int i = 0; i < noOfLevels; i++) {
            levelBones[i] = menuAnimation.skeleton.findBone("level" + (i + 1));
        }
        comingSoonBone = menuAnimation.skeleton.findBone("commingSoon");
    }

    @Override
    public void update() {
        removeButtons();
        if (currentScreen != null) {
            currentScreen.update();
        } else {
            scrollLevels();
            menuAnimation.updateFrame();

            for (int i = 0; i < noOfLevels; i++) {
                levelButtons[i].setPosition(levelBones[i].getWorldX(), levelBones[i].getWorldY());
                levelButtons[i].update();
            }
        }
    }
    /**
     * The two checks are independent, so both can run in one call. disableAds clears
     * removeAdsButton, and a full-game purchase clears purchaseFullGameButton; either way both
     * buttons are taken out of the selector.
     */
    public void removeButtons() {
        if (Game.disableAds) {
            ButtonSelector.removeBtn(removeAdsButton);
            ButtonSelector.removeBtn(purchaseFullGameButton);
            removeAdsButton = null;
        } if (Game.isFullGamePurchased) {
            ButtonSelector.removeBtn(purchaseFullGameButton);
            ButtonSelector.removeBtn(removeAdsButton);
            purchaseFullGameButton=null;
        }
    }

    /**
     * With no touch and a level button selected, the map auto-scrolls: a selection within 200 px
     * of the top edge lowers dy by 1.5 per frame, one within 200 px of the bottom raises it, and
     * anything in between stops it.
     */
    private void scrollLevels() {
        if(!GameManager.playerTouched && ButtonSelector.selectedButton instanceof GUIObjectAnimated){
            if (ButtonSelector.selectedButton.getScreenPosY() > GameManager.screenHeight - 200) {
                dy -= 1.5f;
            } else if (ButtonSelector.selectedButton.getScreenPosY() < 200) {
                dy += 1.5f;
            } else {
                dy = 0;
            }
        }
        // Bounds: negative dy is refused once the first level bone is below the anchor height, and
        // positive dy once the coming-soon bone is above 100. These early returns skip the decay,
        // so dy keeps its value until changed elsewhere.
        if (dy < 0 && levelBones[0].getWorldY() < GameManager.screenHeight * 0.9f - GameGDX.differenceHeightViewportsPerSide ) {
            return;
        }else if(dy > 0 &&  comingSoonBone.getWorldY() > 100){
            return;
        }
        scrollBone.setY(scrollBone.getY() - dy);
        dy = Utility.lerp(dy, 0, scrollLerp);
    }

    /**
     * Draw order puts the map and level numbers first, then the overlay, then the purchase buttons
     * on top. If both purchase buttons exist, only remove-ads is drawn.
     */
    @Override
    public void paintGUI(PolygonSpriteBatch pbg) {

        SpineSkeleton.paint(pbg, menuAnimation.skeleton);
        for (int i = 0; i < noOfLevels; i++) {
            levelButtons[i].paint(pbg,levelNumberFont);
            if (Debug.enabled)
                Bitmap.font.drawString(levelButtons[i].getID() + "", pbg, levelButtons[i].getX(), levelButtons[i].getBottom());
        }
        if (currentScreen != null) {
            currentScreen.paintScreenGUI(pbg);
        }

        if (removeAdsButton != null) {
            removeAdsButton.paint(pbg);
        } else if (purchaseFullGameButton != null) {
            purchaseFullGameButton.paint(pbg);
        }
        if (this.subscriptionButton != null) {
            this.subscriptionButton.paint(pbg);
        }
    }

    @Override
    public void changeSelectedbutton(int direction) {
        switch (direction) {
            case Constants.Input.DOWNKEY:
                if (ButtonSelector.selectedButton instanceof GUIObjectAnimated) {
                    int id = ((GUIObjectAnimated) ButtonSelector.selectedButton).levelID - 1;
                    id--;
                    if (id >= 0) {
                        ButtonSelector.forceSetSelectableButton(levelButtons[id]);
                    }
                }
                break;
            case Constants.Input.UPKEY:
                if (ButtonSelector.selectedButton instanceof GUIObjectAnimated) {
                    int id = ((GUIObjectAnimated) ButtonSelector.selectedButton).levelID - 1;
                    id++;
                    if (id < levelButtons.length) {
                        ButtonSelector.forceSetSelectableButton(levelButtons[id]);
                    }
                }
                break;
            case Constants.Input.RIGHTKEY:
                if (ButtonSelector.selectedButton instanceof GUIObjectAnimated) {
                    lastButtonSaved = ButtonSelector.selectedButton;
                    if (purchaseFullGameButton != null) {
                        ButtonSelector.forceSetSelectableButton(purchaseFullGameButton);
                    } else if (removeAdsButton != null) {
                        ButtonSelector.forceSetSelectableButton(removeAdsButton);
                    }

                }
                break;
        }
    }
    @Override
    public void pointerPressed(int pointerId, int x, int y) {
        isPointerPRessed = true;
        if (dragPointerID == -999) {
            dragPointerID = pointerId;
            startY = y;
            totalDragged = 0;
        }
        if (purchaseFullGameButton != null && purchaseFullGameButton.containsPoint(x, y)) {
            IAPManager.purchaseProduct(IAPManager.FULL_GAME_PURCHASE, null);
        }
        if (removeAdsButton != null && removeAdsButton.containsPoint(x, y)) {
            IAPManager.purchaseProduct(IAPManager.REMOVE_ADS, null);
        }
        if (subscriptionButton != null && subscriptionButton.containsPoint(x, y)) {
            Game.changeView(Constants.VIEW_SUBSCRIPTION);
        }
    }
    @Override
    public void pointerReleased(int pointerId, int x, int y) {
        //no point in listening to released pointer if the corresponding pressed have not been registered.
        if (!isPointerPRessed)
            return;
//        tap to continue animation is on, so disable player control.
        if (isTapToContinueAnimation)
            return;
        if (currentScreen != null) {
            currentScreen.pointerReleased(pointerId, x, y);
            return;
        }
        // A release by a pointer other than the tracked one skips the drag check and falls through
        // to the tap test. Moves of 4, 5 and 3 give totalDragged 12 > 10, so the release ends here
        // as a scroll.
        if (dragPointerID == pointerId) {
            dragPointerID = -999;
            if (totalDragged > 10) return;
        }
        // Every level button is tested with the release point.
        for (int i = 0; i < noOfLevels; i++) {
            levelButtons[i].containsPoint(x, y);
        }
        // Clearing dy stops any scroll left from the drag once a tap is handled.
        dy = 0;
    }


    @Override
    public void pointerDragged(int pointerId, int x, int y) {
        // Only the pointer that started the drag scrolls the map; extra fingers are ignored.
        if (dragPointerID == pointerId) {
            scrollButtons(x, y);
        }
    }

    @Override
    public void onBackKey() {
        Game.changeView(Constants.VIEW_Car_SELECT);
    }

    @Override
    public void deallocate() {
        Bitmap.removeAllPackages();
        _deallocateClass();
        DeallocateStatic._deallocateAllStatics();
        BitmapCacher.deallocate();
        BitmapCacher._initStatic();
    }

    @Override
    public void userSelectionReceived(int uniqueID, int an_int, String[] buttons) {
        switch (uniqueID){
            case 555:
                if(an_int == 0){
                    IAPManager.purchaseProduct(IAPManager.FULL_GAME_PURCHASE , null);
                }
                break;
        }
    }

    @Override
    public void userInputReceived(int i, String s) {

    }

    /**
     * Mixes each event's Y change into dy with Utility.lerp at 0.5 and moves startY so the next
     * event measures only its own movement.
     */
    public void scrollButtons(int x, int y) {
        dy = Utility.lerp(dy, (y - startY), 0.5f);
        startY = y;
        if (dy > 100) {
            // large jumps still count as dragging, so the release is not treated as a tap
            totalDragged += (int) dy;
            return;
        }
        totalDragged += (int) Math.abs(dy);
    }

    @Override
    public boolean onGUIObjectClicked(GUIObject guiObject) {

        if (guiObject.getID() >= Game.comingSoonLevelCap) {
            PlatformService.showMessageBox(1,"Coming Soon", "More awesome levels on the way, Stay Tuned !!");
        } else if (guiObject.getID() > LevelInfo.getLastLevelUnlockedId()) {
            PlatformService.showMessageBox(1,"Level Locked", "Complete the Previous Level to Unlock !!");
        } else if(Game.checkIfLevelsShouldBeLocked(guiObject.getID()-1)){
            PlatformService.showOptionsDialog(555, "Buy Full Game ", "Please purchase full game to continue playing. Would you like to buy now? ", new String[]{"Yes", "NO"});
        } else {
            LevelInfo.setLevel(guiObject.getID() - 1);

            Game.changeView(Constants.VIEW_GAMEPLAY);
        }
        return false;
    }

    @Override
    public boolean onGUIObjectExited(GUIObject guiObject) {
        return false;
    }

    @Override
    public int getPromoSpot() {
        return 1;
    }

    @Override
    public int getDynamicConfigSpot() {
        if(GameManager.currentView.getGuiList().size() > 0) return -1;
        return 1;
    }

    private void showConnectInternetDialog() {
    }

    /**
     * The skeleton listener callbacks have no handling in this view.
     */
    @Override
    public void animationEventOfSkeleton(int trackIndex, float time, String eventName) {
    }

    @Override
    public void animationInterruptedOfSkeleton(int i, int i1) {

    }

    @Override
    public void animationStateCompleteOfSkeleton(int trackIndex) {
    }

    /**
     * All drawing happens in paintGUI; this and the 3D, lifecycle, swipe and key hooks below are
     * left empty.
     */
    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, float v) {

    }

    @Override
    public void paint3D(ModelBatch batch) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void handleSwipe(int orientation, int gusture) {

    }

    @Override
    public void keyPressed(int keyCode, int modifier) {

    }

    @Override
    public void keyReleased(int keyCode, int modifier) {

    }

    @Override
    public void keyRepeated(int keyCode, int modifier) {

    }

}
