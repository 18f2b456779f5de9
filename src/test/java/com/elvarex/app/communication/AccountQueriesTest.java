/*
 * Sends the account queries straight to the test server through MediaQueriesTest.run and checks
 * their replies. The cases are login with good and bad passwords, the token-checked user info,
 * Facebook login, refused sign-up of a taken name, favourite images and video rating. start logs
 * out before every test, so each test begins with no user. signUp creates a unique user and stores
 * it in the settings, and the later settings calls act for that user. user unwraps a reply as
 * GsoApiUserResult, so it fits only queries whose reply is an ObjectResponse holding one.
 */
package com.elvarex.app.communication;

import static com.elvarex.app.communication.MediaQueriesTest.items;
import static com.elvarex.app.communication.MediaQueriesTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.app.framework.medias.Media;
import com.app.framework.medias.interfaces.MediaItem;
import com.app.framework.net.ObjectResponse;
import com.app.framework.net.Request;
import com.elvarex.app.communication.GSO.GsoApiUserResult;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.medias.Video;
import com.elvarex.app.tools.Facebook;
import com.google.gson.Gson;
import com.elvarex.host.ApiServer;
import com.elvarex.host.Screen;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login, sign-up, the authenticated calls, favourites and rating against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountQueriesTest {

    /**
     * Both are set in start before every test.
     */
    Context c;
    UserSettings settings;

    @Before
    public void start() {
        ApiServer.start();
        c = RuntimeEnvironment.getApplication();
        settings = UserSettings.getInstance(c);
        // The settings come from getInstance, so without this logout a user stored by an earlier
        // test would carry into this one.
        settings.logout(c);
    }

    static GsoApiUserResult user(Request query) {
        // A reply of any other type makes these casts throw, which fails the test.
        return (GsoApiUserResult) ((ObjectResponse) run(query, null)).object;
    }

    private String signUp() {
        // System.nanoTime keeps the name unique across tests sharing one server, so this sign-up
        // is never refused as taken.
        String name = "user" + System.nanoTime();
        GsoApiUserResult created = user(new CreateUserQuery(c, name, "secret1", "1990-04-12", name + "@example.com"));
        assertNull(created.error);
        // Storing the result makes this user the current one for the settings calls that follow.
        settings.updateFromUser(created.results);
        return name;
    }

    @Test
    public void loginThenAuthenticatedCallAndWrongPassword() {
        GsoApiUserResult wrong = user(new LoginQuery(c, "alice", "nope"));
        assertNotNull(wrong.error);
        assertNull(wrong.results);
        // With no user stored, the user info call for id 1 is refused with the token error.
        assertEquals("Wrong token for this user id", user(new UserInfoQuery(c, "1")).error);

        settings.updateFromUser(user(new LoginQuery(c, "alice", "alice123")).results);
        assertTrue(settings.isLoggedIn());
        // The numeric user id is turned into the String the query takes.
        GsoApiUserResult info = user(new UserInfoQuery(c, "" + settings.getUserId()));
        assertNull(info.error);
        assertEquals("alice", info.results.username);
    }

    private static Facebook.Infos profile(String birthday) {
        // Builds a profile with a unique id and name. birthday is appended as is after the name,
        // so it must be empty or start with a comma; for example, ",\"birthday\":\"04/12\"" gives
        // a profile whose birthday has only a month and a day.
        return new Gson().fromJson("{\"id\":" + System.nanoTime() + ",\"name\":\"fb" + System.nanoTime() + "\"" + birthday + "}",
                Facebook.Infos.class);
    }

    @Test
    public void passwordsAndTokensTravelOverHttps() {
        for (Request query : new Request[] {new LoginQuery(c, "alice", "alice123"), new CreateUserQuery(c, "a", "b", "1990-01-01", "a@b.c"),
                new FacebookLoginQuery(c, profile(""), "fb", 0), new EditUserQuery(c), new VideoDetailQuery(c, 1),
                new UserInfoQuery(c, "1"), new UserFavoriteVideosQuery(c, "1"), new UserFavoriteImagesQuery(c, "1")}) {
            // The class name is the failure message, so a failure names the query whose URL is not
            // https.
            assertEquals(query.getClass().getSimpleName(), "https", query.getUrl().getProtocol());
        }
    }

    @Test
    public void facebookProfileWithoutAFullBirthDateLogsIn() {
        // One profile with no birthday and one whose birthday lacks a year must both log in.
        for (String birthday : new String[] {"", ",\"birthday\":\"04/12\""}) {
            GsoApiUserResult result = user(new FacebookLoginQuery(c, profile(birthday), "fb", 0));
            assertNull(result.error);
            assertNotNull(result.results);
        }
    }

    @Test
    public void signUpOfATakenNameIsRefused() {
        String name = signUp();
        assertEquals(name, settings.getUsername());
        GsoApiUserResult again = user(new CreateUserQuery(c, name, "other1", "1991-01-01", "x@example.com"));
        assertNotNull(again.error);
        assertNull(again.results);
    }

    private boolean onServer(Media image) {
        // Asks the server each time rather than the local settings, so the polls below see the
        // server's own list.
        for (MediaItem item : items(new UserFavoriteImagesQuery(c, "" + settings.getUserId()))) {
            if (item.getIndex() == image.getIndex()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void favouriteAddListRemove() {
        signUp();
        final Media image = (Media) items(new ImagePageQuery(c))[2];
        // The change reaches the server without a further call, so the test polls until it shows
        // up there.
        settings.addFavoriteImage(c, image);
        assertTrue(Screen.until(() -> onServer(image)));
        // Logging in again, logging out and reloading the lists proves the favourite comes back
        // from the server, not from what addFavoriteImage kept locally.
        GsoApiUserResult again = user(new LoginQuery(c, settings.getUsername(), "secret1"));
        settings.logout(c);
        settings.updateFromUser(again.results);
        settings.refreshLists(c);
        assertTrue(Screen.until(() -> settings.isFavoriteImage(image)));
        settings.removeFavoriteImage(c, image);
        // The removal is seen locally at once, while the server copy is polled until it goes.
        assertFalse(settings.isFavoriteImage(image));
        assertTrue(Screen.until(() -> !onServer(image)));
    }

    @Test
    public void ratingIsStoredForTheUser() {
        signUp();
        final Media video = (Media) items(new VideoPageQuery(c))[0];
        settings.rateVideo(c, video.getIndex(), true);
        assertTrue(Screen.until(() -> {
            // A new detail query is built on each poll with the current user's id, so the rated
            // flag is read for this user.
            VideoDetailQuery detail = new VideoDetailQuery(c, settings.getUserId());
            return ((Video) detail.parseItems(run(detail, video))[0]).isRated();
        }));
    }
}
