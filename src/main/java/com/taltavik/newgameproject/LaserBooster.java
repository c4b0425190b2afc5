/*
 * Runs a timed laser power-up attached to the primary player. Creating it builds one LaserBeam,
 * adds it to the polygon map, and calls initialize, which starts the timer, pauses the player's
 * running bullet spawners and shows the beam. Each update re-aims the beam from the player and
 * rebuilds its collision quad; when the timer fires, or stopBooster is called, the spawners are
 * resumed, the beam is hidden, the booster is marked for removal and the overlay is stopped. The
 * static fields hold one shared laser state, so a new booster replaces the previous instance and
 * beam.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.laserNode.LaserBeam;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Iterator;

public class LaserBooster extends BoosterParent {



    public static LaserBooster instance;
    private static VFXData impactVFXData;
    public static LaserBeam laserBeam;
    /**
     * Duration comes from the map entity's "LaserTimer" attribute, or the booster config default
     * when the attribute is missing.
     */
    public static Timer LaserTimer;
    private static int laserLength;
    /**
     * Raised in initialize and cleared on both ways of ending the laser.
     */
    public static boolean isActive=false;



    LaserBooster(int _ID, EntityMapInfo entityMapInfo) {
        super(_ID, entityMapInfo);
        instance = this;

        BitmapCacher.loadLaserAssets();
        impactVFXData = VFXData.parse("laserMuzzle");
        LaserBooster.laserBeam = new LaserBeam(77, entityMapInfo, damage, true, "laser5", "ray.png", impactVFXData);
        laserBeam.startingPosition = new Point(position.x, position.y);
        laserBeam.targetPosition = new Point(position.x, position.y);
        PolygonMap.getInstance().addToEntityList(laserBeam);
        laserBeam.shouldDrawLines(true);



        // Beam reach before rotation; for a player-owned booster, only the x end point is used,
        // because y is replaced by the camera top.
        laserLength = 1200;
        initialize();
    }
    @Override
    public void initialize() {


        LaserTimer=new Timer(Float.parseFloat(entityMapInfo.attributes.get("LaserTimer",BitmapCacher.BoosterConfigrationAttributes.config.get("LaserTimer"))));
        LaserTimer.activate();
        Player player=ViewGameplay.playerQuery.getPrimaryPlayer();
        // Pause the player's bullet spawners while the laser is active
        if(player.childrenList!=null) {
            Iterator<Entity> iterator=player.childrenList.getIterator();
            while(iterator.moveNext())
            {
                Entity e=iterator.currentElement();
                if(e!=null && e.ID == Constants.ObjectID.ID_BULLET_SPAWNER) {
                    BulletSpawner spawner = (BulletSpawner)e;
                    // Only spawners that are currently firing are paused; ones already idle are
                    // left alone.
                    if(spawner.timer.isActive()) {
                        spawner.deactivateSpawner();
                    }
                }
            }
        }
        LaserBooster.isActive=true;
        laserBeam.activate(true);
        laserBeam.hide = false;
    }
    @Override
    public void update() {
        // Runs before the timer check, so the beam is positioned even on the frame it ends.
        updateLaserCollision();

        if (LaserTimer.isActive() && LaserTimer.update()) {

            LaserTimer.deactivate();

            Player player=ViewGameplay.playerQuery.getPrimaryPlayer();
            if(player.childrenList!=null) {
                Iterator<Entity> iterator=player.childrenList.getIterator();
                while(iterator.moveNext())
                {
                    Entity e=iterator.currentElement();
                    if(e!=null && e.ID == Constants.ObjectID.ID_BULLET_SPAWNER) {
                        BulletSpawner spawner = (BulletSpawner)e;
                        // Spawners are restarted only if idle and still attached to a bone, so
                        // detached spawners stay off.
                        if(!spawner.timer.isActive() && spawner.parentBone!=null) {
                            spawner.activateSpawner();
                        }
                    }
                
                }
            }
            setRemove(true);
            isActive = false;

            laserBeam.activate(false);
            laserBeam.hide = true;

            ViewGameplay.getInstance().stopOverlay();
        }
    }

    private void updateLaserCollision() {
        position.x = ViewGameplay.playerQuery.getPrimaryPlayer().position.x;
        position.y = ViewGameplay.playerQuery.getPrimaryPlayer().position.y;

        // End point is laserLength to the right of the player, rotated about the player by the
        // booster's rotation.
        float x2 = Utility.getRotatedPointX(position.x, position.y, position.x + laserLength, position.y, rotation);
        float y2 = Utility.getRotatedPointY(position.x, position.y, position.x + laserLength, position.y, rotation);
        if(parent.ID == Constants.ID_PLAYER) {
            y2 = CameraController.getCameraRectTop();
        }

        laserBeam.startingPosition.x = position.x;
        // Beam start is drawn 10 units above the player's centre, while the collision quad below
        // starts at the centre itself.
        laserBeam.startingPosition.y = position.y+10;
        laserBeam.targetPosition.x = x2;
        laserBeam.targetPosition.y = y2;

        // Update laser collision below.

        int height = (int)((laserBeam.animation.getHeight()) * entityMapInfo.scale[1]) / 4;


        // This local angle is the beam's direction from its two end points and shadows the
        // booster's rotation field.
        float rotation = Utility.getInverseTan((position.y - y2) / (position.x - x2));

        // Perpendicular half-width offsets; for a horizontal beam, sin 0 = 0 and cos 0 = 1, so
        // xOff is 0 and yOff is the full height, widening the quad only vertically.
        float xOff = height * Utility.getSin(rotation);
        float yOff = height * Utility.getCos(rotation);

        float adjustedX2 = x2 - position.x;
        float adjustedY2 = y2 - position.y;

        CollisionPoly collisionPoly = laserBeam.collision.collisionPoly;

        // Vertices are relative to the player: the two start corners sit on either side of the
        // origin and the two end corners on either side of the end point, in an order that goes
        // around the quad.
        collisionPoly.vertices[0].x = 0 - xOff;
        collisionPoly.vertices[0].y = 0 + yOff;
        collisionPoly.vertices[1].x = 0 + xOff;
        collisionPoly.vertices[1].y =  0 - yOff;
        collisionPoly.vertices[2].x = adjustedX2 + xOff;
        collisionPoly.vertices[2].y =  adjustedY2 - yOff;
        collisionPoly.vertices[3].x = adjustedX2 - xOff;
        collisionPoly.vertices[3].y =  adjustedY2 + yOff;

        // Places the local quad at the player's world position.
        collisionPoly.position[0] = position.x;
        collisionPoly.position[1] = position.y;

        laserBeam.updateObjectBounds();
    }

    @Override
    public void stopBooster() {

        // Cleanup runs only while an instance has been created, mirroring the end-of-timer path in
        // update.
        if (LaserBooster.instance!=null) {
            LaserTimer.deactivate();
            Player player=ViewGameplay.playerQuery.getPrimaryPlayer();
            if(player.childrenList!=null) {
                Iterator<Entity> iterator=player.childrenList.getIterator();
                while(iterator.moveNext())
                {
                    Entity e=iterator.currentElement();
                    if(e!=null && e.ID == Constants.ObjectID.ID_BULLET_SPAWNER) {
                        BulletSpawner spawner = (BulletSpawner)e;
                        if(!spawner.timer.isActive() && spawner.parentBone!=null) {
                            spawner.activateSpawner();
                        }
                    }
                }
            }
            laserBeam.activate(false);
            laserBeam.hide = true;

            setRemove(true);
            isActive = false;

            ViewGameplay.getInstance().stopOverlay();
        }
    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, Point cameraPoint) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the HUD the laser has stopped, whether it ended by timer or by stopBooster.
        HUDManager.onBoosterStopped("laser");
    }

    @Override
    public void animationEvent(int trackId, float time, String event) {

    }

    @Override
    public void animationStateComplete(int trackId) {

    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void updateObjectBounds() {

    }

    @Override
    public boolean onCollision(GameObject gameObject) {
        return false;
    }
}
