/*
 * Static helpers that move enemies, keep them on the level's collision polygons and apply damage
 * from hazard colliders, each working on the fields of the Enemy it is given. Movement helpers
 * step position by velocity times deltaTime, with movingDirection (±1) giving the horizontal sign,
 * and flip movingDirection and facingDirection when a limit or wall is reached. Ground, wall and
 * ceiling checks probe PolygonMap at points on the edges of the enemy's collision box; since
 * ground is probed at +height/2 and the ceiling at -height/2, y grows downward here. State passes
 * between calls through the Enemy: checkIfCanMoveForward sets canMoveForward for patrol,
 * followPlayer and knockBack, the setOnGround variants set isOnGround that gates applyGravity on
 * the next call, and the last polygon hit below, beside or above is cached and handed back to
 * PolygonMap.isCollision. The angle helpers measure the line from a bone or point to a player's
 * targetPoint.
 */
package com.taltavik.newgameproject.enemies;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.SpineSkeleton;

public class EnemyUtils {
    /**
     * Bounces inside a rectangle, one axis at a time: if the enemy is past the limit it is heading
     * toward, that axis's direction is reversed and no step is taken on it this call. Example:
     * movingDirection 1, x 510, MAX_X 500 gives direction -1 with x unchanged, and the next call
     * steps left.
     */
    public static void zigZagMovement(Enemy enemy, float MIN_X,float MAX_X,float MIN_Y,float MAX_Y){


        if (checkLimitY(enemy,MIN_Y,MAX_Y)) enemy.velocity.y = -enemy.velocity.y;
        else updateYposition(enemy);
        if (checkLimitX(enemy,MIN_X,MAX_X)) enemy.movingDirection =-enemy.movingDirection;
        else updateXposition(enemy);
    }
    public static boolean checkLimitX(Enemy enemy, float travelLimit1,float travelLimit2){
        // True only when the enemy is beyond the limit on the side it is moving toward, so an
        // enemy past MAX_X that is already heading back is not flipped again each frame.
        return (enemy.movingDirection > 0 && enemy.position.x > travelLimit2) || (enemy.movingDirection < 0 && enemy.position.x < travelLimit1);

    }public static boolean checkLimitY(Enemy enemy, float travelLimit1,float travelLimit2) {
        // Same rule as checkLimitX, but the heading comes from the sign of velocity.y rather than
        // from movingDirection.
        return (enemy.velocity.y > 0 && enemy.position.y > travelLimit2) || (enemy.velocity.y < 0 && enemy.position.y < travelLimit1);
    }

    /**
     * Back-and-forth walk: when checkIfCanMoveForward reports a wall or ledge, both directions
     * flip and no step is taken this frame; otherwise one step is taken.
     */
    public static void patrol(Enemy enemy) {
        checkIfCanMoveForward(enemy);
        if (!enemy.canMoveForward){
            enemy.movingDirection = -enemy.movingDirection;
            enemy.facingDirection =-enemy.facingDirection;
        }
        else
            updateXposition(enemy);
    }

