/*
 * A pooled player bullet that draws a continuous beam from a player hand or jump bone to the first
 * thing it hits, or to the edge of the bullet-remove rectangle. Each frame, updateBullet places
 * the origin from the player's bones and first stretches the beam to the screen edge. It then
 * shortens the beam to the nearest overlapping terrain polygon or to the closest targetable enemy,
 * and rebuilds a 60-unit-wide collision quad along it. paintBullet tiles the sprite frame along
 * that segment, and the shared scratch point tempScreenEdgePt tells it whether the beam reached
 * the edge. When the player stops shooting, the turning-off animation state plays, and on
 * completion the laser detaches from its gun and is marked for removal so onDestroy can return it
 * to the pool.
 */
package com.taltavik.newgameproject.bullets.playerbullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.FrameAnimation;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.collisions.CollisionSpineAABB;
import com.taltavik.newgameproject.AdditiveObjectManager;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.newgameproject.player.guns.LaserGun;
import com.taltavik.newgameproject.player.guns.ThunderGun;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpriteFrame;

public class Laser extends Bullet{

    /**
     * Shared by all lasers; generateBullet takes instances from it and onDestroy gives them back.
     */
    public static ObjectPool pool;

    public Gun gunOrigin;
    public Point endPoint;
    /**
     * Loaded once from the CSV by the first laser to initialize and reused by later ones until
     * _deallocateStatic or _initStatic clears it.
     */
    public static ConfigrationAttributes config = null;

    /**
     * The spine effect placed at the beam's end point; a new one is created on every initialize.
     */
    AdditiveVFX impactVFX;

    /**
     * Used both as the distance the end point is pushed past a hit point and, divided by 3, as the
     * origin jitter amplitude.
     */
    public static final int LASER_HEIGHT = 12;
    public static final int MIN_LASER_DIST = 100;

    /**
     * Re-entry guard for _deallocateClass; it is set while the release runs and cleared afterwards
     * so a reused instance can be released again.
     */
    boolean blockDeallocation = false;
    /**
     * Perpendicular jitter applied to the origin for cardinal angles; it starts at 12/3 = 4 and
     * updateBullet flips its sign every third frame.
     */
    float offset;

    public static final int OFFSET = LASER_HEIGHT + 1;

    /**
     * True when the end point equals the padded screen-edge point, i.e. nothing blocked the beam;
     * paintBullet then lengthens the drawing and hides the impact effect.
     */
    private boolean endPointAtScreenEdge;

    /**
     * Each animation holds state 0 (beam on) and state 1 (turning off); initialize and refresh
     * pick one by division and critical flag.
     */
    private FrameAnimation thunderAnim, laserAnim, thunderAnim_critical, laserAnim_critical;
    /**
     * Scratch points reused every frame to avoid allocation; tempScreenEdgePt is also read by
     * paintBullet to detect an unblocked beam.
     */
    private Point tempScreenEdgePt, tempLaserStartPt, tempLaserEndPt;
    private Point tempPointA, tempPointB, tempPointC;
    /**
     * Hides the beam briefly after the shoot angle changes, so it is not drawn with a stale end
     * point.
     */
    private Timer hideTimer;

    /**
     * Shoot angle captured at initialize and refresh; paintBullet draws only while the player's
     * current angle still matches it.
     */
    private int prevPlayerAngle;

