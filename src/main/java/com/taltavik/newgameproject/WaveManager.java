/*
 * A map entity that runs a series of Wave objects, with a timer gap between one wave and the next.
 * The static relation methods attach waves and spawn points to a manager by matching each one's
 * "belongsTo" attribute to a name in PolygonMap.entityNameTable. Nothing runs until an
 * "activation" switch event with value 1 arrives. That event sorts the waves by waveNo, builds a
 * random index pool when the order is not sequential, and starts the first wave. After that, every
 * time the timer armed by startNewWave expires, update() starts the next wave.
 * areAllWavesCompleted then either loops back, deactivates, or calls forceFinish, which notifies
 * the exit switch and removes the manager. Default settings come from one static configuration
 * shared by all instances.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.EntityLifecycleListener;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.NumberPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;

public class WaveManager extends GameObject implements EntityLifecycleListener {

	private String[] intervalBetweenTwoWaves; //Time between two waves. format startTime-endTime
	private boolean isSequence; //Whether the waves is repeating in same order. Then isSequence=true or random. Then isSequence=false

	public ArrayList<Wave> waves;
	public ArrayList<WaveManagerSpawnPoint> spawnPoints;
	public Timer timeBetweenTwoWaves;
	public boolean isLoop;
	public int loopcount;
	public EntityCreatorAlphaGuns2 creator;
	/**
	 * Loaded by the first constructor call and reused by every later instance. It is cleared by
	 * _deallocateStatic and _initStatic, so the next construction reloads it.
	 */
	public static ConfigrationAttributes configrationAttributes;
	public int hpMultiplyerPercent=0;
	/**
	 * A 1-based wave number, which defaults to "1" when the attribute is missing.
	 */
	private int startWaveAt;

	/**
	 * waveIndex is the position in the sorted list and is used only in sequential mode. waveCount
	 * counts the waves started in the current pass and decides completion in both modes.
	 */
	private int waveIndex;
	private int waveCount;
	public boolean isActive;
	private boolean isActivatedFromWaveSwitch;
	private Wave lastWaveStarted;
	boolean blockDeallocation=false;
	Entity exitSwitch;
	
	
	public static void _deallocateStatic()
	{
		if(configrationAttributes!=null)
		{
			configrationAttributes._deallocateClass();
		}
		configrationAttributes=null;
	}
	
	public static void _initStatic()
	{
		configrationAttributes=null;
	}
	

	/**
	 * The order of steps matters. The config must load before readAttributes, which falls back to
	 * its fields. readAttributes must run before the Timer is built, which uses the lower bound of
	 * the interval: for example "3-6" gives an initial 3.
	 */
	public WaveManager(EntityMapInfo entityMapInfo) {
		super(Constants.ID_WAVE_MANAGER, entityMapInfo);
		loadConstantsFromConfig();
		readAttributes(entityMapInfo.attributes);
		waves = new ArrayList<Wave>();
		spawnPoints=new ArrayList<WaveManagerSpawnPoint>();
		timeBetweenTwoWaves	= new Timer(Float.parseFloat(intervalBetweenTwoWaves[0]));
		loopcount=1;
		creator=new EntityCreatorAlphaGuns2();
		// Only sequential mode uses startWaveAt. For example, startWaveAt 3 sets waveIndex and
		// waveCount to 2, so the first wave started is the third one after sorting, and the two
		// skipped waves count toward completion.
		if(startWaveAt > 1 && isSequence){
			waveIndex=startWaveAt - 1;
			waveCount=waveIndex;
		}
	}



	/**
	 * This must run after the managers are registered in entityNameTable. delayForNextWave and
	 * waveNumber are parsed even for a wave whose owner is not found, but only a found owner
	 * receives the wave. waveNo is the key that sortWaves orders by.
	 */
	public static void setWavesAndWaveManagerRelation(DictionaryKeyValue waveList) {
		Object[] obj=waveList.getAllKeys();
		
		for(int i=0;i<obj.length;i++)
		{
			Wave wave= (Wave) waveList.get(obj[i]);
			String belongsTo = wave.entityMapInfo.attributes.get("belongsTo");
			WaveManager waveManager= (WaveManager) PolygonMap.entityNameTable.get(belongsTo);
			if(wave.entityMapInfo.attributes.get("delayForNextWave")!=null){
				wave.timeForNextWave= Float.parseFloat(wave.entityMapInfo.attributes.get("delayForNextWave"));
			}

			if(wave.entityMapInfo.attributes.get("waveNumber")!=null){
				wave.waveNo= Integer.parseInt(wave.entityMapInfo.attributes.get("waveNumber"));
			}
			if(waveManager != null){waveManager.addWave(wave,waveManager);};

		}
	}
	
	/**
	 * belongsTo may name several managers separated by commas. For example, "wm1,wm2" adds the
	 * same spawn point to both managers.
	 */
	public static void setWavesManagerSpawnPointRelation(DictionaryKeyValue spawnPointList) {
		Object[] obj=spawnPointList.getAllKeys();
		
		for(int i=0;i<obj.length;i++)
		{
			WaveManagerSpawnPoint spawnPoint= (WaveManagerSpawnPoint) spawnPointList.get(obj[i]);
			String belongsTo = spawnPoint.entityMapInfo.attributes.get("belongsTo");
			String [] ids=Utility.split(belongsTo, ",");


			for(int j=0; j<ids.length;j++) {
				WaveManager waveManager= (WaveManager) PolygonMap.entityNameTable.get(ids[j]);
				if(waveManager != null){waveManager.addSpawnPoint(spawnPoint);};
			}
		}
	}

	/**
	 * Only the first call reads the CSV file. Later calls return early, so every instance shares
	 * one set of defaults.
	 */
	public static void loadConstantsFromConfig() {
		if(configrationAttributes!=null)
			return;
		configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/WaveManager.csv");

	}

	/**
	 * A bubble sort in ascending waveNo order that swaps adjacent waves by removing and
	 * re-inserting them, and each outer pass shrinks the unsorted range by one. Because the
	 * comparison is strict, waves with equal numbers keep their order. For example, [3,1,2]
	 * becomes [1,3,2] and then [1,2,3] in the first pass.
	 */
	public static void sortWaves(ArrayList<Wave> waves)
	{
		for(int j=waves.size();j>0;j--)
		{
			for(int i=1;i<j;i++)
			{
				Wave wave1=waves.elementAt(i-1);
				Wave wave2=waves.elementAt(i);
                if(wave1.waveNo>wave2.waveNo)
				{
					waves.removeElementAt(i-1);
					waves.insertElementAt(i-1, wave2);
					waves.removeElementAt(i);
					waves.insertElementAt(i, wave1);
				}
			}
		}

	}

	/**
	 * Always returns true and marks the manager as global, so it keeps updating wherever the
	 * camera is.
	 */
	@Override
	public boolean shouldUpdateObject(Rect camera) {
		this.isGlobalEntity = true; 
		return true;
	}
	
	@Override
	public boolean areObjectBoundsInsideRect(Rect cameraRect) {
		return isActive;
	}

	@Override
	public void initialize() {

		
	}
	/**
	 * The re-entry guard lets a nested call return early. Each wave and spawn point is deallocated
	 * before the lists are cleared and dropped, and the flag is reset at the end so later calls
	 * still work.
	 */
	public void _deallocateClass()
	{
		if(blockDeallocation)
			return;
		blockDeallocation=true;
		if(waves!=null) {
			for(int i=0; i<waves.size(); i++){
				if(waves.elementAt(i) != null){
					waves.elementAt(i)._deallocateClass();
				}
			}
			waves.removeAllElements();
		}
		waves=null;
		if(spawnPoints!=null) {
			for(int i=0; i<spawnPoints.size(); i++){
				if(spawnPoints.elementAt(i) != null){
					spawnPoints.elementAt(i)._deallocateClass();
				}
			}
			spawnPoints.removeAllElements();
		}
		spawnPoints = null;

		creator=null;
		numberPoolWaves = null;

		if(lastWaveStarted!=null)
			lastWaveStarted._deallocateClass();
		lastWaveStarted=null;
		super._deallocateClass();
		blockDeallocation=false;
	}
	@Override
	public void deallocate() {

	}


	/**
	 * Sets the wave's back reference to the given manager before appending it. The list stays in
	 * insertion order until initWaveManager sorts it.
	 */
	public void addWave(Wave wave, WaveManager waveManager) {
		wave.waveManager=waveManager ;

		waves.addElement(wave);
		
	}
	
	public void addSpawnPoint(WaveManagerSpawnPoint spawnPoint) {
		spawnPoints.addElement(spawnPoint);
		
	}

	/**
	 * An attribute on the entity overrides the config default. The interval is a "min-max" string
	 * split on "-": for example, "2-5" gives ["2","5"]. The switch flag is read from the key
	 * "isActivatedFormWaveSwitch" exactly as spelled.
	 */
	private void readAttributes(DictionaryKeyValue attributes) {

		intervalBetweenTwoWaves = Utility.split(attributes.containsKey("intervalBetweenTwoWaves")?
				(String) attributes.get("intervalBetweenTwoWaves"):configrationAttributes.intervalWaves, "-");
		isLoop = attributes.containsKey("isLoop")?Boolean.parseBoolean((String) attributes.get("isLoop")):configrationAttributes.isLoop;
		isSequence	= attributes.containsKey("isSequence")?Boolean.parseBoolean((String) attributes.get("isSequence")):configrationAttributes.isSequance;
		isActivatedFromWaveSwitch = attributes.containsKey("isActivatedFormWaveSwitch")?Boolean.parseBoolean((String) attributes.get("isActivatedFormWaveSwitch")):configrationAttributes.isActivatedFromWaveSwtich;
		startWaveAt = Integer.parseInt((String)attributes.get("startWaveAt", "1"));
	}

	/**
	 * Arms the gap timer. update() counts it down and starts the next wave when it expires.
	 */
	public void startNewWave(){
		timeBetweenTwoWaves.activate();

	}

	@Override
	protected void setKeepAlive() {
		// keepAlive defaults to "true", so the manager joins the keep-alive list unless the
		// attribute is set to false.
		this.keepAlive = Boolean.parseBoolean(entityMapInfo.attributes.get("keepAlive","true"));
		if (this.keepAlive) {
			PolygonMap.getInstance().addToKeepAliveList(this);
		}
	}
	
	@Override
	public void update() {

		if (isActive == false) {
			return;
		}
		// The timer is deactivated so that it fires once per arming. The counters advance before
		// the completion check. For example, with 3 waves the first starts at 0/0 and the later
		// ones at 1/1 and 2/2; the third expiry reaches 3 and triggers completion instead of
		// starting a wave.
		if(timeBetweenTwoWaves.update(deltaTime) ){
			timeBetweenTwoWaves.deactivate();
			waveIndex++;
			waveCount++;

			if (areAllWavesCompleted()) {
				return;
			}
			createNewWave();
		}

	}

	/**
	 * Sequential mode takes waves[waveIndex], while random mode draws an index from the pool as
	 * long as waveCount is below the wave count. A wave is added to the map's entity list only on
	 * the first pass (loopcount 1), and later passes reuse it. The wave is reset and its remove
	 * flag cleared before it starts, and lastWaveStarted records it for pause and resume.
	 */
	private void createNewWave() {
		
		if (isSequence && waveIndex < waves.size()) {
			Wave wave = waves.elementAt(waveIndex);
			if(loopcount == 1){
				EntityCreatorAlphaGuns2.addToList(PolygonMap.getInstance(), wave,entityMapInfo.name,entityMapInfo.attributes);
			}
			wave.reset();
			wave.setRemove(false);
			lastWaveStarted=wave;
			wave.startWave();
			
		} else if ( waveCount < waves.size()) {
			Wave wave = waves.elementAt(numberPoolWaves.getRandomElement());
			if(loopcount == 1){
				EntityCreatorAlphaGuns2.addToList(PolygonMap.getInstance(), wave,entityMapInfo.name,entityMapInfo.attributes);
			}
			wave.reset();
			wave.setRemove(false);
			lastWaveStarted=wave;
			wave.startWave();
		}

	}

	/**
	 * Has three outcomes. Without looping and once the count is reached, a manager that is not
	 * switch-activated finishes for good. A switch-activated one resets its wave objects and
	 * counters and goes inactive so it can be activated again. With looping, loopcount rises and
	 * the first wave restarts at once; the method returns true so update() does not start another
	 * wave.
	 */
	public boolean areAllWavesCompleted() {
		if(isLoop == false && waveCount >= waves.size() ){
			if (isActivatedFromWaveSwitch == false)
			{
				forceFinish();
			}
			else{
				for(int i=0; i<waves.size(); i++){
					waves.elementAt(i).resetAllGameObjects();

				}
				waveCount=0;
				waveIndex=0;
				isActive = false;
			}
			return true;
		}else if(waveCount >= waves.size()) {
			loopcount++;
			waveCount=0;
			waveIndex=0;
			for(int i=0; i<waves.size(); i++){
				waves.elementAt(i).resetAllGameObjects();
			}
			createNewWave();
			return true;
		}
		return false;
	}


	@Override
	public void paint(PolygonSpriteBatch spriteBatch, Point cameraPoint) {
		
		
	}

	@Override
	public boolean onCollision(GameObject otherObject) {
		
		return false;
	}

	@Override
	public void delayedUpdate() {
		

	}

	/**
	 * rotation carries the event value. For the on/off events, 1 means on and 0 means off; for
	 * "scale" and "rotation" it is the value itself. Each event name is checked separately and
	 * without regard to case. Activation with 1 is ignored while already active, so a repeated
	 * activation does not restart the waves.
	 */
	@Override
	public void onSwitchEvent(Switch_v2 switchObj, String event, float rotation) {
		if(event.equalsIgnoreCase("activation"))
		{
			if(rotation ==1 && isActive ==false )
			{
				Debug.print("Activate WaveManager: "+ this);
				isActive=true;
				initWaveManager();
			}
			else if(rotation == 0)
			{
				forceFinish();
			}
		}

		if(event.equalsIgnoreCase("pause") && rotation ==1)
		{
			Debug.print("Pause WaveManager: "+ this);
			isActive = false;
			// A timer that is not active means a wave is running rather than a gap being counted
			// down, so only then does the current wave get paused or resumed.
			if(lastWaveStarted != null && !timeBetweenTwoWaves.isActive()){
				lastWaveStarted.pause();
			}
		}
		if(event.equalsIgnoreCase("resume") && rotation ==1)
		{
			Debug.print("Resume WaveManager: "+ this);
			isActive = true;
			if(lastWaveStarted != null && !timeBetweenTwoWaves.isActive()){
				lastWaveStarted.resume();
			}
		}

		if(event.equalsIgnoreCase("lockScreenAndPlayer"))
		{
			if(rotation == 1){
				CameraController.stopCameraMovement();
				ViewGameplay.playerQuery.setPlayerTrapInScreenX(true);
			}
			else if (rotation == 0){
				CameraController.resumeCameraMovement();
				ViewGameplay.playerQuery.setPlayerTrapInScreenX(false);
			}
		}

		if(event.equalsIgnoreCase("scale"))
		{
			setScale(rotation);
		}

		if(event.equalsIgnoreCase("rotation"))
		{
			this.rotation = rotation;
		}
	}

	/**
	 * The camera is resumed in case "lockScreenAndPlayer" stopped it. The exit switch named by
	 * this manager's belongsTo receives event 604. If no exit switch is found, only a debug
	 * message is printed and the manager is still removed.
	 */
	public void forceFinish()
	{
		CameraController.resumeCameraMovement();
		getEndSwitch();
		if(exitSwitch!=null)
			exitSwitch.onExternalEvent(604,this);
		
		setRemove(true);
		
	}
	
	private void initWaveManager() {
		sortWavesAsPerNo(); //Sort the waves by their wave number
		if(!isSequence)
			createNumberPool();
		createNewWave();
	}

	private void sortWavesAsPerNo()
	{
		sortWaves(waves);
	
	}

	//used if not using Sequential waves.
	private NumberPool<Integer> numberPoolWaves;
	/**
	 * The pool holds the wave positions 0 to n-1. For example, 4 waves give {0,1,2,3}.
	 */
	private void createNumberPool() {
		Integer[] barray = new Integer[waves.size()];
		for(int i = 0; i < barray.length; i++){
			barray[i] = i;
		}
		numberPoolWaves	= new NumberPool<Integer>(barray);
	}


	public void getEndSwitch()
	{
		String belongsTo=entityMapInfo.attributes.get("belongsTo");
		exitSwitch=PolygonMap.entityNameTable.get(belongsTo);
		if(exitSwitch==null){
			Debug.print("ERORR :Exist Switch Not Found!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! "+belongsTo);
		}
	}
	@Override
	public boolean shouldAddGameObjectToCell() {
		return false;
	}

	@Override
	public boolean shouldUpdateGridCell() {
		return false;
	}

	@Override
	public void resetGameObject() {

	}


	public void createTimerForNextWave(float starttime){
		timeBetweenTwoWaves =	getTimerForNextWave(starttime);
	}

	/**
	 * A start time of -1 picks a random duration between the two interval bounds, for example
	 * between 2 and 5 for "2-5". Any other value is used as a fixed duration. The random path
	 * needs the interval string to hold both bounds.
	 */
	public Timer getTimerForNextWave(float startTime){
		if(startTime == -1)
			return new Timer(PlatformService.nextFloat(Float.parseFloat(intervalBetweenTwoWaves[0]), Float.parseFloat(intervalBetweenTwoWaves[1])) );
		else
			return new Timer(startTime);
	}

	/**
	 * Deactivates the manager, adds it to the map's entity list again, and zeroes both counters.
	 * It then removes each wave's objects from the entity list and resets the wave, so a later
	 * activation starts over.
	 */
	public void resetWaveManager() {
		isActive=false;
		EntityCreatorAlphaGuns2.addToList(PolygonMap.getInstance(), this,name,entityMapInfo.attributes);
		waveCount=0;
		waveIndex=0;
		for(int i=0; i<waves.size(); i++){
			waves.elementAt(i).removeAllGameObjectsFromEntityList();
			waves.elementAt(i).reset();
		}
	}

    public void onEvent(int eventId, Entity entity, Object[] params) {

    }

	/**
	 * Unlike the "pause" switch event, this pauses the last started wave even while the gap timer
	 * is running.
	 */
	public void pause(){
		isActive = false;
		if(lastWaveStarted!=null){
			lastWaveStarted.pause();
		}
	}
	@Override
	public void onDestroy(Entity entity) {

	}

	@Override
	public void onCreate(Entity entity) {

	}

	@Override
	public void onAwake() {

	}

	@Override
	public void animationEvent(int trackIndex, float time, String animationName) {

	}

	@Override
	public void animationStateComplete(int trackIndex) {

	}

	/**
	 * Resets the spawned objects of every wave and leaves the counters and isActive unchanged.
	 */
	public void resetAllWAves(){
		for(int i=0; i<waves.size(); i++){
			waves.elementAt(i).resetAllGameObjects();
		}
	}

}
