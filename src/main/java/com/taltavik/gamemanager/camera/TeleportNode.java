/*
 * Drives a camera node that moves every player to a fixed spawn point behind a door screen
 * animation. Activation copies the followed entity's position, creates the animation and sets
 * STATE_EXIT. Each update() advances the animation and then the state machine: EXIT goes to
 * TELEPORT when the animation reports state 1, TELEPORT goes to ENTER once the camera is moved and
 * the animation set to 2, and ENTER goes to IDLE when it reports 3. The node is ready to
 * deactivate only in IDLE, and in IDLE it runs the base camera update and the optional countdown
 * timer.
 */
package com.taltavik.gamemanager.camera;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.GameMode;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.spawnpoints.Respawner;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.screenanimation.ScreenAnim;
import com.taltavik.newgameproject.screenanimation.ScreenAnimImageDoor;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;

public class TeleportNode extends CamNode{
    private float failMessageDisplayTime = 3000.0f;
    public static final String SPAWN_X = "spawnX";
    public static final String SPAWN_Y = "spawnY";
    private ScreenAnim screenAnim ;
    private Point exitPosition;
    private Point enterPosition;
    private boolean exitingFromBonus;
    /**
     * Holds one of the four STATE_ bytes; a new node starts at 0, which is STATE_EXIT.
     */
    private byte currentState;
    public static final byte STATE_EXIT = 0;
    public static final byte STATE_TELEPORT = 1;
    public static final byte STATE_ENTER = 2;
    public static final byte STATE_IDLE = 3;
    /**
     * Set while _deallocateClass runs, so a re-entrant call on the same node returns at once
     * instead of freeing the fields twice.
     */
    boolean blockDeallocation = false;


    public static void _deallocateStatic()
    {
    }

    @Override
    public void _deallocateClass()
    {
        if(blockDeallocation)
        {
            return ;
        }
        blockDeallocation = true;

        if(exitPosition != null) {
            exitPosition._deallocateClass();
        }
        exitPosition = null;

        if(enterPosition != null) {
            enterPosition._deallocateClass();
        }
        enterPosition = null;

        if(screenAnim != null) {
            screenAnim._deallocateClass();
        }
        screenAnim = null;

        if(paintPoint != null) {
            paintPoint._deallocateClass();
        }
        paintPoint = null;

        super._deallocateClass();
        // Cleared after the base cleanup so that a later call can deallocate again.
        blockDeallocation = false;
    }

    @Override
    public void update() {
        // screenAnim is only created in activateCamNode, so the node must be activated before
        // update or paintOnGUI runs; the animation advances first so that the state checks below
        // see this frame's animation state.
        screenAnim.update();

        switch (currentState ){
            case STATE_IDLE :
                updateScreenIdle();
                break;
            case STATE_EXIT :
                updateScreenExit();
                break;
            case STATE_TELEPORT :
                updateTeleport();
                break;
            case STATE_ENTER :
                updateScreenEnter();
                break;
        }
    }
    private void updateScreenIdle() {
        super.update();
        if(nodeConfiguration.timer!=null) {
            nodeConfiguration.timer.updateEntity();
            // The timer is stopped and hidden only once it has run past zero and no other screen
            // is open; while a screen is shown it keeps updating.
            if(nodeConfiguration.timer.getRemainingTime()<0 && ViewGameplay.currentScreen==null){
                nodeConfiguration.timer.stop();
                nodeConfiguration.timer.setVisible(false);
            }
        }
    }


    public TeleportNode(String areaName, Point pos, DictionaryKeyValue<String, String> camConfigural, DictionaryKeyValue<String, String> configuration) {
        super(areaName, pos, camConfigural, configuration);
        this.ID = Constants.ID_TELEPORT_CAMNODE;
        enterPosition = new Point();
        enterPosition.x = Float.parseFloat(configuration.get(SPAWN_X));
        // The configured Y is negated, so spawnY 120 places players at y -120.
        enterPosition.y = Float.parseFloat(configuration.get(SPAWN_Y)) * -1;
    }

