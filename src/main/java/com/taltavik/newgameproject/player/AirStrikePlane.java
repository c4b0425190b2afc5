/*
 * Drives an air strike plane for a player. It crosses the screen near the camera's top edge and
 * drops bombs on a timer toward random parts of the view. The constructor loads config and assets,
 * then initialize() builds the animation, collision and bomb timer. Each update moves the plane,
 * keeps its y tied to the camera and fires shoot() when the timer expires. The plane removes
 * itself once it is fully past the right edge of the paint rectangle. The static
 * airStrikeDamagedObjects map makes each enemy take contact damage at most once, and it is cleared
 * whenever a new plane is built.
 */
package com.taltavik.newgameproject.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.NumberPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.GameObjectUtils;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.playerbullets.AirStrikeBomb;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;

public class AirStrikePlane extends GameObject {
	/**
	 * Loaded lazily from the CSV on the first plane and shared by all planes until
	 * _deallocateStatic clears it.
	 */
	public static ConfigrationAttributes config;
	boolean blockDeallocation = false ;
	private BulletData bulletData;
	private final Player player;
	private Bone shootBone;
	private float bombInterval, angle, radius;
	private Timer bombTimer;

	/**
	 * Enemies already hit, keyed by UID. It is static and shared by all live planes, and it is
	 * emptied in each constructor.
	 */
	public static DictionaryKeyValue<Integer, Entity> airStrikeDamagedObjects;

	private final VFXData impactVFXData;
	/**
	 * Picks which tenth of the camera width, 1 to 10, a bomb aims at.
	 */
	private NumberPool<Integer> divisions;

	public AirStrikePlane(Player player) {
		super(Constants.ObjectID.ID_AIR_STRIKE_PLANE);
		this.player = player;
		BitmapCacher.loadAirStrikePlane();
		// Must run before initialize(), which reads movementSpeed and bombInterval to set the
		// velocity and the timer.
		loadConstantsFromConfig();
		initialize();
		updateObjectBounds();
		// Draws two layers above the primary player; bombs take drawOrder - 1 in shoot().
		drawOrder = ViewGameplay.playerQuery.getPrimaryPlayer().drawOrder + 2;
		if (airStrikeDamagedObjects == null) {
			airStrikeDamagedObjects = new DictionaryKeyValue<>();
		}
		airStrikeDamagedObjects.clear();
		// Sets up the bomb pool before the timer can call shoot().
		Bullet.initAirStrikeBombPool();
		impactVFXData = VFXData.parse(config.config.get("impactVFX"));
		divisions = new NumberPool<Integer>(new Integer[]{1,2,3,4,5,6,7,8,9,10});
	}

	public static void _initStatic() {
		config = null;
		airStrikeDamagedObjects = null;
	}

	public static void _deallocateStatic() {

		if (config != null) {
			config._deallocateClass();
		}
		config = null;
		if (airStrikeDamagedObjects != null) {
			// Each stored entity is deallocated before the map is cleared and dropped.
			for (Iterator it = airStrikeDamagedObjects.getIterator(); it.moveNext(); ) {
				if (airStrikeDamagedObjects.get((Integer) it.currentElement()) != null) {
					airStrikeDamagedObjects.get((Integer) it.currentElement())._deallocateClass();
				}
			}
			airStrikeDamagedObjects.clear();
		}
		airStrikeDamagedObjects = null;
	}

	@Override
	public void _deallocateClass() {
		// Re-entry guard, so a nested call made during teardown does nothing.
		if (blockDeallocation) return;
		blockDeallocation = true;
		if (bulletData != null) {
			bulletData._deallocateClass();
		}

		 bulletData = null;

		if (bombTimer != null) {
			bombTimer._deallocateClass();
		}
		shootBone = null;

		bombTimer = null;
		super._deallocateClass();
		blockDeallocation = false;
	}

	@Override
	public void deallocate() {

	}

	private void loadConstantsFromConfig() {
		if (config == null) {
			config = new ConfigrationAttributes("Configs/GameObjects/Player/AirStrikePlane.csv");
		}
		maxHP 			= config.maxHP;
		currentHP 		= maxHP;
		bombInterval 	= config.timeInterval;
		movementSpeed 	= config.speed;

	}

