/*
 * Drives the home tab of MainActivity through the MainActivityTest helpers (start, launch, until,
 * frame, text, closeAll). It checks three things: the header figures, the routing of each work
 * order's buttons, and the RecordService intents sent on check-in and check-out. The list rows
 * come from the adapter's data, and order status is read from the ApiServer's "orders" array.
 * Started activities and services are consumed from the Robolectric shadows one at a time, so each
 * url() or getNextStartedService() call takes the next one in order.
 */
package com.midevia.major.ui.main;

import static com.midevia.major.ui.main.MainActivityTest.frame;
import static com.midevia.major.ui.main.MainActivityTest.start;
import static com.midevia.major.ui.main.MainActivityTest.text;
import static com.midevia.major.ui.main.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.midevia.major.R;
import com.midevia.major.TestApi;
import com.midevia.major.bean.WorkOrderBean;
import com.midevia.major.event.ReceiveNotifyEvent;
import com.midevia.major.service.RecordService;
import com.midevia.major.stub.ApiServer;
import com.midevia.major.wiget.dialog.TipDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The home tab, with the recording it starts and stops. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestApi.reset();
        // Recording and file permissions are granted up front, so check-in can start recording
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void close() {
        // Closes the screens opened through MainActivityTest after each test.
        MainActivityTest.closeAll();
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(View page, int listId) {
        // The unchecked cast requires the list's adapter to be a BaseQuickAdapter. The rows are
        // its data list, not the views.
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) page.findViewById(listId)).getAdapter()).getData();
    }

    static void click(View page, int listId, int position, int viewId) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // frame() is called first.
        frame();
        ((RecyclerView) page.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    static int status(ApiServer server, String id) {
        for (com.google.gson.JsonElement order : server.state().getAsJsonArray("orders")) {
            if (id.equals(order.getAsJsonObject().get("id").getAsString())) {
                return order.getAsJsonObject().get("status").getAsInt();
            }
        }
        // An unknown id fails the test with that id as the message.
        throw new AssertionError(id);
    }

    static String url(MainActivity activity) {
        // Consumes the next started activity and returns its "url" extra.
        return shadowOf(activity).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void checkInRecordsAndCheckOutLeavesAFinishedWav() throws Exception {
        TestApi.signIn("13800000001");
        MainActivity activity = start();
        View home = activity.fragments.get(0).getView();
        // Waits for all six orders and the verified status to load before reading the header.
        until(() -> rows(home, R.id.rv_service).size() == 6 && "已认证".equals(text(home, R.id.tv_status)));
        // Expects the name, role, rate, two counts, two tip tags and GONE (8) for the attestation
        // icon of a verified user.
        assertEquals("王丽 营养师 98% 36 12 2 8", text(home, R.id.tv_phone) + " " + text(home, R.id.tv_role) + " "
                + text(home, R.id.tv_rate) + " " + text(home, R.id.tv_count) + " " + text(home, R.id.tv_follow) + " "
                + ((ViewGroup) home.findViewById(R.id.ivg_tip)).getChildCount() + " " + home.findViewById(R.id.iv_to_attestation).getVisibility());

        // 1001: status 0 with a service time, no overdue feedback
        click(home, R.id.rv_service, 0, R.id.tv_action);
        // Checking in moves order 1001 from status 0 to 1 and shows the tip dialog tagged "tip".
        until(() -> HomeFragmentTest.<WorkOrderBean>rows(home, R.id.rv_service).get(0).getStatus() == 1);
        assertEquals("签到后开始录音", text(((TipDialog) activity.getSupportFragmentManager().findFragmentByTag("tip")).getView(), R.id.tv_content));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("1001 start", start.getStringExtra("id") + " " + start.getStringExtra("status"));
        // The service is built from the very intent the fragment sent, so the recording id comes
        // from that intent.
        ServiceController<RecordService> recorder = Robolectric.buildService(RecordService.class, start).create().startCommand(0, 1);
        assertEquals("1001", RecordService.getRecordingId());

        // 1004: status 2, check-out
        click(home, R.id.rv_service, 3, R.id.tv_action);
        // Check-out moves order 1004 from status 2 to 3, both on the server and in the list.
        until(() -> status(server, "1004") == 3 && HomeFragmentTest.<WorkOrderBean>rows(home, R.id.rv_service).get(3).getStatus() == 3);
        Intent end = shadowOf(app).getNextStartedService();
        assertEquals("1004 end", end.getStringExtra("id") + " " + end.getStringExtra("status"));
        // Delivering the "end" intent to the same service stops the recording and clears its id.
        recorder.withIntent(end).startCommand(0, 2);
        assertNull(RecordService.getRecordingId());
        // 1002: no service time yet
        click(home, R.id.rv_service, 1, R.id.tv_action);
        // An order without a service time opens its work order page instead of checking in.
        assertEquals("workOrder?orderNo=1002", url(activity));

        // The finished recording is a WAV file with a 44-byte header. The RIFF size at offset 4 is
        // length − 8, and the data size at 40 is length − 44; a 32044-byte file gives 32036 and
        // 32000. The header also gives 16000 Hz at 24, one channel at 22 and 16 bits at 34.
        byte[] wav = Files.readAllBytes(new File(app.getFilesDir(), "record/1001.wav").toPath());
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF WAVE fmt  data", new String(wav, 0, 4) + " " + new String(wav, 8, 4) + " "
                + new String(wav, 12, 4) + " " + new String(wav, 36, 4));
        assertEquals(wav.length - 8, header.getInt(4));
        assertEquals(wav.length - 44, header.getInt(40));
        assertEquals(16000, header.getInt(24));
        assertEquals(1, header.getShort(22));
        assertEquals(16, header.getShort(34));
    }

    @Test
    public void actionsRouteByStatusOverdueFeedbackBlocksCheckInAndTheHeaderFollowsTheUser() throws Exception {
        TestApi.signIn("13800000003");
        ActivityController<MainActivity> controller = MainActivityTest.launch();
        MainActivity activity = controller.get();
        View home = activity.fragments.get(0).getView();
        // User 13800000003 has two orders and an under-review status.
        until(() -> rows(home, R.id.rv_service).size() == 2 && "审核中".equals(text(home, R.id.tv_status)));

        click(home, R.id.rv_service, 0, R.id.tv_action);
        // The action of order 3001 opens the record page, and the detail button of 3002 opens its
        // work order.
        assertEquals("GoRecord?titleText=去记录&workId=3001", url(activity));
        click(home, R.id.rv_service, 1, R.id.tv_detail);
        assertEquals("workOrder?orderNo=3002", url(activity));
        // 3002: status 0, but 3001 is overdue
        click(home, R.id.rv_service, 1, R.id.tv_action);
        // Order 3002 is at status 0, but 3001 has overdue feedback, so check-in first asks for
        // confirmation.
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("confirm") != null);
        frame();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("confirm")).getView().findViewById(R.id.tv_confirm).performClick();
        // Confirming opens the overdue order instead. No recording service starts, and 3002 stays
        // at status 0.
        assertEquals("workOrder?orderNo=3001", url(activity));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(0, status(server, "3002"));

        int[] shortcuts = {R.id.iv_edit, R.id.rl_work, R.id.rl_user_manage, R.id.iv_to_attestation};
        StringBuilder urls = new StringBuilder();
        for (int id : shortcuts) {
            home.findViewById(id).performClick();
            urls.append(url(activity)).append(' ');
        }
        // Each shortcut opens one page, and the urls are consumed in click order.
        assertEquals("editTag mySchedule clientManagement qualificationAuthentication ", urls.toString());

        // not yet submitted for review; the tags are rebuilt on resume, not added again
        user(server, "u3").getAsJsonObject("professorExtensionDto").addProperty("authStatus", 0);
        controller.pause().resume();
        until(() -> home.findViewById(R.id.tv_status).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_to_attestation).getVisibility());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.ivg_tip)).getChildCount());

        // With every order at status 5, the notification event makes the fragment reload, and the
        // service section disappears.
        for (com.google.gson.JsonElement order : server.state().getAsJsonArray("orders")) {
            order.getAsJsonObject().addProperty("status", 5);
        }
        EventBus.getDefault().post(new ReceiveNotifyEvent());
        until(() -> home.findViewById(R.id.ll_service).getVisibility() == View.GONE);
    }

    static JsonObject user(ApiServer server, String id) {
        for (com.google.gson.JsonElement user : server.state().getAsJsonArray("users")) {
            if (id.equals(user.getAsJsonObject().get("id").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        // An unknown user id fails the test with that id as the message.
        throw new AssertionError(id);
    }
}
