/*
 * Pairs a name with a numeric score parsed from text.
 */
package com.taltavik.riextensions.gpgs;

public class LeaderBoardScore {

	public float score;
	public String name;

	public LeaderBoardScore(String _name, String _score) {
		name = _name;
		// Throws NumberFormatException for non-numeric text, while "42" gives 42.0.
		score = Float.parseFloat(_score);
	}

	public String toString() {
		return "Name = " + name + " Score " + score;
	}
	
}
