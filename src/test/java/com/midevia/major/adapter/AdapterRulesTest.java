/*
 * Robolectric tests that bind each list adapter to real rows and check what they show. bind
 * attaches a RecyclerView to a bare FragmentActivity, feeds it beans parsed from JSON and lays it
 * out tall enough that every row exists at once, then returns the item views. shown, text and
 * loaded read visibility, text, colour and the Glide target tag from those views. The last test
 * shows ConfirmDialog in the same activity and checks both buttons.
 */
package com.midevia.major.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midevia.major.R;
import com.midevia.major.bean.BabyInfoBean;
import com.midevia.major.bean.HomeArticleBean;
import com.midevia.major.bean.HomeIconBean;
import com.midevia.major.bean.NotifyItemBean;
import com.midevia.major.bean.PlanBabyBean;
import com.midevia.major.bean.ServiceBean;
import com.midevia.major.bean.WorkOrderBean;
import com.midevia.major.inter.ConfirmListener;
import com.midevia.major.wiget.dialog.ConfirmDialog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.youth.banner.Banner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the adapters hold, bound in real rows, and ConfirmDialog's two listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AdapterRulesTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        // Each test gets a fresh activity, so every bind replaces the content view and no rows
        // carry over between tests.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Binds the rows in a laid-out RecyclerView and returns their views. */
    private <T> List<View> bind(BaseQuickAdapter<T, ?> adapter, List<T> data) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        // Attaching the list to the activity's window lets it be measured and its rows created.
        activity.setContentView(rv);
        adapter.setList(data);
        // Rows exist only after a layout pass; setList by itself creates no view holders.
        layout(rv);
        // Fails if any row was left out, which would happen if the rows did not fit in the 60000
        // px height.
        assertEquals(data.size(), rv.getChildCount());
        List<View> views = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            views.add(rv.findViewHolderForAdapterPosition(i).itemView);
        }
        return views;
    }

    private static <T> List<T> beans(Class<T> type, String json) {
        // TypeToken.getParameterized builds List<T> at run time, because the type argument is
        // erased. Gson's fromJson accepts the unquoted keys and single quotes used in these tests.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    private static void layout(View view) {
        // 1080 px is 360 dp at xxhdpi, the width the class qualifiers give. The height is large
        // enough that no row is clipped or recycled.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 60000);
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    /** The text of a view, or null when it is not VISIBLE. */
    private static String shown(View row, int id) {
        TextView view = row.findViewById(id);
        // INVISIBLE and GONE both give null, so null means not shown either way; a visible but
        // empty view gives an empty string.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** What Glide was asked to load into the image view. */
    private static String loaded(View row, int id) {
        // String.valueOf turns a missing tag into "null", so a contains check fails instead of
        // throwing.
        return String.valueOf(row.findViewById(id).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    @Test
    public void workOrderColoursActionsAndFeedbackFollowTheStatus() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 3,750,000 ms is 1 h 2 min 30 s ahead, which puts a status 4 order inside its feedback
        // window; past is one minute overdue.
        String soon = format.format(new Date(System.currentTimeMillis() + 3_750_000));
        String past = format.format(new Date(System.currentTimeMillis() - 60_000));
        List<View> rows = bind(new WorkOrderAdapter(), beans(WorkOrderBean.class, "["
                + "{status:0,serverTime:'05-01 09:00'},{status:0},{status:1,serverTime:'05-01 09:00'},"
                + "{status:2,serverTime:'05-01 09:00'},{status:3},{status:4,endTime:'" + soon + "'},"
                + "{status:4,endTime:'" + past + "'},{status:5}]"));
        // colour, action (null = hidden), time (null = hidden)
        String[][] expected = {
                {"#FF6600", "签到", "服务时间:05-01 09:00"}, {"#FF6600", "设置服务时间", null},
                {"#FF6600", null, "服务时间:05-01 09:00"}, {"#09BA50", "签退", "服务时间:05-01 09:00"},
                {"#09BA50", null, null}, {"#5373FF", "去记录", null}, {"#5373FF", "去记录", null},
                {"#807E88", null, null}};
        // Each row index matches the bean at the same position in the JSON above.
        for (int i = 0; i < rows.size(); i++) {
            View row = rows.get(i);
            int colour = Color.parseColor(expected[i][0]);
            assertEquals("row " + i, colour, text(row, R.id.tv_status).getCurrentTextColor());
            assertEquals("row " + i, colour, text(row, R.id.tv_tip).getCurrentTextColor());
            assertEquals("row " + i, expected[i][1], shown(row, R.id.tv_action));
            assertEquals("row " + i, expected[i][2], shown(row, R.id.tv_time));
            // Rows 5 and 6 are the status 4 orders, and they get their own feedback checks below.
            if (i < 5 || i == 7) {
                assertNull("row " + i, shown(row, R.id.tv_feedback_tip));
            }
        }
        // The format drops milliseconds and binding takes time, so the countdown may read a little
        // under 01:02:30; the pattern accepts 01:02:20 to 01:02:39.
        assertTrue(shown(rows.get(5), R.id.tv_feedback_tip), shown(rows.get(5), R.id.tv_feedback_tip).matches("请于01:02:[23]\\d内反馈"));
        assertEquals("请尽快反馈，否则将影响您的下一次接单", shown(rows.get(6), R.id.tv_feedback_tip));
    }

    @Test
    public void messagePreviewPerTypeBadgeAndLastRowDivider() {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMConversation> conversations = new ArrayList<>();
        V2TIMCallback ignore = new V2TIMCallback() {
            public void onSuccess() {
            }

            public void onError(int code, String desc) {
            }
        };
        // The IM calls below run after this login, and ignore discards their results.
        im.login("adapter_rules_user", "sig", ignore);
        // a type without a preview (a file), the oldest, so listed last
        im.deliverC2CMessage("p_file", "档", 6, null);
        // One hundred unread messages, to check that the badge caps at 99+.
        for (int i = 0; i < 100; i++) {
            im.deliverC2CMessage("p_sound", "声", V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, null);
        }
        im.deliverC2CMessage("p_custom", "定", V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, null);
        im.deliverC2CMessage("p_image", "图", V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, null);
        im.deliverC2CMessage("p_text", "文", V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, "你好");
        // Clears the image conversation's unread count, so that row's badge is expected to be
        // hidden.
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount("c2c_p_image", 0, 0, ignore);
        V2TIMManager.getConversationManager().getConversationList(0, 10, new V2TIMValueCallback<V2TIMConversationResult>() {
            public void onSuccess(V2TIMConversationResult result) {
                conversations.addAll(result.getConversationList());
            }

            public void onError(int code, String desc) {
            }
        });
        im.logout(null);
        // Idling the main looper delivers the queued callbacks, including the one that fills
        // conversations.
        shadowOf(Looper.getMainLooper()).idle();

        // The expected rows run newest first, so the file conversation, delivered first, sits at
        // index 4; it is kept aside to bind into a used row later.
        V2TIMConversation file = conversations.remove(4);
        MessageAdapter adapter = new MessageAdapter();
        List<View> rows = bind(adapter, conversations);
        String[][] expected = {{"文", "你好", "1"}, {"图", "[图片]", null}, {"定", "[自定义消息]", "1"}, {"声", "[语音]", "99+"}};
        for (int i = 0; i < 4; i++) {
            View row = rows.get(i);
            assertEquals(expected[i][0], shown(row, R.id.tv_name));
            assertEquals(expected[i][1], shown(row, R.id.tv_message));
            assertEquals(expected[i][2], shown(row, R.id.tv_count));
            assertTrue(shown(row, R.id.tv_time).length() > 0);
            // Only the last row lacks the ll_content background that serves as its divider.
            assertEquals("divider on row " + i, i < 3, row.findViewById(R.id.ll_content).getBackground() != null);
        }
        // Kept in the layout (INVISIBLE), not removed (GONE).
        assertEquals(View.INVISIBLE, rows.get(1).findViewById(R.id.tv_count).getVisibility());
        // bound to the recycled text row, it shows no preview rather than "你好"
        adapter.convert(new BaseViewHolder(rows.get(0)), file);
        // Empty rather than null: the message view stays visible, but the old text is cleared.
        assertEquals("", shown(rows.get(0), R.id.tv_message));
    }

    @Test
    public void notifyAmountOnlyForOrdersAndTheNewDot() {
        NotifyAdapter adapter = new NotifyAdapter();
        List<View> rows = bind(adapter, beans(NotifyItemBean.class, "["
                + "{content:'订单',isNew:1,notifyType:'order',orderAmount:'88.50',"
                + "userDetailsDto:{nickname:'李',professorExtensionDto:{roleDesc:'营养师'}}},"
                + "{content:'系统',isNew:0,notifyType:'system',orderAmount:'10'}]"));
        // Order notices put a ¥ sign before the amount; the system notice below keeps the view
        // visible but empty.
        assertEquals("¥88.50", shown(rows.get(0), R.id.tv_money));
        assertEquals("营养师", shown(rows.get(0), R.id.tv_role));
        // The new dot shows for isNew 1 and becomes INVISIBLE for isNew 0.
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.view_new).getVisibility());
        assertEquals("", shown(rows.get(1), R.id.tv_money));
        assertEquals(View.INVISIBLE, rows.get(1).findViewById(R.id.view_new).getVisibility());
        // the order row reused for a work notice drops its amount
        adapter.convert(new BaseViewHolder(rows.get(0)), beans(NotifyItemBean.class, "[{notifyType:'work'}]").get(0));
        assertEquals("", shown(rows.get(0), R.id.tv_money));
    }

    @Test
    public void articlePictureHeightKeepsItsRatioAndHomeIconsLoad() {
        // 1080px screen less 34dp (102px), in two columns: 489px wide.
        List<View> rows = bind(new HomeArticleAdapter(), beans(HomeArticleBean.class,
                "[{title:'a',width:800,height:600},{title:'b',width:400,height:800},{title:'c',height:600}]"));
        // The column is 489 = (1080 − 34 × 3) / 2 at xxhdpi. The height scales by the picture's
        // ratio: 489 × 600 / 800 = 366.75, kept as 366.
        assertEquals(489, rows.get(0).findViewById(R.id.iv_title).getLayoutParams().width);
        assertEquals(366, rows.get(0).findViewById(R.id.iv_title).getLayoutParams().height);
        // 489 × 800 / 400 = 978, a tall picture twice the column width.
        assertEquals(978, rows.get(1).findViewById(R.id.iv_title).getLayoutParams().height);
        // no width: a square
        assertEquals(489, rows.get(2).findViewById(R.id.iv_title).getLayoutParams().height);

        // This second bind replaces the article list with a fresh RecyclerView in the same
        // activity.
        rows = bind(new HomeModuleAdapter(), beans(HomeIconBean.class, "[{icon:'http://x/i.png',name:'咨询'}]"));
        assertEquals("咨询", shown(rows.get(0), R.id.tv_name));
        assertTrue(loaded(rows.get(0), R.id.iv_icon), loaded(rows.get(0), R.id.iv_icon).contains("http://x/i.png"));
    }

    @Test
    public void babyGenderIconsAndHiddenLabels() {
        List<View> plan = bind(new PlanBabyAdapter(), beans(PlanBabyBean.class, "["
                + "{babyName:'甲',sex:1,height:'50',weight:'3.5',status:0},{babyName:'乙',sex:2,status:1}]"));
        // The plan list codes sex 1 as boy and sex 2 as girl.
        assertTrue(loaded(plan.get(0), R.id.iv_gender), loaded(plan.get(0), R.id.iv_gender).contains("model=" + R.mipmap.icon_boy));
        assertTrue(loaded(plan.get(1), R.id.iv_gender).contains("model=" + R.mipmap.icon_girl));
        // Height and weight are joined with their units and two spaces between them.
        assertEquals("50cm  3.5kg", shown(plan.get(0), R.id.tv_height_weight));
        assertNull(shown(plan.get(0), R.id.tv_set_time));
        // The set-time label is hidden for status 0 and shown for status 1.
        assertNotNull(shown(plan.get(1), R.id.tv_set_time));

        // This adapter codes sex differently: 0 gives gender_women and 1 gives gender_man.
        List<View> info = bind(new BabyInfoAdapter(), beans(BabyInfoBean.class, "[{sex:0,isDefault:0},{sex:1,isDefault:2}]"));
        assertTrue(loaded(info.get(0), R.id.iv_gender).contains("model=" + R.mipmap.gender_women));
        assertTrue(loaded(info.get(1), R.id.iv_gender).contains("model=" + R.mipmap.gender_man));
        assertNull(shown(info.get(0), R.id.tv_default));
        assertNotNull(shown(info.get(1), R.id.tv_default));
    }

    @Test
    public void serviceBannerReportsTheActionOnlyWhenEnabled() {
        HomeServiceAdapter adapter = new HomeServiceAdapter(beans(ServiceBean.class,
                "[{name:'甲',statusName:'去服务',statusFlag:1,serviceTime:'05-01'},{name:'乙',statusName:'未开始',statusFlag:0}]"));
        List<Integer> clicked = new ArrayList<>();
        adapter.setActionListener(clicked::add);
        Banner<ServiceBean, HomeServiceAdapter> banner = new Banner<>(activity);
        activity.setContentView(banner);
        // Looping is off, so banner position i is item i and findViewHolderForAdapterPosition(i)
        // finds its page.
        banner.setAdapter(adapter, false);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        for (int i = 0; i < 2; i++) {
            banner.getViewPager2().setCurrentItem(i, false);
            // Each page is laid out after the move, so its view holder is bound before it is read.
            layout(banner);
            View page = pages.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(i == 0 ? "服务日期：05-01" : "", shown(page, R.id.tv_service_time));
            assertEquals(i == 0 ? "去服务" : "未开始", shown(page, R.id.tv_action));
            // Both actions are tapped, but only the statusFlag 1 item is expected to reach the
            // listener.
            page.findViewById(R.id.tv_action).performClick();
        }
        assertEquals(List.of(0), clicked);
    }

    @Test
    public void confirmDialogTellsEachButtonAndCloses() {
        List<String> told = new ArrayList<>();
        // A new dialog is made for each button, cancel first, so told records the calls in that
        // order.
        for (int id : new int[]{R.id.tv_cancel, R.id.tv_confirm}) {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setContent("确定退出吗？");
            dialog.setConfirmListener(new ConfirmListener() {
                public void onCancel() {
                    told.add("cancel");
                }

                public void onConfirm() {
                    told.add("confirm");
                }
            });
            dialog.show(activity.getSupportFragmentManager(), "confirm");
            // show commits the fragment asynchronously; idling runs the commit so requireView can
            // find the view.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("确定退出吗？", shown(dialog.requireView(), R.id.tv_content));
            dialog.requireView().findViewById(id).performClick();
            // dismiss also goes through the main looper, so the fragment must be gone once the
            // looper has been idled.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("confirm"));
        }
        assertEquals(List.of("cancel", "confirm"), told);
    }
}
