package com.taltavik.newgameproject.player;
import com.esotericsoftware.spine.Slot;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.gamemanager.controller.ControllerListener;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.Parachute;
import com.taltavik.newgameproject.player.drone.ChaserDroneUnlimited;
import com.taltavik.newgameproject.player.drone.Drone;
import com.taltavik.newgameproject.player.drone.MachineGunDroneUnlimited;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.newgameproject.views.ViewGunTry;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;

public class Player extends GameObject implements ControllerListener
{
    public static float PARACHUTE_SPEED_X;
    public static float RUN_SPEED;
    public static float FLY_UPWARD_VELOCITY;
    public float[][] pastPositions;
    private static DictionaryKeyValue<String, String> config;


    public PlayerStateManager stateManager;
    // 1 = land, 2 = water, 3 = air
    public int playerType;
    public Parachute parachute;
    public int rear;
    public boolean keepLookingUp;
    public boolean keepLookingDown;
    public boolean visible;
    protected boolean stopMovementForRide;

    public void updateDrones()
    {
        // Drones hold their place while the player respawns or dies. A null stateManager still
        // lets them follow.
        if(stateManager == null || (!stateManager.isRespawnState() && !stateManager.isInDieState())) {
            int size = drones.size();
            for (int i = 0; i < size; i++) {
                Drone drone = drones.elementAt(i);
                float x = drone.position.x;
                float y = drone.position.y;
                // Assumes droneLocalTargetPositions has an entry for every drone index.
                float nextxPos = position.x + droneLocalTargetPositions.elementAt(i).x;
                float nextyPos = position.y + droneLocalTargetPositions.elementAt(i).y;
                // Each call covers 10% of the remaining gap to the target. A drone 100 units away
                // moves 10, then 9, then 8.1 and so on, so it eases in and never jumps.
                drone.setPosition(Utility.lerp(x, nextxPos, 0.1f), Utility.lerp(y, nextyPos, 0.1f));
            }
        }
    }

    private void autoMoveDrones(float deltaTime)
    {
        int size = drones.size();
        for (int i = 0; i < size; i++) {
            Drone playerDrones = drones.elementAt(i);
            playerDrones.autoMove(deltaTime);
        }

    }

    public boolean isDroneActive(int droneID) {
        Iterator<Drone> droneIterator = drones.getIterator();
        while (droneIterator.moveNext()) {
            Drone drone = droneIterator.currentElement();
            if (drone.ID == droneID) {
                return true;
            }
        }
        return false;
    }

    public void refillDrone(int droneID) {
        Iterator<Drone> droneIterator = drones.getIterator();
        while (droneIterator.moveNext()) {
            Drone drone = droneIterator.currentElement();
            // Every drone with a matching ID is refilled, not only the first one.
            if (drone.ID == droneID) {
                drone.refillAmmo();
            }
        }
    }

    public void heal(float healHP) {
        currentHP += healHP;
        // Health is clamped so healing never exceeds maxHP.
        if (currentHP > maxHP) currentHP = maxHP;
        // The low-HP screen effect stops only once health is above 2, so a small heal can leave it
        // running.
        if (currentHP > 2) ViewGameplay.getInstance().screenPlayerLowHP.stop();
    }

    private Timer dieOutOfScreenTimer;
    public void changeToVehicle(Entity vehicle)
    {
        stateManager.setEnterVehicle(vehicle);
    }

    public void setVehicleOutState(int side, Entity vehicle)
    {
        stateManager.setExitVehicle(side, vehicle);
    }

    protected void checkForEnemyVehiclesCollision(GameObject object)
    {
        if(!object.isSolidBody || object.canPlayerIgnore)return;

        restrictPlayer(object);
    }

