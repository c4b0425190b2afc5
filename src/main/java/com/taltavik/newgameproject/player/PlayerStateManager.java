/*
 * Owns exactly one instance of each of five states, keyed by state ID, and tracks the current one.
 * The constructor builds them all and enters the plane-fly state. Each frame, update runs the
 * current state and switches when it returns a state. Every switch goes through changeState, which
 * exits the old state and enters the new one. The die, hurt and victory requests check the current
 * state first, so victory cannot be interrupted, death cannot be restarted, and hurt cannot
 * interrupt death.
 */
package com.taltavik.newgameproject.player;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.BulletSpawner;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.riextensions.analytics.AnalyticsManager;

public class PlayerStateManager {

    private Player player;
    /**
     * States are reused: entering a state again uses the same instance, so per-entry fields are
     * reset in each state's enter and exit.
     */
    private DictionaryKeyValue<Integer, PlayerState> stateDirectory;
    public PlayerState currentState;
    boolean blockDeallocation = false;

    public PlayerStateManager(Player player_) {
        player = player_;
        stateDirectory = new DictionaryKeyValue<Integer, PlayerState>();
        stateDirectory.put(PlayerState.ID_DIE, new PlayerStateDie(player, this));
        stateDirectory.put(PlayerState.ID_EMPTY, new PlayerStateEmpty(player, this));
        stateDirectory.put(PlayerState.ID_PLANE_FLY, new PlayerStatePlaneFly(player, this));
        stateDirectory.put(PlayerState.ID_HURT, new PlayerStateHurt(player, this));
        stateDirectory.put(PlayerState.ID_VICTORY, new PlayerStateVictory(player, this));

        resetAllStates();
        setDefaultState();

    }

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        if (currentState != null) {
            currentState._deallocateClass();
        }
        currentState = null;

