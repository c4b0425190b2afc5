/*
 * Runs the rank-up panel: for each pending rank read from storage, it fills a progress bar, plays
 * an explosion over the rank number, shows that rank's rewards up to two at a time, and grants
 * them when the player presses claim. Control moves through five phases. Most phase changes happen
 * in animationStateComplete when a Spine animation ends; update drives the bar fill, the reveal
 * timer and skeleton positions, and paintOnGUI draws what the current phase needs. init must run
 * before update or paint, because it loads the pending ranks and resets every skeleton, timer and
 * fill value.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.customDecorations.GUIButtonScrollable;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.PlayerRankInfo;
import com.taltavik.newgameproject.shop.Cost;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.SidePacksManager;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.Storage;

import java.io.IOException;
import com.taltavik.newgameproject.Constants;

public class RankUpObject extends Entity {

    /**
     * Phase ids run 1 to 5, so the default currentPhase of 0 matches no case in update or
     * paintOnGUI until init sets ENTER_PHASE.
     */
    private static final int ENTER_PHASE = 1;
    private static final int BAR_FILL_PHASE = ENTER_PHASE + 1;
    private static final int AFTER_BAR_EXPLOSION_PHASE = BAR_FILL_PHASE + 1;
    private static final int CLAIM_ENTER_PHASE = AFTER_BAR_EXPLOSION_PHASE + 1;
    private static final int CLAIM_PHASE = CLAIM_ENTER_PHASE + 1;

    /**
     * Hashed animation names; setAnimation receives these ids and animationStateComplete and
     * currentAnimation report them, so each comparison in this class is against one of these
     * values.
     */
    public static final int CLAIM_IDLE = PlatformService.getHashCode("claim_idle");
    public static final int CLAIM_IN = PlatformService.getHashCode("claim_in");
    public static final int CLAIM_OUT = PlatformService.getHashCode("claim_out");
    public static final int CLAIM_PRESS = PlatformService.getHashCode("claim_press");
    public static final int CONGRATULATION_IN = PlatformService.getHashCode("congratulation_in");
    public static final int IDLE_RANK_UP = PlatformService.getHashCode("idle_rankUp");
    public static final int PANNAL_IN = PlatformService.getHashCode("pannal_in");
    public static final int PANNAL_OUT = PlatformService.getHashCode("pannal_out");
    public static final int SHAKE = PlatformService.getHashCode("shake");

    /**
     * The skeletons are static so _deallocateStatic can release them; each constructor call
     * assigns fresh instances to them.
     */
    public static SpineSkeleton rankUpSkeleton;
    public static SpineSkeleton explosionSpineSkeleton;
    public static SpineSkeleton explosionSpineSkeleton2;
    public static SpineSkeleton fillBarSkeleton;

    /**
     * Shared by the star skeleton of every reward, so disposeReward leaves it alone and only
     * _deallocateStatic disposes it.
     */
    public static SkeletonResources starSkeletonResources;
    private static GameFont rankFont;
    private static GameFont titleFont;
    private Bitmap transparentScreen;

    private Bone fillBone, rankWordBone, rankNumberBone, claimBone, vfxBone;
    public CollisionSpine collisionSpine;
    /**
     * One of the five phase constants, or 0 before init.
     */
    private int currentPhase;

    /**
     * True while the explosion for the next reward pair plays after a claim; it hides the rewards
     * and slows the explosions.
     */
    private boolean claim;
    /**
     * rankToSet is the rank being awarded, and rankToShow is the number on screen; rankToShow
     * stays one below rankToSet until the fill explosion finishes.
     */
    private int rankToSet;
    /**
     * Ranks still to be shown, in stored order; the head is the one in progress and is removed
     * once all its rewards are claimed.
     */
    public ArrayList<Integer> ranksPending;
    private Timer showRankTimer;
    public GUIGameView parentView;
    /**
     * Current horizontal scale of the fill bone, moved toward targetScaleForFill each frame of
     * BAR_FILL_PHASE.
     */
    private float currentLerpValOfFill;
    private float targetScaleForFill = 1f;
    private float explosionPosX;
    private float explosionPosY;
    private float explosion2PosX;
    private float explosion2PosY;
    private float explosionScale = 0;
    /**
     * Unclaimed rewards of the current rank; object1 and object2 are the first two, shown side by
     * side.
     */
    public ArrayList<RewardAndAmount> itemsArrayList;
    private RewardAndAmount object1, object2;
    private int rankToShow;

    /**
     * Order matters: loadBitmapsAndSkeleton creates rankUpSkeleton, which CollisionSpine and
     * setBones read, and loads the additive VFX resource that the three effect skeletons are then
     * built from.
     */
    RankUpObject(GUIGameView parentView) {
        this.parentView = parentView;
        loadBitmapsAndSkeleton();
        collisionSpine = new CollisionSpine(rankUpSkeleton.skeleton);
        ranksPending = new ArrayList<>();
        setBones();
        explosionSpineSkeleton = new SpineSkeleton(this, BitmapCacher.AdditiveVFXResource);
        explosionSpineSkeleton2 = new SpineSkeleton(this, BitmapCacher.AdditiveVFXResource);
        fillBarSkeleton = new SpineSkeleton(this, BitmapCacher.AdditiveVFXResource);
        showRankTimer = new Timer(1.5f);
        itemsArrayList = new ArrayList<>();
    }

    public static void _initStatic() {
        // Only the star resources are cleared here; the other statics are set by the constructor
        // and released by _deallocateStatic.
        starSkeletonResources = null;

    }

    public static void _deallocateStatic() {
        // Each resource is disposed only if present and then nulled, so a repeat call does nothing
        // further.
        if (rankUpSkeleton != null) {
            rankUpSkeleton.dispose();
        }
        rankUpSkeleton = null;

        if (explosionSpineSkeleton != null) {
            explosionSpineSkeleton.dispose();
        }
        explosionSpineSkeleton = null;

        if (explosionSpineSkeleton2 != null) {
            explosionSpineSkeleton2.dispose();
        }
        explosionSpineSkeleton2 = null;

        if (fillBarSkeleton != null) {
            fillBarSkeleton.dispose();
        }
        fillBarSkeleton = null;

        if (starSkeletonResources != null) {
            starSkeletonResources.dispose();
        }
        starSkeletonResources = null;

        if (rankFont != null) {
            rankFont.dispose();
        }
        rankFont = null;

        if (titleFont != null) {
            titleFont.dispose();
        }
        titleFont = null;
    }


    private void loadBitmapsAndSkeleton() {
        rankUpSkeleton = new SpineSkeleton(this, new SkeletonResources("Images/GUI/rankUpAssests", 1f));
        starSkeletonResources = new SkeletonResources("Images/GUI/rankUpAssests/glow", 0.7f);

        // If a font fails to load, the exception is printed and swallowed, and the field keeps its
        // previous value.
        try {
            rankFont = new GameFont("fonts/rankUpFonts/rankFont/font");
            titleFont = new GameFont("fonts/rankUpFonts/titleFont/font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        transparentScreen = new Bitmap("Images/GUI/LevelClearScreen/transparentScreen");

        // The VFX scale is assigned just before the effects load; the constructor then builds its
        // effect skeletons from BitmapCacher.AdditiveVFXResource.
        BitmapCacher.vfxScale = 0.3f;
        BitmapCacher.loadAdditiveVFX(false);
    }

    @Override
    public void deallocate() {
        Deallocator.disposeFields(this, null, false);
    }

    private void setBones() {
        // The bone names must exist in the rank-up skeleton. fill is scaled on X as the bar; fill,
        // vfx and claim anchor the reward slots and explosions; rank and rank1 anchor the rank
        // text.
        fillBone = rankUpSkeleton.skeleton.findBone("fill");
        vfxBone = rankUpSkeleton.skeleton.findBone("vfx");
        rankWordBone = rankUpSkeleton.skeleton.findBone("rank");
        rankNumberBone = rankUpSkeleton.skeleton.findBone("rank1");
        claimBone = rankUpSkeleton.skeleton.findBone("claim");
    }

    public void init() {
        // The stored value is a comma-separated list of ranks. For "3,4", ranksPending becomes [3,
        // 4], rankToSet is 3 and rankToShow is 2 until the bar explosion ends. Each entry must
        // parse as an int, and at least one is expected.
        String[] data = Utility.split(Storage.readData("rankRewardsPending", null), ",");
        ranksPending.removeAllElements();
        for (String s : data) {
            ranksPending.addElement(Integer.parseInt(s));
        }
        rankToSet = ranksPending.elementAt(0);
        rankToShow = rankToSet - 1;
        // Resets the pose before PANNAL_IN so a reopened panel does not start from the pose it
        // closed in; the completion of PANNAL_IN starts the bar fill.
        rankUpSkeleton.skeleton.setToSetupPose();
        rankUpSkeleton.setAnimation(PANNAL_IN, 1);
        collisionSpine.update();
        targetScaleForFill = 0.0f;
        fillBone.setScaleX(targetScaleForFill);

        explosionSpineSkeleton.skeleton.setToSetupPose();
        explosionSpineSkeleton2.skeleton.setToSetupPose();
        fillBarSkeleton.skeleton.setToSetupPose();

        // The timer is re-armed but left inactive; it is only activated when the first explosion
        // completes.
        showRankTimer.reInitialize(1.5f);
        showRankTimer.deactivate();
        explosionScale = 0.0f;
        targetScaleForFill = 0.0f;
        currentLerpValOfFill = 0.0f;
        currentPhase = ENTER_PHASE;
    }

    void pointerPress(int x, int y) {
        String buttonName = collisionSpine.getCollidedBoundingBox(x, y);
        // A press only counts inside the box named boundingbox while the claim button idles;
        // presses during any other animation are ignored. The reward is granted when CLAIM_PRESS
        // completes, not here.
        if (buttonName.equalsIgnoreCase("boundingbox")) {
            if (rankUpSkeleton.currentAnimation == CLAIM_IDLE) {
                rankUpSkeleton.setAnimation(CLAIM_PRESS, 1);
            }
        }
    }

    void pointerRelease(int x, int y) {

    }

    @Override
    public void animationEvent(int trackID, float time, String eventName) {

    }

    @Override
    public void update() {
        switch (currentPhase) {
            case ENTER_PHASE:
                updateEnterPhase();
                break;
            case BAR_FILL_PHASE:
                updateFillBarPhase();
                break;
            case AFTER_BAR_EXPLOSION_PHASE:
                // The explosion is re-anchored each frame 30 units right of the rank number, so it
                // follows that bone as it animates.
                explosionScale = 0.6f;
                explosionPosX = rankNumberBone.getWorldX() + 30;
                explosionPosY = rankNumberBone.getWorldY();
                explosionSpineSkeleton.updateFrame();
                explosionSpineSkeleton2.updateFrame();
                // When the timer fires, the phase advances, the rewards for the new rank are
                // loaded, and the reveal explosion starts at the reward slots.
                if (showRankTimer.update()) {
                    showRankTimer.deactivate();
                    currentPhase = CLAIM_ENTER_PHASE;
                    gettingRewardInfo();
                    setExplosionAnimation();
                }
                break;
            case CLAIM_ENTER_PHASE:
                // Nothing to advance here; the reveal explosion's completion plays CLAIM_IN, and
                // CLAIM_IN's completion enters CLAIM_PHASE.
                break;
            case CLAIM_PHASE:
                // While a claim explosion plays, the explosions advance; otherwise the reward
                // stars animate.
                if (claim) {
                    explosionSpineSkeleton.updateFrame();
                    explosionSpineSkeleton2.updateFrame();
                } else {
                    if (object1 != null) {
                        object1.spineSkeleton.updateFrame();
                    }
                    if (object2 != null) {
                        object2.spineSkeleton.updateFrame();
                    }
                }
                break;
        }
        // The fill scale is applied every frame in every phase, so the bar stays empty until
        // BAR_FILL_PHASE raises currentLerpValOfFill.
        fillBone.setScaleX(currentLerpValOfFill);
        // Places the panel slightly left of and above the screen centre, for example (620.8,
        // 302.4) on a 1280 by 720 screen.
        rankUpSkeleton.skeleton.setPosition((GameManager.screenWidth / 2) * 0.97f, GameManager.screenHeight / 2 * 0.84f);
        explosionSpineSkeleton.skeleton.getRootBone().setScale(explosionScale);
        explosionSpineSkeleton.skeleton.setPosition(explosionPosX, explosionPosY);
        rankUpSkeleton.updateFrame();
        explosionSpineSkeleton.updateFrame();
        // The second explosion is only positioned and advanced when a second reward slot is
        // filled.
        if (object2 != null) {
            explosionSpineSkeleton2.skeleton.getRootBone().setScale(explosionScale);
            explosionSpineSkeleton2.skeleton.setPosition(explosion2PosX, explosion2PosY);
            explosionSpineSkeleton2.updateFrame();
        }
        collisionSpine.update();
    }

    private void updateEnterPhase() {

    }

    private void updateFillBarPhase() {
        // Utility.approach is given a step of 0.01. The bar counts as full only when the value
        // equals the target exactly, and the non-zero test keeps a zero target, as init sets, from
        // counting as full.
        currentLerpValOfFill = Utility.approach(currentLerpValOfFill, targetScaleForFill, 0.01f);
        // The looping bar effect follows the vfx bone each frame.
        fillBarSkeleton.skeleton.setPosition(vfxBone.getWorldX(), vfxBone.getWorldY());
        fillBarSkeleton.updateFrame();
        if (currentLerpValOfFill == targetScaleForFill && currentLerpValOfFill != 0) {

            rankUpSkeleton.skeleton.setAttachment("rankBarGlow", null);
            rankUpSkeleton.setAnimation(SHAKE, 1);
            enterExplosionAfterFillBarPhase();
        }
    }

    private void setExplosionAnimation() {
        // Explosion positions repeat the reward slots used by paintRewards: two rewards sit at the
        // fill and vfx bone x on the claim bone's line, and one reward sits on the claim bone.
        // Explosions after a claim play at 0.32 speed; the first reveal plays at 0.6.
        explosionScale = 0.5f;
        if (claim) {
            explosionSpineSkeleton.setTimeScale(0.32f);
            explosionSpineSkeleton2.setTimeScale(0.32f);
        } else {
            explosionSpineSkeleton.setTimeScale(0.6f);
            explosionSpineSkeleton2.setTimeScale(0.6f);
        }
        if (itemsArrayList.size() >= 2) {
            explosionPosX = fillBone.getWorldX();
            explosionPosY = claimBone.getWorldY();
            explosion2PosX = vfxBone.getWorldX();
            explosion2PosY = claimBone.getWorldY();
            explosionSpineSkeleton.setAnimation(AdditiveVFX.POWER_UP_BREAK, 1);
            explosionSpineSkeleton2.setAnimation(AdditiveVFX.POWER_UP_BREAK, 1);
        } else {
            explosionPosX = claimBone.getWorldX();
            explosionPosY = claimBone.getWorldY();
            explosionSpineSkeleton.setAnimation(AdditiveVFX.POWER_UP_BREAK, 1);
        }

    }

    private void enterBarFIllPhase() {
        // Restarts the bar from empty toward full and shows the glow attachment, which
        // updateFillBarPhase removes once the bar is full.
        currentPhase = BAR_FILL_PHASE;
        currentLerpValOfFill = 0f;
        targetScaleForFill = 1f;
        fillBarSkeleton.setAnimation(AdditiveVFX.RANK_UP_BAR_EFFECT, -1);
        rankUpSkeleton.skeleton.setAttachment("rankBarGlow", "rankBarGlow");
    }

    private void enterExplosionAfterFillBarPhase() {
        // When this explosion completes, animationStateComplete sets rankToShow to the new rank
        // and activates showRankTimer.
        currentPhase = AFTER_BAR_EXPLOSION_PHASE;
        explosionSpineSkeleton.setTimeScale(0.3f);
        explosionSpineSkeleton.setAnimation(AdditiveVFX.POWER_UP_BREAK, 1);
    }


    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point point) {

    }

    @Override
    public void paintOnGUI(PolygonSpriteBatch ex) {
        // The blend source and destination are captured first and restored at the end, so the
        // batch leaves with the blending it came in with, whatever the skeleton painting changed.
        int bs = ex.getBlendSrcFunc();
        int bd = ex.getBlendDstFunc();
        Bitmap.drawBitmap(ex, transparentScreen, 0, 0, 0, 0, 0, GameManager.screenWidth, GameManager.screenHeight);
        SpineSkeleton.paint(ex, rankUpSkeleton.skeleton, true);
        // ENTER_PHASE draws only the panel; the two bar phases add the rank text; the claim phases
        // draw explosions, and CLAIM_PHASE also draws the rewards.
        switch (currentPhase) {
            case ENTER_PHASE:
                break;
            case BAR_FILL_PHASE:
                showRAnk(ex);
                SpineSkeleton.paint(ex, fillBarSkeleton.skeleton, true);
                break;
            case AFTER_BAR_EXPLOSION_PHASE:
                showRAnk(ex);
                SpineSkeleton.paint(ex, explosionSpineSkeleton.skeleton, true);
                break;
            case CLAIM_ENTER_PHASE:
                SpineSkeleton.paint(ex, explosionSpineSkeleton.skeleton, true);
                if (object2 != null) {
                    SpineSkeleton.paint(ex, explosionSpineSkeleton2.skeleton, true);
                }
                break;
            case CLAIM_PHASE:
                paintRewards(ex);
                SpineSkeleton.paint(ex, explosionSpineSkeleton.skeleton, true);
                if (object2 != null) {
                    SpineSkeleton.paint(ex, explosionSpineSkeleton2.skeleton, true);
                }
                break;
        }
        ex.setBlendFunction(bs, bd);
    }

    /**
     * Re-entry guard for _deallocateClass: a nested call made while the parent view is being
     * deallocated returns at once. The flag is cleared at the end so later calls proceed.
     */
    boolean blockDeallocation = false;

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        if (ranksPending != null) {
            ranksPending.removeAllElements();
        }
        ranksPending = null;

        if (itemsArrayList != null) {
            itemsArrayList.removeAllElements();
        }
        itemsArrayList = null;
        if (collisionSpine != null) {
            collisionSpine._deallocateClass();
        }
        collisionSpine = null;

        if (transparentScreen != null) {
            transparentScreen.dispose();
        }
        transparentScreen = null;
        // This object releases its parent view too, so the view must not be used after this call.
        if (parentView != null) {
            parentView._deallocateClass();
        }
        parentView = null;

        fillBone = null;
        rankWordBone = null;
        rankNumberBone = null;
        claimBone = null;
        vfxBone = null;

        if (showRankTimer != null) {
            showRankTimer._deallocateClass();
        }
        showRankTimer = null;

        object1 = null;
        object2 = null;
        blockDeallocation = false;
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void resetEntity() {

    }

    private void paintRewards(PolygonSpriteBatch ex) {
        // The rewards are hidden while a claim explosion plays; object1 and object2 already hold
        // the next pair at that point.
        if (claim) {
            return;
        }
        // The text is drawn at scale 2, so half its unscaled width is doubled to centre it
        // horizontally.
        titleFont.drawString(ex, "YOUR REWARDS...", GameManager.screenWidth / 2 - (titleFont.stringWidth("YOUR REWARDS...") / 2) * 2, rankUpSkeleton.skeleton.getRootBone().getWorldY() - (rankFont.stringHeight() / 2), 2f);
        // Two slots sit at the fill and vfx bone x positions; a single reward sits on the claim
        // bone. Each slot draws stars, a centred bitmap, and the amount at scale 0.8, centred and
        // offset by half the bitmap height.
        if (itemsArrayList.size() >= 2) {
            if (object1 != null) {
                object1.spineSkeleton.skeleton.setPosition(fillBone.getWorldX(), claimBone.getWorldY());
                SpineSkeleton.paint(ex, object1.spineSkeleton.skeleton);
                Bitmap.drawBitmap(ex, object1.bitmap, fillBone.getWorldX() - (object1.bitmap.getWidth() / 2), claimBone.getWorldY() - (object1.bitmap.getHeight() / 2));
                rankFont.drawString(ex, object1.amount, fillBone.getWorldX() - rankFont.stringWidth(object1.amount) * 0.8f / 2, claimBone.getWorldY() + object1.bitmap.getHeight() / 2, 0.8f);
            }

            if (object2 != null) {
                object2.spineSkeleton.skeleton.setPosition(vfxBone.getWorldX(), claimBone.getWorldY());
                SpineSkeleton.paint(ex, object2.spineSkeleton.skeleton);
                Bitmap.drawBitmap(ex, object2.bitmap, vfxBone.getWorldX() - (object2.bitmap.getWidth() / 2), claimBone.getWorldY() - (object2.bitmap.getHeight() / 2));
                rankFont.drawString(ex, object2.amount, vfxBone.getWorldX() - rankFont.stringWidth(object2.amount) * 0.8f / 2, claimBone.getWorldY() + object2.bitmap.getHeight() / 2, 0.8f);
            }
        } else {
            if (object1 != null) {
                object1.spineSkeleton.skeleton.setPosition(claimBone.getWorldX(), claimBone.getWorldY());
                SpineSkeleton.paint(ex, object1.spineSkeleton.skeleton);
                Bitmap.drawBitmap(ex, object1.bitmap, claimBone.getWorldX() - (object1.bitmap.getWidth() / 2), claimBone.getWorldY() - (object1.bitmap.getHeight() / 2));
                rankFont.drawString(ex, object1.amount, claimBone.getWorldX() - rankFont.stringWidth(object1.amount) * 0.8f / 2, claimBone.getWorldY() + object1.bitmap.getHeight() / 2, 0.8f);
            }
        }
    }

    /**
     * One reward of the current rank: its type name, its amount as text, the image loaded by that
     * name, and a looping star skeleton that sits behind it.
     */
    private class RewardAndAmount {
        String reward;
        String amount;
        Bitmap bitmap;
        SpineSkeleton spineSkeleton;

        RewardAndAmount(String reward, String amount) {
            this.reward = reward;
            this.amount = amount;
            // In a paid build, premium currency is paid out as regular currency. The amount is
            // converted by Cost and truncated to an int before being stored back as text.
            if (Game.isPaid && this.reward.equalsIgnoreCase("PremiumCurrency")) {
                this.reward = "RegularCurrency";
                this.amount = (int) Cost.getConverterCostForPremium(Integer.parseInt(this.amount)) + "";
            }

            // The image path uses the final reward name, so a converted reward shows the
            // regular-currency image.
            bitmap = new Bitmap("Images/GUI/rankUpAssests/rewards/" + this.reward);
            spineSkeleton = new SpineSkeleton(null, starSkeletonResources);
            spineSkeleton.setAnimation("stars", -1);
        }
    }
    private void showRAnk(PolygonSpriteBatch ex) {
        // Centred at scale 2, like the rewards title, at the same height.
        titleFont.drawString(ex, "YOU HAVE MOVED TO", GameManager.screenWidth / 2 - (titleFont.stringWidth("YOU HAVE MOVED TO") / 2) * 2, rankUpSkeleton.skeleton.getRootBone().getWorldY() - (rankFont.stringHeight() / 2), 2f);
        // Both x positions subtract the number's width, so the word ends roughly where the number
        // begins and the pair stays near 0.51 of the screen width as digits are added.
        rankFont.drawString(ex, "LEVEL ", GameManager.screenWidth * 0.51f - rankFont.stringWidth("LEVEL ") / 2 - rankFont.stringWidth("" + rankToShow) * 2 / 2, rankWordBone.getWorldY() - (rankFont.stringHeight() / 2), 1f);
        // The number's size and vertical offset follow rank1's Y scale, so it grows and shrinks
        // with that bone's animation.
        rankFont.drawString(ex, "" + rankToShow, GameManager.screenWidth * 0.51f + rankFont.stringWidth("LEVEL ") / 2 - rankFont.stringWidth("" + rankToShow) / 2 * 2, rankNumberBone.getWorldY() - (rankFont.stringHeight() * 2 / 2.5f) * rankNumberBone.getScaleY(), 1.3333334f * rankNumberBone.getScaleY());
    }

    @Override
    public void animationStateComplete(int i) {
        if (i == PANNAL_OUT) {
            // unlock the items of every rank up to the current one
            int rank = 0;
            // For a current rank of 3, the loop unlocks the items of ranks 1, 2 and 3, in that
            // order.
            while (rank < PlayerProfile.currentRank) {
                rank++;
                InformationCenter.unlockItems(PlayerRankInfo.getUnlocks(rank));
            }
            // The main map screen is opened only when no side-pack popup is shown.
            if (!SidePacksManager.showPopUp(parentView)) {
                parentView.setMainGUIMapScreen();
            }
            try {
                // Only at rank 2 is the selected scrollable button refreshed and the data-change
                // event sent; any exception here is printed and swallowed after the screen has
                // already switched.
                if (PlayerProfile.currentRank == 2) {
                    if (GUIButtonScrollable.selectedGuiButtonScrollable != null) {
                        GUIButtonScrollable.selectedGuiButtonScrollable.setGUIData();
                    }
                    PolygonMap.getInstance().triggerGUIIExternalEvent(Constants.GUIEvents.GUI_DATA_ITEM_CHANGE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == PANNAL_IN) {
            rankUpSkeleton.setAnimation(CONGRATULATION_IN, 1);
            // The bar starts filling while the congratulation animation plays.
            enterBarFIllPhase();
        } else if (i == CONGRATULATION_IN) {
            rankUpSkeleton.setAnimation(IDLE_RANK_UP, -1);
            targetScaleForFill = 1f;
        } else if (i == AdditiveVFX.POWER_UP_BREAK) {
            // Every completion of this explosion shows the new rank. The phase decides what
            // follows: start the reveal timer, bring in the claim button, or end a claim explosion
            // and return the button to idle.
            rankToShow = rankToSet;
            if (currentPhase == AFTER_BAR_EXPLOSION_PHASE) {
                showRankTimer.activate();
            } else if (currentPhase == CLAIM_ENTER_PHASE) {
                rankUpSkeleton.setAnimation(CLAIM_IN, 1);
            } else {
                claim = false;
                rankUpSkeleton.setAnimation(CLAIM_IDLE, -1);

            }
        } else if (i == CLAIM_IN) {
            // Entering CLAIM_PHASE here makes the claim button pressable, because pointerPress
            // waits for CLAIM_IDLE.
            rankUpSkeleton.setAnimation(CLAIM_IDLE, -1);
            enterClaimPhase();
        } else if (i == CLAIM_OUT) {
            rankUpSkeleton.setAnimation(IDLE_RANK_UP, -1);
        } else if (i == CLAIM_PRESS) {
            onClaim();
        }
    }

    /**
     * Grants and removes the shown pair. If rewards remain, the next pair is revealed with a slow
     * explosion. Otherwise the rank is removed from the profile and the queue, and the next
     * pending rank starts a new bar fill, or PANNAL_OUT closes the panel when none are left.
     */
    private void onClaim() {
        claimAndRemoveFromList();
        object1 = null;
        object2 = null;
        if (itemsArrayList.size() > 0) {
            object1 = itemsArrayList.elementAt(0);
            if (itemsArrayList.size() >= 2) {
                object2 = itemsArrayList.elementAt(1);
            }
            claim = true;
            explosionSpineSkeleton.updateFrame();
            explosionSpineSkeleton2.updateFrame();
            setExplosionAnimation();
        } else {
            // rankToShow equals the completed rank here, because the bar explosion set it to
            // rankToSet.
            PlayerProfile.removeRank(rankToShow);
            ranksPending.removeElementAt(0);

            if (ranksPending.size() > 0) {
                rankToSet = ranksPending.elementAt(0);
                // As in init, the previous rank is shown until this rank's bar explosion finishes.
                rankToShow = rankToSet - 1;
                rankUpSkeleton.setAnimation(CLAIM_OUT, false);
                enterBarFIllPhase();
            } else {
                rankUpSkeleton.setAnimation(PANNAL_OUT, 1);
            }
        }
    }

    /**
     * object1 must be non-null; it is set whenever CLAIM_PHASE is reached, and this runs only
     * after a press in that phase.
     */
    private void claimAndRemoveFromList() {
        PlayerProfile.giveReward(object1.reward, object1.amount);
        itemsArrayList.removeElement(object1);
        disposeReward(object1);
        if (object2 != null) {
            PlayerProfile.giveReward(object2.reward, object2.amount);
            itemsArrayList.removeElement(object2);
            disposeReward(object2);
        }
    }

    private void disposeReward(RewardAndAmount rewardAndAmount) {
        // The star skeleton is left alone: its resources are the shared starSkeletonResources.
        if (rewardAndAmount.bitmap != null) {
            rewardAndAmount.bitmap.dispose();
        }
    }

    private void enterClaimPhase() {
        currentPhase = CLAIM_PHASE;
    }

    private void gettingRewardInfo() {
        // Called as the claim phases begin, when rankToShow already holds the new rank.
        DictionaryKeyValue dictionaryKeyValue = PlayerRankInfo.getRewards(rankToShow);
        // Bitmaps from an earlier rank are disposed before the list is rebuilt.
        for (int index = 0; index < itemsArrayList.size(); index++) {
            disposeReward(itemsArrayList.elementAt(index));
        }
        itemsArrayList.removeAllElements();
        Iterator iterator = dictionaryKeyValue.getIterator();
        while(iterator.moveNext()){
            // A paid build skips any reward whose key contains "Crate".
            if(Game.isPaid && ((String) iterator.currentElement()).contains("Crate")){
                continue;
            }else{
                itemsArrayList.addElement(new RewardAndAmount((String) iterator.currentElement(), (String) dictionaryKeyValue.get(iterator.currentElement())));
            }
        }

        // At least one reward is expected; the first two fill the on-screen slots.
        object1 = itemsArrayList.elementAt(0);
        if (itemsArrayList.size() > 1) {
            object2 = itemsArrayList.elementAt(1);
        }
    }
}
