/*
 * Runs the favourites and uploads screens as a user does. install prepares the server and the
 * stored user before Home starts. The account tab, its buttons or the options menu then open
 * FavoriteActivity or UploadedActivity, whose grids are read back as text dumps. open takes the
 * intent an activity last started, checks its target and builds that activity from it. tap clicks
 * a grid cell and returns the media its intent carries. run is a small query driver that also
 * stores a signed-up user in the settings, so a user can exist before any screen does.
 */
package com.elvarex.app.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabWidget;
import com.app.framework.medias.Media;
import com.app.framework.net.ObjectResponse;
import com.app.framework.net.Request;
import com.app.framework.net.Response;
import com.app.framework.net.listener.ResponseListener;
import com.elvarex.app.R;
import com.elvarex.app.communication.CreateUserQuery;
import com.elvarex.app.communication.PhotoMediaQuery;
import com.elvarex.app.communication.VideoMediaQuery;
import com.elvarex.app.communication.GSO.GsoApiUserResult;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.front.FavoriteActivity;
import com.elvarex.app.front.ImageActivity;
import com.elvarex.app.front.UploadedActivity;
import com.elvarex.app.front.VideoActivity;
import com.elvarex.app.medias.Image;
import com.elvarex.app.medias.Video;
import com.elvarex.host.ApiServer;
import com.elvarex.host.Launcher;
import com.elvarex.host.Screen;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /** Runs one of the app's queries; a user reply is kept as the app keeps it after a sign-up. */
    private static void run(Request query) {
        final Context app = RuntimeEnvironment.getApplication();
        // A one-element array, so the anonymous listener can set the flag the wait reads.
        final boolean[] done = {false};
        query.setListener(new ResponseListener() {
            public void onSuccess(Response r) {
                // Only a successful ObjectResponse holding a GsoApiUserResult updates the
                // settings; every other reply just ends the wait.
                Object reply = r instanceof ObjectResponse ? ((ObjectResponse) r).object : null;
                if (reply instanceof GsoApiUserResult) {
                    UserSettings.getInstance(app).updateFromUser(((GsoApiUserResult) reply).results);
                }
                done[0] = true;
            }

            public void onFailure(Response r) {
                done[0] = true;
            }
        });
        query.execute(app);
        // The result of the wait is not asserted here. A reply that never comes shows up in the
        // caller's later assertions instead.
        Screen.until(new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        });
    }

    /** Before the app starts: a fresh install, with a newly signed-up user unless signUp is false. */
    private static UserSettings install(boolean signUp) {
        Context app = RuntimeEnvironment.getApplication();
        ApiServer.start();
        // The settings come from getInstance, so this logout clears any user left by an earlier
        // test.
        UserSettings.getInstance(app).logout(app);
        if (signUp) {
            String name = "fav" + System.nanoTime();
            // The nanoTime suffix keeps the name unique, and run's listener stores the created
            // user as the current one.
            run(new CreateUserQuery(app, name, "secret1", "1990-01-01", name + "@mail.example"));
        }
        return UserSettings.getInstance(app);
    }

    private static void accountTab(Activity home) {
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        Screen.settle();
    }

    private static Activity open(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call consumes
        // one start and a second screen opened from the same activity needs a new click first.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        Screen.settle();
        return opened;
    }

    private static String shown(Activity a) {
        return Screen.dump(a.getWindow().getDecorView());
    }

    private static void tab(Activity a, int index) {
        ((TabWidget) a.findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
        Screen.settle();
    }

    /** Taps the grid cell showing the title; returns the media of the screen it starts. */
    private static Media tap(Activity a, String title, Class<? extends Activity> screen) {
        View cell = Screen.text(a.getWindow().getDecorView(), title);
        // The title text itself is not clickable, so the search climbs to the cell that is.
        while (!cell.isClickable()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        // peek leaves the intent queued, so open can still take it afterwards.
        Intent intent = shadowOf(a).peekNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The grid screen finishes itself when it starts the media screen.
        assertTrue(a.isFinishing());
        // The media travels as the "media" parcelable extra.
        return intent.getParcelableExtra("media");
    }

    @Test
    public void favouritesShowTheUsersVideosAndImagesAndOpenThem() {
        final UserSettings user = install(true);
        // These two queries, for the new user with media 105 and 6, are what leave one video and
        // one image in the favourites checked below.
        run(new VideoMediaQuery(RuntimeEnvironment.getApplication(), "" + user.getUserId(), 105));
        run(new PhotoMediaQuery(RuntimeEnvironment.getApplication(), "" + user.getUserId(), 6));
        Activity home = Launcher.startHome();
        accountTab(home);
        assertTrue(Screen.until(new Callable<Boolean>() {
            public Boolean call() {
                // The wait lasts until the settings hold both favourites after Home has loaded the
                // account.
                return user.getFavorites(Video.class).size() + user.getFavorites(Image.class).size() == 2;
            }
        }));

        shadowOf(home).clickMenuItem(R.id.menuFavorites);
        Activity favorites = open(home, FavoriteActivity.class);
        String videos = shown(favorites);
        // The expected text is the dump's list marker, then the cell's duration and its title, one
        // per line. The video tab must not show the image.
        assertTrue(videos, videos.contains("[list of 1 items]\n05:00\nPenalty Shootout Final\n"));
        assertFalse(videos, videos.contains("Sleeping Kitten"));
        tab(favorites, 1);
        String images = shown(favorites);
        assertTrue(images, images.contains("[list of 1 items]\nSleeping Kitten\n"));
        // Tapping the image cell starts ImageActivity with the image of index 6.
        assertEquals(6, tap(favorites, "Sleeping Kitten", ImageActivity.class).getIndex());

        final Activity image = open(favorites, ImageActivity.class);
        assertTrue(Screen.until(new Callable<Boolean>() {
            public Boolean call() {
                // The description appears only once the image screen's detail has loaded, hence
                // the poll.
                return shown(image).contains("Curled up on a blanket.");
            }
        }));
    }

    private static void logIn(View form, String name, String password) {
        ((EditText) form.findViewById(R.id.dialogLoginEdtUsername)).setText(name);
        ((EditText) form.findViewById(R.id.dialogLoginEdtPassword)).setText(password);
        form.findViewById(R.id.dialogLoginBtnLogin).performClick();
    }

    @Test
    public void aLoginFromTheFavouriteButtonBringsTheServersFavourites() {
        // No user is stored, so the favourite button has to ask for a login first.
        final UserSettings user = install(false);
        Activity home = Launcher.startHome();
        tab(home, 1);
        assertTrue(Screen.until(new Callable<Boolean>() {
            public Boolean call() {
                return Screen.text(home.getWindow().getDecorView(), "Sunrise Over the Lake") != null;
            }
        }));
        View cell = Screen.text(home.getWindow().getDecorView(), "Sunrise Over the Lake");
        // This search uses hasOnClickListeners, unlike tap's isClickable, to find the cell that
        // reacts to the click.
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Activity image = open(home, ImageActivity.class);
        image.findViewById(R.id.partSocialMenuBtnFav).performClick();
        // The latest dialog is the login dialog the favourite button opened.
        logIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "alice", "alice123");
        assertTrue(Screen.until(new Callable<Boolean>() {
            public Boolean call() {
                // alice's two favourite videos on the server reach the settings after the login.
                return user.getFavorites(Video.class).size() == 2;
            }
        }));

        shadowOf(home).clickMenuItem(R.id.menuFavorites);
        String videos = shown(open(home, FavoriteActivity.class));
        // Both of alice's favourites must be in the grid, not only the image tapped before.
        assertTrue(videos, videos.contains("[list of 2 items]"));
        assertTrue(videos, videos.contains("Acoustic Guitar Lesson") && videos.contains("Penalty Shootout Final"));
    }

    @Test
    public void uploadsShowTheUsersUploadsOpenThemAndClose() {
        final UserSettings user = install(false);
        Activity home = Launcher.startHome();
        accountTab(home);
        // The login form sits inside Home's account tab, so it is filled on Home's own window.
        logIn(home.getWindow().getDecorView(), "bob", "bob123");
        assertTrue(Screen.until(new Callable<Boolean>() {
            public Boolean call() {
                return user.getUploads(Video.class).size() == 2;
            }
        }));

        home.findViewById(R.id.fragmentAccountIbtUploads).performClick();
        Activity uploads = open(home, UploadedActivity.class);
        String videos = shown(uploads);
        assertTrue(videos, videos.contains("[list of 2 items]"));
        assertTrue(videos, videos.contains("Rock Concert Highlights") && videos.contains("How Rainbows Form"));
        // Tapping an upload starts VideoActivity with media index 111.
        assertEquals(111, tap(uploads, "How Rainbows Form", VideoActivity.class).getIndex());

        // Uploads is opened a second time because the first opening finished with the tap, and
        // this time the close button must finish it.
        home.findViewById(R.id.fragmentAccountIbtUploads).performClick();
        uploads = open(home, UploadedActivity.class);
        uploads.findViewById(R.id.uploadedBtnClose).performClick();
        assertTrue(uploads.isFinishing());
    }

    @Test
    public void aUserWithNothingSeesEmptyGrids() {
        // A new user has no favourites and no uploads, so both tabs of both screens show empty
        // grids.
        install(true);
        Activity home = Launcher.startHome();
        accountTab(home);

        home.findViewById(R.id.fragmentAccountIbtFavorites).performClick();
        Activity favorites = open(home, FavoriteActivity.class);
        assertTrue(shown(favorites).contains("[list of 0 items]"));
        tab(favorites, 1);
        assertTrue(shown(favorites).contains("[list of 0 items]"));

        home.findViewById(R.id.fragmentAccountIbtUploads).performClick();
        Activity uploads = open(home, UploadedActivity.class);
        assertTrue(shown(uploads).contains("[list of 0 items]"));
        tab(uploads, 1);
        assertTrue(shown(uploads).contains("[list of 0 items]"));
    }
}
