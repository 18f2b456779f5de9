/*
 * Timer callback that drives the video player fragment's periodic UI work. Each tick syncs the
 * play/pause icon, both progress bars and the elapsed time with the video view. It also advances
 * the start-up countdown that begins playback, and counts down to hiding the controls. It works
 * through fields that VideoPlayerListener also writes.
 */
package com.elvarex.app.front.fragments;

import android.content.Context;
import android.view.View;

import com.app.framework.tools.TimerReceiver;
import com.app.framework.tools.format.FormatUtils;
import com.elvarex.app.R;

final class PlayerProgressTask extends TimerReceiver {

  final FragmentVideoPlayer player;
  
  public PlayerProgressTask(FragmentVideoPlayer player, final Context context, final String tag) {
	  super(context.getApplicationContext(), tag);
	  this.player = player;
  }


  @Override
  public final void onTick() {

    // Once the fragment is detached, ticks do nothing.
    if (!player.isDetached()) {

      if (player.videoView != null) {
        if (player.videoView.isPlaying()) {
          player.playButton.setImageResource(R.drawable.player_button_pause);
        } else {
          player.playButton.setImageResource(R.drawable.player_button_play);
        }
        
        // Both bars take the position in milliseconds, matching the duration VideoPlayerListener
        // sets as their maximum.
        player.progressBar.setProgress(player.videoView.getCurrentPosition());
        player.trackBar.setProgress(player.videoView.getCurrentPosition());
  
        player.elapsedText.setText(FormatUtils.formatDuration(player.videoView.getCurrentPosition()));
      }

      // startCountdown drops by one each tick. From 3 it shows "... 3 s", "... 2 s" and "... 1 s",
      // starts playback at 0, and then rests at -1.
      if (player.startCountdown >= 0) {
        if (player.startCountdown == 0) {
          player.infoText.setVisibility(View.GONE);
          player.thumbnail.setVisibility(View.GONE);
          player.videoView.setVisibility(View.VISIBLE);
          player.startPlayback();
        } else {
          String text = player.countdownText + " " + player.startCountdown + " s";
          player.infoText.setText(text);
        }
        player.startCountdown--;
      }

      // A hideCountdown set to 8 goes 8, 7, ..., 0, -1 over nine ticks. The tenth tick then hides
      // the controls if they are showing.
      if (player.hideCountdown >= 0) {
        player.hideCountdown--;
      } else if (FragmentVideoPlayer.areControlsVisible(player)) {
        FragmentVideoPlayer.hideControls(player);
      }

    }
  }

}
