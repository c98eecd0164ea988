/*
 * Shows a one-to-one conversation through the V2TIM SDK. On init it reads chatId and chatName from
 * the intent, asks BabyListPresenter for the client's babies, loads up to 20 messages and clears
 * the conversation's unread count. The message list uses a reversed layout, so position 0 is at
 * the bottom. A sent message is inserted there, and the presenter answers through babyCallBack,
 * which fills the horizontal baby list.
 */
package com.midevia.major.ui.chat;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.midevia.major.adapter.BabyInfoAdapter;
import com.midevia.major.adapter.ChatMessageAdapter;
import com.midevia.major.base.BaseMvpActivity;
import com.midevia.major.bean.BabyInfoBean;
import com.midevia.major.contract.BabyListContract;
import com.midevia.major.databinding.ActivityChatBinding;
import com.midevia.major.presenter.BabyListPresenter;
import com.midevia.major.util.MyToastUtils;

import java.util.List;

/**
 * One-to-one chat with a client: message history, sending text, and the client's babies on top.
 */
public class ChatActivity extends BaseMvpActivity<ActivityChatBinding, BabyListPresenter> implements BabyListContract.View {
    /**
     * The peer id used for history and sending; the unread-count call uses it with the "c2c_"
     * prefix.
     */
    String chatId;
    ChatMessageAdapter messageAdapter;
    BabyInfoAdapter babyInfoAdapter;

    @Override
    public ActivityChatBinding getViewBinding() {
        return ActivityChatBinding.inflate(getLayoutInflater());
    }

    @Override
    public void init() {
        chatId = getIntent().getStringExtra("chatId");
        setTitle(getIntent().getStringExtra("chatName"));
        // Created and attached before getServiceBaby below, whose answer comes back through
        // babyCallBack.
        mPresenter = new BabyListPresenter();
        mPresenter.attachView(this);

        babyInfoAdapter = new BabyInfoAdapter();
        mBinding.rvBaby.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBinding.rvBaby.setAdapter(babyInfoAdapter);

        // History comes newest first, so the list is drawn from the bottom up.
        messageAdapter = new ChatMessageAdapter();
        mBinding.rvMessage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        mBinding.rvMessage.setAdapter(messageAdapter);

        mBinding.tvSend.setOnClickListener(v -> sendText());

        mPresenter.getServiceBaby(chatId);
        getHistory();
        // Clears unread messages for this one-to-one conversation; both callbacks are empty, so
        // the result is not acted on.
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount("c2c_" + chatId, 0, 0, new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    private void getHistory() {
        // Loads at most 20 messages, and the received list replaces whatever the adapter held.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatId, 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                messageAdapter.setList(messages);
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    private void sendText() {
        String text = mBinding.etInput.getText().toString();
        // Empty input sends nothing; text made only of spaces is still sent.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
        // Sent as a one-to-one message to chatId at default priority; the input is cleared only on
        // success, so a failed send keeps the typed text.
        V2TIMManager.getMessageManager().sendMessage(message, chatId, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage sent) {
                mBinding.etInput.setText("");
                // Position 0 is the bottom of the reversed layout, where the newest message
                // belongs; scrolling there brings it into view.
                messageAdapter.addData(0, sent);
                mBinding.rvMessage.scrollToPosition(0);
            }

            @Override
            public void onError(int code, String desc) {
                MyToastUtils.showToast("发送失败");
            }
        });
    }

    @Override
    public void babyCallBack(List<BabyInfoBean> babyInfoBeans) {
        babyInfoAdapter.setList(babyInfoBeans);
    }
}
