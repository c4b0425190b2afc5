/*
 * Holds the player's progress and settings in static fields, each mirrored to Storage as text
 * under a string key. onGameLaunch must run first: it reads every value with a default, then
 * starts the rank, wallet, stamina-recharge and skill classes in a set order. Most changing
 * methods update the field and save it at once; the wave counter, setCurrentSkin,
 * setCurrentNoOfLivesWithoutStorage and the public fields change memory only, and
 * controllerPreference is written only through saveControllerPreference. giveReward and
 * rewardOnAdReturn map reward names from game data onto these methods, the wallet or
 * InformationCenter.
 */
package com.taltavik.newgameproject.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.SkillsTracker;
import com.taltavik.newgameproject.shop.StoreConstants;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

/**
 * The player's saved progress: stamina, lives, energy drinks, loot crates, XP and rank, best
 * waves, skin and the sound, music, vibration and controller settings. Each value is read from
 * Storage in onGameLaunch and written back when it changes. Waves completed and the HP kept while
 * in a vehicle last for one level only.
 */
public class PlayerProfile {

    /**
     * Cap used by addStamina, the level an energy drink restores and the value when no stamina is
     * stored.
     */
    public static final int MAX_STAMINA = 10;
    public static final int DEFAULT_LIVES = 3;
    public static final String DEFAULT_SKIN = "P1";

    /**
     * Keys for values only this class names; the rest come from Constants.PlayerStorageKeys.
     * Changing a string makes existing saves fall back to the default on the next launch.
     */
    private static final String KEY_STAMINA = "storageStamina";
    private static final String KEY_LIVES = "lives";
    private static final String KEY_ENERGY_DRINKS = "energyDrinks";
    private static final String KEY_MUSIC = "musicEnabled";
    private static final String KEY_SFX = "sfxEnabled";
    private static final String KEY_VIBRATE = "vibrateEnabled";
    private static final String KEY_MUSIC_VOLUME = "musicVolumeMultiplier";
    private static final String KEY_SFX_VOLUME = "sfxVolumeMultiplier";
    private static final String KEY_SKIN = "currentSkin";
    private static final String KEY_CONTROLLER = "controllerPreference";
    private static final String KEY_GADGETS = "total_gadgets_purchased";

    public static boolean isProloguePlayed;
    public static int currentStamina = MAX_STAMINA;
    public static int currentRank = 1;
    public static float currentXP;
    public static int bestWaveSavior, bestWaveTimeTrial, bestWaveBossRush, bestWaveMercenary;
    public static boolean hasPlayerEnteredCrateForCommon, hasPlayerEnteredCrateForRareCrate;
    public static int totalGadgetsPurchased;
    /**
     * Default 2 both here and when nothing is stored; other code sets it and then calls
     * saveControllerPreference.
     */
    public static int controllerPreference = 2;
    public static float doubleCashMultiplier = 1;
    public static float tempPlayerHP;
    public static boolean isVibrateEnabled = true;

    private static int lives = DEFAULT_LIVES;
    private static int energyDrinks;
    private static int commonLootCrates, rareLootCrates, legendaryLootCrates;
    private static boolean musicEnabled = true, sfxEnabled = true;
    private static float musicVolumeMultiplier = 1, sfxVolumeMultiplier = 1;
    private static String currentSkin = DEFAULT_SKIN;
    /**
     * Never stored: set to 0 at each launch and by resetWaves.
     */
    private static int wavesCompleted;

