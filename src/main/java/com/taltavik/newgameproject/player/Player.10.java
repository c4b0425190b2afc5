package com.taltavik.newgameproject.player;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.controller.ControllerListener;
import com.taltavik.platform.PlatformService;

/**
 * Player is a GameObject that also receives input as a ControllerListener. The hashes of its
 * animation state names are kept in the inner PlayerConstants class.
 */
public class Player extends GameObject implements ControllerListener {

	/**
	 * Holds hash codes of the player's animation state names.
	 */
	public class PlayerConstants {

		/**
		 * PlayerConstants is a non-static inner class, so every instance needs an enclosing Player
		 * and repeats all of these getHashCode calls when it is created. The fields are instance
		 * finals, not compile-time constants, so they cannot be case labels in a switch and can
		 * only be matched by equality tests. This field hashes "die", the same name as
		 * DIE_PISTOL_1, so the two hold equal values and no state check can tell them apart.
		 */
		private final int DIE_HEAVY_GUN_SHOCK_1 = PlatformService.getHashCode("die");
		private final int DIE_HEAVY_GUN_SHOCK_2 = PlatformService.getHashCode("heavyGunDieShock2");


		/**
		 * A field's name does not predict its hashed string; this one hashes "inAirHeavyStand".
		 * When adding or renaming a state, copy the exact state name rather than building it from
		 * the field name, since only the string's hash is compared.
		 */
		private final int FALL_HEAVY_STAND = PlatformService.getHashCode("inAirHeavyStand");
		private final int FALL_SHOOT_HEAVY_GUN = PlatformService.getHashCode("heavyGunInAirShoot");
		/**
		 * The "critical" marker comes first in ground and in-air names ("criticalHeavyGun..."). In
		 * sky and water names it comes after the sky or water prefix, as in
		 * SKY_MOVE_AHEAD_SHOOT_HEAVY_GUN_CRITICAL and WATER_FLOAT_SHOOT_HEAVY_GUN_CRITICAL. Follow
		 * the pattern of the matching group when adding a critical state.
		 */
		private final int FALL_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("criticalHeavyGunInAirShoot");
		private final int FALL_HEAVY_HURT = PlatformService.getHashCode("inAirHeavyHurt");
		private final int FALL_SHOOT_UP_HEAVY_GUN = PlatformService.getHashCode("inAirHeavyUpShoot");
		private final int FALL_SHOOT_UP_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("criticalHeavyGunInAirUpShoot");
		private final int FALL_SHOOT_DOWN_HEAVY_GUN = PlatformService.getHashCode("inAirHeavyDownShoot");
		private final int FALL_SHOOT_DOWN_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("criticalHeavyGunInAirDownShoot");

		private final int LIE_KNIFE_ATTACK_HEAVY_GUN = PlatformService.getHashCode("heavyGunKnifeLieAttack");
		/**
		 * The '&' is part of the state name and is hashed as written, so the string must match the
		 * state name character for character.
		 */
		private final int LAND_RUN_HEAVY_GUN = PlatformService.getHashCode("heavyGunLand&ShootRun");


		/**
		 * These three names have no weapon prefix, unlike the rest of this group, so nothing in
		 * the string ties them to the heavy gun.
		 */
		private final int LAND_HEAVY_GUN = PlatformService.getHashCode("land");
		private final int LAND_HEAVY_GUN_SHOOT_UP = PlatformService.getHashCode("landUp");
		private final int LAND_HEAVY_GUN_SHOOT_DOWN = PlatformService.getHashCode("landDown");


		private final int LIE_HEAVY_GUN = PlatformService.getHashCode("heavyGunLie");
		private final int LIE_SHOOT_HEAVY_GUN = PlatformService.getHashCode("heavyGunLieShoot");
		private final int LIE_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("criticalHeavyGunLieShoot");
		private final int RUN_HEAVY_GUN = PlatformService.getHashCode("heavyGunRun");
		private final int RUN_FLIP_HEAVY_GUN = PlatformService.getHashCode("heavyGunRunFlip");
		private final int RUN_SHOOT_HEAVY_GUN = PlatformService.getHashCode("heavyGunRunShoot");
		private final int RUN_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("criticalHeavyGunRunShoot");
		private final int STAND_FLIP_HEAVY_GUN = PlatformService.getHashCode("heavyGunStandFlip");
		private final int UP_SHOOT_HEAVY_GUN = PlatformService.getHashCode("heavyGunUpShoot");
		private final int UP_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("criticalHeavyGunUpShoot");

