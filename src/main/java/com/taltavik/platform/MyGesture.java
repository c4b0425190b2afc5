/*
 * Detects swipes for up to four pointers at once. Each pointer claims a slot whose buffer stores
 * time-stamped points from addPoint. process compares the first and last stored points of each
 * active slot and reports a swipe code to the game manager when the larger axis difference exceeds
 * a twelfth of the screen width. After a swipe the slot stays reserved for 500 ms before it is
 * freed. Gestures whose first point is older than TTL are dropped.
 */
package com.taltavik.platform;

public class MyGesture {
	final int TTL = 1000;
	final int POINTS_ARRAY_SIZE = 1100;
	/**
	 * Computed once from the screen width, so GameGDX.instance must exist before construction;
	 * e.g. a width of 1080 gives 90 pixels.
	 */
	int MINIMUM_DISTANCE= GameGDX.instance.getWidth()/12;
	/**
	 * Slot table in which -1 marks a free slot.
	 */
	int[]pointerIds={-1,-1,-1,-1};
	boolean blockDeallocation=false;

	public int[][][] points;
	public long[][] time;
	int[] startIndex;
	int[] endIndex;
	long[] lastPointAddedTime;
	boolean[] isSwipeTriggered;
	long[] lastTimeSwipeTriggered;

	public MyGesture() {
		points = new int[pointerIds.length][POINTS_ARRAY_SIZE][2];
		time = new long[pointerIds.length][POINTS_ARRAY_SIZE];
		startIndex = new int[pointerIds.length];
		endIndex = new int[pointerIds.length];
		for (int i = 0; i < endIndex.length; i++) {
			// -1 means empty; addPoint increments before writing, so the first point lands at
			// index 0.
			endIndex[i] = -1;
		}
		lastPointAddedTime = new long[pointerIds.length];

		isSwipeTriggered = new boolean[pointerIds.length];
		lastTimeSwipeTriggered = new long[pointerIds.length];

	}
	public void _deallocateClass()
	{
		if(blockDeallocation)
		{
			return;
		}
		blockDeallocation=true;
		points=null;
		time=null;
		startIndex=null;
		endIndex=null;
		lastPointAddedTime=null;
		isSwipeTriggered=null;
		lastTimeSwipeTriggered=null;
		blockDeallocation=false;
	}
    public static void _deallocateStatic()
    {
    }

	public void addPoint(int pointer,int x, int y) {
		int pIndex= getPointerIndex(pointer);
		if (System.currentTimeMillis()-lastPointAddedTime[pIndex]<1) {
		    // ignore points added within the same millisecond
		    return;
        }
        this.endIndex[pIndex]++;
		points[pIndex][endIndex[pIndex]][0]=x;
		points[pIndex][endIndex[pIndex]][1]=y;
        time[pIndex][endIndex[pIndex]]=lastPointAddedTime[pIndex]=System.currentTimeMillis();
	}

	private int getPointerIndex(int pointerId) {
		int len = pointerIds.length;
		for (int i = 0; i < len; i++) {
			if(pointerId==pointerIds[i]){
				return i;
			}
		}
		for (int i = 0; i < len; i++) {
			if(pointerIds[i]==-1){
				pointerIds[i]=pointerId;
				return i;
			}
		}
		// When all four slots are taken, an unknown pointer shares slot 0.
		return 0;
	}

	public void touchStart(int pointerId) {
		int index = getPointerIndex(pointerId);
		isSwipeTriggered[index] = false;
	}

	public void touchRelease(int pointerId) {
		// process runs before the slot is cleared so a swipe completed on release is still
		// reported.
		process();
        int pIndex= getPointerIndex(pointerId);
		startIndex[pIndex] = 0;
		endIndex[pIndex] = -1;
        lastPointAddedTime[pIndex] = 0;
        this.pointerIds[pIndex] = -1;

	}

	public void process() {
		long time = System.currentTimeMillis();
		for (int i = 0; i < pointerIds.length; i++) {
			if(pointerIds[i] == -1 || endIndex[i]==-1)continue;

			// A slot that has just swiped ignores further movement and is freed 500 ms after the
			// swipe.
			if (isSwipeTriggered[i]) {
				if (time - lastTimeSwipeTriggered[i] > 500) {
					startIndex[i] = 0;
					endIndex[i] = -1;
					lastPointAddedTime[i] = 0;
					pointerIds[i] = -1;
					isSwipeTriggered[i] = false;
				}
				continue;
			}

			// The buffer is dropped when its first point is older than TTL (1000 ms); a zero
			// timestamp means no point has been stored yet.
			if (this.time[i][startIndex[i]]!=0 && time - this.time[i][startIndex[i]] > TTL) {
                startIndex[i] = 0;
                endIndex[i] = -1;
                lastPointAddedTime[i] = 0;
                pointerIds[i] = -1;
                isSwipeTriggered[i] = false;
                continue;
            }

			// Displacement is the first point minus the last, so movement toward smaller x gives a
			// positive xDiff. E.g. from (300,200) to (100,210), xDiff is 200 and yDiff is -10, so
			// the horizontal axis wins, and with a threshold of 90 code 118 is sent.
			int xDiff = points[i][startIndex[i]][0] - points[i][endIndex[i]][0];
			int yDiff = points[i][startIndex[i]][1] - points[i][endIndex[i]][1];
			if (Math.abs(xDiff) > Math.abs(yDiff)) {
				if (Math.abs(xDiff) > MINIMUM_DISTANCE) {
					if (xDiff > 0) {
						// Each branch clears the buffer but keeps the pointer id, so the 500 ms
						// lock above applies to that pointer.
						GameGDX.instance.gameManager.handleSwipe(118, pointerIds[i]);
						isSwipeTriggered[i] = true;
						lastTimeSwipeTriggered[i] = time;
						startIndex[i] = 0;
						endIndex[i] = -1;
						lastPointAddedTime[i] = 0;

					} else {
						GameGDX.instance.gameManager.handleSwipe(119, pointerIds[i]);
						isSwipeTriggered[i] = true;
						lastTimeSwipeTriggered[i] = time;
						startIndex[i] = 0;
						endIndex[i] = -1;
						lastPointAddedTime[i] = 0;
					}
				}
			} else {
				if (Math.abs(yDiff) > MINIMUM_DISTANCE) {
					if (yDiff > 0) {
						GameGDX.instance.gameManager.handleSwipe(120, pointerIds[i]);
						isSwipeTriggered[i] = true;
						lastTimeSwipeTriggered[i] = time;
						startIndex[i] = 0;
						endIndex[i] = -1;
						lastPointAddedTime[i] = 0;
					} else {
						GameGDX.instance.gameManager.handleSwipe(121,pointerIds[i]);
						isSwipeTriggered[i] = true;
						lastTimeSwipeTriggered[i] = time;
						startIndex[i] = 0;
						endIndex[i] = -1;
						lastPointAddedTime[i] = 0;
					}
				}
			}
	}
}
}
