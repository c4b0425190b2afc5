/*
 * Keeps a debug log on the console and on screen. printConsole writes each message to standard
 * output, optionally prefixed with the caller's source location. When on-screen logging is on, it
 * also appends the message to a capped list that paintGUI draws as a scrolling panel. Presses near
 * the top or bottom of a middle screen band set scroll flags, and releases clear them; paintGUI
 * moves the view a little each frame while a flag is set. Scrolling up locks the view so new
 * messages stop pulling it to the tail, and scrolling down past the tail unlocks it.
 */
package com.taltavik.debug;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;

public class DebugLogger extends DebugView
{
    /**
     * Maximum stored lines. Once reached, an unlocked view drops the oldest line for each new one,
     * while a locked view stores nothing new.
     */
    final static int LOG_COUNT_LIMIT = 500;
    /**
     * Rows drawn at once, and the window size used to find the tail position.
     */
    final static int LOG_COUNT_ON_SCREEN = 19;
    private static DebugLogger instance = null;
    boolean isDeviceDesktop;
    /**
     * Static, so setStackTrace switches location prefixes for every logger instance, subclasses
     * included.
     */
    static boolean isStackTrace;

    ArrayList<String> logOnScreen = new ArrayList<String>();
    boolean isLogOnScreen;

    /**
     * Running number prefixed to each stored line. It keeps counting after old lines are dropped,
     * so the first visible number equals how many lines were discarded.
     */
    int logOnScreenIndex;
    /**
     * Index in logOnScreen of the first row paintGUI draws.
     */
    int showLogOnScreenIndex;

    /**
     * True after the user scrolls up. New messages then leave the view where it is, and at the
     * limit they are not stored.
     */
    boolean lockLogOnScreen = false;
    boolean scrollUp = false;
    boolean scrollDown = false;
    /**
     * Fractional scroll position. It moves 0.2 per frame while scrolling, so the drawn row changes
     * about every fifth frame.
     */
    float scrollIndex = 0;

    public static void _deallocateStatic()
    {
        if(DebugLogger.instance!=null)
        {
            DebugLogger.instance._deallocateClass();

        }
        DebugLogger.instance=null;
    }

    DebugLogger()
    {
        // nothing to create
    }

    public static DebugLogger getInstance()
    {
        if (DebugLogger.instance == null)
        {
            DebugLogger.instance = new DebugLogger();
            // The app name is read right after construction, so the platform utilities must exist
            // before the first call.
            DebugLogger.instance.isDeviceDesktop = GameGDX.instance.platformUtilities.getAppName().equals("NewGameProject Desktop");

        }

        return DebugLogger.instance;
    }

    public static void setStackTrace(boolean b)
    {
        isStackTrace=b;
    }

    @Override
    public void _deallocateClass()
    {
        // Same re-entry guard as the other debug views: a nested call during teardown returns
        // immediately.
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        // Emptying the list before the parent teardown releases every stored line.
        if (logOnScreen != null)
        {
            logOnScreen.removeAllElements();
            logOnScreen = null;
        }

        super._deallocateClass();
        blockDeallocation = false;
    }

    boolean blockDeallocation = false;

    @Override
    public void onActivate(String str)
    {

    }

    @Override
    public void onDeactivate(String str)
    {

    }

    @Override
    public void pause()
    {

    }

    @Override
    public void resume()
    {

    }

    @Override
    public void update()
    {
    }

    @Override
    public void pointerPressed(int i, int x, int y)
    {
        // Ignored while inactive, so scroll flags cannot be set behind a hidden view.
        if (!isActivated) { return; }

        // Only a band from 40% to 60% of the width reacts; with width 800 that is x strictly
        // between 320 and 480. A y under 20% of the height scrolls up and a y over 80% scrolls
        // down; presses in between leave both flags unchanged.
        if (x > GameManager.screenWidth * 0.4f && x < GameManager.screenWidth * 0.6f)
        {
            if (y < GameManager.screenHeight * 0.2f)
            {
                scrollUp = true;
                scrollDown = false;
            }
            else if (y > GameManager.screenHeight * 0.8f)
            {
                scrollDown = true;
                scrollUp = false;
            }
        }

    }


    @Override
    public void pointerDragged(int i, int x, int y)
    {

    }

    @Override
    public void pointerReleased(int i, int x, int y)
    {
        if (!isActivated) { return; }

        // A release clears only the flag that matches the zone it lands in.
        if (x > GameManager.screenWidth * 0.4f && x < GameManager.screenWidth * 0.6f)
        {
            if (y < GameManager.screenHeight * 0.2f)
                scrollUp = false;
            else if (y > GameManager.screenHeight * 0.8f)
                scrollDown = false;
        }
    }

    @Override
    public void handleSwipe(int swipeDX, int swipeDY)
    {

    }

    @Override
    public void keyPressed(int keyCode, int keyModifier)
    {

    }

    @Override
    public void keyReleased(int keyCode, int keyModifier)
    {

    }