		private final int UP_STAND_HEAVY_GUN = PlatformService.getHashCode("heavyGunUpStand");
		private final int HURT_HEAVY_GUN = PlatformService.getHashCode("heavyGunHurt");
		/**
		 * This hashes "pistolLieHurt", the same name as LIE_HURT_PISTOL, so both fields hold the
		 * same value even though they sit in different weapon groups.
		 */
		private final int LIE_HURT_HEAVY_GUN = PlatformService.getHashCode("pistolLieHurt");

		private final int STAND_LOOK_DOWN_HEAVY_GUN = PlatformService.getHashCode("heavyGunDownStand");

		private final int STAND_LOOK_DOWN_SHOOT_HEAVY_GUN = PlatformService.getHashCode("heavyGunDownStandShoot");
		private final int STAND_LOOK_DOWN_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("criticalHeavyGunDownShoot");
		private final int SKY_DIE_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunDie");
		private final int SKY_FLY_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunFly");
		private final int SKY_FLY_SHOOT_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunFlyShoot");
		private final int SKY_KNIFE_ATTACK_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunKnifeAttack");
		private final int SKY_MOVE_AHEAD_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunMoveAhead");
		private final int SKY_MOVE_AHEAD_SHOOT_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunMoveAheadShoot");
		private final int SKY_MOVE_AHEAD_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("skyCriticalHeavyGunMoveAheadShoot");
		private final int SKY_MOVE_BEHIND_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunMoveBehind");
		private final int SKY_MOVE_BEHIND_SHOOT_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunMoveBehindShoot");
		private final int SKY_MOVE_BEHIND_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("skyCriticalHeavyGunMoveBehindShoot");
		private final int SKY_HURT_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunHurt");
		private final int SKY_SHOCK_DIE = PlatformService.getHashCode("skyShockDie");
		private final int WATER_DIE_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunDie");
		private final int WATER_FLIP_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunFlip");
		private final int WATER_FLOAT_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunFloat");
		private final int WATER_FLOAT_SHOOT_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunFloatShoot");
		private final int WATER_FLOAT_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("waterCriticalHeavyGunFloatShoot");
		private final int WATER_KNIFE_ATTACK_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunKnifeAttack");
		private final int WATER_SWIM_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunSwim");
		private final int WATER_SWIM_SHOOT_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunSwimShoot");
		private final int WATER_SWIM_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("waterCriticalHeavyGunSwimShoot");
		private final int WATER_FLOAT_HURT_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunFloatHurt");
		private final int WATER_SHOCK_DIE = PlatformService.getHashCode("waterShockDie");



		/*MACHINE GUN*/
		private final int STAND_SHOOT_MACHINE_GUN = PlatformService.getHashCode("machineGunStandShoot");
		/**
		 * The machine gun group defines only shooting states. Standing, running, lying and other
		 * non-shooting states have no machine gun field in this class.
		 */
		private final int FALL_SHOOT_MACHINE_GUN = PlatformService.getHashCode("machineGunInAirShoot");;
		private final int LIE_SHOOT_MACHINE_GUN = PlatformService.getHashCode("machineGunLieShoot");
		private final int FALL_SHOOT_UP_MACHINE_GUN = PlatformService.getHashCode("inAirMachineGunUpShoot");
		private final int FALL_SHOOT_DOWN_MACHINE_GUN = PlatformService.getHashCode("inAirMachineGunDownShoot");
		private final int RUN_SHOOT_MACHINE_GUN = PlatformService.getHashCode("machineGunRunShoot");
		private final int UP_SHOOT_MACHINE_GUN = PlatformService.getHashCode("machineGunUpShoot");
		private final int STAND_LOOK_DOWN_SHOOT_MACHINE_GUN = PlatformService.getHashCode("machineGunDownShoot");
		private final int SKY_FLY_SHOOT_MACHINE_GUN = PlatformService.getHashCode("skyMachineGunFlyShoot");
		private final int SKY_MOVE_AHEAD_SHOOT_MACHINE_GUN = PlatformService.getHashCode("skyMachineGunMoveAheadShoot");
		private final int SKY_MOVE_BEHIND_SHOOT_MACHINE_GUN = PlatformService.getHashCode("skyMachineGunMoveBehindShoot");
		private final int WATER_FLOAT_SHOOT_MACHINE_GUN = PlatformService.getHashCode("waterMachineGunFloatShoot");
		private final int WATER_SWIM_SHOOT_MACHINE_GUN = PlatformService.getHashCode("waterMachineGunSwimShoot");

