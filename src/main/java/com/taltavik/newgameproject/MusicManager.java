/*
 * Keeps one current background track in the static field music and drives volume fades on it.
 * Callers load a track, either the menu preset or a custom path, volume and loop count, and then
 * play, pause, resume or stop it. The fade variants only record a target volume and a follow-up
 * operation. update must be called every frame to step the volume toward that target and, once it
 * arrives, to run the follow-up through onFadeInOutComplete. Every fade shares the same fields, so
 * a new fade request replaces one still in progress.
 */
package com.taltavik.newgameproject;

import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.platform.Music;

public class MusicManager {
    /**
     * deallocate puts this value into targetVolumeToSet and new_musicVolume; the menu track uses
     * MUSIC_VOLUME_MENU instead.
     */
    public static final float MUSIC_VOLUME_LEVEL = 1.0f;
    public static final float MUSIC_VOLUME_MENU = 0.6f;
    public static Music music;
    /**
     * The volume the running fade moves toward: 0 for fade-outs, or the track's original volume
     * for fade-ins.
     */
    public static float targetVolumeToSet = 0f;
    private static String gameplayMusicPath = null;
    /**
     * While true, update keeps stepping the volume; it is cleared when the target is reached, or
     * by deallocate and _initStatic.
     */
    private static boolean isFadingInOrOut = false;
    /**
     * Follow-up codes stored in operationToPerformAfterFadeInOut; the values 0 and -999 match none
     * of them, so a completion with either does nothing.
     */
    private static final int OPERATION_PAUSE = 1002;
    private static final int OPERATION_RESUME = 1001;
    private static final int OPERATION_STOP = 1000;
    private static final int OPERATION_PLAY = 1003;
    private static final int OPERATION_STOP_AND_PLAY = 1004;
    private static final float NORMAL_STEP = 0.01f;
    /**
     * Each fade request sets this, and onFadeInOutComplete uses it once and then sets it to -999.
     */
    public static int operationToPerformAfterFadeInOut = 0;
    /**
     * Holds the track queued by stopAndPlayWithFading; it is loaded only after the fade-out
     * finishes.
     */
    private static float new_musicVolume = 0;
    private static String new_path;
    private static int new_loopCount = 0;
    /**
     * The volume change made on each update call. stopMusicWithFadeOut(float) can change it for
     * one fade, and onFadeInOutComplete then restores NORMAL_STEP.
     */
    private static float currentStep = NORMAL_STEP;
    /**
     * Type codes for load and loadAndplay; load only acts on MENU, and only loadAndplay checks
     * PREVIOUS_GAMEPLAY.
     */
    public static final int MENU = 1, PREVIOUS_GAMEPLAY = 4;
    /**
     * The volume passed to the last load; resetVolume returns to it after fades or setVolume
     * calls.
     */
    private static float currentMusicVolume;

    /**
     * Returns every static field to its starting value, with no track and no fade pending; a track
     * already held in music is neither stopped nor unloaded here.
     */
    public static void _initStatic() {
        operationToPerformAfterFadeInOut = 0;
        music = null;
        targetVolumeToSet = 0f;
        gameplayMusicPath = null;
        isFadingInOrOut = false;
        new_musicVolume = 0f;
        new_path = null;
        new_loopCount = 0;
        currentStep = NORMAL_STEP;
        operationToPerformAfterFadeInOut = 0;
        music = null;
        targetVolumeToSet = 0f;
        gameplayMusicPath = null;
        isFadingInOrOut = false;
        new_musicVolume = 0f;
        new_path = null;
        new_loopCount = 0;
        currentStep = NORMAL_STEP;
        operationToPerformAfterFadeInOut = 0;
        music = null;
        targetVolumeToSet = 0f;
        gameplayMusicPath = null;
        isFadingInOrOut = false;
        new_musicVolume = 0f;
        new_path = null;
        new_loopCount = 0;
        currentStep = NORMAL_STEP;
        operationToPerformAfterFadeInOut = 0;
        music = null;
        targetVolumeToSet = 0f;
        gameplayMusicPath = null;
        isFadingInOrOut = false;
        new_musicVolume = 0f;
        new_path = null;
        new_loopCount = 0;
        currentStep = NORMAL_STEP;
        operationToPerformAfterFadeInOut = 0;
        music = null;
        targetVolumeToSet = 0f;
        gameplayMusicPath = null;
        isFadingInOrOut = false;
        new_musicVolume = 0f;
        new_path = null;
        new_loopCount = 0;
        currentStep = NORMAL_STEP;
        operationToPerformAfterFadeInOut = 0;
        music = null;
        targetVolumeToSet = 0f;
        gameplayMusicPath = null;
        isFadingInOrOut = false;
        new_musicVolume = 0f;
        new_path = null;
        new_loopCount = 0;
        currentStep = NORMAL_STEP;
        operationToPerformAfterFadeInOut = 0;
        music = null;
        targetVolumeToSet = 0f;
        gameplayMusicPath = null;
        isFadingInOrOut = false;
        new_musicVolume = 0f;
        new_path = null;
        new_loopCount = 0;
        currentStep = NORMAL_STEP;
        music = null;
        gameplayMusicPath = null;
    }

