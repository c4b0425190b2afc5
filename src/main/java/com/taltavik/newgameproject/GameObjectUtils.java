/*
 * Static helpers that move a GameObject each frame and keep it against the collision polygons held
 * by PolygonMap. Movement helpers change position from velocity, movingDirection and deltaTime.
 * The gravity helpers pull the object down, then snap it onto the polygon found under its bottom
 * centre, setting isOnGround and, in one variant, easing rotation toward the slope. patrol probes
 * ahead with checkIfCanMoveForward, which falls back to checkForGroundInFront in open space, and
 * turns the object round when blocked. All of them work on the object's public fields, so the
 * flags they set (isOnGround, canMoveForward, belowCollisionPoly, sideCollisionPoly) feed later
 * calls in the same or the next frame.
 */
package com.taltavik.newgameproject;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.enemies.Enemy;

public class GameObjectUtils {

    /**
     * Places the object on an ellipse around centrePoint, with minorRadius along x and majorRadius
     * along y, then advances movementAngle by speed; the step is per call and not scaled by
     * deltaTime.
     */
    public static void ellipticalMovement(GameObject gameObject, Point centrePoint, float minorRadius,float majorRadius, float speed){
        gameObject.position.x = centrePoint.x + minorRadius * Utility.getCos(gameObject.movementAngle);
        gameObject.position.y = centrePoint.y + majorRadius * Utility.getSin(gameObject.movementAngle);
        gameObject.movementAngle += speed;
    }

    /**
     * movingDirection acts as the sign; for example direction -1, velocity.x 120 and deltaTime 0.5
     * move x by -60.
     */
    public static void updateXposition(GameObject gameObject) {
        gameObject.position.x += gameObject.movingDirection * gameObject.velocity.x * gameObject.deltaTime;
    }

    public static void patrol(GameObject gameObject) {
        checkIfCanMoveForward(gameObject);
        // A blocked living object turns round and does not move this frame; a dead one takes the
        // else branch and keeps moving even when blocked.
        if (!gameObject.canMoveForward && gameObject.currentHP > 0) {
            gameObject.movingDirection = -gameObject.movingDirection;
            gameObject.facingDirection = -gameObject.facingDirection;
        } else {
            updateXposition(gameObject);
        }
    }

    public static void checkForGroundAndApplyGravity(GameObject gameObject) {
        // Gravity runs first so that setOnGround can snap back any overshoot into the ground from
        // this frame's fall.
        applyGravity(gameObject);
        setOnGround(gameObject);
    }

    public static void checkForGroundAndApplyGravityAndRotateAccordingToGround(GameObject gameObject) {
        applyGravity(gameObject);
        // Passes 0 as the ignore mask, where setOnGround passes IGNORE_ENEMY_COLLIDER.
        setOnGroundAndRotateAccordingToGround(gameObject,0);
    }

    public static void revereseDirectionOnOutOfPaintRect(GameObject gameObject){
        // Uses the full animation width on each side of position.x, so the turn happens one width
        // before the centre reaches either edge of PolygonMap.paintRect.
        if (gameObject.position.x - gameObject.animation.getWidth() <= PolygonMap.paintRect.left || gameObject.position.x + gameObject.animation.getWidth() >= PolygonMap.paintRect.right){
            gameObject.movingDirection = -gameObject.movingDirection;
            gameObject.facingDirection = -gameObject.facingDirection;
        }
    }

    public static void applyGravity(GameObject gameObject) {
        if (!gameObject.isOnGround) {
            // no gravity while attached to a parent of type 111
            if (gameObject.parent != null && gameObject.parent.ID == Constants.ObjectID.PARACHUTE)
                return;
            // Velocity is updated and clamped to maxVelocityY before it moves the position, so a
            // long frame cannot push the fall speed past the cap.
            gameObject.velocity.y += gameObject.gravity * gameObject.deltaTime;
            if (gameObject.velocity.y > gameObject.maxVelocityY)
                gameObject.velocity.y = gameObject.maxVelocityY;
            gameObject.position.y += gameObject.velocity.y * gameObject.deltaTime;
        }
    }

    /**
     * Returns the collider under the object or null; on a miss it only clears isOnGround and keeps
     * the old belowCollisionPoly.
     */
    public static CollisionPoly setOnGround(GameObject gameObject) {
        float x = gameObject.position.x;
        // The probe point is the bottom centre of the collision box.
        float y = gameObject.position.y + gameObject.collision.getHeight() / 2;
        CollisionPoly collider = PolygonMap.getInstance()
                .isCollision(x, y, CollisionPoly.IGNORE_ENEMY_COLLIDER, gameObject.belowCollisionPoly);
        if (collider != null) {
            float[] pointsOfIntersection = collider.getPointsOfIntersectionY(x);
            // The polygon can cross the vertical line at several heights; the one nearest the
            // probe is used.
            y = Utility.getClosestValueFromArray(pointsOfIntersection, y);
            // Puts the box bottom on the surface, rounded up: surface 100.3 with height 20 gives
            // ceil(90.3) = 91.
            gameObject.position.y = (float) Math.ceil(y - gameObject.collision.getHeight() / 2);
            gameObject.isOnGround = true;
            gameObject.belowCollisionPoly = collider;
            return collider;
        }
        gameObject.isOnGround = false;
        return null;
    }