		/* GATLING GUN */
		private final int STAND_LOOK_DOWN_SHOOT_GATLING_GUN = PlatformService.getHashCode("gatlingGunDownShoot");
		/**
		 * The gatling gun in-air names put the weapon first ("gatlingGunInAir..."), while the
		 * heavy gun and pistol use "inAir..." first for some of the same states. Check the exact
		 * form before adding a sibling.
		 */
		private final int FALL_SHOOT_DOWN_GATLING_GUN = PlatformService.getHashCode("gatlingGunInAirDownShoot");
		private final int FALL_SHOOT_GATLING_GUN = PlatformService.getHashCode("gatlingGunInAirShoot");
		private final int FALL_GATLING_STAND = PlatformService.getHashCode("gatlingGunInAirStand");
		private final int FALL_SHOOT_UP_GATLING_GUN = PlatformService.getHashCode("gatlingGunInAirUpShoot");
		private final int LIE_GATLING_GUN = PlatformService.getHashCode("gatlingGunLie");
		private final int LIE_SHOOT_GATLING_GUN = PlatformService.getHashCode("gatlingGunLieShoot");
		/**
		 * This field and GATLING_GUN_LAND_RUN both hash "gatlingGunLand&ShootRun", so they hold
		 * equal values and any check against one also matches the other.
		 */
		private final int GATLING_GUN_LAND_SHOOT_RUN = PlatformService.getHashCode("gatlingGunLand&ShootRun");
		/**
		 * This carries the same string as GATLING_GUN_LAND_SHOOT_RUN above, not a separate
		 * land-run name.
		 */
		private final int GATLING_GUN_LAND_RUN = PlatformService.getHashCode("gatlingGunLand&ShootRun");
		private final int LAND_GATLING_GUN = PlatformService.getHashCode("gatlingGunLand");
		/**
		 * This hashes "gatlingGunWalk" rather than a Run name; RUN_SHOOT_GATLING_GUN likewise
		 * hashes "gatlingGunWalkShoot".
		 */
		private final int RUN_GATLING_GUN = PlatformService.getHashCode("gatlingGunWalk");
		private final int RUN_SHOOT_GATLING_GUN = PlatformService.getHashCode("gatlingGunWalkShoot");
		private final int STAND_GATLING_GUN = PlatformService.getHashCode("gatlingGunStand");
		private final int UP_STAND_GATLING_GUN = PlatformService.getHashCode("gatlingGunUpStand");
		private final int STAND_SHOOT_GATLING_GUN = PlatformService.getHashCode("gatlingGunStandShoot");
		private final int UP_SHOOT_GATLING_GUN = PlatformService.getHashCode("gatlingGunUpShoot");
		private final int SKY_FLY_GATLING_GUN = PlatformService.getHashCode("skyGatlingGunFly");
		private final int SKY_FLY_SHOOT_GATLING_GUN = PlatformService.getHashCode("skyGatlingGunFlyShoot");
		private final int SKY_MOVE_AHEAD_GATLING_GUN = PlatformService.getHashCode("skyGatlingGunMoveAhead");
		private final int SKY_MOVE_AHEAD_SHOOT_GATLING_GUN = PlatformService.getHashCode("skyGatlingGunMoveAheadShoot");
		private final int SKY_MOVE_BEHIND_GATLING_GUN = PlatformService.getHashCode("skyGatlingGunMoveBehind");
		private final int SKY_MOVE_BEHIND_SHOOT_GATLING_GUN = PlatformService.getHashCode("skyGatlingGunMoveBehindShoot");
		private final int WATER_FLOAT_GATLING_GUN = PlatformService.getHashCode("waterGatlingGunFloat");
		private final int WATER_FLOAT_SHOOT_GATLING_GUN = PlatformService.getHashCode("waterGatlingGunFloatShoot");
		private final int WATER_SWIM_SHOOT_GATLING_GUN = PlatformService.getHashCode("waterGatlingGunSwimShoot");
		private final int WATER_SWIM_GATLING_GUN = PlatformService.getHashCode("waterGatlingGunSwim");

