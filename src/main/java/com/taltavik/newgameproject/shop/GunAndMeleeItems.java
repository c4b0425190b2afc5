/*
 * Represents a gun or melee weapon as a shop item, and maps string gun ids to their gun singletons
 * and bullet pools. getGunInstance, initializePool and deallocateAllGunInstance match the same ids
 * case-insensitively. When the item is loaded, populateInformationFromJSON adjusts prices for the
 * paid build and reads a fire rate, then calls calculatePower. calculatePower multiplies two
 * attribute values by the fire rate and is run again after every upgrade, so the stored power
 * follows the current levels. The remaining overrides tell the shop UI how to scale, cap and mark
 * each attribute index, using different index layouts for melee and guns.
 */
package com.taltavik.newgameproject.shop;

import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.player.guns.FireGun;
import com.taltavik.newgameproject.player.guns.GrenadeLauncher;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.newgameproject.player.guns.HammerGun;
import com.taltavik.newgameproject.player.guns.HomingGun;
import com.taltavik.newgameproject.player.guns.LaserGun;
import com.taltavik.newgameproject.player.guns.MachineGun5;
import com.taltavik.newgameproject.player.guns.NuclearBlaster;
import com.taltavik.newgameproject.player.guns.PlasmaGun;
import com.taltavik.newgameproject.player.guns.RocketLauncher1;
import com.taltavik.newgameproject.player.guns.ShotGun5;
import com.taltavik.newgameproject.player.guns.Smg4;
import com.taltavik.newgameproject.player.guns.ThunderGun;
import com.taltavik.newgameproject.player.guns.WeaponX;
import com.taltavik.newgameproject.player.guns.WideGun;
import com.taltavik.platform.ArrayList;

public class GunAndMeleeItems extends Information {
    /**
     * Multiplies power in calculatePower; it is set from the JSON "fireRate" string, or to 1 when
     * that key is absent.
     */
    private float fireRate;

    public GunAndMeleeItems(String id, int type) {
        super(id, type);
    }

    /**
     * Matches ids case-insensitively and returns that gun's getInstance(null), or
     * GrenadeLauncher.getInstance(). An unmatched id returns null, and a null id throws
     * NullPointerException.
     */
    public static Gun getGunInstance(String equippedGunId) {
        if (equippedGunId.equalsIgnoreCase("fireGun")) return FireGun.getInstance(null);
        if (equippedGunId.equalsIgnoreCase("grenadeLauncher")) return GrenadeLauncher.getInstance();
        if (equippedGunId.equalsIgnoreCase("hammerGun"))
            return HammerGun.getInstance(null);

        if (equippedGunId.equalsIgnoreCase("homingGun")) return HomingGun.getInstance(null);

        if (equippedGunId.equalsIgnoreCase("laserGun")) return LaserGun.getInstance(null);

        if (equippedGunId.equalsIgnoreCase("thunderGun")) return ThunderGun.getInstance(null);

        if (equippedGunId.equalsIgnoreCase("machineGun5")) return MachineGun5.getInstance(null);

        if (equippedGunId.equalsIgnoreCase("rocketLauncher1")) return RocketLauncher1.getInstance(null);

        if (equippedGunId.equalsIgnoreCase("shotGun5")) return ShotGun5.getInstance(null);

        if (equippedGunId.equalsIgnoreCase("smg4")) return Smg4.getInstance(null);

        if (equippedGunId.equalsIgnoreCase("weaponX")) return WeaponX.getInstance(null);

        if (equippedGunId.equalsIgnoreCase("wideGun")) return WideGun.getInstance(null);

        if (equippedGunId.equalsIgnoreCase("plasmaGun")) return PlasmaGun.getInstance(null);

        if (equippedGunId.equalsIgnoreCase("nuclearBlaster")) return NuclearBlaster.getInstance(null);

        return null;
    }

    /**
     * Sets up the bullet pool for the given id, matched case-insensitively. An unmatched id sets
     * up nothing, and a null id throws NullPointerException. smg4 shares the machine gun pool and
     * thunderGun shares the laser pool.
     */
    public static void initializePool(String equippedGunId) {
        if (equippedGunId.equalsIgnoreCase("fireGun")) Bullet.initPlayerFireGunBulletPool();
        else if (equippedGunId.equalsIgnoreCase("grenadeLauncher")) Bullet.initPlayerGrenadePool();
        else if (equippedGunId.equalsIgnoreCase("hammerGun")) Bullet.initHammerBulletPool();
        else if (equippedGunId.equalsIgnoreCase("homingGun")) Bullet.initHomingBulletPool();
        else if (equippedGunId.equalsIgnoreCase("machineGun5")) Bullet.initPlayerMachineGunBulletPool();
        else if (equippedGunId.equalsIgnoreCase("rocketLauncher1")) Bullet.initRocketPool();
        else if (equippedGunId.equalsIgnoreCase("shotGun5")) Bullet.initShotGunBulletPool();
        else if (equippedGunId.equalsIgnoreCase("smg4")) Bullet.initPlayerMachineGunBulletPool();
        else if (equippedGunId.equalsIgnoreCase("weaponX")) Bullet.initWeaponXBulletPool();
        else if (equippedGunId.equalsIgnoreCase("wideGun")) Bullet.initWideGunBulletPool();
        else if (equippedGunId.equalsIgnoreCase("plasmaGun")) Bullet.initPlasmaGunPool();
        else if (equippedGunId.equalsIgnoreCase("laserGun")) Bullet.initLaserGunBulletPool();
        else if (equippedGunId.equalsIgnoreCase("thunderGun")) Bullet.initLaserGunBulletPool();
        else if (equippedGunId.equalsIgnoreCase("nuclearBlaster")) Bullet.initNuclearBlasterPool();
    }

