/*
 * Pairs one request, getServiceBaby by user id, with one result, babyCallBack, which receives the
 * parsed list.
 */
package com.midevia.major.contract;

import com.midevia.major.base.BaseView;
import com.midevia.major.bean.BabyInfoBean;

import java.util.List;

/**
 * A client's babies (chat screen).
 */
public interface BabyListContract {

    interface View extends BaseView {

        void babyCallBack(List<BabyInfoBean> babyInfoBeans);
    }

    interface Presenter {

        void getServiceBaby(String userId);
    }
}
