/*
 * Tracks play-streak and kill achievements, using counters stored through Storage and reported
 * through Game. onGameLaunch must run first: it loads the counters, builds the gun-id table and
 * updates the daily streak. The kill and melee hooks only count while the gameplay view is
 * current. The tank-kill and vehicle-death hooks have no such check.
 */
package com.taltavik.newgameproject;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

public class AchievementsStorageClass {
    public static final String LAST_GAME_PLAYED_DATE = "LAST_GAME_PLAYED_DATE";
    public static final String REGULAR_GAME_PLAYED_DAYS = "REGULAR_GAME_PLAYED_DAYS";
    private static final String ENEMIES_KILLED_WITH_MELEE = "ENEMIES_KILLED_WITH_MELEE";
    private static final String NO_OF_ENEMY_TAK_KILLED = "NO_OF_ENEMY_TAK_KILLED";
    private static int PlayerDeathCountBeforeBossFight;
    private static int enemiesKilledWithMelee;
    private static int no_of_enemy_tak_killed;
    /**
     * Only the keys are read, in incrementKillsByGun; every value is 5.
     */
    private static DictionaryKeyValue<Integer, Integer> gunTypeVersusNoOfKillsWanted;

    public static void onGameLaunch() {
        enemiesKilledWithMelee = Integer.parseInt(Storage.readData(ENEMIES_KILLED_WITH_MELEE, "0"));
        no_of_enemy_tak_killed = Integer.parseInt(Storage.readData(NO_OF_ENEMY_TAK_KILLED, "0"));
        gunTypeVersusNoOfKillsWanted = new DictionaryKeyValue<Integer, Integer>();
        gunTypeVersusNoOfKillsWanted.put(4, 5);
        gunTypeVersusNoOfKillsWanted.put(3, 5);
        gunTypeVersusNoOfKillsWanted.put(12, 5);
        gunTypeVersusNoOfKillsWanted.put(5, 5);
        gunTypeVersusNoOfKillsWanted.put(1, 5);
        gunTypeVersusNoOfKillsWanted.put(7, 5);
        gunTypeVersusNoOfKillsWanted.put(10, 5);
        gunTypeVersusNoOfKillsWanted.put(2, 5);
        gunTypeVersusNoOfKillsWanted.put(13, 5);
        gunTypeVersusNoOfKillsWanted.put(312, 5);

        String today = PlatformService.getCurrentDataInYYYY_MM_DD_Format();
        // Defaulting to today makes a first launch count as a same-day launch, so the streak keeps
        // its stored value of 0.
        String date = Storage.readData(LAST_GAME_PLAYED_DATE, today);
        int days = 0;
        if (date != null) {
            days = Integer.parseInt(Storage.readData(REGULAR_GAME_PLAYED_DAYS, "0"));
            // Playing on the day after the stored date extends the streak by one, and a second
            // launch on the same day keeps it. Any other stored date resets it to 0.
            if (PlatformService.isYesterday(date))
                days++;
            else if (!date.equals(today))
                days = 0;
            // The streak and today's date are saved on every launch, so the next launch compares
            // against today.
            Storage.saveData(REGULAR_GAME_PLAYED_DAYS, days + "");
            Storage.saveData(LAST_GAME_PLAYED_DATE, today);
            // Only the highest tier reached is unlocked on a launch. A 6-day streak unlocks just
            // the 5-day one, so lower tiers depend on having been hit on earlier days.
            if (days >= 15)
                Game.unlockAchivement("CgkI24a4iNEJEAIQHw");
            else if (days >= 10)
                Game.unlockAchivement("CgkI24a4iNEJEAIQHg");
            else if (days >= 5)
                Game.unlockAchivement("CgkI24a4iNEJEAIQHQ");
            else if (days >= 3)
                Game.unlockAchivement("CgkI24a4iNEJEAIQHA");
            else if (days >= 2)
                Game.unlockAchivement("CgkI24a4iNEJEAIQGw");
        }
    }

