/*
 * Plays a video stored as a raw resource, either in its own full-screen activity or as an overlay
 * added to the game's root layout in ExtensionManager.layout. In overlay mode the static
 * videoView, videoAnimation and videoLayout hold the current overlay. A fade-in animation brings
 * it in, the start of that animation starts playback, and the overlay is removed on completion or
 * by the skip button. The full-screen path passes the resource name and skip flag as intent extras
 * to the nested activity, which builds the same resource URI from its own resources.
 * isVideoPlaying reflects only the overlay's VideoView.
 */
package com.taltavik.riextensions.ui.Video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.buongiorno.wrapper.StartActivity;
import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.R;
import com.taltavik.riextensions.utilities.Utility;
import com.spaghetti.fast.intercept.RedirectTraffic;

public class CinematicVideoView
{
    public static VideoView videoView;

    /**
     * stringVideoName must be the entry name of a file in res/raw, and showSkipButton decides
     * whether the skip button is wired up or hidden.
     */
    public static void showCinematicView(final String stringVideoName, final boolean showSkipButton, boolean showAsFullscreen)
    {
        if (showAsFullscreen)  // Creating separate activity for showing video in fullscreen mode
        {
        	final Intent intent = new Intent((Activity)ExtensionManager.context , CinematicFullVideoView.class);
            intent.putExtra("videoName", stringVideoName);
            intent.putExtra("showButton", showSkipButton);
            ((Activity)ExtensionManager.context ).runOnUiThread(new Runnable() {
                public void run() {
                    try {
                    	// The start is posted to the UI thread, so the fullscreen branch can be
                    	// called from any thread; a failure to start is only printed.
                    	StartActivity.startActivity((Activity)ExtensionManager.context , intent);
                    }
                    catch (Exception e) {
                        e.printStackTrace ();
                    }
                }
            });
        }
        else
        {
        	// Unlike the fullscreen branch, this one creates and attaches views directly, so it
        	// has to run on the UI thread.
        	videoAnimation = AnimationUtils.loadAnimation((Context)ExtensionManager.context , R.anim.fadein);

            LayoutInflater lInflater = LayoutInflater.from ((Context)ExtensionManager.context);
            videoLayout =  new RelativeLayout ((Context)ExtensionManager.context);
            // The layout is inflated with videoLayout as the parent for layout params but not
            // attached, then added explicitly on the next line.
            View view = lInflater.inflate (R.layout.cinematic_videoview, videoLayout, false);   // creating layout containing a video view and a skip button for showing cinematic in game activity
            videoLayout.addView(view);
            // startAnimation only schedules the fade, which runs on the next draw. That draw comes
            // after the listener below is set, so onAnimationStart still fires and starts the
            // video.
            videoLayout.startAnimation(videoAnimation);
            ((RelativeLayout)ExtensionManager.layout).addView (videoLayout);
            // Overwrites the static reference, so isVideoPlaying follows the most recently created
            // overlay.
            videoView = (VideoView)view.findViewById(R.id.cinematicvideoView);
            Button skipButton = (Button)view.findViewById(R.id.video_skip_btn);
            if(showSkipButton)
            {
                //If the skipButton is enabled
                Typeface typeface = Typeface.createFromAsset(((Context)ExtensionManager.context).getAssets(), "donotdelete/dialog_font.ttf");
                skipButton.setTypeface(typeface);
                skipButton.setOnClickListener (new View.OnClickListener()
                {
                    @Override public void onClick(View view) {
                        ((RelativeLayout)ExtensionManager.layout).removeView(videoLayout); //Removes the videoLayout
                    }
                });
            }
            else
            {
                // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
                skipButton.setVisibility (View.INVISIBLE);
            }
            videoView.setOnCompletionListener (new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer arg0) {
                    ((RelativeLayout)ExtensionManager.layout).removeView (videoLayout);
                }
            });
            int videoId = view.getResources ().getIdentifier (stringVideoName, "raw", Utility.getPackageName());
            Uri videoUri = Uri.parse (RedirectTraffic.checkConnectionUri("android.resource://" + Utility.getPackageName() + "/" + videoId));
            // A null media controller means the video shows no playback controls.
            videoView.setMediaController (null);
            videoView.setVideoURI (videoUri);
            // Moves the video surface into the media-overlay layer, above the window's regular
            // surface, so it shows over the content beneath the overlay.
            videoView.setZOrderMediaOverlay (true);
            videoAnimation.setAnimationListener (new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    videoView.start ();
                }

                public void onAnimationEnd  (Animation animation) {}
                public void onAnimationRepeat(Animation animation) {}

            });
        }
    }

    /**
     * Returns false until the overlay path has run once, because videoView is set only there; the
     * full-screen activity keeps its own separate VideoView.
     */
    public static boolean isVideoPlaying()
    {
        if (videoView != null)
        return videoView.isPlaying();
        else
        return false;
    }

    /**
     * Full-screen player started by showCinematicView. It reads the videoName and showButton
     * extras and finishes itself on skip or on completion.
     */
    public static class CinematicFullVideoView extends Activity {

        private VideoView videoView;
        Boolean showButton;
        String videoName;
        Button button;
        Typeface face;
        int counter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.cinematic_videoviewactivity);
            try{
                videoName = this.getIntent ().getExtras ().getString ("videoName");
                showButton = this.getIntent ().getExtras ().getBoolean ("showButton");
            }catch (Exception e){e.printStackTrace (); finish (); }

            videoView = (VideoView)findViewById(R.id.cinematicFullVideoView);
            button = (Button)findViewById(R.id.skip_btn);
            if(showButton)
            {
                //If the skipButton is enabled
                face = Typeface.createFromAsset(getAssets(), "donotdelete/dialog_font.ttf");
                button.setTypeface(face);
                button.setOnClickListener (new View.OnClickListener()
                {
                    @Override public void onClick(View view) {
                        //Removes this activity
                        finish ();
                    }
                });
            }
            else
            {
                button.setVisibility (View.INVISIBLE);
            }

            videoView.setOnCompletionListener (new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer arg0) {
                    //Removes this activity when video is played completely
                    finish ();
                }
            });
            int videoId = getResources().getIdentifier (videoName, "raw", this.getPackageName ());
            Uri videoUri = Uri.parse(RedirectTraffic.checkConnectionUri("android.resource://" + this.getPackageName() + "/" + videoId));
            videoView.setMediaController (null);
            videoView.setVideoURI(videoUri);
            videoView.requestFocus ();
            videoView.start();
        }
        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
            // Restarts playback whenever the activity returns to the foreground. Because onResume
            // also runs right after onCreate, start is called twice on the first launch.
            videoView.start();
        }
    }

    /**
     * These fields are shared between showCinematicView and its listeners, and each overlay call
     * replaces them.
     */
    static Animation videoAnimation;
    static RelativeLayout videoLayout;
}
