/*
 * Routes an error report to one of four outputs chosen by a flow constant, with the popup as the
 * default.
 */
package com.taltavik.debug;

import com.taltavik.platform.PlatformService;

public class GameError {

    public static final int GAME_CRASH = 0;
    public static final int GAME_POPUP = 1;
    public static final int GAME_CONSOLE_PRINT = 2;
    public static final int GAME_SCREEN_PRINT = 3;

    public static void throwError(String errorReport) {
        throwError(errorReport, GAME_POPUP);
    }

    /**
     * Whatever flow is chosen, the report is also printed to the console after the switch, so the
     * console-print flow and unknown flows print it twice; the screen toast lasts 100000 ms.
     */
    public static void throwError(String errorReport, int flow) {
        switch (flow) {
            case GAME_CRASH:
                crashSafely(errorReport);
                break;
            case GAME_POPUP:
                PlatformService.showMessageBox("GAME ERROR", errorReport);
                break;
            case GAME_CONSOLE_PRINT:
                Debug.print(errorReport);
                break;
            case GAME_SCREEN_PRINT:
                DebugScreenDisplay.showToast(errorReport, 100000);
                break;
            default:
                Debug.print(errorReport);
        }
        Debug.print(errorReport);
    }

    public static void crashSafely(String crashReason) {

    }
}
