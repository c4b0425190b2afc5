/*
 * Lays out a centred panel with minus, plus, convert and close buttons, keeps the chosen gold
 * amount in a static field, and turns taps into amount changes, a conversion or a close request.
 * pointerReleased is the only input path: it changes goldToConvert, or calls convert, which checks
 * the wallet, prices the amount through getCashForGold and moves credits from the premium to the
 * regular currency. paint loads one shared static font on its first call, colours the convert
 * button by whether the wallet can pay, and writes every label through drawCentered. The font
 * outlives the instances and is released only by _deallocateStatic.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Rect;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.newgameproject.shop.Cost;

import java.io.IOException;
import com.taltavik.newgameproject.Constants;

/**
 * The panel of the currency convertor screen: the player picks an amount of gold (premium
 * currency) in steps of STEP and converts it into cash (regular currency) at the premium rate
 * Cost.getConverterCostForPremium. Drawn as plain rectangles with text.
 */
public class CurrencyConvertorObject {

    /**
     * Step of both the minus and plus buttons and the floor of the chosen amount; since the amount
     * starts at one step, these buttons keep it a multiple of STEP.
     */
    public static final int STEP = 10;
    /**
     * Gold chosen for the next conversion; kept between showings of the screen.
     */
    static int goldToConvert = STEP;
    /**
     * Shared by every instance and created on the first paint; only _deallocateStatic disposes it,
     * since an instance's _deallocateClass does nothing.
     */
    private static GameFont font;

    private final Rect panel = new Rect();
    final Rect minusButton = new Rect();
    final Rect plusButton = new Rect();
    final Rect convertButton = new Rect();
    final Rect closeButton = new Rect();

    /**
     * Puts the chosen amount back to one step, so a new session does not start from the last
     * amount picked.
     */
    public static void _initStatic() {
        goldToConvert = STEP;
    }

    /**
     * The null check lets this run when no panel was ever painted; clearing the field makes the
     * next paint load a fresh font.
     */
    public static void _deallocateStatic() {
        if (font != null) font.dispose();
        font = null;
    }

    public CurrencyConvertorObject() {
        // The layout is fixed once, from the screen size at construction, with y growing downwards
        // (fill takes height as bottom minus top). On a 1280x720 screen the panel's corner is at
        // 340,180 and it measures 600 by 360.
        float cx = GameManager.screenWidth / 2f;
        float cy = GameManager.screenHeight / 2f;
        panel.set(cx - 300, cy - 180, 600, 360);
        minusButton.set(cx - 250, cy - 20, 80, 60);
        plusButton.set(cx + 170, cy - 20, 80, 60);
        convertButton.set(cx - 250, cy + 90, 220, 60);
        closeButton.set(cx + 30, cy + 90, 220, 60);
    }

    /**
     * Cash given for the chosen gold, e.g. 10 gold at the default rate (100 x 0.2) gives 200.
     */
    public static int getCashForGold(int gold) {
        // The cast truncates toward zero, so any fractional cash from the rate is dropped.
        return (int) Cost.getConverterCostForPremium(gold);
    }

    /**
     * Spends the chosen gold and adds its cash. Refused (false) when the wallet cannot pay it.
     */
    public boolean convert() {
        // Checked before anything changes, so a refused conversion leaves both balances as they
        // were.
        if (goldToConvert <= 0 || !PlayerWallet.canSpend(goldToConvert, PlayerWallet.CURRENCY_CODE_PREMIUM)) {
            return false;
        }
        // The cash is priced from the gold amount alone before the gold is taken; the wallet
        // balance does not affect the rate.
        int cash = getCashForGold(goldToConvert);
        PlayerWallet.reduceCredits(goldToConvert, PlayerWallet.CURRENCY_CODE_PREMIUM);
        PlayerWallet.addCredits(cash, PlayerWallet.CURRENCY_CODE_REGULAR);
        return true;
    }

