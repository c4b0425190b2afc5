/*
 * Builds and runs the plane and booster selection screen. One Spine layout skeleton holds the
 * layout bones and hit boxes, and a separate block skeleton for each of the 13 planes and 10
 * boosters is moved onto its layout bone every frame. Ownership and equip flags live in static
 * GameData fields. setStates reads them into States arrays and turns each block's selector and
 * lock attachments on or off, and the buy, equip and reward handlers call setStates again after
 * changing those flags. A touch is split in two: pointerPressed records the hit box and may claim
 * a horizontal drag, pointerDragged feeds scroll velocity, and pointerReleased either completes a
 * purchase on an opened block or, for a tap that moved at most 10 pixels, selects or opens a
 * block. Coin purchases go through ScoreManager, coin shortfalls through ShopManagerV2's pending
 * item callback, and ad rewards through rewardUserEvent keyed by Game.rewardTypeAfterAd.
 */
package com.taltavik.newgameproject.views;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.localization.LocalizationManager;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.GameData;
import com.taltavik.newgameproject.GameStrings;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.AdEventListener;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.shop.PendingItemListener;
import com.taltavik.newgameproject.shop.ShopManagerV2;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

/**
 * Passes itself to Spine skeletons, Game.showAd and ShopManagerV2. The purchase flows started here
 * therefore return on this same instance through animationStateCompleteOfSkeleton, rewardUserEvent
 * and onCreditPackPurchased.
 */
public class ViewSkinSelect extends GameView implements AnimationEventListener, AdEventListener, PendingItemListener {
    /**
     * Sizes every plane array. loadPlayerAnimations loads one folder per slot and the plane switch
     * statements handle numbers 1 to 13, so this count and those cases belong together.
     */
    private static final int NO_OF_PLANES = 13;
    /**
     * Sizes every booster array. The booster switch statements handle numbers 1 to 10, where 1 to
     * 5 are the x1 variants and 6 to 10 the x2 variants.
     */
    private static final int NO_OF_BOOSTERS = 10;
    /**
     * Layout skeleton whose bones place the blocks, the preview, the labels and the scroll rows,
     * and whose bounding boxes are hit-tested by collision.
     */
    private SpineSkeleton skinSelectAnimation;
    /**
     * Hit testing against the layout skeleton. pointerPressed uses the returned box name to choose
     * between the plane row, the booster row, play and back.
     */
    private CollisionSpine collision;
    /**
     * One block skeleton per plane slot, all built from the same block resource and told apart by
     * their player attachment. Index i holds plane i+1.
     */
    private SpineSkeleton[] PlaneBlocks;
    /**
     * Per-block hit testing, refreshed in update after the block moves. Its coin_box and
     * watch_Ads_box results are the purchase buttons of an opened block.
     */
    private CollisionSpine[] PlaneBlocksColl;

    private SpineSkeleton[] BoosterBlocks;
    private CollisionSpine[] BoosterBlocksColl;
    /**
     * Preview skeletons, one per plane. Only the entry at SelectedPlaneNum is advanced in update
     * and painted in paintGUI.
     */
    private SpineSkeleton[] playerAnimations;
    /**
     * Bone that scrollLevels shifts sideways to scroll the plane row. boosterSelectScrollBone does
     * the same for the booster row.
     */
    private Bone planeSelectScrollBone;
    private Bone boosterSelectScrollBone;
    /**
     * Cached section title bones for both rows, looked up once in setBones.
     */
    private Bone planesSectionTitleBone;
    private Bone boostersSectionTitleBone;
    /**
     * Slot bones of the plane row. scrollLevels reads the world X of the first and last to limit
     * scrolling, and update finds the same bones by name to place the blocks.
     */
    private Bone[] planeBones;
    private Bone[] boosterBones;
    /**
     * Per-slot state rebuilt from GameData by setStates. Only NONE, PURCHASED and EQUIPED are
     * assigned there.
     */
    private States[] playerStates;
    private States[] boosterStates;
    //for scrolling
    public float dx = 0;
    /**
     * Pointer x at the previous event of the current drag. scrollButtons measures each move from
     * here.
     */
    private int startX;
    /**
     * Running sum of absolute scroll deltas. It is reset to 0 when a pointer claims the drag in
     * pointerPressed.
     */
    private int totalDragged;
    /**
     * Id of the pointer that owns the drag. -999 means no pointer owns it, and only then can a new
     * press claim it.
     */
    private int dragPointerID = -999;
    /**
     * Touch-down point. CheckPressed compares it with pointerDragged to tell a tap from a drag.
     */
    private Point pointerPressed = new Point(0f, 0f);
    private Point pointerDragged = new Point(0f, 0f);
    /**
     * Label of the equipped booster, such as "Laser x2". setBooster derives the layout attachment
     * name from it, and the booster ad reward message shows it.
     */
    private String SelectedBooster = "";
    private SpineSkeleton  playerAnim;
    /**
     * Zero-based index of the booster whose purchase panel GiveBooster opened most recently.
     */
    private int SelectedBoosterNum;
    /**
     * True when the last press landed on a plane box and false for a booster box. It chooses which
     * row scrollLevels moves and which slot bones bound it.
     */
    private boolean scrollPlane;
    /**
     * Zero-based index of the displayed plane, equal to the plane number minus one. It indexes
     * playerAnimations in update and paintGUI.
     */
    private int SelectedPlaneNum = 0;
    /**
     * Name of the box hit by the last press that was not a purchase button. pointerReleased acts
     * on it. It starts as the first plane's box.
     */
    private String box1;
    /**
     * Display name of the selected plane, drawn centered on the playerPlaneName bone.
     */
    private String SelectedPlane;
    /**
     * Set from Game.font1 in the constructor, while font receives Game.font2. font2 draws the
     * plane name and coin total, and font draws the block labels.
     */
    private final GameFont font2;
    private GameFont font;
    /**
     * Hashed animation id that starts the layout skeleton's looping animation through the int
     * overload of setAnimation.
     */
    public static final int IDLE = PlatformService.getHashCode("idle");

    /**
     * Ownership state of one slot as shown on its block.
     */
    public enum  States{
        NONE , EQUIPED , PURCHASED , OPENED
    }

    /**
     * Builds the view in a fixed order: first the layout skeleton and its collision, then the
     * blocks placed on its bones, the cached bones, the 13 previews and the states. setStates
     * writes attachments on the blocks, so it must run after setPlaneBlockes and
     * setBoosterBlockes. Last, the selected plane is derived from the stored skin id.
     */
    public ViewSkinSelect() {
        super("ViewSkinSelect");
        ID = Constants.VIEW_SHIP_SELECT;
        BitmapCacher.loadSkinSelectAnimation();
        skinSelectAnimation = new SpineSkeleton(this, BitmapCacher.skinSelectViewResource);
        skinSelectAnimation.skeleton.setPosition(GameManager.screenWidth * 0.5f, GameManager.screenHeight * 0.5f);
        skinSelectAnimation.setAnimation(IDLE, true);
        // The layout skeleton is advanced before the collision and the block setup read bone
        // positions from it.
        skinSelectAnimation.updateFrame();
        skinSelectAnimation.updateFrame();
        skinSelectAnimation.updateFrame();
        collision = new CollisionSpine(skinSelectAnimation.skeleton);
        GameData.onLevelLaunch();
        // The blocks must exist before setStates writes their attachments and before update moves
        // them.
        setPlaneBlockes();
        setBoosterBlockes();
        setBones();
        loadPlayerAnimations();
        SoundManager.loadPowerUpSounds();
        setStates();

        // Stored in the shared BitmapCacher field and drawn centered behind everything else in
        // paintGUI.
        BitmapCacher.backPanel = new Bitmap("Images/GUI/LevelClearScreen/SCREEN");
        setPrices();

        box1 = "plane01_box";

        // Expects a one-letter prefix followed by the plane number, the same form this class
        // stores through setCurrentSkin("P"+n). For "P4", substring(1) gives "4": the name lookup
        // uses 4, and the next line makes SelectedPlaneNum the zero-based 3.
        SelectedPlane = getPlayerName(Integer.parseInt(PlayerProfile.getCurrentSkin().substring(1)));
        SelectedPlaneNum = Integer.parseInt(PlayerProfile.getCurrentSkin().substring(1))-1;
        font = Game.font2;
        font2 = Game.font1;

    }

    /**
     * For each plane, creates a block from the shared block resource, starts its looping inIdle
     * animation, places it on the matching planeNN bone and sets the player slot's attachment by
     * plane number. The block is advanced before its collision is built.
     */
    private void setPlaneBlockes() {
        PlaneBlocks = new SpineSkeleton[NO_OF_PLANES];
        PlaneBlocksColl = new CollisionSpine[NO_OF_PLANES];
        for (int i = 0; i < PlaneBlocks.length; i++) {
            PlaneBlocks[i] = new SpineSkeleton(this, BitmapCacher.skinSelectPlayerViewResource);
            final int coef = i+1;
            // getString pads the number to two digits, so coef 1 finds bone plane01 and coef 13
            // finds plane13.
            Bone bone = skinSelectAnimation.skeleton.findBone(getString("plane", coef));
            PlaneBlocks[i].skeleton.setPosition(bone.getWorldX(), bone.getWorldY());
            PlaneBlocks[i].setAnimation("inIdle", true);
            PlaneBlocks[i].skeleton.setAttachment("player","player0"+coef);
            PlaneBlocks[i].updateFrame();
            PlaneBlocks[i].updateFrame();
            PlaneBlocks[i].updateFrame();

            // Each block gets its own collision so that the purchase buttons can be hit-tested
            // block by block.
            PlaneBlocksColl[i] = new CollisionSpine(PlaneBlocks[i].skeleton);
        }
    }

