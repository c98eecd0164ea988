/*
 * Drives the work-order screen: it lists orders, changes one order's service status and fetches
 * the entries awaiting an answer. Each of the three requests shows the view's loading indicator
 * when its subscription starts and hides it when the response or failure arrives, and all of them
 * are bound to the view with bindAutoDispose. Results come back through a separate callback for
 * each request. Only getWaitAnswerCount also reports a failure, which it does by passing an empty
 * list.
 */
package com.midevia.major.presenter;

import com.midevia.major.base.BasePresenter;
import com.midevia.major.base.MyObserver;
import com.midevia.major.bean.WorkOrderBean;
import com.midevia.major.contract.WorkOrderContract;
import com.midevia.major.net.RetrofitClient;
import com.midevia.major.net.RxScheduler;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WorkOrderPresenter extends BasePresenter<WorkOrderContract.View> implements WorkOrderContract.Presenter {

    @Override
    public void getWorkOrderList(Map<String, Integer> params) {
        RetrofitClient.getInstance().getApi()
                .getWorkOrderList(params)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<List<WorkOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(List<WorkOrderBean> workOrderBeans) {
                        if (mView != null) {
                            // The list is delivered before hideLoading, so the view fills its list
                            // while the indicator is still showing.
                            mView.orderListCallBack(workOrderBeans);
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void changeServiceStatus(String id, int action) {
        RetrofitClient.getInstance().getApi()
                .updateStatus(id, action)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<WorkOrderBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(WorkOrderBean workOrderBean) {
                        if (mView != null) {
                            // As with the list, the view gets the changed order before the
                            // indicator is hidden.
                            mView.changeCallBack(workOrderBean);
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void getWaitAnswerCount() {
        RetrofitClient.getInstance().getApi()
                .getWaitAnswerCount()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(List<String> strings) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.waitAnswerCountCallBack(strings);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        if (mView != null) {
                            mView.hideLoading();
                            // Passing an empty list on failure makes an error look the same to the
                            // view as a response with no waiting entries, so it can show zero
                            // without a separate error path.
                            mView.waitAnswerCountCallBack(new ArrayList<>());
                        }
                    }
                });
    }
}
