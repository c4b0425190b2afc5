/*
 * A pooled falling bomb whose HP, gravity, maximum downward velocity and destroyability come from
 * a CSV config loaded once and shared by all instances. generateBullet takes an instance from the
 * pool, initializes it from BulletData and registers it with the map's entity and collision lists;
 * onDestroy returns it. Each update applies gravity and then moves the bomb, and initialize zeroes
 * horizontal velocity, so it drops straight down. Its collision layer is chosen from the data: the
 * player layer for player bullets, otherwise a destroyable or non-destroyable enemy layer.
 * Collision and animation callbacks do nothing.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class HelicopterBombBullet extends Bullet{
	/**
	 * Loaded lazily by the first constructor and shared by every instance; _deallocateStatic
	 * releases it.
	 */
	public static ConfigrationAttributes configrationAttributes;
	
	public HelicopterBombBullet() {
		super(Constants.Bullet.BULLET_HELICOPTER_BOMB,Constants.Bullet.TYPE_ENEMY_BULLET);
		// Must run before setCommomConfigValues, which reads the config this call creates.
		loadConstantsFromConfig();
		setCommomConfigValues(configrationAttributes);
		
		animation = new SkeletonAnimation(this , BitmapCacher.enemyBulletResource);
		// A plain AABB, unlike a skeleton-based box, so it does not follow the animation's pose.
		collision = new CollisionAABB(this, 0,0);
	}
	
	public static void loadConstantsFromConfig() {
		// Only the first call reads the CSV; later calls reuse the loaded attributes.
		if (configrationAttributes != null)
			return;
		configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/BulletHelicopterBomb.csv");
		
	}
	public static HelicopterBombBullet generateBullet(BulletData data) {
		// A null result means the pool had no free instance; the caller gets null after the
		// message.
		HelicopterBombBullet bullet = (HelicopterBombBullet)pool.newObject(HelicopterBombBullet.class);
		if (bullet == null) {
			showBulletPoolEmptyMsg("HelicopterBombBullet");
			return null;
		}
		bullet.initialize(data);
		// Added to the lists after initialize, so layer and bounds are already set.
		EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(),bullet,null);
		return bullet;
		
	}
	public static ObjectPool pool;

	public static void _initStatic() {
		configrationAttributes = null;
		pool = null;
	}

	public static void _deallocateStatic() {
		if (configrationAttributes != null) {
			configrationAttributes._deallocateClass();
		}
		configrationAttributes = null;
		if (pool != null) {
			// Each pooled list is walked, its non-null bombs deallocated and the list emptied
			// before the pool is released.
			Object objects[] = pool.objects.getAllValues();
			for (int i = 0; i < pool.objects.size(); i++) {
				ArrayList<GameObject> boss = (ArrayList<GameObject>) objects[i];
				for (int j = 0; j < boss.size(); j++) {
					if (boss.elementAt(j) != null)
						((HelicopterBombBullet) boss.elementAt(j))._deallocateClass();
				}
				boss.removeAllElements();
			}
			pool._deallocateClass();
		}
		pool = null;
	}

	public void initialize(BulletData data) {
		super.initialize();
		readBulletData(data);
		// Resetting to the setup pose keeps a reused bomb from inheriting its previous pose.
		animation.skeletonAnimation.skeleton.setToSetupPose();
		animation.setState(data.animationState, false, -1);
		animation.updateFrame();
		// The root bone carries the bullet's scale, so the drawn skeleton matches getScaleX and
		// getScaleY.
		animation.skeletonAnimation.skeleton.getRootBone().setScaleX(getScaleX());
		animation.skeletonAnimation.skeleton.getRootBone().setScaleY(getScaleY());
		// HP is taken from the config for every bomb, not from the BulletData.
		currentHP = configrationAttributes.maxHP;
		maxHP = currentHP;
		gravity = configrationAttributes.gravity;
		maxVelocityY = configrationAttributes.maxDownwardVelocity;
		// Horizontal velocity is forced to zero whatever the data supplied, so only the vertical
		// velocity that gravity changes remains.
		velocity.x = 0f;
		setRemove(false);
		damagedObject.clear();
		updateObjectBounds();
		hide = false;
		isDestroyable = configrationAttributes.isDestroyable;
		// type stays 2 unless the data marks a player bullet, in which case it becomes 1.
		type = 2;

		if(data.isPlayerBullet){
			type = 1;
			collision.setCollisionLayer("playerBullet");
		}
		else{
			// Enemy bombs go on a layer that depends on the config's isDestroyable flag.
			if (isDestroyable) {
				collision.setCollisionLayer("enemyBulletDestroyable");
			} else {
				collision.setCollisionLayer("enemyBulletNonDestroyable");
			}
		}
		postInitialize(data);
	}

	@Override
	public void updateBullet() {
		// Gravity is applied before translating, so this frame's movement already includes it.
		applyGravity();
		BulletUtils.translate(this, 1.0f);
		
	}

	@Override
	public void onObstacleCollision(GameObject gameObject) {}

	@Override
	public void onGroundCollision(Collision dir) {
	}

	@Override
	public void onBulletDie() {
		// Hides the bomb when it dies; no effect is spawned here.
		hide = true;
	}

	@Override
	public void onCollisionFirstHit(GameObject gameObject) {}

	@Override
	public void onCollisionBullet(GameObject bullet) {}

	@Override
	public void animationEvent(int trackIndex, float time, String caseToExecute) {}

	@Override
	public void animationStateComplete(int trackIndex) {}

	@Override
	public void paintBullet(PolygonSpriteBatch pbatch, Point cPoint) {
		SpineSkeleton.paint(pbatch, animation.skeletonAnimation.skeleton, cPoint);
		
		
	}

	@Override
	public void onDestroy() {
		// Returns the instance to the shared pool for reuse.
		pool.reclaimObject(this);
	}
	boolean blockDeallocation = false;
	/**
	 * The guard makes a nested call during the base teardown return at once.
	 */
	public void _deallocateClass() {
		if (blockDeallocation) {
			return;
		}
		blockDeallocation = true;

		super._deallocateClass();


		blockDeallocation = false;
	}

}