    /**
     * Booster counterpart of setPlaneBlockes, using the boosterNN bones. The booster slot's
     * attachment comes from getBoosterName with the zero-based index, so blocks 1 and 6 show the
     * same booster.
     */
    private void setBoosterBlockes() {
        BoosterBlocks = new SpineSkeleton[NO_OF_BOOSTERS];
        BoosterBlocksColl = new CollisionSpine[NO_OF_BOOSTERS];
        for (int i = 0; i < BoosterBlocks.length; i++) {
            BoosterBlocks[i] = new SpineSkeleton(this, BitmapCacher.skinSelectPlayerViewResource);
            final int coef = i+1;
            Bone bone = skinSelectAnimation.skeleton.findBone(getString("booster", coef));
            BoosterBlocks[i].skeleton.setPosition(bone.getWorldX(), bone.getWorldY());
            BoosterBlocks[i].setAnimation("inIdle", true);
            // getBoosterName takes the zero-based i, unlike the one-based coef used for the bone
            // name.
            BoosterBlocks[i].skeleton.setAttachment("booster",getBoosterName(i));
            BoosterBlocks[i].updateFrame();
            BoosterBlocks[i].updateFrame();
            BoosterBlocks[i].updateFrame();
            BoosterBlocksColl[i] = new CollisionSpine(BoosterBlocks[i].skeleton);
        }
    }
    /**
     * Rebuilds both state arrays from the static GameData flags and updates each block's look. An
     * equipped slot shows both selector attachments and hides its lock. A purchased slot hides the
     * selectors and the lock. An unowned slot hides the selectors and leaves its lock untouched.
     * Handlers call it after changing flags so that the blocks match GameData.
     */
    private  void  setStates(){
        playerStates = new States[NO_OF_PLANES];
        for (int i = 0; i < playerStates.length; i++) {
            switch (i){
                case 0:
                    // Each case reads one plane's Purchased and Equipped flags. Owned and equipped
                    // gives EQUIPED, owned only gives PURCHASED, and anything else gives NONE,
                    // including Equipped set without Purchased.
                    if(GameData.PlayerSkin1Purchased){
                        if(GameData.PlayerSkin1Equipped)
                            playerStates[i] = States.EQUIPED;
                        else
                            playerStates[i] = States.PURCHASED;
                    }
                    else
                        playerStates[i] = States.NONE;
                    break;
                case 1:
                    if(GameData.PlayerSkin2Purchased){
                        if(GameData.PlayerSkin2Equipped)
                            playerStates[i] = States.EQUIPED;
                        else
                            playerStates[i] = States.PURCHASED;
                    }
                    else
                        playerStates[i] = States.NONE;
                    break;
                case 2:
                    if(GameData.PlayerSkin3Purchased){
                        if(GameData.PlayerSkin3Equipped)
                            playerStates[i] = States.EQUIPED;
                        else
                            playerStates[i] = States.PURCHASED;
                    }
                    else
                        playerStates[i] = States.NONE;
                    break;
                case 3:
                    if(GameData.PlayerSkin4Purchased){
                        if(GameData.PlayerSkin4Equipped)
                            playerStates[i] = States.EQUIPED;
                        else
                            playerStates[i] = States.PURCHASED;
                    }
                    else
                        playerStates[i] = States.NONE;
                    break;
                case 4:
                    if(GameData.PlayerSkin5Purchased){
                        if(GameData.PlayerSkin5Equipped)
                            playerStates[i] = States.EQUIPED;
                        else
                            playerStates[i] = States.PURCHASED;
                    }
                    else
                        playerStates[i] = States.NONE;
                    break;
                case 5:
                    if(GameData.PlayerSkin6Purchased){
                        if(GameData.PlayerSkin6Equipped)
                            playerStates[i] = States.EQUIPED;
                        else
                            playerStates[i] = States.PURCHASED;
                    }
                    else
                        playerStates[i] = States.NONE;
                    break;
                case 6:
                    if(GameData.PlayerSkin7Purchased){
                        if(GameData.PlayerSkin7Equipped)
                            playerStates[i] = States.EQUIPED;
                        else
                            playerStates[i] = States.PURCHASED;
                    }
                    else
                        playerStates[i] = States.NONE;
                    break;
                case 7:
                    if(GameData.PlayerSkin8Purchased){
                        if(GameData.PlayerSkin8Equipped)
                            playerStates[i] = States.EQUIPED;
                        else
                            playerStates[i] = States.PURCHASED;
                    }
                    else
                        playerStates[i] = States.NONE;
                    break;
                case 8:
                    if(GameData.PlayerSkin9Purchased){
                        if(GameData.PlayerSkin9Equipped)
                            playerStates[i] = States.EQUIPED;
                        else
                            playerStates[i] = States.PURCHASED;
                    }
                    else
                        playerStates[i] = States.NONE;
                    break;
                case 9:
                    if(GameData.PlayerSkin10Purchased){
                        if(GameData.PlayerSkin10Equipped)
                            playerStates[i] = States.EQUIPED;
                        else
                            playerStates[i] = States.PURCHASED;
                    }
                    else
                        playerStates[i] = States.NONE;
                    break;
                case 10:
                    if(GameData.PlayerSkin11Purchased){
                        if(GameData.PlayerSkin11Equipped)
                            playerStates[i] = States.EQUIPED;
                        else
                            playerStates[i] = States.PURCHASED;
                    }
                    else
                        playerStates[i] = States.NONE;
                    break;
                case 11:
                    if(GameData.PlayerSkin12Purchased){
                        if(GameData.PlayerSkin12Equipped)
                            playerStates[i] = States.EQUIPED;
                        else
                            playerStates[i] = States.PURCHASED;
                    }
                    else
                        playerStates[i] = States.NONE;
                    break;
                case 12:
                    if(GameData.PlayerSkin13Purchased){
                        if(GameData.PlayerSkin13Equipped)
                            playerStates[i] = States.EQUIPED;
                        else
                            playerStates[i] = States.PURCHASED;
                    }
                    else
                        playerStates[i] = States.NONE;
                    break;

            }
            if(playerStates[i] == States.NONE || playerStates[i] == States.PURCHASED){
                PlaneBlocks[i].skeleton.setAttachment("selector",null);
                PlaneBlocks[i].skeleton.setAttachment("selector2",null);
            }

            else{
                PlaneBlocks[i].skeleton.setAttachment("selector","selector2");
                PlaneBlocks[i].skeleton.setAttachment("selector2","selector2");
                PlaneBlocks[i].skeleton.setAttachment("lock",null);
            }
            // The lock is hidden for PURCHASED here, while the EQUIPED branch above already hid
            // it.
            if(playerStates[i] == States.PURCHASED){
                PlaneBlocks[i].skeleton.setAttachment("lock",null);
            }
        }
        // Booster states follow the same mapping, but an equipped booster also goes through
        // setBooster while the loop runs.
        boosterStates = new States[NO_OF_BOOSTERS];
        for (int i = 0; i < boosterStates.length; i++) {
            switch (i){
                case 0:
                    if(GameData.PlayerBooster1Purchased){
                        if(GameData.PlayerBooster1Equipped) {
                            boosterStates[i] = States.EQUIPED;
                            // setBooster clears every other booster Equipped flag, so later
                            // iterations read false and report PURCHASED. If several flags were
                            // set, the lowest-numbered booster stays equipped. It also refreshes
                            // the SelectedBooster label, the GameData count and the layout booster
                            // attachment.
                            setBooster(i+1);
                        }
                        else
                            boosterStates[i] = States.PURCHASED;
                    }
                    else
                        boosterStates[i] = States.NONE;
                    break;
                case 1:
                    if(GameData.PlayerBooster2Purchased){
                        if(GameData.PlayerBooster2Equipped){
                            boosterStates[i] = States.EQUIPED;
                            setBooster(i+1);
                        }

                        else
                            boosterStates[i] = States.PURCHASED;
                    }
                    else
                        boosterStates[i] = States.NONE;
                    break;
                case 2:
                    if(GameData.PlayerBooster3Purchased){
                        if(GameData.PlayerBooster3Equipped){
                            boosterStates[i] = States.EQUIPED;
                            setBooster(i+1);
                        }

                        else
                            boosterStates[i] = States.PURCHASED;
                    }
                    else
                        boosterStates[i] = States.NONE;
                    break;
                case 3:
                    if(GameData.PlayerBooster4Purchased){
                        if(GameData.PlayerBooster4Equipped){
                            boosterStates[i] = States.EQUIPED;
                            setBooster(i+1);
                        }

                        else
                            boosterStates[i] = States.PURCHASED;
                    }
                    else
                        boosterStates[i] = States.NONE;
                    break;
                case 4:
                    if(GameData.PlayerBooster5Purchased){
                        if(GameData.PlayerBooster5Equipped){
                            boosterStates[i] = States.EQUIPED;
                            setBooster(i+1);
                        }
                        else
                            boosterStates[i] = States.PURCHASED;
                    }
                    else
                        boosterStates[i] = States.NONE;
                    break;
                case 5:
                    if(GameData.PlayerBooster6Purchased){
                        if(GameData.PlayerBooster6Equipped){
                            boosterStates[i] = States.EQUIPED;
                            setBooster(i+1);
                        }
                        else
                            boosterStates[i] = States.PURCHASED;
                    }
                    else
                        boosterStates[i] = States.NONE;
                    break;
                case 6:
                    if(GameData.PlayerBooster7Purchased){
                        if(GameData.PlayerBooster7Equipped){
                            boosterStates[i] = States.EQUIPED;
                            setBooster(i+1);
                        }
                        else
                            boosterStates[i] = States.PURCHASED;
                    }
                    else
                        boosterStates[i] = States.NONE;
                    break;
                case 7:
                    if(GameData.PlayerBooster8Purchased){
                        if(GameData.PlayerBooster8Equipped){
                            boosterStates[i] = States.EQUIPED;
                            setBooster(i+1);
                        }
                        else
                            boosterStates[i] = States.PURCHASED;
                    }
                    else
                        boosterStates[i] = States.NONE;
                    break;
                case 8:
                    if(GameData.PlayerBooster9Purchased){
                        if(GameData.PlayerBooster9Equipped){
                            boosterStates[i] = States.EQUIPED;
                            setBooster(i+1);
                        }
                        else
                            boosterStates[i] = States.PURCHASED;
                    }
                    else
                        boosterStates[i] = States.NONE;
                    break;
                case 9:
                    if(GameData.PlayerBooster10Purchased){
                        if(GameData.PlayerBooster10Equipped){
                            boosterStates[i] = States.EQUIPED;
                            setBooster(i+1);
                        }
                        else
                            boosterStates[i] = States.PURCHASED;
                    }
                    else
                        boosterStates[i] = States.NONE;
                    break;
            }
            if(boosterStates[i] == States.NONE || boosterStates[i] == States.PURCHASED){
                BoosterBlocks[i].skeleton.setAttachment("selector",null);
                BoosterBlocks[i].skeleton.setAttachment("selector2",null);
            }

            else{
                BoosterBlocks[i].skeleton.setAttachment("selector","selector2");
                BoosterBlocks[i].skeleton.setAttachment("selector2","selector2");
                BoosterBlocks[i].skeleton.setAttachment("lock",null);
            }
            if(boosterStates[i] == States.PURCHASED){
                BoosterBlocks[i].skeleton.setAttachment("lock",null);
            }
        }

    }

