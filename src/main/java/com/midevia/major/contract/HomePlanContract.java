/*
 * One request without parameters, answered by babyListCallBack with the babies that have plans.
 */
package com.midevia.major.contract;

import com.midevia.major.base.BaseView;
import com.midevia.major.bean.PlanBabyBean;

import java.util.List;

/**
 * Plan tab: babies with plans.
 */
public interface HomePlanContract {

    interface View extends BaseView {

        void babyListCallBack(List<PlanBabyBean> responses);
    }

    interface Presenter {

        void getProgrammeBabyList();
    }
}
