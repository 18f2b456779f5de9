// Host side: lets VideoView play through Android's MediaPlayer (Robolectric's MediaPlayer shadow) as on a device,
// in place of Robolectric's built-in VideoView shadow, which only records calls; and tells that MediaPlayer about
// the server's video URLs.
package com.elvarex.host;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;
import com.google.gson.Gson;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

@Implements(VideoView.class)
public class PlayingVideoView extends ShadowSurfaceView {

    private MediaPlayer player;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private boolean prepared, playWhenPrepared;
    private int seekWhenPrepared;

    /** Every video URL the server hands out plays for the item's duration and is ready at once. */
    public static void addServerVideos() {
        ApiServer.Data data = new Gson().fromJson(new InputStreamReader(ApiServer.class.getResourceAsStream("api-data.json"),
                StandardCharsets.UTF_8), ApiServer.Data.class);
        for (ApiServer.Item it : data.videos) {
            for (String end : new String[] {".mp4", "_480.mp4", "_360.mp4", "_240.mp4", "_mobile.mp4", "_mobile.3gp"}) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ApiServer.HOST + "/video/" + it.id + end),
                        new ShadowMediaPlayer.MediaInfo(it.duration * 1000, 0));
            }
        }
    }

    @Implementation
    protected void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    @Implementation
    protected void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    @Implementation
    protected void setVideoURI(Uri uri) {
        // Unlike Android's VideoView, which opens its player only once its surface exists, this
        // prepares at once, so no layout or surface is needed.
        stopPlayback();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
                if (seekWhenPrepared > 0) {
                    mp.seekTo(seekWhenPrepared);
                }
                if (playWhenPrepared) {
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                playWhenPrepared = false;
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
        try {
            player.setDataSource(uri.toString());
        } catch (java.io.IOException e) {
            // Android's VideoView catches this failure, enters its error state and calls the error
            // listener; here it is thrown to the caller instead.
            throw new IllegalStateException(e);
        }
        player.prepareAsync();
    }

    @Implementation
    protected void start() {
        playWhenPrepared = true;
        if (prepared) {
            player.start();
        }
    }

    @Implementation
    protected void pause() {
        playWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Implementation
    protected void stopPlayback() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        prepared = false;
        playWhenPrepared = false;
        seekWhenPrepared = 0;
    }

    @Implementation
    protected void seekTo(int ms) {
        if (prepared) {
            player.seekTo(ms);
        } else {
            seekWhenPrepared = ms;
        }
    }

    @Implementation
    protected boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Implementation
    protected int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Implementation
    protected int getDuration() {
        return prepared ? player.getDuration() : -1;
    }
}
