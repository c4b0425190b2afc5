package com.taltavik.newgameproject.desktop;

import com.badlogic.gdx.Gdx;
import com.taltavik.StreetRacer.CarGUI;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.platform.GameGDX;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Walks the desktop start on the files in assets/: splash, then the car select the splash moves on
 * to, whose first SELECT button is clicked and opens the level select. The game runs in its own JVM
 * with assets/ as working directory (needs a display: CI runs the tests under xvfb-run).
 */
public class StartUpToMenuTest {

    @Test
    public void startShowsSplashThenCarSelectWhoseSelectButtonOpensLevelSelect() throws Exception {
        DesktopChild child = DesktopChild.run(StartUpToMenuTest.class, 3);
        assertTrue(child.tail(), child.output.contains("views: 516 509 click: 505"));
        assertEquals(child.tail(), 0, child.exitValue);
    }

    /**
     * The desktop game; it notes each view it shows, clicks the first car's select button once the
     * car select (509) has drawn for a second, and closes the window when the click's view shows.
     * Exits 0 when the walk went splash (516), car select (509), then level select (505).
     */
    public static void main(String[] args) {
        final StringBuilder walk = new StringBuilder("views:");
        final boolean[] clicked = {false};
        final GameGDX game = new GameGDX(new PlatformUtilitiesDesktop()) {
            GameView lastView;
            int frames, framesOnView;
            boolean done;

            @Override
            public void render() {
                super.render();
                if (done) {
                    return;
                }
                GameView view = GameManager.currentView;
                if (view != lastView && view != null) {
                    lastView = view;
                    framesOnView = 0;
                    walk.append(clicked[0] ? " click: " : " ").append(view.ID);
                }
                if (clicked[0] && view != null && view.ID != 509 || ++frames == 3600) {
                    // the click has opened its view, or a minute has gone by
                    done = true;
                    Gdx.app.exit();
                } else if (view != null && view.ID == 509 && ++framesOnView == 60 && !clicked[0]) {
                    clicked[0] = true;
                    CarGUI first = carGUIs(view)[0];
                    int x = (int) first.selectButton.getX(), y = (int) first.selectButton.getY();
                    touchDown(x, y, 0, 0);
                    touchUp(x, y, 0, 0);
                }
            }
        };
        DesktopChild.open(game);
        System.out.println(walk);
        System.exit(walk.toString().equals("views: 516 509 click: 505") ? 0 : 1);
    }

    private static CarGUI[] carGUIs(GameView carSelect) {
        try {
            Field field = carSelect.getClass().getDeclaredField("carGUI");
            field.setAccessible(true);
            return (CarGUI[]) field.get(carSelect);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
