package com.taltavik.riextensions.ui.dialogbox.implementations;

import android.content.Context;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.ui.dialogbox.ProgressDialog;
import com.taltavik.riextensions.utilities.Utility;

public class ProgressDialogAndroid extends ProgressDialog
{

	private android.app.ProgressDialog progressDialog;

	public ProgressDialogAndroid(final int _type)
	{
		//Utility.runOnUIThread makes sure that everything going on inside gets executed on UI thread, as UI thread only tracks to values like progress bar and all
		Utility.runOnUIThread(new Runnable()
		{
			@Override
			public void run()
			{
				if(_type == 0)
				{
					//if type is indeterminate progress dialog we don't need progress amount, we only need infinite progress bar
					progressDialog = new android.app.ProgressDialog((Context) ExtensionManager.context);
					progressDialog.setIndeterminate(true);
					progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
		            progressDialog.setCancelable(false);
				}
			}
		});
		type = _type;
	}

	//set description message for the progress dialog, we can set any meaning full text like loading..., downloading etc
	@Override
	public void setMessage(final String message)
	{
		Utility.runOnUIThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (progressDialog != null)
					progressDialog.setMessage(message);
			}
		});
	}

	//show or hide the progress dialog
	@Override
	public void setVisible(final boolean visible)
	{
		Utility.runOnUIThread(new Runnable()
		{
			@Override
			public void run()
			{
				if(progressDialog != null)
				{
					if (visible)
					    progressDialog.show();
					else
					    progressDialog.hide();
				}
			}
		});
	}

	//the progress amount is not applied, only the spinner dialog is supported
	@Override
	public void setProgress(final int progress)
	{
		Utility.runOnUIThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (type == 0)
				{
				}
			}
		});
	}

	@Override
	public int getProgress()
	{
		if (type != 0)
		{
			return 0;
		}
		else
		{
			return -1;
		}
	}

	//close the progress dialog and clean up
	@Override
	public void dispose()
	{
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;

	}
}
