/*
 * Two requests without parameters. The undealt count arrives boxed as an Integer, so it may be
 * null.
 */
package com.midevia.major.contract;

import com.midevia.major.base.BaseView;
import com.midevia.major.bean.IncomeBean;

/**
 * Mine tab: income and the undealt-order count.
 */
public interface MineContract {

    interface View extends BaseView {

        void inComeCallBack(IncomeBean incomeBean);

        void unDealOrderCallBack(Integer count);
    }

    interface Presenter {

        void getIncome();

        void getUnDealOrder();
    }
}
