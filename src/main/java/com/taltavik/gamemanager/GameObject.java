/*
 * Base for in-level objects that add an animation, an optional additive animation, a collision
 * shape and a tutorial panel to Entity, plus movement, jump, range and facing fields for
 * subclasses to use. When built from map info, the sign of the map's X scale becomes the facing
 * direction and only absolute scales are stored. Each frame shouldUpdateObject decides whether the
 * object runs, using its wave, parent, path, cinematic and the bounds computed in
 * updateObjectBounds. A TAKE_DAMAGE external event is routed to takeDamage(source, damage), which
 * subclasses override. _deallocateClass releases the owned components before Entity's own
 * teardown.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.EventData;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.newgameproject.BubbleGenerator;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.TutorialPanel;
import com.taltavik.newgameproject.Wave;
import com.taltavik.newgameproject.debrisEngine.DebrisManager;
import com.taltavik.platform.Bitmap;

public abstract class GameObject extends Entity {
    public boolean isSolidBody;
    public float maxVelocityY;
    public float gravity;

    public Animation additiveAnimation;
    public int attackloop;
    public int standloop;
    public Collision collision;
    public boolean canPlayerIgnore;
    public boolean canMoveForward;
    public float jumpSpeedX;
    public float jumpSpeedY;
    public float range;
    public float rangeY;
    public int facingDirection = 1;
    public TutorialPanel showTutorial;
    public boolean isImmune;
    protected boolean canPlayerRide;
    public boolean platform_canBeSkipped;
    public boolean collidedWithAirstrike;
    public boolean platform_ignorePlayer;
    public int movingDirection = 1;
    public float movementAngle;

    /**
     * Guards against re-entry: set while tearing down so a cycle that calls back into
     * _deallocateClass returns at once, and cleared afterwards so a later teardown still runs.
     */
    boolean blockDeallocation = false;

    public GameObject(int id) {
        gameObject = this;
        facingDirection = 1;
        ID = id;

    }

    public GameObject(int id, EntityMapInfo parent_map) {
        super(parent_map);
        // Mirroring is kept in facingDirection rather than in a negative scale: facing comes from
        // the sign of scale[0], and the next line stores absolute values.
        this.facingDirection = Utility.getSign(parent_map.scale[0]);
        setScale(Math.abs(parent_map.scale[0]), Math.abs(parent_map.scale[1]));
        gameObject = this;
        ID = id;
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (animation != null)
            animation._deallocateClass();
        animation = null;
        if (additiveAnimation != null)
            additiveAnimation._deallocateClass();
        additiveAnimation = null;
        if (collision != null)
            collision._deallocateClass();
        collision = null;
        if (showTutorial != null)
            showTutorial._deallocateClass();
        showTutorial = null;

        // Entity teardown runs only after this class's components are released and nulled.
        super._deallocateClass();
        blockDeallocation = false;

    }

    private DebrisManager debrisManager;
    /**
     * Scans every event defined in the skeleton data, not only events that have fired. The
     * DebrisManager is created lazily on the first event whose name contains "debris", and each
     * such event's string is registered against this animation. Requires animation and its
     * skeletonAnimation to be non-null.
     */
    protected void generateDebris() {
        for (EventData event : animation.skeletonAnimation.skeleton.getData().getEvents()) {
            if (event.getName().contains("debris")) {
                if (debrisManager == null)
                    debrisManager = new DebrisManager();
                debrisManager.createDebris(event.getString(), this.animation);
            }

        }
    }

    protected void spawnDebris(String name) {
        // Does nothing unless generateDebris found at least one debris event and created the
        // manager.
        if (debrisManager != null)
            debrisManager.emitDebris(name, this.animation);
    }

    @Override
    public void updateFromParent(float deltaX, float deltaY, float deltaZ, float rotation, float scale) {
        // With no parent movement, both the Entity update and the collision refresh are skipped,
        // even if rotation or scale changed.
        if (deltaZ == 0 && deltaY == 0 && deltaX == 0) {
            return;
        }
        super.updateFromParent(deltaX, deltaY, deltaZ, rotation, scale);
        if (collision != null)
            collision.update();
    }

    @Override
    public void updateObjectBounds() {
        // Bounds are centred on position and sized from the scaled animation, e.g. x 100, width
        // 40, scale 0.5 gives left 90 and right 110. Top takes the smaller y. The collision size
        // is the fallback, and with neither present the bounds are left unchanged.
        if (animation != null) {
            left = position.x - animation.getWidth() * getScaleX() / 2;
            right = position.x + animation.getWidth() * getScaleX() / 2;
            top = position.y - animation.getHeight() * getScaleY() / 2;
            bottom = position.y + animation.getHeight() * getScaleY() / 2;
        } else if (collision != null) {
            left = position.x - collision.getWidth() * getScaleX() / 2;
            right = position.x + collision.getWidth() * getScaleX() / 2;
            top = position.y - collision.getHeight() * getScaleY() / 2;
            bottom = position.y + collision.getHeight() * getScaleY() / 2;
        }
    }

    public abstract void initialize();

    public abstract void resetGameObject();

    @Override
    public void resetEntity() {
        this.resetGameObject();
    }

    public abstract boolean onCollision(GameObject gameObject);

    /**
     * Default ignores damage; subclasses that can be hurt override this.
     */
    public void takeDamage(Entity source, float damage) {
    }

    @Override
    public boolean shouldUpdateObject(Rect camRect) {
        // Objects belonging to a wave always update, whatever the camera shows.
        if (parentWave != null) return true;

        boolean shouldUpdate = false;
        // A parent with ID -1 is not consulted. Otherwise the parent's decision is inherited, so
        // children run whenever their parent does.
        if (parent.ID != -1) {
            shouldUpdate = parent.shouldUpdateObject(camRect);
        }

        boolean isInPathObj = false;
        // The path extent is only tested when the parent has not already required an update.
        if (!shouldUpdate && pathWay != null) {
            isInPathObj = isPathInMap(camRect);
        }

        //Enemy with cinematic flag
        boolean isActiveBecauseOfCinematic = false;
        if (currentEntityTimeLineManager != null) {
            isActiveBecauseOfCinematic = currentEntityTimeLineManager.cinematic.shouldUpdateObject(camRect);
        }

        // Any single reason is enough; bounds overlap is checked last.
        if (shouldUpdate || isInPathObj || isActiveBecauseOfCinematic || areObjectBoundsInsideRect(camRect)) {
            return true;
        }

        return false;
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect camRect) {
        // Strict overlap, so bounds that only touch the camera edge do not count. y grows from top
        // to bottom.
        return (left < camRect.right
                && right > camRect.left
                && top < camRect.bottom
                && bottom > camRect.top);
    }

    protected boolean isPathInMap(Rect camRect) {
        return (pathWay.left < camRect.right
                && pathWay.right > camRect.left
                && pathWay.top < camRect.bottom
                && pathWay.bottom > camRect.top);
    }

    public boolean allowTakeDamageFromKnife() {
        return true;
    }

    public void drawString(PolygonSpriteBatch g, String text, int offY, Point worldCordinate) {
        Bitmap.drawString(g, text, position.x, position.y + offY, worldCordinate);
    }

    @Override
    public void onExternalEvent(int eventType, Entity sender) {
        super.onExternalEvent(eventType, sender);
        if (eventType == Constants.ExternalEvents.TAKE_DAMAGE) {
            takeDamage(sender);
        }
    }

    /**
     * Uses the source's own damage value, so any entity can deal damage just by sending the event.
     */
    public final void takeDamage(Entity source) {
        takeDamage(source, source.damage);
    }

    @Override
    public boolean isCollisionWith(Collision other) {
        // Assumes collision is non-null.
        return collision.isCollisionWithOther(other);
    }

    @Override
    public void clearCollisions() {
        // Empties the set of colliders touched so far, so contacts from earlier checks are not
        // carried into the next ones.
        if (collision != null && collision.collisionSpineAABB != null) {
            collision.collisionSpineAABB.touchedColliders.clearSet();
        }

    }

    @Override
    protected void createBubblesObj() {
        // GUI entities and non-water levels get no bubbles, and neither do skeletons without a
        // "bubbles" bone. The generator is added to the map's entity list to run as its own
        // entity.
        if (isGUIEntity) return;
        if (LevelInfo.isWaterLevel()) {
            Bone subject = getBoneForBubbles();
            if (subject == null) return;
            BubbleGenerator b = new BubbleGenerator(this, subject);
            PolygonMap.getInstance().entities.addElement(b);
        }
    }

    public Bone getBoneForBubbles() {
        return getBone("bubbles");
    }

    private Bone getBone(String name) {
        // Returns null rather than failing when there is no skeleton animation.
        if (animation == null || animation.skeletonAnimation == null) return null;
        return animation.skeletonAnimation.skeleton.findBone(name);
    }

    @Override
    public void resetAnimations() {
        if (animation != null) {
            animation.currentState = 0;
        }
    }

    @Override
    protected void printSkeletonSounds() {
        if (animation == null || animation.skeletonAnimation == null) return;
        animation.skeletonAnimation.printCurrentlyLoopingSounds();
    }

    @Override
    public void deallocateGameObject() {
        if (animation != null) {
            animation.deallocate();
        }
        if (collision != null) {
            collision.deallocate();
        }
        if (additiveAnimation != null) {
            additiveAnimation.deallocate();
        }
        if (collision != null) {
            collision.deallocate();
        }
        showTutorial = null;
    }

    @Override
    public void updateAnimAndCollOnReset(){
        // Requires both animation and collision to be non-null.
        animation.updateFrame();
        collision.update();
    }

    public static void _deallocateStatic() {

    }

}
