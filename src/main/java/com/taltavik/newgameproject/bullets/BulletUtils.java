/*
 * Static helpers that aim and move Bullet objects. Three aiming routines solve for the launch
 * angle that lets a projectile of speed u under gravity g reach a target. When the target is out
 * of reach they raise u in 0.2 steps, and they return either the steeper or the flatter solution
 * as an angle or a velocity Point. The steering routines first move a bullet one step along its
 * current rotation through translate and then turn it toward a target, so the new heading only
 * affects the next call.
 */
package com.taltavik.newgameproject.bullets;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;

public class BulletUtils {

    /**
     * Solves tan θ = (u² ∓ √val)/(−g·dx) with val = u⁴ + g(−g·dx² + 2·dy·u²), and returns in
     * degrees the root whose angle has the larger magnitude. Example: u=10, g=10, dx=5, dy=0 gives
     * val=7500 and √val≈86.6. The roots are ≈ −0.268 and −3.73, the angles ≈ −15° and −75°, so
     * −75° is returned.
     */
    public static float getProjectileAngleHigh(float targetX, float targetY, float x, float y, float u, float g) {
        float _y = targetY;
        float _x = targetX;

        float dx = _x - x;
        float dy = _y - y;
        int n = 0;
        if (dx < 0) {
            n = -1;
        } else if (dx == 0) {
            n = 0;
        } else {
            n = 1;
        }

        float g_ = -g;

        double val = (Math.pow(u, 4) - (g_ * ((g_ * dx * dx) + (2 * dy * u * u)))); //under root expression
        float sqrtVal = (float) Math.sqrt(val);

        // A negative val means the target is out of reach at speed u, and Math.sqrt then returns
        // NaN, so u grows by 0.2 until a real root exists. Example: u=5, g=10, dx=10, dy=0 starts
        // at 625 − 10000 and loops until u has risen to about 10.
        while (Float.isNaN(sqrtVal)) {
            u = (float) (u + 0.2);
            val = (Math.pow(u, 4) - (g_ * ((g_ * dx * dx) + (2 * dy * u * u)))); //under root expression
            sqrtVal = (float) Math.sqrt(val);
        }

        float u2 = u * u;
        float d = dx;

        float one = (u2 - sqrtVal) / (d * g_);
        float two = (u2 + sqrtVal) / (d * g_);

        float firstAngleDegree = (float) Math.toDegrees(Math.atan((one)));
        float secondAngleDegree = (float) Math.toDegrees(Math.atan((two)));

        if (Math.abs(firstAngleDegree) > Math.abs(secondAngleDegree)) {
            return firstAngleDegree;
        } else {
            return secondAngleDegree;
        }
    }

    /**
     * Same solution as getProjectileAngleHigh, but returns the steeper launch as velocity
     * components of magnitude u, where u may have been raised by the loop below. n is −1 for a
     * target on the left, which flips both components.
     */
    public static Point getProjectileVelocityHigh(float targetX, float targetY, float x, float y, float u, float g) {
        float _y = targetY;
        float _x = targetX;

        float dx = _x - x;
        float dy = _y - y;
        int n = 0;
        if (dx < 0) {
            n = -1;
        } else {
            n = 1;
        }

        float g_ = -g;

        double val = (Math.pow(u, 4) - (g_ * ((g_ * dx * dx) + (2 * dy * u * u)))); //under root expression
        float sqrtVal = (float) Math.sqrt(val);

        while (Float.isNaN(sqrtVal)) {
            u = (float) (u + 0.2);
            val = (Math.pow(u, 4) - (g_ * ((g_ * dx * dx) + (2 * dy * u * u)))); //under root expression
            sqrtVal = (float) Math.sqrt(val);
        }

        float u2 = u * u;
        float d = dx;

        float one = (u2 - sqrtVal) / (d * g_);
        float two = (u2 + sqrtVal) / (d * g_);

        float firstAngleDegree = (float) Math.toDegrees(Math.atan((one)));
        float secondAngleDegree = (float) Math.toDegrees(Math.atan((two)));

        if (Math.abs(firstAngleDegree) > Math.abs(secondAngleDegree)) {
            return new Point(u * Utility.getCos(firstAngleDegree) * n, u * Utility.getSin(firstAngleDegree) * n);
        } else {
            return new Point(u * Utility.getCos(secondAngleDegree) * n, u * Utility.getSin(secondAngleDegree) * n);
        }
    }

