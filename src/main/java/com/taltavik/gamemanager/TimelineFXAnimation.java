/*
 * Attaches a particle effect to an entity and couples it with sound playback. The constructor
 * loads the named effect and creates an instance at the entity's position and scale, but only when
 * Game.loadParticleEffects is set; otherwise particleEffect stays null and every public method
 * does nothing. start launches the effect and plays one randomly chosen group of its sounds,
 * keeping looping instances in soundIDInstanceTable. updateFrame advances the effect and
 * periodically re-syncs those instances to the entity's volume, while stopEmission, also reached
 * through deallocate, ends emission and stops every tracked sound.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.gamemanager.particleEngine.ParticleEffect;
import com.taltavik.gamemanager.particleEngine.ParticleEffectManager;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;

public class TimelineFXAnimation extends Animation
{
    private ParticleEffect particleEffect;
    /**
     * Maps a sound ID to the instance returned by SoundManager.play; only looping instances are
     * stored, since only they need stopping or volume updates later.
     */
    private DictionaryKeyValue<Integer, Long> soundIDInstanceTable;
    /**
     * Read by startSound, so it must be set before start to take effect.
     */
    private boolean soundLooping;
    private int soundFrameCounter;


    public TimelineFXAnimation(String vfxName, String vfxCode, Entity entity)
    {
        this.entity = entity;

        float scaleX = entity.getScaleX();
        float scaleY = entity.getScaleY();
        float rotation = entity.rotation;

        timelineFXAnimation = this;

        if(Game.loadParticleEffects)
        {
            // Loads the effect's data before create so the instance can be built from it.
            ParticleEffectManager.getInstance().loadEffect(vfxName);
            particleEffect = ParticleEffectManager.create(vfxName, vfxCode, entity.position.x, entity.position.y, 0, -1, scaleX, scaleY, null, false, entity);
        }

        soundIDInstanceTable = new DictionaryKeyValue<>();
    }

    public void setEmitterPosition(float x, float y)
    {
        if(particleEffect != null)
            particleEffect.setEmitter(x, y);
    }

    @Override
    public void updateFrame()
    {
        if(particleEffect != null)
        {
            particleEffect.update();

            soundFrameCounter ++;

            // The counter is incremented before the test, so the volume sync runs on every 31st
            // frame: after 30 frames it holds 30, the 31st makes it 31, and it resets to 0.
            if(soundFrameCounter > 30)
            {
                updateSoundVolume();
                soundFrameCounter = 0;
            }
        }
    }

    @Override
    public void deallocate()
    {
        stopEmission();
    }

    public void stopEmission()
    {
        if(particleEffect != null)
        {
            particleEffect.stopEmission();

            stopSound();
        }
    }

    public void setGlobalRotation(float rotationsInRadian)
    {
        if(particleEffect != null)
            particleEffect.setGlobalRotation(rotationsInRadian);
    }

    public void setGlobalScale(float scale)
    {
        if(particleEffect != null)
            particleEffect.setGlobalScale(scale);
    }

    public void setEmissionAngle(float angle)
    {
        if(particleEffect != null)
            particleEffect.setEmissionAngle(angle);
    }

    public void setBone(Bone bone)
    {
        if(particleEffect != null)
            particleEffect.bone = bone;
    }

    public void start()
    {
        if(particleEffect != null)
        {
            particleEffect.start();

            startSound();
        }
    }

    @Override
    public int getWidth()
    {
        return 300;
    }

    @Override
    public int getHeight()
    {
        return 300;
    }

    @Override
    public void setState(int state, boolean isLoop, int animStart)
    {

    }

    @Override
    public void setTotalCyclesToComplete(int totalCyclesToComplete)
    {

    }

    private void updateSoundVolume() {
        Iterator<Integer> iter = soundIDInstanceTable.getIterator();
        while (iter.moveNext()) {
            Integer soundID = iter.currentElement();
            Long instance = soundIDInstanceTable.get(soundID);
            Sound clip = SoundManager.get(soundID);

            float volume = entity.volume;
            // A zero or negative entity volume stops the looping instance and drops it from the
            // table, so a later rise in volume does not bring it back until start runs again.
            if (volume <= 0) {
                stopSound(soundID, instance);
                iter.removeCurrentElement();
                continue;
            }
            // A missing clip leaves the entry in place without changing its volume.
            if (clip != null) {
                clip.setVolume(instance, volume);
            }
        }
    }

    private void stopSound() {
        Iterator<Integer> iter = soundIDInstanceTable.getIterator();
        while (iter.moveNext()) {
            Integer soundID = iter.currentElement();
            stopSound(soundID, soundIDInstanceTable.get(soundID));
            iter.removeCurrentElement();
        }
    }

    private void stopSound(Integer soundID, Long instance) {
        SoundManager.stop(soundID.intValue(), instance.longValue());
    }

    private void startSound() {
        Integer[][] soundIDs = particleEffect.soundIDs;
        if (soundIDs != null) {
            // Picks one group by a random index from PlatformService.nextInt bounded by the group
            // count; every sound in that group is played at the entity's current volume.
            Integer[] soundIDsGroup = soundIDs[PlatformService.nextInt(soundIDs.length)];
            for (int i = 0; i < soundIDsGroup.length; i++) {
                Integer soundID = soundIDsGroup[i];
                long instanceID = SoundManager.play(soundID.intValue(), entity.volume, soundLooping);
                // An instance ID of -1 is not tracked, and non-looping sounds are never tracked
                // either, so stopSound cannot cut them short.
                if (instanceID != -1 && soundLooping) {
                    soundIDInstanceTable.put(soundID, instanceID);
                }
            }
        }
    }

    public void setSoundLooping(boolean soundLooping)
    {
        this.soundLooping = soundLooping;
    }

    public void setCollisionAABB(CollisionAABB collisionAABB)
    {
        if(particleEffect != null)
            particleEffect.collisionAABB = collisionAABB;
    }

    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point point)
    {
        if(particleEffect != null)
        {
            particleEffect.paint(polygonSpriteBatch, point);
        }
    }
}
