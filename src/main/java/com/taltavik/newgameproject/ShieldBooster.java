/*
 * A timed shield booster that tracks the primary player's body bone and removes itself when its
 * timer runs out. initialize() reads the duration from the entity's map attributes, falling back
 * to the shared booster config. It then creates and starts the static ShieldTimer and places the
 * shield near the player. Each update() moves the shield onto the player's body bone and ticks the
 * timer. When the timer finishes, the booster marks itself for removal and stops the gameplay
 * overlay. stopBooster() does the same early and also notifies the HUD.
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

public class ShieldBooster extends BoosterParent {
    /**
     * Static, so a newly initialised shield replaces the timer that any earlier shield was using.
     */
    public static Timer ShieldTimer;

    private ConfigrationAttributes configrationAttributes;

    ShieldBooster(int initialHealth, EntityMapInfo entityMapInfo) {
        super(initialHealth, entityMapInfo);
        // Timer, animation and collision exist only after initialize(), so update and paint rely
        // on this constructor call.
        initialize();
    }

    @Override
    public void stopBooster() {
        HUDManager.onBoosterStopped("shield");
        ShieldTimer.deactivate();
        setRemove(true);
        ViewGameplay.getInstance().stopOverlay();
    }

    @Override
    public void initialize() {
        configrationAttributes = BitmapCacher.BoosterConfigrationAttributes;
        animation = new SkeletonAnimation(this, BitmapCacher.BoosterResourse);
        animation.skeletonAnimation.setAnimation("shield", true);
        collision = new CollisionAABB(this);
        collision.collisionAABB.shrinkPercentX = 0;
        collision.collisionAABB.shrinkPercentY = 0;
        collision.setCollisionLayer("playerLayer");
        float shieldTime;
        // The entity's own ShieldTimer attribute wins, and the config value is the fallback.
        // Float.parseFloat throws NumberFormatException if the chosen text is not numeric.
        shieldTime = Float.parseFloat(entityMapInfo.attributes.get("ShieldTimer", configrationAttributes.config.get("ShieldTimer")));
        ShieldTimer = new Timer(shieldTime);
        ShieldTimer.activate();
        Player player = ViewGameplay.playerQuery.getPrimaryPlayer();
        // This initial spot, offset by the player's collision size, lasts only until the first
        // update() moves the shield onto the body bone.
        position.x = player.position.x + player.collision.getWidth();
        position.y = player.position.y + player.collision.getHeight();

    }

    @Override
    public void update() {
        animation.updateFrame();
        collision.update();
        Player player = ViewGameplay.playerQuery.getPrimaryPlayer();
        // The body bone's world position keeps the shield on the player as the player animates.
        position.x = player.animation.skeletonAnimation.skeleton.findBone("body").getWorldX();
        position.y = player.animation.skeletonAnimation.skeleton.findBone("body").getWorldY();
        if (ShieldTimer.isActive()) {
            // The timer is ticked only while active. When update() reports true, the shield ends
            // the same way stopBooster does but without the HUD call here.
            if (ShieldTimer.update()) {
                ShieldTimer.deactivate();
                setRemove(true);
                ViewGameplay.getInstance().stopOverlay();
            }
        }
    }

    @Override
    public void updateObjectBounds() {
        // The bounds form a box centred on the position, with top at the smaller y value.
        left = position.x - collision.getWidth() / 2;
        right = position.x + collision.getWidth() / 2;
        top = position.y - collision.getHeight() / 2;
        bottom = position.y + collision.getHeight() / 2;
    }


    @Override
    public void delayedUpdate() {

    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPosition) {
        // A -90 degree root rotation is applied just before every draw.
        animation.skeletonAnimation.skeleton.getRootBone().setRotation(-90);
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, cameraPosition);
        collision.paint(polygonSpriteBatch, cameraPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The HUD is told the shield stopped on destruction as well as in stopBooster().
        HUDManager.onBoosterStopped("shield");
    }

    @Override
    public boolean onCollision(GameObject dynamicObject) {
        // Returning false means contact with the shield triggers no collision response of its own.
        return false;
    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void animationStateComplete(int animation) {

    }

    @Override
    public void animationEvent(int animation, float time, String event) {

    }

}