    Point  paintPoint = new Point();
    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPosition) {
        // Fills the active node in translucent green and any other node in fainter grey, then
        // paints the node configuration at the area's top-left corner.
        if( CameraController.currentNode!=null && CameraController.currentNode.equals(this)){
            Bitmap.fillColor(polygonSpriteBatch,collisionArea.getX()-cameraPosition.x,collisionArea.getY()-cameraPosition.y,collisionArea.getWidth(),collisionArea.getHeight(),0,255,0,150);
        }else{
            Bitmap.fillColor(polygonSpriteBatch,collisionArea.getX()-cameraPosition.x,collisionArea.getY()-cameraPosition.y,collisionArea.getWidth(),collisionArea.getHeight(),128,128,128,100);
        }
        paintPoint.x = collisionArea.getLeft();
        paintPoint.y = collisionArea.getTop();
        nodeConfiguration.paintConfig(polygonSpriteBatch,cameraPosition,paintPoint);
    }

    @Override
    public void paintOnGUI(PolygonSpriteBatch polygonSpriteBatch) {
        screenAnim.paint(polygonSpriteBatch);
        if(nodeConfiguration.timer != null){
            nodeConfiguration.timer.paintOnGUI(polygonSpriteBatch);

            // The fail message is drawn only while a timer exists; the flag is cleared again on
            // each activation.
            if(bonusAreaTaskFailed){
                Bitmap.drawString(polygonSpriteBatch,"YOU LOSE!!!", 400f, 240f, 255, 255, 255, 255, 2f);
                failMessageDisplayTime = -16.666f;
            }
        }
    }


    private void updateScreenExit() {
        // Waits until the door animation reports state 1 before the players are moved.
        if(screenAnim.getCurrentState()==1){
            currentState = STATE_TELEPORT;
        }
    }

    private void updateTeleport() {

        ArrayList<Player> players = ViewGameplay.playerQuery.getAllPlayers();
        // Each player's respawner is soft-reset before the whole group moves to enterPosition.
        for(int i=0;i<players.size();i++){
            Respawner.softResetRespawner(players.elementAt(i));
        }
        screenAnim.setCurrentState(1);
        ViewGameplay.playerQuery.setPosAll(enterPosition);
        ViewGameplay.playerQuery.updateAnimation();
        ViewGameplay.playerQuery.updateCollision();
        ViewGameplay.playerQuery.updateObjectBounds();
        ViewGameplay.playerQuery.updateChildren();
        // If the camera, its configuration or the node's camPosition is missing, the state stays
        // TELEPORT, and this whole step, including the player move, repeats on the next frame.
        if(CameraController.camera !=null && CameraController.cameraConfiguration!= null
                && nodeConfiguration != null && nodeConfiguration.camPosition != null) {
            CameraController.camera.modify(nodeConfiguration.camPosition.x,
                    nodeConfiguration.camPosition.y, GameManager.screenWidth/nodeConfiguration.camScale,
                    GameManager.screenHeight/nodeConfiguration.camScale);

            CameraController.cameraConfiguration.camScale = nodeConfiguration.camScale;
            correction = nodeConfiguration.camScale;
            screenAnim.setCurrentState(2);
            // A return trip from a bonus area fires the bonus-exit hook. Otherwise a bonus node
            // fires bonus-enter and a boss node fires the boss-area hook, with bonus checked
            // first.
            if (exitingFromBonus) {
                ViewGameplay.playerQuery.onBonusExit();
            } else {
                if (nodeConfiguration.isBonusAeaNode) {
                    ViewGameplay.playerQuery.onBonusEnter();
                } else if (nodeConfiguration.isBossAreaNode) {
                    ViewGameplay.onBossAreaEnter();
                }
            }
            currentState = STATE_ENTER;
        }
    }

    private void updateScreenEnter() {
        // On animation state 3 the timer, if any, starts and becomes visible, the animation is
        // disposed and the controller is told the teleport has ended.
        if(screenAnim.getCurrentState()== 3){

            if(nodeConfiguration.timer!=null) {
                nodeConfiguration.timer.start();
                nodeConfiguration.timer.setVisible(true);
            }
            currentState = STATE_IDLE;
            screenAnim.dispose();
            CameraController.onTeleportEnded();
        }
    }
    @Override
    public void activateCamNode(CamNode activatingCamNode) {
        CameraController.cameraConfiguration.merge(nodeConfiguration);
        // Expects the followed object to be an Entity; its coordinates are copied into a new
        // Point, so later movement does not change exitPosition.
        Point currentPosition = ((Entity) CameraController.followObject).position;
        exitPosition = new Point();
        exitPosition.x = currentPosition.x;
        exitPosition.y = currentPosition.y;
        currentState = STATE_EXIT;
        screenAnim = new ScreenAnimImageDoor();
        screenAnim.setCurrentState(0);
        // True when this node is the configured exit node of the node that triggered it, which
        // marks the trip as leaving a bonus area.
        exitingFromBonus = this.equals(activatingCamNode.nodeConfiguration.exitNode);
        bonusAreaTaskFailed = false;
        CameraController.setCurrentNode(this);
        // A bonus node allows one activation, and the camera's maximum scale is pinned to its
        // current scale.
        if( nodeConfiguration.isBonusAeaNode){
            nodeConfiguration.maxActivation= 1;
            CameraController.cameraConfiguration.scaleMax = CameraController.cameraConfiguration.camScale;
        }

        // In boss rush mode the music fades out unless the node asks to keep it playing.
        if(!nodeConfiguration.continueMusic && LevelInfo.currentGameMode!=null && LevelInfo.currentGameMode.equals(GameMode.GAME_MODE_BOSS_RUSH))
            MusicManager.stopMusicWithFadeOut(0.01f);


        if(nodeConfiguration.camPosition!= null){
            new Rect(nodeConfiguration.camPosition.x, nodeConfiguration.camPosition.y, GameManager.screenWidth* nodeConfiguration.camScale, GameManager.screenHeight* nodeConfiguration.camScale).getWidth();
            float camOffsetX = nodeConfiguration.camOffsetX;
        }
        offsetX = 0.0f;

        timesActivated++;
    }

    @Override
    public boolean isReadyToDeactivate() {
        // Keeps the controller from switching away until all teleport steps have finished.
        return currentState == STATE_IDLE;
    }

    private boolean bonusAreaTaskFailed;

    @Override
    public String toString() {
        return "" + super.toString();
    }
}
