package com.taltavik.newgameproject.player;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.controller.ControllerListener;
import com.taltavik.gamemanager.permanence.PlayerBulletShell;
import com.taltavik.gamemanager.spawnpoints.Respawner;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.ParticleFX;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.hud.HUDChargeBar;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.newgameproject.shop.SkillsTracker;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class Player extends GameObject implements ControllerListener {
   public static float ADRENALINE_MULTIPLIER; //damage multiplier used while adrenaline is active

    public Timer shootTimeIntervalTimer;        //time taken between two shoots

    public Timer intervalBetweenBossDieAndVictoryState;
    public Point oldPosition;
    public PlayerClass playerClass;
    protected CollisionPoly playerGroundCollider;
    public boolean isNinjaJumping;
    public int playerType;
    public Bone bulletShellBone;
    public Bone latestShootBone;    //the last shooting bone
    private Bone hpbarBone;
    public PlayerStateManager stateManager;
    //Keys
    public boolean isJumpPressed, isLeftPressed, isRightPressed, isShootPressed, isDownPressed, isUpPressed, isStopPressed;
    public boolean isAdrenalineActive;
    public boolean antiGrav;
    public Entity gunVFX;
    public PlayerConstants playerConstants;
    public int hitsTaken;
    public boolean visible;
    public boolean hide;
    /**
     * When set, the player keeps shooting upwards or downwards while jumping and landing.
     */
    public boolean keepLookingDown, keepLookingUp;

    public ArrayList<Point> respawnPoints;
    public PlayerGhost[] playerGhost;
    public Timer blinkCounter;
    public static Bitmap shellBitmap;
    Point temp;
    private Timer skipColliderTimer;
    private GameObject currentSkippedPlatform;
    private CollisionPoly currentSkippedCollider;
    private Timer chargeRestIimer;
    private float currentChargePercent;
    private boolean altFireRestricted;
    private boolean playerPressingShootKey;
    private float chargeDrainRate;
    private boolean altFirePressed;
    private GameObject playerGroundPlatform;
    /**
     * When set, shooting only plays the dry fire sound
     */
    private boolean blankRounds;

    private int RandomHP;
    private Bitmap health;
    Point healthPos;

    public void hurtShock() {
        if (isImmune || isNinjaJumping) {
            return;
        }
        hurt(null, 1, 2);
    }

    /**
     * Ignored entirely while immune, ninja-jumping, hit by a zero-damage entity, already dying,
     * under manual camera control or while a gameplay screen is open; none of the counters, sounds
     * or effects below run then.
     */
    public void hurt(Entity e, float dmg, int hitType) {
        if (isImmune || isNinjaJumping || isHarmlessObject(e) || isInDieState() || CameraController.isManualControl() || ViewGameplay.currentScreen != null) {
            return;
        }

        // Counted before the damage may be zeroed, so debug infinite HP and GUI views still raise
        // hitsTaken.
        hitsTaken++;

        if (PlayerInventory.getCurrentGun(this) != null)
            PlayerInventory.getCurrentGun(this).stopAllSounds();

        // Zero damage still goes through the death check, so a player already at 0 HP dies here.
        if (Debug.infiniteHP || isGUIView()) {//if debug infinite HP is on or a GUI view is shown, don't take any damage
            dmg = 0;
        }
        // enoughDamageToDie and takeAwayHealth both scale by damageTakenMultiplier and must stay
        // in step, e.g. HP 3, dmg 2, multiplier 1.5 gives 3 and kills.
        if (enoughDamageToDie(dmg))
            die(e, hitType, false, false);
        else {
            takeAwayHealth(dmg);
            sendOnHurtEvents(e);
            activateBlinking();
            HUDChargeBar.hurtTimer.activate();
            HUDChargeBar.healthAlpha = 255;
        }
        // Only reassigned below 90% HP, so after healing the last offset stays in the displayed
        // percentage.
        if(currentHP<maxHP*0.9f){
            RandomHP = PlatformService.nextInt(-5,5);
        }
        // Vibrates on every accepted hit, including the fatal one and zeroed debug hits.
        PlatformService.vibrate(200);
    }

    private boolean isGUIView() {
       // Any current view other than ID 500 counts as a GUI view and blocks damage.
       return GameManager.currentView != null && GameManager.currentView.ID != 500;
    }

    protected void sendOnHurtEvents(Entity e) {
        if (e != null) {
            e.onExternalEvent(11, this);
        }
    }

    @Override
    public void onExternalEvent(int eventType, Entity from) {
        super.onExternalEvent(eventType, from);

        if (eventType == 612) {
            // Passes true, which starts intervalBetweenBossDieAndVictoryState instead of calling
            // setLevelClearAfterTimer directly.
            levelClearEvent(true);
        } else if (eventType == 617) {
            if (stateManager != null) stateManager.setDefaultState();
        }
    }

    public void levelClearEvent(boolean playerDefeatPlayerVictory) {
        disableDrones();
        if (playerDefeatPlayerVictory) {
            intervalBetweenBossDieAndVictoryState.activate();
        } else setLevelClearAfterTimer();
    }

    public void takeAwayHealth(float dmg) {
        dmg = (dmg * damageTakenMultiplier );
        currentHP -= dmg;
        // Clamped so the HUD percentage and low-HP checks never see negative health.
        if (currentHP < 0) {
            currentHP = 0;
        }

       // The low-HP screen shows only below 2 HP; the red effect shows on every hit that reaches
       // here.
       if(currentHP<2)
        {
            ViewGameplay.getInstance().screenPlayerLowHP.show();
        }
        ViewGameplay.getInstance().screenPlayerRedEffect.show();
    }

    protected boolean isHarmlessObject(Entity e) {
        return e != null && e.damage == 0;
    }

    protected boolean enoughDamageToDie(float dmg) {
        return currentHP - (dmg * damageTakenMultiplier ) <= 0;
    }

    @Override
    public void delayedUpdate() {
        // Snapshot taken after the frame's update, so oldPosition holds the last frame's final
        // position.
        oldPosition.x = position.x;
        oldPosition.y = position.y;
    }

    @Override
    public void paint(PolygonSpriteBatch g, Point cameraPos) {
        if (Debug.showEntityProperties) {
                entityProperiesDebug.addElement("deltTime: " + deltaTime);
                entityProperiesDebug.addElement("deltaTimeWorld: " + ViewGameplay.getWorldDeltaTime());
                entityProperiesDebug.addElement("lives: " + PlayerProfile.getLives());
                entityProperiesDebug.addElement("pos: " + position);
                if (stateManager != null) {
                    entityProperiesDebug.addElement("state: " + stateManager.currentState.getClass().getSimpleName());
                }

        }
        // Ghosts and skeleton draw only when visible and not hidden; the collision and the health
        // label below draw regardless.
        if (hide == false && visible) {
            for (int k = 0; k < playerGhost.length; k++) {
                playerGhost[k].paint(g, cameraPos);
            }
            SpineSkeleton.paint(g, animation.skeletonAnimation.skeleton, cameraPos);
            // Set after the skeleton is painted, so a new tint shows from the next frame.
            if (this.tintColor != null) {
                animation.skeletonAnimation.skeleton.setColor(this.tintColor);
            }
            if (altFirePressed && !altFireRestricted) {
                int alpha = (int) (255 * (currentChargePercent / 100));
            }
        }
        collision.paint(g, cameraPos);

        // Display value only, e.g. HP 45 of 100 with RandomHP -3 shows "42%"; it is capped at 100
        // from above.
        int healthPercent = (int) (currentHP / maxHP * 100) + RandomHP;
        String healthToDraw = (healthPercent > 100 ? 100 : healthPercent) + "%";

        // Moves 20% of the remaining gap per frame, e.g. 0 to a bone at 100 gives 20, 36, 48.8, so
        // the label trails the bone.
        healthPos.x = MathUtils.lerp(healthPos.x, hpbarBone.getWorldX(), 0.2f);
        healthPos.y = MathUtils.lerp(healthPos.y, hpbarBone.getWorldY(), 0.2f);
        // Shown only while the hurt blink runs or at 2 HP or less.
        if(blinkCounter.isActive() || currentHP<=2) {
            Game.font2.drawString(g, healthToDraw, healthPos.x - Game.font2.stringWidth(healthToDraw)/2f - cameraPos.x, healthPos.y - Game.font2.stringHeight() / 2f - cameraPos.y, hpbarBone.getScaleX(), hpbarBone.getScaleY());
            Bitmap.drawBitmap(g, health, (healthPos.x + Game.font2.stringWidth(healthToDraw)-health.getWidth()/4f) - cameraPos.x, healthPos.y - Game.font2.stringHeight() / 3f - cameraPos.y, 0.2f);
        }

    }

    @Override
    protected void paintDebug(PolygonSpriteBatch g, Point cameraPos) {
        drawPosition(g, cameraPos);
            DebugScreenDisplay.addGameplayStat("pos: ", position);
            if(PlayerInventory.getCurrentGun(this)!=null){
                DebugScreenDisplay.addGameplayStat("gun", PlayerInventory.getCurrentGun(this).name);
            }

        if (Debug.showSpawnPoints) {
            for (int i = 0; i < respawnPoints.size(); i++) {

                // Probes 10 units below the spawn point to name the collider it stands on.
                CollisionPoly c = PolygonMap.getInstance().isCollision(respawnPoints.elementAt(i).x, respawnPoints.elementAt(i).y + 10);
                if (c != null) {
                    Bitmap.drawString(g, c.name, respawnPoints.elementAt(i).x - cameraPos.x + 20, respawnPoints.elementAt(i).y - cameraPos.y + 20);
                }
                Bitmap.drawPoint(g, respawnPoints.elementAt(i), cameraPos);
                Bitmap.drawString(g, "Spawn Point", respawnPoints.elementAt(i).x - cameraPos.x + 20, respawnPoints.elementAt(i).y - cameraPos.y + 40);

                Vector2 v = new Vector2();
                v.x = respawnPoints.elementAt(i).x - cameraPos.x;
                v.y = respawnPoints.elementAt(i).y - cameraPos.y - 100;

                // Red marks an unsafe point, blue the nearest safe point, green any other safe
                // point.
                if (!Respawner.isPointSafeToSpawn(respawnPoints.elementAt(i), false)) {
                    Bitmap.drawCircle(g, v, 100, 10, 50, 255, 0, 0, 255);
                } else {
                    if (Respawner.getNearestRespawnPointIndex(this, respawnPoints) == i) {
                        Bitmap.drawString(g, " " + respawnPoints.toString(), respawnPoints.elementAt(i).x - cameraPos.x + 20, respawnPoints.elementAt(i).y - cameraPos.y + 20);
                        Bitmap.drawCircle(g, v, 100, 10, 50, 0, 0, 255, 255);
                    } else Bitmap.drawCircle(g, v, 100, 10, 50, 0, 255, 0, 255);
                }
            }
        }
    }

    public void setPosition(float x, float y)
    {
        position.x=x;
        position.y=y;
    }
    public void inputJump(){

        // Holding jump does not re-trigger it, and anti-gravity blocks jumping.
        if (!isJumpPressed && !antiGrav) {
            jump();
        }
    }

    public CollisionPoly getCurrentGroundCollider() {
        return playerGroundCollider;
    }

    public GameObject getCurrentGroundPlatform() {
        return playerGroundPlatform;
    }

    public void skipBelowPlatform() {
        // Only one collider and one platform can be skipped at a time; currentSkippedCollider and
        // currentSkippedPlatform must be null again before another skip starts.
        if (isOnGround && playerGroundCollider != null && playerGroundCollider.isSkippable && currentSkippedCollider == null) {
            currentSkippedCollider = playerGroundCollider;
            currentSkippedCollider.skipCollider = true;
            skipColliderTimer.activate();
        }

        if (isOnGround && playerGroundPlatform != null && playerGroundPlatform.platform_canBeSkipped && currentSkippedPlatform == null) {
            currentSkippedPlatform = playerGroundPlatform;
            currentSkippedPlatform.platform_ignorePlayer = true;
            skipColliderTimer.activate();
        }
    }

     /*
    The below function handles shooting at the specific shoot events set in animation
     */

    public void animShootEvent(int slotID, float timeStamp, String eventName) {

        // Requires a current gun; gun is used without a null check.
        shoot(slotID);
        Gun gun = PlayerInventory.getCurrentGun(this);

        if (gun.ID == 12 && isCharged()) {
            float knockBackAmount = getKnockBackAmount(gun);
            // Pushes the player against facingDirection.
            position.x -= facingDirection * knockBackAmount;
        }
    }

    protected boolean isPlayerFacingObj(GameObject gameObject) {
        return facingDirection == 1 && gameObject.position.x > position.x || facingDirection == -1 && gameObject.position.x < position.x;
    }
    /*
    On animation shoot event,
    shoot from the bullet bone of the current gun
     */

    protected void shoot(int slotID) {
        Bone bone;
        // Type 13 fires from its own bone; every other type fires from the right-hand bone.
        if (PlayerInventory.getCurrentGun(this).type == 13) {
            bone = getFireGunBulletBone();
        } else {    //we need to get the right hand gun bone
            bone = getRightHandBulletBone();
        }
        // Only animation slots 10 and 11 fire; other slot IDs are ignored.
        if (slotID == 10) {
            shoot(bone);
        } else if (slotID == 11) {
            shoot(bone);
        }
    }

    public void shoot(Bone bone) {
        shoot(bone.getWorldX(), bone.getWorldY(), true, bone);
    }

    public void shoot(float x, float y, boolean hasreachedBoss, Bone bone)//shoot bullet
    {
        // With blank rounds the timer is not activated, so the dry-fire sound can play on every
        // shoot event without a cooldown.
        if (!shootTimeIntervalTimer.isActive())    //if fire interval is above the time limit, only then shoot
        {
            if(blankRounds){
                playDryGunSound(PlayerInventory.getCurrentGun(this).type);
                return;
            }
            shootTimeIntervalTimer.activate();
            if (isCharged() && PlayerInventory.getCurrentGun(this).ID == 12) {
                // The charged gun with ID 12 fires five bullets at these degree offsets from the
                // aim angle. All five share one timer activation and one charge drain.
                int[] piva = {0, -22, 22, -45, 45};
                for (int i = 0; i < piva.length; i++) {
                    shootBullet(x, y, hasreachedBoss, bone, piva[i]);
                }
            } else {
                shootBullet(x, y, hasreachedBoss, bone, 0);
            }
            drainCharge();
        }
    }

    /**
     * Gun types not listed play no dry-fire sound.
     */
    private void playDryGunSound(int type) {
        switch (type)
        {
            case 2:
            case 6:
            case 7:
                SoundManager.play(205, false);
                break;
            case 3:
            case 5:
                SoundManager.play(204, false);
                break;
        }
    }

    private void shootBullet(float x, float y, boolean hasreachedBoss, Bone bone, float myShootAngle) {
        float shootAngle = getShootAngle();
        Gun gun = PlayerInventory.getCurrentGun(this);

        // In the air the spawn point is shifted by one frame of vertical velocity.
        if (isOnGround == false) {
            y += velocity.y;
        }

        float damageMultiplier = 0;
        // Both the gun and its bulletData get this player before firing.
        PlayerInventory.getCurrentGun(this).player = this;
        PlayerInventory.getCurrentGun(this).bulletData.player = this;
        // Adrenaline replaces the class multiplier rather than stacking with it.
        damageMultiplier = isAdrenalineActive ? ADRENALINE_MULTIPLIER : playerClass.damageMultiplier;

        gun.fire(shootAngle + myShootAngle, facingDirection, x, y, damageMultiplier);
        latestShootBone = bone;
        if (gun.remainingBullets <= 0) {
            switch (gun.type) {
            }
        }
    }
    /*
        RELEASING THE CHARGE DRAINS IT
        IF CHARGE HAS DEPLETED TO ZERO, MAKE ALTFIRERESTRICTED=TRUE
        */

    private void drainCharge() {
        if (releasingCharge()) {
            // Drains only while charge is being released. At or below zero the charge is clamped
            // to 0, alt fire is locked, and isShootPressed falls back to the real shoot-key state.
            currentChargePercent -= chargeDrainRate;
            chargeRestIimer.activate();
            if (currentChargePercent <= 0) {
                altFireRestricted = true;
                isShootPressed = playerPressingShootKey;
                currentChargePercent = 0;
                onAltFireOff();
            }
        }
    }

    private float getKnockBackAmount(Gun gun) {
        float knockBackAmount = 0;
        int gunType = gun.type;

        // Any held direction key cancels knockback.
        if(isLeftPressed||isRightPressed||isDownPressed||isUpPressed)
        {
            return knockBackAmount;
        }

        if (gunType == 3 && isCharged()) {
            knockBackAmount = 0;
        }
        return knockBackAmount;
    }

    private void createBulletShell() {
        // Type 3 shells draw at full scale and others at 0.66; the shell flies opposite to
        // facingDirection.
        float cis = PlayerInventory.getCurrentGun(this).type == 3 ? 1f : 0.66f;
        PlayerBulletShell.generate(shellBitmap, 0, cis, bulletShellBone.getWorldX(), bulletShellBone.getWorldY(), PlatformService.nextInt(2, 15) * -facingDirection, -10, PlatformService.nextInt(10, 20) * (facingDirection), 0.6f, 0.5f);

    }

    public void shootForce_HammerGun() {
        float x = getRightHandBulletBone().getWorldX();
        float y = getRightHandBulletBone().getWorldY();

        // Fires without checking the interval timer, but still starts it so normal shots wait
        // afterwards.
        shootTimeIntervalTimer.activate();
        float shootAngle = getShootAngle();

        // Stacks with the class or adrenaline multiplier, e.g. a 1.2 class multiplier with the
        // boost gives 1.5.
        float damageMultiplier = SkillsTracker.damageBoost25.isCurrentlyActive() ? 1.25f : 1f;

        PlayerInventory.getCurrentGun(this).fire(shootAngle, facingDirection, x, y, (isAdrenalineActive ? ADRENALINE_MULTIPLIER : playerClass.damageMultiplier) * damageMultiplier);

        temp.x = x;
        temp.y = y;

        float vfxAngle = getShootAngle();

        if (isCharged()) {
            gunVFX = VFXData.createVFX(PlayerInventory.getCurrentGun(this).muzzleCriticalVFXData, temp, false, 1, vfxAngle, getScaleX() / 3f, false, this, false, null);
        } else {
            gunVFX = VFXData.createVFX(PlayerInventory.getCurrentGun(this).muzzleVFXData, temp, false, 1, vfxAngle, getScaleX() / 3f, false, this, false, null);
        }
        // The cast relies on VFX ID 354 being a ParticleFX.
        if (gunVFX != null && gunVFX.ID == 354) {
            ((ParticleFX) gunVFX).setRemoveOnEmissionComplete();
        }
    }

    /**
     * Returns degrees: 0 right, 90 up, 180 left, 270 down, or one of the diagonal angles.
     */
    public int getShootAngle() {
        int angle = 0;


        // Type 2 aims diagonally only with the horizontal key matching the facing, or stop; type 3
        // accepts either horizontal key.
        if (playerType == 2) {
            if (facingDirection == 1) {
                if (this.isUpPressed && (this.isRightPressed || this.isStopPressed)) {
                    angle = getDiagonalUpRightBulletAngle();
                } else if (this.isDownPressed && (this.isRightPressed || this.isStopPressed)) {
                    angle = getDiagonalDownRightBulletAngle();
                } else angle = 0;
            } else {
                if (this.isUpPressed && (this.isLeftPressed || this.isStopPressed)) {
                    angle = getDiagonalUpLeftBulletAngle();
                } else if (this.isDownPressed && (this.isLeftPressed || this.isStopPressed)) {
                    angle = getDiagonalDownLeftBulletAngle();
                } else angle = 180;
            }
        } else if (playerType == 3) {
            if (facingDirection == 1) {
                if (this.isUpPressed && (this.isRightPressed || this.isLeftPressed || this.isStopPressed)) {
                    angle = getDiagonalUpRightBulletAngle();
                } else if (this.isDownPressed && (this.isRightPressed || this.isLeftPressed || this.isStopPressed)) {
                    angle = getDiagonalDownRightBulletAngle();
                } else angle = 0;
            } else {
                if (this.isUpPressed && (this.isRightPressed || this.isLeftPressed || this.isStopPressed)) {
                    angle = getDiagonalUpLeftBulletAngle();
                } else if (this.isDownPressed && (this.isRightPressed || this.isLeftPressed || this.isStopPressed)) {
                    angle = getDiagonalDownLeftBulletAngle();
                } else angle = 180;
            }
        } else {
            //LIE DOWN STATE
            if ((isUpPressed && isShootUpwardAnim()) || animation.currentState == playerConstants.FALL) {
                angle = 90;
            } else if ((isDownPressed && isShootDownwardAnim()) || animation.currentState == playerConstants.FALL) {
                angle = 270;
            } else if (isDownPressed && isLieDownAnim()) {
                angle = (facingDirection == 1) ? 0 : 180;
            } else if (isJumpAnimation() || isLandAnimations()) {
                // In jump or land animations, pure up or down overrides keepLookingUp and
                // keepLookingDown, and keepLookingUp yields to a held down key.
                if (this.isUpPressed && !isRightPressed && !isLeftPressed) {
                    angle = 90;
                } else if (this.isDownPressed && !isRightPressed && !isLeftPressed) {
                    angle = 270;
                } else if (keepLookingUp && !isRightPressed && !isLeftPressed && !isDownPressed) {
                    angle = 90;
                } else if (keepLookingDown && !isRightPressed && !isLeftPressed) {
                    angle = 270;
                }
                else if (facingDirection == 1) {
                    if (this.isUpPressed && this.isRightPressed) {
                        angle = getDiagonalUpRightBulletAngle();
                    } else if (this.isDownPressed && this.isRightPressed) {
                        angle = getDiagonalDownRightBulletAngle();
                    } else angle = 0;
                } else {
                    if (this.isUpPressed && this.isLeftPressed) {
                        angle = getDiagonalUpLeftBulletAngle();
                    } else if (this.isDownPressed && this.isLeftPressed) {
                        angle = getDiagonalDownLeftBulletAngle();
                    } else angle = 180;
                }

            } else {
                // On the ground, keepLookingUp and keepLookingDown apply only while the matching
                // look animation plays.
                if (keepLookingUp && isShootUpwardAnim()) {
                    angle = 90;
                } else if (keepLookingDown && isShootDownwardAnim()) {
                    angle = 270;
                } else if (facingDirection == 1) {
                    if (this.isUpPressed && this.isRightPressed) {
                        angle = getDiagonalUpRightBulletAngle();
                    } else if (this.isDownPressed && this.isRightPressed) {
                        angle = getDiagonalDownRightBulletAngle();
                    } else angle = 0;
                } else {
                    if (this.isUpPressed && this.isLeftPressed) {
                        angle = getDiagonalUpLeftBulletAngle();
                    } else if (this.isDownPressed && this.isLeftPressed) {
                        angle = getDiagonalDownLeftBulletAngle();
                    } else angle = 180;
                }
            }
        }
        return angle;
    }

    private boolean isShootUpwardAnim() {
        return isLookUpAnim() || animation.currentState == playerConstants.FALL_SHOOT_UP;
    }

    public boolean isJumpAnimation() {
        return animation.currentState == playerConstants.JUMP_START || animation.currentState == playerConstants.JUMP_LOOP || animation.currentState == playerConstants.JUMP_START_NINJA || animation.currentState == playerConstants.JUMP_LOOP_NINJA
                || animation.currentState == playerConstants.JUMP_GATLING || animation.currentState == playerConstants.JUMP_SHOOT_GATLING;
    }

    private boolean isRunAnimation() {
        return animation.currentState == playerConstants.RUN || animation.currentState == playerConstants.RUN_FLIP || animation.currentState == playerConstants.RUN_SHOOT || animation.currentState == playerConstants.LAND_RUN;
    }

    public boolean isShootDownwardAnim() {
        return isLookDownAnim() || animation.currentState == playerConstants.FALL_SHOOT_DOWN ||
                animation.currentState == playerConstants.STAND_GRENADE_THROW_DOWN;
    }

    private boolean isLookDownAnim() {
        return animation.currentState == playerConstants.STAND_LOOK_DOWN || animation.currentState == playerConstants.STAND_LOOK_DOWN_SHOOT;
    }

    private boolean isLookUpAnim() {
        return animation.currentState == playerConstants.UP_STAND || animation.currentState == playerConstants.UP_SHOOT;
    }
}
