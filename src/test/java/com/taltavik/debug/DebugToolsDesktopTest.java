/*
 * Runs a developer build of the game once in a child JVM, then checks what it printed and the
 * files it left. The child's render waits until a view has been shown for 60 frames, then takes
 * one step every ten frames. Each step presses keys or taps through GameGDX's input methods and
 * prints the state it left. runDebugBuild collects that output and the temporary home once, and
 * each test matches lines in them. The steps run in a fixed order: step 8 writes and replays the
 * recording started in step 6, and step 10 checks the view kept in step 8.
 */
package com.taltavik.debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.taltavik.debug.Decoratror.DebugDecorator;
import com.esotericsoftware.spine.Skeleton;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.desktop.DesktopChild;
import com.taltavik.newgameproject.desktop.PlatformUtilitiesDesktop;
import com.taltavik.newgameproject.screens.DebugConfigView;
import com.taltavik.platform.GameGDX;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The debug tools in a running desktop game built as a developer build (Game.isPublishBuild
 * false, so Game starts Debug). Keys go in through GameGDX's input methods as the window would
 * hand them on. The game runs once, in its own JVM with assets/ as working directory and a
 * temporary user.home (needs a display: CI runs the tests under xvfb-run).
 */
public class DebugToolsDesktopTest {

    /**
     * Set once in runDebugBuild and shared by every test; removeFiles deletes the home tree
     * afterwards.
     */
    private static Path home;
    private static String output;

    @BeforeClass
    public static void runDebugBuild() throws Exception {
        DesktopChild child = DesktopChild.run(DebugToolsDesktopTest.class, 3);
        home = child.home.toPath();
        output = child.output;
        // Without "steps done", the child never reached its last step, and the other lines cannot
        // be relied on.
        assertTrue(child.tail(), output.contains("steps done"));
    }

