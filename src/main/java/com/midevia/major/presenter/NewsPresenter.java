/*
 * Gathers two kinds of content for the news screen: instant-messaging conversations from the
 * Tencent IM SDK, and server-side notifications from the app's REST API. getMessageList uses the
 * SDK's own callback interface rather than RxJava, so it is not bound with bindAutoDispose and
 * calls the view directly from that callback. getNotifyInfo reads the notification summary and
 * hands it to notifyInfoCallBack. clearNotify asks the server to clear notifications and calls
 * clearCallBack once that succeeds.
 */
package com.midevia.major.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.midevia.major.base.BasePresenter;
import com.midevia.major.base.MyObserver;
import com.midevia.major.bean.NotifyListBean;
import com.midevia.major.contract.NewsContract;
import com.midevia.major.net.RetrofitClient;
import com.midevia.major.net.RxScheduler;

import java.util.List;

public class NewsPresenter extends BasePresenter<NewsContract.View> implements NewsContract.Presenter {
    @Override
    public void getMessageList() {
        // Starting at sequence 0 with a count of Integer.MAX_VALUE asks for every conversation in
        // a single page.
        V2TIMManager.getConversationManager()
                .getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                        v2TIMConversationResult.getNextSeq();
                        List<V2TIMConversation> conversationList = v2TIMConversationResult.getConversationList();
                        mView.onGetMessageListSuccess(conversationList);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Only the description is logged; the numeric code is dropped and the view
                        // gets no callback.
                        LogUtils.e(desc);
                    }
                });
    }

    @Override
    public void getNotifyInfo() {
        RetrofitClient.getInstance().getApi()
                .getNotifyInfo()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<NotifyListBean>() {
                    @Override
                    public void onSuccess(NotifyListBean data) {
                        // Same null guard as the other Rx calls: nothing is delivered once mView
                        // has been cleared.
                        if (mView != null) {
                            mView.notifyInfoCallBack(data);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    @Override
    public void clearNotify() {
        RetrofitClient.getInstance().getApi()
                .clearNotify()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // clearCallBack carries no payload, and the response object from the
                        // server is discarded.
                        if (mView != null) {
                            mView.clearCallBack();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }
}
