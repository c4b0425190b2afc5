/*
 * Draws the player's status panel: background, player icon, life bubble, an optional ride health
 * background, the name, combo and lives text, five kill boxes and the combo timer bar. The
 * constructor loads the bitmaps and derives most positions from the background's size, so the art
 * sets the layout. initBoxes depends on positions set before it. showPlayerRideInfo and
 * hidePlayerRideInfo switch the icon, the vehicle flag and the one-life mode that paint reads.
 * Teardown has two paths, _deallocateClass and deallocate.
 */
package com.taltavik.newgameproject.hud;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.ComboManager;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;

public class HUDPlayerInfo {
    private static final int BOX_GAP = 15;
    /**
     * On-screen length of a full combo timer bar; drawComboStuff turns it into an x-scale for
     * comboBarFill.
     */
    public static final float COMBO_TIMER_LENGTH = 102f;
    /**
     * Alpha applied to every panel draw. paint sets it before drawing, so the value from
     * _initStatic is overwritten before use.
     */
    public static int DEBUG_ALPHA;

    private Bitmap background;
    private Bitmap maxIcon;
    private Bitmap playerIcon;
    private Bitmap lifeBubble;
    private Bitmap timeBG;
    private Bitmap enemyDeathBoxBG;
    private Bitmap enemyDeathBoxFill;
    private Bitmap enemyDeathBoxFrame;
    private Bitmap rideHeathBarBg;
    private Bitmap rideHealthBarBlueFrame;
    private Bitmap comboBarFill;
    private Bitmap rideHPFill;
    private GameFont font;

    private Point backGroundPos;
    private Point namePos;
    private Point comboPos;
    private Point lifePos;
    private Point lifeBubblePos;
    /**
     * A fixed position, not derived from the background like the others.
     */
    private final Point comboBarFillPos = new Point(133, 92);
    private Point[] boxPositions;
    private Point enemyDieBoxStartPos;
    private Point rideHealthBarBlueFramePos;
    private Point rideHPFillPos;
    private Point rideHealthBGPos;
    private Point playerIconPos;
    /**
     * Ride icons keyed by ride type; showPlayerRideInfo looks icons up here.
     */
    private DictionaryKeyValue<Integer, Bitmap> ridePlayerIcons;

    private boolean isInVehicle;
    private float paintVehicleHP;

    /**
     * When set, the life counter shows 1 instead of the profile's lives.
     */
    private boolean showOneLifeOnly;

    public HUDPlayerInfo() {
        font = HUDManager.font;

        background = new Bitmap("Images/GUI/GamePlayView/HUD/bg.png");

        maxIcon = new Bitmap("Images/GUI/GamePlayView/HUD/maxIcon.png");
        // playerIcon starts as the same object as maxIcon, not a copy; hidePlayerRideInfo restores
        // this sharing.
        playerIcon = maxIcon;
        lifeBubble = new Bitmap("Images/GUI/GamePlayView/HUD/life.png");
        enemyDeathBoxBG = new Bitmap("Images/GUI/GamePlayView/HUD/enemyDeathBoxBG.png");
        enemyDeathBoxFill = new Bitmap("Images/GUI/GamePlayView/HUD/enemyDeathBoxFill.png");
        enemyDeathBoxFrame = new Bitmap("Images/GUI/GamePlayView/HUD/enemyDeathBoxFrame.png");
        comboBarFill = new Bitmap("Images/GUI/GamePlayView/HUD/comboBarFill.png");
        rideHeathBarBg = new Bitmap("Images/GUI/GamePlayView/HUD/rideHealthBarBG.png");

        rideHPFill = new Bitmap("Images/GUI/GamePlayView/HUD/rideHealthBarFill.png");
        rideHealthBarBlueFrame = new Bitmap("Images/GUI/GamePlayView/HUD/rideHealthBarBlueFrame.png");


        backGroundPos = new Point(5, 0);
        // Layout is proportional to the background. The life bubble sits at 65% of its height, and
        // the kill boxes start at 59.5% of its width and 54% of its height.
        lifeBubblePos = new Point(0, background.getHeight() * 0.65f);
        enemyDieBoxStartPos = new Point(background.getWidth() * 0.595f, background.getHeight() * 0.54f);
        rideHealthBGPos = new Point(background.getWidth() * 0.18f, background.getHeight() * 0.71f);
        // The ride HP fill sits 11 below the top of the ride bar, and its blue frame sits 3 up and
        // 3 left of the fill.
        rideHPFillPos = new Point(background.getWidth() * 0.48f , rideHealthBGPos.y + 11);

        rideHealthBarBlueFramePos = new Point(rideHPFillPos.x - 3,rideHPFillPos.y - 3);
        playerIconPos = new Point(backGroundPos.x, backGroundPos.y + 7);

        // Must come after enemyDieBoxStartPos is assigned and enemyDeathBoxBG is loaded, because
        // initBoxes reads both.
        initBoxes();

        namePos = new Point(background.getWidth() * 0.75f, background.getHeight() * 0.36f);
        comboPos = new Point(background.getWidth() * 0.75f, background.getHeight() * 0.5f);
        // Centre of the life bubble; drawString centres the lives text on this point.
        lifePos = new Point(lifeBubblePos.x + lifeBubble.getWidth() * 0.5f, lifeBubblePos.y + lifeBubble.getHeight() * 0.5f);

        ridePlayerIcons = new DictionaryKeyValue<>();
    }