        blockDeallocation = false;
    }

    public void setDefaultState() {
        // With no current state, the empty state stands in as the previous state. Otherwise the
        // current state is exited against the plane-fly state, which is the same instance then
        // entered.
        PlayerState previousState = (currentState == null) ? getState(PlayerState.ID_EMPTY) : currentState;

        if (currentState != null)
        {
            previousState = currentState;
            currentState.exit(getFirstStateToSet());
        }

        currentState = getFirstStateToSet();
        currentState.enter(previousState);
    }

    private PlayerState getFirstStateToSet() {
        return getState(PlayerState.ID_PLANE_FLY);
    }

    /**
     * currentState is reassigned before the exit and enter hooks run, so those hooks already see
     * the new state. After _deallocateClass sets currentState to null, this method and update
     * throw until setDefaultState runs again.
     */
    public void changeState(PlayerState toState) {
        PlayerState fromState = currentState;
        currentState = toState;

        fromState.exit(toState);
        toState.enter(fromState);
    }

    public void update() {
        PlayerState transitionState = currentState.update();
        if (transitionState != null) {
            this.changeState(transitionState);
        }
    }

    public void animComplete(int animId) {
        currentState.animComplete(animId);
    }

    public void animEvent(int event, float frameNo, String eventName) {
        currentState.animEvent(event, frameNo, eventName);
    }

    private void resetAllStates() {

    }

    public void setEnterVehicle(Entity vehicle) {

    }

    public boolean isInDieState() {
        return currentState.ID == PlayerState.ID_DIE;
    }

    /**
     * Order of steps: drop the gun VFX, configure and pick the die state, start the primary
     * player's skeleton die animation, log analytics, deactivate active bullet spawners among the
     * primary player's children, and only then switch state.
     */
    public void setDieState(Entity obj, int type, boolean isDeadFromDeathCollider) {
        if (currentState.ID == PlayerState.ID_VICTORY) {
            return;
        }
        if (isInDieState()) {
            return;
        }

        //remove gun vfx
        if (player.gunVFX != null) {
            player.gunVFX.setRemove(true);
        }

        PlayerState myState = getDieState(type);

        ((PlayerStateDie) myState).setAttackingObject(obj, type, isDeadFromDeathCollider);

        // This uses the primary player from ViewGameplay rather than the player this manager was
        // built with.
        ViewGameplay.playerQuery.getPrimaryPlayer().animation.skeletonAnimation.setAnimation(PlatformService.getHashCode("die"), false);
        dieAnalytics();

        Player primaryPlayer = ViewGameplay.playerQuery.getPrimaryPlayer();

        if (primaryPlayer.childrenList != null) {
            Iterator<Entity> childIterator = primaryPlayer.childrenList.getIterator();

            while (childIterator.moveNext()) {
                Entity child = childIterator.currentElement();
                if (child == null) {
                    continue;
                }
                // 353 is the bullet spawner entity ID
                if (child.ID == Constants.ObjectID.ID_BULLET_SPAWNER) {
                    BulletSpawner spawner = (BulletSpawner) child;
                    // Only spawners whose timer is active are deactivated.
                    if (spawner.timer.isActive()) {
                        spawner.deactivateSpawner();
                    }

                }
            }
        }

        changeState(myState);
    }

    /**
     * Any exception, including one from a null current level, is caught and only printed. This
     * version logs "NA" for lives.
     */
    private void dieAnalytics() {
        try {
            com.taltavik.riextensions.utilities.DictionaryKeyValue data = new com.taltavik.riextensions.utilities.DictionaryKeyValue();
            data.put("lives", "NA");
            data.put("playerPosition", "(" + player.position.x + " , " + player.position.y + ")");
            data.put("currency", "" + ScoreManager.getTotalCoins());
            data.put("level", "" + LevelInfo.getCurrentLevel().getDisplayName());
            data.put("unlockedLevel", LevelInfo.getLastLevelUnlockedId());

            AnalyticsManager.logEvent("PlayerDie", data, false);

        } catch (Exception e) {
            Debug.print("Error While Creating Analytics View gamePlay Event");
        }
    }

    private PlayerState getDieState(int type) {
        // The type argument does not affect the result; the single die state is always returned.
        return getState(PlayerState.ID_DIE);
    }

    public PlayerState getState(int stateID) {
        return stateDirectory.get(stateID);
    }

    public void setVictoryState() {
        // Victory is only refused when already in victory, so it can replace die or hurt.
        if (currentState.ID == PlayerState.ID_VICTORY) {
            return;
        }

        PlayerState state = getState(PlayerState.ID_VICTORY);

        changeState(state);
    }

    public void setFallState() {

    }

    public void setGUIState() {

    }

    public void setRespawnState() {

    }

    /**
     * Ignored while already hurt, dying or in victory, so a hurt cannot restart itself.
     */
    public void setHurtState(Entity attackingObj, int type) {
        if (currentState.ID == PlayerState.ID_HURT) {
            return;
        }

        if (isInDieState()) {
            return;
        }

        if (currentState.ID == PlayerState.ID_VICTORY) {
            return;
        }

        // The cast relies on the directory holding a PlayerStateHurt under ID_HURT, which the
        // constructor guarantees.
        PlayerState hurtState = getState(PlayerState.ID_HURT);

        ((PlayerStateHurt) hurtState).setObj(attackingObj, type);

        changeState(hurtState);
    }

    public void onChangeGunEvent() {
        currentState.onChangeGun();
    }

    public static void _deallocateStatic() {

    }

    public void setParachuteState() {

    }

    /**
     * These query stubs return constants: not respawning, not lying down, and diagonal shooting
     * always enabled.
     */
    public boolean isRespawnState() {
        return false;
    }

    public void setJumpState() {

    }

    public boolean isInLieDownState() {
        return false;
    }

    public void throwBomb() {
    }

    public void setExitVehicle(int vehicleID, Entity exitVehicle) {
    }

    public boolean isDiagonalShootingEnabled() {
        return true;
    }
}
