package com.taltavik.newgameproject.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.RIWindowListener;

/**
 * Desktop start. Internal files are read relative to the working directory, so it runs in assets/.
 */
public class DesktopLauncher {
    public static void main(String[] arg) {
        GameGDX game = new GameGDX(new PlatformUtilitiesDesktop());
        // The game's own threads (error reporting, loading) never end, so the program ends here
        // once the window has closed, or has failed.
        try {
            new Lwjgl3Application(game, getConfiguration(game));
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }

    /**
     * A GameGDX.WINDOW_WIDTH x WINDOW_HEIGHT window whose file drops go to the game.
     */
    static Lwjgl3ApplicationConfiguration getConfiguration(final GameGDX game) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(game.getAppName());
        config.setWindowedMode(GameGDX.WINDOW_WIDTH, GameGDX.WINDOW_HEIGHT);
        final RIWindowListener windowListener = game;
        config.setWindowListener(new Lwjgl3WindowAdapter() {
            @Override
            public void filesDropped(String[] files) {
                windowListener.onFileDropped(files);
            }
        });
        return config;
    }
}
