/*
 * Runs the in-game HUD through static state: init builds the pause button, the coin counter and up
 * to six booster buttons, and paint, update and the pointer handlers then walk those objects each
 * frame. update works out a shared fade level (forcedAlpa) that both the button painting and
 * pointerPressed read, so it should run before them within a frame. A booster button is armed on
 * press and fires on release. A release with too few coins registers the HUDManager instance as
 * the shop's pending-item listener, and onCreditPackPurchased later turns the purchase ID back
 * into a button and activates it. init must run first, because paint, update and the pointer
 * handlers read buttons, pauseButton and coinBitmap with no null check.
 */
package com.taltavik.newgameproject.hud;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.BoosterParent;
import com.taltavik.newgameproject.Boosters;
import com.taltavik.newgameproject.DroneBooster;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.GameData;
import com.taltavik.newgameproject.LaserBooster;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MagnetBooster;
import com.taltavik.newgameproject.NumberUtils;
import com.taltavik.newgameproject.QuickShop;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.ShieldBooster;
import com.taltavik.newgameproject.dynamicConfig.PlayerBagPack;
import com.taltavik.newgameproject.shop.PendingItemListener;
import com.taltavik.newgameproject.shop.ShopManagerV2;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.LinkedList;

import java.io.IOException;

import org.json.JSONObject;

public class HUDManager implements PendingItemListener {

    private static HUDSlots hudslots;
    private static HUDPlayerInfo hudInfo;
    public static GUIObject pauseButton;
    private static HUDTimeElapsed hudTimer;
    private static HudGoalInfo goalInfo;
    public static boolean toogle = false;
    public static GameFont font;
    public static QuickShop quickShopManager;
    private static Bitmap health;
    private static ArrayList<Point> screenSpots;
    private static final float scale = 0.85f;
    private static HUDWaveInfo hudWaveInfo;
    private static HUDThrowCoolDown throwCooldown;
    public static Bitmap coinBitmap;
    private static DictionaryKeyValue<String, GUIButtonPowerUp> buttons;
    private static HUDChargeBar hudChargeBar;
    /**
     * The single HUDManager object handed to ShopManagerV2, so that a credit pack bought from the
     * insufficient-credits dialogue can reach the booster buttons.
     */
    private static PendingItemListener instance;
    private static DictionaryKeyValue<String, Integer> count;
    private int POINTER_PRESSED = -999;
    boolean blockDeallocation = false;

    /**
     * Releases every HUD part through _deallocateClass and nulls each reference, so a later init
     * starts from empty fields; each call is null-guarded, so it is harmless when init never ran.
     */
    public static void _deallocateStatic() {
        if (pauseButton != null) {
            pauseButton._deallocateClass();
        }
        pauseButton = null;
        if (font != null) {
            font.dispose();
        }
        font = null;
        if (quickShopManager != null) {
            quickShopManager._deallocateClass();
        }
        quickShopManager = null;
        if (hudInfo != null) {
            hudInfo._deallocateClass();
        }
        hudInfo = null;
        if (hudslots != null) {
            hudslots._deallocateClass();
        }
        hudslots = null;
        if (hudWaveInfo != null) {
            hudWaveInfo._deallocateClass();
        }
        hudWaveInfo = null;
        if (hudTimer != null) {
            hudTimer._deallocateClass();
        }
        hudTimer = null;
        if (goalInfo != null) {
            goalInfo._deallocateClass();
        }
        goalInfo = null;
        if (hudChargeBar != null) {
            hudChargeBar._deallocateClass();
        }
        hudChargeBar = null;
    }

    /**
     * Resets only the player info, slots, pause button and charge bar references; the other static
     * fields keep whatever they held.
     */
    public static void _initStatic() {
        hudInfo = null;
        hudslots = null;
        pauseButton = null;
        hudChargeBar = null;
    }

