/*
 * Fires homing bullets from a clip: one bullet per shoot call while ammo remains, and nothing at
 * all once the clip is empty. create builds a fresh gun with id 12 and clip size 100. getInstance
 * instead asks PlayerSupplies for the given player's gun with id 12. shoot fills the shared
 * bulletData from Gun, using the damage, critical roll and the player's draw order. It then hands
 * that data to HomingBullet.generateHomingBullet and decrements the ammo. reset and onPickUp
 * refill the clip.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.PlayerSupplies;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.playerbullets.HomingBullet;
import com.taltavik.newgameproject.player.Player;

public class HomingGun extends Gun{

	boolean blockDeallocation = false;

	private HomingGun(int gunType,String name,int clipSize,String imgPath, String spinePath)
	{
		super(gunType, name, clipSize, imgPath, spinePath, Gun.LOADING_TYPE_SPINE);
		// Overwrites the type that the super constructor received as gunType 12 with 3.
		this.type = 3;
		setGunAttributesValueFromJSON("homingGun");
		/* Particles */
		chargeColor1 = new ColorRGBA(255, 0, 0, 255);
		chargeColor2 = new ColorRGBA(255, 155, 0, 255);
	}

	public static Gun create() {
		return new HomingGun(12, "HomingGun", 100, "Images/GameObjects/Player/guns/animated/HomingGun/", null);
	}

	public static Gun getInstance(Player player) {
		return PlayerSupplies.getGun(player,12);
	}

	public static void _deallocateStatic()
	{
	}

	public void _deallocateClass()
	{
		if (blockDeallocation)
			return;
		blockDeallocation = true;
		super._deallocateClass();
		blockDeallocation = false;
	}

	public static void _initStatic() {
	}

	//see Super Class
	public void onSwitchIn(Gun oldGun) {
	}

	//see Super Class
	public void onSwitchout(Gun newGun) {
	}

	//see Super Class
	public void shoot(float angle, int playerDir, float xOfBulletAndParticles, float yOfBulletAndParticles ,float dmgModifier)
	{
		if (remainingBullets > 0)
		{
			float dX = Utility.getCos(angle);
			float dY = -Utility.getSin(angle);
			int horizontalOffset = 0;
			float verticalOffSet = 0;
			int bulletGraphicsSize = 20;
			
			// With a bullet graphic of size 20 the offset is 10. At angle 90 with playerDir 1, x
			// shifts by -10. At angle 270, x shifts by +10. At angles 0 or 180, y shifts by -10.
			// All other angles use no offset.
			int offsetRatio = bulletGraphicsSize / 2;
			
			
			if (angle == 90) {
				horizontalOffset = -playerDir * offsetRatio;
			}
			else if (angle == 270) {
				horizontalOffset = playerDir * offsetRatio;
			}
			if(angle == 0 || angle == 180) {
				verticalOffSet = -offsetRatio;
			}
			 
			// The bullet graphic faces opposite the firing angle; for example, angle 90 gives 270.
			float bulletG = Utility.wrapAngle(angle+180.0f);

			/* limbo-Bullet */
			boolean isCrit = isCriticalBullet();
			float damage = isCrit ? criticalDamage : this.damage;
			// The damage, critical or normal, is scaled by dmgModifier. The bullet is drawn one
			// below the player's draw order.
			bulletData.setBulletdata(xOfBulletAndParticles + horizontalOffset, yOfBulletAndParticles+verticalOffSet, dX, dY, 1,1, bulletG, damage*dmgModifier,isCrit,player.drawOrder-1);
			
			HomingBullet.generateHomingBullet(bulletData);
			remainingBullets--;

			// A charged player gets sound 2171; otherwise sound 217 plays.
			if(player.isCharged())
				SoundManager.play(2171, false);
				else
			SoundManager.play(217, false);

		}
	}
	//see Super Class
	public void reset()
	{
		this.remainingBullets=clipSize;
	}


	public void onPickUp() {
		// Refills only when the gun is not already being carried, so picking up a duplicate keeps
		// the current ammo count.
		if(!carrying)reset();
	}

}
