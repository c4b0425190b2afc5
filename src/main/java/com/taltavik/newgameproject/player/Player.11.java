package com.taltavik.newgameproject.player;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.NumberPool;
import com.taltavik.gamemanager.controller.ControllerListener;
import com.taltavik.newgameproject.VFX;
import com.taltavik.platform.PlatformService;

/**
 * A game object that also receives controller input through ControllerListener.
 */
public class Player extends GameObject implements ControllerListener {
  /**
   * This is an inner class, so each instance needs an enclosing Player. Each construction
   * recomputes every hash and rebuilds the whole relation table.
   */
  public class PlayerConstants {
    /**
     * This is public and not final because setCriticalAnims reassigns it, unlike the fixed
     * heavy-gun ids below.
     */
    public int FALL_SHOOT;
    /**
     * Animation ids are hashes of animation names, so an edited string gives a different id. The
     * name must match the one the animation data uses.
     */
    private final int STAND_HEAVY_GUN = PlatformService.getHashCode("heavyGunStand");
    private final int STAND_SHOOT_HEAVY_GUN = PlatformService.getHashCode("heavyGunStandShoot");
    private final int DIE_HEAVY_GUN_1 = PlatformService.getHashCode("heavyGunDie1");
    private final int DIE_HEAVY_GUN_2 = PlatformService.getHashCode("heavyGunDie2");
    private final int DIE_HEAVY_GUN_SHOCK_1 = PlatformService.getHashCode("die");
    private final int DIE_HEAVY_GUN_SHOCK_2 = PlatformService.getHashCode("heavyGunDieShock2");
    private final int FALL_HEAVY_STAND = PlatformService.getHashCode("inAirHeavyStand");
    private final int FALL_SHOOT_HEAVY_GUN = PlatformService.getHashCode("heavyGunInAirShoot");
    private final int FALL_HEAVY_HURT = PlatformService.getHashCode("inAirHeavyHurt");
    private final int FALL_SHOOT_UP_HEAVY_GUN = PlatformService.getHashCode("inAirHeavyUpShoot");
    private final int FALL_SHOOT_DOWN_HEAVY_GUN = PlatformService.getHashCode("inAirHeavyDownShoot");
    private final int LIE_KNIFE_ATTACK_HEAVY_GUN = PlatformService.getHashCode("heavyGunKnifeLieAttack");
    private final int LAND_RUN_HEAVY_GUN = PlatformService.getHashCode("heavyGunLand&ShootRun");
    private final int LIE_HEAVY_GUN = PlatformService.getHashCode("heavyGunLie");
    private final int LIE_SHOOT_HEAVY_GUN = PlatformService.getHashCode("heavyGunLieShoot");
    private final int RUN_HEAVY_GUN = PlatformService.getHashCode("heavyGunRun");
    private final int RUN_FLIP_HEAVY_GUN = PlatformService.getHashCode("heavyGunRunFlip");
    private final int RUN_SHOOT_HEAVY_GUN = PlatformService.getHashCode("heavyGunRunShoot");
    private final int STAND_FLIP_HEAVY_GUN = PlatformService.getHashCode("heavyGunStandFlip");
    private final int UP_SHOOT_HEAVY_GUN = PlatformService.getHashCode("heavyGunUpShoot");
    private final int UP_STAND_HEAVY_GUN = PlatformService.getHashCode("heavyGunUpStand");
    private final int HURT_HEAVY_GUN = PlatformService.getHashCode("heavyGunHurt");
    private final int LIE_HURT_HEAVY_GUN = PlatformService.getHashCode("pistolLieHurt");
    private final int STAND_LOOK_DOWN_HEAVY_GUN = PlatformService.getHashCode("heavyGunDownStand");
    private final int STAND_LOOK_DOWN_SHOOT_HEAVY_GUN = PlatformService.getHashCode("heavyGunDownStandShoot");
    private final int SKY_DIE_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunDie");
    private final int SKY_FLY_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunFly");
    private final int SKY_FLY_SHOOT_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunFlyShoot");
    private final int SKY_KNIFE_ATTACK_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunKnifeAttack");
    private final int SKY_MOVE_AHEAD_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunMoveAhead");
    private final int SKY_MOVE_AHEAD_SHOOT_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunMoveAheadShoot");
    private final int SKY_MOVE_BEHIND_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunMoveBehind");
    private final int SKY_MOVE_BEHIND_SHOOT_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunMoveBehindShoot");
    private final int SKY_HURT_HEAVY_GUN = PlatformService.getHashCode("skyHeavyGunHurt");
    private final int WATER_DIE_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunDie");
    private final int WATER_FLIP_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunFlip");
    private final int WATER_FLOAT_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunFloat");
    private final int WATER_FLOAT_SHOOT_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunFloatShoot");
    private final int WATER_KNIFE_ATTACK_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunKnifeAttack");
    private final int WATER_SWIM_HEAVY_GUN = PlatformService.getHashCode("waterHeavyGunSwim");

