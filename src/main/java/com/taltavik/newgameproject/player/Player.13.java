package com.taltavik.newgameproject.player;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.controller.ControllerListener;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;

public class Player extends GameObject implements ControllerListener {

    /**
     * Each public field holds the hash key of the animation currently used for that pose. The set
     * methods replace the whole set at once for one weapon.
     */
    public class PlayerConstants {
        public int
                STAND_LOOK_DOWN_SHOOT,
                FALL_SHOOT_DOWN,
                FALL_SHOOT,
                FALL_SHOOT_UP,
                FALL_STAND,
                LIE,
                LIE_SHOOT,
                RUN,
                RUN_SHOOT,
                STAND,
                UP_STAND,
                STAND_SHOOT,
                UP_SHOOT,
                LAND,
                LAND_RUN,
                LAND_SHOOT_RUN,
                SKY_FLY,
                SKY_FLY_SHOOT,
                SKY_MOVE_AHEAD,
                SKY_MOVE_AHEAD_SHOOT,
                SKY_MOVE_BEHIND,
                SKY_MOVE_BEHIND_SHOOT,
                WATER_FLOAT,
                WATER_FLOAT_SHOOT,
                WATER_SWIM_SHOOT,
                WATER_SWIM;


        /**
         * Each key is the platform hash of the animation name, so editing a string produces a
         * different key.
         */
        private final int STAND_LOOK_DOWN_SHOOT_GATLING_GUN = PlatformService.getHashCode("gatlingGunDownShoot");
        private final int FALL_SHOOT_DOWN_GATLING_GUN = PlatformService.getHashCode("gatlingGunInAirDownShoot");
        private final int FALL_SHOOT_GATLING_GUN = PlatformService.getHashCode("gatlingGunInAirShoot");
        private final int FALL_GATLING_STAND = PlatformService.getHashCode("gatlingGunInAirStand");
        private final int FALL_SHOOT_UP_GATLING_GUN = PlatformService.getHashCode("gatlingGunInAirUpShoot");
        private final int LIE_GATLING_GUN = PlatformService.getHashCode("gatlingGunLie");
        private final int LIE_SHOOT_GATLING_GUN = PlatformService.getHashCode("gatlingGunLieShoot");
        private final int GATLING_GUN_LAND_SHOOT_RUN = PlatformService.getHashCode("gatlingGunLand&ShootRun");
        private final int LAND_GATLING_GUN = PlatformService.getHashCode("gatlingGunLand");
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

        /**
         * Reassigns every pose field to its gatling gun key.
         */
        public void setGatlingGunAnims() {

            // This call comes first so the assignments below replace whatever it sets. Swapping
            // the order would leave its values in place.
            setMachineGunAnims();

            STAND_LOOK_DOWN_SHOOT = STAND_LOOK_DOWN_SHOOT_GATLING_GUN;
            FALL_SHOOT_DOWN = FALL_SHOOT_DOWN_GATLING_GUN;
            FALL_SHOOT = FALL_SHOOT_GATLING_GUN;
            FALL_STAND = FALL_GATLING_STAND;
            FALL_SHOOT_UP = FALL_SHOOT_UP_GATLING_GUN;
            LIE = LIE_GATLING_GUN;
            LIE_SHOOT = LIE_SHOOT_GATLING_GUN;
            RUN = RUN_GATLING_GUN;
            RUN_SHOOT = RUN_SHOOT_GATLING_GUN;
            STAND = STAND_GATLING_GUN;
            UP_STAND = UP_STAND_GATLING_GUN;
            STAND_SHOOT = STAND_SHOOT_GATLING_GUN;
            UP_SHOOT = UP_SHOOT_GATLING_GUN;
            LAND = LAND_GATLING_GUN;
            // The gatling gun uses one clip for both landing runs, so both fields get the same
            // key.
            LAND_RUN = LAND_SHOOT_RUN = GATLING_GUN_LAND_SHOOT_RUN;
            SKY_FLY = SKY_FLY_GATLING_GUN;
            SKY_FLY_SHOOT = SKY_FLY_SHOOT_GATLING_GUN;
            SKY_MOVE_AHEAD = SKY_MOVE_AHEAD_GATLING_GUN;
            SKY_MOVE_AHEAD_SHOOT = SKY_MOVE_AHEAD_SHOOT_GATLING_GUN;
            SKY_MOVE_BEHIND = SKY_MOVE_BEHIND_GATLING_GUN;
            SKY_MOVE_BEHIND_SHOOT = SKY_MOVE_BEHIND_SHOOT_GATLING_GUN;
            WATER_FLOAT = WATER_FLOAT_GATLING_GUN;
            WATER_FLOAT_SHOOT = WATER_FLOAT_SHOOT_GATLING_GUN;
            WATER_SWIM_SHOOT = WATER_SWIM_SHOOT_GATLING_GUN;
            WATER_SWIM = WATER_SWIM_GATLING_GUN;
        }

        /**
         * Each row links one pose across all weapons, and the column constants below select the
         * weapon. An animation key of any weapon finds its row, and that row gives the equivalent
         * animation for another weapon.
         */
        public class GunAnimRelation {
            public final int PISTOL_ANIM_TYPE = 0;
            public final int MG_ANIM_TYPE = 1;
            public final int HG_ANIM_TYPE = 2;
            public final int MG_ANIM_TYPE_FAST = 3;
            public final int GG_ANIM_TYPE = 4;
            public final int LG_ANIM_TYPE = 5;
            public final int SHG_ANIM_TYPE = 6;

            /**
             * The table is fixed at 42 rows, so a 43rd setRelation call throws
             * ArrayIndexOutOfBoundsException.
             */
            private int[][] pistolMGHGRelationTable;
            private int latestRowIndex;

