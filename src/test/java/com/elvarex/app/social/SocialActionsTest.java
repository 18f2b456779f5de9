/*
 * Checks the social menu of the video and image detail screens, covering likes, ratings,
 * favourites, sharing and downloads, and confirms server-side effects by calling the API directly.
 * firstItems logs out, starts Home and captures the intents for its first video and first image.
 * open parcels one of these intents, builds the activity it names and waits until that screen's
 * media is valid, first closing any screen already open. The static finders locate shown views by
 * text or id, and the screen field holds the single open controller that close tears down after
 * each test.
 */
package com.elvarex.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import com.app.downloadmanager.download.DownloadingFile;
import com.app.downloadmanager.download.IDownloadService;
import com.app.framework.medias.Media;
import com.elvarex.app.R;
import com.elvarex.app.communication.GSO.GsoApiUser;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.front.components.MediaDetailManager;
import com.elvarex.app.front.dialog.CancelDialog;
import com.elvarex.app.front.dialog.LoginDialog;
import com.elvarex.app.medias.Video;
import com.elvarex.host.Launcher;
import com.elvarex.host.Screen;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialActionsTest {

    /** The intents the home grids start for their first video and first image. */
    static Intent[] firstItems() {
        // Logging out first makes every test start anonymous, so the favourite button opens the
        // login dialog.
        UserSettings.getInstance(RuntimeEnvironment.getApplication()).logout(null);
        Activity home = Launcher.startHome();
        // The order is fixed: index 0 is the first video, index 1 the first image.
        return new Intent[] {first(home, "VIDEOS", "VideoActivity"), first(home, "IMAGES", "ImageActivity")};
    }

    static Intent first(Activity home, String tab, String screen) {
        ((View) shown(decor(home), tab, 0).getParent()).performClick();
        Intent[] started = new Intent[1];
        // Each round taps the first clickable view in the shown grid unless it is the list footer
        // button, then takes the next requested intent; requests for other screens are consumed
        // and the loop tries again. A one-slot array holds the result because a lambda can only
        // capture effectively final locals.
        Screen.until(() -> {
            View cell = clickable(shown(decor(home), null, R.id.partGridList));
            if (cell != null && cell.getId() != R.id.partListFooterBtn) {
                cell.performClick();
            }
            started[0] = shadowOf(home).getNextStartedActivity();
            return started[0] != null && started[0].getComponent().getClassName().endsWith(screen);
        });
        return started[0];
    }

    /** The first shown view with that text, or with that id. */
    static View shown(View v, String text, int id) {
        // Hidden branches are never searched, so any match is shown.
        if (!v.isShown()) {
            return null;
        }
        // Matches on the id, or on the text when Screen.text finds this very view; callers pass id
        // 0 to search by text and null text to search by id, and views without an id carry -1,
        // never 0.
        View found = v.getId() == id || text != null && Screen.text(v, text) == v ? v : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = shown(((ViewGroup) v).getChildAt(i), text, id);
        }
        return found;
    }

    static View clickable(View v) {
        // Returns the first view in pre-order that has a click listener, or null for a null view.
        View found = v != null && v.hasOnClickListeners() ? v : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = clickable(((ViewGroup) v).getChildAt(i));
        }
        return found;
    }

    /**
     * At most one screen is open at a time; open replaces it and close ends it.
     */
    ActivityController<Activity> screen;

    /**
     * Opens the screen the intent names, the intent parcelled as Android hands it over; the screen open before
     * stops and goes, as when the user leaves it.
     */
    @SuppressWarnings("unchecked")
    Activity open(Intent started) throws Exception {
        // The previous screen is stopped and destroyed before the new one starts, as when the user
        // leaves it.
        close();
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        // Uses the Media class loader so the parcelled media extras can be read back.
        intent.setExtrasClassLoader(Media.class.getClassLoader());
        // The class comes from the intent's component, so the same method opens either a video or
        // an image screen.
        screen = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        Activity a = screen.get();
        // Waits for the detail query to make the media valid before the test touches the menu.
        Screen.until(() -> media(a).isValid());
        Screen.settle();
        return a;
    }

    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
            // Nulling the field makes a second close do nothing, since both open and the @After
            // hook call it.
            screen = null;
        }
    }

    static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    static Media media(Activity a) {
        return MediaDetailManager.getInstance(a).getMedia();
    }

    static View tap(Activity a, int id) {
        View v = shown(decor(a), null, id);
        v.performClick();
        return v;
    }

    static void tapText(Activity a, String text) {
        shown(decor(a), text, 0).performClick();
    }

    /** A new user signs up from the login dialog the favourite button opens while logged out. */
    static void signUp(Activity a) {
        tap(a, R.id.partSocialMenuBtnFav);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogLoginBtnCreate).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // nanoTime makes the username and email differ on every call, so repeated sign-ups do not
        // collide.
        String name = "s" + System.nanoTime();
        ((EditText) form.findViewById(R.id.dialogCreateEdtUsername)).setText(name);
        ((EditText) form.findViewById(R.id.dialogCreateEdtPassword)).setText("secret1");
        ((EditText) form.findViewById(R.id.dialogCreateEdtEmail)).setText(name + "@example.com");
        ((CheckBox) form.findViewById(R.id.dialogCreateChkAgree)).setChecked(true);
        form.findViewById(R.id.dialogCreateBtnSignup).performClick();
        // Done once the user is logged in and the sign-up form has been replaced by another
        // dialog, which is then dismissed.
        Screen.until(() -> UserSettings.getInstance(a).isLoggedIn() && ShadowDialog.getLatestDialog() != form);
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** What the server answers the user with that token. */
    static String api(String method, int user, String token, Media m) throws Exception {
        // Queries the server directly with the user id, token and media index, independently of
        // the screen's own state.
        URL url = new URL("http://www.media-portal.example/mapi/" + method + "?user_id=" + user + "&token=" + token + "&id=" + m.getIndex());
        return new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static boolean toast(String text) {
        // False when no toast was shown, because equals returns false for null.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeRatesOnTheServerAndTheNextOpeningShowsItRated() throws Exception {
        Intent intent = firstItems()[0];
        Activity a = open(intent);
        signUp(a);
        UserSettings u = UserSettings.getInstance(a);
        tap(a, R.id.partSocialMenuBtnLike);
        assertTrue(toast("Thanks for rating!"));
        // After a like, dislike is disabled and the share options such as Twitter are shown.
        assertFalse(shown(decor(a), null, R.id.partSocialMenuBtnDislike).isEnabled());
        assertNotNull(shown(decor(a), "Twitter", 0));
        assertTrue(Screen.until(() -> api("getVideoDetail", u.getUserId(), u.getToken(), media(a)).contains("\"is_rated\":1")));
        // Reopening builds a fresh screen, on which the player's like button must not be shown.
        assertNull(shown(decor(open(intent)), null, R.id.fragmentVideoPlayerIbtLike));
    }

    @Test
    public void favouriteAsksToLogInThenAddsAndRemoves() throws Exception {
        Intent intent = firstItems()[1];
        Activity a = open(intent);
        signUp(a);
        UserSettings u = UserSettings.getInstance(a);
        // The favourite tap that opened the login completes after sign-up, so the button is
        // checked and the server counts one favourite.
        assertTrue(((CompoundButton) a.findViewById(R.id.partSocialMenuBtnFav)).isChecked());
        assertTrue(Screen.until(() -> api("getUserFavoriteImages", u.getUserId(), u.getToken(), media(a)).contains("\"count\":1")));
        Activity again = open(intent);
        // On a fresh screen the same button removes the favourite, leaving a count of zero.
        CompoundButton fav = (CompoundButton) tap(again, R.id.partSocialMenuBtnFav);
        assertFalse(fav.isChecked());
        assertTrue(Screen.until(() -> api("getUserFavoriteImages", u.getUserId(), u.getToken(), media(a)).contains("\"count\":0")));
    }

    @Test
    public void shareSubmenuStartsEachShareAndPostsToTheWall() throws Exception {
        Activity a = open(firstItems()[0]);
        Video video = (Video) media(a);
        tap(a, R.id.partSocialMenuBtnShare);
        // Two taps open and close the share submenu, so no target is shown afterwards.
        tap(a, R.id.partSocialMenuBtnShare);
        assertNull(shown(decor(a), "Twitter", 0));
        Intent sent = null;
        for (String target : new String[] {"Twitter", "Google+", "E-mail"}) {
            tap(a, R.id.partSocialMenuBtnShare);
            tapText(a, target);
            sent = shadowOf(a).getNextStartedActivity();
            // The decoded data string and extras together must contain the page URL, wherever each
            // target puts it.
            assertTrue(Uri.decode(sent.getDataString() + sent.getExtras()).contains(video.getPageUrl()));
        }
        // sent is the e-mail intent, the last in the loop, and its subject is the video's title.
        assertEquals(video.getTitle(), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        tap(a, R.id.partSocialMenuBtnShare);
        tapText(a, "Facebook");
        // Connecting through the login dialog posts to the wall, after which the share submenu
        // closes.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogLoginBtnConnect).performClick();
        assertTrue(Screen.until(() -> toast("Posted on your Facebook wall")));
        assertTrue(Screen.until(() -> shown(decor(a), "Twitter", 0) == null));
    }

    @Test
    public void facebookLikeFromTheViewerAndThePlayer() throws Exception {
        Intent[] items = firstItems();
        Activity viewer = open(items[1]);
        tap(viewer, R.id.fragmentImageViewerIbtLike);
        // Closing the login dialog cancels the like, so no toast appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogLoginBtnClose).performClick();
        Screen.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        tap(viewer, R.id.fragmentImageViewerIbtLike);
        // The second tap opens a CancelDialog, whose connect button uses the same id as the login
        // dialog's.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CancelDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogLoginBtnConnect).performClick();
        assertTrue(Screen.until(() -> toast("Liked on Facebook")));
        tap(viewer, R.id.fragmentImageViewerIbtLike);
        assertTrue(Screen.until(() -> toast("You already like this on Facebook")));
        // Clearing the toasts makes the next wait need a fresh toast from the player rather than
        // the viewer's earlier one.
        ShadowToast.reset();
        tap(open(items[0]), R.id.fragmentVideoPlayerIbtLike);
        assertTrue(Screen.until(() -> toast("Liked on Facebook")));
    }

    @Test
    public void downloadGoesThroughTheDownloaderApp() throws Exception {
        // The downloader is installed before the screen opens, so the download tap hands the video
        // to it.
        IDownloadService downloader = Launcher.installDownloader(RuntimeEnvironment.getApplication());
        Activity a = open(firstItems()[0]);
        Screen.until(() -> a.findViewById(R.id.partSocialMenuBtnDownload).isEnabled());
        tap(a, R.id.partSocialMenuBtnDownload);
        assertTrue(toast("The video is downloading"));
        assertTrue(Screen.until(() -> downloader.getAllFile().get(0).getStatus() == DownloadingFile.COMPLETED));
        DownloadingFile file = downloader.getAllFile().get(0);
        assertEquals(((Video) media(a)).getPreviewUri().toString(), file.getUrl());
        assertTrue(file.getLength() > 0);
        // The file on disk must be exactly as long as the length the downloader reports.
        assertEquals(file.getLength(), new File(file.getParentPath(), file.getFileName()).length());
    }

    @Test
    public void ratingWithARefusedTokenRecordsNothing() throws Exception {
        Activity a = open(firstItems()[1]);
        signUp(a);
        UserSettings u = UserSettings.getInstance(a);
        int user = u.getUserId();
        String token = u.getToken();
        GsoApiUser stale = new GsoApiUser();
        stale.user_id = user;
        // Keeps the user id but swaps in a token the server refuses, while the original token is
        // kept for checking.
        stale.token = "refused";
        u.updateFromUser(stale);
        tap(a, R.id.partSocialMenuBtnDislike);
        Screen.settle();
        // Checked with the original, accepted token: the dislike sent with the refused token must
        // not appear as a rating.
        assertFalse(api("getImageDetail", user, token, media(a)).contains("\"is_rated\":1"));
    }

    @Test
    public void downloadWithoutTheDownloaderOpensItsStorePage() throws Exception {
        Activity a = open(firstItems()[0]);
        Screen.until(() -> a.findViewById(R.id.partSocialMenuBtnDownload).isEnabled());
        tap(a, R.id.partSocialMenuBtnDownload);
        // With no downloader installed, the tap requests a view intent for the downloader's store
        // page.
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.app.downloadmanager"));
    }
}
