/*
 * Shows the save-me offer after the player fails: a dimmed overlay with a Spine skeleton whose
 * bounding boxes act as buttons (pay coins, watch an ad, go back), plus a countdown timer
 * skeleton. Each time the screen opens, enter() resets the skeleton and rebuilds the
 * ButtonSelector. A press only starts a one-shot animation, and animationStateComplete carries out
 * the matching action when that animation finishes. Paying coins, a rewarded ad or a credit-pack
 * purchase all lead to respwanPlayer, which revives the players and closes the screen. The timer
 * running out, or the back animation finishing, moves to the game-over screen.
 */
package com.taltavik.newgameproject.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.customGuiOBjects.GuiViewAssetCacher;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.menu.AdEventListener;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.menu.SelectableButton;
import com.taltavik.newgameproject.menu.SpineBoxButton;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.shop.PendingItemListener;
import com.taltavik.newgameproject.shop.ShopManagerV2;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.inputmapping.InputToGameMapper;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

public class ScreenSaveME extends Screen implements AdEventListener, PendingItemListener {
    /**
     * Reset to zero by both _deallocateClass and deallocate.
     */
    public static int saveMeUsedTimes = 0;
    public static boolean showAd;

    /**
     * Hashes of Spine animation names, compared against currentAnimation and the id passed to
     * animationStateComplete. ANIM_ONLY_AD_* belong to the layout used when the cost is zero; the
     * other ANIM_* belong to the layout used when showAd is true.
     */
    public static final int ANIM_IDLE = PlatformService.getHashCode("idle");
    public static final int ANIM_ENTER = PlatformService.getHashCode("idle01");
    public static final int ANIM_ONLY_AD_ENTER = PlatformService.getHashCode("ad_idle");
    public static final int ANIM_FRUIT_PRESSED = PlatformService.getHashCode("fruits");
    public static final int ANIM_VIDEO_PRESSED = PlatformService.getHashCode("video");
    public static final int ANIM_ONLY_AD_PRESSED = PlatformService.getHashCode("ad_press");
    public static final int ANIM_SAVE_ME = PlatformService.getHashCode("saveMeIdle");
    public static final int ANIM_CANCELLED = PlatformService.getHashCode("backPress");
    public static final int ANIM_ONLY_ADS_BACK = PlatformService.getHashCode("ad_out");

    /**
     * Counterparts of the animations above for the layout used when showAd is false.
     */
    public static final int NO_AD_BACK_PRESS = PlatformService.getHashCode("_backPress");
    public static final int NO_AD_FRUITS = PlatformService.getHashCode("_fruits");
    public static final int NO_AD_IDLE = PlatformService.getHashCode("_idle");
    public static final int NO_AD_IDLE_0_1 = PlatformService.getHashCode("_idle01");

    /**
     * Only read in paintScreenGUI, where zero swaps the price label for " FREE ".
     */
    private static int SAVE_ME_AMOUNT = 8;
    private static int saveMeCostForLevel = 100;

    /**
     * Found as "bone3" in enter() and used to anchor the price label. It stays null until enter()
     * runs, so paintScreenGUI draws no label before then.
     */
    Bone bone;

    /**
     * Set when a back animation completes and consumed by the next updateScreen, so the switch to
     * game over happens in the update pass rather than inside the animation callback.
     */
    private boolean gameOver;
    float remainingTimeInPercent;
    ColorRGBA current = ColorRGBA.Green;
    /**
     * Guards _deallocateClass against being entered again while it is already tearing down.
     */
    boolean blockDeallocation = false;
    public SkeletonResources saveMeAnim;
    public SkeletonResources timerSkeletonResources;

    public SpineSkeleton spineSkeleton;
    public SpineSkeleton timer;
    public CollisionSpine collisionSpine;
    Slot goldSolt;
    public static void _deallocateStatic() {

    }

    /**
     * Must be called before enter(), because enter(), painting and the press handlers all branch
     * on these statics. A cost of zero selects the ad-only layout; in enter(), showAd is
     * overridden to false for paid or premium games.
     */
    public static void setSaveMeCost(int saveMeCostForLevel, boolean showAd_) {
        showAd = showAd_;
        ScreenSaveME.saveMeCostForLevel = saveMeCostForLevel;
    }

