/*
 * Wraps a libGDX sound loaded from one path and limits how its instances start: at most two per
 * frame, plus an optional cap on overlapping instances estimated from the clip duration. Each
 * start is scaled by the master volume and the player's SFX multiplier. A start is refused while
 * SFX are off, while GameManager.shutterShown is set, or for player gun paths while gun sounds are
 * disallowed. One-shot starts go into a shared 100-slot ring of end times, which update() scans
 * every eighth call to fire onComplete and the listener. initStatics must run before any play or
 * update, since it builds that ring.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.AssetsBundleManager;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.player.PlayerProfile;

public class Sound {

    /**
     * Next slot of soundTimeList to write; wraps to 0 after the last slot.
     */
    private static int soundTimeListIndex = 0;
    public static int totalSoundsInMemory = 0;
    /**
     * Milliseconds spent in getAudioLength, summed over every Sound constructed.
     */
    public static long timeTakenForCalDuration = 0;
    private static SoundTime[] fadeOutList;
    private static SoundTime[] fadeInList;
    /**
     * Counts frames, restarting at 1 on overflow. play() uses it only to notice that a new frame has begun.
     */
    private static int currentFrame = 1;
    /**
     * Counts update() calls; reaching 8 triggers a completion scan and resets it.
     */
    private static int soundCompletionFrame = 0;
    private static SoundTime[] soundTimeList;
    private static Thread soundCompletionCheckThread;
    public static boolean allowGunSounds = true;
    public boolean isPlaying = false;
    /**
     * -1 when the platform lookup failed; any value of 0 or less turns off the instance cap in
     * play.
     */
    public int durationMilliSec = -1;
    public String path;
    SoundEventListener listener;

    com.badlogic.gdx.audio.Sound player;

    //max number of instances that can be played at once
    private long maxInstances = -1;

    //number of instances currently being played
    private long currentInstances = 0;

    //record of sound instances being currently played and whether they are paused
    private DictionaryKeyValue<Long, Boolean> currentlyPlayingInstances;

    //record of sound instances started in the current frame
    //cleared when a new frame starts; limits how many instances can start within one frame.
    private DictionaryKeyValue<Long, Boolean> currentlyPlayingInstances_forRestriction;

    // tracks when the last instance is started to be played, including loops
    private long lastPlayTime = 0;

    //tracks the MAX_VOLUME (between 0 and 1) for each instance, in order to adjust the volume as per SFX volume
    private DictionaryKeyValue<Long, Float> instanceMaxVolumes;

    /**
     * Set when the path contains "player/guns/"; _play then refuses starts while allowGunSounds is
     * false.
     */
    private boolean isPlayerShootSound;
    private boolean isPaused;
    private long pauseStartTime;

    private int soundPlayFrameNumber;

    public Sound(String filename) {

        // A leading slash is stripped, so "/sfx/hit" and "sfx/hit" give the same path.
        if (filename.startsWith("/")) {
            filename = filename.substring(1);
        }
        path = filename;

        try {
            long temp = PlatformService.currentTimeMillis();
            durationMilliSec = GameGDX.instance.platformUtilities.getAudioLength(filename);
            timeTakenForCalDuration += PlatformService.currentTimeMillis() - temp;
        } catch (Exception e) {
            durationMilliSec = -1;
            e.printStackTrace();
        }
        load(filename);
        currentlyPlayingInstances = new DictionaryKeyValue<Long, Boolean>(5);
        currentlyPlayingInstances_forRestriction = new DictionaryKeyValue<>();

        instanceMaxVolumes = new DictionaryKeyValue<>();

        if (path.contains("player/guns/")) {
            isPlayerShootSound = true;
        }
    }

    public Sound(String filename, int prev) {
        this(filename);
        // Any value above 0 caps overlapping instances; the default -1 means no cap.
        this.maxInstances = prev;
    }

    public static void initStatics() {
        soundTimeListIndex = 0;
        // Built fresh, dropping any pending completions; its 100 slots bound how many one-shot
        // instances can await completion.
        soundTimeList = new SoundTime[100];
        for (int i = 0; i < soundTimeList.length; i++) {
            soundTimeList[i] = new SoundTime();
        }
        totalSoundsInMemory = 0;
    }

    public static void update() {
        currentFrame++;
        if (currentFrame < 1) {
            currentFrame = 1;
        }

        soundCompletionFrame++;

        // soundCompletionFrame runs from 1 to 8 between scans, so completion is checked every
        // eighth update and may be reported up to eight frames after the end time.
        if(soundCompletionFrame>7) {
            soundCompletionFrame=0;
            checkForSoundCompletion();
        }
    }


    public static void checkForSoundCompletion() {
        for (int j = 0; j < soundTimeList.length; j++) {
            long currentTime = PlatformService.currentTimeMillis();
            if (soundTimeList[j].sound != null) {
                // Paused sounds are skipped, because resume() pushes their end times forward
                // instead. reset() empties the slot so each completion fires once.
                if (!soundTimeList[j].sound.isPaused && soundTimeList[j].isCompleted(currentTime)) {
                    try {
                        soundTimeList[j].callOnComplete();
                        soundTimeList[j].reset();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * index is the libGDX instance id; a null msg is stored as "" so printCurrentSounds can test
     * it.
     */
    public static void addInSoundTimeList(long index, Sound s, String msg) {
        msg = msg == null ? "" : msg;
        soundTimeList[soundTimeListIndex].sound = s;
        soundTimeList[soundTimeListIndex].endTime = PlatformService.currentTimeMillis() + s.durationMilliSec;
        soundTimeList[soundTimeListIndex].msg = msg;
        soundTimeList[soundTimeListIndex].instanceID = index;
        soundTimeListIndex++;
        // Once all 100 slots are written, the index wraps and overwrites the oldest slot,
        // completed or not.
        if (soundTimeListIndex >= soundTimeList.length) {
            soundTimeListIndex = 0;
        }
    }

    public static void printCurrentSounds() {
        for (int i = 0; i < soundTimeList.length; i++) {
            // Only slots given a non-empty message are printed.
            if (!soundTimeList[i].msg.equals(""))
                Debug.print(soundTimeList[i].msg + soundTimeList[i].sound.path, Debug.SOUND);
        }
    }


    /**
     * Load an audio file specified.
     *
     * @param filename The filename of the audio file to load.
     */
    public boolean load(String filename) {
        // A name with no '.' anywhere, directory names included, gets ".ogg" appended: "sfx/hit"
        // loads "sfx/hit.ogg".
        FileHandle fh = AssetsBundleManager.checkAndReturnFileHandle(filename.contains(".") ? filename : filename + ".ogg");

        player = Gdx.audio.newSound(fh);


        //sound loaded
        totalSoundsInMemory++;
        return true;
    }

    public void reload() {
        unload();
        load(path);
    }

    /**
     * Unload the current audio file loaded into memory.
     */
    public boolean unload() {
        try {
            if (player != null) {
                player.stop();
                player.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        player = null;

        //sound unloaded
        totalSoundsInMemory--;
        return true;
    }

    /**
     * Stores the maximum volume of an instance; setVolume scales by it.
     *
     * @param instanceID used to change the volume of a particular instance, used where volume is changing
     */
    public void setMaxVolume(long instanceID, float MAX_VOLUME) {
        instanceMaxVolumes.put(instanceID, MAX_VOLUME);
    }

    /**
     * @param instanceID used to change the volume of a particular instance, used where volume is changing
     */
    public void setVolume(long instanceID, float v) {
        Float f_MAX_VOLUME = instanceMaxVolumes.get(instanceID);
        // Without a stored maximum the instance plays at full scale. With a stored maximum of 0.5,
        // v 0.8, master 1 and SFX multiplier 1 set 0.4.
        float MAX_VOLUME = f_MAX_VOLUME == null ? 1 : f_MAX_VOLUME;
        player.setVolume(instanceID, v * MAX_VOLUME * Game.MASTER_VOLUME * PlayerProfile.getSfxVolumeMultiplier());
    }

    public void setPitch(long instanceID, float v) {
        // v is an offset from normal pitch: 0 gives 1, and anything below -0.5 is held at 0.5.
        player.setPitch(instanceID, Math.max(.5f, v + 1));
    }

    public void setPan(long instanceID, float v, float volume) {
        // Scales volume by the master and SFX settings but not by the stored per-instance maximum.
        player.setPan(instanceID, v, volume * Game.MASTER_VOLUME * PlayerProfile.getSfxVolumeMultiplier());
    }

    public long play() {
        return play(false);
    }

    public long play(boolean loop) {
        return play(1, 0, 0, loop, null);
    }

    public long play(float v, boolean loop) {
        return play(v, 0, 0, loop, null);
    }

    public long play(float volume, boolean loop, String msg) {
        return play(volume, 0, 0, loop, msg);
    }

    public long play(float volume, float pitch, float pan, boolean loop, String msg) {
        // The start set is cleared only when currentFrame differs from the frame of the last
        // successful start.
        if (soundPlayFrameNumber != currentFrame)
            currentlyPlayingInstances_forRestriction.clear();

        // Two starts already recorded in this frame make a third return -1.
        if(currentlyPlayingInstances_forRestriction.size()>1)
            return -1;

        // setMaxVolume cannot apply here because the instance id exists only after the start; it
        // takes effect on later setVolume calls.
        volume *= Game.MASTER_VOLUME * PlayerProfile.getSfxVolumeMultiplier();

        // With an unknown duration no instance count is kept, so maxInstances is not enforced.
        if (durationMilliSec <= 0) {
            long id = _play(volume, pitch, pan, loop, msg);
            if (id != -1) {
                currentlyPlayingInstances.put(id, true);
                currentlyPlayingInstances_forRestriction.put(id, true);
                soundPlayFrameNumber = currentFrame;
            }
            return id;
        }

        // Estimates how many instances ended since the last start, assuming back-to-back plays.
        // With duration 500, three current and 1200 ms elapsed, 2 have finished, leaving 1.
        long numFinishedInstances = (PlatformService.currentTimeMillis() - lastPlayTime) / durationMilliSec;
        currentInstances -= numFinishedInstances;
        if (currentInstances < 0)
            currentInstances = 0;

        if (maxInstances > 0 && currentInstances >= maxInstances) {
            Debug.print("Cant play " + path + " as max exceding max instances " + maxInstances + " current " + currentInstances, Debug.SOUND);
            return -1;
        }

        // The slot is counted before _play, so a start refused later in _play still counts toward
        // the cap.
        currentInstances += 1;
        lastPlayTime = PlatformService.currentTimeMillis();

        long id = _play(volume, pitch, pan, loop, msg);
        if (id != -1) {
            currentlyPlayingInstances.put(id, true);
            currentlyPlayingInstances_forRestriction.put(id, true);
            soundPlayFrameNumber = currentFrame;
        }
        return id;
    }

    public void stop() {

        if (player == null) {
            return;
        }

        isPlaying = false;

        currentlyPlayingInstances.clear();
        currentlyPlayingInstances_forRestriction.clear();
        player.stop();
    }

    private long _play(float volume, float pitch, float pan, boolean loop, String msg) {
        if (!allowGunSounds) {
            if (isPlayerShootSound) return -1;
        }

        if (!PlayerProfile.isSFXEnabled()) return -1;

        if (GameManager.shutterShown) return -1;

        long id;
        if (loop) {
            // Looping instances never enter soundTimeList, so they stay recorded as playing until
            // stopped.
            id = player.loop(volume, Math.max(.5f, pitch + 1), pan);
        } else {
            id = player.play(volume, Math.max(.5f, pitch + 1), pan);
            if (id != -1)
                addInSoundTimeList(id, this, msg);
        }

        if (id != -1) {
            DebugScreenDisplay.addSoundStat(id + " " + path, loop ? "looping" : "once");
            isPlaying = true;
        }

        return id;
    }

    /**
     * Stops the given instance, or all instances when instanceID is -1.
     */
    public void stop(long instanceID) {
        // Clears the shared flag even when only one instance stops.
        isPlaying = false;

        if (instanceID == -1) {
            stop();
            return;
        }

        DebugScreenDisplay.clearSoundStat(instanceID + " " + path);
        currentlyPlayingInstances.remove(instanceID);
        currentlyPlayingInstances_forRestriction.remove(instanceID);
        player.stop(instanceID);
    }

    /**
     * Returns true if the require audio file is playing, else returns false.
     */
    public boolean isPlaying() {
        // Warns only; the returned flag reflects the latest event across all instances, so any
        // single completion or stop clears it.
        if (durationMilliSec == -1) {
            Debug.print("Sound->isPlaying: Sound duration is not set!!! " + path, Debug.WARNING);
        }
        return isPlaying;
    }

    public boolean isPlaying(long instanceID) {
        if (durationMilliSec == -1) {
            Debug.print("Sound->isPlaying: Sound duration is not set!!! " + path, Debug.WARNING);
        }
        // True only for ids started by play and not yet stopped or completed.
        Boolean f = currentlyPlayingInstances.get(instanceID);
        return f == null ? false : f;
    }

    public void setEventListener(SoundEventListener l) {
        listener = l;
    }

    /**
     * Runs from the completion scan; the listener is called before the instance records are
     * removed.
     */
    private void onComplete(long instanceID) {
        isPlaying = false;
        if (listener != null) {
            listener.onSoundComplete(this, instanceID);
        }
        currentlyPlayingInstances.remove(instanceID);
        currentlyPlayingInstances_forRestriction.remove(instanceID);
        DebugScreenDisplay.clearSoundStat(instanceID + " " + path);
    }

    public int getDuration() {
        return durationMilliSec;
    }

    public void setDuration(int dur) {
        durationMilliSec = dur;
    }

    public void pause() {
        for (Iterator i = currentlyPlayingInstances.getIterator(); i.moveNext(); ) {
            // play stores only true values, so each tracked instance is paused.
            if (currentlyPlayingInstances.get((Long) i.currentElement())) {
                player.pause((Long) i.currentElement());
            }
        }

        // End times are shifted by the paused span in resume().
        if (!isPaused) {
            // Only the first of repeated pauses records the start time, so the paused span is
            // measured from it.
            pauseStartTime = PlatformService.currentTimeMillis();
        }
        isPaused = true;
    }

    public void resume() {
        for (Iterator i = currentlyPlayingInstances.getIterator(); i.moveNext(); ) {
            if (currentlyPlayingInstances.get((Long) i.currentElement())) {
                player.resume((Long) i.currentElement());
            }
        }
        if (isPaused) {
            // Each slot of this sound has its end time moved by the paused span, so completion is
            // not reported early.
            long pausedFor = PlatformService.currentTimeMillis() - pauseStartTime;
            for (int j = 0; j < soundTimeList.length; j++) {
                if (soundTimeList[j].sound == this) {
                    soundTimeList[j].endTime += pausedFor;
                }
            }
        }
        isPaused = false;
    }

    public static int maxSoundSupported(String id) {
        // Returns 99 for any id.
        return 99;
    }

    private static class SoundTime {
        public Sound sound;
        public long endTime = -1;
        public String msg = "";
        public long instanceID;

        public boolean isCompleted(long currentTime) {
            // Strictly after the end time. An empty slot's endTime of -1 is never checked, because
            // its sound is null.
            return currentTime > endTime;
        }

        public void reset() {
            instanceID = -1;
            endTime = -1;
            sound = null;
            msg = "";
        }

        public void callOnComplete() {
            if (sound != null)
                sound.onComplete(instanceID);
        }

        public String toString() {
            return " Sound = " + sound + " endTime " + endTime;
        }
    }

}
