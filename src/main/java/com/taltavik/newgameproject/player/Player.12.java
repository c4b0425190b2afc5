package com.taltavik.newgameproject.player;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.NumberPool;
import com.taltavik.gamemanager.controller.ControllerListener;
import com.taltavik.platform.PlatformService;

public class Player extends GameObject implements ControllerListener {

    /**
     * Holds the animation ids the player plays for the equipped weapon. Each set*Anims method
     * points the public fields at one weapon's ids. Until one of them runs, the public ints are 0
     * and SHELL_RANGE is null.
     */
    public class PlayerConstants{
        public int STAND;
        public int STAND_FLIP;
        public int STAND_SHOOT;
        public int STAND_LOOK_DOWN;
        public int STAND_LOOK_DOWN_SHOOT;
        public int STAND_SHOOT_CRITICAL;
        public int STAND_LOOK_DOWN_SHOOT_CRITICAL;
        public int UP_STAND;
        public int UP_SHOOT;
        public int UP_SHOOT_CRITICAL;
        public int RUN;
        public int RUN_FLIP;
        public int RUN_SHOOT;
        public int RUN_SHOOT_CRITICAL;
        public int DIE;
        public int DIE_2;
        public int DIE_SHOCK;
        public int DIE_SHOCK_2;
        public int FALL_STAND;
        public int FALL_HURT;
        public int FALL_SHOOT;
        public int FALL_SHOOT_CRITICAL;
        public int FALL_SHOOT_UP;
        public int FALL_SHOOT_UP_CRITICAL;
        public int FALL_SHOOT_DOWN;
        public int FALL_SHOOT_DOWN_CRITICAL;
        public int LAND;
        public int LAND_RUN;
        public int LAND_SHOOT_UP;
        public int LAND_SHOOT_DOWN;
        public int LAND_SHOOT_RUN;
        public int LIE;
        public int LIE_HURT;
        public int LIE_SHOOT;
        public int HURT;
        public int LIE_KNIFE;
        public int SKY_FLY;
        public int SKY_DIE;
        public int SKY_KNIFE_ATTACK;
        public int SKY_FLY_SHOOT;
        public int SKY_MOVE_AHEAD ;
        public int SKY_MOVE_AHEAD_SHOOT;
        public int SKY_MOVE_AHEAD_SHOOT_CRITICAL;
        public int SKY_MOVE_BEHIND;
        public int SKY_MOVE_BEHIND_SHOOT;
        public int SKY_MOVE_BEHIND_SHOOT_CRITICAL;
        public int WATER_FLIP;
        public int WATER_FLOAT_SHOOT_CRITICAL;
        public int WATER_FLOAT_HURT;
        public int WATER_FLOAT_SHOOT;
        public int WATER_DIE;
        public int SKY_HURT;
        public int WATER_DIE_SHOCK;
        public int SKY_DIE_SHOCK;
        public int WATER_FLOAT;
        public int WATER_KNIFE_ATTACk;
        public int WATER_SWIM;
        public int WATER_SWIM_SHOOT;
        public int WATER_SWIM_SHOOT_CRITICAL;

        /**
         * Shell range for the current weapon. Each set*Anims method sets it, either directly or
         * through the method it calls first.
         */
        public NumberPool<Integer> SHELL_RANGE;