    public static void onGameLaunch() {
        // Values are stored as text; a boolean reads as true only for "true" in any letter case.
        isProloguePlayed = Boolean.parseBoolean(Storage.readData(Constants.PlayerStorageKeys.PROLOGUE_PLAYED, "false"));
        currentStamina = readInt(KEY_STAMINA, MAX_STAMINA);
        lives = readInt(KEY_LIVES, DEFAULT_LIVES);
        energyDrinks = readInt(KEY_ENERGY_DRINKS, 0);
        commonLootCrates = readInt(Constants.PlayerStorageKeys.COMMON_LOOT_CRATE, 0);
        rareLootCrates = readInt(Constants.PlayerStorageKeys.RARE_LOOT_CRATE, 0);
        legendaryLootCrates = readInt(Constants.PlayerStorageKeys.LEGENDARY_LOOT_CRATE, 0);
        currentXP = Float.parseFloat(Storage.readData(Constants.PlayerStorageKeys.XP, "0"));
        currentRank = readInt(Constants.PlayerStorageKeys.CURRENT_RANK, 1);
        musicEnabled = Boolean.parseBoolean(Storage.readData(KEY_MUSIC, "true"));
        sfxEnabled = Boolean.parseBoolean(Storage.readData(KEY_SFX, "true"));
        isVibrateEnabled = Boolean.parseBoolean(Storage.readData(KEY_VIBRATE, "true"));
        musicVolumeMultiplier = Float.parseFloat(Storage.readData(KEY_MUSIC_VOLUME, "1"));
        sfxVolumeMultiplier = Float.parseFloat(Storage.readData(KEY_SFX_VOLUME, "1"));
        currentSkin = Storage.readData(KEY_SKIN, DEFAULT_SKIN);
        controllerPreference = readInt(KEY_CONTROLLER, 2);
        totalGadgetsPurchased = readInt(KEY_GADGETS, 0);
        hasPlayerEnteredCrateForCommon = Boolean.parseBoolean(Storage.readData(Constants.PlayerStorageKeys.HAS_PLAYER_VISTED_CRATE_COMMON, "false"));
        hasPlayerEnteredCrateForRareCrate = Boolean.parseBoolean(Storage.readData(Constants.PlayerStorageKeys.HAS_PLAYER_VISTED_CRATE_RARE, "false"));
        // the same keys the game-over screens and the HUD goal read
        bestWaveSavior = readInt("BestWave", 0);
        bestWaveTimeTrial = readInt("BestWave_TimeTrial", 0);
        bestWaveMercenary = readInt("BestWave_Mercenary", 0);
        bestWaveBossRush = readInt("BestWave_BossRush", 0);
        // Waves completed always restart from 0 at launch, since no stored value is read.
        wavesCompleted = 0;

        // the parts of the saved progress kept by other classes; the wallet reads isProloguePlayed
        // and the recharger reads currentStamina, so both load after them
        PlayerRankInfo.onGameLaunch();
        PlayerWallet.onGameLaunch();
        StaminaRecharger.onGameLaunch();
        SkillsTracker.onGameLaunch();
    }

    private static int readInt(String key, int defaultValue) {
        // The default is passed as text, so a missing key parses back to it; stored text that is
        // not an integer makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(Storage.readData(key, "" + defaultValue));
    }

    /**
     * Drawn over the crate views each frame: it advances the time-based progress (free crates,
     * stamina bars, timed skills) so the timers shown there count down and pay out.
     */
    public static void paintGUI(PolygonSpriteBatch batch) {
        CommonLootCrateBuilder.update();
        RareLootCrateBuilder.update();
        StaminaRecharger.recharge();
        SkillsTracker.update();
    }

    // ---- stamina and energy drinks ----

    public static int getCurrentStamina() {
        return currentStamina;
    }

    public static int getMaxStamina() {
        return MAX_STAMINA;
    }

    public static boolean hasStamina(int stamina) {
        // Also true for a cost of zero or less.
        return currentStamina >= stamina;
    }

    public static void useStamina(int stamina) {
        // Subtracts without a bound; hasStamina is the check for whether enough is left.
        currentStamina -= stamina;
        Storage.saveData(KEY_STAMINA, "" + currentStamina);
        // A recharge already running is left as it is rather than started again.
        if (!StaminaRecharger.isCurrentlyRecharging()) {
            StaminaRecharger.startRecharge();
        }
    }

    /**
     * Recharged bars fill up to MAX_STAMINA, never past it.
     */
    public static void addStamina(int stamina) {
        // With 8 stamina, adding 5 gives 10, not 13.
        currentStamina = Math.min(MAX_STAMINA, currentStamina + stamina);
        Storage.saveData(KEY_STAMINA, "" + currentStamina);
    }