		/*laser gun*/
		private final int STAND_LOOK_DOWN_SHOOT_LASER_GUN = PlatformService.getHashCode("laserGunDownShoot");
		/**
		 * Like the machine gun group, the laser gun group holds only shooting states.
		 */
		private final int FALL_SHOOT_DOWN_LASER_GUN  = PlatformService.getHashCode("laserGunInAirDownShoot");
		private final int FALL_SHOOT_LASER_GUN  = PlatformService.getHashCode("laserGunInAirShoot");
		private final int FALL_SHOOT_UP_LASER_GUN  = PlatformService.getHashCode("laserGunInAirUpShoot");
		private final int LIE_SHOOT_LASER_GUN  = PlatformService.getHashCode("laserGunLieShoot");
		private final int RUN_SHOOT_LASER_GUN  = PlatformService.getHashCode("laserGunRunShoot");
		private final int STAND_SHOOT_LASER_GUN  = PlatformService.getHashCode("laserGunStandShoot");
		private final int UP_SHOOT_LASER_GUN  = PlatformService.getHashCode("laserGunUpShoot");
		private final int SKY_FLY_SHOOT_LASER_GUN  = PlatformService.getHashCode("skyLaserGunFlyShoot");
		private final int SKY_MOVE_AHEAD_SHOOT_LASER_GUN  = PlatformService.getHashCode("skyLaserGunMoveAheadShoot");
		private final int SKY_MOVE_BEHIND_SHOOT_LASER_GUN  = PlatformService.getHashCode("skyLaserGunMoveBehindShoot");
		private final int WATER_FLOAT_SHOOT_LASER_GUN  = PlatformService.getHashCode("waterLaserGunFloatShoot");
		private final int WATER_SWIM_SHOOT_LASER_GUN  = PlatformService.getHashCode("waterLaserGunSwimShoot");

		/*SUPER HEAVY GUN*/
		private final int STAND_LOOK_DOWN_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunDownShoot");
		private final int UP_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunUpShoot");
		private final int FALL_SHOOT_DOWN_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunInAirDownShoot");
		private final int FALL_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunInAirShoot");
		private final int FALL_SUPER_HEAVY_STAND = PlatformService.getHashCode("superHeavyGunInAirStand");
		private final int FALL_SHOOT_UP_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunInAirUpShoot");
		private final int RUN_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunRun");
		private final int STAND_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunStand");
		private final int RUN_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunRunShoot");
		private final int STAND_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunStandShoot");
		private final int UP_STAND_SUPER_HEAVY = PlatformService.getHashCode("superHeavyGunUpStand");
		private final int LIE_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("superHeavyGunLieShoot");
		private final int SKY_FLY_SUPER_HEAVY_GUN = PlatformService.getHashCode("skySuperHeavyGunFly");
		private final int SKY_FLY_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("skySuperHeavyGunFlyShoot");
		private final int SKY_MOVE_AHEAD_SUPER_HEAVY_GUN = PlatformService.getHashCode("skySuperHeavyGunMoveAhead");
		private final int SKY_MOVE_AHEAD_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("skySuperHeavyGunMoveAheadShoot");
		private final int SKY_MOVE_BEHIND_SUPER_HEAVY_GUN = PlatformService.getHashCode("skySuperHeavyGunMoveBehind");
		private final int SKY_MOVE_BEHIND_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("skySuperHeavyGunMoveBehindShoot");
		private final int WATER_FLOAT_SUPER_HEAVY_GUN = PlatformService.getHashCode("waterSuperHeavyGunFloat");
		private final int WATER_FLOAT_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("waterSuperHeavyGunFloatShoot");
		private final int WATER_SWIM_SHOOT_SUPER_HEAVY_GUN = PlatformService.getHashCode("waterSuperHeavyGunSwimShoot");


		/***********************************************Pistol*************************************************************************/

		private final int STAND_PISTOL = PlatformService.getHashCode("pistolStand");
		private final int STAND_SHOOT_PISTOL = PlatformService.getHashCode("pistolStandShoot");
		/**
		 * This shares the name "die" with DIE_HEAVY_GUN_SHOCK_1, so the two fields hold the same
		 * value.
		 */
		private final int DIE_PISTOL_1 = PlatformService.getHashCode("die");
		private final int DIE_PISTOL_2 = PlatformService.getHashCode("pistolDie2");
		private final int DIE_PISTOL_SHOCK_1 = PlatformService.getHashCode("pistolDieShock");


