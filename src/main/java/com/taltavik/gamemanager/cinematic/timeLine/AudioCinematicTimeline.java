/*
 * Timeline that starts, stops and rescales sounds for an entity at keyframes. Each key fires on
 * the frame before its frame number and runs its soundAction: play, stop or STOPALLSOUNDS. Started
 * instances are recorded under the sound hash in soundIDInstanceTable, which drives rescaling,
 * stop keys and stopSounds. They are also recorded in ALLsoundIDInstanceTable, which STOPALLSOUNDS
 * drains. Volume is refreshed periodically from the last key volume times the entity volume.
 */
package com.taltavik.gamemanager.cinematic.timeLine;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.Sound;

public class AudioCinematicTimeline extends CinematicTimeLine {
    boolean blockDeallocation = false;
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    public AudioCinematicTimeline() {
        timeLineType = TimeLineType.AUDIO;
    }
    private int frameCounter;

    public void apply(Entity e, int frameNumber) {
        if ((frameNumber) == (nextKeyFrame.frameNumber - 1)) {
            if (PlayerProfile.isSFXEnabled() && nextKeyFrame.soundAction.equals("play")) {
                Sound s = nextKeyFrame.soundToPlay.get(nextKeyFrame.soundName);
                Long soundInstanceId = e.soundIDInstanceTable.get(nextKeyFrame.soundHash);

                // A hash whose recorded instance is still playing is not started again, so looping
                // sounds do not stack; a zero combined volume also skips the start.
                boolean canPlayInLoop = soundInstanceId == null || !SoundManager.isPlaying(nextKeyFrame.soundHash, soundInstanceId);
                if (canPlayInLoop && nextKeyFrame.volume * e.volume > 0) {

                    if (s == null) {
                        Debug.print("Could not find Sound: " + nextKeyFrame.soundName);
                    } else {

                        String debugMsg = "CINEMATIC SOUND from " + e + ", path: ";

                        soundInstanceId =
                                s.play(nextKeyFrame.volume * e.volume, nextKeyFrame.pitch, nextKeyFrame.pan, nextKeyFrame.soundLoopCount == -1, debugMsg);
                        // Replaces any earlier instance ID for this hash in both tables.
                        e.soundIDInstanceTable.put(nextKeyFrame.soundHash, soundInstanceId);
                        e.ALLsoundIDInstanceTable.put(nextKeyFrame.soundHash, soundInstanceId);
                    }
                }
            }
            else if (nextKeyFrame.soundAction.equals("stop")) {

                // The value -1 means no instance was recorded for this hash, and then nothing is
                // stopped.
                long instanceId = -1;
                if (e.soundIDInstanceTable != null && e.soundIDInstanceTable.get(nextKeyFrame.soundHash) != null) {
                    instanceId = e.soundIDInstanceTable.get(nextKeyFrame.soundHash);
                    e.soundIDInstanceTable.remove(nextKeyFrame.soundHash);
                }
                if (instanceId != -1) {
                    SoundManager.stop(nextKeyFrame.soundHash, instanceId);
                    e.soundIDInstanceTable.remove(nextKeyFrame.soundHash);
                    Debug.print("stop event STOP SOUND FROM " + e + ", ");
                }

            }
            else if (nextKeyFrame.soundAction.equals("STOPALLSOUNDS")) {

                // Stops every instance started by this entity's audio keys and removes each from
                // ALLsoundIDInstanceTable as it goes.
                Iterator<Integer> it = e.ALLsoundIDInstanceTable.getIterator();
                while (it.moveNext()) {
                    int soundHash = it.currentElement();
                    SoundManager.stop(soundHash, e.ALLsoundIDInstanceTable.get(soundHash));
                    Debug.print("STOPALLSOUNDS STOP SOUND FROM " + e + ", ");
                    it.removeCurrentElement();
                }
            }


            // Store the previous value of volume so that when entity is turned off, we can fade out the currently playing sound
            e.prevKeyFrameVolume = nextKeyFrame.volume;

        }
        // The counter must reach 31 before the test passes, so the refresh runs on every 31st
        // call, whether or not a key fired.
        frameCounter++;
        // Refresh the volume of playing sounds every 30 frames
        if (frameCounter > 30) {
            updateSoundVolume(e);
            frameCounter = 0;
        }
    }
    /**
     * Sets each tracked instance to prevKeyFrameVolume times the entity volume; for example, 0.5
     * times 0.6 gives 0.3. A product at or below zero instead stops the instance and drops it from
     * the table.
     */
    private void updateSoundVolume(Entity e) {
        if (e.soundIDInstanceTable == null) return;

        Iterator<Integer> it = e.soundIDInstanceTable.getIterator();
        while (it.moveNext()) {
            int soundHash = it.currentElement();
            long soundID = e.soundIDInstanceTable.get(soundHash);
            Sound s = SoundManager.get(soundHash);

            float volume = e.prevKeyFrameVolume * e.volume;
            if(volume <= 0){
                it.removeCurrentElement();
                SoundManager.stop(soundHash, soundID);
                Debug.print("fadeout STOP SOUND FROM " + e + ", " + s.path);
                continue;
            }

            s.setVolume(soundID, volume);
        }
    }
    public void reset() {
        nextKeyFrame = keyFramesList[0];
    }

    /**
     * Logs, on the Debug.SOUND channel, each tracked instance whose ID and sound are both found.
     */
    public void printSounds(Entity e) {
        if (e.soundIDInstanceTable == null) return;
        Integer soundHash;
        for (Iterator<Integer> it = e.soundIDInstanceTable.getIterator(); it.moveNext();) {
            soundHash = it.currentElement();
            Sound s = SoundManager.get(soundHash);
            Long soundID = e.soundIDInstanceTable.get(soundHash);
            if (soundID != null && s != null) {
                Debug.print("LOOP CINEMATIC SOUND from " + e + ", path: " + s.path, Debug.SOUND);
            }
        }
    }

    /**
     * Stops each tracked instance whose sound is found and removes it from soundIDInstanceTable;
     * ALLsoundIDInstanceTable keeps its entries.
     */
    @Override
    public void stopSounds(Entity e) {
        if (e.soundIDInstanceTable == null) return;

        Iterator<Integer> it = e.soundIDInstanceTable.getIterator();

        while (it.moveNext()) {
            Integer soundHash = it.currentElement();
            Sound s = SoundManager.get(soundHash);
            Long soundID = e.soundIDInstanceTable.get(soundHash);
            if (soundID != null && s != null) {
                s.stop(soundID);
                it.removeCurrentElement();
                Debug.print("onSleep STOP SOUND FROM " + e + ", " + s.path);
            }
        }
    }
}