    @AfterClass
    public static void removeFiles() throws Exception {
        new File("assets/record.rec").delete();
        try (Stream<Path> paths = Files.walk(home)) {
            // Sorted in reverse, so each file is deleted before the directory holding it;
            // File.delete only removes empty directories.
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
    }

    @Test
    public void debugPrintsTaggedLineWithCallerLocationThroughLogger() {
        // (?s) lets the pattern span lines. The caller's file and line must come in parentheses
        // before the [ERROR] tag, so Debug.print credits the line in main that called it.
        assertTrue(output, output.matches("(?s).*\\(DebugToolsDesktopTest\\.java:\\d+\\)\\s+\\S*\\[ERROR\\] printed-from-game.*"));
    }

    @Test
    public void keysNineAndGToggleDebugAndGrid() {
        assertTrue(output, output.contains("started: enabled=true"));
        assertTrue(output, output.contains("9: enabled=false"));
        assertTrue(output, output.contains("9 again: enabled=true"));
        assertTrue(output, output.contains("G: grid=true"));
    }

    @Test
    public void configPageTogglesSwitchToolsOn() {
        assertTrue(output, output.contains("config: speed=true recorder=true ruler=true open=false"));
    }

    @Test
    public void keySevenTogglesSlowMode() {
        assertTrue(output, output.contains("7: slow=true"));
        assertTrue(output, output.contains("7 again: slow=false"));
    }

    @Test
    public void f2ShowsEntityEditorWithDecoratorAndWheelZooms() {
        assertTrue(output, output.contains("F2: editor=true decorator=true config=true"));
        // Two scroll notches are expected to scale the camera to 0.9 of its previous value; main
        // rounds the ratio to two decimals.
        assertTrue(output, output.contains("wheel: scale ratio=0.9"));
        assertTrue(output, output.contains("F2 again: editor=false decorator=false config=false"));
    }

    @Test
    public void keyNSavesScreenshotUnderHome() throws Exception {
        File[] shots = home.resolve("Desktop/debug").toFile().listFiles((dir, name) -> name.endsWith(".png"));
        // Exactly one PNG must exist, the screenshot taken by the N key in step 5.
        assertEquals(output, 1, shots == null ? 0 : shots.length);
        assertTrue(shots[0].length() > 0);
    }

    @Test
    public void recorderSavesEverySixthFrameAndPlayerReplaysThenRestoresTheView() throws Exception {
        String record = new String(Files.readAllBytes(new File("assets/record.rec").toPath()), StandardCharsets.UTF_8);
        // The expected pos 30,50 is the skeleton's 130,50 less the Point(100, 0) that render
        // passes to record, and frames are numbered 6, 12, and so on.
        assertTrue(record, record.startsWith("#header\nfps:10\n@"));
        assertTrue(record, record.contains("\npath:Images/cameraShake/skeleton.skel\njsonScale:1.0\n#data\nframe#6\n@"));
        assertTrue(record, record.contains("\npos:30,50\nscale:1.0,1.0\nframe#12\n"));
        assertTrue(output, output.contains("replay: playing=true"));
        assertTrue(output, output.contains("replay: back=true"));
    }

    @Test
    public void rulerDrawsItsLineThroughThePressedPointUntilRelease() {
        // The pixel at (21, 100) must read 150,110,0 while the touch is held, and anything else
        // once it is released.
        assertTrue(output, output.contains("ruler pressed: 150,110,0"));
        assertTrue(output, output.contains("ruler released: "));
        assertTrue(output, !output.contains("ruler released: 150,110,0"));
    }

    /**
     * The developer build of the game; once the first view has drawn for a second it takes one
     * step every ten frames, prints what each step left, and closes the window.
     */
    public static void main(String[] args) {
        // Must be set before the game is constructed.
        Game.isPublishBuild = false;
        final GameGDX game = new GameGDX(new PlatformUtilitiesDesktop()) {
            int frames, framesOnView, step;
            Skeleton recorded;
            GameView beforeReplay;

            @Override
            public void render() {
                super.render();
                if (GameplayRecorder.isRecording) {
                    // While recording, each rendered frame is offered to the recorder with the
                    // skeleton made in step 6.
                    GameplayRecorder.record(recorded, new Point(100, 0));
                }
                // 3600 frames end a run that never reaches the default step.
                if (++frames == 3600) {
                    Gdx.app.exit();
                }
                // framesOnView counts only frames that have a current view. From the 60th such
                // frame on, every tenth frame runs one step, so the steps are ten frames apart.
                if (GameManager.currentView == null || ++framesOnView < 60 || framesOnView % 10 != 0) {
                    return;
                }
                switch (step++) {
                    case 0:
                        System.out.println("started: enabled=" + Debug.enabled);
                        Debug.print("printed-from-game", Debug.ERROR);
                        // Two presses of 9 within one frame turn Debug.enabled off and back on.
                        press(Input.Keys.NUM_9);
                        System.out.println("9: enabled=" + Debug.enabled);
                        press(Input.Keys.NUM_9);
                        System.out.println("9 again: enabled=" + Debug.enabled);
                        break;
                    case 1:
                        // The Debug button opens the config page; its toggles switch tools on.
                        click(0.5f, 0.1f);
                        click(0.5f, 0.42f);
                        click(0.5f, 0.28f);
                        click(0.2f, 0.49f);
                        click(0.8f, 0.94f);
                        System.out.println("config: speed=" + DebugSpeedController.getInstance().isActivated
                                + " recorder=" + DebugScreenRecorder.getInstance().isActivated
                                + " ruler=" + DebugRuler.getInstance().isActivated + " open=" + DebugConfigView.showConfig);
                        break;
                    case 2:
                        // G is judged by whether the grid changed, since its starting state is not
                        // assumed.
                        boolean grid = Debug.showGrid;
                        press(Input.Keys.G);
                        System.out.println("G: grid=" + (Debug.showGrid != grid));
                        press(Input.Keys.NUM_7);
                        System.out.println("7: slow=" + DebugSpeedController.getInstance().isSlowMode);
                        break;
                    case 3:
                        press(Input.Keys.NUM_7);
                        System.out.println("7 again: slow=" + DebugSpeedController.getInstance().isSlowMode);
                        break;
                    case 4:
                        press(Input.Keys.F2);
                        System.out.println("F2: editor=" + DebugEntityEditor.controlShown + " decorator="
                                + DebugDecorator.getInstance().isActivated + " config=" + DebugConfigView.showConfig);
                        float scale = GameManager.camera2D.getScale();
                        scrolled(0, 2);
                        // The ratio is rounded to two decimals, for example 0.8999 → 90 → 0.9.
                        System.out.println("wheel: scale ratio=" + Math.round(GameManager.camera2D.getScale() / scale * 100) / 100f);
                        break;
                    case 5:
                        press(Input.Keys.F2);
                        System.out.println("F2 again: editor=" + DebugEntityEditor.controlShown + " decorator="
                                + DebugDecorator.getInstance().isActivated + " config=" + DebugConfigView.showConfig);
                        press(Input.Keys.N);
                        break;
                    case 6:
                        // The skeleton exists before init, so render can pass it to the recorder
                        // from the next frame on.
                        recorded = new Skeleton(new SkeletonResources("Images/cameraShake", 1).skeletonData);
                        recorded.setPosition(130, 50);
                        GameplayRecorder.init();
                        break;
                    case 8:
                        // nothing in the game ends a recording: it is written and stopped here
                        GameplayRecorder.write();
                        GameplayRecorder.isRecording = false;
                        // Kept so step 10, twenty frames later, can check that the player has
                        // returned to this view.
                        beforeReplay = GameManager.currentView;
                        new GameplayRecordingPlayerView(new File("record.rec"));
                        System.out.println("replay: playing=" + (GameManager.currentView instanceof GameplayRecordingPlayerView));
                        break;
                    // Steps 7 and 9 only wait: ten frames of recording after init, and ten frames
                    // of replay.
                    case 7:
                    case 9:
                        break;
                    case 10:
                        System.out.println("replay: back=" + (GameManager.currentView == beforeReplay));
                        // Pointer 0 stays pressed through step 11, so the ruler's line is on
                        // screen when its pixel is read.
                        touchDown(20, 700, 0, 0);
                        break;
                    case 11:
                        // the ruler draws a vertical line through the pressed point, over the screen
                        System.out.println("ruler pressed: " + pixel(21, 100));
                        touchUp(20, 700, 0, 0);
                        break;
                    case 12:
                        System.out.println("ruler released: " + pixel(21, 100));
                        break;
                    default:
                        System.out.println("steps done");
                        Gdx.app.exit();
                }
            }

            String pixel(int x, int y) {
                ByteBuffer rgba = ByteBuffer.allocateDirect(4);
                // glReadPixels counts rows from the bottom, so y is flipped: y 100 in a 720-tall
                // window reads row 619. Each byte is masked with 0xff so values above 127 print
                // unsigned.
                Gdx.gl.glReadPixels(x, getHeight() - 1 - y, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, rgba);
                return (rgba.get(0) & 0xff) + "," + (rgba.get(1) & 0xff) + "," + (rgba.get(2) & 0xff);
            }

            void click(float x, float y) {
                // A fraction becomes pixels plus 2; for example, 0.5 of an 800-wide window gives x
                // 402.
                touchDown((int) (getWidth() * x) + 2, (int) (getHeight() * y) + 2, 0, 0);
                touchUp((int) (getWidth() * x) + 2, (int) (getHeight() * y) + 2, 0, 0);
            }

            void press(int key) {
                // Down and up are sent together, so each press is one full keystroke within the
                // same frame.
                keyDown(key);
                keyUp(key);
            }
        };
        DesktopChild.open(game);
        // The exit is always 0; the parent judges the run by "steps done" in the output.
        System.exit(0);
    }
}