    /**
     * Same ground snap as setOnGround, but with a caller-given ignore mask, a height fallback for
     * objects without a collision shape, and a rotation that eases toward the angle of the edge
     * under the object.
     */
    public static CollisionPoly setOnGroundAndRotateAccordingToGround(GameObject gameObject, int ignore) {
        float x = gameObject.position.x;
        // Without a collision shape the height is bottom - top scaled by getScaleY().
        float h = gameObject.collision == null ? (gameObject.bottom - gameObject.top) * gameObject.getScaleY() : gameObject.collision.getHeight();
        float y = gameObject.position.y + h / 2;
        CollisionPoly collider = PolygonMap.getInstance().isCollision(x, y, ignore, gameObject.belowCollisionPoly);
        if (collider != null) {
            // The ground collider is also kept as sideCollisionPoly, which checkIfCanMoveForward
            // passes to its own probe.
            gameObject.sideCollisionPoly = collider;
            // Read as pairs: each even index holds an intersection y and the next odd index the
            // angle of that edge.
            float[] pointsOfIntersection = collider.getPointsOfIntersectionYAndAngleOfEdge(x);
            float min = Math.abs(gameObject.position.y - pointsOfIntersection[0]);
            int index = 0;
            // Picks the pair whose y is nearest position.y, the object centre rather than the
            // probe point.
            for (int i = 2; i < pointsOfIntersection.length; i += 2) {
                float curr = Math.abs(gameObject.position.y - pointsOfIntersection[i]);
                if (curr < min) {
                    min = curr;
                    index = i;
                }
            }
            float targetAngle = 0;
            // An edge angle of exactly 90 gives a level target; any other angle is multiplied by
            // -movingDirection, so the same slope gives opposite targets for the two directions.
            if (pointsOfIntersection[index + 1] != 90f) {
                targetAngle = pointsOfIntersection[index + 1] * -gameObject.movingDirection;
            }
            // This keeps the turn short. For example, rotation -170 and target 170 are 340 apart,
            // so the target becomes -190. The upward wrap is handled the same way.
            if (targetAngle - gameObject.rotation > 180) {
                targetAngle -= 360f;
            } else if (gameObject.rotation - targetAngle > 180) {
                targetAngle += 360f;
            }
            // Blends with weight 0.4 toward the target on each call, so rotation settles over
            // several frames instead of jumping.
            gameObject.rotation = Utility.lerp(gameObject.rotation, targetAngle, 0.4f);
            gameObject.position.y = (float) Math.ceil(pointsOfIntersection[index] - h / 2);
            gameObject.isOnGround = true;
            return collider;
        }
        gameObject.isOnGround = false;
        return null;
    }

    /**
     * Follows setOnGroundAndRotateAccordingToGround up to the snap but leaves rotation unchanged;
     * the edge angles in the array are not read.
     */
    public static CollisionPoly setOnGroundAndRotateAccordingToGroundNoRotate(GameObject gameObject, int ignore){
        float x = gameObject.position.x;
        float h = gameObject.collision == null ? (gameObject.bottom - gameObject.top) * gameObject.getScaleY() : gameObject.collision.getHeight();
        float y = gameObject.position.y + h / 2;
        CollisionPoly collider = PolygonMap.getInstance().isCollision(x, y, ignore, gameObject.belowCollisionPoly);
        if (collider != null) {
            gameObject.sideCollisionPoly = collider;
            float[] pointsOfIntersection = collider.getPointsOfIntersectionYAndAngleOfEdge(x);
            float min = Math.abs(gameObject.position.y - pointsOfIntersection[0]);
            int index = 0;
            for (int i = 2; i < pointsOfIntersection.length; i += 2) {
                float curr = Math.abs(gameObject.position.y - pointsOfIntersection[i]);
                if (curr < min) {
                    min = curr;
                    index = i;
                }
            }
            gameObject.position.y = (float) Math.ceil(pointsOfIntersection[index] - h / 2);
            gameObject.isOnGround = true;
            return collider;
        }
        gameObject.isOnGround = false;
        return null;
    }