            private DictionaryKeyValue<Integer, Integer> pistolAnimIndexTable;
            private DictionaryKeyValue<Integer, Integer> mgAnimIndexTable;
            private DictionaryKeyValue<Integer, Integer> hgAnimIndexTable;
            private DictionaryKeyValue<Integer, Integer> mgAnimIndexTable_FAST;
            private DictionaryKeyValue<Integer, Integer> ggAnimIndexTable;
            private DictionaryKeyValue<Integer, Integer> lgAnimIndexTable;
            private DictionaryKeyValue<Integer, Integer> shgAnimIndexTable;

            public GunAnimRelation() {
                pistolMGHGRelationTable = new int[42][7];
                latestRowIndex = 0;
                pistolAnimIndexTable = new DictionaryKeyValue<>();
                mgAnimIndexTable = new DictionaryKeyValue<>();
                hgAnimIndexTable = new DictionaryKeyValue<>();
                mgAnimIndexTable_FAST = new DictionaryKeyValue<>();
                ggAnimIndexTable = new DictionaryKeyValue<>();
                lgAnimIndexTable = new DictionaryKeyValue<>();
                shgAnimIndexTable = new DictionaryKeyValue<>();
            }

            /**
             * Every non-pistol column gets the same key. That key is then entered for this row in
             * all six non-pistol lookup tables.
             */
            public void setRelation(int pistolAnim, int otherAnim) {
                setRelation(pistolAnim, otherAnim, otherAnim, otherAnim, otherAnim, otherAnim, otherAnim);
            }

            /**
             * The parameter order (hg before mg) differs from the column order (MG is column 1, HG
             * is column 2). Passing arguments by column order swaps the two guns.
             */
            public void setRelation(int pistolAnim, int hgAnim, int mgAnim, int mgFastAnim, int ggAnim, int lgAnim, int shgAnim) {

                pistolMGHGRelationTable[latestRowIndex][PISTOL_ANIM_TYPE] = pistolAnim;
                pistolMGHGRelationTable[latestRowIndex][MG_ANIM_TYPE] = mgAnim;
                pistolMGHGRelationTable[latestRowIndex][HG_ANIM_TYPE] = hgAnim;
                pistolMGHGRelationTable[latestRowIndex][MG_ANIM_TYPE_FAST] = mgFastAnim;
                pistolMGHGRelationTable[latestRowIndex][GG_ANIM_TYPE] = ggAnim;
                pistolMGHGRelationTable[latestRowIndex][LG_ANIM_TYPE] = lgAnim;
                pistolMGHGRelationTable[latestRowIndex][SHG_ANIM_TYPE] = shgAnim;


                // A key already present in a table is moved to this newer row, so for a repeated
                // key the last registered row wins.
                pistolAnimIndexTable.put(pistolAnim, latestRowIndex);
                mgAnimIndexTable.put(mgAnim, latestRowIndex);
                hgAnimIndexTable.put(hgAnim, latestRowIndex);
                mgAnimIndexTable_FAST.put(mgFastAnim, latestRowIndex);
                ggAnimIndexTable.put(ggAnim, latestRowIndex);
                lgAnimIndexTable.put(lgAnim, latestRowIndex);
                shgAnimIndexTable.put(shgAnim, latestRowIndex);

                latestRowIndex++;
            }

            /**
             * Returns -1 when the key is in no row. For example, after setRelation(A, B),
             * getAnimation(B, 1, level) finds B's row through the MG table and returns A from the
             * pistol column.
             */
            public int getAnimation(int pistolAnim, int lastUsedEquipmentType, int level) {

                int index = getIndex(pistolAnim), equipmentType = -1;
                if (index == -1)
                    return index;

                // maps the equipment type id to the column of the relation table
                if (lastUsedEquipmentType == 1)
                    equipmentType = PISTOL_ANIM_TYPE;
                else if (lastUsedEquipmentType == 3)
                    equipmentType = HG_ANIM_TYPE;
                else if (lastUsedEquipmentType == 2)
                    equipmentType = MG_ANIM_TYPE;
                else if (lastUsedEquipmentType == 5)
                    equipmentType = SHG_ANIM_TYPE;
                else if (lastUsedEquipmentType == 6)
                    equipmentType = LG_ANIM_TYPE;
                else if (lastUsedEquipmentType == 7)
                    equipmentType = GG_ANIM_TYPE;

                // An equipment type other than 1, 2, 3, 5, 6 or 7 leaves the column at -1, and
                // this access then throws ArrayIndexOutOfBoundsException.
                return pistolMGHGRelationTable[index][equipmentType];
            }

            /**
             * The tables are searched in field order: pistol, mg, hg, fast mg, gg, lg, shg. The
             * first table holding the key decides the row, so a key registered for different
             * weapons in different rows resolves through the earliest table in this order.
             */
            private int getIndex(int pistolAnim) {

                Integer index = null;
                index = pistolAnimIndexTable.get(pistolAnim);
                if (index == null)
                    index = mgAnimIndexTable.get(pistolAnim);
                if (index == null)
                    index = hgAnimIndexTable.get(pistolAnim);

                if (index == null)
                    index = mgAnimIndexTable_FAST.get(pistolAnim);
                if (index == null)
                    index = ggAnimIndexTable.get(pistolAnim);
                if (index == null)
                    index = lgAnimIndexTable.get(pistolAnim);
                if (index == null)
                    index = shgAnimIndexTable.get(pistolAnim);
                // -1 means the key was found in none of the seven tables.
                return index == null ? -1 : index;
            }
        }

    }


}
