/*
 * Single listener for the video player fragment that reacts to the media player becoming ready or
 * finishing, to taps on the video and to seek-bar drags. It shares the fragment's startCountdown
 * and hideCountdown fields with PlayerProgressTask: this listener sets them, and the timer counts
 * them down and acts on them. A tap toggles playback and, in landscape, also shows or hides the
 * controls. Two taps within 250 ms switch the screen orientation.
 */
package com.elvarex.app.front.fragments;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.app.framework.tools.format.FormatUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.front.MediaActivity;

final class VideoPlayerListener implements	MediaPlayer.OnCompletionListener,
View.OnClickListener, MediaPlayer.OnPreparedListener,
SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

	final FragmentVideoPlayer videoPlayer;
	/**
	 * The starting value of -1 makes the first tap always a single tap, since the delta then far
	 * exceeds 250 ms.
	 */
	private long lastClickTime;
	
	VideoPlayerListener(final FragmentVideoPlayer player) {
	    this.videoPlayer = player;
		this.lastClickTime = -1;
	}
	

	@Override
	public final void onPrepared(final MediaPlayer player) {
		 // A startCountdown of 0 makes the next progress tick hide the info text and thumbnail and
		 // start playback.
		 videoPlayer.startCountdown = 0;
        // Both bars use the video's duration in milliseconds, the same unit as getCurrentPosition,
        // so their progress maps directly to the playback position.
        videoPlayer.progressBar.setMax(videoPlayer.videoView.getDuration());
        videoPlayer.trackBar.setMax(videoPlayer.videoView.getDuration());
        videoPlayer.lengthText.setText(FormatUtils.formatDuration(videoPlayer.videoView.getDuration()));
        FragmentVideoPlayer.setResumable(videoPlayer);
	}
	

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the touch unconsumed, so the view's click handling still
			// runs.
			return false;
			
		}
		
		
		@Override
	public final void onCompletion(MediaPlayer player) {
		// Rewinds to the start; nothing here restarts playback.
		videoPlayer.videoView.seekTo(0);
	}

	
	@Override
	public final void onClick(View v) {
		
		((MediaActivity)videoPlayer.activity).hideSocialMenu();
		
		long curClick = System.currentTimeMillis();

		// a second click within 250 ms is a double tap and toggles the orientation
		long clickDelta = curClick - this.lastClickTime;
		// lastClickTime is only updated on single taps, so a double tap always measures from its
		// first tap, which has already toggled playback. Taps at 1000, 1200 and 1240 ms therefore
		// give one toggle and two rotations.
		if (clickDelta < 250) {
            if (videoPlayer.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            	videoPlayer.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            	videoPlayer.requestedOrientation = Configuration.ORIENTATION_PORTRAIT;
            	if (videoPlayer.getMedia() != null) {
            		EasyTracker.getTracker().trackEvent("Video", "Rotate portrait", videoPlayer.getMedia().getTitle(), 0L);
            	}
	        } else {
	        	videoPlayer.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	        	videoPlayer.requestedOrientation = Configuration.ORIENTATION_LANDSCAPE;
	        	if (videoPlayer.getMedia() != null) {
	        		EasyTracker.getTracker().trackEvent("Video", "Rotate landscape", videoPlayer.getMedia().getTitle(), 0L);
            	}
	        }
		}
		else {
			this.lastClickTime = curClick;
			if (videoPlayer.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    		// Playback is toggled first and isPlaying is read afterwards, so the controls
	    		// follow the new state. Playing hides them; paused shows them, with hideCountdown
	    		// reset to 8.
	    		FragmentVideoPlayer.togglePlayback(this.videoPlayer);	        		    		   	
	        	if (this.videoPlayer.videoView.isPlaying()) {
	        		if (FragmentVideoPlayer.areControlsVisible(this.videoPlayer)) {
	        			FragmentVideoPlayer.hideControls(this.videoPlayer);
	        		}
	        	} else {
	        		if (!FragmentVideoPlayer.areControlsVisible(this.videoPlayer)) {
	        			videoPlayer.showControls();
	        			videoPlayer.hideCountdown = 8;
	        		}
	        	}
	        	if (videoPlayer.getMedia() != null) {
            		EasyTracker.getTracker().trackEvent("Video", "Video controls", videoPlayer.getMedia().getTitle(), 0L);
	    	    }
			}
			else {
				FragmentVideoPlayer.togglePlayback(this.videoPlayer);
			}
		}
		
		
	}

	
	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		if (fromUser) {
			videoPlayer.videoView.seekTo(progress);
			// Restarting hideCountdown keeps the controls up while the user drags.
			videoPlayer.hideCountdown = 8;
		} else {
			// Changes not made by the user only refresh the elapsed-time text.
			videoPlayer.elapsedText.setText(FormatUtils.formatDuration(videoPlayer.videoView.getCurrentPosition()));
		}
	}

	
	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
	    // Playback stays paused for the whole drag.
	    videoPlayer.pausePlayback();
	}

	
	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
	    // Resumes playback on release, even if it was paused before the drag began.
	    videoPlayer.startPlayback();
	}

}