    //restricts the player from going over the enemies,objects
    public void restrictPlayer(GameObject object)
    {
        // sign is 1 when the player is left of the object's centre and -1 when right of it. It
        // picks which edge to snap to and which way to offset.
        float sign = (position.x > object.position.x)?-1.f:1f;

            if (isInVehicle())
            {
                // Set only on the vehicle path, so riding stops against the obstacle. On foot the
                // player is only pushed out.
                stopMovementForRide = true;

                boolean leftCollision = sign == 1 ;
                float objectRightEdge = (leftCollision)?object.collision.getLeft():object.collision.getRight();

                //Players body collider width
                float playerWidth = getCollisionWidth();

                //Place the player beside the object's edge
                position.x = objectRightEdge - (((playerWidth / 2) ) * sign) ;
            }
            else
            if(isBodyColliderTouched())
            {
                boolean leftCollision = sign == 1 ;
                float objectRightEdge = (leftCollision)?object.collision.getLeft():object.collision.getRight();

                //Players body collider width
                float playerWidth = getCollisionWidth();
                //Place the player beside the object's edge
                position.x = objectRightEdge - (((playerWidth / 2) ) * sign) ;
            }
    }

    public void restrictPlayer_ExplosiveObj(GameObject object){
        float sign = (position.x>object.position.x)?-1.f:1f;

            if(isInVehicle()){
                stopMovementForRide = true;

                boolean leftCollision = sign == 1 ;
                float objectRightEdge = (leftCollision)?object.collision.getLeft():object.collision.getRight();

                //Players body collider width
                float playerWidth = getCollisionWidth();

                //Place the player beside the object's edge
                position.x = objectRightEdge - (((playerWidth / 2) ) * sign) ;
            }else if(isBodyColliderTouched()){
                // The player is pushed out only when its centre lies outside the object's span or
                // the object has no spine collider. A centre inside the span with a spine collider
                // is handled as an explosion hit instead of a push.
                if(position.x<object.collision.getLeft()||position.x>object.collision.getRight()||object.collision.collisionSpine == null){
                    boolean leftCollision = sign == 1 ;
                    float objectRightEdge = (leftCollision)?object.collision.getLeft():object.collision.getRight();

                    //Players body collider width
                    float playerWidth = getCollisionWidth();

                    //Place the player beside the object's edge
                    position.x = objectRightEdge - (((playerWidth / 2) ) * sign) ;
                }else{
                    onCollision_Explosion(object, object.collision.collisionSpine);
                }
            }
    }

    public Point getPastPosition(int value) {
        if (value >= this.pastPositions.length) {
            return Point.Zero;
        }
        Point p = new Point();
        // Ring-buffer lookup that walks back `value` slots from rear and wraps. With length 10 and
        // rear 3, value 2 reads index (3 + 10 - 2) % 10 = 1 and value 0 reads index 3. Any value
        // at or past the buffer length returns the shared Point.Zero instead of a new point.
        int index = (this.rear + (this.pastPositions.length - value)) % this.pastPositions.length;
        p.x = this.pastPositions[index][0];
        p.y = this.pastPositions[index][1];
        return p;
    }

    protected boolean trapPlayerInScreenX;
    protected boolean trapPlayerInScreenY;
    public void setPlayerTrapInScreenX(boolean isPlayerTrapped) {
        trapPlayerInScreenX = isPlayerTrapped;
    }

    public boolean isPlayerTrappedInScreenX(){
        // Manual camera control overrides the trap, so the player is never held in screen while it
        // is active.
        return trapPlayerInScreenX&&!CameraController.isManualControl();
    }

    public void setPlayerTrapInScreenY(boolean isPlayerTrapped) {
        trapPlayerInScreenY = isPlayerTrapped;
    }

    public boolean isPlayerTrappedInScreenY(){
        return trapPlayerInScreenY&&!CameraController.isManualControl();
    }

    public float distanceFromCenterToPlayerFeet;

    public void changeToSwimStates() {
        playerType = 2;
        LevelInfo.levelType = 11;
        ControllerManager.setShootNormalMode();
        ControllerManager.setJumpHideButtonMode();
        if(stateManager!=null) stateManager.setDefaultState();
        MachineGunDroneUnlimited.createMachineGunUnlimitedDrone(this);
        setDroneLocalTargetPosition();
    }

    public void changeToLandStates() {
        playerType = 1;
        LevelInfo.levelType = 33;
        ControllerManager.setShootNormalMode();
        ControllerManager.setJumpNormalMode();
        if(stateManager!=null) stateManager.setDefaultState();
        removeAllDroneFromList();

        setDroneLocalTargetPosition();
    }