    public static int getNoOfEnergyDrinks() {
        return energyDrinks;
    }

    public static void addEnergyDrink(int count) {
        // Negative counts subtract; useEnergyDrink passes -1 to reuse this save.
        energyDrinks += count;
        Storage.saveData(KEY_ENERGY_DRINKS, "" + energyDrinks);
    }

    /**
     * One drink refills stamina to MAX_STAMINA. Without a drink nothing changes.
     */
    public static void useEnergyDrink(GUIButtonAbstract button) {
        // With no drinks, stamina and the recharger are left untouched.
        if (energyDrinks <= 0) {
            return;
        }
        addEnergyDrink(-1);
        // Set straight to the cap and saved, then the recharger is reset after the full refill.
        currentStamina = MAX_STAMINA;
        Storage.saveData(KEY_STAMINA, "" + currentStamina);
        StaminaRecharger.reset();
    }

    // ---- lives ----

    public static int getLives() {
        return lives;
    }

    public static void addPlayerLife(int count) {
        // Counts may be negative; onPlayerDie passes -1.
        lives += count;
        Storage.saveData(KEY_LIVES, "" + lives);
    }

    public static void onPlayerDie() {
        addPlayerLife(-1);
    }

    /**
     * Back to the current mode's default lives (set from the armory for mercenary), else
     * DEFAULT_LIVES.
     */
    public static void resetLives() {
        int defaultLives = DEFAULT_LIVES;
        // Only a mode with a positive defaultLife overrides; with no mode or a defaultLife of 0,
        // lives go back to 3.
        if (LevelInfo.currentGameMode != null && LevelInfo.currentGameMode.defaultLife > 0) {
            defaultLives = LevelInfo.currentGameMode.defaultLife;
        }
        lives = defaultLives;
        Storage.saveData(KEY_LIVES, "" + lives);
    }

    public static void setCurrentNoOfLivesWithoutStorage(int count) {
        // Changes lives in memory only; the stored value stays until a later save, and
        // onGameLaunch reads the stored value.
        lives = count;
    }

    // ---- waves ----

    public static int getWavesCompleted() {
        return wavesCompleted;
    }

    public static void incrementWavesCompleted() {
        // Memory only; kept until resetWaves or the next launch.
        wavesCompleted++;
    }

    public static void resetWaves() {
        wavesCompleted = 0;
    }

    // ---- loot crates ----

    public static int getNoOfCommonLootCrates() {
        return commonLootCrates;
    }

    public static int getNoOfRareLootCrates() {
        return rareLootCrates;
    }

    public static int getNoOfLegendaryLootCrates() {
        return legendaryLootCrates;
    }

    public static void addCommonLootCrate(int count) {
        // The decrease methods pass negated counts here, so one save path serves both directions.
        commonLootCrates += count;
        Storage.saveData(Constants.PlayerStorageKeys.COMMON_LOOT_CRATE, "" + commonLootCrates);
    }

    public static void addRareLootCrate(int count) {
        rareLootCrates += count;
        Storage.saveData(Constants.PlayerStorageKeys.RARE_LOOT_CRATE, "" + rareLootCrates);
    }

    public static void addLegendaryLootCrate(int count) {
        legendaryLootCrates += count;
        Storage.saveData(Constants.PlayerStorageKeys.LEGENDARY_LOOT_CRATE, "" + legendaryLootCrates);
    }

    public static void decreaseCommonLootCrate(int count) {
        addCommonLootCrate(-count);
    }

    public static void decreaseRareLootCrate(int count) {
        addRareLootCrate(-count);
    }

    public static void decreaseLegendaryLootCrate(int count) {
        addLegendaryLootCrate(-count);
    }

    // ---- XP and rank ----

