/*
 * A static phase value drives the screen. enter parks the panel off screen and snapshots the
 * level's stats as strings. The Spine callback animationStateComplete moves from the animation to
 * the fade, and updateScreen raises the overlay to ALPHA_VALUE_MAX and then slides the panel to
 * the centre. paintScreenGUI draws the animation, the dark overlay and the panel from those same
 * fields each frame. A release on the visible continue button starts a half-second timer; when it
 * fires, updateScreen calls setNextLevel and skips any phase work. Keys go through buttonSelector
 * and are replayed as pointer events at the selected button.
 */
package com.taltavik.newgameproject.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ComboManager;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.menu.ViewStory;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.inputmapping.InputToGameMapper;

import java.io.IOException;
import com.taltavik.newgameproject.Constants;

/**
 * Level clear screen of the shooter's story levels (screen 404): the mission-clear animation, a
 * fade, then a panel of the level's stats slides in with a continue button. Continue marks the
 * level completed and leaves for level select, or for the end story after an episode's last
 * level. The side-mission screens reuse its animation and its way out (showAdLeveLClear).
 */
public class ScreenLevelClear extends Screen {
    /**
     * The hashed animation name is the id that setAnimation takes.
     */
    public static final int MISSION_CLEAR_1 = PlatformService.getHashCode("missionClear1");

    /**
     * Only these four phase values are set or handled by this class; the numbers between them are
     * never used here.
     */
    public static final int MISSION_CLEAR_ANIM_PHASE = 0;
    public static final int FADING_IN_PHASE = 1;
    public static final int PANEL_IN_PHASE = 3;
    public static final int SHOW_STATS_PHASE = 6;

    /**
     * Phase the screen is in. The player's exit animation sets 1 before the screen opens, so the
     * clear animation is skipped then; _initStatic starts it at the animation.
     */
    public static int currentPhase = MISSION_CLEAR_ANIM_PHASE;
    /**
     * Target alpha of the black overlay. It is mutable and restored by _initStatic. The fade phase
     * ends only when the overlay value equals it exactly.
     */
    public static int ALPHA_VALUE_MAX = 190;
    /**
     * Scale of the stat label text; the values use scaleForStats.
     */
    public static final float scaleForFonts = 0.7f;
    public static final float scaleForStats = 1.2f;

    /**
     * Horizontal centre of the panel. It starts at twice the screen width, fully off the right
     * edge, and eases to the screen centre.
     */
    private float centerXOfPanel;
    private int blurBackgroundTransparency;
    /**
     * Labels and values pair by index, so both arrays must stay the same length and order.
     */
    private String[] stats;
    private String[] values;
    private GameFont gameFont;
    private SkeletonResources resources;
    private SpineSkeleton animation;
    GUIObject continueButton;
    /**
     * A delay of half a second between releasing continue and leaving the screen.
     */
    Timer changeViewTimer = new Timer(0.5f);
    boolean blockDeallocation = false;

    public ScreenLevelClear(int id, GameView gameView) {
        super(id, gameView, "screenLevelClear");
        // The bitmaps must load before initScreen, which builds the button from
        // BitmapCacher.continueButton.
        BitmapCacher.loadLevelClearAssests();
        initScreen();
        SoundManager.loadLevelClearSound();
    }

    public static void _initStatic() {
        currentPhase = MISSION_CLEAR_ANIM_PHASE;
        ALPHA_VALUE_MAX = 190;
    }

    public static void _deallocateStatic() {
    }

