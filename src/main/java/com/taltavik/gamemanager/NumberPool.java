package com.taltavik.gamemanager;

import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;

/**
 * A pool of numbers to be used for reference and then removed from the pool
 *
 */
public class NumberPool<T> {
    boolean blockDeallocation =false;
    /**
     * The list of numbers that have been added to this pool
     */
    @SuppressWarnings("unchecked")
    private T totalNumbers[];

    /**
     * The list of numbers that are remaining in this pool
     */
    private ArrayList<T> currentNumberPool;

    /**
     * If true then instead of clearing, this pool will refill automatically
     * once it runs out of numbers
     */
    private boolean refillOnEmpty;

    /**
     * Stores object returned by last getRandomElement
     * to ensure no repeat of an object
     */
    private T previousElementSelected;

    @SuppressWarnings("unchecked")
    public NumberPool(T n[], boolean refillOnEmpty) {
        totalNumbers = n;
        this.refillOnEmpty = refillOnEmpty;
        resetCurrentNumberPool();

    }

    @SuppressWarnings("unchecked")
    public NumberPool(final T n[]) {
        this(n, true);

    }
	public static void _deallocateStatic()
	{
		
	}
	public void _deallocateClass()
	{
		if(blockDeallocation)
			return;
		
		blockDeallocation=true;
		totalNumbers=null;
		if(currentNumberPool!=null)
			currentNumberPool.removeAllElements();
		currentNumberPool=null;
		blockDeallocation=false;
	}
    /**
     * Returns a random element from this pool and removes it from the pool
     *
     * @return the randomly selected number or null if there aren't any more in
     * the pool
     */
    public T getRandomElement() {
        // Reached only when the pool has run out without refill, or when the source array is
        // empty.
        if (currentNumberPool.size() == 0) {
            return null;
        }

        int r = PlatformService.nextInt(currentNumberPool.size());
        T element = currentNumberPool.elementAt(r);
        // Avoids returning the same element twice in a row by taking the neighbouring index
        // instead. With [a,b,c], previous b and r=1, r becomes 0 and a is returned. There is only
        // one retry, and == compares references.
        if (element == previousElementSelected && currentNumberPool.size() > 1) {
            r = r == 0 ? (r + 1) : (r - 1);
            element = currentNumberPool
                    .elementAt(r);
        }
        currentNumberPool.removeElementAt(r);
        // Refilling right after the last removal means a refilling pool is never empty between
        // calls. The repeat check above still stops the last element of one round from opening the
        // next.
        if (currentNumberPool.size() == 0 && refillOnEmpty) {
            resetCurrentNumberPool();

        }
        previousElementSelected = element;

        return element;

    }

    /**
     * When refillOnEmpty is set, this method will automatically be called on
     * this object once it has returned all possible values
     */
    private void resetCurrentNumberPool() {
        if (currentNumberPool == null) {
            // The list is created once and reused by later refills.
            currentNumberPool = new ArrayList<T>(totalNumbers.length);
        }

        for (int i = 0; i < totalNumbers.length; i++) {
            currentNumberPool.addElement(totalNumbers[i]);
        }

    }

    /**
     * @return the current number of elements that have not yet been returned
     * from this pool
     */
    public int getCurrentSize() {
        return currentNumberPool.size();
    }

    @Override
    public String toString() {
        return currentNumberPool.toString();
    }
}
