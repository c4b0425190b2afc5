package com.taltavik.newgameproject;
import com.taltavik.platform.PlatformService;

/**
 * Two kinds of constant live here. Plain int literals are compile-time constants, so Java copies
 * them into every class that uses them; after changing one, rebuild every user. Values from
 * PlatformService.getHashCode are computed when each nested class is first initialised.
 */
public class Constants {

    /**
     * Each value hashes an animation or state name. A call result is not a constant expression, so
     * these ints cannot be switch case labels. Compare them with == or if/else instead.
     */
    public static class BulletState {
        /**
         * The hashed text must match the animation name exactly, including case, dots, spaces and
         * hyphens. Any change to the text gives a different int.
         */
        public static final int ENEMY_CHASER = PlatformService.getHashCode("enemyChaser");
        public static final int ENEMY_GRENADE_ANIM = PlatformService.getHashCode("enemyGrenade");
        /**
         * The constant name and the hashed text often differ, as here ("enemyBullet02" for a
         * laser). Go by the string, not the name, when matching an asset.
         */
        public static final int ENEMY_LASER_ANIM = PlatformService.getHashCode("enemyBullet02");
        public static final int ENEMY_ELECTROBALL_ANIM = PlatformService.getHashCode("energyBall110");
        public static final int ENEMY_CANNON_BALL_ANIM = PlatformService.getHashCode("cannonBall");
        public static final int HOVER_BOARD = PlatformService.getHashCode("hoverBoard");

        public static final int AIRCRAFT_MISSILE_ANIM1 = PlatformService.getHashCode("airStrike1.1");
        public static final int AIRCRAFT_MISSILE_ANIM2 = PlatformService.getHashCode("airStrike1.2");
        public static final int AIRCRAFT_MISSILE_ANIM3 = PlatformService.getHashCode("airStrike1.3");
        public static final int BOUNCY_BULLET_IDLE_ANIM = PlatformService.getHashCode("playerBouncingBullet_idle");
        public static final int BOUNCY_BULLET_BOUNCE_ANIM = PlatformService.getHashCode("playerBouncingBullet");
        public static final int BOUNCY_BULLET_IDLE_ANIM_CRIT = PlatformService.getHashCode("playerBouncingBullet_idle_CR");
        public static final int BOUNCY_BULLET_BOUNCE_ANIM_CRIT = PlatformService.getHashCode("playerBouncingBullet_CR");
        public static final int AIR_STRIKE_BOMB = PlatformService.getHashCode("airStrikeLand");
        public static final int AIR_STRIKE_BOMB_CRIT = PlatformService.getHashCode("airStrike2_CR");
        public static final int TARGET_LOCK = PlatformService.getHashCode("targetLock");
        public static final int TARGET_LOCK_START = PlatformService.getHashCode("targetMarker_start");
        public static final int TARGET_LOCK_LOOP = PlatformService.getHashCode("targetMarker_loop");
        public static final int WEAK_SPOT_START = PlatformService.getHashCode("weakSpot");
        public static final int WEAK_SPOT_LOOP = PlatformService.getHashCode("weakSpotIdle");
        public static final int SNIPER_MARKER_MISSILE = PlatformService.getHashCode("airStrike2.3");

