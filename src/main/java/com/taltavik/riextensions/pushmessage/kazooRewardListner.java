/*
 * Callback receiving the url value of a REWARD push action.
 */
package com.taltavik.riextensions.pushmessage;

public interface kazooRewardListner {
	public void onRewarded(String url);
}
