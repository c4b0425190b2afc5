/*
 * Runs short-lived, pooled Spine effects that are tied to an owning entity, the caller, for muzzle
 * flashes, impacts and similar. A createAdditiveVFX overload takes an instance from the static
 * pool, positions, tints and scales it, and adds it to the PolygonMap entity list. Each frame,
 * update can make the effect follow the caller or a Spine bone. paint hands the effect to
 * AdditiveObjectManager instead of drawing it. When the animation state completes, the caller is
 * told, the effect is flagged for removal, and onDestroy returns it to the pool for reuse.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;

public class AdditiveVFX extends GameObject {

    /**
     * Owner of the effect. It supplies the draw order and the name, receives completion and event
     * callbacks, and is followed each frame when moveWithEntity is set; it is cleared on
     * deallocation.
     */
    private Entity caller;
    /**
     * When true, update copies the caller's position into this effect every frame, so the effect
     * stays on the caller.
     */
    private boolean moveWithEntity;

    /**
     * List slot passed to AdditiveObjectManager.addToList from paint; most overloads set it to 1
     * unless the caller passes one.
     */
    public int VFXManagerIndex;
    /**
     * Each constant is computed once, at class load, by PlatformService.getHashCode from its name.
     * Callers can pass these ints as the state argument of createAdditiveVFX.
     */
    public static final int WEAK_SPOT_1 = PlatformService.getHashCode("weakSpot1");
    public static final int BOSS_MUZZLE_3 = PlatformService.getHashCode("bossMuzzle3");
    public static final int BOSS_MUZZLE_6 = PlatformService.getHashCode("bossMuzzle6");
    public static final int BOSS_MUZZLE_7 = PlatformService.getHashCode("bossMuzzle7");
    public static final int BOSS_MUZZLE_8 = PlatformService.getHashCode("bossMuzzle8");
    public static final int BOSS_MUZZLE_RAY = PlatformService.getHashCode("bossMuzzleRay");
    public static final int BOSS_RAY_MUZZLE1_ORANGE = PlatformService.getHashCode("bossRayMuzzle1_orange");
    public static final int BOSS_RAY_MUZZLE1_SCORPIO = PlatformService.getHashCode("bossRayMuzzle1_scorpio");
    public static final int BOSS_RAY_MUZZLE1_PURPLE = PlatformService.getHashCode("bossRayMuzzle1_parpul");
    public static final int BOSS_RAY_MUZZLE2_ORANGE = PlatformService.getHashCode("bossRayMuzzle2_orange");
    public static final int BOSS_RAY_MUZZLE2_SCORPIO = PlatformService.getHashCode("bossRayMuzzle2_scorpio");
    public static final int BOSS_RAY_MUZZLE2_PURPLE = PlatformService.getHashCode("bossRayMuzzle2_parpul");
    public static final int DASH = PlatformService.getHashCode("dash");

    public static final int ENERGY_BALL_8 = PlatformService.getHashCode("energyBall8");
    public static final int ENERGY_BALL_9 = PlatformService.getHashCode("energyBall9");
    public static final int ENERGY_BALL_106 = PlatformService.getHashCode("energyBall106");
    public static final int ENERGY_BALL_10 = PlatformService.getHashCode("energyBall10");
    public static final int ENERGY_BALL_11 = PlatformService.getHashCode("energyBall11");
    public static final int ENERGY_BALL_13 = PlatformService.getHashCode("energyBall13");
    public static final int ENERGY_BALL_14 = PlatformService.getHashCode("energyBall14");
    public static final int ENERGY_BALL_19 = PlatformService.getHashCode("energyBall19");
    public static final int ENERGY_BALL_26 = PlatformService.getHashCode("energyBall26");
    public static final int ENERGY_BALL_27 = PlatformService.getHashCode("energyBall27");
    public static final int ENERGY_BALL_74 = PlatformService.getHashCode("energyBall74");
    public static final int ENERGY_BALL_82 = PlatformService.getHashCode("energyBall82");
    public static final int ENERGY_BALL_IMPACT_BIKE_FAT = PlatformService.getHashCode("energyBall_impact");
    public static final int ENERGY_BALL_IMPACT_BIKE_BIG = PlatformService.getHashCode("energyBall_impact68");
    public static final int ENERGY_BALL_IMPACT_BIKE_SMALL = PlatformService.getHashCode("energyBall_impact14");
    public static final int ANT_TANK_ENERGY_BALL_1 = PlatformService.getHashCode("antTank_energyBall1");
    public static final int BUG_BOSS_ENERGY_BALL_12 = PlatformService.getHashCode("bugBoss_energyBall12");
    public static final int ENERGY_STORE_1 = PlatformService.getHashCode("energyStore1");
    public static final int ENERGY_STORE_2 = PlatformService.getHashCode("energyStore2");
    public static final int ENERGY_STORE_5 = PlatformService.getHashCode("energyStore5");
    public static final int ENERGY_STORE_6 = PlatformService.getHashCode("energyStore6");
    public static final int FIRE_BALL_1 = PlatformService.getHashCode("fireBall1");
    public static final int IMPACT = PlatformService.getHashCode("impact");
    public static final int IMPACT_5 = PlatformService.getHashCode("impact5");
    public static final int KOMODO_LASER_IMPACT = PlatformService.getHashCode ("komodo_laserImpact");

    public static final int IMPACT_21_1 = PlatformService.getHashCode("impact21.1");
    public static final int ENERGY_BALL_9_IMPACT = PlatformService.getHashCode("energyBall_impact9");
    public static final int WALL_MACHINE_IMPACT = PlatformService.getHashCode("wallMachineGun_impact");
    public static final int COMODO_YELLOW_IMPACT = PlatformService.getHashCode("comodoYellow_impact");
    public static final int IMPACT_22 = PlatformService.getHashCode("impact22");
    public static final int IMPACT_23 = PlatformService.getHashCode("impact23");

    public static final int IMPACT_26_1 = PlatformService.getHashCode("impact26.1");
    public static final int IMPACT_26_2 = PlatformService.getHashCode("impact26.2");
    public static final int IMPACT_26_3 = PlatformService.getHashCode("impact26.3");

    public static final int IMPACT_32 = PlatformService.getHashCode("impact32");
    public static final int IMPACT_43 = PlatformService.getHashCode("energyBall_impact43");
    public static final int IMPACT_33_WALL_CRAWLER = PlatformService.getHashCode("impact33_wallCrawler");
    public static final int IMPACT_METAL_BODY = PlatformService.getHashCode("impact_metalBody");

    //Effects Of Different Enemies
    public static final int FLYINGBOT_1_IMPACT = PlatformService.getHashCode("flyingBot1-1_impact6");
    public static final int FLYINGBOT_2_IMPACT = PlatformService.getHashCode("flyingBot1-2_impact6");
    public static final int HELICOPTER_1_IMPACT = PlatformService.getHashCode("helicopter1_impact6");
    public static final int ROBOT_WITH_SHIELD_IMPACT_6 = PlatformService.getHashCode("robotWithShield_impact6");
    public static final int T5_MG_IMPACT_6 = PlatformService.getHashCode("t5_MG_impact6");
    public static final int T5_IMPACT = PlatformService.getHashCode("t5Impact");
    public static final int WALL_TURRET_IMPACT_6 = PlatformService.getHashCode("wallTurret_impact6");
    public static final int WALL_TURRET_IMPACT_22 = PlatformService.getHashCode("wallTurret_impact22");
    public static final int HUMAN_TURRET_IMPACT_6 = PlatformService.getHashCode("humanTurret_impact6");
    public static final int SUBMARINE_1_IMPACT_6 = PlatformService.getHashCode("submarine1_impact6");
    public static final int SUBMARINE_2_IMPACT_6 = PlatformService.getHashCode("submarine2_impact6");
    public static final int ANT_TANK_IMPACT_6 = PlatformService.getHashCode("antTank_impact6");
    public static final int ANT_TANK_IMPACT_22 = PlatformService.getHashCode("antTank_impact22");
    public static final int ANT_TANK_MUZZLE_5 = PlatformService.getHashCode("antTank_muzzle5");
    public static final int BUG_BOSS_IMPACT_21 = PlatformService.getHashCode("bugBoss_impact21");

    public static final int DANCINGBOT_IMPACT_22 = PlatformService.getHashCode("dancingbot_impact22");
    public static final int CRAWLER_IMPACT_6 = PlatformService.getHashCode("crawler_impact6");
    public static final int MOTHERTANK_IMPACT6 = PlatformService.getHashCode("mother tank_impact6");


    public static final int JET_11 = PlatformService.getHashCode("jet11");
    public static final int MACHINE_GUN = PlatformService.getHashCode("machineGun");
    public static final int MUZZLE_14 = PlatformService.getHashCode("muzzle14");
    public static final int MUZZLE_15 = PlatformService.getHashCode("muzzle15");

    public static final int AERIAL_IMPACT = PlatformService.getHashCode("aerialAi_impact");
    public static final int AERIAL_ENERGY_BALL = PlatformService.getHashCode("aerialAi_energyBall");

    public static final int MUZZLE_16 = PlatformService.getHashCode("muzzle16");
    public static final int MUZZLE_23 = PlatformService.getHashCode("muzzle23");
    public static final int MUZZLE_24 = PlatformService.getHashCode("muzzle24");
    public static final int MUZZLE_25 = PlatformService.getHashCode("muzzle25");
    public static final int MUZZLE_26 = PlatformService.getHashCode("muzzle26");
    public static final int MOTHER_TANK_MUZZLE = PlatformService.getHashCode("motherTank_muzzle");
    public static final int TELEPORT = PlatformService.getHashCode("teleport");
    public static final int WEAK_SPOT_6 = PlatformService.getHashCode("weakSpot6");
    public static final int FORM_CHANGING = PlatformService.getHashCode("formChanging");
    public static final int FORM_CHANGING_1 = PlatformService.getHashCode("formChanging1");
    public static final int FORM_CHANGING_2 = PlatformService.getHashCode("formChanging2");
    public static final int FORM_CHANGING_3 = PlatformService.getHashCode("formChanging3");
    public static final int FORM_CHANGING_4 = PlatformService.getHashCode("formChanging4");
    public static final int ARROW_1 = PlatformService.getHashCode("arrow_1");
    public static final int ARROW_5 = PlatformService.getHashCode("arrow_5");
    public static final int ARROW_MULTI = PlatformService.getHashCode("arrow_multi");
    public static final int GROUND_RAY_1 = PlatformService.getHashCode("groundRay1");
    public static final int WAVE = PlatformService.getHashCode("wave");

    public static final int IMPACT_10 = PlatformService.getHashCode("impact10");
    public static final int PLAYER_POWER_UP = PlatformService.getHashCode("playerPowerUp");
    public static final int ZODIAC_BOSS_IMPACT = PlatformService.getHashCode("shipBoss_impact");
    public static final int ZODIAC_BOSS_MUZZLE = PlatformService.getHashCode("shipBoss_muzzle");
    public static final int DANCING_BOT_BOUNCE_IMPACT = PlatformService.getHashCode("dancingBot_BounceImpact");
    public static final int SCORPIO_ENERGY_STORE = PlatformService.getHashCode("scorpio_energyStore");
    public static final int BOSS_RAY_MUZZLE_1_PARPUL_IMPACT = PlatformService.getHashCode("bossRayMuzzle1_parpul_impact");
    public static final int POWER_UP_BREAK = PlatformService.getHashCode("_powerUpBrk");
    public static final int RANK_UP_BAR_EFFECT = PlatformService.getHashCode("rankUP_effect");
    public static final int AERIAL_AIIMPACT_22 = PlatformService.getHashCode("aerialAi_impact22");
    public static final int AERIAL_AI_BOSS_MUZZLE_5 = PlatformService.getHashCode("aerialAi_bossMuzzle5");
    public static final int DASH_UP = PlatformService.getHashCode("dashUp");
    public static final int HUMAN_MG_IMPACT_6 = PlatformService.getHashCode("humanMG_impact6");

    public static final int HUMAN_MG_IMPACT_7 = PlatformService.getHashCode("fatGuyBullet_impact");
    public static final int BOSS_BULLET = PlatformService.getHashCode("bossBullet");
    public static final int PLAYER_LASER_MUZZLE = PlatformService.getHashCode("playerLaser_muzzle");
    public static final int RESPAWN_VFX = PlatformService.getHashCode("_respawn");
    public static final int BOX = PlatformService.getHashCode("_boxOpen");
    public static final int VIP_BOX = PlatformService.getHashCode("_boxOpenVIP");
    public static final int PLAYER_HAMMER_GUN_IMPACT = PlatformService.getHashCode("playerHammerGun_impact");
    public static final int IMPACT_54 = PlatformService.getHashCode("energyBall_impact54");
    public static final int IMPACT_65 = PlatformService.getHashCode("energyBall_impact65");
    public static final int IMPACT_62 = PlatformService.getHashCode("energyBall_impact62");
    public static final int CARD_LEGENDARY = PlatformService.getHashCode("_cardLegendary");
    public static final int CARD_COMMON = PlatformService.getHashCode("_cardCom");
    public static final int CARD_EPIC = PlatformService.getHashCode("_cardEpic");
    public static final int CARD_RARE = PlatformService.getHashCode("_cardRare");

    public static final int BOSS_BULLET_IMPACT = PlatformService.getHashCode("bossBullet_impact");
    public static final int DANCING_BOT_SHOOT_IMPACT = PlatformService.getHashCode("dancingBot_impact");


    /**
     * Re-applied to the skeleton on every update, because the pooled skeleton keeps whatever flip
     * its last user set.
     */
    private boolean flipX;
    /**
     * Spine bone the effect can start at and optionally follow; it must be non-null whenever
     * moveWithBone is true, or update will throw.
     */
    private Bone bone;
    /**
     * When true, update reads the bone's world position after any caller copy, so the bone wins if
     * both follow flags are set.
     */
    private boolean moveWithBone;
    // guards against re-entry when the caller deallocates this object in turn
    boolean blockDeallocation = false;


    /**
     * Clears the static pool reference so the next initAdditiveVFXPool starts from nothing.
     */
    public static void _initStatic(){
        pool = null;
    }
    /**
     * Tears down the whole pool: deallocates every pooled instance in every per-class list,
     * empties those lists, then deallocates the pool itself. If the pool is null, only the
     * reference is cleared.
     */
    public static void _deallocateStatic() {
        if (pool != null) {
            // pool.objects maps each class to an ArrayList of its instances; the values are read
            // as a plain array and walked index by index.
            Object[] objs = pool.objects.getAllValues();
            // Null slots are skipped, so lists with holes do not throw.
            for (int j = 0; j < pool.objects.size(); j++) {
                ArrayList obj = (ArrayList) objs[j];
                for (int i = 0; i < obj.size(); i++) {
                    if (obj.elementAt(i) != null) {
                        AdditiveVFX additiveVFX = (AdditiveVFX) obj.elementAt(i);
                        additiveVFX._deallocateClass();
                    }
                }
                // Emptying the list after deallocating its members stops the pool from handing out
                // destroyed objects.
                obj.removeAllElements();
            }
            // The pool is deallocated only after all its instances, so none outlive the pool.
            pool._deallocateClass();
        }
        pool = null;
    }

    /**
     * Builds one poolable instance with its own SkeletonAnimation on the shared additive VFX
     * resource; the pool creates these, and callers use createAdditiveVFX.
     */
    public AdditiveVFX() {
        super(Constants.ObjectID.ID_ADDITIVE_VFX);
        animation = new SkeletonAnimation(this, BitmapCacher.AdditiveVFXResource);
        // Passed to GameObject as framesToSkip = 1; what the value does is handled there.
        framesToSkip = 1;
        // Spine time scale 2.0 plays every animation of this effect at double speed, so a 0.5 s
        // animation finishes in 0.25 s.
        animation.skeletonAnimation.setTimeScale(2.0f);
    }

    /**
     * Static pool shared by every caller; it is null until initAdditiveVFXPool runs and again
     * after either teardown method.
     */
    public static ObjectPool pool;

    /**
     * Must run before any createAdditiveVFX call, since those dereference pool without a null
     * check. A failure is printed and leaves pool null.
     */
    public static void initAdditiveVFXPool() {
        try {
            pool = new ObjectPool();
            // Requests 8 AdditiveVFX instances from the pool, so a ninth effect that is live at
            // the same time can get null from newObject.
            pool.addToPool(AdditiveVFX.class, 8);
        } catch (Exception e) {
            Debug.print("Error creating Additive VFX Pool");
            e.printStackTrace();
        }
    }

    /**
     * Hands cleanup to Bullet.deallocatePool with this pool and class, then drops the reference.
     */
    public static void deallocatePool() {
        Bullet.deallocatePool(pool, AdditiveVFX.class);
        pool = null;
    }

    /**
     * Full-parameter factory that every shorter overload ends in. It returns null when the pool
     * has nothing free, so callers must check. caller must be non-null, because its name and
     * drawOrder are read.
     */
    public static AdditiveVFX createAdditiveVFX(int state, float x, float y, boolean moveWithEntity, int index, float rotation, float scale, boolean flipX, float r, float g, float b, float a, int VFXManagerIndex, Entity caller, boolean moveWithBone, Bone bone) {
        // Reuses a pooled instance instead of allocating, so leftover state from the last use has
        // to be reset in initialize.
        AdditiveVFX additiveVFX = (AdditiveVFX) pool.newObject(AdditiveVFX.class);
        if (additiveVFX != null) {
            additiveVFX.initialize(state, x, y, moveWithEntity, index, rotation, scale, flipX, r, g, b, a, VFXManagerIndex, caller,moveWithBone,bone);
            // The name is set after initialize and builds on the caller's name, e.g. a caller
            // named "tank" gives "Caller-tank".
            additiveVFX.name = "Caller-" + caller.name;
            // Adding to the map's entity list is what gets update, paint and the removal cycle
            // called on this effect.
            PolygonMap.getInstance().entities.addElement(additiveVFX);
        } else Debug.print("Additive VFX Pool Empty");
        return additiveVFX;
    }
    /**
     * Same as the full factory but takes drawOrder explicitly, instead of using the caller's
     * drawOrder + 1.
     */
    public static AdditiveVFX createAdditiveVFX(int state, float x, float y, boolean moveWithEntity, int index, float rotation, float scale, boolean flipX, float r, float g, float b, float a, int VFXManagerIndex, Entity caller, boolean moveWithBone, Bone bone, int drawOrder) {
        AdditiveVFX additiveVFX = (AdditiveVFX) pool.newObject(AdditiveVFX.class);
        if (additiveVFX != null) {
            additiveVFX.initialize(state, x, y, moveWithEntity, index, rotation, scale, flipX, r, g, b, a, VFXManagerIndex, caller,moveWithBone,bone,drawOrder);
            additiveVFX.name = "Caller-" + caller.name;
            PolygonMap.getInstance().entities.addElement(additiveVFX);
        } else Debug.print("Additive VFX Pool Empty");
        return additiveVFX;
    }
    /**
     * The short overloads fill the gaps with defaults: no following, rotation 0, scale 1, no flip,
     * opaque white tint (1,1,1,1), VFXManagerIndex 1 and no bone.
     */
    public static AdditiveVFX createAdditiveVFX(int state, float x, float y, int index, Entity caller) {
        return createAdditiveVFX(state, x, y, false, index, 0, 1, false, 1, 1, 1, 1, 1, caller, false, null);
    }
    public static AdditiveVFX createAdditiveVFX(int state, float x, float y, float scale, int index, Entity caller) {
        return createAdditiveVFX(state, x, y, false, index, 0, scale, false, 1, 1, 1, 1, 1, caller, false, null);
    }
    public static AdditiveVFX createAdditiveVFX(int state, Point pos,boolean moveWithEntity, int index, Entity caller) {
        return createAdditiveVFX(state, pos.x, pos.y,moveWithEntity, index, 0, 1, false, 1, 1, 1, 1, 1, caller, false, null);
    }
    public static AdditiveVFX createAdditiveVFX(int state, Point pos,boolean moveWithEntity, int index, float rotation, float scale, Entity caller) {
        return createAdditiveVFX(state, pos.x, pos.y,moveWithEntity, index, rotation, scale, false, 1, 1, 1, 1, 1, caller, false, null);
    }
    public static AdditiveVFX createAdditiveVFX(int state, Point pos,boolean moveWithEntity, int index, float rotation, float scale, boolean flipX, Entity caller) {
        return createAdditiveVFX(state, pos.x, pos.y,moveWithEntity, index, rotation, scale, flipX, 1, 1, 1, 1, 1, caller,false,null);
    }

    public static AdditiveVFX createAdditiveVFX(int state, float x, float y, boolean moveWithEntity, int index, Entity caller) {
        return createAdditiveVFX(state, x, y,moveWithEntity, index, 0, 1, false, 1, 1, 1, 1, 1, caller, false, null);
    }

    public static AdditiveVFX createAdditiveVFX(int state, float x, float y, boolean moveWithEntity, int index, float rotation, float scale, Entity caller) {
        return createAdditiveVFX(state, x, y,moveWithEntity, index, rotation, scale, false, 1, 1, 1, 1, 1, caller, false, null);
    }

    /**
     * Bone-based overloads pass 0,0 as position, but initialize takes the bone's world position
     * whenever bone is non-null, so the zeros are only used when bone is null.
     */
    public static AdditiveVFX createAdditiveVFX(int state, boolean moveWithEntity, int index, float rotation, float scale, Entity caller,boolean moveWithBone, Bone bone) {
        return createAdditiveVFX(state, 0, 0, moveWithEntity, index, rotation, scale, false, 1, 1, 1, 1, 1, caller, moveWithBone, bone);
    }
    public static AdditiveVFX createAdditiveVFX(int state, int index,  Entity caller, boolean moveWithBone, Bone bone) {
        return createAdditiveVFX(state, 0, 0, false, index, 0,1,false, 1, 1, 1, 1, 1, caller, moveWithBone, bone);
    }
    public static AdditiveVFX createAdditiveVFX(int state, int index,  boolean flipX, Entity caller, boolean moveWithBone, Bone bone) {
        return createAdditiveVFX(state, 0, 0, false, index, 0,1,flipX, 1, 1, 1, 1, 1, caller, moveWithBone, bone);
    }
    public static AdditiveVFX createAdditiveVFX(int state, int index,  float scale,boolean flipX, Entity caller, boolean moveWithBone, Bone bone) {
        return createAdditiveVFX(state, 0, 0, false, index, 0,scale,flipX, 1, 1, 1, 1, 1, caller, moveWithBone, bone);
    }

    /**
     * Splits a libGDX Color into r, g, b, a for the tint; color must be non-null.
     */
    public static AdditiveVFX createAdditiveVFX(int state, float x, float y, boolean moveWithEntity, int index, float rotation, float scale, Color color, Entity caller) {
        return createAdditiveVFX(state, x, y, moveWithEntity,index, rotation, scale, false, color.r, color.g, color.b, color.a, 1, caller, false, null);
    }

    /**
     * The only short overload that lets the caller choose the AdditiveObjectManager slot;
     * everything else stays at the defaults.
     */
    public static AdditiveVFX createAdditiveVFX(int state, float x, float y, int index, int VFXManagerIndex, Entity caller) {
        return createAdditiveVFX(state, x, y, false,index, 0, 1, false, 1, 1, 1, 1, VFXManagerIndex, caller, false, null);
    }

    public static AdditiveVFX createAdditiveVFX(int state, Point pos,boolean moveWithEntity, int index, float rotation, float scale, boolean flipX, int VFXManagerIndex,Entity caller ) {
        return createAdditiveVFX(state, pos.x, pos.y,moveWithEntity, index, rotation, scale, flipX, 1, 1, 1, 1, VFXManagerIndex, caller,false,null);
    }

    @Override
    public void _deallocateClass() {
        // Returns at once if this object is already inside its own deallocation (see
        // blockDeallocation).
        if(blockDeallocation)
            return;
        // Set before touching the caller, so a call back into this method from the caller returns
        // early.
        blockDeallocation = true;
        // Deallocating this effect also deallocates its caller.
        if(caller != null) caller._deallocateClass();
        caller = null;
        bone = null;
        super._deallocateClass();
        // Reset after the work is done, so a later reuse of this object can be deallocated again.
        blockDeallocation = false;
    }
    /**
     * Resets a pooled instance for a new use. Every field a previous use may have changed is set
     * here, and the draw order is the caller's plus one, so the effect draws just above its owner,
     * e.g. caller drawOrder 5 gives 6.
     */
    private void initialize(int state, float x, float y,boolean moveWithEntity ,int index, float rotation, float scale, boolean flipX, float r, float g, float b, float a, int VFXManagerIndex, Entity caller, boolean moveWithBone, Bone bone) {
        // A non-null bone overrides x and y, so the effect starts exactly on the bone.
        if(bone != null) {
            this.position.x = bone.getWorldX();
            this.position.y = bone.getWorldY();
        }
        else{
            this.position.x=x;
            this.position.y=y;
        }
        this.moveWithEntity = moveWithEntity;
        velocity.set(0, 0);
        this.rotation=rotation;
        // Puts the skeleton back in its setup pose so bones left posed by the previous animation
        // do not carry over.
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(state, true, index);
        // Applies the new state right away, so the first paint shows the new animation and not the
        // last frame of the old one.
        animation.updateFrame();
        setScale(scale);
        this.flipX = flipX;
        tintColor.set(r,g,b,a);
        // The tint is pushed to the skeleton here, once per use; update does not set it again.
        animation.skeletonAnimation.skeleton.setColor(tintColor);
        this.caller = caller;
        this.drawOrder = caller.drawOrder+1;
        this.VFXManagerIndex = VFXManagerIndex;
        // Clears the remove flag left by removeAdditiveVFX from the previous use; without this, a
        // reused effect could be removed again at once.
        setRemove(false);
        this.moveWithBone = moveWithBone;
        this.bone = bone;
    }

    /**
     * Same reset as the other initialize, except drawOrder comes from the argument and not from
     * the caller.
     */
    private void initialize(int state, float x, float y,boolean moveWithEntity ,int index, float rotation, float scale, boolean flipX, float r, float g, float b, float a, int VFXManagerIndex, Entity caller, boolean moveWithBone, Bone bone, int drawOrder) {
        if(bone != null) {
            this.position.x = bone.getWorldX();
            this.position.y = bone.getWorldY();
        }
        else{
            this.position.x=x;
            this.position.y=y;
        }
        this.moveWithEntity = moveWithEntity;
        velocity.set(0, 0);
        this.rotation=rotation;
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(state, true, index);
        animation.updateFrame();
        setScale(scale);
        this.flipX = flipX;
        tintColor.set(r,g,b,a);
        animation.skeletonAnimation.skeleton.setColor(tintColor);
        this.caller = caller;
        this.drawOrder = drawOrder;
        this.VFXManagerIndex = VFXManagerIndex;
        setRemove(false);
        this.moveWithBone = moveWithBone;
        this.bone = bone;
    }

    /**
     * Left empty: all per-frame work happens in update.
     */
    @Override
    public void delayedUpdate() {

    }

    /**
     * Left empty: setup happens in the private initialize overloads that the factories call.
     */
    @Override
    public void initialize() {

    }

    /**
     * Releases the data held by this object.
     */
    @Override
    public void deallocate() {
        // References are dropped first, so this object no longer holds the bone or caller once its
        // resources go.
        bone =null;
        caller=null;
        // The null checks let this run on a partly built or already cleared object without
        // throwing.
        if(animation != null && animation.skeletonAnimation != null && animation.skeletonAnimation.skeletonResourcesRef!=null)
            animation.skeletonAnimation.skeletonResourcesRef.dispose();
        if(animation != null)
            animation.deallocate();
        if(collision != null)
            collision.deallocate();
    }

    @Override
    public void update() {
        // Following the caller needs a non-null caller; this runs before the bone copy, which
        // overwrites it when both are set.
        if (moveWithEntity) {
            position.x = caller.position.x;
            position.y = caller.position.y;
        }
        if(moveWithBone){
            position.x = bone.getWorldX();
            position.y = bone.getWorldY();
        }
        // Flip and root-bone scale are set again every frame, so scale set through setScale shows
        // on the skeleton, e.g. setScale(1.5f) scales the root bone by 1.5 on both axes.
        animation.skeletonAnimation.skeleton.setFlipX(flipX);
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());
        animation.updateFrame();
    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, Point cameraOffset) {
        // Nothing is drawn here; the effect is queued in the AdditiveObjectManager list given by
        // VFXManagerIndex.
        AdditiveObjectManager.addToList(VFXManagerIndex, this);
    }

    /**
     * Keeps effects out of the map's spatial cells.
     */
    @Override
    public boolean shouldAddGameObjectToCell() {
        return false;
    }

    /**
     * Returns true for any camera rect, so an effect off screen still advances its animation and
     * can reach completion.
     */
    @Override
    public boolean shouldUpdateObject(Rect cameraRect) {
        return true;
    }

    /**
     * Also reports itself as inside any rect, so camera bounds never filter it out.
     */
    @Override
    public boolean areObjectBoundsInsideRect(Rect cameraRect) {
        return true;
    }

    /**
     * Effects never react to collisions.
     */
    @Override
    public boolean onCollision(GameObject obj) {
        return false;
    }

    /**
     * Left empty; the initialize overloads reset the fields on reuse.
     */
    @Override
    public void resetGameObject() {

    }

    /**
     * Called when the animation state ends: the caller is notified first, while the effect is
     * still live, and then the effect is flagged for removal.
     */
    @Override
    public void animationStateComplete(int state) {
        // A deallocated effect has no caller, so the callback is skipped.
        if (caller != null)
            caller.onAdditiveVFXComplete(this, state);
        // Marks the effect for removal; it goes back to the pool in onDestroy, not here.
        removeAdditiveVFX();
    }

    /**
     * Passes Spine animation events to the caller, so the owner can react, e.g. fire a shot, at a
     * chosen frame of the effect.
     */
    @Override
    public void animationEvent(int trackIndex, float triggerTime, String eventTag) {
        if (caller != null)
            caller.onAdditiveVFXEvent(this, trackIndex, triggerTime, eventTag);
    }

    /**
     * Also usable by callers to end an effect early, before its animation completes.
     */
    public void removeAdditiveVFX() {
        setRemove(true);
    }

    /**
     * Runs once the removal flag has been processed; it returns this instance to the static pool
     * for the next createAdditiveVFX.
     */
    @Override
    public void onDestroy() {
        // Requires pool to be non-null at removal time, so the pool must not be torn down while
        // effects are still queued for removal.
        AdditiveVFX.pool.reclaimObject(this);
    }
	

}