    /**
     * The way out of a cleared level or mission: to level select, letting the view change show an
     * interstitial.
     */
    public static void showAdLeveLClear() {
        GameManager.showAd = true;
        Game.changeView(Constants.VIEW_LEVEL_SELECT);
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        // Each owned object is released, then nulled, so a repeated call skips it.
        if (continueButton != null) continueButton._deallocateClass();
        continueButton = null;
        if (changeViewTimer != null) changeViewTimer._deallocateClass();
        changeViewTimer = null;
        if (gameFont != null) gameFont.dispose();
        gameFont = null;
        if (animation != null) animation.dispose();
        animation = null;
        if (resources != null) resources.dispose();
        resources = null;
        // The base class is released last, after this screen's own resources.
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void initScreen() {
        // The toggle button sits at 90% of the screen width and height. Its two bitmaps are the
        // normal and the pressed image.
        continueButton = GUIObject.getToggleBitmapGUIObject(2223, (int) (GameManager.screenWidth * 0.9f), (int) (GameManager.screenHeight * 0.9f), new Bitmap[]{BitmapCacher.continueButton, BitmapCacher.continueButtonPressed});
        try {
            // The font is loaded only once. If the load throws an IOException, the trace is
            // printed and gameFont stays null.
            if (gameFont == null) gameFont = new GameFont("fonts/white/White");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Skeleton resources are reused if present, but a fresh SpineSkeleton is built on every
        // call.
        if (resources == null) resources = new SkeletonResources("Images/GUI/LevelClearScreen/missionClearAnim", 1);
        animation = new SpineSkeleton(this, resources);
        // This label order must match the value order built in enter.
        stats = new String[]{"ENEMIES KILLED", "ACCURACY", "DEATHS", "CASH EARNED"};
    }

    @Override
    public void enter() {
        // Input is switched to GUI mode so that keys and controllers drive the button selector.
        InputToGameMapper.setGUIMode(true);
        SoundManager.stopAll();
        MusicManager.stopMusicWithFadeOut();
        continueButton.visible = false;
        // For example, on a 1920-wide screen the panel starts centred at x = 3840.
        centerXOfPanel = GameManager.screenWidth * 2.0f;
        blurBackgroundTransparency = 0;
        // Kills count normal enemies plus bosses. Accuracy is cast to int, which truncates, so
        // 87.9 shows as "87 %".
        values = new String[]{
                "" + (int) (ScoreManager.getEnemiesKilledExcludingBosses() + ScoreManager.getBossesKilled()),
                (int) ScoreManager.accTracker.getAccuracy() + " %",
                "" + ScoreManager.getNoOfDeathsInLevel(),
                "" + (int) ComboManager.getRcEarnedFinal()};
        // If the phase was already moved past the animation before entry, no animation is started
        // and the fade runs straight away.
        if (currentPhase == MISSION_CLEAR_ANIM_PHASE) {
            animation.setAnimation(MISSION_CLEAR_1, 1);
        }
        // A new selector is built on each entry. It holds only the continue button, which is
        // forced to be the selected one.
        buttonSelector = new ButtonSelector();
        buttonSelector.addButton(continueButton);
        buttonSelector.forceSetSelectableButton(continueButton);
    }

    @Override
    public void animationStateComplete(int track) {
        // Completion of any track ends the animation phase.
        currentPhase = FADING_IN_PHASE;
    }

    @Override
    public void updateScreen() {
        if (buttonSelector != null) buttonSelector.update();
        // The timer is checked before the phase switch, so on the frame it fires the screen leaves
        // without a phase update. Deactivating it keeps it from firing again.
        if (changeViewTimer.update()) {
            changeViewTimer.deactivate();
            setNextLevel();
            return;
        }
        switch (currentPhase) {
            case MISSION_CLEAR_ANIM_PHASE:
                // The skeleton is re-centred every frame, so it follows the current screen size.
                animation.skeleton.setX(GameManager.screenWidth / 2);
                animation.skeleton.setY(GameManager.screenHeight / 2);
                animation.updateFrame();
                break;
            case FADING_IN_PHASE:
                // The overlay alpha steps toward ALPHA_VALUE_MAX by 3 per update. From 0 to 190
                // this takes roughly 64 updates.
                blurBackgroundTransparency = (int) Utility.approach(blurBackgroundTransparency, ALPHA_VALUE_MAX, 3);
                if (blurBackgroundTransparency == ALPHA_VALUE_MAX) {
                    currentPhase = PANEL_IN_PHASE;
                    SoundManager.play(Constants.SOUND.PANEL_IN, false);
                }
                break;
            case PANEL_IN_PHASE:
                // Each update covers 10% of the remaining distance. From 3840 toward 960 the first
                // step moves 288 px. The slide ends once the panel is within 0.3 px of the centre,
                // and then the button appears.
                centerXOfPanel = Utility.lerp(centerXOfPanel, GameManager.screenWidth / 2f, 0.1f);
                if (Math.abs(centerXOfPanel - GameManager.screenWidth / 2f) < 0.3f) {
                    continueButton.visible = true;
                    currentPhase = SHOW_STATS_PHASE;
                }
                break;
        }
    }

    /**
     * Marks the level completed; after an episode's last level the end story follows instead of
     * level select.
     */
    void setNextLevel() {
        // The level is marked completed before the branch, so both ways out record it.
        LevelInfo.getCurrentLevel().setLevelCompleted(true);
        if (LevelInfo.getCurrentLevel().getID() != LevelInfo.lastLevelOfEpisode) {
            showAdLeveLClear();
        } else {
            // The flag is set before the view changes, so the story view opens on the end story.
            ViewStory.showEndStory = true;
            Game.changeView(Constants.VIEW_STORY_VIEW);
        }
    }

    @Override
    public void paintScreen(PolygonSpriteBatch g) {
        // If a level map exists, it is painted behind the GUI.
        if (PolygonMap.getInstance() != null) PolygonMap.getInstance().paint(g);
    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch g) {
        // The skeleton is drawn only during the animation phase. The overlay below is drawn in
        // every phase and is invisible at alpha 0.
        if (currentPhase == MISSION_CLEAR_ANIM_PHASE) SpineSkeleton.paint(g, animation.skeleton);
        Bitmap.fillColor(g, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, blurBackgroundTransparency);
        Bitmap panel = BitmapCacher.backPanel;
        Bitmap row = BitmapCacher.smallPanel;
        // The panel is centred vertically; all rows are placed relative to its top.
        float top = GameManager.screenHeight / 2f - panel.getHeight() / 2f;
        Bitmap.drawBitmap(g, panel, centerXOfPanel - panel.getWidth() / 2f, top);
        String title = "LEVEL CLEAR";
        // The title is drawn at scale 1.4, so its measured width is multiplied by 1.4 to centre
        // it.
        gameFont.drawString(g, title, centerXOfPanel - gameFont.stringWidth(title) * 1.4f / 2f, top + panel.getHeight() * 0.12f, 1.4f);
        // Labels start 1.5 row widths left of the panel centre; values start at the centre itself.
        float firstCol = centerXOfPanel - row.getWidth() * 1.5f;
        float sep = panel.getHeight() / 8f;
        for (int i = 0; i < stats.length; i++) {
            // With a panel 800 high, sep is 100: row 0 sits at top + 250 and row 1 at top + 357,
            // leaving 7 px between rows.
            float y = top + 2.5f * sep + i * (sep + 7);
            Bitmap.drawBitmap(g, row, firstCol, y);
            gameFont.drawString(g, stats[i], firstCol + row.getWidth() * 0.07f, y + row.getHeight() / 2f - gameFont.stringHeight() / 2f * scaleForFonts, scaleForFonts);
            // values is built only in enter, so nothing is drawn for it before the first entry.
            if (values != null) {
                gameFont.drawString(g, values[i], centerXOfPanel, y + row.getHeight() / 2f - gameFont.stringHeight() / 2f * scaleForStats, scaleForStats);
            }
        }
        // The button and the selector highlight appear only once the panel has settled.
        if (currentPhase == SHOW_STATS_PHASE) {
            continueButton.paint(g);
            if (buttonSelector != null) buttonSelector.paint(g);
        }
    }

    @Override
    public void pointerPressed(int pointerId, int x, int y) {
        // A press on the visible button switches it to its pressed image and plays the forward
        // sound.
        if (continueButton.visible && continueButton.containsPoint(x, y)) {
            continueButton.toggle();
            SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
        }
    }

    @Override
    public void pointerReleased(int pointerId, int x, int y) {
        // The release switches the button back and starts the exit timer. The isActive check
        // ignores further releases while the timer runs, and the selector is disabled.
        if (continueButton.visible && continueButton.containsPoint(x, y) && !changeViewTimer.isActive()) {
            continueButton.toggle();
            changeViewTimer.activate();
            buttonSelector.disable();
        }
    }

    @Override
    public void keyPressed(int keyCode) {
        if (buttonSelector != null) {
            buttonSelector.keyPressed(keyCode);
            // Key 118 replays a press at the selected button's screen position, so it goes through
            // the same hit test as a tap.
            if (keyCode == 118 && buttonSelector.getSelectedButton() != null) {
                pointerPressed(0, (int) buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
            }
        }
    }

    @Override
    public void keyReleased(int keyCode) {
        if (buttonSelector != null) {
            buttonSelector.keyReleased(keyCode);
            // The matching release on key 118 reaches pointerReleased and so starts the exit
            // timer.
            if (keyCode == 118 && buttonSelector.getSelectedButton() != null) {
                pointerReleased(0, (int) buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
            }
        }
    }

    @Override
    public void mouseMoved(int x, int y) {
        // Mouse movement goes only to the selector, which handles hover selection.
        if (buttonSelector != null) buttonSelector.mouseMoved(x, y);
    }

    @Override
    public void keyRepeated(int keyCode) {
    }

    @Override
    public void pointerDragged(int x, int y, int pointerId) {
    }

    @Override
    public void exit() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void onBackKey() {
    }

    @Override
    public void handleSwipe(int pointerId, int swipe) {
    }

    @Override
    public void userInputReceived(String input) {
    }

    @Override
    public void userSelectionReceived(int id, int index, String[] names) {
    }

    @Override
    public void deallocate() {
        Deallocator.disposeFields(this, null, false);
    }
}
