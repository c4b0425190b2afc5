/*
 * Plays the victory sequence. Entering starts a 2-second timer, fades out the music and plays a
 * one-shot start animation chosen by player type; when an animation completes, the state switches
 * to the matching loop. When the timer fires, updateState opens the level-clear screen, or for
 * side missions marks the mission complete, and then deactivates the timer so this happens once.
 * The state never returns a next state.
 */
package com.taltavik.newgameproject.player;

import com.taltavik.gamemanager.Timer;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.views.ViewGameplay;

public class PlayerStateVictory extends PlayerState {
    boolean blockDeallocation = false;

    /**
     * Created once in the constructor and reused on every entry, then released in
     * _deallocateClass.
     */
    private Timer showStatsTimer;

    public PlayerStateVictory(Player player, PlayerStateManager parentManager) {
        super(player, parentManager);
        ID = PlayerState.ID_VICTORY;
        showStatsTimer = new Timer(2.0f);
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        // Because the field is nulled after release, a second teardown skips the timer.
        if(showStatsTimer != null){
            showStatsTimer._deallocateClass();
        }
        showStatsTimer = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _initStatic() {
    }

    public static void _deallocateStatic() {
    }

    @Override
    public void enterState(PlayerState prevState) {
        setAnim();
        MusicManager.stopMusicWithFadeOut();
    }

    private void setAnim() {
        // Activating the timer here restarts the 2-second delay each time the state is entered.
        showStatsTimer.activate();
        if (player.playerType == 2) {
            player.animation.setState(player.playerConstants.WATER_VICTORY_START, false, 1);
        } else {
            player.animation.setState(player.playerConstants.VICTORY_START, false, 1);
        }
    }

    @Override
    public PlayerState updateState() {
        if (showStatsTimer.update()) {
            if (!LevelInfo.currentGameMode.isSideMission) {
                ViewGameplay.getInstance().setLevelClearScreen();
            } else {
                ViewGameplay.setSideMissionComplete();
            }
            // Deactivating the timer right after it fires stops the screen change from repeating
            // on later frames.
            showStatsTimer.deactivate();
        }
        return null;
    }

    @Override
    public PlayerState getTransitionState() {
        return null;
    }

    @Override
    public void exitState(PlayerState nextState) {

    }

    @Override
    public void animComplete(int animationHashCode) {
        // Which animation completed is not checked: any completion switches to the loop variant
        // for the player type, played with -1.
        if (player.playerType == 2) {
            player.animation.setState(player.playerConstants.WATER_VICTORY_LOOP, false, -1);
        } else {
            player.animation.setState(player.playerConstants.VICTORY_LOOP, false, -1);
        }
    }

    @Override
    public void animEvent(int eventId, float normalizedTrackTime, String alternateId) {
        // Only event id 46 is acted on; all other events are ignored.
        if (eventId == 46) {
            player.victoryStateGunAttachment();
        }
    }

}
