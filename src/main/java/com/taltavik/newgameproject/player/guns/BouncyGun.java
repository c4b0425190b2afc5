/*
 * A single lazily built gun that fires bouncing bullets. Each shot spends one round, sets the
 * velocity from the angle, and replaces it with fixed values for straight up, straight down and
 * the four diagonal angles that Player reports. The bullet is then spawned and sound 218 plays. An
 * empty clip plays sound 204. reset and onPickUp refill to the clip size, as in the other guns.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.playerbullets.BouncyBullet;
import com.taltavik.newgameproject.player.Player;

public class BouncyGun extends Gun {

    private static Gun instance;
    /**
     * Vertical velocities that replace the sine-based value for straight-up and diagonal shots,
     * giving the bounce arc its height.
     */
    private final float SHOOT_HEIGHT_UP = -12, SHOOT_HEIGHT_UP_RIGHT = -5, SHOOT_HEIGHT_DOWN_RIGHT = 4;
    boolean blockDeallocation = false;

    public BouncyGun(int id, String name, int clipSize, String gunUrl, String pickUpUrl) {
        super(id, name, clipSize, gunUrl, pickUpUrl, LOADING_TYPE_BITMAP);

        type = 3;

        setGunAttributesValueFromJSON("bouncyGun");

        SoundManager.add(218, "audio/player/guns/SpecialGuns/bounceGun.ogg");
    }

    public static void _deallocateStatic() {
        if (instance != null) {
            instance._deallocateClass();
        }
        instance = null;
    }

    public static void _initStatic() {
        instance = null;
    }

    public static Gun getInstance() {
        if (instance == null) {
            // Id 15 with a 200-round clip and no pickup image.
            instance = new BouncyGun(15, "BouncyGun", 200, "guns/specialGun/SG_bouncegun", null);
        }
        return instance;

    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void shoot(float angle, int direction, float x, float y, float driftAngle) {

        // If bullets left then reduce and instantiate the bullet
        if (remainingBullets > 0) {
            remainingBullets--;

            float vy = -Utility.getSin(angle), vx = Utility.getCos(angle);

            // Exact float matches: a shot straight up gets vy -12 and a small sideways drift, 0.25
            // times direction, so it arcs instead of falling straight back.
            if (angle == 90.0f) {
                vy = SHOOT_HEIGHT_UP;
                vx = (0.25f * direction);
            } else if (angle == 270.0f) {
                // Straight down keeps the sine vy but gets a horizontal push of 0.1 times
                // direction, for example -0.1 when facing left.
                vx = (0.1f * direction);
            } else if (angle == Player.getDiagonalUpRightBulletAngle() || angle == Player.getDiagonalUpLeftBulletAngle()) {
                // The diagonals keep the cosine vx but use a fixed vy of -5 upward or 4 downward.
                vy = SHOOT_HEIGHT_UP_RIGHT;
            } else if (angle == Player.getDiagonalDownRightBulletAngle() || angle == Player.getDiagonalDownLeftBulletAngle()) {
                vy = SHOOT_HEIGHT_DOWN_RIGHT;
            }

            boolean isCritical = isCriticalBullet();
            // Rotation is always 0 here, whatever the angle.
            bulletData.setBulletdata(x, y, vx, vy, 1, 1, 0.0f, (isCritical ? criticalDamage : damage) * driftAngle, isCritical, player.drawOrder + 1);
            BouncyBullet.generateBouncyBullet(bulletData);
            SoundManager.play(218, false);
        } else
            SoundManager.play(204, false);

    }

    @Override
    public void reset() {
        remainingBullets = clipSize;
    }

    @Override
    public void onPickUp() {
        if (!carrying)
            reset();

    }

    @Override
    public void onSwitchIn(Gun oldGun) {

    }

    @Override
    public void onSwitchout(Gun newGun) {

    }


}
