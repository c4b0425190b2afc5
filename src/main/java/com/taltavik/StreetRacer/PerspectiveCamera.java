/*
 * Holds only a package-visible camera position point, with no behavior.
 */
package com.taltavik.StreetRacer;

import com.taltavik.gamemanager.Point;

public class PerspectiveCamera {
	
	Point position;

}
