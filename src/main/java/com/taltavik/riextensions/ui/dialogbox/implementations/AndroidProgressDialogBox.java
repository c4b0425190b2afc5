/*
 * Shows one shared progress dialog with a title, a message, a percentage text, a progress bar and
 * an invisible Hide button. getInstance creates the dialog lazily from ExtensionManager.context
 * and keeps it in a static field. showProgressBar posts show to the UI thread and setProgress
 * animates the bar. hideProgressBar dismisses the dialog and drops the instance, so the next call
 * builds a fresh one. A button click forwards the button's text and the downloaded asset path to
 * an AndroidProgessListener, which setListener also gives to AssetDownloadManager.
 */
package com.taltavik.riextensions.ui.dialogbox.implementations;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.R;
import com.taltavik.riextensions.pushmessage.dynamicConfig.assetBundle.AssetDownloadManager;
import com.taltavik.riextensions.pushmessage.dynamicConfig.assetBundle.AssetFile;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.Utility;

public class AndroidProgressDialogBox extends Dialog implements android.view.View.OnClickListener
{
    /**
     * Lazily created shared dialog. Null means the next getInstance call constructs a new one.
     */
    public static AndroidProgressDialogBox instance;
    private String packageName;
    public AndroidProgessListener listener;
    private Context context;
    private Interpolator interpolator;
    private Typeface face;
    private TextView titleTextView, messageTextView, progressText;
    private ProgressBar progressBar;
    private Button button;
    private Handler handler;
    public interface AndroidProgessListener
    {
        void onButtonClicked(String btnText, String packageName, String pathToDownload);
    }

    /**
     * Clears the shared reference without dismissing the dialog, so the next getInstance builds a
     * new one from the current context.
     */
    public static void init()
    {
        instance = null;
    }
    public static AndroidProgressDialogBox getInstance()
    {
        if (instance == null) instance = new AndroidProgressDialogBox((Context) ExtensionManager.context);
        return instance;
    }

    /**
     * Private, so instances come only from getInstance. The setup matches AndroidDialogbox: the
     * dialog cannot be cancelled, has no title and has a transparent window background. The window
     * is full width where the isDeviceLarge resource is false.
     */
    private AndroidProgressDialogBox(Context context)
    {
        super(context);
        setCancelable(false);
        this.context = context;
        interpolator = new LinearInterpolator();
        setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.layout_progres_dialog_box);

        //to make the window borders transparent
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //get window parameters
        WindowManager.LayoutParams parms = new WindowManager.LayoutParams();
        Window window = getWindow();
        parms.copyFrom(window.getAttributes());

        boolean isLargeDevice = context.getResources().getBoolean(R.bool.isDeviceLarge);

        //if the device is not large, resize the window with context width and height
        if (!isLargeDevice)
        {
            parms.width = WindowManager.LayoutParams.MATCH_PARENT;
            parms.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(parms);
        }

        face = Typeface.createFromAsset(context.getAssets(), "donotdelete/dialog_font.ttf");
        titleTextView = (TextView) findViewById(R.id.title);
        messageTextView = (TextView) findViewById(R.id.message);
        progressText = (TextView) findViewById(R.id.progress);

        titleTextView.setTypeface(face, Typeface.BOLD);
        progressText.setTypeface(face);
        messageTextView.setTypeface(face);


        progressBar = (ProgressBar) findViewById(R.id.progress_bar);


        button = (Button) findViewById(R.id.btn);
        button.setText("Hide");
        button.setTypeface(face);
        button.setOnClickListener(this);
        // Starts invisible but keeps its space in the layout. Its label, Hide, is the text that
        // onClick passes to the listener.
        button.setVisibility(View.INVISIBLE);

        handler = new Handler();
    }

    /**
     * Stores the listener on the shared instance, creating it if needed, rather than on this
     * object. It also gives the listener to AssetDownloadManager, so both report to the same
     * callback.
     */
    public void setListener(AndroidProgessListener listener)
    {
        AndroidProgressDialogBox.getInstance().listener = listener;
        AssetDownloadManager.listner = listener;
    }

    @Override
    public void onClick(View view)
    {
        int pId = view.getId();

        // The listener receives the button label, packageName and AssetFile.finalPath. It is
        // called without a null check, so setListener must come before the first click.
        if (button.getId() == pId)
        {
            listener.onButtonClicked(button.getText().toString(), packageName, AssetFile.finalPath);
            dismiss();
        }
    }

    @Override
    public void show()
    {

        // Checks the activity in ExtensionManager.context rather than the constructor's context.
        // If that activity is finishing, the dialog is not shown.
        if (!((Activity) ExtensionManager.context).isFinishing())
        {
            super.show();
        }
    }

    public static void showProgressBar()
    {
        Utility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                AndroidProgressDialogBox.getInstance().show();
            }
        });
    }

    /**
     * Sleeps 100 ms on the calling thread, then dismisses the dialog and nulls the shared
     * instance. Because getInstance creates a dialog when none exists, calling this with no dialog
     * builds a new one and dismisses it at once.
     */
    public static void hideProgressBar()
    {
        try
        {
            Thread.sleep(100);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        AndroidProgressDialogBox.getInstance().dismiss();
        instance = null;
    }

    @Override
    public void dismiss() {

        super.dismiss();

    }

    @Override
    public void hide()
    {

      super.hide();
    }

    public void setProgress(final int progress)
    {

        if (progressBar == null)
        {
            Debug.print("Progress Dialog-> Progress bar is null");
            return;
        }
        try
        {
            // Animates the bar's progress property from its current value to the target over 200
            // ms at a constant rate, then shows the target as text; for example, 45 becomes "45%".
            // An exception is printed, and if it happens before setText the text keeps its old
            // value.
            ObjectAnimator animation = ObjectAnimator.ofInt (progressBar, "progress", progress);
            log("animation set duration");
            animation.setDuration (200);
            log("animation set Interpolator");
            animation.setInterpolator (interpolator);
            log("animation start");
            animation.start ();
            progressText.setText(progress+"%");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private static void log(String message)
    {
        Debug.print("Android Progress ---> "+message);
    }
}