    /**
     * There are four bullet effect ids per gun, and each set is handed to its own NumberPool.
     */
    private Integer HeavyShellRange[] = new Integer[]{VFX.BULLET_HEAVY_GUN_1, VFX.BULLET_HEAVY_GUN_2, VFX.BULLET_HEAVY_GUN_3, VFX.BULLET_HEAVY_GUN_4};
    private NumberPool<Integer> heavyShells = new NumberPool<>(HeavyShellRange);
    private Integer MachineShellRange[] = new Integer[]{VFX.BULLET_MACHINE_GUN_1, VFX.BULLET_MACHINE_GUN_2, VFX.BULLET_MACHINE_GUN_3, VFX.BULLET_MACHINE_GUN_4};
    private NumberPool<Integer> machineShells = new NumberPool<>(MachineShellRange);
    private Integer PistolShellRange[] = new Integer[]{VFX.BULLET_PISTOL_GUN_1, VFX.BULLET_PISTOL_GUN_2, VFX.BULLET_PISTOL_GUN_3, VFX.BULLET_PISTOL_GUN_4};
    private NumberPool<Integer> pistolShells = new NumberPool<>(PistolShellRange);

    /**
     * This field has the same name as its type. In an expression like GunAnimRelation.setRelation,
     * Java resolves the name to this field rather than the class, so every call in the constructor
     * works on this instance's table. Renaming the field without renaming those calls would turn
     * them into static references.
     */
    public GunAnimRelation GunAnimRelation = new GunAnimRelation();

    /**
     * This rebinds the shooting-pose ids to their critical variants, and the rows built in the
     * constructor are left as they are. Nothing in this class switches the ids back.
     */
    public void setCriticalAnims() {
      STAND_SHOOT = STAND_SHOOT_CRITICAL;
      STAND_LOOK_DOWN_SHOOT = STAND_LOOK_DOWN_SHOOT_CRITICAL;
      FALL_SHOOT = FALL_SHOOT_CRITICAL;
      FALL_SHOOT_UP = FALL_SHOOT_UP_CRITICAL;
      FALL_SHOOT_DOWN = FALL_SHOOT_DOWN_CRITICAL;
      RUN_SHOOT = RUN_SHOOT_CRITICAL;
      UP_SHOOT = UP_SHOOT_CRITICAL;
      SKY_MOVE_AHEAD_SHOOT = SKY_MOVE_AHEAD_SHOOT_CRITICAL;
      SKY_MOVE_BEHIND_SHOOT = SKY_MOVE_BEHIND_SHOOT_CRITICAL;
      WATER_FLOAT_SHOOT = WATER_FLOAT_SHOOT_CRITICAL;
      WATER_SWIM_SHOOT = WATER_SWIM_SHOOT_CRITICAL;
      LIE_SHOOT = LIE_SHOOT_HEAVY_GUN_CRITICAL;

    }

