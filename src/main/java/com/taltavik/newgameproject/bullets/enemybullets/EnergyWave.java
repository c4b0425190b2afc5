/*
 * A pooled enemy bullet that plays one Spine animation state and dies when that state completes,
 * because animationStateComplete calls killBullet. generateBullet takes an instance from the
 * static pool, resets it through the private initialize and registers it in the map's entity and
 * collision lists. onDestroy hands it back to the pool. It adds no per-frame movement and ignores
 * the ground, obstacle, player and bullet callbacks. Its hit area is the skeleton-based box on the
 * non-destroyable enemy layer. _initStatic and _deallocateStatic clear and tear down the shared
 * pool.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionSpineAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class EnergyWave extends Bullet {

	/**
	 * Shared by every instance and dereferenced unchecked in generateBullet and onDestroy, so it
	 * must be assigned before the first wave is generated; _initStatic sets it back to null.
	 */
	public static ObjectPool pool;

	public EnergyWave(){
		super(Constants.Bullet.ENEMY_ENERGY_WAVE, Constants.Bullet.TYPE_ENEMY_BULLET);
		animation = new SkeletonAnimation(this, BitmapCacher.AdditiveVFXResource);
		if (animation.skeletonAnimation != null) {
			// The bone named "bloodBone" is stored in impactVFXBone for the base class to use.
			this.impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
		}
		isAdditiveAnim = true;
		// The box is built from the skeleton, so it must be created after the animation and
		// follows the pose the animation is in.
		collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
	}
	public static EnergyWave generateBullet(BulletData data ,int animState, boolean shockDamage){
		// newObject returns null when no free instance is available; the caller then gets null
		// after the pool-empty message.
		EnergyWave bullet = (EnergyWave) pool.newObject(EnergyWave.class);
		if (bullet == null) {
			Bullet.showBulletPoolEmptyMsg("EnergyWave");
			return null;
		}
		bullet.initialize(data,animState, shockDamage);
		// Registration happens after initialize, so the wave enters the lists with its pose, layer
		// and bounds already set.
		EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(),bullet,null);
		return bullet;
	}
	public static void _initStatic() {
		pool = null;
	}
	public static void _deallocateStatic() {
		if (pool != null) {
			// Each value in pool.objects is a list of instances; every non-null one is deallocated
			// and the list emptied before the pool itself is released.
			Object objects[] = pool.objects.getAllValues();
			for (int i = 0; i < pool.objects.size(); i++) {
				ArrayList<GameObject> boss = (ArrayList<GameObject>) objects[i];
				for (int j = 0; j < boss.size(); j++) {
					if (boss.elementAt(j) != null)
						((EnergyWave) boss.elementAt(j))._deallocateClass();
				}
				boss.removeAllElements();
			}
			pool._deallocateClass();
		}
		pool = null;
	}
	private void initialize(BulletData data , int animState, boolean doesShockDamage) {
		initialize();
		readBulletData(data);
		this.owner = data.owner;
		// Resetting to the setup pose first keeps a reused instance from carrying bone transforms
		// from its previous life into the new state.
		animation.skeletonAnimation.skeleton.setToSetupPose();
		animation.setState(animState, true, 1);
		// Facing comes from the velocity set by readBulletData, so this must follow it: a negative
		// x velocity flips the wave to face left.
		animation.skeletonAnimation.skeleton.setFlipX(velocity.x < 0);
		// The frame is applied before collision.update so the skeleton box matches the new pose.
		animation.updateFrame();
		collision.setCollisionLayer("enemyBulletNonDestroyable");
		collision.update();
		// With 999 HP on the non-destroyable layer, the wave lasts until its animation ends rather
		// than being shot down.
		maxHP = 999.0f;
		currentHP = maxHP;
		// Clearing the list of objects already hit lets a recycled wave damage the same targets
		// again.
		damagedObject.clear();
		updateObjectBounds();
		setRemove(false);
		hide = false;
		this.doesShockDamage = doesShockDamage;
		// Touching the player does not end the wave, so one wave can keep hitting while its
		// animation plays.
		this.killBulletOnPlayerCollision = false;
		postInitialize(data);
	}

	@Override
	public void updateBullet() {
	}
	@Override
	public void onGroundCollision(Collision collision) {
	}
	@Override
	public void onObstacleCollision(GameObject gameObject) {
	}
	@Override
	public void onPlayerCollision(VFXData vfx) {
	}
	@Override
	public void checkForTerrain() {}

	@Override
	public void playImpactVFX() {
		// Only the flag is set; no impact effect is spawned.
		isImpactPlayed = true;
	}

	@Override
	public void onBulletDie() {
		hide = true;
	}
	@Override
	public void onCollisionFirstHit(GameObject gameObject) {
	}
	@Override
	public void onCollisionBullet(GameObject gameObject) {
	}
	@Override
	public void animationEvent(int trackIndex, float time,String caseToExecute) {
	}
	@Override
	public void animationStateComplete(int trackIndex) {
		killBullet();
	}
	@Override
	public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
		SpineSkeleton.paint(polygonSpriteBatch , animation.skeletonAnimation.skeleton,cameraPoint);
	}
	@Override
	public void updateObjectBounds() {
		// Bounds are padded by twice the box size on every side. For example, a box spanning x 100
		// to 150 (width 50) gives left 0 and right 250.
		left = collision.getLeft() -2 * collision.getWidth();
		right = collision.getRight() + 2 * collision.getWidth();
		top = collision.getTop() -2* collision.getHeight();
		bottom = collision.getBottom() + 2* collision.getHeight();
	}
	@Override
	public void onDestroy() {
		pool.reclaimObject(this);
	}
	/**
	 * Re-entry guard: if the base teardown calls back into _deallocateClass, the nested call
	 * returns at once.
	 */
	boolean blockDeallocation = false;
	public void _deallocateClass() {
		if (blockDeallocation) {
			return;
		}
		blockDeallocation = true;

		super._deallocateClass();


		blockDeallocation = false;
	}
}
