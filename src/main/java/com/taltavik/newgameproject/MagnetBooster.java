/*
 * Runs a magnet booster that stays attached to the primary player's "body" bone and removes itself
 * when its timer runs out. The constructor calls initialize, which sets up the Spine animation,
 * the collision on "playerLayer", the config values and the timer. Each update then moves the
 * booster to the bone and ticks the timer. Expiry and stopBooster both deactivate the timer, mark
 * the booster for removal and stop the gameplay overlay, and onDestroy reports the stop to the
 * HUD.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.SpineSkeleton;

public class  MagnetBooster extends BoosterParent {
    /**
     * Static, so each new booster's initialize overwrites the values read by earlier ones.
     */
    static float LerpX,LerpY;

    /**
     * Also static: a new booster replaces the timer, and stopBooster on any instance deactivates
     * whichever timer is current.
     */
    public static Timer MagnetTimer;
    private ConfigrationAttributes configrationAttributes;

    MagnetBooster(int ID, EntityMapInfo boosterEntityInfo) {
        super(ID,boosterEntityInfo);
        initialize();
    }

    @Override
    public void stopBooster() {
        MagnetTimer.deactivate();
        setRemove(true);
        ViewGameplay.getInstance().stopOverlay();
    }

    @Override
    public void animationEvent(int trackIndex, float frame, String eventID) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void initialize() {

         configrationAttributes = BitmapCacher.BoosterConfigrationAttributes;
         animation = new SkeletonAnimation(this,BitmapCacher.BoosterResourse);
         animation.skeletonAnimation.setAnimation("magnet", true);
        collision = new CollisionAABB(this);
        // Zero shrink keeps the collision box at its full size.
        collision.collisionAABB.shrinkPercentX = 0;
        collision.collisionAABB.shrinkPercentY = 0;
        collision.setCollisionLayer("playerLayer");

        LerpX = readConfigValue("CoinLerpX");
        LerpY = readConfigValue("CoinLerpY");

        // The duration is read from the "ShieldTimer" key.
        MagnetTimer = new Timer(readConfigValue("ShieldTimer"));
        MagnetTimer.activate();
        Player player = ViewGameplay.playerQuery.getPrimaryPlayer();

            // The starting spot is offset from the player by the player's collision size; update
            // replaces it with the body bone's position on its first call.
            position.x = player.position.x + player.collision.getWidth();
           position.y = player.position.y + player.collision.getHeight();
    }

    private float readConfigValue(String key) {
        // The key is looked up in the entity's own attributes with the shared config value passed
        // as the default; Float.parseFloat throws if the resulting text is not a number.
        return Float.parseFloat(entityMapInfo.attributes.get(key, configrationAttributes.config.get(key)));
    }

    @Override
    public boolean onCollision(GameObject gameObject) {
        return false;
    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void update() {
        animation.updateFrame();
        collision.update();
        Player player = ViewGameplay.playerQuery.getPrimaryPlayer();

        position.x = player.animation.skeletonAnimation.skeleton.findBone("body").getWorldX();
        position.y = player.animation.skeletonAnimation.skeleton.findBone("body").getWorldY();

        // The isActive check keeps a timer already deactivated by stopBooster from triggering
        // removal a second time.
        if (MagnetTimer.isActive() && MagnetTimer.update()) {
            MagnetTimer.deactivate();
            setRemove(true);
            ViewGameplay.getInstance().stopOverlay();
        }
    }



    @Override
    public void updateObjectBounds() {
        // The bounds are a box of the collision's size centred on position.
        left = position.x - collision.getWidth() / 2.0f;
        right = position.x + collision.getWidth() / 2.0f;
        top = position.y - collision.getHeight() / 2.0f;
        bottom = position.y + collision.getHeight() / 2.0f;
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
        // The root bone rotation is set to -90 on every paint, before the skeleton is drawn.
        animation.skeletonAnimation.skeleton.getRootBone().setRotation(-90);

        SpineSkeleton.paint(polygonSpriteBatch,animation.skeletonAnimation.skeleton,cameraPoint);
        collision.paint(polygonSpriteBatch, cameraPoint);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HUDManager.onBoosterStopped("magnet");
    }
}
