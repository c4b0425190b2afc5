/*
 * A laser hazard made of two paired nodes with a beam between them. After every map object exists,
 * a node whose "belongsTo" attribute names other nodes attaches itself as the single slave of each
 * named master. Only the master runs the firing cycle: two timers alternate the beam between a
 * wait period and a firing period, unless a switch event has taken control. Every frame the master
 * rebuilds the beam's collision quad from the two node positions. Damage counts only while the
 * beam is firing, and destroying either node removes both ends with explosions.
 */
package com.taltavik.newgameproject.laserNode;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.newgameproject.enemies.EnemyUtils;

public class LaserNode extends Enemy {
    /**
     * Shared by every instance. It is loaded lazily on first construction, freed by
     * _deallocateStatic and reset to null by _initStatic.
     */
    public static ConfigrationAttributes configrationAttributes;
    /**
     * Guards against endless recursion. Master and slave point at each other, so deallocating one
     * calls the other, whose call back into this node returns at once.
     */
    boolean blockDeallocation = false;
    private boolean isVisible = true;
    private boolean isAnimated = true;
    private boolean stopMoving = false;
    /**
     * slaveNode is set only on a master, and masterNode only on its slave; generateSlave sets
     * both.
     */
    private LaserNode slaveNode;
    private LaserNode masterNode;
    private LaserBeam laserBeam;

    private float triggerDuration;
    private float laserBeamDuration;
    private VFXData explosionVFXName;


    private Timer triggerTimer;
    private Timer laserDurationTimer;
    private Bone muzzleBone;
    private AdditiveVFX vfx;
    /**
     * Set to true by any switch "activate" event and never cleared afterwards. The timers keep
     * ticking, but their expiry no longer toggles the beam.
     */
    private boolean isActivatedBySwitch;

    public LaserNode(EntityMapInfo entityMapData) {
        super(337, entityMapData);
        targetable = false;
        BitmapCacher.loadLaserNode();
        animation = new SkeletonAnimation(this, BitmapCacher.laserNodeResources);
        collision = new CollisionAABB(this);
        collision.setCollisionLayer("enemyLayer");
        // The config must be loaded before readAttributes, because every attribute falls back to
        // the static config.
        loadConstantsFromConfig();
        readAttributes();
        // This is only the initial pose; generateSlave later forces a slave into the SLAVE state.
        if (isAnimated) {
            animation.setState(Constants.LASER.MASTER_ANTICIPATION, false, -1);
        } else {
            animation.setState(Constants.LASER.SLAVE, false, -1);
        }
        currentHP = maxHP;
        // The timers are built after readAttributes so that they use the per-map or config
        // durations.
        triggerTimer = new Timer(triggerDuration);
        laserDurationTimer = new Timer(laserBeamDuration);
        rotation = Utility.wrapAngle(rotation);
        muzzleBone = animation.skeletonAnimation.skeleton.findBone("B");
        isActivatedBySwitch = false;
        // The node stays untargetable while it is being built and becomes targetable only at the
        // end.
        targetable = true;

    }

    public static void _deallocateStatic(){
        if (configrationAttributes != null)
            configrationAttributes._deallocateClass();
        configrationAttributes=null;
    }

    public static void _initStatic(){
        configrationAttributes=null;
    }

    public static void loadConstantsFromConfig() {
        if (configrationAttributes == null)
            configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/laserNode.csv");
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        if (slaveNode != null)
            slaveNode._deallocateClass();
        slaveNode = null;

        if (masterNode != null)
            masterNode._deallocateClass();
        masterNode = null;

        if (laserBeam != null)
            laserBeam._deallocateClass();
        laserBeam = null;

        if (triggerTimer != null)
            triggerTimer._deallocateClass();
        triggerTimer = null;

        if (laserDurationTimer != null)
            laserDurationTimer._deallocateClass();
        laserDurationTimer = null;

        muzzleBone = null;

        if (vfx != null)
            vfx._deallocateClass();
        vfx = null;

        super._deallocateClass();
        // The flag is cleared again so that a later deallocation of this object is not skipped.
        blockDeallocation = false;
    }

