/*
 * Static per-level statistics: money spent, kills split into boss and non-boss and into human and
 * mechanical, deaths, coins, shot accuracy and a level timer. init() starts a level by zeroing the
 * counters and creating and starting the timer. The timer helpers rely on that, because
 * _initStatic leaves the timer null. update() runs the combo system, checks time-up for side
 * missions and mode 1009, and then advances the timer. The analytics helpers build key/value
 * events and log them, some on a new thread.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Timer;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.menu.AreaInfo;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.newgameproject.player.guns.HammerGun;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Storage;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

public class ScoreManager {

    private static int moneySpend, humanEnemieKilled, mechanicalEnemieKilled, bossesKilled;
    private static int totalEnemySpawned;
    private static Timer levelTimer;
    private static int noOfDeathsInLevel;
    private static int enemiesKilledExcludingBosses;
    /**
     * Public and replaced by _initStatic; init() zeroes it without replacing it.
     */
    public static AccuracyTracker accTracker = new AccuracyTracker();
    private static int coinsCollected = 0;
    /**
     * Unlike coinsCollected, init() does not reset this; setTotalCoins and addToTotalCoins save it
     * under "CoinsCollected".
     */
    private static int totalCoins = 0;

    private ScoreManager() {
    }


    public static void addAmountToMoneySpend(int amt) {
        moneySpend += amt;
    }

    public static int getMoneySpend() {
        return moneySpend;
    }

    /**
     * Resets only some counters and leaves levelTimer null, so startLevelTimer, stopLevelTimer,
     * pauseTimer, resumeTimer, decreaseTimeFromTimer and getCurrentTimeInSec need init() to run
     * first.
     */
    public static void _initStatic() {
        moneySpend = 0;
        humanEnemieKilled = 0;
        mechanicalEnemieKilled = 0;
        levelTimer = null;
        noOfDeathsInLevel = 0;
        accTracker = new AccuracyTracker();
    }

    public static void onPlayerDie() {
        noOfDeathsInLevel++;
    }

    public static int getNoOfDeathsInLevel() {
        return noOfDeathsInLevel;
    }

    public static int getHumanEnemieKilled() {
        return humanEnemieKilled;
    }

    public static int getMechanicalEnemieKilled() {
        return mechanicalEnemieKilled;
    }

    public static void startLevelTimer() {
        levelTimer.activate();
    }

    public static void stopLevelTimer() {
        levelTimer.deactivate();
    }

    public static int getCurrentTimeInSec() {
        return levelTimer.getCurrentTimeInSeconds();
    }


    public static void init() {
        moneySpend = 0;
        bossesKilled = 0;
        enemiesKilledExcludingBosses = 0;
        ComboManager.init();
        // A fresh timer with a Float.MAX_VALUE argument is created and started each level, so
        // timing begins when init() is called.
        levelTimer = new Timer(Float.MAX_VALUE);
        startLevelTimer();
        humanEnemieKilled = 0;
        mechanicalEnemieKilled = 0;
        accTracker.init();
        noOfDeathsInLevel = 0;
        coinsCollected = 0;
    }

    /**
     * Time-up checks run only while no screen is set. The side-mission test is checked before mode
     * 1009. On time-up, the method returns before levelTimer.update(), so the timer does not
     * advance that frame.
     */
    public static void update() {
        ComboManager.update();
        if (LevelInfo.currentGameMode.isSideMission && ViewGameplay.currentScreen == null) {

            if (AreaInfo.checkForTimeUp()) {
                ViewGameplay.setScreen(ViewGameplay.gameOverSideMission);
                return;
            }
        } else if (LevelInfo.currentGameMode.id == 1009 && ViewGameplay.currentScreen == null) {

            if (HUDManager.isTimeUpForTimeTrial()) {
                ViewGameplay.setScreen(ViewGameplay.gameOverTimeTrial);
                return;
            }
        }
        if (levelTimer != null) levelTimer.update();
    }

    public static void paint(PolygonSpriteBatch ex) {
        ComboManager.paint(ex);
    }

    public static void onEnemyDie(GameObject e, Entity playerBullet) {
        // The combo system hears about every death; the counters below skip objects with no enemy
        // part, or whose enemy was not counted as spawned.
        ComboManager.onEnemyDie(e);

        if (e.enemy == null)
            return;

        if (!e.enemy.countedAsSpawnedEnemy) return;

        // Bosses and semi-bosses add to bossesKilled, and in mode 1008 each one also adds credits;
        // every other counted enemy adds to enemiesKilledExcludingBosses.
        if (Constants.isSemiBoss(e.ID) || Constants.isBoss(e.ID)) {
            bossesKilled++;
            if (LevelInfo.currentGameMode != null) {
                if (LevelInfo.currentGameMode.id == 1008) {
                    PlayerWallet.addCredits(2.0f, 0);
                }
            }
        } else enemiesKilledExcludingBosses++;

        // Every counted enemy is also either human or mechanical, so after init() the human and
        // mechanical counts add up to the same total as the boss and non-boss counts.
        if (e.enemy.isHuman)
            ScoreManager.humanEnemieKilled++;
        else
            ScoreManager.mechanicalEnemieKilled++;


    }

    public static int getBossesKilled() {
        return bossesKilled;
    }

    public static float getEnemiesKilledExcludingBosses() {
        return enemiesKilledExcludingBosses;
    }


    public static void pauseTimer() {
        levelTimer.pause();
    }

    public static void resumeTimer() {
        levelTimer.resume();
    }

    public static void decreaseTimeFromTimer(final float amt) {
        levelTimer.decreaseTime(amt);
    }

    public static class AccuracyTracker {
        private int firedBullets;
        private int hitBullets;

        public void init() {
            firedBullets = 0;
            hitBullets = 0;
        }

        /**
         * Counts shots fired, the denominator of getAccuracy.
         */
        public void bulletsFired(final int bulletType, final Player player) {
            switch (bulletType) {
                case 4:
                    // hammer fire counts as six bullets unless its protecting bullets are out
                    HammerGun hammerGun = (HammerGun) HammerGun.getInstance(player);
                    // The cast relies on getInstance returning a HammerGun for this player
                    // whenever bullet type 4 is fired.
                    if (hammerGun.protectingBullets != null && hammerGun.protectingBullets.size() != 0) break;
                    firedBullets += 6;
                    break;
                default:
                    ++firedBullets;
                    break;
            }
        }

        /**
         * Adds one hit per call whatever the bullet type.
         */
        public void bulletHit(final int bulletType) {
            ++hitBullets;
        }

        public int getFiredBullets() {
            return firedBullets;
        }

        public int getHitBullets() {
            return hitBullets;
        }

        public float getAccuracy() {
            // Percentage to two decimals. For example, 37 hits of 48 fired gives
            // round(7708.33)/100 = 77.08. With nothing fired, 100 is reported.
            if (firedBullets == 0)
                return 100.0f;
            float res = (float) Math.round((hitBullets * 10000.0f / firedBullets)) / 100.0f;
            if (!Float.isNaN(res))
                return res;

            return 100.0f;
        }
    }


    /**
     * Raises both the level count and the running total; the total is saved only by setTotalCoins
     * or addToTotalCoins.
     */
    public static void collectCoin() {
        ++coinsCollected;
        ++totalCoins;
    }


    /**
     * Runs on the caller's thread. The count is sent as a string and the currency is fixed to
     * "Regular". Exceptions are printed rather than passed on.
     */
    public static void fireAnalyticsForCurrencySink(final String place, final int count, String opt) {
        try {
            final DictionaryKeyValue dict = new DictionaryKeyValue();
            dict.put("place", place);
            dict.put("level", opt);
            dict.put("count", "" + (count));
            dict.put("currency", "Regular");
            AnalyticsManager.logEvent("currencySink", dict, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same event as fireAnalyticsForCurrencySink, with an extra purchasedOnPackFullfill field,
     * logged on a new thread started per call so the caller does not wait.
     */
    public static void fireAnalyticsForCurrencySinkViaThread(final String place, final int count, String opt, boolean isPackOfferWithPurchase) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final DictionaryKeyValue dict = new DictionaryKeyValue();
                    dict.put("place", place);
                    dict.put("level", opt);
                    dict.put("count", "" + (count));
                    dict.put("currency", "Regular");
                    dict.put("purchasedOnPackFullfill", isPackOfferWithPurchase);
                    AnalyticsManager.logEvent("currencySink", dict, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Logged on a new thread, with the count set to "free" and no currency field.
     */
    public static void freeBoosterUsedAnalytics(String boosterName, String levelName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final DictionaryKeyValue dict = new DictionaryKeyValue();
                    dict.put("place", boosterName);
                    dict.put("level", levelName);
                    dict.put("count", "free");
                    AnalyticsManager.logEvent("freeBoosterUsed", dict, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void fireAnalyticsForCurrencySource(final String place, final int count, String opt) {
        try {
            DictionaryKeyValue dict = new DictionaryKeyValue();
            dict.put("place", place);
            dict.put("count", "" + (count));
            dict.put("level", opt);
            dict.put("currency", "Regular");
            AnalyticsManager.logEvent("currencySource", dict, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getCoinsCollected() {
        return coinsCollected;
    }

    /**
     * Setting the level's coins to 0 also zeroes totalEnemySpawned, so the two reset together.
     */
    public static void setCoinsCollected(int val) {
        coinsCollected = val;
        if (val == 0) totalEnemySpawned = 0;
    }

    public static int getTotalCoins() {
        return totalCoins;
    }

    public static void setTotalCoins(int val) {
        totalCoins = val;
        Storage.saveData("CoinsCollected", "" + getTotalCoins());
    }

    public static float getTotalEnemySpawned() {
        return totalEnemySpawned;
    }

    public static void registerPlayerBulletDeath(final Bullet b, final int playerBulletAttempt) {

    }

    public static void enemySpawned() {
        ++totalEnemySpawned;
    }

    /**
     * Adds nothing itself, because collectCoin already grew totalCoins. It clears the level's
     * coins (and the spawn count, through setCoinsCollected) and saves the current total.
     */
    public static void addToTotalCoins() {
        setCoinsCollected(0);
        Storage.saveData("CoinsCollected", "" + getTotalCoins());
    }

    public static String getScore(){
        return "100";
    }
}
