package com.taltavik.riextensions.ui.dialogbox;

/**
 * This interface represents your event responsible handle dialog box response
 */
public interface DialogboxListener
{
	/** @param optionSelected Index of option selected */
	public void onButtonClicked(int dialogBoxId, int optionSelected, Runnable[] extraRunnables);
	
}
