package com.taltavik.newgameproject;

import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.newgameproject.bullets.Bullet;

/**
 * Pool of LightningBolts for ChainLightiningManager. The pool is filled on first use (building a
 * bolt loads the laser assets); a chain keeps at most totalBounces bolts alive, so 10 serve two chains of 5 at once.
 */
public class lightningBoltPool {

    private static final int POOL_SIZE = 10;
    private static ObjectPool pool;

    /**
     * A bolt from source to destination, re-armed for this use, or null when every bolt is in use.
     */
    public static LightningBolt createLightningBolt(GameObject source, GameObject destination, String animName, VFXData impactVFXData, float timeToLive, int bounce) {
        if (pool == null) {
            pool = new ObjectPool();
            try {
                pool.addToPool(LightningBolt.class, POOL_SIZE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LightningBolt bolt = (LightningBolt) pool.newObject(LightningBolt.class);
        if (bolt == null) {
            Bullet.showBulletPoolEmptyMsg("LightningBolt");
            return null;
        }
        bolt.setLightiningboltEndPoint(source, destination, animName, impactVFXData, timeToLive, bounce);
        return bolt;
    }

    public static void reclaimObject(LightningBolt bolt) {
        pool.reclaimObject(bolt);
    }

    public static void _deallocateStatic() {
        if (pool != null) {
            pool._deallocateClass();
        }
        pool = null;
    }
}
