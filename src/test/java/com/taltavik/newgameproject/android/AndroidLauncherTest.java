/*
 * Starts AndroidLauncher under Robolectric and drives AndroidGraphics' surface callbacks by hand
 * with the EGL and GL objects Robolectric provides. This runs GameGDX start-up and 30 frames on
 * the test thread. It then checks that the launcher started ExtensionManager with itself and its
 * layout, and that the game finished start-up with a first view.
 */
package com.taltavik.newgameproject.android;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.GameGDX;
import com.taltavik.riextensions.ExtensionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Android start under Robolectric, with assets/ as the app's assets (packed by aapt). libGDX's
 * GL thread does not draw here, so the start plays the GL surface itself: it hands the device's
 * (stand-in) GL to AndroidGraphics' surface callbacks, which run GameGDX.create(), resize() and the
 * start-up frames on the main thread. Log: add -Drobolectric.logging=stdout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGLES20.class)
public class AndroidLauncherTest {

    /**
     * The Gdx fields are static and the launcher sets them, so clearing them keeps later tests in
     * the same JVM from reaching this activity's backend.
     */
    @After
    public void clearGdx() {
        Gdx.app = null;
        Gdx.graphics = null;
        Gdx.audio = null;
        Gdx.input = null;
        Gdx.files = null;
        Gdx.net = null;
        Gdx.gl = null;
        Gdx.gl20 = null;
        Gdx.gl30 = null;
    }

    @Test
    public void launcherStartsGameAndExtensions() {
        // These statics are what the assertions read, and they are reset because an earlier test
        // in the same JVM could have left them set.
        GameGDX.isGameStarted = false;
        GameManager.currentView = null;
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        AndroidGraphics graphics = (AndroidGraphics) launcher.getGraphics();
        EGL10 egl = (EGL10) EGLContext.getEGL();
        GL10 gl = (GL10) egl.eglGetCurrentContext().getGL();
        EGLConfig[] configs = new EGLConfig[1];
        // An attribute list holding only EGL_NONE sets no requirements, and the first config
        // returned is the one onSurfaceCreated gets.
        egl.eglChooseConfig(egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY), new int[]{EGL10.EGL_NONE}, configs, 1, new int[1]);

        graphics.onSurfaceCreated(gl, configs[0]);
        // The surface is given the game's own window size, so resize sees its design size.
        graphics.onSurfaceChanged(gl, GameGDX.WINDOW_WIDTH, GameGDX.WINDOW_HEIGHT);
        for (int frame = 0; frame < 30; frame++) {
            graphics.onDrawFrame(gl);
            // Idling the main looper after each frame runs what was posted to the main thread
            // before the next frame starts.
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The state is logged before the assertions so a failing run still shows it.
        Gdx.app.log("AndroidLauncherTest", "first view: " + GameManager.currentView + ", ExtensionManager.context: " + ExtensionManager.context);
        assertSame("initExtension did not start ExtensionManager with the launcher", launcher, ExtensionManager.context);
        assertSame(launcher.layout, ExtensionManager.layout);
        assertTrue("GameGDX did not finish its start-up frames", GameGDX.isGameStarted);
        assertNotNull("GameManager.startGame set no first view", GameManager.currentView);
    }
}