    public static void updateXposition(Enemy enemy) {
        // velocity.x is used as a speed and movingDirection supplies the sign; example: direction
        // -1, speed 2, deltaTime 16 moves x by -32.
        enemy.position.x += enemy.movingDirection * enemy.velocity.x * enemy.deltaTime;
    }public static void updateYposition(Enemy enemy) {
        // Unlike x, velocity.y carries its own sign.
        enemy.position.y +=  enemy.velocity.y * enemy.deltaTime;
    }
    /**
     * Turns toward the player, then steps only if the way ahead is open; returns true when blocked
     * (no step taken) and false after a step.
     */
    public static boolean followPlayer(Enemy enemy){

        enemy.facePlayer();

        checkIfCanMoveForward(enemy);
        if (enemy.canMoveForward){
            updateXposition(enemy);
        }else {
            return  true;
        }
        return  false;
    }
    /**
     * Same as followPlayer, but uses the water probe, which has no ground-in-front test, so the
     * enemy can move over gaps and stops only on a hit directly ahead.
     */
    public static boolean followPlayerInWaterAndSpace(Enemy enemy){
        enemy.facePlayer();

        checkIfCanMoveForwardForWaterEnemy(enemy);
        if (enemy.canMoveForward){
            updateXposition(enemy);
        }else {
            return  true;
        }
        return  false;
    }
    public static boolean isPlayerVeryClose(Enemy enemy){
        // ID 43 compares horizontal distance only, against 1.2 animation widths; every other enemy
        // needs to be within 2.9 widths horizontally and 1.2 heights vertically. Example: width
        // 100 and height 80 allow an x gap under 290 and a y gap under 96.
        if(enemy.ID == 43)
            return Math.abs(enemy.targettingPlayer.position.x - enemy.position.x) < enemy.animation.getWidth() * 1.2f;
        else
            return Math.abs(enemy.targettingPlayer.position.x - enemy.position.x) < enemy.animation.getWidth() * 2.9f &&
                    Math.abs(enemy.targettingPlayer.position.y - enemy.position.y) < enemy.animation.getHeight() * 1.2f;
    }
    protected static boolean isInShootingCone(float angle) {
        // The angle and -45 are both passed through Utility.wrapAngle so they are compared in the
        // same range; the cone accepts anything below 45 or above the wrapped lower limit.
        angle = Utility.wrapAngle(angle);

        float lowerLimitAngle = Utility.wrapAngle(-45);
        return angle < 45 || angle > lowerLimitAngle;
    }

    protected static float getClosestLimitOfShootingCone(float angle) {
        angle = Utility.wrapAngle(angle);
        float lowerLimitAngle = Utility.wrapAngle(-45);
        // Returns whichever cone edge, 45 or the wrapped -45, is numerically nearer to the wrapped
        // angle.
        return Math.abs(angle - 45) < Math.abs(angle - lowerLimitAngle) ? 45 : lowerLimitAngle;
    }
    public static float getAngleToPlayer(Enemy enemy, Bone bone) {

        // A missing bone is reported through GameError.throwError; if that call returns, -1 is
        // returned in place of an angle.
        if (bone == null) {
            GameError.throwError("Bone Not found for enemy " + enemy);
            return -1;
        }
        return getAngleToPlayer(enemy,bone.getWorldX(), bone.getWorldY());
    }
    public static float getAngleToPlayerFromRoot(Enemy enemy){
        // Measures from the skeleton's root bone world position instead of an aiming bone.
        Bone root = enemy.animation.skeletonAnimation.skeleton.getRootBone();
        return getAngleToPlayer(enemy,root.getWorldX(),root.getWorldY());
    }

    public static float getAngleToPlayer(Enemy enemy, float x, float y) {
        // Angle from (x, y) to the target point of the player this enemy is targeting, computed by
        // Utility against the horizontal and narrowed to float.
        return (float) Utility.getAngleOfLineWithHorizontal(x, y, enemy.targettingPlayer.targetPoint.x, enemy.targettingPlayer.targetPoint.y);
    }

    public static float getAngleToPlayer(float x, float y,Player whichPlayer) {
        // Same measurement, but toward an explicitly given player rather than
        // enemy.targettingPlayer.
        return (float) Utility.getAngleOfLineWithHorizontal(x, y, whichPlayer.targetPoint.x, whichPlayer.targetPoint.y);
    }

    public static float getAngleToPlayer(Enemy enemy){
        // Uses aimRotateBone, so an enemy without one goes through the error path of the bone
        // overload.
        return getAngleToPlayer(enemy,enemy.aimRotateBone);
    }


    /**
     * Direction of shootBone itself, from its parent bone's world position to its own; the
     * player's position plays no part.
     */
    public static float getAngleForShoot(Enemy enemy){
        float x =  enemy.shootBone.getWorldX();
        float y = enemy.shootBone.getWorldY();
        return (float) Utility.getAngleOfLineWithHorizontal(new Point(enemy.shootBone.getParent().getWorldX(), enemy.shootBone.getParent().getWorldY()) ,new Point(x, y));
    }
    public static float getAngleToPlayer(Enemy enemy, String bname) {
        // Finds the named bone in the enemy's skeleton and measures from its world position to the
        // player's target point.
        return getAngleToPlayer(enemy,enemy.animation.skeletonAnimation.skeleton.findBone(bname).getWorldX(), enemy.animation.skeletonAnimation.skeleton.findBone(bname).getWorldY());
    }

