/*
 * A map-placed trigger area that starts background music once a chosen entity's position enters
 * its rectangle. The constructor reads the node's attributes. These pick the track, choosing at
 * random when several comma-separated paths are given, and set the volume, the loop count, the
 * trigger entity and whether to cut in without a fade. A trigger named by entity name is resolved
 * only after all map objects exist. Each update refreshes the rectangle and, until the node has
 * fired, tests the trigger's position against it. Switch and cinematic events can also start,
 * stop, pause or resume music through MusicManager.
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
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;

public class MusicNode extends Entity {
    /**
     * Written by activate with this node's name and shared by every MusicNode; it stays null until
     * some node fires.
     */
    private static String lastMusicNodeActivated;
    boolean blockDeallocation = false; //avoids recursive calls
    private String path;
    private Rect collisionAreaRect;
    private Entity activateEntity;
    private float musicVolume;
    private int loopCount;
    private boolean activateByPlayer;
    /**
     * While true, update skips the collision test, so the node fires once until a "playMusic"
     * switch event with a bias other than 1 clears it.
     */
    private boolean isActivated;
    private boolean activateByOtherEntity;
    private boolean playSuddenly;


    public MusicNode(EntityMapInfo entitySpawnData) {
        super(entitySpawnData);
        readAttributes(entitySpawnData.attributes);

    }

    public static void stopMusic() {
        MusicManager.stopMusicWithFadeOut();
    }

    public static void pauseMusic() {
        MusicManager.pauseMusic();
    }

    public static void resumeMusic() {
        MusicManager.resumeMusic();
    }

    public static String getLastMusicNodeActivated() {
        return lastMusicNodeActivated;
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
    public boolean areObjectBoundsInsideRect(Rect r) {
        return shouldUpdateObject(r);
    }

    public boolean shouldUpdateObject(Rect r) {
        // Strict overlap test: edges that only touch r do not count, so a node whose right equals
        // r.left returns false.
        return left < r.right + 0 && right > r.left - 0 && top < r.bottom + 0 && bottom > r.top - 0;
    }

    private void readAttributes(DictionaryKeyValue<String, String> attributes) {
        setBounds();
        // Rect takes left, top, width, height, so setBounds must run first to fill those fields
        // from the spawn bounds.
        collisionAreaRect = new Rect(left, top, right - left, bottom - top);
        String tempPath = attributes.get("filePath", "");
        Debug.print("MUSIC NODE: FILE PATH: " + tempPath);
        if (tempPath.contains(",")) {
            String[] allSounds = Utility.splitCustom(tempPath, ",");
            for (int i = 0; i < allSounds.length; i++) {
                Debug.print("MUSIC NODE: SOUND NAME: " + allSounds[i]);
            }
            // One entry is picked per construction, so each spawn of the same map node can play a
            // different track.
            tempPath = allSounds[PlatformService.nextInt(allSounds.length)];
        }
        path = tempPath;


        // Missing keys default to volume 1 and loopCount -1; a malformed value makes parseFloat or
        // parseInt throw during construction.
        musicVolume = Float.parseFloat(attributes.get("volume", "1"));
        loopCount = Integer.parseInt(attributes.get("loopCount", "-1"));
        String temp = attributes.get("activateBy", "");
        {
            activateEntity = null;
            activateByPlayer = false;
            // "player" selects the primary player; any other non-empty value names a map entity;
            // an empty value leaves both off, so collision never fires the node.
            if (temp.equals("player")) {
                activateByPlayer = true;
            } else if (!temp.equals("")) {
                // entity is looked up by name once all objects are created
                activateByOtherEntity = true;
            }
        }

        // The mere presence of the key turns this on, whatever its value; any path containing
        // "bossFight" does too.
        if (attributes.containsKey("playSuddenly") || path.contains("bossFight")) {
            playSuddenly = true;
        }
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        {
            if (activateByOtherEntity) {
                // The lookup is done here and not in readAttributes because the named entity may
                // be created after this node.
                activateEntity = PolygonMap.entityNameTable.get(entityMapInfo.attributes.get("activateBy"));
            }
        }
    }

    private void setBounds() {
        // Spawn bounds are scaled and offset by position, e.g. position.x 100, bounds[0] -50 and
        // scale 2 give left 0.
        left = position.x + entityMapInfo.bounds[0] * getScaleX();
        right = position.x + entityMapInfo.bounds[2] * getScaleX();
        top = position.y + entityMapInfo.bounds[1] * getScaleY();
        bottom = position.y + entityMapInfo.bounds[3] * getScaleY();
    }


    public void update() {
        collisionAreaRect.updateBounds();
        if (!isActivated) {
            if (isCollidingWithEntity()) {
                activate();
            }
        }
    }

    @Override
    public boolean shouldAddGameObjectToCell() {
        return false;
    }

    @Override
    public void delayedUpdate() {

    }

    public void activate() {
        // While the fade-in screen is current, nothing plays and isActivated stays false, so the
        // collision test retries on later frames.
        if (isFadeInScreen()) return;
        loadAndPlayMusic();
        isActivated = true;
        lastMusicNodeActivated = name;
    }

    private boolean isFadeInScreen() {
        // Screens are matched by ID, and only when both are non-null.
        if (ViewGameplay.currentScreen != null && ViewGameplay.fadeInScreen != null && ViewGameplay.currentScreen.ID == ViewGameplay.fadeInScreen.ID) return true;
        return false;
    }


    private boolean isCollidingWithEntity() {
        Entity entity = activateEntity;
        if (activateByPlayer) {
            entity = ViewGameplay.playerQuery.getPrimaryPlayer();
        }
        if (entity == null) {
            return false;
        }
        // Only the entity's position point is tested, not its bounds.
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
        // Debug overlay: purple once the node has fired, grey before, both at alpha 100.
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
        // The map bounds follow the collision rectangle rather than the spawn bounds.
        left = collisionAreaRect.left;
        right = collisionAreaRect.right;
        top = collisionAreaRect.top;
        bottom = collisionAreaRect.bottom;
    }

    @Override
    protected void onSwitchEvent(Switch_v2 aSwitch, String event, float bias) {
        // Pause and resume act only at a bias of exactly 1; "playMusic" at 1 starts the track if
        // the node has not fired, and any other bias fades music out and re-arms the node.
        if (event.equals("pause")) {
            if (bias == 1.0f) {
                MusicManager.pauseMusicWithFade();
            }
        } else if (event.equals("resume")) {
            if (bias == 1.0f) {
                MusicManager.resumeMusicWithFade();
            }
        }
        if (event.equals("playMusic")) {
            if (bias == 1.0f) {
                if (!isActivated)
                    activate();
            } else {
                stopMusic();
                isActivated = false;
            }
        }
    }

    @Override
    public void onCinematicEvent(String event, String[] peramArray, Cinematic cinematic) {
        super.onCinematicEvent(event, peramArray, cinematic);
        // Cinematic events skip the isActivated and fade-in checks, and "stopMusic" here calls
        // MusicManager.stopMusic, not the fade-out used by the static stopMusic.
        if (event.equals("playMusic")) {
            loadAndPlayMusic();
        } else if (event.equals("stopMusic")) {
            MusicManager.stopMusic();
        } else if (event.equals("pause")) {
            MusicManager.pauseMusicWithFade();
        } else if (event.equals("resume")) {
            MusicManager.resumeMusicWithFade();
        }
    }


    public void loadAndPlayMusic() {
        // Sudden nodes load and play directly; otherwise a playing track is faded into this one,
        // or this one fades in over silence.
        if (playSuddenly) {
            MusicManager.loadAndPlay(1.0f * musicVolume, path, loopCount);
        } else {
            if (MusicManager.isMusicPlaying()) {
                MusicManager.stopAndPlayWithFading(1.0f * musicVolume, path, loopCount);
            } else {
                MusicManager.loadAndPlayWithFadeIn(1.0f * musicVolume, path, loopCount);
            }
        }
    }

    public static void _deallocateStatic() {

    }
}