        public static final int SCIFI_BULLET_6_1 = PlatformService.getHashCode("scifiBullet6_1");
        public static final int ENEMY_BULLET_02_1 = PlatformService.getHashCode("enemyBullet02.1");
        public static final int HELICOPTER_1_BULLET = PlatformService.getHashCode("helicopter1_bullet");
        public static final int ENEMY_GRENADE_4 = PlatformService.getHashCode("enemyGrenade4");
        public static final int GIANT_ROBO_FIRE_BALL = PlatformService.getHashCode("giantRobo_fireBall");
        public static final int ENEMY_GRENADE_2 = PlatformService.getHashCode("enemyGrenade2");
        public static final int ENEMY_GRENADE_HELICOPTER = PlatformService.getHashCode("enemyGrenadeHelicopter");
        public static final int ENEMY_GRENADE_3 = PlatformService.getHashCode("enemyGrenade3");
        public static final int SCIFI_BULLET_19 = PlatformService.getHashCode("scifiBullet19");
        public static final int ROCKET_2 = PlatformService.getHashCode("rocket2");
        public static final int WREAK_BALL = PlatformService.getHashCode("wreakBall");
        public static final int SPIKY_BALL = PlatformService.getHashCode("spikyBall");
        public static final int PLAYER_MG_DRONE = PlatformService.getHashCode("playerMgDrone");
        public static final int SCIFI_BULLET_9_1 = PlatformService.getHashCode("scifiBullet9_1");
        public static final int SCIFI_BULLET_9_2 = PlatformService.getHashCode("scifiBullet9_2");
        public static final int SCIFI_BULLET_10_1 = PlatformService.getHashCode("scifiBullet10.1");
        public static final int SCIFI_BULLET_11_1 = PlatformService.getHashCode("scifiBullet11_1");
        public static final int ROCKET_3 = PlatformService.getHashCode("rocket3");
        public static final int ROCKET_T5 = PlatformService.getHashCode("rocket_T5");
        public static final int ROCKET_4 = PlatformService.getHashCode("rocket4");
        public static final int ROCKET_5 = PlatformService.getHashCode("rocket5");
        public static final int ROCKET_6 = PlatformService.getHashCode("rocket6");
        public static final int ROCKET_7 = PlatformService.getHashCode("rocket7");
        public static final int ROCKET_8 = PlatformService.getHashCode("rocket8");
        public static final int ROCKET_10 = PlatformService.getHashCode("rocket10");
        public static final int ROCKET_12 = PlatformService.getHashCode("rocket12");
        public static final int ROCKET_15 = PlatformService.getHashCode("rocket15");
        public static final int ROCKET_16 = PlatformService.getHashCode("rocket16");
        public static final int CE_COMODO = PlatformService.getHashCode("CE_comodo");
        public static final int HUMAN_TURRET_BULLET = PlatformService.getHashCode("humanTurret_bullet");
        public static final int SUBMARINE_1_BULLET = PlatformService.getHashCode("submarine1_bullet");
        public static final int SUBMARINE_2_BULLET = PlatformService.getHashCode("submarine2_bullet");
        public static final int SCIFI_BULLET_21 = PlatformService.getHashCode("scifiBullet21");
        public static final int MG_11 = PlatformService.getHashCode("playerMachineGun11");


        /**
         * This text contains a space. It must stay as written to match the name it is compared
         * with.
         */
        public static final int MOTHERTANK_BULLET = PlatformService.getHashCode("mother tank_bullet");
        public static final int ROCKET_14 = PlatformService.getHashCode("rocket14");

        public static final int ROCKET_11_NINJA = PlatformService.getHashCode("rocket11_ninja");
        public static final int SMALL_GUY_ENEMY_BULLET_5 = PlatformService.getHashCode("smallGuy_enemyBullet5");
        public static final int BIKE_BULLET_FAT_GUY = PlatformService.getHashCode("energyBall116");
        public static final int BIKE_BULLET_BIG_GUY = PlatformService.getHashCode("energyBall118");
        public static final int BIKE_BULLET_SMALL_GUY = PlatformService.getHashCode("energyBall117");
        public static final int SPACE_GRABBER_BULLET_DROP = PlatformService.getHashCode("spaceGrabberBullet_drop");
        public static final int SPACE_GRABBER_BULLET = PlatformService.getHashCode("spaceGrabberBullet");


        public static final int ZODIAC_BOSS_BULLET = PlatformService.getHashCode("shipBoss_bullet");
        public static final int ROCKET_8_BAZOOKA = PlatformService.getHashCode("rocket8_bazooka");