    private void readAttributes() {
        // Each value in the entity's map attributes overrides the config default. The two timer
        // durations are parsed with Integer.parseInt, so a value such as "1.5" throws
        // NumberFormatException. "inAirExplosionBIG" is passed as the fallback for the explosion
        // config lookup.
        maxHP = entityMapInfo.attributes.containsKey("HP") ? Float.parseFloat(entityMapInfo.attributes.get("HP")) : configrationAttributes.maxHP;
        damage = entityMapInfo.attributes.containsKey("damage") ? Float.parseFloat(entityMapInfo.attributes.get("damage")) : configrationAttributes.damage;
        movementSpeed = entityMapInfo.attributes.containsKey("movespeed") ? Float.parseFloat(entityMapInfo.attributes.get("movespeed")) : configrationAttributes.speed;
        isVisible = Boolean.parseBoolean(entityMapInfo.attributes.containsKey("isVisible") ? entityMapInfo.attributes.get("isVisible") : configrationAttributes.config.get("isVisible"));
        triggerDuration = (Integer.parseInt(entityMapInfo.attributes.containsKey("triggerTimer") ? entityMapInfo.attributes.get("triggerTimer") : configrationAttributes.config.get("triggerTimer")));
        laserBeamDuration = (Integer.parseInt(entityMapInfo.attributes.containsKey("laserDurationTimer") ? entityMapInfo.attributes.get("laserDurationTimer") : configrationAttributes.config.get("laserDurationTimer")));
        isAnimated = Boolean.parseBoolean(entityMapInfo.attributes.containsKey("isAnimated") ? entityMapInfo.attributes.get("isAnimated") : configrationAttributes.config.get("isAnimated"));
        explosionVFXName = VFXData.parse(entityMapInfo.attributes.containsKey("explosionVFX") ? entityMapInfo.attributes.get("explosionVFX") : configrationAttributes.config.get("explosionVFX", "inAirExplosionBIG"));
    }

    @Override
    protected void paintEnemy(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        // isVisible hides only the skeleton; the collision paint call still runs.
        if (isVisible)
            EnemyUtils.paintSkeleton(this, polygonSpriteBatch, point);
        collision.paint(polygonSpriteBatch, point);

    }

    @Override
    protected void updateEnemy() {
        // While a cinematic plays, bone following is skipped here and done in
        // updateAfterCinematicTimeLineUpdate instead.
        if (parentBone != null && !isCinematicPlaying) {

            this.position.x = parentBone.getWorldX();
            this.position.y = parentBone.getWorldY();
            setScale(parentBone.getScaleX(), parentBone.getScaleY());
        }
        if (!stopMoving && pathWay != null) {
            followPath();
        }

        // The slave faces opposite its master, and the master faces its slave. If the line angle
        // to the slave is 0, the master's rotation is -90 and the slave's is -90 + 180 = 90.
        if (masterNode != null)
            rotation = masterNode.rotation + 180;
        else if (slaveNode != null) {
            rotation = (float) Utility.getAngleOfLineWithHorizontal(position, slaveNode.position) - 90;

        }
        // Only a master runs the cycle. When the trigger timer expires, the beam turns on, the
        // muzzle VFX spawns at bone "B" and the duration timer starts. When the duration timer
        // expires, the beam turns off and the trigger timer restarts, so the beam waits
        // triggerDuration, then fires for laserBeamDuration.
        if (slaveNode != null) {

            if (triggerTimer.update(deltaTime) && !isActivatedBySwitch) {
                if (isAnimated) {
                    animation.setState(Constants.LASER.MASTER, true, -1);
                    vfx = AdditiveVFX.createAdditiveVFX(AdditiveVFX.PLAYER_LASER_MUZZLE, muzzleBone.getWorldX(), muzzleBone.getWorldY(), false, -1, rotation + 90, 0.31f, this);
                } else {
                    animation.setState(Constants.LASER.SLAVE, true, -1);
                }
                laserBeam.activate(true);
                laserDurationTimer.activate();
                triggerTimer.deactivate();
            }

            if (laserDurationTimer.update(deltaTime) && !isActivatedBySwitch) {
                if (vfx != null) {
                    // The muzzle effect is allowed to finish one more cycle rather than being cut
                    // off.
                    vfx.animation.setTotalCyclesToComplete(1);
                }
                if (isAnimated) {
                    animation.setState(Constants.LASER.MASTER_ANTICIPATION, true, -1);
                } else {
                    animation.setState(Constants.LASER.SLAVE, true, -1);
                }
                laserBeam.activate(false);
                laserDurationTimer.deactivate();
                triggerTimer.activate();
            }

            // The beam quad is rebuilt every frame because either node may move along a path or
            // with a parent.
            updateCollision();
        }

        animation.updateFrame();
        collision.update();

    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();

        // belongsTo holds comma-separated master names. Linking waits until all objects are
        // created so that those names resolve in entityNameTable.
        if (entityMapInfo.attributes.get("belongsTo") != null) {
            generateSlave();
        }
    }

