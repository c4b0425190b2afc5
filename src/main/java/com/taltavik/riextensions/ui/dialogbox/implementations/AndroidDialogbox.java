/*
 * Builds a modal dialog with a title, a message and one button per option string, all using a font
 * loaded from assets. The constructor inflates the layout, sizes the window and calls
 * createButtons, which gives each button its array index as its view id. A click plays a sound and
 * animates the button. It then passes the index to the DialogboxListener or, if there is none, to
 * the matching Runnable. Last, it dismisses the dialog from a short background thread.
 */
package com.taltavik.riextensions.ui.dialogbox.implementations;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.R;
import com.taltavik.riextensions.ui.dialogbox.Dialogbox;
import com.taltavik.riextensions.ui.dialogbox.DialogboxListener;
import com.taltavik.riextensions.utilities.Debug;

public class AndroidDialogbox extends Dialog implements android.view.View.OnClickListener, Dialogbox  {

	/**
	 * Caller-chosen id that is passed back to the listener, so one listener can tell several
	 * dialogs apart.
	 */
	int dialogueBoxId;
	Context context;
	TextView titleTextView;
    TextView messageTextView;
    Button[] buttons;
    Animation buttonAnimation;
    String[] options;
    Typeface face;
    Runnable[] runnables;
    DialogboxListener listener;
    
	/**
	 * Every view is looked up after setContentView, so that call must stay before any
	 * findViewById. options must not be null, because its length sizes the button array.
	 */
	public AndroidDialogbox(int id, String title, String message, String[] options, Runnable[] runnables, DialogboxListener listener) {
		super((Context) ExtensionManager.context);
		
		dialogueBoxId = id;
		this.runnables = runnables;
        
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        context = (Context) ExtensionManager.context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
 
        setContentView(R.layout.layout_dialog_box);
        
        //to make the window borders transparent
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        //get window parameters
        WindowManager.LayoutParams parms = new WindowManager.LayoutParams();
        Window window = getWindow();
        parms.copyFrom(window.getAttributes());
        
        // isDeviceLarge is a boolean resource. Where it is false, the window spans the full width
        // and wraps its content height. Large devices keep the size set by the layout.
        boolean isLargeDevice = context.getResources().getBoolean(R.bool.isDeviceLarge);
        
        //if the device is not large, resize the window with context width and height
        if(isLargeDevice == false) {
	        parms.width = WindowManager.LayoutParams.MATCH_PARENT;
	        parms.height = WindowManager.LayoutParams.WRAP_CONTENT;
	        window.setAttributes(parms);
        }
        
        face = Typeface.createFromAsset(context.getAssets(), "donotdelete/dialog_font.ttf");

        titleTextView = (TextView) findViewById(R.id.title);
        messageTextView = (TextView) findViewById(R.id.message);
        
        titleTextView.setTypeface(face,Typeface.BOLD);
        messageTextView.setTypeface(face);

        titleTextView.setText(title);
        messageTextView.setText(message);
        buttonAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_button);
        buttons = new Button[options.length];
        this.options = options;
        this.listener = listener;
        createButtons();
        
	}

	/**
	 * Adds one inflated button per option to buttonPanel, in option order. All buttons share one
	 * LayoutParams with 10px margins and weight 0.5. Each id equals the array index, and onClick
	 * relies on this: for example, the third option gets id 2.
	 */
	private void createButtons() {
		LinearLayout buttonPanel = (LinearLayout) findViewById(R.id.buttonPanel);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        params.weight = 0.5f;

        buttons = new Button[options.length];
        for (int i = 0; i < options.length; i++) {
            buttons[i] = (Button) Button.inflate(context, R.layout.layout_button, null);
            buttons[i].setId(i);
            buttons[i].setTypeface(face);
            buttons[i].setText(options[i]);
            buttons[i].setLayoutParams(params);
            buttons[i].setOnClickListener(this);

            buttonPanel.addView(buttons[i]);
        }
	}

	/**
	 * Skips showing while the host activity is finishing. The context is cast to Activity, so this
	 * dialog needs an Activity context.
	 */
	@Override
	public void show() {
		 
		if(!((Activity) context).isFinishing()) {
	        super.show();
	    }
		
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		//get button id which is the button index in array 
		int pId = v.getId();
		
        //on any button click play the button click sound
        try {
			// A new MediaPlayer is created for each click and released in its completion callback.
			// A failure here is only logged and does not stop the click from being handled.
			MediaPlayer player = MediaPlayer.create((Activity)ExtensionManager.context, R.raw.button_click);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.start();
		} catch (Exception e) {
			Debug.print("Error while playing DialogBox button click sound");
			e.printStackTrace();
		}
        
        for (int i = 0; i < buttons.length; i++) {
            if (pId == buttons[i].getId()) {
                v.startAnimation(buttonAnimation);
                
                // A listener takes precedence and receives the dialog id, the button index and the
                // runnables. Without one, the runnable at that index runs only if the array is
                // long enough. For example, with two options and one runnable, clicking index 1
                // tests 0>=1, which is false, so nothing runs.
                if (listener != null) {
                    listener.onButtonClicked(dialogueBoxId, i, runnables);
                } else if(runnables!=null && runnables.length-1>=i) {
                    runnables[i].run();
                }
                
                //hide the dialog box after couple of mills, so the user can see button click
                new Thread(new Runnable() {
   					
   					@Override
   					public void run() {
   						 try {
   				                // The 100 ms delay lets the press animation show before the dialog
   				                // closes. Sleeping on a separate thread lets the click handler
   				                // return at once.
   				                Thread.sleep(100);
   				            } catch (InterruptedException anErr) {

   				            }

   				            dismiss();
   					}
   				}).start();
                
                //don't proceed to next
                break;
            }
        }
	}

}