        /**
         * These ids are computed once, when this object is built. Field initializers run in
         * declaration order, before any set*Anims call can read them.
         */
        private final int STAND_HEAVY_GUN = PlatformService.getHashCode("heavyGunStand");
        private final int STAND_SHOOT_HEAVY_GUN = PlatformService.getHashCode("heavyGunStandShoot");
        private final int STAND_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("criticalHeavyGunStandShoot");
        private final int DIE_HEAVY_GUN_1 = PlatformService.getHashCode("heavyGunDie1");
        private final int DIE_HEAVY_GUN_2 = PlatformService.getHashCode("heavyGunDie2");
        /**
         * Built from the same name, "die", as DIE_PISTOL_1, so the heavy gun's first shock death
         * and the pistol's normal death use one animation name.
         */
        private final int DIE_HEAVY_GUN_SHOCK_1 = PlatformService.getHashCode("die");
        private final int DIE_HEAVY_GUN_SHOCK_2 = PlatformService.getHashCode("heavyGunDieShock2");
        private final int FALL_HEAVY_STAND = PlatformService.getHashCode("inAirHeavyStand");
        private final int FALL_SHOOT_HEAVY_GUN = PlatformService.getHashCode("heavyGunInAirShoot");
        private final int FALL_SHOOT_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("criticalHeavyGunInAirShoot");
        private final int FALL_HEAVY_HURT = PlatformService.getHashCode("inAirHeavyHurt");
        private final int FALL_SHOOT_UP_HEAVY_GUN = PlatformService.getHashCode("inAirHeavyUpShoot");
        private final int FALL_SHOOT_UP_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("criticalHeavyGunInAirUpShoot");
        private final int FALL_SHOOT_DOWN_HEAVY_GUN = PlatformService.getHashCode("inAirHeavyDownShoot");
        private final int FALL_SHOOT_DOWN_HEAVY_GUN_CRITICAL = PlatformService.getHashCode("criticalHeavyGunInAirDownShoot");
        private final int LIE_KNIFE_ATTACK_HEAVY_GUN = PlatformService.getHashCode("heavyGunKnifeLieAttack");
        private final int LAND_RUN_HEAVY_GUN = PlatformService.getHashCode("heavyGunLand&ShootRun");
        /**
         * Built from the plain name "land". The pistol's LAND comes from LAND_PISTOL instead.
         */
        private final int LAND_HEAVY_GUN = PlatformService.getHashCode("land");
        private final int LAND_HEAVY_GUN_SHOOT_UP = PlatformService.getHashCode("landUp");


        private final int DIE_PISTOL_1 = PlatformService.getHashCode("die");