    public static void _initStatic() {
       DEBUG_ALPHA = 0;
    }


    public void _deallocateClass() {
        // Guards against re-entry. blockDeallocation is cleared at the end, so a later call runs
        // again.
        if(blockDeallocation)
            return;

        blockDeallocation = true;
        {
            if(background!=null){
                background.dispose();
            }
            background = null;
        }

        {
            if(maxIcon!=null){
                maxIcon.dispose();
            }
            maxIcon = null;
        }

        {
            if(playerIcon!=null){
                playerIcon.dispose();
            }
            playerIcon = null;
        }

        {
            if(lifeBubble!=null){
                lifeBubble.dispose();
            }
            lifeBubble = null;
        }

        {
            if(timeBG!=null){
                timeBG.dispose();
            }
            timeBG = null;
        }

        {
            if(enemyDeathBoxBG!=null){
                enemyDeathBoxBG.dispose();
            }
            enemyDeathBoxBG = null;
        }

        {
            if(enemyDeathBoxFill!=null){
                enemyDeathBoxFill.dispose();
            }
            enemyDeathBoxFill = null;
        }

        {
            if(enemyDeathBoxFrame!=null){
                enemyDeathBoxFrame.dispose();
            }
            enemyDeathBoxFrame = null;
        }

        {
            if(rideHeathBarBg!=null){
                rideHeathBarBg.dispose();
            }
            rideHeathBarBg = null;
        }

        {
            if(rideHealthBarBlueFrame!=null){
                rideHealthBarBlueFrame.dispose();
            }
            rideHealthBarBlueFrame = null;
        }

        {
            if(comboBarFill!=null){
                comboBarFill.dispose();
            }
            comboBarFill = null;
        }

        {
            // Disposes each non-null icon value before clearing the map.
            if(ridePlayerIcons!=null){
                Iterator<Integer> iterator = ridePlayerIcons.getIterator();
                while (iterator.moveNext()) {
                    if(ridePlayerIcons.get(iterator.currentElement())!=null){
                        ridePlayerIcons.get(iterator.currentElement()).dispose();
                    }
                }
                ridePlayerIcons.clear();
            }
            ridePlayerIcons = null;
        }

        if (enemyDieBoxStartPos != null) enemyDieBoxStartPos._deallocateClass();
        enemyDieBoxStartPos = null;

        if (backGroundPos != null) backGroundPos._deallocateClass();
        backGroundPos = null;

        if (playerIconPos != null) playerIconPos._deallocateClass();
        playerIconPos = null;

        if (lifeBubblePos != null) lifeBubblePos._deallocateClass();
        lifeBubblePos = null;

        if (namePos != null) namePos._deallocateClass();
        namePos = null;

        if (comboPos != null) comboPos._deallocateClass();
        comboPos = null;

        if (lifePos != null) lifePos._deallocateClass();
        lifePos = null;

        boxPositions = null;

        if (rideHealthBGPos != null) rideHealthBGPos._deallocateClass();
        rideHealthBGPos = null;

        if (rideHPFill != null) rideHPFill.dispose();
        rideHPFill = null;

        if (rideHPFillPos != null) rideHPFillPos._deallocateClass();
        rideHPFillPos = null;

        if (rideHealthBarBlueFramePos != null) rideHealthBarBlueFramePos._deallocateClass();
        rideHealthBarBlueFramePos = null;

        blockDeallocation = false;
    }
    boolean blockDeallocation =false;

