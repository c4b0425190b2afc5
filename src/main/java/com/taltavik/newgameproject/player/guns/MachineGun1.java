/*
 * Machine gun variant held as a lazily created shared instance. getInstance builds it with type
 * 18, clip 200 and the MG_00 asset, loaded as Spine. Construction loads the machineGun1 JSON
 * attributes and registers sound 208 as the shoot sound. _deallocateStatic and _initStatic drop
 * the instance, so the next getInstance rebuilds it. Firing reuses the MachineGun logic and then
 * plays the shoot sound.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.newgameproject.SoundManager;

public class MachineGun1 extends MachineGun
{
	private static Gun instance;
	/**
	 * Hides MachineGun's field of the same name, so this class and its parent each keep their own
	 * re-entry guard during teardown.
	 */
	boolean blockDeallocation = false;
	public MachineGun1(int type, String name, int clipSize, String imgPath, String animationPath)
	{
		super(type,name,clipSize,imgPath,animationPath, Gun.LOADING_TYPE_SPINE);
		setGunAttributesValueFromJSON("machineGun1");
		SoundManager.add(208,"audio/player/guns/machineGun/machineGun1.ogg");
			shootSound = SoundManager.get(208);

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
			instance = new MachineGun1(18, "MachineGun1", 200, "MG_00", null);
		}
		return instance;
	}


	//see Super Class
	public void shoot(float angle, int playerDir, float xOfBulletAndParticles, float yOfBulletAndParticles ,float dmgModifier){
		super.shoot(angle, playerDir, xOfBulletAndParticles, yOfBulletAndParticles,dmgModifier);
		/* Sound */
		if(shootSound == null)
			shootSound = SoundManager.get(208);

		// The ammo count is read after the base shot decremented it. So the shot that empties the
		// clip, going from 1 to 0, plays no shoot sound, and an empty clip gets only the base's
		// sound 205.
		if(remainingBullets ==0)
		{

		}else  if(remainingBullets >0)
		{
			playShootSound();

		}

	}
}