    public static void checkForGroundAndApplyGravity(Enemy enemy){

        // Gravity runs before the ground check so an enemy that falls into a surface this frame is
        // snapped back onto it in the same call.
        applyGravity(enemy);
        setOnGround(enemy);
    }

    public static void checkForGroundAndApplyGravityAndRotateAccordingToGround(Enemy enemy){
        // Same ordering as checkForGroundAndApplyGravity, with slope rotation enabled; the
        // two-argument form lets the caller turn rotation off.
        applyGravity(enemy);
        setOnGroundAndRotateAccordingToGround(enemy);
    }public static void checkForGroundAndApplyGravityAndRotateAccordingToGround(Enemy enemy, boolean isRotateToGround){
        applyGravity(enemy);
        setOnGroundAndRotateAccordingToGround(enemy,isRotateToGround);
    }

    public static void applyGravity(Enemy enemy){
        // A parent with ID 111 or a truck ID skips gravity entirely; a platform parent or ID 9991
        // detaches the enemy via breakFromParent, after which it falls normally.
        if ((enemy.parent.ID == 111)||Constants.isEnemyTruckID(enemy.parent.ID)) {
            return;
        }
        else if(Constants.isPlaformID(enemy.parent.ID)||enemy.parent.ID == 9991){
            enemy.breakFromParent();
        }
        // isOnGround comes from the previous ground check, so a grounded enemy keeps its
        // velocity.y unchanged.
        if (enemy.isOnGround) return;
        // Fall speed accumulates and is capped at maxVelocityY before moving. Example: velocity.y
        // 8, gravity 0.5, deltaTime 1 gives 8.5, then y grows by 8.5; with a cap of 10 it never
        // exceeds 10.
        enemy.velocity.y += enemy.gravity * enemy.deltaTime;
        if (enemy.velocity.y > enemy.maxVelocityY) enemy.velocity.y = enemy.maxVelocityY;
        enemy.position.y += enemy.velocity.y * enemy.deltaTime;
    }
    public static CollisionPoly setOnGround(Enemy enemy) {
        // Default offset of half the collision height probes the enemy's bottom edge.
        return setOnGround(enemy,enemy.collision.getHeight() / 2);
    }

