/*
 * Runs player progress code against Preferences backed by the saved map, and against Gdx.files
 * reading internal files from assets/. Whatever one call saves is read back by the next
 * onGameLaunch, as on a restart. The tests cover stamina spending and recharge while the game is
 * closed, XP crossing several ranks with their rewards queued, the daily play counter, and locale
 * listeners. tearDown clears the shared statics and resets stamina and wallet state for the next
 * test.
 */
package com.taltavik.newgameproject.player;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.taltavik.localization.LocalizationManager;
import com.taltavik.newgameproject.AchievementsStorageClass;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class PlayerProfileTest {

    /**
     * JUnit builds a new instance for each test, so every test starts with empty storage.
     */
    private final Map<String, Object> saved = new HashMap<>();

    @Before
    public void setUp() {
        Storage.globalPrefs = (Preferences) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Preferences.class},
                (proxy, method, args) -> {
                    if (method.getName().startsWith("put")) saved.put((String) args[0], args[1]);
                    if (method.getName().startsWith("get") && args != null) return saved.getOrDefault((String) args[0], args.length > 1 ? args[1] : null);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        Storage.localKeys = new HashSet<>();
        // the game's internal files are the ones in assets/
        Gdx.files = (Files) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Files.class},
                (proxy, method, args) -> method.getName().equals("internal") ? new FileHandle(new File("assets", (String) args[0])) : null);
        Game.isPaid = false;
    }

    @After
    public void tearDown() {
        Storage.globalPrefs = null;
        Storage.localKeys = null;
        Gdx.files = null;
        Game.isPaid = true;
        // Resets the recharger's static state so the next test does not inherit this one's timing.
        StaminaRecharger._initStatic();
        PlayerWallet.resetMoney();
    }

    @Test
    public void staminaSpentAndRechargedWhileAwayIsReadBackOnTheNextLaunch() {
        // A first launch on empty storage starts at full stamina.
        PlayerProfile.onGameLaunch();
        assertEquals(PlayerProfile.MAX_STAMINA, PlayerProfile.getCurrentStamina());

        // 10 - 4 = 6 stamina, and the death costs one life. The relaunch reads both back from
        // storage.
        PlayerProfile.useStamina(4);
        PlayerProfile.onPlayerDie();
        PlayerProfile.onGameLaunch();
        assertEquals(6, PlayerProfile.getCurrentStamina());
        assertEquals(PlayerProfile.DEFAULT_LIVES - 1, PlayerProfile.getLives());

        // closed for 7 minutes past the first bar's end: one bar for the end, one per 5 minutes after
        Storage.saveData("staminaRechargeDestTime", "" + (System.currentTimeMillis() - 7 * 60 * 1000));
        // The launch loads the past end time, and recharge() counts bars from it: 6 + 1 for the
        // end passed + 1 for the full 5 minutes after = 8. The second launch shows that 8 was
        // saved.
        PlayerProfile.onGameLaunch();
        StaminaRecharger.recharge();
        PlayerProfile.onGameLaunch();
        assertEquals(8, PlayerProfile.getCurrentStamina());

        // recharging never fills past the maximum
        Storage.saveData("staminaRechargeDestTime", "" + (System.currentTimeMillis() - 60 * 60 * 1000));
        // An hour past would add 1 + 12 bars to the 8, but the result is capped at MAX_STAMINA.
        PlayerProfile.onGameLaunch();
        StaminaRecharger.recharge();
        assertEquals(PlayerProfile.MAX_STAMINA, PlayerProfile.getCurrentStamina());
    }

    @Test
    public void xpPastSeveralRanksQueuesEachRankUntilItsRewardsAreClaimed() {
        // With no saved XP, the player starts at rank 1.
        PlayerProfile.onGameLaunch();
        assertEquals(1, PlayerProfile.currentRank);

        // ranks.json: rank 2 at 500 XP, rank 3 at 1500, rank 4 at 3000
        PlayerProfile.addXP(400);
        // 400 XP is below the 500 needed for rank 2, so nothing is queued.
        assertEquals("", Storage.readData("rankRewardsPending", ""));
        // 400 + 1200 = 1600 XP passes 500 and 1500 but not 3000. Ranks 2 and 3 are both queued, in
        // order.
        PlayerProfile.addXP(1200);
        assertEquals(3, PlayerProfile.currentRank);
        assertEquals("2,3", Storage.readData("rankRewardsPending", ""));

        // what RankUpObject does for the first pending rank: pay its rewards, then drop it
        DictionaryKeyValue<String, String> rewards = PlayerRankInfo.getRewards(2);
        // Walks rank 2's reward names and passes each with its amount to giveReward.
        Iterator<String> reward = rewards.getIterator();
        while (reward.moveNext()) {
            PlayerProfile.giveReward(reward.currentElement(), rewards.get(reward.currentElement()));
        }
        PlayerProfile.removeRank(2);
        // As the assertions show, rank 2's rewards come to 200 regular and 5 premium.
        assertEquals(200f, PlayerWallet.getCredits(PlayerWallet.CURRENCY_CODE_REGULAR), 0f);
        assertEquals(5f, PlayerWallet.getCredits(PlayerWallet.CURRENCY_CODE_PREMIUM), 0f);
        // removeRank drops only rank 2 from the pending list.
        assertEquals("3", Storage.readData("rankRewardsPending", ""));

        PlayerProfile.onGameLaunch();
        assertEquals(3, PlayerProfile.currentRank);
        // After a relaunch, rank and XP (400 + 1200) are read back from storage.
        assertEquals(1600f, PlayerProfile.currentXP, 0f);
    }

    @Test
    public void aSecondLaunchOnTheSameDayKeepsThePlayStreakAndTodayIsSaved() {
        // The date is in the format saved as the last play date.
        String today = PlatformService.getCurrentDataInYYYY_MM_DD_Format();
        Storage.saveData(AchievementsStorageClass.LAST_GAME_PLAYED_DATE, today);
        Storage.saveData(AchievementsStorageClass.REGULAR_GAME_PLAYED_DAYS, "1");
        AchievementsStorageClass.onGameLaunch();
        // A second launch on the same day leaves the counter at 1.
        assertEquals("1", Storage.readData(AchievementsStorageClass.REGULAR_GAME_PLAYED_DAYS, ""));

        Storage.saveData(AchievementsStorageClass.LAST_GAME_PLAYED_DATE, "2000_01_01");
        AchievementsStorageClass.onGameLaunch();
        // A last play date far in the past resets the counter to 0 rather than adding to it, and
        // today's date is saved.
        assertEquals("0", Storage.readData(AchievementsStorageClass.REGULAR_GAME_PLAYED_DAYS, ""));
        assertEquals(today, Storage.readData(AchievementsStorageClass.LAST_GAME_PLAYED_DATE, ""));
    }

    @Test
    public void aLocaleChangeReachesTheRegisteredListenersAndIsSaved() {
        LocalizationManager.init();
        // The locale is set straight to Spanish so that the first setLocale(english) is a real
        // change.
        LocalizationManager.currentLocale = LocalizationManager.locale.spanish;
        java.util.List<LocalizationManager.locale> heard = new java.util.ArrayList<>();
        LocalizationManager.addLocalizationListener((locale, name) -> heard.add(locale));
        LocalizationManager.setLocale(LocalizationManager.locale.english);
        LocalizationManager.setLocale(LocalizationManager.locale.english);
        // The listener hears English only once, so the repeated call with the same locale notifies
        // nobody.
        assertEquals(java.util.Collections.singletonList(LocalizationManager.locale.english), heard);
        // The new locale is saved under "setLocale" by its name.
        assertEquals("english", Storage.readData("setLocale", ""));
    }
}
