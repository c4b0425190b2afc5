/*
 * An ad that also reports whether the user earned a reward or skipped.
 */
package com.taltavik.riextensions.admanager;

public abstract class VideoAd extends Ad {

	public abstract void rewardUser();
	public abstract void skipUser();
}