        //here we will assign values to our properties
        public void setHeavyGunAnims() {
            // Sets every public field, including the critical ones and SHELL_RANGE. The machine,
            // super heavy and laser setups start from this full base and then override part of it.
            STAND = STAND_HEAVY_GUN;
            STAND_SHOOT = STAND_SHOOT_HEAVY_GUN;
            DIE = DIE_HEAVY_GUN_1;
            DIE_2 = DIE_HEAVY_GUN_2;
            DIE_SHOCK = DIE_HEAVY_GUN_SHOCK_1;
            DIE_SHOCK_2 = DIE_HEAVY_GUN_SHOCK_2;
            FALL_STAND = FALL_HEAVY_STAND;
            FALL_SHOOT = FALL_SHOOT_HEAVY_GUN;
            FALL_HURT = FALL_HEAVY_HURT;
            FALL_SHOOT_UP = FALL_SHOOT_UP_HEAVY_GUN;
            FALL_SHOOT_DOWN = FALL_SHOOT_DOWN_HEAVY_GUN;
            LIE_KNIFE = LIE_KNIFE_ATTACK_HEAVY_GUN;
            LAND_RUN = LAND_RUN_HEAVY_GUN;
            LAND = LAND_HEAVY_GUN;
            LAND_SHOOT_UP = LAND_HEAVY_GUN_SHOOT_UP;
            LAND_SHOOT_DOWN = LAND_HEAVY_GUN_SHOOT_DOWN;
            // Must stay after the LAND_RUN line. It copies whatever LAND_RUN holds at this point.
            LAND_SHOOT_RUN = LAND_RUN;
            LIE = LIE_HEAVY_GUN;
            LIE_SHOOT = LIE_SHOOT_HEAVY_GUN;
            RUN = RUN_HEAVY_GUN;
            RUN_FLIP = RUN_FLIP_HEAVY_GUN;
            RUN_SHOOT = RUN_SHOOT_HEAVY_GUN;
            STAND_FLIP = STAND_FLIP_HEAVY_GUN;
            UP_SHOOT = UP_SHOOT_HEAVY_GUN;
            UP_STAND = UP_STAND_HEAVY_GUN;
            HURT = HURT_HEAVY_GUN;
            LIE_HURT = LIE_HURT_HEAVY_GUN;
            STAND_LOOK_DOWN = STAND_LOOK_DOWN_HEAVY_GUN;
            STAND_LOOK_DOWN_SHOOT = STAND_LOOK_DOWN_SHOOT_HEAVY_GUN;
            SKY_DIE = SKY_DIE_HEAVY_GUN;
            SKY_FLY = SKY_FLY_HEAVY_GUN;
            SKY_FLY_SHOOT = SKY_FLY_SHOOT_HEAVY_GUN;
            SKY_KNIFE_ATTACK = SKY_KNIFE_ATTACK_HEAVY_GUN;
            SKY_MOVE_AHEAD = SKY_MOVE_AHEAD_HEAVY_GUN;
            SKY_MOVE_AHEAD_SHOOT = SKY_MOVE_AHEAD_SHOOT_HEAVY_GUN;
            SKY_MOVE_BEHIND = SKY_MOVE_BEHIND_HEAVY_GUN;
            SKY_MOVE_BEHIND_SHOOT = SKY_MOVE_BEHIND_SHOOT_HEAVY_GUN;
            SKY_HURT = SKY_HURT_HEAVY_GUN;
            // The sky and water shock deaths use one shared id per medium for every weapon.
            // setPistolAnims assigns the same two values.
            SKY_DIE_SHOCK = SKY_SHOCK_DIE;
            WATER_DIE = WATER_DIE_HEAVY_GUN;
            WATER_FLIP = WATER_FLIP_HEAVY_GUN;
            WATER_FLOAT = WATER_FLOAT_HEAVY_GUN;
            WATER_FLOAT_SHOOT = WATER_FLOAT_SHOOT_HEAVY_GUN;
            WATER_KNIFE_ATTACk = WATER_KNIFE_ATTACK_HEAVY_GUN;
            WATER_SWIM = WATER_SWIM_HEAVY_GUN;
            WATER_SWIM_SHOOT = WATER_SWIM_SHOOT_HEAVY_GUN;
            WATER_FLOAT_HURT = WATER_FLOAT_HURT_HEAVY_GUN;
            WATER_DIE_SHOCK = WATER_SHOCK_DIE;

            //critical anims
            STAND_SHOOT_CRITICAL = STAND_SHOOT_HEAVY_GUN_CRITICAL;
            // These are the only assignments where the critical fields get their own animations.
            // The other setups copy the normal shoot ids into them.
            STAND_LOOK_DOWN_SHOOT_CRITICAL = STAND_LOOK_DOWN_SHOOT_HEAVY_GUN_CRITICAL;
            FALL_SHOOT_CRITICAL = FALL_SHOOT_HEAVY_GUN_CRITICAL;
            FALL_SHOOT_UP_CRITICAL = FALL_SHOOT_UP_HEAVY_GUN_CRITICAL;
            FALL_SHOOT_DOWN_CRITICAL = FALL_SHOOT_DOWN_HEAVY_GUN_CRITICAL;
            RUN_SHOOT_CRITICAL = RUN_SHOOT_HEAVY_GUN_CRITICAL;
            UP_SHOOT_CRITICAL = UP_SHOOT_HEAVY_GUN_CRITICAL;
            SKY_MOVE_BEHIND_SHOOT_CRITICAL = SKY_MOVE_BEHIND_SHOOT_HEAVY_GUN_CRITICAL;
            WATER_SWIM_SHOOT_CRITICAL = WATER_SWIM_SHOOT_HEAVY_GUN_CRITICAL;
            SKY_MOVE_AHEAD_SHOOT_CRITICAL = SKY_MOVE_AHEAD_SHOOT_HEAVY_GUN_CRITICAL;
            WATER_FLOAT_SHOOT_CRITICAL = WATER_FLOAT_SHOOT_HEAVY_GUN_CRITICAL;

            //we will also set the SHELL range for the player with the current weapon
            SHELL_RANGE = heavyShells;


        }

