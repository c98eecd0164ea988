/*
 * Each Presenter request pairs with one View callback, and no callback reports an error.
 */
package com.midevia.major.contract;

import com.midevia.major.base.BaseView;
import com.midevia.major.bean.HomeArticleBean;
import com.midevia.major.bean.HomeIconBean;
import com.midevia.major.bean.UserInfoBean;
import com.midevia.major.bean.WorkOrderBean;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Home tab: profile, service cards, articles, icons and status changes.
 */
public interface HomeContract {

    interface View extends BaseView {

        void articleListCallBack(List<HomeArticleBean> responses);

        void homeIconCallBack(List<HomeIconBean> responses);

        void getUserSuccess(UserInfoBean bean);

        void serviceCardBack(List<WorkOrderBean> responses);

        /**
         * Carries no data, so the screen must refresh whatever the status change affects itself.
         */
        void changeCallBack();

        void waitAnswerCountCallBack(List<String> ids);
    }

    interface Presenter {

        /**
         * The query parameters arrive as a prebuilt request body.
         */
        void getArticle(RequestBody body);

        void getHomeIcon();

        void getUserInfo();

        void getServiceCard();

        void changeServiceStatus(String id, int status);

        void getWaitAnswerCount();
    }
}
