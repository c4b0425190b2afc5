/*
 * Runs the race game in a separate desktop process and checks the route it took. The child's main
 * drives the game frame by frame through its own touchDown and touchUp methods. It appends each
 * view ID and each race screen to a string in WALK's format, prints that string and a summary at
 * the clear screen, and exits 0 only when the string equals WALK. Actions are timed by frame
 * counts since a view or screen appeared, so each tap fires once. The races counter picks which of
 * the three races' scripts applies. The test method checks the printed lines and the exit code.
 */
package com.taltavik.StreetRacer;

import com.badlogic.gdx.Gdx;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.Screen;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.desktop.DesktopChild;
import com.taltavik.newgameproject.desktop.PlatformUtilitiesDesktop;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Storage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The race (view 500) on the desktop, played through the game's own input from the level select:
 * level 1 loads, counts down, is paused (VIBRATION turned off, which is saved) and resumed, driven
 * to the finish, cleared, and NEXT leads back to the car select; level 2 is then held on the brakes
 * until the goal time runs out, and RETRY starts the race again.
 */
public class RaceDesktopTest {

    /**
     * Spaces separate views and colons separate race screens inside view 500. main compares the
     * whole string, so one extra or missing screen fails the run.
     */
    private static final String WALK = "516 509 505 500:loading:countdown:race:pause:race:clear"
            + " 509 505 500:loading:countdown:race:failed 500:loading:countdown:race";

    @Test
    public void levelOneIsDrivenToItsClearAndLevelTwoFailsOnTheGoalTimeThenRestarts() throws Exception {
        DesktopChild child = DesktopChild.run(RaceDesktopTest.class, 6);
        // child.tail() is the failure message. The summary must show both laps driven, level 2
        // unlocked and saved, and vibration off after the pause-menu tap.
        assertTrue(child.tail(), child.output.contains("walk: " + WALK + "\n"));
        assertTrue(child.tail(), child.output.contains("cleared: laps 2 of 2, next level 2 unlocked, saved 2, car green, vibration false"));
        assertEquals(child.tail(), 0, child.exitValue);
    }

