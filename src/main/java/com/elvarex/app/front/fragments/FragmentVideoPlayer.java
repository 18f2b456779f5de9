/*
 * Plays a video preview inside a detail screen and manages its on-screen controls. onCreateView
 * inflates the layout, hooks one VideoPlayerListener to the video view, both seek bars and the
 * root, and creates a PlayerProgressTask; onMediaReady later sets the video URI and marks the
 * fragment active. On a configuration change, landscape shows the slide-in controls bar and hides
 * the track bar and like button, and portrait does the reverse. Package-private fields and static
 * helpers give the listener, click, receiver and progress classes direct access to the player
 * state. likeVideo and unlikeVideo post to the Facebook Graph API over HTTP, and likeVideo reports
 * the result through showMessage.
 */
package com.elvarex.app.front.fragments;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.framework.medias.interfaces.Thumbnailed;
import com.app.framework.tools.LogUtils;
import com.app.framework.tools.format.FormatUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.front.components.MainDetailFragment;
import com.elvarex.app.front.components.MediaDetailManager;
import com.elvarex.app.front.dialog.CancelDialog;
import com.elvarex.app.medias.Video;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class FragmentVideoPlayer extends MainDetailFragment {
    private static final String TAG = "FRAGMENT_VIDEO_PLAYER";

    /**
     * Created in onCreateView, then stopped, unregistered and set to null in onDestroyView;
     * stopAndRelease also stops and unregisters it.
     */
    PlayerProgressTask playbackController = null;
    private VideoPlayerListener playerListener = null;

    private FrameLayout rootLayout;

    int orientation;
    int requestedOrientation;
    /**
     * showControls resets hideCountdown to 8 each time it runs.
     */
    int startCountdown;
    int hideCountdown;
    /**
     * resumable becomes true only through setResumable. While it is false, onPause saves no
     * position and onResume does not seek.
     */
    boolean resumable;
    private int resumePosition;
    /**
     * Enabled in onCreateView, then disabled and dropped in onDestroyView.
     */
    private VideoPlayerOrientationListener screenLock;
    boolean orientationReached;
    /**
     * Holds the localized start-in prefix text, which onCreateView loads from resources.
     */
    String countdownText;

    // UI components
    VideoView videoView;

    LinearLayout controlsLayout;
    private ImageButton stopButton;
    ImageButton playButton;
    TextView elapsedText;
    SeekBar progressBar;
    SeekBar trackBar;
    TextView lengthText;

    ImageView thumbnail;
    private ImageButton likeButton;
    private ImageView playbackIcon;

    private LinearLayout infoLayout;
    TextView infoText;
    private TextView detailText;


    /**
     *
     * Constructor.
     */
    public FragmentVideoPlayer () {
        super();

        // Every view field starts null until onCreateView looks it up, so the player, control and
        // like methods depend on onCreateView having run first.
        playbackController = null;
        playerListener = null;

        // Here -1 means "not set" for the start countdown, hide countdown, resume position and
        // requested orientation.
        startCountdown = -1;
        hideCountdown = -1;
        resumePosition = -1;
        resumable = false;
        requestedOrientation = -1;

        orientationReached = false;

        videoView = null;
        controlsLayout = null;
        stopButton = null;
        playButton = null;
        elapsedText = null;
        progressBar = null;
        trackBar = null;
        lengthText = null;
        thumbnail = null;
        likeButton = null;
        playbackIcon = null;
        infoLayout = null;
        infoText = null;
        detailText = null;
        countdownText = null;
    }


    /**
     * Lets helper classes clear the inherited active flag. onMediaReady sets it back to true, but
     * only when a media is present.
     */
    static void setInactive(final FragmentVideoPlayer player) {
        player.active = false;
    }


    /**
     * Turns on saving the position in onPause and seeking back to it in onResume. Nothing in this
     * class turns it off again.
     */
    static void setResumable(final FragmentVideoPlayer player) {
        player.resumable = true;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        setInflater(inflater);

        rootLayout = (FrameLayout) inflater.inflate(R.layout.fragment_video_player, container, false);
        // The orientation listener is built with this fragment and the activity, and it is enabled
        // before any view is looked up.
        screenLock = new VideoPlayerOrientationListener(this, activity);
        screenLock.enable();
        countdownText = activity.getResources().getString(R.string.fragmentVideoPlayerTxtInfoStartIn);
        // Controls

        videoView = (VideoView) rootLayout.findViewById(R.id.fragmentVideoPlayerVwr);

        controlsLayout = (LinearLayout) rootLayout.findViewById(R.id.fragmentVideoPlayerLlyControl);
        stopButton = (ImageButton) rootLayout.findViewById(R.id.fragmentVideoPlayerIbtStop);
        playButton = (ImageButton) rootLayout.findViewById(R.id.fragmentVideoPlayerIbtPlay);
        playbackIcon = (ImageView) rootLayout.findViewById(R.id.fragmentVideoPlayerImgPlayback);
        elapsedText = (TextView) rootLayout.findViewById(R.id.fragmentVideoPlayerTxtElapsed);
        progressBar = (SeekBar) rootLayout.findViewById(R.id.fragmentVideoPlayerSkb);
        trackBar = (SeekBar) rootLayout.findViewById(R.id.fragmentVideoPlayerSkb2);
        lengthText = (TextView) rootLayout.findViewById(R.id.fragmentVideoPlayerTxtLength);

        // Feedback

        infoLayout = (LinearLayout) rootLayout.findViewById(R.id.fragmentVideoPlayerLlyInfo);
        infoText = (TextView) rootLayout.findViewById(R.id.fragmentVideoPlayerTxtInfo);
        detailText = (TextView) rootLayout.findViewById(R.id.fragmentVideoPlayerTxtDetail);

        thumbnail = (ImageView) rootLayout.findViewById(R.id.fragmentVideoPlayerImgThumbnail);
        likeButton = (ImageButton) rootLayout.findViewById(R.id.fragmentVideoPlayerIbtLike);

        // Each button gets its own click class, and each of those classes is bound to this
        // fragment.
        playButton.setOnClickListener(new VideoPlayerFullscreenClick(this));
        stopButton.setOnClickListener(new VideoPlayerHideClick(this));
        likeButton.setOnClickListener(new VideoPlayerLikeClick(this));

        // One listener object handles clicks, preparation, completion and both seek bars, so every
        // player event works on the same fragment state.
        playerListener = new VideoPlayerListener(this);

        videoView.setOnClickListener(playerListener);
        videoView.setOnPreparedListener(playerListener);
        videoView.setOnCompletionListener(playerListener);

        progressBar.setOnSeekBarChangeListener(playerListener);
        trackBar.setOnSeekBarChangeListener(playerListener);

        // Clicks on the root layout, outside the video itself, go to the same listener.
        rootLayout.setOnClickListener(playerListener);
        playbackController = new PlayerProgressTask (this, activity, TAG);

        // Main member initialization
        infoText.setText(R.string.fragmentVideoPlayerTxtInfoConnecting);
        elapsedText.setText(FormatUtils.formatDuration(0));


        // Length and thumbnail come from the media that MediaDetailManager already holds. When it
        // holds none, both keep their layout defaults.
        final Video video = (Video) MediaDetailManager.getInstance(activity).getMedia();

        if(video != null) {
            lengthText.setText(FormatUtils.formatDuration(video.getWidth() * 1000));

            if(thumbnail != null) {
                // A thumbnail bitmap is set only for media that implement Thumbnailed.
                if (video instanceof Thumbnailed) {
                    thumbnail.setImageBitmap(video.getThumbnail());
                }
            }
        }

        return rootLayout;
    }


    @Override
    protected final String getActionName() {
        return MediaDetailManager.REQUEST_DETAILS_ACTION;
    }


    /**
     * Details count as present only when there is a non-null media that reports itself as valid.
     */
    @Override
    protected final boolean hasMediaDetails() {
        return getMedia() != null && getMedia().isValid();
    }


    @Override
    public void onDestroyView() {
        // Teardown order: stop and unregister the progress task, drop the listener, disable the
        // orientation listener, then drop the root. After this, playbackController is null, so
        // stopAndRelease would fail if it were called.
        super.onDestroyView();

        playbackController.stop();
        playbackController.unregister();
        playbackController = null;

        playerListener = null;

        screenLock.disable();
        screenLock = null;

        rootLayout = null;
    }


    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);

        // Landscape shows the controls bar and restarts its hide countdown through showControls,
        // and hides the track bar and like button. Portrait shows the track bar and like button
        // instead.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            controlsLayout.setVisibility(View.VISIBLE);
            trackBar.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);
            showControls();
        } else {
            controlsLayout.setVisibility(View.GONE);
            trackBar.setVisibility(View.VISIBLE);
            likeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Seeks back only when resumption is on, the view exists and a position has been saved; a
        // value of -1 means nothing has been saved yet.
        if(resumable && videoView != null && resumePosition >= 0) {
            videoView.seekTo(resumePosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // pausePlayback runs before the position is read, so the saved value is where playback
        // stopped. It also shows the paused icon and records a pause event on every lifecycle
        // pause.
        pausePlayback();
        if(resumable && videoView != null) {
            resumePosition = videoView.getCurrentPosition();
        }
    }


    // =================================================================================================================
    // PLAYER METHODS
    // =================================================================================================================

    static void togglePlayback(final FragmentVideoPlayer player) {
        // The choice follows the view's current playing state: if it is playing it pauses,
        // otherwise it starts.
        if (player.videoView.isPlaying()) {
            player.pausePlayback();
        } else {
            player.startPlayback();
        }
    }


    final void startPlayback() {
        // Hides the paused icon and starts the view. Any exception is reported to analytics and
        // logged instead of being thrown.
        try {
            playbackIcon.setVisibility(View.GONE);
            videoView.start();

            if(getMedia() != null) {
                EasyTracker.getTracker().trackEvent("Video", "Video playback play", getMedia().getTitle(), 0L);
            }
        } catch(final Exception e) {
            EasyTracker.getTracker().trackException(e.getMessage(), false);
            LogUtils.errorWithThrowable(TAG, "PLAYER ERROR : ", e);
        }
    }


    final void stopPlayback() {
        try {
            // finish is called after the try block, so the hosting activity closes even when
            // stopping throws.
            videoView.stopPlayback();

            if(getMedia() != null) {
                EasyTracker.getTracker().trackEvent("Video", "Video playback stop", getMedia().getTitle(), 0L);
            }
        } catch(final Exception e) {
            EasyTracker.getTracker().trackException(e.getMessage(), false);
            LogUtils.errorWithThrowable(TAG, "PLAYER ERROR : ", e);
        }
        activity.finish();
    }


    final void pausePlayback() {
        // The play event is recorded only when a media is loaded; the same holds for the pause and
        // stop events.
        playbackIcon.setVisibility(View.VISIBLE);
        videoView.pause();

        if(getMedia() != null) {
            EasyTracker.getTracker().trackEvent("Video", "Video playback pause", getMedia().getTitle(), 0L);
        }
    }


    static void stopAndRelease(final FragmentVideoPlayer player) {
        // stopPlayback already finishes the activity; the progress task is then stopped and
        // unregistered. onDestroyView later makes the same two calls on the task.
        player.stopPlayback();
        player.playbackController.stop();
        player.playbackController.unregister();
    }


    final void showControls() {
        // Restarts the hide countdown at 8, makes the bar visible and slides it in over 250 ms.
        // The slide starts at the bar's own height and ends at 0, so a 120 px bar begins 120 px
        // lower and ends in place. fillAfter keeps the final position.
        hideCountdown = 8;
        controlsLayout.setVisibility(View.VISIBLE);

        final int height = controlsLayout.getHeight();
        final TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(250);
        animation.setFillAfter(true);
        controlsLayout.startAnimation(animation);
    }


    static void hideControls(final FragmentVideoPlayer player) {
        // Slides the bar from 0 down by its height over 250 ms and sets it GONE in the same call.
        // The hide countdown is left unchanged.
        final int height = player.controlsLayout.getHeight();
        final TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height);
        animation.setDuration(250);
        animation.setFillAfter(true);
        player.controlsLayout.startAnimation(animation);
        player.controlsLayout.setVisibility(View.GONE);
    }


    static boolean areControlsVisible(final FragmentVideoPlayer player) {
        // The bar's visibility is the only record of whether the controls are shown.
        return player.controlsLayout.getVisibility() == View.VISIBLE;
    }


    static void showDialog(final FragmentVideoPlayer player, final DialogInterface.OnCancelListener listener) {
        // Shows a CancelDialog on the player's activity, using the caller's cancel listener.
        new CancelDialog(player.activity, listener).show();
    }


    public final void likeVideo() {
        // Posts a like of the video's page URL to the Facebook Graph likes edge for the stored
        // Facebook id, sending the stored provider id as the access token. HttpClient.execute
        // blocks the calling thread until the reply arrives.
        final UserSettings userSettings = UserSettings.getInstance(activity.getApplicationContext());
        final HttpClient httpClient = new DefaultHttpClient();

        final String target = "https://graph.facebook.com/" + userSettings.getFacebookId() + "/og.likes";
        LogUtils.debug(TAG, "like url target: " + target);

        final HttpPost postRequest = new HttpPost(target);

        try {
            final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("access_token", userSettings.getProviderId()));
            // getMedia must be a Video here for the cast to succeed; the object sent is its page
            // URL.
            nameValuePairs.add(new BasicNameValuePair("object", ((Video)getMedia()).getPageUrl()));
            postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            final HttpResponse response = httpClient.execute(postRequest);
            final String responseBody = EntityUtils.toString(response.getEntity());
            LogUtils.debug(TAG, responseBody);

            // Messages are skipped when the activity is gone. Any body that contains "error"
            // counts as a failure, and "already" picks the already-liked message; any other body
            // counts as success. Network exceptions are only reported to analytics.
            if(activity != null) {
                if(responseBody.contains("error")) {
                    if (responseBody.contains("already")) {
                        showMessage(activity.getResources().getString(R.string.facebookLikeErrorAlreadyLiked));
                    } else {
                        showMessage(activity.getResources().getString(R.string.facebookLikeErrorUnknown));
                    }
                } else {
                    showMessage(activity.getResources().getString(R.string.facebookLikeSuccess));
                }
            }
        } catch (final ClientProtocolException e) {
            EasyTracker.getTracker().trackException(e.getMessage(), false);
        } catch (final IOException e) {
            EasyTracker.getTracker().trackException(e.getMessage(), false);
        }
    }

    public final void unlikeVideo(final String objectId) {
        final UserSettings userSettings = UserSettings.getInstance(activity);
        final HttpClient httpClient = new DefaultHttpClient();

        // Deletes a like by posting method=delete to the Graph object with the given id. The
        // response is only logged, and network exceptions go to analytics.
        final String target = "https://graph.facebook.com/" + objectId;
        LogUtils.debug(TAG, "unlike url target: " + target);

        final HttpPost postRequest = new HttpPost(target);

        try {
            final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("access_token", userSettings.getProviderId()));
            nameValuePairs.add(new BasicNameValuePair("method", "delete"));
            postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            final HttpResponse response = httpClient.execute(postRequest);
            final String responseBody = EntityUtils.toString(response.getEntity());
            LogUtils.debug(TAG, responseBody);
        } catch (final ClientProtocolException e) {
            EasyTracker.getTracker().trackException(e.getMessage(), false);
        } catch (final IOException e) {
            EasyTracker.getTracker().trackException(e.getMessage(), false);
        }
    }


    private void showMessage(final String message) {
        // Routes the message through the activity's UI thread, so this method can be called from
        // any thread.
        activity.runOnUiThread(new VideoPlayerToast(this, message));
    }


    @Override
    protected final void onMediaReady() {
        if (getMedia() != null) {
            final Video video = (Video) getMedia();

            videoView.setVideoURI(video.getPreviewUri());
            infoText.setText(R.string.fragmentVideoPlayerTxtInfoLoading);

            if (UserSettings.getInstance(activity).isLoggedIn()) {
                if (((Video) getMedia()).isRated()) {
                    likeButton.setVisibility(View.GONE);
                }
            }

            active = true;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            controlsLayout.setVisibility(View.VISIBLE);
            trackBar.setVisibility(View.GONE);
            showControls();
        } else {
            controlsLayout.setVisibility(View.GONE);
            trackBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final BroadcastReceiver createReceiver() {
        // Each call builds a new receiver bound to this fragment.
        return new VideoPlayerReceiver(this);
    }
}
