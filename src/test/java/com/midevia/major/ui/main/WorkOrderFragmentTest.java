/*
 * Exercises the work-order tab with its five status pages, and the plan tab of MainActivity,
 * reusing helpers from MainActivityTest and HomeFragmentTest. Each test resets server state,
 * grants the recording and storage permissions, signs in with an account whose orders set the
 * expected counts, and then opens a tab with open and a status page with page. pull starts a
 * refresh or load-more on a SmartRefreshLayout, idles for a second and reports whether it started.
 * The checks cover paging by ten, in-place status changes with their tip dialog and service
 * intent, overdue feedback, push reloads, and the cancelling of every page timer on close.
 */
package com.midevia.major.ui.main;

import static com.midevia.major.ui.main.HomeFragmentTest.click;
import static com.midevia.major.ui.main.HomeFragmentTest.rows;
import static com.midevia.major.ui.main.HomeFragmentTest.status;
import static com.midevia.major.ui.main.HomeFragmentTest.url;
import static com.midevia.major.ui.main.MainActivityTest.closeAll;
import static com.midevia.major.ui.main.MainActivityTest.frame;
import static com.midevia.major.ui.main.MainActivityTest.start;
import static com.midevia.major.ui.main.MainActivityTest.text;
import static com.midevia.major.ui.main.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.midevia.major.R;
import com.midevia.major.TestApi;
import com.midevia.major.bean.WorkOrderBean;
import com.midevia.major.event.ReceiveNotifyEvent;
import com.midevia.major.stub.ApiServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The work-order tab and its status pages, and the plan tab. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderFragmentTest {

    private ApiServer server;
    /**
     * Its shadow records the granted permissions and the services that code starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestApi.reset();
        // Granted before any screen opens, so code that checks these permissions finds them
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void close() {
        // Destroys screens opened through start, using MainActivityTest's shared static list.
        MainActivityTest.closeAll();
    }

    private static MainActivity open(int clickId) {
        MainActivity activity = start();
        activity.findViewById(clickId).performClick();
        frame();
        return activity;
    }

    private static OrderFragment page(MainActivity activity, int index) {
        // Fragment 1 is the work page. Selecting the tab and idling lets its pager add the child
        // page tagged f plus the index.
        Fragment orders = activity.fragments.get(1);
        ((TabLayout) orders.getView().findViewById(R.id.tab_type)).getTabAt(index).select();
        frame();
        return (OrderFragment) orders.getChildFragmentManager().findFragmentByTag("f" + index);
    }

    private static FragmentManager orders(MainActivity activity) {
        return activity.fragments.get(1).getChildFragmentManager();
    }

    /** Pulls the list (refresh) or pushes past its end (load more); false when that is switched off. */
    private static boolean pull(View page, int layoutId, boolean more) {
        SmartRefreshLayout layout = page.findViewById(layoutId);
        // Each call returns false when the action does not start, for example when load more is
        // switched off after the last page.
        boolean started = more ? layout.autoLoadMore() : layout.autoRefresh();
        // A full second gives the layout's animation and the server's answer time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return started;
    }

    @Test
    public void statusPagesLoadByTenRefreshCheckInAndOutAndStopTheirTimers() throws Exception {
        // Order 7 serves as a completed order to copy. The copies 1009 to 1012 bring the total to
        // 8 + 4 = 12, so the all page loads 10 and then the last 2.
        JsonObject done = server.state().getAsJsonArray("orders").get(7).getAsJsonObject();
        for (int id = 1009; id <= 1012; id++) {
            JsonObject copy = done.deepCopy();
            copy.addProperty("id", String.valueOf(id));
            server.state().getAsJsonArray("orders").add(copy);
        }
        TestApi.signIn("13800000001");
        MainActivity activity = open(R.id.ll_work);
        TabLayout tabs = activity.fragments.get(1).getView().findViewById(R.id.tab_type);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText()).append(' ');
        }
        assertEquals("全部 待服务 服务中 待记录 已完成 ", titles.toString());

        // Every page is kept so that the end of the test can check each one's timer.
        OrderFragment[] pages = new OrderFragment[5];
        pages[0] = page(activity, 0);
        View all = pages[0].getView();
        until(() -> rows(all, R.id.rv_order).size() == 10);
        // Load more adds the last 2, after which it is switched off and returns false. A refresh
        // then goes back to the first 10, starting with 1001.
        assertTrue(pull(all, R.id.srl_order, true));
        until(() -> rows(all, R.id.rv_order).size() == 12);
        assertFalse(pull(all, R.id.srl_order, true));
        assertTrue(pull(all, R.id.srl_order, false));
        until(() -> rows(all, R.id.rv_order).size() == 10);
        assertEquals("1001", HomeFragmentTest.<WorkOrderBean>rows(all, R.id.rv_order).get(0).getId());

        // Pages 1 to 4 show statuses 0, 2, 4 and 5, with 2, 1, 1 and 6 rows for this data.
        int[] statuses = {0, 2, 4, 5};
        int[] counts = {2, 1, 1, 6};
        for (int i = 1; i <= 4; i++) {
            pages[i] = page(activity, i);
            View list = pages[i].getView();
            int count = counts[i - 1];
            until(() -> rows(list, R.id.rv_order).size() == count);
            for (WorkOrderBean row : HomeFragmentTest.<WorkOrderBean>rows(list, R.id.rv_order)) {
                assertEquals(statuses[i - 1], row.getStatus());
            }
        }

        // check-in on 1001, check-out on 1004: each row changes in place
        for (int i = 1; i <= 2; i++) {
            // On pages 1 and 2 the action on the first row raises its status by one, from 0 to 1
            // and from 2 to 3. The same row object and the server must both show the new value.
            View list = page(activity, i).getView();
            until(() -> !rows(list, R.id.rv_order).isEmpty());
            click(list, R.id.rv_order, 0, R.id.tv_action);
            WorkOrderBean row = HomeFragmentTest.<WorkOrderBean>rows(list, R.id.rv_order).get(0);
            int next = statuses[i - 1] + 1;
            until(() -> row.getStatus() == next);
            assertEquals(next, status(server, row.getId()));
            assertEquals(i == 1 ? "已签到" : "已签退", text(((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.rv_order))
                    .findViewHolderForAdapterPosition(0).itemView, R.id.tv_status));
            assertEquals(i == 1 ? "签到后开始录音" : "签退后结束录音", text(((DialogFragment) orders(activity).findFragmentByTag("tip")).getView(), R.id.tv_content));
            // The started service carries the order ID and start for a check-in or end for a
            // check-out.
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(row.getId() + (i == 1 ? " start" : " end"), service.getStringExtra("id") + " " + service.getStringExtra("status"));
            // Confirming closes the tip before the next page is opened.
            orders(activity).findFragmentByTag("tip").getView().findViewById(R.id.tv_confirm).performClick();
            frame();
        }

        // Timer.schedule on a cancelled Timer throws IllegalStateException, so each assertion
        // proves that closing the screen cancelled that page's timer.
        closeAll();
        for (OrderFragment page : pages) {
            assertThrows(IllegalStateException.class, () -> page.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0));
        }
    }

    /**
     * Under this account the action on 3001 leads to its record page. On 3002 it asks for
     * confirmation and then opens 3001's order page, starting no service and leaving 3002 at
     * status 0.
     */
    @Test
    public void overdueFeedbackBlocksCheckInAndOtherStatusesOpenTheirPages() throws Exception {
        TestApi.signIn("13800000003");
        MainActivity activity = open(R.id.ll_work);
        View all = page(activity, 0).getView();
        until(() -> rows(all, R.id.rv_order).size() == 2);
        click(all, R.id.rv_order, 0, R.id.tv_action);
        assertEquals("GoRecord?titleText=去记录&workId=3001", url(activity));
        click(all, R.id.rv_order, 1, R.id.tv_detail);
        assertEquals("workOrder?orderNo=3002", url(activity));
        click(all, R.id.rv_order, 1, R.id.tv_action);
        until(() -> orders(activity).findFragmentByTag("confirm") != null);
        frame();
        orders(activity).findFragmentByTag("confirm").getView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("workOrder?orderNo=3001", url(activity));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(0, status(server, "3002"));

        // a push reloads the page: 3002 has lost its service time
        server.state().getAsJsonArray("orders").get(9).getAsJsonObject().addProperty("serverTime", "");
        // The post makes the page reload. Once 3002's serverTime is cleared, its action opens its
        // own order page instead of the confirm dialog.
        EventBus.getDefault().post(new ReceiveNotifyEvent());
        until(() -> rows(all, R.id.rv_order).size() == 2
                && HomeFragmentTest.<WorkOrderBean>rows(all, R.id.rv_order).get(1).getServerTime().isEmpty());
        click(all, R.id.rv_order, 1, R.id.tv_action);
        assertEquals("workOrder?orderNo=3002", url(activity));
    }

    @Test
    public void planTabListsBabiesRefreshesAndOpensTheirSchemes() throws Exception {
        TestApi.signIn("13800000001");
        MainActivity activity = open(R.id.ll_open_plan);
        // Index 2 is the plan page, matching ll_open_plan's position among the tabs.
        View plan = activity.fragments.get(2).getView();
        until(() -> rows(plan, R.id.rv_plan).size() == 2);
        frame();
        androidx.recyclerview.widget.RecyclerView list = plan.findViewById(R.id.rv_plan);
        assertEquals("小米", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
        // Clicking the second baby opens the scheme list for that baby's ID.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("SchemeList?babyId=b2", url(activity));

        // The plan list shows 2 babies although the server holds at least 3. A copy of the third
        // baby, given user ID u1, shows up after a refresh, taking the list to 3 rows.
        JsonObject baby = server.state().getAsJsonArray("planBabies").get(2).getAsJsonObject().deepCopy();
        baby.addProperty("userId", "u1");
        server.state().getAsJsonArray("planBabies").add(baby);
        assertTrue(pull(plan, R.id.srl_data, false));
        until(() -> rows(plan, R.id.rv_plan).size() == 3);
    }
}