    /**
     * XP adds up over the whole game; each rank whose required XP is reached is taken at once and
     * queued in "rankRewardsPending" (for example "3,4") until RankUpObject pays its rewards.
     */
    public static void addXP(float xp) {
        currentXP += xp;
        // XP is saved before the rank check. If rank 3 needed 100 and rank 4 needed 250, going
        // from rank 2 to 260 XP in one call raises the rank twice and queues "3" then "4"; the
        // loop stops at getMaxRank.
        Storage.saveData(Constants.PlayerStorageKeys.XP, "" + currentXP);
        while (currentRank < PlayerRankInfo.getMaxRank() && currentXP >= PlayerRankInfo.getXPRequired(currentRank + 1)) {
            currentRank++;
            Storage.saveData(Constants.PlayerStorageKeys.CURRENT_RANK, "" + currentRank);
            // Read again on each pass, so every new rank is appended after those already queued.
            String pending = Storage.readData(Constants.PlayerStorageKeys.RANK_REWARDS_PENDING, "");
            Storage.saveData(Constants.PlayerStorageKeys.RANK_REWARDS_PENDING, pending.equals("") ? "" + currentRank : pending + "," + currentRank);
        }
    }

    public static void removeRank(int rank) {
        String pending = Storage.readData(Constants.PlayerStorageKeys.RANK_REWARDS_PENDING, "");
        StringBuilder left = new StringBuilder();
        // Keeps every entry except empty ones and those equal to rank: removing 3 from "3,4,3"
        // leaves "4", and removing the last entry stores "", which addXP reads as an empty queue.
        for (String s : pending.split(",")) {
            if (s.equals("") || s.equals("" + rank)) continue;
            if (left.length() > 0) left.append(",");
            left.append(s);
        }
        Storage.saveData(Constants.PlayerStorageKeys.RANK_REWARDS_PENDING, left.toString());
    }

    // ---- rewards ----

    /**
     * Rewards named in rank, daily, crate and pack data: currencies, XP, stamina, energy drinks,
     * lives and crates by name, anything else as a store item.
     */
    public static void giveReward(String item, String amount) {
        // The amount is trimmed, read as a float and truncated, so " 12.9" gives 12; text that is
        // not a number throws NumberFormatException.
        int count = (int) Float.parseFloat(amount.trim());
        // Names are compared ignoring case and the first match wins; a name that matches none and
        // is not a store item is ignored.
        if (item.equalsIgnoreCase("RegularCurrency")) {
            PlayerWallet.addCredits(count, PlayerWallet.CURRENCY_CODE_REGULAR);
        } else if (item.equalsIgnoreCase("PremiumCurrency")) {
            PlayerWallet.addCredits(count, PlayerWallet.CURRENCY_CODE_PREMIUM);
        } else if (item.equalsIgnoreCase(Constants.PlayerStorageKeys.XP)) {
            addXP(count);
        } else if (item.equalsIgnoreCase(StoreConstants.RewardsOnAdReturn.stamina)) {
            addStamina(count);
        } else if (item.equalsIgnoreCase(StoreConstants.Gadgets.ID_ENERGY_DRINK)) {
            addEnergyDrink(count);
        } else if (item.equalsIgnoreCase(StoreConstants.Gadgets.ID_LIFE)) {
            addPlayerLife(count);
        } else if (item.equalsIgnoreCase("commonCrate")) {
            addCommonLootCrate(count);
        } else if (item.equalsIgnoreCase("rareCrate")) {
            addRareLootCrate(count);
        } else if (item.equalsIgnoreCase("legendaryCrate")) {
            addLegendaryLootCrate(count);
        } else if (InformationCenter.hasItem(item)) {
            // A store item is claimed whole; count is not passed on.
            InformationCenter.claimItem(item);
        }
    }

