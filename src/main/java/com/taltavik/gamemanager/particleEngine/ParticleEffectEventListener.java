/*
 * Receives emission-end and completion notices from a ParticleEffect.
 */
package com.taltavik.gamemanager.particleEngine;

public interface ParticleEffectEventListener {
    void particleEffectEmissionComplete(ParticleEffect who);
    void particleEffectComplete(ParticleEffect who);
}
