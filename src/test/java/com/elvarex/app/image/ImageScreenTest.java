/*
 * Drives the image detail screen under Robolectric the way a user reaches it: Home is started, the
 * first shown cell of its images grid is tapped, and the intent Home asked for is parcelled and
 * used to build the ImageActivity. The fields home, controller, screen and tapped are shared
 * across each test. openFromHome fills them, the finder helpers such as viewer, related, chips and
 * text search the current screen's view tree, and closeScreen ends whatever screen is left.
 * Lifecycle calls on the controllers follow Android's order, so a finishing screen is paused,
 * stopped and destroyed before Home is checked again.
 */
package com.elvarex.app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;
import com.elvarex.app.R;
import com.elvarex.app.front.ImageActivity;
import com.elvarex.app.front.components.MediaDetailManager;
import com.elvarex.app.medias.Image;
import com.elvarex.host.ApiServer;
import com.elvarex.host.Launcher;
import com.elvarex.host.Screen;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImageScreenTest {

    /**
     * Home activity, started once per test; later openings in the same test reuse it because
     * openFromHome only starts it while it is null.
     */
    private Activity home;
    /**
     * Controller of the latest image screen, replaced on every launch, so closeScreen only ends
     * the screen opened last.
     */
    private ActivityController<ImageActivity> controller;
    private ImageActivity screen;
    /**
     * Title of the Home grid cell last tapped; launch waits for it to appear on the new screen and
     * homeLists expects Home to still list it.
     */
    private String tapped;

    @Test
    public void showsTappedImageWithItsPanels() {
        openFromHome();
        assertNotNull(viewer().getDrawable());
        // Right after opening, the title, social menu and detail panels must all be visible
        // together.
        assertTrue(shown(R.id.fragmentTitle) && shown(R.id.fragmentSocialMenu) && shown(R.id.fragmentImageDetail));
        assertNotNull(text("INFO"));
        assertNotNull(text("Share"));
    }

    @Test
    public void infoShowsDetailsAndChipsOpenListings() {
        openFromHome();
        TextView views = (TextView) screen.findViewById(R.id.fragmentInfoTxtViews);
        assertTrue(views.getText().length() > 0 && ((TextView) screen.findViewById(R.id.fragmentInfoTxtRating)).getText().length() > 0);
        Image image = (Image) MediaDetailManager.getInstance(screen).getMedia();
        // Multiplying by 1000L does the product in long arithmetic, so an int count such as
        // 1,400,000,000 becomes 1,400,000,000,000 without overflowing; the text must equal
        // DateUtils output with the same flags.
        assertEquals(DateUtils.formatDateTime(screen, image.getTimeApprovedOn() * 1000L, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR
                | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY), ((TextView) screen.findViewById(R.id.fragmentInfoTxtApprovedTime)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.fragmentInfoTxtDescription)).getText().length() > 0);
        controller.pause().resume();
        // One chip for the image's one category, also after a pause and resume.
        assertEquals(1, chips(R.id.fragmentInfoLlyCategories).size());
        // The chip list is read again after the resume, so the button clicked is one from the
        // current view tree.
        Button category = chips(R.id.fragmentInfoLlyCategories).get(0);
        category.performClick();
        // A chip tap must finish the screen; closes then drives it to destroyed so Home is the
        // activity checked.
        closes();
        homeLists(category.getText().toString());

        // home is still set, so this taps the first image again and a fresh screen replaces the
        // destroyed one.
        openFromHome();
        Button tag = chips(R.id.fragmentInfoLlyTags).get(0);
        tag.performClick();
        closes();
        homeLists(tag.getText().toString());
    }

    @Test
    public void relatedListsImagesThatOpen() {
        openFromHome();
        click(text("RELATED"));
        // The related grid fills asynchronously, so wait for a shown GridView with at least one
        // child.
        assertTrue(Screen.until(new Callable<Boolean>() {
            public Boolean call() {
                return related() != null && related().getChildCount() > 0;
            }
        }));
        AbsListView grid = related();
        // The title is read before the click so the screen it opens can be awaited by that title.
        String title = ((TextView) grid.getChildAt(0).findViewById(R.id.partListCellImageTxtTitle)).getText().toString();
        click(grid.getChildAt(0));
        assertTrue(screen.isFinishing());
        // As Android does: the closing screen pauses, the new one starts, then the old one goes.
        ActivityController<ImageActivity> closing = controller.pause();
        launch(shadowOf(screen).getNextStartedActivity(), closing, title);
    }

    @Test
    public void commentsLoadTheSharePage() {
        openFromHome();
        click(text("COMMENTS"));
        Screen.settle();
        String url = null;
        // Every view under the decor is checked, and when several WebViews are shown the last one
        // in traversal order supplies the URL.
        for (View v : all(screen.getWindow().getDecorView())) {
            if (v instanceof WebView && v.isShown()) {
                url = shadowOf((WebView) v).getLastLoadedUrl();
            }
        }
        String slug = ((Image) MediaDetailManager.getInstance(screen).getMedia()).getTitleSlug();
        // url is the assertion message, so a failure prints what was loaded; the page must end
        // with the image's title slug after an encoded slash.
        assertTrue(url, url.startsWith("https://www.facebook.com/plugins/comments.php?") && url.endsWith("photo_show%2F" + slug));
    }

    @Test
    public void swipingMovesToNeighboursAndPanelsFollow() {
        openFromHome();
        // The pager keeps the current image on page 1, its next one on page 2 and its previous one
        // on page 0, so these calls step forward twice and back once.
        swipe(2, ((Image) MediaDetailManager.getInstance(screen).getMedia()).getNextImage());
        swipe(2, ((Image) MediaDetailManager.getInstance(screen).getMedia()).getNextImage());
        swipe(0, ((Image) MediaDetailManager.getInstance(screen).getMedia()).getPreviousImage());
    }

    @Test
    public void swipePastTheNewestImageKeepsRelated() {
        openFromHome();
        // The first grid image has no previous image, so page 0 has nothing to move to.
        assertNull(((Image) MediaDetailManager.getInstance(screen).getMedia()).getPreviousImage());
        click(text("RELATED"));
        assertTrue(Screen.until(new Callable<Boolean>() {
            public Boolean call() {
                return related() != null && related().getChildCount() > 0;
            }
        }));
        ViewPager pager = (ViewPager) screen.findViewById(R.id.fragmentImagePager);
        // Selecting the empty page 0 must leave the middle page shown, the pager enabled and the
        // related grid still filled.
        pager.setCurrentItem(0);
        Screen.settle();
        assertTrue(pager.getChildAt(1).isShown() && pager.isEnabled());
        assertTrue(related().getChildCount() > 0);
    }

    @Test
    public void tapSlidesPanelsAndLandscapeHidesThem() {
        openFromHome();
        // Each tap on the viewer toggles the panels: the first hides them, the second brings them
        // back.
        click(viewer());
        Screen.settle();
        assertFalse(screen.isPanelsVisible() || shown(R.id.fragmentImageDetail));
        click(viewer());
        Screen.settle();
        assertTrue(screen.isPanelsVisible() && shown(R.id.fragmentImageDetail));
        rotate("+land");
        assertFalse(shown(R.id.fragmentImageDetail) || shown(R.id.fragmentTitle) || shown(R.id.fragmentSocialMenu));
        rotate("+port");
        assertTrue(shown(R.id.fragmentImageDetail) && shown(R.id.fragmentTitle) && shown(R.id.fragmentSocialMenu));
    }

    @Test
    public void failedDetailQueryLeavesScreenUsable() throws Exception {
        // Built by hand rather than through openFromHome so the API server can be taken down
        // before the screen sends its detail query.
        home = Launcher.startHome();
        Intent intent = tapFirstImage();
        try {
            ApiServer.setDown(true);
            controller = Robolectric.buildActivity(ImageActivity.class, parcelled(intent)).setup();
            screen = controller.get();
            Screen.settle();
            // The title never appears because the detail query failed, yet the related tab and the
            // panel toggle must still respond.
            assertNull(text(tapped));
            click(text("RELATED"));
            click(viewer());
            Screen.settle();
            assertFalse(screen.isPanelsVisible());
            click(viewer());
            Screen.settle();
            ApiServer.setDown(false);
            // Back on the screen once the failed query is over 5 s old, it asks again.
            controller.pause().stop();
            Thread.sleep(5000);
            // Coming back through restart after the 5 s wait lets the screen repeat the query, now
            // against a working server.
            controller.restart().start().resume();
            click(text("INFO"));
            waitForText(tapped);
        } finally {
            // Runs even when an assertion fails, so the server is never left down for the next
            // test.
            ApiServer.setDown(false);
        }
    }

    @After
    public void closeScreen() {
        // closes may already have destroyed the screen, and destroying it twice is avoided.
        if (screen != null && !screen.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** The screen finishes and Android destroys it, Home showing again. */
    private void closes() {
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
    }

    private void openFromHome() {
        if (home == null) {
            home = Launcher.startHome();
        }
        // No earlier screen exists here, so closing is null; launch then waits for the tapped
        // title.
        launch(tapFirstImage(), null, tapped);
        // The screen counts as open only once a shown viewer has a drawable, that is, once the
        // image is loaded.
        assertTrue(Screen.until(new Callable<Boolean>() {
            public Boolean call() {
                return viewer() != null && viewer().getDrawable() != null;
            }
        }));
    }

    private Intent tapFirstImage() {
        // The tab is tapped only when a view with its label is found; otherwise the grid already
        // on display is used.
        View tab = Screen.text(home.getWindow().getDecorView(), "IMAGES");
        if (tab != null) {
            click(tab);
        }
        assertTrue(Screen.until(new Callable<Boolean>() {
            public Boolean call() {
                return cell() != null;
            }
        }));
        // The title is captured before the click so later steps can wait for it on the opened
        // screen.
        tapped = ((TextView) cell().findViewById(R.id.partListCellImageTxtTitle)).getText().toString();
        click(cell());
        // Robolectric only records the start request, so the caller builds the activity from this
        // intent.
        return shadowOf(home).getNextStartedActivity();
    }

    private View cell() {
        for (View v : all(home.getWindow().getDecorView())) {
            // A cell is the parent of the first shown image view with this id in depth-first
            // order, so it is the first cell in layout order.
            if (v.getId() == R.id.partListCellImageImg && v.isShown()) {
                return (View) v.getParent();
            }
        }
        return null;
    }

    /** Starts the screen as Android does: the intent arrives parcelled. */
    private void launch(Intent intent, ActivityController<ImageActivity> closing, String title) {
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(ImageActivity.class, parcelled(intent)).setup();
        screen = controller.get();
        if (closing != null) {
            closing.stop().destroy();
        }
        waitForText(title);
    }

    /**
     * Writing and re-reading the intent through a Parcel unmarshals its extras as a real launch
     * would; the class loader is set so the app's parcelable extras can be read.
     */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        copy.setExtrasClassLoader(ImageActivity.class.getClassLoader());
        return copy;
    }

    private void swipe(int page, Image neighbour) {
        View share = screen.findViewById(R.id.partSocialMenuBtnShare);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.fragmentImagePager);
        pager.setCurrentItem(page);
        // Share stays disabled while the neighbour's details load and must be enabled again once
        // its title is shown.
        assertFalse(share.isEnabled());
        waitForText(neighbour.getTitle());
        assertTrue(share.isEnabled() && pager.isEnabled());
        // Re-centred: the middle viewer is the one shown.
        assertTrue(pager.getChildAt(1).isShown() && !pager.getChildAt(page).isShown());
        // Related and info are opened for every neighbour so both panels are checked against the
        // new image.
        click(text("RELATED"));
        assertTrue(Screen.until(new Callable<Boolean>() {
            public Boolean call() {
                return related() != null && related().getChildCount() > 0;
            }
        }));
        click(text("INFO"));
    }

    private void homeLists(final String label) {
        assertTrue(Screen.until(new Callable<Boolean>() {
            public Boolean call() {
                View root = home.getWindow().getDecorView();
                // Home must show the chip's label and still list the image that was tapped.
                return Screen.text(root, label) != null && Screen.text(root, tapped) != null;
            }
        }));
        TabWidget tabs = (TabWidget) home.findViewById(android.R.id.tabs);
        // The second tab is the images tab and must be the selected one.
        assertTrue(Screen.dump(tabs.getChildTabViewAt(1)).contains("IMAGES") && tabs.getChildTabViewAt(1).isSelected());
    }

    private void rotate(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        // The configuration is copied after setQualifiers, so it carries the new orientation into
        // the change.
        controller.configurationChange(new Configuration(screen.getResources().getConfiguration()));
        Screen.settle();
    }

    private void waitForText(final String s) {
        // The awaited text is the assertion message, so a timeout names what never appeared.
        assertTrue(s, Screen.until(new Callable<Boolean>() {
            public Boolean call() {
                return text(s) != null;
            }
        }));
    }

    private ImageView viewer() {
        // The pager holds several viewers, and only the displayed one is shown, so the first shown
        // one is returned.
        for (View v : all(screen.getWindow().getDecorView())) {
            if (v.getId() == R.id.fragmentImageViewerImg && v.isShown()) {
                return (ImageView) v;
            }
        }
        return null;
    }

    private AbsListView related() {
        for (View v : all(screen.getWindow().getDecorView())) {
            // The first shown GridView on the screen is taken to be the related list.
            if (v instanceof GridView && v.isShown()) {
                return (AbsListView) v;
            }
        }
        return null;
    }

    private List<Button> chips(int layout) {
        List<Button> out = new ArrayList<Button>();
        for (View v : all(screen.findViewById(layout))) {
            if (v instanceof Button) {
                out.add((Button) v);
            }
        }
        return out;
    }

    private boolean shown(int id) {
        // isShown is true only when the view and all its ancestors are visible.
        return screen.findViewById(id).isShown();
    }

    private View text(String s) {
        return Screen.text(screen.getWindow().getDecorView(), s);
    }

    /**
     * Pre-order list of a view and all its descendants; a group with two leaf children gives
     * [group, child0, child1].
     */
    private static List<View> all(View v) {
        List<View> out = new ArrayList<View>();
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static void click(View v) {
        // Climbs to the nearest ancestor with a click listener, since a cell's text or image often
        // carries none; some ancestor must have one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