    /**
     * Handles a tap; returns true when the tap asks to close the convertor.
     */
    public boolean pointerReleased(int x, int y) {
        // Only the first button holding the tap acts; a tap outside every button falls through to
        // false and the screen stays open.
        if (minusButton.isPositionInsideRect(x, y)) {
            // With 10 chosen a minus tap leaves 10; with 30 it gives 20.
            goldToConvert = Math.max(STEP, goldToConvert - STEP);
            SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
        } else if (plusButton.isPositionInsideRect(x, y)) {
            // No upper limit here: an amount beyond the balance is drawn grey by paint and refused
            // by convert.
            goldToConvert += STEP;
            SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
        } else if (convertButton.isPositionInsideRect(x, y)) {
            // Sound 153 plays when the wallet paid and 152 when convert refused.
            SoundManager.play(convert() ? 153 : 152, false);
        } else if (closeButton.isPositionInsideRect(x, y)) {
            SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
            // The only path that returns true, telling the caller to close the convertor.
            return true;
        }
        return false;
    }

    public void paint(PolygonSpriteBatch batch) {
        // If the font cannot load, nothing is drawn this frame and loading is tried again on the
        // next paint.
        if (font == null) {
            try {
                font = new GameFont("fonts/white/White");
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        fill(batch, panel, 30, 30, 60, 235);
        fill(batch, minusButton, 90, 90, 140, 255);
        fill(batch, plusButton, 90, 90, 140, 255);
        // The same wallet test convert makes, so a grey button means a tap would be refused.
        boolean canConvert = PlayerWallet.canSpend(goldToConvert, PlayerWallet.CURRENCY_CODE_PREMIUM);
        if (canConvert) fill(batch, convertButton, 40, 150, 60, 255);
        else fill(batch, convertButton, 100, 100, 100, 255);
        fill(batch, closeButton, 170, 50, 50, 255);

        // Text rows are placed from the panel's and buttons' own edges, so moving a Rect in the
        // constructor moves its text with it.
        float cx = panel.left + (panel.right - panel.left) / 2f;
        drawCentered(batch, "CURRENCY CONVERTOR", cx, panel.top + 40, 0.9f);
        drawCentered(batch, "GOLD " + GameFont.SYMBOL_GOLD + " " + (int) PlayerWallet.getCredits(PlayerWallet.CURRENCY_CODE_PREMIUM)
                + "    CASH " + (int) PlayerWallet.getCredits(PlayerWallet.CURRENCY_CODE_REGULAR), cx, panel.top + 100, 0.7f);
        // The offset of 30 is half the 60-unit button height, putting this row level with the
        // minus and plus labels.
        drawCentered(batch, GameFont.SYMBOL_GOLD + " " + goldToConvert + "  =  " + getCashForGold(goldToConvert) + " CASH", cx, minusButton.top + 30, 0.8f);
        // Offsets 40 and 110 are half of the 80 and 220 button widths, centring each label on its
        // button.
        drawCentered(batch, "-", minusButton.left + 40, minusButton.top + 30, 1f);
        drawCentered(batch, "+", plusButton.left + 40, plusButton.top + 30, 1f);
        drawCentered(batch, "CONVERT", convertButton.left + 110, convertButton.top + 30, 0.8f);
        drawCentered(batch, "CLOSE", closeButton.left + 110, closeButton.top + 30, 0.8f);
    }

    private static void fill(PolygonSpriteBatch batch, Rect r, int red, int green, int blue, int alpha) {
        // Rect edges are cut to ints; width is right minus left and height bottom minus top.
        com.taltavik.platform.Bitmap.fillColor(batch, (int) r.left, (int) r.top, (int) (r.right - r.left), (int) (r.bottom - r.top), red, green, blue, alpha);
    }

    private static void drawCentered(PolygonSpriteBatch batch, String text, float cx, float cy, float scale) {
        // Centres by moving half the scaled text width left and half the scaled line height up
        // from the given point; paint has already loaded the font before any call.
        font.drawString(batch, text, cx - font.stringWidth(text) * scale / 2f, cy - font.stringHeight() * scale / 2f, scale);
    }

    /**
     * Nothing per instance to free; the only disposable resource is the static font.
     */
    public void _deallocateClass() {
    }
}