        /**
         * This text contains a hyphen ("machineGun-bullet"). It is a different key from
         * "playerMachineGun" on the next line.
         */
        public static final int PLAYER_TANK_MACHINE_GUN_BULLET = PlatformService.getHashCode("machineGun-bullet");
        public static final int PLAYER_MACHINE_GUN_BULLET = PlatformService.getHashCode("playerMachineGun");
        public static final int PLAYER_MACHINE_GUN_BULLET_3 = PlatformService.getHashCode("playerMachineGun3");
        public static final int DRONE_MACHINE_GUN_BULLET = PlatformService.getHashCode("droneMachineGun");
        public static final int PLAYER_MACHINE_GUN_IMPACT = PlatformService.getHashCode("playerMachineGun_impact3");
        public static final int PLAYER_HAMMER_GUN_BULLET = PlatformService.getHashCode("playerHammerGunBullet");
        public static final int ROCKET_16_WATER = PlatformService.getHashCode("rocket16_water");
        public static final int WAVE_SMALL = PlatformService.getHashCode("wave_small");
        public static final int WAVE_MEDIUM = PlatformService.getHashCode("wave_medium");
        public static final int WAVE_BIG = PlatformService.getHashCode("wave_big");

    }

    /**
     * Bullet ids fall into bands. Player bullets use 101 to 123, enemy bullets use 600 to 621, and
     * the TYPE_ constants are small category codes. Keep any new id inside its own band so the
     * bands stay apart.
     */
    public static class Bullet {
        /**
         * TYPE_PLAYER_BULLET (1), TYPE_ENEMY_BULLET (2) and TYPE_EXPLOSION (3) are categories, not
         * bullet ids. They are far below every id band, so a category and an id never share a
         * value.
         */
        public static final int TYPE_PLAYER_BULLET = 1;
        /**
         * Player ids are not listed in numeric order: HAMMER (101) comes after PISTOL (102). Check
         * the whole block for a clash before picking a new number.
         */
        public static final int PISTOL = 102;
        public static final int HAMMER = 101;
        public static final int WEAPON_X = 103;
        public static final int ROCKET = 104;
        public static final int GATLING_BULLET = 105;
        public static final int WIDE_GUN_BULLET = 106;
        public static final int GRENADE = 107;
        public static final int HOMING = 108;
        public static final int SHOT_GUN = 109;
        public static final int PLAYER_TANK_BULLET_MACHINE_GUN = 110;
        public static final int PLAYER_HELICOPTER_BOMB = 111;
        public static final int PLAYER_BULLET_THUNDER = 112;
        public static final int AIRCRAFT_MISSILE = 113;
        public static final int BOUNCY_BULLET = 114;
        public static final int AIR_STRIKE_BOMB = 115;
        public static final int FIRE_STREAM_BULLET = 116;
        public static final int PLAYER_CUSTOM_BULLET = 117;
        public static final int ALIEN_GUN_BULLET = 118;
        public static final int PLASMA_GUN_BULLET = 119;
        public static final int LASER = 120;
        public static final int NUCLEAR_BLASTER_BULLET = 121;
        /**
         * No constant here takes 122. FIRE_GUN_BULLET jumps from 121 to 123.
         */
        public static final int FIRE_GUN_BULLET = 123;

        public static final int TYPE_ENEMY_BULLET = 2;
        /**
         * Enemy ids start at 600 and run without gaps up to 621.
         */
        public static final int ENEMY_BULLET_MACINE_GUN = 600;
        public static final int BULLET_CHASER = 601;
        public static final int ENEMY_BULLET_GRENADE = 602;
        public static final int BULLET_HELICOPTER_BOMB = 603;
        public static final int ENEMY_BULLET_RIFLE = 604;
        public static final int SUBMARINE_BULLET_LASER = 605;
        public static final int ENEMY_CANNON_BALL = 606;
        public static final int ENEMY_WALKING_BOMB = 607;
        public static final int ENEMY_BULLET_BAZOOKA = 608;
        public static final int ENEMY_ARIEL_AI_MAGNETIC_BULLET = 609;
        public static final int ENEMY_CUSTOM_BULLET = 610;
        public static final int ENEMY_NINJA_BOSS_BULLET = 611;
        public static final int SNIPER_MARKER_MISSILE = 612;
        public static final int ENEMY_ARIES_BOSS_BULLET = 613;
        public static final int ENEMY_SCORPIO_BOSS_LASER = 614;
        public static final int ENEMY_SCORPIO_BOSS_BULLET = 615;
        public static final int ENEMY_KOMODO_AIR_BULLET = 616;
        public static final int ENEMY_KOMODO_MISSILE = 617;
        public static final int ENEMY_ENERGY_WAVE = 618;
        public static final int HAND_GRENADE = 619;
        /**
         * ENEMY_BULLET_CUSTOM (620) and ENEMY_CUSTOM_BULLET (610) are separate ids. 620 also
         * equals SlowMotion.START_EVENT, so do not test the two families against each other in one
         * comparison.
         */
        public static final int ENEMY_BULLET_CUSTOM = 620;
        public static final int ENEMY_ENERGY_WAVE_JUM_BOSS = 621;


