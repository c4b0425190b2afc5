/*
 * Keeps static registries of cinematics. cinematicList maps every added cinematic by UID, and
 * keepAliveCinematicList holds the subset flagged keepAlive. activeCinematics is the list that
 * update and paint walk each frame, filled by activateCinematic and emptied by
 * deActivateCinematic. init, or the first addCinematic call, must run before update, paint or
 * activateCinematic, since those use the collections directly. Pointer input selects a cinematic
 * and key input toggles its activation.
 */
package com.taltavik.gamemanager.cinematic;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;

public class CinematicManager {
    public static DictionaryKeyValue<Integer, Cinematic> cinematicList;
    public static DictionaryKeyValue<Integer, Cinematic> keepAliveCinematicList;

    private static ArrayList<Cinematic> activeCinematics;
    /**
     * Cinematic picked by pointerPressed and toggled by keyPressed; its isSelected flag is kept in
     * step when the selection changes.
     */
    static Cinematic selectedCinematic;

    /**
     * Full teardown: calls _deallocateClass on every entry of each registry and on the selection,
     * then empties and nulls the collections, so init or addCinematic must run again before
     * further use.
     */
    public static void _deallocateStatic() {
        if (keepAliveCinematicList != null) {
            Iterator<Integer> it = keepAliveCinematicList.getIterator();
            while (it.moveNext()) {
                Integer UID = it.currentElement();
                if (keepAliveCinematicList.get(UID) != null) {
                    keepAliveCinematicList.get(UID)._deallocateClass();
                }
            }
            keepAliveCinematicList.clear();
        }
        keepAliveCinematicList = null;

        if (cinematicList != null) {
            Iterator<Integer> it = cinematicList.getIterator();
            while (it.moveNext()) {
                Integer UID = it.currentElement();
                if (cinematicList.get(UID) != null) {
                    cinematicList.get(UID)._deallocateClass();
                }
            }
            cinematicList.clear();
        }
        cinematicList = null;

        if (selectedCinematic != null) {
            selectedCinematic._deallocateClass();
        }

        selectedCinematic = null;
        if (activeCinematics != null) {
            for (int i = 0; i < activeCinematics.size(); i++) {

                if (activeCinematics.elementAt(i) != null) {
                    activeCinematics.elementAt(i)._deallocateClass();
                }
            }
            activeCinematics.removeAllElements();
        }
        activeCinematics = null;

    }

    boolean blockDeallocation = false;

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;


        blockDeallocation = false;

    }

    public static void init() {
        cinematicList = new DictionaryKeyValue<>();
        activeCinematics = new ArrayList<>();
        keepAliveCinematicList = new DictionaryKeyValue<Integer, Cinematic>();
    }

    /**
     * A cinematic flagged updateWhenInScreen that lies outside PolygonMap.updateRect is put to
     * sleep once, on the first frame after it was updated, and then skipped. Any other cinematic
     * is woken if it missed the previous frame and then updated.
     */
    public static void update() {
        for (int i = 0; i < activeCinematics.size(); i++) {
            Cinematic c = activeCinematics.elementAt(i);
            if (c.updateWhenInScreen && !c.shouldUpdateObject(PolygonMap.updateRect)) {
                if (c.wasUpdatedLastFrame())
                    c.sleep();
            }
            else {
                if (!c.wasUpdatedLastFrame()) {
                    c.wakeUp();
                }
                activeCinematics.elementAt(i).update();
            }
        }
    }

    public static void paint(PolygonSpriteBatch g, Point cameraPosition) {
        for (int i = 0; i < activeCinematics.size(); i++) {
            activeCinematics.elementAt(i).paint(g, cameraPosition);
        }
    }

    /**
     * Paints every registered cinematic, active or not, found through the cinematicList keys.
     */
    public static void paintDebug(PolygonSpriteBatch g, Point cameraPosition) {
        Object[] keys = cinematicList.getAllKeys();
        for (int i = 0; i < keys.length; i++) {
            cinematicList.get((int) keys[i]).paint(g, cameraPosition);
        }
    }

    public static void onAllObjectCreated() {
        Object[] keys = cinematicList.getAllKeys();
        for (int i = 0; i < keys.length; i++) {
            cinematicList.get((int) keys[i]).createdAllObjects();
        }
    }

    /**
     * Creates all three collections together when cinematicList is null, so adding may come before
     * init; keepAlive cinematics go into both maps under the same UID.
     */
    public static void addCinematic(Cinematic cinematic) {
        if (cinematicList == null) {
            cinematicList = new DictionaryKeyValue<>();
            activeCinematics = new ArrayList<>();
            keepAliveCinematicList = new DictionaryKeyValue<Integer, Cinematic>();
        }
        cinematicList.put(cinematic.getUID(), cinematic);
        if (cinematic.keepAlive) {
            keepAliveCinematicList.put(cinematic.getUID(), cinematic);
        }
    }

    public static void activateCinematic(Cinematic cinematic) {
        activeCinematics.addElement(cinematic);
    }

    public static void deActivateCinematic(Cinematic cinematic) {
        activeCinematics.removeElement(cinematic);
    }

    /**
     * Converts the screen point to world space by dividing by the camera scale and adding the
     * camera rectangle origin. For example, camera x 100, scale 2 and touch x 50 give pickX 125.
     * The bounds tests are strict, so a point on an edge selects nothing.
     */
    public static void pointerPressed(int finger, float x, float y) {
        Object[] keys = cinematicList.getAllValues();
        float pickX = (CameraController.getCameraRectX() + x * 1 / GameManager.camera2D.getScale());
        float pickY = (CameraController.getCameraRectY() + y * 1 / GameManager.camera2D.getScale());

        // Each cinematic containing the point takes the selection in turn, so the last match in
        // value order wins.
        for (int i = 0; i < keys.length; i++) {
            Cinematic c = (Cinematic) keys[i];
            if (c.left < pickX && c.right > pickX && c.top < pickY && c.bottom > pickY) {

                if (selectedCinematic != null) selectedCinematic.isSelected = false;
                selectedCinematic = c;
                selectedCinematic.isSelected = true;
            }
        }
    }

    /**
     * Only the one key code tested here toggles the selected cinematic; with no selection it does
     * nothing.
     */
    public static void keyPressed(int keyCode) {
        if (keyCode == 154) {
            if (selectedCinematic != null) {
                if (selectedCinematic.isActivated) {
                    selectedCinematic.deactivate();
                }
                else selectedCinematic.activate();
            }
        }
    }

    /**
     * Empties and nulls the three collections without calling _deallocateClass on any cinematic or
     * touching selectedCinematic.
     */
    public static void deallocate() {
        if (keepAliveCinematicList != null) {
            keepAliveCinematicList.clear();
        }
        keepAliveCinematicList = null;

        if (cinematicList != null) {
            cinematicList.clear();
        }
        cinematicList = null;

        if (activeCinematics != null) {
            activeCinematics.removeAllElements();
        }
        activeCinematics = null;
    }

}
