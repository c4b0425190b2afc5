package com.taltavik.newgameproject.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.GameGDX;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the desktop game in its own JVM with assets/ as working directory, as the desktop start
 * does (needs a display: CI runs the tests under xvfb-run).
 */
public class DesktopStartTest {

    @Test
    public void desktopStartRunsGameManagerStartGame() throws Exception {
        File log = new File("target/desktop-start.log").getAbsoluteFile();
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), DesktopStartTest.class.getName())
                .directory(new File("assets")).redirectErrorStream(true).redirectOutput(log);
        builder.environment().put("ALSOFT_DRIVERS", "null");
        Process process = builder.start();
        boolean ended = process.waitFor(3, TimeUnit.MINUTES);
        if (!ended) {
            process.destroyForcibly();
        }
        assertTrue("the desktop start did not end", ended);
        String output = new String(Files.readAllBytes(log.toPath()));
        assertEquals("GameManager.startGame did not run to a first view; the start's output ends:\n"
                + output.substring(Math.max(0, output.length() - 3000)), 0, process.exitValue());
    }

    /**
     * The game in the desktop window; it closes the window ten frames after the start finished and
     * exits with 0 when GameManager.startGame ran and set the first view.
     */
    public static void main(String[] args) {
        final GameGDX game = new GameGDX(new PlatformUtilitiesDesktop()) {
            int frames;
            int framesAfterStart;

            @Override
            public void render() {
                super.render();
                // A start that never finishes gives up after 1000 frames.
                if ((GameGDX.isGameStarted && ++framesAfterStart == 10) || ++frames == 1000) {
                    Gdx.app.exit();
                }
            }
        };
        try {
            new Lwjgl3Application(game, DesktopLauncher.getConfiguration(game));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        System.exit(GameGDX.isGameStarted && GameManager.currentView != null ? 0 : 1);
    }
}
