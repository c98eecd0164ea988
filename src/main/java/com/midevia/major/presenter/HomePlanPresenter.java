/*
 * Loads the babies that have a plan and hands the list to the home plan view; there is no loading
 * indicator, and a failure leaves the view untouched.
 */
package com.midevia.major.presenter;

import com.midevia.major.base.BasePresenter;
import com.midevia.major.base.MyObserver;
import com.midevia.major.bean.PlanBabyBean;
import com.midevia.major.contract.HomePlanContract;
import com.midevia.major.net.RetrofitClient;
import com.midevia.major.net.RxScheduler;

import java.util.List;

public class HomePlanPresenter extends BasePresenter<HomePlanContract.View> implements HomePlanContract.Presenter {

    @Override
    public void getProgrammeBabyList() {
        // The request takes no arguments, and mView must be attached when it starts because
        // bindAutoDispose is called on it directly.
        RetrofitClient.getInstance().getApi().getProgrammeBabyList()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<List<PlanBabyBean>>() {
                    @Override
                    public void onSuccess(List<PlanBabyBean> babyBeans) {
                        if (mView != null) {
                            mView.babyListCallBack(babyBeans);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {

                    }
                });
    }
}
