/*
 * Exercises the settings screen, the two-step phone change and the about page against the stub API
 * server, with a user signed in before each test. enterCode asks for a code, waits until the
 * server has issued one and the success toast shows, then types the code and submits. confirm taps
 * an entry and presses confirm in the dialog fragment tagged "confirm". text and toast read
 * labels, and user finds a record in the server state by id. Assertions check both what the
 * screens show and what the server stored, and the "USER" preferences hold the token and user info
 * that signing out must clear.
 */
package com.midevia.major.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.midevia.major.R;
import com.midevia.major.TestApi;
import com.midevia.major.stub.ApiServer;
import com.midevia.major.ui.web.CommonHtmlActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, change phone, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /**
     * Stub backend; its state and lastCode reveal what the app sent.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApi.reset();
        TestApi.signIn("13800000001");
    }

    @Test
    public void settingEntriesOpenTheirPages() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_edit_bind).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // intents started after it.
        assertEquals(EditPhoneActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        setting.findViewById(R.id.ll_privacy).performClick();
        // The privacy intent is actually launched to check the page loads the full URL; the
        // agreement intent only has its url extra checked.
        CommonHtmlActivity page = Robolectric.buildActivity(CommonHtmlActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("https://health-api.example/page-h5/protectionProfessionPrivacyAgreement.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        setting.findViewById(R.id.ll_agreement).performClick();
        assertEquals("https://health-api.example/page-h5/protectionProfessionServiceAgreement.html",
                shadowOf(setting).getNextStartedActivity().getStringExtra("url"));

        setting.findViewById(R.id.ll_about_us).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("版本V1.3.4", text(about, R.id.tv_version));
    }

    @Test
    public void confirmedClearCacheCancelAccountAndLogOut() throws Exception {
        // Glide keeps the cache folder of the first test application it met
        com.bumptech.glide.Glide.tearDown();
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        // A 2048-byte file makes the cache label read 2.00KB, that is 2048 / 1024 shown with two
        // decimals.
        Files.write(new File(cache, "image.0").toPath(), new byte[2048]);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("2.00KB", text(setting, R.id.tv_cache));
        confirm(setting, R.id.ll_clear_cache);
        assertEquals("0B", text(setting, R.id.tv_cache));
        assertEquals("缓存已清理", toast());

        confirm(setting, R.id.ll_log_off);
        // Cancelling the account goes through the server, so the test waits for a second toast
        // after the cache one.
        TestApi.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("您的注销账号申请已提交，工作人员会在15个工作日内为您处理", toast());
        // cancelApply set to 1 in the server's user record shows the request arrived.
        assertEquals(1, user("u1").get("cancelApply").getAsInt());

        // Signs the IM client in first so that the status check below proves signing out also
        // signs it out; the outcome is read from getLoginStatus, so the callbacks stay empty.
        V2TIMManager.getInstance().login("pro_u1", "sig_pro_u1", new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        confirm(setting, R.id.tv_log_out);
        assertEquals("", SPUtils.getInstance("USER").getString("TOKEN"));
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, V2TIMManager.getInstance().getLoginStatus());
        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals("com.midevia.major.ui.login.LoginActivity", login.getComponent().getClassName());
        // back from the login screen leaves the app instead of returning to the signed-in screens
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void changePhoneVerifiesTheOldNumberThenTheNewOne() {
        EditPhoneActivity verify = Robolectric.buildActivity(EditPhoneActivity.class).setup().get();
        assertEquals("13800000001", text(verify, R.id.et_phone));
        // The first step shows the current number and does not let it be edited; only the code is
        // entered.
        assertFalse(verify.findViewById(R.id.et_phone).isEnabled());
        enterCode(verify, "13800000001");
        Intent next = awaitStarted(verify);
        // Verifying the old number starts the same screen again with isEdit set, which is the
        // second step.
        assertEquals(true, next.getBooleanExtra("isEdit", false));

        EditPhoneActivity edit = Robolectric.buildActivity(EditPhoneActivity.class, next).setup().get();
        ((TextView) edit.findViewById(R.id.et_phone)).setText("13900000009");
        enterCode(edit, "13900000009");
        Intent login = awaitStarted(edit);
        assertEquals("com.midevia.major.ui.login.LoginActivity", login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // After the change the stored user info is emptied and the login screen clears the task,
        // so the user must sign in again.
        assertEquals("", SPUtils.getInstance("USER").getString("USER_INFO"));
        assertEquals("13900000009", user("u1").get("phone").getAsString());
    }

    @Test
    public void changePhoneRefusesAShortNumberAndAWrongCode() {
        EditPhoneActivity edit = Robolectric.buildActivity(EditPhoneActivity.class, new Intent().putExtra("isEdit", true)).setup().get();
        ((TextView) edit.findViewById(R.id.et_phone)).setText("1390000000");
        edit.findViewById(R.id.tv_code).performClick();
        assertEquals("请输入正确手机号", toast());
        ((TextView) edit.findViewById(R.id.et_code)).setText("123456");
        edit.findViewById(R.id.tv_login).performClick();
        // Both the code request and the submit are refused with the same message, giving two
        // toasts, and the server never issues a code for the short number.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入正确手机号", toast());
        assertNull(server.lastCode("1390000000"));

        ((TextView) edit.findViewById(R.id.et_phone)).setText("13900000009");
        edit.findViewById(R.id.tv_code).performClick();
        TestApi.await(() -> server.lastCode("13900000009") != null && !ShadowDialog.getLatestDialog().isShowing());
        ((TextView) edit.findViewById(R.id.et_code)).setText(server.lastCode("13900000009").equals("000000") ? "111111" : "000000");
        edit.findViewById(R.id.tv_login).performClick();
        // Waits for the loading dialog to close, meaning the server has answered; no screen starts
        // and the stored phone stays the same.
        TestApi.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals("13800000001", user("u1").get("phone").getAsString());
    }

    /** Asks for a code for the phone shown, enters it and submits. */
    private void enterCode(EditPhoneActivity screen, String phone) {
        screen.findViewById(R.id.tv_code).performClick();
        // The code is read back only once the server holds it; the toast wait confirms the app got
        // the reply.
        TestApi.await(() -> server.lastCode(phone) != null);
        TestApi.await(() -> "验证码发送成功".equals(toast()));
        ((TextView) screen.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        screen.findViewById(R.id.tv_login).performClick();
    }

    private static Intent awaitStarted(Activity screen) {
        // peek leaves the intent queued so waiting does not consume it; get then removes and
        // returns it.
        TestApi.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Taps the entry and confirms the dialog it shows. */
    private static void confirm(SettingActivity setting, int entry) {
        setting.findViewById(entry).performClick();
        TestApi.await(() -> true);
        // findFragmentByTag returns null until the dialog fragment is committed, and the next line
        // would then fail.
        DialogFragment dialog = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("confirm");
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        TestApi.await(() -> true);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Null when no toast has been shown; otherwise reads tv_content from the toast's custom
        // view.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    private JsonObject user(String id) {
        for (JsonElement e : server.state().getAsJsonArray("users")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // Null when no user has the id; callers then fail on the get that follows.
        return null;
    }
}
