package com.taltavik.riextensions.cloudstore;

import java.util.Map;

public interface CloudSyncListener
{
	public void onCloudSyncInitialized(boolean hadInternetConnection);
	public void onCloudSyncComplete(boolean hadInternetConnection); //after getting data, we try to merge and commit
	/**
	 * Receives all conflicting blobs at once; the returned int picks one of them by array index.
	 */
	public int onConflict(Map<String, String>[] datablobs);	//return index of object that was choosen/merged
	public void onDataCommitComplete(boolean success);//after merging and committing data, complete recurring sync
}
