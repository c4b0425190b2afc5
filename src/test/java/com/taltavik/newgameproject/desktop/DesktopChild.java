package com.taltavik.newgameproject.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.taltavik.platform.GameGDX;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * Test-side harness for the desktop game: runs a test's main class in its own JVM with assets/ as
 * working directory, as the desktop start does, and a fresh user home, so the game's saved
 * preferences (libGDX keeps them under ~/.prefs) start empty. Needs a display: CI runs the tests
 * under xvfb-run.
 */
public final class DesktopChild {
    /** The child's exit value, -1 when it was stopped at the time limit. */
    public final int exitValue;
    /** Everything the child wrote to standard output and error. */
    public final String output;
    /** The child's user home. */
    public final File home;

    private DesktopChild(int exitValue, String output, File home) {
        this.exitValue = exitValue;
        this.output = output;
        this.home = home;
    }

    public static DesktopChild run(Class<?> mainClass, int minutes) throws Exception {
        File home = Files.createTempDirectory("desktopChild").toFile();
        File log = new File(home, "output.log");
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"), mainClass.getName())
                .directory(new File("assets")).redirectErrorStream(true).redirectOutput(log);
        builder.environment().put("ALSOFT_DRIVERS", "null");
        Process process = builder.start();
        boolean ended = process.waitFor(minutes, TimeUnit.MINUTES);
        if (!ended) {
            process.destroyForcibly().waitFor();
        }
        return new DesktopChild(ended ? process.exitValue() : -1,
                new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8), home);
    }

    /** The end of the output, for failure messages. */
    public String tail() {
        return output.substring(Math.max(0, output.length() - 4000));
    }

    /** In the child: opens the desktop window on the game and returns when it closes. */
    public static void open(GameGDX game) {
        try {
            new Lwjgl3Application(game, DesktopLauncher.getConfiguration(game));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