        /**
         * This category code sits after the enemy ids but is not part of their band.
         */
        public static final int TYPE_EXPLOSION = 3;

    }

    /**
     * ID, Capacity and Name are parallel tables. They are linked only by member name
     * (MACHINE_GUN_3 in each), not by number. A new gun needs an entry in all three.
     */
    public static class Gun {

        /**
         * Gun ids run from 1 to 48 with no gaps or repeats, so the next free id is 49. These
         * numbers are unrelated to the Bullet ids above; PISTOL is 1 here but 102 there.
         */
        public static class ID {
            public static final int PISTOL = 1;
            public static final int MACHINE_GUN = 2;
            public static final int SHOT_GUN = 3;
            public static final int HAMMER_GUN = 4;
            public static final int LASER_GUN = 5;
            public static final int THUNDER_GUN = 6;
            public static final int WEAPON_X = 7;
            public static final int ROCKET_LAUNCHER_1 = 8;
            public static final int GATLING_GUN = 9;
            public static final int WIDE_GUN = 10;
            public static final int GRENADE_LAUNCHER = 11;
            public static final int HOMING_GUN = 12;
            public static final int FIRE_GUN = 13;
            public static final int MAGNUM_PISTOL = 14;
            public static final int BOUNCY_GUN = 15;
            public static final int ALIEN_GUN = 16;
            public static final int PLASMA_GUN = 17;
            public static final int MACHINE_GUN_1 = 18;
            public static final int MACHINE_GUN_2 = 19;
            public static final int MACHINE_GUN_3 = 20;
            public static final int MACHINE_GUN_4 = 21;
            public static final int MACHINE_GUN_5 = 22;
            public static final int SHOT_GUN_1 = 23;
            public static final int SHOT_GUN_2 = 24;
            public static final int SHOT_GUN_3 = 25;
            public static final int SHOT_GUN_4 = 26;
            public static final int SHOT_GUN_5 = 27;
            public static final int SMG_1 = 28;
            public static final int SMG_2 = 29;
            public static final int SMG_3 = 30;
            public static final int SMG_4 = 31;
            public static final int SMG_5 = 32;
            public static final int HAND_GUN_1 = 33;
            public static final int HAND_GUN_2 = 34;
            public static final int HAND_GUN_3 = 35;
            public static final int HAND_GUN_4 = 36;
            public static final int HAND_GUN_5 = 37;
            public static final int ROCKET_LAUNCHER_2 = 38;
            public static final int MACHINE_GUN_6 = 39;
            public static final int MACHINE_GUN_7 = 40;
            public static final int MACHINE_GUN_8 = 41;
            public static final int SUPER_WIDE_GUN = 42;
            public static final int HAND_GUN_6 = 43;
            public static final int HAND_GUN_7 = 44;
            public static final int ROCKET_LAUNCHER_3 = 45;
            public static final int ROCKET_LAUNCHER_4 = 46;
            public static final int HAND_GUN_8 = 47;
            /**
             * The highest id. Code that sizes arrays by gun id must allow for 48.
             */
            public static final int NUCLEAR_BLASTER = 48;
        }