    /**
     * Loads both skeletons once and centres the offer skeleton on screen. The timer is placed at
     * 10% of the screen height; e.g. a screen 720 high puts it at y = 72.
     */
    public ScreenSaveME(int id, GameView gv) {
        super(id, gv);
        saveMeAnim = new SkeletonResources("Images/GUI/SaveMe", 1);
        timerSkeletonResources = new SkeletonResources("Images/GUI/saveMeTimer", 1);
        spineSkeleton = new SpineSkeleton(this, saveMeAnim);
        timer = new SpineSkeleton(this,timerSkeletonResources);

        collisionSpine = new CollisionSpine(spineSkeleton.skeleton);


        spineSkeleton.setAnimation(ANIM_SAVE_ME, 1);
        spineSkeleton.skeleton.setPosition(GameManager.screenWidth / 2, GameManager.screenHeight / 2);
        timer.skeleton.setPosition(GameManager.screenWidth / 2, GameManager.screenHeight * 0.1f);
        timer.setAnimation("timer", 1);
        goldSolt = spineSkeleton.skeleton.findSlot("candy");
    }

    @Override
    public void initScreen() {

    }


    /**
     * Returns right after switching to game over, so the skeletons are not advanced on that frame.
     */
    public void updateScreen() {
        if (gameOver) {
            ViewGameplay.getInstance().setGameOverScreen();
            gameOver = false;
            return;
        }
        if (buttonSelector != null) buttonSelector.update();

        timer.updateFrame();
        spineSkeleton.updateFrame();
        collisionSpine.update();
    }

    @Override
    public void paintScreen(PolygonSpriteBatch polygonSpriteBatch) {
        PolygonMap.getInstance().paint(polygonSpriteBatch);
    }



    @Override
    public void paintScreenGUI(PolygonSpriteBatch polygonSpriteBatch) {
        // Dark overlay with alpha 210, extended 150 px past the top and bottom edges so it still
        // covers the screen when the viewport is taller than the logical screen.
        Bitmap.fillColor(polygonSpriteBatch, 0, -150, GameManager.screenWidth, GameManager.screenHeight + 300, 0, 0, 0, 210);
        SpineSkeleton.paint(polygonSpriteBatch, spineSkeleton.skeleton);
        SpineSkeleton.paint(polygonSpriteBatch,timer.skeleton);
        collisionSpine.paint(polygonSpriteBatch, Point.Zero);

        // A zero cost draws no price at all, because the ad-only layout has no coin button.
        if (saveMeCostForLevel != 0) {
            //if cost is not zero

            //paint ad video cost if Ad is available
            if (showAd && bone != null && spineSkeleton.currentAnimation != ANIM_SAVE_ME && spineSkeleton.currentAnimation != ANIM_ENTER && spineSkeleton.currentAnimation != ANIM_CANCELLED) {
                // Hidden while the offer, enter or cancel animations play, so the number only
                // shows once the ad layout's price area is in view. The label is shifted 10 px
                // left and drawn one text height below the bone.
                GuiViewAssetCacher.gameFont.drawString(polygonSpriteBatch, "" + saveMeCostForLevel, bone.getWorldX()-10, bone.getWorldY() - GuiViewAssetCacher.gameFont.stringHeight() + 5, 2);
            }
            //if no ad is available
            else if (!showAd && bone != null && spineSkeleton.currentAnimation != ANIM_SAVE_ME && spineSkeleton.currentAnimation != NO_AD_IDLE_0_1 && spineSkeleton.currentAnimation != NO_AD_BACK_PRESS) {
                // if saveMe amount is zero
                if(SAVE_ME_AMOUNT == 0){
                    // Centred on the bone in both directions using the measured width of " FREE ".
                    GuiViewAssetCacher.gameFont.drawString(polygonSpriteBatch, " FREE ", bone.getWorldX() - GuiViewAssetCacher.gameFont.stringWidth(" FREE ") / 2, bone.getWorldY() - GuiViewAssetCacher.gameFont.stringHeight() / 2, 2);
                }else {
                    //if game is paid
                    if(Game.isPaid){
                        //align text with background little down
                        GuiViewAssetCacher.gameFont.drawString(polygonSpriteBatch, "" + saveMeCostForLevel, bone.getWorldX() - GuiViewAssetCacher.gameFont.stringWidth("100") / 2f, bone.getWorldY() - GuiViewAssetCacher.gameFont.stringHeight(), 2);
                    }else {
                        // Centred horizontally against the width of "100", not of the actual cost.
                        // A paid game draws it a full text height below the bone instead of half,
                        // which places it lower on its background.
                        GuiViewAssetCacher.gameFont.drawString(polygonSpriteBatch, "" + saveMeCostForLevel, bone.getWorldX() - GuiViewAssetCacher.gameFont.stringWidth("100") / 2, bone.getWorldY() - GuiViewAssetCacher.gameFont.stringHeight() / 2, 2);
                    }
                }

            }

        }

        if (buttonSelector != null)
            buttonSelector.paint(polygonSpriteBatch);
        collisionSpine.paint(polygonSpriteBatch, Point.Zero);

        // Coin icon at the top-right corner, one and a half icon widths from the edge, shifted by
        // the viewport difference per side.
        Bitmap.drawBitmap(polygonSpriteBatch,HUDManager.coinBitmap, GameManager.screenWidth - HUDManager.coinBitmap.getWidth() * 1.5f, HUDManager.coinBitmap.getHeight() / 2f + GameGDX.differenceHeightViewportsPerSide);
        // The coin total is right-aligned so it ends 5 px to the left of the icon, whatever its
        // digit count.
        Game.font2.drawString(polygonSpriteBatch, "" + ScoreManager.getTotalCoins(), GameManager.screenWidth - Game.font2.stringWidth("" + ScoreManager.getTotalCoins()) - HUDManager.coinBitmap.getWidth() * 1.5f - 5, HUDManager.coinBitmap.getHeight() / 2f + Game.font2.stringHeight() / 7f+GameGDX.differenceHeightViewportsPerSide, 1);

    }

