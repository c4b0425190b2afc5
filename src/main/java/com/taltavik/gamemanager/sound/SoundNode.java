/*
 * A trigger area that plays a sound effect when the player's or a named entity's position enters
 * its rectangle. The chosen path is registered with SoundManager under an ID taken from the path's
 * hash. The ID of the playing instance is kept so later calls can query, re-volume or stop that
 * instance. checkForSoundEvent runs on every update: about every 31 frames it pushes the entity
 * volume times the node volume onto the playing instance. It stops the instance when that product
 * reaches zero and restarts a looping sound when the product is positive again. Switch events,
 * cinematic events and sleep also start or stop the sound.
 */
package com.taltavik.gamemanager.sound;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;

public class SoundNode extends Entity {
    boolean blockDeallocation = false; //avoids recursive calls
    private String path;
    private Rect collisionAreaRect;
    private Entity activateEntity;
    private float soundVolume;
    private int loopCount;
    private boolean activateByPlayer;
    /**
     * Set to -1 before readAttributes and kept as the last played instance after a stop; -1 means
     * nothing has played yet.
     */
    private long soundInstanceID;
    private boolean isActivated;
    private boolean activateByOtherEntity;
    private float soundPitch;
    /**
     * Counts frames since the last volume push in checkForSoundEvent.
     */
    private int frameCounter;
    /**
     * True only when the node stopped the sound itself (volume reached zero, or sleep), so
     * checkForSoundEvent may restart it; explicit stops from switches or cinematics clear it so
     * the sound stays off.
     */
    private boolean soundAutoSwitchedOff;
    private int soundID;


    public SoundNode(EntityMapInfo entitySpawnData) {
        super(entitySpawnData);
        soundInstanceID = -1;
        readAttributes(entitySpawnData.attributes);

    }

    /**
     * Releases the collision rectangle, then calls _deallocateClass on the trigger entity, then
     * the superclass; the flag makes any nested call during this teardown return at once.
     */
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        if (collisionAreaRect != null) {
            collisionAreaRect._deallocateClass();
        }
        collisionAreaRect = null;


        if (activateEntity != null) {
            activateEntity._deallocateClass();
        }
        activateEntity = null;
        super._deallocateClass();

