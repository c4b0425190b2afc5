/*
 * Draws a fading, repeating lightning sprite stretched between two game objects, keeps an impact
 * effect following each end, and damages both ends when the bolt is destroyed. A bolt is armed by
 * setLightiningboltEndPoint, which sets the endpoints, animation, impact data and lifetime. After
 * that, update counts down timeToLive, fades the alpha, and creates or moves the two impact
 * effects until it marks the bolt for removal. The VFX completion callbacks and onDestroy release
 * the impact effects, and onDestroy also applies the damage.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.enemies.EnemyCustomAnim;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.Bitmap;

public class LightningBolt extends GameObject {
    /**
     * Shared by every bolt because it is static: while set, it stops painting and updating for
     * all of them; constructing or re-arming a bolt clears it.
     */
    public static boolean hide;
    /**
     * Per-bolt counterpart of hide, set when an endpoint is missing or both endpoints have no HP
     * left; only re-arming clears it.
     */
    private boolean hidden;
    public GameObject sourceEntity;
    public GameObject destinationEntity;
    /**
     * Stored from the max argument of setLightiningboltEndPoint and read in onDestroy, where
     * EnemyCustomAnim endpoints take 6 minus this value.
     */
    private int currrentBounce;
    /**
     * Impact effects at each end; playImpactVFX creates them lazily, and they are set back to null
     * whenever they complete or the bolt is destroyed.
     */
    Entity sourceImpact;
    Entity destinationImpact;
    /**
     * Alpha passed to the sprite draw, falling from 255 toward 0 over the bolt's life.
     */
    private int currentAlpha = 0;
    /**
     * Reentry guard: a nested _deallocateClass call made during the super call returns at once.
     */
    boolean blockDeallocation = false;
    /**
     * Lifetime timer; when update sees it finish, the bolt is marked for removal.
     */
    Timer timeToLive = new Timer(0.5f);
    private VFXData   impactVFXData;
    /**
     * Fixed once in the constructor, so re-arming with a different duration keeps the fade rate of
     * the initial timer.
     */
    private final float alphaDecrementRate;


    public LightningBolt() {
        super(863);
        ID =863;
        this.targetable = false;
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
        BitmapCacher.loadLaserAssets();
        if(damage != 0){
            this.damage = damage;
        }else {
            this.damage = 1;
        }

        animation = BitmapCacher.laserAnimations.get("thunder2");
        impactVFXData = VFXData.parse("impact_blue1");
        collision = new CollisionAABB(this);
        collision.setCollisionLayer("ignoreCollisions");


        hide = false;

        this.timeToLive.activate();
        // Spreads the full 255 over the timer's frames; for example, 30 frames give a rate of 8.5
        // per update.
        alphaDecrementRate = 255f / (int)timeToLive.getMaxFrames();
        currentAlpha = 255;
    }

    public static void _deallocateStatic() {

    }

    public static void _initStatic() {

    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        super._deallocateClass();

        blockDeallocation = false;
    }

    @Override
    protected void paintDebug(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
        if(hide || hidden)return;
        drawBounds(polygonSpriteBatch, cameraPoint);
    }
    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        // The bolt counts as inside any rect, wherever its endpoints are.
        return true;
    }

    @Override
    public void update() {
        // Expiry only marks the bolt for removal; effects and animation still run on this update
        // unless the checks below hide the bolt.
        if(timeToLive.update())
        {
            timeToLive.deactivate();
            setRemove(true);
        }
        if(sourceEntity ==null || destinationEntity ==null){
            hidden = true;
            setRemove(true);
        } else if(sourceEntity.currentHP <= 0 && destinationEntity.currentHP <= 0){
            hidden = true;
            setRemove(true);
        }
        if(hide || hidden){
            return;
        }
        playImpactVFX();


        animation.updateFrame();
        // The compound assignment truncates to int: from 255 with a rate of 8.5, the next value is
        // 246, not 246.5.
        currentAlpha -= alphaDecrementRate;
        if (currentAlpha < 0) currentAlpha = 0;
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point _cameraPoint) {
        // The blend functions are read first and restored after drawing, so later users of the
        // batch get the blend mode that was set before the draw.
        int prevSrcFunc = polygonSpriteBatch.getBlendSrcFunc();
        int prevDestFunc = polygonSpriteBatch.getBlendDstFunc();
        if(hide || hidden){
            return;
        }
        Point A = sourceEntity.position;
        Point B = destinationEntity.position;
        float x = A.x;
        float y = A.y ;

        Bitmap imgLaser;
        imgLaser = animation.spriteFrames[animation.currentState][animation.currentFrame].bitmap;
        // The strip starts at A, is centred on the line by the half-height offset and origin, and
        // is rotated to the A-B angle. Its length is divided by scaleX so that after scaling it
        // spans the distance; for example, 200 units at scale 2 are drawn as 100.
        Bitmap.drawRepeatingBitmap(polygonSpriteBatch, imgLaser, x , y - imgLaser.getHeight() / 2.0f ,  0,-1, (int) (Utility.getDistanceBetweenTwoPoints(A, B) * (1.0f / getScaleX())), imgLaser.getHeight(), 0, imgLaser.getHeight() / 2, (float)Utility.getAngleOfLineWithHorizontal( A, B), getScaleX(), getScaleY(), _cameraPoint, 255, 255, 255, currentAlpha);
        polygonSpriteBatch.setBlendFunction(prevSrcFunc, prevDestFunc);

    }

    @Override
    public void animationEvent(int trackIndex, float frame, String eventID) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void onAdditiveVFXComplete(AdditiveVFX impactVFX, int trackIndex) {
        super.onAdditiveVFXComplete(impactVFX, trackIndex);
        // Clearing the finished effect lets playImpactVFX create a new one at that end on the next
        // update.
        if(impactVFX.equals(sourceImpact)){
            sourceImpact.setRemove(true);
            sourceImpact = null;
        }else if(impactVFX.equals(destinationImpact)){
            destinationImpact.setRemove(true);
            destinationImpact = null;
        }
    }

    @Override
    public void initialize() {

    }

    public void setLightiningboltEndPoint(GameObject source, GameObject destination, String animation, VFXData impactVFX, float duration, int max) {
        // Re-arming resets the alpha, both hide flags and the removal mark, so a bolt that has
        // already expired can be reused.
        currentAlpha = 255;
        hide = false;
        hidden = false;
        setRemove(false);
        this.animation = BitmapCacher.laserAnimations.get(animation);
        this.impactVFXData = impactVFX;
        timeToLive.reInitialize(duration);
        timeToLive.activate();
        sourceEntity = source;
        destinationEntity = destination;
        currrentBounce = max;
    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public boolean onCollision(GameObject gameObject) {
        return false;
    }

    public void setDrawOrder(float v) {
        this.drawOrder = v;
    }

    @Override
    public void onVFXComplete(VFX impactVFX, int trackIndex) {
        super.onVFXComplete(impactVFX, trackIndex);
        if(impactVFX.equals(sourceImpact)){
            sourceImpact.setRemove(true);
            sourceImpact = null;
        }else if(impactVFX.equals(destinationImpact)){
            destinationImpact.setRemove(true);
            destinationImpact = null;
        }
    }

    @Override
    public void onDestroy() {
        if (sourceImpact != null){
            sourceImpact.setRemove(true);
            sourceImpact = null;
        }
        if (destinationImpact != null){
            destinationImpact.setRemove(true);
            destinationImpact = null;
        }

        // A Player source takes no damage. Other endpoints of type EnemyCustomAnim take 6 minus
        // currrentBounce (a max of 2 gives 4), and any other endpoint takes 999.
        if (sourceEntity != null && !(sourceEntity instanceof Player)) {
            if(sourceEntity instanceof EnemyCustomAnim)
            {
                sourceEntity.takeDamage(this, 6 - currrentBounce);
            }else {
                sourceEntity.takeDamage(this,999);
            }
        }
        if(destinationEntity != null){
            if(destinationEntity instanceof EnemyCustomAnim)
            {
                destinationEntity.takeDamage(this, 6 - currrentBounce);
            }else {
                destinationEntity.takeDamage(this, 999);
            }
        }
    }

    /**
     * Creates each impact effect once at its endpoint, then on later calls only moves it to follow
     * that endpoint's current position.
     */
    public void playImpactVFX() {

        if (sourceEntity == null || destinationEntity == null) {
            return;
        }

        if (sourceImpact == null) {
            sourceImpact = VFXData.createVFX(impactVFXData, sourceEntity.position.x, sourceEntity.position.y, false, -1, 0, getScaleY(), false, this, false, null);
        } else {
            sourceImpact.position.x = sourceEntity.position.x;
            sourceImpact.position.y = sourceEntity.position.y;
        }

        if (destinationImpact == null) {
            destinationImpact = VFXData.createVFX(impactVFXData, destinationEntity.position.x, destinationEntity.position.y, false, -1, 0, getScaleY(), false, this, false, null);
        } else {
            destinationImpact.position.x = destinationEntity.position.x;
            destinationImpact.position.y = destinationEntity.position.y;
        }

    }
}
