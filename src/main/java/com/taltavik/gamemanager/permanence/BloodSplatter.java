/*
 * Places blood splatter decals: generate takes a pooled instance, gives it one of the loaded
 * images at random, snaps it onto the nearest ground edge below the given point and adds it to the
 * map's entity list. Placed splatters never move, because update is empty. Live ones are kept
 * oldest first in a shared list so the oldest can be recycled when the pool runs low. loadImages
 * must run before generate, which indexes bloodBitmaps directly.
 */
package com.taltavik.gamemanager.permanence;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.LinkedList;
import com.taltavik.platform.PlatformService;

public class BloodSplatter extends PermanenceParticle {

    public static final int NO_OF_BLOOD_POOLS = 9;
    static LinkedList<BloodSplatter> liveParticleList = new LinkedList<>();
    static Bitmap[] bloodBitmaps;

    public static void loadImages() {
        bloodBitmaps = new Bitmap[NO_OF_BLOOD_POOLS];
        for (int i = 0; i < bloodBitmaps.length; i++) {
            bloodBitmaps[i] = new Bitmap("Images/GameObjects/BloodSplatter/blood" + (i + 1));
        }
    }

    public static void unloadImages() {
        // Does nothing if loadImages never ran; entries are nulled, so loadImages must run again
        // before the next generate.
        for (int i = 0; bloodBitmaps != null && i < bloodBitmaps.length; i++) {
            if(bloodBitmaps[i] != null && bloodBitmaps[i].image != null) {
                bloodBitmaps[i].dispose();
            }
            bloodBitmaps[i] = null;
        }
    }

    public static void generate(float posX, float posY, float drawOrder) {
        BloodSplatter b = (BloodSplatter) PermanenceParticle.pool.newObject(BloodSplatter.class);

        if(b == null) { Bullet.showBulletPoolEmptyMsg("BloodSplatter"); return;};

        b.initialize(bloodBitmaps[PlatformService.nextInt(bloodBitmaps.length)], posX, posY, drawOrder);

        EntityCreatorAlphaGuns2.addElementEntityList(PolygonMap.getInstance(), b, b.name);
    }

    @Override
    public void initialize(Bitmap bitmap, float rotation, float scaleX, float scaleY, float posX, float posY, float velX, float velY, float angularVel, float restitution,  float friction, float drawOrder) {
        super.initialize(bitmap, rotation, scaleX, scaleY, posX, posY, velX, velY, angularVel, restitution, friction, drawOrder);
        liveParticleList.addElement(this);

        //If the pool is nearly exhausted, recycle the oldest live splatter
        if (PermanenceParticle.pool.getSize(BloodSplatter.class) <= 1) {
            BloodSplatter bs = liveParticleList.getFirst();
            bs.setRemove(true);
            liveParticleList.removeElement(bs);
        }

        // Probes for a surface in steps of 10 toward increasing y. From posY 50 it tries 50, then
        // 60 and so on up to 150; at 160 the distance 110 exceeds 100, so the splatter removes
        // itself without being placed.
        float sum = posY;
        CollisionPoly collisionPoly = PolygonMap.getInstance().isCollision(posX, posY, CollisionPoly.IGNORE_ENEMY_COLLIDER);
        while (collisionPoly == null) {
            sum += 10;
            if ((sum - posY) > 100.0f) {
                setRemove(true);
                liveParticleList.removeElement(this);
                return;
            }
            collisionPoly = PolygonMap.getInstance().isCollision(posX, sum, CollisionPoly.IGNORE_ENEMY_COLLIDER);
        }

        // The result is read as pairs, a y at each even index followed by that edge's angle; the
        // pair whose y is closest to the original posY wins.
        float[] yAngulairr = collisionPoly.getPointsOfIntersectionYAndAngleOfEdge(posX);

        int index = 0;
        float groundDistance = Math.abs(posY - yAngulairr[0]);
        for (int i = 2; i < yAngulairr.length; i = i + 2) {
            float temp = Math.abs(posY - yAngulairr[i]);
            if (temp < groundDistance) {
                index = i;
                groundDistance = temp;
            }
        }

        float angle = yAngulairr[index + 1];
        // The splatter is lifted above the edge by a random whole amount, and its rotation is set
        // to the negated edge angle.
        this.position.y = yAngulairr[index] - PlatformService.nextInt(9);
        this.rotation = -angle;
    }

    private void initialize(Bitmap bitmap, float posX, float posY, float drawOrder) {
        // The launch values passed here have no effect, because update is empty.
        initialize(bitmap, 0f, 0.4f, 0.4f, posX, posY, 1f, 1f, 1f, 1f, 1f, drawOrder);
    }

    //Check whether sprite need to be reclaimed. If yes, set the remove flag to true
    @Override
    public void checkForRemove() {
        if (!Utility.isEntityInsideRect(BloodSplatter.this, PolygonMap.paintRect)) {
            setRemove(true);
            liveParticleList.removeElement(BloodSplatter.this);
        }
    }

    @Override
    public void paint(PolygonSpriteBatch g, Point cameraPostion) {
        // Centres the image using its scaled size, since the draw origin passed is 0,0.
        float x = position.x - (bitmap.getWidth()*getScaleX())/2 - cameraPostion.x;
        float y = position.y - (bitmap.getHeight()*getScaleY())/2 - cameraPostion.y;

        Bitmap.drawBitmap(g, bitmap, x, y, 0, 0, rotation, getScaleX(), getScaleY());
    }

    @Override
    public void update() {
    }

}