    /**
     * Field initializers run in textual order before this body, so every hash id and the relation
     * table already exist when the rows below are added. Building rows in a field initializer
     * placed above those fields would read ids that are still zero.
     */
    public PlayerConstants() {
      // Rows are counted from index zero here, and each setRelation call adds the next row in call
      // order. Reordering, inserting or removing a call shifts the index of every later row.
      GunAnimRelation.latestRowIndex = 0;
      //----------------Stand Group Start-----------------------
      //Stand
      GunAnimRelation.setRelation(STAND_PISTOL, STAND_HEAVY_GUN, STAND_HEAVY_GUN, STAND_HEAVY_GUN, STAND_GATLING_GUN, STAND_HEAVY_GUN, STAND_SUPER_HEAVY_GUN);

      //Stand Shoot
      GunAnimRelation.setRelation(STAND_SHOOT_PISTOL, STAND_SHOOT_HEAVY_GUN, STAND_SHOOT_MACHINE_GUN, STAND_SHOOT_GATLING_GUN, STAND_SHOOT_GATLING_GUN, STAND_SHOOT_LASER_GUN, STAND_SHOOT_SUPER_HEAVY_GUN);

      //----------------Stand Group End-------------------------

      //----------------Death Start-----------------------
      //Death
      GunAnimRelation.setRelation(DIE_PISTOL_1, DIE_HEAVY_GUN_1);
      // In each row the first argument is the pistol id, and every later position is a gun column
      // that must mean the same gun in every row. For example, the Stand row puts
      // STAND_GATLING_GUN in the fifth position and STAND_HEAVY_GUN in the second, third, fourth
      // and sixth. The two-argument rows give only the pistol and heavy-gun columns.
      GunAnimRelation.setRelation(DIE_PISTOL_2, DIE_HEAVY_GUN_2);
      GunAnimRelation.setRelation(DIE_PISTOL_SHOCK_1, DIE_HEAVY_GUN_SHOCK_1);
      GunAnimRelation.setRelation(DIE_PISTOL_SHOCK_1, DIE_HEAVY_GUN_SHOCK_2);

      //----------------Death Group End-------------------------

      //----------------Fall Group Start-------------------------
      //Fall
      GunAnimRelation.setRelation(FALL_STAND_PISTOL, FALL_HEAVY_STAND, FALL_HEAVY_STAND, FALL_HEAVY_STAND, FALL_GATLING_STAND, FALL_HEAVY_STAND, FALL_SUPER_HEAVY_STAND);
      // Non-shooting poses reuse the heavy-gun id for most columns, while the shooting rows below
      // give each column its own shooting id.
      GunAnimRelation.setRelation(FALL_HURT_PISTOL, FALL_HEAVY_HURT);

      //Fall Shoot
      GunAnimRelation.setRelation(FALL_SHOOT_PISTOL, FALL_SHOOT_HEAVY_GUN, FALL_SHOOT_MACHINE_GUN, FALL_SHOOT_GATLING_GUN, FALL_SHOOT_GATLING_GUN, FALL_SHOOT_LASER_GUN, FALL_SHOOT_SUPER_HEAVY_GUN);
      // The up and down air shots follow the same column order as the level air shot above.
      GunAnimRelation.setRelation(FALL_SHOOT_UP_PISTOL, FALL_SHOOT_UP_HEAVY_GUN, FALL_SHOOT_UP_MACHINE_GUN, FALL_SHOOT_UP_GATLING_GUN, FALL_SHOOT_UP_GATLING_GUN, FALL_SHOOT_UP_LASER_GUN, FALL_SHOOT_UP_SUPER_HEAVY_GUN);
      GunAnimRelation.setRelation(FALL_SHOOT_DOWN_PISTOL, FALL_SHOOT_DOWN_HEAVY_GUN, FALL_SHOOT_DOWN_MACHINE_GUN, FALL_SHOOT_DOWN_GATLING_GUN, FALL_SHOOT_DOWN_GATLING_GUN, FALL_SHOOT_DOWN_LASER_GUN, FALL_SHOOT_DOWN_SUPER_HEAVY_GUN);

      //----------------Fall Group End----------------------------

      //Lie Knife Attack
      GunAnimRelation.setRelation(LIE_KNIFE_ATTACK_PISTOL, LIE_KNIFE_ATTACK_HEAVY_GUN);

      //Land Run
      GunAnimRelation.setRelation(LAND_RUN_PISTOL, LAND_RUN_HEAVY_GUN, LAND_RUN_HEAVY_GUN, LAND_RUN_HEAVY_GUN, GATLING_GUN_LAND_RUN, LAND_RUN_HEAVY_GUN, LAND_RUN_HEAVY_GUN);

      //Lie
      GunAnimRelation.setRelation(LIE_PISTOL, LIE_HEAVY_GUN, LIE_HEAVY_GUN, LIE_HEAVY_GUN, LIE_GATLING_GUN, LIE_HEAVY_GUN, LIE_HEAVY_GUN);

      //Lie Shoot
      GunAnimRelation.setRelation(LIE_SHOOT_PISTOL, LIE_SHOOT_HEAVY_GUN, LIE_SHOOT_MACHINE_GUN, LIE_SHOOT_GATLING_GUN, LIE_SHOOT_GATLING_GUN, LIE_SHOOT_LASER_GUN, LIE_SHOOT_SUPER_HEAVY_GUN);

      //Run
      GunAnimRelation.setRelation(RUN_PISTOL, RUN_HEAVY_GUN, RUN_HEAVY_GUN, RUN_HEAVY_GUN, RUN_GATLING_GUN, RUN_HEAVY_GUN, RUN_HEAVY_GUN);
      // The flip row gives only the pistol and heavy-gun columns.
      GunAnimRelation.setRelation(RUN_FLIP_PISTOL, RUN_FLIP_HEAVY_GUN);

      //Run Shoot
      GunAnimRelation.setRelation(RUN_SHOOT_PISTOL, RUN_SHOOT_HEAVY_GUN, RUN_SHOOT_MACHINE_GUN, RUN_SHOOT_GATLING_GUN, RUN_SHOOT_GATLING_GUN, RUN_SHOOT_LASER_GUN, RUN_SHOOT_SUPER_HEAVY_GUN);

      //Stand Flip
      GunAnimRelation.setRelation(STAND_FLIP_PISTOL, STAND_FLIP_HEAVY_GUN);

      //Up Shoot
      GunAnimRelation.setRelation(UP_SHOOT_PISTOL, UP_SHOOT_HEAVY_GUN, UP_SHOOT_MACHINE_GUN, UP_SHOOT_GATLING_GUN, UP_SHOOT_GATLING_GUN, UP_SHOOT_LASER_GUN, UP_SHOOT_SUPER_HEAVY_GUN);

      //Up Stand
      GunAnimRelation.setRelation(UP_STAND_PISTOL, UP_STAND_HEAVY_GUN, UP_STAND_HEAVY_GUN, UP_STAND_HEAVY_GUN, UP_STAND_GATLING_GUN, UP_STAND_HEAVY_GUN, UP_STAND_SUPER_HEAVY);

      //Hurt
      GunAnimRelation.setRelation(HURT_PISTOL, HURT_HEAVY_GUN);
      // The lying hurt pose is paired separately from the standing hurt pose above.
      GunAnimRelation.setRelation(LIE_HURT_PISTOL, LIE_HURT_HEAVY_GUN);

      //----------------Stand Down Start-----------------------

      GunAnimRelation.setRelation(STAND_LOOK_DOWN_PISTOL, STAND_LOOK_DOWN_HEAVY_GUN);
      // Looking down has only a heavy-gun standing pose, but its shooting row fills every gun
      // column.
      GunAnimRelation.setRelation(STAND_LOOK_DOWN_SHOOT_PISTOL, STAND_LOOK_DOWN_SHOOT_HEAVY_GUN, STAND_LOOK_DOWN_SHOOT_MACHINE_GUN, STAND_LOOK_DOWN_SHOOT_GATLING_GUN, STAND_LOOK_DOWN_SHOOT_GATLING_GUN, STAND_LOOK_DOWN_SHOOT_LASER_GUN, STAND_LOOK_DOWN_SHOOT_SUPER_HEAVY_GUN);

      //----------------Stand Down End-------------------------

      //----------------Sky Group Start------------------------
      //Sky Die
      GunAnimRelation.setRelation(SKY_DIE_PISTOL, SKY_DIE_HEAVY_GUN);

      //Sky Fly
      GunAnimRelation.setRelation(SKY_FLY_PISTOL, SKY_FLY_HEAVY_GUN, SKY_FLY_HEAVY_GUN, SKY_FLY_HEAVY_GUN, SKY_FLY_GATLING_GUN, SKY_FLY_HEAVY_GUN, SKY_FLY_SUPER_HEAVY_GUN);


      //Sky Fly Shoot
      GunAnimRelation.setRelation(SKY_FLY_SHOOT_PISTOL, SKY_FLY_SHOOT_HEAVY_GUN, SKY_FLY_SHOOT_MACHINE_GUN, SKY_FLY_SHOOT_MACHINE_GUN, SKY_FLY_SHOOT_GATLING_GUN, SKY_FLY_SHOOT_LASER_GUN, SKY_FLY_SHOOT_SUPER_HEAVY_GUN);


      //Sky Knife Attack
      GunAnimRelation.setRelation(SKY_KNIFE_ATTACK_PISTOL, SKY_KNIFE_ATTACK_HEAVY_GUN);

      //Sky Move Ahead
      GunAnimRelation.setRelation(SKY_MOVE_AHEAD_PISTOL, SKY_MOVE_AHEAD_HEAVY_GUN, SKY_MOVE_AHEAD_HEAVY_GUN, SKY_MOVE_AHEAD_HEAVY_GUN, SKY_MOVE_AHEAD_GATLING_GUN, SKY_MOVE_AHEAD_HEAVY_GUN, SKY_MOVE_AHEAD_SUPER_HEAVY_GUN);


      //Sky Move Ahead Shoot
      GunAnimRelation.setRelation(SKY_MOVE_AHEAD_SHOOT_PISTOL, SKY_MOVE_AHEAD_SHOOT_HEAVY_GUN, SKY_MOVE_AHEAD_SHOOT_MACHINE_GUN, SKY_MOVE_AHEAD_SHOOT_MACHINE_GUN, SKY_MOVE_AHEAD_SHOOT_GATLING_GUN, SKY_MOVE_AHEAD_SHOOT_LASER_GUN, SKY_MOVE_AHEAD_SHOOT_SUPER_HEAVY_GUN);

      //Sky Move Behind
      GunAnimRelation.setRelation(SKY_MOVE_BEHIND_PISTOL, SKY_MOVE_BEHIND_HEAVY_GUN, SKY_MOVE_BEHIND_HEAVY_GUN, SKY_MOVE_BEHIND_HEAVY_GUN, SKY_MOVE_BEHIND_GATLING_GUN, SKY_MOVE_BEHIND_HEAVY_GUN, SKY_MOVE_BEHIND_SUPER_HEAVY_GUN);


      //Sky Move Behind Shoot
      GunAnimRelation.setRelation(SKY_MOVE_BEHIND_SHOOT_PISTOL, SKY_MOVE_BEHIND_SHOOT_HEAVY_GUN, SKY_MOVE_BEHIND_SHOOT_MACHINE_GUN, SKY_MOVE_BEHIND_SHOOT_MACHINE_GUN, SKY_MOVE_BEHIND_SHOOT_GATLING_GUN, SKY_MOVE_BEHIND_SHOOT_LASER_GUN, SKY_MOVE_BEHIND_SHOOT_SUPER_HEAVY_GUN);


      //Sky Hurt
      GunAnimRelation.setRelation(SKY_HURT_PISTOL, SKY_HURT_HEAVY_GUN);
      //----------------Sky Group End------------------------

      //----------------Water Group Start------------------------
      GunAnimRelation.setRelation(WATER_DIE_PISTOL, WATER_DIE_HEAVY_GUN);
      // The water rows follow the same column order as the ground and sky rows.
      GunAnimRelation.setRelation(WATER_FLIP_PISTOL, WATER_FLIP_HEAVY_GUN);

      //Water Float
      GunAnimRelation.setRelation(WATER_FLOAT_PISTOL, WATER_FLOAT_HEAVY_GUN, WATER_FLOAT_HEAVY_GUN, WATER_FLOAT_HEAVY_GUN, WATER_FLOAT_GATLING_GUN, WATER_FLOAT_HEAVY_GUN, WATER_FLOAT_SUPER_HEAVY_GUN);


      //Water Float Shoot
      GunAnimRelation.setRelation(WATER_FLOAT_SHOOT_PISTOL, WATER_FLOAT_SHOOT_HEAVY_GUN, WATER_FLOAT_SHOOT_MACHINE_GUN, WATER_FLOAT_SHOOT_MACHINE_GUN, WATER_FLOAT_SHOOT_GATLING_GUN, WATER_FLOAT_SHOOT_LASER_GUN, WATER_FLOAT_SHOOT_SUPER_HEAVY_GUN);


      GunAnimRelation.setRelation(WATER_KNIFE_ATTACK_PISTOL, WATER_KNIFE_ATTACK_HEAVY_GUN);

      //Water Swim
      GunAnimRelation.setRelation(WATER_SWIM_PISTOL, WATER_SWIM_HEAVY_GUN, WATER_SWIM_HEAVY_GUN, WATER_SWIM_HEAVY_GUN, WATER_SWIM_GATLING_GUN, WATER_SWIM_HEAVY_GUN, WATER_SWIM_HEAVY_GUN);

      //Water Swim Shoot
      GunAnimRelation.setRelation(WATER_SWIM_SHOOT_PISTOL, WATER_SWIM_SHOOT_HEAVY_GUN, WATER_SWIM_SHOOT_MACHINE_GUN, WATER_SWIM_SHOOT_MACHINE_GUN, WATER_SWIM_SHOOT_GATLING_GUN, WATER_SWIM_SHOOT_LASER_GUN, WATER_SWIM_SHOOT_SUPER_HEAVY_GUN);


      // The water hurt row gives only the pistol and heavy-gun columns.
      GunAnimRelation.setRelation(WATER_FLOAT_HURT_PISTOL, WATER_FLOAT_HURT_HEAVY_GUN);
      //----------------Water Group End------------------------
    }

  }
}
