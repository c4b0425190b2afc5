/*
 * Wraps a libGDX music player loaded from a path that AssetsBundleManager resolves. The raw volume
 * is stored separately from the value sent to the player, which is multiplied by global volume
 * factors. A static counter tracks loaded players, rising on each successful load and falling on
 * each unload. checkForEvents polls the timed events added with setEvent, compares them with
 * wall-clock time since play, and reports each one to the MusicEventListener.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.taltavik.debug.Debug;
import com.taltavik.newgameproject.AssetsBundleManager;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.player.PlayerProfile;

public class Music implements com.badlogic.gdx.audio.Music.OnCompletionListener {

	MusicEventListener listener;
	ArrayList<Event> events;
	com.badlogic.gdx.audio.Music player;
	long musicStartTime = 0;
	float volume, originalVolume;
	String path;
	int loopCount;
	public static void initStatics()
	{
		totalMusicsInMemory=0;
	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		if(player!=null){
			// The player gets the product of volume and the global factors, while the field keeps
			// the raw value that getVolume returns and reload reuses.
			player.setVolume(volume*Game.MASTER_VOLUME * Game.SLOW_MO_MULTIPlIER * PlayerProfile.getMusicVolumeMultiplier());
		}
		this.volume=volume;
	}

	public float getOriginalVolume() {
		return originalVolume;
	}
	public static int totalMusicsInMemory;


//	loads the music at the given path with the given volume and loop count
	public Music(float volume, String path,int loopCount){
		if(path.startsWith("/"))
			path=path.substring(1);
		this.volume = volume;
		// originalVolume is set only here, so a caller can restore it after changing the volume
		// with setVolume.
		originalVolume = volume;
		this.path=path;
		this.loopCount=loopCount;
		load(volume,path,loopCount);

	}



	public boolean load(float volume, String path, int loopCount) {

		Debug.print("Loading..."+path,Debug.ENGINE);
		// On failure the error is printed, player is left null, the counter is not incremented
		// and false is returned.
		try {
			final FileHandle checkAndReturnFileHandle = AssetsBundleManager.checkAndReturnFileHandle(path);
			player = Gdx.audio.newMusic(checkAndReturnFileHandle);
			player.setOnCompletionListener(this);
			// Only -1 turns looping on; any other count leaves looping off, so the track plays
			// once.
			player.setLooping(loopCount==-1); //-1 for infinite
			player.setVolume(volume * Game.MASTER_VOLUME * PlayerProfile.getMusicVolumeMultiplier());
		} catch (Exception e) {

			e.printStackTrace();
			player = null;
			return false;
		}
		totalMusicsInMemory++;
		return true;
	}

	public void reload() {
		unload();
		load( volume, path,loopCount);
	}

	/**
	 * Returns false when no player is loaded; otherwise decrements the shared counter. Call it
	 * once for each successful load.
	 */
	public boolean unload() {
		stop();
		if(player==null)
			return false;
		player.dispose();
		player = null;
		totalMusicsInMemory--;
		return true;
	}


//	plays music
	public void play(){
		if(isPlaying())
			return;
		if(player==null || !PlayerProfile.isMusicEnabled())
			return;
		player.play();
		if(events!=null){
			// The fired flags and the start time are reset only when events exist, so a fresh play
			// fires every event again from time zero.
			musicStartTime = PlatformService.currentTimeMillis();
			for (int i = 0; i < events.size(); i++) {
				events.elementAt(i).isFired = false;
			}
		}

	}

//	stops music completely
	public void stop(){
		if(player!=null)
		player.stop();
		musicStartTime = 0;
	}

	public String getPath() {
		return path;
	}

	public void pause(){
		if(player==null)
			return;
		player.pause();
		// While paused, musicStartTime holds the elapsed milliseconds, and resume turns it back
		// into a start time. E.g. a start at 10000 and a pause at 13000 store 3000; a resume at
		// 20000 stores 17000, so elapsed time continues from 3000.
		if(events!=null)
			musicStartTime = PlatformService.currentTimeMillis()-musicStartTime;
	}

	public void resume(){
		if(player==null || !PlayerProfile.isMusicEnabled())
			return;
		player.play();
		if(events!=null)
			musicStartTime =PlatformService.currentTimeMillis()- musicStartTime;
	}

	public boolean isPlaying(){
		return player!=null && player.isPlaying();
	}

	public void setEventListener(MusicEventListener listener){
		this.listener = listener;
	}

	public void setEvent(float timeInSeconds,int dataInt,float dataFloat,String dataString){
		if(events==null)
			events = new ArrayList<>();
		events.addElement(new Event(timeInSeconds,dataInt,dataFloat,dataString));
	}

	public void checkForEvents(){
		// events starts null, so setEvent must have run before this is called; a start time of 0
		// means stopped or never played.
		if(events.size()==0)
			return;
		if(musicStartTime == 0)
			return;
		if(!isPlaying())
			return;

		for (int i = 0; i < events.size(); i++) {
			Event cEvent = events.elementAt(i);
			// A null entry ends the whole scan, not just that element.
			if(cEvent == null)
				return;
			if(!cEvent.isFired){
				// Event times are in seconds, so an event at 2.5 fires once 2500 ms have passed
				// since the start.
				if((PlatformService.currentTimeMillis()- musicStartTime)>= cEvent.time*1000){
					cEvent.isFired = true;
					if(listener!=null)
						listener.onMusicEvent(cEvent.dataInt, cEvent.dataFloat, cEvent.dataString);
					else
						Debug.print("Music event detected but listner is absent",Debug.ERROR);
				}
			}
		}
	}

	@Override
	public void onCompletion(com.badlogic.gdx.audio.Music arg0) {
		if(listener!=null)
			listener.onMusicComplete();
	}
}
