/*
 * Abstract base for the machine guns: it sets type 7 and supplies the shared shoot, reset and
 * pick-up logic, while subclasses load their own attributes and sounds. Each shoot call with ammo
 * spawns one bullet. The bullet is pushed sideways from the muzzle by a random distance, and the
 * side alternates every shot, so consecutive bullets straddle the firing line. An empty clip plays
 * sound 205 instead of firing.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.playerbullets.PlayerMachineGunBullet;
import com.taltavik.platform.PlatformService;

public  abstract  class MachineGun extends Gun 
{
	boolean blockDeallocation = false;

	private static final int MIN_OFFSET = 15;
	private static final int MAX_OFFSET = 30;
	private static final int MIN_OFFSET_LIE_DOWN = 0;
	private static final int MAX_OFFSET_LIE_DOWN = 0;
	/**
	 * Side of the next offset. It is flipped before each shot, so the first shot uses -1 and the
	 * next uses +1.
	 */
	private int dir = 1;
	public MachineGun(int type, String name, int clipSize, String imgPath,
			String spinePath, int loadingType) {
		super(type, name, clipSize, imgPath, spinePath, loadingType);
		this.type = 7;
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
			float bulletOrientation = 180.0f + angle;
			bulletOrientation = Utility.wrapAngle(bulletOrientation);				 
			dir *= -1;
			int offsetMultiplier;
			if(player.isInLieDownState()) {
				offsetMultiplier = PlatformService.nextInt(MIN_OFFSET_LIE_DOWN, MAX_OFFSET_LIE_DOWN + 1) * dir;
			}else {
				// When standing, the distance is drawn with bounds 15 and 31. When lying down the
				// bounds are 0 and 1, which collapses the spread.
				offsetMultiplier = PlatformService.nextInt(MIN_OFFSET, MAX_OFFSET + 1) * dir;
			}

			// The offset direction (sin, cos) is perpendicular to the travel direction (cos,
			// -sin). At angle 0, a multiplier of -20 moves the bullet 20 along y only.
			float offsetX = offsetMultiplier * Utility.getSin(angle);
			float offsetY = offsetMultiplier * Utility.getCos(angle);

			/* bullet */
			boolean isCrit = isCriticalBullet();
			float damage = isCrit ? criticalDamage : this.damage;
			bulletData.setBulletdata(xOfBulletAndParticles+offsetX, yOfBulletAndParticles+offsetY, dX, dY, 1,1, bulletOrientation, damage*dmgModifier,isCrit,player.drawOrder+1);
			
			PlayerMachineGunBullet.generateMachineGunBullet(bulletData);
			remainingBullets--;
		}
		else
		{
			SoundManager.play(205, false);
		}


	}
	//see Super Class
	public  void reset()
	{
		this.remainingBullets=clipSize;
	}

	public void onPickUp() {
		// Ammo is refilled only when the gun was not already carried.
		if(!carrying)reset();
	}
	

}
