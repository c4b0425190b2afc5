/*
 * Models an opponent car on a segmented pseudo-3D road. The constructor picks an enemy sprite set
 * by random index, places the car at its segment's near edge, and tints it differently on night
 * levels. update speeds the car up, moves it along z, registers it with the segment now under it,
 * picks a straight, left or right sprite from that segment's curve, and interpolates screen
 * position and scale between the segment's projected edges. paint sizes the sprite to a third of
 * the road width and clips it at the segment's clip line. A timer marks a window in which
 * collisions are ignored.
 */
package com.taltavik.StreetRacer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Timer;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

public class AICar {
    private static final float maxHorizontallyPlayerOnRoad = 3;
    private static final float accel             =  1;      // acceleration rate
    private static final float breaking          = -4;      // deceleration rate when braking
    private static final float decel             = -2;      // 'natural' deceleration rate when neither accelerating, nor braking


    public Point world;
    public Point camera;
    public Point screen;
    public float screenX;
    public float screenY;
    /**
     * Position within the current segment, used to interpolate between its near and far edges.
     */
    private float percent;
    public float width;
    public float scale;
    public float currentSpeed;

    public Bitmap sprite;
    public Bitmap straightsprite;
    public Bitmap leftsprite;
    public Bitmap rightsprite;
    public RoadSegment segment;
    public float maxSpeed;
    /**
     * Sideways offset in road-width units; paint converts it to screen pixels.
     */
    public float xOffset = 0;
    private Timer collisionIgnoreTimer;
    public float top;
    public float posX;
    public Color tintColor;
    private float actualScale;


    public  AICar(RoadSegment currentSegment){
        int randomEnemy = PlatformService.nextInt(1,4);
        segment = currentSegment ;
        straightsprite = new Bitmap("Images/Enemy/enemy"+randomEnemy+"/straight");
        leftsprite     = new Bitmap("Images/Enemy/enemy"+randomEnemy+"/softLeft");
        rightsprite    = new Bitmap("Images/Enemy/enemy"+randomEnemy+"/softRight");
        sprite = straightsprite;
        collisionIgnoreTimer = new Timer(1);

        screen = new Point();
        camera = new Point();
        world = new Point();
        world.y = currentSegment.nearEdge.world.y ;
        world.z = currentSegment.nearEdge.world.z ;
        currentSpeed = 0;
        // Stored as 0–1 floats; paint multiplies each by 255 to pass whole-number channels.
        tintColor = new Color(255 / 255f, 255f / 255f, 255f / 255f, 1f);
        if (LevelInfo.isNightLevel(LevelInfo.getCurrentLevel().getID())) {
            tintColor.r = 86 / 255f;
            tintColor.g = 138 / 255f;
            tintColor.b = 251 / 255f;
        }else {
            tintColor.r = 1;
            tintColor.g = 1;
            tintColor.b = 1;
        }

    }

    public void update(){
        // Speed rises by accel each update and is clamped to [0, maxSpeed]. maxSpeed must be set
        // by the caller, otherwise the clamp holds speed at 0.
        currentSpeed = RaceUtil.accelarate(currentSpeed,accel,1);
        currentSpeed = RaceUtil.limit(currentSpeed,0.0f,maxSpeed);
        // Advanced by currentSpeed through RaceUtil.increase, with the track length as the bound.
        world.z = RaceUtil.increase( world.z,  currentSpeed, StreetRacerMap.getInstance().tracklenght);
        percent = RaceUtil.percentRemaining(world.z,RaceUtil.roadLength);
        RoadSegment seg = RoadSegmentManager.getInstance().getSegmentAtZ(world.z);
        // When the segment under the car differs from the stored one, the car is added to the new
        // segment.
        if (seg != segment)seg.addCar(this);


        // A curve magnitude above 10 switches sprites: curve 15 gives the right sprite, −15 the
        // left, and 5 stays straight.
        if(seg.curve > 0 && Math.abs(seg.curve) > 10){
            sprite = rightsprite;
        }
        else {
            if(seg.curve < 0 && Math.abs(seg.curve) > 10) {
                sprite = leftsprite;
            }else {
                sprite = straightsprite;
            }
        }
        // Screen position and scale are interpolated by percent between the segment's projected
        // near and far edges.
        screenX = RaceUtil.interpolate(seg.nearEdge.screen.x,seg.farEdge.screen.x,percent);
        screenY = RaceUtil.interpolate( seg.nearEdge.screen.y, seg.farEdge.screen.y, percent);
        scale = RaceUtil.interpolate(seg.nearEdge.scale,seg.farEdge.scale,percent);

        // Once the timer reports true from update, it is deactivated, ending the window started by
        // ignoreCollisionForSomeTime.
        if(collisionIgnoreTimer.update()){
            collisionIgnoreTimer.deactivate();
        }
    }


