/*
 * Shows the message tab: a fixed notification card at the top and a list of instant-messaging
 * conversations below it, both filled through NewsPresenter callbacks. The conversation list is
 * loaded when the view is built, on IM login and conversation-change events, and after unread
 * counts are cleared. The notification card is reloaded on every resume and after a clear. The
 * fragment listens on the event bus from initView until onDestroy.
 */
package com.midevia.major.ui.main;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.util.DateTimeUtil;
import com.midevia.major.R;
import com.midevia.major.adapter.MessageAdapter;
import com.midevia.major.base.BaseMvpFragment;
import com.midevia.major.bean.NotifyListBean;
import com.midevia.major.contract.NewsContract;
import com.midevia.major.databinding.FragmentNewsBinding;
import com.midevia.major.event.ConversationChangeEvent;
import com.midevia.major.event.IMLoginSuccessEvent;
import com.midevia.major.event.IMUnreadCountEvent;
import com.midevia.major.presenter.NewsPresenter;
import com.midevia.major.ui.chat.ChatActivity;
import com.midevia.major.ui.mine.NotifyListActivity;
import com.midevia.major.util.GlideUtils;
import com.midevia.major.wiget.EmptyView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseMvpFragment<FragmentNewsBinding, NewsPresenter> implements NewsContract.View {

    MessageAdapter messageAdapter;


    @Override
    public FragmentNewsBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentNewsBinding.inflate(inflater);
    }

    /**
     * The card texts and icon are defaults until notifyInfoCallBack replaces them. The adapter is
     * built before the first list request, so onGetMessageListSuccess has a list to fill.
     */
    @Override
    protected void initView() {
        mBinding.notice.tvName.setText("通知消息");
        mBinding.notice.tvMessage.setText("暂无消息");
        GlideUtils.loadImage(getContext(), R.mipmap.icon_notify, mBinding.notice.ivHead);
        EventBus.getDefault().register(this);
        mPresenter = new NewsPresenter();
        mPresenter.attachView(this);
        initAdapter();
        mPresenter.getMessageList();
        mBinding.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One tap runs two separate clears. The IM SDK resets conversation unread counts
                // and, only on success, reloads the list to show the zeroed badges. clearNotify
                // starts at once without waiting, and its result arrives in clearCallBack.
                V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount("", 0, 0, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        mPresenter.getMessageList();
                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
                mPresenter.clearNotify();
            }
        });

        mBinding.notice.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),NotifyListActivity.class));
            }
        });
    }

    private void initAdapter() {
        messageAdapter = new MessageAdapter();
        EmptyView emptyView = new EmptyView(getActivity());
        emptyView.setImage(R.mipmap.icon_no_message);
        messageAdapter.setEmptyView(emptyView);

        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter holds the V2TIMConversation objects passed to
                // onGetMessageListSuccess, so the cast matches the tapped row. The chat always
                // opens as one-to-one, keyed by the conversation's user ID.
                V2TIMConversation v2TIMConversation = (V2TIMConversation) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                bundle.putString("chatId", v2TIMConversation.getUserID());
                bundle.putString("chatName", v2TIMConversation.getShowName());
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        LinearLayoutManager messageLayoutManager = new LinearLayoutManager(getActivity());
        messageLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rvMessage.setLayoutManager(messageLayoutManager);
        mBinding.rvMessage.setAdapter(messageAdapter);
        mBinding.rvMessage.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts a 5 dp gap above every row, the first one included.
                outRect.top = SizeUtils.dp2px(5);
            }
        });
    }

    /**
     * Both subscribers run on the main thread and only reload the conversation list: once after IM
     * login, and again on each conversation change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ImLoginSuccess(IMLoginSuccessEvent event) {
        mPresenter.getMessageList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void conversationChange(ConversationChangeEvent event) {
        mPresenter.getMessageList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetMessageListSuccess(List<V2TIMConversation> conversationList) {
        // Replaces the adapter's data instead of appending to it, so each reload shows only the
        // latest conversations. An empty list shows the EmptyView.
        messageAdapter.setNewInstance(conversationList);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getNotifyInfo();
    }

    @Override
    public void notifyInfoCallBack(NotifyListBean notifyListBean) {
        if (null != notifyListBean) {
            mBinding.notice.tvMessage.setText(notifyListBean.getLatestMsgDesc());
            // Counts above 99 are capped: 150 shows "99+", 7 shows "7".
            if (notifyListBean.getCount() > 99) {
                mBinding.notice.tvCount.setText("99+");
            } else {
                mBinding.notice.tvCount.setText( notifyListBean.getCount() + "");
            }
            // A count of 0 still sets the text "0" but hides the badge with INVISIBLE, which keeps
            // its layout space.
            mBinding.notice.tvCount.setVisibility(notifyListBean.getCount() == 0 ? View.INVISIBLE : View.VISIBLE);
            // The date is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown as formatted time
            // text. An empty date leaves the previous time text in place.
            if (!StringUtils.isEmpty(notifyListBean.getDate())) {
                mBinding.notice.tvTime.setText(DateTimeUtil.getTimeFormatText(TimeUtils.string2Date(notifyListBean.getDate(), "yyyy-MM-dd HH:mm:ss")));
            }
        }

    }

    @Override
    public void clearCallBack() {
        // Reloads the card and posts an IMUnreadCountEvent so its subscribers can recount.
        mPresenter.getNotifyInfo();
        EventBus.getDefault().post(new IMUnreadCountEvent());
    }
}