    public void changeToInAirStates() {
        playerType = 3;

        // Controller modes are changed here only when stateManager exists.
        if(stateManager!=null) {
            ControllerManager.setShootNormalMode();
            ControllerManager.setJumpHideButtonMode();
            stateManager.setDefaultState();
        }
        // Old drones are flagged and cleared before the chaser drone is added. The local targets
        // are then rebuilt for the new list.
        removeAllDroneFromList();
        ChaserDroneUnlimited.createChaserUnlimitedDrone(this);
        setDroneLocalTargetPosition();
    }

    private void setParachuteForPlayer() {
        // Only one parachute is built at a time. breakParachute clears it so a later call can
        // build a new one.
        if (parachute == null) {
            EntityMapInfo parachuteInfo = new EntityMapInfo();
            parachuteInfo.name = "parachute.10000";
            // The parachute gets a draw order one below the player's.
            parachuteInfo.position = new float[]{0.0f, 0.0f, drawOrder - 1.0f};
            parachuteInfo.rotation = new float[]{0.0f, 0.0f, 0.0f};
            parachuteInfo.scale = new float[]{1.0f, 1.0f, 0.0f};
            parachuteInfo.tintColor = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
            parachuteInfo.attributes = new DictionaryKeyValue<>();
            // The player's current gravity and maxVelocityY are copied as strings into the
            // parachute's attributes.
            parachuteInfo.attributes.put("gravity", "" + gravity);
            parachuteInfo.attributes.put("maxDownwardVelocity", "" + maxVelocityY);

            // the player becomes a child of the parachute
            entityMapInfo = new EntityMapInfo();
            entityMapInfo.attributes = new DictionaryKeyValue<>();
            entityMapInfo.attributes.put("parent", parachuteInfo.name);
            parachute = new Parachute(parachuteInfo);
            parachute.addChild(this);
            // Registered both in the map's entity list and in gameObjects.
            EntityCreatorAlphaGuns2.addElementEntityList(PolygonMap.getInstance(), parachute, parachuteInfo.name);
            PolygonMap.getInstance().gameObjects.addElement(parachute);
        }
    }

    public void setParachutePosition() {
        parachute.position.x = position.x;
        parachute.position.y = position.y;
    }

    public void breakParachute() {
        // Requires a live parachute. The player is detached before both references are dropped.
        parachute.setAirBreak();
        breakFromParent();
        parachute = null;
        entityMapInfo = null;
    }

    public boolean isAutoMove;
    private Slot gatlingGunSlot,heavyWeaponsSlot,handGunLSlot,handGunRSlot,meleeLSlot;
    public Slot heavyWeaponsSlot2,heavyWeaponsSlot3,heavyWeaponsSlot4;
    public ArrayList<Drone> drones;
    public ArrayList<Point> droneLocalTargetPositions;

    private void changeBackGun(){
        setGunInDefaultHand(PlayerInventory.getCurrentGun(this));
    }

    void victoryStateGunAttachment() {
       // Gun ID 9 uses heavyWeaponsSlot4 and every other gun uses heavyWeaponsSlot2.
       Slot slot = (PlayerInventory.getCurrentGun(this).ID==9)?heavyWeaponsSlot4:heavyWeaponsSlot2;
        setAnimatedAttachment(PlayerInventory.getCurrentGun(this), slot );
    }

    void throwStateGunAttachment() {
        setAnimatedAttachment(PlayerInventory.getCurrentGun(this), heavyWeaponsSlot3 );
        // The heavy and gatling slots are emptied so the gun shows only in the throw slot.
        heavyWeaponsSlot.setAttachment(null);
        gatlingGunSlot.setAttachment(null);
    }

    protected void setGunAttachmentsFromSpine(Gun gun){
        setGunAttachmentsFromBitmap(gun);
    }

    public void setMeleeAttachment(PlayerMelee playerMelee) {
        if (playerMelee.loadingType == Gun.LOADING_TYPE_SPINE) {
            setAttachment(meleeLSlot, playerMelee.attachment);
        } else {
            setAttachment(meleeLSlot, "maleePlacement");

            Utility.applyTextureToAttachment(meleeLSlot, PlayerInventory.getMeleeAttachment());
        }
    }