    private void initBoxes() {
        // Five boxes, one for each kill in a cycle of five, matching the modulo in drawComboStuff.
        boxPositions = new Point[5];

        float firstBoxXPos = enemyDieBoxStartPos.x + enemyDeathBoxBG.getWidth() / 2, firstBoxYPos = enemyDieBoxStartPos.y + enemyDeathBoxBG.getHeight() / 2;
        for (int i = 0; i < boxPositions.length; i++) {
            boxPositions[i] = new Point();
            // Box centres are BOX_GAP apart in a row. With a start x of 100 and a box width of 20
            // they fall at 110, 125, 140, 155 and 170.
            boxPositions[i].x = firstBoxXPos + i * BOX_GAP;
            boxPositions[i].y = firstBoxYPos;
        }
    }

    public void paint(PolygonSpriteBatch pbp) {
        // Any open debug overlay dims the whole panel to alpha 150; otherwise it draws at 255.
        if (DebugScreenDisplay.showGameplayAttributes || DebugScreenDisplay.showPerformanceStats || DebugScreenDisplay.showCinematicAttributes || DebugScreenDisplay.showSounds) {
            DEBUG_ALPHA = 150;
        } else {
            DEBUG_ALPHA = 255;
        }

        Bitmap.drawBitmap(pbp, background, backGroundPos.x, backGroundPos.y, DEBUG_ALPHA);

        Bitmap.drawBitmap(pbp, playerIcon, playerIconPos.x, playerIconPos.y, DEBUG_ALPHA);

        Bitmap.drawBitmap(pbp, lifeBubble, lifeBubblePos.x, lifeBubblePos.y, DEBUG_ALPHA);

        // The ride bar is drawn only while in a vehicle, and drawRideHealth draws just its
        // background.
        if (isInVehicle) {
            drawRideHealth(pbp);
        }

        drawText(pbp);
        drawComboStuff(pbp);
    }

    private void drawRideHealth(PolygonSpriteBatch pbp) {
        Bitmap.drawBitmap(pbp, rideHeathBarBg, rideHealthBGPos.x, rideHealthBGPos.y, DEBUG_ALPHA);
    }


    private void drawText(PolygonSpriteBatch pbp) {
        drawString(pbp, "MAX", namePos, 0.6f, DEBUG_ALPHA);
        drawString(pbp, "COMBO X " + ComboManager.getCurrentCombo(), comboPos, 0.5f, DEBUG_ALPHA);

        int lives;
        if (showOneLifeOnly) {
            lives = 1;
        } else {
            lives = PlayerProfile.getLives();
        }

        // two-digit life counts are drawn smaller
        float scale = 0.9f;
        if(lives>9)
            scale = 0.7f;

        drawString(pbp, "x" + lives, lifePos, scale, DEBUG_ALPHA);

    }


