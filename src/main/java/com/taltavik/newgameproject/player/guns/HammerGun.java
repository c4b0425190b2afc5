/*
 * Gun whose shots alternate between forming a ring of HammerBullets around the player's hammer
 * bone and launching that ring. A shot with an empty list creates the ring and keeps it in
 * protectingBullets; the next shot calls attack on each bullet and empties the list. Once the gun
 * is out of ammo, a shot launches whatever remains. Switching out, resetting or the player dying
 * kills and clears the ring, and onSwitchIn recreates the list if deallocation nulled it. create
 * builds a new gun, while getInstance asks PlayerSupplies for the gun with ID 4.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.PlayerSupplies;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.playerbullets.HammerBullet;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Iterator;

public class HammerGun extends Gun {

    /**
     * This is the ring size, and it also sets the spacing: 360 / 6 = 60 degrees between bullets.
     */
    public final static int NO_PROTECTING_BULLETS = 6;

    public ArrayList<HammerBullet> protectingBullets;
    boolean blockDeallocation = false;

    public HammerGun(int GUN_TYPE, String name, int clipSize, String attachment, String attachment2) {
        super(GUN_TYPE, name, clipSize, attachment, attachment2, LOADING_TYPE_SPINE);
        // Type is set before store stats are loaded, so the base picks PISTOL_SHOOT_TIME as the
        // interval.
        this.type = 3;
        protectingBullets = new ArrayList<HammerBullet>();
        setGunAttributesValueFromJSON("hammerGun");

        SoundManager.add(221, "audio/player/guns/alienGuns/hammerGun.ogg");
        SoundManager.add(202, "audio/player/guns/alienGuns/plasmaGun.ogg");
        SoundManager.add(2211, "audio/player/guns/alienGuns/hammerGun_CR.ogg");
        SoundManager.add(2021, "audio/player/guns/alienGuns/plasmaGun_CR.ogg");
        // The charge colours are red and orange in RGBA.
        chargeColor1 = new ColorRGBA(255,0, 0, 255);
        chargeColor2 = new ColorRGBA(255,155, 0, 255);
    }

    public static Gun create() {
        // Each call makes a new gun; ID 4 matches the lookup in getInstance.
        return new HammerGun(4, "HammerGun", 100, Gun.gunAttachForPlayerFolder + "/HammerGun/", null);
    }

    public static Gun getInstance(Player player) {
        return PlayerSupplies.getGun(player, 4);
    }

    public static void _initStatic() {
    }

    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        super._deallocateClass();
        // The base releases bulletData first; the list is then dropped without its bullets being
        // killed.
        protectingBullets = null;
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    @Override
    public void shoot(float angle, int facingDirection, float x, float y, float dmgMultiplier) {
        // The angle becomes a unit direction with y negated; for example, angle 0 gives (1, 0).
        float xVel = Utility.getCos(angle);
        float yVel = -Utility.getSin(angle);
        if (remainingBullets > 0) {
            generateProtectingBullets(x, y, dmgMultiplier, xVel, yVel, NO_PROTECTING_BULLETS);
        } else if (remainingBullets <= 0) {
            if (protectingBullets != null) {
                // Removing through the iterator drains the list while each bullet is sent off.
                for (Iterator<HammerBullet> it = protectingBullets.getIterator(); it.moveNext(); ) {
                    HammerBullet bullet = it.currentElement();
                    bullet.attack();
                    it.removeCurrentElement();
                }
            }
            // This sound plays on every shot at or below zero ammo, even when no ring was left.
            SoundManager.play(204, false);
        }
    }

    private void generateProtectingBullets(float x, float y, float dmgMultiplier, float xVel, float yVel, float protectingBulletsNumber) {
        boolean critical = isCriticalBullet();
        if (critical) {
            // A critical shot always uses the full ring count, whatever count was passed.
            protectingBulletsNumber = NO_PROTECTING_BULLETS;
        }
        // bulletData is filled before either branch, because bullets made by
        // createProtectingBullets read these values.
        bulletData.setBulletdata(x, y, xVel, yVel, 1, 1, 0, (critical ? criticalDamage : damage) * dmgMultiplier, critical, player.drawOrder + 1);

        if (protectingBullets == null) {
            protectingBullets = new ArrayList<>();
            createProtectingBullets(protectingBulletsNumber);
        } else if (protectingBullets != null) {
            // An empty list means no ring is out, so this shot forms one; otherwise the shot
            // launches the current ring.
            if (protectingBullets.size() == 0) {
                createProtectingBullets(protectingBulletsNumber);
            } else {
                for (Iterator<HammerBullet> it = protectingBullets.getIterator(); it.moveNext(); ) {
                    HammerBullet bullet = it.currentElement();
                    bullet.attack();
                    it.removeCurrentElement();
                }
                // The launch sound depends on charge: 2021 when the player is charged, 202
                // otherwise.
                if (player.isCharged()) {
                    SoundManager.play(2021, false);
                } else {
                    SoundManager.play(202, false);
                }

            }

        }
    }

    @Override
    public void reset() {
        remainingBullets = clipSize;

        if (protectingBullets != null) {
            removeProtectingBullets();
            protectingBullets.removeAllElements();
        }

    }

    @Override
    public void onPickUp() {
        if (!carrying)
            reset();
    }

    @Override
    public void onSwitchIn(Gun prevGun) {
        if (protectingBullets == null)
            protectingBullets = new ArrayList<HammerBullet>();
    }

    @Override
    public void onSwitchout(Gun prevGun) {
        removeProtectingBullets();
        if (protectingBullets != null)
            protectingBullets.removeAllElements();
    }

    private void createProtectingBullets(float protectingBulletsNumber) {
        HammerBullet bullet;
        int angleBetweenBullets = 360 / (NO_PROTECTING_BULLETS);
        // The loop counts against a float; with 6 it runs i = 0 to 5, at start angles 0, 60, ...,
        // 300.
        for (int i = 0; i < protectingBulletsNumber; i++) {
            bulletData.isPlayerBullet = true;
            bulletData.startAngle = i * angleBetweenBullets;
            // Each bullet gets a fresh Point, so no two bullets share one centre object.
            bulletData.centerPosition = new Point(player.hammerGunShootBone.getWorldX(), player.hammerGunShootBone.getWorldY());

            bullet = HammerBullet.generateHammerBullet(bulletData);
            // A null from the generator is skipped, so the ring may hold fewer bullets.
            if (bullet != null)
                protectingBullets.addElement(bullet);
        }

        if (player.isCharged()) {
            SoundManager.play(2211, false);
        } else {
            SoundManager.play(221, false);
        }
    }

    private void removeProtectingBullets() {
        // This kills the bullets but leaves them in the list; the callers clear the list
        // afterwards.
        if (protectingBullets == null) return;
        for (int i = 0; i < protectingBullets.size(); i++) {
            if (protectingBullets.size() > 0 && protectingBullets.elementAt(i) != null) {
                protectingBullets.elementAt(i).setRemove(true);
                protectingBullets.elementAt(i).killBullet();
            }
        }
    }

    @Override
    public void onPlayerDie() {
        if(protectingBullets == null)
            return;

        // The size is read once, and elementAt is reached only while the list is not empty.
        int lengthOfList = protectingBullets.size();

        for (int i = 0; i < lengthOfList; i++) {
            if (protectingBullets.size() > 0 && protectingBullets.elementAt(i) != null) {
                protectingBullets.elementAt(i).setRemove(true);
                protectingBullets.elementAt(i).killBullet();
            }
        }
        // The list is emptied after the kills, so the next shot forms a new ring.
        protectingBullets.removeAllElements();

    }
}
