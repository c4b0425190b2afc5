/*
 * A camera node for level selection that eases the camera rect from startCamera toward a rect
 * built from its config position and scale. Each takeCameraRectPosition call lerps by
 * initializeLerp and then raises it by LERP_SPEED, and initializeRect sets it back to 0. At 0.02
 * per call the blend reaches 1 after about 50 calls.
 */
package com.taltavik.gamemanager.camera;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.DictionaryKeyValue;

public class LevelSelectNode extends CamNode {
    public static final float LERP_SPEED = 0.02f;
    boolean blockDeallocation = false;
    public int area;

    public LevelSelectNode(String name, Point position, DictionaryKeyValue<String, String> polygonPointsKV, DictionaryKeyValue<String, String> camNodeAttributes) {
        super(name, position, polygonPointsKV, camNodeAttributes);
        // There is no default here, so a missing or non-numeric area attribute makes parseInt
        // throw NumberFormatException.
        area = Integer.parseInt(camNodeAttributes.get("area"));
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic(){

    }
    
    @Override
    protected void takeCameraRectPosition()
    {
        // Width is the screen width divided by scale, and height follows from the aspect ratio: a
        // 1280 screen at scale 2 gives 640 by 640 / ASPECT_RATIO.
        float camX = GameManager.screenWidth / config.camScale;
        float camY = camX / ASPECT_RATIO;
        
        Rect newCamera = new Rect(config.camPosition.x, config.camPosition.y, camX, camY);

        if (CameraController.isForGUIView)
        {
            followPoint.x = newCamera.getCenterX();
            followPoint.y = newCamera.getCenterY();
        }
        // Easing counts as done once the factor is within one step of 1, for example at 0.99.
        if (Math.abs(initializeLerp - 1) < LERP_SPEED)
        initializingRect = false;
        
        camera.setX(Utility.lerp(startCamera.getX(), newCamera.getX(), initializeLerp));
        camera.setY(Utility.lerp(startCamera.getY(), newCamera.getY(), initializeLerp));
        camera.setWidth(Utility.lerp(startCamera.getWidth(), newCamera.getWidth(), initializeLerp));
        camera.setHeight(Utility.lerp(startCamera.getHeight(), newCamera.getHeight(), initializeLerp));

        initializeLerp += LERP_SPEED;

        prevCamera.cast(camera);
        correction = config.camScale;
    }

    @Override
    public void initializeRect(Rect playerBounds)
    {
        super.initializeRect(playerBounds);
        initializeLerp = 0f;
    }
}