    @Override
    public void _deallocateClass() {
        // Reset before the guard, so even a nested call that returns early clears the counter.
        saveMeUsedTimes = 0;
        if (blockDeallocation) {
            return;
        }
        // Set before any disposal, so a callback that reaches this method again during teardown
        // returns at once. It is cleared only after super has finished.
        blockDeallocation = true;
        saveMeUsedTimes = 0;
        if (saveMeAnim != null) {
            saveMeAnim.dispose();
        }
        saveMeAnim = null;
        if (timerSkeletonResources != null) timerSkeletonResources.dispose();
        timerSkeletonResources=null;

        if (collisionSpine != null) {
            collisionSpine._deallocateClass();
        }

        collisionSpine = null;

        if (spineSkeleton != null)
            spineSkeleton.dispose();
        spineSkeleton = null;
        if(timer != null) timer.dispose();
        timer=null;

        bone = null;
        if (current != null)
            current._deallocateClass();
        // Each field is nulled after disposal, so a later call skips the already disposed objects.
        current = null;
        super._deallocateClass();
        blockDeallocation = false;
    }



    /**
     * Maps the remaining share of time to a colour: 0.7 and above is green, 0.35 and above is
     * yellow, below that red. For example, 0.5 gives yellow and 0.2 gives red.
     */
    public ColorRGBA getColorAccordingToRemaingTime(float remainingTimeInPercent) {
        if (remainingTimeInPercent >=0.7f) {
            return ColorRGBA.Green;
        } else if (remainingTimeInPercent >= 0.35f) {
            return ColorRGBA.Yellow;
        } else {
            return ColorRGBA.Red;
        }
    }


