/*
 * Timed event record holding a time, an int, a float and a string payload, and a fired flag.
 */
package com.taltavik.platform;

class Event
{
	boolean isFired=false;
	boolean blockDeallocation = false;

	float dataFloat;
	String dataString;
	int dataInt;
	float time;

	public Event(float time,int dataInt,float dataFloat,String dataString)
	{
		this.time=time;
		this.dataInt=dataInt;
		this.dataFloat=dataFloat;
		this.dataString=dataString;
	}

	/**
	 * Releases nothing; it only toggles the re-entry guard.
	 */
	public void _deallocateClass()
	{
		if (blockDeallocation == true)return;
		blockDeallocation = true;

		blockDeallocation = false;
	}

	public static void _deallocateStatic()
	{

	}

}
