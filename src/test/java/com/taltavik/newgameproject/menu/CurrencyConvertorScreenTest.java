/*
 * Drives CurrencyConvertorScreen by tapping its convertor's buttons and checks the wallet after
 * each tap. Preferences are answered from an in-memory map, so wallet saves stay inside the test.
 * The taps convert the default 10 gold, are refused when only 5 gold remains, then raise the
 * amount to 20 and convert again.
 */
package com.taltavik.newgameproject.menu;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Preferences;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Rect;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.platform.Storage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class CurrencyConvertorScreenTest {

    @Before
    public void setUp() {
        Map<String, Object> values = new HashMap<>();
        // put* calls store key to value. A get* call returns the stored value, or its second
        // argument as the default, or null. Any other call returns false when it returns boolean
        // and null otherwise.
        Storage.globalPrefs = (Preferences) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Preferences.class},
                (proxy, method, args) -> {
                    if (method.getName().startsWith("put")) values.put((String) args[0], args[1]);
                    if (method.getName().startsWith("get") && args != null) return values.getOrDefault((String) args[0], args.length > 1 ? args[1] : null);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        Storage.localKeys = new HashSet<>();
        Game.isPaid = false;
        GameManager.screenWidth = 1280;
        GameManager.screenHeight = 720;
        // Resets the wallet and the convertor's static state, so each test starts with no money
        // and the default amount.
        PlayerWallet.resetMoney();
        CurrencyConvertorObject._initStatic();
    }

    @After
    public void tearDown() {
        Game.isPaid = true;
        PlayerWallet.resetMoney();
        Storage.globalPrefs = null;
        Storage.localKeys = null;
    }

    private static void tap(CurrencyConvertorScreen screen, Rect button) {
        // Only a release is sent, 5 pixels inside the button's top-left corner, and the screen
        // acts on it.
        screen.pointerReleased(0, (int) (button.left + 5), (int) (button.top + 5));
    }

    @Test
    public void convertSpendsTheChosenGoldForCashAtThePremiumRateAndRefusesWhatTheWalletCannotPay() {
        PlayerWallet.addCredits(15, PlayerWallet.CURRENCY_CODE_PREMIUM);
        CurrencyConvertorScreen screen = new CurrencyConvertorScreen(2009, null, null);
        CurrencyConvertorObject convertor = screen.convertorObject;

        // Converting the default 10 gold leaves 15 - 10 = 5 gold.
        tap(screen, convertor.convertButton);
        assertEquals(5f, PlayerWallet.getCredits(PlayerWallet.CURRENCY_CODE_PREMIUM), 0f);
        // 10 gold x 100 (gold multiplier) x 0.2 (regular multiplier)
        assertEquals(200f, PlayerWallet.getCredits(PlayerWallet.CURRENCY_CODE_REGULAR), 0f);

        // Only 5 gold is left against the 10 chosen, so the conversion is refused and both
        // balances stay as they were.
        tap(screen, convertor.convertButton);
        assertEquals(5f, PlayerWallet.getCredits(PlayerWallet.CURRENCY_CODE_PREMIUM), 0f);
        assertEquals(200f, PlayerWallet.getCredits(PlayerWallet.CURRENCY_CODE_REGULAR), 0f);

        // The wallet now holds 5 + 25 = 30 gold. Plus, plus, minus moves the amount 10, 20, 30,
        // 20, a step of 10.
        PlayerWallet.addCredits(25, PlayerWallet.CURRENCY_CODE_PREMIUM);
        tap(screen, convertor.plusButton);
        tap(screen, convertor.plusButton);
        tap(screen, convertor.minusButton);
        tap(screen, convertor.convertButton);
        // 30 - 20 = 10 gold remains, and 20 x 100 x 0.2 = 400 cash is added to the 200 already
        // held, giving 600.
        assertEquals(10f, PlayerWallet.getCredits(PlayerWallet.CURRENCY_CODE_PREMIUM), 0f);
        assertEquals(600f, PlayerWallet.getCredits(PlayerWallet.CURRENCY_CODE_REGULAR), 0f);
    }
}
