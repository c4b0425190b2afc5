package com.taltavik.newgameproject.screens;

/**
 * Game-over screen of survival mode (Constants.SCREEN_GAME_OVER_SURVIVAL). The program only releases its static state
 * (DeallocateStatic); no file builds or shows the screen, so it holds nothing else.
 */
public class ScreenGameOverSurvival {

    public static void _deallocateStatic() {
    }
}