    public void paint(PolygonSpriteBatch g) {
            // Scales the sprite so its width is a third of the road width at this depth. Example:
            // screenWidth 1200, scale 0.002, roadWidth 1500, sprite 250 wide gives 600 × 0.002 ×
            // 500 / 250 = 2.4.
            float carScale = GameManager.screenWidth / 2.0f * scale * (RaceUtil.roadWidth * 1.0f / 3.0f / (float) sprite.getWidth());

             // The car is drawn only if its scaled top is above the segment's clip line; otherwise
             // it stays hidden.
             if ((screenY - sprite.getHeight() * carScale) < segment.clip){
                // Kept in public fields so code outside paint can use the drawn position.
                posX = screenX + (scale * xOffset * RaceUtil.roadWidth * GameManager.screenWidth / 2.0f);
                top = screenY - sprite.getHeight() * carScale;

                // Any part below the clip line is cut from the source height; dividing by carScale
                // turns screen pixels back into sprite pixels. The origin is bottom-centre, so the
                // scaled sprite rises from screenY.
                Bitmap.drawBitmap(g, sprite,
                        screenX + (scale * xOffset * RaceUtil.roadWidth * GameManager.screenWidth / 2.0f) - (sprite.getWidth() / 2.0f),
                        screenY - (sprite.getHeight()),
                        0,0, sprite.getWidth(), sprite.getHeight() - (1/ carScale) * Math.max(0.0f, screenY - segment.clip),(int) (tintColor.r*255.0f), (int)(tintColor.g*255),(int) (tintColor.b*255),255, sprite.getWidth() / 2.0f, sprite.getHeight(), 0, carScale, carScale);
            }

    }

    /**
     * Perspective projection: scale = cameraDepth / camera.z, so camera.z must not be 0. Example:
     * depth 0.84 and z 84 give scale 0.01; with width 1280 and camera.x 100, screen.x = 640 + 0.01
     * × 100 × 640 = 1280.
     */
    public static void project(AICar car,float cameraX, float cameraY, float cameraZ,float cameraDepth,float width, float height, float roadWidth) {
        car.camera.x = car.world.x - cameraX ;
        car.camera.y = car.world.y - cameraY ;
        car.camera.z = car.world.z - cameraZ ;
        car.scale = cameraDepth / car.camera.z;
        car.screen.x =  (Math.round(width /2.0f + (car.scale * car.camera.x  * width/2)));
        car.screen.y =  (Math.round(height/2.0f - (car.scale * car.camera.y  * height/2)));
        car.width    =  (Math.round(car.scale * roadWidth * width/2));
    }




    public   void ignoreCollisionForSomeTime(){
        collisionIgnoreTimer.activate();
    }

    /**
     * True while the window started by ignoreCollisionForSomeTime is still running.
     */
    public  boolean ignoreCollision(){
        return collisionIgnoreTimer.isActive();
    }


    public void dispose() {

    }
}
