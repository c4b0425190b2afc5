/*
 * Machine gun variant shared through one lazily built instance. getInstance creates it with type
 * 19, clip 200 and the bitmap asset MG_02. The constructor reads the machineGun2 JSON attributes
 * and registers sound 209 as the shoot sound. _deallocateStatic tears the instance down and drops
 * it; _initStatic only drops it. Shots run through MachineGun, followed by the shoot sound.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.newgameproject.SoundManager;

public class MachineGun2 extends MachineGun
{
	private static Gun instance;
	/**
	 * This guard is separate from the one in MachineGun, so both levels block re-entry during
	 * their own teardown.
	 */
	boolean blockDeallocation = false;
	public MachineGun2(int type, String name, int clipSize, String imgPath, String animationPath)
	{
		super(type,name,clipSize,imgPath,animationPath, Gun.LOADING_TYPE_BITMAP);
		setGunAttributesValueFromJSON("machineGun2");
		SoundManager.add(209,"audio/player/guns/machineGun/machineGun2.ogg");
			shootSound = SoundManager.get(209);

	}
	//Special Functions ************************************************************************************************************


	public static void _deallocateStatic()
	{
		if(instance != null){
			instance._deallocateClass();
		}

		instance = null;
	}

	public void _deallocateClass()
	{
		if (blockDeallocation)
			return;
		blockDeallocation = true;

		super._deallocateClass();


		blockDeallocation = false;
	}

	public static void _initStatic()
	{
		instance = null;
	}
	//*************************************************************************************************************


	//returns the shared gun, creating it on first use.
	public static Gun getInstance(){
		if (instance == null) {
			instance = new MachineGun2(19, "MachineGun2", 200, "guns/machineGun/MG_02", null);
		}
		return instance;
	}


	//see Super Class
	public void shoot(float angle, int playerDir, float xOfBulletAndParticles, float yOfBulletAndParticles ,float dmgModifier){
		// The count is checked after MachineGun decremented it. The shot that takes the clip from
		// 1 to 0 is therefore silent here, and an empty clip is left to the base's sound 205.
		super.shoot(angle, playerDir, xOfBulletAndParticles, yOfBulletAndParticles,dmgModifier);
		/* Sound */

		if(remainingBullets ==0)
		{

		}else  if(remainingBullets >0)
		{
			playShootSound();

		}

	}
}