    /**
     * Loads one preview skeleton per plane from its own folder, P1 to P13. Each is placed on the
     * playerPlane bone and starts the one-shot skinSelectEnter animation.
     * animationStateCompleteOfSkeleton later switches the selected preview to its loop.
     */
    private void loadPlayerAnimations() {
        playerAnimations = new SpineSkeleton[NO_OF_PLANES];

        for (int i = 0; i < playerAnimations.length; i++) {
            // The folder number is i+1, so index 0 loads folder P1, matching the "P"+n skin ids.
            playerAnimations[i] = new SpineSkeleton(this, new SkeletonResources("Images/GUI/Player/Skin/P" + (i + 1) + "/", 0.6f));
            playerAnimations[i].skeleton.setPosition(skinSelectAnimation.skeleton.findBone("playerPlane").getWorldX(), skinSelectAnimation.skeleton.findBone("playerPlane").getWorldY());
            playerAnimations[i].setAnimation(PlatformService.getHashCode("skinSelectEnter"), false);
            playerAnimations[i].updateFrame();
            playerAnimations[i].updateFrame();
            playerAnimations[i].updateFrame();
        }
    }

    /**
     * Caches the two scroll bones that scrollLevels moves, the two section title bones, and one
     * bone per plane and booster slot. scrollLevels uses the slot bones' world X as scroll limits.
     */
    private void setBones() {
        planeSelectScrollBone = skinSelectAnimation.skeleton.findBone("planeSelect");
        boosterSelectScrollBone = skinSelectAnimation.skeleton.findBone("boosterSelect");
        planesSectionTitleBone = skinSelectAnimation.skeleton.findBone("player");
        boostersSectionTitleBone = skinSelectAnimation.skeleton.findBone("booster");
        planeBones = new Bone[NO_OF_PLANES];
        boosterBones = new Bone[NO_OF_BOOSTERS];
        for (int i = 0; i < NO_OF_PLANES; i++) {
            if (i < 13)
                planeBones[i] = skinSelectAnimation.skeleton.findBone(getString("plane", i + 1));
            else
                skinSelectAnimation.skeleton.findBone(getString("plane", i + 1)).setPosition(1000, 1000);
        }
        for (int i = 0; i < boosterBones.length; i++) {
            boosterBones[i] = skinSelectAnimation.skeleton.findBone(getString("booster", i + 1));
        }
    }

    /**
     * Zero-pads single digits to match the bone names: ("plane", 3) gives "plane03" and
     * ("booster", 10) gives "booster10".
     */
    private String getString(String planeOrBooster, int i) {
        return i < 10 ? planeOrBooster + "0" + i : planeOrBooster + i;
    }


    /**
     * Applies the velocity dx to the row chosen by scrollPlane, unless that would push the row
     * past its limits. The first and last slot bones of that row act as the limits.
     */
    private void scrollLevels() {
        Bone firstLevelBone;
        Bone lastLevelBone;
        if (scrollPlane) {
            firstLevelBone = planeBones[0];
            lastLevelBone = planeBones[planeBones.length - 1];
        } else {
            firstLevelBone = boosterBones[0];
            lastLevelBone = boosterBones[boosterBones.length - 1];
        }


        // With a 1000-pixel-wide screen, a leftward move (dx < 0) is skipped once the last slot is
        // left of x = 800, and a rightward move (dx > 0) is skipped once the first slot is right
        // of x = 150. These early returns also skip the decay below, so dx keeps its value until a
        // drag changes it or pointerReleased clears it.
        if (dx < 0 && lastLevelBone.getWorldX() < GameManager.screenWidth * 0.800f)
            return;
        if (dx > 0 && firstLevelBone.getWorldX() > GameManager.screenWidth * 0.150f) {
            return;
        }
        // Only the scroll bone's local x changes. update afterwards reads the slot bones' world
        // positions to place the blocks.
        if (scrollPlane)
            planeSelectScrollBone.setX(planeSelectScrollBone.getX() + dx);
        else
            boosterSelectScrollBone.setX(boosterSelectScrollBone.getX() + dx);


        // Blends dx toward 0 with factor 0.1 each frame it is applied, so the row slows down when
        // the finger stops moving.
        dx = Utility.lerp(dx, 0, 0.1f);
    }

    /**
     * Runs once per frame. It scrolls first, then advances the layout skeleton, and only then
     * reads the slot bones to reposition each block and refresh that block's collision.
     */
    @Override
    public void update() {
        scrollLevels();
        skinSelectAnimation.updateFrame();
        collision.update();

        // Only the selected preview advances. The others keep their last frame until SelectPlayer
        // restarts them.
        playerAnimations[SelectedPlaneNum].updateFrame();

        // Block skeletons are separate from the layout skeleton, so their positions are copied
        // from the planeNN bones on every frame.
        for (int i = 0; i < PlaneBlocks.length; i++) {
            Bone bone = skinSelectAnimation.skeleton.findBone(getString("plane", i + 1));
            PlaneBlocks[i].skeleton.setPosition(bone.getWorldX(), bone.getWorldY());
            PlaneBlocks[i].updateFrame();
            PlaneBlocksColl[i].update();
        }

        for (int i = 0; i < BoosterBlocks.length; i++) {
            Bone bone = skinSelectAnimation.skeleton.findBone(getString("booster", i + 1));
            BoosterBlocks[i].skeleton.setPosition(bone.getWorldX(), bone.getWorldY());
            BoosterBlocks[i].updateFrame();
            BoosterBlocksColl[i].update();
        }



    }

    @Override
    public void paint(PolygonSpriteBatch g, float deltaTime) {  }

    @Override
    public void paint3D(ModelBatch g) {}

    /**
     * Draws from back to front: the centered back panel, the layout skeleton, the booster blocks,
     * the plane blocks, then the selected preview with its name and the coin total on top.
     */
    @Override
    public void paintGUI(PolygonSpriteBatch g) {
        Bitmap.drawBitmap(g, BitmapCacher.backPanel, (GameManager.screenWidth / 2.0f) - BitmapCacher.backPanel.getWidth() / 2.0f,
                (GameManager.screenHeight / 2.0f) - BitmapCacher.backPanel.getHeight() / 2.0f,1);
        SpineSkeleton.paint(g, skinSelectAnimation.skeleton);
        for (int i = 0; i < BoosterBlocks.length; i++) {
            SpineSkeleton.paint(g, BoosterBlocks[i].skeleton);
            // A block whose current animation is "out" is an opened purchase panel. Its watch_Ads
            // and coin bones anchor the "Try" label and the price, each centered by subtracting
            // half the text width and height.
            if (BoosterBlocks[i].getCurrentAnim().equals("out")) {
                Bone bone = BoosterBlocks[i].skeleton.findBone("watch_Ads");
                // Non-English text is shifted 10 pixels to the right.
                float offset = Game.isLanguageEnglish ? 0 : 10;

                font.drawString("Try", g, bone.getWorldX()-font.stringWidth("Try")/2.0f+offset, bone.getWorldY()- font.stringHeight()/2.0f);
                Bone bone1 = BoosterBlocks[i].skeleton.findBone("coin");
                // Prices come from GameData arrays indexed by the zero-based slot, the same
                // entries the purchase code charges.
                String price = GameData.boosterPrices[i]+"";
                font.drawString(price, g, bone1.getWorldX()-font.stringWidth(price)/2.0f, bone1.getWorldY()- font.stringHeight()/2.0f);
            }
            Bone bone = BoosterBlocks[i].skeleton.findBone("countPanel");
            // Boosters 1 to 5 are labelled x1 and 6 to 10 x2, matching the counts that
            // EquipBooster and PurchaseBooster store in GameData.
            String count = i<5 ?"x1" : "x2";
            font.drawString(count, g, bone.getWorldX()-font.stringWidth(count)/2.0f, bone.getWorldY()- font.stringHeight()/2.0f);


        }
        for (int i = 0; i < PlaneBlocks.length; i++) {
            SpineSkeleton.paint(g, PlaneBlocks[i].skeleton);
            if (PlaneBlocks[i].getCurrentAnim().equals("out")) {
                Bone bone = PlaneBlocks[i].skeleton.findBone("watch_Ads");
                float offset = Game.isLanguageEnglish ? 0 : 10;
                font.drawString("Try", g, bone.getWorldX()-font.stringWidth("Try")/2.0f+offset, bone.getWorldY()- font.stringHeight()/2.0f);
                Bone bone1 = PlaneBlocks[i].skeleton.findBone("coin");
                String price = GameData.playerPrices[i]+"";
                font.drawString(price, g, bone1.getWorldX()-font.stringWidth(price)/2.0f, bone1.getWorldY()- font.stringHeight()/2.0f);
            }


        }

        // The preview is re-anchored to the playerPlane bone on every paint, so a preview that
        // becomes selected is drawn at the bone's current position.
        playerAnimations[SelectedPlaneNum].skeleton.setPosition(skinSelectAnimation.skeleton.findBone("playerPlane").getWorldX(), skinSelectAnimation.skeleton.findBone("playerPlane").getWorldY());
        SpineSkeleton.paint(g, playerAnimations[SelectedPlaneNum].skeleton);
        Bone bone = skinSelectAnimation.skeleton.findBone("playerPlaneName");

        font2.drawString(SelectedPlane, g, bone.getWorldX()-font2.stringWidth(SelectedPlane)/2.0f, bone.getWorldY()-font2.stringHeight()/2.0f);

        bone = skinSelectAnimation.skeleton.findBone("scoreBone");
        // The coin total is read on every paint, so a purchase shows at once.
        String score = ScoreManager.getTotalCoins()+"";
        font2.drawString(score, g, bone.getWorldX()-font2.stringWidth(score)/2.0f, bone.getWorldY()-font2.stringHeight()/2.0f);
        bone = planesSectionTitleBone;
        bone = boostersSectionTitleBone;

    }

