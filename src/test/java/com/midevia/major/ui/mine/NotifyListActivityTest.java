/*
 * Drives the notification list screen under Robolectric against the stub API server that
 * TestApi.reset returns, with a user signed in before each test. open builds the activity and
 * keeps its RecyclerView. size counts adapter data. until waits through TestApi.await and then
 * asserts, so a timeout fails the test instead of passing quietly. frame moves the main looper
 * clock so refresh, load-more and layout work can finish. Tests edit server.state() directly to
 * shape what the next request returns.
 */
package com.midevia.major.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.midevia.major.R;
import com.midevia.major.TestApi;
import com.midevia.major.stub.ApiServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notification list. */
@RunWith(RobolectricTestRunner.class)
public class NotifyListActivityTest {

    /**
     * Stub backend whose JSON state the tests read and edit.
     */
    private ApiServer server;
    private NotifyListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = TestApi.reset();
        TestApi.signIn("13800000001");
    }

    private void open() {
        activity = Robolectric.buildActivity(NotifyListActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_data);
    }

    private int size() {
        // Counts the adapter's data list rather than laid-out children, so rows that are
        // off-screen still count.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static void until(BooleanSupplier condition) {
        TestApi.await(condition);
        assertTrue(condition.getAsBoolean());
    }

    private static void frame(long millis) {
        // idleFor moves the paused main looper's clock forward, running delayed posts such as the
        // end of a refresh or load-more animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View row(int position) {
        // Lets a layout pass run first; findViewHolderForAdapterPosition returns null for a
        // position that is not bound yet.
        frame(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tappingANotificationMarksItReadAndOpensItsPage() {
        open();
        until(() -> size() == 4);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.view_new).getVisibility());
        row(0).performClick();
        assertEquals("subscribeDetail?orderNo=O20250612001", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        JsonObject n1 = server.state().getAsJsonArray("notifications").get(0).getAsJsonObject();
        // The read flag changes on the server after the tap, so the test waits on the stored
        // object before checking that the marker is gone.
        until(() -> n1.get("isNew").getAsInt() == 0);
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.view_new).getVisibility());
        row(1).performClick();
        assertEquals("workOrder?orderNo=1002", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void pagesOfTenEndOnAShortPageAndRefreshStartsOver() {
        JsonArray notifications = server.state().getAsJsonArray("notifications");
        // The seed holds four notifications, as the first test shows, so eight copies of the
        // fourth make twelve: a full page of ten, then a short page of two that ends loading.
        for (int i = 0; i < 8; i++) {
            notifications.add(notifications.get(3).deepCopy());
        }
        open();
        SmartRefreshLayout layout = activity.findViewById(R.id.srl_data);
        until(() -> size() == 10);
        assertTrue(layout.autoLoadMore());
        frame(1000);
        until(() -> size() == 12);
        frame(1000);
        // After the short page of two, a further load-more is refused.
        assertFalse(layout.autoLoadMore());
        assertTrue(layout.autoRefresh());
        frame(1000);
        // Refresh replaces the twelve rows with a fresh first page of ten instead of appending to
        // them.
        until(() -> size() == 10);
        frame(1000);
        assertTrue(layout.autoLoadMore());
        frame(1000);
        until(() -> size() == 12);
        frame(1000);
        // a refresh that finds nothing leaves no stale rows
        while (notifications.size() > 0) {
            notifications.remove(0);
        }
        assertTrue(layout.autoRefresh());
        frame(1000);
        // With no data the list shows a single child, which has no new-marker view, unlike a
        // notification row.
        until(() -> list.getChildCount() == 1);
        assertNull(row(0).findViewById(R.id.view_new));
    }
}