    @Override
    public void animationEvent(int trackIndex, float totalTime, String eventName) {


    }

    @Override
    public void takeDamageEnemy(Entity e, float damageDealt) {
        // While its beam is idle the node ignores hits. When laserBeam is null this check is
        // skipped and damage always applies.
        if (laserBeam != null && !laserBeam.isActivated())
            return;

        setTintColor(e);
        currentHP -= damageDealt;

        if (currentHP <= 0) {
            // Destroying either end removes the whole pair.
            destroyLaserNode();
        }

    }

    private void destroyLaserNode() {
        removeWithExplosion();
        if (slaveNode != null)
            slaveNode.removeWithExplosion();

        if (masterNode != null)
            masterNode.removeWithExplosion();

    }

    private void removeWithExplosion() {
        // Returning early makes this idempotent, so when a master and slave remove each other each
        // explosion spawns only once.
        if (shouldRemove())
            return;

        setRemove(true);
        VFXData.createVFX(explosionVFXName, position.x, position.y, false, 1, 0, 1, false, this, false, null);
        if (vfx != null)
            vfx.removeAdditiveVFX();
        if (laserBeam != null)
            laserBeam.setRemove(true);
        stopMoving = true;
        // Movement stops and the node detaches from its parent, so a removed node no longer
        // follows anything.
        breakFromParent();
    }

    @Override
    protected void onCollisionEnemy(GameObject gameObject) {

    }

    @Override
    public void updateObjectBounds() {
        super.updateObjectBounds();
    }

    @Override
    public void setOnPlatform(GameObject gameObject) {

    }

    private void generateSlave() {
        String[] belongTo;
        belongTo = Utility.split(entityMapInfo.attributes.get("belongsTo"), ",");
        // A node may be the slave of several masters, but each master accepts one slave. A second
        // claim raises a GameError naming this node, not the master.
        for (String master : belongTo) {
            LaserNode master_ = (LaserNode) PolygonMap.entityNameTable.get(master);
            if (master_.slaveNode == null) {
                master_.slaveNode = this;
                master_.slaveNode.masterNode = master_;
                master_.slaveNode.animation.setState(Constants.LASER.SLAVE, false, -1);

                // The beam draws one order below the lower of the two nodes, so both nodes draw
                // over it.
                master_.laserBeam.setDrawOrder(Math.min(master_.drawOrder, master_.slaveNode.drawOrder) - 1);
                // Beam lines are drawn only when both ends are visible.
                master_.laserBeam.shouldDrawLines(master_.isVisible && master_.slaveNode.isVisible);
                PolygonMap.getInstance().addToEntityList(master_.laserBeam);
                master_.updateCollision();
                // Starting the trigger timer here begins the firing cycle. A master that never
                // gets a slave never fires.
                master_.triggerTimer.activate();
            } else
                GameError.throwError("Only One slave Allowed for node = " + name);
        }

    }

