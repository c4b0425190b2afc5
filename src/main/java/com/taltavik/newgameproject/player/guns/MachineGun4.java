/*
 * Machine gun variant held as one lazily built shared instance. getInstance creates it with type
 * 21, clip 200 and the bitmap asset MG_04. The constructor loads the machineGun4 JSON attributes
 * and registers sound 214, but it does not assign shootSound. shoot instead fills shootSound from
 * id 208 on the first call where it is still null. The deallocate and init helpers drop the
 * instance so that it can be rebuilt.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.newgameproject.SoundManager;

public class MachineGun4 extends MachineGun
{
	private static Gun instance;
	/**
	 * Hides MachineGun's guard of the same name, giving this class its own re-entry flag.
	 */
	boolean blockDeallocation = false;
	public MachineGun4(int type, String name, int clipSize, String imgPath, String animationPath)
	{
		super(type,name,clipSize,imgPath,animationPath, Gun.LOADING_TYPE_BITMAP);
		setGunAttributesValueFromJSON("machineGun4");
		SoundManager.add(214, "audio/player/guns/shotGun/shotGun1.ogg");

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
			instance = new MachineGun4(21, "MachineGun4", 200, "guns/machineGun/MG_04", null);
		}
		return instance;
	}


	//see Super Class
	public void shoot(float angle, int playerDir, float xOfBulletAndParticles, float yOfBulletAndParticles ,float dmgModifier){
		// MachineGun fires and decrements the ammo first. Only shots that leave at least one
		// bullet play the shoot sound.
		super.shoot(angle, playerDir, xOfBulletAndParticles, yOfBulletAndParticles,dmgModifier);
		/* Sound */
		if(shootSound == null)
			shootSound = SoundManager.get(208);

		if(remainingBullets ==0)
		{

		}else  if(remainingBullets >0)
		{
			playShootSound();
		}
	}
}
