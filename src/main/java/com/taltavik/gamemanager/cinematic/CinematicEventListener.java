/*
 * Callbacks for when a cinematic starts, reverses, finishes or fires a named action.
 */
package com.taltavik.gamemanager.cinematic;

public interface CinematicEventListener {
    void onCinematicStarted(Cinematic cinematic);

    void onCinematicReversed(Cinematic cinematic);

    void onCinematicFinished(Cinematic cinematic);

    void onCinematicAction(String name, String args[]);

}
