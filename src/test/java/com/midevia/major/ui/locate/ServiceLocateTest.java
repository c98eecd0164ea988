/*
 * Exercises ServiceLocateActivity and MapActivity for a signed-in user, and checks saves by
 * reading the ApiServer state under "addresses". open() signs in and stores the activity in
 * locate, which text(), editing() and saved()-based checks read, so open must run before them. The
 * assertions pair phone 13800000001 with address key u1, and 13800000002 with u2. Map selection is
 * driven by hand: the intent the activity starts is used to build MapActivity, and the
 * MapActivity's result is fed back with receiveResult.
 */
package com.midevia.major.ui.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.google.gson.JsonObject;
import com.midevia.major.R;
import com.midevia.major.TestApi;
import com.midevia.major.adapter.PoiItemAdapter;
import com.midevia.major.bean.ServiceLocateBean;
import com.midevia.major.stub.ApiServer;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The service address and the map picker, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceLocateTest {

    private ApiServer server;
    private ServiceLocateActivity locate;

    @Before
    public void setUp() throws Exception {
        server = TestApi.reset();
    }

    /**
     * Signs in before the activity is built, so the screen loads that user's address on setup.
     */
    private ServiceLocateActivity open(String phone) throws Exception {
        TestApi.signIn(phone);
        locate = Robolectric.buildActivity(ServiceLocateActivity.class).setup().get();
        return locate;
    }

    private String text(int id) {
        return ((TextView) locate.findViewById(id)).getText().toString();
    }

    /** Edit mode: the save bar shown and the house number editable, always together. */
    private boolean editing() {
        // Whenever it is read, the check asserts that the save bar's visibility and the
        // house-number field's enabled state agree. Any await(this::editing) therefore also fails
        // fast on a mismatch.
        boolean shown = locate.findViewById(R.id.rl_bottom).getVisibility() == View.VISIBLE;
        assertEquals(shown, locate.findViewById(R.id.et_expend).isEnabled());
        return shown;
    }

    private static String toast() {
        // Toasts use a custom view, so the text is read from its tv_content child.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    private JsonObject saved() {
        // Reads the stored address of user u1 straight from the server state.
        return server.state().getAsJsonObject("addresses").getAsJsonObject("u1");
    }

    /** Whether a shown, tappable view inside the map and narrower than it (a zoom button) overlaps the rect. */
    private static boolean overlapsAControl(ViewGroup group, Rect rect, int mapWidth) {
        // Walks the view tree depth first and returns at the first hit.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Rect bounds = new Rect();
            // && binds tighter than ||. Both branches therefore need the child to be visible with
            // a non-empty on-screen rect. A hit is either a clickable child narrower than the map
            // that intersects rect, or any match found by recursing into a child group. The width
            // limit excludes full-size layers such as the map surface, which would intersect
            // everything.
            if (child.getVisibility() == View.VISIBLE && child.getGlobalVisibleRect(bounds) && (child.isClickable() && bounds.width() < mapWidth && Rect.intersects(bounds, rect)
                    || child instanceof ViewGroup && overlapsAControl((ViewGroup) child, rect, mapWidth))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void savedAddressIsEditedAndSaved() throws Exception {
        open("13800000001");
        // The saved address arrives asynchronously, so the test waits for the place name before
        // reading the fields.
        TestApi.await(() -> text(R.id.tv_locate).equals("望京SOHO"));
        assertEquals("T1-1201", text(R.id.et_expend));
        assertFalse(editing());
        // Outside edit mode, tapping the place row starts no activity.
        locate.findViewById(R.id.ll_locate).performClick();
        assertNull(shadowOf(locate).getNextStartedActivity());
        // The title bar's right image switches the screen into edit mode.
        locate.getRightImageView().performClick();
        assertTrue(editing());
        ((TextView) locate.findViewById(R.id.et_expend)).setText("T2-808");
        locate.findViewById(R.id.tv_save).performClick();
        // Saving is asynchronous; leaving edit mode marks the end of the save.
        TestApi.await(() -> !editing());
        assertFalse(editing());
        assertEquals("保存成功", toast());
        // Only the house number changed, so the stored map address is still the old place.
        assertEquals("T2-808", saved().get("addressDetail").getAsString());
        assertEquals("望京SOHO", saved().get("mapAddress").getAsString());
    }

    @Test
    public void aPoiPickedOnTheMapBecomesTheSavedAddress() throws Exception {
        open("13800000001");
        TestApi.await(() -> text(R.id.tv_locate).equals("望京SOHO"));
        locate.getRightImageView().performClick();
        locate.findViewById(R.id.ll_locate).performClick();
        Intent toMap = shadowOf(locate).getNextStartedActivity();
        // The map screen receives the current address as a ServiceLocateBean under "locate", with
        // the latitude kept as a string.
        assertEquals("39.996", ((ServiceLocateBean) toMap.getSerializableExtra("locate")).getLatitude());
        ActivityController<MapActivity> mapScreen = Robolectric.buildActivity(MapActivity.class, toMap).setup();
        MapActivity map = mapScreen.get();
        MapView mapView = map.findViewById(R.id.map);
        assertEquals(View.VISIBLE, mapView.getVisibility());
        // The camera starts on the saved coordinates, within a tolerance of 1e-4 degrees.
        assertEquals(39.996, mapView.getMap().getCameraPosition().target.latitude, 1e-4);
        assertEquals(116.481, mapView.getMap().getCameraPosition().target.longitude, 1e-4);
        Rect button = new Rect();
        map.findViewById(R.id.tv_locate).getGlobalVisibleRect(button);
        // The locate button must not cover any tappable control drawn inside the map.
        assertFalse(overlapsAControl(mapView, button, mapView.getWidth()));
        TextView search = map.findViewById(R.id.et_search);
        search.setText("医院");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApi.await(() -> ShadowToast.getLatestToast() != null);
        // Under the test runner the POI search fails and shows a toast with an error code, and the
        // map screen stays open.
        assertEquals("搜索失败(1804)", toast());
        assertFalse(map.isFinishing());

        // the POI the search would have listed
        PoiItemV2 poi = new PoiItemV2("p1", new LatLonPoint(31.2, 121.4), "人民医院", "黄浦路1号");
        poi.setCityName("上海市");
        poi.setAdName("黄浦区");
        poi.setCityCode("021");
        RecyclerView rv = map.findViewById(R.id.rv_poi);
        ((PoiItemAdapter) rv.getAdapter()).setList(Collections.singletonList(poi));
        // The RecyclerView has to be measured and laid out before it creates a row; without this,
        // getChildAt(0) would be null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1000);
        // Tapping the row finishes MapActivity with result code 2. That result is then handed to
        // the locate screen as if it had come back from the map.
        rv.getChildAt(0).performClick();
        assertTrue(map.isFinishing());
        assertEquals(2, shadowOf(map).getResultCode());
        shadowOf(locate).receiveResult(toMap, 2, shadowOf(map).getResultIntent());
        // The map screen is torn down only after its result has been delivered.
        mapScreen.pause().stop().destroy();
        // The shown place is city + district + POI title: 上海市 + 黄浦区 + 人民医院.
        assertEquals("上海市黄浦区人民医院", text(R.id.tv_locate));
        locate.findViewById(R.id.tv_save).performClick();
        TestApi.await(() -> !editing());
        assertFalse(editing());
        assertEquals("上海市黄浦区人民医院", saved().get("mapAddress").getAsString());
        // A new place replaces the map fields but keeps the house number. Coordinates are stored
        // as strings, so 31.2 is saved as "31.2".
        assertEquals("T1-1201", saved().get("addressDetail").getAsString());
        assertEquals("31.2", saved().get("latitude").getAsString());
        assertEquals("121.4", saved().get("longitude").getAsString());
        assertEquals("021", saved().get("cityCode").getAsString());
        assertEquals("上海市", saved().get("cityName").getAsString());
    }

    @Test
    public void withoutSavedAddressEditingStartsAndSavingNeedsHouseNumberAndPlace() throws Exception {
        open("13800000002");
        // A user with no saved address lands directly in edit mode.
        TestApi.await(this::editing);
        // Validation checks the house number first and the place second, each with its own toast.
        locate.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入门牌号", toast());
        ((TextView) locate.findViewById(R.id.et_expend)).setText("5号");
        locate.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择地址", toast());
        // Lets pending main-looper work run before checking that nothing was stored for u2.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.state().getAsJsonObject("addresses").has("u2"));
        locate.findViewById(R.id.ll_locate).performClick();
        // With no saved address, the map is opened without a "locate" extra.
        assertFalse(shadowOf(locate).getNextStartedActivity().hasExtra("locate"));
    }
}
