/*
 * Sends a logout request and walks the settings view through it. Loading is shown when the
 * subscription starts and hidden when the response or failure arrives, and logoutCallback fires
 * only after a successful response. On failure the view just loses the indicator, so no logout
 * step in the view is triggered from here.
 */
package com.midevia.major.presenter;

import com.midevia.major.base.BasePresenter;
import com.midevia.major.base.MyObserver;
import com.midevia.major.contract.SettingContract;
import com.midevia.major.net.RetrofitClient;
import com.midevia.major.net.RxScheduler;

import io.reactivex.rxjava3.disposables.Disposable;

public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {
    @Override
    public void logout() {
        RetrofitClient.getInstance().getApi()
                .logout()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (mView != null) {
                            // The indicator is hidden before logoutCallback runs, the same order
                            // used for the other save actions in this package.
                            mView.hideLoading();
                            mView.logoutCallback();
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
}