    @Override
    public void keyPressed(int keyCode, int modifiers) {
    }

    @Override
    public void keyReleased(int keyCode, int modifiers) {

    }

    @Override
    public void keyRepeated(int keyCode, int modifiers) {

    }

    /**
     * Handles the down half of a touch. A hit on an opened block's coin or ad button returns at
     * once, so that press neither claims a drag nor changes box1, and pointerReleased completes
     * the purchase. Otherwise it records the press point, stores the hit box name in box1 and, for
     * a row box, picks the row to scroll.
     */
    @Override
    public void pointerPressed(int pointerID, int rawX, int rawY) {


        // Planes are tested before boosters, and the first opened block whose button is hit ends
        // the handler.
        for (int i = 0; i < PlaneBlocksColl.length; i++) {
            if (PlaneBlocks[i].getCurrentAnim().equals("out") && PlaneBlocksColl[i].getCollidedBoundingBox(rawX, rawY).equals("coin_box")) {
                return;
            } else if (PlaneBlocks[i].getCurrentAnim().equals("out") && PlaneBlocksColl[i].getCollidedBoundingBox(rawX, rawY).equals("watch_Ads_box")) {

                return;
            }
        }
        for (int i = 0; i < BoosterBlocksColl.length; i++) {
            if (BoosterBlocks[i].getCurrentAnim().equals("out") && BoosterBlocksColl[i].getCollidedBoundingBox(rawX, rawY).equals("coin_box")) {
                return;
            } else if (BoosterBlocks[i].getCurrentAnim().equals("out") && BoosterBlocksColl[i].getCollidedBoundingBox(rawX, rawY).equals("watch_Ads_box")) {

                return;
            }
        }
        // pointerDragged is reset to the press point, so a tap without movement measures zero in
        // CheckPressed.
        pointerPressed = new Point(rawX, rawY);
        pointerDragged = new Point(rawX, rawY);


        String  t;
        t = collision.getCollidedBoundingBox(rawX, rawY);
        box1 = t;
        // Any box name containing "plane" counts as the plane row, and any containing "booster" as
        // the booster row.
        if (t.contains("plane")) {


            scrollPlane = true;
            // Only the first pointer to land on a row claims the drag while dragPointerID is -999.
            // startX becomes the reference for the first move delta.
            if (dragPointerID == -999) {
                dragPointerID = pointerID;
                startX = rawX;
                totalDragged = 0;
            }
        } else if (t.contains("booster")) {
            scrollPlane = false;
            if (dragPointerID == -999) {
                dragPointerID = pointerID;
                startX = rawX;
                totalDragged = 0;
            }

        } else if (t.contains("play_box")) {
            // Play does not switch views here. The change to gameplay happens when the "play"
            // animation completes, in animationStateCompleteOfSkeleton.
            skinSelectAnimation.setAnimation("play", false);
        } else if (t.contains("back_box")) {
            // Back leaves at once for the level select view.
            Game.changeView(Constants.VIEW_LEVEL_SELECT);
        }

    }

    /**
     * Acts on a tap on a plane block. An owned plane becomes the current skin and the only
     * equipped one. For an unowned plane, its purchase panel opens with the "out" animation.
     */
    private void SelectPlayer(String boxName) {
        // Characters 5 and 6 of a plane box name hold its two-digit number, so "plane07_box"
        // yields "07" and plane 7. The skin id built below is then "P7".
        int planeNumber = Integer.parseInt(boxName.substring(5, 7));
        String  skinName = "P"+planeNumber;
        // Closes an opened panel and refreshes the block attachments before the tapped plane is
        // evaluated.
        CloseAll();
        setStates();
        if(CheckPlayer(planeNumber)){
            int previousPlaneNum = SelectedPlaneNum;
            SelectedPlane = getPlayerName(planeNumber);
            SelectedPlaneNum = planeNumber-1;
            // The enter animation restarts only when a different plane is chosen, so tapping the
            // current plane does not replay it.
            if(previousPlaneNum != SelectedPlaneNum){
                playerAnimations[SelectedPlaneNum].setAnimation("skinSelectEnter",false);
            }
            PlayerProfile.setCurrentSkin(skinName);
            SetEquipped(planeNumber);
            setStates();
            SoundManager.play(222, 1.0f, false);

        }
        else{
            // The click event is sent only when the block's current animation hash is not already
            // "out".
            if (PlaneBlocks[planeNumber-1].currentAnimation!= PlatformService.getHashCode("out")) {
                fireAnalyticsForItemClicked(getPlayerName(planeNumber));
            }
            PlaneBlocks[planeNumber-1].setAnimation("out",false);
        }
        // Persists the GameData flags for both branches.
        GameData.saveData();
    }

