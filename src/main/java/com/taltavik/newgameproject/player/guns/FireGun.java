/*
 * A flamethrower gun that keeps at most one connected fire-stream bullet. A shot inside the player
 * bullet area with ammo, no stream and particle effects enabled creates the stream and links it
 * back to this gun. Later shots refresh the stream, or stop it when the new critical roll differs
 * from the stream's. Instances come from PlayerSupplies under id 13, and create builds a fresh one
 * with that id. setConnectedBullet lets the stream change or clear its link.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.PlayerSupplies;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.playerbullets.PlayerFireStreamBulletAnimation;
import com.taltavik.newgameproject.player.Player;

public class FireGun extends Gun {


    private static Gun instance;
    private PlayerFireStreamBulletAnimation connectedBullet;
    boolean blockDeallocation = false;

    public FireGun(int id, String name, int clipSize, String gunUrl, String pickUpUrl) {
        super(id, name, clipSize, gunUrl, pickUpUrl, LOADING_TYPE_SPINE);

        type = 2;

        setGunAttributesValueFromJSON("fireGun");

        // Red and dark red colours used while the gun charges.
        chargeColor1 = new ColorRGBA(255, 0, 0, 255);
        chargeColor2 = new ColorRGBA(97, 0, 0, 255);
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

    public static Gun create() {
        // The id 13 here must match the id getInstance looks up in PlayerSupplies.
        return new FireGun(13, "FireGun", 200, "Images/GameObjects/Player/guns/animated/FireGun/", null);
    }

    public static Gun getInstance(Player player) {
        return PlayerSupplies.getGun(player, 13);
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;

        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void shoot(float angle, int direction, float x, float y, float driftAngle) {

        // No stream is created outside the player bullet area
        if (!PolygonMap.playerBulletRemoveRect.isPositionInsideRect(x, y))
            return;

        // If remaining bullets are greater than 0
        if (remainingBullets > 0 && connectedBullet == null && Game.loadParticleEffects) {

            // Create the stream and connect it to this gun
            float vx = Utility.getCos(angle), vy = -Utility.getSin(angle);
            // The angle is wrapped before it becomes the stream's rotation.
            float rot = Utility.wrapAngle(angle);
            boolean isCritical = isCriticalBullet();
            // The stream uses the player's draw order minus one, while the other guns use plus
            // one.
            bulletData.setBulletdata(x, y, vx, vy, 1, 1, rot, (isCritical ? criticalDamage : damage) * driftAngle, isCritical, player.drawOrder - 1);
            PlayerFireStreamBulletAnimation bullet = PlayerFireStreamBulletAnimation.generateFireStreamBullet(bulletData);

            // If no stream is returned, connectedBullet stays null and the next shoot call tries
            // again.
            if (bullet != null) {
                connectedBullet = bullet;
                connectedBullet.setConnectedGun(this);
            }
        } else if (connectedBullet != null) {
            // isCriticalBullet is rolled again on each call, so a roll that differs from the
            // stream's own critical flag stops its emission instead of refreshing it.
            if(connectedBullet.isCritical != isCriticalBullet()) {
                connectedBullet.stopEmissionAndDisconnectFromGun();
            }else {
                connectedBullet.refresh();
            }
        }

        // Runs on each call with an empty clip, but only when the position check above has passed.
        if (remainingBullets == 0)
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

    /**
     * Called by the stream to relink or clear its connection, which decides whether the next shoot
     * call creates a new stream.
     */
    public void setConnectedBullet(PlayerFireStreamBulletAnimation connectedBullet) {
        this.connectedBullet = connectedBullet;
    }

    @Override
    public void onSwitchIn(Gun oldGun) {

    }

    @Override
    public void onSwitchout(Gun newGun) {

    }

}
