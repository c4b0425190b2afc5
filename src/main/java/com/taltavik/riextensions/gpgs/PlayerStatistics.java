/*
 * Carries ten player engagement and spending metrics as public floats, with a static slot that
 * getInstance reads. The no-argument constructor marks the object empty and claims that slot. The
 * filled constructor sets every metric and logs them but leaves the slot alone, so that object
 * must be published through setinstance, and its isEmpty stays at the default false.
 */
package com.taltavik.riextensions.gpgs;

import com.taltavik.riextensions.utilities.Debug;

public class PlayerStatistics {

	public boolean isEmpty;
	private static PlayerStatistics instance;

	public float ChurnProbability;
	public float DaysSinceLastPlayed;
	public float NumberOfSessions;
	public float AverageSessionLength;
	public float HighSpenderProbability;
	public float NumberOfPurchases;
	public float SessionPercentile;
	public float SpendPercentile;
	public float SpendProbability;
	public float TotalSpendNext28Days;

	public PlayerStatistics() {
		isEmpty = true;
		instance = this;
	}

	/**
	 * Arguments map to fields by name: SpendProbability is ninth and TotalSpendNext28Days tenth.
	 */
	public PlayerStatistics(float _ChrunProbablity , float _DaysSinceLastPlayed , float _NumberOfSessions , float _AverageSessionLength ,
			float _HighSpenderProbability , float _NumberOfPurchases , float _SessionPercentile , float _SpendPercentile ,
			float _SpendProbability , float _TotalSpendNext28Days )
	{
		ChurnProbability = _ChrunProbablity;
		DaysSinceLastPlayed = _DaysSinceLastPlayed;
		NumberOfSessions = _NumberOfSessions;
		AverageSessionLength = _AverageSessionLength;
		HighSpenderProbability = _HighSpenderProbability;
		NumberOfPurchases = _NumberOfPurchases;
		SessionPercentile = _SessionPercentile;
		SpendPercentile = _SpendPercentile;
		TotalSpendNext28Days = _TotalSpendNext28Days;
		SpendProbability = _SpendProbability;

		Debug.print(" Player Statistics "+ toString());
	}

	/**
	 * Prints TotalSpendNext28Days before SpendProbability, the reverse of the constructor's order.
	 */
	public String toString() {

		return " ChrunProbablity = " + ChurnProbability + " DaysSinceLastPlayed = " + DaysSinceLastPlayed +
				" NumberOfSessions = " + NumberOfSessions + " AverageSessionLength = " + AverageSessionLength +
				" HighSpenderProbability = "+ HighSpenderProbability + " NumberOfPurchases = " + NumberOfPurchases +
				" SessionPercentile = "+ SessionPercentile + " SpendPercentile = " + SpendPercentile +
				" TotalSpendNext28Days = " + TotalSpendNext28Days + " SpendProbability = " + SpendProbability;
	}

	/**
	 * Returns null until an instance is registered.
	 */
	public static PlayerStatistics getInstance() {
		return instance;
	}

	public static void setinstance(PlayerStatistics player) {
		instance=player;
	}

}
