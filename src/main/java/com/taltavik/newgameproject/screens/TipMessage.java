/*
 * Shows a rotating gameplay tip: a title string followed by one or more lines of tip text, drawn
 * with a given font at a fixed screen position. Instances come only from the two static factories.
 * One factory chooses a tip pool based on the current game mode from LevelInfo, and the other
 * always uses a game-over pool. Each factory also picks a random starting tip. drawLoadingTips is
 * meant to be called every frame: it first calls updateTipMessages, which picks a new random tip
 * once TIP_DURATION milliseconds have passed, and then draws the title and tip lines. An optional
 * dot suffix can cycle on a timer. Both teardown methods null strTips and position, which
 * drawLoadingTips reads, so drawing must stop before either is called.
 */
package com.taltavik.newgameproject.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.platform.PlatformService;

public class TipMessage
{
    /**
     * Opaque white tint used for the title text.
     */
    final ColorRGBA titalTintColor = new ColorRGBA(255, 255, 255, 255);
    /**
     * Opaque white tint used for every tip line.
     */
    final ColorRGBA tintColor = new ColorRGBA(255, 255, 255, 255);
    /**
     * Title drawn before the tip. Both factories set it to "TIP :" after the tips are initialised.
     */
    public String appendString = "";
    /**
     * Current suffix in the dot cycle ".", "..", "...", "", which is appended to each tip line
     * only when showProgressiveDots is true.
     */
    String dots = ".";
    /**
     * Re-entrancy guard for _deallocateClass, so a nested call during teardown returns at once.
     */
    boolean blockDeallocation = false;
    /**
     * How long one tip stays on screen, in milliseconds, as compared against t0 in
     * updateTipMessages.
     */
    private final static long TIP_DURATION = 7000;

    /**
     * Each row is one tip, and each string in a row is drawn as its own line. Rows have one or two
     * lines.
     */
    private String[][] strTips;
    private GameFont tipFont;
    /**
     * t0 is when the current tip was chosen and t1 is when the dot suffix last advanced. Both
     * start at 0. dotTime is the dot step interval in milliseconds.
     */
    private long t0, t1, dotTime = 400;
    private Point position;
    /**
     * tipIndex selects the row of strTips to draw and is reassigned at random whenever the tip
     * changes.
     */
    private int tipIndex, tipsShownCounter;
    /**
     * Set to false in the constructor. The dot cycle and the dot suffix apply only while it is
     * true.
     */
    private boolean showProgressiveDots;

    /**
     * Private so that every instance goes through a factory that fills strTips. Without that,
     * drawLoadingTips would fail when it reads the pool.
     */
    private TipMessage(GameFont font, int x, int y)
    {
        position = new Point();
        position.x = x;
        position.y = y;
        tipFont = font;
        showProgressiveDots = false;
    }

    /**
     * The pool depends on LevelInfo.currentGameMode at the moment of the call, so a tip object
     * made before a mode change keeps its old pool.
     */
    public static TipMessage getInformativeTips(GameFont font, int x, int y)
    {
        TipMessage tip = new TipMessage(font, x, y);
        tip.initializeInformativeTips();
        tip.appendString = "TIP :";
        return tip;
    }

    /**
     * Always uses the game-over pool, whatever the current mode.
     */
    public static TipMessage getInformativeTipsGameOver(GameFont font, int x, int y)
    {
        TipMessage tip = new TipMessage(font, x, y);
        tip.initializeGameOverTips();
        tip.appendString = "TIP :";
        return tip;
    }


    private void xtvTips()
    {
        strTips = new String[][]
                {
                        {"Spend your earned cash in Armory to buy something as, per your playing style."},
                        {"Armory has many useful power ups and guns which can ease your journey."},
                        {"Machine gun is effective against huge wave of enemies."},
                        {"Shotgun has short range but deals great damage."},
                        {"Every enemy gives cash, which can be spent in armory","to buy new guns and useful upgrades."},
                        {"Hold Down shoot button to fire faster."},
                        {"Fire gun can damage multiple enemies at once."},
                        {"Don't panic if you run out of ammo, pistol has infinite bullets."},
                        {"Achieving higher accuracy and less no. of deaths will reward you ", "higher mission clear rank."},
                        {"Keep switching your position to avoid grenades and chaser missiles."},
                        {"Chaser missiles keep following you until you destroy them."},
                        {"Some traps are operable, make the best use of those."},
                        {"Enemies become stronger when you advance in the game, buy new guns", " or upgrade the ones you have if things get hard."},
                        {"Enemy chaser gun automatically follows and kills enemies, try it."},
                        {"Achieving higher accuracy and less no. of deaths will reward you ", "higher mission clear rank."},
                        {"You can always replay any level to earn some extra cash."},
                        {"Harder the enemy, better the cash reward."},
                        {"Killing boss provides good amount of cash."},
                        {"If you cannot afford a new gun, ", "consider upgrading the one you have."},
                        {"Adrenaline gadget makes you invisible", " and increases your gun's damage for limited period of time."},
                        {"Use Airstrike gadget to summon several missiles to kill all enemies in the screen."},
                        {"Achieving higher accuracy and less no. of deaths will reward you ", "higher mission clear rank."}
                };
    }