    public static CollisionPoly setOnGround(Enemy enemy, float yOffset) {

        // On a platform parent with a collision shape, the enemy counts as grounded if either
        // bottom corner, front or back by movingDirection, lies inside the platform; null is
        // returned whether or not it is grounded, and the map is not queried.
        if (Constants.isPlaformID(enemy.parent.ID)){
            if(((GameObject) enemy.parent).collision != null) {
                enemy.isOnGround = ((GameObject) enemy.parent).collision.isCollisionWithPoint((enemy.position.x + (enemy.movingDirection * enemy.collision.getWidth() * 0.5f)), (enemy.position.y + yOffset));
                if (!enemy.isOnGround)
                    enemy.isOnGround = ((GameObject) enemy.parent).collision.isCollisionWithPoint((enemy.position.x - (enemy.movingDirection * enemy.collision.getWidth() * 0.5f)), (enemy.position.y + yOffset));
                return null;
            }
        }
        float x = enemy.position.x;
        // Probe sits 5 units below the bottom edge so an enemy resting exactly on a surface still
        // hits it.
        float y = enemy.position.y+yOffset + 5.0f;


        DictionaryKeyValue collisions = PolygonMap.getInstance().getCollisionsInCellList(x,y);
        // Before the ground query, every hurt-type polygon in the probe's cell that contains the
        // point deals its damage; this scan runs only when the cell holds more than one entry.
        if (collisions != null && collisions.size() > 1) {
            Iterator iterator = collisions.getIterator();
            CollisionPoly cp;
            while (iterator.moveNext()) {
                cp = (CollisionPoly) collisions.get(iterator.currentElement());
                if (!cp.isHurtNoCollisionCollider && !cp.isHurtCollider) continue;

                if (cp.isCollision(x,y)) {

                    if (enemy.isHuman) enemy.takeDamageFromCollider(cp,cp.damage);
                    else enemy.takeDamage(null,cp.damage);

                }
            }
        }

            // Ground query, with the last ground polygon passed back as a hint.
            CollisionPoly collisionPoly = PolygonMap.getInstance().isCollision(x, y, CollisionPoly.IGNORE_ENEMY_COLLIDER,enemy.belowCollisionPoly);

        if (collisionPoly != null) {


            // Death colliders end the check without snapping or touching isOnGround: shock
            // colliders hurt humans through takeDamageFromCollider and others take 9999, while
            // plain ones turn movingDirection toward the polygon's first position value, face the
            // opposite way and deal 9999.
            if (collisionPoly.isDeathCollider) {
                if (collisionPoly.doesShockDamage) {
                    if (enemy.isHuman)
                        enemy.takeDamageFromCollider(collisionPoly, collisionPoly.damage);
                    else enemy.takeDamage(null, 9999);
                } else {
                    enemy.movingDirection = (collisionPoly.position[0] > enemy.position.x ? 1 : -1);
                    enemy.facingDirection = enemy.movingDirection * -1;
                    enemy.takeDamage(null, 9999);
                }
                return collisionPoly;
            }
            if (collisionPoly.isHurtCollider || collisionPoly.isHurtNoCollisionCollider) {

                if (enemy.isHuman)
                    enemy.takeDamageFromCollider(collisionPoly, collisionPoly.damage);
                else enemy.takeDamage(null, collisionPoly.damage);
                // A hurt collider without collision hurts but is not ground, so the enemy is left
                // airborne.
                if (collisionPoly.isHurtNoCollisionCollider) {
                    enemy.isOnGround = false;
                    return null;
                }
            }
            else if(collisionPoly.isMovingCollision && collisionPoly.moveEnemy){
                // A moving polygon flagged to carry enemies adopts the enemy as a child of its
                // owner decoration.
                collisionPoly.ownerDecoration.addChild(enemy);
            }
            // The polygon's edge crossings at x are reduced to the one nearest the probe y, and
            // the enemy is placed so its bottom sits there, rounded up. Example: crossing 400.3,
            // yOffset 32 gives y = ceil(368.3) = 369.
            float collisionY = Utility.getClosestValueFromArray(collisionPoly.getPointsOfIntersectionY(x), y);
            enemy.position.y = (float) Math.ceil(collisionY - yOffset);
            enemy.isOnGround = true;
            enemy.belowCollisionPoly = collisionPoly;
            return collisionPoly;
        } else {
            enemy.isOnGround = false;
        }
        return null;
    }

    /**
     * Snaps like setOnGround but with no 5-unit margin and no damage; any hit is cached, yet a
     * skippable polygon counts as ground only when its ID matches collisionPolyID, so other
     * skippable polygons are fallen through.
     */
    public static CollisionPoly setOnSpecifiedCollider(Enemy enemy, int collisionPolyID,float yOffset) {

        float x = enemy.position.x;
        float y = enemy.position.y+yOffset;
        CollisionPoly collisionPoly = PolygonMap.getInstance().isCollision(x, y, CollisionPoly.IGNORE_ENEMY_COLLIDER,enemy.belowCollisionPoly);
        if(collisionPoly!=null)enemy.belowCollisionPoly = collisionPoly;
        if (collisionPoly != null &&( collisionPolyID == collisionPoly.ID ||!collisionPoly.isSkippable)) {

            float collisionY = Utility.getClosestValueFromArray(collisionPoly.getPointsOfIntersectionY(x), y);
            enemy.position.y = (float) Math.ceil(collisionY - yOffset);
            enemy.isOnGround = true;
            return collisionPoly;
        } else {
            enemy.isOnGround = false;
        }
        return null;
    }

