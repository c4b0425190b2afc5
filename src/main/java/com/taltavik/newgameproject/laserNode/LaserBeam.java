/*
 * Models a beam as an enemy-type entity running between two Points supplied from outside. It draws
 * a repeating bitmap stretched over the distance between those points and rotated by their angle.
 * Its four-vertex collision polygon is pushed in through updateLaserBeamCollisionPoly, and its
 * bounds are then recomputed by updateObjectBounds. On a hit, the beam's end is moved to the
 * struck collider, damage is dealt there and a single reused impact effect is placed at that
 * point. Player beams register in CustomBulletManager's list and leave it when removed.
 * setLaserBeamEndPoints must run before painting or collisions, since both dereference the
 * endpoints.
 */
package com.taltavik.newgameproject.laserNode;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.CustomBulletManager;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.platform.Bitmap;

public class LaserBeam extends Enemy{

    private Bitmap line;
    public Point startingPosition, targetPosition;
    private VFXData impactVFXData;
    private boolean shouldDrawLines,shouldDrawLaser;
    public boolean hide=false;
    int drawOffset=0;

    /**
     * Resets the class-wide sound state shared by all beams.
     */
    public static void _initStatic(){
        laserSoundInstanceID = 0;
        playLaserSound = false;
        highestVolumeOfLaser = 0.0f;
    }
    @Override
    public void _deallocateClass() {
        // The flag makes any nested call into this override return at once, so the endpoints and
        // bitmap are not released twice while super._deallocateClass runs; it is cleared again
        // afterwards.
        if(blockDeallocation) return;
        blockDeallocation = true;

        // The endpoint Points passed to setLaserBeamEndPoints are deallocated here, so the beam
        // ends up owning them.
        if(startingPosition!=null)startingPosition._deallocateClass();
        startingPosition = null;
        if(targetPosition!=null)targetPosition._deallocateClass();
        targetPosition = null;
        if(line!=null)line.dispose();
        line = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic(){
        playLaserSound = false;
    }

    /**
     * Clears the per-frame sound aggregate; highestVolumeOfLaser then only ever grows to the
     * largest volume offered during the frame.
     */
    public static void preUpdate(){
        playLaserSound = false;
        highestVolumeOfLaser = 0.0f;
    }

    public static void postUpdate(){}

    boolean blockDeallocation = false;

    public LaserBeam(int entityID, EntityMapInfo mapInfo, float damage, boolean isPlayerLaser, String animConfigName,String anticipationAssetName, VFXData impactVFXData){
        super(entityID, mapInfo);
        this.targetable = false;

        // Packing mode is set before the laser assets load, so those assets are loaded with it in
        // effect.
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
        BitmapCacher.loadLaserAssets();
        line = BitmapCacher.laserAnticipations.get(anticipationAssetName);
        line.setWrap(1, 0);
        // A damage of exactly zero is treated as unset and replaced by 1.0.
        if(damage != 0.0f){
            this.damage = damage;
        }else{
            this.damage = 1.0f;
        }

        this.maxVolume = this.volume;

        // The polygon starts as four zero vertices at the entity position; real vertices arrive
        // later through updateLaserBeamCollisionPoly.
        collision = new CollisionPoly("laserCollider", new float[]{this.position.x, this.position.y, this.position.z}, new float[4][2],  this.left, this.right, this.top, this.bottom, mapInfo.attributes);
        // The layer decides whom the beam can hit: player bullets, or a non-destroyable enemy
        // bullet.
        if(isPlayerLaser){
            collision.setCollisionLayer("playerBullet");
        }else{
            collision.setCollisionLayer("enemyBulletNonDestroyable");
        }

        this.animation = BitmapCacher.laserAnimations.get(animConfigName);

        this.impactVFXData = impactVFXData;
        if (isPlayerLaser)
        {
            CustomBulletManager.getInstance().playerLaserBeams.addElement(this);
        }
        hide=false;

    }

    @Override
    protected void paintEnemy(PolygonSpriteBatch polyBatch, Point cameraPoint) {
        if(hide) return;
        // Uses the current animation frame's bitmap as the repeating segment.
        Bitmap laser = animation.spriteFrames[animation.currentState][animation.currentFrame].bitmap;

        drawOffset = -1;
        // Repeat length is the endpoint distance divided by scaleX, because the draw applies
        // scaleX again; for example, a distance of 200 at scaleX 2 gives 100 source pixels, scaled
        // back to 200. The pivot (0, height/2) and the y offset of half the height centre the beam
        // on the start point.
        Bitmap.drawRepeatingBitmap(polyBatch, laser, startingPosition.x, (startingPosition.y-laser.getHeight()/2), drawOffset, -1, (int)(Utility.getDistanceBetweenTwoPoints(startingPosition, targetPosition)*(1/this.getScaleX())), laser.getHeight(),
                0,laser.getHeight()/2, (float)Utility.getAngleOfLineWithHorizontal(startingPosition, targetPosition),getScaleX(),getScaleY(), cameraPoint);
        collision.paint(polyBatch,cameraPoint);
    }

    @Override
    public void setOnPlatform(GameObject onPlatform) {
        //  For LaserBeam this has no use.
    }

    @Override
    protected void onCollisionEnemy(GameObject otherObject) {

        if(hide || otherObject.isImmune||otherObject.hide||otherObject.currentHP<=0 ){
            return;
        }
        // Intersects the other collider with the vertical line x = startingPosition.x; null means
        // the collider does not cross that line.
        float[] yPoints = otherObject.collision.getPointsOfIntersectionY(startingPosition.x);
        if(yPoints == null){
            return;
        }
        // Takes the intersection nearest the start. The end only moves when that point is at or
        // beyond the current target y: with start y 0, target y 100 and intersections {150, 300},
        // 150 is chosen and becomes the new target y.
        float closestYPoint = Utility.getClosestValueFromArray(yPoints, startingPosition.y);
        if(closestYPoint >= targetPosition.y){
            targetPosition.y = closestYPoint;
            shouldDrawLaser = true;
            if(shouldDrawLaser){
                otherObject.takeDamage(this,this.damage);
            }
        }else{
            Debug.print("No Collision");
        }

        // The impact effect is placed whenever an intersection exists, even if the target was not
        // moved.
        playImpactVFX();

    }

    private static long laserSoundInstanceID;
    private static float highestVolumeOfLaser;
    private static boolean playLaserSound = false;

    @Override
    protected void updateEnemy() {
        if (hide)return;
        this.shouldDrawLaser = false;
        animation.updateFrame();

        if(shouldDrawLaser){
            if(this.areObjectBoundsInsideRect(PolygonMap.soundRect)){
                playLaserSound = true;
                highestVolumeOfLaser = this.volume>highestVolumeOfLaser? this.volume: highestVolumeOfLaser;
            }
        }
    }

    /**
     * Copies the polygon position and four vertices; expects at least 2 position values and a 4x2
     * vertex array. Bounds are not updated here, so call updateObjectBounds afterwards.
     */
    public void updateLaserBeamCollisionPoly(float[] position, float[][] vertices){
        if(hide) return;

        this.collision.collisionPoly.position[0] = position[0];
        this.collision.collisionPoly.position[1] = position[1];
        this.collision.collisionPoly.vertices[0].x = vertices[0][0];
        this.collision.collisionPoly.vertices[0].y = vertices[0][1];
        this.collision.collisionPoly.vertices[1].x = vertices[1][0];
        this.collision.collisionPoly.vertices[1].y = vertices[1][1];
        this.collision.collisionPoly.vertices[2].x = vertices[2][0];
        this.collision.collisionPoly.vertices[2].y = vertices[2][1];
        this.collision.collisionPoly.vertices[3].x = vertices[3][0];
        this.collision.collisionPoly.vertices[3].y = vertices[3][1];
    }

    /**
     * Bounds are the polygon position plus the extreme vertex offsets: vertex x values {-5, 5, 5,
     * -5} at position x 100 give left 95 and right 105. Top takes the smallest y and bottom the
     * largest.
     */
    private void updateCollisionPolyBounds(Point[] vertices){
        if(hide) return;
        //  Max Values of X:
        this.collision.collisionPoly.right = this.right = this.collision.collisionPoly.position[0] + Utility.getMaxValue(vertices[0].x, vertices[1].x, vertices[2].x, vertices[3].x);
        //  Min Values of X:
        this.collision.collisionPoly.left = this.left = this.collision.collisionPoly.position[0] + Utility.getMinValue(vertices[0].x, vertices[1].x, vertices[2].x, vertices[3].x);
        //  Min Values of Y:
        this.collision.collisionPoly.top = this.top = this.collision.collisionPoly.position[1] + Utility.getMinValue(vertices[0].y, vertices[1].y, vertices[2].y, vertices[3].y);
        //  Max Values of Y:
        this.collision.collisionPoly.bottom = this.bottom = this.collision.collisionPoly.position[1] + Utility.getMaxValue(vertices[0].y, vertices[1].y, vertices[2].y, vertices[3].y);
    }

    /**
     * Stores the given Points themselves rather than copies; later changes to targetPosition
     * therefore reach the caller's object.
     */
    public void setLaserBeamEndPoints(Point startingPosition, Point targetPosition){
        this.startingPosition = startingPosition;
        this.targetPosition = targetPosition;
    }

    public void activate(boolean isActive){
        this.shouldDrawLaser = isActive;
    }

    @Override
    protected void onCreatedAllObjects() {

    }

    public void updateObjectBounds(){
        updateCollisionPolyBounds(this.collision.collisionPoly.vertices);
    }

    public void setDrawOrder(float drawOrder) {
        this.drawOrder = drawOrder;
    }
    public void shouldDrawLines(boolean shouldDrawLines){
        this.shouldDrawLines = shouldDrawLines;
    }

    public boolean isActivated(){
        return this.shouldDrawLaser;
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect rect){
        return super.areObjectBoundsInsideRect(rect);
    }

    @Override
    protected void paintDebug(PolygonSpriteBatch polyBatch, Point cameraPoint) {
        if(hide) return;
        drawBounds(polyBatch,cameraPoint);
    }

    @Override
    public void onAdditiveVFXComplete(AdditiveVFX vfx, int id) {
        super.onAdditiveVFXComplete(vfx, id);
        // Dropping the finished effect lets the next playImpactVFX call create a fresh one.
        if(vfx.equals(impactVFX)) impactVFX = null;
    }

    @Override
    public void onVFXComplete(VFX vfx, int id) {
        super.onVFXComplete(vfx, id);
        // Same reset for ordinary VFX completion.
        if(vfx.equals(impactVFX)) impactVFX = null;
    }

    //impact VFX
    Entity impactVFX = null;
    /**
     * Keeps at most one impact effect per beam: it is created at the target on first use and
     * afterwards only moved there.
     */
    public void playImpactVFX() {
        if (impactVFX == null)
            impactVFX = VFXData.createVFX(impactVFXData, targetPosition.x, targetPosition.y, false, 1, 0, getScaleY(), false, this, false, null);
        else {
            impactVFX.position.x = targetPosition.x;
            impactVFX.position.y = targetPosition.y;
        }
    }

    @Override
    public void setRemove(boolean remove) {
        super.setRemove(remove);
        // Leaves the player beam list only when remove is true; a false call keeps the beam
        // registered.
        if (CustomBulletManager.getInstance ().playerLaserBeams != null && remove) {
            CustomBulletManager.getInstance ().playerLaserBeams.removeElement(this);
        }
    }


}