    protected void initWeaponAttachmentsToTransparentPixels(){
        setAttachment(handGunRSlot,"hgPlacement");

        setAttachment(handGunLSlot,"hgPlacement");

        setAttachment(heavyWeaponsSlot,"gunPlacement");

        setAttachment(gatlingGunSlot,"gunPlacement");

        setAttachment(meleeLSlot,"maleePlacement");
    }

    public void addDrone(Drone d){
        drones.addElement(d);
    }
    public void removeDrone(Drone d){
        drones.removeElement(d);
    }


    public void removeAllDroneFromList(){
        // Each drone is flagged for removal before the list is cleared, because clearing the list
        // only drops the references here.
        for(int i = 0; i < drones.size(); i++) drones.elementAt(i).setRemove(true);

        drones.removeAllElements();
    }

    private Rect camRect;
    private void checkForCameraDeath() {
        CameraController.getCameraRect(camRect);

        //Checks if player is Inside Camera
        if (CameraController.killPlayerWhenOutOfScreen() != -999 && !isPlayerInsideRect_forceCheck(camRect)
                &&  (position.x + (animation.getWidth() / 2)) < CameraController.getCameraCenterX()-(CameraController.getCameraRectWidth()/2f)) {

            int timeInMilli = CameraController.killPlayerWhenOutOfScreen();

            if (dieOutOfScreenTimer == null) {
                // The delay is given in milliseconds and the Timer takes seconds, so 3000 becomes
                // 3 s. The frame that creates the timer does not count toward it.
                dieOutOfScreenTimer = new Timer(timeInMilli/1000f);
                dieOutOfScreenTimer.activate();
            }
            else {
                if (dieOutOfScreenTimer.update(deltaTime)) {
                    dieOutOfScreenTimer.deactivate();
                    die(null, 1, false,false);
                }
            }
        }
        else if (dieOutOfScreenTimer != null)
            dieOutOfScreenTimer = null;
    }

    private void enableDrones()
    {
        int size = drones.size();
        for (int i = 0; i < size; i++) {
            Drone playerDrones = drones.elementAt(i);
            playerDrones.enable();
        }
    }
    private void disableDrones()
    {
        int size = drones.size();
        for(int i = 0; i < size; i++){
            Drone playerDrones = drones.elementAt(i);
            playerDrones.disable();
        }
    }

    //Checks if the player's bounds are inside the rect
    private boolean isPlayerInsideRect_forceCheck(Rect rect)
    {
        return super.areObjectBoundsInsideRect(rect);
    }


