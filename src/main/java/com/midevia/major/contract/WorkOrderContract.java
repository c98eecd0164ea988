/*
 * Orders are fetched with a map of int parameters. changeServiceStatus answers with the updated
 * WorkOrderBean, and getWaitAnswerCount with order ids.
 */
package com.midevia.major.contract;

import com.midevia.major.base.BaseView;
import com.midevia.major.bean.WorkOrderBean;

import java.util.List;
import java.util.Map;

/**
 * Work orders: list, status change and the overdue-feedback check.
 */
public interface WorkOrderContract {

    interface View extends BaseView {

        void orderListCallBack(List<WorkOrderBean> workOrderList);

        void changeCallBack(WorkOrderBean workOrderBean);

        /**
         * The result is a list of ids rather than a number; its size gives the count.
         */
        void waitAnswerCountCallBack(List<String> ids);
    }

    interface Presenter {

        void getWorkOrderList(Map<String, Integer> params);

        void changeServiceStatus(String id, int action);

        void getWaitAnswerCount();
    }
}