    /**
     * Probes the top edge; on a hit the enemy is pushed down so its top rests on the nearest
     * crossing, rounded up, and true is returned; velocity is left unchanged.
     */
    public static boolean checkIfTopCollision(Enemy enemy) {
        float x = enemy.position.x;
        float y = enemy.position.y - enemy.collision.getHeight() / 2;

        CollisionPoly collisionPoly = PolygonMap.getInstance().isCollision(x, y, CollisionPoly.IGNORE_ENEMY_COLLIDER,enemy.aboveCollisionPoly);

        if (collisionPoly != null) {
            enemy.aboveCollisionPoly = collisionPoly;
            float collisionY = Utility.getClosestValueFromArray(collisionPoly.getPointsOfIntersectionY(x), y);
            enemy.position.y = (float) Math.ceil(collisionY + enemy.collision.getHeight()/2);
            return true;
        }
        return false;
    }
    public static void paintSkeleton(Enemy enemy, PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {

        // With a null tint the skeleton keeps whatever colour it already has.
        if (enemy.tintColor != null) {
            enemy.animation.skeletonAnimation.skeleton.setColor(enemy.tintColor);
        }
        SpineSkeleton.paint(polygonSpriteBatch, enemy.animation.skeletonAnimation.skeleton, cameraPoint);

        // The collision shape is painted after the skeleton, so it draws on top.
        if (enemy.collision != null)
            enemy.collision.paint(polygonSpriteBatch, cameraPoint);

    }
    public static void setOnGroundAndRotateAccordingToGround(Enemy enemy){
        // Defaults: ray length is the full collision height and rotation toward the slope is on.
        setOnGroundAndRotateAccordingToGround(enemy,enemy.collision.getHeight(),true);
    }
    public static void setOnGroundAndRotateAccordingToGround(Enemy enemy, boolean isRotateToGround){
        setOnGroundAndRotateAccordingToGround(enemy,enemy.collision.getHeight(),isRotateToGround);
    }

    public static void setOnGroundAndRotateAccordingToGround(Enemy enemy,float rayLength){
        setOnGroundAndRotateAccordingToGround(enemy,rayLength,true);
    }
    /**
     * Ground snap that also tilts the enemy to the slope. Differences from setOnGround: the probe
     * is rayLength/2 below the centre with no extra margin, a truck parent also counts as ground,
     * every death collider deals 9999, shock damage is checked separately from hurt flags, and
     * belowCollisionPoly is cached before any of these branches.
     */
    public static void setOnGroundAndRotateAccordingToGround(Enemy enemy, float rayLength, boolean isRotateToGround) {


        float x = enemy.position.x;
        float y = enemy.position.y + rayLength/2;

        // Platform or truck parents with a collision shape mark the enemy grounded without
        // snapping or rotating it.
        if (Constants.isPlaformID(enemy.parent.ID)||Constants.isEnemyTruckID(enemy.parent.ID)) {
            if (((GameObject) enemy.parent).collision != null) {
                enemy.isOnGround = true;
                return;
            }

        }
        DictionaryKeyValue collisions = PolygonMap.getInstance().getCollisionsInCellList(x,y);
        if (collisions != null && collisions.size() > 1) {
            Iterator iterator = collisions.getIterator();
            CollisionPoly cp;
            while (iterator.moveNext()) {
                cp = (CollisionPoly) collisions.get(iterator.currentElement());
                if (!cp.isHurtNoCollisionCollider && !cp.isHurtCollider) continue;

                if (cp.isCollision(x,y)) {

                    if (enemy.isHuman) enemy.takeDamageFromCollider(cp,cp.damage);
                    else enemy.takeDamage(null,cp.damage);

                }
            }
        }


        CollisionPoly collisionPoly = PolygonMap.getInstance().isCollision(x, y, CollisionPoly.IGNORE_ENEMY_COLLIDER,enemy.belowCollisionPoly);

        if (collisionPoly != null) {
            enemy.belowCollisionPoly = collisionPoly;

            if(collisionPoly.isDeathCollider){
                enemy.movingDirection = (collisionPoly.position[0] > enemy.position.x ? 1 : -1);
                enemy.facingDirection =enemy.movingDirection * -1;
                enemy.takeDamage(null,9999);
                return;
            }
            if(collisionPoly.doesShockDamage){
                if (enemy.isHuman)
                    enemy.takeDamageFromCollider(collisionPoly,collisionPoly.damage);
                else enemy.takeDamage(null,collisionPoly.damage);
            }
            else if (collisionPoly.isHurtCollider||collisionPoly.isHurtNoCollisionCollider) {

                if (enemy.isHuman)
                    enemy.takeDamageFromCollider(collisionPoly,collisionPoly.damage);
                else enemy.takeDamage(null,collisionPoly.damage);
                if (collisionPoly.isHurtNoCollisionCollider) {
                    enemy.isOnGround = false;
                    return;
                }
            }
            else if(collisionPoly.isMovingCollision && collisionPoly.moveEnemy){
                // An enemy still attached to parent 111 releases its parachute before being moved
                // onto the carrying polygon.
                if(enemy.parent != null && enemy.parent.ID == 111){
                   enemy.releaseParachute();
                }
                collisionPoly.ownerDecoration.addChild(enemy);
            }
            float rotation = enemy.rotation;
            int pos = 0;

            // pairs of (y of intersection, angle of edge)
            float[] positions = (collisionPoly).getPointsOfIntersectionYAndAngleOfEdge(x);
            // positions holds (y, edge angle) pairs; the pair whose y is nearest the enemy's
            // centre, not the probe point, is chosen, so index i steps by 2.
            float min = Math.abs(enemy.position.y - positions[0]);

            for (int i = 2; i < positions.length; i += 2) {
                float difference = Math.abs(enemy.position.y - positions[i]);
                if (difference < min) {
                    pos = i;
                    min = difference;
                }
            }

            float intendedRotation;

            float edgeAngle = positions[pos + 1];
            // A 90-degree edge gives no tilt; otherwise the tilt is the negated edge angle signed
            // by movingDirection and by reverseDirectionInAnimation.
            if (edgeAngle == 90) {
                intendedRotation = 0;
            }
            else {
                intendedRotation =  -(enemy.movingDirection * edgeAngle);
                intendedRotation *= enemy.reverseDirectionInAnimation;
            }

            // Keeps the lerp from turning the long way round. Example: rotation 10 and intended
            // 200 differ by 190, so the target becomes -160.
            if (Math.abs(rotation - intendedRotation) > 180) {
                intendedRotation -= 360;
            }
            // Slopes steeper than 70 degrees are not walked on: no snap, no rotation and
            // isOnGround left as it was, while a dying human has its horizontal velocity reversed.
            if (Math.abs(intendedRotation) > 70) {
                if (enemy.isHuman && enemy.isEnemyInDie()) {
                    enemy.velocity.x = -enemy.velocity.x;
                }
                return;

            }
            if (isRotateToGround)
                enemy.rotation = Utility.lerp(enemy.rotation, intendedRotation, 0.4f);
            enemy.position.y = (float) Math.ceil(positions[pos] - rayLength/2);
            enemy.isOnGround = true;
        } else {
            enemy.isOnGround = false;
        }
    }

    public static void checkIfCanMoveForward(Enemy enemy) {
        // Probe sits at the front edge plus this frame's step, at centre height.
        float x = enemy.position.x + enemy.movingDirection * (enemy.collision.getWidth()/2 + enemy.velocity.x * enemy.deltaTime);
        float y = enemy.position.y;

        CollisionPoly poly = PolygonMap.getInstance().isCollision(x, y, CollisionPoly.IGNORE_ENEMY_COLLIDER,enemy.sideCollisionPoly);
        if (poly == null) {
            // With no wall ahead, a grounded living enemy may move only if shouldKeepRunning or
            // there is ground in front, so it stops at ledges; airborne or dead enemies always
            // may.
            enemy.canMoveForward = !enemy.isOnGround || enemy.currentHP <= 0 || enemy.shouldKeepRunning() || checkForGroundInFront(enemy);
            return;
        }
        enemy.sideCollisionPoly = poly;
        // A death collider ahead turns the enemy toward it and deals 999, then the wall handling
        // below still runs.
        if (poly.isDeathCollider) {
            enemy.facingDirection = (poly.position[0] > enemy.position.x ? 1 : -1);
            enemy.takeDamage(null, 999);
        }
        // A hurt collider without collision is passable but deals its damage.
        if (poly.isHurtNoCollisionCollider){
            enemy.canMoveForward = true;
            enemy.takeDamage(null,poly.damage);
            return;
        }
        float positions[] = poly.getPointsOfIntersectionXAndAngleOfEdge(enemy.position.y);
        int pos = 0;

        for (int i = 2; i < positions.length; i += 2) {
            // positions holds (x, edge angle) pairs at the enemy's y; the loop keeps the x
            // crossing nearest the front probe point.
            float currentClosesValue = Math.abs(enemy.position.x + enemy.movingDirection * enemy.collision.getWidth()/2 + enemy.movingDirection * enemy.velocity.x * enemy.deltaTime -positions[pos]);
            float newValue = Math.abs(enemy.position.x + enemy.movingDirection * enemy.collision.getWidth()/2 + enemy.movingDirection * enemy.velocity.x * enemy.deltaTime -positions[i]);
            if (currentClosesValue > newValue) {
                pos = i;
            }
        }
        float angle = positions[pos + 1] * (float) enemy.movingDirection;


        // When the edge angle signed by movingDirection is between 0 and -60, exclusive, the enemy
        // stops and its horizontal speed is zeroed without being repositioned.
        if (angle < 0 && angle > -60) {
            enemy.canMoveForward = false;
            enemy.velocity.x = 0;
            return;
        }


        // Otherwise the enemy is placed so its front edge touches the wall and is marked blocked.
        // Example: direction 1, width 40, crossing at 300 gives x 280.
        enemy.position.x = positions[pos] + (-enemy.movingDirection * enemy.collision.getWidth()/2);
        enemy.canMoveForward = false;
    }


    /**
     * Probes the bottom edge with the cached ground hint, then the top edge without a hint; a
     * death collider at either deals 999. Whichever polygon was hit is cached as
     * belowCollisionPoly, even one found at the top.
     */
    public static void checkForDeathCollider(Enemy e) {
        float x = e.position.x;
        float y = e.position.y + e.collision.getHeight()/2;

        CollisionPoly c = PolygonMap.getInstance().isCollision(x, y, CollisionPoly.IGNORE_ENEMY_COLLIDER,e.belowCollisionPoly);
        if (c == null) {
            y = e.position.y - e.collision.getHeight()/2;
            c = PolygonMap.getInstance().isCollision(x, y, CollisionPoly.IGNORE_ENEMY_COLLIDER);
            if (c != null)
                if (c.isDeathCollider)
                    e.takeDamage(null,999);
        } else {
            if (c.isDeathCollider) e.takeDamage(null,999);
        }
        if (c != null) e.belowCollisionPoly = c;
    }

    /**
     * Same two-point test horizontally: right edge first with the side hint, then the left edge,
     * regardless of movingDirection.
     */
    public static void checkForDeathColliderInX(Enemy e) {
        float x = e.position.x + e.collision.getWidth()/2;
        float y = e.position.y ;

        CollisionPoly c = PolygonMap.getInstance().isCollision(x, y, CollisionPoly.IGNORE_ENEMY_COLLIDER,e.sideCollisionPoly);
        if (c == null) {
            x = e.position.x - e.collision.getWidth()/2;
            c = PolygonMap.getInstance().isCollision(x, y, CollisionPoly.IGNORE_ENEMY_COLLIDER);
            if (c != null)
                if (c.isDeathCollider)e.takeDamage(null,999);

        } else {
            if (c.isDeathCollider)e.takeDamage(null,999);
        }
        if (c != null) e.sideCollisionPoly = c;
    }

    public static void checkIfCanMoveForwardForWaterEnemy(Enemy enemy){


        float x = enemy.position.x + enemy.movingDirection *  (enemy.collision.getWidth() * 0.5f + enemy.velocity.x * enemy.deltaTime);
        float y = enemy.position.y;

        CollisionPoly poly = null;
        // The ignore flags are combined with DEATH_COLLIDER by bitwise OR; any remaining hit ahead
        // blocks, with no snapping, damage or caching.
        poly = PolygonMap.getInstance().isCollision(x, y, CollisionPoly.IGNORE_ENEMY_COLLIDER | CollisionPoly.DEATH_COLLIDER,enemy.sideCollisionPoly);
        if (poly == null) {
            enemy.canMoveForward = true;
            return;
        }
        enemy.canMoveForward = false;
    }

    public static boolean checkForGroundInFront(Enemy enemy) {


        // Looks below the front edge at 0.5, 0.6 and then 0.75 of the collision height past the
        // centre, returning true at the first hit.
        float x = enemy.position.x + enemy.movingDirection * enemy.collision.getWidth() * 0.5f;
        float y = enemy.position.y + enemy.collision.getHeight() / 2;

        CollisionPoly poly = null;
        poly = PolygonMap.getInstance().isCollision(x, y, CollisionPoly.IGNORE_ENEMY_COLLIDER | CollisionPoly.DEATH_COLLIDER);
        // On a platform or truck parent with a collision shape, only the parent's shape at the
        // first probe point decides; the map result is discarded.
        if (Constants.isPlaformID(enemy.parent.ID)||Constants.isEnemyTruckID(enemy.parent.ID)) {
            if (((GameObject) enemy.parent).collision != null) {
                return ((GameObject) enemy.parent).collision.isCollisionWithPoint(x, y);
            }

        }

        if (poly != null)
            return true;
        else {
            y = enemy.position.y + enemy.collision.getHeight() * 0.6f;
            poly = PolygonMap.getInstance().isCollision(x, y, CollisionPoly.IGNORE_ENEMY_COLLIDER | CollisionPoly.DEATH_COLLIDER);
            if (poly != null)
                return true;
            y = enemy.position.y + enemy.collision.getHeight() * 0.75f;
            poly = PolygonMap.getInstance().isCollision(x, y, CollisionPoly.IGNORE_ENEMY_COLLIDER | CollisionPoly.DEATH_COLLIDER);
        }


        if (poly != null)
            return true;
        return false;
    }


    public static void revereseDirectionOnOutOfPaintRect(Enemy enemy) {
        // Reverses when the enemy comes within one animation width of the paint rectangle's left
        // or right edge.
        if (enemy.position.x - enemy.animation.getWidth() <= PolygonMap.paintRect.left|| enemy.position.x + enemy.animation.getWidth() >= PolygonMap.paintRect.right) {
            enemy.movingDirection = -enemy.movingDirection;
            enemy.facingDirection = -enemy.facingDirection;
        }
    }


    /**
     * If blocked while alive, both directions flip and no move is made; otherwise, including when
     * dead, velocity.x decays toward 0 by a deltaTime-scaled factor and the position takes nearly
     * the full step, since the lerp pulls back only 0.001 of it toward the old x (with the usual
     * linear form, x 100 and step 10 give 109.99).
     */
    public static void knockBack(Enemy enemy) {
        checkIfCanMoveForward(enemy);
        if (!enemy.canMoveForward && enemy.currentHP > 0) {
            enemy.movingDirection = -enemy.movingDirection;
            enemy.facingDirection = -enemy.facingDirection;
        } else {
            enemy.velocity.x = Utility.lerp(enemy.velocity.x, 0, enemy.deltaTime * 0.01f);
            enemy.position.x = Utility.lerp(enemy.position.x + enemy.movingDirection * enemy.velocity.x * enemy.deltaTime, enemy.position.x, 0.001f);
        }
    }

}
