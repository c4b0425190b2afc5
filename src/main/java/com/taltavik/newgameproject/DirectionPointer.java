/*
 * Shows a direction arrow driven by a Spine skeleton, playing a right- or left-facing animation
 * depending on its rotation. After each animation completes, the arrow hides for invisTime, then
 * the animation restarts. invisTime and the cycle count come from a CSV config that is loaded once
 * into a static shared by all instances. Pointers placed from the map read their "activate"
 * attribute, while ones created in code start inactive. While an active map pointer updates, it
 * sets a static flag that makes code-created pointers skip update and paint; sleeping or
 * deactivating a map pointer clears that flag. Switch events whose message contains "activate"
 * turn the pointer on or off.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class DirectionPointer extends GameObject {

    private static boolean dirPointerFromMapInScreen; //set while a map-placed pointer is active; code-created pointers then stay hidden
    /**
     * Shared across instances and filled by loadConstantsFromConfig. _initStatic nulls it so the
     * next load rereads the file.
     */
    private static ConfigrationAttributes configrationAttributes;
    private int invisTime;
    private int numberOfCyclesToPlay;
    private boolean isActive; //read from map attributes, otherwise false until activate() is called
    private Timer stayInvisibleTimer;
    private float backUpRotation;

    /**
     * State ids are hashed from animation names and passed to setState to pick the facing.
     */
    private static int GO_RIGHT = PlatformService.getHashCode("go_right");
    private static int GO_LEFT  = PlatformService.getHashCode("go_left");

    public static void _initStatic()
    {
        configrationAttributes = null;
    }

    public static void _deallocateStatic()
    {
        if(configrationAttributes!=null)
            configrationAttributes._deallocateClass();
        configrationAttributes = null;
    }


    /**
     * Re-entry guard, set during release and cleared afterwards so a later release still runs.
     */
    boolean blockDeallocation = false;
    public void _deallocateClass() {
        if(blockDeallocation)
            return;
        blockDeallocation = true;

        if (stayInvisibleTimer != null) {
            stayInvisibleTimer._deallocateClass();
        }

        stayInvisibleTimer = null;

        super._deallocateClass();
        blockDeallocation = false;
    }
    //----------------------------------------CONSTRUCTORS-------------------------------------//
    public DirectionPointer(float x, float y, float zpos) {
        super(Constants.ObjectID.ID_DIRECTION_POINTER);
        position.set(x, y, zpos);
        this.drawOrder = position.z;
        BitmapCacher.loadDirection();
        // The config must load before readAttributes, which parses its values. The timer is built
        // only after invisTime has been read.
        loadConstantsFromConfig();
        readAttributes(null);
        stayInvisibleTimer = new Timer(invisTime);
        animation = new SkeletonAnimation(this, BitmapCacher.directionResources, true);
        // The unflipped rotation is kept because setAnimation overwrites rotation. Each call
        // recomputes from this backup so flips never accumulate.
        backUpRotation = rotation;
        setAnimation(true);
    }

    public DirectionPointer (EntityMapInfo entityMapInfo)
    {
        super(Constants.ObjectID.ID_DIRECTION_POINTER, entityMapInfo);
        BitmapCacher.loadDirection();
        loadConstantsFromConfig();
        readAttributes(entityMapInfo.attributes);
        stayInvisibleTimer = new Timer(invisTime);
        animation = new SkeletonAnimation(this, BitmapCacher.directionResources, true);
        backUpRotation = rotation;
        setAnimation(true);
    }

    //-----------------------------------CORE METHODS ---------------------------------------//
    @Override
    public boolean shouldAddGameObjectToCell() {
        return false;
    }

    @Override
    public void initialize() {

    }

    public static void loadConstantsFromConfig()
    {
        // Loads only once per static lifetime. Later calls reuse the parsed config.
        if(configrationAttributes!=null)
            return;
        String configPath = "Configs/GameObjects/directionPointer.csv";
        configrationAttributes = new ConfigrationAttributes(configPath);
    }

    private void setAnimation(boolean isPlayIdle)
    {
        animation.setState(GO_RIGHT, isPlayIdle, numberOfCyclesToPlay);
        // Example: if the angle after wrapping is 200, it lies in (90,270), so the left animation
        // is used and rotation becomes 380 % 360 = 20. An angle of 45 keeps the right animation
        // and stays 45. Exactly 90 or 270 stays right.
        rotation = backUpRotation%360.0f;
        rotation = Utility.wrapAngle(rotation);
        if(rotation>90.0f && rotation<270.0f) {
            animation.setState(GO_LEFT,isPlayIdle, numberOfCyclesToPlay);
            rotation+=180.0f;
        }
        rotation%=360.0f;
    }

    private void readAttributes(DictionaryKeyValue<String, String> attributes)
    {
        // Both values must be integer text, or parseInt throws and construction fails.
        invisTime = Integer.parseInt(configrationAttributes.config.get("invisTime"));
        numberOfCyclesToPlay = Integer.parseInt(configrationAttributes.config.get("numberOfCyclesToPlay"));

        if(attributes!=null)
        {
            // An absent key gives "false". parseBoolean is true only for "true", ignoring case.
            isActive = Boolean.parseBoolean(attributes.get("activate","false"));
        }
    }

    @Override
    protected void onSleep() {
        super.onSleep();
        // Only a map-placed pointer clears the flag that suppresses code-created pointers.
        if(entityMapInfo !=null)
            dirPointerFromMapInScreen = false;
    }

    @Override
    public void update() {
        // This is refreshed each frame while a map pointer is active, so code-created pointers
        // stay hidden until it sleeps or is deactivated.
        if( entityMapInfo!=null && isActive)
            dirPointerFromMapInScreen = true;

        if(entityMapInfo ==null && dirPointerFromMapInScreen)
            return;

        if(!isActive())
            return;
        // The pointer stays hidden while the invisibility timer runs. When the timer reports done,
        // it is shown again and the animation restarts.
        hide = stayInvisibleTimer.isActive();
        if(stayInvisibleTimer.update(deltaTime))
        {
            hide = false;
            stayInvisibleTimer.deactivate();
            setAnimation(true);
        }
        if(!hide) {
            // The root bone scale is reapplied every visible frame, before the frame advances.
            animation.skeletonAnimation.skeleton.getRootBone().setScale(BitmapCacher.directionPointerScale);
            animation.updateFrame();
        }
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraOffset) {

        // These are the same guards as in update, so a suppressed or inactive pointer never draws.
        if(entityMapInfo ==null && dirPointerFromMapInScreen)
            return;

        if(!isActive())
            return;

        if(!hide)
            SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, cameraOffset);
    }

    @Override
    public void resetGameObject() {

    }


    @Override
    public boolean onCollision(GameObject gameObject) {
        return false;
    }

    @Override
    protected void onSwitchEvent(Switch_v2 switchToNotify,String message,float value)
    {
        // A substring test, so "deactivate" also matches. The value alone decides the action:
        // non-zero activates, zero deactivates.
        if(message.contains("activate"))
        {
            if(value!=0.0f) {
                activate();
            }
            else {
                deactivate();
            }
        }
    }

    @Override
    public void animationEvent(int trackIndex, float totalAnimDuration, String event) {

    }

    @Override
    public void animationStateComplete(int trackEntry)
    {
        // The end of each animation starts the hidden phase. update() later ends it and replays
        // the animation, which makes the cycle repeat.
        stayInvisibleTimer.activate();
        hide = true;
    }

    @Override
    public void deallocate() {

    }

    @Override
    public void delayedUpdate() {

    }

    public void deactivate()
    {
        // Does nothing when already inactive. Otherwise it hides the pointer and cancels any
        // pending invisibility.
        if(!isActive())
            return;
        isActive = false;
        if(entityMapInfo !=null)
            dirPointerFromMapInScreen = false;
        stayInvisibleTimer.deactivate();
        hide = true;
    }

    public boolean isActive()
    {
        return isActive;
    }

    public void activate()
    {
        // Does nothing when already active. Otherwise it shows the pointer, restarts the animation
        // from the stored rotation and cancels a pending invisibility phase.
        if(isActive())
            return;
        isActive = true;
        hide = false;
        setAnimation(true);
        stayInvisibleTimer.deactivate();
    }
}