    //<editor-fold desc="ObjectPool and paint related">
    public static void _deallocateStatic() {
        // Releases the shared config and then every laser held in every list of the pool, before
        // the pool itself.
        if (config != null) {
            config._deallocateClass();    
        }
        config = null;
        if (pool != null) {
            Object[] allPooledObj = pool.objects.getAllValues();
            
            for (int i = 0; i < pool.objects.size(); i++) {
                // Each pool value is a list of instances; they are released one by one and the
                // list is emptied.
                ArrayList pooledObj = (ArrayList) allPooledObj[i];
                
                for (int j = 0; j < pooledObj.size(); j++) {
                    if((Laser) pooledObj.elementAt(j) != null ){
                        ((Laser)pooledObj.elementAt(j))._deallocateClass();
                    }
                }
                pooledObj.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static void _initStatic() {      
        // Lets the base class release whatever the pool still holds, then clears both statics so
        // the next use starts fresh.
        Bullet.deallocatePool(pool, Laser.class);
        config = null;
        pool = null;
    }
    public static Laser generateBullet(BulletData bulletData, boolean isThunderDivision) {
        Debug.print2(":::: LASER GENERATE ::::");
        // A null result means the pool has no free laser; the caller gets null and must handle it.
        Laser pooledObj = (Laser) pool.newObject(Laser.class);
        if(pooledObj == null) {
            showBulletPoolEmptyMsg("Laser");
            return null ;
        }
        pooledObj.initialize(bulletData, isThunderDivision);
        // Registration comes after initialize so the grid and collision lists see the laser's real
        // position and layer.
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), pooledObj, null);
        return pooledObj;
    }

    public void turnLaserOff() {

        // State 1 is the turning-off animation; the guard keeps repeated calls from restarting it
        // every frame.
        if (animation.currentState != 1) {

            if(player.gunVFX != null)
                player.gunVFX.setRemove(true);

            animation.setState(1, false, 1);
            // Moving to the ignore layer stops the fading beam from being hit-tested while the
            // turn-off plays out.
            collision.setCollisionLayer("ignoreCollisions");
        }
    }

    public Laser() {

        super(Constants.Bullet.LASER, Constants.Bullet.TYPE_PLAYER_BULLET);

        // All four animations are built once per pooled instance; state 0 plays the beam and state
        // 1 the shorter turn-off sequence.
        thunderAnim = new FrameAnimation(this);
        thunderAnim.addState(BitmapCacher.thunderBullet, 100);
        thunderAnim.addState(BitmapCacher.thunderBulletTurningOff, 25);

        laserAnim = new FrameAnimation(this);
        laserAnim.addState(BitmapCacher.laserBullet, 100);
        laserAnim.addState(BitmapCacher.laserBulletTurningOff, 25);

        thunderAnim_critical = new FrameAnimation(this);
        thunderAnim_critical.addState(BitmapCacher.thunderBullet_critical, 100);
        thunderAnim_critical.addState(BitmapCacher.thunderBulletTurningOff_critical, 25);

        laserAnim_critical = new FrameAnimation(this);
        laserAnim_critical.addState(BitmapCacher.laserBullet_critical, 100);
        laserAnim_critical.addState(BitmapCacher.laserBulletTurningOff_critical, 25);

        tempScreenEdgePt = new Point();

        tempLaserStartPt = new Point();
        tempLaserEndPt = new Point();

        tempPointA = new Point();
        tempPointB = new Point();
        tempPointC = new Point();

        hideTimer = new Timer(0);
        // The laser deals shock damage regardless of division or critical state.
        doesShockDamage = true;
    }

    public void _deallocateClass() {

        // Returns early if a release is already in progress for this instance.
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        if (endPoint != null)
            endPoint._deallocateClass();
        endPoint = null;
        
        if(impactVFX != null)
            this.impactVFX._deallocateClass();
        this.impactVFX = null;
        
        if (tempScreenEdgePt != null)
            this.tempScreenEdgePt._deallocateClass();
        this.tempScreenEdgePt = null;
        
        if (tempLaserStartPt != null)
            this.tempLaserStartPt._deallocateClass();
        this.tempLaserStartPt = null;
        
        if (tempLaserEndPt != null)
            this.tempLaserEndPt._deallocateClass();
        this.tempLaserEndPt = null;
        
        if (tempPointA != null)
            this.tempPointA._deallocateClass();
        this.tempPointA = null;
        
        if (tempPointB != null)
            this.tempPointB._deallocateClass();
        this.tempPointB = null;
        
        if (tempPointC != null)
            this.tempPointC._deallocateClass();
        this.tempPointC = null;
        
        // Own points are released before the base class, and the guard is cleared only after it
        // returns.
        super._deallocateClass();
        blockDeallocation = false;
    }

    private void readConfigFile() {

        // Only the first laser reads the file; all others share the same static config.
        if (config != null)
            return;

        config = new ConfigrationAttributes("Configs/GameObjects/Bullets/PlayerBullets/laser.csv");
    }

    @Override
    public void paintBullet(PolygonSpriteBatch polyBatch, Point cameraPoint) {
        // While the hide timer runs after an angle change, nothing is drawn.
        if (hideTimer.isActive())
            return;

        // The padding mirrors the one setEndPointOfLaser adds to the end point, so an unblocked
        // beam's end point equals tempScreenEdgePt exactly; it relies on the preceding update
        // having reset tempScreenEdgePt, because the padding is added in place.
        if ((player.isShootPressed && !player.isBlankRoundsActivated()) || player.isCharged())
        {
            givePaddingToTemp();

            endPointAtScreenEdge = doesEndPointMatchEdge();
        }

        // Drawing is skipped during a flip or when the angle differs from prevPlayerAngle, and the
        // shoot sound is stopped instead.
        if (!player.isInFlipState() && prevPlayerAngle == player.getShootAngle())
        {
            float distBetweenEndpoints;

            // Axis-aligned beams use the single changing coordinate; diagonals use the true
            // Euclidean length.
            if (rotation == 0 || rotation == 180)
            {
                distBetweenEndpoints = Math.abs(position.x - endPoint.x);
            }
            else if (rotation == 90 || rotation == 270)
            {
                distBetweenEndpoints = Math.abs(position.y - endPoint.y);
            }
            else
            {
                distBetweenEndpoints = Utility.getDistanceBetweenTwoPoints(position, endPoint);
            }

            // The extra 200 units make an unblocked beam run past the visible edge instead of
            // stopping short of it.
            if(endPointAtScreenEdge)
                distBetweenEndpoints += 200;

            SpriteFrame frame = animation.spriteFrames[animation.currentState][animation.currentFrame];


            // The beam is tiled with frame-width segments; for example, a length of 250 with width
            // 100 gives 2 whole segments plus a remainder of 50, so 3 are drawn and the last is 50
            // wide.
            int numOfBitmaps = (int) (distBetweenEndpoints / animation.getWidth());

            float remainingDist = distBetweenEndpoints % animation.getWidth();

            if(remainingDist != 0)
                numOfBitmaps++;

            float rotationDeg = (float) Utility.getAngleOfLineWithHorizontal(position.x, position.y, endPoint.x, endPoint.y);

            for (int i = 0; i < numOfBitmaps ; i++) {
                // Each segment starts i frame-widths along the beam; y is subtracted because
                // screen y grows downward, and the half height centres the sprite on the beam
                // line.
                float x = position.x + animation.getWidth() * i * Utility.getCos(rotationDeg);

                float y = position.y - animation.getHeight() / 2 - animation.getWidth() * i * Utility.getSin(rotationDeg);

                // The last segment is clipped to the remaining length
                float width = ((i == numOfBitmaps - 1) && (remainingDist != 0))? remainingDist : frame.bitmap.getWidth();

                float scaleY = getScaleYBasedOnType();

                // The pivot is the left middle of the sprite, so every segment rotates about a
                // point on the beam line.
                Bitmap.drawSprite(polyBatch, frame, x, y, 0, 0, (int) width, frame.bitmap.getHeight(), 0, (animation.getHeight() / 2), rotationDeg, 1, scaleY, cameraPoint);

            }

            // The impact effect is shown and queued on additive list 1 only when something stopped
            // the beam; an edge-reaching beam turns its creation off.
            if (impactVFX != null && !endPointAtScreenEdge) {
                impactVFX.turnOnSpineVFXCreation();
                AdditiveObjectManager.addToList(1, impactVFX.animation.skeletonAnimation);
            }
            else if(impactVFX != null)
                impactVFX.turnOffSpineVFXCreation();

        }
        else {
            PlayerInventory.getCurrentGun(player).stopShootSound();
        }
    }

    //endregion

    private float getScaleYBasedOnType(){
        // Thunder (gunType 6) draws 1 when critical and 0.4 otherwise; laser (gunType 5) draws 1.5
        // and 0.6; any other type gives -1.
        if (gunType == 6)
        {
            if (isCritical)
                return 1f;
            else
                return 0.4f;
        }
        else if (gunType == 5)
        {
            if (isCritical)
                return 1.5f;
            else
                return 0.6f;
        }
        return -1;
    }

    //region Logical Functions

    private boolean doesEndPointMatchEdge()
    {
        // Exact float comparison works because both points get the same padding from the same
        // inputs when the beam is unblocked.
        return (endPoint.x == tempScreenEdgePt.x) && (endPoint.y == tempScreenEdgePt.y);
    }

    @Override
    public void updateBullet() {

        // Base-class damage bookkeeping is cleared before this frame's hits are gathered.
        animation.updateFrame();

        clearCollisions();

        frameCounter++;
        // The counter wraps after 1000 so it stays small; only its value modulo 3 matters.
        if(frameCounter > 1000)
            frameCounter = 0;

        if(frameCounter % 3 == 0)
            offset *=  -1;

        // The origin is placed before rotation is refreshed below, so it uses the previous frame's
        // angle.
        setOriginPosOfLaser();
        if(player.isShooting() && !player.isBlankRoundsActivated()) {
            rotation = player.getShootAngle();

            // Any change of angle starts the short hide period that paintBullet honours.
            if (oldRotation != rotation)
            {
                hideTimer.activate();
            }

            if (hideTimer.update(1))
                hideTimer.deactivate();

            if(impactVFX != null)
                impactVFX.rotation = rotation + 90;

            // The beam is first stretched to the screen edge and its quad rebuilt, so the overlap
            // tests below see the full-length beam.
            setEndPointToScreenEdge(rotation);
            updateCollision();

            hide = false;
            float minDistance = Float.MAX_VALUE;
            GameObject enemyToHit = null;
            // Picks the living targetable object whose position is closest to the player (squared
            // distance), among those overlapping the beam quad.
            for(int k=0; k<cellID.length; k++) {
                DictionaryKeyValue targetableObjectsList = PolygonMap.getInstance().mapGrid.getCell(cellID[k]).getTargetableObjectsList();
                Iterator dictionaryIterator = targetableObjectsList.getIterator();

                while (dictionaryIterator.moveNext()) {
                    GameObject tempEnemyObj = (GameObject) targetableObjectsList.get(dictionaryIterator.currentElement());
                    tempEnemyObj.clearCollisions();
                    if(tempEnemyObj.collision == null && Debug.enabled ){
                        DebugScreenDisplay.showToast("enemy.collision was null for "+tempEnemyObj , 1000);
                    }
                    else if (tempEnemyObj.collision != null && tempEnemyObj.collision.isCollisionWithOther(collision) && tempEnemyObj.currentHP > 0){
                        float distToObjTemp = Utility.getSquareDistanceBetweenTwoPoints(player.position, tempEnemyObj.position);
                        if (minDistance > distToObjTemp) {
                            minDistance = distToObjTemp;
                            enemyToHit = tempEnemyObj;
                        }
                    }
                }
            }

            // Starts from the screen-edge point and replaces it with any closer terrain hit;
            // polygons flagged ignoreBullets are skipped.
            float closestPtDistance = Float.MAX_VALUE;
            Point closestPt = getScreenEdgePoint(rotation);
            for (int i = 0; i < cellID.length; i++) {
                if (!PolygonMap.getInstance().mapGrid.isCellIdValid(cellID[i])) {
                    continue;
                }
                DictionaryKeyValue cldrList = PolygonMap.getInstance().mapGrid.getCell(cellID[i]).getCollisionList();
                Iterator cldrListIterator = cldrList.getIterator();
                while (cldrListIterator.moveNext()) {
                    CollisionPoly collisionPoly = (CollisionPoly) cldrList.get(cldrListIterator.currentElement());
                    if (collisionPoly.isCollisionWithOther(collision) && !collisionPoly.ignoreBullets){
                        Point newClosestPt = new Point();

                        float dist = 0;

                        // For cardinal angles only the beam-axis coordinate of newClosestPt is
                        // filled; setEndPointOfLaser reads only that coordinate for these angles,
                        // so the other stays untouched.
                        if (rotation == 0 || rotation == 180)
                        {
                            newClosestPt.x = Utility.getClosestValueFromArray(collisionPoly.getPointsOfIntersectionX(position.y), position.x);
                            dist = Math.abs(position.x - newClosestPt.x);
                        }
                        else if (rotation == 90 || rotation == 270)
                        {
                            newClosestPt.y = Utility.getClosestValueFromArray(collisionPoly.getPointsOfIntersectionY(position.x), position.y);
                            dist = Math.abs(position.y - newClosestPt.y);
                        }
                        else
                        {
                            // For diagonals, the nearest intersection of the terrain polygon with
                            // the beam quad is taken as the hit point.
                            Point closestPoint = new Point();
                            ArrayList<Point> intersectionPts = collisionPoly.getIntersectionPoints(collision.collisionPoly);

                            Iterator itr = intersectionPts.getIterator();
                            float smallestDist = Float.MAX_VALUE;

                            while(itr.moveNext()) 
                            {
                                Point obtainedPoint =  (Point)itr.currentElement();
                                float tempDist = Utility.getDistanceBetweenTwoPoints(position, obtainedPoint);
                                if (tempDist < smallestDist) 
                                {
                                    closestPoint.castFrom(obtainedPoint);
                                    smallestDist = tempDist;
                                }
                            }
                            newClosestPt.castFrom(closestPoint);
                            dist = smallestDist;
                        }
                        dist *= dist; //Use squared distances instead of sqrt for speed
                        if (closestPtDistance > dist)
                        {
                            closestPt = newClosestPt;
                            closestPtDistance = dist;
                        }
                    }
                }
            }


            // The enemy's hit point wins only if it is nearer to the player than the terrain or
            // edge point, and the result is then padded past the hit.
            closestPt = compareEnemyAndColliderPoints(enemyToHit, closestPt);
            setEndPointOfLaser(closestPt);


            ((AdditiveVFX)impactVFX).position = endPoint;

        }
        else {
            // Not shooting, or blank rounds active, starts the turn-off animation; the impact is
            // treated as played.
            isImpactPlayed = true;
            turnLaserOff();
        }

        // Both branches refresh the effect and the quad, so a turning-off laser still follows the
        // current end point.
        impactVFX.update();
        updateCollision();
    }

    //region Rotation related
    int frameCounter;
    private void setOriginPosOfLaser() {

        // Chooses which player bone the beam starts from: jump bones while jumping, otherwise the
        // right-hand bullet bone.
        int angle = (int) rotation;
        if (player.isJumpAnimation())
        {
            if (angle == 0 || angle == 180)
            {
                position.x = player.jumpShootBoneSide.getWorldX();
                position.y = player.jumpShootBoneSide.getWorldY();
            }
            else if (angle == 90)
            {
                position.x = player.jumpShootBoneUp.getWorldX();
                position.y = player.jumpShootBoneUp.getWorldY();
            }
            else if (angle == 270)
            {
                position.x = player.jumpShootBoneDown.getWorldX();
                position.y = player.jumpShootBoneDown.getWorldY();
            }
            else if (angle == Player.getDiagonalUpRightBulletAngle()|| angle == Player.getDiagonalUpLeftBulletAngle() || angle ==Player.getDiagonalDownRightBulletAngle() || angle == Player.getDiagonalDownLeftBulletAngle())
            {
                Bone bonForForceAimBone = player.getBulletBoneForForceShoot();
                position.x = bonForForceAimBone.getWorldX();
                position.y = bonForForceAimBone.getWorldY();
            }
        }
        else
        {
            if (angle == 0 || angle == 180) {
                // The alternating offset shifts the origin across the beam, making the cardinal
                // beam flicker by ±4 units.
                position.y = player.getRightHandBulletBone().getWorldY() - offset;
                position.x = player.getRightHandBulletBone().getWorldX();
            }
            else if (angle == 90 || angle == 270) {
                position.x = player.getRightHandBulletBone().getWorldX() - offset;
                // The vertical beam origin also adds the player's vertical velocity to the bone
                // position.
                position.y = player.getRightHandBulletBone().getWorldY() + player.velocity.y;
            }
            else if (angle == Player.getDiagonalUpRightBulletAngle()|| angle == Player.getDiagonalUpLeftBulletAngle() || angle ==Player.getDiagonalDownRightBulletAngle() || angle == Player.getDiagonalDownLeftBulletAngle()) {

                position.x = player.getRightHandBulletBone().getWorldX();
                position.y = player.getRightHandBulletBone().getWorldY();

            }
        }

        Debug.print2("posX: "+position);

    }
    /**
     * Scratch copies of the beam ends passed to the spine intersection query in killLaser.
     */
    Point temp1 = new Point();
    Point temp2 = new Point();
    /**
     * Returns whichever is nearer to the player: pt or the point where the beam enters the given
     * enemy; with no enemy, pt is returned unchanged.
     */
    public Point compareEnemyAndColliderPoints(GameObject enemy, Point pt)
    {
        if (enemy != null)
        {
            Point enemyPoint = new Point();

            if (rotation == 0 || rotation == 180)
            {
                // First tries the enemy outline along the beam's centre line; if that misses, it
                // tries the quad's top and bottom edges and finally the enemy's left or right
                // bound.
                float[] yArray = enemy.collision.getPointsOfIntersectionX(position.y);
                if (yArray != null) 
                {
                    enemyPoint.x = Utility.getClosestValueFromArray(yArray, position.x);
                }
                else
                {
                    float[] topArray = enemy.collision.getPointsOfIntersectionX(collision.getTop());
                    float topPt;
                    if (topArray != null) 
                    {
                        topPt = Utility.getClosestValueFromArray(topArray, position.x);
                    }
                    else
                    {
                        topPt = Float.MAX_VALUE;
                    }

                    float[] bottomArray = enemy.collision.getPointsOfIntersectionX(collision.getBottom());
                    float bottomPt;
                    if(bottomArray != null) 
                    {
                        bottomPt = Utility.getClosestValueFromArray(bottomArray, position.x);
                    }
                    else
                    {
                        bottomPt = Float.MAX_VALUE;
                    }
                    if (topPt == Float.MAX_VALUE && bottomPt == Float.MAX_VALUE) 
                    {
                        enemyPoint.x = Utility.getClosestValueFromArray(new float[]{enemy.collision.getLeft(), enemy.collision.getRight()}, position.x);
                    }
                    else if (topPt != Float.MAX_VALUE && bottomPt != Float.MAX_VALUE) 
                    {
                        // With both edge hits present, the one farther along the beam is kept: the
                        // larger x for rotation 0 and the smaller x for 180.
                        if (rotation == 0) 
                        {
                            enemyPoint.x = (topPt > bottomPt) ? topPt : bottomPt;
                        }
                        else
                        {
                            enemyPoint.x = (topPt < bottomPt) ? topPt : bottomPt;
                        }
                    }
                    else 
                    {
                        enemyPoint.x = (topPt == Float.MAX_VALUE) ? bottomPt : topPt;
                    }
                }

                // A hit behind the origin is moved 100 units ahead; e.g. rotation 180, origin x
                // 500, hit x 520 gives (20)·(-1) < 0, so x becomes 400.
                if (((enemyPoint.x - position.x) * ((rotation == 0) ? 1 : -1)) < 0)
                {
                    enemyPoint.x = position.x + ((rotation == 0) ? 1 : -1) * 100;
                }

                if (Math.abs(enemyPoint.x - player.position.x) < Math.abs(pt.x - player.position.x))
                {
                    pt = enemyPoint;
                }

            }
            else if (rotation == 90 || rotation == 270)
            {
                // Vertical version of the same search, testing the quad's right and left edges; 90
                // points up (smaller y) and 270 points down.
                float[] xArray = enemy.collision.getPointsOfIntersectionY(position.x);
                if (xArray != null) 
                {
                    enemyPoint.y = Utility.getClosestValueFromArray(xArray, position.y);
                }
                else
                {
                    float[] rightArray = enemy.collision.getPointsOfIntersectionY(collision.getRight());
                    float rightPt;
                    if (rightArray != null) 
                    {
                        rightPt = Utility.getClosestValueFromArray(rightArray, position.y);
                    }
                    else
                    {
                        rightPt = Float.MAX_VALUE;
                    }

                    float[] leftArray = enemy.collision.getPointsOfIntersectionY(collision.getLeft());
                    float leftPt;
                    if(leftArray != null) 
                    {
                        leftPt = Utility.getClosestValueFromArray(leftArray, position.y);
                    }
                    else
                    {
                        leftPt = Float.MAX_VALUE;
                    }
                    if (rightPt == Float.MAX_VALUE && leftPt == Float.MAX_VALUE) 
                    {
                        enemyPoint.y = Utility.getClosestValueFromArray(new float[]{enemy.collision.getTop(), enemy.collision.getBottom()}, position.y);
                    }
                    else if (rightPt != Float.MAX_VALUE && leftPt != Float.MAX_VALUE) 
                    {
                        if (rotation == 90) 
                        {
                            enemyPoint.y = (rightPt < leftPt) ? rightPt : leftPt;
                        }
                        else
                        {
                            enemyPoint.y = (rightPt > leftPt) ? rightPt : leftPt;
                        }
                    }
                    else 
                    {
                        enemyPoint.y = (rightPt == Float.MAX_VALUE) ? leftPt : rightPt;
                    }
                }

                // Down (270) counts increasing y as forward; up counts decreasing y; a hit behind
                // the origin is moved 100 units ahead.
                if (((enemyPoint.y - position.y) * ((rotation == 270) ? 1 : -1)) < 0)
                {
                    enemyPoint.y = position.y + ((rotation == 270) ? 1 : -1) * 100;
                }

                if (Math.abs(enemyPoint.y - player.position.y) < Math.abs(pt.y - player.position.y))
                {
                    pt = enemyPoint;
                }

            }
            else if (rotation == Player.getDiagonalUpRightBulletAngle() || rotation == Player.getDiagonalDownLeftBulletAngle() || rotation == Player.getDiagonalUpLeftBulletAngle() || rotation == Player.getDiagonalDownRightBulletAngle())
            {
                // Diagonals intersect the enemy outline with the current origin-to-end segment and
                // keep the intersection nearest the origin.
                ArrayList<Point> ptArray = enemy.collision.getPointsOfIntersectionWithLine(position, endPoint);
                if (ptArray.size() > 0)
                {
                    enemyPoint = getShortestDistanceFromArray(ptArray, position);
                }
               
                if (ptArray.size() > 0 && Utility.getDistanceBetweenTwoPoints(player.position, enemyPoint) < Utility.getDistanceBetweenTwoPoints(player.position, pt))
                {
                    pt = enemyPoint;
                }
            }
        }

        return pt;
    }

    /**
     * Returns a new point copied from the element nearest startPoint; for an empty list it is a
     * default point.
     */
    private Point getShortestDistanceFromArray(ArrayList<Point> ptArray, Point startPoint)
    {
        Iterator itr = ptArray.getIterator();
        Point closestPt = new Point();
        float dist = Float.MAX_VALUE;
        while(itr.moveNext()) 
        {
            Point tempPoint =  (Point)itr.currentElement();
            float tempDist = Utility.getDistanceBetweenTwoPoints(startPoint, tempPoint);
            if (tempDist < dist) 
            {
                closestPt.castFrom(tempPoint);
                dist = tempDist;
            }
        }
        return closestPt;
    }

    //endregion

    @Override
    public void onExternalEvent(int eventID, Entity sourceEntity) {
        // Event 12 is the only one handled; it cuts the beam short at the source entity.
        switch (eventID) {
            case 12:

                killLaser(sourceEntity);

                break;
        }
    }

    private void killLaser(Entity sourceEntity)
    {
        // With no source or no game object there is nothing to clip against.
        if(sourceEntity == null || sourceEntity.gameObject == null)
            return;

        GameObject colliderGO = sourceEntity.gameObject;

        Point tempHitPt = new Point(endPoint);

        float minX = 0, maxX = 0, minY = 0, maxY = 0;
        // Spine colliders give the bounding box of every point where the beam segment crosses any
        // of their colliders; other colliders give their own left, right, top and bottom.
        if (colliderGO.collision instanceof CollisionSpine || colliderGO.collision instanceof CollisionSpineAABB)
        {
            temp1.set(position);
            temp2.set(endPoint);
            ArrayList<Point> intPts = colliderGO.collision.getPointsOfIntersectionWithLine_CheckAllColliders(temp1, temp2);
            minX = Integer.MAX_VALUE;
            maxX = Integer.MIN_VALUE;
            minY = Integer.MAX_VALUE;
            maxY = Integer.MIN_VALUE;
            for (int i = 0; i < intPts.size(); i++) 
            {
                Point pt = intPts.elementAt(i);
                if (pt.x < minX) 
                {
                    minX = pt.x;
                }
                if (pt.x > maxX) 
                {
                    maxX = pt.x;
                }
                if (pt.y < minY) 
                {
                    minY = pt.y;
                }
                if (pt.y > maxY) 
                {
                    maxY = pt.y;
                }
            }
        }
        else
        {
            minX = colliderGO.collision.getLeft();
            maxX = colliderGO.collision.getRight();
            minY = colliderGO.collision.getTop();
            maxY = colliderGO.collision.getBottom();
        }
        if ((rotation == 0 || rotation == 180))
        {
            // The side of the box nearer the origin becomes the hit; anything behind the origin is
            // pushed 100 units forward, as in compareEnemyAndColliderPoints.
            tempHitPt.x = Utility.getClosestValueFromArray(new float[]{minX, maxX}, position.x);
            if (((tempHitPt.x - position.x) * ((rotation == 0) ? 1 : -1)) < 0)
            {
                tempHitPt.x = position.x + ((rotation == 0) ? 1 : -1) * 100;
            }
        }
        else if (rotation == 90 || rotation == 270)
        {
            tempHitPt.y = Utility.getClosestValueFromArray(new float[]{minY, maxY}, position.y);
            if (((tempHitPt.y - position.y) * ((rotation == 270) ? 1 : -1)) < 0)
            {
                tempHitPt.y = position.y + ((rotation == 270) ? 1 : -1) * 100;
            }
        }
        else
        {
            tempHitPt.x = Utility.getClosestValueFromArray(new float[]{minX, maxX}, position.x);
            // For diagonals, x moves forward for angles at or below 90 or at or above 270, and y
            // moves forward (downward) for angles of 180 and above; e.g. at 45 the x sign is +1
            // and the y sign is -1.
            if (((rotation <= 90 || rotation >= 270) ? 1 : -1) * (tempHitPt.x - position.x) < 0)
            {
                tempHitPt.x = position.x + ((rotation <= 90 || rotation >= 270) ? 1 : -1) * 100;
            }

            tempHitPt.y = Utility.getClosestValueFromArray(new float[]{minY, maxY}, position.y);
            if (((rotation >= 180) ? 1 : -1) * (tempHitPt.y - position.y) < 0)
            {
                tempHitPt.y = position.y + ((rotation >= 180) ? 1 : -1) * 100;
            }
        }
        // The clipped end point is applied at once and the effect and quad are refreshed, so the
        // cut is visible this frame.
        setEndPointOfLaser(tempHitPt);

        impactVFX.position = endPoint;

        impactVFX.update();
        updateCollision();
    }

    /**
     * Pads tempScreenEdgePt by LASER_HEIGHT along the beam in the same way setEndPointOfLaser pads
     * the end point.
     */
    private void givePaddingToTemp() 
    {
        if (rotation == 0 || rotation == 180) 
        {
            float paddingX = (rotation == 0 ? 1 : -1) * (LASER_HEIGHT);
            tempScreenEdgePt.x = tempScreenEdgePt.x + paddingX;
        }
        else if (rotation == 90 || rotation == 270)
        {
            float paddingY = (rotation == 270 ? 1 : -1) * (LASER_HEIGHT);
            tempScreenEdgePt.y = tempScreenEdgePt.y + paddingY;
        }
        else if (rotation == Player.getDiagonalUpRightBulletAngle()|| rotation == Player.getDiagonalUpLeftBulletAngle() || rotation ==Player.getDiagonalDownRightBulletAngle() || rotation == Player.getDiagonalDownLeftBulletAngle())
        {
            float paddingX = tempScreenEdgePt.x + Utility.getCos(rotation) * LASER_HEIGHT;
            float paddingY = tempScreenEdgePt.y + -Utility.getSin(rotation) * LASER_HEIGHT;
            tempScreenEdgePt.set(paddingX, paddingY);
        }
    }

    /**
     * Pushes the end point 12 units past pt along the beam; e.g. rotation 0 with pt.x 800 gives
     * 812, and rotation 90 with pt.y 300 gives 288.
     */
    private void setEndPointOfLaser(Point pt) {

        if(pt != null) {

            // For cardinal angles only one coordinate changes; the other keeps the value
            // setEndPointToScreenEdge gave it.
            if (rotation == 0 || rotation == 180)
            {
                float paddingX = (rotation == 0 ? 1 : -1) * (LASER_HEIGHT);
                endPoint.x = pt.x + paddingX;
            }
            else if (rotation == 90 || rotation == 270)
            {
                float paddingY = (rotation == 270 ? 1 : -1) * (LASER_HEIGHT);
                endPoint.y = pt.y + paddingY;
            }
            else if (rotation == Player.getDiagonalUpRightBulletAngle()|| rotation == Player.getDiagonalUpLeftBulletAngle() || rotation ==Player.getDiagonalDownRightBulletAngle() || rotation == Player.getDiagonalDownLeftBulletAngle())
            {
                float paddingX = pt.x + Utility.getCos(rotation) * LASER_HEIGHT;
                float paddingY = pt.y + -Utility.getSin(rotation) * LASER_HEIGHT;
                endPoint.set(paddingX, paddingY);
            }
        }
    }

    @Override
    protected void updateCollision() {

        // Builds a quad 30 units either side of the beam, from origin to end point; at rotation 0
        // (sin 0, cos 1) the corners are (0,-30), (0,30), (dx,30) and (dx,-30).
        collision.collisionPoly.position[0] = position.x ;
        collision.collisionPoly.position[1] = position.y ;

        collision.collisionPoly.vertices[0].x = -30*(Utility.getSin(rotation)) ;
        collision.collisionPoly.vertices[0].y = -30*Utility.getCos(rotation) ;

        collision.collisionPoly.vertices[1].x = 30*Utility.getSin(rotation) ;
        collision.collisionPoly.vertices[1].y = 30*Utility.getCos(rotation) ;

        collision.collisionPoly.vertices[2].x = (endPoint.x - position.x) +  (30*Utility.getSin(rotation)) ;
        collision.collisionPoly.vertices[2].y = (endPoint.y - position.y) + (30*Utility.getCos(rotation)) ;

        collision.collisionPoly.vertices[3].x = (endPoint.x - position.x) -  (30*Utility.getSin(rotation)) ;
        collision.collisionPoly.vertices[3].y = (endPoint.y - position.y) - (30*Utility.getCos(rotation)) ;

        updateCollisionPolyBounds(collision.collisionPoly.vertices);

    }

    private void updateCollisionPolyBounds(Point[] vertices) {

        Point[] vertices1 = vertices;

        // Bounds are the collider position plus the extreme vertex offsets; top takes the smallest
        // y because y grows downward.
        collision.collisionPoly.right = this.right =collision.collisionPoly.position[0] + Utility.getMaxValue(vertices1[0].x, vertices1[1].x, vertices1[2].x, vertices1[3].x);
        collision.collisionPoly.left = this.left =collision.collisionPoly.position[0] + Utility.getMinValue(vertices1[0].x, vertices1[1].x, vertices1[2].x, vertices1[3].x);
        collision.collisionPoly.top = this.top =collision.collisionPoly.position[1] +  Utility.getMinValue(vertices1[0].y, vertices1[1].y, vertices1[2].y, vertices1[3].y);
        collision.collisionPoly.bottom = this.bottom = collision.collisionPoly.position[1] +  Utility.getMaxValue(vertices1[0].y, vertices1[1].y, vertices1[2].y, vertices1[3].y);
    }

    @Override
    public void checkForTerrain() {

    }

    //endregion

    //region Bullet Post Events
    @Override
    public void onCollisionFirstHit(GameObject obj1) {

    }

    @Override
    public void onCollisionBullet(GameObject obj1) {
        // A laser records at most one accuracy hit, and only after it has damaged something.
        if(!hasRegisteredForAccuracy && hasDamagedObject) {
            ScoreManager.accTracker.bulletHit(gunType);
            hasRegisteredForAccuracy = true;
        }
    }

    @Override
    public void onBulletDie() {

        // With HP kept at Float.MAX_VALUE, this removes the laser only if something drains that
        // HP.
        if (currentHP <= 0)
        {
            setRemove(true);
        }

    }

    @Override
    public void animationStateComplete(int stateID) {
        // When the turn-off state finishes, the beam, origin and quad collapse to Float.MIN_VALUE
        // (the smallest positive float, effectively zero) so the laser takes no more hits before
        // removal.
        if (stateID == 1) {
            setRemove(true);

            endPoint.x = Float.MIN_VALUE;
            endPoint.y = Float.MIN_VALUE;

            position.x = Float.MIN_VALUE;
            position.y = Float.MIN_VALUE;

            collision.collisionPoly.position[0] = position.x ;
            collision.collisionPoly.position[1] = position.y ;

            collision.collisionPoly.vertices[0].x = Float.MIN_VALUE ;
            collision.collisionPoly.vertices[0].y = Float.MIN_VALUE ;

            collision.collisionPoly.vertices[1].x = Float.MIN_VALUE ;
            collision.collisionPoly.vertices[1].y = Float.MIN_VALUE ;

            collision.collisionPoly.vertices[2].x = Float.MIN_VALUE ;
            collision.collisionPoly.vertices[2].y = Float.MIN_VALUE ;

            collision.collisionPoly.vertices[3].x = Float.MIN_VALUE ;
            collision.collisionPoly.vertices[3].y = Float.MIN_VALUE ;

            updateCollisionPolyBounds(collision.collisionPoly.vertices);

            disconnectFromGun();
            hide = true;
            impactVFX.setRemove(true);
        }
    }

    /**
     * Clears the gun's emittingBullet so the gun stops referring to this laser; ID 5 is cast as
     * LaserGun and ID 6 as ThunderGun.
     */
    private void disconnectFromGun() {

        if (gunOrigin != null){
            if (gunOrigin.ID == 5) {
                ((LaserGun) gunOrigin).emittingBullet = null;
            } else if (gunOrigin.ID == 6) {
                ((ThunderGun) gunOrigin).emittingBullet = null;
            }
        }
        gunOrigin = null;
    }

    @Override
    public void onObstacleCollision(GameObject other) {

    }

    @Override
    public void onGroundCollision(Collision otherCollider) {

    }

    @Override
    public void onDestroy() {
        disconnectFromGun();
        // Detaching from the gun comes first, so a reused instance never stays linked to its
        // previous gun.
        pool.reclaimObject(this);
    }
    //endregion

    //region Init

    public void initialize(BulletData bulletData, boolean isThunderDivision) {

        // The division picks thunder or laser art and the critical flag picks the critical
        // variant; the same choice is made again in refresh.
        if (isThunderDivision)
            animation = (bulletData.isCritical)?thunderAnim_critical:thunderAnim;
        else
            animation = (bulletData.isCritical) ? laserAnim_critical : laserAnim;
        
        if (animation.skeletonAnimation != null)
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        
        animation.setState(0, true, -1);

        animation.updateFrame();

        // The collider is rebuilt on each initialize with four empty vertices, which
        // updateCollision fills once the end point exists.
        collision = new CollisionPoly("laserCollider", new float[]{position.x, position.y, position.z}, new float[4][2], this.left, this.right, this.top, this.bottom, null);

        // HP is set to the maximum both before and after the config and bullet data are read, so
        // the laser always ends initialization at maximum HP.
        currentHP = Float.MAX_VALUE;
        maxHP = Float.MAX_VALUE;

        readConfigFile();
        setCommomConfigValues(config);
        updateObjectBounds();

        PolygonMap.getInstance().mapGrid.addGameObjectToCell(this);
        
        // gunType 6 marks thunder and 5 marks laser; getScaleYBasedOnType relies on exactly these
        // two values.
        gunType = (isThunderDivision) ? 6 : 5;

        offset = LASER_HEIGHT/3;
        impactVFX = new AdditiveVFX();
        impactVFX.VFXManagerIndex = 1;

        impactVFX.setScale(0.35f);
        animation.setState(0, true, -1);
        
        initialize();

        // The hide period lasts as long as three frames.
        hideTimer.reInitialize(Timer.framesToSec(3f));
        
        readBulletData(bulletData);

        currentHP 		= Float.MAX_VALUE;
        maxHP 			= Float.MAX_VALUE;

        movementSpeed = config.speed;
        // The end point must exist before setEndPointToScreenEdge and updateCollision use it.
        endPoint = new Point();
        setEndPointToScreenEdge(rotation);
        animation.setState(0, true, -1);
        // A random start frame keeps several lasers from flickering in sync.
        animation.currentFrame = PlatformService.nextInt(0, animation.spriteFrames[0].length);
        updateCollision();

        damagedObject.clear();

        updateObjectBounds();
        // The layer set here is the one turnLaserOff later replaces with the ignore layer.
        collision.setCollisionLayer("playerBullet");

        PolygonMap.getInstance().mapGrid.addGameObjectToCell(this);

        impactVFX.turnOffSpineVFXCreation();
        int impactVFXState = (isCritical ? bulletData.criticalImpactVfxData : bulletData.impactVfxData).spineAdditiveVFX;
        impactVFX.animation.setState(impactVFXState, false, -1);

        // Ends by running one update so the beam has a real end point and quad before its first
        // draw.
        prevPlayerAngle = (int) rotation;
        postInitialize(bulletData);
        updateBullet();
    }

    /**
     * Reuses the live laser for new bullet data without reinitializing; the animation and impact
     * effect restart only when the critical flag changes.
     */
    public void refresh(BulletData bulletData, boolean isThunderDivision)
    {
        if (isThunderDivision)
            animation = (bulletData.isCritical) ? thunderAnim_critical : thunderAnim;
        else
            animation = (bulletData.isCritical) ? laserAnim_critical : laserAnim;

        // Compares the stored flag with the incoming data before readBulletData is called.
        if(isCritical != bulletData.isCritical) 
        {

            animation.setState(0, true, -1);
            animation.currentFrame = PlatformService.nextInt(0, animation.spriteFrames[0].length);

            int impactVFXState = (bulletData.isCritical ? bulletData.criticalImpactVfxData : bulletData.impactVfxData).spineAdditiveVFX;
            impactVFX.animation.setState(impactVFXState, false, -1);
        }

        readBulletData(bulletData);

        prevPlayerAngle = (int) rotation;

    }

    /**
     * Returns where a ray from the origin at the given angle leaves the bullet-remove rectangle,
     * and also stores it in tempScreenEdgePt; cardinal angles take one rectangle side, diagonals
     * intersect a 2048-unit ray with two edges.
     */
    private Point getScreenEdgePoint(float angle)
    {

        int angleInt = (int) angle;

        if(angleInt == 0)
        {
            tempScreenEdgePt.set(PolygonMap.playerBulletRemoveRect.right, position.y);
        }
        else if(angleInt== 180) //left
        {
            tempScreenEdgePt.set(PolygonMap.playerBulletRemoveRect.left, position.y);
        }
        else if(angleInt == 90) //top
        {
            tempScreenEdgePt.set(position.x, PolygonMap.playerBulletRemoveRect.top);
        }
        else if(angleInt == 270) //bottom
        {
            tempScreenEdgePt.set(position.x, PolygonMap.playerBulletRemoveRect.bottom);
        }
        else if(angleInt == Player.getDiagonalUpRightBulletAngle()|| angleInt == Player.getDiagonalUpLeftBulletAngle() || angleInt ==Player.getDiagonalDownRightBulletAngle() || angleInt == Player.getDiagonalDownLeftBulletAngle())
        {

            tempLaserStartPt.x = position.x;
            tempLaserStartPt.y = position.y;

            tempLaserEndPt.x = tempLaserStartPt.x + Utility.getCos(angle) * 2048;
            tempLaserEndPt.y = tempLaserStartPt.y + -Utility.getSin(angle) * 2048;

            // Point B is the corner the diagonal heads toward; A–B is its top or bottom edge and
            // B–C its side edge. For up-right these are the top edge and then the right edge.
            if(angle == Player.getDiagonalUpRightBulletAngle())
            {
                tempPointA.set(PolygonMap.playerBulletRemoveRect.getLeft(), PolygonMap.playerBulletRemoveRect.getTop());
                tempPointB.set(PolygonMap.playerBulletRemoveRect.getRight(), PolygonMap.playerBulletRemoveRect.getTop());
                tempPointC.set(PolygonMap.playerBulletRemoveRect.getRight(), PolygonMap.playerBulletRemoveRect.getBottom());
            }
            else if (angle == Player.getDiagonalUpLeftBulletAngle())
            {
                tempPointA.set(PolygonMap.playerBulletRemoveRect.getRight(), PolygonMap.playerBulletRemoveRect.getTop());
                tempPointB.set(PolygonMap.playerBulletRemoveRect.getLeft(), PolygonMap.playerBulletRemoveRect.getTop());
                tempPointC.set(PolygonMap.playerBulletRemoveRect.getLeft(), PolygonMap.playerBulletRemoveRect.getBottom());
            }
            else if (angle == Player.getDiagonalDownRightBulletAngle())
            {
                tempPointA.set(PolygonMap.playerBulletRemoveRect.getRight(), PolygonMap.playerBulletRemoveRect.getTop());
                tempPointB.set(PolygonMap.playerBulletRemoveRect.getRight(), PolygonMap.playerBulletRemoveRect.getBottom());
                tempPointC.set(PolygonMap.playerBulletRemoveRect.getLeft(), PolygonMap.playerBulletRemoveRect.getBottom());
            }
            else if (angle == Player.getDiagonalDownLeftBulletAngle())
            {
                tempPointA.set(PolygonMap.playerBulletRemoveRect.getLeft(), PolygonMap.playerBulletRemoveRect.getTop());
                tempPointB.set(PolygonMap.playerBulletRemoveRect.getLeft(), PolygonMap.playerBulletRemoveRect.getBottom());
                tempPointC.set(PolygonMap.playerBulletRemoveRect.getRight(), PolygonMap.playerBulletRemoveRect.getBottom());
            }

            Point firstEdgedPoint = Utility.getlineIntersectionPoint(tempLaserStartPt, tempLaserEndPt, tempPointA, tempPointB);
            Point secondEdgePoint = null;
            // The side edge is tested only if the ray misses the top or bottom edge.
            if (firstEdgedPoint == null) 
            {
                secondEdgePoint = Utility.getlineIntersectionPoint(tempLaserStartPt, tempLaserEndPt, tempPointB, tempPointC);
            }

            if (firstEdgedPoint == null && secondEdgePoint == null)
            {
                Debug.print("Laser: Could not find screen edge, failsafe used for rot: " + angle, Debug.WARNING);
                // If neither edge is crossed, the 2048-unit ray end is used as the edge point.
                secondEdgePoint = new Point(tempLaserEndPt);
            }
            
            Point edgePoint = (secondEdgePoint != null) ? secondEdgePoint : firstEdgedPoint;

            tempScreenEdgePt.set(edgePoint);

            return edgePoint;
        }
        else
        {
            // Angles outside the cardinal and four diagonal values produce a warning and a null
            // result.
            Debug.print("LASER ROTATION UNEXPECTED: " + angle, Debug.WARNING);
            return null;
        }

        return tempScreenEdgePt;
    }

    private void setEndPointToScreenEdge(float angle)
    {
        // Copies the edge point into endPoint, so later changes to tempScreenEdgePt do not move
        // the beam.
        endPoint.set(getScreenEdgePoint(angle));
    }

    //endregion

    @Override
    public void animationEvent(int eventID, float i, String s) {
    }

    @Override
    protected void addToDamagedObjectList(GameObject obj1) {

    }

    @Override
    public Point getImpactVFXPos() {
        // Before the first initialize there is no end point, so the origin is used.
        if (endPoint == null)
            return position;

        return endPoint;
    }

    public static void deallocateInstance() {

    }

    @Override
    public boolean shouldUpdateObject(Rect playerBulletUpdateRect) {
        // Always updated and never culled by the rectangles; its lifetime is ended only by the
        // turn-off animation.
        return true;
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect playerRemoveUpdateRect) {
        return true;
    }

    @Override
    public void updateObjectBounds() {

        // Bounds come from the beam quad, not from a sprite rectangle.
        updateCollisionPolyBounds(collision.collisionPoly.vertices);

    }

    @Override
    protected void updateWithSimpleObject() {

    }

    @Override
    public void playImpactVFX() {
    }
}
