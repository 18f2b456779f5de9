/*
 * Drives Home through its views: the video grid's first page, tabs, logo and options menu, paging
 * each grid to its end, the retry after a server failure, the order and period panel, search,
 * rotation and the quit dialog. defaults resets the shared image and video listing settings, and
 * quit destroys the home each test sets. Views are found with shown, which descends only into
 * views on screen, so grid and panel find the visible one of several listings. grid waits until
 * the grid's adapter lays out exactly the expected number of titles.
 */
package com.elvarex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;
import android.app.ActivityThread;
import com.app.framework.medias.interfaces.MediaItem;
import com.elvarex.app.R;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.front.FavoriteActivity;
import com.elvarex.app.front.ImageActivity;
import com.elvarex.app.front.SearchActivity;
import com.elvarex.app.front.VideoActivity;
import com.elvarex.app.medias.ImageListSettings;
import com.elvarex.app.medias.VideoListSettings;
import com.elvarex.host.ApiServer;
import com.elvarex.host.Launcher;
import com.elvarex.host.Screen;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Set by every test and destroyed in quit.
     */
    private Activity home;

    /** A finger on a touch screen; the listings start from their defaults (they outlive an activity). */
    @Before
    public void defaults() {
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
        ImageListSettings.getInstance(RuntimeEnvironment.getApplication()).reset();
        VideoListSettings.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    /** Two Homes would share the listing settings. */
    @After
    public void quit() {
        ActivityThread.currentActivityThread().getInstrumentation().callActivityOnDestroy(home);
    }

    @Test
    public void startShowsTheServersFirstPage() {
        home = Launcher.startHome();
        // Waits until the first page of 10 titles is laid out.
        ListView grid = grid(10);
        assertEquals("Acoustic Guitar Lesson", titles(grid, -1).get(0));
        assertTrue(tab(0).isSelected());
        // Each text is its own failure message, so a failure names the text missing from the first
        // screen.
        for (String shown : new String[] {"Elvarex", "VIDEOS", "All videos", "Most recent", "87%", "3 400"}) {
            assertNotNull(shown, Screen.text(screen(), shown));
        }
    }

    @Test
    public void tabsLogoAndOptionsMenu() {
        home = Launcher.startHome();
        // Index i of this array is the text expected once tab i is selected.
        String[] shows = {"All videos", "All images", "Music", "Log in"};
        for (int i = 0; i < shows.length; i++) {
            tab(i).performClick();
            Screen.settle();
            assertNotNull(shows[i], Screen.text(screen(), shows[i]));
        }
        home.findViewById(R.id.fragmentTitleImgLogo).performClick();
        Screen.settle();
        assertTrue(tab(0).isSelected());
        // The login menu item selects the account tab, and the home item returns to tab 0.
        menu(home, R.id.menuLogin);
        assertTrue(tab(3).isSelected());
        menu(home, R.id.menuHome);
        assertTrue(tab(0).isSelected());

        home.findViewById(R.id.fragmentTitleIbtSearch).performClick();
        Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Home is paused as if covered by the search screen. The login item in search finishes
        // search, and on resume Home shows tab 3.
        ActivityThread.currentActivityThread().getInstrumentation().callActivityOnPause(home);
        menu(search, R.id.menuLogin);
        assertTrue(search.isFinishing());
        ActivityThread.currentActivityThread().getInstrumentation().callActivityOnResume(home);
        assertTrue(tab(3).isSelected());

        ((TextView) screen().findViewById(R.id.dialogLoginEdtUsername)).setText("bob");
        ((TextView) screen().findViewById(R.id.dialogLoginEdtPassword)).setText("bob123");
        screen().findViewById(R.id.dialogLoginBtnLogin).performClick();
        assertTrue(Screen.until(new Callable<Boolean>() {
            public Boolean call() {
                return UserSettings.getInstance(home).isLoggedIn();
            }
        }));
        menu(home, R.id.menuHome);
        menu(home, R.id.menuAccount);
        assertTrue(tab(3).isSelected());
        menu(home, R.id.menuFavorites);
        // With a user logged in, the favourites item starts FavoriteActivity.
        assertEquals(FavoriteActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoGridPagesToTheEndThenOpensAVideo() {
        home = Launcher.startHome();
        ListView grid = grid(10);
        // Reaching the end makes the grid load the second page, bringing it to 12 titles.
        scrollToEnd(grid);
        grid = grid(12);
        assertEquals(12, unique(titles(grid, -1)));
        // With the server down, scrolling again must not request a page past 12 of 12; a request
        // would fail and show Retry.
        ApiServer.setDown(true);
        try {
            scrollToEnd(grid);
            Screen.settle();
            assertNull("the last page was asked again", Screen.text(grid, "Retry"));
        } finally {
            ApiServer.setDown(false);
        }
        // The last video's cell opens VideoActivity with that video as its media.
        assertEquals(VideoActivity.class.getName(), open(grid, "Night Sky Timelapse"));
    }

    @Test
    public void serverDownShowsRetryWhichLoadsAgain() {
        // Home starts with the server down, so its first load fails and shows Retry.
        ApiServer.setDown(true);
        try {
            home = Launcher.startHome();
            assertTrue(Screen.until(new Callable<Boolean>() {
                public Boolean call() {
                    return Screen.text(screen(), "Retry") != null;
                }
            }));
            assertNotNull(Screen.text(screen(), "Something went wrong, please try again"));
            ApiServer.setDown(false);
            Screen.text(screen(), "Retry").performClick();
            // After the retry the grid fills with the first page of 10.
            grid(10);
        } finally {
            ApiServer.setDown(false);
        }
    }

    @Test
    public void imageGridPagesToTheEndThenOpensAnImage() {
        home = Launcher.startHome();
        tab(1).performClick();
        ListView grid = grid(10);
        assertEquals("Sunrise Over the Lake", titles(grid, -1).get(0));
        scrollToEnd(grid);
        assertEquals(12, unique(titles(grid(12), -1)));
        assertEquals(ImageActivity.class.getName(), open(grid, "Desert Dunes at Dusk"));
    }

    @Test
    public void filtersReloadInTheirOrderAndTheLabelResets() {
        home = Launcher.startHome();
        ListView grid = grid(10);
        ExpandableListView panel;
        // Holding the server's lock keeps the second page awaited while the order changes: it must
        // not join the new listing.
        synchronized (ApiServer.start()) {
            // The scroll starts a second-page request, which stays held while group 3 of the panel
            // changes the order.
            scrollToEnd(grid);
            panel = panel();
            pick(panel, ExpandableListView.getPackedPositionForGroup(3));
        }
        // Once the lock is released the stale page may arrive. The grid must still hold exactly
        // the new order's 10 distinct titles.
        Screen.settle();
        grid = grid(10);
        assertEquals("Learn to Draw a Cat", titles(grid, -1).get(0));
        assertEquals(10, unique(titles(grid, -1)));
        // The filter bar now shows the chosen order, Longest.
        assertNotNull(Screen.text(screen(), "Longest"));

        panel = panel();
        // Group 1 is picked first, then its child 1. The result is a 6-item grid labelled Most
        // viewed - This week.
        pick(panel, ExpandableListView.getPackedPositionForGroup(1));
        pick(panel, ExpandableListView.getPackedPositionForChild(1, 1));
        assertEquals("Penalty Shootout Final", titles(grid(6), -1).get(0));
        assertNotNull(Screen.text(screen(), "Most viewed - This week"));

        home.findViewById(R.id.fragmentTitleIbtSearch).performClick();
        Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((TextView) search.findViewById(R.id.searchEdt)).setText("zzzz");
        search.findViewById(R.id.searchIbt).performClick();
        assertTrue(Screen.until(new Callable<Boolean>() {
            public Boolean call() {
                return Screen.text(screen(), "No results") != null;
            }
        }));
        assertNotNull(Screen.text(screen(), "zzzz"));

        // Tapping the parameters bar brings back the default listing: the first page again, All
        // videos and Most recent.
        shown(screen(), R.id.partGridParametersBarRlyParameters).performClick();
        assertEquals("Acoustic Guitar Lesson", titles(grid(10), -1).get(0));
        assertNotNull(Screen.text(screen(), "All videos"));
        assertNotNull(Screen.text(screen(), "Most recent"));
    }

    @Test
    public void rotationChangesColumnsAndHidesTheTitle() {
        home = Launcher.startHome();
        // Row 0 holds two titles in portrait, so the grid has two columns on both tabs.
        assertEquals(2, titles(grid(10), 0).size());
        tab(1).performClick();
        assertEquals(2, titles(grid(10), 0).size());
        // The new configuration is passed to Home by hand. The grid is then looked up again and
        // shows three columns while the logo is hidden.
        RuntimeEnvironment.setQualifiers("+land");
        home.onConfigurationChanged(home.getResources().getConfiguration());
        Screen.settle();
        assertEquals(3, titles((ListView) shown(screen(), R.id.partGridList), 0).size());
        assertFalse(home.findViewById(R.id.fragmentTitleImgLogo).isShown());
        tab(0).performClick();
        Screen.settle();
        assertEquals(3, titles((ListView) shown(screen(), R.id.partGridList), 0).size());
        // Back in portrait the columns return to two and the logo shows again.
        RuntimeEnvironment.setQualifiers("+port");
        home.onConfigurationChanged(home.getResources().getConfiguration());
        Screen.settle();
        assertEquals(2, titles((ListView) shown(screen(), R.id.partGridList), 0).size());
        assertTrue(home.findViewById(R.id.fragmentTitleImgLogo).isShown());
    }

    @Test
    public void backAsksBeforeQuitting() {
        home = Launcher.startHome();
        // Each back press raises the quit dialog. The negative button keeps Home running, and the
        // positive one finishes it.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to quit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screen.settle();
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.settle();
        assertTrue(home.isFinishing());
    }

    private View screen() {
        return home.getWindow().getDecorView();
    }

    private View tab(int i) {
        return ((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(i);
    }

    private static int unique(List<String> titles) {
        return new HashSet<String>(titles).size();
    }

    /** Flicks the grid to its end, a screen at a time. */
    private static void scrollToEnd(ListView grid) {
        // At most 20 flicks of one grid height each, stopping once the last position is visible;
        // the position count includes any header or footer views.
        for (int i = 0; i < 20 && grid.getLastVisiblePosition() < grid.getCount() - 1; i++) {
            grid.scrollListBy(grid.getHeight());
        }
    }

    /** Opens the options menu as it is now and taps the item. */
    private static void menu(Activity activity, int item) {
        RoboMenu menu = new RoboMenu(activity);
        // Only onPrepareOptionsMenu is called on the empty RoboMenu, so an item is found only if
        // that method adds it.
        activity.onPrepareOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(item));
        Screen.settle();
    }

    /** Taps the filter bar of the shown grid and returns its order/period panel, now shown. */
    private ExpandableListView panel() {
        shown(screen(), R.id.partGridParametersBarLlyFilter).performClick();
        ExpandableListView panel = (ExpandableListView) shown(screen(), R.id.partParametersLst);
        // While the panel is open the grid is not shown, so no grid is found.
        assertNull(shown(screen(), R.id.partGridList));
        return panel;
    }

    private static void pick(ExpandableListView panel, long packed) {
        // The packed group or child position becomes a flat position. getChildAt needs it relative
        // to the first visible child.
        int flat = panel.getFlatListPosition(packed);
        panel.performItemClick(panel.getChildAt(flat - panel.getFirstVisiblePosition()), flat, 0);
        Screen.settle();
    }

    /** Taps the cell of that title and returns the screen it starts. */
    private String open(ListView grid, String title) {
        View cell = Screen.text(grid, title);
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The started intent must carry the tapped media, checked by its title.
        assertEquals(title, ((MediaItem) intent.getExtras().get("media")).getTitle());
        return intent.getComponent().getClassName();
    }

    /** The shown grid, once it holds that many items. */
    private ListView grid(final int items) {
        assertTrue(items + " items", Screen.until(new Callable<Boolean>() {
            public Boolean call() {
                ListView grid = (ListView) shown(screen(), R.id.partGridList);
                // The grid is looked up again on every poll, since a reload or a layout change can
                // replace it. The count must match exactly, not at least.
                return grid != null && titles(grid, -1).size() == items;
            }
        }));
        return (ListView) shown(screen(), R.id.partGridList);
    }

    /** The titles the grid's adapter lays out in one row, or in all rows (-1). */
    private static List<String> titles(ListView grid, int row) {
        // Rows are counted on the wrapped adapter, so header and footer views are not rows.
        // getView builds every row fresh, including rows off screen. One row holds a line of
        // cells, so row 0 gives as many titles as there are columns.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) grid.getAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
            if (row < 0 || row == i) {
                collect(adapter.getView(i, null, grid), titles);
            }
        }
        return titles;
    }

    private static void collect(View v, List<String> titles) {
        // Views that are not visible are skipped with their children, so hidden cells in a partly
        // filled row add no title.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A video cell and an image cell each have their own title id.
        if (v.getId() == R.id.partListCellVideoTxtTitle || v.getId() == R.id.partListCellImageTxtTitle) {
            titles.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), titles);
        }
    }

    private static View shown(View v, int id) {
        // A view that is not shown, or has an ancestor that is not, is skipped with its subtree.
        // The first match in depth-first order is returned, or null.
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