    /** The game in the desktop window, walking the views and screens named in WALK. */
    public static void main(String[] args) {
        // Filled by the render loop and read after open returns, when the walk is printed and
        // compared.
        final StringBuilder walk = new StringBuilder();
        DesktopChild.open(new GameGDX(new PlatformUtilitiesDesktop()) {
            GameView view;
            // frames counts every render for the cutoff. onView and onScreen count frames since
            // the current view or screen appeared. carSelects, levelSelects and races count
            // entries into views 509, 505 and 500.
            int frames, onView, onScreen, screenId, carSelects, levelSelects, races;
            boolean paused, steerLeft, steerRight;

            void click(float x, float y) {
                touchDown((int) x, (int) y, 0, 0);
                touchUp((int) x, (int) y, 0, 0);
            }

            @Override
            public void render() {
                super.render();
                // 12000 frames (over three minutes) end a walk that got stuck
                if (++frames == 12000) Gdx.app.exit();
                GameView v = GameManager.currentView;
                if (v == null) return;
                if (v != view) {
                    view = v;
                    onView = 0;
                    // -1 matches no screen id, so race() logs the first screen of each new race.
                    screenId = -1;
                    walk.append(walk.length() == 0 ? "" : " ").append(v.ID);
                    if (v.ID == 509) carSelects++;
                    if (v.ID == 505) levelSelects++;
                    if (v.ID == 500) races++;
                }
                onView++;
                // Each selection view waits 60 frames before its tap. On the level select,
                // levelSelects picks the button: the first visit taps index 0 (level 1) and the
                // second taps index 1 (level 2).
                if (v.ID == 509 && onView == 60) {
                    GUIObject select = ((ViewCarSelect) v).carGUI[0].selectButton;
                    click(select.getX(), select.getY());
                } else if (v.ID == 505 && onView == 60) {
                    GUIObject level = ((ViewLevelSelect) v).levelButtons[levelSelects - 1];
                    click(level.getX(), level.getY());
                } else if (v.ID == 500) {
                    race();
                }
            }

            void race() {
                Screen screen = ViewStreetRacerNew.currentScreen;
                // No current screen counts as id 0, the driving itself, logged as "race".
                int id = screen == null ? 0 : screen.ID;
                if (id != screenId) {
                    screenId = id;
                    onScreen = 0;
                    walk.append(':').append(id == 0 ? "race" : id == 400 ? "loading" : id == 7423 ? "countdown"
                            : id == 401 ? "pause" : id == 404 ? "clear" : id == 405 ? "failed" : "" + id);
                }
                onScreen++;
                float w = GameManager.screenWidth, h = GameManager.screenHeight;
                // paused stops the first race from pausing a second time when Resume brings it
                // back to id 0 and onScreen counts up to 60 again.
                if (races == 1 && id == 0 && onScreen == 60 && !paused) {
                    paused = true;
                    click(HUDManager.pauseButton.getX(), HUDManager.pauseButton.getY());
                } else if (races == 1 && id == 401 && onScreen == 60) {
                    // The pause-menu taps are offsets from the screen centre, 60 frames apart, so
                    // VIBRATION is toggled once and Resume follows it.
                    click(w / 2 + 150, h / 2 + 220);                 // VIBRATION
                } else if (races == 1 && id == 401 && onScreen == 120) {
                    click(w / 2, h / 2 - 90);                        // Resume
                } else if (races == 1 && id == 0) {
                    // Steering runs on every other driving frame of race 1, both before and after
                    // the pause.
                    steerToTheMiddle(ViewStreetRacerNew.playerCar.position.x, w);
                } else if (races == 1 && id == 404 && onScreen == 90) {
                    StreetRacerMap map = StreetRacerMap.getInstance();
                    // Printed before NEXT is tapped, so the saved values are read while the clear
                    // screen is still shown.
                    System.out.println("cleared: laps " + map.lapTimes.size() + " of " + map.TotalLaps
                            + ", next level " + LevelInfo.getLastLevelUnlockedId() + " unlocked, saved "
                            + Storage.readData(LevelInfo.KEY_LAST_LEVEL_UNLOCKED_ID_NEW, "-")
                            + ", car " + Storage.readData(PlayerData.KEY_STORAGE_PLAYER, "-")
                            + ", vibration " + Storage.readData("vibrateEnabled", "-"));
                    click(w / 2, h / 2 + 230);                       // NEXT
                } else if (races == 2 && id == 0 && onScreen == 1) {
                    // Pointers 1 and 2 are pressed once at the start of race 2 and never lifted,
                    // so the car stays on the brakes until the failed screen appears.
                    touchDown((int) (w / 4), (int) (h / 2), 1, 0);   // both halves held: brakes
                    touchDown((int) (w * 3 / 4), (int) (h / 2), 2, 0);
                } else if (races == 2 && id == 405 && onScreen == 90) {
                    click(w / 2, h / 2 + 230);                       // RETRY
                } else if (races == 3 && id == 0 && onScreen == 60) {
                    // Sixty frames into the restarted third race the app exits, so the walk ends
                    // with ":race".
                    Gdx.app.exit();
                }
            }

            /** Holds the side of the screen that brings the car back towards the road's middle. */
            void steerToTheMiddle(float x, float w) {
                // Hysteresis. Steering right starts when x drops below -0.25 and stops only once x
                // rises past -0.05; left mirrors this. For example, x = -0.3 presses the right
                // quarter, x = -0.1 keeps it held, and x = 0 releases it. The flags make each
                // touchDown and touchUp fire once per crossing.
                if (x < -0.25f && !steerRight) touchDown((int) (w * 3 / 4), 400, 1, 0);
                if (x > -0.05f && steerRight) touchUp((int) (w * 3 / 4), 400, 1, 0);
                steerRight = x < -0.25f || steerRight && x <= -0.05f;
                if (x > 0.25f && !steerLeft) touchDown((int) (w / 4), 400, 2, 0);
                if (x < 0.05f && steerLeft) touchUp((int) (w / 4), 400, 2, 0);
                steerLeft = x > 0.25f || steerLeft && x >= 0.05f;
            }
        });
        System.out.println("walk: " + walk);
        // The exit code carries the verdict to the parent test.
        System.exit(walk.toString().equals(WALK) ? 0 : 1);
    }
}