    // Builds the beam's collision quad, relative to this node, between this node and its slave
    private void updateCollision() {

        // offsetX and offsetY are the sine and cosine of the line angle scaled by 8, giving a band
        // 16 units wide around the beam. For nodes at equal height the slope is 0, so offsetX = 0
        // and offsetY = 8, and the quad spans from y - 8 to y + 8.
        float angle = Utility.getInverseTan((position.y - slaveNode.position.y) / (position.x - slaveNode.position.x));
        float offsetX = Utility.getSin(angle) * 8;
        float offsetY = Utility.getCos(angle) * 8;

        float[] position_ = new float[2];
        float x0 = slaveNode.position.x - position.x;
        float y0 = slaveNode.position.y - position.y;
        // The quad is relative to this node, so its own end sits at the origin and x1 and y1 are
        // both 0.
        float x1 = position.x - position.x;
        float y1 = position.y - position.y;
        float[][] polygon_ = new float[4][2];

        // The vertices run around the two corners at this node, then the two at the slave, in
        // order, so the edges close without crossing.
        polygon_[0][0] = x1 - offsetX;
        polygon_[0][1] = y1 + offsetY;

        polygon_[1][0] = x1 + offsetX;
        polygon_[1][1] = y1 - offsetY;

        polygon_[2][0] = x0 + offsetX;
        polygon_[2][1] = y0 - offsetY;

        polygon_[3][0] = x0 - offsetX;
        polygon_[3][1] = y0 + offsetY;


        position_[0] = position.x;
        position_[1] = position.y;

        laserBeam.updateLaserBeamCollisionPoly(position_, polygon_);
        // The endpoints are passed as absolute positions, unlike the relative collision quad.
        laserBeam.setLaserBeamEndPoints(position, slaveNode.position);
    }

    @Override
    public void updateFromParent(float x, float y, float angle, float sin, float cos) {
        // First the node moves by the parent's translation, then it is rotated about the parent's
        // position using the given sin and cos. Only the difference caused by the rotation is
        // added back.
        saveOldParameters();
        position.x += x;
        position.y += y;
        float pointx = Utility.getRotatedPointX(parent.position.x, parent.position.y, position.x, position.y, sin, cos);
        float pointy = Utility.getRotatedPointY(parent.position.x, parent.position.y, position.x, position.y, sin, cos);

        float changeOfPointx = pointx - position.x;
        float changeOfPointy = pointy - position.y;

        position.x += changeOfPointx;
        position.y += changeOfPointy;

        // The node is re-registered in the map grid cell for its new position, then the move is
        // passed on to its own children.
        if (PolygonMap.getInstance() != null && gameObject != null)
            PolygonMap.getInstance().mapGrid.addGameObjectToCell(this);

        updateChildren();
    }
    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        return super.areObjectBoundsInsideRect(rect);
    }
    @Override
    public void updateAfterCinematicTimeLineUpdate() {
        // This runs after a cinematic timeline step to resync the bone position, beam geometry and
        // rotation that updateEnemy skips while the cinematic plays.
        if (parentBone != null) {
            this.position.x = parentBone.getWorldX();
            this.position.y = parentBone.getWorldY();
            setScale(parentBone.getScaleX(), parentBone.getScaleY());
        }

        if (slaveNode != null) {
            updateCollision();
            rotation = (float) Utility.getAngleOfLineWithHorizontal(position, slaveNode.position) - 90;
        }

        updateTintColour();
        animation.updateFrame();
        collision.update();

        super.updateAfterCinematicTimeLineUpdate();
    }

    @Override
    public void enemyAnimationStateCompleted(int trackIndex) {

    }

    @Override
    public void onCinematicEvent(String eventName, String[] arguments,Cinematic cinematic) {
        // Cinematic events switch the beam directly without touching the timers, so the next timer
        // expiry can switch it back.
        if (eventName.equals("activate")){
            if (laserBeam != null) {
                laserBeam.activate(true);
            }
        } else if (eventName.equals("deactivate")) {
            if (laserBeam != null) {
                laserBeam.activate(false);
            }
        }
    }
    @Override
    protected void onSwitchEvent(Switch_v2 whichSwitch, String what, float value) {
        // For "activate", a value of 1 turns the beam on and any other value turns it off; from
        // then on the timers no longer toggle it. "movespeed" sets the speed, and "destroy"
        // removes both nodes.
        if (what.equals("activate")){
            isActivatedBySwitch = true;
            if (value == 1) {
                if (laserBeam != null) {
                    laserBeam.activate(true);
                }
            } else {
                if (laserBeam != null) {
                    laserBeam.activate(false);
                }
            }
        } else if (what.equals("movespeed")){
            movementSpeed = value;
        } else if (what.equals("destroy")) {
            destroyLaserNode();
        }
    }
}
