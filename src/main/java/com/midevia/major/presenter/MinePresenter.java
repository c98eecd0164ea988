/*
 * Fetches two figures for the user's own page through two independent requests: an income summary
 * and a count of undealt work orders. Both use the same chain: the request is composed with
 * RxScheduler.Obs_io_main, bound to the view with bindAutoDispose, and only a successful result
 * reaches the view. Neither request shows a loading indicator, and a failure produces no view
 * callback.
 */
package com.midevia.major.presenter;

import com.midevia.major.base.BasePresenter;
import com.midevia.major.base.MyObserver;
import com.midevia.major.bean.IncomeBean;
import com.midevia.major.contract.MineContract;
import com.midevia.major.net.RetrofitClient;
import com.midevia.major.net.RxScheduler;

public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {

    @Override
    public void getIncome() {
        RetrofitClient.getInstance().getApi()
                .getInCome()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<IncomeBean>() {
                    @Override
                    public void onSuccess(IncomeBean incomeBean) {
                        // The null check skips delivery if mView has been cleared by the time the
                        // response arrives.
                        if (mView != null) {
                            mView.inComeCallBack(incomeBean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    @Override
    public void getUnDealOrder() {
        RetrofitClient.getInstance().getApi()
                .getUnDealWork()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer count) {
                        // The count is passed straight through as an Integer, so the view decides
                        // how to show any value, including zero.
                        if (mView != null) {
                            mView.unDealOrderCallBack(count);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }
}
