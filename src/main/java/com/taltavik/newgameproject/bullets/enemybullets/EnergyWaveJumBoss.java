/*
 * A pooled enemy wave for the Jum semi-boss that plays one Spine state from its own skeleton
 * resource and removes itself when that state completes. Each constructor call first asks
 * BitmapCacher to load the wave resource, then builds the animation and a skeleton-based collision
 * box from it. generateBullet pulls an instance from the static pool, runs the private initialize
 * and adds it to the map's entity and collision lists. onDestroy returns it to the pool. Movement,
 * terrain and contact callbacks are left empty, so the wave lives only as long as its animation.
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

public class EnergyWaveJumBoss extends Bullet {

	/**
	 * Must be set before generateBullet or onDestroy run, as both use it without a null check;
	 * _initStatic clears it.
	 */
	public static ObjectPool pool;

	public EnergyWaveJumBoss(){
		super(Constants.Bullet.ENEMY_ENERGY_WAVE_JUM_BOSS, Constants.Bullet.TYPE_ENEMY_BULLET);
		// The resource is loaded here, before enemySemiBossJumWave is read on the next line.
		BitmapCacher.loadEnemySemiBossJumWave();
		animation = new SkeletonAnimation(this, BitmapCacher.enemySemiBossJumWave);
		if (animation.skeletonAnimation != null) {
			// "bloodBone" is looked up only when a skeleton animation exists, and is kept as
			// impactVFXBone.
			this.impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
		}
		isAdditiveAnim = true;
		// The AABB is derived from the skeleton, so it follows whatever pose the animation is in.
		collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
	}
	public static EnergyWaveJumBoss generateBullet(BulletData data ,int animState, boolean shockDamage){
		// A null result means the pool had no free instance; a message is shown and the caller
		// receives null.
		EnergyWaveJumBoss bullet = (EnergyWaveJumBoss) pool.newObject(EnergyWaveJumBoss.class);
		if (bullet == null) {
			Bullet.showBulletPoolEmptyMsg("EnergyWaveJumBoss");
			return null;
		}
		bullet.initialize(data,animState, shockDamage);
		// Added to the lists only after initialize, so its layer and bounds are already current.
		EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(),bullet,null);
		return bullet;
	}
	public static void _initStatic() {
		pool = null;
	}
	public static void _deallocateStatic() {
		if (pool != null) {
			// Every list stored in the pool is walked, each non-null instance deallocated, the
			// list emptied, and then the pool released.
			Object objects[] = pool.objects.getAllValues();
			for (int i = 0; i < pool.objects.size(); i++) {
				ArrayList<GameObject> boss = (ArrayList<GameObject>) objects[i];
				for (int j = 0; j < boss.size(); j++) {
					if (boss.elementAt(j) != null)
						((EnergyWaveJumBoss) boss.elementAt(j))._deallocateClass();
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
		// The skeleton returns to the setup pose before the new state is set, so a recycled wave
		// starts clean.
		animation.skeletonAnimation.skeleton.setToSetupPose();
		animation.setState(animState, true, 1);
		// Depends on the velocity written by readBulletData: moving left (x below 0) flips the
		// skeleton horizontally.
		animation.skeletonAnimation.skeleton.setFlipX(velocity.x < 0);
		// The pose is updated before collision.update so the box is measured from this frame's
		// skeleton.
		animation.updateFrame();
		collision.setCollisionLayer("enemyBulletNonDestroyable");
		collision.update();
		// 999 HP plus the non-destroyable layer keep the wave alive until animationStateComplete
		// kills it.
		maxHP = 999.0f;
		currentHP = maxHP;
		// Targets hit in a previous use are forgotten, so they can be hit again.
		damagedObject.clear();
		updateObjectBounds();
		setRemove(false);
		hide = false;
		this.doesShockDamage = doesShockDamage;
		// Player contact does not remove the wave.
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
		// Marks the impact as played without spawning any effect.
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
		// The wave's lifetime equals its animation's length.
		killBullet();
	}
	@Override
	public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
		SpineSkeleton.paint(polygonSpriteBatch , animation.skeletonAnimation.skeleton,cameraPoint);
	}
	@Override
	public void updateObjectBounds() {
		// Each edge is pushed out by twice the box size: a box 40 tall with top 200 gives top 120
		// and bottom 320.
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
	 * Prevents nested re-entry while the base class tears the object down.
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