    /**
     * Records the menu volume so that resetVolume returns to 0.6; the -1 loop count goes to Music
     * unchanged.
     */
    public static Music loadMenuMusic() {
        currentMusicVolume = MUSIC_VOLUME_MENU;
        return new Music(MUSIC_VOLUME_MENU, "audio/music/menuMusic.ogg", -1);
    }

    public static Music loadCustomMusic(float volume, String path, int numberOfTimesToLoop) {
        currentMusicVolume = volume;
        return new Music(currentMusicVolume, path, numberOfTimesToLoop);
    }

    /**
     * Each call moves the volume by currentStep toward targetVolumeToSet through Utility.approach.
     * The fade ends only when the resulting volume equals the target exactly. While music is null
     * nothing happens, so a fade requested with no track stays pending.
     */
    public static void update() {
        if (isFadingInOrOut && music != null) {
            music.setVolume(Utility.approach(music.getVolume(), targetVolumeToSet, currentStep));
            if (music.getVolume() == targetVolumeToSet) {
                isFadingInOrOut = false;
                onFadeInOutComplete();
            }
        }
    }

    /**
     * The switch runs before the resets below. For OPERATION_STOP_AND_PLAY, the new track's
     * fade-in has already set OPERATION_PLAY, and the -999 overwrites it; this loses nothing
     * because PLAY does nothing on completion. RESUME needs no action either, since the fade has
     * already restored the volume.
     */
    private static void onFadeInOutComplete() {
        switch (operationToPerformAfterFadeInOut) {
            case OPERATION_PAUSE:
                pauseMusic();
                break;
            case OPERATION_RESUME:
                break;
            case OPERATION_STOP:
                stopMusic();
                break;
            case OPERATION_PLAY:
                break;
            case OPERATION_STOP_AND_PLAY:
                loadAndPlayWithFadeIn(new_musicVolume, new_path, new_loopCount);
                new_musicVolume = -1;
                new_path = null;
                new_loopCount = -1;
                break;
        }
        currentStep = NORMAL_STEP;
        operationToPerformAfterFadeInOut = -999;
    }

    /**
     * Stops and unloads the current track, then plays the given track only if the player profile
     * allows music. The given track is not stored in music, so update, pause and the fade methods
     * do not act on it.
     */
    public static void play(Music music) {
        stopMusic();
        unloadMusic();
        if (PlayerProfile.isMusicEnabled()) {
            music.play();
        }
    }

    public static void load(int type) {
        stopMusic();
        unloadMusic();
        switch (type) {
            case MENU:
                music = loadMenuMusic();
                break;
        }
    }

    /**
     * Returns without reloading when PREVIOUS_GAMEPLAY is asked and the held track's path equals
     * gameplayMusicPath, so that track keeps playing. Otherwise it plays whatever load left in
     * music, which is nothing for any type other than MENU.
     */
    public static void loadAndplay(int type) {
        if (music != null && music.getPath().equals(gameplayMusicPath) && type == PREVIOUS_GAMEPLAY) {
            return;
        }
        load(type);
        play();
    }

    /**
     * Neither this nor play() checks PlayerProfile.isMusicEnabled; only play(Music) does.
     */
    public static void loadAndPlay(float volume, String path, int numberOfTimesToLoop) {
        unloadMusic();
        music = loadCustomMusic(volume, path, numberOfTimesToLoop);
        play();
    }