        /**
         * Calls setHeavyGunAnims first, so every field not overridden below keeps its heavy gun
         * value. That covers movement, death, hurt, knife and SHELL_RANGE before it is replaced.
         */
        public void setMachineGunAnims() {
//set the previous anims for heavy gun
            setHeavyGunAnims();
//here we will set only the currently changed anims
            LIE_SHOOT = LIE_SHOOT_MACHINE_GUN;
            // Only the shoot animations differ from the heavy gun base.
            STAND_SHOOT = STAND_SHOOT_MACHINE_GUN;
            FALL_SHOOT = FALL_SHOOT_MACHINE_GUN;
            FALL_SHOOT_UP = FALL_SHOOT_UP_MACHINE_GUN;
            FALL_SHOOT_DOWN = FALL_SHOOT_DOWN_MACHINE_GUN;
            RUN_SHOOT = RUN_SHOOT_MACHINE_GUN;
            UP_SHOOT = UP_SHOOT_MACHINE_GUN;
            STAND_LOOK_DOWN_SHOOT = STAND_LOOK_DOWN_SHOOT_MACHINE_GUN;
            SKY_FLY_SHOOT=SKY_FLY_SHOOT_MACHINE_GUN;
            SKY_MOVE_AHEAD_SHOOT=SKY_MOVE_AHEAD_SHOOT_MACHINE_GUN;
            SKY_MOVE_BEHIND_SHOOT = SKY_MOVE_BEHIND_SHOOT_MACHINE_GUN;
            WATER_FLOAT_SHOOT = WATER_FLOAT_SHOOT_MACHINE_GUN;
            WATER_SWIM_SHOOT = WATER_SWIM_SHOOT_MACHINE_GUN;

            //critical changes here
            STAND_SHOOT_CRITICAL = STAND_SHOOT;
            // Each critical field is set to the normal shoot id that was just overridden, so
            // critical shots play the same animation. These lines must come after the overrides
            // above. Otherwise they would copy the heavy gun ids.
            STAND_LOOK_DOWN_SHOOT_CRITICAL = STAND_LOOK_DOWN_SHOOT;
            FALL_SHOOT_CRITICAL = FALL_SHOOT;
            FALL_SHOOT_UP_CRITICAL = FALL_SHOOT_UP;
            FALL_SHOOT_DOWN_CRITICAL = FALL_SHOOT_DOWN;
            RUN_SHOOT_CRITICAL = RUN_SHOOT;
            UP_SHOOT_CRITICAL = UP_SHOOT;
            SKY_MOVE_BEHIND_SHOOT_CRITICAL = SKY_MOVE_BEHIND_SHOOT;
            WATER_SWIM_SHOOT_CRITICAL = WATER_SWIM_SHOOT;
            SKY_MOVE_AHEAD_SHOOT_CRITICAL = SKY_MOVE_AHEAD_SHOOT;
            WATER_FLOAT_SHOOT_CRITICAL = WATER_FLOAT_SHOOT;

            //we will also set the SHELL range for the player with the current weapon
            SHELL_RANGE = machineShells;
        }

