/*
 * Pairs an Ad with a flag marking whether it has finished.
 */
package com.taltavik.riextensions.admanager;

class Wrapp {
	public Ad ad;
	public boolean isFinished ;
}
