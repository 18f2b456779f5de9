/*
 * Drives the Categories tab of Home through its views and checks the category order, media counts,
 * thumbnails, the sort choices under each group, the jump to the video or image tab, and the retry
 * after a server failure. Every test first calls openTab, which fills home, tabs and list. row,
 * tap and home() all read those fields, so none of them works before openTab. row scrolls a group
 * into view and climbs to the list's direct child. tap clicks a view inside that row and lets the
 * screen settle. home() flattens the whole window to text for the contains and ordering checks.
 */
package com.elvarex.app.categories;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;
import android.app.ActivityThread;
import com.elvarex.app.R;
import com.elvarex.app.front.HomeActivity;
import com.elvarex.app.medias.Category;
import com.elvarex.host.ApiServer;
import com.elvarex.host.Launcher;
import com.elvarex.host.Screen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 6: the Categories tab of Home, run as a user does. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    /**
     * Set by openTab; the helpers and the tests read them only after it has run.
     */
    Activity home;
    TabWidget tabs;
    ExpandableListView list;

    /** Home started (by the launcher intent), then a tap on the Categories tab; waits for the lists or the retry button. */
    void openTab(boolean serverDown) {
        // With the server down, ApiServer.start and setDown(true) run before Home is built from a
        // launcher intent, so the tab's first load already meets the down server.
        if (serverDown) {
            ApiServer.start();
            ApiServer.setDown(true);
            home = Robolectric.buildActivity(HomeActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        } else {
            home = Launcher.startHome();
        }
        tabs = (TabWidget) home.findViewById(android.R.id.tabs);
        // Tab index 2 is the Categories tab. The tests later find the video listing on tab 0 and
        // the image listing on tab 1.
        tabs.getChildTabViewAt(2).performClick();
        // The list is looked up again on each poll and kept in the field. The wait ends once the
        // list has groups, or once it shows Retry after a failed load.
        assertTrue(Screen.until(() -> (list = (ExpandableListView) home.findViewById(R.id.fragmentCategoryLst)) != null
                && (list.getExpandableListAdapter().getGroupCount() > 0 || Screen.text(list, "Retry") != null)));
    }

    /** The row of the named category, scrolled to the top of the list. */
    View row(String name) {
        // Selects the matching group so the list scrolls it into view. The loop does not stop at
        // the first match, so with duplicate labels the last one wins. row expects the name to be
        // present.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            if (name.equals(((Category) list.getExpandableListAdapter().getGroup(i)).getLabel())) {
                list.setSelectedGroup(i);
            }
        }
        Screen.settle();
        View v = Screen.text(list, name);
        // Screen.text returns the text view itself. Climbing parents until the list's direct child
        // yields the whole row, so findViewById on it reaches every part of the row.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * part is a view id inside the row. The tests tap the count text, the row layout and the row
     * image, and each of them acts on the group.
     */
    void tap(String category, int part) {
        row(category).findViewById(part).performClick();
        Screen.settle();
    }

    String home() {
        return Screen.dump(home.getWindow().getDecorView());
    }

    /**
     * The whole screen is the failure message. The assert fails when first is missing or comes
     * after second. A missing second gives indexOf -1, which fails too, because first's index is
     * then never below it.
     */
    static void assertBefore(String screen, String first, String second) {
        assertTrue(screen, screen.indexOf(first) >= 0 && screen.indexOf(first) < screen.indexOf(second));
    }

    @Test
    public void listsVideoThenImageCategories() {
        openTab(false);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            names.append(((Category) adapter.getGroup(i)).getLabel()).append(',');
        }
        // Each label is followed by a comma, so the string fixes both the names and the order: the
        // three video categories first, then the three image ones.
        assertEquals("Music,Sports,Education,Landscapes,Animals,Cities,", names.toString());
        // The count text of the Music row is its number of media, 4.
        assertEquals("4", ((TextView) row("Music").findViewById(R.id.partListCategoryRowGroupTxtMediaCount)).getText().toString());
        final ImageView thumb = (ImageView) row("Music").findViewById(R.id.partListCategoryRowGroupImg);
        // The thumbnail arrives later than the row, so the test polls for a drawable instead of
        // checking at once.
        assertTrue(Screen.until(() -> thumb.getDrawable() != null));
    }

    @Test
    public void groupOpensSortChoicesAndClosesThePreviousOne() {
        openTab(false);
        tap("Music", R.id.partListCategoryRowGroupTxtMediaCount);
        assertTrue(list.isGroupExpanded(0));
        // Music, a video category, offers four sort choices. Landscapes, an image category, offers
        // three and no Longest, which the next lines check.
        assertTrue(home().contains("Latest\nMost viewed\nTop rated\nLongest\n"));
        tap("Landscapes", R.id.partListCategoryRowGroupLly);
        // Opening group 3 must close group 0, so only one group is ever expanded.
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(3));
        assertTrue(home().contains("Latest\nMost viewed\nTop rated\n"));
        assertNull(Screen.text(list, "Longest"));
        // Leaving Home closes the group; coming back, a tap opens it again.
        ActivityThread.currentActivityThread().getInstrumentation().callActivityOnPause(home);
        ActivityThread.currentActivityThread().getInstrumentation().callActivityOnResume(home);
        assertFalse(list.isGroupExpanded(3));
        tap("Landscapes", R.id.partListCategoryRowGroupLly);
        assertTrue(list.isGroupExpanded(3));
    }

    @Test
    public void categoryShowsInItsTabInTheChosenOrder() {
        openTab(false);
        tap("Sports", R.id.partListCategoryRowGroupLly);
        Screen.text(list, "Top rated").performClick();
        // Picking a sort choice switches to tab 0. Waiting for a known title makes sure that
        // listing has arrived before the order checks.
        assertTrue(Screen.until(() -> tabs.getChildTabViewAt(0).isSelected() && home().contains("Funny Football Fails")));
        // The header shows the category, then the chosen order.
        assertTrue(home().contains("Sports\nTop rated\n"));
        assertBefore(home(), "Morning Run Tips", "Funny Football Fails");
        // A video outside Sports must be filtered out.
        assertFalse(home().contains("Acoustic Guitar Lesson"));

        tabs.getChildTabViewAt(2).performClick();
        // Tapping a group's image, not a sort choice, opens the category directly on tab 1, and
        // the header then shows Most recent.
        tap("Landscapes", R.id.partListCategoryRowGroupImg);
        assertTrue(Screen.until(() -> tabs.getChildTabViewAt(1).isSelected() && home().contains("Desert Dunes at Dusk")));
        assertTrue(home().contains("Landscapes\nMost recent\n"));
        assertBefore(home(), "Sunrise Over the Lake", "Mountain Meadow");
        assertBefore(home(), "Autumn Forest Path", "Desert Dunes at Dusk");
    }

    @Test
    public void serverDownShowsErrorThenRetryLoads() {
        // The server is forced back up in finally, so a failing assert here does not leave it down
        // for later tests.
        try {
            openTab(true);
            // The app's unknown-error text is expected directly above the Retry button.
            assertTrue(home().contains(home.getString(R.string.errorUnknown) + "\nRetry\n"));
            ApiServer.setDown(false);
            Screen.text(list, "Retry").performClick();
            // After the retry all six categories load and the Retry button is gone.
            assertTrue(Screen.until(() -> list.getExpandableListAdapter().getGroupCount() == 6));
            assertNull(Screen.text(list, "Retry"));
            assertNotNull(Screen.text(list, "Music"));
        } finally {
            ApiServer.setDown(false);
        }
    }
}