    private void initializeInformativeTips()
    {
        // Mode id 1001 and any side mission share the standard pool. The checks run in order, so a
        // side mission uses the standard pool even if its id is 1004, 1009 or 1008.
        if(LevelInfo.currentGameMode.id == 1001 || LevelInfo.currentGameMode.isSideMission)
        {
            standardTips();
        }
        else if(LevelInfo.currentGameMode.id == 1004)
        {
            strTips = new String[][]{
                    {"Break open the flying capsules to find useful power ups."},
                    {"Traps can be utilised in an effective way to take down  ", "big enemies."},
                    {"Buy gadgets from the shop to aid you in the mission."},
                    {"New power ups are spawned at the end of each wave, break ","open them to find useful supplies."},
                    {"Use airstrike gadget to kill large bunch of enemies,", " if you are in serious trouble."},
                    {"Orange flying capsule contains a free life, dont miss it."},
                    {"Jackpot machine spawns cool power ups or enemies, use it if you", " are feeling lucky enough."}
            };
        }
        else if(LevelInfo.currentGameMode.id == 1009)
        {
            strTips = new String[][]{
                    {"Break open the flying capsules to find useful power ups."},
                    {"Traps can be utilised in an effective way to take down  ", "big enemies."},
                    {"Buy gadgets from the shop to aid you in the mission."},
                    {"New power ups are spawned at the end of each wave, break ","open them to find useful supplies."},
                    {"Use airstrike gadget to kill large bunch of enemies,", " if you are in serious trouble."},
                    {"Orange flying capsule contains a free life, dont miss it."},
                    {"Jackpot machine spawns cool power ups or enemies, use it if you", " are feeling lucky enough."}
            };
        }
        else if(LevelInfo.currentGameMode.id == 1008)
        {
            strTips = new String[][]{
                    {"Break open the flying capsules to find useful power ups."},
                    {"Buy gadgets from the shop to aid you in the mission."},
                    {"Use adrenaline gadget to become invincible,", " if you are in serious trouble."},
                    {"Orange flying capsule contains a free life, don't miss it."},
                    {"You get few seconds before the next wave starts","use those seconds to buy stuff from the shop."}
            };
        }
        else
        {
            strTips = new String[][]{
                    {"Break open the flying capsules to find useful power ups."},
                    {"Traps can be utilised in an effective way to take down  ", "big enemies."},
                    {"You get 30 seconds to defuse the bomb, once the bomb ", "is planted."},
                    {"Keep an eye out for bombers, they plant the bomb", " as soon as they get to the bombsite."},
                    {"Use airstrike gadget to kill large bunch of enemies, ", " if you are in serious trouble."},
                    {"Adrenaline gadget can be utilised to defuse the bomb silently,  ", "if you are running out of time."},
                    {"Orange flying capsule contains a free life, dont miss it."},
                    {"You get few seconds before the next wave starts, use  ", "those seconds to buy stuff from the shop."}
            };
        }
        // The starting tip is chosen at random from the pool size. updateTipMessages repeats the
        // same pick whenever the tip changes.
        tipIndex = PlatformService.nextInt(strTips.length);
    }

    /**
     * Fills strTips only and leaves tipIndex alone, because initializeInformativeTips picks the
     * index after any pool is chosen.
     */
    private void standardTips()
    {
        strTips = new String[][]
                {
                        {"To get future updates about this game like us on", "facebook: www.facebook.com/ExampleStudio."},
                        {"Want to see more games like this? press Google+", "on main menu to support us."},
                        {"You can change control positions in pause menu to suit", "your playing style."},
                        {"Spend your earned cash in Armory to buy something as, per your playing style."},
                        {"Armory has many useful power ups and guns which can ease your journey."},
                        {"Love this game? Please rate 5 stars to help us improve."},
                        {"We love to hear from you, drop us your feedback from the settings menu."},
                        {"Machine gun is effective against huge wave of enemies."},
                        {"Shotgun has short range but deals great damage."},
                        {"Every enemy gives cash, which can be spent in armory","to buy new guns and useful upgrades."},
                        {"Hold Down shoot button to fire faster."},
                        {"Fire gun can damage multiple enemies at once."},
                        {"Don't panic if you run out of ammo, pistol has infinite bullets."},
                        {"Achieving higher accuracy and less no. of deaths will reward you ", "higher mission clear rank."},
                        {"Keep switching your position to avoid grenades and chaser missiles."},
                        {"Chaser missiles keep following you until you destroy them."},
                        {"Some traps are operable, make the best use of those."},
                        {"Enemies become stronger when you advance in the game, buy new guns", " or upgrade the ones you have if things get hard."},
                        {"Enemy chaser gun automatically follows and kills enemies, try it."},
                        {"Achieving higher accuracy and less no. of deaths will reward you ", "higher mission clear rank."},
                        {"You can always replay any level to earn some extra cash."},
                        {"Harder the enemy, better the cash reward."},
                        {"Killing boss provides good amount of cash."},
                        {"If you cannot afford a new gun, ", "consider upgrading the one you have."},
                        {"Adrenaline gadget makes you invisible", " and increases your gun's damage for limited period of time."},
                        {"Use Airstrike gadget to summon several missiles to kill all enemies in the screen."},
                        {"Achieving higher accuracy and less no. of deaths will reward you ", "higher mission clear rank."}
                };
    }

