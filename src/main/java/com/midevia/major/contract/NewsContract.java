/*
 * Conversations arrive as IM SDK V2TIMConversation lists, while the notification row uses
 * NotifyListBean. clearCallBack carries no data.
 */
package com.midevia.major.contract;

import com.midevia.major.base.BaseView;
import com.midevia.major.bean.NotifyListBean;
import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.List;

/**
 * Messages tab: IM conversations and the notification row.
 */
public interface NewsContract {

    interface View extends BaseView {

        void onGetMessageListSuccess(List<V2TIMConversation> conversationList);

        void notifyInfoCallBack(NotifyListBean notifyListBean);

        void clearCallBack();
    }

    interface Presenter {

        void getMessageList();

        void getNotifyInfo();

        void clearNotify();
    }
}