		/**
		 * In-air pistol names are not uniform. Stand, hurt and up/down shoots start with "inAir",
		 * while the plain shoot hashes "pistolInAirShoot".
		 */
		private final int FALL_STAND_PISTOL = PlatformService.getHashCode("inAirPistolStand");
		private final int FALL_HURT_PISTOL = PlatformService.getHashCode("inAirPistolHurt");
		private final int FALL_SHOOT_PISTOL = PlatformService.getHashCode("pistolInAirShoot");
		private final int FALL_SHOOT_UP_PISTOL = PlatformService.getHashCode("inAirPistolUpShoot");
		private final int FALL_SHOOT_DOWN_PISTOL = PlatformService.getHashCode("inAirPistolDownShoot");

		private final int LIE_KNIFE_ATTACK_PISTOL = PlatformService.getHashCode("pistolKnifeLieAttack");
		/**
		 * The pistol land-run name has no '&', unlike the heavy and gatling gun land-run names.
		 */
		private final int LAND_RUN_PISTOL = PlatformService.getHashCode("pistolLandRun");

		private final int LAND_PISTOL = PlatformService.getHashCode("pistolLand");
		private final int PISTOL_LAND_SHOOT_RUN = PlatformService.getHashCode("pistolLandShootRun");

		private final int LIE_PISTOL = PlatformService.getHashCode("pistolLie");
		private final int LIE_SHOOT_PISTOL = PlatformService.getHashCode("pistolLieShoot");
		private final int RUN_PISTOL = PlatformService.getHashCode("pistolRun");
		private final int RUN_FLIP_PISTOL = PlatformService.getHashCode("pistolRunFlip");
		private final int RUN_SHOOT_PISTOL = PlatformService.getHashCode("pistolRunShoot");
		private final int STAND_FLIP_PISTOL = PlatformService.getHashCode("pistolStandFlip");
		private final int UP_SHOOT_PISTOL = PlatformService.getHashCode("pistolUpShoot");

		private final int UP_STAND_PISTOL = PlatformService.getHashCode("pistolUpStand");
		private final int HURT_PISTOL = PlatformService.getHashCode("pistolHurt");
		private final int LIE_HURT_PISTOL = PlatformService.getHashCode("pistolLieHurt");

		private final int STAND_LOOK_DOWN_PISTOL = PlatformService.getHashCode("pistolDownStand");

		private final int STAND_LOOK_DOWN_SHOOT_PISTOL = PlatformService.getHashCode("pistolDownShoot");
		private final int SKY_DIE_PISTOL = PlatformService.getHashCode("skyPistolDie");
		private final int SKY_FLY_PISTOL = PlatformService.getHashCode("skyPistolFly");
		private final int SKY_FLY_SHOOT_PISTOL = PlatformService.getHashCode("skyPistolFlyShoot");
		private final int SKY_KNIFE_ATTACK_PISTOL = PlatformService.getHashCode("skyPistolKnifeAttack");
		private final int SKY_MOVE_AHEAD_PISTOL = PlatformService.getHashCode("skyPistolMoveAhead");
		private final int SKY_MOVE_AHEAD_SHOOT_PISTOL = PlatformService.getHashCode("skyPistolMoveAheadShoot");
		private final int SKY_MOVE_BEHIND_PISTOL = PlatformService.getHashCode("skyPistolMoveBehind");
		private final int SKY_MOVE_BEHIND_SHOOT_PISTOL = PlatformService.getHashCode("skyPistolMoveBehindShoot");
		/**
		 * This name has "Fly" before "Hurt" ("skyPistolFlyHurt"), unlike the heavy gun's
		 * "skyHeavyGunHurt".
		 */
		private final int SKY_HURT_PISTOL = PlatformService.getHashCode("skyPistolFlyHurt");
		private final int WATER_DIE_PISTOL = PlatformService.getHashCode("waterPistolDie");
		private final int WATER_FLIP_PISTOL = PlatformService.getHashCode("waterPistolFlip");
		private final int WATER_FLOAT_PISTOL = PlatformService.getHashCode("waterPistolFloat");
		private final int WATER_FLOAT_SHOOT_PISTOL = PlatformService.getHashCode("waterPistolFloatShoot");
		private final int WATER_KNIFE_ATTACK_PISTOL = PlatformService.getHashCode("waterPistolKnifeAttack");
		private final int WATER_SWIM_PISTOL = PlatformService.getHashCode("waterPistolSwim");
		private final int WATER_SWIM_SHOOT_PISTOL = PlatformService.getHashCode("waterPistolSwimShoot");
		private final int WATER_FLOAT_HURT_PISTOL = PlatformService.getHashCode("waterPistolFloatHurt");



	}
}
