/*
 * Tests the web screen by building WebActivity with a "url" extra and calling its "ecdApp"
 * JavaScript interface methods directly, as the loaded page would. open builds and sets up the
 * activity, keeping its ShadowWebView in page and the interface object in web, and each call
 * replaces both. page.getLastLoadedUrl shows which javascript: call the activity sent back to the
 * page. started removes the next started intent and renders it as a class name or as action plus
 * data. The tests cover the title bar config, back and page closing, sign-out, map navigation,
 * recording permission and the file chooser.
 */
package com.midevia.major.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.midevia.major.R;
import com.midevia.major.TestApi;
import com.midevia.major.service.RecordService;
import com.midevia.major.ui.locate.ServiceLocateActivity;
import com.midevia.major.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** A18: the web screen, played by calling its "ecdApp" interface as the page would. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * The activity joins relative urls onto this base, as the first test checks.
     */
    private static final String BASE = "https://health-api.example/page-h5/h5-page/protection-profession/dist/#/";

    private final Application app = RuntimeEnvironment.getApplication();
    private WebActivity web;
    private ShadowWebView page;

    @Before
    public void setUp() throws Exception {
        TestApi.reset();
        TestApi.signIn("13800000001");
    }

    private WebActivity open(String url) {
        ActivityController<WebActivity> c = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class).putExtra("url", url)).setup();
        page = shadowOf((WebView) c.get().findViewById(R.id.web_view));
        // The object registered as "ecdApp" is the activity itself, hence the cast.
        web = (WebActivity) page.getJavascriptInterface("ecdApp");
        return web;
    }

    private String started() {
        Intent next = shadowOf(web).getNextStartedActivity();
        // Null when nothing started; explicit intents give the class name, implicit ones the
        // action, a space and the data, e.g. "android.intent.action.DIAL tel:10086".
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getData();
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // Expects a toast with the custom tv_content layout to have been shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void pageSetsItsTitleReadsTheTokenAndOpensPages() {
        // A plain activity under the web screen, used to show that back closes only the web
        // screen.
        Activity below = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<WebActivity> c = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", "workOrder?orderNo=1001")).create();
        // Checked right after create, so the url is loaded in onCreate, joined to BASE.
        assertEquals(BASE + "workOrder?orderNo=1001", shadowOf((WebView) c.get().findViewById(R.id.web_view)).getLastLoadedUrl());
        c.start().resume().visible();
        page = shadowOf((WebView) c.get().findViewById(R.id.web_view));
        web = (WebActivity) page.getJavascriptInterface("ecdApp");

        // titleType 1 shows the native title layout and hides the other title parent, as the
        // asserts below show.
        web.initTitle("{\"titleText\":\"工单详情\",\"titleType\":1,\"rightText\":\"保存\",\"titleColor\":\"#ff0000\"}");
        View title = web.findViewById(R.id.layout_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        // Layout must run before getHeight reports the measured height.
        idle();
        // 44dp in pixels; at density 1 that is 44, at density 2 it is 88.
        assertEquals(Math.round(44 * web.getResources().getDisplayMetrics().density), title.getHeight());
        assertEquals(View.GONE, web.getTitleParent().getVisibility());
        assertEquals("工单详情", ((TextView) title.findViewById(R.id.tv_title)).getText().toString());
        // "#ff0000" is parsed to opaque red, 0xffff0000.
        assertEquals(0xffff0000, ((TextView) title.findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals("保存", ((TextView) title.findViewById(R.id.tv_right)).getText().toString());
        title.findViewById(R.id.tv_right).performClick();
        // Tapping the right text makes the page run handleRight through a javascript: URL.
        assertEquals("javascript:handleRight()", page.getLastLoadedUrl());

        assertEquals(SPUtils.getInstance("USER").getString("TOKEN"), web.getToken());
        web.toOtherPage("{\"page\":\"web\",\"url\":\"GoRecord?workId=1001\"}");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GoRecord?workId=1001", next.getStringExtra("url"));
        web.toOtherPage("{\"page\":\"serviceAddress\"}");
        // The "serviceAddress" page opens the native locate screen instead of another web page.
        assertEquals(ServiceLocateActivity.class.getName(), started());

        web.refreshOtherPage(0);
        // refreshOtherPage(0) makes the page run receiveNotify.
        assertEquals("javascript:receiveNotify()", page.getLastLoadedUrl());
        web.callPhone("10086");
        assertEquals(Intent.ACTION_DIAL + " tel:10086", started());
        web.onBackPressed();
        assertTrue(web.isFinishing());
        assertFalse(below.isFinishing());
        // Takes the controller through teardown.
        c.pause().stop().destroy();
    }

    @Test
    public void titleTypesAndColours() {
        open("a");
        View title = web.findViewById(R.id.layout_title);
        // titleType 0 uses the title parent and its views; leftButtonColor 1 tints the back icon
        // white, and titleBg and rightTextColor are parsed as colours.
        web.initTitle("{\"titleText\":\"我的\",\"titleType\":0,\"leftButtonColor\":1,\"titleBg\":\"#00ff00\",\"rightTextColor\":\"#0000ff\"}");
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.VISIBLE, web.getTitleParent().getVisibility());
        assertEquals("我的", web.getTitleView().getText().toString());
        assertEquals(0xffffffff, web.getLeftIconView().getImageTintList().getDefaultColor());
        assertEquals(0xff00ff00, ((ColorDrawable) web.getTitleParent().getBackground()).getColor());
        assertEquals(0xff0000ff, web.getRightTextView().getCurrentTextColor());
        // titleType 2 hides both title areas, and the back icon tint becomes 0xff3d3d3d.
        web.initTitle("{\"titleType\":2}");
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.GONE, web.getTitleParent().getVisibility());
        assertEquals(0xff3d3d3d, web.getLeftIconView().getImageTintList().getDefaultColor());
        // a malformed config changes nothing
        web.initTitle("{");
        assertEquals(View.GONE, web.getTitleParent().getVisibility());
    }

    @Test
    public void backRunsThePagesFunctionOrClosesTheGivenNumberOfPages() {
        Activity bottom = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity first = open("a");
        WebActivity second = open("b");
        // Each open replaces web and page, so web is now the third page; with backFunction set,
        // back runs that page function instead of finishing.
        open("c").initTitle("{\"titleType\":1,\"backFunction\":\"goBack\"}");
        web.onBackPressed();
        assertEquals("javascript:goBack()", page.getLastLoadedUrl());
        assertFalse(web.isFinishing());
        // closePageCount 2 makes back close this page and the one below it, leaving first open.
        web.initTitle("{\"titleType\":1,\"closePageCount\":2}");
        web.findViewById(R.id.layout_title).findViewById(R.id.rl_back).performClick();
        assertTrue(web.isFinishing() && second.isFinishing());
        assertFalse(first.isFinishing());
        // more pages than there are: all close but the bottom one
        first.destroyWeb(5);
        // The plain activity at the bottom survives because it is not a web page.
        assertTrue(first.isFinishing());
        assertFalse(bottom.isFinishing());
    }

    @Test
    public void loginPagesClearTheUser() {
        // Asking for the login page is treated as an expired session: a toast, the token cleared,
        // and the login screen.
        open("a").toOtherPage("{\"page\":\"login\"}");
        assertEquals(LoginActivity.class.getName(), started());
        assertEquals("登录过期，请重新登录", toast());
        assertEquals("", SPUtils.getInstance("USER").getString("TOKEN"));
        // Stores a token again so the next check proves loginOut clears it too.
        SPUtils.getInstance("USER").put("TOKEN", "t");
        web.loginOut();
        Intent login = shadowOf(web).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // the signed-in pages below are gone from the back stack
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals("", SPUtils.getInstance("USER").getString("TOKEN"));
    }

    private void navigate(int choice) {
        // The latitude, longitude and name here appear as the destination in each map URL below.
        web.chooseNavigationApp("{\"latitude\":39.99,\"longitude\":116.48,\"poiName\":\"望京\"}");
        idle();
        // The app choice is a dialog fragment tagged "select_nav"; each view id picks one app.
        DialogFragment dialog = (DialogFragment) web.getSupportFragmentManager().findFragmentByTag("select_nav");
        dialog.getDialog().findViewById(choice).performClick();
    }

    @Test
    public void navigationOpensTheChosenMapApp() {
        open("a");
        navigate(R.id.tv_amap);
        // With the app not installed there is only a toast and no intent.
        assertEquals("未安装该应用", toast());
        assertNull(shadowOf(web).getNextStartedActivity());
        // Registers the three map packages with the shadow package manager so the installed checks
        // pass.
        for (String pkg : new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        navigate(R.id.tv_amap);
        Intent amap = shadowOf(web).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        // The destination goes into dlat, dlon and dname, and the intent is limited to that
        // package.
        assertEquals("amapuri://route/plan/?sourceApplication=新生守护&dlat=39.99&dlon=116.48&dname=望京&dev=0&t=0", amap.getDataString());
        navigate(R.id.tv_baidu);
        // The destination appears as a name and as a lat,lng pair, with coord_type gcj02 and the
        // app's package as src.
        assertEquals("baidumap://map/direction?title=当前位置&destination=name:望京|latlng:39.99,116.48&coord_type=gcj02&mode=driving&src=com.midevia.major",
                shadowOf(web).getNextStartedActivity().getDataString());
        navigate(R.id.tv_tencent);
        assertEquals("qqmap://map/routeplan?type=drive&fromcoord=CurrentLocation&to=望京&tocoord=39.99,116.48",
                shadowOf(web).getNextStartedActivity().getDataString());
    }

    @Test
    public void recordingNeedsTheMicrophone() {
        // refused: the page is asked to open the settings
        open("a").startOrEndRecord("start", "1001");
        // The permission request runs through the utility library's transparent activity; building
        // it from the intent the app started makes it issue the request.
        ActivityController<UtilsTransActivity> ask = Robolectric.buildActivity(UtilsTransActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        ShadowActivity.PermissionsRequest request = shadowOf(ask.get()).getLastRequestedPermission();
        ask.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        idle();
        // The refusal shows a dialog tagged "confirm"; confirming opens the app details settings
        // page and no recording service starts.
        DialogFragment confirm = (DialogFragment) web.getSupportFragmentManager().findFragmentByTag("confirm");
        confirm.getDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:com.midevia.major", started());
        assertNull(shadowOf(app).getNextStartedService());

        // With the permissions granted, start goes straight to RecordService with status and id
        // extras and tells the page through confirmStart.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        web.startOrEndRecord("start", "1001");
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(RecordService.class.getName(), start.getComponent().getClassName());
        assertEquals("start", start.getStringExtra("status"));
        assertEquals("1001", start.getStringExtra("id"));
        assertEquals("javascript:confirmStart()", page.getLastLoadedUrl());
        web.startOrEndRecord("end", "1001");
        // End sends the same service an "end" status.
        assertEquals("end", shadowOf(app).getNextStartedService().getStringExtra("status"));
    }

    @Test
    public void fileChooserHandsTheChosenImageBack() {
        open("a");
        // One-element holder so the lambda can store the result; chosen[0] stays null until the
        // callback runs.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> chosen[0] = value;
        // True tells the WebView that the activity has taken the callback and will answer it.
        assertTrue(page.getWebChromeClient().onShowFileChooser((WebView) web.findViewById(R.id.web_view), callback, null));
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an inner intent that asks for images.
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri image = Uri.parse("content://media/external/images/1");
        // receiveResult delivers the result to the activity for that request, which passes the
        // image to the callback.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, chosen[0][0]);
        page.getWebChromeClient().onShowFileChooser((WebView) web.findViewById(R.id.web_view), callback, null);
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // A cancelled pick gives the callback null, not an empty array.
        assertNull(chosen[0]);
    }
}
