package com.taltavik.newgameproject.screens;

/**
 * Game-over screen of boss rush mode (Constants.SCREEN_GAME_OVER_BOSS_RUSH). The program only releases its static state
 * (DeallocateStatic); no file builds or shows the screen, so it holds nothing else.
 */
public class ScreenGameOverBossRush {

    public static void _deallocateStatic() {
    }
}
