package com.taltavik.platform;

/**
 * Called from Sound's completion scan during Sound.update(), and only for non-looping instances.
 */
public interface SoundEventListener {
    /**
     * @param sound the sound whose instance has completed
     * @param id    the completed instance
     */
    void onSoundComplete(Sound sound, long id);


}