    @Override
    protected void onSwitchEvent(Switch_v2 switch_v, String switchName, String message)
    {
        if(switchName.equalsIgnoreCase("playerType"))
        {
            if(message.equalsIgnoreCase("land"))
            {
                // Switching to the current type is skipped, so the skeleton is not reloaded
                // needlessly.
                if(playerType!=1)
                {
                    // Order matters. The new skeleton must be loaded before the animation, bones
                    // and slots are rebuilt, and the collision depends on them. The layer is set
                    // again on the newly built collision.
                    BitmapCacher.unloadPlayerSkeleton();
                    BitmapCacher.loadPlayerLandSkeleton();
                    initAnimObj();
                    initBonesAndSlots();
                    setCollision();
                    collision.setCollisionLayer("playerLayer");
                    changeToLandStates();
                    updateAnimAndCalcCollHeight();
                    // The gun is attached last, once the new slots exist.
                    changeGun(PlayerInventory.getCurrentGun(this));
                }
            }
            else if(message.equalsIgnoreCase("water"))
            {
                // The switch message for swimming is "water". The map attribute read in
                // initPlayerAttributes is "swim".
                if(playerType!=2)
                {
                    BitmapCacher.unloadPlayerSkeleton();
                    BitmapCacher.loadPlayerWaterSkeleton();
                    initAnimObj();
                    initBonesAndSlots();
                    setCollision();
                    collision.setCollisionLayer("playerLayer");
                    changeToSwimStates();
                    updateAnimAndCalcCollHeight();
                    changeGun(PlayerInventory.getCurrentGun(this));
                }
            }
            else if(message.equalsIgnoreCase("air"))
            {
                if(playerType!=3)
                {
                    BitmapCacher.unloadPlayerSkeleton();
                    BitmapCacher.loadPlayerAirSkeleton();
                    initAnimObj();
                    initBonesAndSlots();
                    setCollision();
                    collision.setCollisionLayer("playerLayer");
                    changeToInAirStates();
                    updateAnimAndCalcCollHeight();
                    changeGun(PlayerInventory.getCurrentGun(this));
                }
            }
        }
        else if (switchName.equalsIgnoreCase("deltaTime")) {
            // Message format is "start-end" or "start-end-transition", e.g. "1-0.3-0.5". Values
            // cannot carry a minus sign because '-' is the separator. Fewer than two parts throws.
            String[] args = Utility.split(message, "-");
            Float deltaTimeStart = Float.parseFloat(args[0]);
            Float deltaTimeEnd = Float.parseFloat(args[1]);
            // The transition defaults to 0.2 s when not given.
            Float transitionTimeInSec = (args.length > 2) ? Float.parseFloat(args[2]) : 0.2f;
            ViewGameplay.playerQuery.forceEndSlowMoVisuals();
            ViewGameplay.setDeltaTime(deltaTimeStart, deltaTimeEnd, transitionTimeInSec);
        }
        // These checks are separate ifs rather than else-ifs, so they run after the playerType and
        // deltaTime branches too.
        if(switchName.equalsIgnoreCase("defaultLook")){
            if(message.equalsIgnoreCase("up")){
                setAlwaysLookUp();
            }else if(message.equalsIgnoreCase("down")){
                setAlwaysLookDown();
            }else{
                setLookDefault();
            }
        }
        if(switchName.equalsIgnoreCase("blankRounds")){
            if(message.equalsIgnoreCase("true")) activateBlankRounds();
            else deactivateBlankRounds();
        }

    }


    @Override
    protected void onSwitchEvent(Switch_v2 switch_v, String eventName, float value){

        if(eventName.equalsIgnoreCase("setParachuteState"))
        {
            // no action for this event
        }
        else if (eventName.equalsIgnoreCase("maxDownwardVelocity"))
        {
            // A value of -1 restores the configured maxVelocityY in place of a literal speed.
            maxVelocityY = (value == -1) ? Float.parseFloat(config.get("maxVelocityY")) : value;
        }
        else if(eventName.equalsIgnoreCase("playerShootGUI"))
        {
            int shootUiMode = value > 1 ? 1 : value == 1 ? 0 : -1;
        }else if (eventName.equalsIgnoreCase("autoMove"))
        {
            if(value == 1){
                setAutoMove(true);
            }else{
                setAutoMove(false);
            }

        }else if (eventName.equalsIgnoreCase("lock"))
        {
            if(value == 1){
                lock();
            }else{
                unlock();
            }
        }else if(eventName.equalsIgnoreCase("horizontalVelocity")){
            PARACHUTE_SPEED_X = value;
        }
        else if(eventName.equalsIgnoreCase("runSpeed")){
            RUN_SPEED = value;
        }
        else if(eventName.equalsIgnoreCase("facingDirection")){
            // Only 1 and -1 are accepted. Any other value leaves the facing unchanged.
            if(value == 1 || value == -1)facingDirection = (int)value;
        }
        else if(eventName.equalsIgnoreCase("levelClear")){
            if(value == 1)levelClearEvent(false);
        }
        else if(eventName.equalsIgnoreCase("goToRifleSelect")){
            if(value == 1 && GameManager.currentView instanceof ViewGunTry)((ViewGunTry)GameManager.currentView).goToRifleSelect();
        }
        else if(eventName.equalsIgnoreCase("visible")){
            visible = value == 1;
        }
        else if(eventName.equalsIgnoreCase("blankRounds")){

            if (value == 1) {
                activateBlankRounds();
            }
            else {
                deactivateBlankRounds();
            }
        }
        else if(eventName.equalsIgnoreCase("antiGravity"))
        {
            if(value == 1)
            {
                activateAntiGravity();
            }
            else
            {
                deactivateAntiGravity();
            }
        }
        else if(eventName.equalsIgnoreCase("flyUpwardVelocity"))
        {
            FLY_UPWARD_VELOCITY = value;
        }
    }