    /**
     * Calls _initStatic on every gun class that getGunInstance can return, and on the base Gun
     * class.
     */
    public static void deallocateAllGunInstance() {
        FireGun._initStatic();
        GrenadeLauncher._initStatic();
        Gun._initStatic();

        HammerGun._initStatic();

        HomingGun._initStatic();

        LaserGun._initStatic();

        ThunderGun._initStatic();

        MachineGun5._initStatic();

        PlasmaGun._initStatic();

        NuclearBlaster._initStatic();

        RocketLauncher1._initStatic();

        ShotGun5._initStatic();

        Smg4._initStatic();
        WeaponX._initStatic();

        WideGun._initStatic();
    }

    /**
     * Unlocks the item and then buys it; purchase also fills currentParts up to maxParts.
     */
    @Override
    public void restore() {
        unlock();
        purchase();
    }

    @Override
    public int getStatusOfAttributeForPurchase(int buyCurreny, int currentLocalPrice, int attributeIndex) {
        return super.getStatusOfAttributeForPurchase(buyCurreny, currentLocalPrice, type);
    }

    @Override
    public void populateInformationFromJSON(JsonValue weaponsJSON, int lootSlotTemp, JsonValue data) {
        super.populateInformationFromJSON(weaponsJSON, lootSlotTemp, data);

        // In the paid build only slot 1 of the cost list is kept. It takes slot 0 if it is empty,
        // then slot 2 if it is still empty, and only after that are slots 0 and 2 zeroed. For
        // example, {500, 0, 20} becomes {0, 500, 0} and {0, 0, 20} becomes {0, 20, 0}. Zeroing
        // first would leave nothing to copy.
        if (Game.isPaid) {
            if (buildCost.costList[1] == 0) {
                buildCost.costList[1] = buildCost.costList[0];
            }

            if (buildCost.costList[1] == 0) {
                buildCost.costList[1] = buildCost.costList[2];
            }

            /* Setting unwanted value in paid version to 0*/
            buildCost.costList[0] = 0;
            buildCost.costList[2] = 0;

        }

        //power
        if(data.has("fireRate")) {
            fireRate = Float.parseFloat(data.getString("fireRate"));
        }else{
            fireRate = 1;
        }

        // Runs after fireRate is assigned, because the power formula reads it.
        calculatePower();
    }

    /**
     * Power is attribute 0 × the damage attribute × 10 × fireRate. The damage attribute is index 2
     * for melee and index 4 for guns. For example, a gun with attribute 0 = 1.5, attribute 4 = 20
     * and fireRate 2 gives 1.5 × 20 × 10 × 2 = 600. The float field keeps the exact value and the
     * return value is truncated to int. A non-numeric attribute string throws
     * NumberFormatException.
     */
    @Override
    public int calculatePower() {
        if (type == StoreConstants.ItemTypes.MELEE) {
            power = (Float.parseFloat(getCurrentLevelValueOfAttribute(2)) *
                    Float.parseFloat(getCurrentLevelValueOfAttribute(0)) * 10) * fireRate;
        } else {
            power = (Float.parseFloat(getCurrentLevelValueOfAttribute(4)) *
                    Float.parseFloat(getCurrentLevelValueOfAttribute(0)) * 10) * fireRate;
        }
        return (int) power;
    }

    @Override
    protected ArrayList<String> getSlotForItem() {
        return InformationCenter.armorySlots;
    }

    /**
     * Recomputes power after the superclass applies the new level value, so the displayed power
     * stays current.
     */
    @Override
    public void upgrade(int keyToUpgrade, String newValue) {
        super.upgrade(keyToUpgrade, newValue);
        calculatePower();
    }

    /**
     * Gives the upper bound used to compare each attribute: melee uses indices 0 to 2 and guns use
     * 0 to 4. Any other index returns 0.
     */
    @Override
    public float getMaxValueForComparision(int attributeIndex) {
        if (type == StoreConstants.ItemTypes.MELEE) {
            if (attributeIndex == 0) return 20f;
            else if (attributeIndex == 1) return 50f;
            else if (attributeIndex == 2) return 300f;
        } else {
            if (attributeIndex == 0) return 20f;
            else if (attributeIndex == 1) return 400f;
            else if (attributeIndex == 2) return 1f;
            else if (attributeIndex == 3) return 50f;
            else if (attributeIndex == 4) return 300f;
        }
        return 0;
    }

    @Override
    protected void equipItem() {
        equiped = true;
    }

    @Override
    public void unequipItem() {
        equiped = false;
    }

    /**
     * Index 0, the damage multiplier, is scaled by 100 for either item type; every other index is
     * scaled by 1.
     */
    @Override
    public int addExtraMulitplierForDisplayInDamage(int i) {
        if (type == StoreConstants.ItemTypes.MELEE) {
            if (i == 0) {//damage Multiplier
                return 100;
            }
        }
        if (i == 0) {//damage Multiplier
            return 100;
        }
        return 1;
    }

    /**
     * For melee only index 0 returns true. For guns indices 0 and 1 return true. All other indices
     * fall through to false.
     */
    @Override
    public boolean shouldHaveExtraValueToAdd(int attributeIndex) {
        if (type == StoreConstants.ItemTypes.MELEE) {
            if (attributeIndex == 0) {//damage Multiplier
                return true;
            } else if (attributeIndex == 1 || attributeIndex == 2) {
                return false;
            }
        }
        if (attributeIndex == 0 || attributeIndex == 1) {
            return true;
        }
        return false;
    }

    /**
     * Fills parts to the maximum before the superclass purchase runs, so that code sees a complete
     * item.
     */
    @Override
    public void purchase() {
        currentParts = maxParts;
        super.purchase();
    }

    @Override
    public void oveWriteFromCachedInfo() {

    }
}
