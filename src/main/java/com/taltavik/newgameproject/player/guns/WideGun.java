/*
 * Fires a random spread of WideGunBullets on each shoot call. A count drawn from numberPool
 * selects a fixed set of angle offsets, and getWideGunBullet spawns one bullet per offset into a
 * list. Each bullet is then told about every other bullet in the volley through setSiblingBullets.
 * The shared bulletData is overwritten before each bullet is generated, so bullets are produced
 * one at a time in order, and a whole volley costs one round.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.NumberPool;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.PlayerSupplies;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.playerbullets.WideGunBullet;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;

public class WideGun extends Gun {
    /**
     * Of the eight entries, four are 4, three are 3 and one is 2. shoot maps 4, 3 and 2 to their
     * spreads and any other value to a single bullet.
     */
    NumberPool numberPool = new NumberPool<Integer>(new Integer[]{3, 2, 3, 4, 3, 4, 4, 4});

    public WideGun(int type, String name, int clipSize, String imagePath, String hudImagePath) {
        super(type, name, clipSize, imagePath, hudImagePath, LOADING_TYPE_SPINE);
        this.type = 2;
        setGunAttributesValueFromJSON("wideGun");
        chargeColor1 = new ColorRGBA(255, 0, 0, 255);
        chargeColor2 = new ColorRGBA(255, 155, 0, 255);
    }

    public static Gun create() {
        return new WideGun(10, "WideGun", 100, "Images/GameObjects/Player/guns/animated/WideGun/", null);
    }

    public static Gun getInstance(Player player)
    {
        return PlayerSupplies.getGun(player, 10);
    }

    boolean blockDeallocation = false;

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {

    }

    public static void _initStatic() {

    }

    @Override
    public void shoot(float angle, int weaponOffsetX, float spawnX, float spawnY, float damageMultiplier) {

        if (remainingBullets > 0) {

            // The sprite rotation is the aim angle turned by 180 and wrapped; each bullet then
            // adds its own offset to both this rotation and its direction.
            float bullet_angle = Utility.wrapAngle(angle + 180);
            boolean isCriticalBullet = isCriticalBullet();
            ArrayList<WideGunBullet> spreadBullets = new ArrayList<>();

            //  pick the spread pattern at random from the pool
            int numberOfBullets = (int) numberPool.getRandomElement();
            if (numberOfBullets == 4) {
                //  spawn bullet with slight variation in angle
                getWideGunBullet(angle, spawnX, spawnY, damageMultiplier, 7, bullet_angle, isCriticalBullet, spreadBullets);
                getWideGunBullet(angle, spawnX, spawnY, damageMultiplier, 5, bullet_angle, isCriticalBullet, spreadBullets);
                getWideGunBullet(angle, spawnX, spawnY, damageMultiplier, -5, bullet_angle, isCriticalBullet, spreadBullets);
                getWideGunBullet(angle, spawnX, spawnY, damageMultiplier, -7, bullet_angle, isCriticalBullet, spreadBullets);
            } else if (numberOfBullets == 3) {
                //  spawn three bullets with 10 angles variation
                getWideGunBullet(angle, spawnX, spawnY, damageMultiplier, 10, bullet_angle, isCriticalBullet, spreadBullets);
                getWideGunBullet(angle, spawnX, spawnY, damageMultiplier, 0, bullet_angle, isCriticalBullet, spreadBullets);
                getWideGunBullet(angle, spawnX, spawnY, damageMultiplier, -10, bullet_angle, isCriticalBullet, spreadBullets);
            } else if (numberOfBullets == 2) {
                //  spawn two bullets with a small angle variation
                getWideGunBullet(angle, spawnX, spawnY, damageMultiplier, 2, bullet_angle, isCriticalBullet, spreadBullets);
                getWideGunBullet(angle, spawnX, spawnY, damageMultiplier, -3, bullet_angle, isCriticalBullet, spreadBullets);
            } else
                getWideGunBullet(angle, spawnX, spawnY, damageMultiplier, 0, bullet_angle, isCriticalBullet, spreadBullets);
            // Costs one round per volley, whether the volley produced one bullet or four.
            remainingBullets--;


            // Links every ordered pair of distinct bullets, so a 3-bullet volley makes 6
            // setSiblingBullets calls. The equals check skips a bullet paired with itself, and an
            // exception from one link is printed while the loop continues with the rest.
            for (int i = 0; i < spreadBullets.size(); i++) {
                for (int j = 0; j < spreadBullets.size(); j++) {
                    if (spreadBullets.elementAt(i).equals(spreadBullets.elementAt(j)))
                        continue;
                    try {
                        spreadBullets.elementAt(j).setSiblingBullets(spreadBullets.elementAt(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (player.isCharged()) SoundManager.play(2251, false);
            else SoundManager.play(225, false);
        }
    }

    private WideGunBullet getWideGunBullet(float angle, float spawnX, float spawnY, float damageMultiplier, float angle_v, float bullet_rotation, boolean isCriticalBullet, ArrayList<WideGunBullet> spreadBullets) {
        // Each bullet starts a random distance between 0 and 200 ahead of the spawn point,
        // measured along the player's current shoot angle rather than the angle argument. The
        // adjusted spawn values are local to this call, so bullets do not pile up each other's
        // offsets.
        float offset = PlatformService.nextInt(0, 200);
        spawnX += Utility.getCos(player.getShootAngle()) * offset;
        spawnY -= offset * Utility.getSin(player.getShootAngle());
        // Both the direction and the rotation get the same angle_v added, so an offset of 10 tilts
        // this bullet away from the aim while the rest of bulletData matches the other bullets.
        bulletData.setBulletdata(spawnX, spawnY, Utility.getCos(angle + angle_v), -Utility.getSin(angle + angle_v), 1, 1, bullet_rotation + angle_v, (isCriticalBullet ? criticalDamage : damage) * damageMultiplier, isCriticalBullet, player.drawOrder + 1.0f);
        WideGunBullet bullet = WideGunBullet.generateWideGunBullet(bulletData);
        // A null result is left out of the list, so sibling linking only covers bullets that were
        // actually generated.
        if (bullet != null) spreadBullets.addElement(bullet);
        return bullet;
    }

    public void reset() {
        remainingBullets = clipSize;
    }


    @Override
    public void onPickUp() {
        if (!carrying) {
            reset();
        }
    }

    @Override
    public void onSwitchIn(Gun switchingAwayFromGun) {
    }

    @Override
    public void onSwitchout(Gun switchingToNewGun) {
    }
}
