/*
 * Receives timed event payloads and the end-of-playback callback from Music.
 */
package com.taltavik.platform;

public interface MusicEventListener {
	void onMusicEvent(int dataInt,float dataFloat,String dataString);
	void onMusicComplete();
}
