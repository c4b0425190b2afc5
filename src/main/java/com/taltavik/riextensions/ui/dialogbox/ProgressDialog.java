package com.taltavik.riextensions.ui.dialogbox;

import com.taltavik.riextensions.ui.dialogbox.implementations.ProgressDialogAndroid;

/**
 * Base for progress dialogs; instances come from getNewProgressDialog.
 */
public abstract class ProgressDialog {

	protected int type;

	/**
	 * The progress dialog will be a horizontal progress bar with a indeterminate percentage displayed.
	 */
	public final static int PROGRESS_TYPE_HORIZONTAL_INDETERMINATE = 0;


	protected ProgressDialog()
	{

	}

	/**
	 * @param type (Current supports only {@link ProgressDialog#PROGRESS_TYPE_HORIZONTAL_INDETERMINATE})
	 */
	public static ProgressDialog getNewProgressDialog(int type)
	{
        // Always builds the Android implementation; type is passed through unchecked, and only 0
        // is defined.
        return new ProgressDialogAndroid(type);
	}

	public abstract void setVisible(boolean visible);

	public abstract void setMessage(final String message);

	public abstract void dispose();

	/**
	 * @param value To be displayed
	 */
	public abstract void setProgress(int value);

	/**
	 * @return Current progress
	 */
	public abstract int getProgress();
}