        /**
         * Does not start from the heavy gun base. Each field is assigned directly here, and fields
         * not listed keep the values they had before this call.
         */
        public void setPistolAnims(){
            STAND = STAND_PISTOL;
            STAND_SHOOT = STAND_SHOOT_PISTOL;
            DIE = DIE_PISTOL_1;
            DIE_2 = DIE_PISTOL_2;
            // Chained assignment: both shock deaths end up with the same id.
            DIE_SHOCK_2 = DIE_SHOCK = DIE_PISTOL_SHOCK_1;
            FALL_STAND=FALL_STAND_PISTOL;
            FALL_HURT= FALL_HURT_PISTOL;
            FALL_SHOOT=FALL_SHOOT_PISTOL;
            FALL_SHOOT_UP = FALL_SHOOT_UP_PISTOL;
            FALL_SHOOT_DOWN = FALL_SHOOT_DOWN_PISTOL;
            LIE_KNIFE = LIE_KNIFE_ATTACK_PISTOL;
            LAND_RUN = LAND_RUN_PISTOL ;
            LAND = LAND_PISTOL;
            // Landing while shooting up or down uses the heavy gun ids, even with the pistol.
            LAND_SHOOT_UP = LAND_HEAVY_GUN_SHOOT_UP;
            LAND_SHOOT_DOWN = LAND_HEAVY_GUN_SHOOT_DOWN;
            LAND_SHOOT_RUN = PISTOL_LAND_SHOOT_RUN ;
            LIE = LIE_PISTOL ;
            LIE_SHOOT = LIE_SHOOT_PISTOL ;
            RUN = RUN_PISTOL ;
            RUN_FLIP = RUN_FLIP_PISTOL;
            RUN_SHOOT = RUN_SHOOT_PISTOL ;
            STAND_FLIP = STAND_FLIP_PISTOL ;
            UP_SHOOT = UP_SHOOT_PISTOL ;
            UP_STAND = UP_STAND_PISTOL ;
            HURT = HURT_PISTOL ;
            LIE_HURT = LIE_HURT_PISTOL ;
            STAND_LOOK_DOWN = STAND_LOOK_DOWN_PISTOL;
            STAND_LOOK_DOWN_SHOOT = STAND_LOOK_DOWN_SHOOT_PISTOL ;
            SKY_DIE = SKY_DIE_PISTOL ;
            SKY_FLY = SKY_FLY_PISTOL ;
            SKY_FLY_SHOOT = SKY_FLY_SHOOT_PISTOL ;
            SKY_KNIFE_ATTACK = SKY_KNIFE_ATTACK_PISTOL ;
            SKY_MOVE_AHEAD = SKY_MOVE_AHEAD_PISTOL ;
            SKY_MOVE_AHEAD_SHOOT = SKY_MOVE_AHEAD_SHOOT_PISTOL ;
            SKY_MOVE_BEHIND = SKY_MOVE_BEHIND_PISTOL ;
            SKY_MOVE_BEHIND_SHOOT = SKY_MOVE_BEHIND_SHOOT_PISTOL ;
            SKY_HURT = SKY_HURT_PISTOL ;
            SKY_DIE_SHOCK = SKY_SHOCK_DIE;
            WATER_DIE = WATER_DIE_PISTOL;
            WATER_FLIP = WATER_FLIP_PISTOL;
            WATER_FLOAT = WATER_FLOAT_PISTOL;
            WATER_FLOAT_SHOOT = WATER_FLOAT_SHOOT_PISTOL;
            WATER_KNIFE_ATTACk = WATER_KNIFE_ATTACK_PISTOL;
            WATER_SWIM = WATER_SWIM_PISTOL;
            WATER_SWIM_SHOOT = WATER_SWIM_SHOOT_PISTOL;
            WATER_FLOAT_HURT = WATER_FLOAT_HURT_PISTOL;
            WATER_DIE_SHOCK = WATER_SHOCK_DIE;
            //we will also set the SHELL range for the player with the current weapon
            SHELL_RANGE = pistolShells;
        }

