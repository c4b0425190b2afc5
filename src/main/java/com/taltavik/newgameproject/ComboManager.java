/*
 * Tracks kill combos during gameplay as static state: each qualifying kill adds XP scaled by the
 * current multiplier and restarts the combo timer, and every fifth kill raises the multiplier up
 * to MAX_MULTIPLIER_POSSIBLE. When the combo timer fires in update, the stored XP goes to
 * PlayerProfile and the matching credits, scaled by calRCEarned, go to PlayerWallet, and the combo
 * resets. init must run before update or onEnemyDie, because both use the timers it creates;
 * _initStatic clears everything and nulls those timers.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Timer;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.newgameproject.shop.SkillsTracker;

public class ComboManager {
    public static final int MAX_MULTIPLIER_POSSIBLE = 5;
    public static final float COMBO_RESET_TIMER_IN_SECONDS = 5f;
    /**
     * Started on each qualifying kill; when it fires, update pays out the combo and resets it.
     */
    private static Timer comboResetTimer;
    /**
     * Started after a payout; when it fires, finalXp is set back to 0.
     */
    private static Timer resetScoreTimer;
    private static float currentXpToAdd;
    private static float finalXp;
    private static int currentMultiplier;
    private static int enemyKills;
    public static float CASH_MULITPLIER;
    public static float XP_MULTIPLIER;
    public static int TOTAL_XP_IN_LEVEL;

    private static float rcEarnedFinal;
    private static int highestMultiplierEarned;


    private static float currentCashToAdd;

    public static void setCashMulitplier(float cashMult)
    {
        CASH_MULITPLIER = cashMult;
    }
    public static void setXpMultiplier(float xpMult)
    {
        XP_MULTIPLIER = xpMult;
    }

    private ComboManager() {
    } // block the construction of object

    public static void init() {
        comboResetTimer = new Timer(COMBO_RESET_TIMER_IN_SECONDS);
        // Both timers get the same 5-second length.
        resetScoreTimer = new Timer(COMBO_RESET_TIMER_IN_SECONDS);
        currentXpToAdd = 0;
        currentCashToAdd = 0;
        currentMultiplier = 1;
        enemyKills = 0;
        rcEarnedFinal = 0;
        TOTAL_XP_IN_LEVEL = 0;
        // The highest multiplier starts at the current value of 1, so a run with no combo still
        // reports 1.
        highestMultiplierEarned = currentMultiplier;
    }

    public static float getCurrentXpToAdd() {
        return currentXpToAdd;
    }

    public static float getRcEarnedFinal() {
        return rcEarnedFinal;
    }

    public static int getHighestMultiplierEarned() {
        return highestMultiplierEarned;
    }

    public static int getCurrentCombo() {
        return currentMultiplier;
    }

    public static float getComboTimerFactor() {
        // Divides the timer's tick count by its frame length to give the combo timer's progress as
        // a fraction.
        return (comboResetTimer.getNoOfTicks() / comboResetTimer.getMaxFrames());
    }

    public static void _initStatic() {
        comboResetTimer = null;
        resetScoreTimer = null;
        currentXpToAdd = 0;
        currentCashToAdd = 0;
        // Unlike init, this sets the multiplier to 0 and leaves the timers null, so init must run
        // again before use.
        currentMultiplier = 0;
        enemyKills = 0;
        rcEarnedFinal = 0;
        highestMultiplierEarned = 0;
        TOTAL_XP_IN_LEVEL = 0;
    }

    public static void update() {
        // If the timers are null, for example after _initStatic, the exception is caught and only
        // a debug line is printed.
        try {
            if (comboResetTimer.update()) {
                finalXp = currentXpToAdd;
                Debug.print("Got XP " + finalXp);
                PlayerProfile.addXP(finalXp);
                // rcEarnedFinal builds up across combos until init resets it.
                rcEarnedFinal += calRCEarned(currentCashToAdd);
                PlayerWallet.addCredits(calRCEarned(currentCashToAdd), 1);
                comboResetTimer.deactivate();
                currentMultiplier = 1;
                enemyKills = 0;
                currentXpToAdd = 0;
                currentCashToAdd = 0;
                // Keeps finalXp readable for one more timer period before the other branch clears
                // it.
                resetScoreTimer.activate();
            }
            if (resetScoreTimer.update()) {
                resetScoreTimer.deactivate();
                finalXp = 0;
            }
        } catch (Exception e) {
            Debug.print("Extra update after deallocation...");
        }
    }

    private static float calRCEarned(float cash)
    {
        // Example: cash 200, CASH_MULITPLIER 0.5 and doubleCashMultiplier 1 give 100; with the
        // double-cash skill active that doubles to 200.
        float earned = CASH_MULITPLIER *cash * PlayerProfile.doubleCashMultiplier;
        // The skill doubles the amount only when the profile multiplier is exactly 1.
        if(PlayerProfile.doubleCashMultiplier == 1  && SkillsTracker.doubleCash.isCurrentlyActive())
            earned *= 2;
        return earned;
    }


    public static int getEnemyKills() {
        return enemyKills;
    }

    public static void onEnemyDie(GameObject enemy)
    {
        if(GameManager.currentView.ID != Constants.VIEW_GAMEPLAY) {
            return;
        }
        // Only enemies with no spawner count toward combos.
        if (enemy.isEnemy && enemy.enemy.spawner == null)
        {
            comboResetTimer.activate();
            enemyKills++;
            // Example: maxHP 100, multiplier 2, enemy xpMultiplier 1 and XP_MULTIPLIER 1 add 200
            // XP.
            currentXpToAdd += enemy.maxHP * currentMultiplier * enemy.xpMultiplier * XP_MULTIPLIER;
            // The compound assignment narrows the float product into the int total, dropping the
            // fractional part.
            TOTAL_XP_IN_LEVEL += enemy.maxHP * currentMultiplier * enemy.xpMultiplier * XP_MULTIPLIER;
            // Cash for the combo always equals the XP built up so far.
            currentCashToAdd = currentXpToAdd;
            // The multiplier goes up only after the fifth kill's XP is added, so that kill still
            // uses the old multiplier.
            if (enemyKills % 5 == 0) {
                currentMultiplier++;
                if (currentMultiplier > MAX_MULTIPLIER_POSSIBLE) {
                    currentMultiplier = MAX_MULTIPLIER_POSSIBLE;
                }
                if (currentMultiplier > highestMultiplierEarned)
                    highestMultiplierEarned = currentMultiplier;
            }
        }

    }

    boolean blockDeallocation = false;

    public void _deallocateClass()
    {
        // Guards against re-entry; nothing else is released here.
        if (blockDeallocation) return;
        blockDeallocation = true;
        blockDeallocation = false;
    }

    public static void _deallocateStatic()
    {

    }

    public static void paint(PolygonSpriteBatch spriteBatch)
    {

    }
}