    public static void incrementKillsByGun(int id, Entity entity) {
        // only counted during gameplay
        if (GameManager.currentView.ID != Constants.VIEW_GAMEPLAY)
            return;
        // Ids missing from the table are ignored. Every table key has a case below.
        if (gunTypeVersusNoOfKillsWanted.containsKey(id)) {
            switch (id) {
                case 1:
                    Game.incrementalAchievements("CgkI24a4iNEJEAIQFg", 1);
                    break;
                case 2:
                    Game.incrementalAchievements("CgkI24a4iNEJEAIQMA", 1);
                    break;
                case 3:
                    Game.incrementalAchievements("CgkI24a4iNEJEAIQDg", 1);
                    break;
                // Ids 2 and 4 increment the same achievement.
                case 4:
                    Game.incrementalAchievements("CgkI24a4iNEJEAIQMA", 1);
                    break;
                case 5:
                    Game.incrementalAchievements("CgkI24a4iNEJEAIQEw", 1);
                    break;
                case 7:
                    Game.incrementalAchievements("CgkI24a4iNEJEAIQLw", 1);
                    break;
                case 10:
                    Game.incrementalAchievements("CgkI24a4iNEJEAIQDQ", 1);
                    break;
                case 312:
                    Game.incrementalAchievements("CgkI24a4iNEJEAIQLA", 1);
                    Game.incrementalAchievements("CgkI24a4iNEJEAIQLQ", 1);
                    Game.incrementalAchievements("CgkI24a4iNEJEAIQLg", 1);
                    break;
                case 12:
                    // kills by a drone's bullets don't count
                    if (entity != null) {
                        // For id 12 a non-null entity must be a Bullet, or the cast throws. A null
                        // entity is counted.
                        Bullet bullet = (Bullet) entity;
                        if (bullet.owner != null && bullet.owner.isDrone)
                            break;
                    }
                    Game.incrementalAchievements("CgkI24a4iNEJEAIQDA", 1);
                    break;
                case 13:
                    Game.incrementalAchievements("CgkI24a4iNEJEAIQMg", 1);
                    break;
            }
        }
    }

    public static void incrementMeleeKills() {
        if (GameManager.currentView.ID != Constants.VIEW_GAMEPLAY)
            return;
        // Saved on every kill, so the stored count never lags the field.
        enemiesKilledWithMelee++;
        Storage.saveData(ENEMIES_KILLED_WITH_MELEE, enemiesKilledWithMelee + "");

        Game.incrementalAchievements("CgkI24a4iNEJEAIQDw", 1);
        Game.incrementalAchievements("CgkI24a4iNEJEAIQEA", 1);
        Game.incrementalAchievements("CgkI24a4iNEJEAIQEQ", 1);
    }

    public static int getMeleeKills() {
        // Reads storage rather than the field; both change together in incrementMeleeKills.
        return Integer.parseInt(Storage.readData(ENEMIES_KILLED_WITH_MELEE, "0"));
    }

    public static void setPlayerDeathCountBeforeBossFight() {
        // A snapshot of the level's death count, fixed until this is called again.
        PlayerDeathCountBeforeBossFight = ScoreManager.getNoOfDeathsInLevel();
    }

    public static int getPlayerDeathCountBeforeBossFight() {
        return PlayerDeathCountBeforeBossFight;
    }

    public static void incrementTnkKills() {
        no_of_enemy_tak_killed++;
        Storage.saveData(NO_OF_ENEMY_TAK_KILLED, no_of_enemy_tak_killed + "");
        // Fires only when the stored lifetime count reaches exactly 10, so it happens once and not
        // on later kills.
        if (no_of_enemy_tak_killed == 10) {
            Game.incrementalAchievements("CgkI24a4iNEJEAIQMQ", 1);
        }
    }

    public static void killedByVehicle() {
        Game.incrementalAchievements("CgkI24a4iNEJEAIQMw", 1);
    }
}
