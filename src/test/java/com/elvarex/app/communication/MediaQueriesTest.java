/*
 * Runs the app's list, search, category, detail and related queries against the test server and
 * checks what they parse: paging, order, period, search text, category filtering, detail and
 * related items, and the failure path. run is the shared driver, also used by AccountQueriesTest.
 * It installs a listener that records the response, starts the query the way its type needs and
 * waits for either callback. items chains run with the list query's own parseItems. start brings
 * up the server and takes the application context before each test.
 */
package com.elvarex.app.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.app.framework.medias.Media;
import com.app.framework.medias.interfaces.MediaItem;
import com.app.framework.net.Request;
import com.app.framework.net.Response;
import com.app.framework.net.listener.ResponseListener;
import com.app.framework.net.query.DetailQuery;
import com.app.framework.net.query.RelatedQuery;
import com.elvarex.app.communication.query.CategoryQuery;
import com.elvarex.app.communication.query.ListQuery;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.medias.Category;
import com.elvarex.app.medias.Image;
import com.elvarex.host.ApiServer;
import com.elvarex.host.Screen;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list, search, category, detail and related queries against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MediaQueriesTest {

    Context c;

    @Before
    public void start() {
        ApiServer.start();
        c = RuntimeEnvironment.getApplication();
    }

    /** Runs a query through the framework pool and returns what reached its listener. */
    static Response run(Request query, Media media) {
        // Slot 0 holds a success and slot 1 a failure. The wait below ends as soon as either is
        // filled.
        final Response[] got = new Response[2];
        query.setListener(new ResponseListener() {
            public void onSuccess(Response r) {
                got[0] = r;
            }

            public void onFailure(Response r) {
                got[1] = r;
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        // Without media the plain execute is used. With media, a DetailQuery runs for it, and any
        // other query is cast to RelatedQuery, so only those two kinds may be given a media.
        if (media == null) {
            query.execute(app);
        } else if (query instanceof DetailQuery) {
            ((DetailQuery) query).execute(app, media);
        } else {
            ((RelatedQuery) query).execute(app, media);
        }
        assertTrue(Screen.until(() -> got[0] != null || got[1] != null));
        // If both callbacks fired, the success is returned.
        return got[0] != null ? got[0] : got[1];
    }

    static MediaItem[] items(ListQuery query) {
        return query.parseItems(run(query, null));
    }

    @Test
    public void pagesContinueAndStopAtCount() {
        // Each listing holds 12 items on the server: a first page of 10, then a last page of 2
        // from offset 10.
        for (ListQuery first : new ListQuery[] {new ImagePageQuery(c), new VideoPageQuery(c)}) {
            // A fresh query of the same kind fetches the second page, with its offset set to the
            // first page's length.
            ListQuery second = first instanceof ImagePageQuery ? new ImagePageQuery(c) : new VideoPageQuery(c);
            Set<Integer> ids = new HashSet<Integer>();
            MediaItem[] page = items(first);
            assertEquals(10, page.length);
            second.setOffset(page.length);
            MediaItem[] last = items(second);
            assertEquals(2, last.length);
            // getResultCount reports the listing's total, 12, not the size of this page.
            assertEquals(12, second.getResultCount());
            for (MediaItem item : page) {
                ids.add(item.getIndex());
            }
            for (MediaItem item : last) {
                ids.add(item.getIndex());
            }
            // 12 distinct indexes over 10 + 2 items shows the two pages do not overlap.
            assertEquals(12, ids.size());
        }
    }

    @Test
    public void orderPeriodAndSearchChangeTheResult() {
        // The tags are read from the app's resources rather than written out, so the test sends
        // the same values the app holds.
        String[] orders = c.getResources().getStringArray(com.elvarex.app.R.array.orderTags);
        String[] periods = c.getResources().getStringArray(com.elvarex.app.R.array.periodTags);
        // In the default order the item with index 1 comes first.
        assertEquals(1, items(new ImagePageQuery(c))[0].getIndex());
        ImagePageQuery mostViewed = new ImagePageQuery(c);
        mostViewed.setOrder(orders[1]);
        assertEquals("Sleeping Kitten", items(mostViewed)[0].getTitle());
        ImagePageQuery today = new ImagePageQuery(c);
        // The first period tag narrows the images to 3, and the result count reports 3 as well.
        today.setPeriod(periods[0]);
        assertEquals(3, items(today).length);
        assertEquals(3, today.getResultCount());

        ImageSearchQuery search = new ImageSearchQuery(c);
        search.setSearchText("sunset");
        Set<String> titles = new HashSet<String>();
        for (MediaItem item : items(search)) {
            titles.add(item.getTitle());
        }
        // Titles are compared as a set, so the order the search returns does not matter.
        assertEquals(Set.of("Sunrise Over the Lake", "Desert Dunes at Dusk", "Bridge at Sunset"), titles);
    }

    @Test
    public void categoriesAndTheirItems() {
        // parseCategories reads the list from the raw response; the video categories are 3, with
        // Sports second.
        ArrayList<Category> categories = CategoryQuery.parseCategories(run(new VideoCategoriesQuery(c), null));
        assertEquals(3, categories.size());
        Category sports = categories.get(1);
        assertEquals("Sports", sports.getLabel());
        // Sports has a weight of 4, matching the 4 videos its query returns below.
        assertEquals(4, sports.getWeight());
        assertNotNull(sports.getThumbnailUri());
        VideosByCategoryQuery query = new VideosByCategoryQuery(c);
        query.setCategory(sports);
        MediaItem[] videos = items(query);
        assertEquals(4, videos.length);
        for (MediaItem video : videos) {
            // Every video returned for the category lists Sports as its first category.
            assertEquals("Sports", ((Media) video).getCategories()[0].getLabel());
        }
    }

    @Test
    public void detailAndRelated() {
        Media first = (Media) items(new ImagePageQuery(c))[0];
        // The detail query takes the stored user's id, whatever user is stored at this point.
        ImageDetailQuery detail = new ImageDetailQuery(c, UserSettings.getInstance(c).getUserId());
        // Passing the media sends run down its DetailQuery branch, and the full image is the first
        // parsed item.
        Image full = (Image) detail.parseItems(run(detail, first))[0];
        assertEquals(first.getIndex(), full.getIndex());
        assertEquals(first.getTitle(), full.getTitle());
        assertNotNull(full.getDescription());
        assertNotNull(full.getNextImage());
        ImageRelatedQuery related = new ImageRelatedQuery(c);
        MediaItem[] items = related.parseItems(run(related, first));
        // The related items leave out the image itself and share its Landscapes category.
        assertEquals(3, items.length);
        for (MediaItem item : items) {
            assertTrue(item.getIndex() != first.getIndex());
            assertEquals("Landscapes", ((Media) item).getCategories()[0].getLabel());
        }
    }

    @Test
    public void serverDownReachesOnFailure() {
        // The down flag is set before the query and cleared in finally, so later tests find the
        // server up.
        ApiServer.setDown(true);
        try {
            ImagePageQuery query = new ImagePageQuery(c);
            Response response = run(query, null);
            assertNotNull(response.getException());
            // A failure response carries an exception, and parseItems gives null for it.
            assertNull(query.parseItems(response));
        } finally {
            ApiServer.setDown(false);
        }
    }
}