        blockDeallocation = false;

    }

    @Override
    public void updateFromParent(float parentX, float parentY, float parentScaleX, float parentScaleY, float rotation) {
        super.updateFromParent(parentX, parentY, parentScaleX, parentScaleY, rotation);
        // The parent offset is added to the rectangle's current corner; width and height are kept.
        float x = collisionAreaRect.getLeft();
        float y = collisionAreaRect.getTop();
        float w = collisionAreaRect.getWidth();
        float h = collisionAreaRect.getHeight();

        collisionAreaRect.set(x + parentX, y + parentY, w, h);
    }

    private void readAttributes(DictionaryKeyValue<String, String> attributes) {
        setBounds();
        collisionAreaRect = new Rect(left, top, right - left, bottom - top);
        String tempPath = attributes.get("filePath", "");
        if (tempPath.contains(",")) {
            String[] allSounds = Utility.splitCustom(tempPath, ",");
            tempPath = allSounds[PlatformService.nextInt(allSounds.length)];
        }
        path = tempPath;
        // The hash serves as the sound's key; add registers the path under it for later get, play
        // and stop calls.
        soundID = PlatformService.getHashCode(path);
        SoundManager.add(soundID, path);
        soundVolume = Float.parseFloat(attributes.get("volume", "1"));
        loopCount = Integer.parseInt(attributes.get("loopCount", "-1"));
        soundPitch = Float.parseFloat(attributes.get("pitch", "0"));
        String temp = attributes.get("activateBy", "");
        {
            activateEntity = null;
            activateByPlayer = false;
            if (temp.equals("player")) {
                activateByPlayer = true;
            } else if (!temp.equals("")) {
                // entity is looked up by name once all objects are created
                activateByOtherEntity = true;
            }
        }
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        {
            if (activateByOtherEntity) {
                activateEntity = PolygonMap.entityNameTable.get(entityMapInfo.attributes.get("activateBy"));
            }
        }
    }

    private void setBounds() {
        left = position.x + entityMapInfo.bounds[0] * getScaleX();
        right = position.x + entityMapInfo.bounds[2] * getScaleX();
        top = position.y + entityMapInfo.bounds[1] * getScaleY();
        bottom = position.y + entityMapInfo.bounds[3] * getScaleY();
    }


    public void update() {
        collisionAreaRect.updateBounds();
        if (!isActivated) {
            if (isCollidingWithEntity()) {
                playSound();
                // Unlike MusicNode there is no fade-in screen check, and isActivated becomes true
                // even if playSound skipped because the sound was already playing.
                isActivated = true;
            }
        }
        // Runs on every update, whether or not the node has fired.
        checkForSoundEvent();

    }

    @Override
    public boolean shouldAddGameObjectToCell() {
        return false;
    }

    @Override
    public void delayedUpdate() {

    }

    private boolean isCollidingWithEntity() {
        Entity entity = activateEntity;
        if (activateByPlayer) {
            entity = ViewGameplay.playerQuery.getPrimaryPlayer();
        }
        if (entity == null) {
            return false;
        }
        return collisionAreaRect.isPointInside(entity.position);
    }

    @Override
    public void animationEvent(int trackIndex, float event, String name) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraOffset) {
        if (Debug.enabled && Debug.showCollisionsAndPath) {
            int r, g, b;
            if (isActivated) {
                r = 72;
                g = 61;
                b = 139;
            } else {
                r = 128;
                g = 128;
                b = 128;
            }
            Bitmap.fillColor(polygonSpriteBatch, collisionAreaRect.getX() - cameraOffset.x, collisionAreaRect.getY() - cameraOffset.y, collisionAreaRect.getWidth(), collisionAreaRect.getHeight(), r, g, b, 100);
            Bitmap.drawString(polygonSpriteBatch, "path:  " + path, (collisionAreaRect.getX() - cameraOffset.x), (collisionAreaRect.getY() - cameraOffset.y), 255, 255, 255, 100, 0.5f);
        }
    }

    @Override
    public void resetEntity() {

    }

    @Override
    public void updateObjectBounds() {
        left = collisionAreaRect.left;
        right = collisionAreaRect.right;
        top = collisionAreaRect.top;
        bottom = collisionAreaRect.bottom;
    }

    @Override
    protected void onSwitchEvent(Switch_v2 aSwitch, String event, float bias) {
        if (event.equalsIgnoreCase("playSound")) {
            // Matched case-insensitively; a bias of 0 stops the sound and clears the auto-off
            // flag, and any other bias plays it.
            if (bias == 0.0f) {
                stopSound();
                soundAutoSwitchedOff = false;
            } else {
                playSound();
            }
        }
    }

    @Override
    public void onCinematicEvent(String event, String[] peramArray, Cinematic cinematic) {
        super.onCinematicEvent(event, peramArray, cinematic);

        if (event.equals("playSound")) {
            playSound();
        } else if (event.equals("stopSound")) {
            stopSound();
            soundAutoSwitchedOff = false;
        }
    }

    private void checkForSoundEvent() {
        if (soundInstanceID != -1) {
            frameCounter++;
            // The counter reaches 31 on the 31st frame after a reset, so volume is pushed about
            // every 31 frames.
            if (frameCounter > 30) {
                updateSoundVolume();
                frameCounter = 0;
            }
            if (soundAutoSwitchedOff) {
                // Only looping sounds (loopCount -1) restart once the product is positive again; a
                // one-shot sound stopped for zero volume stays stopped.
                if (loopCount == -1 && (volume * soundVolume) > 0) {
                    playSound();
                    soundAutoSwitchedOff = false;
                }
            }
        }
    }

    private void updateSoundVolume() {
        Sound sound = SoundManager.get(soundID);
        // volume is the inherited entity volume; nothing is changed unless the instance is still
        // playing.
        if (sound.isPlaying(soundInstanceID)) {
            sound.setVolume(soundInstanceID, (volume * soundVolume));
            if ((volume * soundVolume) <= 0) {
                stopSound();
                soundAutoSwitchedOff = true;
            }
        }
    }

    private void stopSound() {
        SoundManager.stop(soundID, soundInstanceID);
    }

    private void playSound() {
        Sound sound = SoundManager.get(soundID);
        // The guard keeps a second overlapping instance from starting; the sound loops only when
        // loopCount is -1, and any other value plays it without looping.
        if (!sound.isPlaying(soundInstanceID)) {
            soundInstanceID = SoundManager.play(soundID, (volume * soundVolume), loopCount == -1, "ONCE DECOPOLY SOUND from " + this + ", path: ");
        }
    }

    @Override
    protected void printDecoPolySounds() {
        // Debug listing, printed only while this node's instance is still playing.
        if (soundInstanceID != -1) {
            Sound sound = SoundManager.get(soundID);
            if (sound != null) {
                if (sound.isPlaying(soundInstanceID)) {
                    Debug.print("LOOP DECOPOLY SOUND from " + this + ", path: " + sound.path, Debug.SOUND);
                }
            }
        }
    }

    @Override
    public void stopSoundsOnSleep() {
        super.stopSoundsOnSleep();
        // Marking auto-off lets a looping sound resume through checkForSoundEvent when updates run
        // again.
        if (SoundManager.isPlaying(soundID, soundInstanceID)) {
            stopSound();
            soundAutoSwitchedOff = true;
        }
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect r) {
        // The same strict overlap test as MusicNode, done directly on this node's bounds.
        return left < r.right && right > r.left && top < r.bottom && bottom > r.top;
    }

    public static void _deallocateStatic() {

    }
}
