/*
 * Covers the sign-in path: SplashActivity routing by the stored token, login by SMS code in
 * LoginActivity, phone binding for an account without a phone, and role and tag selection in
 * SelectRuleActivity. Results are read from three places: the next started activity (through
 * next), the SPUtils "USER" store, and the ApiServer's users array. requestCode fills the phone,
 * requests a code and waits for the cooldown label. The tests then type the code the server last
 * issued, from server.lastCode.
 */
package com.midevia.major.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.midevia.major.R;
import com.midevia.major.TestApi;
import com.midevia.major.entity.LoginEntity;
import com.midevia.major.stub.ApiServer;
import com.midevia.major.ui.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launch, login by code, bind phone, role and tags. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApi.reset();
    }

    @Test
    public void launchWithASignedInUserOpensMain() throws Exception {
        TestApi.signIn("13800000001");
        // A stored token for a user who already has a role and a phone routes the splash screen to
        // MainActivity.
        assertEquals("MainActivity", next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    @Test
    public void launchRoutesByTokenPhoneAndRole() throws Exception {
        // With no token, the splash screen routes to login. An unknown token does the same.
        assertEquals("LoginActivity", next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        SPUtils.getInstance("USER").put("TOKEN", "unknown");
        assertEquals("LoginActivity", next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        TestApi.signIn("13800000002");
        // User 13800000002 routes to role selection, which the last test completes.
        assertEquals("SelectRuleActivity", next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        // This token belongs to the outside account u4. That account routes to phone binding, and
        // it gets a phone only in the binding test.
        SPUtils.getInstance("USER").put("TOKEN", "outside_login_u4");
        assertEquals("BindPhoneActivity", next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    @Test
    public void loginByCodeStoresTheTokenAndOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        requestCode(login, "13800000001");
        text(login, R.id.et_password).setText(server.lastCode("13800000001"));
        text(login, R.id.tv_login).performClick();
        assertEquals("MainActivity", next(login));
        // A successful login stores the user's profile JSON under USER_INFO, which includes the
        // name.
        assertTrue(SPUtils.getInstance("USER").getString("USER_INFO").contains("王丽"));
    }

    @Test
    public void codeNeedsElevenDigitsFromOneCooldownSurvivesPauseWrongCodeStays() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        TextView code = text(login, R.id.tv_code);
        // Ten digits keeps the button disabled, and so do eleven digits that do not start with 1.
        text(login, R.id.et_phone).setText("1380000000");
        assertFalse(code.isEnabled());
        text(login, R.id.et_phone).setText("23800000002");
        assertFalse(code.isEnabled());
        requestCode(login, "13800000002");
        assertFalse(code.isEnabled());
        // Right after a request, the cooldown starts at 60 seconds and the button stays disabled.
        assertEquals("60s重新发送", code.getText().toString());

        // left and opened again: the cooldown goes on where it was
        controller.pause();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestApi.await(() -> text(again, R.id.tv_code).getText().toString().endsWith("s重新发送"));
        int left = Integer.parseInt(text(again, R.id.tv_code).getText().toString().replace("s重新发送", ""));
        assertTrue(left > 50 && left < 60);
        assertFalse(text(again, R.id.tv_code).isEnabled());

        text(again, R.id.et_phone).setText("13800000002");
        // Picks a code sure to differ from the issued one: 111111 if the server issued 000000,
        // else 000000.
        text(again, R.id.et_password).setText(server.lastCode("13800000002").equals("000000") ? "111111" : "000000");
        text(again, R.id.tv_login).performClick();
        // Waits for the loading dialog to close. After that, no screen was started, the login
        // screen stays open and no token was stored.
        TestApi.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
        assertEquals("", SPUtils.getInstance("USER").getString("TOKEN"));
    }

    @Test
    public void bindPhoneGivesTheOutsideAccountThePhoneAndRoutes() {
        SPUtils.getInstance("USER").put("TOKEN", "outside_login_u4");
        // The outside account's openid and access token reach the binding screen as the "data"
        // extra.
        LoginEntity outside = GsonUtils.fromJson("{\"openid\":\"wx_o1\",\"wxAccessToken\":\"wx_t1\"}", LoginEntity.class);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent().putExtra("data", outside)).setup().get();
        requestCode(bind, "13800000009");
        text(bind, R.id.et_password).setText(server.lastCode("13800000009"));
        text(bind, R.id.tv_login).performClick();
        assertEquals("SelectRuleActivity", next(bind));
        // Binding writes the phone and both outside-account fields onto user u4 on the server.
        assertEquals("13800000009", user("u4").get("phone").getAsString());
        assertEquals("wx_o1", user("u4").get("openid").getAsString());
        assertEquals("wx_t1", user("u4").get("wxAccessToken").getAsString());
    }

    @Test
    public void roleAndTagsAreSavedThenMainOpens() throws Exception {
        TestApi.signIn("13800000002");
        SelectRuleActivity select = Robolectric.buildActivity(SelectRuleActivity.class).setup().get();
        RecyclerView tags = select.findViewById(R.id.rv_tag);
        // The tag list loads asynchronously; the test waits for all five tags.
        TestApi.await(() -> tags.getAdapter().getItemCount() == 5);
        select.findViewById(R.id.tv_start).performClick();
        // Starting without a role shows the pick-your-role prompt.
        assertEquals("请选择您的身份", toast());

        select.findViewById(R.id.ll_dietician).performClick();
        select.findViewById(R.id.ll_psychologist).performClick();
        // The roles are exclusive: picking the second one deselects the first.
        assertFalse(select.findViewById(R.id.ll_dietician).isSelected());
        assertTrue(select.findViewById(R.id.ll_psychologist).isSelected());
        // Tag 2 is tapped twice, so it ends deselected, and tags 3 and 1 stay selected.
        for (int position : new int[]{3, 1, 2, 2}) {
            tags.findViewHolderForAdapterPosition(position).itemView.performClick();
            TestApi.await(() -> true);
        }
        assertTrue(tags.findViewHolderForAdapterPosition(1).itemView.isSelected());
        assertFalse(tags.findViewHolderForAdapterPosition(2).itemView.isSelected());

        select.findViewById(R.id.tv_start).performClick();
        assertEquals("MainActivity", next(select));
        // The chosen role is written both to the local USER_INFO and to the server profile.
        assertTrue(SPUtils.getInstance("USER").getString("USER_INFO").contains("\"role\":\"psychologist\""));
        JsonObject profile = user("u2");
        assertEquals("psychologist", profile.get("role").getAsString());
        // Selected tags are saved as objects holding only a name, in this order.
        assertEquals("[{\"name\":\"睡眠问题\"},{\"name\":\"运动发育\"}]",
                profile.getAsJsonObject("professorExtensionDto").get("questionTagDtos").toString());
    }

    private void requestCode(Activity screen, String phone) {
        text(screen, R.id.et_phone).setText(phone);
        // An 11-digit number starting with 1 enables the code button.
        assertTrue(text(screen, R.id.tv_code).isEnabled());
        text(screen, R.id.tv_code).performClick();
        TestApi.await(() -> text(screen, R.id.tv_code).getText().toString().endsWith("s重新发送"));
    }

    private static String next(Activity screen) {
        // peekNextStartedActivity waits without consuming; getNextStartedActivity then takes the
        // intent.
        TestApi.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The greedy regex keeps only the text after the last dot, so ".ui.main.MainActivity"
        // becomes "MainActivity".
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static TextView text(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    private JsonObject user(String id) {
        for (JsonElement e : server.state().getAsJsonArray("users")) {
            // Returns the server's user object with a matching id, or null if there is none.
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
