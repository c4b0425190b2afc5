package com.taltavik.newgameproject.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.taltavik.StreetRacer.CarGUI;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.GuiSubGameView;
import com.taltavik.gamemanager.customGuiOBjects.DialogBoxView;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.GameGDX;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Walks the desktop start on the files in assets/: splash, then the car select the splash moves on
 * to, whose first SELECT button is clicked and opens the level select. There the locked level 3 is
 * tapped: the "Level Locked" dialog shows; Escape closes it and gives the keys back to the level
 * buttons, Escape again goes back to the car select, SELECT, and level 3 again shows the dialog a
 * second time (the level select's teardown leaves the dialogs' font), closed with Ok.
 * Then the credits (502, where the last level's NEXT leads) draw with that font until Escape brings
 * back the level select, where a fast downward flick that ends on level 1 scrolls the list and
 * starts no race. The game runs in its own JVM with assets/ as working directory (needs a display:
 * CI runs the tests under xvfb-run).
 */
public class StartUpToMenuTest {

    private static final String WALK = "views: 516 509 505 locked keys 509 505 locked 502 505";

    @Test
    public void startShowsSplashThenCarSelectWhoseSelectButtonOpensLevelSelectWhoseLockedLevelsShowADialog() throws Exception {
        DesktopChild child = DesktopChild.run(StartUpToMenuTest.class, 3);
        assertTrue(child.tail(), child.output.contains(WALK + "\n"));
        assertFalse(child.tail(), child.output.contains("Exception"));
        assertEquals(child.tail(), 0, child.exitValue);
    }

    /**
     * The desktop game; it notes each view it shows and, a second after a view shows, clicks the
     * first car's SELECT (509) or the locked level 3 (505); a second after the dialog shows it
     * notes "locked" and presses Escape (first visit) or clicks Ok (second); once the dialog has
     * gone it notes "keys" when the keys' selection is on a level button and presses Escape (first
     * visit), or opens the credits (second), where it presses Escape after two seconds; back on the
     * level select it flicks down onto level 1. Exits 0 when the walk went as WALK.
     */
    public static void main(String[] args) {
        final StringBuilder walk = new StringBuilder("views:");
        final GameGDX game = new GameGDX(new PlatformUtilitiesDesktop()) {
            GameView lastView;
            int frames, framesOnView, framesOnDialog, dialogs;
            boolean closing;

            void click(GUIObject button) {
                click(button.getX(), button.getY());
            }

            void click(float x, float y) {
                touchDown((int) x, (int) y, 0, 0);
                touchUp((int) x, (int) y, 0, 0);
            }

            void flickOnto(GUIObject button) {
                int x = (int) button.getX(), y = (int) button.getY();
                touchDown(x, y - 512, 0, 0);
                touchDragged(x, y - 256, 0);
                touchDragged(x, y, 0);
                touchUp(x, y, 0, 0);
            }

            void escape() {
                keyDown(Input.Keys.ESCAPE);
                keyUp(Input.Keys.ESCAPE);
            }

            @Override
            public void render() {
                super.render();
                GameView view = GameManager.currentView;
                if (++frames == 6000) {
                    Gdx.app.exit();                                  // a walk that got stuck
                }
                if (view == null) {
                    return;
                }
                if (view != lastView) {
                    lastView = view;
                    framesOnView = 0;
                    walk.append(' ').append(view.ID);
                }
                framesOnView++;
                framesOnDialog = dialogShown(view) ? framesOnDialog + 1 : 0;
                if (walk.toString().endsWith(" 502 505")) {
                    if (framesOnView == 30) flickOnto(((GUIObject[]) field(view, "levelButtons"))[0]);
                    if (framesOnView == 90) Gdx.app.exit();          // no race started
                } else if (view.ID == 509 && framesOnView == 60) {
                    click(((CarGUI[]) field(view, "carGUI"))[0].selectButton);
                } else if (view.ID == 505 && framesOnView == 60) {
                    click(((GUIObject[]) field(view, "levelButtons"))[2]);
                } else if (view.ID == 505 && framesOnDialog == 60) {
                    walk.append(" locked");
                    closing = true;
                    if (++dialogs == 2) {
                        click(GameManager.screenWidth / 2, GameManager.screenHeight / 2 + 90);  // Ok
                    } else {
                        escape();
                    }
                } else if (closing && framesOnDialog == 0) {
                    closing = false;
                    if (dialogs == 2) {
                        Game.changeView(502);                        // as the last level's NEXT does
                    } else {
                        if (Arrays.asList((GUIObject[]) field(view, "levelButtons")).contains(ButtonSelector.selectedButton)) {
                            walk.append(" keys");
                        }
                        escape();
                    }
                } else if (view.ID == 502 && framesOnView == 120) {
                    escape();
                }
            }
        };
        DesktopChild.open(game);
        System.out.println(walk);
        System.exit(walk.toString().equals(WALK) ? 0 : 1);
    }

    private static boolean dialogShown(GameView view) {
        ArrayList<GuiSubGameView> subViews = view.getGuiList();
        for (int i = 0; i < subViews.size(); i++) {
            if (subViews.elementAt(i) instanceof DialogBoxView) {
                return true;
            }
        }
        return false;
    }

    private static Object field(GameView view, String name) {
        try {
            Field field = view.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
