/*
 * Fetches the current user's details and lets the splash view branch on the result. getUserSuccess
 * receives the UserInfoBean, and a failure calls getUserError instead. Unlike most requests in
 * this package, both outcomes reach the view, so it can choose its next step either way.
 */
package com.midevia.major.presenter;

import com.midevia.major.base.BasePresenter;
import com.midevia.major.base.MyObserver;
import com.midevia.major.bean.UserInfoBean;
import com.midevia.major.contract.SplashContract;
import com.midevia.major.net.RetrofitClient;
import com.midevia.major.net.RxScheduler;

public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {
    @Override
    public void getUserInfo() {
        RetrofitClient.getInstance().getApi()
                .getUserDetail()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        if (mView != null) {
                            mView.getUserSuccess(userInfoBean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // getUserError carries no message, so errorMsg and the Throwable are not
                        // passed on.
                        mView.getUserError();
                    }
                });
    }
}