        /**
         * Starts from the heavy gun base. SHELL_RANGE is not set here, so it stays at the
         * heavyShells value that setHeavyGunAnims assigned.
         */
        public void setSuperHeavyGunAnims() {
            //set the previous anims
            setHeavyGunAnims();
//here we will set only the currently changed anims
            FALL_SHOOT_DOWN = FALL_SHOOT_DOWN_SUPER_HEAVY_GUN;
            // WATER_SWIM is not overridden and keeps the heavy gun id, while WATER_SWIM_SHOOT
            // below is replaced.
            FALL_SHOOT = FALL_SHOOT_SUPER_HEAVY_GUN;
            FALL_STAND = FALL_SUPER_HEAVY_STAND;
            FALL_SHOOT_UP = FALL_SHOOT_UP_SUPER_HEAVY_GUN;
            RUN = RUN_SUPER_HEAVY_GUN;
            STAND = STAND_SUPER_HEAVY_GUN;
            STAND_SHOOT = STAND_SHOOT_SUPER_HEAVY_GUN;
            UP_STAND = UP_STAND_SUPER_HEAVY;
            STAND_LOOK_DOWN_SHOOT = STAND_LOOK_DOWN_SHOOT_SUPER_HEAVY_GUN;
            RUN_SHOOT = RUN_SHOOT_SUPER_HEAVY_GUN;
            UP_SHOOT = UP_SHOOT_SUPER_HEAVY_GUN;
            LIE_SHOOT = LIE_SHOOT_SUPER_HEAVY_GUN;
            SKY_FLY = SKY_FLY_SUPER_HEAVY_GUN;
            SKY_FLY_SHOOT = SKY_FLY_SHOOT_SUPER_HEAVY_GUN;
            SKY_MOVE_AHEAD = SKY_MOVE_AHEAD_SUPER_HEAVY_GUN;
            SKY_MOVE_AHEAD_SHOOT = SKY_MOVE_AHEAD_SHOOT_SUPER_HEAVY_GUN;
            SKY_MOVE_BEHIND = SKY_MOVE_BEHIND_SUPER_HEAVY_GUN;
            SKY_MOVE_BEHIND_SHOOT = SKY_MOVE_BEHIND_SHOOT_SUPER_HEAVY_GUN;
            WATER_FLOAT = WATER_FLOAT_SUPER_HEAVY_GUN;
            WATER_FLOAT_SHOOT = WATER_FLOAT_SHOOT_SUPER_HEAVY_GUN;
            WATER_SWIM_SHOOT = WATER_SWIM_SHOOT_SUPER_HEAVY_GUN;


            //critical anims
            STAND_SHOOT_CRITICAL = STAND_SHOOT;
            // Recomputed after the overrides so the critical fields follow the super heavy shoot
            // ids, not the heavy gun ones.
            STAND_LOOK_DOWN_SHOOT_CRITICAL = STAND_LOOK_DOWN_SHOOT;
            FALL_SHOOT_CRITICAL = FALL_SHOOT;
            FALL_SHOOT_UP_CRITICAL = FALL_SHOOT_UP;
            FALL_SHOOT_DOWN_CRITICAL = FALL_SHOOT_DOWN;
            RUN_SHOOT_CRITICAL = RUN_SHOOT;
            UP_SHOOT_CRITICAL = UP_SHOOT;
            SKY_MOVE_BEHIND_SHOOT_CRITICAL = SKY_MOVE_BEHIND_SHOOT;
            WATER_SWIM_SHOOT_CRITICAL = WATER_SWIM_SHOOT;
            SKY_MOVE_AHEAD_SHOOT_CRITICAL = SKY_MOVE_AHEAD_SHOOT;
            WATER_FLOAT_SHOOT_CRITICAL = WATER_FLOAT_SHOOT;

        }

        /**
         * Starts from setMachineGunAnims, which in turn starts from setHeavyGunAnims. Non-shoot
         * fields therefore hold heavy gun ids, and SHELL_RANGE stays at machineShells.
         */
        public void setLaserGunAnims(){
            //set the previous anims for machine gun
            setMachineGunAnims();

            //here we will set only the currently changed anims
            STAND_LOOK_DOWN_SHOOT = STAND_LOOK_DOWN_SHOOT_LASER_GUN;
            // Only the normal shoot animations are replaced. The critical fields keep the values
            // setMachineGunAnims copied into them.
            FALL_SHOOT_DOWN = FALL_SHOOT_DOWN_LASER_GUN;
            FALL_SHOOT = FALL_SHOOT_LASER_GUN;
            FALL_SHOOT_UP = FALL_SHOOT_UP_LASER_GUN;
            LIE_SHOOT = LIE_SHOOT_LASER_GUN;
            RUN_SHOOT = RUN_SHOOT_LASER_GUN;
            STAND_SHOOT = STAND_SHOOT_LASER_GUN;
            UP_SHOOT = UP_SHOOT_LASER_GUN;
            SKY_FLY_SHOOT = SKY_FLY_SHOOT_LASER_GUN;
            SKY_MOVE_AHEAD_SHOOT = SKY_MOVE_AHEAD_SHOOT_LASER_GUN;
            SKY_MOVE_BEHIND_SHOOT = SKY_MOVE_BEHIND_SHOOT_LASER_GUN;
            WATER_FLOAT_SHOOT = WATER_FLOAT_SHOOT_LASER_GUN;
            WATER_SWIM_SHOOT = WATER_SWIM_SHOOT_LASER_GUN;
        }
    }

}
