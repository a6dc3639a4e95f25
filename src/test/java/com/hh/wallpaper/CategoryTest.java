/*
 * Exercises the category pages of MainActivity against a BackendServer that TestSupport starts
 * before each test. Three images are written under category "2" so the image page has data;
 * category "1" gets a file only when a test writes one. Each test builds MainActivity into
 * controller itself, and tearDown destroys it before stopping the server, so every test must build
 * it. Lists are reached through the CategoryFragment whose "categoryId" argument matches, and most
 * checks use TestSupport.waitFor until background loads finish.
 */
package com.hh.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh.wallpaper.activity.ImageDetailsActivity;
import com.hh.wallpaper.activity.VideoDetailsActivity;
import com.hh.wallpaper.adapter.MediaAdapter;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.fragment.CategoryFragment;
import com.hh.wallpaper.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The wallpaper categories on MainActivity's vp_category (page 0 category 1 = video, page 1 category 2 = image). */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    private BackendServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
        TestSupport.provideUpnpService();
        File data = server.getDataDir();
        for (String name : Arrays.asList("a.png", "b.png", "c.png")) {
            BackendServer.writePng(data, "2", name, 4, 6, 0x3366CC);
        }
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy(); // HomeFragment leaves EventBus and the UPnP service
        server.stop();
    }

    /**
     * Matches on the fragment's categoryId argument rather than its pager position, and fails the
     * test when no such page exists yet.
     */
    private View page(int categoryId) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment && f.getArguments().getInt("categoryId") == categoryId) {
                return f.getView();
            }
        }
        throw new AssertionError("no page for category " + categoryId);
    }

    private RecyclerView list(int categoryId) {
        return page(categoryId).findViewById(R.id.recyclerView);
    }

    private List<MediaDetailsInfo> items(int categoryId) {
        return ((MediaAdapter) list(categoryId).getAdapter()).getData();
    }

    /** A pull on the SwipeRefreshLayout (only taken with the list at its top): it shows the spinner and calls its listener. */
    private SwipeRefreshLayout pull(int categoryId) throws Exception {
        // Scrolls to the top and waits until the list can scroll up no further, because the swipe
        // layout only takes a pull there.
        list(categoryId).scrollToPosition(0);
        TestSupport.waitFor(() -> !list(categoryId).canScrollVertically(-1));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page(categoryId);
        // setRefreshing(true) shows the spinner but never calls the listener. The private
        // mListener field is therefore read by reflection and its onRefresh called directly, as a
        // real pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    @Test
    public void imagesListRefreshLoadMoreAndOpen() throws Exception {
        // A 4-byte video under category "1", so the video page has one item.
        BackendServer.writeMedia(server.getDataDir(), "1", "v.mp4", new byte[]{0, 0, 0, 24});
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();

        // Names are compared as a set, since the test does not fix the order the backend returns
        // them in.
        assertTrue(TestSupport.waitFor(() -> items(2).size() == 3 && items(1).size() == 1));
        HashSet<String> names = new HashSet<>();
        for (MediaDetailsInfo item : items(2)) {
            names.add(item.getName());
        }
        assertEquals(new HashSet<>(Arrays.asList("a.png", "b.png", "c.png")), names);
        View row = list(2).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(items(2).get(0).getName(), ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The count the backend reports rises with each request: 1 on the first load, 2 on the
        // load-more page and 3 after the refresh.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        assertTrue(TestSupport.waitFor(() -> ((ImageView) row.findViewById(R.id.img_cover)).getDrawable() != null));

        // A copy of the first page, compared after load more to show that the new items were
        // appended behind it.
        List<MediaDetailsInfo> first = new ArrayList<>(items(2));
        // Position 3 is one past the three items, which is the load-more footer; bringing it into
        // view loads the next page.
        list(2).scrollToPosition(3);
        assertTrue(TestSupport.waitFor(() -> items(2).size() == 6));
        assertEquals(first, items(2).subList(0, 3));
        assertEquals(2, items(2).get(3).getViews());

        SwipeRefreshLayout swipe = pull(2);
        // The refresh replaces the list with one fresh page of three.
        assertTrue(TestSupport.waitFor(() -> !swipe.isRefreshing()));
        assertEquals(3, items(2).size());
        assertEquals(3, items(2).get(0).getViews());

        list(2).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent image = TestSupport.waitForStarted(ImageDetailsActivity.class);
        // The details screen gets the whole list under "videos" and the tapped row's position.
        assertEquals(items(2), image.getSerializableExtra("videos"));
        assertEquals(1, image.getIntExtra("position", -1));

        list(1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent video = TestSupport.waitForStarted(VideoDetailsActivity.class);
        assertEquals("v.mp4", ((List<MediaDetailsInfo>) video.getSerializableExtra("videos")).get(0).getName());
        assertEquals(0, video.getIntExtra("position", -1));
    }

    /** A finger dragging the list upwards, towards its end. */
    private void swipeUp(RecyclerView list) {
        // Down at 80% of the height, a move to 20%, then up, 50 ms apart and sharing one down
        // time: an upward drag that scrolls toward the end and brings the footer into view.
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() * 0.8f;
        float to = list.getHeight() * 0.2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, to, 0));
    }

    private boolean footerLoading(int categoryId) {
        // The footer sits at the adapter position equal to the item count, one past the last item.
        View footer = list(categoryId).findViewHolderForAdapterPosition(items(categoryId).size()).itemView;
        return footer.findViewById(R.id.load_more_loading_view).getVisibility() == View.VISIBLE;
    }

    @Test
    public void emptyCategoryStopsLoadMoreSwipeAtTheEndRetriesAndFailedRefreshEmptiesTheList() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // With no video file, category 1 loads nothing and its load more is turned off, while the
        // image page loads two pages of three.
        assertTrue(TestSupport.waitFor(() -> items(2).size() >= 3));
        list(2).scrollToPosition(3);
        assertTrue(TestSupport.waitFor(() -> items(2).size() == 6 && !footerLoading(2)
                && !((MediaAdapter) list(1).getAdapter()).isLoadMoreEnabled()));

        // With the server down, the swipe starts a load more that shows the loading view and then
        // fails, leaving six items.
        server.stop();
        swipeUp(list(2));
        assertTrue(footerLoading(2));
        assertTrue(TestSupport.waitFor(() -> !footerLoading(2)));
        assertEquals(6, items(2).size());

        // With the server back up, a second swipe retries and appends a third page.
        server.start();
        swipeUp(list(2));
        assertTrue(TestSupport.waitFor(() -> items(2).size() == 9));

        // A refresh that fails empties the list to zero items instead of keeping the old ones.
        server.stop();
        SwipeRefreshLayout swipe = pull(2);
        assertTrue(TestSupport.waitFor(() -> !swipe.isRefreshing()));
        assertEquals(0, items(2).size());
    }
}
