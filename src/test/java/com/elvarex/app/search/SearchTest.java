/*
 * Exercises search as started from one of Home's search buttons: the intent the button requests
 * must name SearchActivity and is used to build it, type, sort, period and keyword are then set
 * through its views, and the outcome is read from Home's dumped view tree. home is the only shared
 * field; each test starts it, and openSearch can be called again later to see which past searches
 * a new search screen offers as completions.
 */
package com.elvarex.app.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import com.elvarex.app.R;
import com.elvarex.app.front.SearchActivity;
import com.elvarex.host.Launcher;
import com.elvarex.host.Screen;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Issue 12: search, started from Home's search button as a user does. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Set at the start of each test and read by openSearch and label.
     */
    Activity home;

    /** Taps Home's search button and starts the activity it asked for. */
    Activity openSearch(int button) {
        // Robolectric only records the request, so the intent Home asked for is taken and built
        // here.
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** Home's tabs and grid label, the screen down to the grid. */
    String label() {
        String shown = screen(home);
        // Keeps the dump up to the first "[list of" marker, so only the tabs and label above the
        // grid are compared; the dump must contain that marker.
        return shown.substring(0, shown.indexOf("[list of"));
    }

    /** The past searches offered as completions. */
    static List<Object> offered(Activity search) {
        ListAdapter adapter = ((AutoCompleteTextView) search.findViewById(R.id.searchEdt)).getAdapter();
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    static String screen(Activity a) {
        return Screen.dump(a.getWindow().getDecorView());
    }

    /** Taps the shown row of a parameters list with that label. */
    static void tapRow(Activity a, String label) {
        View v = Screen.text(a.getWindow().getDecorView(), label);
        // Climbs until the parent is a ListView, so v ends as the whole row holding the label.
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        ListView list = (ListView) v.getParent();
        int position = list.getPositionForView(v);
        // performItemClick calls the list's item click listener as a tap on that row would.
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        Screen.settle();
    }

    @Test
    public void searchShowsMatchesInTheChosenTab() {
        home = Launcher.startHome();
        Activity search = openSearch(R.id.fragmentTitleIbtSearch);
        // The keyword is not offered before it has been searched.
        assertFalse(offered(search).contains("night"));
        search.findViewById(R.id.partSearchParametersBarRadPicture).performClick();
        Screen.settle();
        tapRow(search, "Top rated");
        tapRow(search, "This month");
        ((AutoCompleteTextView) search.findViewById(R.id.searchEdt)).setText("night");
        search.findViewById(R.id.searchIbt).performClick();
        // A valid search finishes the search screen, returning to Home.
        assertTrue(search.isFinishing());
        final TabWidget tabs = (TabWidget) home.findViewById(android.R.id.tabs);
        assertTrue(Screen.until(() -> tabs.getChildTabViewAt(1).isSelected() && screen(home).contains("City Lights from Above")));
        // Home's label shows the keyword, then the sort and the period joined by " - ".
        assertTrue(screen(home).contains("night\nTop rated - This month\n"));
        assertFalse(screen(home).contains("Owl at Night"));
        // A new search screen offers the keyword just used as a past search.
        assertTrue(offered(openSearch(R.id.fragmentTitleIbtSearch)).contains("night"));
    }

    @Test
    public void tooShortKeywordSearchesNothing() {
        home = Launcher.startHome();
        String label = label();
        Activity search = openSearch(R.id.fragmentTitleIbtSearch);
        ((AutoCompleteTextView) search.findViewById(R.id.searchEdt)).setText("a");
        search.findViewById(R.id.searchIbt).performClick();
        // A one-letter keyword is refused with the minimum-length toast and the search screen
        // stays open.
        assertEquals(search.getString(R.string.search_min_length), ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        Screen.settle();
        // Home's label is unchanged and the refused keyword is not stored as a past search.
        assertEquals(label, label());
        assertFalse(offered(openSearch(R.id.fragmentTitleIbtSearch)).contains("a"));
    }

    /** In landscape the search button is on the tab bar. */
    @Test
    @Config(qualifiers = "land")
    public void toggleShowsAndHidesThePanelOfTheChosenType() {
        home = Launcher.startHome();
        Activity search = openSearch(R.id.fragmentMenuIbtSearch);
        // Tapping this bar toggles the parameters panel open and closed.
        View bar = search.findViewById(R.id.partSearchParametersBarLly);
        // With the default type the panel shows both sort rows; after choosing pictures "Longest"
        // disappears.
        assertTrue(screen(search).contains("Top rated\nLongest\n"));
        bar.performClick();
        Screen.settle();
        assertFalse(screen(search).contains("Top rated"));
        bar.performClick();
        Screen.settle();
        assertTrue(screen(search).contains("Top rated\nLongest\n"));
        search.findViewById(R.id.partSearchParametersBarRadPicture).performClick();
        Screen.settle();
        assertTrue(screen(search).contains("Top rated\n"));
        assertFalse(screen(search).contains("Longest"));
        bar.performClick();
        Screen.settle();
        assertFalse(screen(search).contains("Top rated"));
    }
}
