package com.taltavik.StreetRacer;

public class StreetRacerCamera {

    public static int Draw_dist =150;
    public static float cameraHeight = 2000;
    public static float fieldOfView =100;  //angle(degrees) for field of view
    /**
     * With 100°, tan(50°) ≈ 1.192, giving a depth of about 0.839.
     */
    public static float cameraDepth = (float) (1 / Math.tan((fieldOfView/2) * Math.PI/180));    //z distance of camera from player's screen


    public void update(){
    }
}