    /**
     * Logs a StoreItemClick event with the item name and the current coin total, both as strings.
     * Any exception from building or sending it is caught and printed, so the tap that triggered
     * it carries on.
     */
    public static void fireAnalyticsForItemClicked(String itemName){
        try {
            System.out.println(itemName);
            DictionaryKeyValue kv = new DictionaryKeyValue();
            kv.put("itemName", itemName);


            kv.put("currency",ScoreManager.getTotalCoins()+"");


            AnalyticsManager.logEvent("StoreItemClick", kv, false);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sets the first block found with animation "out" back to "in", checking planes before
     * boosters, and stops after that one block. It does nothing when no block is open.
     */
    private void CloseAll() {
        for (int i = 0; i < PlaneBlocksColl.length; i++) {
            if (PlaneBlocks[i].getCurrentAnim().equals("out")) {
                PlaneBlocks[i].setAnimation("in", false);

                return;
            }
        }
        for (int i = 0; i < BoosterBlocksColl.length; i++) {
            if (BoosterBlocks[i].getCurrentAnim().equals("out")) {
                BoosterBlocks[i].setAnimation("in", false);

                return;
            }
        }

    }

    /**
     * Makes the plane equip flags exclusive: all 13 are cleared, then only the given number is
     * set. A number outside 1 to 13 leaves every plane unequipped.
     */
    private void SetEquipped(int number){
        GameData.PlayerSkin1Equipped = false;
        GameData.PlayerSkin2Equipped = false;
        GameData.PlayerSkin3Equipped = false;
        GameData.PlayerSkin4Equipped= false;
        GameData.PlayerSkin5Equipped = false;
        GameData.PlayerSkin6Equipped = false;
        GameData.PlayerSkin7Equipped = false;
        GameData.PlayerSkin8Equipped = false;
        GameData.PlayerSkin9Equipped = false;
        GameData.PlayerSkin10Equipped = false;
        GameData.PlayerSkin11Equipped = false;
        GameData.PlayerSkin12Equipped = false;
        GameData.PlayerSkin13Equipped = false;
        switch (number)
        {
            case 1:
                GameData.PlayerSkin1Equipped = true;
                break;
            case 2:
                GameData.PlayerSkin2Equipped = true;
                break;
            case 3:
                GameData.PlayerSkin3Equipped = true;
                break;
            case 4:
                GameData.PlayerSkin4Equipped= true;
                break;
            case 5:
                GameData.PlayerSkin5Equipped = true;
                break;
            case 6:
                GameData.PlayerSkin6Equipped = true;
                break;
            case 7:
                GameData.PlayerSkin7Equipped = true;
                break;
            case 8:
                GameData.PlayerSkin8Equipped = true;
                break;
            case 9:
                GameData.PlayerSkin9Equipped = true;
                break;
            case 10:
                GameData.PlayerSkin10Equipped = true;
                break;
            case 11:
                GameData.PlayerSkin11Equipped = true;
                break;
            case 12:
                GameData.PlayerSkin12Equipped = true;
                break;
            case 13:
                GameData.PlayerSkin13Equipped = true;
                break;

        }
    }
    /**
     * Booster counterpart of SetEquipped: all 10 flags are cleared, then the given number is set.
     * A number outside 1 to 10 leaves every booster unequipped.
     */
    private void SetBoosterEquipped(int number){
        GameData.PlayerBooster1Equipped = false;
        GameData.PlayerBooster2Equipped = false;
        GameData.PlayerBooster3Equipped = false;
        GameData.PlayerBooster4Equipped= false;
        GameData.PlayerBooster5Equipped = false;
        GameData.PlayerBooster6Equipped = false;
        GameData.PlayerBooster7Equipped = false;
        GameData.PlayerBooster8Equipped = false;
        GameData.PlayerBooster9Equipped = false;
        GameData.PlayerBooster10Equipped = false;
        switch (number)
        {
            case 1:
                GameData.PlayerBooster1Equipped = true;
                break;
            case 2:
                GameData.PlayerBooster2Equipped = true;
                break;
            case 3:
                GameData.PlayerBooster3Equipped = true;
                break;
            case 4:
                GameData.PlayerBooster4Equipped= true;
                break;
            case 5:
                GameData.PlayerBooster5Equipped = true;
                break;
            case 6:
                GameData.PlayerBooster6Equipped = true;
                break;
            case 7:
                GameData.PlayerBooster7Equipped = true;
                break;
            case 8:
                GameData.PlayerBooster8Equipped = true;
                break;
            case 9:
                GameData.PlayerBooster9Equipped = true;
                break;
            case 10:
                GameData.PlayerBooster10Equipped = true;
                break;

        }
    }
    /**
     * Called from onCreditPackPurchased. It marks the plane owned and equipped with no coin check
     * or deduction. Numbers outside 1 to 13 change nothing.
     */
    private  void buyAfterCreditPackPurchase(int number){
        switch (number)
        {
            case 1:
                GameData.PlayerSkin1Purchased = true;
                SetEquipped(number);
                break;
            case 2:
                GameData.PlayerSkin2Purchased = true;
                SetEquipped(number);
                break;
            case 3:
                GameData.PlayerSkin3Purchased = true;
                SetEquipped(number);
                break;
            case 4:
                GameData.PlayerSkin4Purchased= true;
                SetEquipped(number);
                break;
            case 5:
                GameData.PlayerSkin5Purchased = true;
                SetEquipped(number);
                break;
            case 6:
                GameData.PlayerSkin6Purchased = true;
                SetEquipped(number);
                break;
            case 7:
                GameData.PlayerSkin7Purchased = true;
                SetEquipped(number);
                break;
            case 8:
                GameData.PlayerSkin8Purchased = true;
                SetEquipped(number);
                break;
            case 9:
                GameData.PlayerSkin9Purchased = true;
                SetEquipped(number);
                break;
            case 10:
                GameData.PlayerSkin10Purchased = true;
                SetEquipped(number);
                break;
            case 11:
                GameData.PlayerSkin11Purchased = true;
                SetEquipped(number);
                break;
            case 12:
                GameData.PlayerSkin12Purchased = true;
                SetEquipped(number);
                break;
            case 13:
                GameData.PlayerSkin13Purchased = true;
                SetEquipped(number);
                break;

        }
    }
    /**
     * With purchased set to true, as rewardUserEvent does, the coin check, the deduction and the
     * currency sink event are all skipped. With purchased false, the plane is granted only when
     * the coin total covers playerPrices[number-1]. When coins fall short, nothing changes.
     */
    private  void buyPlayer(int number,boolean purchased){
        switch (number)
        {
            case 1:
                if(ScoreManager.getTotalCoins()>=GameData.playerPrices[number-1] || purchased){
                    if(!purchased){
                        // For example, 500 coins and a price of 300 leave 200 coins.
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.playerPrices[number-1]);
                    }
                    if(!purchased){
                        // The sink event carries the plane's display name, its price, and the last
                        // unlocked level id plus one as a string.
                        ScoreManager.fireAnalyticsForCurrencySink(getPlayerName(number),GameData.playerPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }

                    // Ownership and equipping are set only inside the affordable-or-rewarded
                    // branch. The other twelve cases repeat this with their own flag.
                    GameData.PlayerSkin1Purchased = true;
                    SetEquipped(number);
                }
                break;
            case 2:
                if(ScoreManager.getTotalCoins()>=GameData.playerPrices[number-1] || purchased){
                    if(!purchased){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.playerPrices[number-1]);
                    }
                    if(!purchased){
                        ScoreManager.fireAnalyticsForCurrencySink(getPlayerName(number),GameData.playerPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }

                    GameData.PlayerSkin2Purchased = true;
                    SetEquipped(number);
                }
                break;
            case 3:
                if(ScoreManager.getTotalCoins()>=GameData.playerPrices[number-1] || purchased){
                    if(!purchased){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.playerPrices[number-1]);
                    }
                    if(!purchased){
                        ScoreManager.fireAnalyticsForCurrencySink(getPlayerName(number),GameData.playerPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }

                    GameData.PlayerSkin3Purchased = true;
                    SetEquipped(number);
                }
                break;
            case 4:
                if(ScoreManager.getTotalCoins()>=GameData.playerPrices[number-1] || purchased){
                    if(!purchased){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.playerPrices[number-1]);
                    }
                    if(!purchased){
                        ScoreManager.fireAnalyticsForCurrencySink(getPlayerName(number),GameData.playerPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }

                    GameData.PlayerSkin4Purchased= true;
                    SetEquipped(number);
                }
                break;
            case 5:
                if(ScoreManager.getTotalCoins()>=GameData.playerPrices[number-1] || purchased){
                    if(!purchased){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.playerPrices[number-1]);
                    }
                    if(!purchased){
                        ScoreManager.fireAnalyticsForCurrencySink(getPlayerName(number),GameData.playerPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }

                    GameData.PlayerSkin5Purchased = true;
                    SetEquipped(number);
                }
                break;
            case 6:
                if(ScoreManager.getTotalCoins()>=GameData.playerPrices[number-1] || purchased){
                    if(!purchased){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.playerPrices[number-1]);
                    }
                    if(!purchased){
                        ScoreManager.fireAnalyticsForCurrencySink(getPlayerName(number),GameData.playerPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }

                    GameData.PlayerSkin6Purchased = true;
                    SetEquipped(number);
                }
                break;
            case 7:
                if(ScoreManager.getTotalCoins()>=GameData.playerPrices[number-1] || purchased){
                    if(!purchased){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.playerPrices[number-1]);
                    }
                    if(!purchased){
                        ScoreManager.fireAnalyticsForCurrencySink(getPlayerName(number),GameData.playerPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }

                    GameData.PlayerSkin7Purchased = true;
                    SetEquipped(number);
                }
                break;
            case 8:
                if(ScoreManager.getTotalCoins()>=GameData.playerPrices[number-1] || purchased){
                    if(!purchased){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.playerPrices[number-1]);
                    }
                    if(!purchased){
                        ScoreManager.fireAnalyticsForCurrencySink(getPlayerName(number),GameData.playerPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }

                    GameData.PlayerSkin8Purchased = true;
                    SetEquipped(number);
                }
                break;
            case 9:
                if(ScoreManager.getTotalCoins()>=GameData.playerPrices[number-1] || purchased){
                    if(!purchased){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.playerPrices[number-1]);
                    }
                    if(!purchased){
                        ScoreManager.fireAnalyticsForCurrencySink(getPlayerName(number),GameData.playerPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }

                    GameData.PlayerSkin9Purchased = true;
                    SetEquipped(number);
                }
                break;
            case 10:
                if(ScoreManager.getTotalCoins()>=GameData.playerPrices[number-1] || purchased){
                    if(!purchased){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.playerPrices[number-1]);
                    }
                    if(!purchased){
                        ScoreManager.fireAnalyticsForCurrencySink(getPlayerName(number),GameData.playerPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }

                    GameData.PlayerSkin10Purchased = true;
                    SetEquipped(number);
                }
                break;
            case 11:
                if(ScoreManager.getTotalCoins()>=GameData.playerPrices[number-1] || purchased){
                    if(!purchased){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.playerPrices[number-1]);
                    }
                    if(!purchased){
                        ScoreManager.fireAnalyticsForCurrencySink(getPlayerName(number),GameData.playerPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }

                    GameData.PlayerSkin11Purchased = true;
                    SetEquipped(number);
                }
                break;
            case 12:
                if(ScoreManager.getTotalCoins()>=GameData.playerPrices[number-1] || purchased){
                    if(!purchased){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.playerPrices[number-1]);
                    }
                    if(!purchased){
                        ScoreManager.fireAnalyticsForCurrencySink(getPlayerName(number),GameData.playerPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }

                    GameData.PlayerSkin12Purchased = true;
                    SetEquipped(number);
                }
                break;
            case 13:
                if(ScoreManager.getTotalCoins()>=GameData.playerPrices[number-1] || purchased){
                    if(!purchased){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.playerPrices[number-1]);
                    }
                    if(!purchased){
                        ScoreManager.fireAnalyticsForCurrencySink(getPlayerName(number),GameData.playerPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }

                    GameData.PlayerSkin13Purchased = true;
                    SetEquipped(number);
                }
                break;

        }

    }
    /**
     * Returns the ownership flag of plane 1 to 13. Any other number counts as not owned.
     */
    private boolean CheckPlayer(int number){
        switch (number)
        {
            case 1:
                return GameData.PlayerSkin1Purchased;
            case 2:
                return GameData.PlayerSkin2Purchased;
            case 3:
                return GameData.PlayerSkin3Purchased;
            case 4:
                return GameData.PlayerSkin4Purchased;
            case 5:
                return GameData.PlayerSkin5Purchased;
            case 6:
                return GameData.PlayerSkin6Purchased;
            case 7:
                return GameData.PlayerSkin7Purchased;
            case 8:
                return GameData.PlayerSkin8Purchased;
            case 9:
                return GameData.PlayerSkin9Purchased;
            case 10:
                return GameData.PlayerSkin10Purchased;
            case 11:
                return GameData.PlayerSkin11Purchased;
            case 12:
                return GameData.PlayerSkin12Purchased;
            case 13:
                return GameData.PlayerSkin13Purchased;


        }
return false;
    }
        /**
         * Builds the display name from the GameStrings.Player prefix and a fixed name for each
         * plane number 1 to 13. The result feeds the on-screen name, analytics events and the
         * unlock message.
         */
        private  String getPlayerName(int number){
            switch (number)
            {
                case 1:
                    return  GameStrings.Player+"DUST HOPPER";
                case 2:
                    return  GameStrings.Player+"LOCKHEAD 7X";
                case 3:
                    return  GameStrings.Player+"SUPERFORTRESS";
                case 4:
                    return  GameStrings.Player+"RAMZY X1";
                case 5:
                    return  GameStrings.Player+"STAR PREDATOR";
                case 6:
                    return  GameStrings.Player+"SCAR Z";
                case 7:
                    return  GameStrings.Player+"AIRSHIP 717";
                case 8:
                    return  GameStrings.Player+"PUNK 555";
                case 9:
                    return  GameStrings.Player+"APOLLO RAZER";
                case 10:
                    return  GameStrings.Player+"STARLIGHT 5S";
                case 11:
                    return  GameStrings.Player+"GLADIATOR JET";
                case 12:
                    return  GameStrings.Player+"Phantom Nuke";
                case 13:
                    return  GameStrings.Player+"BigBoy Chopper";


            }
            // Numbers outside 1 to 13 get a generic fallback name instead of failing.
            return GameStrings.Player+" 100";

        }
    /**
     * Takes a zero-based booster index, unlike the one-based numbers used elsewhere. Indexes 5 to
     * 9 repeat the names of 0 to 4, since the second five are the same boosters at count x2. The
     * name selects a block's booster attachment and labels analytics events.
     */
    private  String getBoosterName(int index){
        switch (index)
        {
            case 0:
                return  "airStrike";
            case 1:
                return  "magnet";
            case 2:
                return  "shield";
            case 3:
                return  "laser";
            case 4:
                return  "drone";
            case 5:
                return  "airStrike";
            case 6:
                return  "magnet";
            case 7:
                return  "shield";
            case 8:
                return  "laser";
            case 9:
                return  "drone";

        }
        // Indexes outside 0 to 9 fall back to drone.
        return "drone";

    }
    /**
     * Booster counterpart of SelectPlayer, taking a one-based number. An owned booster is equipped
     * at once; otherwise its purchase panel opens. SelectedBoosterNum is updated only when the
     * panel opens.
     */
    private  void GiveBooster(int number){
        CloseAll();
        setStates();
        if(isPurchased(number)){
            EquipBooster(number);
            // This second setStates also calls setBooster for the newly equipped booster, which is
            // what updates the booster attachment on the layout skeleton.
            setStates();
            SoundManager.play(222, 1.0f, false);

        }
        else{
            SelectedBoosterNum = number-1;
            if (BoosterBlocks[SelectedBoosterNum].currentAnimation!= PlatformService.getHashCode("out")) {
                // getBoosterName needs the zero-based index, hence SelectedBoosterNum rather than
                // number.
                fireAnalyticsForItemClicked(getBoosterName(SelectedBoosterNum));
            }
            BoosterBlocks[SelectedBoosterNum].setAnimation("out",false);
        }
        // Saves in both branches, as SelectPlayer does.
        GameData.saveData();
    }
    /**
     * Returns the ownership flag of booster 1 to 10. Anything else is not owned.
     */
    private boolean isPurchased(int number){
        switch (number)
        {
            case 1:
                return  GameData.PlayerBooster1Purchased ;
            case 2:
                return  GameData.PlayerBooster2Purchased;
            case 3:
                return  GameData.PlayerBooster3Purchased;
            case 4:
                return  GameData.PlayerBooster4Purchased;
            case 5:
                return  GameData.PlayerBooster5Purchased;
            case 6:
                return  GameData.PlayerBooster6Purchased;
            case 7:
                return  GameData.PlayerBooster7Purchased;
            case 8:
                return  GameData.PlayerBooster8Purchased;
            case 9:
                return  GameData.PlayerBooster9Purchased;
            case 10:
                return  GameData.PlayerBooster10Purchased;

        }
        return false;

    }

    /**
     * Marks the booster owned, makes it the only equipped booster and sets the SelectedBooster
     * label. It writes a count of 1 for numbers 1 to 5 or 2 for 6 to 10 into that booster type's
     * GameData count, and leaves the other types' counts as they are.
     */
    private void EquipBooster(int number){

        switch (number)
        {
            case 1:
                GameData.PlayerBooster1Purchased = true;
                SetBoosterEquipped(number);
                SelectedBooster = "Airstrike x1";
                GameData.AirstrikeCount = 1;
                break;
            case 2:
                GameData.PlayerBooster2Purchased= true;
                SetBoosterEquipped(number);
                SelectedBooster = "Magnet x1";
                GameData.MagnetCount= 1;
                break;
            case 3:
                GameData.PlayerBooster3Purchased = true;
                SetBoosterEquipped(number);
                SelectedBooster = "Shield x1";
                GameData.ShieldCount= 1;
                break;
            case 4:
                GameData.PlayerBooster4Purchased  = true;
                SetBoosterEquipped(number);
                SelectedBooster = "Laser x1";
                GameData.LaserCount = 1;
                break;
            case 5:
                GameData.PlayerBooster5Purchased= true;
                SetBoosterEquipped(number);
                SelectedBooster = "Drone x1";
                GameData.DroneCount = 1;
                break;
            case 6:
                GameData.PlayerBooster6Purchased = true;
                SetBoosterEquipped(number);
                SelectedBooster = "Airstrike x2";
                GameData.AirstrikeCount = 2;
                break;
            case 7:
                GameData.PlayerBooster7Purchased= true;
                SetBoosterEquipped(number);
                SelectedBooster = "Magnet x2";
                GameData.MagnetCount= 2;
                break;
            case 8:
                GameData.PlayerBooster8Purchased = true;
                SetBoosterEquipped(number);
                SelectedBooster = "Shield x2";
                GameData.ShieldCount= 2;
                break;
            case 9:
                GameData.PlayerBooster9Purchased = true;
                SetBoosterEquipped(number);
                SelectedBooster = "Laser x2";
                GameData.LaserCount = 2;
                break;
            case 10:
                GameData.PlayerBooster10Purchased= true;
                SetBoosterEquipped(number);
                SelectedBooster = "Drone x2";
                GameData.DroneCount = 2;
                break;

        }
    }

    /**
     * Makes the same state changes as EquipBooster, with no coin handling. onCreditPackPurchased
     * calls it once a credit pack has paid for the pending booster.
     */
    private  void PurchaseBoosterWithoutCost(int number){
        switch (number)
        {
            case 1:
                GameData.PlayerBooster1Purchased = true;
                SetBoosterEquipped(number);
                SelectedBooster = "Airstrike x1";
                GameData.AirstrikeCount = 1;
                break;
            case 2:
                GameData.PlayerBooster2Purchased= true;
                SetBoosterEquipped(number);
                SelectedBooster = "Magnet x1";
                GameData.MagnetCount= 1;
                break;
            case 3:
                GameData.PlayerBooster3Purchased = true;
                SetBoosterEquipped(number);
                SelectedBooster = "Shield x1";
                GameData.ShieldCount= 1;
                break;
            case 4:
                GameData.PlayerBooster4Purchased  = true;
                SetBoosterEquipped(number);
                SelectedBooster = "Laser x1";
                GameData.LaserCount = 1;
                break;
            case 5:
                GameData.PlayerBooster5Purchased= true;
                SetBoosterEquipped(number);
                SelectedBooster = "Drone x1";
                GameData.DroneCount = 1;
                break;
            case 6:
                GameData.PlayerBooster6Purchased = true;
                SetBoosterEquipped(number);
                SelectedBooster = "Airstrike x2";
                GameData.AirstrikeCount = 2;
                break;
            case 7:
                GameData.PlayerBooster7Purchased= true;
                SetBoosterEquipped(number);
                SelectedBooster = "Magnet x2";
                GameData.MagnetCount= 2;
                break;
            case 8:
                GameData.PlayerBooster8Purchased = true;
                SetBoosterEquipped(number);
                SelectedBooster = "Shield x2";
                GameData.ShieldCount= 2;
                break;
            case 9:
                GameData.PlayerBooster9Purchased = true;
                SetBoosterEquipped(number);
                SelectedBooster = "Laser x2";
                GameData.LaserCount = 2;
                break;
            case 10:
                GameData.PlayerBooster10Purchased= true;
                SetBoosterEquipped(number);
                SelectedBooster = "Drone x2";
                GameData.DroneCount = 2;
                break;

        }
    }
    /**
     * Booster counterpart of buyPlayer. With purchase set to true, as rewardUserEvent does, the
     * coin check, the deduction and the sink event are skipped. Otherwise the booster is granted
     * only when coins cover boosterPrices[number-1]. A granted booster gets the same state changes
     * as EquipBooster.
     */
    private  void PurchaseBooster(int number ,boolean purchase){
        switch (number)
        {
            case 1:
                if(ScoreManager.getTotalCoins()>=GameData.boosterPrices[number-1] || purchase){
                    if(!purchase){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.boosterPrices[number-1]);
                    }
                    if(!purchase){
                        // number-1 converts to the zero-based index that getBoosterName expects,
                        // so booster 6 is logged as airStrike, the same name as booster 1.
                        ScoreManager.fireAnalyticsForCurrencySink(getBoosterName(number-1),GameData.boosterPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }

                    GameData.PlayerBooster1Purchased = true;
                    SetBoosterEquipped(number);
                    SelectedBooster = "Airstrike x1";
                    GameData.AirstrikeCount = 1;
                }
                break;
            case 2:
                if(ScoreManager.getTotalCoins()>=GameData.boosterPrices[number-1] || purchase){
                    if(!purchase){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.boosterPrices[number-1]);
                    }
                    if(!purchase){
                        ScoreManager.fireAnalyticsForCurrencySink(getBoosterName(number-1),GameData.boosterPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }
                    GameData.PlayerBooster2Purchased= true;
                    SetBoosterEquipped(number);
                    SelectedBooster = "Magnet x1";
                    GameData.MagnetCount= 1;
                }
                break;
            case 3:
                if(ScoreManager.getTotalCoins()>=GameData.boosterPrices[number-1] || purchase){
                    if(!purchase){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.boosterPrices[number-1]);
                    }
                    if(!purchase){
                        ScoreManager.fireAnalyticsForCurrencySink(getBoosterName(number-1),GameData.boosterPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }
                    GameData.PlayerBooster3Purchased = true;
                    SetBoosterEquipped(number);
                    SelectedBooster = "Shield x1";
                    GameData.ShieldCount= 1;
                }
                break;
            case 4:
                if(ScoreManager.getTotalCoins()>=GameData.boosterPrices[number-1] || purchase){
                    if(!purchase){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.boosterPrices[number-1]);
                    }
                    if(!purchase){
                        ScoreManager.fireAnalyticsForCurrencySink(getBoosterName(number-1),GameData.boosterPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }
                    GameData.PlayerBooster4Purchased  = true;
                    SetBoosterEquipped(number);
                    SelectedBooster = "Laser x1";
                    GameData.LaserCount = 1;
                }
                break;
            case 5:
                if(ScoreManager.getTotalCoins()>=GameData.boosterPrices[number-1] || purchase){
                    if(!purchase){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.boosterPrices[number-1]);
                    }
                    if(!purchase){
                        ScoreManager.fireAnalyticsForCurrencySink(getBoosterName(number-1),GameData.boosterPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }
                    GameData.PlayerBooster5Purchased= true;
                    SetBoosterEquipped(number);
                    SelectedBooster = "Drone x1";
                    GameData.DroneCount = 1;
                }
                break;
            case 6:
                if(ScoreManager.getTotalCoins()>=GameData.boosterPrices[number-1] || purchase){
                    if(!purchase){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.boosterPrices[number-1]);
                    }
                    if(!purchase){
                        ScoreManager.fireAnalyticsForCurrencySink(getBoosterName(number-1),GameData.boosterPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }
                    GameData.PlayerBooster6Purchased = true;
                    SetBoosterEquipped(number);
                    SelectedBooster = "Airstrike x2";
                    GameData.AirstrikeCount = 2;
                }
                break;
            case 7:
                if(ScoreManager.getTotalCoins()>=GameData.boosterPrices[number-1] || purchase){
                    if(!purchase){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.boosterPrices[number-1]);
                    }
                    if(!purchase){
                        ScoreManager.fireAnalyticsForCurrencySink(getBoosterName(number-1),GameData.boosterPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }
                    GameData.PlayerBooster7Purchased= true;
                    SetBoosterEquipped(number);
                    SelectedBooster = "Magnet x2";
                    GameData.MagnetCount= 2;
                }
                break;
            case 8:
                if(ScoreManager.getTotalCoins()>=GameData.boosterPrices[number-1] || purchase){
                    if(!purchase){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.boosterPrices[number-1]);
                    }
                    if(!purchase){
                        ScoreManager.fireAnalyticsForCurrencySink(getBoosterName(number-1),GameData.boosterPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }
                    GameData.PlayerBooster8Purchased = true;
                    SetBoosterEquipped(number);
                    SelectedBooster = "Shield x2";
                    GameData.ShieldCount= 2;
                }
                break;
            case 9:
                if(ScoreManager.getTotalCoins()>=GameData.boosterPrices[number-1] || purchase){
                    if(!purchase){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.boosterPrices[number-1]);
                    }
                    if(!purchase){
                        ScoreManager.fireAnalyticsForCurrencySink(getBoosterName(number-1),GameData.boosterPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }
                    GameData.PlayerBooster9Purchased = true;
                    SetBoosterEquipped(number);
                    SelectedBooster = "Laser x2";
                    GameData.LaserCount = 2;
                }
                break;
            case 10:
                if(ScoreManager.getTotalCoins()>=GameData.boosterPrices[number-1] || purchase){
                    if(!purchase){
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()-GameData.boosterPrices[number-1]);
                    }
                    if(!purchase){
                        ScoreManager.fireAnalyticsForCurrencySink(getBoosterName(number-1),GameData.boosterPrices[number-1],(LevelInfo.getLastLevelUnlockedId()+1)+"");
                    }
                    GameData.PlayerBooster10Purchased= true;
                    SetBoosterEquipped(number);
                    SelectedBooster = "Drone x2";
                    GameData.DroneCount = 2;
                }
                break;

        }

    }
    /**
     * Equips an already owned booster without touching its ownership flag; setStates calls it for
     * the equipped booster it finds. Afterwards the label also names the layout attachment:
     * "Shield x2" becomes "shield x2", and dropping its last three characters gives "shield".
     */
    private  void setBooster(int number){

        switch (number)
        {
            case 1:
                SetBoosterEquipped(number);
                SelectedBooster = "Airstrike x1";
                GameData.AirstrikeCount = 1;
                break;
            case 2:
                SetBoosterEquipped(number);
                SelectedBooster = "Magnet x1";
                GameData.MagnetCount= 1;
                break;
            case 3:
                SetBoosterEquipped(number);
                SelectedBooster = "Shield x1";
                GameData.ShieldCount= 1;
                break;
            case 4:
                SetBoosterEquipped(number);
                SelectedBooster = "Laser x1";
                GameData.LaserCount = 1;
                break;
            case 5:
                SetBoosterEquipped(number);
                SelectedBooster = "Drone x1";
                GameData.DroneCount = 1;
                break;
            case 6:
                SetBoosterEquipped(number);
                SelectedBooster = "Airstrike x2";
                GameData.AirstrikeCount = 2;
                break;
            case 7:
                SetBoosterEquipped(number);
                SelectedBooster = "Magnet x2";
                GameData.MagnetCount= 2;
                break;
            case 8:
                SetBoosterEquipped(number);
                SelectedBooster = "Shield x2";
                GameData.ShieldCount= 2;
                break;
            case 9:
                SetBoosterEquipped(number);
                SelectedBooster = "Laser x2";
                GameData.LaserCount = 2;
                break;
            case 10:
                SetBoosterEquipped(number);
                SelectedBooster = "Drone x2";
                GameData.DroneCount = 2;
                break;

        }

        // attachment name is the booster name without the " xN" suffix
        skinSelectAnimation.skeleton.setAttachment("booster",SelectedBooster.toLowerCase().substring(0,SelectedBooster.length()-3));
    }

    private void setPrices() {

    }

    /**
     * Handles the up half of a touch. Purchase buttons on opened blocks are checked first, planes
     * before boosters. A hit there ends the handler, which leaves dx and dragPointerID unchanged.
     * Otherwise, a release that stayed within 10 pixels of the press acts on box1, after which the
     * scroll velocity is cleared and the drag owner is released.
     */
    @Override
    public void pointerReleased(int pointerID, int rawX, int rawY) {

        for (int i = 0; i < PlaneBlocksColl.length; i++) {
            if (PlaneBlocks[i].getCurrentAnim().equals("out") && PlaneBlocksColl[i].getCollidedBoundingBox(rawX, rawY).equals("coin_box")) {
                // This coin check chooses between buying now and sending the shortfall to the
                // shop. On success the plane becomes the current skin, its panel plays "in" and
                // the data is saved.
                if(ScoreManager.getTotalCoins()>=GameData.playerPrices[i]){
                    buyPlayer(i+1,false);
                    SelectedPlane = getPlayerName(i+1);
                    // Plane number i+1 maps back to the zero-based index i.
                    SelectedPlaneNum = i+1-1;
                    PlayerProfile.setCurrentSkin("P"+(i+1));
                    SetEquipped(i+1);
                    PlaneBlocks[i].setAnimation("in",false);
                    setStates();
                    SoundManager.play(222, 1.0f, false);
                    GameData.saveData();
                }
                else{
                    //purchase credits
                    ShopManagerV2.setPendingItemListener("Player"+(i+1),GameData.playerPrices[i],this);
                    // The pending listener was registered with "Player" plus the one-based number,
                    // such as "Player3", and onCreditPackPurchased parses that id once credits are
                    // bought.
                    ShopManagerV2.showInsufficientCreditsDialogue(0,GameData.playerPrices[i]);
                }

                return;

            } else if (PlaneBlocks[i].getCurrentAnim().equals("out") && PlaneBlocksColl[i].getCollidedBoundingBox(rawX, rawY).equals("watch_Ads_box")) {

                // The key "BuyPlane_" plus the zero-based index is passed to the ad and also
                // stored in Game.rewardTypeAfterAd, which rewardUserEvent splits on the underscore
                // to find the plane.
                Game.showAd("BuyPlane_"+i,this,"BuyPlane_"+i);
                Game.rewardTypeAfterAd = "BuyPlane_"+i;
                return;
            }
        }
        for (int i = 0; i < BoosterBlocksColl.length; i++) {
            if (BoosterBlocks[i].getCurrentAnim().equals("out") && BoosterBlocksColl[i].getCollidedBoundingBox(rawX, rawY).equals("coin_box")) {
                // Same flow for boosters. PurchaseBooster deducts the coins and equips the
                // booster, then setStates refreshes the blocks and the layout booster attachment
                // before the panel closes.
                if(ScoreManager.getTotalCoins()>=GameData.boosterPrices[i]){
                    PurchaseBooster(i+1,false);
                    setStates();
                    BoosterBlocks[i].setAnimation("in",false);
                    SoundManager.play(222, 1.0f, false);
                    GameData.saveData();
                }
                else{
                    //purchase credits
                    ShopManagerV2.setPendingItemListener("Booster"+(i+1),GameData.boosterPrices[i],this);
                    // Registered just above with "Booster" plus the one-based number, such as
                    // "Booster7" for index 6.
                    ShopManagerV2.showInsufficientCreditsDialogue(0,GameData.boosterPrices[i]);
                }
                return;
            } else if (BoosterBlocks[i].getCurrentAnim().equals("out") && BoosterBlocksColl[i].getCollidedBoundingBox(rawX, rawY).equals("watch_Ads_box")) {

                // The booster ad is passed a "BuyBooster_" key carrying the zero-based index.
                Game.showAd("BuyBooster_"+i,this,"BuyBooster_"+i);
                return;
            }
        }

        // A release that moved more than 10 pixels from the press on either axis counts as a drag
        // and selects nothing.
        if (!CheckPressed()) {
            if (box1.contains("plane")) {
                SelectPlayer(box1);
            } else if (box1.contains("booster")) {
                String t = box1;
                // The two characters after the seven-letter prefix "booster", such as "07", give
                // the one-based number passed to GiveBooster.
                GiveBooster(Integer.parseInt(t.substring(7, 9)));
            }
        }
        // Clearing dx stops the scroll when the finger lifts, so the row does not coast.
        dx = 0;
        // Only the pointer that claimed the drag frees it. A release by any other pointer leaves
        // the claim in place.
        if (dragPointerID == pointerID) {
            dragPointerID = -999;
        }
    }


    /**
     * Compares the press point with the last dragged point. For a press at (100, 200) and a drag
     * to (115, 204), the 15-pixel change in x exceeds 10, so the touch counts as moved.
     */
    private boolean CheckPressed() {
        if (Math.abs(pointerDragged.x - pointerPressed.x) > 10)
            return true;
        if (Math.abs(pointerDragged.y - pointerPressed.y) > 10)
            return true;
        return false;
    }

    /**
     * Move events count only when they come from the pointer that claimed the drag. Other pointers
     * neither scroll the row nor change the tap test.
     */
    @Override
    public void pointerDragged(int pointerID, int rawX, int rawY) {
        if (dragPointerID == pointerID) {
            pointerDragged = new Point(rawX, rawY);
            scrollButtons(rawX, rawY);
        }
    }

    /**
     * Turns pointer movement into velocity. dx is blended with factor 0.5 toward the movement
     * since the previous event, and startX moves to the current x so the next event measures only
     * new movement.
     */
    private void scrollButtons(int rawX, int rawY) {
        dx = Utility.lerp(dx, rawX - startX, 0.5f);
        startX = rawX;
        // totalDragged is not increased when the blended dx exceeds 20, that is, for a fast move
        // to the right.
        if (dx > 20) return;
        totalDragged += (int) Math.abs(dx);
    }

    /**
     * The id is converted back to an animation name through PlatformService.getString and matched
     * against names that this view starts.
     */
    @Override
    public void animationStateCompleteOfSkeleton(int skeletonId) {
        if (PlatformService.getString(skeletonId).equals("out")) {
            System.out.println("");
        } else if (PlatformService.getString(skeletonId).equals("play")) {
            // The "play" animation started by the play button ends by opening the gameplay view.
            Game.changeView(Constants.VIEW_GAMEPLAY);
        }

        if (PlatformService.getString(skeletonId).equals("skinSelectEnter")) {
            // The one-shot enter animation hands over to the looping one on whichever preview is
            // selected at that moment.
            playerAnimations[SelectedPlaneNum].setAnimation("skinSelectLoop", true);
        }
    }


    @Override
    public void shownEvent() {
    }

    @Override
    public void animationEventOfSkeleton(int skeletonId, float trackTime, String name) {

    }

    @Override
    public void animationInterruptedOfSkeleton(int skeletonId, int trackIndex) {
    }

    @Override
    public void deallocate() {
    }

    /**
     * The device back key leads to the level select view, like the back box in pointerPressed.
     */
    @Override
    public void onBackKey() {
        Game.changeView(Constants.VIEW_LEVEL_SELECT);
    }

    /**
     * When the game is paused from the lifecycle listener of the main class
     */
    @Override
    public void pause() {
    }

    /**
     * When the game is resumed from the lifecycle listener of the main class
     */
    @Override
    public void resume() {
    }

    @Override
    public void handleSwipe(int draggedDistance1, int draggedDistance2) {
    }

    @Override
    public void noInternetEvent() {

    }

    @Override
    public void noAdDownloadedEvent() {

    }

    @Override
    public void userSelectionReceived(int requestId, int index, String[] selectedLabels) {

    }

    @Override
    public void userInputReceived(int requestId, String text) {

    }

    /**
     * Grants the item named in Game.rewardTypeAfterAd after an ad reward. For "BuyPlane_4",
     * splitting on the underscore gives index 4, so plane 5 is granted through buyPlayer with no
     * coins charged, made current and equipped, its panel closed and an unlock message shown.
     */
    @Override
    public void rewardUserEvent() {

        if (Game.rewardTypeAfterAd.contains("Plane")) {
            String[] parts = Game.rewardTypeAfterAd.split("_");
            int i = Integer.parseInt(parts[1]);
            buyPlayer(i+1,true);
            SelectedPlane = getPlayerName(i+1);
            SelectedPlaneNum = i+1-1;
            PlayerProfile.setCurrentSkin("P"+(i+1));
            SetEquipped(i+1);
            PlaneBlocks[i].setAnimation("in",false);
            setStates();
            PlatformService.showMessageBox(1,LocalizationManager.getLocalizedText("Congratulations")+"!", LocalizationManager.getLocalizedText("You have Unlocked")+" "+ SelectedPlane+" "+ LocalizationManager.getLocalizedText("to play in this level"));
            // The flag name for the granted plane, such as PlayerSkin5Purchased, is also added to
            // GameData's temporary fulfillment list.
            GameData.addToTempFullfillmentList("PlayerSkin"+(i+1)+"Purchased");
            SoundManager.play(222, 1.0f, false);
        }
        else if(Game.rewardTypeAfterAd.contains("Booster")){
            String[] parts = Game.rewardTypeAfterAd.split("_");
            // Booster keys carry the zero-based index too, so "BuyBooster_2" grants booster 3
            // through PurchaseBooster with purchase set to true. The message then shows the
            // SelectedBooster label that call just set.
            int i = Integer.parseInt(parts[1]);

            PurchaseBooster(i+1,true);
            setStates();
            BoosterBlocks[i].setAnimation("in",false);
            PlatformService.showMessageBox(1,LocalizationManager.getLocalizedText("Congratulations")+"!!", LocalizationManager.getLocalizedText("You have Unlocked")+" "+ SelectedBooster);
            SoundManager.play(222, 1.0f, false);
        }
    }

    @Override
    public void onItemPurchase(String rewardId) {

    }

    /**
     * Called when credits have been bought for a pending item. rewardId is the id given to
     * setPendingItemListener and carries a one-based number. For "Player7", stripping "Player"
     * leaves 7, so plane 7 becomes owned, current and equipped, and panel index 6 closes. Boosters
     * follow the same pattern through PurchaseBoosterWithoutCost.
     */
    @Override
    public void onCreditPackPurchased(String rewardId) {

        if (rewardId.contains("Player")) {
            Game.removeAds(false);
            // Integer.parseInt needs the rest of the id to be only digits, which holds for the
            // "Player"+n ids registered in pointerReleased.
            int i = Integer.parseInt(rewardId.replace("Player", ""));
            buyAfterCreditPackPurchase(i);
            SelectedPlane = getPlayerName(i);
            SelectedPlaneNum = i-1;
            PlayerProfile.setCurrentSkin("P"+(i));
            SetEquipped(i);
            PlaneBlocks[i-1].setAnimation("in",false);
            setStates();
            SoundManager.play(222, 1.0f, false);
            GameData.saveData();
        }
        else if(rewardId.contains("Booster")){
            Game.removeAds(false);
            int i = Integer.parseInt(rewardId.replace("Booster", ""));

            // No coins are taken here, since the credit pack already covered the booster.
            PurchaseBoosterWithoutCost(i);
            setStates();
            BoosterBlocks[i-1].setAnimation("in",false);
            SoundManager.play(222, 1.0f, false);
            GameData.saveData();
        }
        // Printed for both item kinds and also for ids that match neither.
        Debug.print("PENDING ITEM PURCHASED " + rewardId);

    }

    /**
     * Returns -1 while the current view's GUI list holds any entry, and 2 otherwise.
     */
    @Override
    public int getDynamicConfigSpot() {
        if (GameManager.currentView.getGuiList().size() > 0) return -1;
        return 2;
    }
}
