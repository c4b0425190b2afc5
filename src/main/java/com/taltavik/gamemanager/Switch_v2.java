/*
 * A map-placed switch that, when it turns on or off, pushes per-rule values to other entities
 * through entitySwitchEvent. The constructor only stores map data. onCreate parses the
 * "actorAttributes" rule script, the trigger attributes and the animation and collision setup.
 * onCreatedAllObjects runs once every entity exists: it resolves actor names, links belongsTo
 * targets and resets the switch to off. Each update tracks collision enter and exit with two
 * flags, applies gravity, runs the deactivation timer and combines linked switches with AND/OR.
 * External events, cinematics, damage and other switches' events also call activate and
 * deactivate.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.gamemanager.collisions.CollisionBlender;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.collisions.CollisionSpineAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.RewardBasket;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.WaveManager;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.SpineSkeleton;

public class Switch_v2 extends GameObject {

    /**
     * Activation codes, chosen in setAttributes from the "activationType" string. Codes shared
     * with the deactivation set use the same numbers.
     */
    private static final int ACTIVATION_TYPE_COLLISION_ENTER = 1;
    private static final int ACTIVATION_TYPE_PLAYER_ACTION = 2;
    private static final int ACTIVATION_TYPE_REWARD_BASKET = 3;
    private static final int ACTIVATION_TYPE_OTHER_SWITCH = 6;
    private static final int ACTIVATION_TYPE_AUTOMATIC = 7;
    private static final int ACTIVATION_TYPE_BUTTON = 8;
    private static final int ACTIVATION_TYPE_COLLISION_STAY = 9;

    /**
     * Deactivation codes, chosen in setAttributes from the "deactivationType" string.
     */
    private static final int DEACTIVATION_TYPE_COLLISION_ENTER = 1;
    private static final int DEACTIVATION_TYPE_PLAYER_ACTION = 2;
    private static final int DEACTIVATION_TYPE_TIMER = 3;
    private static final int DEACTIVATION_TYPE_COLLISION_EXIT = 4;
    private static final int DEACTIVATION_TYPE_NEVER = 5;
    private static final int DEACTIVATION_TYPE_OTHER_SWITCH = 6;
    private static final int DEACTIVATION_TYPE_AUTOMATIC = 7;
    private static final int DEACTIVATION_TYPE_BUTTON = 8;


    /**
     * Any animationType string other than "lights" or "lever" maps to INVISIBLE. INVISIBLE uses no
     * skeleton and builds its collision from the map bounds.
     */
    private static final int ANIMATION_TYPE_LIGHTS = 1;
    private static final int ANIMATION_TYPE_INVISIBLE = 2;
    private static final int ANIMATION_TYPE_LEVER = 3;
    /**
     * One rule per '|' segment of actorAttributes. An index into this array is also what
     * rulesIndicesPool hands out.
     */
    public SwitchRule_v2[] rules;
    /**
     * NA means update does not combine other switches' states.
     */
    enum logicConditions {
        AND,
        OR,
        NA;
    }
    /**
     * Filled only when both belongsTo and logicCondition are present. update reads it every frame
     * for AND/OR.
     */
    ArrayList<Switch_v2> belongsToSwitches;
    private logicConditions logicCondition = logicConditions.NA;
    /**
     * While true, collision enter and exit, collisionStay, player action and damage leave the
     * state unchanged. Direct activate calls, button presses, cinematics and switch events still
     * work.
     */
    public boolean ignoreCollisions;
    private int activationType;
    private int deactivationType;
    private int animationType;
    /**
     * isCollisionOccurred remembers that a contact began. isCollisionCurrentlyActive must be set
     * again each cycle or checkForCollisionExit treats the contact as ended.
     */
    private boolean isCollisionOccurred;
    private boolean isCollisionCurrentlyActive;
    private boolean isActivated;
    /**
     * Kept from the constructor so init can rebuild the switch from the same map data on reset.
     */
    private float originalX;
    private float originalY;
    private float originalRotation;
    /**
     * Created only for timer deactivation; activate starts it and updateTimer runs it.
     */
    private Timer timer;
    private boolean checkCollisionsWithAllEnemies;
    private DictionaryKeyValue<String, String> originalAttributes;
    private float[] originalBounds;
    private boolean shouldApplyGravity;
    /**
     * When set, this entity's overlap is tested in every update and replaces the onCollision and
     * player-collision paths as the contact source.
     */
    private String collidingEntityName;
    private Entity collidingGameObject;
    /**
     * Set by the mere presence of the isRandom key, whatever its value.
     */
    private boolean isRandom;

    private int noOfTimesActivated;
    /**
     * -1 means unlimited. noOfTimesActivated is reset only in resetGameObject.
     */
    private int maxActivation;

    /**
     * Remembers which rule a random activation ran, so deactivate undoes only that rule. It is 0
     * before any random activation.
     */
    private int randomRuleIndex;
    private NumberPool<Integer> rulesIndicesPool;
    /**
     * Set after the setup reset, so the first later lights animation change is silent.
     */
    private boolean firstTimeAnim;
    /**
     * True while _deallocateClass runs, so a nested call returns at once instead of releasing
     * twice.
     */
    boolean blockDeallocation = false;
    private boolean hardDisable = false;

    /**
     * Saves the map position, the z rotation (index 2), the attributes and the bounds. Nothing is
     * parsed until onCreate.
     */
    public Switch_v2(EntityMapInfo eminfo) {
        super(Constants.ID_SWITCH, eminfo);
        saveOriginalValues(eminfo.position[0], eminfo.position[1], eminfo.rotation[2], eminfo.attributes, eminfo.bounds);
    }

    public static void _deallocateStatic() {
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;

        rules = null;
        shouldApplyGravity = false;
        if (timer != null)
            timer._deallocateClass();
        timer = null;
        if (collidingGameObject != null)
            collidingGameObject._deallocateClass();
        collidingGameObject = null;
        originalAttributes = null;
        originalBounds = null;

        // super runs while blockDeallocation is still true, so any callback into this method
        // during it is ignored.
        super._deallocateClass();
        blockDeallocation = false;
    }

    private void saveOriginalValues(float x, float y, float rotation, DictionaryKeyValue<String, String> a, float[] bounds) {
        originalX = x;
        originalY = y;
        originalRotation = rotation;
        originalAttributes = a;
        originalBounds = bounds;
    }

    @Override
    public void onCreate() {
        init();
    }

    /**
     * Order matters: setAnimation reads animationType, checkCollisionsWithAllEnemies and maxHP,
     * which setAttributes fills in first.
     */
    private void init() {
        ID = Constants.ID_SWITCH;
        // Position is reset to the saved map coordinates only when the parent's ID is -1;
        // otherwise the current position is kept.
        if (parent.ID == -1)
            position = new Point(originalX, originalY);

        velocity = new Point();

        //Starting state management
        isCollisionOccurred = false;
        isCollisionCurrentlyActive = false;
        isOnGround = false;
        populateActors(originalAttributes);
        setAttributes(originalAttributes, originalRotation);
        setAnimation(originalAttributes, originalBounds);
        gameObject = this;
    }

    @Override
    protected void onCreatedAllObjects() {
        setSwitchEntityRelation();
        // The pool holds indices 0..n-1; for example, three rules give {0, 1, 2}.
        Integer[] indices = new Integer[rules.length];
        for (int i = 0; i < indices.length; i++)
            indices[i] = i;

        rulesIndicesPool = new NumberPool<>(indices);
    }

    /**
     * Every rule must name an existing entity; a missing one is reported through
     * GameError.throwError with the switch and actor names.
     */
    private void setSwitchEntityRelation() {
        //Establish links between switch and its objects
        for (int i = 0; i < rules.length; i++) {
            String entityName = rules[i].getName();
            Entity interactiveEntity = getEntity(entityName);

            if (interactiveEntity == null) {
                GameError.throwError(name + " could not find actor: " + entityName);
            }

            rules[i].setActor(interactiveEntity);
        }

        String belongsTo = originalAttributes.get("belongsTo");
        if (belongsTo != null) {
            connectBelongsToObjects(belongsTo);
        }

        // An explicit colliding entity makes update test its overlap with this switch every frame.
        if (originalAttributes.containsKey("checkCollisionWith")) {
            collidingEntityName = originalAttributes.get("checkCollisionWith");
            collidingGameObject = PolygonMap.entityNameTable.get(collidingEntityName);
        }

        //Reset switch to its off state
        deactivate(true);
        firstTimeAnim = true;
    }

    /**
     * Looks the name up in the map's entity table. A name containing "currentCam" that is not in
     * the table falls back to the GlobalObject instance.
     */
    private Entity getEntity(String objectName) {
        Entity interactiveEntity = PolygonMap.entityNameTable.get(objectName);

        if (interactiveEntity == null && objectName.contains("currentCam")) {
            interactiveEntity = GlobalObject.getInstance(null);
        }

        return interactiveEntity;
    }

    /**
     * With logicCondition set, belongsTo is a comma-separated list of switch names, each cast to
     * Switch_v2. Without it, belongsTo names one entity, and only an entity with ID 113 is
     * handled, as a RewardBasket.
     */
    private void connectBelongsToObjects(String belongsTo) {
        //If object already contains logic condition then single switches have to be associated
        if (originalAttributes.containsKey("logicCondition")) {
            String[] switchIds = belongsTo.split(",");
            belongsToSwitches = new ArrayList<>();

            for (int i = 0; i < switchIds.length; i++) {
                belongsToSwitches.addElement((Switch_v2) PolygonMap.getInstance().entityNameTable.get(switchIds[i]));
            }

            //Set specific logic condition
            String cond = originalAttributes.get("logicCondition").toLowerCase();
            logicCondition = getLogicCondition(cond);
        } else {
            //Look for object with this name
            Entity entity = PolygonMap.entityNameTable.get(belongsTo);
            if (entity != null) {
                switch (entity.ID) {
                    case 113:
                        connectRewardBasket((RewardBasket) entity);
                        // Set after setAttributes has run, so this overrides whatever the
                        // activationType attribute chose.
                        activationType = ACTIVATION_TYPE_REWARD_BASKET;
                        break;
                }
            }
        }
    }

    private logicConditions getLogicCondition(String cond) {
        switch (cond) {
            case "and":
                return logicConditions.AND;
            case "or":
                return logicConditions.OR;
            default:
                return logicConditions.NA;
        }
    }


    /**
     * Gives the basket a back-reference and takes its vfx position from the on values of rules
     * whose attribute is positionX or positionY. Y is negated: "gem,positionY,0,120" sets
     * vfxPosition.y to -120. Those rules still run normally on activation.
     */
    private void connectRewardBasket(RewardBasket rewardBasket) {
        rewardBasket.switch_v2 = this;
        for (int i = 0; i < rules.length; i++) {
            if (rules[i].getAttribute().equalsIgnoreCase("positionX")) rewardBasket.vfxPosition.x = rules[i].getOnValue();
            if (rules[i].getAttribute().equalsIgnoreCase("positionY")) rewardBasket.vfxPosition.y = -rules[i].getOnValue();
        }
    }

    //SA#SWITCH=gem,X,5,30|oldTube,Y,0,400|oldTube,Y,400,0
    private void populateActors(DictionaryKeyValue<String, String> attributes) {

        //Separate script
        String script = attributes.get("actorAttributes").trim();
        // Each '|' segment becomes one rule. Each needs at least four comma fields (name,
        // attribute, off, on), as in "gem,X,5,30", which gives off 5 and on 30.
        String[] rawRules = Utility.splitCustom(script, "|");
        SwitchRule_v2[] actorRules = new SwitchRule_v2[rawRules.length];

        for (int i = 0; i < rawRules.length; i++) {
            String[] params = Utility.split(rawRules[i], ",");

            for (int j = 0; j < params.length; j++) {
                actorRules[i] = new SwitchRule_v2();

                actorRules[i].setName(params[0].trim());
                actorRules[i].setAttribute(params[1].trim());

                String off = params[2].trim();
                String on = params[3].trim();

                // DONT_CARE or "---" stores -999, which executeOn and executeOff treat as "skip".
                try {
                    if (off.equalsIgnoreCase("DONT_CARE") || off.equalsIgnoreCase("---"))
                        actorRules[i].setOffValue(-999);
                    else
                        actorRules[i].setOffValue(Float.parseFloat(off));

                    if (on.equalsIgnoreCase("DONT_CARE") || on.equalsIgnoreCase("---"))
                        actorRules[i].setOnValue(-999);
                    else
                        actorRules[i].setOnValue(Float.parseFloat(on));
                } catch (NumberFormatException n) {
                    if (off.equalsIgnoreCase("DONT_CARE") || off.equalsIgnoreCase("---"))
                        actorRules[i].setOffValueString("---");
                    else
                        actorRules[i].setOffValueString(off);

                    if (on.equalsIgnoreCase("DONT_CARE") || on.equalsIgnoreCase("---"))
                        actorRules[i].setOnValueString("---");
                    else
                        actorRules[i].setOnValueString(on);
                }
            }
        }

        //Save in an array

        rules = actorRules;
    }

    /**
     * Visible types load the shared switch skeleton, use its AABB for collision and start in the
     * off pose.
     */
    private void setAnimation(DictionaryKeyValue<String, String> attributes, float[] bounds) {
        if (animationType != ANIMATION_TYPE_INVISIBLE) {
            BitmapCacher.loadSwitch();
            animation = new SkeletonAnimation(this, new SpineSkeleton(this, BitmapCacher.switchResource, true));
            collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
            setOffAnimation();
            setTintColor(attributes);
        } else {
            collision = new CollisionBlender(this, bounds);
        }

        // The layer follows how the switch is triggered: "enemies" gets the enemy layer, hp 0 the
        // plain layer, and any hp the bullet layer that feeds takeDamage.
        if (checkCollisionsWithAllEnemies) {
            collision.setCollisionLayer("switch_with_enemy");
        } else if (maxHP == 0)
            collision.setCollisionLayer("switch");
        else
            collision.setCollisionLayer("switch_with_bullet");
        // Updated once here so bounds are valid before the first frame.
        collision.update();
    }

    /**
     * tintColor is parsed as a vector read as four RGBA components; without it the skeleton gets
     * opaque white.
     */
    private void setTintColor(DictionaryKeyValue<String, String> attributes) {
        //Apply tint
        float colorArray[];

        if (attributes != null && attributes.get("tintColor") != null) {
            colorArray = Utility.parseVector(attributes.get("tintColor"));
        } else {
            colorArray = new float[]{1f, 1f, 1f, 1f};
        }
        tintColor = new Color(colorArray[0], colorArray[1], colorArray[2], colorArray[3]);
        animation.skeletonAnimation.skeleton.setColor(tintColor);
    }

    @Override
    protected void onAwake() {
        //If this switch is used in automatic mode, activate it
        if (activationType == ACTIVATION_TYPE_AUTOMATIC && !isActivated) {
            activate();
        }
    }

    @Override
    protected void onSleep() {
        super.onSleep();

        //If this switch is used in automatic mode, deactivate it
        if (deactivationType == DEACTIVATION_TYPE_AUTOMATIC) {
            deactivate();
        }
    }

    private void setAttributes(DictionaryKeyValue<String, String> attributes, float rotation) {
        //Activation type
        String ACTvalue = attributes.get("activationType", "collisionEnter");
        activationType = ACTIVATION_TYPE_COLLISION_ENTER;
        if (ACTvalue.equals("collisionStay")) activationType = ACTIVATION_TYPE_COLLISION_STAY;
        else if (ACTvalue.equals("playerAction")) activationType = ACTIVATION_TYPE_PLAYER_ACTION;
        else if (ACTvalue.equals("rewardBasket")) activationType = ACTIVATION_TYPE_REWARD_BASKET;
        else if (ACTvalue.equals("otherSwitch")) activationType = ACTIVATION_TYPE_OTHER_SWITCH;
        else if (ACTvalue.equals("automatic")) activationType = ACTIVATION_TYPE_AUTOMATIC;
        else if (ACTvalue.equals("button")) activationType = ACTIVATION_TYPE_BUTTON;
        else if (ACTvalue.equals("lastWave")) ignoreCollisions = true;

        //Deactivation type
        String DEACTvalue = attributes.get("deactivationType", "collisionExit");
        deactivationType = DEACTIVATION_TYPE_COLLISION_EXIT;
        if (DEACTvalue.equals("collisionEnter"))
            deactivationType = DEACTIVATION_TYPE_COLLISION_ENTER;
        else if (DEACTvalue.equals("never")) deactivationType = DEACTIVATION_TYPE_NEVER;
        else if (DEACTvalue.equals("playerAction")) deactivationType = DEACTIVATION_TYPE_PLAYER_ACTION;
        else if (DEACTvalue.equals("timer")) {
            deactivationType = DEACTIVATION_TYPE_TIMER;
            float s = Float.parseFloat(attributes.get("timerSec", "1"));
            timer = new Timer(s);
        } else if (DEACTvalue.equals("otherSwitch")) deactivationType = DEACTIVATION_TYPE_OTHER_SWITCH;
        else if (DEACTvalue.equals("automatic")) deactivationType = DEACTIVATION_TYPE_AUTOMATIC;
        else if (DEACTvalue.equals("button")) deactivationType = DEACTIVATION_TYPE_BUTTON;

        // hp enables damage activation and fills currentHP. Without it, maxHP stays 0 and the
        // plain collision layer is used.
        if(entityMapInfo.attributes.containsKey("hp")){
            maxHP = Float.parseFloat(entityMapInfo.attributes.get("hp"));
            currentHP = maxHP;
        }

        if(entityMapInfo.attributes.containsKey("isRandom")){
            isRandom = true;
        }

        // "enemies" is not matched above, so such a switch keeps COLLISION_ENTER activation and
        // only gains the enemy collision layer.
        String activationTypeValue = attributes.get("activationType", "collisionEnter");
        if (activationTypeValue.equals("enemies")) {
            checkCollisionsWithAllEnemies = true;
        }

        //animation type
        String ANIMvalue = attributes.get("animationType", "false");
        animationType = ANIMATION_TYPE_INVISIBLE;
        if (ANIMvalue.equals("lights")) animationType = ANIMATION_TYPE_LIGHTS;
        else if (ANIMvalue.equals("lever")) animationType = ANIMATION_TYPE_LEVER;

        //Should apply gravity
        String gravityValue = attributes.get("applyGravity", "true");
        // Gravity defaults on but is forced off for invisible switches, which have no visible
        // shape to land.
        if (gravityValue.equals("true")) shouldApplyGravity = true;

        if (animationType == ANIMATION_TYPE_INVISIBLE) shouldApplyGravity = false;


        maxActivation = Integer.parseInt(attributes.get("maxActivation", "-1"));

        setParentName(attributes);
    }

    @Override
    public boolean onCollision(GameObject gameObject) {
        //Handle platform surface collisions
        if (Constants.isPlaformID(gameObject.ID)
                && (animationType != ANIMATION_TYPE_INVISIBLE)) {
            // y grows downward, so onTop holds when the switch's bottom edge lies below the
            // platform's top edge.
            boolean onTop = position.y + (collision.getHeight() / 2) > gameObject.collision.getTop();

            if (onTop && !gameObject.isOnGround) {
                velocity.y = 0;
                isOnGround = true;

                gameObject.addChild(this);
                // Parents the switch to the platform and snaps its bottom 3 units below the
                // platform top. With top 100 and height 40, y becomes 100 - 20 + 3 = 83.
                position.y = gameObject.collision.getTop() - (collision.getHeight() / 2) + 3;
            }
        }//Else if it's an enemy, treat it as an interacting object
        else if (gameObject.isEnemy) {

            onCollisionWithInteractingObject();
        }


        // Always false, whatever the contact.
        return false;
    }

    private void onCollisionWithInteractingObject() {
        // The enter logic runs only on the first cycle of a contact. The flags are set even while
        // collisions are ignored, so re-enabling them mid-contact fires no enter.
        if (!isCollisionOccurred && !ignoreCollisions) {
            onCollisionEnter();
        }

        isCollisionCurrentlyActive = true;
        isCollisionOccurred = true;
    }

    @Override
    public void animationEvent(int trackID, float time, String eventname) {

    }

    @Override
    public void animationStateComplete(int id) {
        // When a lever transition finishes, it settles into the matching steady on or off pose.
        if (id == Constants.ANIM_SWITCH_LEVER_OFF_TO_ON) {
            animation.setState(Constants.ANIM_SWITCH_LEVER_ON, false, -1);
        } else if (id == Constants.ANIM_SWITCH_LEVER_ON_TO_OFF) {
            animation.setState(Constants.ANIM_SWITCH_LEVER_OFF, false, -1);
        }
    }

    @Override
    public void update() {
        saveOldParameters();

        // Runs before this cycle's checkEntity, so it judges the contact flag left by the previous
        // cycle.
        checkForCollisionExit();

        activateIfStay();

        if (shouldApplyGravity) {
            applyGravity();
            resetOnGround();
        }

        boolean logicAccepted = false;

        if (collidingGameObject != null) {
            checkEntity();
        } else {
            // With no colliding entity, the flag is cleared here and stays clear unless
            // onCollision or onExtEvent_playerCollision sets it before the next update.
            isCollisionCurrentlyActive = false;
        }

        if (deactivationType == DEACTIVATION_TYPE_TIMER) updateTimer();


        if (animation != null) animation.updateFrame(3);
        updateCollision();
        updateChildren();

        // AND needs every linked switch on, and an empty list counts as true. OR needs any switch
        // on. NA leaves logicAccepted false.
        switch (logicCondition) {
            case AND:
                logicAccepted = true;
                for (int i = 0; i < belongsToSwitches.getLength(); i++) {
                    logicAccepted = (logicAccepted && belongsToSwitches.elementAt(i).isActivated);
                }
                break;
            case OR:
                logicAccepted = false;
                for (int i = 0; i < belongsToSwitches.getLength(); i++) {
                    logicAccepted = logicAccepted || belongsToSwitches.elementAt(i).isActivated;
                }
                break;
        }
        //Activate once when the condition becomes valid
        if (logicAccepted && !isActivated)
            activate();
    }

    /**
     * activate has no on-state check, so while contact lasts this resends the on values every
     * update and counts each call toward maxActivation.
     */
    private void activateIfStay() {
        if(activationType == ACTIVATION_TYPE_COLLISION_STAY && isCollisionCurrentlyActive && !ignoreCollisions) activate();
    }

    private void checkEntity() {
        // Collision results are cleared before the overlap test.
        collidingGameObject.clearCollisions();
        if (collidingGameObject.isCollisionWith(collision)) {
            onCollisionWithInteractingObject();
        } else {
            isCollisionCurrentlyActive = false;
        }
    }

    protected void updateCollision() {
        collision.update();
    }

    /**
     * Probes one unit below the switch's bottom edge, passing the last ground poly as a hint, and
     * keeps any poly found for the next probe.
     */
    private void resetOnGround() {
        isOnGround = false;

        //Get current collision poly
        CollisionPoly cp = PolygonMap.getInstance().isCollision(position.x, position.y + (collision.getHeight() / 2) + 1, belowCollisionPoly);

        //If there's collision with ground
        if (cp != null) {
            belowCollisionPoly = cp;
        }

        //It has collision poly
        if (cp != null && !cp.isHurtNoCollisionCollider) {
            float closestY;

            // Snaps to the intersection nearest the current y. With intersections {120, 300}, y
            // 110 and height 40, y becomes 120 - 20 = 100.
            float values[] = cp.getPointsOfIntersectionY(position.x);

            int index = Utility.getIndexOfClosestValueFromArray(values, position.y);

            closestY = values[index];

            //Adjust position
            position.y = closestY - this.collision.getHeight() / 2;

            isOnGround = true;
        }
    }

    private void applyGravity() {
        if (isOnGround) return;

        // Adds 0.5 per update and caps at 8, reached after 16 updates from rest. Movement is
        // scaled by deltaTime.
        velocity.y += 0.5f;

        if (velocity.y > 8) {
            velocity.y = 8;
        }

        position.y += velocity.y * deltaTime;
    }

    private void checkForCollisionExit() {
        // Fires the exit once, then clears isCollisionOccurred so the next contact counts as a new
        // enter.
        if (isCollisionOccurred && !isCollisionCurrentlyActive) {
            if (!ignoreCollisions) onCollisionExit();

            isCollisionOccurred = false;
        }
    }

    private void updateTimer() {
        if (timer != null) {
            if (timer.isActive()) {
                // When the timer runs out, it is stopped before deactivate so it does not fire
                // again; activate starts it again.
                if (timer.update(deltaTime)) {
                    timer.deactivate();
                    deactivate();
                }
            }
        }
    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, Point origin) {
        if (animation != null)
            SpineSkeleton.paint(spriteBatch, animation.skeletonAnimation.skeleton, origin);

        // Shows remaining HP only when debug is on and the switch has HP.
        if (Debug.enabled && maxHP > 0)
            drawString(spriteBatch, "Switch HP: " + currentHP, 0, origin);
    }

    @Override
    public void paintDebug(PolygonSpriteBatch spriteBatch, Point origin) {
        super.paintDebug(spriteBatch, origin);
        drawBounds(spriteBatch, origin);
        collision.paint(spriteBatch, origin);

        drawString(spriteBatch, isActivated ? "on " : "off ", -50, origin);
    }

    /**
     * Draws each actor link as two segments meeting at the midpoint, each half in its own color,
     * all shifted by origin into screen space. GlobalObject actors are skipped.
     */
    public void drawConnectionsToActors(PolygonSpriteBatch spriteBatch, Point origin) {
        if (rules == null)
            return;
        for (int i = 0; i < rules.length; i++) {
            Entity actor = rules[i].getActor();

            if(actor instanceof GlobalObject)
                continue;

            if (actor != null) {
                float mX = (actor.position.x + position.x) / 2.0f;
                float mY = (actor.position.y + position.y) / 2.0f;

                Bitmap.drawLine(spriteBatch, position.x - origin.x, position.y - origin.y, mX - origin.x, mY - origin.y, 3, 0, 255, 255, 255);
                Bitmap.drawLine(spriteBatch, mX - origin.x, mY - origin.y, actor.position.x - origin.x, actor.position.y - origin.y, 3, 0, 153, 255, 255);
            }
        }
    }

    @Override
    public void initialize() {

    }

    @Override
    public void resetGameObject() {
        // init re-parses the rules from the saved attributes, so the actors must be linked again
        // and the switch reset to off.
        noOfTimesActivated = 0;
        init();
        setSwitchEntityRelation();
    }

    @Override
    public boolean shouldUpdateObject(Rect gameObjectBounds) {
        // A running timer keeps the switch updating even when the base check would skip it, so
        // timed deactivation still completes.
        if (timer != null) {
            if (timer.isActive()) {
                return true;
            }
        }

        return super.shouldUpdateObject(gameObjectBounds);
    }

    public void activate() {
        if(hardDisable)
            return;

        // With maxActivation 2, the third call returns here without any effect.
        if (maxActivation != -1 && noOfTimesActivated >= maxActivation) {
            return;
        }

        if(name.equals("Switch.010")){
            Debug.print("asdadas");
        }

        if(name.equals("Switch.013")){
            Debug.print("asdadas2");
        }

        if(name.equals("Switch.011")){
            Debug.print("asdadas1");
        }

        if(name.equals("Switch.016")){
            Debug.print("asdadas2");
        }

        if(name.equals("Switch.006")){
            Debug.print("asdadas2");
        }

        // Counts the activation before the rules run. The state flag is set only after every rule
        // has run.
        noOfTimesActivated++;
        if (animation != null)
            setOnAnimation();
        if (timer != null)
            timer.activate();

        // Without isRandom, every rule runs in array order. With it, only the one index drawn from
        // the pool runs.
        if(!isRandom) {
            for (int i = 0; i < rules.length; i++) {
                executeOn(rules[i]);
            }
        }else{
            randomRuleIndex = rulesIndicesPool.getRandomElement();

            executeOn(rules[randomRuleIndex]);
        }

        isActivated = true;
    }

    public void deactivate() {
        deactivate(false);
    }

    /**
     * initial is true only for the setup reset in setSwitchEntityRelation, where WaveManager
     * actors are skipped. No maxActivation limit applies here.
     */
    public void deactivate(boolean initial) {
        if(hardDisable)
            return;

        Debug.print("Switch Dectivate: " + this);
        if (animation != null)
            setOffAnimation();

        if(!isRandom) {
            for (int i = 0; i < rules.length; i++) {
                executeOff(rules[i], initial);
            }
        }else{
            // Random mode undoes only the last drawn rule; before any activation that is rule 0.
            executeOff(rules[randomRuleIndex], initial);
        }
        // Refilling HP lets damage activate the switch again after it turns off.
        if(maxHP != 0)
            currentHP = maxHP;

        isActivated = false;
    }

    /**
     * A -999 on value means the rule does nothing on activation. An actor with the player ID
     * stands for every player.
     */
    private void executeOn(SwitchRule_v2 rule) {
        if (rule.getOnValue() == -999)
            return;

        Entity entity = rule.getActor();

        //If it's a player then execute on all players
        if (entity.ID == Constants.ID_PLAYER) {
            Iterator<Player> it = ViewGameplay.playerQuery.getAllPlayers().getIterator();
            while (it.moveNext()) {
                executeOn(rule, it.currentElement());
            }
        } else {
            executeOn(rule, entity);
        }
    }

    private void executeOn(SwitchRule_v2 rule, Entity entity) {
        // A rule with a string value sends that string instead of the float, and "---" sends
        // nothing.
        if (rule.getOnValueString() == null) {
            entity.entitySwitchEvent(this, rule.getAttribute(), rule.getOnValue());
        } else {
            if (!rule.getOnValueString().equalsIgnoreCase("---")) {
                entity.entitySwitchEvent(this, rule.getAttribute(), rule.getOnValueString());
            }
        }
    }

    private void executeOff(SwitchRule_v2 rule, boolean initial) {
        if (rule.getOffValue() == -999)
            return;

        Entity entity = rule.getActor();

        // During the setup reset, WaveManager actors receive no off value.
        if(initial) {
            if (entity instanceof WaveManager) {
                return;
            }
        }

        if (entity.ID == Constants.ID_PLAYER) {
            Iterator<Player> it = ViewGameplay.playerQuery.getAllPlayers().getIterator();
            while (it.moveNext()) {
                executeOff(rule, it.currentElement());
            }
        } else {
            executeOff(rule, entity);
        }
    }

    /**
     * Mirrors executeOn(rule, entity) with the off values.
     */
    private void executeOff(SwitchRule_v2 rule, Entity entity) {
        if (rule.getOffValueString() == null) {
            entity.entitySwitchEvent(this, rule.getAttribute(), rule.getOffValue());
        } else {
            if (!rule.getOffValueString().equalsIgnoreCase("---")) {
                entity.entitySwitchEvent(this, rule.getAttribute(), rule.getOffValueString());
            }
        }
    }

    private void setOnAnimation() {
        // Lights jump straight to the on pose. Any other visible type plays the lever transition,
        // which animationStateComplete then settles.
        if (animationType == ANIMATION_TYPE_LIGHTS){

            animation.setState(Constants.ANIM_SWITCH_LIGHTS_ON, false, -1);

            playSound();
        }else animation.setState(Constants.ANIM_SWITCH_LEVER_OFF_TO_ON, false, 1);

    }

    private void playSound() {
        // Consumes the firstTimeAnim flag and stays silent. Later calls play a sound only while a
        // lights state is current.
        if(firstTimeAnim) {
            firstTimeAnim = false;
            return;
        }

        if(animation != null) {
            if (animation.currentState == Constants.ANIM_SWITCH_LIGHTS_ON
              || animation.currentState == Constants.ANIM_SWITCH_LIGHTS_OFF) {
                SoundManager.play(379, false);
            }
        }
    }

    private void setOffAnimation() {
        // Mirrors setOnAnimation with the off poses.
        if (animationType == ANIMATION_TYPE_LIGHTS){
            animation.setState(Constants.ANIM_SWITCH_LIGHTS_OFF, false, -1);
            playSound();
        }
        else animation.setState(Constants.ANIM_SWITCH_LEVER_ON_TO_OFF, false, 1);

    }

    public boolean isInOnState() {
        return isActivated;
    }

    public SwitchRule_v2[] getRules() {
        return rules;
    }

    @Override
    public boolean removeWithParent() {
        return false;
    }

    /**
     * A button press turns the switch on if that is its activation type, or off if that is its
     * deactivation type. It ignores ignoreCollisions.
     */
    private void onExtEvent_ButtonPressed() {
        if (!isActivated && activationType == ACTIVATION_TYPE_BUTTON) activate();
        else if (isActivated && deactivationType == DEACTIVATION_TYPE_BUTTON) deactivate();
    }

    private void onExtEvent_playerAction() {
        // Unlike the button, a player action does nothing while collisions are ignored.
        if (ignoreCollisions) return;

        if (!isActivated && activationType == ACTIVATION_TYPE_PLAYER_ACTION)
            activate();
        else if (isActivated && deactivationType == DEACTIVATION_TYPE_PLAYER_ACTION)
            deactivate();
    }

    private void flipSwitchState() {
        if (isActivated) {
            deactivate();
        } else {
            activate();
        }
    }

    public void onExtEvent_playerCollision() {
        //If no specific colliding object is set, the player acts as the interacting object
        if (collidingGameObject == null)
            onCollisionWithInteractingObject();
    }

    @Override
    public void updateObjectBounds() {
        // Object bounds come from the collision shape; without one, the previous bounds stay.
        if (collision != null) {
            left = collision.getLeft();
            right = collision.getRight();
            top = collision.getTop();
            bottom = collision.getBottom();
        }
    }

    private void onCollisionEnter() {
        // When both activation and deactivation are collision enter, each new contact toggles the
        // state. The return keeps the off check below from undoing a fresh activation.
        if (activationType == ACTIVATION_TYPE_COLLISION_ENTER && deactivationType == DEACTIVATION_TYPE_COLLISION_ENTER) {
            flipSwitchState();
            return;
        } else if (activationType == ACTIVATION_TYPE_COLLISION_ENTER && !isActivated) {
            activate();
        }

        // This also covers switches turned on some other way, such as a player action, that are
        // turned off by contact.
        if (deactivationType == DEACTIVATION_TYPE_COLLISION_ENTER && isActivated) {
            deactivate();
        }
    }

    private void onCollisionExit() {
        if (deactivationType == DEACTIVATION_TYPE_COLLISION_EXIT) {
            deactivate();
        }
    }

    /**
     * True when the next player action would change the state.
     */
    public boolean needsPlayerAction() {
        return (activationType == ACTIVATION_TYPE_PLAYER_ACTION && !isActivated)
                || (deactivationType == DEACTIVATION_TYPE_PLAYER_ACTION && isActivated);
    }

    @Override
    public boolean allowTakeDamageFromKnife() {
        return false;
    }

    @Override
    public void takeDamage(Entity hittedBy, float damage) {
        if(ignoreCollisions) return;

        // Only damage from entities of type 1 counts.
        if(hittedBy.type != 1)
            return;

        // With maxHP 30 and hits of 12, HP goes 18, then 6, then is clamped to 0 and the switch
        // activates. It stays at 0, so further hits do nothing until deactivate refills it.
        if(currentHP > 0) {
            currentHP -= damage;
            if(currentHP <= 0) {
                currentHP = 0;
                activate();
            }
        }
    }

    @Override
    public void onExternalEvent(int eventID, Entity who) {
        switch (eventID) {
            case 603://playerCollision
                this.onExtEvent_playerCollision();
                break;
            case 604://activate
                activate();
                break;
            case 605://playerAction
                onExtEvent_playerAction();
                break;
            case 608://button press
                onExtEvent_ButtonPressed();
                break;
            case 10:
                takeDamage(who);
                break;
        }
    }

    @Override
    protected void onSwitchEvent(Switch_v2 switch_v2, String attribute, float value) {
        // The check is a substring match, so any attribute containing "activate", "deactivate"
        // included, lands here; only the value decides: nonzero turns the switch on, 0 turns it
        // off.
        if (attribute.contains("activate")) {
            if (value != 0)
                activate();
            else
                deactivate();
        } else if (attribute.contains("ignoreCollisions")) {
            // Only the exact value 1 enables ignoring.
            ignoreCollisions = (value == 1);
        }
    }

    @Override
    protected void onSwitchEvent(Switch_v2 switch_v2, String attribute, String value) {
        // Boolean.parseBoolean treats "true" in any case as true and anything else as false.
        if (attribute.contains("ignoreCollisions")) {
            ignoreCollisions = Boolean.parseBoolean(value);
        }
    }

    @Override
    public void onCinematicEvent(String action, String args[], Cinematic script) {
        if (action.equalsIgnoreCase("activate")) {
            activate();
        } else if (action.equalsIgnoreCase("deactivate")) {
            deactivate();
        }else if(action.equalsIgnoreCase("ignoreCollisions")){
            // args[1] equal to "1" enables ignoring; any other text disables it.
            ignoreCollisions = args[1].equals("1");
        }
    }

    @Override
    protected void setKeepAlive() {
        // keepAlive defaults to true, which registers the switch in the map's keep-alive list.
        keepAlive = Boolean.parseBoolean(entityMapInfo.attributes.get("keepAlive", "true"));
        if (keepAlive)
            PolygonMap.getInstance().addToKeepAliveList(this);
    }

    @Override
    public void delayedUpdate() {

    }
}