    public static void loadAndPlayWithFadeIn(float volume, String path, int numberOfTimesToLoop) {
        unloadMusic();
        music = loadCustomMusic(volume, path, numberOfTimesToLoop);
        playWithFadeIn();
    }

    /**
     * Stops the track before unloading it. An exception is printed and swallowed, and in that case
     * music keeps its reference because the null assignment is skipped.
     */
    public static void unloadMusic() {
        if (music == null) {
            return;
        }
        try {
            music.stop();
            music.unload();
            music = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void play() {
        if(music != null) music.play();
    }

    /**
     * Requires music to be non-null. The track starts playing at volume 0, and update raises it to
     * the track's original volume.
     */
    public static void playWithFadeIn() {
        music.setVolume(0);
        targetVolumeToSet = music.getOriginalVolume();
        operationToPerformAfterFadeInOut = OPERATION_PLAY;
        music.play();
        isFadingInOrOut = true;
    }

    public static void stopMusic() {
        if (music != null) {
            music.stop();
        }
    }

    public static void stopMusicWithFadeOut() {
        stopMusicWithFadeOut(NORMAL_STEP);
    }

    /**
     * Fades the current track to 0 and queues the given one, which loadAndPlayWithFadeIn brings in
     * on completion. currentStep is left as it is, so a custom rate from an unfinished
     * stopMusicWithFadeOut call still applies.
     */
    public static void stopAndPlayWithFading(float musicVolumeLevel, String path, int numberOfTimesToLoop) {
        targetVolumeToSet = 0;
        operationToPerformAfterFadeInOut = OPERATION_STOP_AND_PLAY;
        isFadingInOrOut = true;
        MusicManager.new_musicVolume = musicVolumeLevel;
        MusicManager.new_path = path;
        MusicManager.new_loopCount = numberOfTimesToLoop;
    }

    public static void pauseMusic() {
        if (music != null) {
            music.pause();
        }
    }

    /**
     * After the fade the track is paused at volume 0, and it stays at 0 until resumeMusicWithFade
     * or resetVolume.
     */
    public static void pauseMusicWithFade() {
        targetVolumeToSet = 0;
        operationToPerformAfterFadeInOut = OPERATION_PAUSE;
        isFadingInOrOut = true;
    }

    public static void resumeMusic() {
        if (music != null) {
            music.resume();
        }
    }

    public static void resetVolume() {
        if (music != null) {
            music.setVolume(currentMusicVolume);
        }
    }

    /**
     * Fades from 0 back to getOriginalVolume rather than to currentMusicVolume, and calls play,
     * not resume, on the track.
     */
    public static void resumeMusicWithFade() {
        if (music == null) {
            return;
        }
        music.setVolume(0);
        targetVolumeToSet = music.getOriginalVolume();
        operationToPerformAfterFadeInOut = OPERATION_RESUME;
        isFadingInOrOut = true;
        play();
    }

    public static void setVolume(float volume) {
        if (music != null) {
            music.setVolume(volume);
        }
    }

    public static boolean isMusicPlaying() {
        if (music != null) {
            return music.isPlaying();
        }
        return false;
    }

    /**
     * fadeRate becomes the per-update step for this one fade only, because completion restores
     * NORMAL_STEP.
     */
    public static void stopMusicWithFadeOut(float fadeRate) {
        targetVolumeToSet = 0f;
        operationToPerformAfterFadeInOut = OPERATION_STOP;
        isFadingInOrOut = true;
        currentStep = fadeRate;
    }

    /**
     * Unloads the track and clears fade state. Unlike _initStatic, it sets the target and queued
     * volumes to MUSIC_VOLUME_LEVEL and leaves -999 as the pending operation.
     */
    public static void deallocate() {
        operationToPerformAfterFadeInOut = -999;
        unloadMusic();
        targetVolumeToSet = MUSIC_VOLUME_LEVEL;
        gameplayMusicPath = null;
        isFadingInOrOut = false;
        new_musicVolume = MUSIC_VOLUME_LEVEL;
        new_path = null;
        new_loopCount = -1;
        currentStep = NORMAL_STEP;
    }
}