        /**
         * Type codes skip 4: HEAVY_GUN is 3 and SUPER_HEAVY_GUN is 5. These codes also reuse the
         * small numbers from ID; PISTOL and MACHINE_GUN are 1 and 2 in both. A value from one
         * table is therefore not self-describing.
         */
        public static class Type {
            public static final int PISTOL = 1;
            public static final int MACHINE_GUN = 2;
            public static final int HEAVY_GUN = 3;
            /**
             * Nothing in this table takes 4.
             */
            public static final int SUPER_HEAVY_GUN = 5;
            public static final int LASER_GUN = 6;
            public static final int GATLING_GUN = 7;
        }

        /**
         * Values are positive round counts, except -1. SHOT_GUN (3) and the SHOT_GUN_n entries are
         * small compared with 100 or 200. LASER_GUN and THUNDER_GUN use 50000.
         */
        public static class Capacity {
            public static final int HAMMER_GUN = 100;
            /**
             * -1 appears only for PISTOL and HAND_GUN_1 to HAND_GUN_5. It is the only negative
             * value in the table, so code that reads it must handle it separately rather than as
             * an amount.
             */
            public static final int PISTOL = -1;
            public static final int WEAPON_X = 100;
            public static final int ROCKET_LAUNCHER_1 = 100;
            public static final int GATLING_GUN = 100;
            /**
             * All shotgun variants share this value of 3, far below the 100 or more used by the
             * other guns.
             */
            public static final int SHOT_GUN = 3;
            /**
             * 50000 is much larger than the other capacities here. The laser and thunder guns
             * share it.
             */
            public static final int LASER_GUN = 50000;
            public static final int THUNDER_GUN = 50000;
            public static final int WIDE_GUN = 100;
            public static final int GRENADE_LAUNCHER = 100;
            public static final int HOMING_GUN = 100;
            public static final int FIRE_GUN = 200;
            public static final int MACHINE_GUN = 200;
            public static final int MAGNUM_PISTOL = 200;
            public static final int BOUNCY_GUN = 200;
            public static final int ALIEN_GUN = 100;
            public static final int PLASMA_GUN = 100;
            public static final int MACHINE_GUN_1 = 200;
            public static final int MACHINE_GUN_2 = 200;
            public static final int MACHINE_GUN_3 = 200;
            public static final int MACHINE_GUN_4 = 200;
            public static final int MACHINE_GUN_5 = 200;
            public static final int SHOT_GUN_1 = 3;
            public static final int SHOT_GUN_2 = 3;
            public static final int SHOT_GUN_3 = 3;
            public static final int SHOT_GUN_4 = 3;
            public static final int SHOT_GUN_5 = 3;
            public static final int SMG_1 = 200;
            public static final int SMG_2 = 200;
            public static final int SMG_3 = 200;
            public static final int SMG_4 = 200;
            public static final int SMG_5 = 200;
            /**
             * HAND_GUN_6 to HAND_GUN_8 do not follow this pattern. They hold 200, not -1.
             */
            public static final int HAND_GUN_1 = -1;
            public static final int HAND_GUN_2 = -1;
            public static final int HAND_GUN_3 = -1;
            public static final int HAND_GUN_4 = -1;
            public static final int HAND_GUN_5 = -1;
            public static final int ROCKET_LAUNCHER_2 = 100;
            public static final int MACHINE_GUN_6 = 200;
            public static final int MACHINE_GUN_7 = 200;
            public static final int MACHINE_GUN_8 = 200;
            public static final int SUPER_WIDE_GUN = 200;
            public static final int HAND_GUN_6 = 200;
            public static final int HAND_GUN_7 = 200;
            public static final int ROCKET_LAUNCHER_3 = 200;
            public static final int ROCKET_LAUNCHER_4 = 200;
            public static final int HAND_GUN_8 = 200;
            public static final int NUCLEAR_BLASTER = 200;
        }

