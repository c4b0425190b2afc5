/*
 * Holds one text message for MessageQueue: its text, remaining lifetime in milliseconds, center
 * position, per-frame scroll step, RGB tint and scale. The eight-argument constructor sets all of
 * these directly. The public path starts the message at scale zero and records originalDelayTime
 * and originalScale for a grow-and-shrink pass.
 */
package com.taltavik.gamemanager;

public class Message {
    int tintColorB;
    int tintColorG;
    int tintColorR;
    float scale;
    
    public String message;
    public int delayInMilliSeconds;
    public Point centerPosition;
    public Point scrollSpeedInPixel;
    public int originalDelayTime;
    public float originalScale;
    boolean blockDeallocation = false;

    public Message(String message, int delayInMilliSeconds, Point centerPosition, float scale) {
        set(message, delayInMilliSeconds, centerPosition, scale);
    }

    Message(String message, int delayInMilliSeconds, Point pt, Point point, int tintColorR, int tintColorG, int tintColorB, float scale) {
        set(message, delayInMilliSeconds, pt, point, tintColorR, tintColorG, tintColorB, scale);
    }

    private void set(String str, int delay, Point pt, Point point, int r, int g, int b, float scale) {
        this.message = str;
        this.delayInMilliSeconds = delay;
        this.centerPosition = new Point(pt);
        this.scrollSpeedInPixel = new Point(point);
        this.tintColorB = b;
        this.tintColorG = g;
        this.tintColorR = r;
        this.scale = scale;
    }

    public void set(String str, int delay, Point pt, float scale) {
        set(str, delay, pt, Point.Zero, 0xff, 0xff, 0xff, 0f);
        this.originalDelayTime = delay;
        this.originalScale = scale;
    }
	public static void _deallocateStatic()
	{
	}
	public void _deallocateClass()
	{
		// Returns at once if teardown is already running, so this message is never torn down
		// re-entrantly.
		if (blockDeallocation)
			return;

		blockDeallocation = true;
		if (centerPosition != null)
			centerPosition._deallocateClass();
		centerPosition = null;
		if (scrollSpeedInPixel != null)
			scrollSpeedInPixel._deallocateClass();
		scrollSpeedInPixel = null;
		blockDeallocation = false;
	}
}
