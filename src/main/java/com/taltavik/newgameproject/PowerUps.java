/*
 * Defines a collectible power-up entity, placed from the map or spawned as a reward, that falls to
 * the ground or bounces inside the camera view, expires after a timed blink, and hands the player
 * a set of bullet spawners when picked up. Tuning comes from a shared CSV config that per-entity
 * map attributes can override. Power-ups whose name contains "Ad" show a rewarded ad on touch
 * instead and, through the AdEventListener callbacks, spawn a different power-up as the reward.
 * Contact with the player only sets a flag; update then pulls the power-up toward the player and
 * applies the power once it is close.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.menu.AdEventListener;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.screens.ScreenPause;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class PowerUps extends GameObject implements AdEventListener
{
    /**
     * Animation-state hash for the "powerup" string, computed once when the class loads.
     */
    public static final int IDLE = PlatformService.getHashCode("powerup");
    /**
     * Its square, 400, is the squared-distance threshold that update uses to finish a pickup.
     */
    public static final float COLLECT_DISTANCE = 20;
    /**
     * Substrings that isPowerUp looks for inside an entity id.
     */
    private static final String[] powerUpNames = {"PowerUpVariant1","PowerUpVariant2","PowerUpVariant3","PowerUpVariant4","PowerUpVariant5"};
    private static final String[] powerUpNamesForRandomPick = {"PowerUpChaserGun"};
    /**
     * Chosen at random in setInitialAnimation; it picks both the animation state and the bullet
     * spawners that activatePower attaches.
     */
    public String powerUpNamespace = "";
    private static final int POWERUP_BOUNDING_BOX = 2000;
    /**
     * Shared by every instance and loaded once, on the first initialize; _deallocateStatic
     * releases it and _initStatic clears it.
     */
    public static ConfigrationAttributes configrationAttributes;
    /**
     * Static counter shared by all power-ups and raised on each pickup; it stops rising once it
     * passes 5, so its highest value is 6.
     */
    public static int variant = 1;
    boolean blockDeallocation = false;
    private boolean isPainted;
    private Timer removeTimer;
    private Timer blinkTimer;
    private boolean removeOnTimer;
    private float FLY_SPEED;
    private boolean isRandom;
    private boolean moveInScreen;
    private boolean isAdPowerUp;
    private String rewardPowerUpName;
    public boolean isAdReward;
    private boolean collidedWithPlayer;
    /**
     * Pull factor used while flying to the player; it grows by 0.01 each frame, so starting at 0.3
     * it reaches 1.0 (a full snap) after 70 frames.
     */
    private float lerp = 0.3F;

    public PowerUps(EntityMapInfo mapEntity)
    {
        this(mapEntity,false);
    }

    /**
     * The reward launch speed is applied after super and initialize have run, because
     * readAttributes is what sets jumpSpeedY; the negative value sends the object upward.
     */
    public PowerUps(EntityMapInfo mapEntity,boolean isAdReward)
    {
        super(Constants.ObjectID.POWER_UP, mapEntity);
        initialize();
        if(isAdReward)
            velocity.y = -jumpSpeedY;
        this.isAdReward = isAdReward;
    }

    /**
     * Matches by substring, so ids with counter suffixes such as "PowerUpVariant2.17" are still
     * recognised.
     */
    public static boolean isPowerUp(String id)
    {
        for (String powerUpName : powerUpNames)
        {
            if(Utility.contains(id,powerUpName))
                return true;
        }
        return false;

    }
    public static void _deallocateStatic()
    {
        if (configrationAttributes != null)
        {
            configrationAttributes._deallocateClass();
        }
        configrationAttributes = null;
    }

    public static void _initStatic()
    {
        configrationAttributes = null;
    }

    /**
     * Builds a map entry at runtime for a reward drop: the id gets a random ".0" to ".99" suffix,
     * and the attributes force flying, timed removal and no random pick. It is built as an ad
     * reward, so it launches upward and drifts sideways.
     */
    public static void givePowerUp(String powerUp, Point p)
    {
        String id = powerUp+ "."+PlatformService.nextInt(100);
        EntityMapInfo entityMapInfo = new EntityMapInfo();
        float[] scale = {1, 1, 1};
        float[] rotation = {0, 0, 0};
        float[] colour = {1.0f,1.0f,1.0f,1.0f};
        DictionaryKeyValue<String, String> gameObjectMetaData = new DictionaryKeyValue<>();

        entityMapInfo.populateData(id,new float[]{p.x,p.y,p.z},rotation, scale,colour,gameObjectMetaData);
        entityMapInfo.attributes.put("hasBox","false");
        entityMapInfo.attributes.put("isRandom","false");
        entityMapInfo.attributes.put("isFlying","true");
        entityMapInfo.attributes.put("removeOnTimer","true");
        PowerUps powerUps = new PowerUps(entityMapInfo,true);

        EntityCreatorAlphaGuns2.addToList(PolygonMap.getInstance(), powerUps, entityMapInfo.name, gameObjectMetaData);

    }

    /**
     * The guard flag stops a second pass from starting while one is already running, for example
     * when super._deallocateClass calls back into this object. It is cleared at the end so the
     * object can be deallocated again later.
     */
    @Override
    public void _deallocateClass()
    {
        if(blockDeallocation)
            return;
        blockDeallocation = true;

        if (removeTimer != null)
        {
            removeTimer._deallocateClass();
        }
        removeTimer = null;
        if (blinkTimer != null)
        {
            blinkTimer._deallocateClass();
        }
        blinkTimer = null;
        super._deallocateClass();
        blockDeallocation = false;

    }

    /**
     * The order matters: the config must exist before readAttributes looks up defaults, and
     * setInitialAnimation needs the flags and timers that the two earlier steps set up.
     */
    @Override
    public void initialize()
    {
        BitmapCacher.loadPowerUps();
        SoundManager.loadPowerUpSounds();
        loadConstantsFromConfig();
        readAttributes();
        setInitialAnimation();
        targetable = false;
    }

    @Override
    public void deallocate()
    {

    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void delayedUpdate() {

    }


    /**
     * Each instance gets its own remove and blink timers, so their countdowns are not shared even
     * though the durations come from the shared config.
     */
    private void loadConstantsFromConfig()
    {
        if (configrationAttributes == null)
        {
            configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/powerUps.csv");
        }

        removeTimer = new Timer(configrationAttributes.removeTimer);
        blinkTimer = new Timer(configrationAttributes.dieBlinkTime);
    }

    /**
     * Each value comes from the entity's own map attributes first and falls back to the CSV. For
     * "Ad" power-ups, gravity and the downward speed cap are read only from the CSV, with no
     * per-entity override.
     */
    private void readAttributes()
    {

        maxHP = Float.parseFloat(readConfigValue("HP"));
        currentHP = maxHP;

        gravity = Float.parseFloat(readConfigValue("gravity"));
        maxVelocityY = Float.parseFloat(readConfigValue("maxDownwardVelocity"));
        FLY_SPEED = Float.parseFloat(readConfigValue("flySpeed"));
        isRandom = Boolean.parseBoolean(readConfigValue("isRandom"));
        removeOnTimer = Boolean.parseBoolean(readConfigValue("removeOnTimer"));
        jumpSpeedY = Float.parseFloat(readConfigValue("jumpHeight"));
        jumpSpeedX = Float.parseFloat(readConfigValue("jumpSpeed"));
        moveInScreen = Boolean.parseBoolean(readConfigValue("moveInScreen"));
        if(Utility.contains(this.name,"Ad"))
        {
            gravity = Float.parseFloat(configrationAttributes.config.get("adGravity"));
            maxVelocityY = Float.parseFloat(configrationAttributes.config.get("adMaxDownwardVelocity"));
            maxHP = Float.parseFloat(readConfigValue("HPAdPowerUp"));
            currentHP = maxHP;
            isAdPowerUp = true;

            // Reward choice: a comma list such as "A,B,C" gives each entry an equal chance;
            // without a list the pick comes from powerUpNamesForRandomPick, which holds one entry.
            if(entityMapInfo.attributes.containsKey("powerUpList")) {
                String[] spawnables = Utility.split(entityMapInfo.attributes.get("powerUpList"), ",");
                rewardPowerUpName = spawnables[PlatformService.nextInt(spawnables.length)];
            }
            else {
                rewardPowerUpName = getRandomPowerUp();
            }
        }

    }

    /**
     * Returns the per-entity attribute when present, otherwise the CSV value for the same key.
     */
    public String readConfigValue(String key) {
        return entityMapInfo.attributes.get(key, configrationAttributes.config.get(key));
    }

    protected void setInitialAnimation()
    {
        animation = new SkeletonAnimation(this,BitmapCacher.powerUps);

        String animName;
        if(isRandom)
        {
            animName = getRandomPowerUp();
        }
        else
        {
            animName = name;
        }

        String animationToBePlayed = animName;

        if (animationToBePlayed.contains("."))
        {
            int i = animationToBePlayed.indexOf("."); // if the parent's name get appended with counter value
            animationToBePlayed = animationToBePlayed.substring(0, i);
        }

        // Flying power-ups start moving diagonally at FLY_SPEED on both axes; moveInScreen then
        // bounces them off the camera edges.
        if(moveInScreen)
        {
            velocity.set(FLY_SPEED, FLY_SPEED);
        }

        powerUpNamespace = BulletSpawnerPowerUpVariants.getRandomPowerupVariantName();

        setPowerUpAnimation(PlatformService.getHashCode(powerUpNamespace));
        animation.updateFrame();

        // The collision box sits on layer "layerPowerUp", which updateAdRewardPowerUp switches
        // away from and back to.
        collision = new CollisionAABB(this);
        collision.collisionAABB.shrinkPercentX = -POWERUP_BOUNDING_BOX;
        collision.collisionAABB.shrinkPercentY = -POWERUP_BOUNDING_BOX;
        collision.setCollisionLayer("layerPowerUp");
    }

    /**
     * The removal countdown starts here, at the same moment the first animation is set, and only
     * when removeOnTimer is true.
     */
    private void setPowerUpAnimation(int animationToBePlayed) {
        animation.setState(animationToBePlayed, false, -1);

        if(removeOnTimer)
            removeTimer.activate();
    }

    private String getRandomPowerUp()
    {
        return powerUpNamesForRandomPick[PlatformService.nextInt(powerUpNamesForRandomPick.length)];
    }

    @Override
    protected void onAwake()
    {

    }

    /**
     * A power-up that has been drawn at least once is removed when it goes to sleep; one that has
     * never been painted stays.
     */
    @Override
    protected void onSleep()
    {
        super.onSleep();
        setRemove(isPainted);
    }

    @Override
    public void shownEvent()
    {

    }

    /**
     * A touch by the player's body collider either opens the ad or marks the power-up for the
     * pull-in run in update. The method returns false in every case, and once the object is
     * flagged for removal nothing else happens.
     */
    @Override
    public boolean onCollision(GameObject 	gameObject_)
    {
        if (shouldRemove())
        {
            return false;
        }

        switch (gameObject_.ID)
        {

            case 100:
                if(ViewGameplay.playerQuery.isBodyColliderTouched(gameObject_))
                {
                    if(isAdPowerUp)
                    {
                        activateAd();
                    }
                    else
                    {
                        collidedWithPlayer = true;
                    }
                }

            return false;
        }

        return false;
    }

    /**
     * Users who bought "removeAds" or have a paid or premium game get the reward at once. Everyone
     * else gets a paused game and an ad, and the ad result comes back through rewardUserEvent,
     * noAdDownloadedEvent or noInternetEvent.
     */
    private void activateAd()
    {
        if(InformationCenter.isItemPurchased("removeAds")||Game.isPaid||Game.isPremium)
        {
            giveAdReward();
            setRemove(true);
            return;
        }
        ViewGameplay.setPauseScreen();
        Game.showAd(null,this,"PowerUp");
    }

    public void adWatchSuccess()
    {
        SoundManager.play(Constants.SOUND.GUI_ITEM_BOUGHT,false);
        giveAdReward();
        setRemove(true);
    }

    public void adWatchFail()
    {
        setRemove(true);
    }

    /**
     * The reward spawns at this object's current position through givePowerUp.
     */
    private void giveAdReward()
    {
        givePowerUp(rewardPowerUpName,position);
    }

    /**
     * Tells the owning wave, when there is one, through event 607.
     */
    @Override
    public void onDestroy()
    {
        if (parentWave != null)
        {
            onExternalEvent(607, this);
        }
    }

    /**
     * Keep-alive is on by default when the map entry does not set the attribute, and it registers
     * the object with the map's keep-alive list.
     */
    @Override
    protected void setKeepAlive()
    {
        this.keepAlive = Boolean.parseBoolean(entityMapInfo.attributes.get("keepAlive", "true"));
        if (this.keepAlive)
        {
            PolygonMap.getInstance().addToKeepAliveList(this);
        }
    }

    private void removeFromKeepAlive()
    {
        PolygonMap.getInstance().removeFromKeepAliveList(this);
        this.keepAlive = false;
    }

    /**
     * While the camera is under manual control, only the animation advances, with no movement,
     * timers or pickup.
     */
    @Override
    public void update()
    {
        if(CameraController.isManualControl())
        {
            animation.updateFrame();
            return;
        }

        if(isAdPowerUp)
        {
            setRemove(true);
        }

        if(Game.isPremium && isAdPowerUp)
            setRemove(true);

        // Flying power-ups count down their removal timer on every frame. Falling ones count down
        // only after they land.
        if (moveInScreen)
        {
            checkForRemoveTimer();
            moveInScreen();
        }
        else
        {
            GameObjectUtils.applyGravity(gameObject);

            // Ground snapping runs only while moving with positive y velocity (downward here,
            // since a launch uses a negative value), and death and power-up-ignore colliders are
            // passed in as flags.
            if(velocity.y>=0.0f)
            {
                GameObjectUtils.setOnGroundAndRotateAccordingToGround(gameObject, (CollisionPoly.DEATH_COLLIDER)|CollisionPoly.IGNORE_POWER_UP);

                if (isOnGround) {
                    // On landing, a power-up carried by a parachute detaches from it.
                    if(parent.ID == Constants.ObjectID.PARACHUTE)
                        breakFromParent();

                    checkForRemoveTimer();

                    updateWithSimpleObject();
                }

            }
            else
            {
                isOnGround = false;
            }

        }

        if(isAdReward)
            updateAdRewardPowerUp();

        // Pickup pull: the distance is measured before the move, so the power is applied on the
        // frame after the object gets within 20 units of the player.
        if(collidedWithPlayer && !ViewGameplay.playerQuery.getPrimaryPlayer().isInDieState())
        {
            float magn = Utility.getSquareDistanceBetweenTwoPoints(ViewGameplay.playerQuery.getPrimaryPlayer().position,position);
            position.x = Utility.lerp(position.x,ViewGameplay.playerQuery.getPrimaryPlayer().position.x,lerp);
            position.y = Utility.lerp(position.y,ViewGameplay.playerQuery.getPrimaryPlayer().position.y,lerp);
            lerp+=0.01f;
            if(magn<400){
                SoundManager.play(Constants.SOUND.POWERUP_COLLECTED,1.0F,false);
                activatePower(ViewGameplay.playerQuery.getPrimaryPlayer());
                AdditiveVFX.createAdditiveVFX(PlatformService.getHashCode("powerupTaken"), 0, 0, true, 1,0,1,false,1,1,1,1,1,ViewGameplay.playerQuery.getPrimaryPlayer(),false,null, (int) (ViewGameplay.playerQuery.getPrimaryPlayer().drawOrder - 5));
                setRemove(true);
            }
        }

        animation.updateFrame();
        collision.update();
    }

    /**
     * A launched reward drifts sideways while airborne and ignores collisions while rising, so it
     * can only be collected on the way down.
     */
    private void updateAdRewardPowerUp()
    {
        if(!isOnGround)
            position.x += jumpSpeedX * deltaTime;
        if(velocity.y<0.0f)
        {
            collision.setCollisionLayer("ignoreCollisions");
        }else
        {
            collision.setCollisionLayer("layerPowerUp");
        }

    }

    /**
     * Bounces inside the camera rect with a 5% margin on each side. For example, with camera x 0
     * and width 1000, x stays between 50 and 950; crossing a limit flips that velocity component
     * and clamps x to the limit.
     */
    private void moveInScreen()
    {

        position.x += velocity.x * deltaTime;
        position.y += velocity.y * deltaTime;

        if (position.x > CameraController.getCameraRectRight() -CameraController.getCameraRectWidth()*0.05)
        {
            velocity.x = -velocity.x;
            position.x = CameraController.getCameraRectRight()  - CameraController.getCameraRectWidth()*0.05f;
        }
        else if (position.x < CameraController.getCameraRectX()+CameraController.getCameraRectWidth()*0.05)
        {
            velocity.x = -velocity.x;
            position.x = CameraController.getCameraRectX()+CameraController.getCameraRectWidth()*0.05f;
        }

        if (position.y > CameraController.getCameraRectBottom()-CameraController.getCameraRectHeight()*0.05)
        {
            velocity.y = -velocity.y;
            position.y = CameraController.getCameraRectBottom()  - CameraController.getCameraRectHeight()*0.05f;

        }
        else if (position.y < CameraController.getCameraRectY()+CameraController.getCameraRectHeight()*0.05)
        {
            velocity.y = -velocity.y;
            position.y = CameraController.getCameraRectY()+CameraController.getCameraRectHeight()*0.05f;
        }
    }

    @Override
    public void createParachuteObject()
    {
        super.createParachuteObject();
    }

    /**
     * Two-stage expiry: when removeTimer fires it stops and blinkTimer starts, and removal happens
     * when blinkTimer fires.
     */
    private void checkForRemoveTimer()
    {
        if (removeTimer.update(deltaTime))
        {
            removeTimer.deactivate();
            blinkTimer.activate();
        }
        if (blinkTimer.update(deltaTime))
        {
            this.setRemove(true);
        }

    }

    /**
     * Subtracts the SimpleObject's saved velocity so a grounded power-up moves opposite to it each
     * frame.
     */
    private void updateWithSimpleObject()
    {
        if (SimpleObject.getInstance() != null)
        {
            position.x -= SimpleObject.getInstance().savedVelocity.x * deltaTime;
            position.y -= SimpleObject.getInstance().savedVelocity.y * deltaTime;
        }
    }

    /**
     * Objects already flagged for removal keep updating even off camera, so that removal can be
     * processed.
     */
    @Override
    public boolean shouldUpdateObject(Rect cameraRect)
    {
        if (shouldRemove())
        {
            return true;
        }
        return super.shouldUpdateObject(cameraRect);
    }

    /**
     * While blinking, the skeleton is drawn only on ticks 5 to 9 of every 10. isPainted records
     * the first draw for onSleep.
     */
    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch,Point cameraPosition)
    {
        if(CameraController.isManualControl())
        {
            showTimelineVFX(false);
            return;
        }
        showTimelineVFX(true);
        if(blinkTimer.isActive())
        {
            if(blinkTimer.getNoOfTicks()%10>=5)
            {
                paintSkeleton(polygonSpriteBatch, cameraPosition);
            }
        }else
        {
            paintSkeleton(polygonSpriteBatch,cameraPosition);
        }
        isPainted = true;
    }

    private void paintSkeleton(PolygonSpriteBatch polygonSpriteBatch, Point cameraPosition)
    {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, cameraPosition);
    }

    @Override
    protected void paintDebug(PolygonSpriteBatch polygonSpriteBatch,Point cameraPosition)
    {
        collision.paint(polygonSpriteBatch,cameraPosition);
        drawBounds(polygonSpriteBatch,cameraPosition);
    }


    /**
     * The spawners for the chosen namespace replace the primary player's running spawners. A child
     * spawner is removed if its timer is active or a laser booster is running.
     */
    public void activatePower(Player player)
    {
        Player player1 = ViewGameplay.playerQuery.getPrimaryPlayer();
        ArrayList<BulletSpawner> bullets = BulletSpawnerPowerUpVariants.getBulletSpawner(powerUpNamespace);
        if(bullets!=null)
        {
            // drop the player's currently running spawners before attaching the new ones
            if(player1.childrenList!= null)
            {
                // The loop walks backwards so that removeElementAt does not shift entries that
                // have not been visited yet.
                for (int i=player1.childrenList.size()-1;i>=0;i--)
                {
                    Entity child = player1.childrenList.elementAt(i);
                    if(child!=null)
                    {
                        if(child.ID==Constants.ObjectID.ID_BULLET_SPAWNER)
                        {
                            BulletSpawner bulletSpawnerr = (BulletSpawner) child;
                            if(bulletSpawnerr.timer.isActive() || (LaserBooster.isActive && LaserBooster.instance!=null)){
                                bulletSpawnerr.deactivateSpawner();
                                bulletSpawnerr.setRemove(true);
                                player1.childrenList.removeElementAt(i);
                            }
                        }
                    }

                }
            }

            for (int i=0;i<bullets.size();i++)
            {
                BulletSpawner bulletSpawner = bullets.elementAt(i);
                if(bulletSpawner!=null)
                {
                    PolygonMap.getInstance().addToEntityList(bulletSpawner);
                    ViewGameplay.playerQuery.getPrimaryPlayer().addChild(bulletSpawner);
                    bulletSpawner.createdAllObjects();
                    // New spawners are added to the map and to the player in every case, but they
                    // fire only when no laser booster is active and they have a parent bone.
                    if(!LaserBooster.isActive &&bulletSpawner.parentBone!=null)
                      bulletSpawner.activateSpawner();
                }

            }
        }
        if(variant<=5)
            variant++;
    }

    private void popUpMessage(Player player1,String message)
    {
        float x = Utility.getScreenCoOrdinateX(player1.position.x);
        float y = Utility.getScreenCoOrdinateY(player1.position.y - player1.animation.getHeight()/2);
        PolygonMap.getInstance().addMessageQueue(message,1000,new Point(x,y),new Point(0, -1.5f),255,255,255,0.5f);
    }




    /**
     * Events 606 and 607 are forwarded to the owning wave as the same event.
     */
    @Override
    public void onExternalEvent(int eventType, Entity entity)
    {
        super.onExternalEvent(eventType, entity);
        switch (eventType) {
            case 606: {
                parentWave.onExternalEvent(606, parentWave);
                break;
            }
            case 607:
            {
                parentWave.onExternalEvent(607, parentWave);
            }
        }

    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName)
    {
    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    /**
     * The horizontal bounds are five times the scaled animation width, and the vertical bounds use
     * the plain height. For example, a width of 40 at scale 1 gives left and right 100 units from
     * centre.
     */
    @Override
    public  void updateObjectBounds()
    {
        if(animation!=null)
        {
            left = position.x - animation.getWidth() * getScaleX()*5.0f /2;
            right = position.x + animation.getWidth() * getScaleX()*5.0f/2;
            top = position.y - animation.getHeight() * getScaleY()*1.0f/ 2;
            bottom = position.y + animation.getHeight() * getScaleY()*1.0f/ 2;
        }
    }

    /**
     * When an ad cannot be shown, gameplay resumes and the power-up is removed without a reward.
     */
    @Override
    public void noAdDownloadedEvent() {
        ScreenPause.resumeGameplay();
        adWatchFail();

    }

    @Override
    public void noInternetEvent() {
        ScreenPause.resumeGameplay();
        adWatchFail();
    }

    /**
     * The reward path plays the purchase sound, spawns the reward power-up and removes this one.
     */
    @Override
    public void rewardUserEvent() {
        Debug.print("//** Giving In Game reward");
        adWatchSuccess();

    }
}
