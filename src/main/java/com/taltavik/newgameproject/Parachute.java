/*
 * Spine-animated parachute that falls under gravity, settles onto the ground and removes itself
 * once its landing or manual animation finishes. The constructor's order matters:
 * loadConstantsFromConfig fills the static configrationAttributes before readAttributes falls back
 * to it, and the animation must exist before the collision is built from its skeleton. Each update
 * applies gravity, snaps to the ground if there are no children, and switches to the AUTO state
 * when there is a children list and the object is grounded. Outside FLY it also drifts against
 * SimpleObject's saved velocity. The static configuration is shared by every instance and reset by
 * _initStatic and _deallocateStatic.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.SpineSkeleton;

public class Parachute extends GameObject {
    boolean blockDeallocation = false;

    public static Bitmap bitmap;
    public static ConfigrationAttributes configrationAttributes = null;

    public Parachute(EntityMapInfo entityInfo) {
        super(Constants.ObjectID.PARACHUTE, entityInfo);
        loadConstantsFromConfig();
        BitmapCacher.loadParachute();
        readAttributes(entityInfo.attributes);
        setInitialAnimation();
    }

    /**
     * Clears the shared configuration so the next constructed parachute reloads the CSV.
     */
    public static void _deallocateStatic() {
        if (configrationAttributes != null)
            configrationAttributes._deallocateClass();
        configrationAttributes = null;
    }

    public static void _initStatic() {
        configrationAttributes = null;
    }

    /**
     * Probes the polygon map at the object's bottom edge (position.y plus half the collision
     * height) and, if a polygon is hit, snaps the object onto it and eases its rotation toward the
     * slope of the edge there. Used as a static helper, so it can ground any GameObject.
     */
    public static void setOnGroundAndRotateAccordingToGround(GameObject gameObject) {

        float x = gameObject.position.x;
        float y = gameObject.position.y + gameObject.collision.getHeight() / 2;
        CollisionPoly collisionPoly = PolygonMap.getInstance().isCollision(x, y, CollisionPoly.HURT_COLLIDER_WITHOUT_COLLISION);
        if (collisionPoly != null) {
            float[] yAndAngles = collisionPoly.getPointsOfIntersectionYAndAngleOfEdge(x);
            float minY = Math.abs(gameObject.position.y - yAndAngles[0]);
            int minIndex = 0;

            // pairs of (intersection y, edge angle); pick the intersection closest to the object
            for (int i = 2; i < yAndAngles.length; i += 2) {
                float height = Math.abs(gameObject.position.y - yAndAngles[i]);
                if (height < minY) {
                    minIndex = i;
                    minY = height;
                }
            }

            float newRotation = yAndAngles[minIndex + 1];
            // An edge angle of exactly 90 maps to no rotation; otherwise the angle is mirrored by
            // the facing direction, so 20 with movingDirection 1 becomes -20.
            newRotation = newRotation == 90 ? 0 : newRotation * -gameObject.movingDirection;

            // Unwraps the target so the blend takes the short way round: with rotation 10 and
            // target 350, the gap 340 exceeds 180, so the target becomes -10 and a 0.4 blend gives
            // 2 instead of turning through 136.
            if (newRotation - gameObject.rotation > 180) {
                newRotation -= 360;
            } else if (gameObject.rotation - newRotation > 180) {
                newRotation += 360;
            }

            gameObject.rotation = Utility.lerp(gameObject.rotation, newRotation, 0.4f);
            // Places the bottom edge on the chosen intersection, rounded up to a whole pixel.
            gameObject.position.y = (float) Math.ceil(yAndAngles[minIndex] - gameObject.collision.getHeight() / 2);
            gameObject.isOnGround = true;
        } else {
            gameObject.isOnGround = false;
        }
    }

    @Override
    public void _deallocateClass() {
        // Re-entrancy guard: if the base deallocation reaches this method again, the nested call
        // returns at once.
        if (blockDeallocation)  return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void updateObjectBounds() {
        // Bounds are asymmetric in y: half a scaled height below position and four heights above,
        // so a 100-high animation at y 500 gives top 100 and bottom 550.
        left = position.x - animation.getWidth() * getScaleX() / 2;
        right = position.x + animation.getWidth() * getScaleX() / 2;
        bottom = position.y + animation.getHeight() * getScaleY() / 2;
        top = position.y - animation.getHeight() * getScaleY() * 4;
    }

    /**
     * Per-instance map attributes override the shared CSV values; a value that is not a valid
     * float makes Float.parseFloat throw.
     */
    private void readAttributes(DictionaryKeyValue<String, String> attributes) {
        gravity = attributes.containsKey("gravity") ? Float.parseFloat(attributes.get("gravity")) : configrationAttributes.gravity;
        maxVelocityY = attributes.containsKey("maxDownwardVelocity") ? Float.parseFloat(attributes.get("maxDownwardVelocity")) : configrationAttributes.maxDownwardVelocity;
    }

    public void initialize() {
    }

    public void update() {
        GameObjectUtils.applyGravity(this);
        // Ground snapping and collision updates run only while the parachute carries no children.
        if (childrenList == null || childrenList.size() == 0) {
            setOnGroundAndRotateAccordingToGround(this);
        }

        // Once a child-carrying parachute touches ground, the one-shot AUTO animation starts; its
        // completion triggers removal.
        if (childrenList != null && isOnGround)
            setOnGroundState();
        if (animation.currentState != Constants.PARACHUTE.FLY)
            updateWithSimpleObject();
        animation.updateFrame();

        if (childrenList == null || childrenList.size() == 0) {
            collision.update();
        }
    }

    private void updateWithSimpleObject() {
        if (SimpleObject.getInstance() != null) {
            position.x -= SimpleObject.getInstance().savedVelocity.x * deltaTime;
            position.y -= SimpleObject.getInstance().savedVelocity.y * deltaTime;
        }
    }

    @Override
    public void animationEvent(int index, float trackTime, String match) {
    }

    /**
     * Both one-shot states, manual release and landing, end by flagging the object for removal.
     */
    @Override
    public void animationStateComplete(int state) {
        if (state == Constants.PARACHUTE.MANUAL || state == Constants.PARACHUTE.AUTO) {
            setRemove(true);
        }
    }

    public void setAirBreak() {
        animation.setState(Constants.PARACHUTE.MANUAL, false, 1);
    }

    private void setOnGroundState() {
        animation.setState(Constants.PARACHUTE.AUTO, false, 1);
    }

    @Override
    public void paint(PolygonSpriteBatch g, Point cameraPosition) {
        if (tintColor != null) {
            animation.skeletonAnimation.skeleton.setColor(tintColor);
        }
        SpineSkeleton.paint(g, animation.skeletonAnimation.skeleton, cameraPosition);
        if (collision != null) {
            collision.paint(g, cameraPosition);
        }
    }

    public boolean onCollision(GameObject gameObject) {
        return false;
    }

    public void resetGameObject() {
    }

    /**
     * Loads the CSV only on the first construction after the static state was reset; later
     * instances reuse it.
     */
    public void loadConstantsFromConfig() {
        if (configrationAttributes != null) {
            return;
        }
        configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/parachute.csv");
    }

    protected void setInitialAnimation() {

        animation = new SkeletonAnimation(this, BitmapCacher.parachute);
        animation.setState(Constants.PARACHUTE.FLY, false, -1);
        // The FireTV build uses a plain bounding box; other builds collide against the Spine
        // skeleton.
        if (Game.isFireTvBuild) {
            collision = new CollisionAABB(this);
        } else {
            collision = new CollisionSpine(animation.skeletonAnimation.skeleton);
        }
        animation.updateFrame();
        animation.updateFrame();
    }

    /**
     * Disposes the static bitmap, which all instances share.
     */
    public void deallocate() {
        if (bitmap != null) {
            bitmap.dispose();
        }
        bitmap = null;
    }

    @Override
    public void delayedUpdate() {

    }
}
