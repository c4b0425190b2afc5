/*
 * Runs an airstrike booster that enters 550 units past the camera's bottom edge, centered
 * horizontally, and moves toward the camera top by decreasing y. It damages custom-anim enemies
 * once each by recording them in the static entityList. It also scatters random blast effects on
 * each ExplosionTimer tick. The strike ends when its bottom edge passes the camera top, or when
 * stopBooster is called. Either way the hit flags are cleared so a later strike can hit the same
 * enemies. Drawing is deferred: paint only queues the object and paintFromCache draws the
 * skeleton.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.enemies.EnemyCustomAnim;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class AirstrikeBooster extends BoosterParent {

    /**
     * Holds the enemies hit by the current strike. Because the field is static, every instance
     * shares it. Each listed object keeps collidedWithAirstrike true until the strike ends.
     */
    public static ArrayList<GameObject> entityList = new ArrayList<>();
    private Timer ExplosionTimer;
    private String[] SpritePath;

    AirstrikeBooster(int entityID, EntityMapInfo entityMapInfo) {
        super(entityID, entityMapInfo);
        initialize();

    }

    /**
     * Ends the strike early, with the same flag reset as the normal end in update plus a HUD
     * notification. The list is replaced rather than emptied.
     */
    @Override
    public void stopBooster() {
        HUDManager.onBoosterStopped(Boosters.AIR_STRIKE);
        setRemove(true);
        ViewGameplay.getInstance().stopOverlay();
        for (int i = 0; i < entityList.size(); i++) {
            entityList.elementAt(i).collidedWithAirstrike = false;
        }
        entityList = new ArrayList<>();
    }

    @Override
    public void initialize() {

        ConfigrationAttributes constants = BitmapCacher.BoosterConfigrationAttributes;
        animation = new SkeletonAnimation(this, BitmapCacher.AirStrikeResourse);
        animation.skeletonAnimation.setAnimation(PlatformService.getHashCode("idle"), true);
        collision = new CollisionAABB(this);
        collision.collisionAABB.shrinkPercentX = 0;
        collision.collisionAABB.shrinkPercentY = 0;
        collision.setCollisionLayer("playerLayer");


        animation.updateFrame();
        animation.updateFrame();
        // Uses the entity attribute when present, else the booster config. The attributes
        // Boosters.getBooster builds hold only enableButton, so the config value is used there.
        velocity.y = Float.parseFloat(entityMapInfo.attributes.get("AirStrikeVelocityY", constants.config.get("AirStrikeVelocityY")));
        position.x = CameraController.getCameraCenterX();
        position.y = CameraController.getCameraRectBottom() + 550;
        drawOrder = ViewGameplay.playerQuery.getPrimaryPlayer().drawOrder + 5;
        ExplosionTimer = new Timer(.25f);
        ExplosionTimer.activate();

        SpritePath = new String[]{"/Images/Sprites/smallBlast/smallBlast1/", "/Images/Sprites/smallBlast/smallBlast2/", "/Images/Sprites/medium/medium1/", "/Images/Sprites/medium/medium2/"};
        for(int i=0;i<SpritePath.length;i++){
            SpriteVFX.loadSpriteFrame(SpritePath[i]);
        }
    }

    @Override
    public boolean onCollision(GameObject collidedWith) {
        if (collidedWith.ID == Constants.ID_PLAYER || collidedWith.ID == Constants.Bullet.ENEMY_CUSTOM_BULLET || collidedWith.ID == Constants.ID_SWITCH){

        }else {
            System.out.println(collidedWith.ID + "\t" + collidedWith.name);
            // Only live, non-immune custom-anim enemies not yet flagged take the 50 damage. Since
            // collisions repeat every frame, the flag is what limits each enemy to one hit per
            // strike.
            if (collidedWith.ID == Constants.ObjectID.ENEMY_CUSTOM_ANIM && collidedWith.currentHP > 0 && !collidedWith.isImmune  && !collidedWith.collidedWithAirstrike) {
                ((EnemyCustomAnim) collidedWith).takeDamageEnemy(collidedWith, 50f);
                collidedWith.collidedWithAirstrike = true;
                entityList.addElement(collidedWith);
            }
        }
        return false;
    }

    @Override
    public void update() {
        animation.updateFrame();
        collision.update();

        // Bottom edge is position.y plus half the height, matching updateObjectBounds. The strike
        // ends once that edge is past the camera top.
        if (position.y + (collision.getHeight() / 2f) < CameraController.getCameraRectTop()) {
            setRemove(true);
            ViewGameplay.getInstance().stopOverlay();
            for (int i = 0; i < entityList.size(); i++) {
                entityList.elementAt(i).collidedWithAirstrike = false;
            }
            entityList = new ArrayList<>();
        }

        if (ExplosionTimer.update()) {
            // Picks one of the four loaded sprite paths at random. It offsets the effect up to 500
            // units sideways and, since a negative range is subtracted, 200 to 400 units toward
            // greater y, behind the booster, with a draw order one less than the booster's.
            SpriteVFX.createVFX(PlatformService.getHashCode(SpritePath[PlatformService.nextInt(SpritePath.length)]), position.x + PlatformService.nextInt(-500, 500), position.y - PlatformService.nextInt(-400,-200), false, 2, 0f, PlatformService.nextFloat(1f, 2f), false, 1f, 1f, 1f, 1f, null, this, 500, drawOrder - 1);

        }
    }

    @Override
    public void delayedUpdate() {
    }

    @Override
    public void updateObjectBounds() {
        animation.updateFrame();
        // A positive configured velocity therefore carries it toward the camera top. The bounds
        // are recomputed from the new position.
        position.y = position.y - velocity.y;

        left = position.x - collision.getWidth() / 2f;
        right = position.x + collision.getWidth() / 2f;
        top = position.y - collision.getHeight() / 2f;
        bottom = position.y + collision.getHeight() / 2f;

    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point camera) {
        // Queues itself in PolygonMap's entitiesToBeDrawAfterBullets instead of drawing; the
        // skeleton is drawn in paintFromCache.
        PolygonMap.getInstance().entitiesToBeDrawAfterBullets.addElement(this);
    }
    @Override
    public void paintFromCache(PolygonSpriteBatch polygonSpriteBatch, Point camera) {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, camera);
        if (Debug.enabled) {
            collision.paint(polygonSpriteBatch, camera);
        }
    }

    @Override
    public void resetGameObject() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HUDManager.onBoosterStopped(Boosters.AIR_STRIKE);
    }

    @Override
    public void animationStateComplete(int stateID) {
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {
    }
}
