/*
 * Tests the messages tab, the chat screen and push handling by building real activities, feeding
 * messages through V2TIMManager and data through ApiServer state, then using TestApi.await until
 * the views reflect them. messagesTab opens MainActivity on the messages page and waits for IM
 * login, storing the controller in main so tearDown can destroy it. tearDown also logs out of IM
 * and idles, so every test starts logged out. row forces a measure and layout so RecyclerView
 * holders exist before they are looked up.
 */
package com.midevia.major.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.midevia.major.R;
import com.midevia.major.TestApi;
import com.midevia.major.adapter.MessageAdapter;
import com.midevia.major.jpush.JPushReceiver;
import com.midevia.major.stub.ApiServer;
import com.midevia.major.ui.chat.ChatActivity;
import com.midevia.major.ui.mine.NotifyListActivity;
import com.midevia.major.ui.web.WebActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The messages tab, chat and push, against the API and IM stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private ApiServer server;
    /**
     * Set only by tests that open MainActivity. It stays null otherwise, so tearDown skips the
     * destroy.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = TestApi.reset();
        TestApi.signIn("13800000001");
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        // Logging out after every test stops an IM session from satisfying the next test's login
        // wait early.
        V2TIMManager.getInstance().logout(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View messagesTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.ll_message).performClick();
        // The tab is returned only after IM login completes, so callers can deliver messages and
        // expect conversation updates.
        TestApi.await(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
        // Index 3 is the messages page, matching ll_message's position among the tabs.
        return main.get().fragments.get(3).getView();
    }

    private static List<V2TIMConversation> data(RecyclerView rv) {
        return ((MessageAdapter) rv.getAdapter()).getData();
    }

    private static View row(RecyclerView rv, int i) {
        // Without an explicit measure and layout the RecyclerView has no view holders and
        // findViewHolderForAdapterPosition returns null. The 3000 px height leaves room for the
        // leading rows these tests read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 3000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the notice count of 2 from the server's notifications, then checks the newest
     * notification's text and time in the notice row.
     */
    @Test
    public void messagesTabShowsConversationsAndNotificationsAndClearsThem() {
        View news = messagesTab();
        View notice = news.findViewById(R.id.notice);
        TestApi.await(() -> text(notice, R.id.tv_count).equals("2"));
        assertEquals("您有一笔新订单", text(notice, R.id.tv_message));
        assertEquals("2025/06/12", text(notice, R.id.tv_time));
        // the IM server delivers a message; the conversation listener reloads the list
        String peer = "c_" + System.nanoTime();
        V2TIMManager.getInstance().deliverC2CMessage(peer, "李女士", V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, "宝宝发烧了");
        RecyclerView rv = news.findViewById(R.id.rv_message);
        // The conversation listener reloads the list, and the test waits until the new
        // conversation is first.
        TestApi.await(() -> !data(rv).isEmpty() && data(rv).get(0).getUserID().equals(peer));
        View r = row(rv, 0);
        assertEquals("李女士", text(r, R.id.tv_name));
        assertEquals("宝宝发烧了", text(r, R.id.tv_message));
        // The time is shown as two digits, a colon and two digits.
        assertTrue(text(r, R.id.tv_time).matches("\\d\\d:\\d\\d"));
        assertEquals("1", text(r, R.id.tv_count));

        // tv_right clears unread counts for conversations and notifications. Both badges end
        // INVISIBLE, which keeps their space, rather than GONE.
        news.findViewById(R.id.tv_right).performClick();
        TestApi.await(() -> data(rv).get(0).getUnreadCount() == 0 && notice.findViewById(R.id.tv_count).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, row(rv, 0).findViewById(R.id.tv_count).getVisibility());

        // Clicking a row starts ChatActivity with chatType 1 and the conversation's user ID and
        // display name.
        row(rv, 0).performClick();
        Intent chat = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1, chat.getIntExtra("chatType", 0));
        assertEquals(peer, chat.getStringExtra("chatId"));
        assertEquals("李女士", chat.getStringExtra("chatName"));
        notice.performClick();
        assertEquals(NotifyListActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Each of the 98 copies of the first notification gets its own id, x0 to x97, and the count is
     * shortened to 99+ once it passes 99.
     */
    @Test
    public void notificationCountAbove99Shortens() {
        JsonArray notes = server.state().getAsJsonArray("notifications");
        for (int i = 0; i < 98; i++) {
            JsonObject n = notes.get(0).getAsJsonObject().deepCopy();
            n.addProperty("id", "x" + i);
            notes.add(n);
        }
        View notice = messagesTab().findViewById(R.id.notice);
        TestApi.await(() -> text(notice, R.id.tv_count).equals("99+"));
        assertEquals("99+", text(notice, R.id.tv_count));
    }

    /**
     * Used for screens opened without MainActivity. Errors are ignored in the callback, and the
     * wait for LOGINED is the only check.
     */
    private static void imLogin() {
        V2TIMManager.getInstance().login("pro_u1", "sig_pro_u1", new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        TestApi.await(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
    }

    @Test
    public void chatShowsHistoryAndBabiesAndSendsText() {
        imLogin();
        // The message is delivered before the chat opens, so it is already in history when the
        // screen first loads.
        V2TIMManager.getInstance().deliverC2CMessage("c_2001", "张女士", V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, "在吗");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 1).putExtra("chatId", "c_2001").putExtra("chatName", "张女士");
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity a = chat.get();
        RecyclerView babies = a.findViewById(R.id.rv_baby);
        RecyclerView messages = a.findViewById(R.id.rv_message);
        // Waits for both lists to fill: two baby cards and at least one message.
        TestApi.await(() -> babies.getAdapter().getItemCount() == 2 && messages.getAdapter().getItemCount() > 0);
        assertEquals("张女士", a.getTitleView().getText().toString());
        assertEquals("小米", text(row(babies, 0), R.id.tv_name));
        // Height and weight are joined with two spaces.
        assertEquals("75cm  9.5kg", text(row(babies, 0), R.id.tv_height_weight));
        // Only the first baby card shows tv_default.
        assertEquals(View.VISIBLE, row(babies, 0).findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.GONE, row(babies, 1).findViewById(R.id.tv_default).getVisibility());
        assertEquals("在吗", text(row(messages, 0), R.id.tv_content));
        // A selected tv_content marks a message the user sent, so a received message is not
        // selected.
        assertFalse(row(messages, 0).findViewById(R.id.tv_content).isSelected());

        TextView input = a.findViewById(R.id.et_input);
        input.setText("在的");
        a.findViewById(R.id.tv_send).performClick();
        // The input is cleared once the send completes, which is the signal to check the list.
        TestApi.await(() -> "".equals(input.getText().toString()));
        // New messages go to position 0, so the sent text is now the top row and is marked
        // selected.
        assertEquals("在的", text(row(messages, 0), R.id.tv_content));
        assertTrue(row(messages, 0).findViewById(R.id.tv_content).isSelected());
        List<V2TIMMessage> stored = new ArrayList<>();
        // Asks the IM store for the single most recent message with c_2001 to confirm the sent
        // text was kept and flagged as self.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList("c_2001", 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                stored.addAll(list);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        TestApi.await(() -> !stored.isEmpty());
        assertEquals("在的", stored.get(0).getTextElem().getText());
        assertTrue(stored.get(0).isSelf());

        // nothing to send, then the IM connection is gone
        int count = messages.getAdapter().getItemCount();
        // Sending with an empty input adds nothing, so the count taken above still holds after
        // both clicks.
        a.findViewById(R.id.tv_send).performClick();
        V2TIMManager.getInstance().logout(null);
        input.setText("还在吗");
        // After logout the send fails: the failure toast appears, the list keeps its size, and the
        // typed text stays in the input.
        a.findViewById(R.id.tv_send).performClick();
        TestApi.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("发送失败", text(ShadowToast.getLatestToast().getView(), R.id.tv_content));
        assertEquals(count, messages.getAdapter().getItemCount());
        assertEquals("还在吗", input.getText().toString());
        chat.pause().stop().destroy();
    }

    /**
     * An order push must reload both home's cards and the all-status order list, and call
     * receiveNotify in an open web page.
     */
    @Test
    public void pushReloadsHomeCardsOrderListAndOpenWebPage() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = (HomeFragment) main.get().fragments.get(0);
        main.get().findViewById(R.id.ll_work).performClick();
        // Before any change, home shows 6 order cards and the all-status page shows 8.
        TestApi.await(() -> home.workOrderAdapter.getData().size() == 6);
        Fragment work = main.get().fragments.get(1);
        // The work page's child pages are tagged f plus their index, and f0 is the all-status
        // page.
        TestApi.await(() -> work.isAdded() && work.getChildFragmentManager().findFragmentByTag("f0") != null);
        OrderFragment all = (OrderFragment) work.getChildFragmentManager().findFragmentByTag("f0");
        TestApi.await(() -> all.workOrderAdapter.getData().size() == 8);
        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "workOrder?orderNo=1001")).setup();
        ShadowWebView page = shadowOf((WebView) web.get().findViewById(R.id.web_view));

        // Removing one order means the reload must show 5 home cards and 7 list rows.
        server.state().getAsJsonArray("orders").remove(0);
        Intent push = new Intent(JPushMessageReceiver.ACTION_MESSAGE).putExtra(JPushMessageReceiver.EXTRA_EXTRA, "{\"type\":\"order\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        TestApi.await(() -> home.workOrderAdapter.getData().size() == 5 && all.workOrderAdapter.getData().size() == 7);
        assertEquals("javascript:receiveNotify()", page.getLastLoadedUrl());

        // a malformed or missing extra still rings the bell
        for (String extra : new String[]{"order", null}) {
            ((WebView) web.get().findViewById(R.id.web_view)).loadUrl("about:blank");
            // onReceive is called directly, first with a non-JSON extra and then with none. Idling
            // lets the posted work run, and the page must still receive the javascript call, since
            // about:blank was loaded just before.
            new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push.putExtra(JPushMessageReceiver.EXTRA_EXTRA, extra));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("javascript:receiveNotify()", page.getLastLoadedUrl());
        }
        // Destroying the web screen ends it before tearDown handles main and the IM session.
        web.pause().stop().destroy();
    }
}
