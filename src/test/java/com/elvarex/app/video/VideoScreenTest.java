/*
 * Drives VideoActivity end to end under Robolectric. A video row in Home's grid is tapped, and the
 * started intent is passed through a Parcel and used to build the video screen. The tests then
 * check the media source, the title, share and tab panels, the playback controls, rotation and the
 * end of playback. The screen controller and player live in fields so the helpers can search the
 * window, and so @After can tear the activity down. The last test holds the API server's lock to
 * hold back the detail query and checks that the screen still recovers.
 */
package com.elvarex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import com.app.framework.tools.format.FormatUtils;
import com.elvarex.app.R;
import com.elvarex.app.front.VideoActivity;
import com.elvarex.app.medias.Video;
import com.elvarex.host.ApiServer;
import com.elvarex.host.Launcher;
import com.elvarex.host.Screen;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoScreenTest {

    /**
     * Stays null when a test never builds the screen; close checks for that.
     */
    private ActivityController<VideoActivity> screen;
    private VideoView player;

    @After
    public void close() {
        if (screen != null) {
            // Runs the rest of the lifecycle so the activity doesn't stay alive into the next
            // test.
            screen.pause().stop().destroy();
        }
    }

    /** Taps the first video of Home's grid; the intent goes through a parcel as Android hands it over. */
    private static Intent tapFirstVideo() {
        Activity home = Launcher.startHome();
        final ListView grid = (ListView) home.findViewById(R.id.partGridList);
        // Waits until the first row exists and is a video row, so an empty list or a row of
        // another layout is never tapped.
        assertTrue(Screen.until(() -> grid.getChildCount() > 0 && grid.getChildAt(0).getId() == R.id.partListRowVideoLly));
        // The row itself may not carry the click listener; clickable returns the first view in it
        // that does.
        clickable(grid.getChildAt(0)).performClick();
        // Writing and rereading the intent checks that the Video extra survives parceling, as it
        // must when the intent crosses to another activity.
        Parcel parcel = Parcel.obtain();
        shadowOf(home).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinds to the start of the written data; otherwise createFromParcel would read from the
        // end.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    /**
     * Depth-first, pre-order search that returns the view itself when it matches, else the first
     * match among its children in index order, else null. A view that isn't a ViewGroup ends the
     * loop at once, because the instanceof test is part of the loop condition.
     */
    private static View find(View v, Predicate<View> wanted) {
        if (wanted.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View clickable(View v) {
        return find(v, View::hasOnClickListeners);
    }

    private View shown(Class<?> type) {
        // Only shown views count, so views inside a hidden tab page or a hidden parent are
        // skipped.
        return find(screen.get().getWindow().getDecorView(), v -> type.isInstance(v) && v.isShown());
    }

    private VideoActivity open(Intent intent) {
        screen = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        player = (VideoView) screen.get().findViewById(R.id.fragmentVideoPlayerVwr);
        // open returns only once the player reports playing, so every test starts from a playing
        // video.
        assertTrue(Screen.until(() -> player.isPlaying()));
        return screen.get();
    }

    private View shown(String text) {
        return Screen.text(screen.get().getWindow().getDecorView(), text);
    }

    /**
     * Robolectric's configurationChange either recreates the activity or calls
     * onConfigurationChanged, depending on the config changes it declares.
     */
    private void rotate(String qualifier) {
        RuntimeEnvironment.setQualifiers(qualifier);
        screen.configurationChange(screen.get().getResources().getConfiguration());
    }

    private void tap() throws InterruptedException {
        // Real time passes between taps so that this click is not taken together with the previous
        // one. Near the end of the controls test, a tap followed at once by a direct click must
        // change the requested orientation.
        Thread.sleep(300);
        player.performClick();
    }

    @Test
    public void playsTheTappedVideoWithItsPanels() {
        final ShadowMediaPlayer[] media = new ShadowMediaPlayer[1];
        // Captures the shadow of the MediaPlayer the screen creates, so its data source can be
        // compared.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> media[0] = shadow);
        Intent intent = tapFirstVideo();
        Video video = intent.getParcelableExtra("media");
        VideoActivity activity = open(intent);
        // The expected source is built from the video's index. For example, index 42 gives
        // .../video/42_480.mp4.
        assertEquals(DataSource.toDataSource("http://www.media-portal.example/video/" + video.getIndex() + "_480.mp4"),
                media[0].getDataSource());
        assertTrue(activity.findViewById(R.id.fragmentTitleImgLogo).isShown());
        assertNotNull(shown("Share"));
        assertTrue(Screen.until(() -> shown(video.getTitle()) != null));

        ((View) shown("COMMENTS").getParent()).performClick();
        assertTrue(Screen.until(() -> shown(WebView.class) != null));
        // The comments page must load a URL ending with the Uri.encode form of the video's page
        // URL.
        assertTrue(shadowOf((WebView) shown(WebView.class)).getLastLoadedUrl().endsWith(Uri.encode(video.getPageUrl())));
        ((View) shown("RELATED").getParent()).performClick();
        assertTrue(Screen.until(() -> shown(GridView.class) != null && ((GridView) shown(GridView.class)).getChildCount() > 0));
        // Tapping a related video must start a new VideoActivity for a different video and finish
        // this one.
        clickable(((GridView) shown(GridView.class)).getChildAt(0)).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertNotEquals(video.getIndex(), ((Video) next.getParcelableExtra("media")).getIndex());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void controlsFollowAndDriveThePlayback() throws Exception {
        Intent intent = tapFirstVideo();
        Video video = intent.getParcelableExtra("media");
        VideoActivity activity = open(intent);
        // The first tap pauses playback and shows the playback image; the second tap resumes.
        tap();
        assertFalse(player.isPlaying());
        assertTrue(activity.findViewById(R.id.fragmentVideoPlayerImgPlayback).isShown());
        tap();
        assertTrue(player.isPlaying());

        // This track is dragged before rotation; after rotation the test reads a different seek
        // bar.
        SeekBar track = (SeekBar) activity.findViewById(R.id.fragmentVideoPlayerSkb2);
        long now = SystemClock.uptimeMillis();
        float y = track.getHeight() / 2f;
        // The drag presses near the left edge, moves to the middle and releases there. This should
        // seek to about half the duration.
        track.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, track.getWidth() / 2f, y, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, track.getWidth() / 2f, y, 0));
        // The tolerance is a fifth of the target. For a 60 000 ms video, half is 30 000, and the
        // position must stay within 6 000 of it.
        final int half = player.getDuration() / 2;
        assertTrue(Screen.until(() -> player.isPlaying() && Math.abs(player.getCurrentPosition() - half) < half / 5));

        rotate("+land");
        // Advances the main looper's clock by 5 s so that timed updates can run.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        final SeekBar bar = (SeekBar) activity.findViewById(R.id.fragmentVideoPlayerSkb);
        final TextView elapsed = (TextView) activity.findViewById(R.id.fragmentVideoPlayerTxtElapsed);
        // The bar must be within one second of the player, and the elapsed text must equal the bar
        // progress formatted.
        assertTrue(Screen.until(() -> Math.abs(bar.getProgress() - player.getCurrentPosition()) < 1000
                && elapsed.getText().toString().equals(FormatUtils.formatDuration(bar.getProgress()))));
        assertTrue(elapsed.isShown());
        // Expects formatDuration of video.getWidth() times 1000. For example, 95 gives the text
        // for 95 000 ms.
        assertEquals(FormatUtils.formatDuration(video.getWidth() * 1000), ((TextView) activity.findViewById(R.id.fragmentVideoPlayerTxtLength)).getText().toString());
        // The controls must hide on their own; a tap then pauses playback and brings them back.
        assertTrue(Screen.until(() -> !bar.isShown()));
        tap();
        assertFalse(player.isPlaying());
        assertTrue(bar.isShown());
        final ImageButton play = (ImageButton) activity.findViewById(R.id.fragmentVideoPlayerIbtPlay);
        play.performClick();
        assertTrue(player.isPlaying());
        // The play button must switch to the pause drawable, identified by the resource it was
        // created from.
        assertTrue(Screen.until(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.player_button_pause));
        // A tap followed at once by a direct click, with no pause between them, must request
        // portrait orientation.
        tap();
        player.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        activity.findViewById(R.id.fragmentVideoPlayerIbtStop).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationHidesAndShowsThePanels() {
        VideoActivity activity = open(tapFirstVideo());
        // The same view objects are checked after each rotation.
        View title = activity.findViewById(R.id.fragmentTitleImgLogo), share = shown("Share"), info = shown("INFO");
        rotate("+land");
        assertFalse(title.isShown() || share.isShown() || info.isShown());
        // In landscape the player's height is MATCH_PARENT; back in portrait it must not be.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.findViewById(R.id.fragmentVideoPlayer).getLayoutParams().height);
        rotate("+port");
        assertTrue(title.isShown() && share.isShown() && info.isShown());
        assertNotEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.findViewById(R.id.fragmentVideoPlayer).getLayoutParams().height);
    }

    @Test
    public void theEndRewindsAndWaits() throws Exception {
        open(tapFirstVideo());
        // Advances the looper by exactly the duration so playback reaches its end.
        ShadowLooper.idleMainLooper(player.getDuration(), TimeUnit.MILLISECONDS);
        assertFalse(player.isPlaying());
        // At the end the player must rewind to 0 and stay paused until it is tapped.
        assertEquals(0, player.getCurrentPosition());
        tap();
        assertTrue(player.isPlaying());
    }

    @Test
    public void aDetailQueryFailingLateIsRetried() throws Exception {
        Intent intent = tapFirstVideo();
        Video video = intent.getParcelableExtra("media");
        // While the test holds the server's lock it does not answer: the detail query times out (3 s), and its
        // failure is handled over 5 s after it was sent.
        synchronized (ApiServer.start()) {
            screen = Robolectric.buildActivity(VideoActivity.class, intent).setup();
            // The connecting text must show while the server is held.
            assertNotNull(shown("Connecting…"));
            // Sleeps past the 5 s mark so the failure is handled while the server still gives no
            // answer.
            Thread.sleep(5500);
        }
        // The player is looked up only after the lock is released; the retried query must then
        // bring both the title and playback.
        player = (VideoView) screen.get().findViewById(R.id.fragmentVideoPlayerVwr);
        assertTrue(Screen.until(() -> player.isPlaying() && shown(video.getTitle()) != null));
    }
}