    @Override
    public void setDeltaTime(float dt){
        // The player's step comes from CURRENT_DELTA_TIME, not from the dt argument. It is scaled
        // by 1.3 while charge drains, so 1.0 becomes 1.3.
        float timeScale = chargeDraining()?1.3f:1.f;
        super.setDeltaTime(CURRENT_DELTA_TIME*timeScale);
    }

    public static float CURRENT_DELTA_TIME = 1.0F;

    @Override
    public void onCinematicEvent(String id, String[] params, Cinematic cinematic) {
        super.onCinematicEvent(id, params, cinematic);
        if (id.equals("deltaTime")) {
            // The cinematic passes the "start-end[-transition]" string in params[1], in the same
            // format as the deltaTime switch.
            String[] args = Utility.split(params[1], "-");
            Float deltaTimeStart = Float.parseFloat(args[0]);
            Float deltaTimeEnd = Float.parseFloat(args[1]);
            Float transitionTimeInSec = (args.length > 2) ? Float.parseFloat(args[2]) : 0.2f;
            ViewGameplay.playerQuery.forceEndSlowMoVisuals();
            ViewGameplay.setDeltaTime(deltaTimeStart, deltaTimeEnd, transitionTimeInSec);
        }
        if(id.equals("autoMoveInAir")){
            setAutoMoveVelocity(-10.5f,true);
        }
    }

    public void setAlwaysLookDown() {
        keepLookingDown = true;
    }

    public void setLookDefault() {
        keepLookingUp = false;
        keepLookingDown = false;
    }

    public void updateAnimAndCalcCollHeight() {
        // The collider is refreshed only after the animation frame updates, so the feet distance
        // is measured against the current pose.
        animation.updateFrame();
        animation.updateFrame();
        collision.update();
        distanceFromCenterToPlayerFeet = calculateDistFromCenterToBottomCollider();
    }

    public void initPlayerAttributes(EntityMapInfo entityMapInfo, boolean applyTransform) {
        this.entityMapInfo = entityMapInfo;
        name = entityMapInfo.name;
        if (applyTransform) {
            float x = entityMapInfo.position[0];
            float y = entityMapInfo.position[1];
            // spawn at the latest checkpoint if there is one
            if (ViewGameplay.latestCheckPoint != null) {
                x = ViewGameplay.latestCheckPoint.getX();
                y = ViewGameplay.latestCheckPoint.getY();
            }
            setPosition(x, y);
            position.z = entityMapInfo.position[2];
            // Facing comes from the sign of the x scale and the scale itself is stored unsigned,
            // so flipping is carried by facingDirection alone.
            facingDirection = Utility.getSign(entityMapInfo.scale[0]);
            setCinematicUpdateType(entityMapInfo);
            animation.updateFrame();
            collision.update();
        }
        setScale(Math.abs(entityMapInfo.scale[0]), entityMapInfo.scale[1]);

        // Missing playerType defaults to land. An unrecognised value leaves the current type and
        // drones untouched.
        String type = entityMapInfo.attributes.get("playerType", "land");
        if (type.equalsIgnoreCase("air")) {
            changeToInAirStates();
        } else if (type.equalsIgnoreCase("swim")) {
            changeToSwimStates();
        } else if (type.equalsIgnoreCase("land")) {
            changeToLandStates();
        }

        String defaultLook = entityMapInfo.attributes.get("defaultLook", "normal");
        if (defaultLook.equalsIgnoreCase("up")) {
            setAlwaysLookUp();
        } else if (defaultLook.equalsIgnoreCase("down")) {
            setAlwaysLookDown();
        } else {
            setLookDefault();
        }
        // Runs after the type change because that can swap states and drones before the feet
        // distance is measured.
        updateAnimAndCalcCollHeight();
    }

    public void setAlwaysLookUp() {
        keepLookingUp = true;
    }

    public void setAutoMove(boolean isAutoMove) {
        this.isAutoMove = isAutoMove;
    }


}
