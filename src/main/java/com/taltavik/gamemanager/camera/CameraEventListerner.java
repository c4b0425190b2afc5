/*
 * Declares a single callback, onTeleportEnded, for camera event listeners to implement.
 */
package com.taltavik.gamemanager.camera;

public interface CameraEventListerner {
    void onTeleportEnded();
}
