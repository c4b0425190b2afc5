/*
 * Cubic easing curves that map elapsed time within a duration onto a value between start and end.
 * Each curve returns end once time passes the duration or the duration is zero, and tween uses the
 * in-out curve.
 */
package com.taltavik;

public class TweenFunctions
{	
	public static class Cubic
	{
		public static float tween(float start, float end, float time, float duration)
		{
			return Cubic.easeInOut(start, end, time, duration);
		}

		public static float easeIn(float start, float end, float time, float duration)
		{
			if(time > duration || duration == 0F) return end;
			return start+(end-start)*(time/=duration)*time*time;
		}

		public static float easeOut(float start, float end, float time, float duration)
		{
			if(time > duration || duration == 0F) return end;
			return start+(end-start)*((time=time/duration-1)*time*time+1);
		}

		public static float easeInOut(float start, float end, float time, float duration)
		{
			if(time > duration || duration == 0F) return end;
			float diff = end-start;
			// Time is rescaled to half-durations, so the first half eases in and the second half
			// eases out. For example, start 0, end 10, time 1.5 and duration 2 give t=1.5, then 0
			// + 5*((-0.5)^3+2) = 9.375.
			if((time/=duration/2) < 1) return start+diff/2*time*time*time;
			return start+diff/2*((time-=2)*time*time+2);
		}
	}
}
