/*
 * A map-placed decoration that draws a Spine skeleton with depth-based parallax. The constructor
 * loads the skeleton, reads the map attributes (absolute scale, axis locks, start animation, frame
 * rate, depth, activation) and builds a collision shape from the skeleton, in that order, because
 * each step reads what the previous one set. Each frame, update follows an optional parent bone
 * and offsets the skeleton from the camera centre by parallaxMultiplier, then advances the
 * animation. The culling tests apply the same offset against the rectangle they are given. Switch
 * and cinematic events toggle visible and isActivated; paint needs both of them, and update stops
 * while the entity is deactivated.
 */
package com.taltavik.gamemanager.decorations;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.BlendMode;
import com.esotericsoftware.spine.Slot;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class DecorationAnimation extends Entity {
    public CollisionSpine collision;
    public float width, height;
    public SkeletonResources skeletonResources;
    /**
     * Sign of the map's x scale, where -1 flips the skeleton horizontally; the scale itself is
     * stored as absolute values.
     */
    public int scaleSign;
    public boolean visible;
    public boolean justHidePaint = false;
    /**
     * Set to -z/1000 when |z| exceeds 20 and to 0 otherwise; it multiplies the camera-to-anchor
     * distance to give the parallax offset.
     */
    public float parallaxMultiplier;
    public boolean lockX = false, lockY = false;
    /**
     * Bounds computed from the map position and size before the parallax widening in
     * readAttributes.
     */
    float orignalLeft;
    float orignalRight;
    float orignalTop;
    float orignalBottom;
    int frameCount = 0;
    /**
     * Stops a re-entrant call of _deallocateClass from freeing the same resources twice.
     */
    boolean blockDeallocation = false;
    /**
     * Read from the "frameRate" attribute, or 1 when that attribute is absent.
     */
    int frameRate;
    /**
     * The "hideCondition" attribute, split on "|".
     */
    String[] hideCondition;
    /**
     * Refreshed from position on each active update; it anchors the parallax offsets used by the
     * culling tests.
     */
    private Point originalPosition;
    private boolean inheritRotationFromParentBone;
    private boolean ignoreParentBoneScale;
    private boolean isActivated;
    private boolean ignoreDeltaTime;

    public DecorationAnimation(SkeletonResources skeletonResources, EntityMapInfo mapInfo) {
        super(mapInfo);
        ID = Constants.ID_DECORATION_ANIMATION;
        originalPosition = new Point(this.position);

        // The skeleton must exist first, because readAttributes sets the state and size from it
        // and createCollision wraps it.
        loadSkeletonAndSetAnimation(skeletonResources);
        readAttributes(skeletonResources, mapInfo);
        createCollision();

        String hideCondition = mapInfo.attributes.get("hideCondition");
        if (hideCondition != null) {
            this.hideCondition = Utility.split(hideCondition, "\\|");
        }

        if (mapInfo.attributes.containsKey("mixing")) {
            setMixing(mapInfo.attributes.get("mixing"));
        }

        // Takes the sign from the raw map scale, since readAttributes keeps only absolute values.
        scaleSign = Utility.getSign(mapInfo.scale[0]);
        // Overwrites the visible value that readAttributes copied from "activate". With
        // activate=false, visible is still true, but paint stays suppressed through isActivated.
        visible = Boolean.parseBoolean(mapInfo.attributes.get("visible", "true"));
        ignoreDeltaTime = Boolean.parseBoolean(mapInfo.attributes.get("ignoreDeltaTime", "false"));
    }

    /**
     * Any failure while building the skeleton is rethrown as a RuntimeException, so construction
     * fails rather than leaving animation null.
     */
    public void loadSkeletonAndSetAnimation(SkeletonResources skeletonResources) {
        this.skeletonResources = skeletonResources;
        try {
            this.animation = new SkeletonAnimation(this, new SpineSkeleton(this, skeletonResources));
            animation.skeletonAnimation.path = skeletonResources.resourcePath;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public void updateBeforeCinematicTimeLineUpdate() {
        // Pushes flip, scale and rotation onto the root bone before the cinematic timeline runs,
        // so the timeline starts from this entity's transform.
        animation.skeletonAnimation.skeleton.setFlipX(scaleSign == -1);
        animation.skeletonAnimation.skeleton.getRootBone().setScaleX(getScaleX());
        animation.skeletonAnimation.skeleton.getRootBone().setScaleY(getScaleY());
        animation.skeletonAnimation.skeleton.getRootBone().setRotation(this.rotation);
    }

    @Override
    public void setCinematicUpdateType(EntityMapInfo mapInfo) {
        // A missing value or "updateAnimationAndCollision" gives type 0 and "updatePhysics" gives
        // 1; any other value leaves the type unchanged.
        String cinematicUpdateType = mapInfo.attributes.get("cinematicUpdateType", null);
        if (cinematicUpdateType == null)
            setCinematicUpdateType(0);
        else if (cinematicUpdateType.equalsIgnoreCase("updateAnimationAndCollision")) {
            setCinematicUpdateType(0);
        } else if (cinematicUpdateType.equalsIgnoreCase("updatePhysics")) {
            setCinematicUpdateType(1);
        }
    }

    public void createCollision() {
        collision = new CollisionSpine(animation.skeletonAnimation.skeleton);
    }

    private void setMixing(String s) {
        // Entries are "from,to,seconds" separated by "|". An entry "all,seconds" sets every pair
        // and ends parsing, so "walk,run,0.2|all,0.1" leaves walk→run at 0.1. Any other shape
        // raises a GameError.
        String strings[] = s.split("\\|");
        for (int i = 0; i < strings.length; i++) {
            String str[] = strings[i].split(",");
            if (str.length == 3) {
                animation.skeletonAnimation.setMixingTime(str[0], str[1], Float.parseFloat(str[2]));
            } else if (str.length == 2 && str[0].equals("all")) {
                allMixing(str[1]);
                return;
            } else {
                GameError.throwError("Error in Mixing: " + this.name);
            }
        }
    }

    /**
     * With n animations this sets n×n mixes, including each animation mixed into itself.
     */
    private void allMixing(String s) {
        float anim = Float.parseFloat(s);
        Array<Animation> anims = this.animation.skeletonAnimation.skeleton.getData().getAnimations();
        for (int i = 0; i < anims.size; i++) {
            Animation anim1 = anims.get(i);
            for (int j = 0; j < anims.size; j++) {
                Animation anim2 = anims.get(j);
                animation.skeletonAnimation.setMixingTime(anim1, anim2, anim);
            }
        }

    }

    private void readAttributes(SkeletonResources skeletonResources, EntityMapInfo mapInfo) {
        setScale(Math.abs(mapInfo.scale[0]), Math.abs(mapInfo.scale[1]));

        lockX = mapInfo.attributes.get("lockX", "false").equals("true");
        lockY = mapInfo.attributes.get("lockY", "false").equals("true");
        // The attribute is negated, so rotation is inherited unless "dontRotateWithParentBone" is
        // "true".
        inheritRotationFromParentBone = !Boolean.parseBoolean(mapInfo.attributes.get("dontRotateWithParentBone", "false"));

        // setState runs updateFrame before the width and height are read from the animation.
        setState(skeletonResources, mapInfo);
        searchForAdditiveAnims();
        setWidthAndHeight();

        // Bounds are the centre ± half the size times |scale|: x=500, width=100 and scale=2 give
        // left 400 and right 600.
        left = orignalLeft = mapInfo.position[0] - width / 2.0f * Math.abs(mapInfo.scale[0]);
        right = orignalRight = mapInfo.position[0] + width / 2.0f * Math.abs(mapInfo.scale[0]);
        top = orignalTop = mapInfo.position[1] - height / 2.0f * Math.abs(mapInfo.scale[1]);
        bottom = orignalBottom = mapInfo.position[1] + height / 2.0f * Math.abs(mapInfo.scale[1]);

        // "moveWithPlayer" replaces the depth in both mapInfo and position before the parallax
        // values below are derived from it.
        if (mapInfo.attributes.containsKey("moveWithPlayer")) {
            mapInfo.position[2] = Float.parseFloat(mapInfo.attributes.get("moveWithPlayer"));
            position.z = mapInfo.position[2];
        }
        ignoreParentBoneScale = Boolean.parseBoolean(mapInfo.attributes.get("ignoreParentBoneScale", "false"));

        if (mapInfo.attributes.containsKey("frameRate")) {
            frameRate = Integer.parseInt(mapInfo.attributes.get("frameRate"));
        } else {
            frameRate = 1;
        }

        // widen the bounds by the depth-dependent parallax shift
        if (Math.abs(mapInfo.position[2]) <= 1000) {
            // Each side moves by |z|/(1000-|z|) times half of (2.2 screen widths + the scaled
            // width). At z=500 the factor is 1, so left drops by the full half-span.
            left -= Math.abs(mapInfo.position[2]) / (1000 - Math.abs(mapInfo.position[2])) * (GameManager.screenWidth * 2.2f + width * getScaleX()) / 2;
            right += Math.abs(mapInfo.position[2]) / (1000 - Math.abs(mapInfo.position[2])) * (GameManager.screenWidth * 2.2f + width * getScaleX()) / 2;
            top -= Math.abs(mapInfo.position[2]) / (1000 - Math.abs(mapInfo.position[2])) * (GameManager.screenHeight * 2.2f + height * getScaleY()) / 2;
            bottom += Math.abs(mapInfo.position[2]) / (1000 - Math.abs(mapInfo.position[2])) * (GameManager.screenHeight * 2.2f + height * getScaleY()) / 2;
        }

        // z=300 gives -0.3, so the decoration shifts 30% of the camera-to-anchor distance the
        // other way; depths within ±20 get no parallax.
        if (Math.abs(mapInfo.position[2]) > 20) {
            parallaxMultiplier = -mapInfo.position[2] / 1000;
        } else {
            parallaxMultiplier = 0;
        }
        isActivated = mapInfo.attributes.get("activate", "true").equals("true");
        visible = isActivated;
    }

    public void setWidthAndHeight() {
        width = animation.getWidth();
        height = animation.getHeight();
    }

    /**
     * Sets isAdditiveAnim at the first slot that uses additive blending; the method never clears
     * the flag.
     */
    public void searchForAdditiveAnims() {
        Array<Slot> drawOrder = animation.skeletonAnimation.skeleton.getSlots();
        for (int i = 0; i < drawOrder.size; i++) {
            if (drawOrder.get(i).getData().getBlendMode() == BlendMode.additive) {
                isAdditiveAnim = true;
                return;
            }
        }

    }

    /**
     * Reads the state name only from mapInfo. An empty or missing name means "default". If the
     * named state is rejected with IllegalArgumentException, it falls back to "default", and if
     * that is rejected too, the state is left as it was.
     */
    public void setState(SkeletonResources skeletonResources, EntityMapInfo mapInfo) {
        String stateName = mapInfo.attributes.get("animToSet", "default");
        if (stateName.equals(""))
            stateName = "default";

        try {
            animation.setState(PlatformService.getHashCode(stateName), false, -1);
            animation.updateFrame();
        } catch (IllegalArgumentException e) {
            try {
                animation.setState(PlatformService.getHashCode("default"), false, -1);
                animation.updateFrame();
            } catch (IllegalArgumentException e2) {
            }
        }
    }

    @Override
    protected void onSwitchEvent(Switch_v2 sw, String event, float value) {

        // Not exclusive with the branches below, and only an exact 1 makes the entity visible.
        if (event.equalsIgnoreCase("visible")) {
            this.visible = value == 1;
        }
        if (event.equalsIgnoreCase("remove")) {
            setRemove(value == 1);
        } else if (event.equalsIgnoreCase("activate")) {
            // Values other than 0 and 1 are ignored.
            if (value == 1)
                this.activate();
            else if (value == 0)
                this.deactivate();
        }
    }

    public void deactivate() {
        this.visible = false;
        this.isActivated = false;
    }

    public void activate() {
        this.visible = true;
        this.isActivated = true;
        // Reapplies the start animation, which the "defaultAnim" string switch event may have
        // changed.
        setState(null, entityMapInfo);
    }

    @Override
    public void animationEvent(int trackIndex, float time, String event) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void onCinematicEvent(String event, String arg[], Cinematic cine) {
        super.onCinematicEvent(event, arg, cine);
        if ("visible".equals(event)) {
            // The visibility flag is taken from the second argument.
            visible = Boolean.parseBoolean(arg[1]);
        }
        if (event.equalsIgnoreCase("activate")) {
            this.activate();
        }else if(event.equalsIgnoreCase("deactivate")){
            this.deactivate();
        }
    }

    @Override
    public void update() {
        // A deactivated decoration keeps its last pose and does not advance its animation.
        if(!this.isActivated)
            return;

        // When attached to a bone, the bone's world position replaces position, along with
        // rotation and scale unless those are opted out.
        if (parentBone != null) {
            position.x = parentBone.getWorldX();
            position.y = parentBone.getWorldY();

            if(inheritRotationFromParentBone)
                rotation = parentBone.getRotation();

            if(!ignoreParentBoneScale)
                setScale(parentBone.getScaleX(), parentBone.getScaleY());
        }

        // Refreshes the anchor so that the culling tests use this frame's position.
        originalPosition.x = position.x;
        originalPosition.y = position.y;

        final float rectCenterX = CameraController.getCameraCenterX();
        // Camera centre x 800, anchor 500 and multiplier -0.3 give l = -90, so the skeleton is
        // drawn at 410; lockX forces the offset to 0.
        final float l = (rectCenterX - originalPosition.x) * (lockX ? 0 : parallaxMultiplier);

        final float rectCenterY = CameraController.getCameraCenterY();
        final float t = (rectCenterY - originalPosition.y) * (lockY ? 0 : parallaxMultiplier);

        frameCount++;
        // The parallax offset goes only into the skeleton's drawn position; position itself stays
        // at the anchor.
        resetPositions(originalPosition.x, originalPosition.y, l, t);
        updateAnimation();
    }


    @Override
    public void delayedUpdate() {
    }

    @Override
    public void setDeltaTime(float deltaTime) {

        // Keeps the previous delta time when the map asks to ignore time scaling.
        if(ignoreDeltaTime)
            return;

        super.setDeltaTime(deltaTime);
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        // Set before freeing and cleared afterwards, so a nested call made during the teardown
        // returns immediately.
        blockDeallocation = true;
        if (animation != null)
            animation.deallocate();
        animation = null;
        if (skeletonResources != null) {
            skeletonResources.dispose();
        }
        skeletonResources = null;
        if (originalPosition != null) {
            originalPosition._deallocateClass();
        }
        originalPosition = null;
        if (collision != null) {
            collision._deallocateClass();
        }
        collision = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void updateFromParent(float deltaX, float deltaY, float deltaRotation, float px, float py) {
        // Applies only without a parent bone. It moves the entity by the parent's delta, rotates
        // it about the parent's position using px and py, adds the rotation delta, re-registers it
        // in the map grid, then propagates the change to its children.
        if (parentBone == null) {
            saveOldParameters();
            this.position.x += deltaX;
            this.position.y += deltaY;
            {
                float rotatedPosX = Utility.getRotatedPointX(((Entity) parent).position.x, ((Entity) parent).position.y, this.position.x, this.position.y, px, py);
                float rotatedPosY = Utility.getRotatedPointY(((Entity) parent).position.x, ((Entity) parent).position.y, this.position.x, this.position.y, px, py);
                float dx = rotatedPosX - this.position.x;
                float dy = rotatedPosY - this.position.y;
                this.position.x += dx;
                this.position.y += dy;
            }
            this.rotation += deltaRotation;

            if (PolygonMap.getInstance() != null && gameObject != null) {
                PolygonMap.getInstance().mapGrid.addGameObjectToCell(this);
            }
            updateChildren();
        }

    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraOffset) {
        // All four flags must allow drawing: visible, not hidden, activated, and not
        // paint-suppressed.
        if (this.visible && !this.hide && this.isActivated && !this.justHidePaint) {
            paintAnimation(polygonSpriteBatch, cameraOffset);
        }
    }

    public void paintAnimation(PolygonSpriteBatch polygonSpriteBatch, Point cameraOffset) {
        // The tint is written into the skeleton before every draw when one is set.
        if (tintColor != null) {
            animation.skeletonAnimation.skeleton.setColor(tintColor);
        }
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, cameraOffset);

    }

    public void resetPositions(float aX, float aY, float lX, float tY) {
        animation.skeletonAnimation.skeleton.setX(aX + lX);
        animation.skeletonAnimation.skeleton.setY(aY + tY);
    }

    @Override
    public void resetEntity() {

    }

    /**
     * Saves the batch's blend functions, draws with (DST_COLOR, ONE), then restores them so later
     * draws are unaffected.
     */
    private void paintAdditive(PolygonSpriteBatch currentSpriteBatch, Point cameraOffset) {
        int src = currentSpriteBatch.getBlendSrcFunc();
        int dst = currentSpriteBatch.getBlendDstFunc();
        currentSpriteBatch.setBlendFunction(GL20.GL_DST_COLOR, GL20.GL_ONE);
        paintAnimation(currentSpriteBatch, cameraOffset);
        currentSpriteBatch.setBlendFunction(src, dst);
    }

    /**
     * Root-bone transforms are set before updateFrame so the new pose uses them; the setup rect
     * follows the anchor, not the parallax-shifted draw position. Collision is refreshed only for
     * GUI entities.
     */
    public void updateAnimation() {
        animation.skeletonAnimation.skeleton.setFlipX(scaleSign == -1);
        animation.skeletonAnimation.skeleton.getRootBone().setScaleX(getScaleX());
        animation.skeletonAnimation.skeleton.getRootBone().setScaleY(getScaleY());
        animation.skeletonAnimation.skeleton.getRootBone().setRotation(this.rotation);
        animation.skeletonAnimation.updateFrame();
        animation.updateSetupRect(position.x, position.y);

        if (isGUIEntity && collision != null) {
            collision.update();
        }
    }

    /**
     * GUI entities always count as inside; other entities compare their stored bounds, shifted by
     * the parallax for this rectangle's centre.
     */
    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {

        final float rectCenterX = rect.getCenterX();
        final float l = (rectCenterX - originalPosition.x) * (lockX ? 0 : parallaxMultiplier);

        final float rectCenterY = rect.getCenterY();
        final float t = (rectCenterY - originalPosition.y) * (lockY ? 0 : parallaxMultiplier);
        return isGUIEntity || (this.left + l < rect.right && this.right + l > rect.left && this.top + t < rect.bottom && this.bottom + t > rect.top);

    }

    /**
     * Overlap test of the path's bounds against the rectangle, with the rectangle's right edge
     * computed as left + width.
     */
    public boolean isPathInMap(Rect rect) {
        return this.pathWay.left < rect.getLeft() + rect.getWidth() && this.pathWay.right > rect.getLeft() && this.pathWay.top < rect.getBottom() && this.pathWay.bottom > rect.getTop();
    }

    @Override
    public boolean shouldUpdateObject(Rect rect) {

        // Uses the unscaled width and height around the anchor, not the widened stored bounds.
        final float rectCenterX = rect.getCenterX();
        final float l = (rectCenterX - originalPosition.x) * (lockX ? 0 : parallaxMultiplier);

        final float rectCenterY = rect.getCenterY();
        final float t = (rectCenterY - originalPosition.y) * (lockY ? 0 : parallaxMultiplier);
        return isGUIEntity || (originalPosition.x - this.width / 2 + l < rect.right && originalPosition.x + this.width / 2 + l > rect.left && originalPosition.y - this.height / 2 + t < rect.bottom && originalPosition.y + this.height / 2 + t > rect.top);
    }

    @Override
    public void updateObjectBounds() {
        // Replaces the bounds with the animation's setup bounds, which drops the parallax widening
        // made in readAttributes.
        left = animation.setUpBounds.getLeft();
        top = animation.setUpBounds.getTop();
        bottom = animation.setUpBounds.getBottom();
        right = animation.setUpBounds.getRight();
    }

    @Override
    public void updateAfterCinematicTimeLineUpdate() {
        // Repeats the parent-bone follow after the timeline, so bone attachment wins over timeline
        // changes to position.
        if (parentBone != null) {
            position.x = parentBone.getWorldX();
            position.y = parentBone.getWorldY();

            if(inheritRotationFromParentBone)
                rotation = parentBone.getRotation();

            if(!ignoreParentBoneScale)
                setScale(parentBone.getScaleX(), parentBone.getScaleY());
        }
    }

    /**
     * True only when the box hit at (x, y) is named "boundingbox", case-insensitively.
     */
    public boolean containsPoint(int x, int y) {
        String colliderToCheck = collision.getCollidedBoundingBox(x, y);

        if (colliderToCheck.equalsIgnoreCase("boundingbox")) {
            return true;
        }
        return false;
    }

    @Override
    protected void onSwitchEvent(Switch_v2 sw, String event, String value) {
        if (event.equalsIgnoreCase("visible")) {
            visible = value.equalsIgnoreCase("true");
        } else if (event.equalsIgnoreCase("defaultAnim")) {
            // Only stores the name; it takes effect on the next activate.
            entityMapInfo.attributes.put("animToSet", value);
        } else if (event.equals("animToSet")) {
            // The format is "state*loops": "idle*3" plays with loop count 3, while "idle" alone
            // passes -1.
            String[] state_loop = value.split("\\*");
            String state = state_loop[0];
            final int loop;
            if (state_loop.length == 1) {
                loop = -1;
            } else {
                loop = Integer.parseInt(state_loop[1]);
            }
            animation.setState(PlatformService.getHashCode(state), true, loop);
        }
    }

    @Override
    public float getLeftWithParallax(){
        // Measures the offset from the centre of PolygonMap.updateRect, using the current position
        // rather than originalPosition.
        final float x = (PolygonMap.updateRect.getCenterX() - position.x) * (lockX ? 0 : parallaxMultiplier);
        return this.left + x;
    }

    @Override
    public float getRightWithParallax(){
        final float x = (PolygonMap.updateRect.getCenterX() - position.x) * (lockX ? 0 : parallaxMultiplier);
        return this.right + x ;
    }

    @Override
    public float getTopWithParallax(){
        final float y = (PolygonMap.updateRect.getCenterY() - position.y) * (lockY ? 0 : parallaxMultiplier);
        return this.top + y ;
    }

    @Override
    public float getBottomWithParallax(){
        final float y = (PolygonMap.updateRect.getCenterY() - position.y) * (lockY ? 0 : parallaxMultiplier);
        return this.bottom + y  ;
    }

    public static void _deallocateStatic() {
    }

}