    private void drawComboStuff(PolygonSpriteBatch pbp) {
        // Kills modulo 5 give the number of filled boxes: 12 kills fill 2 and 10 kills fill none,
        // so the row empties each time a fifth kill lands.
        int killBocsFilled = ComboManager.getEnemyKills()%5;

        for (int i = 0; i < boxPositions.length; i++) {
            // Draws the background, then the optional fill, then the frame, so the frame sits on
            // top.
            Bitmap.drawBitmap(pbp, enemyDeathBoxBG, boxPositions[i].x, boxPositions[i].y, DEBUG_ALPHA);
            if (i < killBocsFilled) {
                Bitmap.drawBitmap(pbp, enemyDeathBoxFill, boxPositions[i].x, boxPositions[i].y, DEBUG_ALPHA);
            }
            Bitmap.drawBitmap(pbp, enemyDeathBoxFrame, boxPositions[i].x, boxPositions[i].y, DEBUG_ALPHA);
        }

        float value = ComboManager.getComboTimerFactor();
        // A factor of zero draws no bar.
        if (value > 0) {
            // The drawn length is COMBO_TIMER_LENGTH times (1 - value). With a fill 51 wide the
            // scale is 2, and a factor of 0.25 gives an x-scale of 1.5, about 76.5 units. The bar
            // shrinks to nothing as the factor reaches 1.
            float scale = COMBO_TIMER_LENGTH / comboBarFill.getWidth();
            Bitmap.drawBitmap(pbp, comboBarFill,comboBarFillPos.x,comboBarFillPos.y, 0,comboBarFill.getHeight() / 2, 0, scale * (1 - value), 1, DEBUG_ALPHA);
        }
    }

    private void drawString(PolygonSpriteBatch pbp, String string, Point pos, float scale) {
        drawString(pbp, string, pos, scale, 255);
    }

    private void drawString(PolygonSpriteBatch pbp, String string, Point pos, float scale, int a) {
        // Offsets by half the scaled text size so that pos is the text's centre. Text 40 wide at
        // scale 0.5 starts 10 left of pos.
        float x = pos.x - (font.stringWidth(string) * scale) / 2;
        float y = pos.y - (font.stringHeight() * scale) / 2;

        font.drawString(string, pbp, x, y, 255, 255, 255, a, scale);
    }

    public void deallocate() {
        // These dispose calls have no null checks, so this must not follow _deallocateClass. That
        // method leaves these fields null, and the calls would throw NullPointerException.
        background.dispose();
        if(maxIcon!=null){
            maxIcon.dispose();
        }
        if(playerIcon!=null){
            playerIcon.dispose();
        }
        lifeBubble.dispose();
        if(timeBG!=null){
            timeBG.dispose();
        }
        enemyDeathBoxBG.dispose();
        enemyDeathBoxFill.dispose();
        enemyDeathBoxFrame.dispose();
        rideHeathBarBg.dispose();
        rideHealthBarBlueFrame.dispose();
        comboBarFill.dispose();
        rideHPFill.dispose();
        // font is the object read from HUDManager.font, so this disposes that shared font for
        // everything holding it.
        font.dispose();


        // Any exception while disposing ride icons is swallowed, so the nulling below still runs.
        try {
            if(ridePlayerIcons != null) {
                Iterator<Integer> iterator = ridePlayerIcons.getIterator();
                while (iterator.moveNext()) {
                    ridePlayerIcons.get(iterator.currentElement()).dispose();
                    iterator.removeCurrentElement();
                }
                ridePlayerIcons.clear();
            }
        } catch (Exception ignored) {}

        background = null;
        maxIcon = null;
        playerIcon = null;
        lifeBubble = null;
        timeBG = null;
        enemyDeathBoxBG = null;
        enemyDeathBoxFill = null;
        enemyDeathBoxFrame = null;
        rideHeathBarBg = null;
        rideHealthBarBlueFrame = null;
        comboBarFill = null;
        ridePlayerIcons = null;
        font = null;

        backGroundPos = null;
        lifeBubblePos = null;
        rideHPFill = null;

        namePos = null;
        comboPos = null;
        lifePos = null;
    }

    public void hidePlayerRideInfo() {
        // Returns to the default icon, outside a vehicle and with normal lives.
        playerIcon = maxIcon;
        isInVehicle = false;
        showOneLifeOnly = false;
    }

    public void showPlayerRideInfo(int rideType, boolean showOneLifeOnly) {
        // An unknown ride type only logs a warning and leaves the icon, the vehicle flag and the
        // life mode unchanged.
        if (ridePlayerIcons.containsKey(rideType)) {
            playerIcon = ridePlayerIcons.get(rideType);
            isInVehicle = true;
            this.showOneLifeOnly = showOneLifeOnly;
        } else {
            Debug.print("COULD NOT FIND ICON FOR RIDE: " + rideType, Debug.WARNING);
        }
    }

    public static void _deallocateStatic() {

    }
}
