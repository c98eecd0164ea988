/*
 * Serves the home screen with six independent requests: articles, icons, user details, service
 * cards, a service status change and a count of items awaiting answers. Each follows the same
 * path, from a RetrofitClient API call through the RxScheduler transformer and the view's
 * bindAutoDispose to a MyObserver that forwards the result to one view callback after checking
 * mView. Only the status change and the wait-answer count show a loading indicator, and only the
 * count reports a failure to the view.
 */
package com.midevia.major.presenter;

import com.midevia.major.base.BasePresenter;
import com.midevia.major.base.MyObserver;
import com.midevia.major.bean.HomeArticleBean;
import com.midevia.major.bean.HomeIconBean;
import com.midevia.major.bean.UserInfoBean;
import com.midevia.major.bean.WorkOrderBean;
import com.midevia.major.config.Constant;
import com.midevia.major.contract.HomeContract;
import com.midevia.major.net.RetrofitClient;
import com.midevia.major.net.RxScheduler;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {
    @Override
    public void getArticle(RequestBody body) {
        // The caller supplies the whole request body, so whatever the article query contains is
        // decided by the caller.
        RetrofitClient.getInstance().getApi().getHomeArticleList(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<List<HomeArticleBean>>() {
                    @Override
                    public void onSuccess(List<HomeArticleBean> homeArticleBeans) {
                        if (mView != null) {
                            mView.articleListCallBack(homeArticleBeans);
                        }
                    }

                    // Failures are dropped: the view keeps its last articles and is not told.
                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {

                    }
                });
    }

    @Override
    public void getHomeIcon() {
        // The icon list is requested with a literal empty JSON object as body, typed by
        // Constant.TYPE_JSON, so the call carries no parameters.
        RetrofitClient.getInstance().getApi().getHomeIconList(RequestBody.create("{}", Constant.TYPE_JSON))
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<List<HomeIconBean>>() {
                    @Override
                    public void onSuccess(List<HomeIconBean> homeIconBeans) {
                        if (mView != null) {
                            mView.homeIconCallBack(homeIconBeans);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {

                    }
                });
    }

    @Override
    public void getUserInfo() {
        RetrofitClient.getInstance().getApi().getUserDetail()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<UserInfoBean>() {
                    // User details go to getUserSuccess, and a failure is ignored.
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        if (mView != null) {
                            mView.getUserSuccess(userInfoBean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {
                    }
                });
    }

    @Override
    public void getServiceCard() {
        // The three arguments are fixed at 100, 1 and 1, so every call sends the same query and
        // the view cannot change it.
        RetrofitClient.getInstance().getApi().getProfessionWorkList(100, 1, 1)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<List<WorkOrderBean>>() {
                    @Override
                    public void onSuccess(List<WorkOrderBean> workOrderBeans) {
                        if (mView != null) {
                            mView.serviceCardBack(workOrderBeans);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {
                    }
                });
    }

    @Override
    public void changeServiceStatus(String id, int status) {
        // The WorkOrderBean returned by updateStatus is not passed on; changeCallBack only signals
        // success, so fresh data must come from another request such as getServiceCard.
        RetrofitClient.getInstance().getApi().updateStatus(id, status)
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
                            mView.hideLoading();
                            mView.changeCallBack();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void getWaitAnswerCount() {
        RetrofitClient.getInstance().getApi().getWaitAnswerCount()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<List<String>>() {
                    // The loader shown here is hidden in both outcomes below.
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(List<String> response) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.waitAnswerCountCallBack(response);
                        }
                    }

                    // A failure still calls waitAnswerCountCallBack, with a new empty list, so the
                    // view gets a list callback on failure as well as on success and can treat an
                    // error as nothing waiting.
                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.waitAnswerCountCallBack(new ArrayList<>());
                        }
                    }
                });
    }
}