	@Override
	public void initialize() {
		animation = new SkeletonAnimation(this, BitmapCacher.airStrikePlane);
		animation.setState(Constants.AIR_STRIKER.FLY, false,-1);
		animation.skeletonAnimation.skeleton.setFlipX(true);
		shootBone = animation.skeletonAnimation.skeleton.findBone("explosionBone1");
		collision = new CollisionAABB(this);
		collision.setCollisionLayer("bulletIgnorePlatform");
		// Starts at the left edge of the paint rectangle. update() soon replaces this y offset of
		// 15% of camera height with 5%.
		position.x = PolygonMap.paintRect.getX();
		position.y = CameraController.getCameraRectY() - CameraController.getCameraRectHeight() * .15f;
		velocity.x = movementSpeed;
		velocity.y = 1;
		angle = 0;
		radius = 100;
		// The timer is active from creation, so the first bomb falls one bombInterval after spawn.
		bombTimer = new Timer(bombInterval);
		bombTimer.activate();
		bulletData = new BulletData();
	}

	@Override
	public void animationEvent(int trackIndex, float time, String eventName) {

	}

	@Override
	public void animationStateComplete(int playerStatePlayerOpenParachuteTrack) {

	}


	@Override
	public boolean onCollision(GameObject gameObject) {
		// Only enemies whose UID is not yet recorded take 2 damage. The method always returns
		// false.
		if (gameObject.isEnemy && airStrikeDamagedObjects.get(gameObject.getUID()) == null) {
			airStrikeDamagedObjects.put(gameObject.getUID(), gameObject);
			gameObject.takeDamage(this,2f);
		}
		return false ;
	}

	private void shoot() {

		// The bomb starts at a random x across the camera and at the shoot bone's world y plus
		// half the animation height.
		float xPos = PlatformService.nextFloat(CameraController.getCameraRectLeft(), CameraController.getCameraRectRight());
		float yPos = shootBone.getWorldY() + animation.getHeight() / 2;
		int num = divisions.getRandomElement();

		// aim at the centre of a randomly chosen tenth of the camera width, near the bottom
		int angle = (int) Utility.getAngleOfLineWithHorizontal(
				xPos,
				yPos
				,(CameraController.getCameraRectLeft()+(CameraController.getCameraRectWidth() * ((num - 1) / 10f)) + (CameraController.getCameraRectLeft()+(CameraController.getCameraRectWidth() * ((num) / 10f))))/2f,
				CameraController.getCameraRectBottom() - CameraController.getCameraRectHeight() * .1f
		);

		bulletData.setBulletdata(xPos, yPos, 1, 1, 2.0f, 2.0f, 0, 2.0f, false, drawOrder - 1f);
		float angleFloat = angle;
		float velX = Utility.getCos(angleFloat);
		// Turns the angle into a unit direction with the sine negated; the bomb sprite is rotated
		// to angle - 180.
		float velY = -1 * Utility.getSin(angleFloat);
		bulletData.velocityX = velX;
		bulletData.velocityY = velY;
		bulletData.rotation = angleFloat - 180f;
		bulletData.impactVfxData = impactVFXData;
		AirStrikeBomb.generateAirStrikeBomb(bulletData);
	}

	@Override
	public void update() {
		// While the player auto-moves, the plane also moves by the player's auto-move speed, so it
		// keeps pace.
		if (player.isAutoMove) {
			position.x += player.autoMoveVelocity * deltaTime;
		}
		// Removal waits until the plane is one animation width beyond the paint rectangle's right
		// edge, so it leaves the screen fully.
		if (position.x > PolygonMap.paintRect.getRight() + animation.getWidth()) {
			setRemove(true);
		}
		angle += 1.5f;

		// y is reset every frame from the camera, so the plane follows the camera vertically.
		position.y = (float) (CameraController.getCameraRectY() - CameraController.getCameraRectHeight() * 0.05);
		GameObjectUtils.updateXposition(this);
		// update returns true when the interval runs out, which drops one bomb.
		if (bombTimer.update(deltaTime)) {
			shoot();
		}


		animation.updateFrame();
		collision.update();
	}

	@Override
	public void paint(PolygonSpriteBatch pg, Point cameraPoint) {
		collision.paint(pg, cameraPoint);

	}

	@Override
	public void resetGameObject() {

	}

	@Override
	public void delayedUpdate() {

	}
}
