/*
 * Ejected bullet shells: generate takes a pooled shell, copies the given sprite into the shell's
 * own bitmap, launches it one step behind the primary player in draw order and adds it to the map.
 * From then on the inherited bounce and rest physics drive it. Live shells are listed oldest first
 * so the oldest can be forced out when the pool runs low.
 */
package com.taltavik.gamemanager.permanence;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.LinkedList;

public class PlayerBulletShell extends PermanenceParticle {

    static LinkedList<PlayerBulletShell> liveParticleList = new LinkedList<>();

    public static void generate(Bitmap bitmap, float rotation, float scale, float posX, float posY, float velX, float velY, float vel, float restitution, float friction) {
        PlayerBulletShell b = (PlayerBulletShell) pool.newObject(PlayerBulletShell.class);

        if(b == null) { Bullet.showBulletPoolEmptyMsg("PlayerBulletShell"); return;};

        // Copies sprite data rather than taking the caller's Bitmap, so the pooled shell keeps its
        // own Bitmap instance.
        b.bitmap.sprite.set(bitmap.sprite);
        b.isRegionRotated = false;
        b.initialize(b.bitmap, rotation, scale, scale, posX, posY, velX, velY, vel, restitution, friction, ViewGameplay.playerQuery.getPrimaryPlayer().drawOrder - 1);
        EntityCreatorAlphaGuns2.addElementEntityList(PolygonMap.getInstance(), b, b.name);

        // For player type 2, gravity 1 becomes 0.1 and the fall cap 20 becomes 2. Zero restitution
        // leaves velocity.y at 0 on the first landing, so the shell starts resting at once.
        if (ViewGameplay.playerQuery.getPrimaryPlayer().playerType == 2) {
            b.gravity *= 0.1f;
            b.maxVelocityY *= 0.1f;
            b.restitution = 0;
            b.friction = 1.0f;
            b.angularVel = vel * 0.25f;
            b.velocity.x *= 0.3f;
            b.velocity.y *= 0.5f;
        }
    }

    @Override
    public void initialize(Bitmap bitmap, float rotation, float scaleX, float scaleY, float posX, float posY, float velX, float velY, float vel, float restitution, float friction, float drawOrder) {
        super.initialize(bitmap, rotation, scaleX, scaleY, posX, posY, velX, velY, vel, restitution, friction, drawOrder);

        liveParticleList.addElement(this);

        //If the pool is nearly exhausted, recycle the oldest live shell
        if (PermanenceParticle.pool.getSize(PlayerBulletShell.class) <= 1) {
            PlayerBulletShell bs = liveParticleList.getFirst();
            bs.setRemove(true);
            liveParticleList.removeElement(bs);
        }
    }

    //Check whether sprite need to be reclaimed. If yes, set the remove flag to true
    @Override
    public void checkForRemove() {
        // The base update calls this only once the shell sleeps.
        if (!Utility.isEntityInsideRect(PlayerBulletShell.this, PolygonMap.paintRect)) {
            setRemove(true);
            liveParticleList.removeElement(PlayerBulletShell.this);
        }
    }
}
