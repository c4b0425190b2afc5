/*
 * A map-placed tutorial panel that, once triggered, moves itself to the camera centre, shows its
 * paired TutorialScene and switches gameplay to the tutorial screen. It can be triggered by player
 * collision, a switch event, a cinematic event, a direct call or a tap. Each trigger is gated by a
 * delay timer and by an activation count limit. That count is kept per instance, in a static
 * per-scene map for the session, or in persistent storage. After triggering, the panel plays START
 * and then LOOP; once the scene goes inactive it plays END, and when END completes it clears the
 * screen and may remove itself.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.gamemanager.decorations.DecorationImage;
import com.taltavik.newgameproject.screens.ScreenTutorial;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.newgameproject.views.ViewHelp;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.Storage;

public class TutorialPanel extends GameObject {

    private static final int TYPE_SWITCH = 1;
    private static final int TYPE_CINEMATIC = 2;
    private static final int TYPE_COLLISION = 3;
    private static final int TYPE_PLAYER = 4;
    public DecorationImage decoImage;
    private int activationMaxCount;
    private int activationCurrentCount;
    private int activationType;
    private boolean isActivate;
    private String titleString;
    private float titleWidth;
    private int titleScale;
    private final static int ACTIVATION_TYPE_LEVEL = 10;
    private final static int ACTIVATION_TYPE_SESSION = 20;
    private final static int ACTIVATION_TYPE_LIFETIME = 30;
    /**
     * Static, so counts outlive individual panels and levels; keyed by scene name and cleared only
     * by _initStatic.
     */
    private static DictionaryKeyValue<String, Integer> sessionCounts = new DictionaryKeyValue<>();
    private Timer delayTimer;
    private Bone titleBone;
    private int activationCountType;
    private String sceneName;
    private TutorialScene tutorialScene;
    boolean blockDeallocation = false;

    public TutorialPanel(EntityMapInfo entityMapInfo) {
        super(Constants.ObjectID.ID_TUTORIAL_PANEL, entityMapInfo);
        BitmapCacher.loadTutorialPanel();
        BitmapCacher.loadHUDFont();
        initialize();
    }

    public static void _deallocateStatic() {
    }

    public static void _initStatic() {
        sessionCounts = new DictionaryKeyValue<>();
    }

    public void _deallocateClass() {

        // Re-entrant calls return at once while this deallocation is in progress, so children are
        // not deallocated twice.
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (decoImage != null) decoImage._deallocateClass();
        decoImage = null;
        if (delayTimer != null) delayTimer._deallocateClass();
        delayTimer = null;
        if (tutorialScene != null) tutorialScene._deallocateClass();
        tutorialScene = null;

        titleBone = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public void deallocate() {
        _deallocateClass();
    }

    public void initialize() {
        // The animation must exist before readAttributes, which looks up the title bone in its
        // skeleton.
        animation = new SkeletonAnimation(this, BitmapCacher.tutorialPanel);

        collision = new CollisionAABB(this);
        collision.setCollisionLayer("switch");

        collision.collisionAABB.setScale(getScaleX());

        readAttributes();

        animation.updateFrame();
        collision.update();

        updateObjectBounds();

        createScene();

    }

    private void readAttributes() {

        // Unrecognised values fall back to collision activation.
        setActivationType(entityMapInfo.attributes.get("activationType", "collision").toLowerCase());
        // A non-numeric value throws NumberFormatException during construction.
        activationMaxCount = Integer.parseInt(entityMapInfo.attributes.get("activationMaxCount", "1"));
        // sceneName must be read before setActivationCountType, because the session and lifetime
        // lookups are keyed on it.
        sceneName = entityMapInfo.attributes.get("sceneName", "airStrike");

        String activationCntType = entityMapInfo.attributes.get("activationCountType", "level");
        setActivationCountType(activationCntType.toLowerCase());

        titleString = ViewHelp.getTitle(sceneName);
        titleScale = 2;
        // Pixel width at the title scale, used to centre the title on the heading bone.
        titleWidth = BitmapCacher.hudFont.stringWidth(titleString) * titleScale;
        titleBone = animation.skeletonAnimation.skeleton.findBone("headingBone");

        float delayTime = Float.parseFloat(entityMapInfo.attributes.get("delayTime", "0"));
        // While this timer is active, commonActivationCheck refuses activation; update restarts it
        // after each showing.
        delayTimer = new Timer(delayTime);
    }

    private void setActivationType(String activationString) {
        switch (activationString) {
            case "switch":
                activationType = TYPE_SWITCH;
                break;
            case "cinematic":
                activationType = TYPE_CINEMATIC;
                break;
            case "player":
                activationType = TYPE_PLAYER;
                break;
            default:
                activationType = TYPE_COLLISION;
                break;
        }
    }

    private void setActivationCountType(String activationCntType) {
        switch (activationCntType) {
            case "session":
                activationCountType = ACTIVATION_TYPE_SESSION;
                // Resumes the count this scene already reached earlier in the session, or 0 if
                // none.
                activationCurrentCount = sessionCounts.get(sceneName, 0);
                break;
            case "lifetime":
                activationCountType = ACTIVATION_TYPE_LIFETIME;
                // Lifetime counts persist as strings, e.g. scene airStrike is stored under
                // "AG2_TutorialActivationCount_airStrike".
                activationCurrentCount = Integer.parseInt(Storage.readData("AG2_TutorialActivationCount_" + sceneName, "0"));
                break;
            default:
                activationCountType = ACTIVATION_TYPE_LEVEL;
        }
    }

    private void createScene() {
        tutorialScene = new TutorialScene(entityMapInfo);
        // The scene gets a draw order one higher than the panel's.
        tutorialScene.drawOrder = drawOrder + 1;
    }

    protected void onCreatedAllObjects() {

        String decoName = entityMapInfo.attributes.get("belongsTo", "");
        // Resolves the decoration named by belongsTo once all map objects exist.
        decoImage = (DecorationImage) PolygonMap.entityNameTable.get(decoName);
    }

    protected void onAwake() {
        // Registers this panel as the gameplay's current tutorial while awake; onSleep clears it.
        ViewGameplay.getInstance().tutorial = this;
    }

    protected void onSleep() {
        super.onSleep();
        ViewGameplay.getInstance().tutorial = null;
    }

    public void resetGameObject() {
    }

    /**
     * TutorialScene.dontShow always returns false, so the dontShow guards in this class never
     * block.
     */
    public boolean dontShow() {
        return tutorialScene.dontShow();
    }

    public boolean onCollision(GameObject obj) {
        if (dontShow()) {
            return false;
        }

        if (!isActivate) {
            if (dontShow()) {
                return false;
            }

            // 100 is the player's object ID
            isActivate = (activationType == TYPE_COLLISION && commonActivationCheck() && obj.ID == Constants.ID_PLAYER && ViewGameplay.playerQuery.isBodyColliderTouched(obj));
            // Called even when the check failed; setTutorial does nothing unless isActivate is
            // true. onCollision always returns false.
            setTutorial();
        }

        return false;
    }

    boolean activationCountExceeded() {
        // With the default max of 1, the first activation raises the count from 0 to 1, and from
        // then on this returns true.
        return activationCurrentCount >= activationMaxCount;
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {
    }

    public void setTutorialByObject() {
        // Only panels of type player can activate here, and this method is called from outside the
        // class.
        isActivate = (activationType == TYPE_PLAYER && commonActivationCheck());
        setTutorial();
    }

    public void setTutorialOnTap() {
        if (dontShow()) {
            return;
        }
        // Unlike the other triggers, a tap ignores activationType and needs only the delay and
        // count checks.
        if (!isActivate && commonActivationCheck()) {
            isActivate = true;
            setTutorial();
        }
    }

    private boolean commonActivationCheck() {
        return !delayTimer.isActive() && !activationCountExceeded();
    }

    private void setTutorial() {
        if (isActivate) {
            // Snaps to the camera centre so the panel and scene appear on screen wherever they
            // were placed in the map.
            this.position.set(CameraController.getCameraCenterX(), CameraController.getCameraCenterY());
            tutorialScene.position.set(this.position.x, this.position.y);
            tutorialScene.isActive = true;
            animation.setState(Constants.TUTORIAL.START, false, 1);
            // Hands the panel and scene to ScreenTutorial through static fields before switching
            // screens.
            ScreenTutorial.tutorialPanel = this;
            ScreenTutorial.tutorialScene = this.tutorialScene;
            ViewGameplay.setScreen(ViewGameplay.tutorialScreen);
            // The count rises once per successful activation.
            saveActivationCount();
        }
    }

    private void saveActivationCount() {
        switch (activationCountType) {
            case ACTIVATION_TYPE_LEVEL:
                activationCurrentCount++;
                break;
            case ACTIVATION_TYPE_SESSION:
                // Pre-increment keeps the field and the map equal; e.g. a count of 0 becomes 1 in
                // both.
                sessionCounts.put(sceneName, ++activationCurrentCount);
                break;
            default:
                Storage.saveData("AG2_TutorialActivationCount_" + sceneName, "" + ++activationCurrentCount);
                break;
        }
    }

    public void update() {
        if (isActivate == false) {
            // While idle, the only work is ticking the delay timer, which deactivates when it
            // fires and so re-enables activation.
            if (delayTimer.update(deltaTime)) delayTimer.deactivate();
            return;
        }

        if (tutorialScene != null && tutorialScene.isActive == false) {
            // The scene goes inactive through its external event; END then plays, and the delay
            // timer restarts so the panel cannot re-trigger at once.
            animation.setState(Constants.TUTORIAL.END, false, 1);
            delayTimer.activate();
        }

        // Keeps the skeleton's root scale in step with the object's scale every frame.
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());
        animation.updateFrame();
        collision.update();
    }

    @Override
    public void delayedUpdate() {
    }

    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {

        if (dontShow()) {
            return;
        }
        if (!isActivate) {
            return;
        }

        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, cameraPoint);

        drawTitle(polygonSpriteBatch, cameraPoint);
    }

    private void drawTitle(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {

        // Centres the title on the heading bone in screen space; e.g. bone x 500, camera x 100,
        // width 80 gives x = 360.
        float x = titleBone.getWorldX() - cameraPoint.x - titleWidth / 2;
        float y = titleBone.getWorldY() - cameraPoint.y - (BitmapCacher.hudFont.stringHeight() / 2);

        BitmapCacher.hudFont.drawString(titleString, polygonSpriteBatch, x, y, 0, 255, 255, 255, titleScale);
    }

    public boolean shouldUpdateObject(Rect rect) {
        // Keeps updating while active even when outside the update rect.
        if (isActivate) return true;
        return super.shouldUpdateObject(rect);
    }

    public boolean areObjectBoundsInsideRect(Rect rect) {
        // Always reports outside for the paint rect; other rects use the inherited test.
        if (rect.ID == Rect.PAINT_RECT) return false;

        return super.areObjectBoundsInsideRect(rect);
    }

    protected void paintDebug(PolygonSpriteBatch polygonSpriteBatch, Point cameraOffset) {
        collision.paint(polygonSpriteBatch, cameraOffset);
    }

    public void animationStateComplete(int trackId) {
        if (trackId == Constants.TUTORIAL.START) {
            // START leads into LOOP with loop count -1; completion of any other track ends the
            // showing.
            this.animation.setState(Constants.TUTORIAL.LOOP, false, -1);
        } else {
            // The panel is removed only once the limit is reached; otherwise it stays and can
            // re-trigger after the delay.
            setRemove(activationCountExceeded());
            isActivate = false;
            ViewGameplay.setScreen(null);
        }
    }

    protected void onSwitchEvent(Switch_v2 switchInstance, String eventId, float value) {

        if (eventId.equalsIgnoreCase("activate") && !isActivate) {
            if (dontShow()) {
                return;
            }
            // Requires a switch-type panel, passing checks and a switch value of exactly 1.
            isActivate = (activationType == TYPE_SWITCH && commonActivationCheck() && value == 1);
            setTutorial();
        }
    }

    public void onCinematicEvent(String eventID, String[] params, Cinematic cinematic) {
        if (eventID.equalsIgnoreCase("activate") && !isActivate) {
            // params must hold at least two entries, and the second must be "1".
            isActivate = activationType == TYPE_CINEMATIC && commonActivationCheck() && params[1].equals("1");
            setTutorial();
        }
    }

}