        /**
         * The strings are CamelCase forms of the constant names with no spaces. The numbered
         * variants append the digit directly ("MachineGun1"). The base MACHINE_GUN has no digit
         * and is a different key from MACHINE_GUN_1.
         */
        public static class Name {
            public static final String PISTOL = "Pistol";
            public static final String MACHINE_GUN = "MachineGun";
            public static final String SHOT_GUN = "ShotGun";
            public static final String HAMMER_GUN = "HammerGun";
            public static final String LASER_GUN = "LaserGun";
            public static final String THUNDER_GUN = "ThunderGun";
            public static final String WEAPON_X = "WeaponX";
            public static final String ROCKET_LAUNCHER_1 = "RocketLauncher1";
            public static final String GATLING_GUN = "GatlingGun";
            public static final String WIDE_GUN = "WideGun";
            public static final String GRENADE_LAUNCHER = "GrenadeLauncher";
            public static final String HOMING_GUN = "HomingGun";
            public static final String FIRE_GUN = "FireGun";
            public static final String MACHINE_GUN_1 = "MachineGun1";
            public static final String MAGNUM_PISTOL = "MagnumPistol";
            public static final String BOUNCY_GUN = "BouncyGun";
            public static final String ALIEN_GUN = "AlienGun";
            public static final String PLASMA_GUN = "PlasmaGun";
            public static final String MACHINE_GUN_2 = "MachineGun2";
            public static final String MACHINE_GUN_3 = "MachineGun3";
            public static final String MACHINE_GUN_4 = "MachineGun4";
            public static final String MACHINE_GUN_5 = "MachineGun5";
            public static final String SHOT_GUN_1 = "ShotGun1";
            public static final String SHOT_GUN_2 = "ShotGun2";
            public static final String SHOT_GUN_3 = "ShotGun3";
            public static final String SHOT_GUN_4 = "ShotGun4";
            public static final String SHOT_GUN_5 = "ShotGun5";
            public static final String SMG_1 = "Smg1";
            public static final String SMG_2 = "Smg2";
            public static final String SMG_3 = "Smg3";
            public static final String SMG_4 = "Smg4";
            public static final String SMG_5 = "Smg5";
            public static final String HAND_GUN_1 = "HandGun1";
            public static final String HAND_GUN_2 = "HandGun2";
            public static final String HAND_GUN_3 = "HandGun3";
            public static final String HAND_GUN_4 = "HandGun4";
            public static final String HAND_GUN_5 = "HandGun5";
            public static final String ROCKET_LAUNCHER_2 = "RocketLauncher2";
            public static final String MACHINE_GUN_6 = "MachineGun6";
            public static final String MACHINE_GUN_7 = "MachineGun7";
            public static final String MACHINE_GUN_8 = "MachineGun8";
            public static final String SUPER_WIDE_GUN = "SuperWideGun";
            public static final String HAND_GUN_6 = "HandGun6";
            public static final String HAND_GUN_7 = "HandGun7";
            public static final String ROCKET_LAUNCHER_3 = "RocketLauncher3";
            public static final String ROCKET_LAUNCHER_4 = "RocketLauncher4";
            public static final String HAND_GUN_8 = "HandGun8";
            public static final String NUCLEAR_BLASTER = "NuclearBlaster";
        }
    }

    /**
     * The String keys and the *INT hashes below are built from the same literals. Renaming a key
     * means changing both copies, or the string and its hash stop matching.
     */
    public static class TUTORIAL {
        /**
         * START, LOOP and END hash very generic names. Any other table that hashes "start", "loop"
         * or "end" passes the same text.
         */
        public static final int START = PlatformService.getHashCode("start");
        public static final int LOOP = PlatformService.getHashCode("loop");
        public static final int END = PlatformService.getHashCode("end");
        /**
         * This is a display title with a space. The key AIR_STRIKE ("airStrike") is separate from
         * it, and only the key is hashed in AIR_STRIKEINT.
         */
        public static final String AIR_STRIKE_TITLE = "Air Strike";

