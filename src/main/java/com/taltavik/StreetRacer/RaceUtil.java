/*
 * Provides math for a pseudo-3D road: perspective projection of segment edges, interpolation
 * curves, clamping and wrap-around of positions along a looping track.
 */
package com.taltavik.StreetRacer;

public class RaceUtil {
	public static float roadLength = 500.0f;
	public static float roadWidth = 3000.0f;
	
	public static void init()
	{
	}
	
	/**
	 * Translates the world point into camera space, scales it by fieldOfView divided by depth, and
	 * maps it to pixels around the screen centre. For example, fov 1, camera.z 100 and camera.x 50
	 * on an 800 px width give scale 0.01 and screen.x = 400 + 0.01*50*400 = 600.
	 */
	public static void project(RoadSegmentEdge p,float camX, float camY, float camZ,float fieldOfView,float width, float height,float lineWidth)
	{
		p.camera.x= p.world.x -camX;
    	p.camera.y = p.world.y -camY;
    	p.camera.z = p.world.z -camZ;
    	p.scale  = (fieldOfView)/(p.camera.z);
    	
    	p.screen.x = Math.round((width/2) + (p.scale * p.camera.x * width/2));
    	// The subtraction maps higher camera-space points to smaller screen y.
    	p.screen.y = Math.round((height/2) - (p.scale * p.camera.y * height/2));

    	p.width   = Math.round( p.scale * lineWidth * width/2);
	}
	
	public static float interpolate(float a,float b,float percent)
	{
		return a+(b-a)*percent;
	}
	
	public static float easIn(float a,float b,float percent)
	{
		return (float)(a + (b-a)*Math.pow(percent,2));
	}
	
	public static float easeout(float a,float b,float percent)
	{
		return (float)(a + (b-a)*(1f-Math.pow(1f-percent,2)));
	}
	
	public static float easeInOut(float a,float b,float percent)
	{
		// The cosine curve maps percent 0 to a, 0.5 to the midpoint and 1 to b.
		return (float)(a + (b-a)*(-Math.cos(percent*Math.PI)/2+0.5f));
	}
	
	/**
	 * Gives the fraction of the way through the current period; 750 with total 500 gives 250/500 =
	 * 0.5. Java's % keeps the sign of n.
	 */
	public static float percentRemaining(float n, float total)
	{
		return (n%total)/total;
	}
	public static float limit(float value, float min, float max)
	{
		return Math.max(min, Math.min(value, max));
	}
	
	/**
	 * Wraps the sum into [0, max) in either direction; 480 + 30 with max 500 gives 10, and 10 - 30
	 * gives 480.
	 */
	public static float increase(float start,float increment,float max)
	{
		float result = start + increment;
	    while (result >= max)
	    	result -= max;
	    while (result < 0)
	    	result += max;
	    
	    return result;
	}
	
	/**
	 * Sets isWrappedAround only on a forward wrap and never clears it, so the caller must reset
	 * it; the wrapped result is also stored in wrap.value.
	 */
	public static float increase(float start,float increment,float max,StreetRacerMap.WrapAroundFloat wrap)
	{
		float result = start + increment;
	    while (result >= max)
	    {
	    	wrap.isWrappedAround = true;
	    	result -= max;
	    }
	    
	    while (result < 0)
	    	result += max;
	    
	    wrap.value = result;
	    return result;
	}
	
	public static float accelarate(float n,float accel,float dt)
	{
		return (n + (accel*dt));
	}
}