    /**
     * Sets canMoveForward, which ends false whenever a wall is hit; in that case x may also be
     * moved flush against the wall.
     */
    public static void checkIfCanMoveForward(GameObject gameObject) {
        // Probes one full collision width plus this frame's travel ahead of the centre, at centre
        // height.
        float x = gameObject.position.x + (gameObject.collision.getWidth() + gameObject.velocity.x * gameObject.deltaTime) * gameObject.movingDirection;
        float y = gameObject.position.y;
        CollisionPoly collisionPoly = PolygonMap.getInstance().isCollision(x, y, CollisionPoly.IGNORE_ENEMY_COLLIDER | CollisionPoly.DEATH_COLLIDER, gameObject.sideCollisionPoly);
        if (collisionPoly == null) {
            // In open space a grounded living object still needs ground ahead, which stops patrols
            // at ledges; airborne or dead objects may move on.
            if (gameObject.isOnGround && gameObject.currentHP > 0)
                gameObject.canMoveForward = checkForGroundInFront(gameObject);
            else
                gameObject.canMoveForward = true;
            return;
        }
        gameObject.sideCollisionPoly = collisionPoly;
        // Bullets pass through polygons marked ignoreBullets, after sideCollisionPoly has been
        // updated.
        if (gameObject.isBullet && collisionPoly.ignoreBullets) {
            gameObject.canMoveForward = true;
            return;
        }

        float[] pointsOfIntersection = collisionPoly.getPointsOfIntersectionXAndAngleOfEdge(gameObject.position.y);
        int selectedPairIndex = 0;
        // Keeps the wall x nearest the leading edge plus one velocity.x step; velocity is not
        // scaled by deltaTime here.
        for (int i = 2; i < pointsOfIntersection.length; i += 2) {
            float currentDiff = Math.abs(gameObject.position.x + gameObject.movingDirection * gameObject.collision.getWidth() / 2 + gameObject.movingDirection * gameObject.velocity.x - pointsOfIntersection[selectedPairIndex]);
            float selectedDiff = Math.abs(gameObject.position.x + gameObject.movingDirection * gameObject.collision.getWidth() / 2 + gameObject.movingDirection * gameObject.velocity.x - pointsOfIntersection[i]);
            if (currentDiff > selectedDiff)
                selectedPairIndex = i;
        }
        float angle = pointsOfIntersection[selectedPairIndex + 1] * gameObject.movingDirection;
        // A direction-signed edge angle strictly between -60 and 0 blocks without moving the
        // object; any other angle also blocks but first snaps x so the leading edge touches the
        // wall, e.g. wall at 300, width 40, direction 1 gives x = 280.
        if (angle < 0 && angle > -60) {
            gameObject.canMoveForward = false;
            return;
        }
        gameObject.position.x = pointsOfIntersection[selectedPairIndex] + (-gameObject.movingDirection) * gameObject.collision.getWidth() / 2;
        gameObject.canMoveForward = false;
    }

    /**
     * Probes half a width plus one unscaled velocity.x step ahead and blocks on any hit; there is
     * no ground test, no snap and no previous collider passed.
     */
    public static void checkIfCanMoveForwardForWaterEnemy(Enemy gameObject){
        float x = gameObject.position.x + (gameObject.collision.getWidth() * 0.5f + gameObject.velocity.x) * gameObject.movingDirection;
        float y = gameObject.position.y;
        CollisionPoly collisionPoly = PolygonMap.getInstance().isCollision(x, y, CollisionPoly.IGNORE_ENEMY_COLLIDER | CollisionPoly.DEATH_COLLIDER);
        if (collisionPoly == null) {
            gameObject.canMoveForward = true;
            return;
        }
        gameObject.canMoveForward = false;
        Debug.print("first collision poly");
    }

    public static boolean checkForGroundInFront(GameObject gameObject) {
        // Three probes at the leading edge, 0.5, 0.6 and 0.75 of the height below the centre; 0.5
        // is the bottom, so the others reach lower and a small step down still counts as ground.
        // With height 40 the probes sit 20, 24 and 30 below.
        CollisionPoly collisionPoly = PolygonMap.getInstance().isCollision(gameObject.position.x + gameObject.movingDirection * gameObject.collision.getWidth() * 0.5f, gameObject.position.y + gameObject.collision.getHeight()/2, CollisionPoly.IGNORE_ENEMY_COLLIDER | CollisionPoly.DEATH_COLLIDER);
        if (collisionPoly != null)
            return true;
        collisionPoly = PolygonMap.getInstance().isCollision(gameObject.position.x + gameObject.movingDirection * gameObject.collision.getWidth() * 0.5f, gameObject.position.y + gameObject.collision.getHeight()* 0.6f, CollisionPoly.IGNORE_ENEMY_COLLIDER | CollisionPoly.DEATH_COLLIDER);
        if (collisionPoly != null)
            return true;
        collisionPoly = PolygonMap.getInstance().isCollision(gameObject.position.x + gameObject.movingDirection * gameObject.collision.getWidth() * 0.5f, gameObject.position.y + gameObject.collision.getHeight() * 0.75f, CollisionPoly.IGNORE_ENEMY_COLLIDER | CollisionPoly.DEATH_COLLIDER);
        return collisionPoly != null;
    }
}