    /**
     * Set by update when the fade comes from the player being near the bottom edge, which
     * overrides the highlighted-booster exception in button painting.
     */
    private static boolean forcedAlphaDueToPlayerPos;
    /**
     * Forced target alpha for booster buttons: 50 while faded, -1 meaning no forcing;
     * pointerPressed also reads it to ignore presses while faded.
     */
    private static int forcedAlpa;
    public static void init() {
        // Health bar images and booster costs are loaded before any GUIButtonPowerUp is built,
        // because each button's constructor reads Game.boosterCostMapping.
        BitmapCacher.loadHealthBar();
        Game.loadBoosterCosts();
        try {
            // If the font fails to load the error is only printed and font stays null, yet every
            // booster button paints its label with it.
            font = new GameFont("Images/GUI/SkinSelect/Boosters/boosterFont/fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
        instance = new HUDManager();
        hudChargeBar = new HUDChargeBar();
        // the ride HUD (showPlayerRideHUD / hidePlayerRideHUD) works on this without a null check
        hudInfo = new HUDPlayerInfo();
        Bitmap pauseBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/pause.png");
        coinBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/coin.png");
        // The pause button is scaled 1.5x and its x is the screen width minus half the scaled
        // width, e.g. a 60-pixel image gives 90 and x = screenWidth - 45; y is pushed down by the
        // viewport's per-side height difference.
        pauseButton = GUIObject.getSimpleBitmapGUIObject(111, GameManager.screenWidth - (pauseBitmap.getWidth() * 1.5f) / 2.0f, (GameGDX.differenceHeightViewportsPerSide) + (pauseBitmap.getWidth() * 1.5f) / 2.0f, pauseBitmap, ((pauseBitmap.getWidth() * 1.5f)), ((pauseBitmap.getHeight() * 1.5f)));

        screenSpots = new ArrayList<>();
        float factor = 1.2f;
        // Spacing between booster slots: the green background width times 1.2 times the 0.85
        // button scale, so a 100-pixel background gives 102 pixels per slot.
        float bitMapHeight = BitmapCacher.greenBg.getWidth() * factor * scale;
        int numberOfBoosters = 6;
        // Centres the row: with 6 boosters the first slot sits 2.5 spacings left of centre, e.g.
        // screen width 1280 and spacing 102 give slots at 385, 487, 589, 691, 793 and 895, whose
        // midpoint is 640.
        float startLocationX = (GameManager.screenWidth / 2.0f) - ((numberOfBoosters / 2.0f - 0.5f)) * bitMapHeight;

        for (int i = 0; i < numberOfBoosters; i++) {
            // All slots share one y, 96% of the screen height less the viewport difference, which
            // places the row along the bottom of the screen.
            screenSpots.addElement(new Point((i * bitMapHeight) + startLocationX, ((GameManager.screenHeight) * 0.96f - GameGDX.differenceHeightViewportsPerSide)));
        }

        buttons = new DictionaryKeyValue<>();

        if (Game.enableQuickshop) {
            // getID() + 1 != 1 excludes the level with ID 0, so there, and when the quick shop is
            // disabled, buttons stays empty and every loop over it does nothing.
            if (LevelInfo.getCurrentLevel().getID() + 1 != 1) {
                // Each button takes a fixed slot index and a unique GUI ID from 100 to 105, and is
                // keyed by the same name it matches against booster names later.
                GUIButtonPowerUp airStrike = new GUIButtonPowerUp(100, "airstrike", screenSpots.elementAt(0).x, screenSpots.elementAt(0).y, BitmapCacher.getBoosterBitmapOff("airstrike"));
                buttons.put("airstrike", airStrike);
                GUIButtonPowerUp magnet = new GUIButtonPowerUp(101, "magnet", screenSpots.elementAt(1).x, screenSpots.elementAt(1).y, BitmapCacher.getBoosterBitmapOff("magnet"));
                buttons.put("magnet", magnet);
                GUIButtonPowerUp drone = new GUIButtonPowerUp(102, "drone", screenSpots.elementAt(2).x, screenSpots.elementAt(2).y, BitmapCacher.getBoosterBitmapOff("drone"));
                buttons.put("drone", drone);
                GUIButtonPowerUp laser = new GUIButtonPowerUp(103, "laser", screenSpots.elementAt(3).x, screenSpots.elementAt(3).y, BitmapCacher.getBoosterBitmapOff("laser"));
                buttons.put("laser", laser);
                GUIButtonPowerUp shiield = new GUIButtonPowerUp(104, "shield", screenSpots.elementAt(4).x, screenSpots.elementAt(4).y, BitmapCacher.getBoosterBitmapOff("shield"));
                buttons.put("shield", shiield);
                GUIButtonPowerUp health = new GUIButtonPowerUp(105, "health", screenSpots.elementAt(5).x, screenSpots.elementAt(5).y, BitmapCacher.getBoosterBitmapOff("health"));
                buttons.put("health", health);
            }
        }
    }



    /**
     * Draw order gives layering: pause button, wave info, quick shop, timer, goal, charge bar,
     * coin counter, then booster buttons on top; optional parts are skipped while null, and the
     * quick shop is also skipped on Amazon TV.
     */
    public static void paint(PolygonSpriteBatch polygonSpriteBatch) {
        pauseButton.paint(polygonSpriteBatch);
        if (hudWaveInfo != null) {
            hudWaveInfo.paint(polygonSpriteBatch);
        }
        if (!GameGDX.isAmazonTV && quickShopManager != null) {
            quickShopManager.paintQuickShop(polygonSpriteBatch);
        }

        if (hudTimer != null) {
            hudTimer.paint(polygonSpriteBatch);
        }
        if (goalInfo != null) {
            goalInfo.paint(polygonSpriteBatch);
        }
        if (hudChargeBar != null) {
            hudChargeBar.paint(polygonSpriteBatch);
        }

        int coins = ScoreManager.getTotalCoins();
        // The coin icon sits half its width in from the left edge and two icon heights down, plus
        // the viewport difference.
        Bitmap.drawBitmap(polygonSpriteBatch, coinBitmap, coinBitmap.getWidth() * 0.5f, ((coinBitmap.getHeight()) * 2) + GameGDX.differenceHeightViewportsPerSide);
        // The count's x adds half its string width to the coin width plus 5, e.g. coin width 40
        // and a 60-pixel "1250" give 30 + 40 + 5 = 75.
        Game.font2.drawString(polygonSpriteBatch, coins + "", Game.font2.stringWidth(coins + "") / 2.0f + coinBitmap.getWidth() + 5, Game.font2.stringHeight() / 7.0f + ((coinBitmap.getHeight()) * 2) + GameGDX.differenceHeightViewportsPerSide,1);

        Object[] keys = buttons.getAllKeys();
        for (Object o : keys) {
            GUIButtonPowerUp button = buttons.get((String) o);
            if (button != null) {
                button.paint(polygonSpriteBatch);
            }
        }
    }

    public static HUDChargeBar getHudChargeBar() {
        return hudChargeBar;
    }

    /**
     * Called each frame; it must run before button painting and pointerPressed within a frame,
     * since both read the forcedAlpa it sets here.
     */
    public static void update() {
        forcedAlphaDueToPlayerPos=false;
        // The player's y plus 100 is converted to screen space, so the fade starts a little before
        // the player's own position reaches the bottom band.
        float playerY = Utility.getScreenCoOrdinateY(ViewGameplay.playerQuery.getPrimaryPlayer().position.y + 100);

        // Fade the booster buttons while the player is near the bottom edge or the screen is touched
        if (playerY - GameGDX.differenceHeightViewportsPerSide > GameManager.screenHeight * 0.98f || ViewGameplay.getInstance().isPointerPressed()) {
            // The same test is repeated to tell the two fade causes apart: only the
            // player-position case sets forcedAlphaDueToPlayerPos, while a plain screen touch
            // leaves it false.
            if(playerY - GameGDX.differenceHeightViewportsPerSide > GameManager.screenHeight * 0.98f){
                forcedAlphaDueToPlayerPos=true;
            }
            forcedAlpa = 50;
        } else {
            forcedAlpa = -1;
        }

        if (hudslots != null) {
            hudslots.update();
        }
        if (hudWaveInfo != null) {
            hudWaveInfo.update();
        }

        if (throwCooldown != null) {
            throwCooldown.update();
        }

        if (hudChargeBar != null) {
            hudChargeBar.update();
        }

        Object[] keys = buttons.getAllKeys();
        for (Object o : keys) {
            GUIButtonPowerUp button = buttons.get((String) o);
            if (button != null) {
                button.update();
            }
        }
    }

    /**
     * Returns false when init has not built the pause button yet.
     */
    public static boolean isPausePressed(int x, int y) {
        return pauseButton != null && pauseButton.containsPoint(x, y);

    }

    /**
     * Every button gets the release; only a button that recorded the matching press acts on it.
     */
    public static void pointerRelease(int id, int x, int y) {
        Object[] keys = buttons.getAllKeys();
        for (Object o : keys) {
            GUIButtonPowerUp button = buttons.get((String) o);
            if (button != null) {
                button.isReleased(x, y);
            }
        }

    }

    /**
     * Disposes the font and releases each HUD part through deallocate; pauseButton is dereferenced
     * without a null check, so this must follow init.
     */
    public static void deallocate() {
        if (font != null) {
            font.dispose();
        }
        font = null;
        if (hudInfo != null) {
            hudInfo.deallocate();
        }
        if (hudWaveInfo != null) {
            hudWaveInfo.deallocate();
        }
        hudWaveInfo = null;
        hudInfo = null;
        if (hudslots != null) {
            hudslots.deallocate();
        }
        hudslots = null;

        if (hudTimer != null) {
            hudTimer.deallocate();
        }
        pauseButton.deallocate();
        pauseButton = null;

        if (quickShopManager != null) {
            quickShopManager.deallocate();
        }
        quickShopManager = null;
        if (hudTimer != null) {
            hudTimer.deallocate();
        }
        hudTimer = null;
        if (goalInfo != null) {
            goalInfo.deallocate();
        }
        goalInfo = null;
    }

    /**
     * Without a running HUD timer the time trial is never reported as over.
     */
    public static boolean isTimeUpForTimeTrial() {
        return hudTimer != null && hudTimer.timeUP();
    }

    public static void hidePlayerRideHUD() {
        hudInfo.hidePlayerRideInfo();
        if (hudslots != null) {
            hudslots.hidePlayerRideBullet();
        }
    }

    public static void showPlayerRideHUD(int type) {
        showPlayerRideHUD(type, false);
    }

    public static void showPlayerRideHUD(int type, boolean animation) {
        hudInfo.showPlayerRideInfo(type, animation);
        if (hudslots != null) {
            hudslots.showPlayerRideBullet(type);
        }
    }

    /**
     * Ignored while no wave-info panel exists.
     */
    public static void showWaveComplete(float moneyForWaveClear) {
        if (hudWaveInfo != null) {
            hudWaveInfo.showWaveComplete(moneyForWaveClear);
        }
    }

    public static void showWaveCount() {
        if (hudWaveInfo != null) {
            hudWaveInfo.showCurrentWaveCount();
        }
    }

    /**
     * Re-enables every button whose name equals boosterName, resetting its sweep and refreshing
     * its count.
     */
    public static void onBoosterStopped(String boosterName) {
        Object[] keys = buttons.getAllKeys();
        for (Object o : keys) {
            GUIButtonPowerUp button = buttons.get((String) o);
            if (button.name.equals(boosterName)) {
                button.enableButton();
            }
        }
    }

    /**
     * While update has forced a fade, a press is dropped entirely, so no button can be armed and
     * its later release does nothing.
     */
    public static void pointerPressed(int pointerID, int x, int y) {
        if (forcedAlpa != -1) {
            return;
        }
        Object[] keys = buttons.getAllKeys();
        for (Object o : keys) {
            GUIButtonPowerUp button = buttons.get((String) o);
            if (button != null) {
                button.isPressed(x, y);
            }
        }
    }


    @Override
    public void onItemPurchase(String purchaseID) {
    }

    @Override
    public void onCreditPackPurchased(String purchID) {
        // Only IDs containing "Booster" are handled; the name is the part after the first
        // underscore, e.g. "Booster_magnet" splits into ["Booster", "magnet"] and activates the
        // magnet button, matching the IDs built in isReleased.
        if (purchID.contains("Booster")) {
            String[] booster = purchID.split("_");
            String boosterName = booster[1];
            Object[] keys = buttons.getAllKeys();
            for (Object o : keys) {
                GUIButtonPowerUp button = buttons.get((String) o);
                if (button.name.equals(boosterName)) {
                    button.activateBooster();
                    // The analytics entry uses the button's coin cost and flags the booster as
                    // bought through a credit pack.
                    ScoreManager.fireAnalyticsForCurrencySinkViaThread("QuickShop_" + button.name, button.cost, (LevelInfo.getLastLevelUnlockedId() + 1) + "", true);
                }
            }
        }
    }

    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        blockDeallocation = false;
    }

    /**
     * One booster button: it keeps its cost, owned count and free flag, paints a background, icon
     * and label whose alpha fades toward a target, and while inactive draws a sweeping highlight
     * for the booster's run time.
     */
    private static class GUIButtonPowerUp {
        private float angleDecrementRate = 0;
        private boolean isActive;
        private GUIObject simpleBitmapObject;
        private int alpha = 255;
        private boolean isPressed = false;
        private int cost = 3000;
        private int count = 0;
        private boolean highlight;
        private int targetAlpha = 0;
        float posX = 0;
        float posY = 0;
        private String name;
        private static final int maxAllowedHighlightedBoosters=3;
        /**
         * Shared by every button and created lazily by the first constructor; a button listed here
         * stays at full alpha during a touch-caused fade.
         */
        private static LinkedList<GUIButtonPowerUp> highlightedBooster;
        /**
         * Activated by enableButton and deactivated at the end of the constructor.
         */
        private Timer conditionIgnoreTimer = new Timer(10f);
        /**
         * Extra charges from the equipped loadout, added on top of the bag pack count and used up
         * first.
         */
        private int tempCount = 0;
        boolean isFree = false;
        /**
         * Degrees still shown on the cooldown highlight; it counts down by angleDecrementRate per
         * paint while the button is inactive.
         */
        private float angle = 360;

        public GUIButtonPowerUp(int ID, String name, float x, float y, Bitmap bitmap) {
            // Every booster is free while the last unlocked level ID is at most
            // Game.freeBoosterLevelCap.
            if (LevelInfo.getLastLevelUnlockedId() <= Game.freeBoosterLevelCap) {
                isFree = true;
            }
            if(highlightedBooster==null) {
                highlightedBooster = new LinkedList<>();
            }
            posX = x;
            posY = y;
            simpleBitmapObject = GUIObject.getSimpleBitmapGUIObject(ID, x, y - 8.5f, bitmap);
            simpleBitmapObject.scale = scale;
            this.name = name;
            enableButton();
            if (Game.boosterCostMapping != null) {
                // Costs are looked up for the current level's ID plus 1; if that level's map
                // exists but lacks this name, the 3000 default stays and the fallback map is not
                // read.
                JSONObject map = Game.boosterCostMapping.get(LevelInfo.getCurrentLevel().getID() + 1);
                if (map != null) {
                    if (map.has(this.name)) {
                        try {
                            cost = map.getInt(this.name);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Fall back to the default cost table
                    map = Game.boosterCostMapping.get(0);
                    if (map != null && map.has(this.name)) {
                        try {
                            cost = map.getInt(this.name);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // This is an else-if chain, so only the first equipped flag found counts: flags 1 to 5
            // give one charge and flags 6 to 10 give two, e.g. flags 1 and 6 both set give
            // airstrike 1, not 3; health never gets a charge.
            if (GameData.PlayerBooster1Equipped) {
                if (this.name.equals("airstrike")) {
                    tempCount = 1;
                }
            } else if (GameData.PlayerBooster2Equipped) {
                if (this.name.equals("magnet")) {
                    tempCount = 1;
                }
            } else if (GameData.PlayerBooster3Equipped) {
                if (this.name.equals("shield")) {
                    tempCount = 1;
                }
            } else if (GameData.PlayerBooster4Equipped) {
                if (this.name.equals("laser")) {
                    tempCount = 1;
                }
            } else if (GameData.PlayerBooster5Equipped) {
                if (this.name.equals("drone")) {
                    tempCount = 1;
                }
            }
            else if (GameData.PlayerBooster6Equipped) {
                if (this.name.equals("airstrike")) {
                    tempCount = 2;
                }
            } else if (GameData.PlayerBooster7Equipped) {
                if (this.name.equals("magnet")) {
                    tempCount = 2;
                }
            } else if (GameData.PlayerBooster8Equipped) {
                if (this.name.equals("shield")) {
                    tempCount = 2;
                }
            } else if (GameData.PlayerBooster9Equipped) {
                if (this.name.equals("laser")) {
                    tempCount = 2;
                }
            } else if (GameData.PlayerBooster10Equipped) {
                if (this.name.equals("drone")) {
                    tempCount = 2;
                }
            }
            // count is recomputed after tempCount is set, because enableButton above computed it
            // before the loadout charges were known.
            count = getCount();
            conditionIgnoreTimer.deactivate();
        }

        private int getCount() {
            return (PlayerBagPack.getItemCount(name) + tempCount);

        }

        /**
         * Marks the button usable again, clears the sweep angle and refreshes count so the label
         * shows the current bag plus loadout total.
         */
        public void enableButton() {
            angle = 0;
            conditionIgnoreTimer.activate();
            count = getCount();
            isActive = true;
        }

        public void disableButton() {
            isActive = false;
        }

        public void paint(PolygonSpriteBatch g) {
            // Alpha moves toward the target set on the previous paint, so a new target takes
            // effect from the next frame on.
            alpha = (int) Utility.approach(alpha, targetAlpha, 5);

            if (forcedAlpa != -1) {
                // During a forced fade the button follows the fade unless it is highlighted and
                // the fade comes only from a screen touch.
                if (!highlightedBooster.contains(this)||forcedAlphaDueToPlayerPos) {
                    targetAlpha = forcedAlpa;
                }
                else {
                    if (isActive) {
                        targetAlpha = 255;
                    } else {
                        targetAlpha = 100;
                    }
                }
            } else {
                if (isActive) {
                    targetAlpha = 255;
                } else {
                    targetAlpha = 100;
                }
            }
            if (isActive) {
                Bitmap.drawBitmap(g, BitmapCacher.greenBg, (posX - BitmapCacher.orangeBg.getWidth() / 2.0f),
                        (posY - BitmapCacher.orangeBg.getHeight() / 2.0f), BitmapCacher.greenBg.getWidth() / 2.0f,
                        BitmapCacher.greenBg.getWidth() / 2.0f, 0, scale, scale, 255, 255, 255, alpha);
            } else {
                // The sweep shrinks each paint and is clamped at 0 so the highlight never turns
                // past its end.
                angle -= angleDecrementRate;
                if (angle < 0) {
                    angle = 0;
                }
                Bitmap.drawBitmap(g, BitmapCacher.highlightBitmap, (int) (posX - BitmapCacher.highlightBitmap.getWidth() / 2.0f), (int) (posY - BitmapCacher.highlightBitmap.getHeight() / 2.0f), angle, 90, scale,scale, 238, 56, 1, 255);
                // An inactive button is drawn at full alpha whatever the fade target, so a running
                // booster stays visible.
                alpha = 255;
                Bitmap.drawBitmap(g, BitmapCacher.orangeBg, (posX - BitmapCacher.orangeBg.getWidth() / 2.0f),
                        (posY - BitmapCacher.orangeBg.getHeight() / 2.0f), BitmapCacher.greenBg.getWidth() / 2.0f,
                        BitmapCacher.greenBg.getWidth() / 2.0f, 0, scale, scale, 255, 255, 255, alpha);
            }
            simpleBitmapObject.paint(g, alpha);

            // Label priority is FREE, then the owned count such as "X2", then the cost shortened
            // by NumberUtils.withSuffix with a backtick prefix; FREE is drawn at 0.8 of the normal
            // 0.5525 text scale.
            String message = "`" + NumberUtils.withSuffix(cost);
            float factor = 1;
            if (count > 0) {
                message = "X" + count;
            }
            if (isFree) {
                factor = 0.8f;
                message = "FREE";
            }
            font.drawStringWithOrigin(message, g, posX - font.stringWidth(message) / 2.0f, posY + (simpleBitmapObject.height * 0.4f), factor * 0.5525f, font.stringWidth(message) / 2.0f, 0, alpha);
        }

        /**
         * Only arms the button; nothing fires until a release lands on the same button.
         */
        public void isPressed(int x, int y) {
            if (simpleBitmapObject.containsPoint(x, y)) {
                isPressed = true;
            }
        }

        public void isReleased(int x, int y) {

            if (!isPressed) {
                return;
            }
            isPressed = false;
            // The release must also fall inside the button and the button must be active, so
            // dragging off the button cancels the tap.
            if (isActive && simpleBitmapObject.containsPoint(x, y)) {
                if (isFree) {
                    activateBooster();
                    ScoreManager.freeBoosterUsedAnalytics("QuickShop_" + name, (LevelInfo.getLastLevelUnlockedId() + 1) + "");
                } else if (count > 0) {
                    decrementCount();
                    activateBooster();
                    count = getCount();
                    ScoreManager.fireAnalyticsForCurrencySinkViaThread("QuickShop_" + name, 0, (LevelInfo.getLastLevelUnlockedId() + 1) + "", false);
                } else {
                    // With too few coins nothing is charged; the shop stores the item as
                    // "Booster_<name>" with its cost and opens the insufficient-credits dialogue.
                    if (ScoreManager.getTotalCoins() >= cost) {
                        ScoreManager.setTotalCoins(ScoreManager.getTotalCoins() - cost);
                        activateBooster();
                        ScoreManager.fireAnalyticsForCurrencySinkViaThread("QuickShop_" + name, cost, (LevelInfo.getLastLevelUnlockedId() + 1) + "", false);
                    } else {
                        ShopManagerV2.setPendingItemListener("Booster_" + name, cost, instance);
                        ShopManagerV2.showInsufficientCreditsDialogue(0, cost);
                    }
                }
            }
        }

        private void decrementCount() {
            // Equipped (temporary) boosters are used up before the bag pack
            if (tempCount > 0) {
                tempCount--;
            } else {
                PlayerBagPack.decrementItemCount(name);
            }
        }

        /**
         * Does nothing on an inactive button, so a booster cannot be started twice while it runs;
         * otherwise it disables the button, unhighlights it and spawns the booster.
         */
        private void activateBooster() {
            if (!isActive) {
                return;
            }
            disableButton();
            highlight = false;
            highlightedBooster.removeElement(this);
            // Health restores the player's HP to maxHP at once and re-enables the button, so it
            // never shows a cooldown sweep.
            if (name.equals("health")) {
                enableButton();
                Point c = ViewGameplay.playerQuery.getPrimaryPlayer().position;
                Point messagePos = new Point(Utility.getScreenCoOrdinateX(c.x), Utility.getScreenCoOrdinateY(c.y));
                ViewGameplay.playerQuery.getPrimaryPlayer().currentHP = ViewGameplay.playerQuery.getPrimaryPlayer().maxHP;
                PolygonMap.getInstance().addMessageQueue("+Health", 1000, messagePos, new Point(0.0f, -2f), 0, 255, 0);
            } else if(name.equals("drone")) {
                // The drone booster spawns two entities, drone1 and drone2, each attached to the
                // player.
                BoosterParent booster = Boosters.getBooster("drone1");
                PolygonMap.getInstance().addToEntityList(booster);
                ViewGameplay.playerQuery.getPrimaryPlayer().addChild(booster);
                booster = Boosters.getBooster("drone2");
                PolygonMap.getInstance().addToEntityList(booster);
                ViewGameplay.playerQuery.getPrimaryPlayer().addChild(booster);
            }
            else {
                BoosterParent booster = Boosters.getBooster(name);
                PolygonMap.getInstance().addToEntityList(booster);
                // Airstrike joins the entity list but is not attached to the player, unlike the
                // other spawned boosters.
                if (!name.equals("airstrike")) {
                    ViewGameplay.playerQuery.getPrimaryPlayer().addChild(booster);
                }
            }
            angle = 360;
            if (name.equals("magnet")) {
                // The sweep rate spreads 360 degrees over the booster's max time times 60 paints,
                // e.g. a max time of 10 gives 0.6 degrees per paint and a full sweep over 600
                // paints.
                angleDecrementRate = (360.0f / (MagnetBooster.MagnetTimer.getMaxTime() * 1.0f)) / 60.0f;
            } else if (name.equals("shield")) {
                angleDecrementRate = (360.0f / (ShieldBooster.ShieldTimer.getMaxTime() * 1.0f)) / 60.0f;
            } else if (name.equals("drone")) {
                angleDecrementRate = (360.0f / (DroneBooster.DroneTimerStatic.getMaxTime() * 1.0f)) / 60.0f;
            } else if (name.equals("laser")) {
                angleDecrementRate = (360.0f / (LaserBooster.LaserTimer.getMaxTime() * 1.0f)) / 60.0f;
            } else if (name.equals("airstrike")) {
                // Airstrike uses a fixed span: 360 / 420 is about 0.857 degrees per paint, so the
                // sweep ends after 420 paints.
                angleDecrementRate = (360.0f / 420.0f);
            }
        }

        public void update() {

        }
    }
}