        public static final String EXPLOSIVE = "explosive";
        public static final String DRONE = "drone";
        public static final String AIR_STRIKE = "airStrike";
        public static final String CUSTOM_CONTROL = "customControl";
        public static final String GUN_SWITCHING = "gun_switching";
        public static final String JUMP_TO_LOWER_PLATFORM = "jumpToLowerPlatform";
        public static final String SWITCH_ACTIVATION = "switchActivation";
        public static final String TANK_ENTRY = "tankEntry";
        public static final String TANK_EXIT = "tankExit";
        public static final String CONTROL_SETTING ="Control Setting";
        public static final String ENTERING_RIDE = "Entering Ride";
        public static final String USING_EXPLOSIVE = "Using Explosive";
        public static final String SWITCHING_GUN = "Switching Gun";
        public static final String ACTIVATING_BUTTON = "Activating Button";
        public static final String SKIPPING_PLATFORM = "Skipping Platform";
        public static final String MACHINE_GUN_DRONE = "Machine Gun Drone";
        public static final String EXITING_RIDE = "Exiting Ride";

        /**
         * Each *INT value hashes the exact literal of the matching String key above, so
         * AIR_STRIKEINT hashes "airStrike". The display titles (with spaces) are not hashed
         * anywhere here.
         */
        public static final int AIR_STRIKEINT = PlatformService.getHashCode("airStrike");
        public static final int CUSTOM_CONTROLINT = PlatformService.getHashCode("customControl");
        public static final int GUN_SWITCHINGINT = PlatformService.getHashCode("gun_switching");
        public static final int JUMP_TO_LOWER_PLATFORMINT = PlatformService.getHashCode("jumpToLowerPlatform");
        public static final int SWITCH_ACTIVATIONINT = PlatformService.getHashCode("switchActivation");
        public static final int TANK_ENTRYINT = PlatformService.getHashCode("tankEntry");
        public static final int TANK_EXITINT = PlatformService.getHashCode("tankExit");
        public static final int EXPLOSIVEINT = PlatformService.getHashCode("explosive");
        public static final int DRONEINT = PlatformService.getHashCode("drone");

    }

    /**
     * IDLE here and BOMB.IDLE both hash the literal "idle". The two cannot be told apart by the
     * text they are built from.
     */
    public static class EXPLOSIVE_OBJECT {
        public static final int IDLE = PlatformService.getHashCode("idle");
        public static final int BLAST = PlatformService.getHashCode("blast");
        public static final int AFTER_DIE = PlatformService.getHashCode("afterDie");
    }

    public static class AIR_STRIKER {
        public static final int FLY = PlatformService.getHashCode("fly");
    }

    public static class SHOW_HP_BAR {
        public static final int SMALL_TYPE = PlatformService.getHashCode("small");
        public static final int BIG_TYPE = PlatformService.getHashCode("big");
        public static final int BIG_TYPE_LEFT = PlatformService.getHashCode("bigLeft");
    }

    /**
     * DESTROY hashes "destroyed" and DEFUSED hashes "bombDefused". The constant names are not the
     * hashed text.
     */
    public static class BOMB {
        public static final int BLINK = PlatformService.getHashCode("blink");
        public static final int BLINK_LOOP = PlatformService.getHashCode("blink_loop");
        public static final int DESTROY = PlatformService.getHashCode("destroyed");
        public static final int IDLE = PlatformService.getHashCode("idle");
        public static final int DEFUSED = PlatformService.getHashCode("bombDefused");
    }

    /**
     * These are plain type codes, 1 and 2. They are not hashes and do not share a namespace with
     * the Bullet ids.
     */
    public static class SNIPER_MARKER {
        public static final int TYPE_AUTO_TARGET = 1;
        public static final int TYPE_SINGLE_TARGET = 2;
    }

    /**
     * 620 is also the value of Bullet.ENEMY_BULLET_CUSTOM. Keep this event id in a different
     * comparison from bullet ids.
     */
    public static class SlowMotion {
        public static final int START_EVENT = 620;
    }

    /**
     * Start and stop are adjacent ids, 6000 and 6001. They sit far above every bullet id and the
     * slow-motion event.
     */
    public static class ParticleEffect {
        public static final int START_EVENT = 6000;
        public static final int STOP_EVENT = 6001;
    }


}