    /**
     * The reward named when the ad or the social page was shown (Game.rewardTypeAfterAd,
     * ViewMenu.freePremiumCurreny); watch-ad packs are store items claimed whole.
     */
    public static void rewardOnAdReturn(String rewardType) {
        // Matched exactly, case included, unlike the case-blind matching in giveReward.
        if (rewardType.equals(StoreConstants.RewardsOnAdReturn.stamina)) {
            addStamina(StoreConstants.RewardsOnAdReturn.staminaValue);
        } else if (rewardType.equals(StoreConstants.RewardsOnAdReturn.premiumCurrencyString)) {
            PlayerWallet.addCredits(StoreConstants.RewardsOnAdReturn.premiumCurrencyValue, PlayerWallet.CURRENCY_CODE_PREMIUM);
        } else if (rewardType.equals(StoreConstants.FreePremiumCurrency.FACEBOOK_LIKE)
                || rewardType.equals(StoreConstants.FreePremiumCurrency.TWITTER_LIKE)
                || rewardType.equals(StoreConstants.FreePremiumCurrency.YOUTUBE_LIKE)) {
            PlayerWallet.addCredits(StoreConstants.FreePremiumCurrency.reward, PlayerWallet.CURRENCY_CODE_PREMIUM);
        } else if (InformationCenter.hasItem(rewardType)) {
            InformationCenter.claimItem(rewardType);
        }
    }

    // ---- skin ----

    public static String getCurrentSkin() {
        return currentSkin;
    }

    /**
     * GameData saves and restores this value under "currentSkin".
     */
    public static void setCurrentSkin(String skin) {
        // Memory only; setPlayerSkin is the variant that also saves under KEY_SKIN.
        currentSkin = skin;
    }

    /**
     * A skin equipped from the store is saved at once.
     */
    public static void setPlayerSkin(String skin) {
        currentSkin = skin;
        Storage.saveData(KEY_SKIN, skin);
    }

    // ---- settings ----

    public static boolean isMusicEnabled() {
        return musicEnabled;
    }

    public static void enableMusic(boolean enable) {
        musicEnabled = enable;
        Storage.saveData(KEY_MUSIC, "" + enable);
        // Turning music off stops it; turning it on resumes the loaded track only if
        // MusicManager.music is set.
        if (!enable) {
            MusicManager.stopMusic();
        } else if (MusicManager.music != null) {
            MusicManager.music.play();
        }
    }

    public static boolean isSFXEnabled() {
        return sfxEnabled;
    }

    public static void enableSFX(boolean enable) {
        sfxEnabled = enable;
        Storage.saveData(KEY_SFX, "" + enable);
    }

    public static boolean isIsVibrateEnabled() {
        return isVibrateEnabled;
    }

    public static void enableVibration(boolean enable) {
        isVibrateEnabled = enable;
        Storage.saveData(KEY_VIBRATE, "" + enable);
    }

    public static float getMusicVolumeMultiplier() {
        return musicVolumeMultiplier;
    }

    /**
     * Kept within 0..1, the range the settings bar shows; the playing track takes it at once.
     */
    public static void setMusicVolumeMultiplier(float multiplier) {
        // Values outside 0..1 are clamped: 1.5 becomes 1 and -0.2 becomes 0.
        musicVolumeMultiplier = Math.max(0, Math.min(1, multiplier));
        Storage.saveData(KEY_MUSIC_VOLUME, "" + musicVolumeMultiplier);
        MusicManager.resetVolume();
    }

    public static float getSfxVolumeMultiplier() {
        return sfxVolumeMultiplier;
    }

    public static void setSfxVolumeMultiplier(float multiplier) {
        // Same 0..1 clamp as music, but no MusicManager call follows.
        sfxVolumeMultiplier = Math.max(0, Math.min(1, multiplier));
        Storage.saveData(KEY_SFX_VOLUME, "" + sfxVolumeMultiplier);
    }

    public static void setFullScreenMode(boolean fullScreen) {
        // Not stored by this class; it only switches the platform between fullscreen and windowed.
        if (fullScreen) {
            PlatformService.setFullscreenMode();
        } else {
            PlatformService.setWindowedMode();
        }
    }

    public static void saveControllerPreference() {
        // Saves whatever value other code last put in the public field.
        Storage.saveData(KEY_CONTROLLER, "" + controllerPreference);
    }
}
