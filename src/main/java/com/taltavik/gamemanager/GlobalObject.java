/*
 * A single level-wide entity that turns switch events not tied to one object into camera, screen
 * and enemy settings, and paints particle effects. getInstance creates it once. Without map info
 * it builds default info and registers itself in the polygon map; otherwise it is built from the
 * given info without registering. Numeric and string switch values are handled by two overloads,
 * and camera changes are written to both the current node's nodeConfiguration and its config.
 * _deallocateClass clears the singleton so the next getInstance builds a fresh one.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.camera.CamNode;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.camera.NodeConfiguration;
import com.taltavik.gamemanager.particleEngine.ParticleEffectManager;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.ScreenWarning;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.PlatformService;

public class GlobalObject extends Entity {

    private GlobalObject(EntityMapInfo mapInfo) {
        super(mapInfo);
    }

    private static GlobalObject instance = null;

    public static GlobalObject getInstance(EntityMapInfo mapInfo) {
        // Once an instance exists, later mapInfo arguments are ignored.
        if (instance == null) {
            if (mapInfo == null) {
                mapInfo = new EntityMapInfo();
                mapInfo.populateDataWithDefaults();
                mapInfo.name = GlobalObject.class.getSimpleName();
                instance = new GlobalObject(mapInfo);
                EntityCreatorAlphaGuns2.addToList(PolygonMap.getInstance(), instance, instance.name, mapInfo.attributes);
            } else {
                instance = new GlobalObject(mapInfo);
            }
        }
        return instance;
    }


    @Override
    public void animationEvent(int trackID, float time, String eventName) {

    }

    @Override
    public void animationStateComplete(int animationState) {

    }

    @Override
    public void _deallocateClass() {
        // Cleared before Entity teardown so no caller can get back a half-torn-down singleton.
        instance = null;
        super._deallocateClass();
    }

    @Override
    public void paint(PolygonSpriteBatch g, Point cameraPos) {
        // Draws only the particle effects, not any image of its own.
        ParticleEffectManager.paint(g, cameraPos);
    }

    @Override
    protected void onSwitchEvent(Switch_v2 triggeringSwitch, String triggerType, float value) {
        switch (triggerType) {
            case "drawOrder" -> {
                // drawOrder and position.z are kept equal.
                position.z = drawOrder = value;
            }
        }

        CamNode camNode = CameraController.getCurrentNode();
        // Camera triggers are silently ignored when no node is current.
        if (camNode != null) {
            if (triggerType.equalsIgnoreCase("offsetX")) {
                camNode.nodeConfiguration.camOffsetX = camNode.config.camOffsetX = value;
            } else if (triggerType.equalsIgnoreCase("offsetY")) {
                camNode.nodeConfiguration.camOffsetY = camNode.config.camOffsetY = value;
            } else if (triggerType.equalsIgnoreCase("lerp")) {
                camNode.nodeConfiguration.lerpFactor = camNode.config.lerpFactor = value;
            } else if (triggerType.equalsIgnoreCase("scaleMax")) {
                camNode.nodeConfiguration.scaleMax = camNode.config.scaleMax = value;
            }
        }

        // Matched with contains, so any trigger type holding "showWarning" qualifies. The rest of
        // the trigger type after a fixed-length prefix names the switch, which is handed to the
        // warning screen after the screen is shown.
        if (triggerType.contains("showWarning")) {
            String name = triggerType.substring(22);
            Switch_v2 toActivate = (Switch_v2) PolygonMap.entityNameTable.get(name);
            ViewGameplay.setScreen(ViewGameplay.warningScreen);
            ScreenWarning.switchToActivate = toActivate;
        }
    }

    /**
     * The value has the form "key*reps": "shakeA*3" shakes with the hash of "shakeA" three times,
     * and without '*' the shake runs once. A non-integer count throws NumberFormatException. The
     * node-and-value reference is built only when debugging is enabled.
     */
    private void parseSpineCamShake(String triggerValue, CamNode node) {
        String[] valuesSplit = triggerValue.split("\\*");
        Integer keyCode = PlatformService.getHashCode(valuesSplit[0]);
        int reps;
        if (valuesSplit.length == 1) {
            reps = 1;
        } else {
            reps = Integer.parseInt(valuesSplit[1]);
        }
        String camNodeReference = (Debug.enabled) ? node.name + " " + triggerValue : null;
        CameraController.spineShake(keyCode, reps, camNodeReference);
    }

    @Override
    protected void onSwitchEvent(Switch_v2 triggeringSwitch, String triggerType, String value) {
        CamNode camNode = CameraController.getCurrentNode();
        if (camNode != null) {
            // The named node's collisionEnter is called with the current node, as if the camera
            // had entered it; unknown names change nothing.
            if (triggerType.equalsIgnoreCase("setCamNode") || triggerType.equalsIgnoreCase("set")) {
                camNode = CameraController.getCamNode(value);
                if (camNode != null)
                    camNode.collisionEnter(CameraController.getCurrentNode());
            } else if (triggerType.equalsIgnoreCase("setTargetObject")) {
                Entity newFollowObject = PolygonMap.entityNameTable.get(value);
                // "Player" resolves to the primary player instead of a name-table entry.
                CameraController.setFollowObject(value.equals("Player")
                        ? ViewGameplay.playerQuery.getPrimaryPlayer()
                        : newFollowObject);
            } else if (triggerType.equalsIgnoreCase("isTrapPlayerX")) {
                camNode.nodeConfiguration.isTrapPlayerX =
                        camNode.config.isTrapPlayerX = value.equalsIgnoreCase("true");
            } else if (triggerType.equalsIgnoreCase("isTrapPlayerY")) {
                camNode.nodeConfiguration.isTrapPlayerY =
                        camNode.config.isTrapPlayerY = value.equalsIgnoreCase("true");
            } else if (triggerType.equalsIgnoreCase("lockScrollX")) {
                // Lock flags are stored as byte 1 for "true" and -1 for any other value.
                camNode.nodeConfiguration.lockScrollX = camNode.config.lockScrollX =
                        (byte) (value.equalsIgnoreCase("true") ? 1 : -1);
            } else if (triggerType.equalsIgnoreCase("lockScrollY")) {
                camNode.nodeConfiguration.lockScrollY = camNode.config.lockScrollY =
                        (byte) (value.equalsIgnoreCase("true") ? 1 : -1);
            } else if (triggerType.equalsIgnoreCase("scrollFunction")) {
                // Stores the index of the first case-insensitive name match; an unknown name
                // leaves the function unchanged.
                for (int i = 0; i < CamNode.SCROLL_FUNCTIONS.length; i++) {
                    if (value.equalsIgnoreCase(CamNode.SCROLL_FUNCTIONS[i])) {
                        camNode.nodeConfiguration.scrollFunction = camNode.config.scrollFunction = i;
                        break;
                    }
                }
            } else if (triggerType.equalsIgnoreCase("spineShake")) {
                parseSpineCamShake(value, camNode);
            } else if (triggerType.equalsIgnoreCase("shake")) {
                // The value has the form "a-b-c". The first and third parts are multiplied by 1000
                // and truncated, so "0.5-10-0.2" passes 500, 10.0 and 200. Fewer than three parts
                // throws.
                String[] shakeData = Utility.split(value, "-");
                CameraController.shakeTranslateCamera((int) (Float.parseFloat(shakeData[0]) * 1000f), Float.parseFloat(shakeData[1]), (int) (Float.parseFloat(shakeData[2]) * 1000f));
            } else if (triggerType.equalsIgnoreCase("vibrate")) {
                Game.vibrate(Utility.split(value, "-"));
            }
        }

        // Warning and blink triggers run even when no camera node is current.
        if (triggerType.contains("showWarning")) {
            String name = triggerType.substring(22);
            Switch_v2 toActivate = (Switch_v2) PolygonMap.entityNameTable.get(name);
            ViewGameplay.setScreen(ViewGameplay.warningScreen);
            ScreenWarning.switchToActivate = toActivate;
        } else if (triggerType.contains("enemyBlink")) {
            // parseBoolean gives true only for "true" in any case; anything else turns blinking
            // off.
            Enemy.setBlink(Boolean.parseBoolean(value));
        }
    }

    @Override
    public void resetEntity() {

    }

    @Override
    public void update() {

    }

    @Override
    public void delayedUpdate() {

    }

}
