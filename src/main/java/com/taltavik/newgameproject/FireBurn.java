/*
 * Attaches fire particle effects to an entity. The constructor collects the bones whose string
 * form contains fire, start spawns one ParticleFX per such bone, and end stops them all. The
 * object copies the caller's position, sits one draw order above it, and mirrors the caller's
 * bounds. When animation track 0 completes, the burn ends; when any other track completes, the
 * object is marked for removal.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

public class FireBurn extends GameObject {
    private static int count;
    private Array<Bone> fireBones;
    private Entity caller;
    public boolean isBurning;
    /**
     * Set while _deallocateClass runs, so a nested call on this object returns at once.
     */
    boolean blockDeallocation = false;
    private ArrayList<ParticleFX> animList;
    private VFXData vfxAnim;

    public FireBurn(Entity entity, Array<Bone> bones) {
        super(Constants.ObjectID.ID_FIRE_BURN);
        this.caller = entity;
        readFireBones(bones);
        initialize();

    }

    public static void _initStatic() {
        count = 0;
    }

    @Override
    public void update() {

    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public boolean onCollision(GameObject other) {
        return false;
    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, Point point) {
    }

    @Override
    public void delayedUpdate() {

    }


    @Override
    public void _deallocateClass() {

        if (blockDeallocation) return;
        blockDeallocation = true;

        fireBones = null;

        // The caller is deallocated along with this object, not just unlinked.
        if (caller != null) caller._deallocateClass();
        caller = null;

        if (animList != null) {
            for (int i = 0; i < animList.size(); i++) {
                if (animList.elementAt(i) != null)
                    animList.elementAt(i)._deallocateClass();
            }

            // Each effect is deallocated before the list is emptied and dropped.
            animList.removeAllElements();
        }

        animList = null;

        super._deallocateClass();

        blockDeallocation = false;
    }

    @Override
    public void deallocate() {

    }

    @Override
    public void updateObjectBounds() {
        // Copies the caller's bounds on each call, so this object's box matches the caller's as of
        // the last call.
        left = caller.left;
        right = caller.right;
        top = caller.top;
        bottom = caller.bottom;
    }

    public static void _deallocateStatic() {

    }

    @Override
    public void initialize() {
        // Position is a snapshot of the caller's at this moment; start calls initialize again to
        // refresh it.
        this.position.set(caller.position.x, caller.position.y, caller.position.z);
        this.drawOrder = caller.drawOrder + 1;
        setRemove(false);

        isBurning = false;
    }

    @Override
    public void animationStateComplete(int trackIndex) {
        if (trackIndex == 0) {
            end();
        } else {
            setRemove(true);
        }
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

    }

    private void readFireBones(Array<Bone> bones) {
        fireBones = new Array<>();

        animList = new ArrayList<>();
        // The effect data is parsed once here and reused for every effect that start creates.
        vfxAnim = VFXData.parse("timelineFX/fire/fireBlast_human");

        for (int i = 0; i < bones.size; i++) {
            Bone bone = bones.get(i);
            // Lower-casing makes the match case-insensitive, so bone names such as Fire_L and
            // FIRE_1 both qualify.
            String boneName = bone.toString().toLowerCase();

            if (!boneName.contains("fire")) continue;
            fireBones.add(bone);
        }


    }

    public void start(int drawOrder) {
        initialize();
        isBurning = true;

        for (int i = 0; i < fireBones.size; i++) {
            ParticleFX particleFX = (ParticleFX) VFXData.createVFX(vfxAnim, this.position, true, -1, 0, 1f, false, this, true, fireBones.get(i));
            // Removal on emission complete lets each effect finish after end calls stopEmission;
            // calling start again without end adds another effect per bone to animList.
            particleFX.setRemoveOnEmissionComplete();
            animList.addElement(particleFX);
        }
    }

    /**
     * Expects start to have run, because animList gets its entries only there. It stops every
     * listed effect and clears the list.
     */
    public void end() {
        isBurning = false;
        for (int i = 0; i < animList.size(); i++) {
            animList.elementAt(i).stopEmission();
        }
        animList.removeAllElements();
    }

    @Override
    protected void paintDebug(PolygonSpriteBatch g, Point point) {
        for (int i = 0; i < fireBones.size; i++) {
            Bone bone = fireBones.get(i);
            // Marks each fire bone's world position with a black point.
            Bitmap.drawPoint(g, bone.getWorldX(), bone.getWorldY(), point, ColorRGBA.Black);
        }
    }

}