    @Override
    public void enter() {
        InputToGameMapper.setGUIMode(true);
        // The bone is looked up here rather than in the constructor, so each entry uses the
        // current skeleton.
        bone = spineSkeleton.skeleton.findBone("bone3");
        SoundManager.stopAll();
        // Paid or premium games never show the ad path, whatever setSaveMeCost set.
        if (Game.isPaid || Game.isPremium) {
            showAd = false;
        }
        try {
            // Clears the pose left over from the previous visit before choosing the entry
            // animation. A failure is only printed, and entry continues.
            spineSkeleton.skeleton.setToSetupPose();
        } catch (Exception e) {
            e.printStackTrace();
        }
        timer.setAnimation("timer",1);

        // The layout is chosen in order: zero cost, then ads shown, then no ads.
        if (saveMeCostForLevel == 0) {
            spineSkeleton.setAnimation(ANIM_ONLY_AD_ENTER, -1);
        } else if (showAd) {
            spineSkeleton.setAnimation(ANIM_IDLE, -1);
        } else {
            spineSkeleton.setAnimation(NO_AD_IDLE, -1);
        }

        // Two frames and two collision updates are applied so the bounding boxes match the new
        // pose before buttons are built from them.
        spineSkeleton.updateFrame();
        spineSkeleton.updateFrame();
        collisionSpine.update();
        collisionSpine.update();
        current = new ColorRGBA(ColorRGBA.Green);

        // A fresh selector is built on each entry from the skeleton's bounding boxes, so button
        // names match the ids returned by getCollidedBoundingBox.
        buttonSelector = new ButtonSelector();
         buttonSelector.addButton_alt(collisionSpine);
         // In a paid game the ad button is removed, the back button is moved 50 px, and the cost
         // button starts selected.
         if(Game.isPaid){
             buttonSelector.removeBtn("freeAd");
             SelectableButton selectableButton=buttonSelector.getButtonByName("back");
             if(selectableButton!=null)
                ((SpineBoxButton) selectableButton).setOffsetY(50);
             buttonSelector.forceSetSelectableButton("cost");
         }
        fireSaveMeImpression();

    }
    /**
     * Logs one impression per entry with the current level's display name. Any failure is printed
     * to the debug log instead of interrupting entry.
     */
    public void fireSaveMeImpression(){
        try {
            DictionaryKeyValue params = new DictionaryKeyValue();
            params.put("level", "" + LevelInfo.getCurrentLevel().getDisplayName());
            AnalyticsManager.logEvent("saveMe_impression", params, false);

        } catch (Exception e) {
            Debug.print("Error While Creating Analytics View gamePlay Event");
        }
    }
    @Override
    public void exit() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void keyPressed(int key) {
        if (buttonSelector != null) {
            buttonSelector.keyPressed(key);

            //simulate button click too

            if (key == 118) {
                // Key code 118 makes the selected button behave as if it were tapped at its screen
                // position.
                if (buttonSelector.getSelectedButton() != null) {
                    pointerPressed(0, (int) buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
                }
            }
        }
    }

    @Override
    public void keyRepeated(int key) {

    }

    @Override
    public void keyReleased(int key) {
        if (buttonSelector != null) {
            buttonSelector.keyReleased(key);

            //simulate button click too

            if (key == 118) {
                if (buttonSelector.getSelectedButton() != null) {
                    // Mirrors keyPressed, passing the release to pointerReleased.
                    pointerReleased(0, (int) buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
                }
            }
        }
    }

    @Override
    public void mouseMoved(int x, int y) {
        if (buttonSelector != null) {
            buttonSelector.mouseMoved(x, y);
        }
    }

    /**
     * Only starts the press animation for the bounding box under the point; the action itself runs
     * when that animation completes. The animation chosen follows the same layout rule as enter():
     * zero cost, then showAd, then no ads.
     */
    public void pointerPressed(int ID, int x, int y) {
         String id = collisionSpine.getCollidedBoundingBox(x, y);
        if (id.equals("freeAd")) {
            if (saveMeCostForLevel == 0) {
                spineSkeleton.setAnimation(ANIM_ONLY_AD_PRESSED, 1);
            } else {
                spineSkeleton.setAnimation(ANIM_VIDEO_PRESSED, 1);
            }
        } else if (id.equals("cost")) {
            if (showAd) {
                spineSkeleton.setAnimation(ANIM_FRUIT_PRESSED, 1);
            } else {
                spineSkeleton.setAnimation(NO_AD_FRUITS, 1);
            }
        } else if (id.equals("back")) {
            if (saveMeCostForLevel == 0) {
                spineSkeleton.setAnimation(ANIM_ONLY_ADS_BACK, 1);
            } else if (showAd)
                spineSkeleton.setAnimation(ANIM_CANCELLED, 1);
            else {
                spineSkeleton.setAnimation(NO_AD_BACK_PRESS, 1);
            }
        }

    }

    @Override
    public void pointerDragged(int ID, int x, int y) {

    }

    public void pointerReleased(int ID, int x, int y) {

    }

    @Override
    public void handleSwipe(int swipeDirX, int swipeDirY) {

    }

    /**
     * Hands control to the game's ad flow with this screen as listener; a granted reward comes
     * back through rewardUserEvent.
     */
    private void onAdPressed() {
        String originName = "SaveMe";
        Game.showAd("saveMeAd",this, originName);
    }

    private void onCostPressed() {
        // With enough coins, the cost is deducted, the player revived and the spend logged. For
        // example, 250 coins against a cost of 100 leaves 150.
        if (ScoreManager.getTotalCoins() >= saveMeCostForLevel) {
            ScoreManager.setTotalCoins(ScoreManager.getTotalCoins() - saveMeCostForLevel);
            respwanPlayer();
            ScoreManager.fireAnalyticsForCurrencySink("saveMe", saveMeCostForLevel,LevelInfo.getCurrentLevel().getDisplayName());
        } else {
            // Without enough coins, this screen is registered as the pending listener and the
            // shortfall dialog opens. A completed purchase returns through onCreditPackPurchased.
            ShopManagerV2.setPendingItemListener("saveMe", saveMeCostForLevel, this);
            ShopManagerV2.showInsufficientCreditsDialogue(0, saveMeCostForLevel);
        }

    }


    @Override
    public void animationStateComplete(int completedAnimation) {
        // The timer's single playthrough running out ends the offer the same way as declining it.
        if (completedAnimation == PlatformService.getHashCode("timer")) {
            buttonSelector.deselectPrevButton();
            ViewGameplay.getInstance().setGameOverScreen();

        }

        else if (completedAnimation == ANIM_ENTER) {
            spineSkeleton.setAnimation(ANIM_IDLE, -1);
        } else if (completedAnimation == NO_AD_IDLE_0_1) {
            spineSkeleton.setAnimation(NO_AD_IDLE, -1);
        } else if (completedAnimation == ANIM_FRUIT_PRESSED || completedAnimation == NO_AD_FRUITS) {
             // The layout's entry animation is replayed afterwards, so the offer is back in place
             // if the player was not revived, for example with too few coins.
             onCostPressed();

            if (saveMeCostForLevel == 0) {
                spineSkeleton.setAnimation(ANIM_ONLY_AD_ENTER, 1);
            } else if (showAd) {
                spineSkeleton.setAnimation(ANIM_ENTER, 1);
            } else {
                spineSkeleton.setAnimation(NO_AD_IDLE_0_1, 1);
            }


        } else if (completedAnimation == ANIM_VIDEO_PRESSED || completedAnimation == ANIM_ONLY_AD_PRESSED) {
             // The entry animation is replayed once while the ad is shown, using the same layout
             // rule.
             onAdPressed();
            if (saveMeCostForLevel == 0) {
                spineSkeleton.setAnimation(ANIM_ONLY_AD_ENTER, 1);
            } else if (showAd) {
                spineSkeleton.setAnimation(ANIM_ENTER, 1);
            } else {
                spineSkeleton.setAnimation(NO_AD_IDLE_0_1, 1);
            }

        } else if (completedAnimation == ANIM_CANCELLED || completedAnimation == NO_AD_BACK_PRESS || completedAnimation == ANIM_ONLY_ADS_BACK) {
                // Only sets the flag; updateScreen performs the switch to game over on its next
                // call.
                buttonSelector.deselectPrevButton();
                gameOver = true;
        }
    }

    @Override
    public void deallocate() {
        saveMeUsedTimes = 0;
        // Disposes the remaining fields reflectively through the shared deallocator.
        Deallocator.disposeFields(this, null, false);
    }

    @Override
    public void rewardUserEvent() {
        // A reward from the ad flow revives the player exactly like paying coins.
        respwanPlayer();
    }

    private void respwanPlayer() {
        // Leaves GUI input mode so game input reaches the players again.
        InputToGameMapper.setGUIMode(false);
        Iterator<Player> iterator = ViewGameplay.playerQuery.getAllPlayers().getIterator();
        while (iterator.moveNext()) {
            Player player = iterator.currentElement();
            // Each player is hidden, respawned and advanced one frame, so they start from the
            // respawn pose.
            player.hide=true;
            player.respawn();
            player.animation.updateFrame();
        }
       // Grants one life, then clears the active screen to return to gameplay.
       PlayerProfile.addPlayerLife(1);
        ViewGameplay.setScreen(null);
    }

    @Override
    public void noInternetEvent() {

    }

    @Override
    public void noAdDownloadedEvent() {

    }

    @Override
    public void shownEvent() {

    }

    @Override
    public void userInputReceived(String enteredText) {

    }

    @Override
    public void userSelectionReceived(int dialogNameId, int index, String[] components) {

    }

    @Override
    public void onItemPurchase(String itemName) {

    }

    @Override
    public void onCreditPackPurchased(String itemName) {
        // A credit-pack purchase also removes ads, then revives the player without deducting the
        // save-me cost.
        Game.removeAds(false);
        respwanPlayer();
    }

    @Override
    public void onBackKey() {

    }
}
