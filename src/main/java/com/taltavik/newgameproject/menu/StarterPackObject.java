/*
 * Shows a pop-up offer for one side pack. It plays a Spine animation, draws the price and
 * remaining time over it, and turns taps into either a purchase or a dismissal. The constructor
 * takes the pack from SidePacksManager, preferring last-chance packs over active ones, and picks
 * its animation from the pack's comboPackID. Each update eases scale toward endScale. Dismissing
 * sets endScale to 0, and once the pop-up has shrunk, update switches the parent view to another
 * screen. A last-chance pack first asks for confirmation through dialog 2017, which
 * onUserSelectionRecivec handles.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.DailyRewards;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.GuiScreens;
import com.taltavik.newgameproject.shop.ActivePacksAndTimeInfo;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ShopManagerV2;
import com.taltavik.newgameproject.shop.SidePacksManager;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

import java.io.IOException;
import com.taltavik.newgameproject.Constants;

public class StarterPackObject implements AnimationEventListener {

    /**
     * These are hashes of animation names, produced by PlatformService.getHashCode.
     * setAnimationAccordingToType passes one of them to animation.setAnimation, and several pack
     * IDs can share the same value.
     */
    public static final int STARTER_PACK = PlatformService.getHashCode("starterPack");
    public static final int STARTER_PACK_INDIA = PlatformService.getHashCode("starterPack_india");
    public static final int KILLER_PACK = PlatformService.getHashCode("killerPack");
    public static final int SUPER_SAVER_PACK = PlatformService.getHashCode("superSaverPack");
    public static final int SUPPLY_PACK = PlatformService.getHashCode("supplyPack");
    public static final int SUPER_SAVER_PACK_INDIA = PlatformService.getHashCode("superSaverPack_india");
    public static final int CHAMPIONS_PACK = PlatformService.getHashCode("championsPack");
    public static final int HUNTER_PACK = PlatformService.getHashCode("hunterPack");
    public static final int HAMMER_PACK = PlatformService.getHashCode("hammerPack");
    public static final int HUNTER_PACK_INDIA = PlatformService.getHashCode("hunterPack_india");
    public static final int BIG_SAVER_PACK = PlatformService.getHashCode("bigSaverPack");
    public static final int WARRIOR_PACK = PlatformService.getHashCode("warriorPack");
    public static final int SURVIVAL_PACK = PlatformService.getHashCode("survivalPack");
    public static final int UTILITY_PACK = PlatformService.getHashCode("utilityPack");

    public static final int ALIEN_PACK = PlatformService.getHashCode("alienPack");
    public static final int GOLD_CURRENCY_PACK = PlatformService.getHashCode("goldCurrencyPack");
    public static final int CASH_CURRENCY_PACK = PlatformService.getHashCode("cashCurrencyPack");
    public static final int GOLD_SUPPLY_PACK = PlatformService.getHashCode("goldSupplyPack");
    public static final int CASH_SUPPLY_PACK = PlatformService.getHashCode("cashSupplyPack");
    public static final int DESTRUCTION_PACK = PlatformService.getHashCode("destructionPack");

    // Daily Deals
    public static final int TODAYS_DEAL_GOLD_ONLY = PlatformService.getHashCode("todaysDeal_goldOnly");
    public static final int TODAYS_DEAL_GOLD_LIVES = PlatformService.getHashCode("todaysDeal_gold/lives");
    public static final int TODAYS_DEAL_CASH_1 = PlatformService.getHashCode("todaysDeal_35000cash");
    public static final int TODAYS_DEAL_CASH_2 = PlatformService.getHashCode("todaysDeal_60000cash");
    public static final int TODAYS_DEAL_UTILITY_ONLY = PlatformService.getHashCode("todaysDeal_utilityOnly");
    public static final int TODAYS_DEAL_CASH_GOLD = PlatformService.getHashCode("todaysDeal_cash/gold");
    public static final int WEEKEND_DEAL_CASH_1 = PlatformService.getHashCode("weekendDeal_100000cash");
    public static final int WEEKEND_DEAL_CASH_GOLD = PlatformService.getHashCode("weekendDeal_cash/gold");
    public static final int WEEKEND_DEAL_GOLD_LIVES = PlatformService.getHashCode("weekendDeal_gold/lives");
    public static final int WEEKEND_DEAL_GOLD_UTILITY = PlatformService.getHashCode("weekendDeal_gold/utility");

    /**
     * paint overwrites this before each draw: 0.5 for the price and 0.8 for the time text.
     */
    float scaleFont = 0.4f;
    /**
     * Set while _deallocateClass runs, so that a nested call during the teardown returns at once
     * instead of disposing the same objects twice.
     */
    boolean blockDeallocation = false;
    /**
     * Built as field initializers so that animation.skeleton already exists when the constructor
     * positions it and finds its bones.
     */
    SkeletonResources skeletonResources = new SkeletonResources("Images/GUI/starterPack", 0.5f);
    SpineSkeleton animation = new SpineSkeleton(this, skeletonResources);
    CollisionSpine collisionSpine;
    /**
     * endScale is the target that scale eases toward: 1 while the pop-up opens, 0 while it closes.
     * scale is the value applied to the root bone on each update.
     */
    public float endScale;
    public float scale;
    GameFont gameFont;
    private GuiScreens screen;
    /**
     * True between a dismissal request and the frame on which update performs the screen switch.
     */
    private boolean setmapScreen;
    /**
     * priceBone and timebone are anchor points: their world positions are the centers of the price
     * and time strings.
     */
    private Bone priceBone;
    Bone timebone;
    /**
     * The pack on show. It stays null when no pack is available, and paint, pointerPress and
     * onUserSelectionRecivec dereference it without a check.
     */
    public ActivePacksAndTimeInfo referingItem;
    /**
     * The first update plays the pop-up sound and sets this. Dismissal clears it, so the next
     * showing plays the sound again.
     */
    public boolean playSound;

    public StarterPackObject(GuiScreens screen) {
        // Centered horizontally, at 60% of the screen height.
        animation.skeleton.setPosition(GameManager.screenWidth / 2, GameManager.screenHeight * 0.60f);

        collisionSpine = new CollisionSpine(animation.skeleton);
        //load font
        if (gameFont == null) {
            try {
                gameFont = new GameFont("fonts/levelSelectAreaFont/levelSelectAreaFont");
            } catch (IOException e) {
                // A failed font load is only printed, which leaves gameFont null for paint.
                e.printStackTrace();
            }
        }
        this.screen = screen;
        priceBone = animation.skeleton.findBone("bone3");
        timebone = animation.skeleton.findBone("time");
        // The first last-chance pack wins. If there is none, the first active pack is used, and a
        // null from getFirstElemnt leaves the animation unset.
        if (SidePacksManager.lastChancePacks.size() > 0) {
            referingItem = SidePacksManager.lastChancePacks.elementAt(0);
            setAnimationAccordingToType();

        } else if (SidePacksManager.activePacks.size() > 0) {
            referingItem = SidePacksManager.getFirstElemnt();
            if ( referingItem != null ){
                setAnimationAccordingToType();
            }


        }

    }

    /**
     * Advances one frame. It eases the scale, runs the pending screen switch once the pop-up has
     * shrunk, and otherwise poses the skeleton and refreshes its collision boxes.
     */
    public void update() {

        if (!playSound) {
            playSound = true;
            SoundManager.play(Constants.SOUND.POP_UP_STARTER_PACK, false);
        }
        // With a factor of 0.1 and a plain lerp, each frame covers 10% of the remaining gap.
        // Opening goes 0, 0.1, 0.19, 0.271 and so on. Closing from 1 reaches 0.9^22 ≈ 0.098, which
        // is at most 0.1, on about the 22nd frame.
        scale = Utility.lerp(scale, endScale, .1f);
        // The test is against 0.1 rather than 0 because repeated easing only approaches zero and
        // never reaches it exactly.
        if (setmapScreen && scale <= 0.1) {
            playSound = false;
            setmapScreen = false;
            // When a daily reward is waiting and the parent view's ID is 508, the reward screen is
            // laid over the map. In every other case the plain main map screen is shown.
            if(DailyRewards.hasAwardToClaim && screen.parentView.ID == 508){
                screen.parentView.setNonMapScreenOverMainMapScreen(new GuiScreenDailyReward(20000, null, screen.parentView));
            }else {
                screen.parentView.setMainGUIMapScreen();
            }
            // Returning here skips the skeleton and collision updates on the frame the screen is
            // replaced.
            return;
        }
        // Scaling the root bone shrinks the whole skeleton, including the price and time bones
        // that the text follows. updateFrame runs before collisionSpine.update so that the
        // bounding boxes match the new pose.
        animation.skeleton.getRootBone().setScale(scale);
        animation.updateFrame();
        collisionSpine.update();
    }

    /**
     * Releases the parent screen, animation, collision data, skeleton resources and font, then
     * clears the references. Each step is null-checked, so a second call skips the objects already
     * released, and the flag is cleared at the end.
     */
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        if (screen != null)
            screen._deallocateClass();
        screen = null;
        if (animation != null) {
            animation.dispose();
        }
        animation = null;
        if (collisionSpine != null) {
            collisionSpine._deallocateClass();
        }
        collisionSpine = null;
        if (skeletonResources != null) {
            skeletonResources.dispose();
        }
        skeletonResources = null;
        if (gameFont != null) {
            gameFont.dispose();
        }
        gameFont = null;
        priceBone = null;
        referingItem = null;
        timebone = null;
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {

    }

    /**
     * The AnimationEventListener callbacks are required by the interface, but this class does not
     * react to any skeleton event.
     */
    @Override
    public void animationEventOfSkeleton(int trackIndex, float time, String eventName) {

    }

    @Override
    public void animationInterruptedOfSkeleton(int trackIndex, int loopCount) {

    }

    @Override
    public void animationStateCompleteOfSkeleton(int trackIndex) {

    }

    /**
     * Each string is centered on its bone by subtracting half of its scaled size. For example, a
     * price 200 units wide at scale 0.5 is drawn 50 units to the left of priceBone.
     */
    public void paint(PolygonSpriteBatch polygonSpriteBatch) {
        scaleFont = 0.5f;
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeleton);
        String price = InformationCenter.getIAPCurrecyCode(referingItem.comboPackID) + " " + InformationCenter.getPrice(referingItem.comboPackID, 100, 2);
        gameFont.drawString(polygonSpriteBatch, price, ( priceBone.getWorldX() - (gameFont.stringWidth(price) * scaleFont) / 2), ( priceBone.getWorldY() - (gameFont.stringHeight() * scaleFont) / 2), scaleFont);
        scaleFont = .8f;
        String timeword = SidePacksManager.getRemainingTimeAvailableWord(referingItem.eventToActivate);

        gameFont.drawString(polygonSpriteBatch, timeword, ( timebone.getWorldX() - (gameFont.stringWidth(timeword) * scaleFont) / 2), ( timebone.getWorldY() - (gameFont.stringHeight() * scaleFont) / 2), scaleFont);
    }

    /**
     * Button 0 is "Yes", the first entry of the options passed to the dialog in pointerPress. It
     * expires the pack and closes the pop-up, while "No" leaves the pop-up open.
     */
    public void onUserSelectionRecivec(int buttonIndex, int dialogID) {
        // 2017: "last chance" dialog
        if (dialogID == 2017) {
            if (buttonIndex == 0) {
                //yes
                SidePacksManager.expirePack(referingItem.eventToActivate);
                this.setMapScreen();
            }
        }
    }

    public void pointerPress(int pointerId, int x, int y) {
        // A tap on the attachment named "boundingBox" buys the pack. Any other tap counts as an
        // attempt to close the pop-up.
        if (collisionSpine.getCollidedBoundingBox(x, y).equalsIgnoreCase("boundingBox")) {
            ShopManagerV2.purchaseWithBuildTime(referingItem.comboPackID, 100, 2);
        } else {

            // For a last-chance pack, the pop-up stays open until the player confirms in dialog
            // 2017.
            if (SidePacksManager.isLastChance(referingItem.eventToActivate)) {
                PlatformService.showOptionsDialog(2017, "LAST CHANCE", "This is the last chance to receive this offer. \n Are you sure you want to turn it down?", new String[]{"Yes", "No"});

            } else {
                this.setMapScreen();
            }
        }
    }

    /**
     * This only starts the shrink. update performs the actual screen change once scale falls to
     * 0.1 or below.
     */
    private void setMapScreen() {
        endScale = 0;
        setmapScreen = true;
    }

    /**
     * Resets scale to 0 and endScale to 1 so the pop-up grows in from nothing. It then matches
     * comboPackID in order: for example, "hunterPackIndia" gives HUNTER_PACK_INDIA, and both
     * "pack60PercentOff" and "pack70PercentOff" give STARTER_PACK. An ID that matches nothing
     * yields 0.
     */
    public void setAnimationAccordingToType() {
        scale = 0;
        endScale = 1;
        int animationName = referingItem.comboPackID.equals("pack60PercentOff") ? STARTER_PACK : referingItem.comboPackID.equals("killerPackSticker") ? KILLER_PACK : referingItem.comboPackID.equals("pack70PercentOff") ? STARTER_PACK :
                referingItem.comboPackID.equals("pack70PercentOffIndia") ? STARTER_PACK_INDIA : referingItem.comboPackID.equals("superSaverPack") ? SUPER_SAVER_PACK : referingItem.comboPackID.equals("supplyPack") ? SUPPLY_PACK :
                        referingItem.comboPackID.equals("superSaverPackIndia") ? SUPER_SAVER_PACK_INDIA : referingItem.comboPackID.equals("championsPacks") ? CHAMPIONS_PACK : referingItem.comboPackID.equals("hunterPack") ? HUNTER_PACK :
                                referingItem.comboPackID.equals("hammerPack") ? HAMMER_PACK : referingItem.comboPackID.equals("hunterPackIndia") ? HUNTER_PACK_INDIA : referingItem.comboPackID.equals("bigSaverPack") ? BIG_SAVER_PACK :
                                        referingItem.comboPackID.equals("ultraPackSticker") ? WARRIOR_PACK : referingItem.comboPackID.equals("survivalPack") ? SURVIVAL_PACK : referingItem.comboPackID.equals("utility") ? UTILITY_PACK :
                                                referingItem.comboPackID.equals("alien") ? ALIEN_PACK : referingItem.comboPackID.equals("cashComboPack")?CASH_CURRENCY_PACK:
                                                        referingItem.comboPackID.equals("goldComboPack")?GOLD_CURRENCY_PACK:referingItem.comboPackID.equals("goldSupply")?GOLD_SUPPLY_PACK :
                                                                referingItem.comboPackID.equals("cashSupply")?CASH_SUPPLY_PACK:referingItem.comboPackID.equals("destructionPack")?DESTRUCTION_PACK :
                                                                        referingItem.comboPackID.equals("cashDailyDeal1")?TODAYS_DEAL_CASH_2:
                                                                                referingItem.comboPackID.equals("cashDailyDeal2")?TODAYS_DEAL_CASH_1:
                                                                                        referingItem.comboPackID.equals("goldDailyDeal1")?TODAYS_DEAL_GOLD_ONLY:
                                                                                                referingItem.comboPackID.equals("goldDailyDeal2")?TODAYS_DEAL_GOLD_LIVES:
                                                                                                        referingItem.comboPackID.equals("utilityDailyDeal1")?TODAYS_DEAL_UTILITY_ONLY:
                                                                                                                referingItem.comboPackID.equals("goldCashDailyDeal1")?TODAYS_DEAL_CASH_GOLD:
                                                                                                                        referingItem.comboPackID.equals("weekCashDeal")?WEEKEND_DEAL_CASH_1:
                                                                                                                                referingItem.comboPackID.equals("weekGoldCashDeal")?WEEKEND_DEAL_CASH_GOLD:
                                                                                                                                        referingItem.comboPackID.equals("weekGoldDeal")?WEEKEND_DEAL_GOLD_LIVES:
                                                                                                                                                referingItem.comboPackID.equals("weekgoldUtilityDeal")?WEEKEND_DEAL_GOLD_UTILITY:0;
        // The chosen animation is set to loop for as long as the pop-up is visible.
        animation.setAnimation(animationName, true);
    }

    /**
     * A second teardown path, separate from _deallocateClass, that hands this object's fields to
     * Deallocator.disposeFields.
     */
    public void deallocate() {
        Deallocator.disposeFields(this, null, false);
    }
}