    /**
     * Flatter counterpart of getProjectileVelocityHigh. The comparison below keeps the
     * smaller-magnitude root, so u=10, g=10, dx=5, dy=0 launches at about −15° instead of −75°.
     */
    public static Point getProjectileVelocityLow(float targetX, float targetY, float x, float y, float u, float g) {
        float _y = targetY;
        float _x = targetX;

        float dx = _x - x;
        float dy = _y - y;
        int n = 0;
        if (dx < 0) {
            n = -1;
        } else {
            n = 1;
        }

        float g_ = -g;


        double val = (Math.pow(u, 4) - (g_ * ((g_ * dx * dx) + (2 * dy * u * u)))); //under root expression
        float sqrtVal = (float) Math.sqrt(val);

        while (Float.isNaN(sqrtVal)) {
            u = (float) (u + 0.2);
            val = (Math.pow(u, 4) - (g_ * ((g_ * dx * dx) + (2 * dy * u * u)))); //under root expression
            sqrtVal = (float) Math.sqrt(val);
        }

        float u2 = u * u;
        float d = dx;

        float one = (u2 - sqrtVal) / (d * g_);
        float two = (u2 + sqrtVal) / (d * g_);

        float firstAngleDegree = (float) Math.toDegrees(Math.atan((one)));
        float secondAngleDegree = (float) Math.toDegrees(Math.atan((two)));

        if (Math.abs(firstAngleDegree) < Math.abs(secondAngleDegree)) {
            return new Point(u * Utility.getCos(firstAngleDegree) * n, u * Utility.getSin(firstAngleDegree) * n);
        } else {
            return new Point(u * Utility.getCos(secondAngleDegree) * n, u * Utility.getSin(secondAngleDegree) * n);
        }
    }

    /**
     * Moves the bullet with the x part of its heading negated, and only then turns it, so the turn
     * shows up in the next call's step. A set targetBoneChaserBullet replaces the entity position
     * as the aim point. The lerpAngle factor is rotateSpeed·deltaTime.
     */
    public static void chaseTarget(Bullet bullet, Entity target, float rotateSpeed) {
        float angleInDeg;

        bullet.velocity.x = -Utility.getCos(bullet.rotation);
        bullet.velocity.y = Utility.getSin(bullet.rotation);
        translate(bullet);

        float tx = target.position.x;
        float ty = target.position.y;
        if (target.targetBoneChaserBullet != null) {
            tx = target.targetBoneChaserBullet.getWorldX();
            ty = target.targetBoneChaserBullet.getWorldY();
        }

        angleInDeg = (float) Utility.getAngleOfLineWithHorizontal(tx, ty, bullet.position.x,
                bullet.position.y);

        bullet.rotation = Utility.lerpAngle(bullet.rotation, angleInDeg, (rotateSpeed) * bullet.deltaTime);
    }

    /**
     * Performs exactly the same steps as chaseTarget(Bullet, Entity, float).
     */
    public static void chaseTargetCustomBullet(Bullet bullet, Entity target, float rotateSpeed) {
        float angleInDeg;
        bullet.velocity.x = -Utility.getCos(bullet.rotation);
        bullet.velocity.y = Utility.getSin(bullet.rotation);
        translate(bullet);
        float tx = target.position.x;
        float ty = target.position.y;
        if (target.targetBoneChaserBullet != null) {
            tx = target.targetBoneChaserBullet.getWorldX();
            ty = target.targetBoneChaserBullet.getWorldY();
        }

        angleInDeg = (float) Utility.getAngleOfLineWithHorizontal(tx, ty, bullet.position.x,
                bullet.position.y);

        bullet.rotation = Utility.lerpAngle(bullet.rotation, angleInDeg, (rotateSpeed) * bullet.deltaTime);
    }

    /**
     * Point variant that wraps the aim angle and uses plain lerp, so wrap-around is handled by the
     * ±360 adjustment below.
     */
    public static void chaseTarget(Bullet bullet, Point target, float rotateSpeed) {
        float angleInDeg;
        bullet.velocity.x = -Utility.getCos(bullet.rotation);
        bullet.velocity.y = Utility.getSin(bullet.rotation);
        translate(bullet);
        angleInDeg = (float) Utility.getAngleOfLineWithHorizontal(target, bullet.position);
        angleInDeg = Utility.wrapAngle(angleInDeg);
        // When the gap is 180° or more, the target is moved a full turn toward the current
        // rotation so the plain lerp below does not sweep the long way round.
        if (bullet.rotation - angleInDeg >= 180) {
            // Example: rotation 350° and aim 10° differ by 340°, so the aim becomes 370° and the
            // lerp passes through 360°.
            angleInDeg = angleInDeg + 360;
        } else if (angleInDeg - bullet.rotation >= 180) {
            angleInDeg = angleInDeg + -360;
        }
        bullet.rotation = Utility.lerp(bullet.rotation, angleInDeg, (rotateSpeed) * bullet.deltaTime);

    }

    /**
     * Sets the position outright on a circle of radiusOfRotation around target, advancing b.angle
     * by rotationSpeed·deltaTime; velocity is ignored.
     */
    public static void rotateAroundPoint(Bullet b, Point target, float radiusOfRotation, float rotationSpeed) {
        b.angle = b.angle + rotationSpeed * b.deltaTime;
        b.position.x = target.x + radiusOfRotation * Utility.getCos(b.angle);
        b.position.y = target.y + radiusOfRotation * Utility.getSin(b.angle);
    }

    public static void translate(Bullet b) {
        translate(b, b.movementSpeed);
    }

    /**
     * A unit velocity at speed 300 with deltaTime 0.016 moves about 4.8 units.
     */
    public static void translate(Bullet b, float movementSpeed) {
        b.position.x = b.position.x + b.velocity.x * movementSpeed * b.deltaTime;
        b.position.y = b.position.y + b.velocity.y * movementSpeed * b.deltaTime;
    }

}