    /**
     * Frees the position object as well as dropping references. The flag is cleared at the end so
     * a later, separate call can run again.
     */
    public void _deallocateClass()
    {
        if(blockDeallocation) return;
        blockDeallocation = true;
        strTips = null;
        if(position != null) position._deallocateClass();
        position = null;
        
        blockDeallocation = false;
    }


    /**
     * The tip is refreshed before drawing, so a tip change takes effect on the same frame. With a
     * null font, only the refresh happens.
     */
    public void drawLoadingTips(PolygonSpriteBatch polygonSpriteBatch)
    {
        updateTipMessages();
        if(tipFont != null)
        {
            tipFont.drawString(appendString, polygonSpriteBatch, (int) position.x, (int) position.y,
                    titalTintColor.R, titalTintColor.G, titalTintColor.B, titalTintColor.A, 1.0f);
            // The title width sets where the tip text starts on the x axis. Tip lines begin just
            // past the end of the title.
            int titleLen = tipFont.stringWidth(appendString);
            // Line spacing is 1.3 times the font height. For example, a 20-pixel font gives 26, so
            // the second tip line is drawn at position.y + 26.
            int height = (int)(tipFont.stringHeight() * 1.3f);
            // The dot suffix moves one step each time more than dotTime (400 ms) has passed since
            // t1. It cycles ".", "..", "...", "", then back to ".", and any other value resets it
            // to ".".
            if(showProgressiveDots && System.currentTimeMillis() - t1 > dotTime)
            {
                if(dots.equals("."))
                {
                    dots = "..";
                }
                else if(dots.equals(".."))
                {
                    dots = "...";
                }
                else if(dots.equals("..."))
                {
                    dots = "";
                }
                else dots = ".";

                t1 = System.currentTimeMillis();
            }
            // Every line of the chosen tip is drawn, and line i is offset by i times the line
            // height from the title's y.
            for (int i = 0; i < strTips[tipIndex].length; i++)
            {
                String temp = strTips[tipIndex][i];
                // The one-pixel gap is added only before the first line, but titleLen keeps that
                // value, so every later line starts at the same x.
                if(i == 0) titleLen++;
                tipFont.drawString(""+temp + (showProgressiveDots ? dots:""), polygonSpriteBatch,
                        (int)(position.x + titleLen), (int) position.y + height * i,
                        tintColor.R, tintColor.G, tintColor.B, tintColor.A, 1.0f);
            }
        }
    }

    /**
     * Picks the starting tip in the same way as initializeInformativeTips, but from a fixed pool.
     */
    private void initializeGameOverTips()
    {
        strTips = new String[][]
                {
                        {"Spend your earned cash in Armory to buy additional","lives and stronger weapons."},
                        {"Enemies become stronger when you advance in the game buy","new guns or upgrade the ones you have if things get hard."},
                        {"Armory has many useful power ups and guns which can","ease your journey."},
                        {"Enemies become stronger when you advance in the game buy","new guns or upgrade the ones you have if things get hard."},
                        {"If you cannot afford a new gun, consider upgrading the","one you have."},
                        {"Use AirStrike gadget to summon several missiles to kill","all enemies in the screen."},
                        {"Enemies become stronger when you advance in the game buy","new guns or upgrade the ones you have if things get hard." },
                };
        tipIndex = PlatformService.nextInt(strTips.length);
    }

    private void updateTipMessages()
    {
        // With t0 starting at 0, the first call always passes this test and re-picks the tip.
        // After that, the tip changes on the first call more than 7000 ms after the last change. A
        // frame 7001 ms after the change picks again, while one 7000 ms after does not.
        if (System.currentTimeMillis() - t0 > TIP_DURATION)
        {
            tipIndex = PlatformService.nextInt(strTips.length);
            // tipsShownCounter is reset here and nowhere else in the shown code.
            tipsShownCounter = 0;
            // The time is taken after the pick, so the next 7000 ms interval starts from this
            // frame.
            t0 = System.currentTimeMillis();
        }
    }

    /**
     * Drops references without calling _deallocateClass on position, unlike _deallocateClass. The
     * font is dropped too, so drawLoadingTips would skip its text drawing afterwards.
     */
    public void deallocate() {
        strTips = null;
        tipFont = null;
        position = null;
    }

    public static void _deallocateStatic() {
    }
}
