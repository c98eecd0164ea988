/*
 * Sends an address-save request built from a caller-supplied RequestBody and reports the outcome
 * to the map screen's view. The view's loading indicator is shown once the subscription starts and
 * is hidden on both success and failure, but only success triggers updateCallBack.
 */
package com.midevia.major.presenter;

import com.midevia.major.base.BasePresenter;
import com.midevia.major.base.MyObserver;
import com.midevia.major.contract.MapContract;
import com.midevia.major.net.RetrofitClient;
import com.midevia.major.net.RxScheduler;

import io.reactivex.rxjava3.disposables.Disposable;

import okhttp3.RequestBody;

public class MapPresenter extends BasePresenter<MapContract.View> implements MapContract.Presenter {

    @Override
    public void updateAddress(RequestBody params) {
        RetrofitClient.getInstance().getApi()
                .saveAddress(params)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable goes to MyObserver first, and only then is the view
                        // checked for null before the loading indicator appears.
                        super.onSubscribe(d);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (mView != null) {
                            // updateCallBack runs before hideLoading here, so the view is notified
                            // while the indicator is still showing.
                            mView.updateCallBack();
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
}