    @Override
    public void keyRepeated(int keyCode, int keyModifier)
    {

    }

    @Override
    public void userInputReceived(int arg0, String arg1)
    {

    }

    @Override
    public void userSelectionReceived(int arg0, int arg1, String[] m)
    {

    }

    @Override
    public void onBackKey()
    {

    }

    @Override
    public void paint(PolygonSpriteBatch g, float dt)
    {

    }

    public void printConsole(String message, String color, String tag)
    {
        if (!isActivated) { return; }
        String filePath;
        if (isStackTrace) {
            // Starting at 2 with a pre-increment reads index 3 first, skipping getStackTrace, this
            // method and its direct caller. The loop then skips any frame still in Debug.java, so
            // the printed location is the first caller outside it.
            int i = 2;
            StackTraceElement[] s  = Thread.currentThread().getStackTrace();
            do {
                String temp = s[++i].toString();
                // Keeps everything from the last '(' before the closing ')';
                // "com.x.Game.run(Game.java:42)" gives "(Game.java:42)".
                filePath = temp.substring(temp.lastIndexOf('(', temp.lastIndexOf(')')));

            } while (filePath.contains("Debug.java"));
            // The location is left-aligned in 50 columns. The colour and tag come before the
            // message, and ESC[0m after it resets the terminal colour.
            System.out.printf(".%-50s  %s\n", filePath, color + tag + message + (char)27 + "[0m");

        }else {
            System.out.println("<<==ALPHA GUNS 2==>>" + message);
        }


        if (isLogOnScreen)
        {
            // At the limit, a locked view returns here, so the message still reaches the console
            // but is not stored.
            if (logOnScreen.size() >= LOG_COUNT_LIMIT)
            {
                if (lockLogOnScreen)
                {
                    return;
                }
                logOnScreen.removeElementAt(0);
            }
            logOnScreen.addElement(logOnScreenIndex + " " + message);
            logOnScreenIndex++;
            if (!lockLogOnScreen)
            {
                // While unlocked the window follows the tail. With 30 entries it starts at 11; it
                // is clamped to 0 while there are fewer than 19 entries.
                showLogOnScreenIndex = logOnScreen.size() - LOG_COUNT_ON_SCREEN;
                showLogOnScreenIndex = showLogOnScreenIndex < 0 ? 0 : showLogOnScreenIndex;
                scrollIndex = showLogOnScreenIndex;
            }
        }
    }


    @Override
    public void paint3D(ModelBatch arg0)
    {

    }


    @Override
    public void paintGUI(PolygonSpriteBatch g)
    {
        if (!isActivated) { return; }
        if (!isLogOnScreen) { return; }

        // A translucent panel with four opaque 5-pixel borders, drawn at fixed coordinates
        // regardless of screen size.
        Bitmap.fillColor(g, 20, 20, 760, 440, 57, 69, 49, 100);
        Bitmap.fillColor(g, 15, 15, 5, 450, 57, 69, 49, 255);
        Bitmap.fillColor(g, 775, 15, 5, 450, 57, 69, 49, 255);

        Bitmap.fillColor(g, 15, 15, 760, 5, 57, 69, 49, 255);
        Bitmap.fillColor(g, 15, 460, 760, 5, 57, 69, 49, 255);

        // Scrolling up stops at row 0 and locks the view.
        if (scrollUp)
        {
            scrollIndex -= 0.2f;
            scrollIndex = scrollIndex < 0 ? 0 : scrollIndex;
            showLogOnScreenIndex = (int) scrollIndex;
            lockLogOnScreen = true;
        }
        else if (scrollDown)
        {
            // Once the row passes the tail (size minus 19), the view snaps back to it and unlocks.
            // Example: with 30 lines the tail is 11, so reaching 12 snaps back to 11. With fewer
            // than 19 lines it snaps to 0 immediately.
            scrollIndex += 0.2f;
            showLogOnScreenIndex = (int) scrollIndex;
            if (showLogOnScreenIndex > logOnScreen.size() - LOG_COUNT_ON_SCREEN)
            {
                lockLogOnScreen = false;
                showLogOnScreenIndex = Math.max(0, logOnScreen.size() - LOG_COUNT_ON_SCREEN);
                scrollIndex = showLogOnScreenIndex;
            }
        }


        // Draws at most 19 rows starting at showLogOnScreenIndex and stops early at the end of the
        // list.
        for (int i = 0; i < (LOG_COUNT_ON_SCREEN); i++)
        {
            int index = showLogOnScreenIndex + i;
            if (index >= logOnScreen.size() || index < 0)
            {
                break;
            }
            if (logOnScreen.elementAt(index) != null)
            {
                Bitmap.drawString(g, logOnScreen.elementAt(index), 30, 30 + Bitmap.getStringHeight() * i, 255, 255, 255, 255, 0.5f);
            }

        }
    }

    @Override
    public void deallocate()
    {
    }
}
