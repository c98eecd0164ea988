/*
 * Drives MainActivity under Robolectric against an ApiServer whose JSON state each test edits
 * directly, then checks views, started intents and server state. Before each test the server is
 * reset and a user signed in. Screens are opened through launch, which adds their controllers to
 * the static OPENED list so that closeAll, run from the @After hook here and from other test
 * classes that import these helpers, destroys them. Time moves in two ways: frame idles the main
 * looper for 100 ms, and until waits through TestApi.await and then asserts, so a condition that
 * never holds fails the test.
 */
package com.midevia.major.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midevia.major.R;
import com.midevia.major.TestApi;
import com.midevia.major.event.IMLoginSuccessEvent;
import com.midevia.major.event.ReceiveNotifyEvent;
import com.midevia.major.service.RecordService;
import com.midevia.major.stub.ApiServer;
import com.midevia.major.ui.locate.ServiceLocateActivity;
import com.midevia.major.ui.mine.SettingActivity;
import com.midevia.major.ui.web.WebActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main shell and the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Shared by IM login and unread-clearing calls. Success does nothing, and any error throws an
     * AssertionError carrying the description, so a failed IM call fails the test wherever the
     * callback runs.
     */
    static final V2TIMCallback IM_DONE = new V2TIMCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }
    };

    /**
     * Static so that helpers used from other test classes share it. launch adds every controller
     * it builds, and only closeAll removes them.
     */
    static final List<ActivityController<MainActivity>> OPENED = new ArrayList<>();

    private ApiServer server;
    /**
     * Counts IMLoginSuccessEvent posts received while this test instance is registered on the
     * default EventBus.
     */
    private int imLogins;

    @Before
    public void setUp() throws Exception {
        // The returned server's state() is the JSON the tests mutate to stage their data.
        server = TestApi.reset();
        TestApi.signIn("13800000001");
    }

    @After
    public void close() {
        closeAll();
    }

    /** Runs the main looper for a moment of its clock, so pages are laid out. */
    static void frame() {
        // Advances the paused main looper's clock by 100 ms, running tasks that are posted or due
        // within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits for answers on the main looper until the condition holds, and fails when it never does. */
    static void until(java.util.function.BooleanSupplier condition) {
        TestApi.await(condition);
        // Checking again after await means a wait that ends without the condition fails here
        // rather than at a later, less clear assertion.
        assertTrue(condition.getAsBoolean());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static MainActivity start() {
        return launch().get();
    }

    static ActivityController<MainActivity> launch() {
        // setup takes the activity through create, start, resume and visible in one call.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        OPENED.add(controller);
        // Lets the first layout pass and posted startup work run before callers look up views.
        frame();
        return controller;
    }

    /** Destroys the screens a test opened, so their IM listener, subscriptions and timers end with it. */
    static void closeAll() {
        for (ActivityController<MainActivity> controller : OPENED) {
            // The lifecycle runs to destroy so each screen's listeners and timers end before the
            // next test starts.
            controller.pause().stop().destroy();
        }
        // Clearing stops a later closeAll from destroying the same controllers a second time.
        OPENED.clear();
    }

    @Subscribe
    public void onImLogin(IMLoginSuccessEvent event) {
        imLogins++;
    }

    /**
     * IM is logged in and its unread count cleared first, so the starting badge of 2 comes from
     * notifications alone. Registering on the bus only after that login means the single counted
     * event is posted once the activity starts.
     */
    @Test
    public void tabsSwitchAndTheBadgeFollowsNotificationsAndImUnread() {
        V2TIMManager im = V2TIMManager.getInstance();
        im.login("pro_u1", "sig_pro_u1", IM_DONE);
        until(() -> im.getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
        clearImUnread();
        EventBus.getDefault().register(this);
        MainActivity activity = start();
        TextView badge = activity.findViewById(R.id.tv_news_count);
        until(() -> imLogins == 1 && "2".equals(badge.getText().toString()));
        // Unregistering here keeps the default bus from holding this instance after the test.
        EventBus.getDefault().unregister(this);
        assertEquals("pro_u1", im.getLoginUser());

        // The order matches the ViewPager2 page index: clicking tabs[i] must show page i and
        // select only that tab view.
        int[] tabs = {R.id.ll_home, R.id.ll_work, R.id.ll_open_plan, R.id.ll_message, R.id.ll_mine};
        // Runs from the last tab down, so every click changes the page, starting from page 0 after
        // launch.
        for (int i = tabs.length - 1; i >= 0; i--) {
            activity.findViewById(tabs[i]).performClick();
            assertEquals(i, ((ViewPager2) activity.findViewById(R.id.vp_main)).getCurrentItem());
            for (int j = 0; j < tabs.length; j++) {
                assertEquals(i == j, activity.findViewById(tabs[j]).isSelected());
            }
        }

        // One new C2C message adds one IM unread, which moves the badge from 2 to 3.
        im.deliverC2CMessage("c_2001", "张女士", V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, "你好");
        until(() -> "3".equals(badge.getText().toString()));
        JsonObject notification = server.state().getAsJsonArray("notifications").get(0).getAsJsonObject();
        // Copies of the first notification raise the server's count, and after the post triggers a
        // reload the badge shows 99+ instead of a number above 99.
        for (int i = 0; i < 98; i++) {
            server.state().getAsJsonArray("notifications").add(notification.deepCopy());
        }
        EventBus.getDefault().post(new ReceiveNotifyEvent());
        until(() -> "99+".equals(badge.getText().toString()));
        // With every notification marked not new and IM unread cleared, the total is zero, and the
        // badge is hidden with GONE rather than showing 0.
        server.state().getAsJsonArray("notifications").forEach(n -> n.getAsJsonObject().addProperty("isNew", 0));
        clearImUnread();
        until(() -> badge.getVisibility() == View.GONE);
    }

    private static void clearImUnread() {
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount("", 0, 0, IM_DONE);
        // Idling runs the callback and any listener updates that the clear posts before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Version 10 is marked isUpdate, so the dialog cannot be cancelled. Confirming downloads the
     * file, saves it as apk/update.apk in the files dir, takes progress to 100, dismisses the
     * progress dialog and starts an ACTION_VIEW intent typed as a package archive.
     */
    @Test
    public void forcedUpdateDownloadsTheApkWithProgressAndInstallsIt() throws Exception {
        addVersion(10, 1);
        // The body served for downloadUrl /files/x.apk. The saved file must hold exactly these
        // bytes.
        server.state().getAsJsonObject("files").addProperty("x.apk", "new package");
        MainActivity activity = start();
        DialogFragment dialog = versionDialog(activity);
        assertFalse(dialog.isCancelable());
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("new package", new String(Files.readAllBytes(new File(activity.getFilesDir(), "apk/update.apk").toPath()), "UTF-8"));
        assertEquals(100, activity.progressDialog.getProgress());
        assertFalse(activity.progressDialog.isShowing());
        // a later screen's download shows its own progress
        MainActivity again = start();
        // Reads the second activity's own progressDialog, so progress from the first download
        // cannot satisfy the check.
        versionDialog(again).getView().findViewById(R.id.tv_confirm).performClick();
        until(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(100, again.progressDialog.getProgress());
    }

    /**
     * An update is forced only when an entry with isUpdate 1 has a code above the installed one. A
     * cancellable dialog leaves the activity running on cancel, and a forced one finishes it.
     */
    @Test
    public void onlyANewerEntryWithIsUpdateForcesTheUpdate() {
        // the installed code is 9: a 9 marked isUpdate does not force the offered 10
        server.state().getAsJsonArray("versions").get(0).getAsJsonObject().addProperty("isUpdate", 1);
        // Version 10 without isUpdate: the offer is shown but can be dismissed.
        addVersion(10, 0);
        MainActivity activity = start();
        DialogFragment dialog = versionDialog(activity);
        assertTrue(dialog.isCancelable());
        dialog.getView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(activity.isFinishing());

        // 11 with isUpdate 1 is above the installed 9, so the next screen forces the update even
        // though 10 is still listed.
        addVersion(11, 1);
        MainActivity forced = start();
        dialog = versionDialog(forced);
        assertFalse(dialog.isCancelable());
        dialog.getView().findViewById(R.id.tv_cancel).performClick();
        assertTrue(forced.isFinishing());
    }

    /**
     * Every appended entry shares the name and downloadUrl, so only the code and the isUpdate flag
     * vary between cases.
     */
    private void addVersion(int code, int isUpdate) {
        server.state().getAsJsonArray("versions").add(new JsonParser().parse(
                "{\"versionCode\":" + code + ",\"versionName\":\"1.4\",\"isUpdate\":" + isUpdate + ",\"downloadUrl\":\"/files/x.apk\"}"));
    }

    private static DialogFragment versionDialog(MainActivity activity) {
        // The dialog appears under the tag version only after the version answer arrives. frame
        // then lets it create its view so getView is not null.
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("version") != null);
        frame();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("version");
    }

    @Test
    public void reconnectingUploadsFinishedRecordingsAndDisconnectingWarns() throws Exception {
        MainActivity activity = start();
        // The wav file's name is the work ID 1004. Its content, RIFF-data, is 9 bytes in UTF-8,
        // which is the size the upload must report.
        File dir = RecordService.getRecordDir(activity);
        dir.mkdirs();
        Files.write(new File(dir, "1004.wav").toPath(), "RIFF-data".getBytes("UTF-8"));
        // A connectivity broadcast while a network is active triggers the upload of finished
        // recordings.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(() -> server.state().getAsJsonArray("voices").size() == 1);
        JsonObject voice = server.state().getAsJsonArray("voices").get(0).getAsJsonObject();
        // Expected fields: the work ID taken from the file name without .wav, the file name
        // itself, the signed-in user's ID and the byte size 9.
        assertEquals("1004 1004.wav u1 9", voice.get("workId").getAsString() + " " + voice.get("fileName").getAsString()
                + " " + voice.get("userId").getAsString() + " " + voice.get("size").getAsInt());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the same broadcast only shows the disconnection toast, so the
        // voices count stays at 1.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络连接已断开", text(ShadowToast.getLatestToast().getView(), R.id.tv_content));
        assertEquals(1, server.state().getAsJsonArray("voices").size());
    }

    @Test
    public void mineTabShowsTheProfileIncomeAndUndealtCountAndOpensEachEntry() {
        MainActivity activity = start();
        activity.findViewById(R.id.ll_mine).performClick();
        frame();
        // Index 4 is the mine page, matching ll_mine's position among the tabs.
        View mine = activity.fragments.get(4).getView();
        // Waits until both the undealt count and the total income have been filled in before the
        // other fields are read.
        until(() -> "2".equals(text(mine, R.id.tv_subscribe_count)) && "500.00".equals(text(mine, R.id.tv_all_income)));
        assertEquals("王丽 营养师 0.00 350.00", text(mine, R.id.tv_name) + " " + text(mine, R.id.tv_role) + " "
                + text(mine, R.id.tv_month_income) + " " + text(mine, R.id.tv_my_income));

        // Each row holds the clicked view, the expected activity class and the expected url extra,
        // which is null for entries that pass none.
        Object[][] entries = {{R.id.ll_service_locate, ServiceLocateActivity.class, null},
                {R.id.ll_system_setting, SettingActivity.class, null}, {R.id.ll_bank_card, WebActivity.class, "bankCard"},
                {R.id.ll_common_use, WebActivity.class, "commonUse"}, {R.id.ll_contact_customer, WebActivity.class, "contactCustomer"}};
        for (Object[] entry : entries) {
            mine.findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            assertEquals(entry[2], intent.getStringExtra("url"));
        }
        // The subscribe entry starts no activity. It switches the pager to the work tab at index 1
        // and selects that tab.
        mine.findViewById(R.id.ll_subscribe).performClick();
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.vp_main)).getCurrentItem());
        assertTrue(activity.findViewById(R.id.ll_work).isSelected());
    }
}
