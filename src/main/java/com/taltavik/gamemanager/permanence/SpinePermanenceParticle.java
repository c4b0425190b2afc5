/*
 * Breaks a Spine skeleton into loose pieces. For each named slot with a region attachment,
 * generate creates a pooled particle showing that region, placed at the bone's world position.
 * Each piece is launched with the movement and spin the bone makes over one skeleton frame, then
 * left to the shared bounce and rest physics. Settings arrive in one custom string, and random
 * spread is applied to restitution, friction and each velocity. Live particles are listed oldest
 * first for recycling when the pool runs low.
 */
package com.taltavik.gamemanager.permanence;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.MeshAttachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.LinkedList;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class SpinePermanenceParticle extends PermanenceParticle {

    static LinkedList<SpinePermanenceParticle> liveParticleList = new LinkedList<>();

    public static void generate(Entity src, SpineSkeleton sprite, String boneNamesCustomString) {

        Debug.print("generate SpinePermanenceParticle: " + sprite.skeleton.getData().getName() + ", " + boneNamesCustomString);
        // The string has the form names|restitution|friction|offset: names are comma-separated
        // slot names, and parts 1 and 2, when present, replace the defaults 0.6 and 0.5.
        String parts[] = Utility.splitCustom(boneNamesCustomString, "|");
        String boneNames[] = parts[0].split(",");
        // By default pieces sit two below the source in draw order, plus a jitter of 0.01 to 0.02.
        float verticalPosition = src.drawOrder - 2 + PlatformService.nextFloat(0.01f, 0.02f);
        float restitution = 0.6f;
        float friction = 0.5f;
        if(parts.length > 1) {
            restitution = Float.parseFloat(parts[1]);
            friction = Float.parseFloat(parts[2]);
            if(parts.length > 3) {
                String yOffsetStr = parts[3];
                // The first character is always dropped and read as the sign, so -5 gives
                // drawOrder minus 5 and +5 gives drawOrder plus 5.
                float sign = yOffsetStr.charAt(0) == '-'? -1.0f:1.0f;
                float yOffset = Float.parseFloat(yOffsetStr.substring(1, yOffsetStr.length()));
                verticalPosition = src.drawOrder + yOffset*sign;
            }
        }

        // Restitution is spread by up to half its value and clamped to 0..1, so 0.6 lands between
        // 0.3 and 0.9; friction gets the same spread with no clamp.
        restitution = Utility.clamp(0,1, restitution + PlatformService.nextFloat(-restitution*0.5f, restitution*0.5f));
        friction += PlatformService.nextFloat(-friction*0.5f, friction*0.5f);

        for (int i = 0; i < boneNames.length; i++) {
            String boneName = boneNames[i];
            Slot slot = sprite.skeleton.findSlot(boneName);
            if(slot == null) {
                Debug.print("slot not found: " + boneName);
                continue;
            }
            Bone b1 = slot.getBone();
            float before_posX = b1.getWorldX();
            float before_posY = b1.getWorldY();

            float before_rot = b1.getRotation();

            // advance the skeleton one frame to derive velocities from the bone's movement
            sprite.updateFrame();

            float after_posX = b1.getWorldX();
            float after_posY = b1.getWorldY();
            float after_rot = b1.getRotation();

            float angularVel = after_rot - before_rot;

            // Adding a value drawn between -2x and 2x turns a measured x into anything from -x to
            // 3x; a spin of 4 becomes -4 to 12. The velocities below get the same spread.
            angularVel += PlatformService.nextFloat(-angularVel*2.0f, angularVel*2.0f);

            Attachment attachment = slot.getAttachment();
            // Mesh attachments are only logged and produce no particle.
            if (attachment instanceof MeshAttachment) {
                MeshAttachment ma = (MeshAttachment) attachment;
                Debug.print("SpinePermanenceParticle mesh attachment name: " + ma.getName() + ": " + sprite.skeleton, Debug.WARNING);
            } else if (attachment instanceof RegionAttachment) {
                RegionAttachment t1 = (RegionAttachment) attachment;
                TextureRegion region = (TextureRegion) t1.getRegion();
                if (region != null) {
                    SpinePermanenceParticle b = (SpinePermanenceParticle) pool.newObject(SpinePermanenceParticle.class);
                    // An empty pool ends generate, so the remaining slots get no particle.
                    if(b == null) { Bullet.showBulletPoolEmptyMsg("SpinePermanenceParticle"); return;};

                    float R_width = region.getRegionWidth();
                    float R_height = region.getRegionHeight();

                    b.isRegionRotated = false;
                    // Scales the region to the attachment's size. A rotated atlas region is stored
                    // turned, so the attachment width is compared with the stored height instead.
                    float scaleFactor = (t1.getHeight()) / region.getRegionHeight();
                    if (region instanceof TextureAtlas.AtlasRegion && ((TextureAtlas.AtlasRegion) region).rotate) {
                        b.isRegionRotated = true;
                        scaleFactor = (t1.getWidth()) / region.getRegionHeight();
                    }

                    b.bitmap.image = region.getTexture();
                    b.bitmap.sprite.setTexture(b.bitmap.image);
                    b.bitmap.sprite.setRegion(region.getRegionX(), region.getRegionY(), region.getRegionWidth(), region.getRegionHeight());
                    b.bitmap.sprite.setSize(R_width,R_height);
                    b.bitmap.sprite.setOrigin(R_width/2f, R_height/2f);
                    b.bitmap.sprite.setFlip(false, true);

                    float rotationAngle = b1.getRotation();

                    float scaleX = b1.getWorldScaleX() * scaleFactor;
                    float scaleY = b1.getWorldScaleY() * scaleFactor;

                    float velX = after_posX - before_posX;
                    float velY = after_posY - before_posY;
                    velX += PlatformService.nextFloat(-velX*2.0f, velX*2.0f);
                    velY += PlatformService.nextFloat(-velY*2.0f, velY*2.0f);

                    b.initialize(b.bitmap, rotationAngle, scaleX, scaleY, before_posX, before_posY, velX, velY, angularVel, restitution, friction, verticalPosition);

                    EntityCreatorAlphaGuns2.addElementEntityList(PolygonMap.getInstance(), b, b.name);
                }
            }
        }
    }


    /**
     * Every particle made by generate joins the live list here, so one call can add several
     * entries in slot order.
     */
    @Override
    public void initialize(Bitmap bitmap, float rotation, float scaleX, float scaleY, float posX, float posY, float velX, float velY, float vel, float restitution, float friction, float drawOrder) {
        super.initialize(bitmap, rotation, scaleX, scaleY, posX, posY, velX, velY, vel, restitution, friction, drawOrder);

        liveParticleList.addElement(this);

        //If the pool is nearly exhausted, recycle the oldest live particle
        if (PermanenceParticle.pool.getSize(SpinePermanenceParticle.class) <= 1) {
            SpinePermanenceParticle bs = liveParticleList.getFirst();
            bs.setRemove(true);
            liveParticleList.removeElement(bs);
        }
    }


    /**
     * Unrotated regions draw centred on the position in every state. Rotated regions shift along y
     * by half the height minus half the width, times scaleY, so a 20 by 40 bitmap at scaleY 0.5
     * moves 5 units.
     */
    @Override
    public void paint(PolygonSpriteBatch g, Point camera) {
        if(!isRegionRotated) {
            if(isSleeping || startResting) {
                float d = bitmap.getWidth();
                float s = getScaleX();

                Bitmap.drawBitmap(g, bitmap, position.x - camera.x - bitmap.getWidth() / 2, position.y - camera.y - bitmap.getHeight() / 2 + offsetZ, bitmap.getWidth() / 2, bitmap.getHeight() / 2,  rotation, getScaleX(), getScaleY());
            } else {
                Bitmap.drawBitmap(g, bitmap, position.x - camera.x - bitmap.getWidth() / 2, position.y - camera.y - bitmap.getHeight() / 2 + offsetZ, bitmap.getWidth() / 2, bitmap.getHeight() / 2,  rotation, getScaleX(), getScaleY());
            }
        } else {

            if(isSleeping || startResting) {
                float d = bitmap.getHeight();
                float s = getScaleX();
            }

            Bitmap.drawBitmap(
                    g,
                    bitmap,
                    position.x - camera.x - (bitmap.getWidth() / 2),
                    position.y - camera.y - (bitmap.getHeight() / 2) + offsetZ + (((bitmap.getHeight() / 2) - (bitmap.getWidth() / 2))*getScaleY()),
                    bitmap.getWidth() / 2,
                    bitmap.getHeight() / 2,
                    rotation, getScaleX(), getScaleY());
        }
    }
}
