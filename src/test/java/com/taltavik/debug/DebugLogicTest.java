/*
 * Unit tests for the debug tools that need no window. Before each test, setUp creates a desktop
 * GameGDX and redirects System.out into a buffer, where the logger's printed lines are checked.
 * tearDown restores the console, the Debug flags and the filter. It also releases the DebugLogger,
 * gesture detector and speed controller singletons, so each test gets fresh instances.
 */
package com.taltavik.debug;

import com.taltavik.newgameproject.desktop.PlatformUtilitiesDesktop;
import com.taltavik.platform.GameGDX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The debug tools whose work is plain logic, run without a window: the logger behind Debug.print,
 * the swipe gestures and the column log file.
 */
public class DebugLogicTest {

    /**
     * Captured when the test instance is built, before setUp swaps the stream, so tearDown can put
     * the console and the filter back.
     */
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final short filter = Debug.currentFilter;

    @Before
    public void setUp() {
        new GameGDX(new PlatformUtilitiesDesktop());
        // With autoflush on, printed text is already in the buffer when the assertions read it.
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void tearDown() {
        System.setOut(console);
        Debug.enabled = false;
        Debug.currentFilter = filter;
        Debug.takeLog = false;
        DebugLogger._deallocateStatic();
        DebugGesturesDetector._deallocateStatic();
        DebugSpeedController._deallocateStatic();
        GameGDX.instance.myGesture = null;
        GameGDX.instance = null;
    }

    @Test
    public void printPassesOnlyFilteredTypesWhileEnabled() {
        DebugLogger.getInstance().activate("");
        Debug.currentFilter = Debug.INFO | Debug.ERROR;
        // A line is printed only when Debug.enabled is on and its type is in the filter. The two
        // lines before enabled is set print nothing, even ERROR, and WARNING stays out afterwards.
        Debug.print("hidden-warning", Debug.WARNING);
        Debug.print("shown-error", Debug.ERROR);
        Debug.enabled = true;
        Debug.print("enabled-warning", Debug.WARNING);
        Debug.print("enabled-error", Debug.ERROR);
        String out = new String(printed.toByteArray(), StandardCharsets.UTF_8);
        assertFalse(out, out.contains("hidden-warning") || out.contains("shown-error") || out.contains("enabled-warning"));
        assertTrue(out, out.contains("[ERROR] enabled-error"));
    }

    @Test
    public void onScreenLogKeepsLastLinesAndDropsNewOnesWhileScrolledBack() {
        DebugLogger logger = DebugLogger.getInstance();
        logger.activate("");
        logger.isLogOnScreen = true;
        // LOG_COUNT_LIMIT + 1 lines overflow the on-screen log by one. line0 is dropped, so line1
        // comes first, prefixed with its running number.
        for (int i = 0; i <= DebugLogger.LOG_COUNT_LIMIT; i++) {
            logger.printConsole("line" + i, "", "");
        }
        assertEquals(DebugLogger.LOG_COUNT_LIMIT, logger.logOnScreen.size());
        assertEquals("1 line1", logger.logOnScreen.elementAt(0));
        // While the log is locked, a new line is dropped, so the last entry is still line500.
        logger.lockLogOnScreen = true;
        logger.printConsole("while-locked", "", "");
        assertEquals("500 line500", logger.logOnScreen.elementAt(DebugLogger.LOG_COUNT_LIMIT - 1));
    }

    @Test
    public void swipeSequencesToggleToolsAndRestartAfterAPause() {
        DebugGesturesDetector gestures = DebugGesturesDetector.getInstance();
        // three swipes up (120 each) add up to GESTURE_LOG_ON_SCREEN
        for (int i = 0; i < 3; i++) {
            gestures.handleSwipe(120, 0);
        }
        assertTrue(DebugLogger.getInstance().isLogOnScreen);

        // three swipes left (118) make GESTURE_SLOW_MODE, unless more than TTL passes between them
        gestures.handleSwipe(118, 0);
        gestures.handleSwipe(118, 0);
        // Moving the last swipe time back by more than TTL makes the third swipe start a new
        // sequence. The first three swipes therefore do not reach slow mode; two more complete a
        // sequence of three.
        gestures.lastTimeSwipeReceived -= gestures.TTL + 1;
        gestures.handleSwipe(118, 0);
        assertFalse(DebugSpeedController.getInstance().isSlowMode);
        gestures.handleSwipe(118, 0);
        gestures.handleSwipe(118, 0);
        assertTrue(DebugSpeedController.getInstance().isSlowMode);
    }

    @Test
    public void logFileWritesRowsOnlyWhileLoggingAndWithTheColumnCount() throws Exception {
        File file = new File("log/debugLogicTest.csv");
        try {
            LogFile logFile = new LogFile(file.getName(), new String[]{"x", "y"});
            // A row written before takeLog is set is dropped. So is a row with three values for
            // two columns. Only "1,2" reaches the file.
            logFile.write("0", "0");
            Debug.takeLog = true;
            logFile.write("1", "2");
            logFile.write("3", "4", "5");
            logFile.closeLogFile();
            assertEquals("1,2" + LogFile.NEW_LINE, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } finally {
            file.delete();
            // Deleting the parent removes log/ only if it is empty, since File.delete does not
            // remove a directory that still has files.
            file.getParentFile().delete();
        }
    }
}
